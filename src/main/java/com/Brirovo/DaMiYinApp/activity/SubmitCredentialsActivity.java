/*
 * Screen for submitting a top-up voucher: the user picks a saved bank card, enters an amount,
 * attaches up to five images, and the data is posted to user.php with act "account_add". Card
 * details come from preferences in loadSavedCard, which runs in onCreate and again in every
 * onResume, so a card added or chosen on another screen shows up on return. ImgGridAdapter and
 * this activity share one imgList; the adapter calls back through FreshImgCallBack to open the
 * picker, preview or delete, and each change is followed by notifyDataSetChanged. Request outcomes
 * arrive in onSuccess or onError through OkhttpBack.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.adapter.ImgGridAdapter;
import com.Brirovo.DaMiYinApp.bean.VouchercenterDTO;
import com.Brirovo.DaMiYinApp.http.ConstValue;
import com.Brirovo.DaMiYinApp.http.Okhttp;
import com.Brirovo.DaMiYinApp.util.JsonUtils;
import com.Brirovo.DaMiYinApp.util.Logger;
import com.Brirovo.DaMiYinApp.util.ToastUtils;
import com.Brirovo.DaMiYinApp.view.FreshImgCallBack;
import com.Brirovo.DaMiYinApp.view.OkhttpBack;
import com.lzy.okgo.model.Response;
import com.yanzhenjie.album.Album;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubmitCredentialsActivity extends AppCompatActivity implements FreshImgCallBack, View.OnClickListener,OkhttpBack {
    private Button submit_credentials;
    private EditText ev1;
    private LinearLayout ly_add_bank_card;
    private GridView gvImage;
    private static final int REQUEST_CODE_GALLERY = 100;

    private static final int REQUEST_CODE_PREVIEW = 101;
    private static final int maxImgSize = 5;
    /**
     * This same list instance is handed to the adapter, so it must be changed in place and never
     * reassigned.
     */
    private ArrayList<String> imgList = new ArrayList<>();
    private ImgGridAdapter adapter;
    private SubmitCredentialsActivity context;
    private TextView tv_add_bank_card;
    private List<Map<String,Object>> lists=new ArrayList<>();
    private String comalicardname;
    private String certificate;
    private String usertype;
    private String userid;
    private String amount;
    private TextView imgbtnBack,tv_title;
    private String accountnumber;
    private String bank_card;


    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frament_submit_credentials);
        context=this;
        loadSavedCard();
        initView();
    }

    /**
     * Saved cards are a JSON list stored under userid + "bank_card", e.g. userid "42" uses key
     * "42bank_card"; the last entry supplies "ed2" as comalicardname and "ed1" as accountnumber.
     * When no card is stored, the fields keep whatever values they already had.
     */
    private void loadSavedCard() {
        SharedPreferences pref =getSharedPreferences("config", Context.MODE_PRIVATE);
        userid=pref.getString("userid","");
        certificate = pref.getString("certificate","");
        bank_card = pref.getString(userid+"bank_card","");
        usertype = pref.getString("usertype","");
        tv_add_bank_card= (TextView) findViewById(R.id.tv_add_bank_card);
        if (!TextUtils.isEmpty(bank_card)){
            lists= JsonUtils.fromJsonList(bank_card);
            comalicardname = (String) lists.get(lists.size()-1).get("ed2");
            Logger.logError("Test","会员登陆="+comalicardname);
            accountnumber = (String) lists.get(lists.size()-1).get("ed1");
            tv_add_bank_card.setText(comalicardname);

        }

    }

    private void initView() {
        tv_title= (TextView) findViewById(R.id.tv_title);
        tv_title.setText("提交充值凭证");
        imgbtnBack= (TextView) findViewById(R.id.imgbtn_back);
        imgbtnBack.setOnClickListener(this);
        ev1=(EditText)findViewById(R.id.ev1);
        ly_add_bank_card= (LinearLayout) findViewById(R.id.ly_add_bank_card);
        ly_add_bank_card.setOnClickListener(this);
        gvImage = (GridView) findViewById(R.id.gvImage);
        // maxImgSize caps how many images the grid will show.
        adapter = new ImgGridAdapter(context, imgList, maxImgSize);
        adapter.setImgShowFresh(this);
        gvImage.setAdapter(adapter);
        submit_credentials= (Button) findViewById(R.id.submit_credentials);
        submit_credentials.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult( int requestCode,  int resultCode,  Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_GALLERY:
                if (resultCode == RESULT_OK) {
                    // A new pick replaces the whole selection rather than adding to it, and the
                    // loop stores the result in reverse, e.g. [a, b, c] becomes [c, b, a].
                    imgList.clear();
                    for (int i = Album.parseResult(data).size()-1; i >=0 ; i--) {
                        imgList.add(Album.parseResult(data).get(i));

                    }
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }
    @Override
    public void previewImg(int position) {
        // Preview opens at the tapped grid position.
        Album.gallery(SubmitCredentialsActivity.this)
                .requestCode(REQUEST_CODE_PREVIEW)
                .toolBarColor(ContextCompat.getColor(SubmitCredentialsActivity.this, R.color.colorPrimary))
                .statusBarColor(ContextCompat.getColor(SubmitCredentialsActivity.this, R.color.colorPrimaryDark))
                .currentPosition(position) // 第几个开始。
                .checkFunction(true)
                .start();
    }

    @Override
    public void updateGvImgShow(int position) {
        // Removes by index from the shared list, then redraws the grid.
        imgList.remove(position);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void openGallery() {
        // checkedList pre-checks the current images, and selectCount(5) matches maxImgSize.
        Album.album(this)
                .requestCode(REQUEST_CODE_GALLERY)
                .toolBarColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .statusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark))
                .selectCount(5)
                .columnCount(3)
                .camera(true)
                .checkedList(imgList)
                .start();


    }

    @Override
    public void onClick(View v) {
        switch (v.getId(  )){
            case R.id.submit_credentials:
                // Checks run in order: a card must be chosen before the amount is checked, and the
                // amount is only tested for being non-empty.
                amount = ev1.getText().toString();
                if (!TextUtils.isEmpty(comalicardname)){
                    if (!TextUtils.isEmpty(amount)){
                        onSubmit();
                    }else{
                        ToastUtils.showToast(context,"金额不能为空");
                    }
                }else{
                    ToastUtils.showToast(context,"请选择银行卡");
                }
                break;
            case R.id.imgbtn_back:
                finish();
                break;
            case R.id.ly_add_bank_card:
                onBankCard();
                break;
        }

    }

    private void onSubmit() {
        Logger.logError("Test","会员登陆="+imgList);
        String url= ConstValue.SERVR_URL+"user.php";
        Map<String,Object> map=new HashMap<>();
        map.put("act","account_add");
        map.put("paymethods","1");
        map.put("amount",amount);
        map.put("accountnumber",accountnumber);
        map.put("comalicardname",comalicardname);
        map.put("certificate",certificate);
        // A usertype of "100" sends the id as salesmanid; every other type sends it as userid, and
        // userType is sent in both cases.
        if ("100".equals(usertype)){
            map.put("salesmanid",userid);
        }else{
            map.put("userid",userid);
        }
        map.put("userType",usertype);
        map.put("froms","Android");
        // Each image becomes its own File entry under an indexed key, e.g. three images give
        // paymentfile0, paymentfile1 and paymentfile2.
        for (int i = 0; i <imgList.size(); i++) {
            File paymentfile=new File(imgList.get(i));
            map.put("paymentfile"+i,paymentfile);
        }
        // 0 is the request position that comes back in onSuccess or onError; the listener is
        // registered through a static setter on Okhttp.
        new Okhttp().OnHttps(url, context, this, map, 0);
        Okhttp.setOnSuccess(this);
    }

    private void onBankCard() {
        // With no saved card the user is sent to add one, otherwise to choose one; either way,
        // onResume reloads the choice.
        if (TextUtils.isEmpty(bank_card)) {
            Intent intent=new Intent(context,AddBankCardActivity.class);
            startActivity(intent);
        }else{
            Intent intent=new Intent(context,SelectBankCardActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadSavedCard();
    }

    @Override
    public void onSuccess(int position, Response<String> response) {
        String body = response.body();
        VouchercenterDTO vouchercenterDTO =JsonUtils.fromJson2(body,VouchercenterDTO.class);
        if (vouchercenterDTO.getError()==1){

        }
        // The server's message is shown whatever the error value is.
        ToastUtils.showToast(context,vouchercenterDTO.getMessage());
    }

    @Override
    public void onError(int position, Response<String> response) {
        // Failures are handled by Okhttp.ParseError.
        Okhttp.ParseError(context,response);
    }
}
