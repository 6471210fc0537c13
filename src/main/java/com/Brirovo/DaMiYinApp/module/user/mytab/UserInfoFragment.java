/*
 * Builds the user-center tab: the header shows name, avatar and a certification badge, below it
 * money figures, and entries shown or hidden by user type, each opening another screen. initView
 * looks up the views, registers this fragment as their click listener and applies a first layout.
 * initData then loads the user's name, type, avatar and money-visibility choice from shared
 * preferences and applies the layout again. initDefaultData hides everything and re-shows entries
 * by mUserType, then calls ensureUserInfo, which in turn calls ensureCertificationStatus. onResume
 * and onHiddenChanged ask the presenter for fresh tab data; the IView methods such as
 * ensureMoneyInfo and showShareShop put the reply on screen.
 */
package com.Brirovo.DaMiYinApp.module.user.mytab;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.activity.AddressActivity;
import com.Brirovo.DaMiYinApp.activity.AssetDetailActivity;
import com.Brirovo.DaMiYinApp.activity.BillingDetailsActivity;
import com.Brirovo.DaMiYinApp.activity.EditDataActivity;
import com.Brirovo.DaMiYinApp.activity.InvitingFriendsActivity;
import com.Brirovo.DaMiYinApp.activity.OrderDetailed1Activity;
import com.Brirovo.DaMiYinApp.activity.PerformanceManagementActivity;
import com.Brirovo.DaMiYinApp.activity.Spread1Activity;
import com.Brirovo.DaMiYinApp.activity.SpreadActivity;
import com.Brirovo.DaMiYinApp.activity.Vouchercenter1Activity;
import com.Brirovo.DaMiYinApp.activity.VouchercenterActivity;
import com.Brirovo.DaMiYinApp.base.AppParams;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.http.ConstValue;
import com.Brirovo.DaMiYinApp.http.Okhttp;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpFragment;
import com.Brirovo.DaMiYinApp.module.crm.customer.list.CustomerListActivity;
import com.Brirovo.DaMiYinApp.module.crm.dailyrecord.list.DailyRecordListActivity;
import com.Brirovo.DaMiYinApp.module.crm.dailyrecord.visitlog.DailyRecordVisitActivity;
import com.Brirovo.DaMiYinApp.module.setting.SettingActivity;
import com.Brirovo.DaMiYinApp.module.shopshare.ShopShareActivity;
import com.Brirovo.DaMiYinApp.module.user.authentication.ACActivity;
import com.Brirovo.DaMiYinApp.module.user.mytab.bean.MyTabInfoDataBean;
import com.Brirovo.DaMiYinApp.module.user.performance.PerformanceAnalysisActivity;
import com.Brirovo.DaMiYinApp.util.sharedpref.ConfigSharedPref;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;
import com.Brirovo.DaMiYinApp.view.ContextCompat1;
import com.Brirovo.DaMiYinApp.view.ConvertUtil;
import com.bumptech.glide.Glide;

/**
 * 描述: 用户中心页面
 */

public class UserInfoFragment extends BaseMvpFragment<MyTabContract.IPresenter>implements MyTabContract.IView {
    private RelativeLayout mEditUserInfoView, mRechargeCenterContentView, mSettingView;
    private TextView mUserNameTextView, mUserTypeView, mContactServerView, mRechargeCenterView,mSpreadView,mMyAddressView,mPurchaseOrderView;
    private TextView mServerHostView,mInvitingFriendsView;
    private View mCrmCenterView;
    private RelativeLayout mSpecifiedPrinting;
    private TextView mAcCenterView, mUserInfoRightFlag, mPerformanceManagerView, mAccountCenterView;
    private ImageView mUserHeadImage;
    private Drawable mAcStatusIcon;
    private TextView mAcFlagIcon;
    private TextView mBalanceMoneyView, mAssetsTextView, mIncomeTextView, mWaitSettledTextView, mBalanceTextView;
    private CheckBox mShowUserMoneyCheckBox;
    private LinearLayout mIncomeContentView;
    /**
     * mAssetsValue and mIncomeValue cache the last figures from ensureMoneyInfo, so the checkbox
     * listener can show them again without a new request; both stay null until that first reply.
     */
    private String mUserType, mUserName, mAssetsValue, mHeadImage,mRealName,mIncomeValue,mHeadImgNew;
    private boolean mIsAgent;
    /**
     * mIsShowUserMoney starts true and is replaced by the stored preference in initData.
     * isFragmentVisible follows onHiddenChanged, so onResume skips the request while the tab is
     * hidden.
     */
    private boolean mIsShowUserMoney= true,isFragmentVisible = true;
    private View mDividerLine;

    /**
     * initView never assigns this field, yet initDefaultData calls methods on it, so it has to be
     * non-null before that first call.
     */
    @BindView(R.id.user_customer_visit_record_crm)
    private TextView mUserCustomerVisitRecordCrm;
    private TextView mUserDailyRecordWorkCrm;
    private View mShopShareLine;
    private View mShopShareView;

    @Override
    protected MyTabContract.IPresenter createPresenter() {
        return new MyTabPresenter();
    }

    /**
     * A fragment hidden with hide() still receives onResume; the isFragmentVisible check keeps a
     * hidden tab from reloading its data.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isFragmentVisible) {
            mPresenter.getMyTabInfo();
        }
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_user_info;
    }

    /**
     * Every clickable view registers this fragment as its listener, so all taps go through the id
     * switch in onClick. The closing initDefaultData call runs before initData has loaded
     * mUserType, so it takes the fallback branch until initData runs it again.
     */
    @Override
    protected void initView() {
        mContentView.findViewById(R.id.imgbtn_back).setVisibility(View.GONE);
        setHeadTitle(R.string.user_center);
        mCrmCenterView = mContentView.findViewById(R.id.user_center_crm);
        mCrmCenterView.setOnClickListener(this);
        mUserHeadImage = (ImageView) mContentView.findViewById(R.id.imageView);
        mEditUserInfoView = (RelativeLayout) mContentView.findViewById(R.id.text_editdata);
        mEditUserInfoView.setOnClickListener(this);
        mUserInfoRightFlag = (TextView) mContentView.findViewById(R.id.text_tu);
        mUserNameTextView = (TextView) mContentView.findViewById(R.id.tv_username);
        mUserTypeView = (TextView) mContentView.findViewById(R.id.tv_username1);
        mBalanceMoneyView = (TextView) mContentView.findViewById(R.id.tv_balance);
        mAcFlagIcon = (TextView) mContentView.findViewById(R.id.tv_username2);
        mPerformanceManagerView = (TextView) mContentView.findViewById(R.id.tv_pm_red1);
        mRechargeCenterContentView = (RelativeLayout) mContentView.findViewById(R.id.recycler);
        mAcCenterView = (TextView) mContentView.findViewById(R.id.tv_ac_red);
        mRechargeCenterView = (TextView) mContentView.findViewById(R.id.tv_vouchercenter);
        mAccountCenterView = (TextView) mContentView.findViewById(R.id.tv_ac_zhmx);
        mAccountCenterView.setOnClickListener(this);
        mSpreadView = (TextView) mContentView.findViewById(R.id.tv_spread);
        mSpreadView.setOnClickListener(this);
        mSpecifiedPrinting = (RelativeLayout) mContentView.findViewById(R.id.specified_printing);
        mSpecifiedPrinting.setOnClickListener(this);
        mRechargeCenterView.setOnClickListener(this);
        mPerformanceManagerView.setOnClickListener(this);
        mAcCenterView.setOnClickListener(this);
        mSettingView = (RelativeLayout) mContentView.findViewById(R.id.tv_setting_red);
        mSettingView.setOnClickListener(this);
        mServerHostView = (TextView) mContentView.findViewById(R.id.tv_balance1);
        // Only debug builds put ConstValue.UPDATE_URL in this text view, to show which server the
        // app is talking to.
        if(AppParams.DEBUG) {
            mServerHostView.setText(ConstValue.UPDATE_URL);
        }
        //联系客服
        mContactServerView = (TextView) mContentView.findViewById(R.id.tv_contact_red);
        mContactServerView.setOnClickListener(this);
        mInvitingFriendsView = (TextView) mContentView.findViewById(R.id.tv_inviting_friends);
        mInvitingFriendsView.setOnClickListener(this);
        mRechargeCenterView = (TextView) mContentView.findViewById(R.id.tv_vouchercenter);
        mRechargeCenterView.setOnClickListener(this);
        mPerformanceManagerView.setOnClickListener(this);
        mAcCenterView.setOnClickListener(this);
        mContactServerView = (TextView) mContentView.findViewById(R.id.tv_contact_red);
        mContactServerView.setOnClickListener(this);
        //收货地址
        mMyAddressView = (TextView) mContentView.findViewById(R.id.tv_address);
        mPurchaseOrderView = (TextView) mContentView.findViewById(R.id.tv_ac_cgdd);
        mPurchaseOrderView.setOnClickListener(this);
        mMyAddressView.setOnClickListener(this);
        mIncomeContentView = (LinearLayout) mContentView.findViewById(R.id.linear_shouyi);
        mShowUserMoneyCheckBox = (CheckBox) mContentView.findViewById(R.id.check_pass);
        mAssetsTextView = (TextView) mContentView.findViewById(R.id.text_zichan);
        mIncomeTextView = (TextView) mContentView.findViewById(R.id.text_shouyi);
        mWaitSettledTextView = (TextView) mContentView.findViewById(R.id.text_daijiesuan);
        mBalanceTextView = (TextView) mContentView.findViewById(R.id.text_yue);
        mShowUserMoneyCheckBox.setChecked(mIsShowUserMoney);
        // The listener only swaps displayed text and stores the choice; it never asks the
        // presenter for data. When checked, it shows the cached mAssetsValue and the formatted
        // mIncomeValue; before any reply both are null and the fields show empty. When unchecked,
        // it masks assets with "****", but masks income only if a value has arrived, so an empty
        // income field stays empty.
        mShowUserMoneyCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mShowUserMoneyCheckBox.isChecked()) {
                    mAssetsTextView.setText(mAssetsValue);
                    mIncomeTextView.setText(ConvertUtil.convertToDouble1(mIncomeValue));
                    // setChecked with the value the box already holds changes nothing, so
                    // CompoundButton does not call this listener again.
                    mShowUserMoneyCheckBox.setChecked(true);
                } else {
                    mAssetsTextView.setText("****");
                    mShowUserMoneyCheckBox.setChecked(false);
                    if (!TextUtils.isEmpty(mIncomeValue)){
                        mIncomeTextView.setText("****");
                    }
                }
                // The stored value is what initData reads the next time the tab starts. If the
                // stored value is false, the setChecked call in initData also triggers this
                // listener, so the figures start masked.
                UserSharedPref.getInstance().setIsShowUserMoney(isChecked);
            }
        });

        mShopShareView = mContentView.findViewById(R.id.tv_setting_shop_share);
        mShopShareView.setOnClickListener(this);
        mShopShareLine = mContentView.findViewById(R.id.view_setting_shop_share_line);

        mUserDailyRecordWorkCrm = (TextView) mContentView.findViewById(R.id.user_daily_record_work_crm);
        mUserDailyRecordWorkCrm.setOnClickListener(this);
        initDefaultData();
    }
    
    /**
     * initData calls setChecked on the checkbox, so initView must already have run. A blank real
     * name falls back to the mobile phone number for the displayed name, while mRealName keeps the
     * raw value.
     */
    @Override
    protected void initData() {
        String  userName=UserSharedPref.getInstance().getRealName();
        if(TextUtils.isEmpty(userName)) {
            userName=UserSharedPref.getInstance().getMobilePhone();
        }
        mUserName = userName;
        mIsAgent = ConfigSharedPref.getInstance().isAgent();
        mRealName = UserSharedPref.getInstance().getRealName();
        mUserType = UserSharedPref.getInstance().getUserType();
        mHeadImage = UserSharedPref.getInstance().getHeadImg();
        mHeadImgNew = UserSharedPref.getInstance().getHeadImgNew();
        mIsShowUserMoney = UserSharedPref.getInstance().isShowUserMoney();
        mShowUserMoneyCheckBox.setChecked(mIsShowUserMoney);
        initDefaultData();
    }

    /**
     * Every entry is first set GONE and then re-shown by mUserType, so the method can run any
     * number of times without entries left over from an earlier type. For example, type "4" ends
     * with performance management, the recharge block and the qualification center visible. A null
     * or unknown type takes the final else branch, which shows the recharge block and the
     * qualification center with the broker label.
     */
    private void initDefaultData() {
        mPerformanceManagerView.setVisibility(View.GONE);
        mRechargeCenterContentView.setVisibility(View.GONE);
        mAcCenterView.setVisibility(View.GONE);
        mAccountCenterView.setVisibility(View.GONE);
        mSpreadView.setVisibility(View.GONE);
        mSpreadView.setVisibility(View.GONE);
        mPurchaseOrderView.setVisibility(View.GONE);
        mSpecifiedPrinting.setVisibility(View.GONE);
        mIncomeContentView.setVisibility(View.GONE);
        mUserInfoRightFlag.setVisibility(View.GONE);
        mUserDailyRecordWorkCrm.setVisibility(View.GONE);
        mCrmCenterView.setVisibility(View.GONE);
        mUserCustomerVisitRecordCrm.setOnClickListener(this);
        // The visit-record entry needs two conditions: user type "6" and the department-manager
        // flag in UserSharedPref. Type "100" alone does not show it, even though that type shares
        // the salesman branch below.
        mUserCustomerVisitRecordCrm.setVisibility("6".equals(mUserType) && UserSharedPref.getInstance().isDepartmentManager() ? View.VISIBLE : View.GONE);

        // The divider is looked up on every call and reset to VISIBLE first, because only the type
        // "3" branch hides it again.
        mDividerLine = mContentView.findViewById(R.id.view_jl);
        mDividerLine.setVisibility(View.VISIBLE);
        if ("100".equals(mUserType) || "6".equals(mUserType)) {
            mPerformanceManagerView.setVisibility(View.VISIBLE);
            mUserTypeView.setText(getString(R.string.salesman));
            mUserDailyRecordWorkCrm.setVisibility(View.VISIBLE);
            mCrmCenterView.setVisibility(View.VISIBLE);
        } else if ("4".equals(mUserType)) {
            mPerformanceManagerView.setVisibility(View.VISIBLE);
            mRechargeCenterContentView.setVisibility(View.VISIBLE);
            mAcCenterView.setVisibility(View.VISIBLE);
            mUserTypeView.setText(getString(R.string.broker_partner));
        } else if ("5".equals(mUserType)) {
            mRechargeCenterContentView.setVisibility(View.VISIBLE);
            mAcCenterView.setVisibility(View.GONE);
            mIncomeContentView.setVisibility(View.GONE);
            mUserInfoRightFlag.setVisibility(View.VISIBLE);
            mUserTypeView.setText(getString(R.string.quality_broker));
        } else if ("3".equals(mUserType)) {
            mRechargeCenterContentView.setVisibility(View.GONE);
            mAcCenterView.setVisibility(View.GONE);
            mIncomeContentView.setVisibility(View.VISIBLE);
            mIncomeContentView.setOnClickListener(this);
            mUserInfoRightFlag.setVisibility(View.VISIBLE);
            mRechargeCenterView.setText(getString(R.string.account_balance_money));
            mDividerLine.setVisibility(View.GONE);
            mUserTypeView.setText(getString(R.string.supplier));
        } else {
            mRechargeCenterContentView.setVisibility(View.VISIBLE);
            mAcCenterView.setVisibility(View.VISIBLE);
            mUserTypeView.setText(getString(R.string.broker));
        }
        if("3".equals(mUserType)){
            mUserTypeView.setText(getString(R.string.supplier));
        }
        ensureUserInfo();
    }

    /**
     * ensureUserInfo disables the edit entry first; ensureCertificationStatus, called at the end,
     * may enable it again. This order means only the conditions in that method can leave it
     * enabled.
     */
    @Override
    public void ensureUserInfo() {
        mUserNameTextView.setText(mUserName);
        mEditUserInfoView.setEnabled(false);

        // A non-empty mHeadImgNew is used as the avatar address directly. Otherwise the stored
        // mHeadImage goes through Okhttp.JudgmentURL, and the result is written back into
        // mHeadImage.
        if (TextUtils.isEmpty(mHeadImgNew)) {
            mHeadImage = Okhttp.JudgmentURL(mHeadImage);
        } else {
            mHeadImage = mHeadImgNew;
        }

        // Glide is bound to the application context, so this load does not follow the fragment's
        // lifecycle; the placeholder icon stays until the image arrives or if it fails.
        Glide.with(MyApplication.getApplication())
                .load(mHeadImage)
                .fitCenter()
                .placeholder(R.mipmap.icon_mine_head)
                .into(mUserHeadImage);

        ensureCertificationStatus(UserSharedPref.getInstance().getStatus());
    }

    /**
     * super.onClick runs first for clicks the base fragment handles itself, then the id picks an
     * action. Case order does not matter in a Java switch, so the default placed before the last
     * case still covers only ids with no case. Both tv_inviting_friends and tv_setting_shop_share
     * open the shop-share screen.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_address://收货地址
                onClickMyAddress();
                break;
            case R.id.tv_ac_red://资质中心
                onClickAcCenter();
                break;
            case R.id.text_editdata://用户信息编辑
                onClickUserInfo();
                break;
            case R.id.linear_shouyi:
                onClickAssetDetail();
                break;
            case R.id.tv_pm_red1://业绩管理
                onClickPerformanceManagement();
                break;
            case R.id.user_center_crm://客户管理
                startActivity(new Intent(mContext, CustomerListActivity.class));
                break;
            case R.id.user_daily_record_work_crm://工作日志
                onClickJumpLogs();
                break;
            case R.id.user_customer_visit_record_crm://拜访记录
                onClickVisit();
                break;
            case R.id.tv_vouchercenter://充值中心
                onClickRechargeCenter();
                break;
            case R.id.tv_ac_zhmx://账户明细
                onClickBillingDetails();
                break;
            case R.id.tv_ac_cgdd://采购订单
                onClickPurchaseOrders();
                break;
            case R.id.tv_spread://推广
                onClickSpread();
                break;
            case R.id.tv_inviting_friends://邀请好友
                onClickShareShop();
                break;
            case R.id.tv_contact_red://联系客服
                onClickContactCustomerService();
                break;
            case R.id.tv_setting_red://设置
                onClickSetting();
                break;
            default:
                break;
            case R.id.tv_setting_shop_share:
                onClickShareShop();
                break;
        }
    }

    /**
     * mContentView is null before the view is created, so an early visibility change only records
     * the flag and does not call the presenter.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isFragmentVisible = !hidden;
        if (mContentView != null && !hidden) {
            mPresenter.getMyTabInfo();
        }
    }

    /**
     * getResources needs the fragment to be attached, so the method returns early when there is no
     * activity or it is finishing.
     */
    @Override
    public void ensureCertificationStatus(String status) {
        if (getActivity() == null) {
            return;
        }
        if (getActivity().isFinishing()) {
            return;
        }
        // Statuses "1", "2" and "3" each get their own badge; any other value, including null,
        // gets icon_text1. setBounds is required because setCompoundDrawables draws with the
        // drawable's current bounds, and without them the badge would have no size.
        if ("1".equals(status)) {
            mAcStatusIcon = getResources().getDrawable(R.mipmap.icon_text3);
            mAcStatusIcon.setBounds(0, 0, mAcStatusIcon.getMinimumWidth(), mAcStatusIcon.getMinimumHeight());
            mAcFlagIcon.setCompoundDrawables(null, null, mAcStatusIcon, null);
        } else if ("2".equals(status)) {
            mAcStatusIcon = getResources().getDrawable(R.mipmap.icon_text2);
            mAcStatusIcon.setBounds(0, 0, mAcStatusIcon.getMinimumWidth(), mAcStatusIcon.getMinimumHeight());
            mAcFlagIcon.setCompoundDrawables(null, null, mAcStatusIcon, null);
        } else if ("3".equals(status)) {
            mAcStatusIcon = getResources().getDrawable(R.mipmap.icon_text4);
            mAcStatusIcon.setBounds(0, 0, mAcStatusIcon.getMinimumWidth(), mAcStatusIcon.getMinimumHeight());
            mAcFlagIcon.setCompoundDrawables(null, null, mAcStatusIcon, null);
        } else {
            mAcStatusIcon = getResources().getDrawable(R.mipmap.icon_text1);
            mAcStatusIcon.setBounds(0, 0, mAcStatusIcon.getMinimumWidth(), mAcStatusIcon.getMinimumHeight());
            mAcFlagIcon.setCompoundDrawables(null, null, mAcStatusIcon, null);
        }
        // && binds tighter than ||, so this reads as (type "0" and status "1") or type "3" or type
        // "5". For example, type "0" with status "2" keeps the entry disabled, while type "5"
        // enables it whatever the status is.
        if ("0".equals(mUserType) && "1".equals(status) || "3".equals(mUserType) || "5".equals(mUserType)) {
            mEditUserInfoView.setEnabled(true);
        }
    }

    /**
     * Only type "3" fills the settlement, balance, assets and income fields, and it refreshes the
     * cache the checkbox listener reads. Masking follows the checkbox's current state, in the same
     * way as the listener. Every other type only shows a single balance line, the balance_money
     * string followed by the converted amount.
     */
    @Override
    public void ensureMoneyInfo(MyTabInfoDataBean dataBean) {
        if ("3".equals(mUserType)) {
            mWaitSettledTextView.setText(ConvertUtil.convertToDouble(dataBean.getClearingmoney()));
            mAssetsValue = ConvertUtil.convertToDouble(dataBean.getAllfund());
            mBalanceTextView.setText(ConvertUtil.convertToDouble(dataBean.getUseramount()));
            mIncomeValue = dataBean.getYprofit();

            if (mShowUserMoneyCheckBox.isChecked()) {
                mIncomeTextView.setText(ConvertUtil.convertToDouble1(dataBean.getYprofit()));
                mAssetsTextView.setText(ConvertUtil.convertToDouble(dataBean.getAllfund()));
            } else {
                mAssetsTextView.setText("****");
                if (!TextUtils.isEmpty(mIncomeValue)) {
                    mIncomeTextView.setText("****");
                }
            }
        } else {
            // The two-argument convertToDouble call passes 0.0 as its second argument, which the
            // one-argument calls above do not.
            String balanceMoney = getString(R.string.balance_money) + ConvertUtil.convertToDouble(dataBean.getUseramount(), 0.0);
            mBalanceMoneyView.setText(balanceMoney);
        }
    }

    /**
     * These two callbacks only make entries visible. Nothing in this file hides them again, so
     * once shown they stay for the fragment's lifetime.
     */
    @Override
    public void showShareShop() {
        mShopShareView.setVisibility(View.VISIBLE);
        mShopShareLine.setVisibility(View.VISIBLE);
    }

    @Override
    public void showShareFriends() {
        mInvitingFriendsView.setVisibility(View.VISIBLE);
    }

    /**
     * Types "5" and "3" open Vouchercenter1Activity, and every other type, including null, opens
     * VouchercenterActivity.
     */
    @Override
    public void onClickRechargeCenter() {
        Intent intent = new Intent();
        if ("5".equals(mUserType) || "3".equals(mUserType)) {
            intent.setClass(mContext, Vouchercenter1Activity.class);
        } else {
            intent.setClass(mContext, VouchercenterActivity.class);
        }
        startActivity(intent);
    }

    @Override
    public void onClickSetting() {
        Intent intent = new Intent();
        intent.setClass(mContext, SettingActivity.class);
        startActivity(intent);
    }

    @Override
    public void onClickAcCenter() {
        Intent center = new Intent();
        center.setClass(mContext, ACActivity.class);
        startActivity(center);
    }

    /**
     * The target depends on mIsAgent, read from ConfigSharedPref in initData; before initData runs
     * it is false, which leads to Spread1Activity.
     */
    @Override
    @Deprecated
    public void onClickSpread() {
        Intent intent = new Intent();
        if (mIsAgent) {
            intent.setClass(mContext, SpreadActivity.class);
        } else {
            intent.setClass(mContext, Spread1Activity.class);
        }
        startActivity(intent);
    }

    @Override
    public void onClickInvitingFriends() {
        Intent intent = new Intent();
        intent.setClass(mContext, InvitingFriendsActivity.class);
        startActivity(intent);
    }

    /**
     * The class is set twice on purpose: department managers are sent to
     * PerformanceAnalysisActivity, and everyone else keeps PerformanceManagementActivity.
     */
    @Override
    public void onClickPerformanceManagement() {
        Intent intent = new Intent();
        intent.setClass(mContext, PerformanceManagementActivity.class);
        if (UserSharedPref.getInstance().isDepartmentManager()) {//部门经理 全部
            intent.setClass(mContext, PerformanceAnalysisActivity.class);
        }
        startActivity(intent);
    }

    @Override
    public void onClickContactCustomerService() {
        // Passes the service phone number and the contact_service label to
        // ContextCompat1.contextCompat, using the hosting activity as context.
        ContextCompat1.contextCompat(mActivity, getString(R.string.server_phone_number), getString(R.string.contact_service));
    }

    @Override
    public void onClickJumpLogs() {
        Intent intent = new Intent();
        intent.setClass(mContext, DailyRecordListActivity.class);
        startActivity(intent);
    }

    private void onClickVisit(){
        Intent intent = new Intent();
        intent.setClass(mContext, DailyRecordVisitActivity.class);
        startActivity(intent);
    }

    /**
     * Types "3" and "5" open ACActivity with the extra "mark" set to "4" instead of the plain
     * editor. These are the same two types that ensureCertificationStatus enables regardless of
     * status.
     */
    @Override
    public void onClickUserInfo() {
        Intent intent = new Intent();
        if ("3".equals(mUserType) || "5".equals(mUserType)) {
            intent.setClass(mContext, ACActivity.class);
            intent.putExtra("mark", "4");
        } else {
            intent.setClass(mContext, EditDataActivity.class);
        }
        startActivity(intent);
    }

    @Override
    public void onClickBillingDetails() {
        Intent intent=new Intent(mContext, BillingDetailsActivity.class);
        startActivity(intent);
    }

    @Override
    public void onClickMyAddress() {
        Intent intent=new Intent(mContext, AddressActivity.class);
        startActivity(intent);
    }

    @Override
    public void onClickPurchaseOrders() {
        Intent intent=new Intent(mContext, OrderDetailed1Activity.class);
        startActivity(intent);
    }

    @Override
    public void onClickAssetDetail() {
        Intent intent=new Intent(mContext, AssetDetailActivity.class);
        startActivity(intent);
    }

    /**
     * Uses getContext() where the other openers use mContext; onClick reaches this method for both
     * tv_inviting_friends and tv_setting_shop_share.
     */
    @Override
    public void onClickShareShop() {
        Intent shopIntent = new Intent(getContext(), ShopShareActivity.class);
        startActivity(shopIntent);
    }
}
