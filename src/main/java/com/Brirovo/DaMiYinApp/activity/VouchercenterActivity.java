/*
 * Shows a recharge-center screen with two parts: a balance summary that is fetched once when the
 * screen is built, and a paged pull-to-refresh list of account records that can switch between two
 * tabs. Both requests post to user.php with credentials read from the "config" SharedPreferences.
 * Replies come back through onSuccess and onError, keyed by a flag: 0 for records and 1 for
 * balance. The paging state lives in shared fields (page, type, accountAction, isRefresh), so
 * every tab switch resets page and type before calling loadRecords. finishRefresh rolls back the
 * page counter when a later page fails or comes back empty.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.adapter.Account1Adapter;
import com.Brirovo.DaMiYinApp.bean.Account2DTO;
import com.Brirovo.DaMiYinApp.bean.VouchercenterDTO;
import com.Brirovo.DaMiYinApp.http.ApiConfig;
import com.Brirovo.DaMiYinApp.http.RequestSender;
import com.Brirovo.DaMiYinApp.module.asset.details.RechargeDetailsActivity;
import com.Brirovo.DaMiYinApp.module.recharge.RechargeActivity;
import com.Brirovo.DaMiYinApp.util.JsonUtils;
import com.Brirovo.DaMiYinApp.util.ToastUtils;
import com.Brirovo.DaMiYinApp.view.ResponseCallback;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 充值中心
 */
public class VouchercenterActivity extends FragmentActivity implements View.OnClickListener,
		ResponseCallback {
	private TextView tv_title,balanceText,rechargeAmountText,givenAmountText,
			frozenAmountText,backButton,recordTab,consumptionTab;
	private LinearLayout fanxianLayout, companyLayout,emptyLayout;
	private RelativeLayout productLayout, leftLineRoot,rightLineRoot;

	private VouchercenterActivity activity;

	/**
	 * One-based page counter. A pull-up increments it before the request, and finishRefresh
	 * decrements it if that page fails or is empty, so it ends up on the last page that actually
	 * loaded.
	 */
	private int page = 1;
	/**
	 * Sent as the "type" parameter and handed to the adapter; 1 goes with the "user_account"
	 * action and 2 with "account_log" in every tab switch below.
	 */
	private int type = 1;
	/**
	 * Backing list owned by the adapter; it is cleared and refilled in place, so
	 * notifyDataSetChanged is enough to show new rows.
	 */
	private List<Account2DTO.DataBean> data = new ArrayList();
	private Account1Adapter recordAdapter;

	private PullToRefreshListView recordListView;
	private View view,leftLine,rightLine;
	private String url, userid, certificate, usertype, status;
	// user_account or account_log
	private String accountAction = "user_account";
	/**
	 * Holds the replace-or-append mode of the most recent records request; showRecords reads it
	 * when that reply arrives.
	 */
	private boolean isRefresh = true;
	private int lastType = 0;
	private Button submitButton, rechargeButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = LayoutInflater.from(this);
		view = inflater.inflate(R.layout.activity_vouchercenter, null);
		setContentView(view);

		activity = this;
		
		initView();
	}

	private void initView() {
		tv_title = findViewById(R.id.tv_title);
		tv_title.setText("充值中心");
		backButton = findViewById(R.id.imgbtn_back);
		backButton.setOnClickListener(this);

		fanxianLayout = (LinearLayout) findViewById(R.id.lan_fanxian);
		fanxianLayout.setVisibility(View.GONE);

		balanceText = findViewById(R.id.tv_balance);
		rechargeAmountText = findViewById(R.id.tv_recharge_amount);
		givenAmountText = findViewById(R.id.tv_given_the_amount_of);
		recordTab = findViewById(R.id.tv_recharge_record);
		consumptionTab= findViewById(R.id.tv_sum_of_consumption);
		frozenAmountText= findViewById(R.id.tv_frozenamount);

		leftLine = findViewById(R.id.left_line);
		rightLine = findViewById(R.id.right_line);
		leftLineRoot = findViewById(R.id.left_line_root);
		rightLineRoot = findViewById(R.id.right_line_root);

		productLayout = findViewById(R.id.pruduct_layout);
		productLayout.setOnClickListener(this);
		companyLayout = findViewById(R.id.company_layout);
		companyLayout.setOnClickListener(this);

		submitButton = (Button) findViewById(R.id.submit_credentials);
		submitButton.setOnClickListener(this);
		rechargeButton = (Button) findViewById(R.id.submit_credentials1);
		rechargeButton.setOnClickListener(this);

		emptyLayout = (LinearLayout) findViewById(R.id.ll_no_recharge);
		recordListView = (PullToRefreshListView) findViewById(R.id.lv_trade_details);
		// BOTH enables pull-down, which reloads page 1 and replaces the rows, and pull-up, which
		// asks for the next page and appends.
		recordListView.setMode(PullToRefreshBase.Mode.BOTH);
		recordListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>(){
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				page = 1;
				loadRecords(page, true);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				page ++;
				loadRecords(page, false);
			}
			});
		// First load on the default tab (type 1, user_account) in replace mode; the balance
		// request follows independently.
		loadRecords(page, true);

		loadUserInfo();
	}

	private void loadUserInfo(){
		url = ApiConfig.fullBaseUrl + "user.php";
		SharedPreferences sp = activity.getSharedPreferences("config", MODE_PRIVATE);
		String uid = sp.getString("userid", "");
		String ced = sp.getString("certificate", "");
		String us = sp.getString("usertype", "");

		HashMap<String, Object> params = new HashMap<>();
		params.put("act", "user_record");
		params.put("certificate", ced);
		// A usertype of "100" sends the stored id as salesmanid; any other value, including empty,
		// sends it as userid.
		if ("100".equals(us))
			params.put("salesmanid", uid);
		else
			params.put("userid", uid);
		params.put("userType", us);
		params.put("froms", "Android");

		// Flag 1 makes onSuccess route the reply to showBalance.
		new RequestSender().setCallback(this).post(url, this, this, params, 1);
	}

	private void showBalance(String json){
		VouchercenterDTO dto = JsonUtils.fromJson2(json, VouchercenterDTO.class);
		// An error code of 1 means success here; any other code, or JSON that fails to parse,
		// leaves the balance texts as they were.
		if (null != dto && dto.getError() == 1) {
			if (null != dto.getData()) {
				String agentamount = dto.getData().getUseramount();
				String rechargeamount = dto.getData().getRechargeamount();
				String payamount = dto.getData().getPayamount();
				String giveamount = dto.getData().getGiveamount();
				String frozenamount = dto.getData().getFrozenamount();

				// An empty or null amount shows "¥ 0.00"; otherwise the server string is prefixed
				// unchanged, e.g. "12.50" becomes "¥12.50".
				if (!TextUtils.isEmpty(agentamount)){
					balanceText.setText("¥"+agentamount);
				} else {
					balanceText.setText("¥ 0.00");
				}

				if (!TextUtils.isEmpty(rechargeamount)){
					rechargeAmountText.setText("¥"+rechargeamount);
				} else {
					rechargeAmountText.setText("¥ 0.00");
				}

				if (!TextUtils.isEmpty(giveamount)){
					givenAmountText.setText("¥"+giveamount);
				} else {
					givenAmountText.setText("¥ 0.00");
				}

				if (!TextUtils.isEmpty(frozenamount)){
					frozenAmountText.setText("¥"+frozenamount);
				} else {
					frozenAmountText.setText("¥ 0.00");
				}
			}
		}
	}

	/**
	 * Credentials and status are re-read from preferences on every call, so the status checked by
	 * the recharge buttons reflects the latest load.
	 */
	private void loadRecords(int p, boolean refresh) {
		page = p;
		url = ApiConfig.fullBaseUrl + "user.php";
		SharedPreferences sp = getSharedPreferences("config", MODE_PRIVATE);
		userid = sp.getString("userid", "");
		certificate = sp.getString("certificate", "");
		usertype = sp.getString("usertype", "");
		status = sp.getString("status", "");

		HashMap<String, Object> params = new HashMap<>();
		params.put("act", accountAction);
		params.put("page", page);
		params.put("type", type);
		params.put("certificate", certificate);
		if ("100".equals(usertype))
			params.put("salesmanid", userid);
		else
			params.put("userid", userid);
		params.put("userType", usertype);
		params.put("froms", "Android");

		// Saved for the reply handler, because the response callback carries only the flag and
		// body, not these arguments.
		isRefresh = refresh;
		lastType = type;

		// Flag 0 routes the reply to showRecords, or to finishRefresh(0) on error.
		new RequestSender().setCallback(this).post(url, this, this, params, 0);
	}

	private void showRecords(String json, boolean refresh, int t) {
		Account2DTO dto = JsonUtils.fromJson2(json, Account2DTO.class);
		if (dto != null) {
			if (dto.getError() == 1) {
				// A null or empty list is not treated as an error; it goes to finishRefresh(1),
				// which shows the empty view on page 1 or a "no more" toast on later pages.
				if (dto.getData() != null && dto.getData().size() != 0) {
					emptyLayout.setVisibility(View.GONE);
					
					if (isRefresh) {
						data.clear();
						for(int i=0; i<dto.getData().size(); i++){
							data.add(dto.getData().get(i));
						}
					} else {
						for(int i=0; i<dto.getData().size(); i++){
							Account2DTO.DataBean item = dto.getData().get(i);
							data.add(dto.getData().get(i));
						}
					}
					
					// The adapter is built on the first non-empty reply with the type current at
					// that moment; later replies only notify it, so the type is passed just once.
					if (recordAdapter == null) {
						recordAdapter = new Account1Adapter(activity, data, type);
						recordListView.setAdapter(recordAdapter);
						recordListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								// Subtracts one because the pull-to-refresh list places its
								// loading header at position 0, so the first record arrives as
								// position 1.
								openRecordDetail(position-1);
							}
						});
					} else {
						recordAdapter.notifyDataSetChanged();
					}
				} else {
					finishRefresh(1);
				}
			} else {
				finishRefresh(0);
			}
		} else {
			finishRefresh(0);
			ToastUtils.showShortToast(activity, "数据异常 ");
		}
	}
	
	private void openRecordDetail(int p) {
		// Only records from the user_account tab open a detail screen, keyed by the record's uaid;
		// taps on the other tab do nothing.
		if ("user_account".equals(accountAction))
			RechargeDetailsActivity.start(this,data.get(p).getUaid());
	}
	
	@Override
	public void onClick(View v) {
		// Each tab click resets the list to page 1 in replace mode, so rows from the other tab are
		// cleared once the reply arrives.
		switch (v.getId()) {
			case R.id.imgbtn_back:
				finish();
				break;
			case R.id.pruduct_layout:
				page = 1;
				type = 1;
				accountAction = "user_account";
				switchTab("1");
				loadRecords(page, true);
				break;
			case R.id.company_layout:
				page = 1;
				type = 2;
				accountAction = "account_log";
				switchTab("2");
				loadRecords(page, true);
				break;
			case R.id.submit_credentials:
				// Status is "1" only after review approval; it comes from the last loadRecords
				// call.
				if ("1".equals(status))
					startActivity(new Intent(activity, SubmitCredentialsActivity1.class));
				else
					ToastUtils.showShortToast(activity, "您尚未通过认证审核，暂时无法充值");
				break;
			case R.id.submit_credentials1:
				if ("1".equals(status)) {
					Intent rechargeIntent = new Intent(activity, RechargeActivity.class);
					rechargeIntent.putExtra("destoon", "0");
					// Request code 0 is matched in onActivityResult, which reloads the first tab
					// when the recharge screen returns result 1.
					startActivityForResult(rechargeIntent, 0);
				} else
					ToastUtils.showShortToast(activity, "您尚未通过认证审核，暂时无法充值");
				break;
		}
	}

	/**
	 * A value of 0 means the request failed and 1 means the reply was empty. On page 1 both clear
	 * the list and show the empty view. On later pages the counter is rolled back: a pull-up from
	 * page 3 requests 4, and an empty reply sets page back to 3, so the next pull asks for 4
	 * again.
	 */
	private void finishRefresh(int i) {
		if (i == 0) {
			recordListView.onRefreshComplete();
			if (page == 1) {
				if (recordAdapter != null) {
					data.clear();
					recordAdapter.notifyDataSetChanged();
				}
				emptyLayout.setVisibility(View.VISIBLE);
			} else {
				page = page - 1;
			}
		} else if(i == 1) {
			recordListView.onRefreshComplete();
			if(page == 1){
				if (recordAdapter != null) {
					data.clear();
					recordAdapter.notifyDataSetChanged();
				}
				emptyLayout.setVisibility(View.VISIBLE);
			} else {
				ToastUtils.showShortToast(activity, "没有更多信息了");
				page = page - 1;
			}
		}
	}

	private void switchTab(String t) {
		int width, marginLeft, marginRight, Y;
		int[] location = new int[2];
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels;  // 获取手机屏幕宽度
		recordTab.getLocationOnScreen(location);
		marginLeft = location[0]; // 获得控件X坐标
		Y = location[1];// 获得控件Y坐标
		// Pads the indicator so it sits centered in half the screen width, e.g. width 1080 and a
		// 200 px tab give (540 - 200) / 2 = 170 px on each side.
		marginRight = (width / 2 - (recordTab.getRight() - recordTab.getLeft())) / 2;// 计算指示线两侧的内边距
		marginLeft = marginRight;

		if ("1".equals(t)) {
			leftLine.setVisibility(View.VISIBLE);
			rightLine.setVisibility(View.GONE);
			leftLine.setPadding(marginLeft,0,marginRight,0);
			leftLine.setBackgroundColor(getResources().getColor(R.color.button));
			recordTab.setTextColor(getResources().getColor(R.color.button));
			consumptionTab.setTextColor(getResources().getColor(R.color.text_voucher));
		} else {
			rightLine.setVisibility(View.VISIBLE);
			leftLine.setVisibility(View.GONE);
			rightLine.setPadding(marginLeft,0,marginRight,0);
			rightLine.setBackgroundColor(getResources().getColor(R.color.button));
			recordTab.setTextColor(getResources().getColor(R.color.text_voucher));
			consumptionTab.setTextColor(getResources().getColor(R.color.button));
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// After a successful recharge, the screen returns to the first tab and reloads page 1 so
		// the new record appears.
		if (requestCode == 0 && resultCode == 1) {
			page = 1;
			type = 1;
			accountAction = "user_account";
			switchTab("1");
			loadRecords(page, true);
		}
	}
		
	@Override
	protected void onResume() {
		super.onResume();
		// An application-wide flag requests a reload on resume; it is cleared right after the
		// reload so later resumes do not repeat it.
		if (MyApplication.getInstance().needsRefresh()) {
			page = 1;
			type = 1;
			accountAction = "user_account";
			switchTab("1");
			loadRecords(page, true);
			MyApplication.getInstance().setNeedsRefresh(false);
		}
	}

	@Override
	public void onSuccess(int flag, Response<String> response) {
		switch (flag) {
			case 0:
				showRecords(response.body(), isRefresh, lastType);
				// Stops the refresh indicator after any successful records reply, because the
				// non-empty branch of showRecords never calls onRefreshComplete itself.
				recordListView.onRefreshComplete();
				break;
			case 1:
				showBalance(response.body());
				break;
		}
	}

	@Override
	public void onError(int flag, Response<String> response) {
		// For records (flag 0), finishRefresh(0) stops the spinner and rolls back the page
		// counter; a failed balance request leaves the balance texts untouched.
		RequestSender.handleFailure(activity, response);
		if (flag == 0) {
			finishRefresh(0);
		}
	}
}
