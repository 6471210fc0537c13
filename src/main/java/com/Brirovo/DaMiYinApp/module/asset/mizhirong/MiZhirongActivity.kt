/*
 * Shows a credit account screen with the balance, used and total credit amounts and a banner. The
 * screen is filled from a MyTabInfoDataBean that is restored or loaded through the presenter, and
 * pull-to-refresh reloads it. The withdraw button goes through a chain of checks: a positive
 * balance, then the static verifiedForWithdraw flag shared with BalanceFragment, then either
 * pay-password setup or pay-password verification, whose result comes back through handleResult.
 * Views are fetched through findCachedView, and setLoadComplete stops the pull-to-refresh
 * indicator when a load finishes.
 */
package com.Brirovo.DaMiYinApp.module.asset.mizhirong

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView

import com.Brirovo.DaMiYinApp.R
import com.Brirovo.DaMiYinApp.module.asset.balance.BalanceFragment
import com.Brirovo.DaMiYinApp.module.asset.withdraw.BalanceWithdrawalActivity
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity
import com.Brirovo.DaMiYinApp.module.discussprice.WebBrowserActivity
import com.Brirovo.DaMiYinApp.module.pay.verifypassword.VerifyPayPasswordActivity
import com.Brirovo.DaMiYinApp.module.user.mytab.bean.MyTabInfoDataBean
import com.Brirovo.DaMiYinApp.module.user.register.RegisterActivity
import com.Brirovo.DaMiYinApp.util.sharedpref.SettingSharedPref
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref
import com.Brirovo.DaMiYinApp.view.NumberFormatUtil
import com.bumptech.glide.Glide
import com.handmark.pulltorefresh.library.PullToRefreshBase
import com.handmark.pulltorefresh.library.PullToRefreshScrollView

class MiZhirongActivity : BaseMvpActivity<RecordPresenterImpl>(), RecordContract.View2 {

    private var info: MyTabInfoDataBean? = null

    fun getPresenter(): RecordPresenterImpl {
        return createPresenter()
    }

    override fun createPresenter(): RecordPresenterImpl {
        return RecordPresenterImpl()
    }

    /**
     * Created lazily by findCachedView; maps a view id to the view found for it.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Request code for the pay-password check, matched again in handleResult.
     */
    protected val reqCodePayPassword = 100

    override fun initView() {
        setTitleRes(R.string.mizhirong)
        // Returns early while info is still null, so the amounts stay unset until data arrives.
        showData(info)

        (findCachedView(R.id.mPullToRefreshView) as PullToRefreshScrollView).mode = PullToRefreshBase.Mode.PULL_FROM_START
        (findCachedView(R.id.mPullToRefreshView) as PullToRefreshScrollView).setOnRefreshListener(object : PullToRefreshBase.OnRefreshListener<ScrollView> {

            override fun onRefresh(refreshView: PullToRefreshBase<ScrollView>) {
                mPresenter.loadRecord()
            }
        })

        (findCachedView(R.id.mCommonProblem) as TextView).paint.flags = Paint.UNDERLINE_TEXT_FLAG
        (findCachedView(R.id.mCommonProblem) as TextView).paint.isAntiAlias = true

        // The withdraw button is shown only to a supplier whose status check passes; every other
        // user never sees it.
        if (!UserSharedPref.getInstance().isSupplier || !UserSharedPref.getInstance().isAcStatusPass) {
            (findCachedView(R.id.mMizhifuwithdraw) as TextView).visibility = View.GONE
        } else {
            (findCachedView(R.id.mMizhifuwithdraw) as TextView).visibility = View.VISIBLE
        }
    }

    override fun onClick(v: View) {
        super.onClick(v)

        if (v == findCachedView(R.id.mMizhifuwithdraw)) {
            if (info == null) {
                return
            }
            // An unparsable or missing balance counts as 0.0, so "0.00" or an empty string ends
            // here; showData greys the button in the same cases.
            if (NumberFormatUtil.parseDoubleOr(info!!.miusermoney, 0.0) <= 0) {
                return
            }
            // A success stored by an earlier verification skips asking for the password again.
            if (BalanceFragment.verifiedForWithdraw) {
                BalanceWithdrawalActivity.launch(this)
            } else {
                // With no pay password set, the user is sent to set one first instead of
                // verifying.
                if (!SettingSharedPref.getInstance().isSetPayPassword) {
                    RegisterActivity.start(this, "PayPasswordVerify")//设置交易密码
                    return
                } else {
                    VerifyPayPasswordActivity.startVerifyForResult(this, reqCodePayPassword)
                }
            }
        } else if (v == findCachedView(R.id.mBanner)) {
            if (info == null) {
                return
            }
            if (TextUtils.isEmpty(info!!.invite_friend)) {
                return
            }
            WebBrowserActivity.start(this, info!!.invite_friend, "产品介绍")
        } else if (v == findCachedView(R.id.mCommonProblem)) {
            if (info == null) {
                return
            }
            if (TextUtils.isEmpty(info!!.commonexplanation)) {
                return
            }
            WebBrowserActivity.start(this, info!!.commonexplanation, getString(R.string.mizhirong_common_problem))
        }
    }

    override fun handleResult(requestCode: Int, data: Intent?) {
        super.handleResult(requestCode, data)
        // A missing Intent or a missing extra counts as a failed verification.
        val isVerifySuccess = data?.getBooleanExtra("is_verify_success_key", false) ?: false
        if (requestCode == reqCodePayPassword) {
            // Storing the result in the shared static flag lets later withdraw taps skip
            // verification, including taps from any other code that reads this flag.
            BalanceFragment.verifiedForWithdraw = isVerifySuccess
            if (BalanceFragment.verifiedForWithdraw) {
                BalanceWithdrawalActivity.launch(this)
            }
        }
    }

    override fun setLoadComplete(loadType: Int, flag: Boolean) {
        super.setLoadComplete(loadType, flag)
        // Guarded so that a missing refresh view does not cause a cast of null.
        if (findCachedView(R.id.mPullToRefreshView) != null) {
            (findCachedView(R.id.mPullToRefreshView) as PullToRefreshScrollView).onRefreshComplete()
        }
    }

    override fun showData(info: MyTabInfoDataBean?) {
        if (info == null) {
            return
        }
        // Kept so the click handlers can read the balance and the links.
        this.info = info
        (findCachedView(R.id.mLoanBalance) as TextView).text = "¥" + NumberFormatUtil.formatStringAmount(info.miusermoney)
        (findCachedView(R.id.mUsed) as TextView).text = NumberFormatUtil.formatStringAmount(info.usedcreditmoney)
        (findCachedView(R.id.mTotalLoan) as TextView).text = NumberFormatUtil.formatStringAmount(info.totalcreditmoney)
        val balance = NumberFormatUtil.parseDoubleOr(info.miusermoney, 0.0)
        // Grey for a zero, negative or unparsable balance, which matches the early return in
        // onClick; blue otherwise.
        if (balance <= 0) {
            (findCachedView(R.id.mMizhifuwithdraw) as TextView).setTextColor(Color.parseColor("#999999"))
        } else {
            (findCachedView(R.id.mMizhifuwithdraw) as TextView).setTextColor(Color.parseColor("#006EE6"))
        }
        // With no banner URL, Glide is not called and the banner is left as it is; a URL that
        // fails to load shows the bundled banner image.
        if (!TextUtils.isEmpty(info.crediturl)) {
            Glide.with(this)
                    .load(info.crediturl)
                    .fitCenter()
                    .dontAnimate()
                    .placeholder(R.mipmap.mizhirong_banner)
                    .error(R.mipmap.mizhirong_banner)
                    .into(findCachedView(R.id.mBanner) as ImageView)
        }
    }

    override fun readFromBundle(savedInstanceState: Bundle?) {
        super.readFromBundle(savedInstanceState)
        // A fresh start fetches the data; a recreated activity restores info saved under infoKey
        // instead of reloading.
        if (savedInstanceState == null) {
            mPresenter.loadRecord()
        } else {
            info = savedInstanceState.getParcelable(infoKey)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_mizhirong
    }

    override fun initData() {

    }

    // Looks up views by id once and keeps them for later calls.
    fun findCachedView(id: Int): View? {
        // A null lookup result is stored, but the map also returns null for it, so that id is
        // searched again on the next call.
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view: View? = viewCache!!.get(id)
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    companion object {
        private val infoKey: String? = "mizhirong_info"

        @JvmStatic
        fun start(activity: Activity, info: MyTabInfoDataBean?) {
            // A null info opens nothing.
            if (info == null) {
                return
            }
            val intent = Intent(activity, MiZhirongActivity::class.java)
            intent.putExtra(infoKey, info as android.os.Parcelable)
            activity.startActivityForResult(intent, 0)
        }
    }
}
