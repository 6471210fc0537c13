/*
 * Lets a user set a new print price for the demand named by the "xqid" extra, with the current
 * "orderprice" shown for reference. The price field is limited by DecimalInputFilter. On submit,
 * checkPrice must pass before a revise_demand_print_amount request is posted with credentials from
 * the "config" preferences. When the server reports success, onSuccess sets result code 1 and
 * closes the screen.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.bean.CommonalityDTO;
import com.Brirovo.DaMiYinApp.http.ApiConfig;
import com.Brirovo.DaMiYinApp.http.RequestSender;
import com.Brirovo.DaMiYinApp.util.JsonUtils;
import com.Brirovo.DaMiYinApp.util.ToastUtils;
import com.Brirovo.DaMiYinApp.view.DecimalInputFilter;
import com.Brirovo.DaMiYinApp.view.KeyboardUtil;
import com.Brirovo.DaMiYinApp.view.NumberFormatUtil;
import com.Brirovo.DaMiYinApp.view.ResponseCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * Acts both as the submit button's click listener and as the ResponseCallback for the price
 * request.
 */
public class InputBoxActivity extends Activity implements View.OnClickListener, ResponseCallback {
    private Button submitButton;
    private EditText priceEditText;
    private TextView priceHintView;
    private TextView backButton;
    private TextView tv_title;
    private InputBoxActivity activity;
    private String certificate;
    private String usertype;
    private String userid;
    private String orderprice;
    /**
     * Demand id from the extras, sent back unchanged as "xqid".
     */
    private String xqid;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_box);
        activity = this;
        initView();
    }
    private void initView() {
        Intent intent=getIntent();
        orderprice=intent.getStringExtra("orderprice");
        xqid=intent.getStringExtra("xqid");

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("修改价格");
        backButton = (TextView) findViewById(R.id.imgbtn_back);
        // Back hides the keyboard and finishes without setting a result.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtil.hideKeyboardAndFinish(activity);
            }
        });
        priceEditText = (EditText) findViewById(R.id.ed_text);
        priceHintView = (TextView) findViewById(R.id.text);
        submitButton = (Button) findViewById(R.id.button_text);
        submitButton.setOnClickListener(this);
        // The numeric decimal input type and DecimalInputFilter together constrain what can be
        // typed into the price field.
        priceEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        priceEditText.setFilters(new InputFilter[] {new DecimalInputFilter()});
        priceHintView.setText("当前印刷价格："+orderprice);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.button_text:
                // Validation runs before preferences or the network are touched, and a failure has
                // already shown its toast.
                if (!checkPrice()) return;
                SharedPreferences shared = activity.getSharedPreferences("config", MODE_PRIVATE);
                userid = shared.getString("userid", "");
                certificate = shared.getString("certificate", "");
                usertype = shared.getString("usertype", "");
                String url = ApiConfig.fullBaseUrl + "demand.php";
                Map<String, Object> argMap = new HashMap<>();
                argMap.put("act", "revise_demand_print_amount");
                argMap.put("certificate", certificate);
                argMap.put("userid", userid);
                argMap.put("userType", usertype);
                argMap.put("froms", "Android");
                argMap.put("xqid", xqid);
                argMap.put("supplierconfirmprice", priceEditText.getText().toString());
                RequestSender requestSender = new RequestSender();
                // Request id 1 is the value onSuccess switches on.
                requestSender.setCallback(this).post(url, this, this, argMap, 1);
                break;
        }
    }
    /**
     * Rejects empty text and anything whose parsed value is at most 0.0. This includes text for
     * which parseDoubleOr falls back to its 0.0 default. For example, "0.00" fails and "12.5"
     * passes.
     */
    private boolean checkPrice() {
        if (TextUtils.isEmpty(priceEditText.getText().toString())){
            ToastUtils.showShortToast(activity,"请输入意向印刷价格");
            return false;
        }else {
            if (NumberFormatUtil.parseDoubleOr(priceEditText.getText().toString(), 0.0) <= 0.0) {
                ToastUtils.showShortToast(activity,"请输入正确的金额");
                return false;
            }else {
                return true;
            }
        }
    }
    @Override
    public void onSuccess(int which, Response<String> response) {
        // Responses with any request id other than 1 are ignored.
        switch (which) {
            case 1:
                CommonalityDTO result = JsonUtils.fromJson2(response.body(),
                        CommonalityDTO.class);
                if (result != null) {
                    // An error value of 1 means success: toast, result code 1 for the caller, then
                    // close. Otherwise the server message is shown and the user can retry. A null
                    // parse result does nothing.
                    if (result.getError() == 1) {
                        ToastUtils.showShortToast(activity, result.getMessage());
                        setResult(1);
                        KeyboardUtil.hideKeyboardAndFinish(activity);
                    } else {
                        ToastUtils.showShortToast(activity, result.getMessage());
                    }
                }
                break;
        }
    }
    @Override
    public void onError(int which, Response<String> response) {
    }
}
