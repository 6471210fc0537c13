/*
 * Hosts the bottom tab bar and swaps tab fragments inside the shared R.id.content container, and
 * runs the in-app update flow. On startup and on every new intent, the "ShowFragment" extra is
 * mapped to a footer position and passed to AppFootView.performItemClick. onItemClick first hides
 * every fragment created so far, then one show method adds that tab's fragment on first use or
 * shows it again, and writes its key back into the intent. For updates, the presenter calls
 * showUpdateDialog; accepting opens a ProgressDialog, and ProgressEvent posts on the event bus
 * advance it until a finish event shows the result and starts installApk.
 */
package com.Brirovo.DaMiYinApp.module.main;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.AppConfig;
import com.Brirovo.DaMiYinApp.bean.pro.UpdateDataBean;
import com.Brirovo.DaMiYinApp.event.BindEventBus;
import com.Brirovo.DaMiYinApp.event.MessageEvent;
import com.Brirovo.DaMiYinApp.event.ProgressEvent;
import com.Brirovo.DaMiYinApp.module.asset.balance.BalanceFragment;
import com.Brirovo.DaMiYinApp.module.asset.billing.history.BillHistoryFragment;
import com.Brirovo.DaMiYinApp.module.base.BaseActivity;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.customprice.CustomPriceOrderListFragment;
import com.Brirovo.DaMiYinApp.module.discussprice.list.DiscussPriceOrderListFragment;
import com.Brirovo.DaMiYinApp.module.main.MainContract.MainView;
import com.Brirovo.DaMiYinApp.module.main.home.HomeTabFragment;
import com.Brirovo.DaMiYinApp.module.message.MessageCenterFragment;
import com.Brirovo.DaMiYinApp.module.order.list.OrderListFragment;
import com.Brirovo.DaMiYinApp.module.order.list.tabs.SupplierOrderFragment;
import com.Brirovo.DaMiYinApp.module.user.mytab.UserCenterFragment;
import com.Brirovo.DaMiYinApp.util.Logger;
import com.Brirovo.DaMiYinApp.util.PathUtils;
import com.Brirovo.DaMiYinApp.util.pro.PermissionUtil;
import com.Brirovo.DaMiYinApp.util.sharedpref.ConfigSharedPref;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;
import com.Brirovo.DaMiYinApp.view.appbottom.AppFootView;
import com.Brirovo.DaMiYinApp.view.dialog.CommonDialog;
import com.Brirovo.DaMiYinApp.view.svprogresshud.AlertView1;
import com.Brirovo.DaMiYinApp.view.svprogresshud.ItemEventListener;
import com.Brirovo.DaMiYinApp.view.update.ApkInstaller;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 */
@BindEventBus
public class MainActivity extends BaseMvpActivity implements MainView, AppFootView.OnItemClickListener {

    // 更新对话框
    private AlertView1 updateDialog;
    /**
     * Set on each tab selection from UserSharedPref, and read only by showOrderTab, which checks
     * for "6" and "3".
     */
    private String userType;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; it starts at 0, so
     * the first press always shows the toast.
     */
    private long lastBackPressTime;

    /**
     * The showFragment value goes into the "ShowFragment" extra, which selectTabFromIntent maps to
     * a footer position once the activity starts.
     */
    public static void start(Context context, @IMainTabType.Values String showFragment) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("ShowFragment", showFragment);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void readFromBundle(Bundle bundle) {
        super.readFromBundle(bundle);
        if (bundle != null) {
            if (bundle.containsKey("is_login_flag")) {
                AppConfig.isAppInForeground = bundle.getBoolean("is_login_flag");
                Logger.logError("testcrashrest", "恢复登录状态成功：" + AppConfig.isAppInForeground);
            }
        }
    }

    // 订单   首页   我的   定价
    public AppFootView appFootView;
    /**
     * Order list used only while AppConfig.isUpdateRequired or AppConfig.isFirstLaunch is set;
     * showOrderTab picks between it and orderFragment.
     */
    private OrderListFragment orderDetailFragment;
    /**
     * One SupplierOrderFragment instance is shared by all three user-type branches in
     * showOrderTab. Once created, it is only shown again, so it keeps the tag of whichever branch
     * created it until onStateChanged clears the field.
     */
    private SupplierOrderFragment orderFragment;
    private HomeTabFragment homeFragment;
    private UserCenterFragment myTabFragment;
    private DiscussPriceOrderListFragment discussPriceFragment;
    //自定义价格fragment
    private CustomPriceOrderListFragment customPriceFragment;
    private MessageCenterFragment messageFragment;
    private BillHistoryFragment billingHistoryFragment;
    private BalanceFragment balanceFragment;//余额
    /**
     * Created when the user accepts an update; while it is null, onMessageEvent(ProgressEvent)
     * ignores every progress event.
     */
    private ProgressDialog progressDialog;
    /**
     * A finished download event that arrived while the activity was not resumed; onResume replays
     * it so the result dialog is shown in the foreground.
     */
    private ProgressEvent pendingEvent;

    @Override
    protected BasePresenter2 createPresenter() {
        return createMainPresenter();
    }

    @Override
    public void onStateChanged(boolean isLogin) {
        super.onStateChanged(isLogin);
        if (AppConfig.isFirstLaunch || !UserSharedPref.getInstance().isQualityBroker()) {
            appFootView.updateTabVisibility();
            discussPriceFragment = null;
            orderFragment = null;
            orderDetailFragment = null;
            homeFragment = null;
            myTabFragment = null;
            balanceFragment = null;
            customPriceFragment = null;
            messageFragment = null;
            billingHistoryFragment = null;
        }


        if (isLogin) {
            ((MainPresenter) mPresenter).requestUpdate();
        }
        if (appFootView != null) {
            appFootView.setMineNewPoint(ConfigSharedPref.getInstance().getProduceStandardShow(true));
        }
    }

    /**
     * Other code casts mPresenter to MainPresenter, so any override must still return a
     * MainPresenter.
     */
    protected MainPresenter createMainPresenter() {
        return new MainPresenter();
    }

    @Override
    protected void initView() {
        enableSwipeBack(false);
        appFootView = (AppFootView) findViewById(R.id.app_foot_view);
        appFootView.setOnItemClickListener(this);
        ((MainPresenter) mPresenter).requestUpdate();
        ((MainPresenter) mPresenter).requestCityInfo();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData() {
        // 启动时按 intent 选中底部tab
        selectTabFromIntent();
    }

    /**
     * Maps the "ShowFragment" key to a footer position. For example, "supplierOrderFragment" gives
     * 1 and opens showOrderTab. All four order keys map to 1 because showOrderTab writes any of
     * them back, depending on the user type. Any unlisted value falls back to 0.
     */
    protected void selectTabFromIntent() {
        // Refreshed here so that showOrderTab, reached through performItemClick, sees the current
        // user type.
        userType = UserSharedPref.getInstance().getUserType();

        @IMainTabType.Values String showFragment = getIntent().getStringExtra("ShowFragment");
        int position;
        switch (showFragment) {
            case "homeFragment":
                position = 0;
                break;
            case "orderDetailedFragment":
            case "orderDetailedFragment1":
            case "supplierOrderFragment":
            case "salesmanOrderFragment":
                position = 1;
                break;
            case "userInfoFragment":
                position = 2;
                break;
            case "specifiedPrintingFragment":
                position = 3;
                break;
            case "CustomPriceOrder":
                position = 4;
                break;
            case "message_tab":
                position = 5;
                break;
            default:
                position = 0;
        }
        appFootView.performItemClick(position);
    }

    // 底部tab
    @Override
    public void onItemClick(int position) {
        hideAllTabs();
        switch (position) {
            case 0:
                // 首页
                showHomeTab();
                break;
            case 1:
                // 订单
                showOrderTab();
                break;
            case 2:
                // 我的
                showMyTab();
                break;
            case 3:
                // 定价
                showDiscussPriceTab();
                break;
            case 4:
                // 定制价格
                showCustomPriceTab();
                break;
            case 5:
                // 消息中心
                showMessageTab();
                break;
            case 6:
                // 账单流水
                showBillingTab();
                break;
            default:
                break;
        }
    }

    /**
     * 账单流水
     */
    private void showBillingTab() {
        // Same pattern as the other show methods: the first call adds a new fragment under a tag,
        // and later calls only show the kept instance.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // 如果之前没有添加过
        if (billingHistoryFragment == null) {
            billingHistoryFragment = new BillHistoryFragment();
            transaction.add(R.id.content, billingHistoryFragment, "bill_tab");
        } else {
            // 如果之前添加过，则显示出来即可
            transaction.show(billingHistoryFragment);
        }
        // Writes the current tab's key into the activity's intent, in the same form
        // selectTabFromIntent reads.
        getIntent().putExtra("ShowFragment", "bill_tab");
        // commitAllowingStateLoss does not throw when the state has already been saved; instead,
        // the change may be lost if the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    //消息中心的初始化
    private void showMessageTab() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // 如果之前没有添加过
        if (messageFragment == null) {
            messageFragment = new MessageCenterFragment();
            transaction.add(R.id.content, messageFragment, "message_tab");
        } else {
            // 如果之前添加过，则显示出来即可
            transaction.show(messageFragment);
        }
        getIntent().putExtra("ShowFragment", "message_tab");
        transaction.commitAllowingStateLoss();
    }

    //自定义价格的初始化
    private void showCustomPriceTab() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // 如果之前没有添加过
        if (customPriceFragment == null) {
            customPriceFragment = new CustomPriceOrderListFragment();
            transaction.add(R.id.content, customPriceFragment, "CustomPriceOrder");
        } else {
            // 如果之前添加过，则显示出来即可
            transaction.show(customPriceFragment);
        }
        getIntent().putExtra("ShowFragment", "CustomPriceOrder");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Fragments that were never created are null and are skipped by hideFragment, so one
     * transaction covers every tab whatever has been opened so far.
     */
    private void hideAllTabs() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hideFragment(transaction, homeFragment);
        hideFragment(transaction, orderFragment);
        hideFragment(transaction, orderDetailFragment);
        hideFragment(transaction, myTabFragment);
        hideFragment(transaction, balanceFragment);
        hideFragment(transaction, discussPriceFragment);
        hideFragment(transaction, customPriceFragment);
        hideFragment(transaction, messageFragment);
        hideFragment(transaction, billingHistoryFragment);
        transaction.commitAllowingStateLoss();
    }

    private void hideFragment(FragmentTransaction transaction, Fragment fragment) {
        if (fragment != null) {
            transaction.hide(fragment);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long nowTime = System.currentTimeMillis();

            if (nowTime - lastBackPressTime < 3000) {
                finish();
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            } else {
                showToastRes(R.string.click_again_exit);
                lastBackPressTime = nowTime;
            }

        }

        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent must replace the stored one before selectTabFromIntent runs, because that
        // method reads getIntent().
        setIntent(intent);
        selectTabFromIntent();
    }

    /**
     * 底部看栏   打印首页初始化
     */
    public void showHomeTab() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        UserSharedPref.getInstance().isSupplier();
        // 如果之前没有添加过
        if (homeFragment == null) {
            homeFragment = new HomeTabFragment();
            transaction.add(R.id.content, homeFragment, "homeFragment");
        } else {
            // 如果之前添加过，则显示出来即可
            transaction.show(homeFragment);
        }

        getIntent().putExtra("ShowFragment", "homeFragment");

        transaction.commitAllowingStateLoss();
    }


    /**
     * 底部看栏   订单
     */

    public void showOrderTab() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (AppConfig.isUpdateRequired || AppConfig.isFirstLaunch) {
            if (orderDetailFragment == null) {
                orderDetailFragment = new OrderListFragment();
                transaction.add(R.id.content, orderDetailFragment,
                        "orderDetailedFragment1");
            } else {
                // 如果之前添加过，则显示出来即可
                transaction.show(orderDetailFragment);
            }
            getIntent().putExtra("ShowFragment", "orderDetailedFragment1");
        } else {
            if ("6".equals(userType)) {
                if (orderFragment == null) {
                    orderFragment = new SupplierOrderFragment();
                    transaction.add(R.id.content, orderFragment,
                            "salesmanOrderFragment");
                } else {
                    // 如果之前添加过，则显示出来即可
                    transaction.show(orderFragment);
                }
                getIntent().putExtra("ShowFragment", "salesmanOrderFragment");
            } else {
                if (!"3".equals(userType) && !UserSharedPref.getInstance().isQualityBroker()) {
                    // 正常印刷厂的订单
                    if (orderFragment == null) {
                        orderFragment = new SupplierOrderFragment();
                        transaction.add(R.id.content, orderFragment,
                                "orderDetailedFragment1");
                    } else {
                        // 如果之前添加过，则显示出来即可
                        transaction.show(orderFragment);
                    }
                    getIntent().putExtra("ShowFragment", "orderDetailedFragment1");

                } else {
                    if (orderFragment == null) {
                        orderFragment = new SupplierOrderFragment();
                        transaction.add(R.id.content, orderFragment,
                                "supplierOrderFragment");
                    } else {
                        // 如果之前添加过，则显示出来即可
                        transaction.show(orderFragment);
                    }
                    getIntent().putExtra("ShowFragment", "supplierOrderFragment");

                }
            }
        }
        transaction.commitAllowingStateLoss();


    }

    /**
     * 底部看栏   我的
     */
    public void showMyTab() {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // 如果之前没有添加过
        if (myTabFragment == null) {
            myTabFragment = new UserCenterFragment();
            transaction.add(R.id.content, myTabFragment, "userInfoFragment");
        } else {
            // 如果之前添加过，则显示出来即可
            transaction.show(myTabFragment);
        }

        getIntent().putExtra("ShowFragment", "userInfoFragment");
        transaction.commitAllowingStateLoss();

    }

    /**
     * 底部看栏   定价
     */

    public void showDiscussPriceTab() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // 如果之前没有添加过
        if (discussPriceFragment == null) {
            discussPriceFragment = new DiscussPriceOrderListFragment();
            transaction.add(R.id.content, discussPriceFragment,
                    "specifiedPrintingFragment");
        } else {
            // 如果之前添加过，则显示出来即可
            transaction.show(discussPriceFragment);
        }

        getIntent().putExtra("ShowFragment", "specifiedPrintingFragment");
        transaction.commitAllowingStateLoss();

    }

    @Override
    public void showUpdateDialog(@NonNull UpdateDataBean updateDataBean) {

        final boolean focusUpdate = updateDataBean.isFocusUpdate();
        final String url = updateDataBean.getUrl();

        String cancel = getString(focusUpdate ? R.string.update_dialog_exit : R.string
                .update_dialog_cancel);
        String[] update = {cancel, getString(R.string.update_dialog_ok)};

        updateDialog = new AlertView1(getString(R.string.update_dialog_title),
                updateDataBean.getContent(), null, update, null, this, AlertView1.Style
                .Alert, new ItemEventListener() {
            @Override
            public void onItemEvent(Object o, int position) {
                if (position == 1) {
                    progressDialog = new ProgressDialog(MainActivity.this);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

                    if (focusUpdate) {
                        progressDialog.setCancelable(false);
                    } else {
                        progressDialog.setCancelable(true);
                    }

                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.show();

                    ((MainPresenter) mPresenter).startUpdateDownload(MainActivity.this, url,
                            focusUpdate, progressDialog);

                } else {
                    // Declining a forced update closes the activity and ends the process.
                    // Declining an optional one sets AppConfig.isSplashShown and only closes the
                    // prompt.
                    if (focusUpdate) {
                        dismissUpdateDialog();
                        finish();
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(0);
                    } else {
                        AppConfig.isSplashShown = true;
                        dismissUpdateDialog();
                    }
                }
            }
        });
        updateDialog.show();

    }

    @Override
    public void dismissUpdateDialog() {
        if (updateDialog != null) {
            updateDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pendingEvent != null) {
            onMessageEvent(pendingEvent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final ProgressEvent progressEvent) {
        if (progressDialog == null) {
            return;
        }

        if (progressEvent.isFinish()) {

            if (!isResumed()) {
                pendingEvent = progressEvent;
                return;
            }

            pendingEvent = null;

            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            CommonDialog.Builder builder =
                    new CommonDialog.Builder(getSupportFragmentManager());
            builder.setTitleRes(R.string.common_dialog_title);
            builder.setGravity(Gravity.CENTER);
            builder.setDeleteButtonVisible(false);
            if (progressEvent.isError()) {
                builder.setMessage2("下载失败，请退出后重试或者请联系客服4000000000");
                builder.setPositiveButtonRes(R.string.common_dialog_ok, new View
                        .OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // On a failed download, pressing OK ends the app only when the event
                        // reports isLoading; otherwise the dialog just closes.
                        if (progressEvent.isLoading()) {
                            finish();
                            android.os.Process.killProcess(android.os.Process.myPid());
                            System.exit(0);
                        }

                    }
                }).buildAndShow();
            } else {
                builder.setMessage2("下载成功！");
                // A cancel button is offered only when isLoading is false. Installation starts
                // right after the dialog is built, and the "立即安装" button can start it again.
                if (!progressEvent.isLoading()) {
                    builder.setNegativeButtonRes(R.string.common_dialog_cancel, null);
                }
                builder.setPositiveButton("立即安装", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        installApk(MainActivity.this);
                    }
                }, false).buildAndShow();
                installApk(MainActivity.this);
            }

        } else {
            if (progressDialog != null) {
                progressDialog.setProgress(progressEvent.getProgress());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 10086) {
            installApk(MainActivity.this);
        }
        if (balanceFragment != null && !balanceFragment.isHidden()) {
            balanceFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * On Android 8.0 (API 26) and above, without permission to install unknown apps, a dialog
     * offers the settings page and returns without installing. In every other case, it starts the
     * install intent for the APK at PathUtils.getApkPath().
     */
    public static void installApk(@NonNull final BaseActivity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean haveInstallPermission = activity.getPackageManager().canRequestPackageInstalls();
            if (!haveInstallPermission) {
                CommonDialog.Builder builder = new CommonDialog.Builder(activity.getSupportFragmentManager());
                builder.setTitle2("提示")
                        .setDeleteButtonVisible(false)
                        .setMessage2("更新安装应用需要打开未知来源权限，请去设置中开启权限")
                        .setGravity(Gravity.CENTER)
                        .setNegativeButtonRes(R.string.common_dialog_cancel, null)
                        .setPositiveButtonRes(R.string.common_dialog_setting, new View
                                .OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //手动调到设置页面,开启后再开启安装
                                PermissionUtil.openInstallPermissionSetting(activity);
                            }
                        }).buildAndShow();
                return;
            }
        }

        activity.startActivity(ApkInstaller.createInstallIntent(new File(PathUtils.getApkPath())));
    }


    // 小红点
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        if (appFootView != null) {
            appFootView.setNewPointByKey(messageEvent.getMessage(), messageEvent.isSuccess());
        }
    }
}
