/*
 * Stores the signed-in user's profile, role codes and per-user lists through a lazily created
 * singleton. It uses the "config" preferences file, the same one ConfigSharedPref uses. Plain
 * fields use fixed keys. Other values use keys prefixed with the stored user id: share URLs, the
 * storage address, the money and manager toggles, and the search and card histories. Those values
 * therefore switch when setUserId stores a different id. Role and review checks compare stored
 * string codes. Lists are kept as JSON arrays that readList reads and addToList updates.
 */
package com.Brirovo.DaMiYinApp.util.sharedpref;

import android.content.SharedPreferences;
import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;

public class UserSharedPref extends BaseSharedPref {
    /**
     * This key is always used with the user id prefix, so each user keeps a separate setting.
     */
    private static final String IS_SHOW_USER_MONEY = "mCheckbox";
    // 是否是部门管理
    private static final String IS_DEPARTMENT_MANAGER = "is_department_manager";

    // 用户类型
    private static final String USER_TYPE = "usertype";
    // 审核状态
    private static final String STATUS = "status";
    // 用户id
    private static final String USER_ID = "userid";
    // 用户真名
    private static final String REAL_NAME = "realname";
    // 用户登录账户名
    private static final String ACCOUNT_NAME = "username";
    // 用户登录密码
    private static final String PASSWORD = "password";
    // 用户昵称
    private static final String NICK_NAME = "user_name";
    // 手机号码
    private static final String MOBILE_PHONE = "mobile_phone";
    // 电子邮箱
    private static final String EMAIL = "email";
    // qq
    private static final String QQ = "qq";
    // 短信证书密码
    private static final String SMS_CERTIFICATE_PASSWORD = "sms_certificate_password";
    // 认证备注
    private static final String AC_REMARKS = "ac_remarks";
    // 搜索历史
    private static final String SEARCH_KEY_WORDS = "search_key_words";
    // 银行卡充值历史卡号
    private static final String BANK_CARD_CHARGE_HISTORY = "bank_card_charge_history";

    // 生日
    private static final String BIRTHDAY = "birthday";
    // 用户头像
    private static final String HEAD_IMG = "headimg";
    private static final String HEAD_IMG_NEW = "headimg1";
    // 是否自主注册
    private static final String IS_NATURE_REG = "isnaturereg";
    // 仓库地址
    private static final String STORAGE_ADDRESS = "storage_address";
    // 独立密码和手机验证码
    private static final String LOGIN_TYPE = "myswitch";
    // 用户资金
    @Deprecated
    private static final String USER_MONEY = "user_money";
    // 业务员分享url（带userid的）
    private static final String SALESMAN_SHARE_URL = "salesman_share_url";
    // 供货商商店链接
    private static final String SUPPLIER_STORE_URL = "supplier_store_url";
    // 供货商商店分享内容
    private static final String SUPPLIER_STORE_SHARE_CONTENT = "supplier_store_url_content";
    // 供货商商店分享图片
    private static final String SUPPLIER_STORE_SHARE_IMAGE = "supplier_store_url_image";

    private static class SingletonHolder {
        private static UserSharedPref instance = new UserSharedPref();
    }

    public static UserSharedPref getInstance() {
        return SingletonHolder.instance;
    }

    @NonNull
    @Override
    SharedPreferences createSharedPref(@NonNull SharedPrefFactory factory) {
        // This file is shared with ConfigSharedPref, so no key here may match one of its keys.
        return factory.getSharedPref("config");
    }

    public String getUserType() {
        return mSharedPref.getString(USER_TYPE, DEFAULT_STRING_VALUE);
    }

    public void setUserType(String userType) {
        mSharedPref.edit().putString(USER_TYPE, userType).apply();
    }

    public String getStatus() {
        return mSharedPref.getString(STATUS, DEFAULT_STRING_VALUE);
    }

    public void setStatus(String status) {
        mSharedPref.edit().putString(STATUS, status).apply();
    }

    public String getUserId() {
        return mSharedPref.getString(USER_ID, DEFAULT_STRING_VALUE);
    }

    public void setUserId(String userId) {
        mSharedPref.edit().putString(USER_ID, userId).apply();
    }


    public String getRealName() {
        return mSharedPref.getString(REAL_NAME, DEFAULT_STRING_VALUE);
    }

    public void setRealName(String realName) {
        mSharedPref.edit().putString(REAL_NAME, realName).apply();
    }

    public String getAccountName() {
        return mSharedPref.getString(ACCOUNT_NAME, DEFAULT_STRING_VALUE);
    }

    public void setAccountName(@NonNull String accountName) {
        mSharedPref.edit().putString(ACCOUNT_NAME, accountName).apply();
    }

    public String getPassword() {
        return mSharedPref.getString(PASSWORD, DEFAULT_STRING_VALUE);
    }

    public void setPassword(@NonNull String password) {
        mSharedPref.edit().putString(PASSWORD, password).apply();
    }

    public String getNickName() {
        return mSharedPref.getString(NICK_NAME, DEFAULT_STRING_VALUE);
    }

    public void setNickName(@NonNull String userName) {
        mSharedPref.edit().putString(NICK_NAME, userName).apply();
    }

    public String getMobilePhone() {
        return mSharedPref.getString(MOBILE_PHONE, DEFAULT_STRING_VALUE);
    }

    public void setMobilePhone(@NonNull String mobilePhone) {
        mSharedPref.edit().putString(MOBILE_PHONE, mobilePhone).apply();
    }

    public String getEmail() {
        return mSharedPref.getString(EMAIL, DEFAULT_STRING_VALUE);
    }

    public void setEmail(@NonNull String email) {
        mSharedPref.edit().putString(EMAIL, email).apply();
    }

    public String getQq() {
        return mSharedPref.getString(QQ, DEFAULT_STRING_VALUE);
    }

    public void setQq(@NonNull String qq) {
        mSharedPref.edit().putString(QQ, qq).apply();
    }

    public String getBirthday() {
        return mSharedPref.getString(BIRTHDAY, DEFAULT_STRING_VALUE);
    }

    public void setBirthday(@NonNull String birthday) {
        mSharedPref.edit().putString(BIRTHDAY, birthday).apply();
    }

    public String getHeadImg() {
        return mSharedPref.getString(HEAD_IMG, DEFAULT_STRING_VALUE);
    }

    public void setHeadImg(@NonNull String headImg) {
        mSharedPref.edit().putString(HEAD_IMG, headImg).apply();
    }

    @Deprecated
    public String getHeadImgNew() {
        return mSharedPref.getString(HEAD_IMG_NEW, DEFAULT_STRING_VALUE);
    }

    @Deprecated
    public void setHeadImgNew(@NonNull String headImgNew) {
        mSharedPref.edit().putString(HEAD_IMG_NEW, headImgNew).apply();
    }

    public boolean isNatureReg() {
        return mSharedPref.getBoolean(IS_NATURE_REG, DEFAULT_BOOLEAN_VALUE);
    }

    public void setNatureReg(boolean isNatureReg) {
        mSharedPref.edit().putBoolean(IS_NATURE_REG, isNatureReg).apply();
    }

    public void setStorageAddress(String storageAddress) {
        // The key is the user id followed by the suffix: user "42" writes "42storage_address", and
        // an empty id writes plain "storage_address". Call setUserId first, or the value lands
        // under the wrong user.
        mSharedPref.edit().putString(getUserId() + STORAGE_ADDRESS, storageAddress).apply();
    }

    public String getStorageAddress() {
        return mSharedPref.getString(getUserId() + STORAGE_ADDRESS, DEFAULT_STRING_VALUE);
    }

    public String getLoginType() {
        // Returns "1" when no login type has been stored.
        return mSharedPref.getString(LOGIN_TYPE, "1");
    }

    public void setLoginType(String loginType) {
        mSharedPref.edit().putString(LOGIN_TYPE, loginType).apply();
    }

    @Deprecated
    public String getUserMoney() {
        return mSharedPref.getString(USER_MONEY, DEFAULT_STRING_VALUE);
    }

    @Deprecated
    public void setUserMoney(String userMoney) {
        mSharedPref.edit().putString(USER_MONEY, userMoney).apply();
    }

    public String getSalesmanShareUrl() {
        return mSharedPref.getString(getUserId() + SALESMAN_SHARE_URL, DEFAULT_STRING_VALUE);
    }

    public void setSalesmanShareUrl(String shareUrl) {
        mSharedPref.edit().putString(getUserId() + SALESMAN_SHARE_URL, shareUrl).apply();
    }

    public String getSupplierStoreUrl() {
        return mSharedPref.getString(getUserId() + SUPPLIER_STORE_URL, DEFAULT_STRING_VALUE);
    }

    public void setSupplierStoreUrl(String shareUrl) {
        mSharedPref.edit().putString(getUserId() + SUPPLIER_STORE_URL, shareUrl).apply();
    }

    public String getSupplierStoreShareContent() {
        return mSharedPref.getString(getUserId() + SUPPLIER_STORE_SHARE_CONTENT, DEFAULT_STRING_VALUE);
    }

    public void setSupplierStoreShareContent(String content) {
        mSharedPref.edit().putString(getUserId() + SUPPLIER_STORE_SHARE_CONTENT, content).apply();
    }

    public String getSupplierStoreShareImage() {
        return mSharedPref.getString(getUserId() + SUPPLIER_STORE_SHARE_IMAGE, DEFAULT_STRING_VALUE);
    }

    public void setSupplierStoreShareImage(String shareImageUrl) {
        mSharedPref.edit().putString(getUserId() + SUPPLIER_STORE_SHARE_IMAGE, shareImageUrl).apply();
    }

    public boolean isShowUserMoney() {
        // Defaults to true, so money is shown for any user who has never changed the toggle.
        return mSharedPref.getBoolean(getUserId() + IS_SHOW_USER_MONEY, true);
    }

    public void setIsShowUserMoney(boolean isTrue) {
        mSharedPref.edit().putBoolean(getUserId() + IS_SHOW_USER_MONEY, isTrue).apply();
    }


    public boolean isDepartmentManager() {
        // A per-user flag that defaults to false. isAdmin reads the same value.
        return mSharedPref.getBoolean(getUserId() + IS_DEPARTMENT_MANAGER, false);
    }

    public void setIsDepartmentManager(boolean isTrue) {
        mSharedPref.edit().putBoolean(getUserId() + IS_DEPARTMENT_MANAGER, isTrue).apply();
    }

    // 认证通过
    public boolean isAcStatusPass() {
        // A stored status of "1" means passed and "3" means failed; any other value, including "",
        // satisfies neither check.
        return "1".equals(getStatus());
    }

    // 管理员（部门管理）
    public boolean isAdmin() {
        return isDepartmentManager();
    }

    public boolean isSupplier() {
        // User type "3" is supplier, "100" or "6" is salesman, and "5" is quality broker. An empty
        // type matches none of them.
        return "3".equals(getUserType());
    }

    // 业务员
    public boolean isSalesman() {
        return "100".equals(getUserType()) || "6".equals(getUserType());
    }

    // 品检员
    public boolean isQualityBroker() {
        return "5".equals(getUserType());
    }

    // 认证不通过
    public boolean isAcStatusFailed() {
        return "3".equals(getStatus());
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
        // Both lists are read under the current user's prefixed key, so each user has a separate
        // history.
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
        // A missing key yields "", which Gson turns into null, so an empty list is returned
        // instead.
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
