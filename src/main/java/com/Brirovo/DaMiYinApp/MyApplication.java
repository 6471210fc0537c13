/*
 * Application subclass that, when the process starts, publishes itself to static holders,
 * initializes the HTTP client and the Fresco image pipeline, and then tracks live activities
 * through lifecycle callbacks so they can all be finished at once. It also keeps state that pages
 * share: two refresh flags (walk and walk1) reached through many alias accessors, a cached region
 * map, custom input values, the chosen order address and several account fields. None of this is
 * persisted, so all of it resets when the process restarts, and the accessors read and write the
 * fields without synchronization.
 */
package com.Brirovo.DaMiYinApp;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.Brirovo.DaMiYinApp.base.AppConfig;
import com.Brirovo.DaMiYinApp.bean.AddressDTO;
import com.Brirovo.DaMiYinApp.util.DeviceUtils;
import com.Brirovo.DaMiYinApp.util.pro.PackageUtil;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 全局 Application，保存各页面之间共享的状态
 */
public class MyApplication extends Application {

    /**
     * Assigned in onCreate; before that, the static getters return null and the two context
     * getters throw NullPointerException.
     */
    private static MyApplication instance;

    // 当前存在的页面
    private final List<Activity> activities = new ArrayList<>();

    // 通知相关页面刷新
    private boolean walk;
    // walk 被某页面消费后，通知订单列表也刷新
    private boolean walk1;
    // 地区数据缓存（省市区三级）
    private Map<String, Object> address;
    // 自定义尺寸输入值
    private List<String> custom = new ArrayList<>();
    // 下单选择的收货地址
    private AddressDTO.DataBean orderAddress;
    /**
     * Account fields kept only in memory for this process; the setters store the values exactly as
     * given.
     */
    private String usertype;
    private String cookie;
    private String isonline;
    private String iswithdraw;
    private int assignprinting;
    // 本次启动不再提示版本更新
    private boolean updatePromptHandled;
    // 线程锁
    private boolean bThreadLock1;
    private String timeSize;

    @Override
    public void onCreate() {
        super.onCreate();
        // instance and the AppConfig statics are assigned before any library is initialized, so
        // code run during those init calls can already reach them.
        instance = this;
        PackageUtil.sContext = this;
        AppConfig.application = this;
        AppConfig.isDebugBuild = AppConfig.DEBUG;
        AppConfig.channelName = BuildConfig.FLAVOR;
        // The device id is computed once per launch and stored as appKey.
        AppConfig.appKey = DeviceUtils.getDeviceId(this);
        OkGo.getInstance().init(this);
        // Fresco's pipeline and SimpleDraweeView's controller supplier are set up here, since
        // SimpleDraweeView must be initialized before any is inflated.
        com.facebook.imagepipeline.core.ImagePipelineFactory.initialize(this);
        com.facebook.drawee.view.SimpleDraweeView.initialize(new com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilderSupplier(this));
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Added on create and removed on destroy, so the list holds activities created but
                // not yet destroyed, in creation order.
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }
        });
    }

    public static MyApplication getApplication() {
        return instance;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    /**
     * 关闭所有页面
     */
    public void finishActivity() {
        // Iterates over a copy so that onActivityDestroyed removing entries cannot disturb the
        // loop.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    /**
     * 退出程序
     */
    public void exitApp() {
        // Activities are told to finish first, then the process is killed; System.exit follows as
        // a second way to end it.
        finishActivity();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    public boolean getWalk() {
        return walk;
    }

    public void setWalk(boolean walk) {
        this.walk = walk;
    }

    public boolean getWalk1() {
        return walk1;
    }

    public void setWalk1(boolean walk1) {
        this.walk1 = walk1;
    }

    // 以下为同一个刷新标记（walk）在新页面中的名字
    public boolean isNeedRefresh() {
        // Every alias below reads or writes the same walk field, so setting the flag through any
        // one name makes all these getters return true until some caller clears it.
        return walk;
    }

    public boolean needRefresh() {
        return walk;
    }

    public void setNeedRefresh(boolean needRefresh) {
        walk = needRefresh;
    }

    public boolean needsRefresh() {
        return walk;
    }

    public void setNeedsRefresh(boolean needsRefresh) {
        walk = needsRefresh;
    }

    public boolean isOrderRefresh() {
        return walk;
    }

    public void setOrderRefresh(boolean orderRefresh) {
        walk = orderRefresh;
    }

    public boolean isPendingFinish() {
        return walk;
    }

    public void setPendingFinish(boolean pendingFinish) {
        walk = pendingFinish;
    }

    public boolean isBillRefreshNeeded() {
        return walk;
    }

    public void setBillRefreshNeeded(boolean billRefreshNeeded) {
        walk = billRefreshNeeded;
    }

    public boolean isRefreshRequested() {
        return walk;
    }

    public void setRefreshRequested(boolean refreshRequested) {
        walk = refreshRequested;
    }

    public void setRefreshFlag(boolean refreshFlag) {
        walk = refreshFlag;
    }

    public void setLoggedIn(boolean loggedIn) {
        // Login and user-info changes also write walk, so they trigger every page that checks one
        // of the refresh aliases.
        walk = loggedIn;
    }

    public void setUserInfoChanged(boolean userInfoChanged) {
        walk = userInfoChanged;
    }

    public void setRefreshed(boolean refreshed) {
        // Writes walk1, not walk; besides setWalk1 it is the only setter for the second flag.
        walk1 = refreshed;
    }

    // 订单列表与旧订单列表一样，walk 或 walk1 任一被设置都刷新
    public boolean needRefreshOrderList() {
        // Example: walk false and walk1 true (set through setRefreshed) still returns true; the
        // result is false only when both flags are false.
        return walk || walk1;
    }

    public void setNeedRefreshOrderList(boolean needRefresh) {
        // Sets both flags, so passing false clears this condition completely but also clears walk
        // for every other alias reader.
        walk = needRefresh;
        walk1 = needRefresh;
    }

    public Map<String, Object> getAddress() {
        return address;
    }

    public void setAddress(Map<String, Object> address) {
        this.address = address;
    }

    // 以下为同一份地区缓存（address）在新页面中的名字
    public Map<String, Object> getPickerCache() {
        // All these names share one reference; setters store the map as given, so a caller's later
        // edits are seen by every reader.
        return address;
    }

    public void savePickerCache(Map<String, Object> cache) {
        address = cache;
    }

    public Map<String, Object> getCityData() {
        return address;
    }

    public void setCityData(Map<String, Object> cityData) {
        address = cityData;
    }

    public Map<String, Object> getRegionOptions() {
        return address;
    }

    public void setRegionOptions(Map<String, Object> options) {
        address = options;
    }

    public Map<String, Object> getRegionCache() {
        return address;
    }

    public void setRegionCache(Map<String, Object> cache) {
        address = cache;
    }

    public List<String> getCustom() {
        // custom starts as an empty list, but setCustomValues can replace it with any list or
        // null; the getters hand out the shared reference, so callers can change it for everyone.
        return custom;
    }

    // 以下为同一份自定义输入值（custom）在新页面中的名字
    public void setCustomValues(List<String> values) {
        custom = values;
    }

    public List<String> getCustomValues() {
        return custom;
    }

    public List<String> getCustomInputValues() {
        return custom;
    }

    public List<String> getParamCopyArr() {
        return custom;
    }

    public AddressDTO.DataBean getOrderAddress() {
        // null until some page sets it.
        return orderAddress;
    }

    public void setOrderAddress(AddressDTO.DataBean orderAddress) {
        this.orderAddress = orderAddress;
    }

    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }

    public String getCookie() {
        return cookie;
    }

    public String getIsonline() {
        return isonline;
    }

    public void setIsonline(String isonline) {
        this.isonline = isonline;
    }

    public String getIswithdraw() {
        return iswithdraw;
    }

    public void setIswithdraw(String iswithdraw) {
        this.iswithdraw = iswithdraw;
    }

    public int getAssignprinting() {
        return assignprinting;
    }

    public void setAssignprinting(int assignprinting) {
        this.assignprinting = assignprinting;
    }

    /**
     * Starts false on each process launch, so the prompt can appear again after a restart.
     */
    public boolean isUpdatePromptHandled() {
        return updatePromptHandled;
    }

    public void setUpdatePromptHandled(boolean updatePromptHandled) {
        this.updatePromptHandled = updatePromptHandled;
    }

    public boolean getBThreadLock1() {
        return bThreadLock1;
    }

    public void setBThreadLock1(boolean bThreadLock1) {
        this.bThreadLock1 = bThreadLock1;
    }

    public String getTimeSize() {
        return timeSize;
    }

    public void setTimeSize(String timeSize) {
        this.timeSize = timeSize;
    }
}
