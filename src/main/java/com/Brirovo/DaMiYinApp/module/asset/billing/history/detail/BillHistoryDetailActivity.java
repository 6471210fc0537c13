/*
 * Shows one bill's details. start puts a bill id into the Intent and readFromBundle reads it back.
 * initData and every pull-to-refresh pass that same id to the presenter's loadDetail. When data
 * arrives, showDetail stores the bean and fills each label row, hiding any row whose value is
 * empty. setLoadComplete ends the pull spinner after each request. The stored bean is what the pay
 * button later reads its order number and id from.
 */
package com.Brirovo.DaMiYinApp.module.asset.billing.history.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.AppConfig;
import com.Brirovo.DaMiYinApp.event.BindClick;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.asset.billing.history.bean.BillDetailDataBean;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.pay.SettlementCenterActivityTest;
import com.Brirovo.DaMiYinApp.module.user.login.LoginActivity;
import com.Brirovo.DaMiYinApp.util.common.ShareHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

/** 账单详情 */
public class BillHistoryDetailActivity extends BaseMvpActivity implements BillHistoryDetailContract.View {

    @BindView(R.id.bill_detail_othermobilephone_view)
    private TextView otherMobilePhone;
    @BindView(R.id.bill_detail_othermobilephone_content_view)
    private View otherMobilePhoneContentView;

    @BindView(R.id.bill_history_detail_bank_card_number_content)
    private View bankCardNumberContent;
    @BindView(R.id.bill_history_detail_bank_card_number)
    private TextView bankCardNumber;
    @BindView(R.id.bill_history_detail_bank_card_title_view)
    private TextView bankCardTitle;

    @BindView(R.id.bill_history_detail_service_fee_content)
    private View serviceFeeContent;
    @BindView(R.id.bill_history_detail_service_fee)
    private TextView serviceFee;
    @BindView(R.id.bill_history_detail_actual_arrival_amount_content)
    private View actualArrivalAmountContent;
    @BindView(R.id.bill_history_detail_actual_arrival_amount)
    private TextView actualArrivalAmount;
    @BindView(R.id.bill_history_random_reduction_amount_content)
    private View randomReductionAmountContent;
    @BindView(R.id.bill_history_random_reduction_amount)
    private TextView randomReductionAmount;

    @BindView(R.id.bill_history_detail_status_view)
    private View statusView;
    @BindView(R.id.bill_history_detail_status_text)
    private TextView statusText;

    @BindClick
    @BindView(R.id.bill_pay_money_button_pay)
    private View payButton;
    @BindClick
    @BindView(R.id.bill_pay_money_button_share)
    private View shareButton;
    @BindView(R.id.bill_history_detail_scroll_view)
    private PullToRefreshScrollView scrollView;

    @BindView(R.id.payment_method_view)
    private View paymentMethodView;
    @BindView(R.id.payment_method)
    private TextView paymentMethod;
    @BindView(R.id.billing_classification_view)
    private View classificationView;
    @BindView(R.id.billing_classification)
    private TextView classification;

    @BindView(R.id.bill_history_detail_otherrealname)
    private TextView otherRealName;
    @BindView(R.id.bill_history_detail_otherrealname_content)
    private View otherRealNameContent;
    @BindView(R.id.bill_history_detail_money)
    private TextView money;
    @BindView(R.id.bill_history_detail_money_content)
    private View moneyContent;
    @BindView(R.id.bill_history_detail_status)
    private TextView status;
    @BindView(R.id.bill_history_detail_status_content_view)
    private View statusContentView;
    @BindView(R.id.bill_history_detail_product_name)
    private TextView productName;
    @BindView(R.id.bill_history_detail_product_name_content_view)
    private View productNameContentView;
    @BindView(R.id.bill_history_detail_receive_name)
    private TextView receiveName;
    @BindView(R.id.bill_history_detail_receive_name_content_view)
    private View receiveNameContentView;
    @BindView(R.id.bill_history_detail_telephone)
    private TextView telephone;
    @BindView(R.id.bill_history_detail_telephone_content_view)
    private View telephoneContentView;
    @BindView(R.id.bill_history_detail_order_id)
    private TextView orderId;
    @BindView(R.id.bill_history_detail_order_id_content_view)
    private View orderIdContentView;
    @BindView(R.id.bill_history_detail_bill_history_id)
    private TextView billHistoryId;
    @BindView(R.id.bill_history_detail_bill_history_id_content_view)
    private View billHistoryIdContentView;
    @BindView(R.id.bill_history_detail_create_time)
    private TextView createTime;
    @BindView(R.id.bill_history_detail_create_time_content_view)
    private View createTimeContentView;
    @BindView(R.id.bill_history_detail_pay_time)
    private TextView payTime;
    @BindView(R.id.bill_history_detail_pay_time_content_view)
    private View payTimeContentView;
    @BindView(R.id.bill_history_detail_remarks)
    private TextView remarks;
    @BindView(R.id.bill_history_detail_remarks_content_view)
    private View remarksContentView;
    @BindView(R.id.bill_history_detail_pay_remarks)
    private TextView payRemarks;
    @BindView(R.id.bill_history_detail_pay_remarks_content_view)
    private View payRemarksContentView;

    @BindView(R.id.bill_receive_money_send_button)
    @BindClick
    private View sendButton;
    @BindClick
    @BindView(R.id.bill_receive_money_preview_button)
    private View previewButton;

    /**
     * Set once from the launching Intent and reused unchanged for the first load and for every
     * refresh.
     */
    private String billId;
    /**
     * Holds the bean from the most recent non-null showDetail call; a null result leaves the
     * earlier bean in place.
     */
    private BillDetailDataBean billData;
    private ShareHelper loadingDialog;

    /**
     * A null context returns silently. The billId is not checked, so a null id is passed through
     * and ends up in loadDetail.
     */
    public static void start(Context context, String billId){
        if(context == null){
            return;
        }
        Intent intent = new Intent(context, BillHistoryDetailActivity.class);
        intent.putExtra("bill_id", billId);
        context.startActivity(intent);
    }

    @Override
    protected void readFromBundle(Bundle arguments) {
        super.readFromBundle(arguments);
        // Reads the same "bill_id" key that start writes, so the two must stay in step.
        billId = arguments.getString("bill_id");
    }

    /**
     * Delegates to newPresenter so a subclass can swap in its own presenter. Other methods cast
     * presenter to BillHistoryDetailPresenter, so any replacement must be that class or a
     * subclass.
     */
    @Override
    protected BasePresenter2 createPresenter() {
        return newPresenter();

    }

    protected BillHistoryDetailPresenter newPresenter() {
        return new BillHistoryDetailPresenter();
    }

    @Override
    protected void initView() {
        setTitleText("详情");
        showBottomLine();

        // Only pulling down from the top triggers a refresh, and each refresh re-requests the same
        // billId.
        scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                ((BillHistoryDetailPresenter) presenter).loadDetail(billId);
            }
        });

        // The no-data state stays visible until a non-null bean reaches showDetail, which turns it
        // off.
        setNoDataVisible(true);
    }

    @Override
    protected void initData() {
        // Created before the first request is sent.
        loadingDialog = ShareHelper.createDefault(this);
        ((BillHistoryDetailPresenter) presenter).loadDetail(billId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_layout_bill_history_detail;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v == payButton){
            // When AppConfig.isAppInForeground is false, the login screen is started and no
            // payment screen opens.
            if (!AppConfig.isAppInForeground) {
                LoginActivity.start(this, true);
                return;
            }else {
                Intent intent = new Intent(BillHistoryDetailActivity.this, SettlementCenterActivityTest.class);
                // The order number and id come from the last bean shown, so they reflect the state
                // after the latest successful load.
                intent.putExtra("ordersn", billData.getOrdersn());
                intent.putExtra("orderid", billData.getOrderid());
                intent.putExtra("mComeFrom", "orderpayment");
                // Started with request code 0; this class does not override onActivityResult.
                startActivityForResult(intent, 0);
                return;
            }
        }
        if(v == shareButton){
            return;
        }
        if (v == sendButton) {
            return;
        }
        if (v == previewButton) {
            return;
        }
    }

    /**
     * A null bean switches back to the no-data state and keeps whatever rows and billData were
     * already set.
     */
    @Override
    public void showDetail(BillDetailDataBean billData) {
        if(billData == null){
            setNoDataVisible(true);
            return;
        }
        this.billData = billData;
        // The first label is used only when the bill is neither a withdrawal nor isMiZhirong. For
        // example, isWithdraw() true gives "提现银行卡".
        bankCardTitle.setText(!billData.isWithdraw() && !billData.isMiZhirong() ? "使用银行卡": "提现银行卡");
        setTextOrHide(otherRealName, otherRealNameContent, billData.getOtherrealname());
        setTextOrHide(money, moneyContent, billData.getUsermoney());
        setTextOrHide(status, statusContentView, billData.getPaystatus());
        setTextOrHide(productName, productNameContentView, billData.getGoodsname());
        setTextOrHide(receiveName, receiveNameContentView, billData.getRealname());
        setTextOrHide(telephone, telephoneContentView, billData.getMobilephone());
        setTextOrHide(orderId, orderIdContentView, billData.getOrdersn());
        setTextOrHide(billHistoryId, billHistoryIdContentView, billData.getSerialnumber());
        setTextOrHide(createTime, createTimeContentView, billData.getChangetime());
        setTextOrHide(payTime, payTimeContentView, billData.getPaytime());
        setTextOrHide(remarks, remarksContentView, billData.getRemark());
        setTextOrHide(payRemarks, payRemarksContentView, billData.getIsotherpayremark());
        setTextOrHide(paymentMethod, paymentMethodView, billData.getPayname());
        setTextOrHide(classification, classificationView, billData.getChangetypename());
        setTextOrHide(otherMobilePhone, otherMobilePhoneContentView, billData.getOthermobilephone());

        setTextOrHide(bankCardNumber, bankCardNumberContent, billData.getAccountnumber());

        setTextOrHide(serviceFee, serviceFeeContent, billData.getServicemoney());
        setTextOrHide(actualArrivalAmount, actualArrivalAmountContent, billData.getRealmoney());
        setTextOrHide(randomReductionAmount, randomReductionAmountContent, billData.getRandommoney());

        // The status row uses the same hide-when-empty rule as the detail rows above it.
        setTextOrHide(statusText, statusView, billData.getStatustext());

        // The no-data view is hidden only after every row has been updated, so it never sits over
        // half-filled rows.
        setNoDataVisible(false);
    }

    /**
     * TextUtils.isEmpty counts both null and "" as empty. For example, getRemark() returning ""
     * sets remarksContentView to GONE and leaves the TextView's old text untouched. A later
     * refresh with a non-empty value makes the row VISIBLE again, so rows always follow the latest
     * data.
     */
    private void setTextOrHide(TextView textView, View contentView, String text){
        if(TextUtils.isEmpty(text)){
            contentView.setVisibility(View.GONE);
        }else {
            contentView.setVisibility(View.VISIBLE);
            textView.setText(text);
        }
    }

    @Override
    public void setLoadComplete(int requestCode, boolean isSuccess) {
        super.setLoadComplete(requestCode, isSuccess);
        if(scrollView != null){
            scrollView.onRefreshComplete();
        }
    }
}
