/*
 * Signup screen for becoming a part-time promoter. Submitting is allowed only after the agreement
 * box is ticked. It posts a "belong_promoter" request with the stored userid and certificate to
 * promoter.php. On error == 1, the screen stores isagent = "1" in the "config" preferences, opens
 * Spread1Activity and finishes itself, so back does not return here. Any other reply shows the
 * server message in a toast. An unparsable reply shows the HTTP code, or a format error when there
 * is no raw response.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.bean.CommonalityDTO;
import com.Brirovo.DaMiYinApp.http.ApiConfig;
import com.Brirovo.DaMiYinApp.http.RequestSender;
import com.Brirovo.DaMiYinApp.util.JsonUtils;
import com.Brirovo.DaMiYinApp.util.Logger;
import com.Brirovo.DaMiYinApp.util.ToastUtils;
import com.Brirovo.DaMiYinApp.view.ResponseCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能：兼职推广员界面
 *
 */
public class SpreadActivity extends Activity implements View.OnClickListener, ResponseCallback {
    private Context context;
    private TextView agreementText, nextStepButton, tv_title, backButton;
    private CheckBox checkPass;
    /**
     * Loaded from "config" with "" as the default. Only userid and certificate are sent.
     */
    private String certificate, isagent, userid;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spread);
        // Set before initView, which reads preferences through it.
        this.context = this;
        initView();
    }

    private void initView() {
        SharedPreferences sharedPreferences = this.context.getSharedPreferences("config", Context.MODE_PRIVATE);
        this.certificate = sharedPreferences.getString("certificate", "");
        this.userid = sharedPreferences.getString("userid", "");
        this.isagent = sharedPreferences.getString("isagent", "");
        // 返回键
        backButton = (TextView) findViewById(R.id.imgbtn_back);
        backButton.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("推广员");
        // 同意协议勾选框
        checkPass = (CheckBox) findViewById(R.id.check_pass);
        // 查看协议
        agreementText = (TextView) findViewById(R.id.agreement_text);
        agreementText.setOnClickListener(this);
        // 提交
        nextStepButton = (TextView) findViewById(R.id.next_step);
        nextStepButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_back:
                finish();
                break;
            case R.id.agreement_text:
                Intent aagreement = new Intent(this, AgreementActivity.class);
                // Type "2" selects the part-time promoter agreement; the dashboard opens the same
                // screen with "3".
                aagreement.putExtra("type", "2");
                startActivity(aagreement);
                overridePendingTransition(R.anim.push_right_in, R.anim.fade_out_center);
                break;
            case R.id.next_step:
                // An unticked box blocks the request entirely and only shows a long toast.
                if(checkPass.isChecked()){
                    //成为佣金推广员
                    String url = ApiConfig.fullBaseUrl + "promoter.php";

                    Map<String, Object> params = new HashMap<>();
                    params.put("act", "belong_promoter");
                    params.put("userid", userid);
                    params.put("certificate", certificate);
                    params.put("froms", "Android");

                    // Each tap sends a new request; nothing prevents repeated taps from sending
                    // duplicates.
                    new RequestSender().setCallback(SpreadActivity.this).post(url, this, this, params, 0);
                }else {
                    Toast.makeText(context,"请同意示例云平台兼职推广协议",Toast.LENGTH_LONG).show();
                }
                break;
        }
    }
    private void handleAgentResult(Response<String> response){

        String json = response.body();
        Logger.logError("Test", "成为推广员=" + json);

        // Returns null when the body can't be parsed, which routes to the network or format error
        // branch below.
        CommonalityDTO agentDTO = JsonUtils.fromJson2(json, CommonalityDTO.class);

        if (null != agentDTO) {
            if (agentDTO.getError() == 1) {
                // 成功
                ToastUtils.showShortToast(context, "" + agentDTO. getMessage());
                // 标记为推广员并进入推广员中心
                SharedPreferences sp = this.getSharedPreferences("config", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                // Stores the promoter flag in the shared "config" file. commit writes it
                // synchronously, before the next screen starts.
                editor.putString("isagent", "1");
                editor.commit();
                Intent toReginst = new Intent(SpreadActivity.this, Spread1Activity.class);
                startActivity(toReginst);
                overridePendingTransition(R.anim.push_right_in, R.anim.fade_out_center);
                // Removing this screen from the back stack makes back from the dashboard skip the
                // signup form.
                finish();
            } else {
                // 失败
                ToastUtils.showShortToast(context, "" + agentDTO.getMessage());
            }
        } else {
            // 数据出错了
            okhttp3.Response responses = response.getRawResponse();
            // A raw response means the server answered with an unparsable body, so its HTTP status
            // code is shown. Without one, only a format error is reported.
            if (null != responses) {
                Logger.logError("Test", "成为推广员=" + responses.code());
                ToastUtils.showShortToast(context, responses.code() + "  网络连接失败");
            } else {
                ToastUtils.showShortToast(context, "数据格式错误");
            }
        }
    }

    @Override
    public void onSuccess(int requestCode, Response<String> response) {
        // Every successful response is treated as the signup reply.
        handleAgentResult(response);
    }

    @Override
    public void onError(int requestCode, Response<String> response) {
        RequestSender.handleFailure(context, response);
    }
}
