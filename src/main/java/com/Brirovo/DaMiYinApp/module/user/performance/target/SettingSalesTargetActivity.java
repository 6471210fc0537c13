/*
 * Screen for setting each salesman's sales target for one month. The year and month come from the
 * launch bundle. They are shown in the header and joined with a hyphen to make the month key for
 * both the load request and the adapter. The adapter holds the edits, reports the running total
 * through onTotalPriceChanged and builds the JSON to submit. Saving goes through a confirmation
 * dialog, and the presenter closes the screen through onSaveSuccess.
 */
package com.Brirovo.DaMiYinApp.module.user.performance.target;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.user.performance.bean.SalesmanUserInfoDataBean;
import com.Brirovo.DaMiYinApp.module.user.performance.SalesmanTargetAdapter;
import com.Brirovo.DaMiYinApp.view.dialog.CommonDialog;

import java.util.List;

/**
 * 设置月度目标
 */

public class SettingSalesTargetActivity extends BaseMvpActivity implements SalesmanTargetAdapter.OnTotalPriceChangeListener, SalesTargetContract.View2 {

    private ListView mListView;
    private TextView saveButton; //保存
    private TextView priceText; //总金额
    private TextView dateText; //目标时间

    private String targetYear; //目标年份
    private String targetMonth; //目标月份
    private SalesmanTargetAdapter salesAdapter;

    @Override
    protected BasePresenter2 createPresenter() {
        return createTargetPresenter();
    }

    /**
     * initData and the save handler cast presenter to SalesTargetPresenter, so a subclass override
     * must keep that type.
     */
    protected SalesTargetPresenter createTargetPresenter() {
        return new SalesTargetPresenter();
    }

    @Override
    protected void readFromBundle(Bundle bundle) {
        super.readFromBundle(bundle);
        // If either key is missing the field stays null, and the text "null" would then appear in
        // the header and in the month key.
        targetMonth = bundle.getString("target_month"); //月份
        targetYear = bundle.getString("target_year"); //年份
    }

    @Override
    protected void initView() {
        setTitleRes(R.string.performance_setting_target_title);
        mListView = (ListView) findViewById(R.id.setting_target_price_list);
        saveButton = (TextView) findViewById(R.id.tv_title2);
        saveButton.setOnClickListener(this);
        priceText = (TextView) findViewById(R.id.setting_target_price);
        dateText = (TextView) findViewById(R.id.setting_target_date);
        dateText.setText(targetYear + "年" + targetMonth + "月");

        saveButton.setVisibility(View.VISIBLE);
        saveButton.setText("保存");
        saveButton.setCompoundDrawables(null, null, null, null);
    }

    @Override
    protected void initData() {
        ((SalesTargetPresenter) presenter).loadSalesmen(targetYear + "-" + targetMonth);
        salesAdapter = new SalesmanTargetAdapter(true);
        salesAdapter.setTotalPriceListener(this);
        // This uses the same year-month string that was passed to loadSalesmen, so the edits and
        // the loaded list refer to one month.
        salesAdapter.setTargetMonth(targetYear + "-" + targetMonth);
        mListView.setAdapter(salesAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_performance_set_target;
    }

    @Override
    public void showSalesmen(List<SalesmanUserInfoDataBean> salesmen) {
        // Fills the adapter with the salesmen the server allows to be edited for this month.
        salesAdapter.initData(salesmen);
    }

    @Override
    public void onSaveSuccess() {
        // A confirmed save closes the screen.
        finish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The base class handles its own clicks first; only the save button is handled here.
        if (saveButton == v) {
            final String submitJson = salesAdapter.buildSubmitJson();
            // An empty result means the adapter has nothing to submit. The user gets a "no change"
            // notice and no dialog appears.
            if (TextUtils.isEmpty(submitJson)) {
                showToast(R.string.setting_target_no_change);
                return;
            }
            // The JSON is built before the dialog opens and captured in the listener. Edits made
            // while the dialog is open are therefore not included in the save.
            new CommonDialog.Builder(getActivityContext())
                    .setTitle2("温馨提示")
                    .setMessage2("请确认已编辑完成月度目标？")
                    .setGravity(Gravity.CENTER)
                    .setNegativeButton("继续编辑", null)
                    .setPositiveButton("保存", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((SalesTargetPresenter) presenter).saveTarget(submitJson);
                        }
                    }).buildAndShow();
        }
    }

    @Override
    public void onTotalPriceChanged(String totalPrice) {
        // Skips the update if priceText has not been assigned yet.
        if (priceText != null) {
            priceText.setText(totalPrice);
        }
    }
}
