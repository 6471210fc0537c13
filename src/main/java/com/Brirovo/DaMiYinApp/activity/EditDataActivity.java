/*
 * Copies four strings from the private "config" preferences into TextViews on create, and again
 * whenever the editor started with REQUEST_EDIT returns. The editor receives the field label as
 * "Type" and the current text as "edtext"; this screen never writes preferences itself and only
 * re-reads them.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.Brirovo.DaMiYinApp.R;

/**
 * 编辑资料：显示账号、姓名、QQ和邮箱，点QQ或邮箱进入 EditData1Activity 修改。
 * 修改成功后 EditData1Activity 已写入 "config"，返回时重新读取显示。
 */
public class EditDataActivity extends AppCompatActivity implements View.OnClickListener {
    private static final int REQUEST_EDIT = 1;
    private TextView usernameView;
    private TextView realnameView;
    private TextView qqView;
    private TextView emailView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_data);
        ((TextView) findViewById(R.id.tv_title)).setText("编辑资料");
        findViewById(R.id.imgbtn_back).setOnClickListener(this);
        usernameView = (TextView) findViewById(R.id.edit_data_username);
        realnameView = (TextView) findViewById(R.id.edit_data_realname);
        qqView = (TextView) findViewById(R.id.edit_data_qq);
        emailView = (TextView) findViewById(R.id.edit_data_email);
        // Username and real name get no listener, so only the QQ and email rows and the back
        // button respond to taps.
        qqView.setOnClickListener(this);
        emailView.setOnClickListener(this);
        showData();
    }

    private void showData() {
        SharedPreferences shared = getSharedPreferences("config", MODE_PRIVATE);
        // Missing keys display as empty text.
        usernameView.setText(shared.getString("username", ""));
        realnameView.setText(shared.getString("realname", ""));
        qqView.setText(shared.getString("qq", ""));
        emailView.setText(shared.getString("email", ""));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_back:
                finish();
                break;
            case R.id.edit_data_qq:
                // Sends the text currently shown, which is the value last read from preferences.
                openEdit("QQ", qqView.getText().toString());
                break;
            case R.id.edit_data_email:
                openEdit("邮箱", emailView.getText().toString());
                break;
        }
    }

    /**
     * type 为 "QQ" 时修改QQ，其它值修改邮箱，同时作为编辑页的标题
     */
    private void openEdit(String type, String text) {
        Intent intent = new Intent(this, EditData1Activity.class);
        intent.putExtra("Type", type);
        intent.putExtra("edtext", text);
        startActivityForResult(intent, REQUEST_EDIT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode and data are not checked, so any return from the editor, including a cancel,
        // reloads all four fields.
        if (requestCode == REQUEST_EDIT) {
            showData();
        }
    }
}
