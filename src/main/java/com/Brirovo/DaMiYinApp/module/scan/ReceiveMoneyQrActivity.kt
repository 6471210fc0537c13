/*
 * Shows the user's receive-money QR code, with a separate setting panel for fixing an amount and
 * remark. switchMode flips between the code panel and the setting panel and sets the title.
 * showQrCode rebuilds the bitmap from PayResultAction.buildPayRequest and mirrors money and remark
 * into both the on-screen views and a capture layout, which the save button writes to the gallery.
 * initData shows the user's name and an open code, and back in setting mode returns to the code
 * view.
 */
package com.Brirovo.DaMiYinApp.module.scan

import android.Manifest
import android.graphics.Bitmap
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.Brirovo.DaMiYinApp.R
import com.Brirovo.DaMiYinApp.module.asset.billing.history.BillHistoryActivity
import com.Brirovo.DaMiYinApp.module.base.BaseActivity
import com.Brirovo.DaMiYinApp.util.ImageSaveUtil
import com.Brirovo.DaMiYinApp.util.pro.InputUtils
import com.Brirovo.DaMiYinApp.util.pro.PackageUtil
import com.Brirovo.DaMiYinApp.util.pro.ResourceUtil
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref
import com.Brirovo.DaMiYinApp.view.ClearEditText
import com.Brirovo.DaMiYinApp.view.NumberFormatUtil
import com.Brirovo.DaMiYinApp.view.common.MoneyEditTextView
import com.jakewharton.rxbinding2.view.RxView
import java.util.concurrent.TimeUnit

class ReceiveMoneyQrActivity: BaseActivity() {
    /**
     * Holds the last generated code; showQrCode assigns it, and initData calls showQrCode on
     * startup.
     */
    private lateinit var qrBitmap: Bitmap;
    
    override fun getLayoutId(): Int {
        return R.layout.activity_receive_money_qr
    }

    override fun initView() {
        switchMode(false)
        // Each click stream is throttled to one event per second and registered through
        // addDisposable.
        addDisposable(RxView.clicks(findViewById<TextView>(R.id.mQrCodeSetMoneyButton)!!)
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                // Visible money means a fixed amount is showing, so the button acts as clear: it
                // regenerates with empty money and remark and restores the set label; otherwise it
                // opens the setting panel.
                if (findViewById<TextView>(R.id.mReceiveMoneyCodeMoney)!!.visibility == View.VISIBLE) {
                    findViewById<TextView>(R.id.mQrCodeSetMoneyButton)!!.text = this.getString(R.string.receive_money_code_set_money)
                    showQrCode("", "")
                } else {
                    switchMode(true)
                }
            }
        )
        addDisposable(RxView.clicks(findViewById<Button>(R.id.mQrSettingSubmitButton)!!)
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                // Unparseable text falls back to 0.00 and fails the range check; e.g. "0.005" is
                // below 0.01 and shows the limit toast, while "12.50" passes.
                val money = NumberFormatUtil.parseDoubleOr(findViewById<MoneyEditTextView>(R.id.mQrSettingMoneyEditView)!!.text.toString(), 0.00)
                if (money < 0.01 || money > 99999999.99) {
                    showToastRes(R.string.receive_money_limit)
                    return@subscribe
                }
                findViewById<TextView>(R.id.mQrCodeSetMoneyButton)!!.text = this.getString(R.string.receive_money_code_clear_money)
                // The raw text, not the parsed double, goes into the code, so "12.5" is encoded
                // exactly as typed.
                showQrCode(findViewById<MoneyEditTextView>(R.id.mQrSettingMoneyEditView)!!.text.toString(),
                    findViewById<ClearEditText>(R.id.mQrSettingRemarksView)!!.text.toString())
                switchMode(false)
            }
        )

        addDisposable(RxView.clicks(findViewById<TextView>(R.id.mQrCodeSaveButton)!!)
            .throttleFirst(1, TimeUnit.SECONDS)
            .compose(rxPermissions.ensure<Any>(Manifest.permission.WRITE_EXTERNAL_STORAGE))
            .subscribe {
                if (it) {
                    // Captures the capture layout, so the saved image holds whatever name, money
                    // and remark showQrCode last put there.
                    ImageSaveUtil.saveToGallery(ImageSaveUtil.captureView(findViewById<ConstraintLayout>(R.id.mReceiveMoneyCodeImageContentView)!!),
                        "样例付收款码", this)
                } else {
                    showToast("请打开读写手机存储权限")
                }
            }
        )
        addDisposable(RxView.clicks(findViewById<FrameLayout>(R.id.mReceiveMoneyHistoryView)!!)
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                // Opens bill history filtered with type "7" and the "ReceiveMoneyQR" tag.
                BillHistoryActivity.startWithType(this, "7", "ReceiveMoneyQR")
            }
        )
    }

    override fun initData() {
        findViewById<TextView>(R.id.mReceiveMoneyCodeImageName)!!.text = UserSharedPref.getInstance().realName
        showQrCode("", "")
    }

    fun showQrCode(money: String, remarks: String) {
        // The code is drawn as a square bitmap 200dp on each side, converted to pixels.
        val qrIconSize = ResourceUtil.dp2px(200)
        val queryResultHex: String = PayResultAction.buildPayRequest(money, remarks)
        // The same bitmap feeds both the on-screen image and the capture layout.
        qrBitmap = PackageUtil.generateQrBitmap(queryResultHex, qrIconSize, qrIconSize, false, null)
        findViewById<ImageView>(R.id.mQrCodeImageView)!!.setImageBitmap(qrBitmap)
        findViewById<ImageView>(R.id.mReceiveMoneyCodeImageView)!!.setImageBitmap(qrBitmap)
        findViewById<TextView>(R.id.mReceiveMoneyCodeImageRemarks)!!.text = remarks
        findViewById<TextView>(R.id.mReceiveMoneyCodeRemarks)!!.text = remarks
        // An empty remark or money hides the matching views in both layouts, so no blank line is
        // shown.
        findViewById<TextView>(R.id.mReceiveMoneyCodeImageRemarks)!!.visibility = if (remarks.isEmpty()) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.mReceiveMoneyCodeRemarks)!!.visibility = if (remarks.isEmpty()) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.mReceiveMoneyCodeImageMoney)!!.text = InputUtils.formatMoney(money)
        findViewById<TextView>(R.id.mReceiveMoneyCodeMoney)!!.text = InputUtils.formatMoney(money)
        findViewById<TextView>(R.id.mReceiveMoneyCodeImageMoney)!!.visibility = if (money.isEmpty()) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.mReceiveMoneyCodeMoney)!!.visibility = if (money.isEmpty()) View.GONE else View.VISIBLE
        // Writes the values back into the setting fields, so reopening the panel starts from the
        // current code, and clearing empties them.
        findViewById<MoneyEditTextView>(R.id.mQrSettingMoneyEditView)!!.setText(money)
        findViewById<ClearEditText>(R.id.mQrSettingRemarksView)!!.setText(remarks)
    }

    fun switchMode(isSettingMode: Boolean) {
        // Only the visibility of the two panels changes here; the code and the field contents stay
        // as they are.
        setTitleText(if (isSettingMode) "设置金额" else "收钱")
        findViewById<LinearLayout>(R.id.mQrImageContentView)!!.visibility = if (isSettingMode) View.GONE else View.VISIBLE
        findViewById<ConstraintLayout>(R.id.mQrSettingContentView)!!.visibility = if (isSettingMode) View.VISIBLE else View.GONE
    }

    override fun handleBackPressed(): Boolean {
        // In setting mode, back returns to the code view instead of falling through to the base
        // handling.
        if (findViewById<ConstraintLayout>(R.id.mQrSettingContentView)!!.visibility == View.VISIBLE) {
            switchMode(false)
            return false
        }
        return super.handleBackPressed()
    }
}
