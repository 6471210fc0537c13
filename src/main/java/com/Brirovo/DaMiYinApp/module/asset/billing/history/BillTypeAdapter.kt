/*
 * Adapts a list of BillTypeDataBean items to BillTypeItemView cells for a grid, drawing each
 * cell's text and selected state from its bean. A tap on a cell toggles the view and reports the
 * bean's value and the view's new state to the registered ItemCheckListener. The bean itself is
 * left unchanged, so the listener owns the choice. reset clears every bean's flag and redraws.
 */
package com.Brirovo.DaMiYinApp.module.asset.billing.history

import android.content.Context
import android.view.LayoutInflater
import com.Brirovo.DaMiYinApp.R
import com.Brirovo.DaMiYinApp.module.asset.billing.history.bean.BillTypeDataBean
import com.Brirovo.DaMiYinApp.module.base.BaseViewAdapter
import com.Brirovo.DaMiYinApp.module.base.kotlin.KBindView

class BillTypeAdapter : BaseViewAdapter<BillTypeDataBean, BillTypeAdapter.ItemViewHolder> {
    private var listener: ItemCheckListener? = null

    constructor(context: Context) : super(context) {
    }

    fun getListener(): ItemCheckListener? {
        return listener
    }

    fun setListener(listener: ItemCheckListener) {
        this.listener = listener
    }

    override fun bindViewHolder(holder: ItemViewHolder, item: BillTypeDataBean?, position: Int) {
        if (item == null) {
            return
        }
        val t = holder.itemView
        t.text = item.billTypeName
        t.isSelected = item.isSelected
        // The click listener is set again on every bind, replacing the earlier one, so a reused
        // cell reports the item it currently shows.
        t.setOnClickListener{
            t.toggle()
            getListener()?.onItemChecked(item.billTypeValue, t.isSelected)
        }
    }

    override fun createViewHolder(layoutInflater: LayoutInflater): ItemViewHolder {
        return ItemViewHolder(layoutInflater, R.layout.bill_type_item_view)
    }

    fun reset() {
        for (bean in mItems) {
            bean.isSelected = false
        }
        notifyDataSetChanged()
    }

    class ItemViewHolder(layoutInflater: LayoutInflater, contentViewResourceId: Int) :
        ViewHolder(layoutInflater, contentViewResourceId) {
        @field:KBindView(R.id.bill_type_item_view)
        lateinit var itemView: BillTypeItemView
    }

    interface ItemCheckListener {
        fun onItemChecked(billTypeValue: String?, checked: Boolean)
    }
}
