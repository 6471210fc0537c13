/*
 * Displays the details of one promoted customer. The caller passes the customer's data as a
 * Serializable extra under "mList". initView copies the phone, recharge and order counts,
 * registration time and last login into text views. It shows either the real-name view or the
 * username view, depending on whether a real name is present. Apart from the back button, the
 * screen has no behaviour.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.bean.Spread1DTO;
import com.Brirovo.DaMiYinApp.util.Logger;

/**
* 功能：推广客户详情
* 
*/
public class SpreadYJ1Activity extends Activity implements View.OnClickListener {
	private TextView backButton, usernameTextView;
	/**
	 * Set once in initView from the launching Intent. It is never refreshed afterwards.
	 */
	private Spread1DTO.DataBean customerData;

	private TextView mobileView, realNameView, rechargeCountView,
			orderCountView, regTimeView, lastLoginView, tv_title;


	private Context context;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_spread_yj);
		this.context = this;
		initView();
	}

	private void initView() {
		// Expects a Spread1DTO.DataBean under "mList". Any other type stored under that key fails
		// at this cast.
		customerData = (Spread1DTO.DataBean) this.getIntent().getSerializableExtra("mList");

		Logger.logError("Test","客户管理="+customerData);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("客户详情");
		// 返回键
		backButton = (TextView) findViewById(R.id.imgbtn_back);
		backButton.setOnClickListener(this);
		mobileView = (TextView) findViewById(R.id.tv_ordercount1);
		realNameView = (TextView) findViewById(R.id.tv_ordercount2);
		rechargeCountView = (TextView) findViewById(R.id.tv_ordercount5);
		orderCountView = (TextView) findViewById(R.id.tv_ordercount6);
		regTimeView = (TextView) findViewById(R.id.tv_ordercount9);
		lastLoginView = (TextView) findViewById(R.id.tv_ordercount10);
		usernameTextView = (TextView) findViewById(R.id.tv_username2);



			mobileView.setText(customerData.getMobilephone());
		 // The two name views are mutually exclusive. A real name is shown when it is non-empty;
		 // otherwise the real-name view is hidden and the username view takes its place.
		 if (!TextUtils.isEmpty(customerData.getRealname())) {
			realNameView.setVisibility(View.VISIBLE);
			usernameTextView.setVisibility(View.GONE);
			realNameView.setText(customerData.getRealname());
		 }else {
			 usernameTextView.setVisibility(View.VISIBLE);
			 realNameView.setVisibility(View.GONE);
		 }

			// The counts are passed straight to setText, so they appear exactly as the data object
			// holds them, with no formatting or currency prefix.
			rechargeCountView.setText(customerData.getRechargecount());

			orderCountView.setText(customerData.getOrdercount());

			regTimeView.setText(customerData.getRegtime());

			lastLoginView.setText(customerData.getLastlogin());



	}

	@Override
	public void onClick(View v) {
		// Only the back button is registered, so the default branch does nothing.
		switch (v.getId()) {
		case R.id.imgbtn_back:
			finish();
			break;

		default:
			break;
		}
	}
}
