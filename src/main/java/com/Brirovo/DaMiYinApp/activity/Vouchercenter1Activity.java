/*
 * Shows an account summary screen whose title, balance field and visible action buttons depend on
 * an integer "type" extra and on the user type stored in the "config" preferences. initView reads
 * the extra and the saved credentials, wires the views, and then calls onRecharge. onRecharge
 * posts a "user_record" request, and this activity is registered as its success callback.
 * onSuccess hands the body to processData, which fills in the balance and counters. The action
 * buttons open recharge or withdrawal screens for a result. A result code of 1 refreshes the data
 * and passes the same code back to this screen's caller.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.bean.Account2DTO;
import com.Brirovo.DaMiYinApp.bean.VouchercenterDTO;
import com.Brirovo.DaMiYinApp.http.ConstValue;
import com.Brirovo.DaMiYinApp.http.Okhttp;
import com.Brirovo.DaMiYinApp.util.JsonUtils;
import com.Brirovo.DaMiYinApp.util.ToastUtils;
import com.Brirovo.DaMiYinApp.view.ConvertUtil;
import com.Brirovo.DaMiYinApp.view.OkhttpBack;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Vouchercenter1Activity extends FragmentActivity implements View.OnClickListener, OkhttpBack {
	private TextView tv_title;
	private TextView tv_title2;
	private TextView imgbtnBack;
	private TextView text;
	private String url;
	private String userid;
	private String certificate;
	private String usertype;
	/**
	 * Verification flag read from preferences; the two recharge buttons only open their screens
	 * when it equals "1".
	 */
	private String status;
	private Vouchercenter1Activity context;
	private View view;
	private TextView tv_balance;
	private TextView tv_text1;
	private TextView tv_text2;
	private TextView tv_text3;
	private TextView tv_text4;
	private TextView tv_textbutton1;
	private TextView tv_textbutton2;
	private TextView tv_textbutton3;
	private TextView tv_textbutton4;
	private TextView text_tep;
	private TextView tv_text22;
	private LinearLayout voucher_supplier;
	private RelativeLayout rela_text22;
	/**
	 * Screen mode taken from the launching intent. 0 is the recharge view, 1 is the balance view,
	 * and any other value uses the rice-coin branch in initView.
	 */
	private int type = 0;
	private List<Account2DTO.DataBean> data = new ArrayList<>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = LayoutInflater.from(this).inflate(R.layout.activity_vouchercenter1, null);
		setContentView(view);
		context = this;
		initView();
	}

	private void initView() {
		Intent intent = getIntent();
		// The current field value of 0 serves as the default, so a caller that sends no "type"
		// extra gets the recharge view.
		type = intent.getIntExtra("type", type);
		SharedPreferences share = context.getSharedPreferences("config", MODE_PRIVATE);
		userid = share.getString("userid", "");
		certificate = share.getString("certificate", "");
		usertype = share.getString("usertype", "");
		status = share.getString("status", "");
		tv_title = (TextView) findViewById(R.id.tv_title1);
		imgbtnBack = (TextView) findViewById(R.id.imgbtn_back);
		imgbtnBack.setOnClickListener(this);
		tv_title2 = (TextView) findViewById(R.id.tv_title2);
		text = (TextView) findViewById(R.id.text);
		tv_title2.setTextColor(getResources().getColor(R.color.text_voucher));
		tv_title2.setOnClickListener(this);
		tv_balance = (TextView) findViewById(R.id.tv_balance);
		tv_text1 = (TextView) findViewById(R.id.tv_text1);
		tv_text2 = (TextView) findViewById(R.id.tv_text2);
		tv_text3 = (TextView) findViewById(R.id.tv_text3);
		tv_text4 = (TextView) findViewById(R.id.tv_text4);
		text_tep = (TextView) findViewById(R.id.text_tep);
		tv_textbutton1 = (TextView) findViewById(R.id.tv_textbutton1);
		tv_textbutton2 = (TextView) findViewById(R.id.tv_textbutton2);
		tv_textbutton3 = (TextView) findViewById(R.id.tv_textbutton3);
		tv_textbutton4 = (TextView) findViewById(R.id.tv_textbutton4);
		tv_text22 = (TextView) findViewById(R.id.tv_text22);
		rela_text22 = (RelativeLayout) findViewById(R.id.rela_text22);
		tv_textbutton1.setOnClickListener(this);
		tv_textbutton2.setOnClickListener(this);
		voucher_supplier = (LinearLayout) findViewById(R.id.voucher_supplier);
		// This block sets only the mode-specific parts; the user-type block below runs afterwards
		// and can override the visibility set here.
		if (0 == type) {
			tv_title2.setVisibility(View.VISIBLE);
			voucher_supplier.setVisibility(View.VISIBLE);
			tv_title.setText("充值中心");
			tv_title2.setText("明细");
		} else if (1 == type) {
			tv_title.setText("账户余额");
			tv_title2.setText("明细");
			if (ConvertUtil.convertToDouble(MyApplication.getApplication().getIswithdraw(), 0) >= 1) {
				tv_textbutton3.setVisibility(View.VISIBLE);
			}
		} else {
			tv_title2.setVisibility(View.GONE);
			tv_title.setText("我的大米币");
			text_tep.setText("大米币");
			tv_textbutton4.setVisibility(View.VISIBLE);
		}
		// User type "3" hides the supplier section even when type 0 just made it visible. For
		// every other user, buttons 1–3 are shown or hidden by the application flags regardless of
		// mode, so the type 1 choice for button 3 is re-decided here.
		if ("3".equals(usertype)) {
			voucher_supplier.setVisibility(View.GONE);
		} else {
			tv_textbutton1.setVisibility(View.VISIBLE);
			if (ConvertUtil.convertToDouble(MyApplication.getApplication().getIsonline(), 0) >= 1) {
				tv_textbutton2.setVisibility(View.VISIBLE);
			} else {
				tv_textbutton2.setVisibility(View.GONE);
			}
			if (ConvertUtil.convertToDouble(MyApplication.getApplication().getIswithdraw(), 0) >= 1) {
				tv_textbutton3.setVisibility(View.VISIBLE);
			} else {
				tv_textbutton3.setVisibility(View.GONE);
			}
		}
		tv_textbutton3.setOnClickListener(this);
		tv_textbutton4.setOnClickListener(this);
		onRecharge();
	}

	private void onRecharge() {
		url = ConstValue.SERVR_URL + "user.php";
		Map<String, Object> map = new HashMap<>();
		map.put("act", "user_record");
		map.put("certificate", certificate);
		// Users of type "100" are identified to the server as "salesmanid" rather than "userid",
		// with the same stored id value.
		if ("100".equals(usertype)) {
			map.put("salesmanid", userid);
		} else {
			map.put("userid", userid);
		}
		map.put("userType", usertype);
		map.put("froms", "Android");
		Okhttp okhttp = new Okhttp();
		okhttp.OnHttps1(url, context, this, map, 0);
		// This is a static call, so the success listener is set on the Okhttp class rather than on
		// the instance created above; onSuccess here ignores the position and always parses a user
		// record.
		Okhttp.setOnSuccess(this);
	}

	private void processData(String body) {
		VouchercenterDTO vouchercenterDTO = JsonUtils.fromJson2(body, VouchercenterDTO.class);
		if (vouchercenterDTO != null) {
			int error = vouchercenterDTO.getError();
			if (1 == error) {
				if (null != vouchercenterDTO.getData()) {
					String useramount = vouchercenterDTO.getData().getUseramount();
					String rechargeamount = vouchercenterDTO.getData().getRechargeamount();
					String ricegold = vouchercenterDTO.getData().getRicegold();
					String sumintegration = vouchercenterDTO.getData().getSumintegration();
					String orderintegration = vouchercenterDTO.getData().getOrderintegration();
					// Modes 0 and 1 both show useramount with a ¥ prefix, and mode 2 shows
					// ricegold with no prefix. For example, a useramount of "12" becomes the
					// double 12.0 and is shown as "¥12.0".
					if (0 == type) {
						tv_balance.setText("¥" + ConvertUtil.convertToDouble(useramount, 0));
					} else if (1 == type) {
						tv_balance.setText("¥" + ConvertUtil.convertToDouble(useramount, 0));
					} else if (2 == type) {
						tv_balance.setText("" + ConvertUtil.convertToDouble(ricegold, 0));
					}
					// When rechargeamount is missing or empty, a fixed zero amount is shown
					// instead; the other four counters are shown exactly as the server sent them.
					if (!TextUtils.isEmpty(rechargeamount)) {
						tv_text1.setText("¥" + rechargeamount);
					} else {
						tv_text1.setText("¥ 0.00");
					}
					tv_text2.setText(ricegold);
					tv_text22.setText(ricegold);
					tv_text3.setText(sumintegration);
					tv_text4.setText(orderintegration);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.imgbtn_back:
				finish();
				break;
			case R.id.tv_title2:
				Intent intent = new Intent(context, DetailedActivity.class);
				startActivity(intent);
				break;
			case R.id.tv_textbutton1:
				if ("1".equals(status)) {
					Intent intent1 = new Intent(context, SubmitCredentialsActivity1.class);
					startActivity(intent1);
				} else {
					ToastUtils.showToast(context, "您尚未通过认证审核，暂时无法充值");
				}
				break;
			case R.id.tv_textbutton2:
				if ("1".equals(status)) {
					Intent intent12 = new Intent(context, DestoonFinanceCharge.class);
					intent12.putExtra("destoon", "0");
					startActivityForResult(intent12, 0);
				} else {
					ToastUtils.showToast(context, "您尚未通过认证审核，暂时无法充值");
				}
				break;
			case R.id.tv_textbutton3://账户余额提现
				Intent intent2 = new Intent(context, WithdrawalsActivity.class);
				//传类型给下个Activity
				intent2.putExtra("type", 0);
				startActivityForResult(intent2, 0);
				break;
			case R.id.tv_textbutton4:
				// Both paths send type 1 with request code 0, so either screen's result goes
				// through onActivityResult; only user type "3" is routed to Withdrawals1Activity.
				if ("3".equals(usertype)) {
					Intent intent3 = new Intent(context, Withdrawals1Activity.class);
					//传类型给下个Activity
					intent3.putExtra("type", 1);
					startActivityForResult(intent3, 0);
				} else {
					Intent intent3 = new Intent(context, WithdrawalsActivity.class);
					//传类型给下个Activity
					intent3.putExtra("type", 1);
					startActivityForResult(intent3, 0);
				}
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case 0:
				// WithdrawalsActivity sets result 1 after a successful withdrawal or exchange. The
				// figures are then reloaded, and result 1 is set here too so that this screen's
				// own caller also knows to refresh.
				if (1 == resultCode) {
					//重新加载充值界面中的数据
					onRecharge();
					setResult(1);
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onSuccess(int position, Response<String> response) {
		// The body is parsed whatever the request position, because onRecharge is the only request
		// this activity sends.
		String body = response.body();
		processData(body);
	}

	@Override
	public void onError(int position, Response<String> response) {
		Okhttp.ParseError(context, response);
	}
}
