/*
 * Persists app-wide configuration in the "config" preferences file through a lazily created
 * singleton. Most getters return "" or false when a key is missing. Every write uses apply, which
 * updates memory at once and writes to disk in the background. Some values are derived on read:
 * the agent flag from a stored string, fallback URLs when the stored ones are empty, a host list
 * merged from built-in defaults and user entries, and an account history kept as a JSON array.
 * UserSharedPref opens the same "config" file, so keys in both classes share one namespace.
 */
package com.Brirovo.DaMiYinApp.util.sharedpref;

import android.content.SharedPreferences;
import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.AppParams;
import com.Brirovo.DaMiYinApp.util.pro.ResourceUtil;
import com.google.gson.Gson;

import java.util.ArrayList;

public class ConfigSharedPref extends BaseSharedPref {
    /**
     * Changing any key string in this block makes values saved under the old string unreadable by
     * these accessors.
     */
    private static final String CERTIFICATE = "certificate";
    private static final String IS_AGENT = "isagent";
    private static final String DOWN_ORDER = "downorder";
    private static final String SERVER_HOST = "ealmname";
    private static final String HOST_CUSTOMIZE = "host_customize";
    private static final String WEI_XIN_PAY_APPID = "weixin_pay_appid";

    private static final String VERSION = "version";

    private static final String OSS_AUTH_URL = "oss_auth_url";
    private static final String OSS_BUCKET_NAME = "oss_bucket_name";
    private static final String OSS_END_POINT = "oss_end_point";
    private static final String OSS_FILE_NAME = "oss_file_name";

    private static final String ABOUT_US_URL = "aboutus";
    private static final String RECHARGE_URL = "chongzhi";
    private static final String PUSH_DEVICE_TOKEN = "push_device_token";
    private static final String HISTORY_ACCOUNTS = "history_accounts";
    private static final String LAST_LOGIN_TIME = "last_login_time";
    private static final String OCR_INFO = "ocr_info";
    private static final String PRODUCE_STANDARD_SHOW_FOOT = "produce_standard_show_foot";
    private static final String PRODUCE_STANDARD_SHOW_MINE = "produce_standard_show_mine";

    /**
     * The holder class is initialized only on the first getInstance call, and JVM class
     * initialization guarantees that a single instance is created even when threads race.
     */
    private static class SingletonHolder {
        private static ConfigSharedPref instance = new ConfigSharedPref();
    }

    public static ConfigSharedPref getInstance() {
        return SingletonHolder.instance;
    }

    @NonNull
    @Override
    SharedPreferences createSharedPref(@NonNull SharedPrefFactory factory) {
        // This is the same file name UserSharedPref uses, so its keys must not reuse any key from
        // this class.
        return factory.getSharedPref("config");
    }

    // 证书
    public String getCertificate() {
        return mSharedPref.getString(CERTIFICATE, DEFAULT_STRING_VALUE);
    }

    public void setCertificate(@NonNull String pref) {
        mSharedPref.edit().putString(CERTIFICATE, pref).apply();
    }

    // 是否代理
    public boolean isAgent() {
        // The flag is stored as a string. Only exactly "1" counts as true, so a missing key, "0"
        // or "true" all yield false.
        final String isAgent = mSharedPref.getString(IS_AGENT, DEFAULT_STRING_VALUE);
        return "1".equals(isAgent);
    }

    public void setAgent(@NonNull String isAgent) {
        mSharedPref.edit().putString(IS_AGENT, isAgent).apply();
    }

    // 下单
    public boolean isDownOrder() {
        return mSharedPref.getBoolean(DOWN_ORDER, DEFAULT_BOOLEAN_VALUE);
    }

    /**
     * This reads the same stored flag as isDownOrder.
     */
    public boolean hasOrderPermission() {
        return isDownOrder();
    }

    public void setDownOrder(boolean isTrue) {
        mSharedPref.edit().putBoolean(DOWN_ORDER, isTrue).apply();
    }

    // 服务器地址
    public String getServerHost() {
        return mSharedPref.getString(SERVER_HOST, DEFAULT_STRING_VALUE);
    }

    public void setServerHost(@NonNull String host) {
        mSharedPref.edit().putString(SERVER_HOST, host).apply();
    }

    public void setWeiXinPayAppid(@NonNull String appid) {
        mSharedPref.edit().putString(WEI_XIN_PAY_APPID, appid).apply();
    }

    public String getWeiXinPayAppid() {
        return mSharedPref.getString(WEI_XIN_PAY_APPID, DEFAULT_STRING_VALUE);
    }

    // 版本号
    public String getVersionName() {
        // Reads from the separate "fristInstall" file through the factory rather than mSharedPref,
        // so the value lives outside "config".
        return SharedPrefFactory.getInstance().getSharedPref("fristInstall").getString(VERSION, DEFAULT_STRING_VALUE);
    }

    /**
     * Stores AppParams.VERSION_NAME, so the next getVersionName call returns the running version.
     */
    public void saveVersionName() {
        SharedPrefFactory.getInstance().getSharedPref("fristInstall")
                .edit().putString(VERSION, AppParams.VERSION_NAME)
                .apply();
    }

    // 关于我们
    public void setAboutUsUrl(@NonNull String url) {
        // TextUtils.isEmpty is true for both null and "", so a blank URL never overwrites a saved
        // one.
        if (!TextUtils.isEmpty(url)) {
            mSharedPref.edit().putString(ABOUT_US_URL, url).apply();
        }
    }

    public String getAboutUsUrl() {
        String url = mSharedPref.getString(ABOUT_US_URL, "");
        // An empty or missing value falls back to a built-in default address, so callers never
        // receive "".
        return TextUtils.isEmpty(url)?"https://www.printshop.example/mobile/article.php?id=26":url;
    }

    // 充值
    public void setRechargeUrl(@NonNull String url) {
        if (!TextUtils.isEmpty(url)) {
            mSharedPref.edit().putString(RECHARGE_URL, url).apply();
        }
    }

    public String getRechargeUrl() {
        String url = mSharedPref.getString(RECHARGE_URL, "");
        // As with the about-us URL, an empty stored value is replaced by a built-in default.
        return TextUtils.isEmpty(url)?"http://tes.printshop.example/mobile/article.php?id=180":url;
    }

    // host
    public String[] getHostList() {
        String hostArray = mSharedPref.getString(HOST_CUSTOMIZE, DEFAULT_STRING_VALUE);
        // When nothing has been saved, the stored string is "" and Gson returns null for it, which
        // the check below handles.
        ArrayList<String> localHostList = new Gson().fromJson(hostArray, ArrayList.class);
        ArrayList<String> defaultHostList = getDefaultServerHost();

        if (localHostList != null) {
            defaultHostList.addAll(localHostList);
        }
        // The resource string is always appended last. With two saved custom hosts the array holds
        // 7 defaults, 2 custom entries and this entry, 10 in all.
        defaultHostList.add(ResourceUtil.getString(R.string.host_customize));
        return defaultHostList.toArray(new String[defaultHostList.size()]);
    }

    /**
     * Builds a fresh list on every call, so getHostList can append to it without changing later
     * results.
     */
    ArrayList<String> getDefaultServerHost() {
        ArrayList<String> defaultHostList = new ArrayList<>();
        defaultHostList.add("http://10.10.1.68:92");

        defaultHostList.add("http://tesb.printshop.example");
        defaultHostList.add("http://tesa.printshop.example");
        defaultHostList.add("http://tesc.printshop.example");

        defaultHostList.add("https://www.printshop.example");
        defaultHostList.add("http://tes.printshop.example");
        defaultHostList.add("https://pre.printshop.example");
        return defaultHostList;
    }

    /**
     * A null or empty host is ignored. Otherwise the host is added only if it is neither saved
     * already nor one of the defaults. The JSON is rewritten either way, so saving a default host
     * leaves the stored list unchanged.
     */
    public void saveCustomizeHost(String host) {
        if (!TextUtils.isEmpty(host)) {
            String hostArray = mSharedPref.getString(HOST_CUSTOMIZE, DEFAULT_STRING_VALUE);
            ArrayList<String> hostList = new Gson().fromJson(hostArray, ArrayList.class);
            if (hostList == null) {
                hostList = new ArrayList<>();
            }
            ArrayList<String> defaultHostList = getDefaultServerHost();

            if (!hostList.contains(host) && !defaultHostList.contains(host)) {
                hostList.add(host);
            }
            mSharedPref.edit().putString(HOST_CUSTOMIZE, new Gson().toJson(hostList)).apply();
        }
    }

    // 文件上传（OSS）配置
    public String getOssAuthUrl() {
        return mSharedPref.getString(OSS_AUTH_URL, DEFAULT_STRING_VALUE);
    }

    public void setOssAuthUrl(String url) {
        mSharedPref.edit().putString(OSS_AUTH_URL, url).apply();
    }

    public String getOssBucketName() {
        return mSharedPref.getString(OSS_BUCKET_NAME, DEFAULT_STRING_VALUE);
    }

    public void setOssBucketName(String bucketName) {
        mSharedPref.edit().putString(OSS_BUCKET_NAME, bucketName).apply();
    }

    public String getOssEndPoint() {
        return mSharedPref.getString(OSS_END_POINT, DEFAULT_STRING_VALUE);
    }

    public void setOssEndPoint(String endPoint) {
        mSharedPref.edit().putString(OSS_END_POINT, endPoint).apply();
    }

    public String getOssFileName() {
        return mSharedPref.getString(OSS_FILE_NAME, DEFAULT_STRING_VALUE);
    }

    public void setOssFileName(String fileName) {
        mSharedPref.edit().putString(OSS_FILE_NAME, fileName).apply();
    }

    public String getPushDeviceToken() {
        return mSharedPref.getString(PUSH_DEVICE_TOKEN, DEFAULT_STRING_VALUE);
    }

    public void setLastLoginTime(long time) {
        mSharedPref.edit().putLong(LAST_LOGIN_TIME, time).apply();
    }

    public long getLastLoginTime() {
        // Returns 0 when no login time has been stored.
        return mSharedPref.getLong(LAST_LOGIN_TIME, 0);
    }

    public void setOcrInfo(String ocrInfo) {
        mSharedPref.edit().putString(OCR_INFO, ocrInfo).apply();
    }

    /**
     * 生产标准红点：isFoot 为 true 是底部“我的”tab 上的红点，false 是“我的”页面里的红点
     */
    public boolean getProduceStandardShow(boolean isFoot) {
        // The foot and mine flags are stored under separate keys. Each defaults to true, so its
        // dot shows until it is explicitly set to false.
        return mSharedPref.getBoolean(isFoot ? PRODUCE_STANDARD_SHOW_FOOT : PRODUCE_STANDARD_SHOW_MINE, true);
    }

    public void setProduceStandardShow(boolean isFoot, boolean show) {
        mSharedPref.edit().putBoolean(isFoot ? PRODUCE_STANDARD_SHOW_FOOT : PRODUCE_STANDARD_SHOW_MINE, show).apply();
    }

    /**
     * 登录过的账号（不存密码；旧版本存的 “账号#@密码” 在下次保存时去掉密码）
     */
    public String[] getHistoryAccounts() {
        // Entries are returned as stored, so legacy "account#@password" entries come back
        // unchanged until saveHistoryAccount next runs.
        ArrayList<String> accounts = readHistoryAccounts();
        return accounts.toArray(new String[accounts.size()]);
    }

    public void saveHistoryAccount(String account) {
        if (TextUtils.isEmpty(account)) {
            return;
        }
        ArrayList<String> accounts = readHistoryAccounts();
        // The loop walks backwards so that remove(i) shifts only entries already visited. For
        // example, saving "a" over ["a#@x","b"] first leaves "b" alone, then strips "a#@x" to "a"
        // and removes it.
        for (int i = accounts.size() - 1; i >= 0; i--) {
            accounts.set(i, accounts.get(i).split("#@")[0]);
            if (accounts.get(i).equals(account)) {
                accounts.remove(i);
            }
        }
        // The newest account goes first, so the example above ends as ["a","b"].
        accounts.add(0, account);
        mSharedPref.edit().putString(HISTORY_ACCOUNTS, new Gson().toJson(accounts)).apply();
    }

    private ArrayList<String> readHistoryAccounts() {
        // A missing key yields "", which Gson turns into null, so an empty list is substituted.
        ArrayList<String> accounts = new Gson().fromJson(mSharedPref.getString(HISTORY_ACCOUNTS, DEFAULT_STRING_VALUE), ArrayList.class);
        return accounts == null ? new ArrayList<String>() : accounts;
    }
}
