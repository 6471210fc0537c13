/*
 * Screen that lists the platform production standards. initData attaches the adapter before asking
 * the presenter to load, so the adapter exists when showData runs. The presenter calls showData
 * with the server list, which is copied into the shared companion list items and handed to the
 * adapter.
 */
package com.Brirovo.DaMiYinApp.module.user.producestandard

import android.content.Context
import android.content.Intent
import android.widget.ListView
import com.Brirovo.DaMiYinApp.R
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity
import com.Brirovo.DaMiYinApp.module.base.kotlin.KBindView
import com.Brirovo.DaMiYinApp.module.user.producestandard.data.ProduceStandardDataBean
import com.Brirovo.DaMiYinApp.util.pro.ListUtils

class ProduceStandardActivity : BaseMvpActivity<ProduceStandardPresenter>(), ProduceStandardContract.View2 {

    companion object {
        /**
         * Process-wide copy of the last non-empty list, kept across instances of this screen.
         */
        @JvmField
        val items = mutableListOf<ProduceStandardDataBean>()
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, ProduceStandardActivity::class.java)
            context.startActivity(intent)
        }
    }

    @KBindView(R.id.produce_standard_list_view)
    private lateinit var mListView: ListView

    private lateinit var adapter: ProduceStandardAdapter

    override fun createPresenter(): ProduceStandardPresenter {
        return ProduceStandardPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_produce_standard_layout
    }

    override fun initView() {
        setTitleText("平台生产标准")
        showBottomLine()
    }

    override fun initData() {
        adapter = ProduceStandardAdapter(this)
        mListView.adapter = adapter
        presenter.loadData()
    }

    override fun showData(list: List<ProduceStandardDataBean>?) {
        // An empty or null list returns early, leaving both items and the rows already shown
        // unchanged.
        if (ListUtils.isEmpty(list)) {
            return
        }
        items.clear()
        items.addAll(list as ArrayList<ProduceStandardDataBean>)
        adapter.replaceAll(list)
    }
}
