/*
 * Launch screen that first requests runtime permissions. Once the result arrives, it starts a
 * two-second timer and asks its presenter to auto-login with stored credentials. When the timer
 * fires, navigateNext chooses a target: the intro screen if the saved version name differs from
 * the current one, the login screen on first launch while login is still needed, and the main
 * screen otherwise. The presenter reports through setNeedLogin. Only the value held when the timer
 * fires decides the route, so a reply that arrives later leaves the default of true. The static
 * handler holds the activity weakly, and onDestroy drops its pending message.
 */
package com.Brirovo.DaMiYinApp.module.index;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.Brirovo.DaMiYinApp.base.AppConfig;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.guide.GuideActivity;
import com.Brirovo.DaMiYinApp.module.main.MainActivity;
import com.Brirovo.DaMiYinApp.module.user.login.LoginActivity;
import com.Brirovo.DaMiYinApp.util.DeviceUtils;
import com.Brirovo.DaMiYinApp.util.sharedpref.ConfigSharedPref;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;

import io.reactivex.functions.Consumer;

public class SplashActivity extends BaseMvpActivity implements SplashContract.SplashView {

    /**
     * Created on the thread that constructs the activity. Its message 0, sent after the delay,
     * triggers navigateNext there.
     */
    private Handler mHandler = new SplashHandler(this);
    private boolean needLogin = true;//默认需要登录

    @Override
    protected int getLayoutId() {
        return 0;
    }

    protected SplashPresenterImpl createPresenter() {
        return new SplashPresenterImpl();
    }

    protected BasePresenter2 providePresenter() {
        return createPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 隐藏导航栏（沉浸模式）
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;
        getWindow().setAttributes(params);

        super.onCreate(savedInstanceState);

        if (AppConfig.DEBUG) {
            // 将 Session 间隔设为3s
            MobclickAgent.setSessionContinueMillis(3000L);
            String deviceInfo = DeviceUtils.buildDeviceInfoJson(this);
            Log.d("deviceInfo", deviceInfo);
        }

        Intent intent = getIntent();
        // Activity 已被带到前台时直接结束
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        }
    }

    @Override
    protected void initView() {
        showToolbar(false);
        // Looks up the platform status_bar_height dimen by name. If that resource is missing, the
        // id is 0 and the stored height falls back to 0.
        int statusBarHeightId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = statusBarHeightId > 0 ? getResources().getDimensionPixelSize(statusBarHeightId) : 0;
        AppConfig.statusBarHeight = height;
    }

    @Override
    protected void initData() {
        final SplashActivity activity = this;
        // RxPermissions emits one Boolean for all four permissions together. The result is
        // forwarded whether it is granted or not, so the timer and auto-login start even if
        // permissions are denied. The timer is started before autoLogin, so navigation never waits
        // for the network. The subscription is registered through addDisposable.
        addDisposable(new RxPermissions(this)
                .request(Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.ACCESS_WIFI_STATE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        activity.onPermissionResult(granted);
                    }
                }));
    }

    /**
     *
     * @param granted 授权结果
     */
    private void onPermissionResult(Boolean granted) throws Exception{
        //延迟跳转
        mHandler.sendEmptyMessageDelayed(0, 2 * 1000);
        ((SplashPresenterImpl) mPresenter).autoLogin();
    }


    @Override
    public void setNeedLogin(boolean needLogin) {
        this.needLogin = needLogin;
    }

    /**
     * The intro screen takes precedence and receives needLogin as an extra. On first launch with
     * login needed, LoginActivity starts and the method returns without finishing. For example:
     * version unchanged, not first launch and needLogin false leads to MainActivity's home tab,
     * then GuideActivity.startIfEnabled, then finish.
     */
    public void navigateNext() {
        Intent intent = new Intent();
        if (shouldShowIndex()) {
            intent.setClass(this, IndexActivity.class);
            intent.putExtra("need_login_key", needLogin);
        } else {
            if (AppConfig.isFirstLaunch) {
                if (needLogin) {
                    LoginActivity.start(this);
                    return;
                }
            }
            intent.setClass(this, MainActivity.class);
            intent.putExtra("ShowFragment", "homeFragment");
        }
        startActivity(intent);
        if (!needLogin) {
            GuideActivity.startIfEnabled(this);
        }
        finish();
    }

    /**
     * The current version name is saved right after the comparison, so the intro appears once per
     * version change. A second call in the same run would return false.
     */
    private boolean shouldShowIndex() {
        boolean showIndexView = isVersionChanged();
        ConfigSharedPref.getInstance().saveVersionName();
        return showIndexView;
    }

    private boolean isVersionChanged() {
        // VERSION_NAME is the receiver of equals, so a stored null counts as a changed version.
        return !AppConfig.VERSION_NAME.equals(ConfigSharedPref.getInstance().getVersionName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending delayed message so navigateNext does not run after the activity is
        // destroyed.
        if (mHandler != null) {
            mHandler.removeMessages(0);
        }
    }

    private static class SplashHandler extends Handler {

        private WeakReference<SplashActivity> activityRef;

        SplashHandler(SplashActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The weak reference lets the activity be garbage-collected while the delayed message
            // waits. A cleared reference skips navigation.
            if (activityRef.get() == null) {
                return;
            }
            activityRef.get().navigateNext();
        }
    }

}
