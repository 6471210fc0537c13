/*
 * Base fragment that inflates a subclass layout, fills annotated view fields by reflection, wires
 * a shared toolbar, and offers helpers for loading, toasts, titles, empty state and the keyboard.
 * The order matters: onAttach caches context and activity, onCreate creates the permission helper
 * and registers with EventBus when the class carries BindEventBus or KBindEventBus, and
 * onCreateView inflates, binds views, sets up the toolbar, then calls initView and initData2.
 * onDestroy undoes the registration and clears the disposables. A StateEvent from EventBus reaches
 * onLoginStatusChanged, which refreshes the login guide view. Most view helpers look up views in
 * mContentView and do nothing when they are missing.
 */
package com.Brirovo.DaMiYinApp.module.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.AppConfig;
import com.Brirovo.DaMiYinApp.event.BindEventBus;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.base.kotlin.KBindEventBus;
import com.Brirovo.DaMiYinApp.util.pro.ResourceUtil;
import com.Brirovo.DaMiYinApp.view.LoadingDialog;
import com.Brirovo.DaMiYinApp.view.common.LoginGuideView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description fragment的基类
 */

@BindEventBus
public abstract class BaseFragment2 extends Fragment implements View.OnClickListener, Toolbar.OnMenuItemClickListener {
    protected Activity mActivity;
    protected Context mContext;
    protected View mContentView;
    protected LoadingDialog loadingDialog;
    protected RxPermissions rxPermissions;
    /**
     * Holds each Disposable passed to addDisposable, so subscriptions end in onDestroy instead of
     * outliving the fragment.
     */
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    /**
     * Filled by bindViews only when the inflated layout has this id; onCreateView then gives it
     * the default empty-list message.
     */
    @BindView(R.id.text_text)
    private TextView emptyTextView;

    @BindView(R.id.ll_no_order)
    private View noOrderView;

    /**
     * Set only by showFinishButton and the two setFinishButton methods. onClick compares the
     * clicked view by identity against this field, so finish clicks are recognised only after one
     * of those methods has run.
     */
    private TextView finishButton;

    /**
     * Replaced by the "com_from_key" argument in onCreateView; stays "Other" when there are no
     * arguments or the key is absent. isFrom compares against it.
     */
    protected String fromSource = "Other";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rxPermissions = new RxPermissions(this);

        // Registration is opt-in: a fragment is registered only when its runtime class carries one
        // of the two bind annotations. The isRegistered guard matters because EventBus rejects a
        // second register call for the same subscriber.
        boolean canBinded = this.getClass().isAnnotationPresent(com.Brirovo.DaMiYinApp.event.BindEventBus.class)
                || this.getClass().isAnnotationPresent(com.Brirovo.DaMiYinApp.module.base.kotlin.KBindEventBus.class);

        if (!EventBus.getDefault().isRegistered(this) && canBinded) {
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            fromSource = arguments.getString("com_from_key", "Other");
        }
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        mContentView = inflater.inflate(getLayoutId(), container, false);
        // Views must be bound after inflation and before initToolbar and initView, so annotated
        // fields are already set when subclasses use them in initView.
        bindViews();
        initToolbar();
        // The dialog exists before initView runs, so subclasses may call showLoading from initView
        // or initData2.
        loadingDialog = LoadingDialog.getInstance(mContext);
        initView();
        initData2();

        // This runs after initView and initData2, so any text they set on this view is overwritten
        // with the default message; set it later to keep a custom text.
        if (emptyTextView != null) {
            emptyTextView.setText(R.string.customer_list_empty_data_message);
        }
        return mContentView;
    }

    protected boolean isFrom(@NonNull String from) {
        return from.equals(fromSource);
    }

    protected void hideToolbarContent() {
        View toolbarContentView = findView(R.id.common_toolbar_content_view);
        if (toolbarContentView == null) {
            return;
        }
        toolbarContentView.setVisibility(View.GONE);
    }

    protected void showToolbarContent() {
        View toolbarContentView = findView(R.id.common_toolbar_content_view);
        if (toolbarContentView == null) {
            return;
        }
        toolbarContentView.setVisibility(View.VISIBLE);
    }

    protected void hideBackButton() {
        // Tries the common toolbar back id first, then falls back to imgbtn_back for layouts that
        // use the other header.
        View backButton = findView(R.id.my_common_toolbar_back);
        if (backButton == null) {
            backButton = findView(R.id.imgbtn_back);
        }
        if (backButton != null) {
            backButton.setVisibility(View.GONE);
        }
    }

    /**
     * Returns null before onCreateView has run or when the id is absent. The cast is unchecked, so
     * asking for the wrong view type fails with a ClassCastException at the caller's assignment,
     * not here.
     */
    protected <T extends View> T findView(int id) {
        if (mContentView == null) {
            return null;
        }
        View view = mContentView.findViewById(id);
        if (view == null) {
            return null;
        }
        //noinspection unchecked
        return (T) view;
    }

    /**
     * Walks every field that ReflectUtils.getAllFields returns for the runtime class. For a
     * BindView or KBindView field with a positive id, it finds the view and writes it into the
     * field. A matching BindClick or KBindClick also sends that view's clicks to onClick. A
     * missing view leaves the field unchanged, and reflection errors are printed and skipped.
     */
    private void bindViews() {
        if (mContentView == null) {
            return;
        }
        for (Field field : com.Brirovo.DaMiYinApp.util.pro.ReflectUtils.getAllFields(getClass())) {
            if (field.isAnnotationPresent(com.Brirovo.DaMiYinApp.event.BindView.class)) {
                int viewId = field.getAnnotation(com.Brirovo.DaMiYinApp.event.BindView.class).value();
                // An id of zero or below is treated as unset and skipped.
                if (viewId > 0) {
                    field.setAccessible(true);
                    try {
                        View view = mContentView.findViewById(viewId);
                        if (view != null) {
                            if (field.isAnnotationPresent(com.Brirovo.DaMiYinApp.event.BindClick.class)) {
                                view.setOnClickListener(this);
                            }
                            field.set(this, view);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (field.isAnnotationPresent(com.Brirovo.DaMiYinApp.module.base.kotlin.KBindView.class)) {
                int viewId = field.getAnnotation(com.Brirovo.DaMiYinApp.module.base.kotlin.KBindView.class).value();
                if (viewId > 0) {
                    field.setAccessible(true);
                    try {
                        View view = mContentView.findViewById(viewId);
                        if (view != null) {
                            if (field.isAnnotationPresent(com.Brirovo.DaMiYinApp.module.base.kotlin.KBindClick.class)) {
                                view.setOnClickListener(this);
                            }
                            field.set(this, view);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData2();

    /**
     * initView 结束时由子类调用
     */
    protected void afterInitView() {
    }

    /**
     * Acts only when the layout has the common toolbar and the host is a BaseActivity. It then
     * enables options menus, installs the toolbar as the action bar with an empty title and no up
     * arrow, and sends menu item clicks and the back button to this fragment.
     */
    private void initToolbar() {
        Toolbar toolbar = findView(R.id.my_common_toolbar);
        if (toolbar == null) {
            return;
        }
        if (!(mActivity instanceof BaseActivity)) {
            return;
        }
        setHasOptionsMenu(true);
        ((BaseActivity) mActivity).setSupportActionBar(toolbar);
        ((BaseActivity) mActivity).getSupportActionBar().setTitle("");
        ((BaseActivity) mActivity).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        // Add listener to the toolbar menu.
        toolbar.setOnMenuItemClickListener(this);
        View backButton = toolbar.findViewById(R.id.my_common_toolbar_back);
        if (backButton != null) {
            backButton.setOnClickListener(this);
        }
    }

    /**
     * Lookup order is toolbar, then common_title, then common_title1; the first one found is used.
     */
    private View findTitleView() {
        View titleView = findView(R.id.my_common_toolbar);
        if (titleView == null) {
            titleView = findView(R.id.common_title);
        }
        if (titleView == null) {
            titleView = findView(R.id.common_title1);
        }
        return titleView;
    }

    @CallSuper
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Empties the activity's menu and rebuilds the toolbar menu from getMenuResId, so only the
        // toolbar shows this fragment's items.
        menu.clear();
        refreshMenu();
    }

    /**
     * Menu resource of the toolbar, override to inflate a menu for current fragment.
     */
    public int getMenuResId() {
        return 0;
    }

    /**
     * Refresh the menu bar of toolbar.
     */
    public void refreshMenu() {
        Toolbar toolbar = findView(R.id.my_common_toolbar);
        if (toolbar == null) {
            return;
        }
        Menu menu = toolbar.getMenu();
        // Clearing first stops repeated calls from adding the items twice; a resource id of zero
        // or below leaves the menu empty.
        menu.clear();
        int menuResId = getMenuResId();
        if (menuResId <= 0) {
            return;
        }
        toolbar.inflateMenu(menuResId);
    }

    protected Menu getToolbarMenu() {
        Toolbar toolbar = findView(R.id.my_common_toolbar);
        if (toolbar == null) {
            return null;
        }
        return toolbar.getMenu();
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        return false;
    }

    /**
     * Posting to runOnUiThread lets background callbacks call these loading helpers. When the
     * fragment is detached (getActivity is null), they do nothing.
     */
    protected void showLoading() {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null) {
                    loadingDialog.show();
                }
            }
        });
    }

    public void showLoadingMessage(final String message) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null) {
                    loadingDialog.setLoadingMessage(message);
                }
            }
        });
    }

    protected void hideLoading() {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The isShowing check avoids dismissing a dialog that is not on screen.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 100 goes to handleActivityResult. A request code and result code both equal
        // to 10010 close the host activity.
        if (resultCode == 100) {
            handleActivityResult(requestCode, data);
        }
        if (requestCode == 10010 && resultCode == 10010) {
            if (mActivity != null) {
                mActivity.finish();
            }
        }
    }

    protected void handleActivityResult(int requestCode, Intent data) {
        if (data != null) {
            // Action 1 calls onResultAction and action 0 finishes the host. A missing extra
            // (default -1) or any other value does nothing.
            final int action = data.getIntExtra("result_action_key", -1);
            switch (action) {
                case 1:
                    onResultAction(data);
                    break;
                case 0:
                    mActivity.finish();
                    break;

            }
        }
    }

    protected void onResultAction(Intent intent) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Uses the same annotation test as onCreate, so only fragments that could have registered
        // are unregistered.
        boolean canBinded = this.getClass().isAnnotationPresent(BindEventBus.class)
                || this.getClass().isAnnotationPresent(KBindEventBus.class);

        if (EventBus.getDefault().isRegistered(this) && canBinded) {
            EventBus.getDefault().unregister(this);
        }
        disposables.clear();
    }

    protected void addDisposable(io.reactivex.disposables.Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void onClick(View v) {
        // The finish button is checked first. Otherwise only the toolbar back id finishes the
        // host, and clicks from other BindClick views are ignored unless a subclass overrides this
        // method.
        if (v == finishButton) {
            onFinishClick();
        } else {
            if (v.getId() == R.id.my_common_toolbar_back) {
                if(mActivity!=null) {
                    mActivity.finish();
                }
            }
        }
    }

    protected void onFinishClick() {
        // Override
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    protected void showToast3(String msg) {
        com.Brirovo.DaMiYinApp.util.ToastUtils.showShortToast(getContext(), msg);
    }

    protected void showToastRes(int resId) {
        showToast3(getString(resId));
    }

    protected void setTitleRes(int resId) {
        TextView titleView = getTitleView();
        if (titleView != null) {
            titleView.setText(getString(resId));
        }
    }

    /**
     * Title lookup order is the toolbar title, then tv_title, then tv_title1.
     */
    protected TextView getTitleView() {
        TextView titleView = findView(R.id.my_common_toolbar__title);
        if (titleView == null) {
            titleView = findView(R.id.tv_title);
        }
        if (titleView == null) {
            titleView = findView(R.id.tv_title1);
        }
        return titleView;
    }

    protected void showToolbarBottomLine() {
        View bottomLine = findView(R.id.common_toolbar_bottom_line);
        if (bottomLine != null) {
            bottomLine.setVisibility(View.VISIBLE);
        }
    }

    protected void setEmptyTextRes(@StringRes int resId) {
        setEmptyText(ResourceUtil.getString(resId));
    }

    protected void setEmptyText(String emptyText) {
        // Looks the view up again on each call, so it works even when bindViews left the field
        // empty.
        emptyTextView = findView(R.id.text_text);
        if (emptyTextView != null) {
            emptyTextView.setText(emptyText);
        }
    }

    protected void setNoOrderVisible(boolean visible) {
        noOrderView = findView(R.id.ll_no_order);
        if (noOrderView != null) {
            noOrderView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // for statistics
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        // for statistics
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    public void updateLoginGuide() {
        LoginGuideView loginGuideView = findView(R.id.common_login_guide_view);
        if (loginGuideView == null) {
            return;
        }
        // Visibility follows the global AppConfig.isAppInForeground flag: the guide is hidden when
        // the flag is true and shown when it is false.
        loginGuideView.setVisibility(AppConfig.isAppInForeground ? View.GONE : View.VISIBLE);
    }

    public void setLoginGuideTitle(String title) {
        LoginGuideView loginGuideView = findView(R.id.common_login_guide_view);
        if (loginGuideView == null) {
            return;
        }
        loginGuideView.setTitle(title);
    }

    /**
     * The isLogin argument is not used; the guide is refreshed from the global flag instead.
     */
    public void onLoginStatusChanged(boolean isLogin) {
        updateLoginGuide();
    }

    /**
     * MAIN thread mode keeps the view update on the UI thread. Events arrive only while the
     * fragment is registered, which means only annotated fragments get them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(com.Brirovo.DaMiYinApp.event.StateEvent event) {
        onLoginStatusChanged(event.isEnabled());
    }

    public void setToolbarBackground(@ColorRes int background) {
        View titleView = findTitleView();
        if (titleView == null) {
            return;
        }
        titleView.setBackgroundResource(background);
    }

    public void setTitleColor(@ColorRes int color) {
        TextView titleView = getTitleView();
        if (titleView != null) {
            // Resolves the color resource through mContext, so it needs the fragment to be
            // attached.
            titleView.setTextColor(ContextCompat.getColor(mContext, color));
        }
    }

    public void setTitleTextColor(@ColorInt int color) {
        TextView titleView = getTitleView();
        if (titleView != null) {
            titleView.setTextColor(color);
        }
    }

    /**
     * 标题栏恢复默认样式（白底）
     */
    public void resetTitleBarStyle() {
        setToolbarBackground(R.color.white);
    }

    protected void hideKeyboard() {
        if (mActivity == null) {
            return;
        }
        // Hides the keyboard only when some view has focus, using that view's window token.
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // hide the soft input keyboard
        if (mActivity.getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    protected void showFinishButton() {
        finishButton = findView(R.id.my_common_toolbar_finish_button);
        if (finishButton != null) {
            finishButton.setVisibility(View.VISIBLE);
            // Registers this fragment as the listener, so onClick can route the button to
            // onFinishClick.
            finishButton.setOnClickListener(this);
        }
    }

    protected void setFinishButtonColor(int color) {
        finishButton = findView(R.id.my_common_toolbar_finish_button);
        if (finishButton != null) {
            finishButton.setTextColor(color);
        }
    }

    protected void setFinishButtonText(String text) {
        finishButton = findView(R.id.my_common_toolbar_finish_button);
        if (finishButton != null) {
            finishButton.setText(text);
        }
    }
}
