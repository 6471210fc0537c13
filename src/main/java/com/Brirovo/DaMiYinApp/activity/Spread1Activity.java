/*
 * Shows the promoter dashboard and lets the promoter share an invite link. When the screen is
 * created, it reads the stored credentials from the "config" preferences and posts a
 * "promoter_management" request to promoter.php. The RequestSender calls back into onSuccess, and
 * showPromoterData fills the three summary fields. The invite button opens a Umeng share board
 * with four platforms. Picking one builds a register.php link that carries this user's id, fills
 * in the per-platform text and thumbnail, and shares it through ShareResultListener.
 * onActivityResult and onDestroy keep the UMShareAPI instance tied to this activity's lifecycle.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.bean.SpreadDTO;
import com.Brirovo.DaMiYinApp.http.ApiConfig;
import com.Brirovo.DaMiYinApp.http.RequestSender;
import com.Brirovo.DaMiYinApp.umeng.ShareResultListener;
import com.Brirovo.DaMiYinApp.util.JsonUtils;
import com.Brirovo.DaMiYinApp.util.Logger;
import com.Brirovo.DaMiYinApp.view.ResponseCallback;
import com.lzy.okgo.model.Response;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能：推广员
 *
 */
public class Spread1Activity extends Activity implements View.OnClickListener, ResponseCallback {
    /**
     * Holds the activity itself. It must be assigned in onCreate before initView, because initView
     * reads preferences through it.
     */
    private Context context;
    private TextView tv_title, backButton;
    /**
     * Both come from the "config" preferences and default to "" when absent. Both are sent with
     * the dashboard request, and userid is also placed in the invite link.
     */
    private String certificate, userid;
    private LinearLayout performanceLayout;
    private TextView useAmountView, orderAmountView, agreementButton, promoterNumberView, shareButton;
    private String isagent, usertype;


    // 友盟
    private UMShareListener shareListener;
    /**
     * The share board, configured once in initShare and opened again on each invite tap. It only
     * displays choices; the actual share is built in its click callback.
     */
    private ShareAction shareAction;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spread1);
        // Must come before initView, which reads preferences through context.
        this.context = this;
        initView();
        initShare();
    }

    /**
     * Also tints the status bar, so it runs once per creation after the layout is set.
     */
    private void initShare() {

        // setStatusBarColor exists only from API 21. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is required
        // for the window to paint the colour itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.umeng_blue));
        }

        shareListener = new ShareResultListener(Spread1Activity.this);
        // The display list restricts the board to WEIXIN, WEIXIN_CIRCLE, SINA and QQ. Those four
        // are the only values setShareContent can receive from it.
        shareAction = new ShareAction(Spread1Activity.this)
                .setDisplayList(SHARE_MEDIA.WEIXIN,
                        SHARE_MEDIA.WEIXIN_CIRCLE,
                        SHARE_MEDIA.SINA,
                        SHARE_MEDIA.QQ)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        // userid is read at tap time, so the link carries whatever initView
                        // loaded. For example, userid "42" gives baseUrl +
                        // "register.php?promoter_id=42", and an absent id gives an empty
                        // promoter_id.
                        UMWeb web = new UMWeb(ApiConfig.baseUrl + "register.php?promoter_id=" + userid);
                        setShareContent(share_media, web);
                        // A fresh ShareAction sends to the single chosen platform, reusing
                        // shareListener so results are reported the same way for all platforms.
                        new ShareAction(Spread1Activity.this)
                                .withMedia(web)
                                .setPlatform(share_media)
                                .setCallback(shareListener).share();
                    }
                });
    }
    /**
     * Mutates the given UMWeb in place, so it must run before the web object is handed to
     * withMedia and shared.
     */
    private void setShareContent(SHARE_MEDIA share_media, UMWeb web) {
        switch (share_media) {
            case QQ:
                web.setTitle("示例云");
                web.setDescription("示例云，印刷产业共享共创平台，画册、单张、包装盒、手提袋、名片...啥都能印！在线报价提高效率，印品优质更低价，平台跟单更轻松，邀你体验！");
                // QQ attaches the launcher thumbnail only when WRITE_EXTERNAL_STORAGE is granted.
                // Otherwise the link is shared without a thumbnail and the outcome is only logged.
                boolean result = context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

                if (result) {
                    web.setThumb(new UMImage(this, R.mipmap.ic_launcher));
                    Logger.logError("Test", "推广员业绩=有这个权限");
                } else {
                    Logger.logError("Test", "推广员业绩=没有这个权限");
                }

                break;
            case SINA:
                web.setTitle("示例云");
                web.setThumb(new UMImage(this, R.mipmap.ic_launcher));
                web.setDescription("示例云，印刷产业共享共创平台，画册、单张、包装盒、手提袋、名片...啥都能印！在线报价提高效率，印品优质更低价，平台跟单更轻松，邀你体验！");
                break;
            case WEIXIN_CIRCLE:
                // Moments gets the long promotional text as its title and no description, unlike
                // the other branches.
                web.setTitle("示例云，印刷产业共享共创平台，画册、单张、包装盒、手提袋、名片...啥都能印！在线报价提高效率，印品优质更低价，平台跟单更轻松，邀你体验！");
                web.setThumb(new UMImage(this, R.mipmap.ic_launcher));
                break;
            // Reached only by WEIXIN among the board's platforms.
            default:
                web.setTitle("示例云");
                web.setThumb(new UMImage(this, R.mipmap.ic_launcher));
                web.setDescription("示例云，印刷产业共享共创平台，画册、单张、包装盒、手提袋、名片...啥都能印！在线报价提高效率，印品优质更低价，平台跟单更轻松，邀你体验！");
                break;
        }
    }

    private void initView() {
        // 返回键
        backButton = (TextView) findViewById(R.id.imgbtn_back);
        backButton.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("推广员");

        // The same "config" file is written by SpreadActivity, which sets isagent to "1" before
        // opening this screen.
        SharedPreferences sharedPreferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        certificate = sharedPreferences.getString("certificate", "");
        userid = sharedPreferences.getString("userid", "");
        isagent = sharedPreferences.getString("isagent", "");
        usertype = sharedPreferences.getString("usertype", "");
        // 推广员业绩
        performanceLayout = (LinearLayout) findViewById(R.id.layot_tg_yeji);
        performanceLayout.setOnClickListener(this);

        // 已使用充值金额
        useAmountView = (TextView) findViewById(R.id.tv_tg_cz);
        // 推广员订单金额
        orderAmountView = (TextView) findViewById(R.id.tv_tg_dd);
        // 推广客户
        promoterNumberView = (TextView) findViewById(R.id.tv_tg_kh);


        // 推广员邀请
        shareButton = (TextView) findViewById(R.id.tv_tg_hy);
        shareButton.setOnClickListener(this);

        // 推广员服务协议
        agreementButton = (TextView) findViewById(R.id.tv_tg_gz);
        agreementButton.setOnClickListener(this);

        // Fired only after every view is bound, so the response handler always has targets to
        // fill.
        requestPromoterData();
    }

    private void requestPromoterData() {
        String url = ApiConfig.fullBaseUrl + "promoter.php";

        Map<String, Object> params = new HashMap<>();
        params.put("act", "promoter_management");
        params.put("userid", userid);
        params.put("certificate", certificate);
        params.put("userType", usertype);
        params.put("froms", "Android");

        // Request code 0 is passed, but onSuccess and onError ignore the code.
        new RequestSender().setCallback(this).post(url, this, this, params, 0);
    }

    private void showPromoterData(Response<String> response) {
        String json = response.body();
        Logger.logError("Test", "推广员业绩=" + json);
        SpreadDTO spreadDTO = JsonUtils.fromJson2(json, SpreadDTO.class);

        // Only error == 1 counts as success. A failed parse returns null, and any other error
        // value leaves the views with their layout text.
        if (null != spreadDTO && spreadDTO.getError() == 1) {
            // 客户量
            String promoterNumber = spreadDTO.getData().getPromoternumber();
            // 订单金额
            String orderAmount = spreadDTO.getData().getPromoterorderamount();
            // 已使用金额
            String useAmount = spreadDTO.getData().getPromteruseramount();
            // 设置到界面上
            useAmountView.setText("¥ " + useAmount);
            orderAmountView.setText("¥ " + orderAmount);
            promoterNumberView.setText(promoterNumber);
        }
    }

    @Override
    public void onClick(View v) {
        // Handles exactly the four views given this listener in initView.
        switch (v.getId()) {
            case R.id.imgbtn_back:
                finish();
                break;
            case R.id.layot_tg_yeji:
                // 推广员业绩
                Intent spreadYejiIntent = new Intent(this, SpreadYJActivity.class);
                startActivity(spreadYejiIntent);
                overridePendingTransition(R.anim.push_right_in, R.anim.fade_out_center);
                break;
            case R.id.tv_tg_gz:
                // 推广员协议
                Intent spreadIntent = new Intent(this, AgreementActivity.class);
                // Type "3" selects the promoter service agreement; SpreadActivity opens the same
                // screen with "2".
                spreadIntent.putExtra("type", "3");
                startActivity(spreadIntent);
                overridePendingTransition(R.anim.push_right_in, R.anim.fade_out_center);
                break;
            case R.id.tv_tg_hy:
                // 推广员邀请
                ShareBoardConfig config = new ShareBoardConfig();
                // A new board configuration without item background shapes is built on every tap.
                config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
                shareAction.open(config);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so the share SDK can finish flows that returned through another app's
        // screen.
        UMShareAPI.get(Spread1Activity.this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share SDK's hold on this activity once it is destroyed.
        UMShareAPI.get(Spread1Activity.this).release();
    }

    @Override
    public void onSuccess(int requestCode, Response<String> response) {
        // Every successful response is treated as the dashboard reply, whatever the request code.
        showPromoterData(response);
    }

    @Override
    public void onError(int requestCode, Response<String> response) {
        RequestSender.handleFailure(context, response);
    }
}
