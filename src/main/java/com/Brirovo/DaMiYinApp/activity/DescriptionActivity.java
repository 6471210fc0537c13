/*
 * Shows an activity description page in a WebView loaded from the "activityurl" extra. When the
 * "isshowattes" extra is true and the stored authentication status has not passed, it also shows a
 * bar with a button leading to the authentication screen. Links tapped in the page keep loading
 * inside the same WebView.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.AppConfig;
import com.Brirovo.DaMiYinApp.module.user.authentication.ACActivity;
import com.Brirovo.DaMiYinApp.module.user.login.LoginActivity;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;

public class DescriptionActivity extends Activity {
	private TextView tv_title;// 标题
	private TextView backButton;// 返回
	private String certificate, userid, status;
	private LinearLayout authLayout;
	private Button credentialsButton;
	private WebView webView;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_description);
		initView();
	}
	private void initView() {
		SharedPreferences sharedPreferences = getSharedPreferences("config", MODE_PRIVATE);
		certificate = sharedPreferences.getString("certificate", "");
		userid = sharedPreferences.getString("userid", "");
		status = sharedPreferences.getString("status", "");
		Intent intent = getIntent();
		String activityUrl = intent.getStringExtra("activityurl");
		// Defaults to false, so the authentication bar stays hidden unless the caller asks for it.
		boolean isshowattes = intent.getBooleanExtra("isshowattes", false);
		tv_title = findViewById(R.id.tv_title);
		webView = findViewById(R.id.webView);
		backButton = findViewById(R.id.imgbtn_back);//返回

		tv_title.setText("活动说明");
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		authLayout =  findViewById(R.id.line2);
		credentialsButton = (Button) findViewById(R.id.offer_credentials);
		// The bar needs both conditions; a passed status hides it even when the caller asked for
		// it.
		if(!UserSharedPref.getInstance().isAcStatusPass() && isshowattes){
			authLayout.setVisibility(View.VISIBLE);
		}else{
			authLayout.setVisibility(View.GONE);
		}
		credentialsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent;
				// When AppConfig marks the app as not in the foreground, the button opens the
				// login screen; otherwise it opens ACActivity with "mark" set to "3".
				if(!AppConfig.isAppInForeground) {
					LoginActivity.start(DescriptionActivity.this, true);
				}else {
					intent = new Intent();
					intent.setClass(DescriptionActivity.this, ACActivity.class);
					intent.putExtra("mark", "3");
					startActivity(intent);
				}
			}
		});
		WebSettings setting = webView.getSettings();
		// JavaScript is turned on before the URL is loaded, so page scripts run from the first
		// load.
		setting.setJavaScriptEnabled(true);
		webView.loadUrl(activityUrl);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {//在点击请求的是链接是才会调用，重写此方法返回true表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
				view.loadUrl(url);
			    return true;
			}
		});
	}
}
