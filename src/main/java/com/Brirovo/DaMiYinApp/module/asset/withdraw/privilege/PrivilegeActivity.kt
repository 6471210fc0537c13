/*
 * Shows a web page from a caller-supplied URL and a button that asks the server for a withdrawal
 * privilege. start() launches the screen for a result with the URL as an extra, readFromBundle
 * stores it, and initView loads it. Tapping the button goes through the presenter to the network
 * request. The outcome comes back through showWithdrawResult as a dialog. Only on success does
 * confirming the dialog finish the screen with a result for the caller.
 */
package com.Brirovo.DaMiYinApp.module.asset.withdraw.privilege

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.Brirovo.DaMiYinApp.R
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity
import com.Brirovo.DaMiYinApp.module.base.kotlin.KBindClick
import com.Brirovo.DaMiYinApp.module.base.kotlin.KBindView
import com.Brirovo.DaMiYinApp.view.common.webview.CommonWebView
import com.Brirovo.DaMiYinApp.view.dialog.CommonDialogFactory

class PrivilegeActivity : BaseMvpActivity<PrivilegeContract.PrivilegePresenterContract>(),
        PrivilegeContract.PrivilegeView {

    @KBindView(R.id.privilege_get_button)
    @KBindClick
    private lateinit var getButton: View

    @KBindView(R.id.web_browser_webView)
    private lateinit var webView: CommonWebView

    /**
     * The URL is assigned only when extras exist, so the screen must be opened through start(). If
     * it is not, initView reads an uninitialized lateinit and throws.
     */
    private lateinit var balanceSpecialUrl: String

    override fun getLayoutId(): Int {
        return R.layout.activity_privilege_layout
    }

    override fun readFromBundle(extras: Bundle?) {
        super.readFromBundle(extras)
        if (extras != null) {
            // The !! throws if the extras lack KEY_URL.
            balanceSpecialUrl = extras.getString(KEY_URL)!!
        }
    }

    override fun initView() {
        initTitleBar()
        setTitleRes(R.string.privilege_activity_title)
        webView.loadUrl(balanceSpecialUrl)
    }

    override fun createPresenter(): PrivilegeContract.PrivilegePresenterContract {
        return PrivilegePresenter()
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v) {
            getButton -> presenter.applyPrivilege()
        }
    }

    override fun showWithdrawResult(isSuccess: Boolean, msg: String) {
        // If the server message is empty, no dialog is shown, even on success.
        if (TextUtils.isEmpty(msg)) {
            return
        }
        val buttonText = if (isSuccess) "现在就去提现吧" else getString(R.string.dialog_i_know)
        CommonDialogFactory.create(0, supportFragmentManager)
                .setMessage2(msg)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setShowCancel(false)
                .setConfirmButton(buttonText, View.OnClickListener {
                    // On failure, the confirm button only closes the dialog and the user stays on
                    // this screen.
                    if (isSuccess) {
                        finishWithResult(null)
                    }
                })
                .show()
    }


    override fun initData() {
    }

    companion object {
        private const val KEY_URL = "balance_special_url"

        @JvmStatic
        fun start(activity: Activity, url: String) {
            val intent = Intent(activity, PrivilegeActivity::class.java)
            intent.putExtra(KEY_URL, url)
            // The caller's onActivityResult has to check for this same request code, 11011, to
            // pick up the result.
            activity.startActivityForResult(intent, 11011)
        }
    }
}
