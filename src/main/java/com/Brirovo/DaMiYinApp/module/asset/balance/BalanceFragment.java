/*
 * Shows the user's wallet screen: the balance, usable, frozen and rice-coin amounts, the user's
 * name, avatar and status icon, and grids of entrance tiles that open recharge, bank-card and
 * MiZhirong screens. update() runs on every onResume and whenever the hidden fragment is shown
 * again. Each time, it resets visibility from the AppConfig flags and supplier status, asks
 * BalancePresenter to reload, rebuilds the tile lists and rewires the grid click listeners. The
 * presenter hands the loaded MyTabInfoDataBean back through showInfo, which fills in the amounts
 * and keeps the bean for MiZhirong launches. Withdrawal goes through startWithdraw. Its
 * pay-password check returns with request code 100 to handleActivityResult, which records the
 * outcome in a static flag.
 */
package com.Brirovo.DaMiYinApp.module.asset.balance;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.activity.DetailedActivity;
import com.Brirovo.DaMiYinApp.activity.OutstandingOrderActivity;
import com.Brirovo.DaMiYinApp.activity.Withdrawals1Activity;
import com.Brirovo.DaMiYinApp.base.AppConfig;
import com.Brirovo.DaMiYinApp.event.BindClick;
import com.Brirovo.DaMiYinApp.event.BindEventBus;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.event.PlaceholderEvent;
import com.Brirovo.DaMiYinApp.http.RequestSender;
import com.Brirovo.DaMiYinApp.module.about.AboutUsActivity;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.BankCardListActivity;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.charge.BankCardChargeActivity;
import com.Brirovo.DaMiYinApp.module.asset.bean.RechargeEnteranceBean;
import com.Brirovo.DaMiYinApp.module.asset.billing.history.BillHistoryActivity;
import com.Brirovo.DaMiYinApp.module.asset.mizhirong.MiZhirongActivity;
import com.Brirovo.DaMiYinApp.module.asset.offline.SubmitRechargeVoucherActivity;
import com.Brirovo.DaMiYinApp.module.asset.withdraw.BalanceWithdrawalActivity;
import com.Brirovo.DaMiYinApp.module.base.BaseFragment;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.pay.verifypassword.VerifyPayPasswordActivity;
import com.Brirovo.DaMiYinApp.module.recharge.RechargeActivity;
import com.Brirovo.DaMiYinApp.module.setting.SettingActivity;
import com.Brirovo.DaMiYinApp.module.user.authentication.ACActivity;
import com.Brirovo.DaMiYinApp.module.user.mytab.bean.MyTabInfoDataBean;
import com.Brirovo.DaMiYinApp.module.user.register.RegisterActivity;
import com.Brirovo.DaMiYinApp.util.sharedpref.SettingSharedPref;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;
import com.Brirovo.DaMiYinApp.view.NumberFormatUtil;
import com.Brirovo.DaMiYinApp.view.dialog.PayNoticeDialog;
import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class BalanceFragment extends BaseFragment implements BalanceContract.BalanceView {

    private String userName;
    /**
     * Tapping the frozen amount opens a notice screen on first launch and a PayNoticeDialog
     * otherwise; showInfo refills its text from getFronzenmoney.
     */
    @BindClick
    @BindView(R.id.frozen_amount)
    private TextView frozenAmountText;
    @BindView(R.id.recharge_amount)
    private TextView rechargeAmountText;
    @BindView(R.id.voucher_supplier_customer)
    private View voucherSupplierCustomerView;
    @BindView(R.id.recharge_amount_customer)
    private TextView rechargeAmountCustomerText;

    @BindView(R.id.bank_card_view)
    private View bankCardView;
    @BindView(R.id.bank_card_grid)
    private GridView bankCardGrid;

    @BindView(R.id.mizhirong_other_view)
    private View mizhirongOtherView;
    @BindView(R.id.mizhirong_other_grid)
    private GridView mizhirongOtherGrid;
    @BindClick
    @BindView(R.id.text_editdata)
    private View editDataView;
    @BindView(R.id.tv_username)
    private TextView usernameText;
    @BindView(R.id.imageView)
    private ImageView avatarImage;
    /**
     * Reassigned on every updateStatusIcon call, so only the latest icon is held.
     */
    private Drawable statusDrawable;
    @BindView(R.id.tv_username2)
    private TextView statusText;
    @BindView(R.id.gridview)
    private View gridContainerView;

    /**
     * Created lazily in update() and reused afterwards; each refresh only swaps their contents
     * with replaceAll.
     */
    private RechargeEntranceAdapter bankCardAdapter, rechargeEntranceAdapter;

    @BindClick
    @BindView(R.id.withdraws)
    private TextView withdrawsText;
    @BindClick
    @BindView(R.id.common_problem)
    private TextView commonProblemText;
    @BindClick
    @BindView(R.id.withdraw)
    private TextView withdrawText;

    @BindClick
    @BindView(R.id.recharge_pay)
    private TextView rechargePayText;
    /**
     * 是否显示充值的按钮
     */
    private boolean showRechargeKey;

    @BindClick
    @BindView(R.id.tv_title2)
    private TextView titleText;
    @BindView(R.id.pull_to_refresh_view)
    private PullToRefreshScrollView pullToRefreshView;

    @BindClick
    @BindView(R.id.imgbtn_back)
    private TextView backButton;

    /**
     * 充值
     */
    @BindView(R.id.recharge)
    private TextView rechargeText;

    private RechargeEntranceAdapter mizhirongAdapter;
    /**
     * Last bean received in showInfo and passed to MiZhirongActivity.start, so it is null until
     * the first successful load.
     */
    private MyTabInfoDataBean tabInfo;

    @BindClick
    @BindView(R.id.recharge_and_payment_instructions)
    private TextView instructionsText;

    //线下充值提交凭证
    @BindView(R.id.voucher_supplier)
    private LinearLayout voucherSupplierLayout;

    @BindView(R.id.rice_coin_text)
    private TextView riceCoinText;

    //我的余额
    @BindView(R.id.my_balance_view)
    private TextView myBalanceView;

    @BindView(R.id.my_balance_text)
    private TextView myBalanceText;

    @BindView(R.id.recharge_entrance_view)
    private GridView rechargeEntranceGrid;

    @BindView(R.id.recharge_and_payment_instructions_view)
    private View instructionsView;

    /**
     * 判断提现验证是否通过
     */
    public static boolean verifiedForWithdraw;


    /**
     * 充值入口列表
     */
    private List<RechargeEnteranceBean> rechargeEntrances = new ArrayList<>();
    /**
     * 米智融入口列表
     */
    private List<RechargeEnteranceBean> mizhirongEntrances = new ArrayList<>();

    private int mViewType = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_balance;
    }

    @Override
    protected BasePresenter2 createPresenter() {
        return createBalancePresenter();
    }

    /**
     * update() casts mPresenter to BalancePresenter, so anything returned here must be that type
     * or a subclass of it.
     */
    protected BalancePresenter createBalancePresenter() {
        return new BalancePresenter();
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData2() {
    }

    /**
     * The view type is set on the instance directly, not through the arguments Bundle, so an
     * instance recreated by the system starts with mViewType 0.
     */
    public static BalanceFragment newInstance(int viewType) {
        BalanceFragment fragment = new BalanceFragment();
        fragment.setViewType(viewType);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, showRechargeKey stays false and update() hides rechargePayText.
        if (getArguments() != null) {
            //是否显示充值的入口
            showRechargeKey = getArguments().getBoolean("is_show_recharge_key", false);
        }
    }

    public void setViewType(int viewType) {
        this.mViewType = viewType;
    }

    private void update() {

        titleText.setTextColor(getResources().getColor(R.color.text_voucher));

        // setFlags replaces every paint flag with the underline flag alone, so anti-aliasing has
        // to be switched back on in the next line.
        instructionsText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        instructionsText.getPaint().setAntiAlias(true);

        myBalanceView.setText(R.string.my_balance);

        titleText.setText(R.string.withdrawal_of_bank_card_bill);
        // This list is local and is captured by the bank card click listener created further down.
        // Each call makes a new list and a new listener, so the two always match.
        List<RechargeEnteranceBean> bankCardEntrances = new ArrayList<>();

        setTitleRes(R.string.my_purse);
        voucherSupplierLayout.setVisibility(View.VISIBLE);

        // Both field lists are cleared because update() runs on every resume; without this, the
        // tiles would be appended again each time.
        rechargeEntrances.clear();
        mizhirongEntrances.clear();

        titleText.setVisibility(View.VISIBLE);

        rechargePayText.setVisibility(showRechargeKey ? View.VISIBLE : View.GONE);

        // The grid background is white on first launch and R.color.beijing otherwise.
        rechargeEntranceGrid.setBackgroundColor(ContextCompat.getColor(mContext,
                AppConfig.isFirstLaunch ? R.color.white : R.color.beijing));

        mizhirongOtherView.setVisibility(AppConfig.isFirstLaunch ? View.GONE : View.VISIBLE);
        // Example: a non-supplier after first launch sees both rechargeText and bankCardView, a
        // supplier sees neither, and on first launch both are hidden.
        rechargeText.setVisibility(!AppConfig.isFirstLaunch && !UserSharedPref.getInstance().isSupplier()
                ? View.VISIBLE : View.GONE);
        bankCardView.setVisibility(AppConfig.isFirstLaunch || UserSharedPref.getInstance()
                .isSupplier() ? View.GONE : View.VISIBLE);

        voucherSupplierLayout.setVisibility(View.GONE);
        // The visibility set here is overwritten in the isFirstLaunch block below, which decides
        // the final state of this view.
        voucherSupplierCustomerView.setVisibility(View.VISIBLE);

        ((BalancePresenter) mPresenter).refresh(false);
        // PULL_FROM_START limits refreshing to a pull down from the top. The listener is replaced
        // on every update() call.
        pullToRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullToRefreshView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
                    @Override
                    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                        ((BalancePresenter) mPresenter).refresh(true);
                    }
                });


        // On first launch only the withdraw and common-problem texts show. The entrance grid
        // container, the instructions, the customer voucher view and the withdraw button are
        // hidden.
        withdrawsText.setVisibility(AppConfig.isFirstLaunch ? View.VISIBLE : View.GONE);
        commonProblemText.setVisibility(AppConfig.isFirstLaunch ? View.VISIBLE : View.GONE);
        gridContainerView.setVisibility(AppConfig.isFirstLaunch ? View.GONE : View.VISIBLE);
        instructionsView.setVisibility(AppConfig.isFirstLaunch ? View.GONE : View.VISIBLE);
        voucherSupplierCustomerView.setVisibility(AppConfig.isFirstLaunch ? View.GONE : View.VISIBLE);
        withdrawText.setVisibility(AppConfig.isFirstLaunch ? View.GONE : View.VISIBLE);

        // First launch stops here: the tile lists stay empty, no adapter is created or refilled,
        // no grid listener is set, and loadUserInfo is not called on this path.
        if (AppConfig.isFirstLaunch) return;


        //是否是供应商
        if (UserSharedPref.getInstance().isSupplier()) {
            rechargeEntrances.add(createEntrance("我的银行卡", R.mipmap.icon_my_bank_card, false));
            rechargeEntrances.add(createEntrance(null, -1, false));
            rechargeEntrances.add(createEntrance(null, -1, false));

        } else {

            // Non-supplier rows always hold three tiles. In legacy mode they are 充值, 银行卡转账, then
            // the voucher tile or a blank. Otherwise they are 银行卡转账, the voucher tile or a blank,
            // then the trailing blank added by the check below.
            if (AppConfig.isLegacyMode)
                rechargeEntrances.add(createEntrance("充值", R.mipmap.icon_online_recharge, false));

            //银行卡转账按钮
            rechargeEntrances.add(createEntrance("银行卡转账", R.mipmap.icon_bank_card_recharge, true));

            //转账/POS机提交信息按钮
            if (!AppConfig.isUpdateRequired)
                rechargeEntrances.add(createEntrance("转账/POS机提交凭证", R.mipmap.icon_offline_recharge, false));
            else
                rechargeEntrances.add(createEntrance(null, -1, false));

            if (!AppConfig.isLegacyMode)
                rechargeEntrances.add(createEntrance(null, -1, false));

            // The separate bank card grid gets the same three-slot shape: one tile and two blanks.
            bankCardEntrances.add(createEntrance("我的银行卡", R.mipmap.icon_my_bank_card, false));
            bankCardEntrances.add(createEntrance(null, -1, false));
            bankCardEntrances.add(createEntrance(null, -1, false));

        }


        // The MiZhirong grid always gets one tile and two blanks, for suppliers and non-suppliers
        // alike.
        mizhirongEntrances.add(createEntrance("米智融", R.mipmap.icon_mizhirong, false));
        mizhirongEntrances.add(createEntrance(null, -1, false));
        mizhirongEntrances.add(createEntrance(null, -1, false));

        // Each adapter is created once on first use and set on its grid; later calls only swap
        // contents with replaceAll.
        if (rechargeEntranceAdapter == null) {
            rechargeEntranceAdapter = new RechargeEntranceAdapter(mActivity);
            rechargeEntranceGrid.setAdapter(rechargeEntranceAdapter);
        }
        rechargeEntranceAdapter.replaceAll(rechargeEntrances);

        if (bankCardAdapter == null) {
            bankCardAdapter = new RechargeEntranceAdapter(mActivity);
            bankCardGrid.setAdapter(bankCardAdapter);
        }
        bankCardAdapter.replaceAll(bankCardEntrances);

        if (mizhirongAdapter == null) {
            mizhirongAdapter = new RechargeEntranceAdapter(mActivity);
            mizhirongOtherGrid.setAdapter(mizhirongAdapter);
        }

        // Fills in name, avatar and status from shared preferences before the server reply
        // arrives; showInfo calls it again afterwards.
        loadUserInfo();
        mizhirongAdapter.replaceAll(mizhirongEntrances);


        //设置充值渠道点击事件

        //点击事件
        mizhirongOtherGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (TextUtils.isEmpty(mizhirongEntrances.get(position).getCopywriting()))
                    return;

                //米智融点击事件
                if ("米智融".equals(mizhirongEntrances.get(position).getCopywriting())) {
                    // Passes the cached tabInfo, which is still null if no load has succeeded yet.
                    MiZhirongActivity.start(mActivity, tabInfo);
                }

            }
        });


        bankCardGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (TextUtils.isEmpty(bankCardEntrances.get(position).getCopywriting()))
                    return;

                //我的银行卡点击事件
                if ("我的银行卡".equals(bankCardEntrances.get(position).getCopywriting())) {
                    BankCardListActivity.start(mActivity);
                }

            }
        });


        // Dispatch is by tile title, so each case string must exactly match the title given to
        // createEntrance. Titles without a case fall to default and do nothing.
        rechargeEntranceGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (TextUtils.isEmpty(rechargeEntrances.get(position).getCopywriting()))
                    return;

                switch (rechargeEntrances.get(position).getCopywriting()) {
                    case "提现":
                        startWithdraw();
                        break;

                    case "我的银行卡":
                        //我的银行卡点击事件
                        BankCardListActivity.start(mActivity);
                        break;

                    case "米智融":
                        MiZhirongActivity.start(mActivity,tabInfo);
                        break;

                    case "银行卡转账":
                        //去充值
                        BankCardChargeActivity.start(mActivity);
                        break;

                    case "转账/POS机提交凭证":
                        //去充值
                        Intent intent1 = new Intent(mActivity, SubmitRechargeVoucherActivity.class);
                        startActivity(intent1);
                        break;

                    // Started for result with request code 0; onActivityResult reacts only when it
                    // returns result code 200.
                    case "兑换大米币": {
                        Intent intent = new Intent(mActivity, Withdrawals1Activity.class);
                        intent.putExtra("type", 1);
                        startActivityForResult(intent, 0);
                        break;
                    }
                    case "设置":
                        Intent intent4 = new Intent();
                        intent4.setClass(mActivity, SettingActivity.class);
                        startActivity(intent4);
                        break;
                    // Also uses request code 0, so its result is handled in onActivityResult the
                    // same way as the exchange entry.
                    case "充值":
                        Intent intent2 = new Intent(mActivity, RechargeActivity.class);
                        intent2.putExtra("destoon", "0");
                        startActivityForResult(intent2, 0);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    //创建充值入口
    private RechargeEnteranceBean createEntrance(String title, int icon, boolean recommendState) {
        // A null title with icon -1 makes a blank placeholder tile, which click handlers skip
        // because TextUtils.isEmpty treats null as empty. Only the bank-card transfer tile passes
        // true for recommend.
        RechargeEnteranceBean rechargeEnteranceBean = new RechargeEnteranceBean();
        rechargeEnteranceBean.setCopywriting(title);
        rechargeEnteranceBean.setIcon(icon);
        rechargeEnteranceBean.setRecommend(recommendState);
        return rechargeEnteranceBean;
    }

    public void loadUserInfo() {

        // The display name falls back to the mobile phone number when the real name is null or
        // empty; onMessageEvent repeats this rule.
        String realName = UserSharedPref.getInstance().getRealName();
        userName = TextUtils.isEmpty(realName)
                ? UserSharedPref.getInstance().getMobilePhone()
                : realName;
        usernameText.setText(userName);
        String imgUrl = UserSharedPref.getInstance().getHeadImg();
        // The stored head image path is resolved through RequestSender.resolveUrl before loading.
        // Glide shows icon_mine_head until the image arrives and uses the application context, so
        // the load is not tied to this fragment's lifecycle.
        String imageUrl = RequestSender.resolveUrl(imgUrl);
        Glide.with(MyApplication.getInstance()).load(imageUrl).fitCenter()
                .placeholder(R.mipmap.icon_mine_head).into(avatarImage);
        //加载状态的文本图片
        updateStatusIcon(UserSharedPref.getInstance().getStatus());
    }


    /**
     * Returns early when the host activity is gone or finishing, because the resource lookups
     * below need an attached fragment.
     */
    public void updateStatusIcon(String status) {
        //判断Activity是否是空或者已经被释放了
        if (getActivity() == null || getActivity().isFinishing()) return;
        // Statuses "1", "2" and "3" each pick their own icon; any other value, including null,
        // falls through to icon_text1.
        if ("1".equals(status)) {
            statusDrawable = getResources().getDrawable(R.mipmap.icon_text3);
            // setCompoundDrawables uses the drawable's own bounds, so each branch first sizes the
            // icon to its minimum width and height; otherwise it would draw at zero size. The icon
            // sits on the right side of statusText.
            statusDrawable.setBounds(0, 0, statusDrawable.getMinimumWidth(), statusDrawable.getMinimumHeight());
            statusText.setCompoundDrawables(null, null, statusDrawable, null);

        } else if ("2".equals(status)) {
            statusDrawable = getResources().getDrawable(R.mipmap.icon_text2);
            statusDrawable.setBounds(0, 0, statusDrawable.getMinimumWidth(), statusDrawable.getMinimumHeight());
            statusText.setCompoundDrawables(null, null, statusDrawable, null);

        } else if ("3".equals(status)) {

            statusDrawable = getResources().getDrawable(R.mipmap.icon_text4);
            statusDrawable.setBounds(0, 0, statusDrawable.getMinimumWidth(), statusDrawable.getMinimumHeight());
            statusText.setCompoundDrawables(null, null, statusDrawable, null);

        } else {

            statusDrawable = getResources().getDrawable(R.mipmap.icon_text1);
            statusDrawable.setBounds(0, 0, statusDrawable.getMinimumWidth(), statusDrawable.getMinimumHeight());
            statusText.setCompoundDrawables(null, null, statusDrawable, null);

        }
    }

    /**
     * The checks are separate ifs, so each one is tested in turn; since they compare different
     * view fields, a click matches at most one of them.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v == backButton) {
            mActivity.finish();
        }
        if (v == rechargePayText) {
            RechargeActivity.start(mActivity, RechargeActivity.class);
        }
        if (v == editDataView) {
            Intent intent = new Intent();
            intent.setClass(mContext, ACActivity.class);
            intent.putExtra("mark", "4");
            startActivity(intent);
        }

        if (v == withdrawsText || v == withdrawText) {
            startWithdraw();
        }

        // On first launch the frozen amount opens AvailableBalanceNoticeActivity. Otherwise it
        // opens a PayNoticeDialog whose content tap leads to OutstandingOrderActivity and whose
        // cancel tap leads to a bill or detail screen. Each dialog listener dismisses the dialog
        // before starting the next screen.
        if (v == frozenAmountText) {
            if (AppConfig.isFirstLaunch) {
                AvailableBalanceNoticeActivity.start(mActivity);
                return;
            }
            PayNoticeDialog dialog = PayNoticeDialog.newInstance();
            dialog.setContentClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    Intent intent = new Intent(mActivity, OutstandingOrderActivity.class);
                    startActivity(intent);
                }
            }).setCancelClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (AppConfig.isFirstLaunch) {
                        BillHistoryActivity.start(mActivity);
                        return;
                    }
                    Intent intent = new Intent(mActivity, DetailedActivity.class);
                    startActivity(intent);
                }
            }).show(getFragmentManager(), "");

        }

        // The instructions link and the bill title are matched by view id, not by field. The link
        // opens AboutUsActivity with mComeFrom=vouchcenter. The title opens BillHistoryActivity on
        // first launch and DetailedActivity otherwise.
        switch (v.getId()) {
            case R.id.recharge_and_payment_instructions:
                Intent intent1 = new Intent(mActivity, AboutUsActivity.class);
                intent1.putExtra("mComeFrom", "vouchcenter");
                startActivity(intent1);
                break;
            case R.id.tv_title2:
                if (AppConfig.isFirstLaunch) {
                    BillHistoryActivity.start(mActivity);
                    return;
                }
                Intent intent = new Intent(mActivity, DetailedActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * The checks run in a fixed order. A failed AC status sends the user to ACActivity with mark 5
     * even when verifiedForWithdraw is true. With AC fine and the flag set, the withdrawal screen
     * opens directly. With no pay password set, RegisterActivity starts the PayPasswordVerify
     * flow. Otherwise VerifyPayPasswordActivity starts with request code 100, which
     * handleActivityResult answers.
     */
    private void startWithdraw() {
        if (UserSharedPref.getInstance().isAcStatusFailed()) {
            Intent intentAc = new Intent(mActivity, ACActivity.class);
            intentAc.putExtra("mark", "5");
            startActivity(intentAc);
            return;
        }

        if (BalanceFragment.verifiedForWithdraw) {
            //去提现页面
            startActivity(new Intent(mActivity, BalanceWithdrawalActivity.class));
        } else if (!SettingSharedPref.getInstance().isSetPayPassword()) {
            RegisterActivity.start(mActivity, "PayPasswordVerify");
        } else {
            VerifyPayPasswordActivity.startVerifyForResult(mActivity,100);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 comes from the exchange and recharge tiles; any result code other than
        // 200 is ignored.
        if (requestCode == 0 && resultCode == 200) {
            //刷新页面
            initView();
            initData2();
        }
    }

    @Override
    public void showInfo(MyTabInfoDataBean tabInfo) {

        // A null bean leaves the previous amounts and tabInfo in place.
        if (tabInfo == null) return;

        this.tabInfo = tabInfo;
        // Each amount goes through NumberFormatUtil.formatStringAmount. The balance and usable
        // texts get a "¥ " prefix, so a formatted 12.50 shows as "¥ 12.50".
        String userAmount = NumberFormatUtil.formatStringAmount(tabInfo.getUseramount());
        tabInfo.getRechargeamount();

        String riceCoin = NumberFormatUtil.formatStringAmount(tabInfo.getRicegold());

        myBalanceText.setText("¥" + " " + userAmount);

        String available = "¥" + " " + NumberFormatUtil.formatStringAmount(tabInfo.getUsablemoney());
        rechargeAmountText.setText(available);

        String availablesCustomer = String.format(getString(R.string.amount_availables), NumberFormatUtil.formatStringAmount(tabInfo.getUsablemoney()));
        // Every '@' in the formatted resource text is replaced with a space.
        rechargeAmountCustomerText.setText(availablesCustomer.replaceAll("@", " "));

        String frozenAmount = NumberFormatUtil.formatStringAmount(tabInfo.getFronzenmoney());
        frozenAmountText.setText(String.format(getString(R.string.frozen_amount), frozenAmount));

        riceCoinText.setText(riceCoin);
        // Name, avatar and status are reloaded from shared preferences after each successful load.
        loadUserInfo();
    }

    /**
     * A missing Intent or a missing extra counts as not verified. For request code 100 the static
     * flag takes the outcome, so a failed check clears an earlier success, and the value is shared
     * by every instance of this fragment.
     */
    @Override
    protected void handleActivityResult(int requestCode, Intent data) {
        super.handleActivityResult(requestCode, data);

        boolean verified = false;
        if (data != null) {
            verified = data.getBooleanExtra("is_verify_success_key", false);
        }

        switch (requestCode) {
            case 100:
                verifiedForWithdraw = verified;
                if (verified) {
                    startActivity(new Intent(mContext, BalanceWithdrawalActivity.class));
                }
                break;
            default:
                break;
        }

    }

    /**
     * Ends the pull-to-refresh indicator whether the load succeeded or failed; the null check
     * skips this when the view field is not set.
     */
    @Override
    public void setLoadComplete(int requestId, boolean success) {
        super.setLoadComplete(requestId, success);
        if (pullToRefreshView != null)
            pullToRefreshView.onRefreshComplete();
    }

    @Override
    public void onResume() {
        // Runs update() on every resume, which redoes the visibility, tiles, listeners and a
        // server reload each time the fragment comes back.
        super.onResume();
        update();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // onResume does not fire when a hidden fragment is shown again, so this path repeats
        // update() on unhide. It is skipped while hidden or before the content view exists.
        if (mContentView == null || hidden) return;
        update();
    }

    /**
     * Runs on the main thread for any PlaceholderEvent. It recomputes only the display name, with
     * the same fallback as loadUserInfo, leaves avatar and status untouched, and skips the text
     * when the view is not bound.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PlaceholderEvent event) {
        String realName = UserSharedPref.getInstance().getRealName();
        userName = TextUtils.isEmpty(realName)
                ? UserSharedPref.getInstance().getMobilePhone()
                : realName;

        if (usernameText != null) {
            usernameText.setText(userName);
        }

    }
}
