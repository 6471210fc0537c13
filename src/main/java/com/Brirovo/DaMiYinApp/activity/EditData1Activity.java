/*
 * Lets the user edit one profile field, either a QQ number or an email address, chosen by the
 * "Type" extra. initView shows only the matching EditText, prefilled from the "edtext" extra.
 * Tapping save runs checkInput and then submitInfo, which posts a user_info_edit request with
 * credentials read from the "config" preferences. RequestSender calls onSuccess back, which stores
 * the saved value under "qq" or "email" in those same preferences, sets a result code and
 * finishes. The field `type` links these steps: every branch treats any value other than "QQ",
 * including null, as the email case.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.bean.CommonalityDTO;
import com.Brirovo.DaMiYinApp.http.ApiConfig;
import com.Brirovo.DaMiYinApp.http.RequestSender;
import com.Brirovo.DaMiYinApp.util.JsonUtils;
import com.Brirovo.DaMiYinApp.util.ToastUtils;
import com.Brirovo.DaMiYinApp.view.InputValidator;
import com.Brirovo.DaMiYinApp.view.KeyboardUtil;
import com.Brirovo.DaMiYinApp.view.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Acts both as the click listener for the back and save controls and as the ResponseCallback for
 * the edit request.
 */
public class EditData1Activity extends AppCompatActivity implements View.OnClickListener,ResponseCallback {
    private TextView backButton;
    private TextView titleView;
    private TextView saveButton;
    /**
     * Value of the "Type" extra. It is also shown as the screen title, and "QQ" versus anything
     * else picks the field in every later branch.
     */
    private String type;
    private String initialText;
    private String inputText;
    private EditText qqEditText;
    private EditText emailEditText;
    private String userid;
    private String certificate;
    private String usertype;
    private EditData1Activity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_data1);
        activity = this;
        initView();
    }

    private void initView() {
        Intent intent=getIntent();
        type = intent.getStringExtra("Type");
        initialText=intent.getStringExtra("edtext");
        qqEditText=findViewById(R.id.ed_text);
        emailEditText=findViewById(R.id.ed_text1);
        titleView =findViewById(R.id.tv_title1);
        titleView.setText(type);
        // Only one of the two EditTexts is visible. The hidden one is never read, so onClick,
        // submitInfo and onSuccess all test type the same way to pick the visible field.
        if ("QQ".equals(type)){
            emailEditText.setVisibility(View.GONE);
            qqEditText.setVisibility(View.VISIBLE);
            qqEditText.setHint("请输入QQ号码");
            qqEditText.setText(initialText);
            // Moves the cursor to the end of the prefilled text. If the edtext extra is missing,
            // the field is empty and the cursor sits at position 0.
            qqEditText.setSelection(qqEditText.getText().length());
        }else {
            qqEditText.setVisibility(View.GONE);
            emailEditText.setVisibility(View.VISIBLE);
            emailEditText.setHint("请输入邮箱");
            emailEditText.setText(initialText);
            emailEditText.setSelection(emailEditText.getText().length());
        }
        backButton =findViewById(R.id.imgbtn_back);
        backButton.setOnClickListener(this);
        // The title bar's second text slot is reused as the save button.
        saveButton =findViewById(R.id.tv_title2);
        saveButton.setOnClickListener(this);
        saveButton.setTextColor(getResources().getColor(R.color.text_voucher));
        saveButton.setText("保存");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imgbtn_back:
                // Back closes the screen without saving and without setting a result.
                KeyboardUtil.hideActivityKeyboard(activity);
                finish();
                break;
            case R.id.tv_title2:
                if ("QQ".equals(type)){
                    inputText = qqEditText.getText().toString();
                    // A failed check has already shown its own toast, so the click simply returns.
                    if (!checkInput(inputText,1)){
                        return;
                    }else {
                        submitInfo();
                    }
                }else {
                    inputText = emailEditText.getText().toString();
                    if (!checkInput(inputText,2)){
                        return;
                    }else {
                        submitInfo();
                    }
                }
                break;
        }
    }
    /**
     * mark selects the rules: 1 means QQ and anything else means email. For QQ only the length is
     * checked, 5 to 13 characters inclusive, so "12345" passes and "1234" fails, and the
     * characters themselves are not inspected. Email is delegated to InputValidator.isValidEmail.
     * Every false return shows a toast first.
     */
    private boolean checkInput(String inputText,int mark) {
        if (TextUtils.isEmpty(inputText)) {
            if (mark == 1){
                ToastUtils.showShortToast(activity, "请输入QQ号");//1 qq ,2 email
                return false;
            }else {
                ToastUtils.showShortToast(activity, "请输入邮箱");
                return false;
            }
        } else {
            if (mark == 1){
                if (inputText.length() < 5 || inputText.length() > 13) {
                    ToastUtils.showShortToast(activity, "请输入正确的QQ号");
                    return false;
                }else {
                    return true;
                }
            }else {
                if (InputValidator.isValidEmail(inputText)) {
                    return true;
                } else {
                    ToastUtils.showShortToast(activity, "请输入正确邮箱");
                    return false;
                }
            }
        }
    }
    /**
     * Credentials are read from preferences again on each submit. Missing keys become empty
     * strings and are sent that way.
     */
    private void submitInfo() {
        SharedPreferences shared = activity.getSharedPreferences("config", MODE_PRIVATE);
        userid = shared.getString("userid", "");
        certificate = shared.getString("certificate", "");
        usertype=shared.getString("usertype","");
        String url = ApiConfig.fullBaseUrl +"user.php";
        Map<String, Object> argMap = new HashMap<>();
        argMap.put("act", "user_info_edit");
        argMap.put("userid", userid);
        argMap.put("certificate", certificate);
        argMap.put("userType", usertype);
        argMap.put("froms", "Android");
        // Only the field being edited is sent, under the key "qq" or "email".
        if ("QQ".equals(type)){
            argMap.put("qq", qqEditText.getText().toString());
        }else {
            argMap.put("email", emailEditText.getText().toString());
        }
        RequestSender requestSender = new RequestSender();
        // Request id 0 comes back as the first argument of onSuccess and onError. This activity
        // does not branch on it.
        requestSender.setCallback(this).post(url, this, this, argMap, 0);
    }

    @Override
    public void onSuccess(int weigh, com.lzy.okgo.model.Response<String> response) {
        // If parsing yields null, nothing happens and no toast is shown.
        CommonalityDTO result = JsonUtils.fromJson2(response.body(), CommonalityDTO.class);
        if (result != null) {
            // An error value of 1 counts as success here. Any other value shows the server's
            // message and keeps the screen open so the user can retry.
            if (result.getError() == 1) {
                SharedPreferences.Editor editor = getSharedPreferences("config", MODE_PRIVATE).edit();
                if ("QQ".equals(type)){
                    // Result code 0 (QQ) or 1 (email) tells the caller which field changed. The
                    // stored text is read from the EditText again at this point.
                    setResult(0);
                    editor.putString("qq", qqEditText.getText().toString());
                }else {
                    setResult(1);
                    editor.putString("email", emailEditText.getText().toString());
                }
                // commit writes synchronously, so the new value is stored before finish is called.
                editor.commit();
                ToastUtils.showShortToast(activity, result.getMessage());
                KeyboardUtil.hideActivityKeyboard(activity);
                finish();
            } else {
                ToastUtils.showShortToast(activity, result.getMessage());
            }
        }
    }

    @Override
    public void onError(int weigh, com.lzy.okgo.model.Response<String> response) {
        // Failures are handled only by RequestSender.handleFailure, and the screen stays open.
        RequestSender.handleFailure(activity, response);
    }
}
