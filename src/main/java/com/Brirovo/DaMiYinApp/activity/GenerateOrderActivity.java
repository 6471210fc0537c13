/*
 * Shows the outcome of placing, paying for or bargaining on an order, driven by the "state" extra
 * with values "0" to "3". initView reads the extras and the "config" preferences.
 * updateViewByState then sets the title, message, button label, hint and certification entry for
 * the current state. The same method runs again when a payment result arrives through the handler,
 * or when the settlement screen returns result code 200. The action button and the detail link
 * route by state to order details, the settlement screen or the bargain detail screen. Back paths
 * reopen MainActivity's home fragment for certain origins. AppConfig.isFirstLaunch and the
 * optional share info decide which success content and share controls appear.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.AppConfig;
import com.Brirovo.DaMiYinApp.event.BindClick;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.event.SimpleEvent;
import com.Brirovo.DaMiYinApp.http.AuthResult;
import com.Brirovo.DaMiYinApp.http.PayResult;
import com.Brirovo.DaMiYinApp.module.base.BaseActivity;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.DiscussPriceOrderDetailActivity;
import com.Brirovo.DaMiYinApp.module.main.MainActivity;
import com.Brirovo.DaMiYinApp.module.order.detail.OrderDetailsActivity;
import com.Brirovo.DaMiYinApp.module.pay.SettlementCenterActivityTest;
import com.Brirovo.DaMiYinApp.module.user.authentication.ACActivity;
import com.Brirovo.DaMiYinApp.module.user.share.bean.ShareTypeInfoBean;
import com.Brirovo.DaMiYinApp.util.common.ShareHelper;
import com.Brirovo.DaMiYinApp.view.NumberFormatUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/*
 * 支付结果页面
 */
public class GenerateOrderActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Main result message (text1), rewritten for each state.
     */
    private TextView resultTextView;

    /**
     * Current state code. The handler and onActivityResult reassign it, and onClick routing reads
     * it, so it always matches what updateViewByState last displayed.
     */
    private String state;

    private String ordersn;

    private String orderid;

    private String usertype;

    private String status;

    /**
     * Raw "response" extra. It is only checked for emptiness before the settlement screen is
     * opened.
     */
    private String response;
    /**
     * The annotated fields below are never assigned with findViewById in this class; the
     * annotations are their only source.
     */
    @BindClick
    @BindView(R.id.pay_share)
    private View shareView;
    @BindView(R.id.pay_success_title)
    private TextView payTitleView;
    @BindView(R.id.pay_view_detail)
    private View detailView;
    @BindView(R.id.pay_success_sub_title)
    private TextView subTitleView;
    /**
     * Hint line (text3). It is hidden for states "0" and "1" and shows the validity period for
     * state "3".
     */
    private TextView hintView;
    private TextView certView;
    private Button actionButton;

    private ShareHelper shareHelper;
    /**
     * Origin from the "mComeFrom" extra. "orderpayment" and "BuyOrder" make the back paths return
     * to the home fragment.
     */
    private String comeFrom;

    /**
     * Optional share content. While it is null, the share button and subtitle stay hidden and the
     * share click does nothing.
     */
    private ShareTypeInfoBean shareInfo;

    /**
     * shareInfo must be set here before initView reads it. A null bundle leaves it null.
     */
    @Override
    protected void readFromBundle(Bundle bundle) {
        super.readFromBundle(bundle);
        if (bundle != null) {
            shareInfo = bundle.getParcelable("pay_share_info_key");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_generate_order;
    }

    @Override
    protected void initView() {
        // 初始化友盟分享
        shareHelper = ShareHelper.create(this, new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN, SHARE_MEDIA.SMS, SHARE_MEDIA.QQ});
        shareHelper.setTitle("请选择");

        // A status of "1" hides the real-name certification entry. A usertype of "6" sends the
        // detail action to order details regardless of state.
        SharedPreferences shared = getSharedPreferences("config", MODE_PRIVATE);
        usertype = shared.getString("usertype", "");
        status = shared.getString("status", "");

        setTitleText("下单成功");

        resultTextView = (TextView) findViewById(R.id.text1);
        orderSnView = (TextView) findViewById(R.id.text2);
        hintView = (TextView) findViewById(R.id.text3);

        certView = (TextView) findViewById(R.id.img_renzheng);
        certView.setOnClickListener(this);
        actionButton = (Button) findViewById(R.id.submit_credentials);
        actionButton.setOnClickListener(this);
        // The detail link goes through the same onClick routing as the action button.
        findView(R.id.pay_view_detail).setOnClickListener(this);

        Intent intent = getIntent();
        response = intent.getStringExtra("response");
        state = intent.getStringExtra("state");
        ordersn = intent.getStringExtra("ordersn");
        orderid = intent.getStringExtra("orderid");
        comeFrom = intent.getStringExtra("mComeFrom");
        fromKey = comeFrom;

        // On first launch the plain success icon is swapped for the content view. The share button
        // also needs shareInfo, and the subtitle additionally needs non-empty share content.
        findView(R.id.pay_success_icon).setVisibility(AppConfig.isFirstLaunch ? View.GONE : View.VISIBLE);
        findView(R.id.pay_success_content_view).setVisibility(AppConfig.isFirstLaunch ? View.VISIBLE : View.GONE);
        shareView.setVisibility(AppConfig.isFirstLaunch && shareInfo != null ? View.VISIBLE : View.GONE);
        this.subTitleView.setVisibility(AppConfig.isFirstLaunch && shareInfo != null && !TextUtils.isEmpty(shareInfo.getContent()) ? View.VISIBLE : View.GONE);
        // The subtitle text is set even when the view is hidden.
        this.subTitleView.setText(shareInfo != null ? shareInfo.getContent() : "");

        orderSnView.setText(ordersn);
        // Must run after the lookups above, because updateViewByState writes to resultTextView,
        // actionButton, hintView and certView.
        updateViewByState(state);
        // A "ScanReceiveMoney" origin overrides the state layout: the title changes and the
        // detail, share and subtitle views are hidden.
        if (isFromKey("ScanReceiveMoney")) {
            this.payTitleView.setText("支付成功");
            this.detailView.setVisibility(View.GONE);
            this.shareView.setVisibility(View.GONE);
            this.subTitleView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the certification entry unless the cached status is "1". status is read only once, in
     * initView.
     */
    private void updateCertVisibility() {
        if (!"1".equals(status)) {
            certView.setVisibility(View.VISIBLE);
        } else {
            certView.setVisibility(View.GONE);
        }
    }
    /**
     * A state outside "0" to "3" matches no case and leaves the views as initView set them.
     */
    private void updateViewByState(String state) {
        switch (state) {
            case "0":
                setTitleText("下单成功");
                resultTextView.setText("恭喜你，订单创建成功！请支付");
                actionButton.setText("立即支付");
                hintView.setVisibility(View.GONE);
                updateCertVisibility();

                break;
            case "1":
                setTitleText("支付成功");
                resultTextView.setText("恭喜你，订单支付成功");
                actionButton.setText("查看详情");
                updateCertVisibility();
                // For the paid state the hint is filled with the order number but stays hidden.
                String ordernum = "请在PC端登录查看" + ordersn + "订单并上传印刷文件";
                hintView.setText(ordernum);
                hintView.setVisibility(View.GONE);
                break;

            case "2":
                setTitleText("下单成功");
                resultTextView.setText("恭喜你，订单创建成功！");
                actionButton.setText("查看详情");
                updateCertVisibility();
                break;
            case "3": {
                // The bargain result hides the order-number block. Its hint takes the validity
                // period from the "hour" extra, passed through emptyIfNull.
                findViewById(R.id.order_result_id_content).setVisibility(View.GONE);
                String hour = getIntent().getStringExtra("hour");
                setTitleText("议价");
                resultTextView.setText("议价信息提交成功");
                actionButton.setText("查看详情");
                updateCertVisibility();
                String str = "订单有效期为" + NumberFormatUtil.emptyIfNull(hour) + "小时，请在有效期内完成议价";
                hintView.setText(str);
                hintView.setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    @Override
    protected void initData() {

    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // A "9000" status switches to the paid layout. Any other status shows the memo and
                // sets state back to "0", so the button offers payment again.
                case payResultWhat: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(GenerateOrderActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        state = "1";
                        updateViewByState(state);
                    } else {
                        Toast.makeText(GenerateOrderActivity.this, payResult.getMemo(), Toast.LENGTH_SHORT).show();
                        state = "0";
                        updateViewByState(state);
                    }
                }
                    break;
                case authResultWhat: { // 授权结果
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(GenerateOrderActivity.this, "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();
                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(GenerateOrderActivity.this, "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();
                    }
                    // After either auth outcome, the certification entry is refreshed from the
                    // cached status.
                    updateCertVisibility();
                }
                break;
                default:
                    break;
            }
        }
    };

    /**
     * These are final fields initialised with constants, which is why the handler's switch can use
     * them as case labels.
     */
    private final int payResultWhat = 1;
    private final int authResultWhat = 2;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Every click posts a SimpleEvent on the default EventBus, including clicks that match no
        // case below.
        EventBus.getDefault().post(new SimpleEvent());
        switch (v.getId()) {
            case R.id.img_renzheng:// 实名认证
                Intent intent1 = new Intent();
                intent1.setClass(this, ACActivity.class);
                // Opens certification with mark "3".
                intent1.putExtra("mark", "3");
                startActivity(intent1);
                break;

            case R.id.imgbtn_back:// 返回
                // Only these two origins get an explicit jump to the home fragment. Every other
                // origin just finishes.
                if ("orderpayment".equals(comeFrom) || "BuyOrder".equals(comeFrom)) {
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.putExtra("ShowFragment", "homeFragment");
                    startActivity(intent);
                }
                finish();
                break;
            // Falls through to pay_view_detail, so the button and the detail link behave
            // identically.
            case R.id.submit_credentials: //查看详情

            case R.id.pay_view_detail:
                // Order matters here. usertype "6" always goes to order details, so a state-"0"
                // order for that user type never reaches the settlement branch.
                if ("6".equals(usertype) || "1".equals(state) || "2".equals(state)) {
                    Intent intent = new Intent(this, OrderDetailsActivity.class);
                    intent.putExtra("orderid", orderid); //订单ID
                    startActivity(intent);

                    // On first launch this screen closes behind the details screen. Otherwise it
                    // stays in the back stack.
                    if (AppConfig.isFirstLaunch) {
                        finish();
                    }

                } else if ("0".equals(state)) {
                    // Request code 1 is matched in onActivityResult. Nothing opens if the response
                    // extra is empty.
                    if (!TextUtils.isEmpty(response)) {
                        Intent toSettlementCenterIntent = new Intent(GenerateOrderActivity.this, SettlementCenterActivityTest.class);
                        toSettlementCenterIntent.putExtra("ordersn", ordersn);
                        toSettlementCenterIntent.putExtra("orderid", orderid);
                        toSettlementCenterIntent.putExtra("mComeFrom", "generate");
                        startActivityForResult(toSettlementCenterIntent, 1);
                    }
                } else if ("3".equals(state)) {
                    // Reuses this activity's own intent, so every extra it carries, including
                    // state and hour, is forwarded together with back_to_main_flag.
                    Intent intent = getIntent();
                    intent.setClass(this, DiscussPriceOrderDetailActivity.class);
                    intent.putExtra("back_to_main_flag", true);
                    startActivityForResult(intent, 0);
                }

                break;
            case R.id.pay_share: {
                if (shareInfo != null) {
                    // If openShareInfo returns false, the share-parameter error toast is shown.
                    boolean res = shareHelper.openShareInfo(shareInfo);
                    if (!res) {
                        showToastRes(R.string.share_params_error);
                    }
                }
            }
            break;
        }

    }

    @Override
    public boolean handleBackPressed() {
        EventBus.getDefault().post(new SimpleEvent());

        // Unlike the back-button click, this path also returns home for the "ScanReceiveMoney"
        // origin. The home activity is started before the base back handling runs.
        if (isFromKey("ScanReceiveMoney") || "orderpayment".equals(comeFrom) || "BuyOrder".equals(comeFrom)) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("ShowFragment", "homeFragment");
            startActivity(intent);

        }
        return super.handleBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1 (settlement) with result code 200 switches to the paid layout, and
        // usertype "6" is excluded. Other codes leave the state unchanged.
        if (requestCode == 1 && resultCode == 200 && !"6".equals(usertype)) {
            state = "1";
            updateViewByState(state);
        }
    }

    /**
     * Order-number view, assigned from text2 in initView even though it is declared last.
     */
    private TextView orderSnView;
}
