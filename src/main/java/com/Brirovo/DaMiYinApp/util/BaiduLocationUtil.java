/*
 * Holds one shared Baidu LocationClient set up for high-accuracy, GPS-enabled location with
 * address lookup, and forwards each result to the registered listener, if there is one.
 * startLocation first checks location permissions. If either is missing, it only requests them,
 * and nothing starts until it is called again with both granted. Otherwise it fires
 * onBeforeLocation and then starts or restarts the client. Each fix is reported as coordinates, an
 * address, a success flag and an error text, followed by onAfterLocation. setListener replaces any
 * earlier listener, so the last caller to set one receives every later result.
 */
package com.Brirovo.DaMiYinApp.util;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

import com.Brirovo.DaMiYinApp.base.AppParams;
import com.Brirovo.DaMiYinApp.module.base.BaseActivity;
import com.baidu.location.Address;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 获取 百度 gps地址使用辅助类
 */
public class BaiduLocationUtil extends BDAbstractLocationListener {
    /**
     * This is the request code passed to requestPermissions, so the activity's permission-result
     * handler can match on it before calling startLocation again.
     */
    public static int LOCATION_PERMISSION_REQUEST = 1011;

    private LocationClient mClient;

    private LocationClientOption mClientOption;

    private LocationListener mListener;

    public BaiduLocationUtil setListener(LocationListener listener) {
        this.mListener = listener;
        return this;
    }

    /**
     * 静态内部类 维护单例
     */
    static class InstanceHolder {
        /**
         * This is created the first time the holder class is accessed, which the JVM does once and
         * thread-safely. The client is therefore only built on the first getInstance call.
         */
        private static BaiduLocationUtil instance = new BaiduLocationUtil();
    }

    private BaiduLocationUtil() {
        this.mClient = new LocationClient(AppParams.context);
        this.mClientOption = new LocationClientOption();

        this.mClient.registerLocationListener(this);
        initOptions();
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        if (this.mListener != null) {
            // The result flag is true only for network, GPS and offline fix types. Every other
            // type, including the failure types, gives false. The message is empty unless
            // getErrorMessage recognises the type.
            this.mListener.onReceiveLocation(bdLocation.getLatitude(), bdLocation.getLongitude(), bdLocation.getAddress(),
                    BDLocation.TypeNetWorkLocation == bdLocation.getLocType()
                            || 61 == bdLocation.getLocType() // GPS定位结果
                            || 66 == bdLocation.getLocType(), // 离线定位结果
                    getErrorMessage(bdLocation.getLocType()));
            this.mListener.onAfterLocation();
        }
    }

    /**
     * 获取错误原因
     *
     * @param locType 定位结果类型
     * @return 错误描述，无对应错误时为空字符串
     */
    private String getErrorMessage(int locType) {
        // Types not listed in the switch, including the successful ones, leave this empty default
        // in place.
        String msg = "";
        switch (locType) {
            case BDLocation.TypeServerError: // 定位失败 -- 服务器端错误
                msg = "服务端定位失败，请您检查是否禁用获取位置信息权限，尝试重新请求定位";
                break;
            case BDLocation.TypeNetWorkException: // 定位失败 -- 网络异常
                msg = "网络异常，没有成功向服务器发起请求，请确认当前测试手机网络是否通畅，尝试重新请求定位";
                break;
            case BDLocation.TypeCriteriaException: // 定位失败 -- 无有效定位依据
            case BDLocation.TypeOffLineLocationFail:
                msg = "无法获取有效定位依据，定位失败，请检查运营商网络或者WiFi网络是否正常开启，尝试重新请求定位";
                break;
        }

        return msg;
    }

    /**
     * 初始化启动的options参数
     */
    private void initOptions() {
        this.mClientOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 高精度模式
        this.mClientOption.setCoorType("gcj02");
        // With a span of 0 no repeat interval is set, so each new fix comes from startLocation
        // calling start or restart.
        this.mClientOption.setScanSpan(0);//可选，设置发起定位请求的间隔，int类型，单位ms
        this.mClientOption.setOpenGps(true);

        this.mClientOption.setLocationNotify(false);//可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果
        this.mClientOption.setIgnoreKillProcess(true);//可选，设置是否在stop的时候不杀死定位进程
        this.mClientOption.SetIgnoreCacheException(false);
        this.mClientOption.setWifiCacheTimeOut(5 * 60 * 1000); //可选，单位为ms
        this.mClientOption.setEnableSimulateGps(false); // 可选，设置是否需要过滤GPS仿真结果
        // This is what lets bdLocation.getAddress() in onReceiveLocation carry address data.
        this.mClientOption.setIsNeedAddress(true);

        this.mClient.setLocOption(mClientOption);
    }

    public static BaiduLocationUtil getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 启动定位
     */
    public void startLocation(BaseActivity activity) {
        // 未授予定位权限时先申请权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && (activity.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
            activity.requestPermissions(new String[]{
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            }, LOCATION_PERMISSION_REQUEST);
        } else {
            if (this.mListener != null) {
                this.mListener.onBeforeLocation();
            }

            // A client that is already running is restarted rather than started again, so a repeat
            // call still triggers a fresh request.
            if (this.mClient.isStarted()) {
                this.mClient.restart();
            } else {
                this.mClient.start();
            }
        }
    }

    /**
     * 定位结果的回调接口
     */
    public interface LocationListener {
        // 请求结果回调
        void onReceiveLocation(double latitude, double longitude, Address address, boolean result, String msg);
        /**
         * onBeforeLocation runs only when permissions are already granted, just before the client
         * starts. onAfterLocation follows every result delivered to the listener.
         */
        void onBeforeLocation();
        void onAfterLocation();
    }
}
