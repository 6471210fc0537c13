/*
 * Shows the user's asset summary and links out to the billing, balance, activity and income
 * screens. initView binds clicks to this activity, and initData asks the presenter to load. The
 * presenter then calls showInfo with the server data, which fills the labels and stores the
 * activity link. Coming back from the balance screen with result code 1 reloads the summary.
 */
package com.Brirovo.DaMiYinApp.module.asset;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.activity.AgreementActivity;
import com.Brirovo.DaMiYinApp.activity.BillingDetailsActivity;
import com.Brirovo.DaMiYinApp.activity.CumulativeIncomeActivity;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.asset.balance.AccountBalanceActivity;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;
import com.Brirovo.DaMiYinApp.module.user.mytab.bean.MyTabInfoDataBean;
import com.Brirovo.DaMiYinApp.view.NumberFormatUtil;

public class AssetDetailActivity extends BaseMvpActivity<AssetPresenterImpl> implements AssetContract.AssetView{

    @BindView(R.id.tv_balance)
    private TextView balanceView;
    @BindView(R.id.tv_text1)
    private TextView yesterdayProfitView;
    @BindView(R.id.tv_text2)
    private TextView totalProfitView;

    @BindView(R.id.tv_funds_to_be_settled)
    private TextView pendingSettlementView;
    @BindView(R.id.tv_balance1)
    private TextView usableBalanceView;
    @BindView(R.id.tv_rice_currency)
    private TextView riceCurrencyView;
    @BindView(R.id.tv_title2)
    private TextView activityLinkView;

    @BindView(R.id.re_funds_to_be_settled)
    private RelativeLayout pendingSettlementLayout;
    @BindView(R.id.re_balance1)
    private RelativeLayout balanceLayout;//可用余额
    @BindView(R.id.re_rice_currency)
    private RelativeLayout riceCurrencyLayout; // 大米 去掉

    @BindView(R.id.voucher_supplier)
    private LinearLayout incomeLayout;

    /**
     * Set only by showInfo. It stays null until a load succeeds, so tapping the link before then
     * sends a null "activityurl" extra.
     */
    private String activityUrl;

    @Override
    protected AssetPresenterImpl createPresenter() {
        return new AssetPresenterImpl();
    }

    @Override
    protected void initView() {

        setTitleRes(R.string.asset_detail);
        activityLinkView.setTextColor(getResources().getColor(R.color.black));
        activityLinkView.setText(R.string.activity_description);

        // Every clickable view routes to this activity's onClick, which picks the action by view
        // id.
        incomeLayout.setOnClickListener(this);
        activityLinkView.setOnClickListener(this);

        pendingSettlementLayout.setOnClickListener(this);
        balanceLayout.setOnClickListener(this);
        riceCurrencyLayout.setOnClickListener(this);

        // The rice currency row stays registered for clicks but is hidden, so users cannot tap it.
        riceCurrencyLayout.setVisibility(View.GONE);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_asset_detail;
    }

    @Override
    protected void initData() {
        presenter.loadData();
    }

    @Override
    public void onClick(View v) {
        // The base class gets the click first, then the switch handles the ids it knows; other ids
        // do nothing here.
        super.onClick(v);
        Intent it;
        switch (v.getId()){

            case R.id.re_funds_to_be_settled:  // 待结算
                startActivity(new Intent(this, BillingDetailsActivity.class));
                break;
            case R.id.re_balance1: // 可用余额

                it = new Intent();
                it.setClass(this, AccountBalanceActivity.class);
                // AccountBalanceActivity reads "type" as its view type (1 for the usable balance,
                // 2 for the rice row) and hands it to BalanceFragment; request code 0 links the
                // result back to onActivityResult.
                it.putExtra("type",1);
                startActivityForResult(it,0);
                break;

            case R.id.re_rice_currency:

                it = new Intent();
                it.setClass(this, AccountBalanceActivity.class);
                it.putExtra("type",2);
                startActivityForResult(it,0);
                break;

            case R.id.tv_title2:   //活动说明
                Intent intent = new Intent(AssetDetailActivity.this, AgreementActivity.class);
                // "type" is sent as the string "6", not an int, so the receiver must read it as a
                // string.
                intent.putExtra("type", "6");
                intent.putExtra("activityurl",activityUrl);
                startActivity(intent);
                break;

            case R.id.voucher_supplier:    // 累计赚取
                it = new Intent();
                it.setClass(this, CumulativeIncomeActivity.class);
                startActivity(it);
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only for request 0 and result code 1. Activity.RESULT_OK is -1, so the balance
        // screen must set 1 itself to trigger a refresh.
        if(requestCode==0){
            if(resultCode==1){
                presenter.loadData();
            }
        }
    }

    @Override
    public void showInfo(MyTabInfoDataBean data) {
        // A null result leaves the labels showing their earlier values.
        if (data != null){
            balanceView.setText(NumberFormatUtil.formatFixed2(data.getAllfund()));
            yesterdayProfitView.setText(NumberFormatUtil.formatFixed2OrDash(data.getYprofit()));
            totalProfitView.setText(NumberFormatUtil.formatFixed2OrDash(data.getAllprofit()));

            // Only the usable balance and the pending settlement amount get the "¥" prefix; the
            // total and the profit figures are shown without it.
            usableBalanceView.setText("¥" + NumberFormatUtil.formatFixed2(data.getUseramount()));
            pendingSettlementView.setText("¥" + NumberFormatUtil.formatFixed2(data.getClearingmoney()));
            riceCurrencyView.setText(NumberFormatUtil.formatFixed2(data.getRicegold()));
            activityUrl = data.getActivityurl();
        }
    }

}
