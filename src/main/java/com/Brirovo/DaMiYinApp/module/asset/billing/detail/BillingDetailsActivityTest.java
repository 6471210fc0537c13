/*
 * Shows the details of one billing order. start launches it with the order id under the "orderid"
 * extra, and readFromBundle reads that id back. initData asks BillingDetailPresenter, built by
 * createPresenter through newPresenter, to load it, and the presenter later calls showDetail,
 * which fills nine bound TextViews. orderId is only set in readFromBundle, so loadDetail gets null
 * unless that has run first.
 */
package com.Brirovo.DaMiYinApp.module.asset.billing.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.asset.billing.bean.BillingDetailDataBean;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.util.PriceFormatUtil;
import com.Brirovo.DaMiYinApp.view.NumberFormatUtil;

/**
 * 资产 - 账单管理 - 账单详情
 */

public class BillingDetailsActivityTest extends BaseMvpActivity implements BillingDetailContract.BillingDetailView {

    @BindView(R.id.text1)
    private TextView amountView;

    @BindView(R.id.text2)
    private TextView financeStatusView;

    @BindView(R.id.text3)
    private TextView paySnView;

    @BindView(R.id.text4)
    private TextView orderSnView;

    @BindView(R.id.text5)
    private TextView orderStatusView;

    @BindView(R.id.text6)
    private TextView goodsNameView;

    @BindView(R.id.text7)
    private TextView goodsAttrView;

    @BindView(R.id.text8)
    private TextView  goodsNumberView;

    @BindView(R.id.text9)
    private TextView  goodsAmountView;

    private String orderId;

    @Override
    protected BasePresenter2 createPresenter(){
        return newPresenter();
    }

    /**
     * A null or empty id returns without starting anything, so this entry point never opens the
     * screen with no order to load.
     */
    public static void start(Context context,@NonNull String orderId){
        if(TextUtils.isEmpty(orderId)){
            return;
        }

        Intent starter=new Intent(context,BillingDetailsActivityTest.class);
        starter.putExtra("orderid",orderId);
        context.startActivity(starter);
    }

    /**
     * initData casts mPresenter to BillingDetailPresenter, so an override must return this type or
     * a subclass.
     */
    protected BillingDetailPresenter newPresenter(){
        return new BillingDetailPresenter();
    }

    @Override
    protected void readFromBundle(Bundle arg0) {
        super.readFromBundle(arg0);
        // With no bundle, orderId stays null and that null is what gets loaded.
        if (arg0 == null) {
            return;
        }

        this.orderId=arg0.getString("orderid");
    }

    @Override
    protected void initView() {
        setTitleText("订单详情");
    }

    @Override
    protected void initData() {
        ((BillingDetailPresenter) mPresenter).loadDetail(orderId);
    }

    @Override
    public void showDetail(BillingDetailDataBean bean) {
        if (bean == null) {
            return;
        }

        // The headline amount is the goods amount formatted as a price with the ¥ sign in the
        // #e27303 color, while goodsAmountView below shows the same raw string.
        amountView.setText(PriceFormatUtil.formatPrice(Color.parseColor("#e27303"),bean.getGoodsamount(),"¥"));
        financeStatusView.setText(bean.getFinancecheckstauts());
        // An empty or null pay serial is shown as the "--" placeholder instead of a blank field.
        if(TextUtils.isEmpty(bean.getPaysn())){
            paySnView.setText("--");
        }else{
            paySnView.setText(bean.getPaysn());
        }

        orderSnView.setText(bean.getOrdersn());
        orderStatusView.setText(bean.getOrderstatus());
        goodsNameView.setText(bean.getGoodsname());
        // Goods attributes pass through NumberFormatUtil.cleanString before display; the other
        // fields are set as received.
        goodsAttrView.setText(NumberFormatUtil.cleanString(bean.getGoodsattr()));
        goodsNumberView.setText(bean.getGoodsnumber());
        goodsAmountView.setText(bean.getGoodsamount());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_view_details3;
    }
}
