/*
 * Shows the certification centre. On create, and again on resume when the application-wide walk
 * flag is set, it reads the stored status, usertype and realname from the "config" preferences and
 * decides three things for the agent, supplier and quality-broker rows: which are visible, which
 * state icon each shows, and whether its certify button can be pressed. Tapping a certify button
 * opens ACAgentActivity with usertype "0" or "5", or opens SupplierCertificationActivity. The back
 * button and the hardware back key share one rule: if the launching intent carried a non-empty
 * "mark" extra, MainActivity is started on its home fragment before this screen finishes.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.MainActivity;
import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;

/**
 * 认证中心
 */

public class ACActivity extends Activity implements View.OnClickListener {
    private TextView tv_title, imgbtnBack, text, jingjiren;
    /**
     * Copies of the "config" preference values, which initDefaultData reloads each time initView
     * runs; mark comes from the launching intent instead and decides where back navigation goes.
     */
    private String userid, certificate, status, realname, usertype, mark;
    /**
     * One row per role; each starts GONE, and initDefaultData reveals only the rows that fit the
     * stored status.
     */
    private RelativeLayout rl_agent,rl_print_shop,rl_quality_broker;
    private TextView tv_agent_state,tv_ac_agent,tv_print_state,tv_ac_print,tv_quality_broker,tv_ac_quality_broker;
    private Context context;
    Bitmap showPic;//集合中取出的bitmap
    int picWidth;//集合中取出的宽
    int picHeight;//集合中取出的高
    Bitmap picRes;//最终合成的

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ac);
        context = this;

        initView();

    }

    /**
     * Binds views, wires click listeners and then applies stored state; onResume calls it again,
     * so each call re-reads the intent extra and the preferences and re-runs the visibility rules
     * from scratch.
     */
    private void initView() {
        mark = getIntent().getStringExtra("mark");
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("认证中心");
        imgbtnBack = (TextView) findViewById(R.id.imgbtn_back);
        imgbtnBack.setOnClickListener(this);

        rl_agent = (RelativeLayout) findViewById(R.id.rl_agent);
        rl_print_shop= (RelativeLayout) findViewById(R.id.rl_print_shop);
        tv_agent_state = (TextView) findViewById(R.id.tv_agent_state);
        tv_ac_agent = (TextView) findViewById(R.id.tv_ac_agent);
        tv_ac_agent.setOnClickListener(this);
        tv_print_state = (TextView) findViewById(R.id.tv_print_state);
        tv_ac_print = (TextView) findViewById(R.id.tv_ac_print);
        tv_ac_print.setOnClickListener(this);
        text = (TextView) findViewById(R.id.text);
        jingjiren = (TextView) findViewById(R.id.jingjiren);

        rl_quality_broker= (RelativeLayout) findViewById(R.id.rl_quality_broker);
        tv_quality_broker= (TextView) findViewById(R.id.tv_quality_broker);
        tv_ac_quality_broker= (TextView) findViewById(R.id.tv_ac_quality_broker);
        tv_ac_quality_broker.setOnClickListener(this);

        initDefaultData();
    }

    /**
     * Resets the three rows to GONE first, so a repeat call from onResume does not leave rows from
     * an earlier state showing, then picks one branch by status. For example, status "2" with
     * usertype "3" shows only the agent row, with the waiting icon, a disabled 待审核 button and the
     * label 供应商.
     */
    private void initDefaultData() {
        rl_agent.setVisibility(View.GONE);
        rl_print_shop.setVisibility(View.GONE);
        rl_quality_broker.setVisibility(View.GONE);

        // Missing keys read as empty strings, so a fresh install fails every status test and
        // reaches the final else.
        SharedPreferences pref = context.getSharedPreferences("config", context.MODE_PRIVATE);
        userid = pref.getString("userid", "");
        certificate = pref.getString("certificate", "");
        status = pref.getString("status", "");
        realname = pref.getString("realname", "");
        usertype = pref.getString("usertype", "");


        text.setVisibility(View.GONE);
        // Approved: the agent row is reused to show the green icon and the role label, and its
        // certify button is hidden so no new request can be started from it.
        if ("1".equals(status)) {//status:    0:申请 1:审核通过 2:审核中 3:未通过
            text.setVisibility(View.GONE);
            tv_ac_agent.setVisibility(View.GONE);
            rl_agent.setVisibility(View.VISIBLE);
            tv_agent_state.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.icon_vc_green), null, null);
            showRoleLabel(usertype);
        } else if ("2".equals(status)) {
            //审核中
            text.setVisibility(View.GONE);
            rl_agent.setVisibility(View.VISIBLE);
            tv_agent_state.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.icon_vc_wait_red), null, null);
            tv_ac_agent.setVisibility(View.VISIBLE);
            tv_ac_agent.setEnabled(false);
            tv_ac_agent.setText("待审核");
            showRoleLabel(usertype);
        } else if("3".equals(status)){
            //审核不通过
            text.setVisibility(View.GONE);
            rl_print_shop.setVisibility(View.VISIBLE);
            rl_quality_broker.setVisibility(View.VISIBLE);
            if("0".equals(usertype)){
                rl_agent.setVisibility(View.VISIBLE);
                tv_ac_agent.setVisibility(View.VISIBLE);
                jingjiren.setText("经纪人");
                tv_ac_agent.setText("重新认证");
                tv_agent_state.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.icon_vc_no_red), null, null);
                tv_ac_agent.setEnabled(true);
            }else if("3".equals(usertype)){
                tv_print_state.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.icon_vc_no_red), null, null);
                tv_ac_print.setEnabled(true);
                tv_ac_print.setText("重新认证");
            }else if("5".equals(usertype)){
                tv_quality_broker.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.icon_vc_no_red), null, null);
                tv_ac_quality_broker.setEnabled(true);
                tv_ac_quality_broker.setText("重新认证");
            }
        }else if ("0".equals(status)&&!TextUtils.isEmpty(realname)){
            //审核中
            text.setVisibility(View.GONE);
            rl_agent.setVisibility(View.VISIBLE);
            tv_agent_state.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.icon_vc_wait_red), null, null);
            tv_ac_agent.setVisibility(View.VISIBLE);
            tv_ac_agent.setEnabled(false);
            tv_ac_agent.setText("待审核");
            showRoleLabel(usertype);
        }else {
            text.setVisibility(View.VISIBLE);
            rl_print_shop.setVisibility(View.VISIBLE);
            rl_quality_broker.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Sets the role label from usertype; "6" and "100" both read 业务员, and any unlisted value
     * leaves the label's current text unchanged.
     */
    private void showRoleLabel(String usertype) {
        switch (usertype){
            case "0":
                jingjiren.setText("经纪人");
                break;
            case "3":
                jingjiren.setText("供应商");
                break;
            case "5":
                jingjiren.setText("优质经纪人");
                break;
            case "6"://业务员
                jingjiren.setText("业务员");
                break;
            case "100"://业务员
                jingjiren.setText("业务员");
                break;
            case "4"://经纪人合伙
                jingjiren.setText("经纪人合伙人");
                break;
        }
    }

    @Override
    public void onClick(View v) {

        Intent intent=null;
        switch (v.getId()){
            case R.id.imgbtn_back:
                // A non-empty mark extra means MainActivity should be reopened on its home
                // fragment; otherwise this screen just closes back to whatever started it.
                if (mark != null && !"".equals(mark)) {
                    intent = new Intent(ACActivity.this, MainActivity.class);
                    intent.putExtra("ShowFragment", "homeFragment");
                    startActivity(intent);
                    finish();
                } else {
                    finish();
                }
                break;
            case R.id.tv_ac_agent://经纪人认证
                intent = new Intent(ACActivity.this, ACAgentActivity.class);
                // One ACAgentActivity serves both agent kinds; the usertype extra ("0" here, "5"
                // below) sets its title and is sent to the server as member_type.
                intent.putExtra("usertype", "0");
                startActivity(intent);
                overridePendingTransition(R.anim.push_right_in, R.anim.fade_out_center);
                break;
            case R.id.tv_ac_print://供应商认证
                intent = new Intent(ACActivity.this, SupplierCertificationActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.push_right_in, R.anim.fade_out_center);
                break;
            case R.id.tv_ac_quality_broker:
                intent = new Intent(ACActivity.this, ACAgentActivity.class);
                intent.putExtra("usertype", "5");
                startActivity(intent);
                overridePendingTransition(R.anim.push_right_in, R.anim.fade_out_center);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back key event is handled, so a held key that repeats does not start
        // MainActivity several times; returning true consumes the event so default back handling
        // does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (mark != null && !"".equals(mark)) {
                Intent intent = new Intent(ACActivity.this, MainActivity.class);
                intent.putExtra("ShowFragment", "homeFragment");
                startActivity(intent);
                finish();
            } else {
                finish();
            }
            return true;
        }
        // Other keys return false without calling the superclass handler.
        return false;
    }
    @Override
    protected void onResume() {
        super.onResume();

        // ACAgentActivity sets the walk flag after a successful submission; when it is set, the
        // whole screen is rebuilt from the updated preferences and the flag is cleared, so later
        // resumes skip the rebuild.
        boolean walk= MyApplication.getApplication().getWalk();
        if (walk){
            initView();
            MyApplication.getApplication().setWalk(false);
        }


    }

}
