/*
 * Central source of the server URLs the app calls. Each getter joins the current host, the fixed
 * path /mobile_api/v8/ and a PHP script name, so changing the host through setServerHost moves
 * every endpoint at once. The host lives in a static field shared by all callers; in debuggable
 * builds every getServerHost call replaces it with the host saved in ConfigSharedPref, or with
 * TES_SERVER_HOST when nothing is saved. The single instance is created by the nested holder class
 * on the first getInstance call.
 */
package com.Brirovo.DaMiYinApp.http.webservice;

import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.Brirovo.DaMiYinApp.util.pro.PackageUtil;
import com.Brirovo.DaMiYinApp.util.sharedpref.ConfigSharedPref;

public class RequestApiManager {

    public static final String RELEASE_SERVER_HOST = "https://www.printshop.example";
    public static final String PRE_SERVER_HOST = "https://pre.printshop.example";
    public static final String DEVELOP_SERVER_HOST = "http://10.10.1.68:92";
    public static final String TES_SERVER_HOST = "http://tes.printshop.example";
    public static final String TESA_SERVER_HOST = "http://tesa.printshop.example";
    public static final String TESC_SERVER_HOST = "http://tesc.printshop.example";
    public static final String DEBUG_SERVER_HOST = "http://tesb.printshop.example";

    public static final String SUPPLIER = "supplier.php";
    public static final String INDEX = "index.php";

    /**
     * Starts as the release host; in release builds only setServerHost changes it, and that change
     * lasts for the running process only, because the saved value is read back only in debuggable
     * builds.
     */
    private static String sServerHost = RELEASE_SERVER_HOST;

    private static class SingletonHolder {
        private static RequestApiManager instance = new RequestApiManager();
    }

    /**
     * The holder class is loaded, and the instance built, only on the first call; JVM class
     * initialization makes that one-time creation thread-safe.
     */
    public static RequestApiManager getInstance() {
        return SingletonHolder.instance;
    }

    private static final String LOGIN = "login.php";
    private static final String UPDATE = "download.php";
    private static final String DEMAND = "demand.php";
    private static final String ORDER = "order.php";
    private static final String USER = "user.php";
    private static final String SALESMAN = "salesman.php";
    private static final String FLOW = "flow.php";
    private static final String ADDRESS = "address.php";
    private static final String REGISTER = "register.php";
    private static final String EDITCONTACTS = "editcontacts.php";
    private static final String GOODS = "goods.php";
    private static final String PROMOTER = "promoter.php";
    private static final String ALIPAY = "alipay.php";
    private static final String SUPPLIER_PRICE = "supplier_price.php";
    private static final String QUOTATION_ORDER = "quotation_order.php";

    /**
     * 服务端指定的报价接口地址，为空时使用默认接口
     */
    private String rtqUrl = "";


    /**
     * Example: with the release host, getLoginApi returns RELEASE_SERVER_HOST followed by
     * /mobile_api/v8/login.php.
     */
    private String getCommonApiPath() {
        return getServerHost() + "/mobile_api/v8/";
    }

    //debug 包 优先使用本地保存的服务器地址 否则 使用tes 地址
    public String getServerHost() {
        if (PackageUtil.isDebuggable()) {
            String saveServerHost = ConfigSharedPref.getInstance().getServerHost();
            if (!TextUtils.isEmpty(saveServerHost)) {
                sServerHost = saveServerHost;
            } else {
                sServerHost = TES_SERVER_HOST;
            }
        }
        return sServerHost;
    }

    /**
     * An empty host is ignored and the current one stays; a non-empty host is applied in memory
     * and persisted, and debuggable builds then read it back on every getServerHost call.
     */
    public void setServerHost(@NonNull String serverHost) {
        if (!TextUtils.isEmpty(serverHost)) {
            sServerHost = serverHost;
            ConfigSharedPref.getInstance().setServerHost(sServerHost);
        }
    }

    public String getLoginApi() {
        return getCommonApiPath() + LOGIN;
    }

    public String getUpdateApi() {
        return getCommonApiPath() + UPDATE;
    }

    /**
     * Unlike the other getters this skips the /mobile_api/v8/ path and appends targetUrl directly
     * to the host, so targetUrl has to bring its own leading slash.
     */
    public String getUpdateApkDownloadApi(String targetUrl) {
        return getServerHost() + targetUrl;
    }

    public String getDiscussPriceApi() {
        return getCommonApiPath() + DEMAND;
    }

    public String getOrderApi() {
        return getCommonApiPath() + ORDER;
    }

    public String getUserApi() {
        return getCommonApiPath() + USER;
    }

    public String getSalesmanApi() {
        return getCommonApiPath() + SALESMAN;
    }

    public String getConfirmOrderApi() {
        return getCommonApiPath() + FLOW;
    }

    public String getAddressApi() {
        return getCommonApiPath() + ADDRESS;
    }

    public String getRegisterApi() {
        return getCommonApiPath() + REGISTER;
    }

    public String getEditcontactsApi() {
        return getCommonApiPath() + EDITCONTACTS;
    }

    public String getIndexApi() {
        return getCommonApiPath() + INDEX;
    }

    public String getSupplierApi() {
        return getCommonApiPath() + SUPPLIER;
    }


    public String getGoodsApi() {
        return getCommonApiPath() + GOODS;
    }

    public String getPromoterApi() {
        return getCommonApiPath() + PROMOTER;
    }

    public String getAlipay() {
        return getCommonApiPath() + ALIPAY;
    }

    public String getSupplierPriceApi() {
        return getCommonApiPath() + SUPPLIER_PRICE;
    }

    public String getQuotationOrderApi() {
        return getCommonApiPath() + QUOTATION_ORDER;
    }

    public void setRtqUrl(String rtqUrl) {
        this.rtqUrl = rtqUrl;
    }

    /**
     * A null or empty value falls back to the supplier_price.php endpoint of the current host, so
     * the fallback follows host changes.
     */
    public String getRtqUrl() {
        return TextUtils.isEmpty(rtqUrl) ? getSupplierPriceApi() : rtqUrl;
    }
}
