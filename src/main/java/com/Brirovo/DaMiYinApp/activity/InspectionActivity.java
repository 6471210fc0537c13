/*
 * Lets a user review an order's delivery-note section and sample-image section and send the result
 * to the server. The order id and both starting statuses come from the launching Intent, and the
 * user id and certificate come from the "config" preferences. A section whose starting status is
 * "1" is hidden and left out of the request. On submit, onClick reads the radio buttons and remark
 * fields, checks that each rejection has a reason, then submitReview posts the form. The server's
 * reply returns through onSuccess or onError; a reply with error 1 flags the app for refresh and
 * closes the screen.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.bean.CommonalityDTO;
import com.Brirovo.DaMiYinApp.http.ApiConfig;
import com.Brirovo.DaMiYinApp.http.RequestSender;
import com.Brirovo.DaMiYinApp.util.JsonUtils;
import com.Brirovo.DaMiYinApp.util.Logger;
import com.Brirovo.DaMiYinApp.util.ToastUtils;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;
import com.Brirovo.DaMiYinApp.view.ResponseCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * 业务员订单审核
 */

public class InspectionActivity extends Activity implements View.OnClickListener,RadioGroup.OnCheckedChangeListener,ResponseCallback {
    private Activity activity;
    private TextView  backButton,tv_title;
    private Button    submitButton;//提交
    private LinearLayout shipmentLayout,certificateLayout;
    private RadioGroup shipmentRadioGroup,certificateRadioGroup;
    private RadioButton femaleCertificateButton,maleCertificateButton,femaleShipmentButton,maleShipmentButton;
    private EditText certificateRemarksEdit,shipmentRemarksEdit;
    /**
     * The initial* statuses are set once from the Intent and decide both which sections are shown
     * and which are sent. The order* values are refilled on every submit click, and a value not
     * refilled keeps what the last click left.
     */
    private String orderid,initialShipmentStatus,initialCertificateStatus,
            userid,ordercertificatestatus,ordercertificateremarks,ordershipmentstatus,ordershipmentremarks,certificate;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inspection);
        activity=InspectionActivity.this;
        initView();
    }

    /**
     * Reads the Intent extras and stored ids first, because the visibility checks below need them.
     * It then binds every view and routes both radio groups and both buttons to this activity.
     */
    private void initView() {
        Intent intent = getIntent();
        orderid = intent.getStringExtra("orderid");
        initialShipmentStatus = intent.getStringExtra("ordershipmentstatus");
        initialCertificateStatus = intent.getStringExtra("ordercertificatestatus");

        // A missing userid or certificate reads as an empty string and is still sent with the
        // request.
        SharedPreferences infoShare = activity.getSharedPreferences("config", MODE_PRIVATE);
        userid = infoShare.getString("userid", "");
        certificate = infoShare.getString("certificate", "");

        tv_title= (TextView) findViewById(R.id.tv_title);
        tv_title.setText("审核");
        backButton= (TextView) findViewById(R.id.imgbtn_back);//返回
        backButton.setOnClickListener(this);

        submitButton= (Button) findViewById(R.id.submit_credentials);//提交
        submitButton.setOnClickListener(this);

        certificateLayout= (LinearLayout) findViewById(R.id.linlay1);
        shipmentLayout= (LinearLayout) findViewById(R.id.linlay2);

        // Only the exact string "1" hides a section. Any other value, including null when the
        // extra is missing, leaves it visible.
        if ("1".equals(initialShipmentStatus)) {
            shipmentLayout.setVisibility(View.GONE);
        }else {
            shipmentLayout.setVisibility(View.VISIBLE);
        }

        if ("1".equals(initialCertificateStatus)) {
            certificateLayout.setVisibility(View.GONE);
        }else {
            certificateLayout.setVisibility(View.VISIBLE);
        }

        certificateRadioGroup= (RadioGroup) findViewById(R.id.radioGroupID1);
        shipmentRadioGroup= (RadioGroup) findViewById(R.id.radioGroupID);

        femaleCertificateButton= (RadioButton) findViewById(R.id.femaleGroupID1);
        maleCertificateButton= (RadioButton) findViewById(R.id.maleGroupID1);

        femaleShipmentButton= (RadioButton) findViewById(R.id.femaleGroupID);
        maleShipmentButton= (RadioButton) findViewById(R.id.maleGroupID);

        certificateRadioGroup.setOnCheckedChangeListener(this);
        shipmentRadioGroup.setOnCheckedChangeListener(this);

        certificateRemarksEdit= (EditText) findViewById(R.id.edit_password1);
        shipmentRemarksEdit= (EditText) findViewById(R.id.edit_password);
    }

    /**
     * One listener serves both groups and switches on the checked button's id alone. The chosen
     * button gets the button colour and its partner in the same group gets the text_voucher
     * colour.
     */
    @Override public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.femaleGroupID:
                femaleShipmentButton.setTextColor(getResources().getColor(R.color.button));
                maleShipmentButton.setTextColor(getResources().getColor(R.color.text_voucher));
                break;
            case R.id.maleGroupID:
                femaleShipmentButton.setTextColor(getResources().getColor(R.color.text_voucher));
                maleShipmentButton.setTextColor(getResources().getColor(R.color.button));
                break;
            case R.id.femaleGroupID1:
                femaleCertificateButton.setTextColor(getResources().getColor(R.color.button));
                maleCertificateButton.setTextColor(getResources().getColor(R.color.text_voucher));
                break;
            case R.id.maleGroupID1:
                femaleCertificateButton.setTextColor(getResources().getColor(R.color.text_voucher));
                maleCertificateButton.setTextColor(getResources().getColor(R.color.button));
                break;
        }
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_back:
                finish();
                break;
            case R.id.submit_credentials://提交
                // The female button maps to "1" and the male button to "2". If neither is checked,
                // the status stays null on the first click or keeps the previous click's value.
                if (femaleCertificateButton.isChecked()) {
                    ordercertificatestatus = "1";
                }else if (maleCertificateButton.isChecked()) {
                    ordercertificatestatus = "2";
                }

                ordercertificateremarks = certificateRemarksEdit.getText().toString();

                if (femaleShipmentButton.isChecked()) {
                    ordershipmentstatus = "1";
                }else if (maleShipmentButton.isChecked()) {
                    ordershipmentstatus = "2";
                }

                ordershipmentremarks = shipmentRemarksEdit.getText().toString();

                // The delivery-note section is checked before the sample-image section, so only
                // one toast shows per click. For example, status "2" with an empty remark stops
                // the submit. Status "1" with an empty remark goes through.
                if ("2".equals(ordercertificatestatus) && "".equals(ordercertificateremarks)) {
                    ToastUtils.showShortToast(activity,"请输入送货单审核不通过原因");
                }else if ("2".equals(ordershipmentstatus) && "".equals(ordershipmentremarks)) {
                    ToastUtils.showShortToast(activity,"请输入样品图审核不通过原因");
                }else {
                    submitReview();
                }
        }
    }

    /**
     * Builds the form for the "check_order_certificate" action and posts it with request flag 0.
     * This activity is the callback, so the reply arrives in onSuccess or onError.
     */
    private void submitReview() {
        String urlPath = ApiConfig.fullBaseUrl + "salesman.php";
        Map<String,Object> parameter = new HashMap<>();
        parameter.put("act", "check_order_certificate");
        String userType = UserSharedPref.getInstance().getUserType();
        // User type "100" sends the stored id as salesmanid. Every other type, including an empty
        // one, sends it as userid.
        if ("100".equals(userType)) {
            parameter.put("salesmanid",userid);
        }else {
            parameter.put("userid",userid);
        }
        parameter.put("orderid",orderid);
        parameter.put("certificate",certificate);
        // A hidden section's status and remark are left out completely, so the server only gets
        // the parts the user could see.
        if (!"1".equals(initialCertificateStatus)) {
            parameter.put("ordercertificatestatus",ordercertificatestatus);
            parameter.put("ordercertificateremarks",ordercertificateremarks);
        }
        if (!"1".equals(initialShipmentStatus)) {
            parameter.put("ordershipmentstatus",ordershipmentstatus);
            parameter.put("ordershipmentremarks",ordershipmentremarks);
        }
        parameter.put("userType", userType);

        parameter.put("froms", "Android");
        // 日志中不输出凭证
        Map<String,Object> loggedParameter = new HashMap<>(parameter);
        loggedParameter.remove("certificate");
        Logger.logError("Test","业务员订单--审核="+loggedParameter);
        // The logged copy above is a separate map, so removing the certificate from it does not
        // change the parameters actually posted.
        new RequestSender().setCallback(this).post(urlPath, this, this, parameter, 0);
    }

    /**
     * Parses the body into CommonalityDTO. If parsing returns null, nothing is shown to the user
     * and the raw response is only logged.
     */
    private void handleResponse(String response) {
        CommonalityDTO cDTO = JsonUtils.fromJson2(response, CommonalityDTO.class);
        if (cDTO != null) {
            // Error code 1 is the accepted case here. It sets the app-wide refresh flag before
            // finishing, so the calling screen can reload.
            if (cDTO.getError() == 1) {
                MyApplication.getInstance().setNeedRefresh(true);
                ToastUtils.showShortToast(activity,cDTO.getMessage());
                finish();
            }else {
                ToastUtils.showShortToast(activity,cDTO.getMessage());

            }
        }
        Logger.logError("Test","业务员订单--审核="+response);
    }

    @Override public void onSuccess(int flag, Response<String> stringResponse) {
        handleResponse(stringResponse.body());
    }
    /**
     * Failures are handed to the shared RequestSender handler, and this screen stays open.
     */
    @Override public void onError(int flag, Response<String> stringResponse) {
        RequestSender.handleFailure(activity, stringResponse);
    }
}
