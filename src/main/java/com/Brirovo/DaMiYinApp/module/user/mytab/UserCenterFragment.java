/*
 * Renders the account tab: name, avatar, verification icon, balances, supplier figures and a set
 * of entry points that each open another screen. The fragment is the view side of MyTabContract.
 * The presenter from newPresenter runs requestMyTabInfo, requestMenuList and
 * requestSupplierStaticData, and the results return through the show* methods. initView runs
 * before initData2, and both run again after a login. onResume and onHiddenChanged fetch the data
 * again. Static AppConfig flags (isFirstLaunch, isUpdateRequired, isLaunching, isLogEnabled) and
 * the UserSharedPref profile decide which layout variant and which entries are visible.
 */
package com.Brirovo.DaMiYinApp.module.user.mytab;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.activity.BillingDetailsActivity;
import com.Brirovo.DaMiYinApp.activity.OrderDetailed1Activity;
import com.Brirovo.DaMiYinApp.activity.Spread1Activity;
import com.Brirovo.DaMiYinApp.activity.SpreadActivity;
import com.Brirovo.DaMiYinApp.base.AppConfig;
import com.Brirovo.DaMiYinApp.event.BindClick;
import com.Brirovo.DaMiYinApp.event.BindEventBus;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.event.UserInfoChangedEvent;
import com.Brirovo.DaMiYinApp.http.ApiConfig;
import com.Brirovo.DaMiYinApp.http.RequestSender;
import com.Brirovo.DaMiYinApp.http.endpoint.ServerUrls;
import com.Brirovo.DaMiYinApp.module.about.AboutUsActivity;
import com.Brirovo.DaMiYinApp.module.asset.AssetDetailActivity;
import com.Brirovo.DaMiYinApp.module.asset.balance.AccountBalanceActivity;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.BankCardListActivity;
import com.Brirovo.DaMiYinApp.module.asset.billing.history.BillHistoryActivity;
import com.Brirovo.DaMiYinApp.module.asset.mizhirong.MiZhirongActivity;
import com.Brirovo.DaMiYinApp.module.asset.withdraw.BalanceWithdrawalActivity;
import com.Brirovo.DaMiYinApp.module.base.BaseFragment;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.base.WebData;
import com.Brirovo.DaMiYinApp.module.crm.customer.list.CustomerListActivity;
import com.Brirovo.DaMiYinApp.module.crm.dailyrecord.list.DailyRecordListActivity;
import com.Brirovo.DaMiYinApp.module.crm.dailyrecord.visitlog.DailyRecordVisitActivity;
import com.Brirovo.DaMiYinApp.module.discussprice.WebBrowserActivity;
import com.Brirovo.DaMiYinApp.module.main.home.bean.HomeSupplierStaticDataBean;
import com.Brirovo.DaMiYinApp.module.message.MessageCenterActivity;
import com.Brirovo.DaMiYinApp.module.recharge.RechargeActivity;
import com.Brirovo.DaMiYinApp.module.setting.SettingActivity;
import com.Brirovo.DaMiYinApp.module.shopshare.ShopShareActivity;
import com.Brirovo.DaMiYinApp.module.user.authentication.ACActivity;
import com.Brirovo.DaMiYinApp.module.user.client.MyClientListActivity;
import com.Brirovo.DaMiYinApp.module.user.mytab.bean.MenuInfoDataBean;
import com.Brirovo.DaMiYinApp.module.user.mytab.bean.MyTabInfoDataBean;
import com.Brirovo.DaMiYinApp.module.user.performance.PerformanceAnalysisActivity;
import com.Brirovo.DaMiYinApp.module.user.performance.salesman.SalesmanPerformanceActivity;
import com.Brirovo.DaMiYinApp.module.user.producestandard.ProduceStandardActivity;
import com.Brirovo.DaMiYinApp.module.user.share.ShareFriendsActivity;
import com.Brirovo.DaMiYinApp.util.pro.ListUtils;
import com.Brirovo.DaMiYinApp.util.sharedpref.ConfigSharedPref;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;
import com.Brirovo.DaMiYinApp.view.CallPermissionAlert;
import com.Brirovo.DaMiYinApp.view.NumberFormatUtil;
import com.Brirovo.DaMiYinApp.view.dialog.CommonDialogFactory;
import com.bumptech.glide.Glide;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class UserCenterFragment
        extends BaseFragment implements MyTabContract.View2 {
    /**
     * Read from ConfigSharedPref.isAgent in initData2; openSpread uses it to choose between
     * SpreadActivity and Spread1Activity.
     */
    private boolean spreadMode;
    @BindView(R.id.tv_username)
    private TextView usernameView;
    @BindView(R.id.tv_username1)
    private TextView roleNameView;
    @BindView(R.id.imageView)
    private ImageView avatarView;
    @BindView(R.id.tv_balance1)
    private TextView balanceView;
    @BindView(R.id.tv_spread)
    private TextView spreadView;
    @BindView(R.id.tv_vouchercenter)
    private TextView voucherCenterView;
    @BindView(R.id.tv_pm_red1)
    private TextView pmRedView;
    @BindView(R.id.user_info_customer_manager)
    private View customerManagerView;
    @BindView(R.id.tv_inviting_friends)
    private TextView invitingFriendsView;
    @BindView(R.id.specified_printing)
    private RelativeLayout printingView;
    @BindView(R.id.ac_flag_icon_pay)
    private TextView payFlagView;

    @BindView(R.id.tv_balance)
    private TextView balanceMoneyView;
    /**
     * showMenuList stores the menutype 2 MenuInfoDataBean in this view's tag, and onClick reads
     * that tag to decide whether recharge may open.
     */
    @BindView(R.id.title_recharge)
    @BindClick
    private TextView rechargeView;
    @BindView(R.id.withdraws)
    @BindClick
    private TextView withdrawView;

    @BindView(R.id.tv_username2)
    private TextView statusTextView;
    /**
     * Holds the last icon chosen by showStatus. statusTextView and payFlagView both draw this same
     * instance on their right side.
     */
    private Drawable statusDrawable;
    @BindView(R.id.tv_ac_zhmx)
    private TextView accountDetailView;
    @BindView(R.id.tv_ac_cgdd)
    private TextView orderListView;
    @BindView(R.id.tv_setting_red)
    private RelativeLayout settingRedDot;

    @BindView(R.id.tv_setting_shop_share)
    private View shopShareView;

    @BindView(R.id.text_editdata)
    private RelativeLayout editDataLayout;
    @BindView(R.id.linear_shouyi)
    private View incomeLayout;
    /**
     * Switches between showing the asset and income amounts and masking them as "****". Its state
     * is saved as the show-money preference in UserSharedPref.
     */
    @BindView(R.id.check_pass)
    private CheckBox passCheckBox;

    @BindView(R.id.balance)
    private TextView balanceAmountView;
    @BindView(R.id.text_zichan)
    private TextView assetTextView;
    @BindView(R.id.text_shouyi)
    private TextView incomeTextView;
    @BindView(R.id.text_daijiesuan)
    private TextView clearingTextView;

    /**
     * Raw yearly-profit string from the last showMyTabInfo, kept so the checkbox listener can show
     * it again without a new request. When it is empty, masking leaves the income text as it is.
     */
    private String yearProfit;
    /**
     * Total assets, already formatted to two decimals in showMyTabInfo. The checkbox listener
     * writes it back to assetTextView unchanged.
     */
    private String allFund;

    @BindView(R.id.text_yue)
    private TextView balanceYueView;
    @BindView(R.id.user_info_message_center)
    @BindClick
    private View messageCenterView;//消息中心入口
    // 消息
    @BindView(R.id.user_info_message_num)
    private TextView messageNumView;//消息个数
    /**
     * Menu entry of menutype 8. Its menuval is the URL opened on a version click, so clicks do
     * nothing until showMenuList has received such an entry with a non-empty value.
     */
    private MenuInfoDataBean versionMenu;

    @BindView(R.id.text_today_order)
    private TextView todayOrderView;//今日订单量
    @BindView(R.id.text_today_transaction_volume)
    private TextView todayAmountView;//今日成交量
    @BindView(R.id.text_month_order)
    private TextView monthOrderView;//本月订单量
    @BindView(R.id.text_month_transaction_volume)
    private TextView monthAmountView;//本月成交量

    @BindView(R.id.user_info_share_friends)
    @BindClick
    private View shareFriendsView;//邀请好友


    //上下架标准
    @BindClick
    @BindView(R.id.platform_produce_standard)
    private View produceStandardView;//上下架标准

    //插入红点
    @BindView(R.id.platform_produce_standard_point)
    private View produceStandardPointView;//上下架标准红点

    private String realName;
    /**
     * Older avatar address. resetView uses it, passed through RequestSender.resolveUrl, only when
     * rawHeadUrl is empty.
     */
    private String headUrl;
    /**
     * Newer avatar address. resetView prefers it over headUrl whenever it is non-empty.
     */
    private String rawHeadUrl;
    private String displayName;

    @BindView(R.id.withdrawal_of_bank_card_bill)
    @BindClick
    private TextView billHistoryView;

    @BindView(R.id.recycler)
    private View recyclerView;

    /**
     * String code from UserSharedPref. The values "3" to "6" choose the role layout in
     * updateRoleViews, and "3" also enables the supplier figures in showMyTabInfo. Stays null
     * until initData2 runs.
     */
    private String userType;

    /**
     * menuval of the menutype 6 entry. While it is null or empty, the contact entry falls back to
     * the phone-call dialog instead of the web page.
     */
    private String serviceUrl;

    @BindView(R.id.balance_layout)
    @BindClick
    private View balanceLayout;//当前余额
    @BindView(R.id.balance_text)
    private TextView balanceLabel;//当前余额文本
    /**
     * Starts true. showMenuList sets it to false and back to true only when a menutype 2 entry
     * arrives. The balance click passes it to AccountBalanceActivity.start3.
     */
    private boolean rechargeEnabled = true;

    @BindView(R.id.mizhirong_layout)
    @BindClick
    private View mizhirongLayout;//觅直融
    @BindView(R.id.mizhirong_introduction)
    private TextView mizhirongIntroView;
    @BindView(R.id.mizhirong_text)
    private TextView mizhirongTextView;
    @BindView(R.id.bank_card)
    @BindClick
    private TextView bankCardView;//绑定银行卡
    @BindView(R.id.contact_my_service)
    @BindClick
    private TextView contactServiceView;//专职客服
    @BindView(R.id.activity_title_about_us)
    @BindClick
    private TextView aboutUsView;//关于我们
    @BindView(R.id.version_information)
    @BindClick
    private TextView versionView;//版本信息
    @BindView(R.id.mizhifu)
    private View mizhifuView;
    @BindView(R.id.no_mizhifu)
    private View noMizhifuView;
    @BindView(R.id.user_daily_record_work_crm)
    private TextView dailyRecordView;
    @BindView(R.id.user_center_crm)
    private View crmCenterView;//客户管理, CRM
    @BindView(R.id.user_customer_visit_record_crm)
    private TextView visitRecordView;//CRM, 客户拜访
    /**
     * Starts true until initData2 replaces it with the saved show-money preference.
     */
    private boolean passChecked = true;
    /**
     * Mirrors the hidden state from onHiddenChanged, so onResume only requests data while the tab
     * is shown.
     */
    private boolean visible = true;
    /**
     * Last MyTabInfoDataBean delivered by showMyTabInfo, handed to MiZhirongActivity. It is null
     * before the first response arrives.
     */
    private MyTabInfoDataBean tabInfo;

    @Override
    protected BasePresenter2 createPresenter() {
        // Delegates to newPresenter so that a subclass can supply another MyTabContract.Presenter.
        // Every cast of mPresenter in this class depends on that return type.
        return newPresenter();
    }

    protected MyTabContract.Presenter newPresenter() {
        return new MyTabPresenterImpl();
    }

    @Override
    public void onResume() {
        // Tab info is fetched on every resume while the tab is shown. The menu list is fetched
        // only when isFirstLaunch is set and isLaunching is still false. showMenuList sets
        // isLaunching to true once a non-empty list arrives, which stops further menu requests for
        // as long as the static flag stays set.
        super.onResume();
        if (visible) {
            ((MyTabContract.Presenter) mPresenter).requestMyTabInfo();
            if (AppConfig.isFirstLaunch) {
                if (!AppConfig.isLaunching) {
                    ((MyTabContract.Presenter) mPresenter).requestMenuList();
                }
            }
        }
    }

    @Override
    protected void initView() {
        // isFirstLaunch chooses between two title bar styles: a coloured bar with white title, or
        // the reset default style.
        if (!AppConfig.isFirstLaunch) {
            setToolbarBackground(R.color.button);
            setTitleColor(R.color.white);
            payFlagView.setVisibility(View.VISIBLE);
        } else {
            resetTitleBarStyle();
        }

        // payFlagView and statusTextView are exclusive. With isFirstLaunch the flag shows and the
        // status text hides, otherwise the reverse. Both carry the icon set by showStatus.
        payFlagView.setVisibility(AppConfig.isFirstLaunch ? View.VISIBLE : View.GONE);

        statusTextView.setVisibility(AppConfig.isFirstLaunch ? View.GONE : View.VISIBLE);

        showToolbarContent();

        setTitleRes(AppConfig.isFirstLaunch ? R.string.app_foot_item3 : R.string.user_center);
        setTitleTextColor(Color.parseColor("#333333"));

        // The finish button is labelled with the settings text, and onFinishClick opens
        // SettingActivity. The button is shown only in the isFirstLaunch layout.
        setFinishButtonText(getString(R.string.common_dialog_setting));
        if (AppConfig.isFirstLaunch) {
            showFinishButton();
        }

        // && binds tighter than ||. The message center therefore hides when an update is required,
        // or when the user is neither a supplier nor a quality broker.
        if (AppConfig.isUpdateRequired || !UserSharedPref.getInstance().isSupplier() && !UserSharedPref.getInstance().isQualityBroker()) {
            messageCenterView.setVisibility(View.GONE);//隐藏消息中心入口
        }


        // The two payment-related blocks swap on isFirstLaunch, so exactly one of them is visible.
        noMizhifuView.setVisibility(AppConfig.isFirstLaunch ? View.GONE : View.VISIBLE);
        mizhifuView.setVisibility(AppConfig.isFirstLaunch ? View.VISIBLE : View.GONE);

        // When an update is required, invitation and the role label are hidden and the
        // listing-standard entry is forced visible.
        if (AppConfig.isUpdateRequired) {
            shareFriendsView.setVisibility(View.GONE);
            roleNameView.setVisibility(View.GONE);
            produceStandardView.setVisibility(View.VISIBLE);
        }

        crmCenterView.setOnClickListener(this);
        editDataLayout.setOnClickListener(this);
        accountDetailView.setOnClickListener(this);
        spreadView.setOnClickListener(this);
        printingView.setOnClickListener(this);
        voucherCenterView.setOnClickListener(this);
        pmRedView.setOnClickListener(this);
        settingRedDot.setOnClickListener(this);
        // With logging enabled, balanceView shows the API base URL in place of its layout text.
        if (AppConfig.isLogEnabled) {
            balanceView.setText(ApiConfig.baseUrl);
        }
        invitingFriendsView.setOnClickListener(this);
        voucherCenterView.setOnClickListener(this);
        pmRedView.setOnClickListener(this);
        orderListView.setOnClickListener(this);
        // On the first call no listener is attached yet, so restoring the state here does not
        // write the preference back.
        passCheckBox.setChecked(passChecked);
        passCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                // Checked restores the formatted totals; a null or empty yearProfit becomes the
                // dash form through formatFixed2OrDash. Unchecked masks the assets, and masks the
                // income only when yearProfit is non-empty. The new state is then persisted, so it
                // survives into the next initData2.
                if (passCheckBox.isChecked()) {
                    assetTextView.setText(allFund);//资产总值
                    incomeTextView.setText(NumberFormatUtil.formatFixed2OrDash(yearProfit));//今年收益
                    passCheckBox.setChecked(true);
                } else {
                    assetTextView.setText("****");//资产总值
                    passCheckBox.setChecked(false);
                    if (!TextUtils.isEmpty(yearProfit)) {
                        incomeTextView.setText("****");//今年收益
                    }
                }
                UserSharedPref.getInstance().setIsShowUserMoney(checked);
            }
        });
        shopShareView.setOnClickListener(this);
        dailyRecordView.setOnClickListener(this);
        // The listing-standard red dot follows a persisted flag. The produceStandardView click
        // clears that flag and hides the dot.
        produceStandardPointView.setVisibility(ConfigSharedPref.getInstance().getProduceStandardShow(false) ? View.VISIBLE : View.GONE);

        // Role views are applied here with whatever userType is already known; on the first run it
        // is still null, so the fallback branch applies until initData2 calls updateRoleViews
        // again.
        updateRoleViews();
        // In a logging build, appends the server URL to the version entry's layout text.
        appendCount(versionView);
    }

    @Override
    protected void initData2() {
        String realName = UserSharedPref.getInstance().getRealName();
        // The display name falls back to the mobile phone number when no real name is stored.
        displayName = TextUtils.isEmpty(realName) ? UserSharedPref.getInstance().getMobilePhone() : realName;
        spreadMode = ConfigSharedPref.getInstance().isAgent();

        this.realName = UserSharedPref.getInstance().getRealName();
        userType = UserSharedPref.getInstance().getUserType();
        headUrl = UserSharedPref.getInstance().getHeadImg();
        rawHeadUrl = UserSharedPref.getInstance().getHeadImgNew();

        passChecked = UserSharedPref.getInstance().isShowUserMoney();
        passCheckBox.setChecked(passChecked);
        // Runs again because userType has only now been read from preferences. Supplier order and
        // amount figures are then requested, and they return through showSupplierStaticData.
        updateRoleViews();
        ((MyTabContract.Presenter) mPresenter).requestSupplierStaticData();
    }

    @Override
    protected void onFinishClick() {
        super.onFinishClick();

        // Runs after the base class handling, so the base behaviour is kept and settings is opened
        // on top of it.
        openSetting();
    }

    @Override
    public void onLoginStatusChanged(boolean isLogin) {
        super.onLoginStatusChanged(isLogin);
        // Only a login rebuilds the views. This re-reads the profile and role so the screen shows
        // the new account; a logout changes nothing here.
        if (isLogin) {
            initView();
            initData2();
        }
    }

    /**
     * All role-specific entries are hidden first, and then only the branch for userType turns its
     * own entries back on. Switching role therefore never leaves the previous role's entries
     * showing.
     */
    private void updateRoleViews() {
        //初始化界面
        pmRedView.setVisibility(View.GONE);//排名红点
        recyclerView.setVisibility(View.GONE);
        accountDetailView.setVisibility(View.GONE);//账户明细
        spreadView.setVisibility(View.GONE);//我的推广
        spreadView.setVisibility(View.GONE);
        orderListView.setVisibility(View.GONE);//采购订单
        printingView.setVisibility(View.GONE);//指定打印
        incomeLayout.setVisibility(View.GONE);
        dailyRecordView.setVisibility(View.GONE);//日常工作
        crmCenterView.setVisibility(View.GONE);//CRM中心
        visitRecordView.setOnClickListener(this);
        customerManagerView.setOnClickListener(this);
        // Visit records are shown only to a salesman ("6") who is also a department manager.
        visitRecordView.setVisibility("6".equals(userType) && UserSharedPref.getInstance().isDepartmentManager() ? View.VISIBLE : View.GONE);

        //3供应商 4经济人合伙人 5优质经济人 6业务员
        if ("6".equals(userType)) {
            // Salesman: ranking, own customers, daily work and the CRM center. Any code other than
            // "3", "4", "5" or "6", including null, falls to the generic broker label in the final
            // branch.
            pmRedView.setVisibility(View.VISIBLE);//排名红点
            customerManagerView.setVisibility(View.VISIBLE);//我的客户
            roleNameView.setText(getString(R.string.salesman));//业务员
            dailyRecordView.setVisibility(View.VISIBLE);//日常工作
            crmCenterView.setVisibility(View.VISIBLE);//CRM中心
        } else if ("4".equals(userType)) {
            pmRedView.setVisibility(View.VISIBLE);//排名红点
            recyclerView.setVisibility(View.VISIBLE);
            roleNameView.setText(getString(R.string.broker_partner));//经济人合伙人
        } else if ("5".equals(userType)) {
            recyclerView.setVisibility(View.VISIBLE);
            incomeLayout.setVisibility(View.GONE);
            roleNameView.setText(getString(R.string.quality_broker));//优质经济人
        } else if ("3".equals(userType)) {
            recyclerView.setVisibility(View.VISIBLE);
            // Supplier: the income block opens the asset detail through the linear_shouyi case in
            // onClick. It stays hidden in the isFirstLaunch layout.
            incomeLayout.setVisibility(AppConfig.isFirstLaunch ? View.GONE : View.VISIBLE);
            incomeLayout.setOnClickListener(this);
            roleNameView.setText(getString(R.string.supplier));//供应商
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            roleNameView.setText(getString(R.string.broker));
        }

        if ("3".equals(userType)) {
            roleNameView.setText(getString(R.string.supplier));//供应商
        }

        // In the isFirstLaunch layout, the stored account name replaces any role label set above.
        if (AppConfig.isFirstLaunch) {
            roleNameView.setText(UserSharedPref.getInstance().getAccountName());//角色名称
        }

        // Name, avatar and status are refreshed last, after the role layout is in place.
        resetView();
    }

    @Override
    public void resetView() {
        String realName = UserSharedPref.getInstance().getRealName();
        // Same fallback as initData2: the phone number stands in when no real name is stored.
        displayName = TextUtils.isEmpty(realName) ? UserSharedPref.getInstance().getMobilePhone() : realName;

        usernameView.setText(displayName);
        // 有新的头像地址时优先使用, 否则对旧地址进行处理
        if (TextUtils.isEmpty(rawHeadUrl)) {
            // The older address is passed through RequestSender.resolveUrl before loading, while a
            // non-empty new address is used as stored.
            headUrl = RequestSender.resolveUrl(headUrl);
        } else {
            headUrl = rawHeadUrl;
        }
        // Glide is bound to the application instance rather than to this fragment. The mine-head
        // icon shows while loading.
        Glide.with(MyApplication.getInstance()).load(headUrl).fitCenter().placeholder(R.mipmap.icon_mine_head).into(avatarView);

        // The verification status string from preferences selects the icon in showStatus.
        showStatus(UserSharedPref.getInstance().getStatus());
    }

    @Override
    public void onClick(View v) {
        // Views matched by identity are handled first. The recharge guard, the listing-standard
        // entry and share friends return early. Every other click falls through to the switch on
        // view id, where ids not listed do nothing.
        super.onClick(v);
        if (v == billHistoryView) {
            BillHistoryActivity.start(mActivity);
        }
        if (v == balanceLayout) {
            AccountBalanceActivity.start3(mActivity, rechargeEnabled);
        }
        if (v == rechargeView) {//充值
            // Recharge opens only when the tag is an enabled MenuInfoDataBean. Before showMenuList
            // has tagged the view, or when the entry is disabled, a notice dialog appears instead.
            Object locked = rechargeView.getTag();
            if (!(locked instanceof MenuInfoDataBean) || !((MenuInfoDataBean) locked).isEnable()) {
                CommonDialogFactory.create(0, getFragmentManager())
                        .setMessageRes(R.string.recharge_function_disable_message)
                        .setGravity(Gravity.CENTER)
                        .setCancelable(true)
                        .setPositiveButton("知道了", null)
                        .show();
                return;
            }
            RechargeActivity.start(mActivity, RechargeActivity.class);
        }
        if (v == withdrawView) {//立即提现
            Intent intent = new Intent(mActivity, BalanceWithdrawalActivity.class);
            startActivity(intent);
        }
        if (v == mizhirongLayout) {//觅直融
            MiZhirongActivity.start(mActivity, tabInfo);
        }
        if (v == bankCardView) {//绑定银行卡
            BankCardListActivity.start(mActivity);
        }
        if (v == contactServiceView) {//联系我的客服
            // Without a service URL from the menu list, a dialog offers to call the phone number
            // held in resources; otherwise the URL opens in the in-app browser.
            if (TextUtils.isEmpty(serviceUrl)) {
                CallPermissionAlert.showCallDialog(mActivity, getString(R.string.server_phone_number), getString(R.string.contact_service));
            } else {
                WebData data = new WebData();
                data.setUrl(serviceUrl);
                data.setTitle(getString(R.string.contact_my_service));
                WebBrowserActivity.start(mActivity, data, "ContactMyService");
            }
        }
        if (v == aboutUsView) {//关于我们
            Intent intent = new Intent(mContext, AboutUsActivity.class);
            // The receiving screen gets the literal extra "mComeFrom" with the value "string".
            intent.putExtra("mComeFrom", "string");
            startActivity(intent);
        }
        // The version page opens only when a menutype 8 entry with a non-empty menuval has
        // arrived; its share info goes to the browser along with the URL.
        if (v == versionView && versionMenu != null && !TextUtils.isEmpty(versionMenu.getMenuval())) {//版本信息
            WebData data = new WebData();
            data.setUrl(versionMenu.getMenuval());
            data.setTitle(getString(R.string.version_information));
            data.setShareInfo(versionMenu.getShareInfo());
            WebBrowserActivity.start(mActivity, data, "VersionInformation");
        }

        if (v == produceStandardView) {
            // Opening the listing standard also clears the persisted red-dot flag and hides the
            // dot, so it stays gone on later initView calls.
            ProduceStandardActivity.start(mContext);
            ConfigSharedPref.getInstance().setProduceStandardShow(false, false);
            produceStandardPointView.setVisibility(View.GONE);
            return;
        }

        if (v == shareFriendsView) {
            ShareFriendsActivity.launch(mActivity);
            return;
        }
        // Covers the views that got this fragment as listener in initView and updateRoleViews,
        // plus the message center.
        switch (v.getId()) {
            case R.id.tv_vouchercenter:
                openAccountBalance();
                break;
            case R.id.tv_setting_red:
                openSetting();
                break;
            case R.id.tv_setting_shop_share:
                openShopShare();
                break;
            case R.id.tv_spread:
                openSpread();
                break;
            case R.id.tv_pm_red1:
                openPerformance();
                break;
            case R.id.tv_ac_cgdd:
                openOrderDetail();
                break;
            case R.id.user_daily_record_work_crm://日常工作
                openDailyRecord();
                break;
            case R.id.user_customer_visit_record_crm://CRM, 客户拜访
                openVisitLog();
                break;
            case R.id.user_info_message_center://消息中心
                Intent intent = new Intent(mContext, MessageCenterActivity.class);
                startActivity(intent);
                break;
            case R.id.linear_shouyi:
                openAssetDetail();
                break;
            case R.id.user_center_crm://CRM, 客户管理
                startActivity(new Intent(mContext, CustomerListActivity.class));
                break;
            case R.id.tv_ac_zhmx:
                openBillingDetails();
                break;
            case R.id.user_info_customer_manager:
                startActivity(new Intent(getActivity(), MyClientListActivity.class));
                break;
            case R.id.tv_inviting_friends:
                openShopShare();
                break;
            case R.id.text_editdata:
                openAuth();
                break;

        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // visible is updated first so the next onResume respects it. mContentView is checked
        // because this can be called before the view exists. Each time the tab is shown again, tab
        // info and supplier figures are both requested.
        visible = !hidden;
        //每次都刷新
        if (mContentView != null && !hidden) {
            ((MyTabContract.Presenter) mPresenter).requestMyTabInfo();
            ((MyTabContract.Presenter) mPresenter).requestSupplierStaticData();
        }
    }

    @Override
    public void showStatus(String status) {
        // Skipped once the host activity is gone or finishing, since getResources would need an
        // attached fragment.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        // "1", "2" and "3" each pick their own icon; any other value, including null, gets
        // icon_text1. Bounds are set to the minimum size because setCompoundDrawables draws
        // nothing for a drawable without bounds.
        if ("1".equals(status)) {
            statusDrawable = getResources().getDrawable(R.mipmap.icon_text3);
            statusDrawable.setBounds(0, 0, statusDrawable.getMinimumWidth(), statusDrawable.getMinimumHeight());
            statusTextView.setCompoundDrawables(null, null, statusDrawable, null);
            payFlagView.setCompoundDrawables(null, null, statusDrawable, null);
        } else if ("2".equals(status)) {
            statusDrawable = getResources().getDrawable(R.mipmap.icon_text2);
            statusDrawable.setBounds(0, 0, statusDrawable.getMinimumWidth(), statusDrawable.getMinimumHeight());
            statusTextView.setCompoundDrawables(null, null, statusDrawable, null);
            payFlagView.setCompoundDrawables(null, null, statusDrawable, null);
        } else if ("3".equals(status)) {
            statusDrawable = getResources().getDrawable(R.mipmap.icon_text4);
            statusDrawable.setBounds(0, 0, statusDrawable.getMinimumWidth(), statusDrawable.getMinimumHeight());
            statusTextView.setCompoundDrawables(null, null, statusDrawable, null);
            payFlagView.setCompoundDrawables(null, null, statusDrawable, null);
        } else {
            statusDrawable = getResources().getDrawable(R.mipmap.icon_text1);
            statusDrawable.setBounds(0, 0, statusDrawable.getMinimumWidth(), statusDrawable.getMinimumHeight());
            statusTextView.setCompoundDrawables(null, null, statusDrawable, null);
            payFlagView.setCompoundDrawables(null, null, statusDrawable, null);
        }
    }

    @Override
    public void showMyTabInfo(MyTabInfoDataBean tabInfo) {
        // The same activity guard as showStatus applies here. The tab info is kept for the
        // MiZhirong click, and the headline balance gets a "元" suffix.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        this.tabInfo = tabInfo;
        balanceAmountView.setText(NumberFormatUtil.formatStringAmount(tabInfo.getUseramount()) + "元");
        if ("3".equals(userType)) {
            // Only suppliers ("3") get the pending-settlement, asset, balance and yearly-profit
            // figures. allFund and yearProfit are stored here so the checkbox listener can show
            // them later.
            clearingTextView.setText(NumberFormatUtil.formatFixed2(tabInfo.getClearingmoney()));//待结算
            allFund = NumberFormatUtil.formatFixed2(tabInfo.getAllfund());//资产总值
            balanceYueView.setText(NumberFormatUtil.formatStringAmount(tabInfo.getUseramount()));//余额
            yearProfit = tabInfo.getYprofit(); // 今年收益
            // 根据密码框状态显示
            if (passCheckBox.isChecked()) {
                incomeTextView.setText(NumberFormatUtil.formatFixed2OrDash(tabInfo.getYprofit())); //今年收益
                assetTextView.setText(NumberFormatUtil.formatFixed2(tabInfo.getAllfund())); //资产总值
            } else {
                assetTextView.setText("****");//资产总值
                if (!TextUtils.isEmpty(yearProfit)) {
                    incomeTextView.setText("****");//年收益
                }
            }
            // Every user type gets the labelled balance line, whose text starts with the
            // balance_money string.
            String balanceMoney = getString(R.string.balance_money) + NumberFormatUtil.formatStringAmount(tabInfo.getUseramount());
            balanceMoneyView.setText(balanceMoney);
        } else {
            String balanceMoney = getString(R.string.balance_money) + NumberFormatUtil.formatStringAmount(tabInfo.getUseramount());
            balanceMoneyView.setText(balanceMoney);
        }
    }


    @Override
    public void showNewMessageCount(int count) {
        // Counts are shown up to 99 at 11sp. From 100 up the text becomes "99+" at 8sp, so 5 shows
        // "5" and 250 shows "99+". Zero or negative counts hide the badge.
        if (count > 0) {
            String countText = "" + count;
            messageNumView.setTextSize(11);
            if (count >= 100) {
                countText = "99+";//最多显示99+
                messageNumView.setTextSize(8);
            }
            messageNumView.setText(countText);
            messageNumView.setVisibility(View.VISIBLE);
        } else {
            messageNumView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSupplierStoreEntry(boolean show) {
        // The presenter decides whether the shop-share entry is shown.
        shopShareView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showInviteEntry(boolean show) {
        // The presenter decides whether the invite-friends entry is shown.
        invitingFriendsView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void openAccountBalance() {
        // Unlike the balanceLayout click, this opens AccountBalanceActivity without the
        // rechargeEnabled flag.
        Intent intent = new Intent();
        intent.setClass(mContext, AccountBalanceActivity.class);//账户余额
        startActivity(intent);
    }

    /**
     * 打开设置
     */
    public void openSetting() {
        Intent intent = new Intent();
        intent.setClass(mContext, SettingActivity.class);
        startActivity(intent);
    }

    /**
     * 打开我的推广
     */
    @Deprecated
    public void openSpread() {
        Intent intent = new Intent();
        // Agents (spreadMode true) open the promotion screen; everyone else opens the
        // invite-to-join screen.
        if (spreadMode) {
            intent.setClass(mContext, SpreadActivity.class);//打开我的推广
        } else {
            intent.setClass(mContext, Spread1Activity.class);//打开邀请入驻
        }
        startActivity(intent);
    }

    /**
     * 打开排名
     */
    public void openPerformance() {
        Intent intent = new Intent();
        intent.setClass(mContext, SalesmanPerformanceActivity.class);
        // Department managers open the performance analysis instead of the salesman ranking; the
        // second setClass replaces the first.
        if (UserSharedPref.getInstance().isDepartmentManager()) {
            intent.setClass(mContext, PerformanceAnalysisActivity.class);
        }
        startActivity(intent);
    }
    /**
     * CRM, 日常工作
     */
    public void openDailyRecord() {
        Intent intent = new Intent();
        intent.setClass(mContext, DailyRecordListActivity.class);
        startActivity(intent);
    }
    /**
     * CRM, 客户拜访记录, 即拜访日志
     */
    private void openVisitLog() {
        Intent intent = new Intent();
        intent.setClass(mContext, DailyRecordVisitActivity.class);
        startActivity(intent);
    }

    /**
     * 完善资料
     */
    public void openAuth() {
        Intent intent = new Intent();
        intent.setClass(mContext, ACActivity.class);
        // Opens the authentication screen with the literal extra "mark" set to "4".
        intent.putExtra("mark", "4");
        startActivity(intent);
    }

    /**
     * 帐户明细
     */
    public void openBillingDetails() {
        Intent intent = new Intent(mContext, BillingDetailsActivity.class);//对账单
        startActivity(intent);
    }

    /**
     * 采购订单
     */
    public void openOrderDetail() {
        Intent intent = new Intent(mContext, OrderDetailed1Activity.class);//订单管理
        startActivity(intent);
    }

    /**
     * 资产明细
     */
    public void openAssetDetail() {
        Intent intent = new Intent(mContext, AssetDetailActivity.class);
        startActivity(intent);
    }


    /**
     * 店铺分享
     */
    public void openShopShare() {
        Intent intent = new Intent(getContext(), ShopShareActivity.class);
        startActivity(intent);
    }

    @Override
    public void showMenuList(List<MenuInfoDataBean> list) {
        // A null or empty list changes nothing and leaves isLaunching false, so onResume keeps
        // requesting the menu.
        if (ListUtils.isEmpty(list)) {
            return;
        }
        // Setting isLaunching stops further menu requests from onResume. All nine configurable
        // entries are then hidden and recharge is disabled, so only the types present in the list
        // come back.
        AppConfig.isLaunching = true;
        billHistoryView.setVisibility(View.GONE);//对账单
        balanceLayout.setVisibility(View.GONE);//当前余额
        withdrawView.setVisibility(View.GONE);//立即提现
        mizhirongLayout.setVisibility(View.GONE);//觅直融
        bankCardView.setVisibility(View.GONE);//绑定银行卡
        contactServiceView.setVisibility(View.GONE); //联系客服
        aboutUsView.setVisibility(View.GONE);//关于我们
        versionView.setVisibility(View.GONE);//版本信息
        rechargeView.setVisibility(View.GONE);//当前余额充值
        rechargeEnabled = false;
        // Each entry reveals the view for its menutype and labels it with menuname. Unknown types
        // are ignored, and for a repeated type the later entry wins. For example, a list holding
        // types 1 and 6 shows only the balance row and the contact entry, stores serviceUrl and
        // leaves rechargeEnabled false.
        for (MenuInfoDataBean menuInfoDataBean : list) {
            // 0我的账户明细 1我的余额 2我的余额充值 3我的余额提现 4觅直融 5绑定银行卡 6联系客服 7关于我们 8版本信息
            if (0 == (menuInfoDataBean.getMenutype())) {//我的账户明细
                billHistoryView.setVisibility(View.VISIBLE);
                billHistoryView.setText(menuInfoDataBean.getMenuname());
            }
            if (1 == (menuInfoDataBean.getMenutype())) {//我的余额
                balanceLayout.setVisibility(View.VISIBLE);
                balanceLabel.setText(menuInfoDataBean.getMenuname());
            }
            if (2 == (menuInfoDataBean.getMenutype())) {//我的余额充值
                rechargeEnabled = true;
                rechargeView.setVisibility(View.VISIBLE);
                rechargeView.setText(menuInfoDataBean.getMenuname());
                rechargeView.setTag(menuInfoDataBean);
            }
            if (3 == (menuInfoDataBean.getMenutype())) {//我的余额提现
                withdrawView.setVisibility(View.VISIBLE);
                withdrawView.setText(menuInfoDataBean.getMenuname());
            }
            if (4 == (menuInfoDataBean.getMenutype())) {//觅直融
                mizhirongLayout.setVisibility(View.VISIBLE);
                mizhirongTextView.setText(menuInfoDataBean.getMenuname());
                mizhirongIntroView.setText(menuInfoDataBean.getMenutips());
                // The introduction line hides when the entry has no tips.
                mizhirongIntroView.setVisibility(TextUtils.isEmpty(menuInfoDataBean.getMenutips()) ? View.GONE : View.VISIBLE);
            }
            if (5 == (menuInfoDataBean.getMenutype())) {//绑定银行卡
                bankCardView.setVisibility(View.VISIBLE);
                bankCardView.setText(menuInfoDataBean.getMenuname());
            }
            if (6 == (menuInfoDataBean.getMenutype())) {//联系客服
                serviceUrl = menuInfoDataBean.getMenuval();
                contactServiceView.setVisibility(View.VISIBLE);
                contactServiceView.setText(menuInfoDataBean.getMenuname());
            }
            if (7 == (menuInfoDataBean.getMenutype())) {//关于我们
                aboutUsView.setVisibility(View.VISIBLE);
                aboutUsView.setText(menuInfoDataBean.getMenuname());
            }
            if (8 == (menuInfoDataBean.getMenutype())) {//版本信息
                // Kept for the version click. appendCount runs after setText, so in a logging
                // build the server URL follows the server-given name.
                versionMenu = menuInfoDataBean;
                versionView.setVisibility(View.VISIBLE);
                versionView.setText(menuInfoDataBean.getMenuname());
                appendCount(versionView);
            }
        }
    }

    /**
     * 在TextView中添加后台地址
     *
     * @param view TextView
     */
    public void appendCount(@NonNull TextView view) {
        // Does nothing unless logging is enabled. Otherwise it appends "(" + base URL + ")" to the
        // current text, so "Version" becomes "Version(<base URL>)". Each call adds another suffix
        // unless the text was reset in between.
        if (!AppConfig.isLogEnabled) {
            return;
        }
        CharSequence input = view.getText();
        String text = new StringBuilder(input)
                .append("(" + ServerUrls.getInstance().getBaseUrl() + ")")
                .toString();
        view.setText(text);
    }

    @Override
    public void showSupplierStaticData(HomeSupplierStaticDataBean dataArray) {
        // A null response leaves the previous figures on screen.
        if (dataArray == null) {
            return;
        }

        todayOrderView.setText(dataArray.getTodayOrderFinishedCount()); //今日订单量
        todayAmountView.setText(dataArray.getTodayOrderFinishedAmount()); //今日成交量
        monthOrderView.setText(dataArray.getMonthOrderFinishedCount()); //本月订单量
        monthAmountView.setText(dataArray.getMonthOrderFinishedAmount()); //本月成交量
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserInfoChangedEvent event) {
        // Runs on the main thread and refreshes only the display name, using the same
        // real-name-or-phone fallback. The null check covers an event that arrives before the
        // views are bound.
        String realName = UserSharedPref.getInstance().getRealName();
        displayName = TextUtils.isEmpty(realName) ? UserSharedPref.getInstance().getMobilePhone() : realName;
        if (usernameView != null) {
            usernameView.setText(displayName);
        }
    }

    @Override
    protected int getLayoutId() {
        // Layout inflated by the base fragment. Every @BindView id above must exist in it.
        return R.layout.fragment_user_info;
    }
}
