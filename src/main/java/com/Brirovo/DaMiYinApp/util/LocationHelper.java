/*
 * Runs one-shot Baidu location requests through a single shared instance and reports the outcome
 * to one caller-supplied LocationCallback. A caller sets the callback and then calls startLocation
 * with an activity. That method checks location permissions, fires onLocationStart and starts or
 * restarts the client. The SDK later calls onReceiveLocation, which passes coordinates, address, a
 * success flag and an error message to onLocated, then calls onLocationFinished. The callback is
 * shared state, so a later setCallback replaces the earlier listener.
 */
package com.Brirovo.DaMiYinApp.util;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

import com.Brirovo.DaMiYinApp.base.AppConfig;
import com.Brirovo.DaMiYinApp.module.base.BaseActivity;
import com.baidu.location.Address;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationHelper extends BDAbstractLocationListener {

    /**
     * Request code passed to requestPermissions; the activity's permission result handler can
     * match it to know when to call startLocation again.
     */
    public static int LOCATION_PERMISSION_REQUEST = 1011;

    private LocationClient locationClient = null; // 定位服务客户端
    private LocationClientOption clientOption = null; // 定位客户端选项
    private LocationCallback callback;

    public LocationHelper setCallback(LocationCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Private so that only the holder creates the instance; the client is built on the context
     * held in AppConfig rather than on any calling activity.
     */
    private LocationHelper() {
        locationClient = new LocationClient(AppConfig.context);
        clientOption = new LocationClientOption();

        //设置监听，如果locationClient为null，会报空指针
        locationClient.registerLocationListener(this);
        initClientOption();
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        if (callback != null) {
            // Loc types 161, 61 (GPS) and 66 (offline) are success. For other codes, errorMsg comes from
            // getLocErrorMessage and is empty for unlisted codes. onLocationFinished always
            // follows onLocated, and with no callback set the result is dropped.
            callback.onLocated(bdLocation.getLatitude(), bdLocation.getLongitude(), bdLocation.getAddress(), bdLocation.getLocType() == BDLocation.TypeNetWorkLocation
                    || bdLocation.getLocType() == 61 || bdLocation.getLocType() == 66, getLocErrorMessage(bdLocation.getLocType()));
            callback.onLocationFinished();
        }
    }

    /**
     * 初始化定位客户端选项
     */
    private void initClientOption() {
        // 设置定位模式：高精度
        clientOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // 设置返回经纬度坐标类型：gcj02
        clientOption.setCoorType("gcj02");
        // Scan span 0 asks for a single fix per start rather than periodic updates, and the wifi
        // cache timeout of 300000 ms equals five minutes.
        clientOption.setScanSpan(0);
        clientOption.setOpenGps(true);
        clientOption.setLocationNotify(false);
        clientOption.setIgnoreKillProcess(true);
        clientOption.SetIgnoreCacheException(false);
        clientOption.setWifiCacheTimeOut(300000);
        clientOption.setEnableSimulateGps(false);
        // Needed so that getAddress in onReceiveLocation carries address data.
        clientOption.setIsNeedAddress(true);

        locationClient.setLocOption(clientOption);
    }

    public static LocationHelper getInstance() {
        return LocationHelperHolder.INSTANCE;
    }

    public void startLocation(BaseActivity baseActivity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (baseActivity.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED
                    || baseActivity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                // If either location permission is missing, all five permissions are requested and
                // the method returns without starting. onLocationStart is therefore not called
                // until a later call after the grant.
                baseActivity.requestPermissions(new String[]{
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                }, LOCATION_PERMISSION_REQUEST);
                return;
            }
        }

        if (callback != null) {
            callback.onLocationStart();
        }

        // A client that is already started is restarted, so a repeated call triggers a fresh
        // request.
        if (locationClient.isStarted()) {
            locationClient.restart();
        } else {
            locationClient.start();
        }
    }

    private static class LocationHelperHolder {
        private static LocationHelper INSTANCE = new LocationHelper();
    }

    private String getLocErrorMessage(int errCode) {
        String msg = "";
        switch (errCode) {
            case BDLocation.TypeNetWorkException:
                msg = "网络异常，没有成功向服务器发起请求，请确认当前测试手机网络是否通畅，尝试重新请求定位";
                break;
            case BDLocation.TypeOffLineLocationFail:
            case BDLocation.TypeCriteriaException:
                msg = "无法获取有效定位依据，定位失败，请检查运营商网络或者WiFi网络是否正常开启，尝试重新请求定位";
                break;
            case BDLocation.TypeServerError:
                msg = "服务端定位失败，请您检查是否禁用获取位置信息权限，尝试重新请求定位";
                break;
            default:
                break;
        }
        // Any code not listed returns an empty string, which is also what onLocated receives for
        // successful fixes.
        return msg;
    }

    public interface LocationCallback {
        void onLocated(double lat, double lon, Address address, boolean isSuccess, String errorMsg);

        void onLocationStart();

        void onLocationFinished();
    }
}
