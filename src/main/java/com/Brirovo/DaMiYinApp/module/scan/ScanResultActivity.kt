/*
 * Shows the raw text of a scan that no other action claimed, with one button that closes the page.
 * The text arrives as an intent extra written by start and read back in readFromBundle under the
 * same key, so both must use resultExtraKey.
 */
package com.Brirovo.DaMiYinApp.module.scan

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import com.Brirovo.DaMiYinApp.R
import com.Brirovo.DaMiYinApp.module.base.BaseActivity
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

class ScanResultActivity : BaseActivity() {

    private var resultContent: String = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_scan_result
    }

    override fun readFromBundle(bundle: Bundle?) {
        super.readFromBundle(bundle)
        if (bundle != null) {
            // A missing key yields the empty string, so the text view never receives null.
            resultContent = bundle.getString(resultExtraKey, "")
        }
    }

    override fun initView() {
        setTitleRes(R.string.activity_title_scan_result)
        findViewById<TextView>(R.id.mScanResultTextView)!!.text = resultContent

        // Close the page on a tap, ignoring repeated taps within one second
        addDisposable(
            com.jakewharton.rxbinding2.view.RxView.clicks(findViewById<Button>(R.id.mScanAgainButton)!!)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(Consumer<Any> { finish() })
        )
    }

    override fun initData() {}

    companion object {
        /**
         * Shared by start and readFromBundle; changing it in only one place would lose the text.
         */
        private val resultExtraKey = "scan_result_content"
        @JvmStatic
        fun start(activity: Activity, result: String) {
            val intent = Intent(activity, ScanResultActivity::class.java)
            intent.putExtra(resultExtraKey, result)
            activity.startActivity(intent)
        }
    }
}
