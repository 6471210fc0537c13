/*
 * Hosts a bottom-tab screen that swaps four tab pages inside one container, and checks a server
 * for a newer app version at startup. onCreate reads the "ShowFragment" intent extra and clicks
 * the matching footer tab, which leads to onItemClick. That method reads the saved user type and
 * status from the "config" preferences to pick which page class fills the tab, hides every page
 * created so far, then shows or adds the chosen one. onUpdate posts an encrypted request,
 * processData stores server flags on the application object and may show a forced or optional
 * update dialog, and checkSDCardPermission starts the download service once storage write
 * permission is granted.
 */
package com.Brirovo.DaMiYinApp;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;
import android.provider.Settings;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.ContextCompat;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Toast;

import com.Brirovo.DaMiYinApp.bean.UpdateDTO;
import com.Brirovo.DaMiYinApp.fragment.Home2Fragment;
import com.Brirovo.DaMiYinApp.fragment.HomeFragment;
import com.Brirovo.DaMiYinApp.fragment.OrderDetailed1Fragment;
import com.Brirovo.DaMiYinApp.fragment.OrderDetailed2Fragment;
import com.Brirovo.DaMiYinApp.fragment.OrderDetailedFragment;
import com.Brirovo.DaMiYinApp.fragment.SalesmanOrderFragment;
import com.Brirovo.DaMiYinApp.fragment.SpecifiedPrintingFragment;
import com.Brirovo.DaMiYinApp.fragment.SupplierOrderFragment;
import com.Brirovo.DaMiYinApp.fragment.UserInfoFragment;
import com.Brirovo.DaMiYinApp.http.ConstValue;
import com.lzy.okgo.callback.StringCallback;
import com.Brirovo.DaMiYinApp.util.AesCrypto;
import com.Brirovo.DaMiYinApp.util.JsonUtils;
import com.Brirovo.DaMiYinApp.util.Logger;
import com.Brirovo.DaMiYinApp.util.ToastUtils;
import com.Brirovo.DaMiYinApp.view.ConvertUtil;
import com.Brirovo.DaMiYinApp.view.VersionCode;
import com.Brirovo.DaMiYinApp.view.appbottom.AppFootView;
import com.Brirovo.DaMiYinApp.view.svprogresshud.AlertView1;
import com.Brirovo.DaMiYinApp.view.svprogresshud.OnItemClickListener;
import com.Brirovo.DaMiYinApp.view.update.UpdateVersionService;
import com.Brirovo.DaMiYinApp.view.update.VersionInfo;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends FragmentActivity implements AppFootView.OnItemClickListener {

    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static final int REQUEST_PERMISSION_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public AppFootView appFootView;
    /**
     * Volatile because the Timer thread resets this flag while the UI thread reads it in
     * onKeyDown.
     */
    private volatile boolean isQuit;
    /**
     * Holds this activity so the same reference can be passed where a Context or an Activity is
     * required, as in the permission calls.
     */
    private MainActivity context;
    /**
     * Set only on the forced-update path and passed on to the download service under the
     * "isupdate" extra.
     */
    private String isupdate;
    private FragmentManager fragmentManager;
    /**
     * Each page field starts null, is created on the first selection of its tab and then reused,
     * so a page keeps its state across tab switches.
     */
    private HomeFragment homeFragment;//首页
    private Home2Fragment home2Fragment;//首页
    private OrderDetailedFragment orderDetailedFragment;//订单
    private OrderDetailed1Fragment orderDetailedFragment1;//订单
    private OrderDetailed2Fragment orderDetailedFragment2;//订单
    private SalesmanOrderFragment salesmanOrderFragment;//订单
    private SupplierOrderFragment supplierOrderFragment;//订单
    private SpecifiedPrintingFragment specifiedPrintingFragment;//指定打印
    private UserInfoFragment userInfoFragment;//个人中心
    private AlertView1 mAlertView1;
    public FragmentTransaction transaction;
    /**
     * Refreshed from preferences on every tab click, and sent by onUpdate with whatever value it
     * holds at that moment.
     */
    private String usertype;
    /**
     * Local copy of the application-wide flag that stops the update prompt from being shown again.
     */
    private boolean updatePromptHandled;// 本次启动不再提示版本更新
    /**
     * Carries the download URL and version code from processData to checkSDCardPermission through
     * the dialog callbacks.
     */
    private final VersionInfo mVersionInfo = new VersionInfo();
    /**
     * Newest version code reported by the server, with 0 passed as the fallback when the value
     * cannot be converted.
     */
    int version = 0;
    /**
     * One background timer thread runs every back-press reset task; onDestroy cancels it.
     */
    Timer timer = new Timer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 输入法弹出时平移界面内容
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_main);
        context = this;
        fragmentManager = getSupportFragmentManager();
        // The listener is set before performItemClick below, so those programmatic clicks reach
        // onItemClick and build the first page.
        appFootView = (AppFootView) findViewById(R.id.app_foot_view);
        appFootView.setOnItemClickListener(this);
        // Maps page names to tab indexes: the home names go to 0, the three order names to 1,
        // "userInfoFragment" to 2 and "specifiedPrintingFragment" to 3. Any other name, such as
        // "salesmanOrderFragment", selects no tab.
        String ShowFragment = getIntent().getStringExtra("ShowFragment");
        if (ShowFragment.equals("homeFragment") || ShowFragment.equals("home2Fragment")) {//首页
            appFootView.performItemClick(0);
        }
        if (ShowFragment.equals("orderDetailedFragment") || ShowFragment.equals("orderDetailedFragment1") || ShowFragment.equals("supplierOrderFragment")) {//订单
            appFootView.performItemClick(1);
        }
        if (ShowFragment.equals("userInfoFragment")) {//个人中心
            appFootView.performItemClick(2);
        }
        if (ShowFragment.equals("specifiedPrintingFragment")) {//指定打印
            appFootView.performItemClick(3);
        }
        // Runs after the tab click, so usertype already holds the preference value when one of the
        // names above matched; if none matched, it has not been read yet.
        onUpdate();
    }

    /**
     * Builds one transaction per click: hide every existing page, then show the cached page for
     * the tab or add a new one tagged with its name. For example, usertype "3" with status "1"
     * gets home2Fragment on tab 0 and supplierOrderFragment on tab 1, while usertype "3" with
     * status "3" falls back to homeFragment and orderDetailedFragment1.
     */
    @Override
    public void onItemClick(int position) {
        transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        // Preferences are read on every click, so a changed user type or status takes effect at
        // the next tab switch. Missing keys read as "", which lands in the default branches.
        SharedPreferences pref = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        usertype = pref.getString("usertype", "");
        String status = pref.getString("status", "");
        switch (position) {
            case 0:
                if ("3".equals(usertype) && !"3".equals(status)) {
                    if (home2Fragment == null) {
                        home2Fragment = new Home2Fragment();
                        transaction.add(R.id.content, home2Fragment, "home2Fragment");
                    } else {
                        transaction.show(home2Fragment);
                    }
                } else {
                    if (homeFragment == null) {
                        homeFragment = new HomeFragment();
                        transaction.add(R.id.content, homeFragment, "homeFragment");
                    } else {
                        transaction.show(homeFragment);
                    }
                }
                break;

            case 1:
                // Checked in this order: "6" gets the salesman list, "100" gets
                // orderDetailedFragment, "3" gets the supplier list unless its status is "3", and
                // every other type gets orderDetailedFragment1.
                if ("6".equals(usertype)) {
                    if (salesmanOrderFragment == null) {
                        salesmanOrderFragment = new SalesmanOrderFragment();
                        transaction.add(R.id.content, salesmanOrderFragment, "salesmanOrderFragment");
                    } else {
                        transaction.show(salesmanOrderFragment);
                    }
                } else if ("100".equals(usertype)) {
                    if (orderDetailedFragment == null) {
                        orderDetailedFragment = new OrderDetailedFragment();
                        transaction.add(R.id.content, orderDetailedFragment, "orderDetailedFragment");
                    } else {
                        transaction.show(orderDetailedFragment);
                    }
                } else if ("3".equals(usertype) && !"3".equals(status)) {
                    if (supplierOrderFragment == null) {
                        supplierOrderFragment = new SupplierOrderFragment();
                        transaction.add(R.id.content, supplierOrderFragment, "supplierOrderFragment");
                    } else {
                        transaction.show(supplierOrderFragment);
                    }
                } else {
                    if (orderDetailedFragment1 == null) {
                        orderDetailedFragment1 = new OrderDetailed1Fragment();
                        transaction.add(R.id.content, orderDetailedFragment1, "orderDetailedFragment1");
                    } else {
                        transaction.show(orderDetailedFragment1);
                    }
                }


                break;
            case 2:
                if (userInfoFragment == null) {
                    userInfoFragment = new UserInfoFragment();
                    transaction.add(R.id.content, userInfoFragment, "userInfoFragment");
                } else {
                    transaction.show(userInfoFragment);
                }
                break;
            case 3:
                if (specifiedPrintingFragment == null) {
                    specifiedPrintingFragment = new SpecifiedPrintingFragment();
                    transaction.add(R.id.content, specifiedPrintingFragment, "specifiedPrintingFragment");
                } else {
                    transaction.show(specifiedPrintingFragment);
                }
                break;
            default:
                break;
        }
        // Allowing state loss lets the switch commit even after the activity state has been saved;
        // if the activity is then recreated, that change can be lost.
        transaction.commitAllowingStateLoss();
    }


    /**
     * Hides every page created so far, including pages added under another user type's branch, so
     * only the page shown or added afterwards stays visible.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (home2Fragment != null) {
            transaction.hide(home2Fragment);
        }
        if (orderDetailedFragment2 != null) {
            transaction.hide(orderDetailedFragment2);
        }
        if (supplierOrderFragment != null) {
            transaction.hide(supplierOrderFragment);
        }
        if (orderDetailedFragment != null) {
            transaction.hide(orderDetailedFragment);
        }
        if (orderDetailedFragment1 != null) {
            transaction.hide(orderDetailedFragment1);
        }
        if (userInfoFragment != null) {
            transaction.hide(userInfoFragment);
        }
        if (salesmanOrderFragment != null) {
            transaction.hide(salesmanOrderFragment);
        }
        if (specifiedPrintingFragment != null) {
            transaction.hide(specifiedPrintingFragment);
        }
    }

    /**
     * Two back presses within 3000 ms exit the app. The first press sets isQuit, shows a hint and
     * schedules a reset on the timer; a second press before the reset runs finishes the activity.
     * False is returned for every key, so this method marks no key as consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isQuit) {
                finish();
                // Killing the process and calling System.exit ends the whole app process, not just
                // this screen.
                Process.killProcess(Process.myPid());
                System.exit(0);

            } else {
                isQuit = true;
                ToastUtils.showToast(this, "再点一次退出应用");
                TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        isQuit = false;
                    }
                };
                // Each first press schedules its own reset task on the shared timer.
                timer.schedule(timerTask, 3000);
            }
        }
        return false;
    }

    /**
     * setIntent makes later getIntent calls see the newest extras. onCreate does not run again, so
     * a new "ShowFragment" value does not switch tabs here.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Paired with the analytics call in onPause so the agent can measure the time spent on this
     * screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the timer thread and drops any pending reset task once the screen is
        // gone.
        timer.cancel();
        super.onDestroy();
    }

    /**
     * Builds a JSON object from act, app, froms and userType, encrypts it to hex with AesCrypto
     * and posts it as the single form field "param" to download.php. The casts keep the OkGo
     * builder typed as PostRequest so params can be chained, and tagging with this activity lets
     * requests be cancelled by tag. A success passes the body to processData; onError is empty, so
     * a failed check changes no flags and shows no dialog.
     */
    private void onUpdate() {
        String url = ConstValue.SERVR_URL + "download.php";
        Map<String, Object> map = new HashMap<>();
        map.put("act", "update");
        map.put("app", "Android");
        map.put("froms", "Android");
        map.put("userType", usertype);
        String content = JsonUtils.toJson2(map).toString();
        Map<String, Object> map1 = new HashMap<>();
        map1.put("param", AesCrypto.encryptToHex(content, "YOUR_AES_KEY_16B", "YOUR_AES_IV_16BY"));

        ((PostRequest) ((PostRequest) OkGo.<String>post(url)
                .tag(this))
                .params(map1))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        Logger.logError("Test", "更新检测=" + map + "    " + body);
                        processData(body);
                    }

                    @Override
                    public void onError(Response<String> response) {
                    }
                });
    }

    /**
     * Acts only when the body parses, error equals 1 and data is present; otherwise nothing
     * changes. The isonline, iswithdraw and assignprinting values are stored on the application
     * before the version check, so they are updated even when the prompt was already handled.
     */
    private void processData(String body) {
        UpdateDTO updateDTO = JsonUtils.fromJson2(body, UpdateDTO.class);
        if (updateDTO != null) {
            if (updateDTO.getError() == 1) {
                if (updateDTO.getData() != null) {
                    Logger.logError("Test", "更新检测=" + updateDTO.getData().getContent());
                    String isonline = updateDTO.getData().getIsonline();
                    String iswithdraw = updateDTO.getData().getIswithdraw();
                    String assignprinting = updateDTO.getData().getAssignprinting();
                    MyApplication.getApplication().setIsonline(isonline);
                    MyApplication.getApplication().setIswithdraw(iswithdraw);
                    MyApplication.getApplication().setAssignprinting(ConvertUtil.convertToInt(assignprinting, 0));

                    // Example: a local code of 15 and a server version "16" give 16 > 15, so the
                    // prompt path runs. "15", or text that cannot be converted and becomes 0,
                    // takes the else branch and marks the prompt handled.
                    int localversion = VersionCode.getVersionCode(context);
                    version = ConvertUtil.convertToInt(updateDTO.getData().getVersion(), 0);
                    updatePromptHandled = MyApplication.getApplication().isUpdatePromptHandled();
                    if (!updatePromptHandled) {
                        // The download address is UPDATE_URL joined with the relative path from
                        // the server.
                        String url = ConstValue.UPDATE_URL + updateDTO.getData().getUrl();
                        //版本升级了
                        if (version > localversion) {
                            //需要弹框提示更新版本了
                            if (ConvertUtil.convertToDouble(updateDTO.getData().getIsshow(), 0) >= 1) {
                                //需要强制升级
                                if (ConvertUtil.convertToDouble(updateDTO.getData().getIsupdate(), 0) >= 1) {
                                    isupdate = updateDTO.getData().getIsupdate();
                                    // The forced path keeps the flag false, so the prompt can come
                                    // back until checkSDCardPermission starts the download.
                                    updatePromptHandled = false;
                                    MyApplication.getApplication().setUpdatePromptHandled(updatePromptHandled);
                                    String content = updateDTO.getData().getContent();
                                    mVersionInfo.setDownloadUrl(url);
                                    mVersionInfo.setVersionCode(version);
                                    // Button 0 exits and button 1 confirms; no choice closes only
                                    // the dialog, so the user must update or leave the app.
                                    mAlertView1 = new AlertView1("新功能上线", content, null, new String[]{"退出程序", "确定"}, null, this, AlertView1.Style.Alert, new OnItemClickListener() {
                                        @Override
                                        public void onItemClick(Object o, int position) {
                                            //退出程序
                                            if (position == 0) {
                                                mAlertView1.dismiss();
                                                finish();
                                                Process.killProcess(Process.myPid());
                                                System.exit(0);
                                            }
                                            //检查sdcard权限
                                            else if (position == 1) {
                                                // Confirm does not dismiss the dialog here.
                                                // checkSDCardPermission dismisses it only when
                                                // permission is already granted, so the dialog stays
                                                // up while permission is being sought.
                                                checkSDCardPermission(mVersionInfo);
                                            }
                                        }
                                    });
                                    mAlertView1.show();
                                }
                                //不需要强制升级
                                else {
                                    String content = updateDTO.getData().getContent();
                                    mVersionInfo.setDownloadUrl(url);
                                    mVersionInfo.setVersionCode(version);
                                    mAlertView1 = new AlertView1("新功能上线", content, null, new String[]{"取消", "确定"}, null, this, AlertView1.Style.Alert, new OnItemClickListener() {
                                        @Override
                                        public void onItemClick(Object o, int position) {
                                            if (position == 0) {
                                                // Cancelling marks the prompt handled on the
                                                // application, so later checks in this process skip
                                                // it.
                                                updatePromptHandled = true;
                                                MyApplication.getApplication().setUpdatePromptHandled(updatePromptHandled);
                                                mAlertView1.dismiss();
                                            } else if (position == 1) {
                                                checkSDCardPermission(mVersionInfo);
                                            }
                                        }
                                    });
                                    mAlertView1.show();
                                }
                            }
                        }
                        //版本没升级
                        else {
                            // Already up to date, so later checks skip the prompt.
                            updatePromptHandled = true;
                            MyApplication.getApplication().setUpdatePromptHandled(updatePromptHandled);
                        }
                    }
                }
            }
        }
    }

    /**
     * Has three outcomes. With permission granted, it marks the prompt handled, dismisses the
     * dialog and starts UpdateVersionService. Without permission and with a rationale due, it
     * shows a toast and requests the permission with code 1. Otherwise it shows a toast and opens
     * this app's system settings page.
     */
    protected void checkSDCardPermission(VersionInfo mVersionInfo) {
        //本应用是否已经被授予相应权限
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            //是否有必要再次向用户展示  在对话框中选择了“总是拒绝”和
            //“不再提示”后，shouldShowRequestPermissionRationale将返回false
            if (ActivityCompat.shouldShowRequestPermissionRationale(context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Toast.makeText(context, "更新版本必须授权储存，请您授权", Toast.LENGTH_LONG).show();
                //再次弹出权限申请对话框
                ActivityCompat.requestPermissions(context,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQUEST_PERMISSION_STORAGE);
            } else {
                Toast.makeText(context, "更新版本必须授权储存，请您授权", Toast.LENGTH_LONG).show();
                // Once rationale is no longer shown, the request dialog no longer appears, so the
                // user has to grant storage by hand on the app details page.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            }
        } //该权限被允许，相应的操作即可
        else {
            updatePromptHandled = true;
            MyApplication.getApplication().setUpdatePromptHandled(updatePromptHandled);
            // In this class the method is called only from the update dialog buttons, so
            // mAlertView1 has already been built in processData.
            mAlertView1.dismiss();
            Intent intent = new Intent(context, UpdateVersionService.class);
            intent.putExtra("downloadUrl", mVersionInfo.getDownloadUrl());
            // Holds the server's isupdate value only if the forced path set it. After an optional
            // prompt in a fresh activity it is still null.
            intent.putExtra("isupdate", isupdate);
            context.startService(intent);
        }

    }

}
