/*
 * Lets the user see their certification state and start certification. initData reads the status
 * and user type from UserSharedPref and asks AuthPresenter for a fresh status. refreshViews then
 * hides every section before updateStatusViews shows the ones for the current state. When the
 * presenter reports a new status through onStatusChanged, the views are rebuilt. Taps on the
 * action buttons open the broker or supplier form for a result. A successful submit, or a refresh
 * request flagged on MyApplication, reloads the screen and, depending on mark, opens MainActivity
 * or closes this screen.
 */
package com.Brirovo.DaMiYinApp.module.user.authentication;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.AppConfig;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;
import com.Brirovo.DaMiYinApp.module.base.IBasePresenter;
import com.Brirovo.DaMiYinApp.module.main.MainActivity;
import com.Brirovo.DaMiYinApp.module.user.authentication.verify.broker.ACAgentActivity;
import com.Brirovo.DaMiYinApp.module.user.authentication.verify.supplier.SupplierCertificationActivity;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;
import com.Brirovo.DaMiYinApp.view.CallPermissionAlert;

/**
 * Shows the account's certification state from UserSharedPref and opens the matching
 * certification form. Status "1", "2" or "3" picks a layout; any other value, including null,
 * shows the not-certified layout.
 */
public class ACActivity extends BaseMvpActivity implements AuthContracts.AuthView {
    /**
     * Certification status string last seen by this screen; it is null until initData or
     * onStatusChanged sets it.
     */
    private String status;
    /**
     * User type code from UserSharedPref, such as "0", "3" or "5"; in the rejected state it picks
     * which section is shown.
     */
    private String userType;
    /**
     * Caller's mark extra; back press, onResume and handleResult compare it with "2" to "5" to
     * decide where to go next.
     */
    private String mark;
    private RelativeLayout agentLayout;
    private LinearLayout printShopLayout;
    private TextView noticeText;

    private LinearLayout reviewLayout;

    /**
     * initView calls setText on this without a findViewById, so it must already be set when
     * initView runs.
     */
    @BindView(R.id.tv_ac_quality_broker_title)
    private TextView qualityBrokerTitle;
    @BindView(R.id.ac_status_supplier_remarks)
    private TextView supplierRemarks;
    @BindView(R.id.ac_status_broker_remarks)
    private TextView brokerRemarks;

    /*代理*/
    private TextView agentStateText;
    private TextView agentButton;
    private TextView typeNameText;

    /*打印店*/
    private TextView printStateText;
    private TextView printButton;

    private TextView qualityBrokerText;
    private TextView qualityBrokerButton;
    private LinearLayout qualityBrokerLayout;

    private TextView phoneText;
    /**
     * Set once the screen reloads after a submit or a refresh request; it makes back press open
     * MainActivity.
     */
    private boolean needRefresh = false;
    /**
     * Result code passed to setResult when a submit succeeds and mark is "5".
     */
    public static int resultCode = 1818;

    @Override
    protected IBasePresenter createPresenter() {
        return createAuthPresenter();
    }

    /**
     * Override point. The instance must be an AuthPresenter, because initData casts presenter
     * to it.
     */
    protected AuthPresenter createAuthPresenter() {
        return new AuthPresenter();
    }

    public static void start(Activity from, String mark) {
        startForType(from, mark, "Other");
    }

    public static void startForType(Activity from, String mark, String type) {
        Intent intent = createIntent(from, ACActivity.class, type);
        intent.putExtra("mark", mark);
        // Started for a result so the caller can receive resultCode after a successful submit with
        // mark "5".
        from.startActivityForResult(intent, 0);
    }

    @Override
    protected void readFromBundle(Bundle savedInstanceState) {
        super.readFromBundle(savedInstanceState);
        // mark is null when the caller put no extra; every comparison uses "x".equals(mark), so
        // null matches no case.
        mark = this.getIntent().getStringExtra("mark");
    }

    @Override
    protected void initView() {
        setTitleRes(R.string.ac_title);

        /*引导模式*/
        if (isFromKey("Guide")) {
            hideBackButton();
        }

        qualityBrokerTitle.setText(R.string.ac_type_name_broker);

        agentLayout = findViewById(R.id.rl_agent);//代理
        printShopLayout = findViewById(R.id.rl_print_shop);//供货打印商
        agentStateText = findViewById(R.id.tv_agent_state);
        agentButton = findViewById(R.id.tv_ac_agent);
        agentButton.setOnClickListener(this);

        printStateText = findViewById(R.id.tv_print_state);
        printButton = findViewById(R.id.tv_ac_print);
        printButton.setOnClickListener(this);

        /* 未认证提示 */
        noticeText = findViewById(R.id.text);
        // For suppliers, the check below replaces this text and left-aligns it.
        noticeText.setText(AppConfig.isFirstLaunch ? R.string.ac_top_notice_pay : R.string.ac_top_notice);
        if (UserSharedPref.getInstance().isSupplier()) {
            noticeText.setText(R.string.ac_top_notice_supplier);
            noticeText.setGravity(Gravity.LEFT);
        }

        typeNameText = findViewById(R.id.jingjiren);
        reviewLayout = findViewById(R.id.lin_shenhezhon);
        phoneText = findViewById(R.id.text_phone);
        phoneText.setOnClickListener(this);

        qualityBrokerLayout = findViewById(R.id.rl_quality_broker);
        qualityBrokerText = findViewById(R.id.tv_quality_broker);
        qualityBrokerButton = findViewById(R.id.tv_ac_quality_broker);
        qualityBrokerButton.setOnClickListener(this);
        findViewById(R.id.ac_rice_gold).setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        // status still holds the previous value at this point. On the first call it is null, so
        // the request is always sent; after a certified "1" has been seen, later reloads skip it.
        if (!"1".equals(status))
            ((AuthPresenter) presenter).requestAcStatus();
        status = UserSharedPref.getInstance().getStatus();
        userType = UserSharedPref.getInstance().getUserType();

        refreshViews();
    }

    public void refreshViews() {
        // Every section starts hidden, so a state change never leaves the previous state's layout
        // visible; updateStatusViews then turns on only the current ones.
        agentLayout.setVisibility(View.GONE);
        printShopLayout.setVisibility(View.GONE);
        qualityBrokerLayout.setVisibility(View.GONE);
        reviewLayout.setVisibility(View.GONE);
        noticeText.setVisibility(View.GONE);

        updateStatusViews();
    }

    private void updateStatusViews() {
        if ("1".equals(status)) {// 已认证
            noticeText.setVisibility(View.GONE);

            //代理
            agentButton.setVisibility(View.GONE);
            agentLayout.setVisibility(View.VISIBLE);
            agentStateText.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.icon_vc_green), null, null);
            setAgentTypeName(userType);

        } else if ("2".equals(status)) {// 审核中
            noticeText.setVisibility(View.GONE);

            //代理
            agentLayout.setVisibility(View.VISIBLE);
            agentStateText.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.icon_vc_wait_red), null, null);
            agentButton.setVisibility(View.VISIBLE);
            agentButton.setEnabled(false);
            // The under-review notice is not shown for user type "3".
            if (!"3".equals(userType))
                reviewLayout.setVisibility(View.VISIBLE);
            agentButton.setText("待审核");
            setAgentTypeName(userType);

        } else if ("3".equals(status)) {// 已驳回
            noticeText.setVisibility(View.GONE);
            // The supplier section appears only when neither AppConfig flag is set and the user is
            // a supplier.
            if (!AppConfig.isUpdateRequired && !AppConfig.isFirstLaunch)
                printShopLayout.setVisibility(UserSharedPref.getInstance().isSupplier() ? View.VISIBLE : View.GONE);
            qualityBrokerLayout.setVisibility(UserSharedPref.getInstance().isQualityBroker() ? View.VISIBLE : View.GONE);

            String acRemarks = UserSharedPref.getInstance().getAcRemarks();
            // userType "0" shows the agent form and "3" the supplier form with remarks. Any other
            // type uses the quality broker form when either AppConfig flag is set or the type is
            // "5". For example, type "7" with both flags false changes nothing beyond the
            // visibility set above.
            if ("0".equals(userType)) {
                // 代理
                agentLayout.setVisibility(View.VISIBLE);
                agentButton.setVisibility(View.VISIBLE);
                typeNameText.setText(R.string.ac_type_name_broker);
                agentButton.setText(R.string.ac_reset);
                agentStateText.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.icon_vc_no_red), null, null);
                agentButton.setEnabled(true);
            } else if ("3".equals(userType)) {
                // 供货打印商
                printStateText.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.icon_vc_no_red), null, null);
                printButton.setEnabled(true);
                printButton.setText(R.string.ac_reset);
                // The remarks line stays hidden when no rejection reason is stored.
                if (!TextUtils.isEmpty(acRemarks)) {
                    supplierRemarks.setText("驳回原因：" + acRemarks);
                    supplierRemarks.setVisibility(View.VISIBLE);
                }
            } else if ((AppConfig.isUpdateRequired || AppConfig.isFirstLaunch)
                    || "5".equals(userType)) {
                // 品质经纪人
                qualityBrokerText.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.icon_vc_no_red), null, null);
                qualityBrokerButton.setEnabled(true);
                qualityBrokerButton.setText(R.string.ac_reset);
                if (!TextUtils.isEmpty(acRemarks)) {
                    brokerRemarks.setText("驳回原因：" + acRemarks);
                    brokerRemarks.setVisibility(View.VISIBLE);
                }
            }
        } else {// 未认证
            noticeText.setVisibility(View.VISIBLE);
            // Outside debug builds the quality broker section is shown even to suppliers.
            if (AppConfig.isDebugBuild && UserSharedPref.getInstance().isSupplier()) {
                printShopLayout.setVisibility(View.VISIBLE);
            } else {
                qualityBrokerLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void setAgentTypeName(String authType) {
        // Codes not listed here leave the previous label text in place.
        switch (authType) {
            case "4":
                typeNameText.setText(R.string.ac_type_name_broker_partner);//--经纪人合伙人
                break;
            case "5":
            case "0":
            case "7":
            case "99":
                typeNameText.setText(R.string.ac_type_name_broker);//--经纪人
                break;
            case "3":
                typeNameText.setText(R.string.ac_type_name_supplier);//--供货打印商
                break;
            case "6":
                typeNameText.setText(R.string.ac_type_name_salesman);//--销售精英
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Stays null for the phone tap and for unknown ids, so only the form buttons start an
        // activity.
        Intent intent = null;
        switch (v.getId()) {
            // The quality broker and agent buttons open the same form.
            case R.id.tv_ac_quality_broker://品质经纪人
            case R.id.tv_ac_agent:
                intent = new Intent(this, ACAgentActivity.class);
                break;
            case R.id.tv_ac_print:
                intent = new Intent(this, SupplierCertificationActivity.class);
                break;
            case R.id.text_phone:
                CallPermissionAlert.showCallDialog(this, getString(R.string.server_phone_number), getString(R.string.contact_service));
                break;
        }
        if (intent != null) {
            startActivityForResult(intent, 0);
            overridePendingTransition(R.anim.push_right_in, R.anim.fade_out_center);
        }
    }

    @Override
    public boolean handleBackPressed() {
        // In guide mode, back press returns false without opening MainActivity.
        if (isFromKey("Guide"))
            return false;
        // For example, mark "4" after a reload opens the user info tab. Mark "2" opens home even
        // with no reload, and other marks open home only after a reload.
        if ("4".equals(mark) && needRefresh) {
            MainActivity.start(this, "userInfoFragment");
        } else if ("2".equals(mark) || needRefresh) {
            MainActivity.start(this, "homeFragment");
        }

        return super.handleBackPressed();
    }

    /**
     * 判断是否从某个界面回来了
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared after the reload, so it runs once per request.
        if (MyApplication.getInstance().isRefreshRequested()) {
            initData();
            initView();
            needRefresh = true;
            MyApplication.getInstance().setRefreshRequested(false);
            // Mark "3" opens MainActivity on the home tab in a new task; mark "5" closes this
            // screen.
            if ("3".equals(mark)) {
                startActivity(new Intent(this, MainActivity.class).putExtra("ShowFragment", "homeFragment").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } else if ("5".equals(mark)) {
                finish();
            }
        }

    }

    @Override
    protected void handleResult(int requestCode, Intent data) {
        super.handleResult(requestCode, data);
        if (data != null) {
            // Only a result with ac_submit_success_tag set to true reloads the screen. The refresh
            // flag is also cleared, so a later onResume does not repeat the reload.
            if (data.getBooleanExtra("ac_submit_success_tag", false)) {
                initData();
                initView();
                needRefresh = true;
                MyApplication.getInstance().setRefreshRequested(false);
                if ("3".equals(mark)) {
                    startActivity(new Intent(this, MainActivity.class).putExtra("ShowFragment", "homeFragment").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else if ("5".equals(mark)) {
                    // Unlike the onResume path, this one reports resultCode to the caller before
                    // finishing.
                    setResult(resultCode);
                    finish();
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ac;
    }

    @Override
    public void onStatusChanged(String status) {
        // Stored before refreshViews, so the same value is used now and by the next initData
        // check.
        this.status = status;
        refreshViews();
    }
}
