/*
 * Shows one recharge or withdrawal record. start passes a record id, uaid, which readFromBundle
 * stores. initView, pull-to-refresh and onNewIntent each reload the record with that id.
 * showDetails toggles sections by the bean's flags, fills text fields, rebuilds the voucher image
 * list and, for withdrawals, fills the bank card block. The record id it saves, accountid, is used
 * later by the pay button. setResult(1) is set whenever a payment is started or the screen
 * receives a new Intent, so the caller can tell the record may have changed.
 */
package com.Brirovo.DaMiYinApp.module.asset.details;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.event.BindClick;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.http.AlipayHandler;
import com.Brirovo.DaMiYinApp.http.RequestSender;
import com.Brirovo.DaMiYinApp.module.asset.bean.GenerateOrdersBean;
import com.Brirovo.DaMiYinApp.module.asset.bean.RechargeDetailsBean;
import com.Brirovo.DaMiYinApp.module.asset.offline.VoucherAdapter;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.pay.SettlementCenterActivityTest;
import com.Brirovo.DaMiYinApp.view.CallPermissionAlert;
import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;

/**
 * 充值详情界面
 */

public class RechargeDetailsActivity extends BaseMvpActivity implements RechargeDetailsContract.View {
	
	/**
	 * The record id taken from the Intent; it is used for the first load and for every reload.
	 */
	private String uaid;
	
	@BindView(R.id.pull_refresh_scrollview)
	private PullToRefreshScrollView scrollView;
	@BindView(R.id.serial_number)
	private TextView serialNumber;
	@BindView(R.id.recharge_record_amount)
	private TextView rechargeAmount;
	@BindView(R.id.types_of_recharge)
	private TextView rechargeType;
	@BindView(R.id.application_time)
	private TextView applicationTime;
	@BindView(R.id.time_of_arrival)
	private TextView arrivalTime;
	@BindView(R.id.recharge_status)
	private TextView rechargeStatus;
	@BindView(R.id.remarks)
	private TextView adminRemarks;
	
	@BindClick
	@BindView(R.id.contact_service)
	private View contactServiceButton;
	@BindClick
	@BindView(R.id.immediate_payment)
	private Button immediatePaymentButton;
	
	@BindView(R.id.recharge_detail_service_fee_content)
	private View serviceFeeContent;
	@BindView(R.id.recharge_detail_service_fee)
	private TextView serviceFee;
	@BindView(R.id.recharge_detail_random_reduction_amount_content)
	private View randomReductionContent;
	@BindView(R.id.recharge_detail_random_reduction_amount)
	private TextView randomReduction;
	@BindView(R.id.recharge_detail_actual_arrival_amount_content)
	private View actualArrivalContent;
	@BindView(R.id.recharge_detail_actual_arrival_amount)
	private TextView actualArrival;
	
	@BindView(R.id.laly_voucher)
	private View voucherLayout;
	@BindView(R.id.gv_ordercertificate1)
	private GridView voucherGrid;
	/**
	 * Shows portraitList as a grid; it is created in initView before the first load is requested.
	 */
	private VoucherAdapter offlineAdapter;

	@BindView(R.id.bank_card_view)
	private View bankCardView;
	@BindView(R.id.bank_card_number)
	private TextView bankCardNumber;
	
	@BindView(R.id.contact_service_button)
	private View contactServiceView;
	@BindView(R.id.immediate_payment_button)
	private View immediatePaymentView;

	@BindView(R.id.bank_card_item_info_content_view)
	private View bankCardInfoContent;
	@BindView(R.id.bank_card_item_icon_view)
	private ImageView bankCardIcon;
	@BindView(R.id.bank_card_item_bank_name)
	private TextView bankCardBankName;
	@BindView(R.id.bank_card_item_card_type)
	private TextView bankCardType;
	@BindView(R.id.bank_card_item_account_name)
	private TextView bankCardAccountName;
	@BindView(R.id.bank_card_item_card_number)
	private TextView bankCardCardNumber;
	@BindView(R.id.bank_card_item_un_know_bank_name)
	private TextView bankCardUnknownBankName;
	
	/**
	 * Rebuilt on every showDetails call, so it always holds only the current record's voucher
	 * URLs.
	 */
	private ArrayList<String> portraitList = new ArrayList<>();
	/**
	 * Set from the record's id in showDetails; it stays null until the first successful load.
	 */
	private String accountid;

	@Override
	protected BasePresenter2 createPresenter() {
		return newPresenter();
	}

	/**
	 * @param uaid
	 *            记录Id
	 * @return 是否启动成功
	 */
	public static boolean start(@NonNull Activity context, @NonNull String uaid) {
		// An empty or null uaid makes start return false without launching anything. Otherwise the
		// screen opens for result with request code 0, and the caller later receives the result
		// code 1 set in showGenerateOrders or onNewIntent.
		if (TextUtils.isEmpty(uaid)) {
			return false;
		}

		Intent intent = new Intent(context, RechargeDetailsActivity.class);
		intent.putExtra("uaid", uaid);
		context.startActivityForResult(intent,0);
		return true;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_recharge_details;
	}

	@Override
	protected void readFromBundle(Bundle arguments) {
		super.readFromBundle(arguments);
		// Unlike a plain getString call, this checks for null arguments, so a launch without
		// extras leaves uaid null instead of throwing.
		if (arguments != null) {
			uaid = arguments.getString("uaid");
		}
	}

	@Override
	protected void initView() {
		// The adapter is set up before the load below is sent, so the voucher grid already has an
		// adapter when data arrives.
		setTitleRes(R.string.record_details);
		offlineAdapter = new VoucherAdapter(this, false);
		offlineAdapter.setListener(this);
		// Vouchers on this screen can only be viewed, not removed.
		offlineAdapter.setDeletable(false);
		voucherGrid.setAdapter(offlineAdapter);

		((RechargeDetailsPresenter) presenter).loadDetail(uaid);
	}

	@Override
	protected void initData() {
		// The first load is sent from initView; this method only wires pull-to-refresh, which
		// re-requests the same uaid.
		scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				((RechargeDetailsPresenter) presenter).loadDetail(uaid);
			}
		});
	}
	
	@Override
	public void onClick(View v){
		super.onClick(v);
		if(v == contactServiceButton){
			// Opens the call prompt with the service number and label from string resources.
			CallPermissionAlert.show2(this, getString(R.string.server_phone_number), getString(R.string.contact_service));
		}
		if(v == immediatePaymentButton){
			// Passes the accountid saved by the latest showDetails, with "BillDetail" as the
			// second argument.
			SettlementCenterActivityTest.start(this, accountid, "BillDetail");  //前往收银台
		}
	}

	@Override
	public void showDetails(RechargeDetailsBean data) {
		accountid = data.getId();
		// Cleared before the loop below refills it, so a refresh does not add duplicate vouchers.
		portraitList.clear();
		// Four bean flags decide independently which sections appear: contact service, immediate
		// payment, voucher grid and bank card number.
		contactServiceView.setVisibility(data.idContactCustomerService() ? View.VISIBLE : View.GONE);
		immediatePaymentView.setVisibility(data.isImmediatePayment() ? View.VISIBLE : View.GONE);
		voucherLayout.setVisibility(data.isRechargeCertificate() ? View.VISIBLE : View.GONE);
		bankCardView.setVisibility(data.isBankCardRecharge() ? View.VISIBLE : View.GONE);
		bankCardNumber.setText(data.getAccountnumber());
		serialNumber.setText(data.getSerialnumber());
		// The amount is shown with a yuan sign in front, so "100.00" becomes "¥100.00".
		rechargeAmount.setText("¥" + data.getAmount());
		rechargeType.setText(data.getRechargeType());
		applicationTime.setText(data.getAddtime());
		arrivalTime.setText(data.getPaidtime());
		rechargeStatus.setText(data.getIspaidstatus());
		adminRemarks.setText(data.getAdminnote());

		//手续费
		String _serviceFee = data.getServicemoney();
		// An empty fee hides its row but the text is still set. The same pattern follows for the
		// reduction and actual-arrival rows.
		serviceFeeContent.setVisibility(TextUtils.isEmpty(_serviceFee) ? View.GONE : View.VISIBLE);
		serviceFee.setText(_serviceFee);
		String _randomReducetion = data.getRandommoney();
		randomReductionContent.setVisibility(TextUtils.isEmpty(_randomReducetion) ? View.GONE : View.VISIBLE);
		randomReduction.setText(_randomReducetion);
		String _actualArrival = data.getRealmoney();
		actualArrivalContent.setVisibility(TextUtils.isEmpty(_actualArrival) ? View.GONE : View.VISIBLE);
		actualArrival.setText(_actualArrival);
		
		// Each stored voucher path is turned into a full URL by RequestSender.resolveUrl before
		// display.
		for (String path : data.getPortrait()) {
			portraitList.add(RequestSender.resolveUrl(path));
		}

		//银行卡信息
		bankCardInfoContent.setVisibility(data.isWithdraw() ? View.VISIBLE : View.GONE);
		if(data.isWithdraw()){
			bankCardBankName.setText(data.getBankinfo().getBankName());
			bankCardType.setText(data.getBankinfo().getType());
			bankCardAccountName.setText(data.getBankinfo().getAccountName());
			bankCardCardNumber.setText(data.getBankinfo().getFormatCardNumber());
			Glide.with(this).load(data.getBankinfo().getIcon()).centerCrop().placeholder(R.mipmap.icon_default_circle).error(R.mipmap.icon_default_circle).into(bankCardIcon);
			// For an unknown bank, the type and name become INVISIBLE and keep their space, the
			// icon is removed, and a separate unknown-bank label is shown.
			if(data.getBankinfo().isUnKnowBank()){
				bankCardType.setVisibility(View.INVISIBLE);
				bankCardIcon.setVisibility(View.GONE);
				bankCardBankName.setVisibility(View.INVISIBLE);
				bankCardUnknownBankName.setVisibility(View.VISIBLE);
			}else {
				// Each visibility is set back explicitly, because the same views are reused when a
				// refresh changes the bank.
				bankCardUnknownBankName.setVisibility(View.GONE);
				bankCardType.setVisibility(View.VISIBLE);
				bankCardIcon.setVisibility(View.VISIBLE);
				bankCardBankName.setVisibility(View.VISIBLE);
			}
		}

		// The adapter gets the complete list only after the loop has resolved every path.
		offlineAdapter.replaceAll(portraitList);
	}

	@Override
	public void showGenerateOrders(GenerateOrdersBean data) {
		// The result is set before the payment handler is created, so the caller sees 1 whatever
		// the payment outcome.
		setResult(1);
		String payInfo = data.getResponse();
		new AlipayHandler(this, payInfo, 0);
	}

	@Override    //刷新
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		((RechargeDetailsPresenter) presenter).loadDetail(uaid);
		setResult(1);
	}

	/**
	 * Builds the presenter that createPresenter returns. Other methods cast presenter to
	 * RechargeDetailsPresenter, so any override must keep that type.
	 */
	protected RechargeDetailsPresenter newPresenter(){
		return new RechargeDetailsPresenter();
	}
	
	@Override
	public void setLoadComplete(int requestCode, boolean isSuccess) {
		super.setLoadComplete(requestCode, isSuccess);
		if(scrollView != null){
			scrollView.onRefreshComplete();
		}
	}

}
