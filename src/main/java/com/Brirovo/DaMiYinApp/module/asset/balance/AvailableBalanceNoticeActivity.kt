/*
 * Shows a notice screen whose message text, read from the layout, has a fixed phrase turned into
 * an underlined, button-colored link that starts OutstandingOrderActivity. initView wraps the
 * TextView's current text in a SpannableString and puts a click span, an underline span and a
 * color span over the phrase. It then installs a movement method so taps reach the click span, and
 * writes the spanned text back to the view.
 */
package com.Brirovo.DaMiYinApp.module.asset.balance

import android.app.Activity
import android.content.Intent
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.TextView
import com.Brirovo.DaMiYinApp.R
import com.Brirovo.DaMiYinApp.activity.OutstandingOrderActivity
import com.Brirovo.DaMiYinApp.module.base.BaseActivity

class AvailableBalanceNoticeActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_available_balance_notice
    }

    override fun initView() {
        setTitleText("冻结金额")
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent(this@AvailableBalanceNoticeActivity, OutstandingOrderActivity::class.java)
                this@AvailableBalanceNoticeActivity.startActivity(intent)
            }

            // Only turns on underlining and does not call the super version, so the default link
            // color is not applied; the visible color comes from the ForegroundColorSpan below.
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = true
            }
        }

        val message: CharSequence =
            findViewById<TextView>(R.id.mAvailableBalanceMessageView)!!.getText()
        val spannableString = SpannableString(message)
        // The message must contain the phrase; if it does not, start is -1 and setSpan rejects the
        // range. Example: the phrase found at index 10 gives end 17, covering its seven
        // characters.
        val start: Int = message.indexOf("查看未付款订单", 0, false)
        val end = start + "查看未付款订单".length
        spannableString.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(
            UnderlineSpan(),
            start, end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            ForegroundColorSpan(getResources().getColor(R.color.button)),
            start, end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan, so the
        // link would open nothing.
        findViewById<TextView>(R.id.mAvailableBalanceMessageView)!!.setMovementMethod(
            LinkMovementMethod()
        )
        // A transparent highlight hides the background normally drawn over a link while it is
        // pressed.
        findViewById<TextView>(R.id.mAvailableBalanceMessageView)!!.setHighlightColor(
            getResources().getColor(android.R.color.transparent)
        )
        findViewById<TextView>(R.id.mAvailableBalanceMessageView)!!.setText(spannableString)
    }

    override fun initData() {
    }

    companion object {
        @JvmStatic
        fun start(activity: Activity) {
            val intent = Intent(activity, AvailableBalanceNoticeActivity::class.java)
            activity.startActivity(intent)
        }
    }
}
