/*
 * Shows a download page for the guide entry passed in the intent extras. readFromBundle stores the
 * entry, and initView uses its userType to pick the icon and check whether the matching app is
 * installed. Pressing the button either launches that installed app or shows a progress dialog and
 * starts UpdateVersionService with the entry's URL. Progress then arrives as ProgressEvent in
 * onMessageEvent on the main thread. A finish event that arrives while the activity is not resumed
 * is parked in pendingEvent and replayed from onResume, and cancelling the dialog stops the
 * service.
 */
package com.Brirovo.DaMiYinApp.module.guide

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.Brirovo.DaMiYinApp.R
import com.Brirovo.DaMiYinApp.event.ProgressEvent
import com.Brirovo.DaMiYinApp.module.base.BasePresenter2
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity
import com.Brirovo.DaMiYinApp.module.base.kotlin.KBindClick
import com.Brirovo.DaMiYinApp.module.base.kotlin.KBindEventBus
import com.Brirovo.DaMiYinApp.module.base.kotlin.KBindView
import com.Brirovo.DaMiYinApp.module.guide.bean.GuideMessageDataBean
import com.Brirovo.DaMiYinApp.module.main.MainActivity
import com.Brirovo.DaMiYinApp.util.pro.PackageUtil
import com.Brirovo.DaMiYinApp.view.dialog.CommonDialog
import com.Brirovo.DaMiYinApp.view.dialog.DownloadProgressDialog
import com.Brirovo.DaMiYinApp.view.update.UpdateVersionService

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@KBindEventBus
class GuideDownloadActivity: BaseMvpActivity<GuidePresenter>(), DownloadProgressDialog.DownloadListener {

    /**
     * Set only by readFromBundle when the bundle is non-null, and read by initView, so initView
     * needs that call to have run first.
     */
    private lateinit var mGuideTypeData: GuideMessageDataBean

    @KBindView(R.id.guide_download_icon)
    private lateinit var mGuideIconView: ImageView

    @KBindView(R.id.guide_download_title)
    private lateinit var mGuideTitleView: TextView

    @KBindClick
    @KBindView(R.id.guide_download_button)
    private lateinit var mDownloadButton: Button

    private lateinit var mDownloadProgressDialog: DownloadProgressDialog

    /**
     * Copied from the entry in initView; when it is null or empty, a download click shows the
     * server-data-error toast instead.
     */
    private var downloadUrl: String? = null

    /**
     * Holds a finished event until the activity is resumed, so the result dialog and install are
     * not started while the activity is not resumed.
     */
    private var pendingEvent: ProgressEvent? = null

    /**
     * Package name of the matching app if it is installed; a non-empty value makes the button open
     * that app instead of downloading.
     */
    private var installedPackage: String? = null

    /**
     * Each call builds a new GuidePresenter through createPresenter.
     */
    fun getPresenter(): BasePresenter2<*> {
        return createPresenter()
    }

    fun isFullScreen(): Boolean {
        return false
    }

    fun initListener() {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_guide_download
    }

    override fun createPresenter(): GuidePresenter {
        return GuidePresenter()
    }

    override fun initData() {
    }

    override fun readFromBundle(bundle: Bundle?) {
        super.readFromBundle(bundle)
        if (bundle != null){
            // The key matches the extra written by start; a missing extra makes this cast throw.
            mGuideTypeData = bundle.getSerializable("GUIDE_TYPE_DATA") as GuideMessageDataBean
        }
    }

    override fun initView() {
        setTitleText(mGuideTypeData.appName + "App下载")
        initTitleBar()
        setTitleBarBackground(R.color.button)
        setTitleTextColor(R.color.white)

        mGuideTitleView.text = "请下载" + mGuideTypeData.appName + "App"

        mDownloadButton.text = "下载" + mGuideTypeData.appName + "APP"

        // 根据用户类型显示图标，并检查对应应用是否已安装
        when(mGuideTypeData.userType){
            "5"-> {
                mGuideIconView.setImageResource(R.mipmap.ic_launcher_broker)
                if (PackageUtil.isAppInstalled("com.Brirovo.DaMiYinApp")
                ) {
                    installedPackage = "com.Brirovo.DaMiYinApp"
                }
            }
            "3"-> {
                mGuideIconView.setImageResource(R.mipmap.ic_launcher_broker)
                if (PackageUtil.isAppInstalled("com.Brirovo.DaMiYinApp")){
                    installedPackage = "com.Brirovo.DaMiYinApp"
                }
            }
            "7"-> {
                mGuideIconView.setImageResource(R.mipmap.ic_launcher_customer)
                if (PackageUtil.isAppInstalled("com.Brirovo.DaMiYinCustomerApp")){
                    installedPackage = "com.Brirovo.DaMiYinCustomerApp"
                }
            }
            else->{
                // Any other userType toasts and calls finish, but finish only schedules closing,
                // so the rest of initView still runs.
                showToastRes(R.string.server_data_error)
                finish()
            }
        }

        // Overrides the download label set above once an installed package was found.
        if (!installedPackage.isNullOrEmpty()) {
            mDownloadButton.text = "已安装，立即打开"
        }

        downloadUrl = mGuideTypeData.downloadUrl

        // The activity itself implements DownloadListener, and its onCancel stops the download
        // service.
        mDownloadProgressDialog = DownloadProgressDialog(this)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v) {
            mDownloadButton -> {
                // The property is copied to a local val because Kotlin will not smart-cast a
                // mutable property, and getLaunchIntentForPackage needs a non-null String.
                val packageName = installedPackage
                if (!packageName.isNullOrEmpty()) {
                    val launchIntent =
                        packageManager.getLaunchIntentForPackage(packageName)
                    // A package with no launcher activity yields null here, and the click then
                    // does nothing.
                    if (launchIntent != null) {
                        startActivity(launchIntent)
                    }
                } else {
                    if (TextUtils.isEmpty(downloadUrl)) {
                        showToastRes(R.string.server_data_error)
                        return
                    }

                    // The dialog is shown before the service starts, so the first progress events
                    // already have a dialog to update.
                    mDownloadProgressDialog.show()
                    val intent = Intent(this, UpdateVersionService::class.java)
                    intent.putExtra("downloadUrl", downloadUrl)
                    startService(intent)
                }
            }
        }
    }

    /**
     * Cancelling the progress dialog stops the service through the same explicit intent that
     * started it.
     */
    override fun onCancel() {
        val intent = Intent(this, UpdateVersionService::class.java)
        stopService(intent)
    }

    override fun onResume() {
        super.onResume()

        // Replays a finish event received while not resumed; onMessageEvent clears pendingEvent
        // once it handles it.
        pendingEvent?.let { onMessageEvent(it) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ProgressEvent) {
        // Non-finish events only move the progress bar; only finish events reach the result dialog
        // below.
        if (event.isFinish) {
            // For example, if the download finishes while another activity is in front, the event
            // is kept and handled on the next onResume.
            if(!isResumed){
                pendingEvent = event

                return
            }

            pendingEvent = null
            mDownloadProgressDialog.dismiss()
            val builder = CommonDialog.Builder(supportFragmentManager)
            builder.setTitleRes(R.string.common_dialog_title)
            builder.setGravity(Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL)
            builder.setDeleteButtonVisible(false)
            // On error the OK button ends the app process only when event.isLoading is also true,
            // and the early return skips installation.
            if (event.isError) {
                builder.setMessage2("下载失败，请退出后重试或者请联系客服4000000000")
                builder.setPositiveButtonRes(R.string.common_dialog_ok,
                    View.OnClickListener {
                        if (event.isLoading) {
                            finish()
                            android.os.Process.killProcess(android.os.Process.myPid());
                            System.exit(0);
                        }
                    }).buildAndShow()
                return
            }
            builder.setMessage2("下载成功！")
            // On success the button lets the user retry the install, while the call below starts
            // the install at once without waiting for a tap.
            builder.setPositiveButton("立即安装",
                View.OnClickListener {
                    MainActivity.installApk(this)
                }, false).buildAndShow()
            MainActivity.installApk(this)
        } else {
            mDownloadProgressDialog.updateProgress(event.progress)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // A RESULT_OK for request code 10086 starts the APK install again.
                10086 -> MainActivity.installApk(this)
            }
        }
    }

    companion object{
        @JvmStatic
        fun start(context: Activity, data: GuideMessageDataBean) {
            val intent = Intent(context, GuideDownloadActivity::class.java)
            intent.putExtra("GUIDE_TYPE_DATA", data as Parcelable)
            context.startActivity(intent)
        }
    }

}
