/*
 * Settings screen: it reads the stored "username" from the "config" preferences, shows the app
 * version, and sends each click to the password-change flow in RegiestActivity, the about page, a
 * logout confirmation, or back. Logout blanks the userid, certificate and password entries in
 * those same preferences, then opens LoginActivity in a fresh task. Activity results are passed on
 * to the Umeng share SDK.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.module.about.AboutUsActivity;
import com.Brirovo.DaMiYinApp.view.svprogresshud.AlertView;
import com.Brirovo.DaMiYinApp.view.svprogresshud.AlertView1;
import com.Brirovo.DaMiYinApp.view.svprogresshud.OnItemClickListener;
import com.umeng.socialize.UMShareAPI;

public class StringActivity extends Activity implements View.OnClickListener{
    private Context context;
    private Button tv_setting;
    private TextView tv_title,about_us,identity_switch;
    private TextView imgbtnBack,about_us1;
    private String mobile_phone;
    private AlertView mAlertView;
    private AlertView1 mAlertView1;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_settings);
        context=this;
        initView();
    }

    private void initView() {
        // mobile_phone is read only once, here, and is later passed to RegiestActivity; it is the
        // empty string when no username was stored.
        SharedPreferences preferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        mobile_phone = preferences.getString("username", "");
        tv_title= (TextView) findViewById(R.id.tv_title);
        tv_title.setText("设置");
        imgbtnBack= (TextView) findViewById(R.id.imgbtn_back);
        imgbtnBack.setOnClickListener(this);
        identity_switch= (TextView) findViewById(R.id.identity_switch);
        identity_switch.setOnClickListener(this);
        about_us= (TextView) findViewById(R.id.about_us);
        about_us.setOnClickListener(this);
        tv_setting= (Button) findViewById(R.id.tv_setting);
        tv_setting.setOnClickListener(this);
        about_us1= (TextView) findViewById(R.id.about_us1);
        // The version label is filled from getVersion, so it shows either "version <name>" or the
        // fallback text.
        about_us1.setText(getVersion());

    }

    @Override
    public void onClick(View v) {
        // Views with any other id are ignored.
        switch (v.getId(  )){
            case R.id.identity_switch:
                Intent loginIntent = new Intent(this,RegiestActivity.class);
                loginIntent.putExtra("mark","genggaimima");
                // Passes the phone number captured in initView, not a fresh read, so a change made
                // elsewhere while this screen is open is not seen.
                loginIntent.putExtra("phone", mobile_phone);
                startActivity(loginIntent);
                break;
            case R.id.about_us:
                Intent intent=new Intent(this,AboutUsActivity.class);
                intent.putExtra("mComeFrom", "string");
                startActivity(intent);
                break;
            case R.id.tv_setting:
                onLogOut();
                break;
            case R.id.imgbtn_back:
                finish();
                break;
        }

    }

    /**
     * Builds the label by prefixing the package's versionName, e.g. versionName "1.2" gives
     * "version 1.2"; any exception, such as the package lookup failing, returns the fixed
     * unknown-version text instead.
     */
    public String getVersion() {
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            String version = info.versionName;
            return "version "+version;
        } catch (Exception e) {
            e.printStackTrace();
            return "当前版本未知";
        }
    }
    /**
     * 退出登陆
     */
    private void onLogOut(){
        // The button array fixes the callback positions: 0 is cancel, which only dismisses, and 1
        // is confirm, which logs out.
        mAlertView = new AlertView("提示", "确认退出当前账号", null,new String[]{"取消", "确定"},null,
                StringActivity.this, AlertView.Style.Alert, new OnItemClickListener(){
            @Override
            public void onItemClick(Object o, int position){//所有item的监听事件
                if (position==0){
                    mAlertView.dismiss();
                }else if(position==1){
                    SharedPreferences preferences = getSharedPreferences("config", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    // Entries are overwritten with empty strings rather than removed, and
                    // "username" is left in place.
                    editor.putString("userid","");
                    editor.putString("certificate","");
                    editor.putString("password","");
                    // commit writes synchronously, so the blanked values are stored before the
                    // login screen is launched.
                    editor.commit();
                    Intent loginIntent = new Intent(StringActivity.this,LoginActivity.class);
                    // NEW_TASK together with CLEAR_TASK discards the existing back stack, so Back
                    // from the login screen cannot return to a logged-in screen.
                    loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(loginIntent);
                    finish();

                }

            }
        });
        mAlertView.show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result so the share SDK can finish flows it started from this activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }

}
