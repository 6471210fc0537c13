/*
 * Lets the user pick a recharge amount, either one of four fixed presets or a typed custom value,
 * and a payment method, then submits both through the presenter. At start the presenter loads
 * payment methods into RechargePayForAdapter, and later calls back showRechargePayFor,
 * showPayRecid or showRechargeResult. Two fields carry the choice between callbacks:
 * selectedAmount holds a preset string, and isOtherAmount says whether the typed field wins at
 * submit time. The submit button is enabled by a preset tap, or by checking the typed text against
 * the inclusive range 0.01 to 99999999.99.
 */
package com.Brirovo.DaMiYinApp.module.recharge

import android.text.InputFilter
import android.text.TextUtils
import android.view.View
import com.Brirovo.DaMiYinApp.R
import com.Brirovo.DaMiYinApp.http.AlipayHandler
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity
import com.Brirovo.DaMiYinApp.module.pay.SettlementCenterActivityTest
import com.Brirovo.DaMiYinApp.module.recharge.bean.RechargeDataBean
import com.Brirovo.DaMiYinApp.module.recharge.bean.RechargePayForDataBean
import com.Brirovo.DaMiYinApp.util.pro.InputUtils
import com.Brirovo.DaMiYinApp.view.DecimalInputFilter
import com.Brirovo.DaMiYinApp.view.KeyboardUtil
import com.Brirovo.DaMiYinApp.view.NumberFormatUtil
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_destoon_finance_charge.*

class RechargeActivity : BaseMvpActivity<RechargePresenterImpl>(), RechargeContract.RechargeView {
    //用户选择的充值余额类型
    private var selectedAmount: String? = null
    // True while the custom field is the active choice; on submit its text then replaces
    // selectedAmount, so a preset picked earlier is ignored.
    private var isOtherAmount: Boolean = false
    //充值方式adapter
    private lateinit var rechargeForAdapter: RechargePayForAdapter

    override fun getLayoutId(): Int {
        return R.layout.activity_destoon_finance_charge
    }

    override fun createPresenter(): RechargePresenterImpl {
        return RechargePresenterImpl()
    }

    override fun initView() {
        KeyboardUtil.wrapActivityContent(this)

        setTitleRes(R.string.title_recharge)
        mRechargeAmountOther.setFilters(arrayOf<InputFilter>(DecimalInputFilter()))
        // Focusing the custom field switches to custom mode and revalidates whatever text is
        // already there, so returning to a field holding "50" re-enables submit at once; losing
        // focus only hides the cursor.
        mRechargeAmountOther.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                //当自定义editextview获得焦点，需要清除之前选中的充值金额
                resetAmountViews()
                isOtherAmount = true
                // Text the parser cannot read falls back to the 0.0 passed here, which fails the
                // range check and disables submit.
                val amountText = NumberFormatUtil.parseDoubleOr(mRechargeAmountOther.getText().toString(), 0.0)
                //自定义金额不能小于0.01，不能大于99999999.99
                mRechargeSubmitButton.isEnabled = amountText >= 0.01 && amountText <= 99999999.99
                mRechargeAmountOther.setBackgroundResource(R.drawable.shape_button_normal0)
                mRechargeAmountOther.setCursorVisible(true)
            } else {
                mRechargeAmountOther.setCursorVisible(false)
            }
        }
        InputUtils.setMoneyFilter(mRechargeAmountOther)
        rechargeForAdapter = RechargePayForAdapter(this)
        mRechargePayForContentView.setAdapter(rechargeForAdapter)
        // Submit starts disabled until a preset is tapped or a valid custom amount is typed.
        mRechargeSubmitButton.isEnabled = false
        //输入框内容变化时，如果是自定义金额，更新按钮可点击状态。不能小于0.01，大于99999999.99
        addDisposable(RxTextView.textChanges(mRechargeAmountOther).subscribe(object : Consumer<Any?> {
            override fun accept(o: Any?) {
                val charSequence = o as CharSequence
                if (isOtherAmount) {
                    val amountText = NumberFormatUtil.parseDoubleOr(charSequence.toString(), 0.0)
                    mRechargeSubmitButton.isEnabled = amountText >= 0.01 && amountText <= 99999999.99
                }
            }
        }))
    }

    // Payment methods arrive later through showRechargePayFor, which writes straight into
    // rechargeForAdapter, so initView must already have assigned it.
    override fun initData() {
        //加载充值方式
        (presenter as RechargePresenterImpl).loadPaymentWays()
    }

    override fun onClick(v: View) {
        super.onClick(v)
        //点击任何地方，需要重新获取焦点
        mRechargeAmountContentView.setFocusable(true)
        // Moving focus to the container takes it off the custom field, whose listener then hides
        // its cursor.
        mRechargeAmountContentView.setFocusableInTouchMode(true)
        mRechargeAmountContentView.requestFocus()
        // Each preset branch clears all highlights, leaves custom mode, enables submit, stores the
        // preset as a string and highlights the tapped view; text left in the custom field stays
        // but is ignored on submit.
        if (v == mRechargeAmount1) {
            resetAmountViews()
            isOtherAmount = false
            mRechargeSubmitButton.isEnabled = true
            mRechargeAmountOther.setCursorVisible(false)
            selectedAmount = "500"
            mRechargeAmount1.setBackgroundResource(R.drawable.shape_button_press1)
            mRechargeAmount1.setTextColor(getResources().getColor(R.color.white))
        } else if (v == mRechargeAmount2) {
            resetAmountViews()
            isOtherAmount = false
            mRechargeSubmitButton.isEnabled = true
            mRechargeAmountOther.setCursorVisible(false)
            selectedAmount = "1000"
            mRechargeAmount2.setBackgroundResource(R.drawable.shape_button_press1)
            mRechargeAmount2.setTextColor(getResources().getColor(R.color.white))
        } else if (v == mRechargeAmount3) {
            resetAmountViews()
            isOtherAmount = false
            mRechargeSubmitButton.isEnabled = true
            mRechargeAmountOther.setCursorVisible(false)
            selectedAmount = "2500"
            mRechargeAmount3.setBackgroundResource(R.drawable.shape_button_press1)
            mRechargeAmount3.setTextColor(getResources().getColor(R.color.white))
        } else if (v == mRechargeAmount4) {
            resetAmountViews()
            isOtherAmount = false
            mRechargeSubmitButton.isEnabled = true
            mRechargeAmountOther.setCursorVisible(false)
            selectedAmount = "5000"
            mRechargeAmount4.setBackgroundResource(R.drawable.shape_button_press1)
            mRechargeAmount4.setTextColor(getResources().getColor(R.color.white))
        } else if (v == mRechargeSubmitButton) {
            // In custom mode the typed text is sent as entered, e.g. "12.50" is submitted as
            // "12.50".
            if (isOtherAmount) {
                selectedAmount = mRechargeAmountOther.getText().toString()
            }
            // Empty here means custom mode with a blank field, or no choice made yet, since
            // selectedAmount starts null.
            if (TextUtils.isEmpty(selectedAmount)) {
                showToast("请选择充值金额或者输入自定义金额")
                return
            }
            val amountText = NumberFormatUtil.parseDoubleOr(selectedAmount!!, 0.0)
            // Rechecks the same inclusive range as the button logic, e.g. "0" parses to 0.0 and
            // shows the limit message.
            if (amountText in 0.01..99999999.99) {
            } else {
                showToastRes(R.string.receive_money_limit)
                return
            }
            // Null when the first loaded payment method carries no code; before any list loads it
            // is the adapter's default.
            val code = rechargeForAdapter.selectedPayCode
            if (null == code || code.isEmpty()) {
                showToast("请选择充值到哪里？")
                return
            }
            (presenter as RechargePresenterImpl).submitRecharge(selectedAmount!!, code)
        }
    }

    // Puts all four presets and the custom field back to the unselected background and text color;
    // callers then highlight the one chosen.
    private fun resetAmountViews() {
        mRechargeAmount1.setBackgroundResource(R.drawable.shape_button_press0)
        mRechargeAmount2.setBackgroundResource(R.drawable.shape_button_press0)
        mRechargeAmount3.setBackgroundResource(R.drawable.shape_button_press0)
        mRechargeAmount4.setBackgroundResource(R.drawable.shape_button_press0)
        mRechargeAmountOther.setBackgroundResource(R.drawable.shape_button_press0)
        mRechargeAmount1.setTextColor(getResources().getColor(R.color.user_text))
        mRechargeAmount2.setTextColor(getResources().getColor(R.color.user_text))
        mRechargeAmount3.setTextColor(getResources().getColor(R.color.user_text))
        mRechargeAmount4.setTextColor(getResources().getColor(R.color.user_text))
        mRechargeAmountOther.setTextColor(getResources().getColor(R.color.user_text))
    }

    // A missing bean shows the server error toast and leaves the result unset.
    override fun showRechargeResult(bean: RechargeDataBean?) {
        if (null == bean) {
            showToastRes(R.string.server_data_error)
            return
        }
        // Records result code 1 before handing the server response to AlipayHandler; the activity
        // is not finished here.
        setResult(1)
        AlipayHandler(this, bean!!.response, 0)
    }

    override fun showPayRecid(bean: RechargeDataBean?) {
        // Opens the settlement screen only when the server returned a non-empty recid, passing
        // "Recharge" as its second argument; otherwise the error toast shows.
        if (bean != null && !bean!!.recid.isNullOrEmpty()) {
            SettlementCenterActivityTest.start(this, bean!!.recid, "Recharge")
        } else {
            showToastRes(R.string.server_data_error)
        }
    }

    override fun showRechargePayFor(data: List<RechargePayForDataBean?>) {
        // An empty list leaves the adapter untouched, so its current selectedPayCode stays in use.
        if (data.isEmpty()) {
            showToastRes(R.string.server_data_error)
            return
        }
        rechargeForAdapter.replaceAll(data)
    }
}
