/*
 * Shows the user's asset summary, reading the stored user id, certificate and user type and
 * posting a user_record request to user.php when the screen opens. The reply arrives in onSuccess,
 * which sends position 0 to processData. processData fills the balance, profit, pending-settlement
 * and rice-currency fields and keeps activityurl for the activity-description link. Row taps open
 * detail screens. The two rows that open Vouchercenter1Activity use request code 0, and
 * onActivityResult calls initDate again when one of them returns result 1, so the figures reload.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.bean.VouchercenterDTO;
import com.Brirovo.DaMiYinApp.http.ConstValue;
import com.Brirovo.DaMiYinApp.http.Okhttp;
import com.Brirovo.DaMiYinApp.util.JsonUtils;
import com.Brirovo.DaMiYinApp.util.Logger;
import com.Brirovo.DaMiYinApp.util.ToastUtils;
import com.Brirovo.DaMiYinApp.view.ConvertUtil;
import com.Brirovo.DaMiYinApp.view.OkhttpBack;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * 类说明:资产明细
 */
public class AssetDetailActivity extends Activity implements View.OnClickListener,OkhttpBack {
    private TextView tv_title;
    private String usertype,userid,certificate,url;
    private TextView imgbtnBack;
    private LinearLayout voucher_supplier;
    /**
     * Holds this activity itself, used as the Context for preferences, intents, the network call
     * and toasts.
     */
    private AssetDetailActivity context;
    private TextView tv_balance,tv_text1,tv_text2,tv_funds_to_be_settled,tv_title2,tv_balance1,tv_rice_currency;
    private RelativeLayout re_funds_to_be_settled,re_balance1,re_rice_currency;
    /**
     * activityurl stays null until processData stores it from a successful response, and the
     * tv_title2 click reads it.
     */
    private String status,activityurl;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_asset_detail);
        context=this;
        initView();
        // initDate runs after initView, so every TextView that processData writes to has already
        // been looked up before any response can arrive.
        initDate();
    }

    private void initView() {
        tv_title=findViewById(R.id.tv_title1);
        tv_title.setText("资产明细");
        imgbtnBack=findViewById(R.id.imgbtn_back);
        imgbtnBack.setOnClickListener(this);
        tv_title2 = findViewById(R.id.tv_title2);
        tv_title2.setTextColor(getResources().getColor(R.color.black));
        tv_title2.setText("活动说明");
        voucher_supplier = findViewById(R.id.voucher_supplier);
        voucher_supplier.setOnClickListener(this);
        tv_title2.setOnClickListener(this);
        tv_balance=findViewById(R.id.tv_balance);
        tv_text1=findViewById(R.id.tv_text1);
        tv_text2=findViewById(R.id.tv_text2);
        //待结算款项
        tv_funds_to_be_settled=findViewById(R.id.tv_funds_to_be_settled);
        tv_balance1=findViewById(R.id.tv_balance1);
        //米币
        tv_rice_currency=findViewById(R.id.tv_rice_currency);
        re_funds_to_be_settled=findViewById(R.id.re_funds_to_be_settled);
        re_balance1=findViewById(R.id.re_balance1);
        re_rice_currency=findViewById(R.id.re_rice_currency);
        re_funds_to_be_settled.setOnClickListener(this);
        re_balance1.setOnClickListener(this);
        re_rice_currency.setOnClickListener(this);
    }

    private void initDate() {
        // Each value falls back to an empty string when it is not stored. They are re-read on
        // every call, so a refresh from onActivityResult picks up the current values.
        SharedPreferences sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        userid = sp.getString("userid", "");
        certificate = sp.getString("certificate", "");
        usertype = sp.getString("usertype", "");
        url= ConstValue.SERVR_URL+"user.php";
        Map<String, Object> obj=new HashMap<String, Object>();
        obj.put("act", "user_record");
        obj.put("certificate", certificate);
        // A user type of "100" sends the id under salesmanid and any other type sends it under
        // userid; for example, usertype "100" with userid "42" gives salesmanid=42. The type
        // itself is always sent as userType.
        if ("100".equals(usertype)) {
            //业务员
            obj.put("salesmanid", userid);
        } else {
            //用户ID
            obj.put("userid", userid);
        }
        //账户类型
        obj.put("userType", usertype);
        //来源
        obj.put("froms", "Android");
        // The trailing 0 is the position that onSuccess switches on to route this reply to
        // processData.
        new Okhttp().OnHttps(url, context, this, obj,0);
        Okhttp.setOnSuccess(context);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.voucher_supplier:
                //累计收益
                Intent intent3 = new Intent();
                intent3.setClass(context,CumulativeIncomeActivity.class );
                startActivity(intent3);
                break;
            case R.id.re_funds_to_be_settled:
                Intent intent0=new Intent(context,BillingDetailsActivity.class);
                startActivity(intent0);
                break;
            case R.id.re_balance1:
                Intent intent1 = new Intent();
                intent1.setClass(context,Vouchercenter1Activity.class );
                // The same target screen is opened with type 1 for the balance row and type 2 for
                // the rice-currency row. Request code 0 is the one onActivityResult checks before
                // refreshing.
                intent1.putExtra("type",1);
                startActivityForResult(intent1, 0);
                break;
            case R.id.re_rice_currency:
                Intent intent2 = new Intent();
                intent2.setClass(context,Vouchercenter1Activity.class );
                intent2.putExtra("type",2);
                startActivityForResult(intent2, 0);
                break;
            case R.id.imgbtn_back:
                finish();
                break;
            case R.id.tv_title2:
                Intent intent = new Intent(this, AgreementActivity.class);
                intent.putExtra("type", "6");
                // activityurl is still null here if the asset response has not arrived yet or came
                // back without data.
                intent.putExtra("activityurl", activityurl);
                startActivity(intent);
                break;
        }
    }
    @Override
    public void onSuccess(int position, Response<String> response) {
        switch (position) {
            case 0:
                processData(response);
                break;
        }
    }

    private void processData(Response<String> response) {
        Logger.logError("Test", "资产详情" + response);
        // A null parse result shows the format-error toast. A non-1 error code or a null data
        // block leaves every field as it was, with no message.
        VouchercenterDTO vouchercenterDTO=JsonUtils.fromJson2(response.body(),VouchercenterDTO.class);
        if (vouchercenterDTO!=null){
            if(vouchercenterDTO.getError()==1){//请求成功
                if (vouchercenterDTO.getData()!=null){
                    tv_balance.setText(ConvertUtil.convertToDouble(vouchercenterDTO.getData().getAllfund()));
                    tv_text1.setText(ConvertUtil.convertToDouble1(vouchercenterDTO.getData().getYprofit()));
                    tv_text2.setText(ConvertUtil.convertToDouble1(vouchercenterDTO.getData().getAllprofit()));
                    // Only the usable balance and the pending-settlement amount get a ¥ prefix;
                    // the total, both profit figures and the rice currency are shown without one.
                    tv_balance1.setText("¥"+ ConvertUtil.convertToDouble(vouchercenterDTO.getData().getUseramount()));
                    tv_funds_to_be_settled.setText("¥"+ConvertUtil.convertToDouble(vouchercenterDTO.getData().getClearingmoney()));
                    tv_rice_currency.setText(ConvertUtil.convertToDouble(vouchercenterDTO.getData().getRicegold()));
                    activityurl = vouchercenterDTO.getData().getActivityurl();
                }
            }
        }else {
            ToastUtils.showToast(context,"数据格式错误");
        }
    }

    @Override
    public void onError(int position, Response<String> response) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            case 0://优惠券中心
                // Only result code 1 triggers a reload; any other result, including a plain back
                // press, keeps the figures already shown.
                if (resultCode==1){
                    initDate();
                }
                break;
        }
    }
}
