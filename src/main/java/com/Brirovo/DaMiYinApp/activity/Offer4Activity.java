/*
 * Collects a quantity for one spec and hands it back through the private "config" preferences
 * under the key "edit1". Opening the screen resets that key to an empty string, which clears a
 * value left from an earlier visit. Submitting non-empty text stores it, sets result code 1 and
 * closes with the keyboard hidden, while back closes without setting a result.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.bean.OfferflDTO;
import com.Brirovo.DaMiYinApp.util.Logger;
import com.Brirovo.DaMiYinApp.util.ToastUtils;
import com.Brirovo.DaMiYinApp.view.KeyboardUtil;

public class Offer4Activity extends Activity {
    private Offer4Activity selfActivity;
    private TextView tv_title, backButton;
    private EditText nameEdit;
    private Button submitButton;
    private String goods_spec,editValue;
    private OfferflDTO.DataBean specData;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer4);
        selfActivity = this;
        initView();
    }
    private void initView() {
        Intent intent = getIntent();
        goods_spec = intent.getStringExtra("goods_spec");
        specData = (OfferflDTO.DataBean) intent.getSerializableExtra("spec");
        Logger.logError("Test", "报价选择=" + specData);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(goods_spec);
        // commit() writes synchronously, so the reset is stored before the user can submit a new
        // value.
        SharedPreferences sharedPreferences=getSharedPreferences("config", MODE_PRIVATE);
        // 实例化SharedPreferences.Editor对象
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // 用putString的方法保存数据
        editor.putString("edit1", "");
        // 提交当前数据
        editor.commit();
        backButton = (TextView) findViewById(R.id.imgbtn_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                finish();
            }
        });
        submitButton = (Button) findViewById(R.id.offer_credentials);
        nameEdit = (EditText) findViewById(R.id.edit_name);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String editString = nameEdit.getText().toString();
                // Empty text is refused with a toast and the screen stays open; any non-empty
                // text, numeric or not, is stored exactly as typed.
                if (TextUtils.isEmpty(editString)) {
                    ToastUtils.showShortToast(selfActivity, "请输入数量");
                } else {
                    editValue = nameEdit.getText().toString();
                    // 实例化SharedPreferences对象
                    SharedPreferences sharedPreferences=getSharedPreferences("config", MODE_PRIVATE);
                    // 实例化SharedPreferences.Editor对象
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    // 用putString的方法保存数据
                    editor.putString("edit1", editValue);
                    // 提交当前数据
                    editor.commit();
                    // The result carries only code 1 and no data Intent; the quantity itself
                    // travels in the preference.
                    setResult(1);
                    KeyboardUtil.hideKeyboardAndFinish(selfActivity);

                }

            }
        });
    }
    /**
     * Hides the soft keyboard only when the input method is active and a focused view with a
     * window token exists, so no null token is passed on.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm.isActive() && getCurrentFocus() != null) { // 隐藏输入法
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
