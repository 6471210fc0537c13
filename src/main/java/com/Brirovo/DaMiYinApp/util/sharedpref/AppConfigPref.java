package com.Brirovo.DaMiYinApp.util.sharedpref;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * 与 ConfigSharedPref 是同一份配置（同一个 "config" 文件、同样的键），这里是新页面使用的名字
 */
public class AppConfigPref extends ConfigSharedPref {
    private static final String PUSH_DEVICE_TOKEN = "push_device_token";
    private static final String HISTORY_ACCOUNTS = "history_accounts";
    private static final String LAST_LOGIN_TIME = "last_login_time";
    private static final String OCR_INFO = "ocr_info";
    private static final String PRODUCE_STANDARD_SHOW_FOOT = "produce_standard_show_foot";
    private static final String PRODUCE_STANDARD_SHOW_MINE = "produce_standard_show_mine";

    private static class SingletonHolder {
        private static AppConfigPref instance = new AppConfigPref();
    }

    public static AppConfigPref getInstance() {
        return SingletonHolder.instance;
    }

    // 服务器地址（与 getServerHost 同一个键）
    public String getEalmName() {
        return getServerHost();
    }

    public void setEalmName(String host) {
        setServerHost(host);
    }

    public void addCustomHost(String host) {
        saveCustomizeHost(host);
    }

    public void setWeixinPayAppId(String appid) {
        setWeiXinPayAppid(appid);
    }

    public void setVersionName() {
        saveVersionName();
    }

    // 是否有下单权限
    public boolean hasFullAccess() {
        return isDownOrder();
    }

    public String getPushDeviceToken() {
        return mSharedPref.getString(PUSH_DEVICE_TOKEN, DEFAULT_STRING_VALUE);
    }

    public void setLastLoginTime(long time) {
        mSharedPref.edit().putLong(LAST_LOGIN_TIME, time).apply();
    }

    public long getLastLoginTime() {
        return mSharedPref.getLong(LAST_LOGIN_TIME, 0);
    }

    public void setOcrInfo(String ocrInfo) {
        mSharedPref.edit().putString(OCR_INFO, ocrInfo).apply();
    }

    /**
     * 生产标准红点：isFoot 为 true 是底部“我的”tab 上的红点，false 是“我的”页面里的红点
     */
    public boolean getProduceStandardShow(boolean isFoot) {
        return mSharedPref.getBoolean(isFoot ? PRODUCE_STANDARD_SHOW_FOOT : PRODUCE_STANDARD_SHOW_MINE, true);
    }

    public void setProduceStandardShow(boolean isFoot, boolean show) {
        mSharedPref.edit().putBoolean(isFoot ? PRODUCE_STANDARD_SHOW_FOOT : PRODUCE_STANDARD_SHOW_MINE, show).apply();
    }

    /**
     * 登录过的账号，每项为 “账号#@密码”
     */
    public String[] getHistoryAccounts() {
        ArrayList<String> accounts = readHistoryAccounts();
        return accounts.toArray(new String[accounts.size()]);
    }

    public void saveHistoryAccount(String account, String password) {
        if (TextUtils.isEmpty(account)) {
            return;
        }
        ArrayList<String> accounts = readHistoryAccounts();
        for (int i = accounts.size() - 1; i >= 0; i--) {
            if (accounts.get(i).split("#@")[0].equals(account)) {
                accounts.remove(i);
            }
        }
        accounts.add(0, account + "#@" + password);
        mSharedPref.edit().putString(HISTORY_ACCOUNTS, new Gson().toJson(accounts)).apply();
    }

    private ArrayList<String> readHistoryAccounts() {
        ArrayList<String> accounts = new Gson().fromJson(mSharedPref.getString(HISTORY_ACCOUNTS, DEFAULT_STRING_VALUE), ArrayList.class);
        return accounts == null ? new ArrayList<String>() : accounts;
    }
}
