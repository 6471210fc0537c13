/*
 * Composes each API endpoint URL as a host, then a version path chosen from app state, then a PHP
 * file name. The host is recomputed on every getBaseUrl call, so the endpoint getters follow the
 * current logging flag and stored server host. The single instance is created lazily by the holder
 * class on the first getInstance call. A separately set supplier price host can override just that
 * one endpoint.
 */
package com.Brirovo.DaMiYinApp.http.endpoint;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.base.AppConfig;
import com.Brirovo.DaMiYinApp.util.sharedpref.ConfigSharedPref;

public class ServerUrls {

    /**
     * Overwritten by every getBaseUrl call, so it only keeps the last computed host.
     */
    private static String baseUrl = "https://www.server.example";
    private String supplierPriceUrl = "";

    /**
     * Holder idiom: the JVM initialises INSTANCE once, when getInstance first touches this class,
     * without explicit locking.
     */
    private static class InstanceHolder {
        private static ServerUrls INSTANCE = new ServerUrls();
    }

    public static ServerUrls getInstance() {
        return ServerUrls.InstanceHolder.INSTANCE;
    }

    /**
     * Checked in order: update-required wins over first-launch, and the v13 path applies only when
     * neither flag is set.
     */
    public static String getApiVersionPath() {
        if (AppConfig.isUpdateRequired) {
            return "/mobile_straightguest/v2/";
        }
        if (AppConfig.isFirstLaunch) {
            return "/mobile_ricepay/v2/";
        }
        return "/mobile_api/v13/";
    }

    // 动态设置接口地址
    public void setSupplierPriceHost(String SupplierPriceHost) {
        // The version path is captured when the host is set, so later changes to the AppConfig
        // flags do not alter the stored URL.
        if (TextUtils.isEmpty(SupplierPriceHost)) {
            supplierPriceUrl = "";
        } else {
            supplierPriceUrl = SupplierPriceHost + ServerUrls.getApiVersionPath() + "supplier_price.php";
        }
    }

    /**
     * The saved host (the one setting that getBaseUrl reads) while logging is enabled, otherwise
     * the given default. ApiConfig and ConstValue build their own base fields from it.
     */
    public static String getSavedBaseUrl(String defaultUrl) {
        if (AppConfig.isLogEnabled) {
            String savedServerBaseUrl = ConfigSharedPref.getInstance().getServerHost();
            if (!TextUtils.isEmpty(savedServerBaseUrl)) {
                return savedServerBaseUrl;
            }
        }
        return defaultUrl;
    }

    public String getApiBaseUrl() {
        // With neither flag set and logging off, this yields the default host followed by
        // /mobile_api/v13/.
        return getBaseUrl() + getApiVersionPath();
    }

    public String getBaseUrl() {
        // A stored host is honoured only while logging is enabled; otherwise the default is
        // returned, even if setBaseUrl stored another host.
        if (AppConfig.isLogEnabled) {
            String savedServerBaseUrl = ConfigSharedPref.getInstance().getServerHost();
            if (!TextUtils.isEmpty(savedServerBaseUrl)) {
                baseUrl = savedServerBaseUrl;
            } else {
                baseUrl = "https://www.server.example";
            }
        } else {
            baseUrl = "https://www.server.example";
        }
        return baseUrl;
    }

    public void setBaseUrl(@NonNull String url) {
        // Empty input is ignored; a non-empty URL is also stored through ConfigSharedPref.
        if (!TextUtils.isEmpty(url)) {
            baseUrl = url;
            ConfigSharedPref.getInstance().setServerHost(baseUrl);
        }
    }

    // 登录接口
    public String getLoginUrl() {
        return getApiBaseUrl() + "login.php";
    }

    // 下载接口
    public String getDownloadUrl() {
        return getApiBaseUrl() + "download.php";
    }

    /**
     * Unlike the endpoint getters, this inserts no version path, and the caller supplies any
     * leading separator.
     */
    public String getUrlForPath(String path) {
        return getBaseUrl() + path;
    }

    public String getDemandUrl() {
        return getApiBaseUrl() + "demand.php";
    }

    public String getOrderUrl() {
        return getApiBaseUrl() + "order.php";
    }

    public String getUserUrl() {
        return getApiBaseUrl() + "user.php";
    }

    public String getSalesmanUrl() {
        return getApiBaseUrl() + "salesman.php";
    }

    public String getFlowUrl() {
        return getApiBaseUrl() + "flow.php";
    }

    public String getAddressUrl() {
        return getApiBaseUrl() + "address.php";
    }

    public String getRegisterUrl() {
        return getApiBaseUrl() + "register.php";
    }

    public String getIndexUrl() {
        return getApiBaseUrl() + "index.php";
    }

    public String getSupplierUrl() {
        return getApiBaseUrl() + "supplier.php";
    }

    public String getGoodsUrl() {
        return getApiBaseUrl() + "goods.php";
    }

    public String getPromoterUrl() {
        return getApiBaseUrl() + "promoter.php";
    }

    public String getSupplierPriceUrl() {
        return getApiBaseUrl() + "supplier_price.php";
    }

    public String getCustomSupplierPriceUrl() {
        // Falls back to the standard supplier_price.php URL when no custom host was set, or when
        // it was cleared with an empty value.
        return TextUtils.isEmpty(supplierPriceUrl) ? getSupplierPriceUrl() : supplierPriceUrl;
    }

    public String getQuotationOrderUrl() {
        return getApiBaseUrl() + "quotation_order.php";
    }
}
