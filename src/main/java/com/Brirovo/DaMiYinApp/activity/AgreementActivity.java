/*
 * Shows one of several text pages, chosen by the "type" string extra: a bundled string resource in
 * a scroll view, HTML fetched from the server and rendered in the WebView, or, for type "6", the
 * page at the "activityurl" extra loaded with JavaScript enabled. onCreate calls initView, which
 * reads the stored user id and certificate before showPage sends any request, because each request
 * method copies them into the shared parameter map. Each request method records protocolType
 * before posting. The later onSuccess callback with flag 0 passes the body to loadAgreement, which
 * uses that recorded type to pick which field of the parsed response to render.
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
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.bean.AgereementDTO;
import com.Brirovo.DaMiYinApp.http.ApiConfig;
import com.Brirovo.DaMiYinApp.http.RequestSender;
import com.Brirovo.DaMiYinApp.util.JsonUtils;
import com.Brirovo.DaMiYinApp.util.Logger;
import com.Brirovo.DaMiYinApp.view.ResponseCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * 显示相应的协议
 */
@Deprecated
public class AgreementActivity extends Activity implements ResponseCallback {

    private TextView textOne,textTwo;
    private WebView webView;
    private ScrollView scrollContent;

    private TextView backButton;

    private String certificate;
    private String userid;

    private TextView tv_title;

    //params
    private final Map<String, Object> map = new HashMap<>();

    /**
     * 可能类型
     * 1：推广员协议
     * 2：关于我们
     * 4：供应商协议
     * 5：保证金规则
     */
    private String protocolType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        initView();
    }

    private void initView(){

        // Credentials must be read before showPage runs, because the request methods put userid
        // and certificate into the parameters; a missing key yields an empty string.
        SharedPreferences sp = getSharedPreferences("config", MODE_PRIVATE);
        certificate = sp.getString("certificate", "");
        userid = sp.getString("userid", "");

        Intent intent = getIntent();
        // showPage maps this string to a page index; the same string is checked again below for
        // the activity page.
        String typeString = intent.getStringExtra("type");
        tv_title = findViewById(R.id.tv_title);
        textOne = findViewById(R.id.text1);
        textTwo = findViewById(R.id.text2);
        scrollContent = findViewById(R.id.scrollView);
        webView = findViewById(R.id.webView);
        showPage(typeString);

        /**判断是否是活动*/
        if("6".equals(typeString)){
            String activityurl= intent.getStringExtra("activityurl");
            webView.loadUrl(activityurl);
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webView.loadUrl(activityurl);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url)
                {
                    view.loadUrl(url);
                    return true;
                }
            });
        }

        backButton = findViewById(R.id.imgbtn_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 根据类型值显示对应的界面
     * @param str 界面类型
     */
    private void showPage(String str){
        // Two-stage mapping: the string "1" to "6" becomes index 0 to 5, and any other value
        // leaves type at -1, which reaches default and changes nothing. Example: "4" becomes 3,
        // which sets the title, shows the WebView and calls requestSupplierProtocol("4").
        int type = -1;
        switch (str) {
            case "1":
                type=0; //服务协议
                break;
            case "2":
                type=1; //推广员协议
                break;
            case "3":
                type=2; //关于我们
                break;
            case "4":
                type=3; //供应商协议
                break;
            case "5":
                type=4; //保证金规则
                break;
            case "6":
                type=5; //活动说明
                break;
        }
        switch (type){

            case 0://服务协议
                // This is the only page taken from a local string resource; the scroll view is
                // shown instead of the WebView, and since no request is sent, loadAgreement is
                // never reached.
                tv_title.setText("蓝鲸平台服务协议");
                scrollContent.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
                textTwo.setText(R.string.text_agreement);
                break;

            case 1://推广员协议
                tv_title.setText("蓝鲸平台兼职推广协议");
                scrollContent.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                // Indexes 1 and 2 use the same endpoint. The argument becomes protocolType and is
                // also sent as protocolabout, so loadAgreement renders the protocol field for "1"
                // and the about field for "2".
                requestPromoterAbout("1");
                break;

            case 2://关于我们
                tv_title.setText("蓝鲸平台兼职推广协议");
                scrollContent.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                requestPromoterAbout("2");
                break;

            case 3://供应商协议
                tv_title.setText("服务协议");
                scrollContent.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                requestSupplierProtocol("4");
                break;

            case 4://保证金规则
                tv_title.setText("规则说明");
                scrollContent.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                requestDepositRule("5");
            break;

            case 5://活动界面
                // Only the title and visibility are set here; the URL itself is loaded by initView
                // after showPage returns.
                tv_title.setText("活动说明");
                scrollContent.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * 保证金规则
     * @param type
     */
    private void requestDepositRule(String type){
        // Posts act=deposit_rule to user.php with request flag 0; this activity is the callback,
        // so the reply comes back through onSuccess or onError.
        protocolType = type;
        String url = ApiConfig.fullBaseUrl+"user.php";
        map.put("act", "deposit_rule");
        map.put("userid",userid);
        map.put("certificate",certificate);
        map.put("froms", "Android");
        new RequestSender().setCallback(this).post(url,this,this, map,0);
    }

    /**
     * 供应商协议
     * @param type
     */
    private void requestSupplierProtocol(String type){
        protocolType = type;
        String url = ApiConfig.fullBaseUrl+"supplier.php";
        map.put("act", "supplier_protocol");
        map.put("userid",userid);
        map.put("certificate",certificate);
        map.put("froms", "Android");
        new RequestSender().setCallback(this).post(url,this,this, map,0);
    }

    /**
     * 推广员协议/关于我们
     * @param type
     */
    private void requestPromoterAbout(String type){
        protocolType = type;
        String url = ApiConfig.fullBaseUrl+"promoter.php";
        map.put("act", "promoter_about");
        map.put("userid",userid);
        map.put("certificate",certificate);
        map.put("protocolabout",protocolType);
        map.put("froms", "Android");
        new RequestSender().setCallback(this).post(url,this,this, map,0);
    }

    /**
     * A body that parses to null is ignored without any message. error == 1 means success: the
     * HTML field chosen by protocolType is loaded with no base URL. Any other code shows the
     * server's message as a long toast. Example: after requestSupplierProtocol("4"), the value of
     * getSupplierprotocol() is rendered.
     */
    private void loadAgreement(Response<String> response){
        String agreementJson = response.body();
        Logger.logError("Test","推广员协议="+agreementJson);
        AgereementDTO agereementDTO = JsonUtils.fromJson2(agreementJson, AgereementDTO.class);
        if(null != agereementDTO){
            int resultCode = agereementDTO.getError();
            if(resultCode == 1){ //加载成功数据
                if("1".equals(protocolType)){
                    webView.loadDataWithBaseURL(null, agereementDTO.getData().getProtocol(), "text/html", "utf-8", null);
                }else if("2".equals(protocolType)){
                    webView.loadDataWithBaseURL(null, agereementDTO.getData().getAbout(), "text/html", "utf-8", null);
                }else if("4".equals(protocolType)){
                    webView.loadDataWithBaseURL(null, agereementDTO.getData().getSupplierprotocol(), "text/html", "utf-8", null);
                }else if("5".equals(protocolType)){
                    webView.loadDataWithBaseURL(null, agereementDTO.getData().getDeposit_rule(), "text/html", "utf-8", null);
                }
            }else
                Toast.makeText(this, agereementDTO.getMessage(),Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onSuccess(int requestFlag, Response<String> response) {
        // Every request in this class uses flag 0; replies with any other flag are ignored.
        if (0 == requestFlag){
            loadAgreement(response);
        }
    }

    @Override
    public void onError(int requestFlag, Response<String> response) {
        if (0 == requestFlag){
            // Failures are passed to the shared handler in RequestSender; the page keeps whatever
            // it already shows.
            RequestSender.handleFailure(this, response);
        }
    }
}
