/*
 * Presents a pop-up filter with four grids of bill types, each fed by its own BillTypeAdapter, and
 * reports the chosen types to a SelectionListener. Taps in the grids only land in pendingStates.
 * The select button merges them into selectedStates and reports comma-joined values with
 * slash-joined names, while the select-all button clears every choice and reports an empty value.
 * show() discards uncommitted taps and rewrites each committed bean's flag so the grids reopen on
 * the last committed choice. initView must run before bindBillTypeContent and show, which use the
 * adapters it creates.
 */
package com.Brirovo.DaMiYinApp.module.asset.billing.history

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.GridView
import com.Brirovo.DaMiYinApp.R
import com.Brirovo.DaMiYinApp.module.asset.billing.history.BillTypeAdapter.ItemCheckListener
import com.Brirovo.DaMiYinApp.module.asset.billing.history.bean.BillTypeContentBean
import com.Brirovo.DaMiYinApp.module.asset.billing.history.bean.BillTypeDataBean
import com.Brirovo.DaMiYinApp.util.pro.ResourceUtil
import com.Brirovo.DaMiYinApp.view.common.CommonAlertEditTextView

class BillTypeSelectContentView : CommonAlertEditTextView, View.OnClickListener,
    ItemCheckListener {
    private var receiveOrPayGrid // 资金往来
            : GridView? = null
    private var receiveOrPayAdapter // 资金往来
            : BillTypeAdapter? = null
    private var buySaleGrid // 买入卖出
            : GridView? = null
    private var buySaleAdapter // 买入卖出
            : BillTypeAdapter? = null
    private var rechargeGrid // 充值提现
            : GridView? = null
    private var rechargeAdapter // 充值提现
            : BillTypeAdapter? = null
    private var otherGrid // 其他
            : GridView? = null
    private var otherAdapter // 其他
            : BillTypeAdapter? = null
    private var selectAllButton: View? = null
    private var selectButton: View? = null

    var mListener: SelectionListener? = null

    /**
     * Committed choices, keyed by bill type value; a key set to false stays in the map.
     */
    private val selectedStates = HashMap<String, Boolean>()
    /**
     * Taps made since the last show(), applied only when the select button is pressed.
     */
    private val pendingStates = HashMap<String, Boolean>()
    /**
     * Lookup from bill type value to its bean, rebuilt on each bindBillTypeContent.
     */
    private val typeBeans = HashMap<String, BillTypeDataBean>()
    private var billTypeContent: BillTypeContentBean? = null

    constructor(context: Context) : super(context) {
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    }

    /**
     * Joins the values marked true, in HashMap order, then cuts at the last separator. Example:
     * a=true, b=false, c=true builds a,c followed by a comma, which is trimmed to a,c; with
     * nothing selected the result is an empty string.
     */
    private fun getSelectedType(): String {
        val builder = StringBuilder()
        for (key in selectedStates.keys) {
            if (selectedStates[key] == true) {
                builder.append(key)
                builder.append(separator)
            }
        }

        val result: String
        if (TextUtils.isEmpty(builder.toString())) {
            result = ""
        } else {
            result = builder.substring(0, builder.lastIndexOf(separator))
        }
        return result
    }

    /**
     * Same scheme with bean names and a slash: names X and Y give X/Y, and no selection falls back
     * to the filter title string. Every true key needs a bean with a non-null name in typeBeans,
     * or the !! throws.
     */
    private fun getSelectedTypeNames(): String {
        var result = ""
        for (key in selectedStates.keys) {
            if (selectedStates[key] == true) {
                result = result + typeBeans[key]!!.billTypeName!! + nameSeparator
            }
        }

        if (TextUtils.isEmpty(result)) {
            result = ResourceUtil.getString(R.string.bill_type_filter_title)
        } else {
            val end = result.lastIndexOf(nameSeparator)
            result = result.substring(0, end)
        }
        return result
    }

    fun setListener(listener: SelectionListener) {
        this.mListener = listener
    }

    override fun initView() {
        super.initView()
        setWrapContentView(LayoutInflater.from(context).inflate(R.layout.bill_history_type_select_view, null))
        setCancelButtonVisibilityOnly(false)
        setCloseButtonVisibility(true)
        setSaveButtonVisibility(false)
        setTitle("")
        receiveOrPayGrid = findViewById(R.id.bill_type_receive_pay_content)
        receiveOrPayAdapter = BillTypeAdapter(getContext())
        receiveOrPayAdapter!!.setListener(this)
        receiveOrPayGrid!!.setAdapter(receiveOrPayAdapter)
        buySaleGrid = findViewById(R.id.bill_type_buy_sale_content)
        buySaleAdapter = BillTypeAdapter(getContext())
        buySaleAdapter!!.setListener(this)
        buySaleGrid!!.setAdapter(buySaleAdapter)
        rechargeGrid = findViewById(R.id.bill_type_recharge_content)
        rechargeAdapter = BillTypeAdapter(getContext())
        rechargeAdapter!!.setListener(this)
        rechargeGrid!!.setAdapter(rechargeAdapter)
        otherGrid = findViewById(R.id.bill_type_other_content)
        otherAdapter = BillTypeAdapter(getContext())
        otherAdapter!!.setListener(this)
        otherGrid!!.setAdapter(otherAdapter)
        selectButton = findViewById(R.id.bill_type_select_button)
        selectButton!!.setOnClickListener(this)
        selectAllButton = findViewById(R.id.bill_type_select_all_button)
        selectAllButton!!.setOnClickListener(this)
    }

    /**
     * Only the pending map changes here; the last tap on a value wins.
     */
    override fun onItemChecked(billTypeValue: String?, checked: Boolean) {
        if (billTypeValue == null) {
            return
        }
        pendingStates.put(billTypeValue, checked)
    }

    /**
     * Each committed key must still be in typeBeans. Beans whose keys were never committed keep
     * whatever flag they already had.
     */
    override fun show() {
        pendingStates.clear()
        for (key in selectedStates.keys) {
            typeBeans[key]!!.isSelected = selectedStates[key] == true
        }

        refreshAdapters()
        super.show()
    }

    /**
     * Clears bean flags through each adapter and sets every committed key to false rather than
     * removing it.
     */
    private fun resetSelection() {
        receiveOrPayAdapter!!.reset()
        buySaleAdapter!!.reset()
        rechargeAdapter!!.reset()
        otherAdapter!!.reset()

        for (key in selectedStates.keys) {
            selectedStates.put(key, false)
        }
    }

    override fun onClick(v: View) {
        if (v == selectAllButton) {
            // The value is reported as an empty string directly; the names fall back to the filter
            // title because every key is now false.
            resetSelection()
            mListener?.onSelected("", getSelectedTypeNames())
            hide()
        } else if (v == selectButton) {
            // putAll overwrites committed values with pending ones; values not tapped keep their
            // committed state.
            selectedStates.putAll(pendingStates)
            mListener?.onSelected(getSelectedType(), getSelectedTypeNames())
            hide()
        }
    }

    fun isBillTypeEmpty(): Boolean {
        return billTypeContent == null
    }

    /**
     * A null argument keeps the previous content. Beans without a value are left out of typeBeans,
     * and their taps arrive with a null value, which onItemChecked ignores.
     */
    fun bindBillTypeContent(data: BillTypeContentBean?) {
        if (data == null) {
            return
        }

        billTypeContent = data
        typeBeans.clear()
        for (bean in data.getAllBillType()) {
            if (bean.billTypeValue != null) {
                typeBeans.put(bean.billTypeValue!!, bean)
            }
        }

        receiveOrPayAdapter!!.replaceAll(data.capitalexchange)
        buySaleAdapter!!.replaceAll(data.business)
        rechargeAdapter!!.replaceAll(data.rechargewithdraw)
        otherAdapter!!.replaceAll(data.other)
    }

    private fun refreshAdapters() {
        receiveOrPayAdapter!!.notifyDataSetChanged()
        buySaleAdapter!!.notifyDataSetChanged()
        rechargeAdapter!!.notifyDataSetChanged()
        otherAdapter!!.notifyDataSetChanged()
    }

    interface SelectionListener {
        fun onSelected(selectedType: String, selectedNames: String)
    }

    companion object {
        private val separator = ","
        private val nameSeparator = "/"
    }
}
