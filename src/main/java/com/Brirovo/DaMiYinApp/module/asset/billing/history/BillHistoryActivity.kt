/*
 * Hosts a BillHistoryFragment and hands it the launching intent's extras as its arguments, so
 * values put on the intent, such as show_bill_type, reach the fragment.
 */
package com.Brirovo.DaMiYinApp.module.asset.billing.history

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.Brirovo.DaMiYinApp.module.base.BaseActivity

class BillHistoryActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return 0
    }

    override fun initView() {
        val fragment: BillHistoryFragment = BillHistoryFragment()
        fragment.setArguments(intent?.getExtras())
        showFragment(fragment)
        showBottomLine()
    }

    override fun initData() {
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val i = Intent(context, BillHistoryActivity::class.java)
            context.startActivity(i)
        }

        @JvmStatic
        fun startWithType(
            context: Context,
            billType: String,
            comFrom: String
        ) {
            val i: Intent = createIntent(
                context, BillHistoryActivity::class.java, comFrom
            )
            // The extra is added only for a non-empty billType, so the fragment gets no
            // show_bill_type key rather than an empty one.
            if (!TextUtils.isEmpty(billType)) {
                i.putExtra("show_bill_type", billType)
            }
            context.startActivity(i)
        }
    }
}
