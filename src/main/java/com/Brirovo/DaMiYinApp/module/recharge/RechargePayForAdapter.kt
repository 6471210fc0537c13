/*
 * Shows the payment methods as a single-choice list and remembers the chosen method's code for
 * RechargeActivity to read at submit time. Selection lives in each bean's isChecked flag:
 * replaceAll checks the first bean, and a row tap clears every flag, checks the tapped bean and
 * redraws the whole list. selectedPayCode is updated alongside the flags and holds "balance"
 * before any list is loaded.
 */
package com.Brirovo.DaMiYinApp.module.recharge

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.Brirovo.DaMiYinApp.R
import com.Brirovo.DaMiYinApp.module.base.BaseViewAdapter
import com.Brirovo.DaMiYinApp.module.base.kotlin.KBindView
import com.Brirovo.DaMiYinApp.module.recharge.bean.RechargePayForDataBean
import com.bumptech.glide.Glide

class RechargePayForAdapter constructor(context: Context) : BaseViewAdapter<RechargePayForDataBean, RechargePayForAdapter.RechargePayForViewHolder>(context) {

    //默认钱包支付
    var selectedPayCode: String? = "balance"

    public override fun replaceAll(list: List<RechargePayForDataBean?>?) {
        super.replaceAll(list)
        //默认选中第一个充值方式
        val bean = list?.firstOrNull()
        bean?.isChecked = true
        selectedPayCode = bean?.paycode
    }

    override fun bindViewHolder(viewHolder: RechargePayForViewHolder, bean: RechargePayForDataBean?, i: Int) {
        viewHolder.titleView.text = bean?.payname
        // The subtitle is hidden when there is no content text, so rows without one collapse to
        // the title.
        viewHolder.subTitleView.visibility = if (bean?.content.isNullOrEmpty()) View.GONE else View.VISIBLE
        viewHolder.subTitleView.text = bean?.content
        if (!bean?.icon.isNullOrEmpty()) {
            Glide.with(mContext).load(bean?.icon).dontAnimate().into(viewHolder.iconView)
        }
        // The checkbox only mirrors isChecked; selection changes go through the row click below.
        viewHolder.checkBoxView.isChecked = bean?.isChecked == true
        // Clearing every item before checking this one leaves exactly one row checked;
        // notifyDataSetChanged then rebinds all rows so their checkboxes follow the flags.
        viewHolder.parentView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (bean == null) return
                for (item: RechargePayForDataBean? in mItems as ArrayList<RechargePayForDataBean?>) {
                    item?.isChecked = false
                }
                bean.isChecked = true
                selectedPayCode = bean.paycode
                notifyDataSetChanged()
            }
        })
    }

    protected override fun createViewHolder(inflater: LayoutInflater): RechargePayForViewHolder {
        return RechargePayForViewHolder(inflater, R.layout.recharge_pay_for_item_view)
    }

    class RechargePayForViewHolder(layoutInflater: LayoutInflater, contentViewResourceId: Int) : BaseViewAdapter.ViewHolder(layoutInflater, contentViewResourceId) {

        @KBindView(R.id.mRechargePayForItemTitleView)
        lateinit var titleView: TextView

        @KBindView(R.id.mRechargePayForItemContentView)
        lateinit var parentView: View

        @KBindView(R.id.mRechargePayForItemSubTitleView)
        lateinit var subTitleView: TextView

        @KBindView(R.id.mRechargePayForItemCheckBox)
        lateinit var checkBoxView: CheckBox

        @KBindView(R.id.mRechargePayForItemIcon)
        lateinit var iconView: ImageView

    }
}
