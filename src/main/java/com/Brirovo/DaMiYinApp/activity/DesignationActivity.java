/*
 * Drives the designated-printing screen, which has a printing tab and a paper tab, each hosted as
 * a fragment in R.id.content. On creation it posts assignprinting to index.php. A successful reply
 * stores the printing goods id, goodsauto and the zhizhang list, then shows the printing fragment.
 * The static designationActivity reference and the getters expose those values from the current
 * instance. Submitting takes the spec list from the printing fragment and the paper value from the
 * paper fragment, and passes both as extras to SelectingSuppliersActivity.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.bean.DesignationDTO;
import com.Brirovo.DaMiYinApp.fragment.PaperFragment;
import com.Brirovo.DaMiYinApp.fragment.PrintingFragment;
import com.Brirovo.DaMiYinApp.http.ConstValue;
import com.Brirovo.DaMiYinApp.http.Okhttp;
import com.Brirovo.DaMiYinApp.util.JsonUtils;
import com.Brirovo.DaMiYinApp.util.Logger;
import com.Brirovo.DaMiYinApp.util.ToastUtils;
import com.Brirovo.DaMiYinApp.view.OkhttpBack;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.Brirovo.DaMiYinApp.module.designation.bean.ZhizhangBean;

/**
 * 类说明 ：指定印刷
 */
public class DesignationActivity extends FragmentActivity implements View.OnClickListener,OkhttpBack {
    private DesignationActivity context;
    private TextView tv_title, imgbtn_back, text1, text2;
    private String usertype, userid, certificate, goodsid,goodsauto;
    /**
     * Holds the zhizhang list from the last successful response. It is an empty list until then
     * and is replaced, not merged, on each success.
     */
    private List<ZhizhangBean> printing = new ArrayList<>();
    private View view1, view2;
    private PrintingFragment printingFragment;
    private PaperFragment paperFragment;
    public FragmentTransaction transaction;
    private FragmentManager fragmentManager;
    private Button offer_credentials;
    /**
     * Stays "" unless the paper tab has been opened, because paperFragment is only created on the
     * first paper-tab click and only then can be asked for its value.
     */
    private String paper = "";

    /**
     * Set in onCreate to the newest instance, so another class can reach this activity's getters.
     * Each new instance overwrites it.
     */
    public static DesignationActivity designationActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_designation);
        context = this;
        designationActivity = this;
        initView();
    }

    private void initView() {
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("指定印刷");
        imgbtn_back = findViewById(R.id.imgbtn_back);
        imgbtn_back.setOnClickListener(this);
        fragmentManager = getSupportFragmentManager();
        text1 = findViewById(R.id.text1);
        text2 = findViewById(R.id.text2);
        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);
        text1.setOnClickListener(this);
        text2.setOnClickListener(this);
        //text1默认印刷
        text1.setEnabled(false);
        text1.setTextColor(getResources().getColor(R.color.button));
        offer_credentials = findViewById(R.id.offer_credentials);
        offer_credentials.setOnClickListener(this);
        onAssign();
    }

    private void onAssign() {
        SharedPreferences sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        userid = sp.getString("userid", "");
        certificate = sp.getString("certificate", "");
        usertype = sp.getString("usertype", "");
        String url= ConstValue.SERVR_URL+"index.php";
        Map<String, Object> obj=new HashMap<String, Object>();
        obj.put("act", "assignprinting");
        obj.put("certificate", certificate);
        obj.put("userid", userid);
        obj.put("usertype", usertype);
        new Okhttp().OnHttps(url, context, this, obj,0);
        Okhttp.setOnSuccess(this);
    }


    /**
     * Index 0 is the paper tab and 1 is the printing tab; any other index just hides both
     * fragments. A fragment is created and added on its first selection and only shown afterwards.
     * Hiding both first keeps exactly one fragment visible. commitAllowingStateLoss lets the
     * commit go through even after the activity's state has been saved, such as when a reply lands
     * while the screen is in the background.
     */
    private void onItemClick(int i) {
        //开启事务
        transaction = fragmentManager.beginTransaction();
        //隐藏所有的fragment
        hideFragments(transaction);
        switch (i) {
            case 0://点击的是纸张
                if (paperFragment == null) {
                    paperFragment = new PaperFragment();
                    transaction.add(R.id.content, paperFragment, "paperFragment");
                } else {
                    transaction.show(paperFragment);
                }
                break;
            case 1://点击的是印刷
                if (printingFragment == null) {
                    printingFragment = new PrintingFragment();
                    transaction.add(R.id.content, printingFragment, "printingFragment");
                } else {
                    transaction.show(printingFragment);
                }
                break;
        }
        //事务提交
        transaction.commitAllowingStateLoss();
    }

    /**
     * Only fragments that have already been created are hidden, so a tab that was never opened is
     * skipped.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (paperFragment != null) {
            transaction.hide(paperFragment);
        }
        if (printingFragment != null) {
            transaction.hide(printingFragment);
        }
    }


    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text1://点击印刷选项
                onItemClick(1);
                resetTabs();
                text1.setEnabled(false);
                text1.setTextColor(getResources().getColor(R.color.button));
                view1.setVisibility(View.VISIBLE);
                break;

            // resetTabs clears both tabs before this tab is marked. Because the selected tab is
            // disabled, tapping it again does nothing.
            case R.id.text2://点击纸张选项
                resetTabs();
                text2.setTextColor(getResources().getColor(R.color.button));
                text2.setEnabled(false);
                view2.setVisibility(View.VISIBLE);
                onItemClick(0);
                break;
            case R.id.offer_credentials://提交指定印刷
                // Submitting needs the printing fragment to exist and onSpec to return at least
                // one item; otherwise the tap does nothing and shows no message. The printing
                // fragment exists only after a successful reply or a printing-tab tap.
                if (printingFragment != null && printingFragment.onSpec().size() > 0) {
                    // If the paper tab was never opened, paper keeps its earlier value, which is
                    // "" on a fresh screen.
                    if (paperFragment != null) paper = paperFragment.getPaper();
                    // The spec list is serialised with toJson2, and that string is sent as the
                    // demand extra.
                    String demand = JsonUtils.toJson2(printingFragment.onSpec()).toString();
                    Logger.logError("Test", "印刷=" + printingFragment.onSpec() + "\n" + "纸张" + paper);
                    String url= ConstValue.SERVR_URL+"demand.php";
                    Map<String, Object> obj=new HashMap<String, Object>();
                    obj.put("act", "add_demand");
                    obj.put("certificate", certificate);
                    obj.put("userid", userid);
                    obj.put("userType", usertype);
                    obj.put("froms", "Android");
                    obj.put("demand", demand);
                    obj.put("paper",paper);
                    // 日志中不输出凭证
                    Map<String, Object> logMap = new HashMap<String, Object>(obj);
                    logMap.remove("certificate");
                    Logger.logError("Test", "印刷=" + logMap);
                    // The demand and paper extras carry the same strings that were placed in the
                    // request map.
                    Intent intent = new Intent(context,SelectingSuppliersActivity.class);
                    intent.putExtra("demand",demand);
                    intent.putExtra("paper",paper);
                    startActivity(intent);
                }
                break;
            case R.id.imgbtn_back:
                finish();
                break;
        }
    }


    private void resetTabs() {
        text1.setTextColor(getResources().getColor(R.color.text_voucher));
        text2.setTextColor(getResources().getColor(R.color.text_voucher));
        text1.setEnabled(true);
        text2.setEnabled(true);
        view1.setVisibility(View.GONE);
        view2.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(int position, Response<String> response) {
        switch (position) {
            case 0:
                Logger.logError("Test", "指定印刷=" + response.body());
                DesignationDTO designationDTO = JsonUtils.fromJson2(response.body(), DesignationDTO.class);
                if (designationDTO != null) {
                    // The error code is only checked when the data block is present, so a null
                    // parse result or null data shows no feedback at all.
                    if (designationDTO.getData() != null) {
                        int error = designationDTO.getError();
                        if (error == 1) {//返回数据
                            goodsid = designationDTO.getData().getYinshua().getGoodsid();//印刷商品ID
                            goodsauto=designationDTO.getData().getYinshua().getGoodsauto();
                            // The zhizhang list replaces the current list, and getPrinting returns
                            // it.
                            printing = designationDTO.getData().getZhizhang();//纸张
                            // Shows the printing fragment, creating it on the first reply. This is
                            // what makes the default-selected printing tab display content.
                            onItemClick(1);
                        } else {
                            ToastUtils.showToast(context, designationDTO.getMessage());
                        }
                    }
                }

                break;
        }
    }

    @Override
    public void onError(int position, Response<String> response) {
        // The log line carries no response detail, and the toast is the same for every failed
        // request.
        Logger.logError("Test", "指定印刷=");
        ToastUtils.showToast(context, "网络异常，请稍后重试");
    }

    /**
     * Returns null until a successful assignprinting reply has been handled.
     */
    public String getGoodsid() {
        Logger.logError("Test", "指定印刷=goodsid");
        return goodsid;
    }
    public String getGoodsauto() {
        return goodsauto;
    }

    public List<ZhizhangBean> getPrinting() {
        return printing;
    }
}
