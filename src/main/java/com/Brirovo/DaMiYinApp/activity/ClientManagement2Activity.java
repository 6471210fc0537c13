/*
 * Shows read-only details of one client, passed in the "mList" extra as a serialized
 * ClientManagementDTO.DataBean. initView fills the text views from that object's getters and hides
 * the rela layout. The only action is the back button, which finishes the activity.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.bean.ClientManagementDTO;
import com.Brirovo.DaMiYinApp.util.Logger;

public class ClientManagement2Activity extends Activity implements View.OnClickListener{

    private Context context;
    private TextView backButton,tv_title;



    private ClientManagementDTO.DataBean client;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_management2);
        context = ClientManagement2Activity.this;
        initView();
    }

    private void initView(){

        Intent intent = getIntent();
        // initView needs this extra, because every field below is read from client.
        client = (ClientManagementDTO.DataBean)intent.getSerializableExtra("mList");

        Logger.logError("Test", "客户管理="+client);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("客户详情");

        backButton = findViewById(R.id.imgbtn_back);
        backButton.setOnClickListener(this);


        TextView mobileView1 =  findViewById(R.id.tv_ordercount1);
        TextView nameView = findViewById(R.id.tv_ordercount2);
        TextView userTypeView =findViewById(R.id.tv_ordercount3);
        TextView mobileView2 =  findViewById(R.id.tv_ordercount4);
        TextView rechargeCountView = findViewById(R.id.tv_ordercount5);
        TextView orderAmountView =findViewById(R.id.tv_ordercount6);
        TextView spareView = findViewById(R.id.tv_ordercount7);
        TextView orderCountView =findViewById(R.id.tv_ordercount8);
        TextView regTimeView = findViewById(R.id.tv_ordercount9);
        TextView lastLoginView =findViewById(R.id.tv_ordercount10);
        RelativeLayout rela = findViewById(R.id.rela);
        // The rela block is always hidden on this screen.
        rela.setVisibility(View.GONE);

        // The mobile number fills both the first and the fourth field.
        mobileView1.setText(client.getMobilephone());
        // The name shown falls back from real name to user name to mobile number, and each choice
        // is used only when the one before it is null or empty. Example: a client with no real
        // name and user name "abc" shows "abc".
        if (!TextUtils.isEmpty(client.getRealname())){
            nameView.setText(client.getRealname());
        }else if (!TextUtils.isEmpty(client.getUsername())){
            nameView.setText(client.getUsername());
        }else{
            nameView.setText(client.getMobilephone());
        }

        userTypeView.setText(client.getUsertype());
        mobileView2.setText(client.getMobilephone());

        rechargeCountView.setText(client.getRechargecount());
        orderAmountView.setText(client.getOrderamount());
        orderCountView.setText(client.getOrdercount());
        regTimeView.setText(client.getRegtime());
        lastLoginView.setText(client.getLastlogin());
    }


    @Override
    public void onClick(View v) {
        // Only the back button is handled; clicks on any other view do nothing.
        switch(v.getId()){
            case R.id.imgbtn_back://返回
                finish();
                break;
            default:
                break;
        }
    }
}
