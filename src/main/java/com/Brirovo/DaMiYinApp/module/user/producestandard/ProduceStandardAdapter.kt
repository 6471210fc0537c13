/*
 * Fills each list row with a standard's title and makes a tap on the title open that standard's
 * url in the in-app web page.
 */
package com.Brirovo.DaMiYinApp.module.user.producestandard

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.Brirovo.DaMiYinApp.R
import com.Brirovo.DaMiYinApp.module.base.BaseViewAdapter
import com.Brirovo.DaMiYinApp.module.base.kotlin.KBindView
import com.Brirovo.DaMiYinApp.module.discussprice.WebBrowserActivity
import com.Brirovo.DaMiYinApp.module.user.producestandard.data.ProduceStandardDataBean

class ProduceStandardAdapter(context: Context) : BaseViewAdapter<ProduceStandardDataBean, ProduceStandardAdapter.Companion.TitleViewHolder>(context) {

    companion object {
        /**
         * Holds the title view of the item layout passed to the base holder.
         */
        class TitleViewHolder(layoutInflater: LayoutInflater, contentViewResourceId: Int) : BaseViewAdapter.ViewHolder(layoutInflater, contentViewResourceId) {
            @KBindView(R.id.produce_standard_item_title)
            lateinit var titleView: TextView
        }
    }

    override fun createViewHolder(layoutInflater: LayoutInflater): TitleViewHolder {
        return TitleViewHolder(layoutInflater, R.layout.produce_standar_item_layout)
    }

    override fun bindViewHolder(viewHolder: TitleViewHolder, item: ProduceStandardDataBean?, i: Int) {
        viewHolder.titleView.text = item?.title
        // Setting the listener on every bind captures the current item and replaces any listener
        // left on the same view by an earlier item.
        viewHolder.titleView.setOnClickListener (object: View.OnClickListener{
            override fun onClick(view: View?) {
                // A null item or a null url leaves the tap without effect.
                item?.url?.let {
                    WebBrowserActivity.start(mContext, it)
                }

            }
        })
    }
}
