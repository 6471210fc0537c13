/*
 * Runs the guide screen's requests and routes their results to the attached GuideView.
 * loadGuideList and resetUserType go through GuideModel, and login goes through UserModel. Every
 * reply returns through onSuccess or onFailure, keyed by request type: 1 fills the guide list, 10
 * is handled as a login result, and any other type toasts the server message. login keeps the user
 * name and hashed password in fields so a successful login can save them.
 */
package com.Brirovo.DaMiYinApp.module.guide

import android.text.TextUtils

import com.Brirovo.DaMiYinApp.R
import com.Brirovo.DaMiYinApp.base.AppConfig
import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult
import com.Brirovo.DaMiYinApp.bean.pro.LoginServerResult
import com.Brirovo.DaMiYinApp.module.base.BasePresenter
import com.Brirovo.DaMiYinApp.module.guide.bean.GuideMessageResult
import com.Brirovo.DaMiYinApp.module.user.UserModel
import com.Brirovo.DaMiYinApp.module.user.login.LoginPresenterImpl
import com.Brirovo.DaMiYinApp.util.MD5Util
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref

class GuidePresenter: BasePresenter<GuideContract.GuideView>(),
        GuideContract.GuidePresenterContract{

    private var userName = ""
    private var password = ""

    private val userModel = UserModel(this)

    private val loginModel = LoginPresenterImpl()

    private val guideModel = GuideModel(this)

    fun login(userName: String, password: String) {
        this.userName = userName
        // Only the MD5 hash is kept; that hash is what gets sent and later saved as the stored
        // password.
        this.password = MD5Util.getMD5Str(password)

        userModel.login(this.userName, this.password, "1")
    }

    fun loadGuideList(){
        setLoading(true)

        guideModel.requestGuideList()
    }

    fun resetUserType(mobilePhone: String?, userType: String?) {
        setLoading(true)

        guideModel.resetUserType(mobilePhone, userType)
    }

    override fun onSuccess(requestType: Int, result: BaseServerResult) {
        super.onSuccess(requestType, result)
        // Replies that arrive after the view detaches are dropped here, after the base class has
        // handled them.
        if(!isViewAttached()){
            return
        }

        when(requestType){
            1->{
                val guideMessageResult = result as GuideMessageResult

                view.showGuideList(guideMessageResult.getDataList())
            }
            10->{
                // A type-10 result that is not a LoginServerResult is ignored without any message.
                if (result is LoginServerResult) {
                    var loginData = result.getData()
                    loginData?.let {
                        val type = loginData.getUsertype()
                        // A user type that is not allowed shows a toast and returns before
                        // anything is saved or onLoginSuccess is called.
                        if (loginModel.isUserTypeAllowed(type)) {
                            AppConfig.isAppInForeground = true
                            loginModel.saveUserInfo(loginData)
                            loginModel.saveLoginInfo(loginData)
                            // Empty credentials are skipped so that stored values are not
                            // overwritten with blanks.
                            if (!TextUtils.isEmpty(userName)) {
                                UserSharedPref.getInstance().setAccountName(userName)
                            }
                            if (!TextUtils.isEmpty(password)) {
                                UserSharedPref.getInstance().setPassword(password)
                            }
                        } else {
                            showToast(R.string.account_not_support_login)
                            return
                        }

                        view.onLoginSuccess()
                    } ?: run {
                        showToast(R.string.server_data_error)
                    }
                }
            }
            else->{
                // Includes request type 0 from resetUserType, whose success only shows the server
                // message.
                showToast2(result.getMessage())
            }
        }
    }

    override fun onFailure(requestType: Int, result: BaseServerResult) {
        super.onFailure(requestType, result)
        if(!isViewAttached()){
            return
        }

        when(requestType){
            // Guide-list failures are silent, while all other failures toast the server message.
            1->{
            }
            else->{
                showToast2(result.getMessage())
            }
        }
    }
}
