/*
 * Builds the shared request parameters, switches the global OkGo client between short and long
 * timeouts, and parses query strings out of URLs. getCommonParams reads login, push and device
 * state at call time, so each call reflects the current preferences. getParamsDump lists that same
 * map under the API base URL taken from ServerUrls. configureForParams inspects a request's
 * parameters and calls setLongTimeout, which rebuilds the client only when the timeout mode
 * changes, tracked in the static longTimeout flag.
 */
package com.Brirovo.DaMiYinApp.http.endpoint;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.base.AppConfig;
import com.Brirovo.DaMiYinApp.util.DeviceUtils;
import com.Brirovo.DaMiYinApp.util.sharedpref.ConfigSharedPref;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.SPCookieStore;

import com.lzy.okgo.model.HttpParams;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 接口辅助工具类
 */
public class HttpHelper {

    /**
     * Assembles a fresh map on each call. User id, certificate and user type are added only while
     * AppConfig.isAppInForeground is set, salesmanid reuses the same user id, and token is left
     * out when no push device token is stored.
     */
    public static Map<String, Object> getCommonParams() {
        Map<String, Object> params = new HashMap<>();

        String userId = UserSharedPref.getInstance().getUserId();

        if (AppConfig.isAppInForeground) {
            params.put("userid", userId);
            params.put("certificate", ConfigSharedPref.getInstance().getCertificate());
            params.put("userType", UserSharedPref.getInstance().getUserType());
        }

        if (UserSharedPref.getInstance().isSalesman()) {
            params.put("salesmanid", userId);
        }

        params.put("imei", AppConfig.appKey);

        params.put("froms", "Android");
        params.put("client", "andriod");
        params.put("appfroms", "broker");
        params.put("app", "Android");
        params.put("isDebug", AppConfig.isLogEnabled ? "1" : "0");
        params.put("channel", AppConfig.channelName);
        params.put("systemVersion", Build.VERSION.RELEASE);
        params.put("version", AppConfig.VERSION_NAME);
        params.put("versionCode", AppConfig.VERSION_CODE);

        String deviceInfo = DeviceUtils.buildDeviceInfoJson(AppConfig.application);
        // A null or empty device info result is sent as an empty string, so the deviceInfo key is
        // always present.
        params.put("deviceInfo", TextUtils.isEmpty(deviceInfo) ? "" : deviceInfo);

        String deviceToken = ConfigSharedPref.getInstance().getPushDeviceToken();
        if (!TextUtils.isEmpty(deviceToken)) {
            params.put("token", deviceToken);
        }

        return params;
    }

    /**
     * Lists one "key : value" per line after the server line, with no trailing newline; key order
     * follows HashMap iteration, not insertion.
     */
    public static String getParamsDump() {
        Map<String, Object> params = getCommonParams();
        StringBuilder sb = new StringBuilder();
        sb.append("server : " + ServerUrls.getInstance().getApiBaseUrl() + "\n");
        Set keys = params.keySet();
        int index = 0;
        for (Object keyObj : keys) {
            String key = (String) keyObj;
            index++;
            sb.append(key + " : " + params.get(key));
            // Comparing the running count to the key count skips the newline after the last entry.
            if (index != keys.size()) {
                sb.append("\n");
            }
        }
        return sb.toString();
    }

    /**
     * Starts true, so a first setLongTimeout(true) does nothing, and only a switch to false
     * triggers the first rebuild here.
     */
    private static boolean longTimeout = true;
    public static void setLongTimeout(boolean newLongTimeout) {
        // When the old and new modes are equal, these two checks return early, so OkGo is not
        // reinitialised on every request.
        if (newLongTimeout && longTimeout) return;
        if (!newLongTimeout && !longTimeout) return;
        longTimeout = newLongTimeout;

        HttpParams params = new HttpParams();

        // 使用OKHttpClient的Builder设置参数，并初始化OKGO。
        OkHttpClient.Builder _okHttpClientBuilder = new OkHttpClient.Builder();
        // All three timeouts share one value: 60000 ms in long mode, 30000 ms otherwise.
        _okHttpClientBuilder.readTimeout(newLongTimeout ? 60000 : 30000, TimeUnit.MILLISECONDS);
        _okHttpClientBuilder.writeTimeout(newLongTimeout ? 60000 : 30000, TimeUnit.MILLISECONDS);
        _okHttpClientBuilder.connectTimeout(newLongTimeout ? 60000 : 30000, TimeUnit.MILLISECONDS);

        _okHttpClientBuilder.cookieJar(new CookieJarImpl(new SPCookieStore(AppConfig.context)));

        // Replaces the global client, so the SPCookieStore-backed cookie jar, zero retries and the
        // empty common parameters are applied again on each switch.
        OkGo.getInstance().init(AppConfig.application)
                .setOkHttpClient(_okHttpClientBuilder.build())
                .setRetryCount(0)
                .addCommonParams(params);
    }

    /**
     * Any File value selects long timeouts, and a map without one switches back: {avatar: File}
     * sets 60000 ms, and a later {name: "x"} restores 30000 ms.
     */
    public static void configureForParams(Map<String, Object> params) {
        boolean hasFile = false;
        for (Map.Entry<String, Object> param : params.entrySet()) {
            String key = param.getKey();
            Object value = param.getValue();
            if (value instanceof File) {
                //contains file, apply for long timeout.
                hasFile = true;
            }
        }
        HttpHelper.setLongTimeout(hasFile);
    }

    @NonNull
    public static HashMap<String, String> parseUrlParams(String uri) {
        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(uri)) {
            try {
                // The '?' must sit at position 2 or later, so "?x=1" and "a?x=1" both yield no
                // pairs.
                int index = uri.indexOf("?");
                if (index > 1 && index < uri.length()) {
                    String tail = uri.substring(index + 1, uri.length());
                    if (!TextUtils.isEmpty(tail)) {
                        String[] splits = tail.split("&");
                        if (splits.length > 0) {
                            for (String param : splits) {
                                if (!TextUtils.isEmpty(param)) {
                                    // Pairs with no '=' or an empty value are dropped, because
                                    // split discards trailing empty strings: "p/q?a=1&b&c=" gives
                                    // {a: 1}, and "k=v=w" keeps only v. A duplicate key keeps its
                                    // last value.
                                    String[] item = param.split("=");
                                    if (item.length >= 2) {
                                        params.put(item[0], item[1]);
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // An exception is only printed, and the pairs collected so far are still returned,
                // never null.
                e.printStackTrace();
            }
        }
        return params;
    }
}
