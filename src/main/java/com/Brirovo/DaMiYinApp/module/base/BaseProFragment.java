/*
 * Base fragment that inflates the subclass layout, fills BindView-annotated fields by reflection,
 * hooks the shared toolbar into a BaseActivity host, and then runs the subclass's initView and
 * initData, in that order, inside onCreateView. Only classes annotated BindEventBus register with
 * the default EventBus, from onCreate until onDestroy, and login-state events reach
 * onLoginStatusChange on the main thread. It also provides helpers for the loading view, toasts,
 * the title and empty-state views, and records analytics page start and end from onResume and
 * onPause.
 */
package com.Brirovo.DaMiYinApp.module.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.event.BaseEvent;
import com.Brirovo.DaMiYinApp.event.BindEventBus;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.event.StateEvent;
import com.Brirovo.DaMiYinApp.util.ToastUtils;
import com.Brirovo.DaMiYinApp.util.pro.ReflectUtils;
import com.Brirovo.DaMiYinApp.view.GlobalLoadingView;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseProFragment extends Fragment
        implements View.OnClickListener, Toolbar.OnMenuItemClickListener {

    /**
     * Set in onAttach; mActivity is the hosting activity at that moment.
     */
    protected Context mContext;
    protected Activity mActivity;

    /**
     * Filled by autoBindView and looked up again by handleEmptyView; it stays null when the layout
     * has no such view.
     */
    @BindView(R.id.ll_no_order)
    private View mEmptyMessageView;

    @BindView(R.id.text_text)
    private TextView mEmptyMessageTextView;

    /**
     * Assigned in onCreateView; until then the lookup helper $ returns null for every id.
     */
    protected View mContentView;

    /**
     * A new instance is made on each onCreateView, and showLoadingView and hideLoadingView check
     * it for null.
     */
    protected GlobalLoadingView mGlobalLoadingView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The isRegistered check stops a second register, which EventBus rejects; only annotated
        // subclasses subscribe, and each registered one then receives StateEvent through
        // onMessageEvent.
        if (!EventBus.getDefault().isRegistered(this) && getClass().isAnnotationPresent(BindEventBus.class)) {
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The view is not attached to the container here; the fragment manager adds the returned
        // view itself.
        mContentView = inflater.inflate(getLayoutResourceId(), container, false);
        // Binding runs before initToolbar, initView and initData so their code sees filled fields,
        // and the loading view exists before initView so subclasses can show it at once.
        autoBindView();
        initToolbar();
        mGlobalLoadingView = GlobalLoadingView.newInstance(mContext);
        initView();
        initData();

        // Runs after initView and initData, so an empty message set inside them with
        // setEmptyDataMessage is replaced by this default text.
        if (mEmptyMessageTextView != null)
            mEmptyMessageTextView.setText(R.string.customer_list_empty_data_message);

        return mContentView;
    }

    protected abstract int getLayoutResourceId();

    protected abstract void initView();

    protected abstract void initData();

    protected void hideToolbar() {
        Toolbar toolbar = $(R.id.my_common_toolbar);
        if (toolbar != null) {
            toolbar.setVisibility(View.GONE);
        }
    }

    protected void hideBackButton() {
        // Tries the common toolbar's back view first, then falls back to imgbtn_back.
        View imgBack = $(R.id.my_common_toolbar_back);
        if (imgBack == null) {
            imgBack = $(R.id.imgbtn_back);
        }
        if (imgBack != null) {
            imgBack.setVisibility(View.GONE);
        }
    }

    /**
     * Unchecked cast: asking for the wrong view type throws ClassCastException where the caller
     * assigns the result, not here.
     */
    protected <T extends View> T $(int viewId) {
        View view = null;
        if (mContentView == null) {
            return null;
        }
        view = mContentView.findViewById(viewId);
        if (view == null) {
            return null;
        }
        return (T) view;
    }

    private void autoBindView() {
        if (mContentView != null) {
            // Each annotated field gets the view for its id, and an id missing from the layout
            // writes null into the field. IllegalAccessException is only printed, and that field
            // is left as it was.
            List<Field> fields = ReflectUtils.getAllFields(this.getClass());
            for (Field field : fields) {
                if (field.isAnnotationPresent(BindView.class)) {
                    BindView fieldAnno = field.getAnnotation(BindView.class);
                    int viewId = fieldAnno.value();
                    // Zero or negative ids in the annotation are skipped, leaving the field
                    // untouched.
                    if (viewId > 0) {
                        field.setAccessible(true);
                        try {
                            field.set(this, mContentView.findViewById(viewId));
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    private void initToolbar() {
        Toolbar toolbar = $(R.id.my_common_toolbar);

        // Runs only when the layout has the common toolbar and the host is a BaseActivity. The
        // action bar title is blanked so only the custom title view set by setHeadTitle shows.
        if (toolbar != null && mActivity instanceof BaseActivity) {
            // Needed so that onCreateOptionsMenu is called for this fragment.
            setHasOptionsMenu(true);

            ((BaseActivity) mActivity).setSupportActionBar(toolbar);
            ((BaseActivity) mActivity).getSupportActionBar().setTitle("");
            ((BaseActivity) mActivity).getSupportActionBar().setDisplayHomeAsUpEnabled(false);

            toolbar.setOnMenuItemClickListener(this);
            // The toolbar must contain my_common_toolbar_back, or this call throws
            // NullPointerException; back clicks go to onClick, which does nothing here.
            toolbar.findViewById(R.id.my_common_toolbar_back).setOnClickListener(this);
        }
    }

    @Override
    @CallSuper
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Clears items added by the activity or other fragments, so a subclass calls super first
        // and then inflates its own items.
        menu.clear();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Returning false reports the item as not handled.
        return false;
    }

    protected void showLoadingView() {
        if (mGlobalLoadingView != null) {
            mGlobalLoadingView.show();
        }
    }

    protected void hideLoadingView() {
        // Dismisses only when the view is currently showing.
        if (mGlobalLoadingView != null && mGlobalLoadingView.isShowing()) {
            mGlobalLoadingView.dismiss();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 100 routes the returned intent to onActivityResultWithData.
        if (resultCode == 100) {
            onActivityResultWithData(data);
        }

        if (requestCode == Activity.RESULT_OK && resultCode == Activity.RESULT_OK && mActivity != null) {
            mActivity.finish();
        }
    }

    protected void onActivityResultWithData(Intent data) {
        if (data != null) {
            // A missing key reads as -1, and so does any value other than 0 or 1, which does
            // nothing. A value of 0 finishes the host activity, and 1 hands the intent to
            // onActivityResultRefresh.
            int resultAction = data.getIntExtra("result_action_key", -1);

            switch (resultAction) {
                case 0:
                    mActivity.finish();
                    break;
                case 1:
                    onActivityResultRefresh(data);
                    break;
            }
        }
    }

    protected void onActivityResultRefresh(Intent data) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Uses the same annotation test as onCreate, so only the annotated subclasses that
        // registered are unregistered.
        if (EventBus.getDefault().isRegistered(this) && getClass().isAnnotationPresent(BindEventBus.class)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * 登录状态改变通知
     * @param status true 登录 false 未登录
     */
    public void onLoginStatusChange(boolean status) {
    }

    /**
     * Delivered on the main thread, so an onLoginStatusChange override may touch views; it arrives
     * only while the subclass is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(StateEvent event) {
        onLoginStatusChange(event.isEnabled());
    }

    /**
     * Posts to the default bus, where every registered subscriber to the event's type receives it.
     */
    public final <EVENT extends BaseEvent> void sendMessage(@NonNull EVENT event) {
        EventBus.getDefault().post(event);
    }

    protected void showToast(String content) {
        ToastUtils.showToast(getContext(), content);
    }

    protected void showToast(int resId) {
        // getString needs the fragment to be attached to a context and throws
        // IllegalStateException otherwise.
        showToast(getString(resId));
    }

    protected void setHeadTitle(int resource) {
        TextView toolbarTitle = getHeadTitleView();
        if (toolbarTitle != null) {
            toolbarTitle.setText(getString(resource));
        }
    }

    protected TextView getHeadTitleView() {
        // Lookup order is my_common_toolbar__title, then tv_title, then tv_title1, and the result
        // is null when none exist.
        TextView toolbarTitle = $(R.id.my_common_toolbar__title);
        if (toolbarTitle == null) {
            toolbarTitle = $(R.id.tv_title);
        }

        if (toolbarTitle == null) {
            toolbarTitle = $(R.id.tv_title1);
        }
        return toolbarTitle;
    }

    protected void setEmptyDataMessage(int resource) {
        // Looks the view up again on each call instead of trusting the bound field.
        mEmptyMessageTextView = $(R.id.text_text);
        if (mEmptyMessageTextView != null) {
            mEmptyMessageTextView.setText(resource);
        }
    }

    protected void handleEmptyView(boolean isShow) {
        mEmptyMessageView = $(R.id.ll_no_order);
        if (mEmptyMessageView != null) {
            mEmptyMessageView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    public void onResume() {
        super.onResume();
        // The page name is the runtime subclass's simple name, so each screen is tracked
        // separately, and it is paired with onPageEnd in onPause.
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

}
