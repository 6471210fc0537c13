/*
 * Handles phone-and-password login. Input is checked locally, and the password is MD5-hashed
 * before it is sent and remembered. On a LoginServerResult the user type is checked against an
 * allowed set. For supported accounts, profile and config data go to shared preferences before the
 * view opens the main screen. mAccountName and mPassword are set in login and read back in
 * saveUserInfo, so they hold the values of the latest attempt that passed validation.
 */
package com.Brirovo.DaMiYinApp.module.user.login;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.bean.pro.LoginDataBean;
import com.Brirovo.DaMiYinApp.bean.pro.LoginServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.user.UserWebService;
import com.Brirovo.DaMiYinApp.util.MD5Util;
import com.Brirovo.DaMiYinApp.util.Utils;
import com.Brirovo.DaMiYinApp.util.sharedpref.ConfigSharedPref;
import com.Brirovo.DaMiYinApp.util.sharedpref.SettingSharedPref;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;
import com.Brirovo.DaMiYinApp.view.ConvertUtil;

public class LoginPresenter extends BasePresenter<LoginContract.IView> implements LoginContract.IPresenter {
    private final UserWebService mUserWebService = UserWebService.newInstance(this);
    private String mAccountName;//登录账号
    private String mPassword;//登录密码(经过md5加密)

    @Override
    public void login(String userName, String password, String loginType) {
        // When a check fails, checkUserInput has already shown its message and no request is sent.
        boolean isPass = checkUserInput(userName, password);
        if (isPass) {
            mAccountName = userName;
            //密码加密
            password = MD5Util.getMD5Str(password);
            mPassword = password;

            mUserWebService.login(userName, password, loginType);
        }
    }

    @Override
    public void onSuccess(int action, @NonNull BaseServerResult result) {
        super.onSuccess(action, result);
        // The server message is shown first even for unsupported accounts, which then also get a
        // second, rejection message.
        if (result instanceof LoginServerResult) {
            showToast(result.getMessage());

            LoginDataBean loginData = ((LoginServerResult) result).getLoginData();

            // The support check uses getUsertype, while saveUserInfo stores getUserType in
            // preferences; these are two separate getters.
            String userType = loginData.getUsertype();
            boolean isSupportUser = isSupportUser(userType);
            if (isSupportUser) {
                // Nothing is saved for unsupported types, so whatever was stored from an earlier
                // login stays.
                saveUserInfo(loginData);
                saveConfigInfo(loginData);

                if (isViewAttached()) {
                    getView().goMainView();
                }
            } else {
                showToast(R.string.account_not_support_login);
            }
        }
    }

    @Override
    public void onError(int action, @Nullable BaseServerResult result) {
        super.onError(action, result);
        if (result != null) {
            showToast(result.getMessage());
        }
    }

    /**
     * Checks run in order and stop at the first failure, which shows its own message. For example,
     * a valid mobile number with a five-character password passes the first three checks and fails
     * the length check.
     */
    private boolean checkUserInput(String accountName, String password) {
        if (TextUtils.isEmpty(accountName)) {
            showToast(R.string.user_login_account_empty);
            return false;
        }

        if (!Utils.isMobile(accountName)) {
            showToast(R.string.phone_number_error);
            return false;
        }

        if (TextUtils.isEmpty(password)) {
            showToast(R.string.password_not_empty);
            return false;
        }

        if (password.length() < 6) {
            showToast(R.string.password_length_limit);
            return false;
        }

        return true;
    }

    /**
     * 保存模块配置信息
     *
     * @param loginData 网络请求数据结果
     */
    public void saveConfigInfo(@NonNull LoginDataBean loginData) {
        ConfigSharedPref config = ConfigSharedPref.getInstance();
        //设置证书
        config.setCertificate(loginData.getCertificate());

        // The agent flag defaults to "0". The server's isagent value is used only when the stored
        // login type is "1", empty or null; with login type "2", for example, agent stays "0".
        String loginType = UserSharedPref.getInstance().getLoginType();
        String agent = "0";
        if ("1".equals(loginType) || TextUtils.isEmpty(loginType)) {
            agent = loginData.getIsagent();
        }
        config.setAgent(agent);
        config.setDownOrder(ConvertUtil.convertToboolean1(loginData.getDownorder()));

        SettingSharedPref.getInstance().setPayPasswordOpen(loginData.isPayPasswordOpen());
        SettingSharedPref.getInstance().setIsSetPayPassword(loginData.isSetPayPassword());
    }

    /**
     * 保存用户信息
     * 保存用户信息到本地
     */
    public void saveUserInfo(@NonNull LoginDataBean loginData) {
        UserSharedPref userSharedPref = UserSharedPref.getInstance();

        userSharedPref.setUserId(loginData.getUserid());
        // Account name and password are overwritten only when non-empty, so otherwise earlier
        // stored values remain.
        if (!TextUtils.isEmpty(mAccountName)) {//用户输入的登录手机号
            userSharedPref.setAccountName(mAccountName);
        }

        if (!TextUtils.isEmpty(mPassword)) {//用户登录加密密码
            userSharedPref.setPassword(mPassword);
        }

        userSharedPref.setUserMoney(loginData.getUser_money());
        userSharedPref.setNickName(loginData.getUserName());
        userSharedPref.setUserType(loginData.getUserType());
        userSharedPref.setStatus(loginData.getStatus());
        userSharedPref.setRealName(loginData.getRealName());
        userSharedPref.setMobilePhone(loginData.getMobilePhone());
        userSharedPref.setEmail(loginData.getEmail());
        userSharedPref.setQq(loginData.getQq());
        userSharedPref.setBirthday(loginData.getBirthday());
        userSharedPref.setHeadImg(loginData.getHeadimg());
        //是否为天然用户
        userSharedPref.setNatureReg(ConvertUtil.convertToboolean1(loginData.getIsnaturereg()));
        // The new head image value is reset to empty on every successful login.
        userSharedPref.setHeadImgNew("");

        MyApplication.getApplication().setUsertype(loginData.getUsertype());
    }

    /**
     * Accepted codes are "0", "3", "4", "5", "6" and "100". Null or any other value, such as "2",
     * returns false.
     */
    public boolean isSupportUser(String userType) {
        return ("0".equals(userType) || "4".equals(userType) || "5".equals(userType)
                || "3".equals(userType) || "100".equals(userType) || "6".equals(userType));
    }
}
