package com.Brirovo.DaMiYinApp.util.sharedpref;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * 与 UserSharedPref 是同一份用户信息（同一个 "config" 文件、同样的键），这里是新页面使用的名字
 */
public class UserSessionPref extends UserSharedPref {
    // 短信证书密码
    private static final String SMS_CERTIFICATE_PASSWORD = "sms_certificate_password";
    // 认证备注
    private static final String AC_REMARKS = "ac_remarks";
    // 搜索历史
    private static final String SEARCH_KEY_WORDS = "search_key_words";
    // 银行卡充值历史卡号
    private static final String BANK_CARD_CHARGE_HISTORY = "bank_card_charge_history";

    private static class SingletonHolder {
        private static UserSessionPref instance = new UserSessionPref();
    }

    public static UserSessionPref getInstance() {
        return SingletonHolder.instance;
    }

    // 业务员
    public boolean isMerchant() {
        return isSalesman();
    }

    // 品质经纪人
    public boolean isPrivileged() {
        return isQualityBroker();
    }

    public boolean isCustomer() {
        return isQualityBroker();
    }

    // 认证不通过
    public boolean isAcStatusFailed() {
        return "3".equals(getStatus());
    }

    public String getMySwitch() {
        return getLoginType();
    }

    public boolean isCheckboxChecked() {
        return isShowUserMoney();
    }

    public void setCheckboxChecked(boolean checked) {
        setIsShowUserMoney(checked);
    }

    public String getHeadImage() {
        return getHeadImg();
    }

    public void setHeadImage(String headImage) {
        setHeadImg(headImage);
    }

    public String getLegacyHeadImage() {
        return getHeadImgNew();
    }

    public void setLegacyHeadImage(String headImage) {
        setHeadImgNew(headImage);
    }

    public void setUserName(String userName) {
        setNickName(userName);
    }

    public void setDepartmentManager(boolean isTrue) {
        setIsDepartmentManager(isTrue);
    }

    public String getSmsCertificatePassword() {
        return mSharedPref.getString(SMS_CERTIFICATE_PASSWORD, DEFAULT_STRING_VALUE);
    }

    public void setSmsCertificatePassword(String password) {
        mSharedPref.edit().putString(SMS_CERTIFICATE_PASSWORD, password).apply();
    }

    public String getAcRemarks() {
        return mSharedPref.getString(AC_REMARKS, DEFAULT_STRING_VALUE);
    }

    public void setAcRemarks(String remarks) {
        mSharedPref.edit().putString(AC_REMARKS, remarks).apply();
    }

    public ArrayList<String> getSearchKeyWords() {
        return readList(getUserId() + SEARCH_KEY_WORDS);
    }

    public void addSearchKeyWord(String keyWord) {
        addToList(getUserId() + SEARCH_KEY_WORDS, keyWord);
    }

    public ArrayList<String> getBankCardChargeHistory() {
        return readList(getUserId() + BANK_CARD_CHARGE_HISTORY);
    }

    public void addBankCardChargeHistory(String cardNumber) {
        addToList(getUserId() + BANK_CARD_CHARGE_HISTORY, cardNumber);
    }

    private ArrayList<String> readList(String key) {
        ArrayList<String> list = new Gson().fromJson(mSharedPref.getString(key, DEFAULT_STRING_VALUE), ArrayList.class);
        return list == null ? new ArrayList<String>() : list;
    }

    // 去掉重复项后加到末尾
    private void addToList(String key, String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        ArrayList<String> list = readList(key);
        list.remove(value);
        list.add(value);
        mSharedPref.edit().putString(key, new Gson().toJson(list)).apply();
    }
}
