/*
 * Lets the user pick one of three account types sent by the presenter, and asks for confirmation
 * before the choice is applied. On start the list loads into three fixed slots. Tapping a slot
 * opens a dialog, and its confirm button stores the matching entry and asks the presenter to reset
 * the account's type. When action 0 reports success, a screen opened with credentials logs in
 * again unless the type is "7"; otherwise the type decides where it goes next. After login, type
 * "3" goes to ACActivity and any other type goes to the main screen.
 */
package com.Brirovo.DaMiYinApp.module.guide

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View

import com.Brirovo.DaMiYinApp.R
import com.Brirovo.DaMiYinApp.base.AppConfig
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity
import com.Brirovo.DaMiYinApp.module.base.BasePresenter2
import com.Brirovo.DaMiYinApp.module.guide.bean.GuideMessageDataBean
import com.Brirovo.DaMiYinApp.module.guide.GuideContract.GuideView
import com.Brirovo.DaMiYinApp.module.main.MainActivity
import com.Brirovo.DaMiYinApp.module.user.authentication.ACActivity
import com.Brirovo.DaMiYinApp.util.pro.ListUtils
import com.Brirovo.DaMiYinApp.util.pro.StatusBarUtil
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref
import com.Brirovo.DaMiYinApp.view.dialog.CommonDialogFactory

import kotlinx.android.synthetic.main.activity_guide.*

class GuideActivity : BaseMvpActivity<GuidePresenter>(), GuideView {

    // True only when the screen was opened by startWithCredentials. It hides the type title, turns
    // the status bar white, and makes a successful reset log in with the stored account and
    // password.
    private var fromLogin = false

    // Keeps the presenter's entries in order, and indexes 0, 1 and 2 back the customer, broker and
    // supplier slots.
    private val userTypeList: MutableList<GuideMessageDataBean> = mutableListOf()
    // Set only from a confirmed slot dialog. setLoadComplete, routeByUserType and onLoginSuccess
    // read it, so they depend on a selection having been made first.
    private lateinit var selectedUserTypeData: GuideMessageDataBean
    // Stays empty unless startWithCredentials passes a value. It goes with every resetUserType
    // call, and together with password it is sent to login.
    private var account = ""
    private var password = ""

    // The launch helpers and readFromBundle use these same keys, so both sides must keep identical
    // strings.
    companion object {
        private var guideTypeKey = "type_guide_pro"
        private var guideAccountKey = "guide_account"
        private var guidePasswordKey = "guide_password"

        @JvmStatic
        fun startWithCredentials(context: Activity, account: String, password: String) {
            val intent = Intent(context, GuideActivity::class.java)
            intent.putExtra(guideTypeKey, true)
            intent.putExtra(guideAccountKey, account)
            intent.putExtra(guidePasswordKey, password)
            context.startActivity(intent)
        }

        /**
         * Does nothing unless AppConfig says this is not the first launch and the stored user is
         * an admin.
         */
        @JvmStatic
        fun startIfEnabled(context: Activity) {
            if (!AppConfig.isFirstLaunch && UserSharedPref.getInstance().isAdmin) {
                start(context)
            }
        }

        /**
         * Puts in no extras, so the screen runs with fromLogin false and an empty account.
         */
        @JvmStatic
        fun start(context: Activity) {
            context.startActivity(Intent(context, GuideActivity::class.java))
        }
    }

    // Creates a new presenter on every call instead of returning the one in presenter.
    fun getPresenter(): BasePresenter2<*> = createPresenter()

    override fun createPresenter(): GuidePresenter = GuidePresenter()

    override fun getLayoutId(): Int = R.layout.activity_guide

    // Missing keys fall back to false and empty strings. A null bundle leaves the field defaults
    // unchanged.
    override fun readFromBundle(bundle: Bundle?) {
        super.readFromBundle(bundle)
        if (bundle != null) {
            fromLogin = bundle.getBoolean(guideTypeKey, false)
            account = bundle.getString(guideAccountKey, "")
            password = bundle.getString(guidePasswordKey, "")
        }
    }

    // The submit button starts hidden, so the choice normally goes through the slot dialogs. From
    // login there is no back navigation; otherwise the title bar gets a back action and colors.
    override fun initView() {
        setTitleText("会员引导")
        mUserGuideSubmitButton.setVisibility(View.GONE)
        if (fromLogin) {
            mUserTypeTitleView.setVisibility(View.GONE)
            StatusBarUtil.setStatusBarColor(this, R.color.white, true)
        } else {
            setupBackNavigation()

            setTitleBarBackground(R.color.button)
            setTitleTextColor(R.color.white)
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        if (v == mUserTypeCustomerContentView) {
            CommonDialogFactory.create(0, supportFragmentManager)
                .setMessage2("您已选择${mUserTypeCustomerView.text}身份，身份确认后不得更改，是否确认？")
                .setGravity(Gravity.LEFT)
                .setPositiveButton("确认") {
                    // The size guard sends nothing if fewer than one entry has been loaded; the
                    // other two slots guard index 1 and index 2 the same way.
                    if (userTypeList.size > 0) {
                        selectedUserTypeData = userTypeList[0]
                        (presenter as GuidePresenter).resetUserType(account, selectedUserTypeData.userType)
                    }
                }
                .buildAndShow()
        } else if (v == mUserTypeBrokerContentView) {
            CommonDialogFactory.create(0, supportFragmentManager)
                .setMessage2("您已选择${mUserTypeBrokerView.text}身份，身份确认后不得更改，是否确认？")
                .setGravity(Gravity.LEFT)
                .setPositiveButton("确认") {
                    if (userTypeList.size > 1) {
                        selectedUserTypeData = userTypeList[1]
                        (presenter as GuidePresenter).resetUserType(account, selectedUserTypeData.userType)
                    }
                }
                .buildAndShow()
        } else if (v == mUserTypeSupplierContentView) {
            CommonDialogFactory.create(0, supportFragmentManager)
                .setMessage2("您已选择${mUserTypeSupplierView.text}身份，身份确认后不得更改，是否确认？")
                .setGravity(Gravity.LEFT)
                .setPositiveButton("确认") {
                    if (userTypeList.size > 2) {
                        selectedUserTypeData = userTypeList[2]
                        (presenter as GuidePresenter).resetUserType(account, selectedUserTypeData.userType)
                    }
                }
                .buildAndShow()
        } else if (v == mUserGuideSubmitButton) {
            // Unlike the slot dialogs, this one keeps the current selection instead of setting a
            // new one, and it shows the delete button.
            CommonDialogFactory.create(0, supportFragmentManager)
                .setMessage2("您已选择${selectedUserTypeData.appName}身份，身份确认后不得更改，是否确认？")
                .setGravity(Gravity.LEFT)
                .setDeleteButtonVisible(true)
                .setPositiveButton("确认") {
                    (presenter as GuidePresenter).resetUserType(account, selectedUserTypeData.userType)
                }
                .buildAndShow()
        }
    }

    // Type "3" starts ACActivity with the arguments "3" and "Guide". Any other type opens the main
    // screen with "homeFragment".
    override fun onLoginSuccess() {
        if ("3" == selectedUserTypeData.userType) {
            ACActivity.startForType(this, "3", "Guide")
        } else {
            MainActivity.start(this, "homeFragment")
        }
    }

    // Only types "3", "5" and "7" lead anywhere. A null type or any other value leaves the screen
    // open and does nothing.
    private fun routeByUserType() {
        val userType = selectedUserTypeData.userType
        if (userType != null) {
            when (userType) {
                "3", "5" -> {
                    // Outside debug builds, the entry's appName is overwritten before it goes to
                    // GuideDownloadActivity. In debug builds only the type is saved to
                    // preferences. The screen finishes either way.
                    if (!AppConfig.isDebugBuild) {
                        selectedUserTypeData.appName = "星河专业版"
                        GuideDownloadActivity.start(this@GuideActivity, selectedUserTypeData)
                    } else {
                        UserSharedPref.getInstance().userType = selectedUserTypeData.userType
                    }
                    finish()
                }
                "7" -> {
                    // Type "7" opens GuideDownloadActivity unless AppConfig requires an update; in
                    // that case only the type is saved.
                    if (!AppConfig.isUpdateRequired) {
                        GuideDownloadActivity.start(this@GuideActivity, selectedUserTypeData)
                    } else {
                        UserSharedPref.getInstance().userType = selectedUserTypeData.userType
                    }
                    finish()
                }
            }
        }
    }

    override fun showGuideList(guideMessageList: List<GuideMessageDataBean>?) {
        // A null list, an empty one, or one with fewer than three entries leaves userTypeList and
        // the slots unchanged. Entries past the third are stored but never shown or selectable.
        if (!ListUtils.isEmpty(guideMessageList) && guideMessageList!!.size >= 3) {
            userTypeList.clear()
            userTypeList.addAll(guideMessageList)

            val customerData = userTypeList[0]
            mUserTypeCustomerView.text = customerData.appName
            mUserTypeCustomerDescribeView.text = customerData.describe

            val brokerData = userTypeList[1]
            mUserTypeBrokerView.text = brokerData.appName
            mUserTypeBrokerDescribeView.text = brokerData.describe

            val supplierData = userTypeList[2]
            mUserTypeSupplierView.text = supplierData.appName
            mUserTypeSupplierDescribeView.text = supplierData.describe
        }
    }

    // Example: launched with credentials, a confirmed second slot of type "5" triggers login. With
    // type "7", or after a plain start, routeByUserType runs instead.
    override fun setLoadComplete(action: Int, success: Boolean) {
        super.setLoadComplete(action, success)
        if (action == 0 && success) {
            if (fromLogin && "7" != selectedUserTypeData.userType) {
                (presenter as GuidePresenter).login(account, password)
            } else {
                routeByUserType()
            }
        }
    }

    override fun initData() {
        // 进入页面即加载身份列表
        submitGuide()
    }

    // Only asks the presenter for the list; the slots are filled when showGuideList receives it.
    override fun submitGuide() {
        (presenter as GuidePresenter).loadGuideList()
    }

    // Exposes fromLogin through GuideView.
    override fun isFromLogin(): Boolean = fromLogin

}
