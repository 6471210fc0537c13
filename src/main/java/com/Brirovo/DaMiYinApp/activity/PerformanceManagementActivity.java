/*
 * Shows today's recharge amount, today's order total, new customer count and the monthly target,
 * either for the logged-in user or for a salesman passed in as a Parcelable extra. onCreate reads
 * that extra before initView, which chooses the identity and labels and then calls
 * loadPerformance. loadPerformance posts act performance_management to salesman.php or user.php
 * depending on the user type. Its single reply goes through onSuccess to showPerformance, which
 * fills the four text views. The two buttons forward the same salesman data, possibly null, to the
 * personal performance and customer selection screens.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.bean.PerformanceDTO;
import com.Brirovo.DaMiYinApp.http.ApiConfig;
import com.Brirovo.DaMiYinApp.http.RequestSender;
import com.Brirovo.DaMiYinApp.module.user.performance.bean.SalesmanUserInfoDataBean;
import com.Brirovo.DaMiYinApp.util.JsonUtils;
import com.Brirovo.DaMiYinApp.util.Logger;
import com.Brirovo.DaMiYinApp.util.ToastUtils;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;
import com.Brirovo.DaMiYinApp.view.ResponseCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * 业绩管理页面
 */
@Deprecated
public class PerformanceManagementActivity extends Activity implements View.OnClickListener, ResponseCallback {

    private TextView backButton;//返回
    private TextView tv_title;//标题

    private TextView rechargeRental;//充值租金
    private TextView todayOrderAmount;//今日订单总额
    private TextView newCustomers;//新增客户
    private TextView myPerformanceButton;//我的业绩
    private TextView clientButton;//客户
    private String usertype;
    private TextView usernameText;//用户名
    private TextView monthTarget;//本月销售目标

    /**
     * Kept for the toast and failure handler calls made from callbacks.
     */
    private Context context;

    private String userid;
    private String certificate;
    private String realname;
    private String username;
    private String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_performance_management);
        context = this;

        // When no extras or no parcel are present, salesmanInfo stays null and the page shows the
        // logged-in user's own figures.
        Bundle extras = this.getIntent().getExtras();
        if (extras != null)
            this.salesmanInfo = extras.getParcelable("salesman_user_info_data");
        initView();
    }

    private void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("业绩管理");
        backButton = (TextView) findViewById(R.id.imgbtn_back);
        backButton.setOnClickListener(this);
        rechargeRental = (TextView) findViewById(R.id.tv_recharge_rantal);
        todayOrderAmount = (TextView) findViewById(R.id.tv_toter_order_amount);
        newCustomers = (TextView) findViewById(R.id.tv_several_new_customers);
        myPerformanceButton = (TextView) findViewById(R.id.tv_pm_red);
        myPerformanceButton.setOnClickListener(this);
        clientButton = (TextView) findViewById(R.id.tv_client);
        usernameText = (TextView) findViewById(R.id.tv_username);
        monthTarget = (TextView) findViewById(R.id.sales_target_this_month);

        clientButton.setOnClickListener(this);

        SharedPreferences sp = getSharedPreferences("config", Context.MODE_PRIVATE);
        // A passed salesman replaces only the id and display name. The certificate and user type
        // below always come from the logged-in account.
        if (this.salesmanInfo == null)
            userid = sp.getString("userid", "");
        else
            userid = this.salesmanInfo.getUserId();
        certificate = sp.getString("certificate", "");
        usertype = sp.getString("usertype", "");
        if (this.salesmanInfo == null)
            realname = sp.getString("realname", "");
        else
            realname = this.salesmanInfo.getUserName();
        username = sp.getString("username", "");
        // The display name falls back to the stored username when the real name is empty. The
        // username always comes from preferences, even when another salesman is shown.
        if (!TextUtils.isEmpty(realname))
            usernameText.setText(realname);
        else
            usernameText.setText(username);

        // When the passed salesman is not the logged-in user, both buttons are relabelled to refer
        // to that person.
        if (this.salesmanInfo != null && !this.salesmanInfo.getUserId().equals(UserSharedPref.getInstance().getUserId())) {
            myPerformanceButton.setText("Ta的业绩");
            clientButton.setText("Ta的客户");
        }
        //获取业绩管理
        loadPerformance();

    }

    private void loadPerformance() {
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("act", "performance_management");
        requestParams.put("userid", userid);
        //公共参数
        requestParams.put("certificate", certificate);
        requestParams.put("userType", usertype);
        requestParams.put("froms", "Android");
        // User types "100" and "6" query salesman.php with salesmanid, and all others query
        // user.php. Both branches keep the userid key put earlier.
        if ("100".equals(usertype) || "6".equals(usertype)) {
            requestParams.put("salesmanid", userid);
            url = ApiConfig.fullBaseUrl + "salesman.php";
        } else {
            requestParams.put("userid", userid);
            url = ApiConfig.fullBaseUrl + "user.php";
        }
        new RequestSender()
                .setCallback(this)
                .post(url, this, this, requestParams, 0);
    }

    /**
     * An error value of 1 is treated as success. With data present the four views are filled as
     * given, and with null data they keep their current text. Any other error value shows the
     * server message.
     */
    private void showPerformance(String r) {
        Logger.logError("Test", "业绩管理=" + r);
        PerformanceDTO performanceDTO = JsonUtils.fromJson2(r, PerformanceDTO.class);
        int result = performanceDTO.getError();
        if (result == 1) {
            if (performanceDTO.getData() != null) {
                String todayamount = performanceDTO.getData().getTodayamount();
                String todayorderamount = performanceDTO.getData().getTodayorderamount();
                String todayusercount = performanceDTO.getData().getTodayusercount();
                String monthtarget = performanceDTO.getData().getMonthtarget();
                rechargeRental.setText(todayamount);
                todayOrderAmount.setText(todayorderamount);
                newCustomers.setText(todayusercount);
                monthTarget.setText(monthtarget);
            }
        } else {
            ToastUtils.showShortToast(context, performanceDTO.getMessage());
        }

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.imgbtn_back) {
            finish();

        } else if (i == R.id.tv_pm_red) {//我的业绩
            Intent intent = new Intent(this, MyPerformanceActivity.class);
            Bundle bundle = new Bundle();
            // Passes the same salesman parcel on, so the next screen shows the same person, or the
            // logged-in user when it is null.
            bundle.putParcelable("salesman_user_info_data", this.salesmanInfo);
            intent.putExtras(bundle);
            startActivity(intent);

        } else if (i == R.id.tv_client) {//客户
            Intent intent = SelectCustomersActivity.createIntent(this, 3, "", "");
            Bundle bundle = new Bundle();
            bundle.putParcelable("salesman_user_info_data", this.salesmanInfo);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Set in onCreate before initView runs, and read by initView and onClick.
     */
    private SalesmanUserInfoDataBean salesmanInfo;

    @Override
    public void onSuccess(int where, Response<String> msg) {
        // Only one request is ever sent, so the where tag is not checked.
        this.showPerformance(msg.body());
    }

    @Override
    public void onError(int errorCode, Response<String> msg) {
        // All request failures are passed to the shared RequestSender handler, and the views keep
        // their layout text.
        RequestSender.handleFailure(context, msg);
    }
}
