/*
 * Lets the user edit the goods part of a shared quotation and sends the edited order back to the
 * screen that opened it. The order bean arrives as a parcelable extra, is read in readFromBundle,
 * and its fields fill the views in initData. Pressing the second title button checks the goods
 * text and quantity, writes the values back into the same bean, and returns it under the same
 * extra key through finishWithResult. The caller must open it with start and read the result under
 * "custom_price_order_data".
 */
package com.Brirovo.DaMiYinApp.module.customprice.share.detailEdit;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.base.BaseActivity;
import com.Brirovo.DaMiYinApp.module.customprice.bean.CustomPriceOrderDataBean;
import com.Brirovo.DaMiYinApp.module.discussprice.DecimalDigitsInputFilter;
import com.Brirovo.DaMiYinApp.view.NumberFormatUtil;
import com.Brirovo.DaMiYinApp.view.common.CommonEditTextView;

/**
 * 编辑分享报价的商品信息页面
 */
public class ShareDetailEditActivity extends BaseActivity {

    @BindView(R.id.share_detail_edit_goods_params_detail)
    private TextView goodsParamsDetail;
    @BindView(R.id.share_detail_edit_goods_params_edit)
    private CommonEditTextView goodsParamsEdit;
    @BindView(R.id.share_detail_edit_number)
    private EditText numberEdit;
    @BindView(R.id.share_detail_edit_is_tax)
    private Switch taxSwitch;
    @BindView(R.id.share_detail_edit_is_postage)
    private Switch postageSwitch;
    @BindView(R.id.share_detail_edit_remark)
    private EditText remarkEdit;

    private CustomPriceOrderDataBean orderData;

    /**
     * Opens the editor for a result with request code 0; the caller gets the edited bean back
     * under the same extra key.
     */
    public static void start(BaseActivity activity, CustomPriceOrderDataBean orderDataBean) {
        Intent intent = new Intent(activity, ShareDetailEditActivity.class);
        // The cast means the bean must implement Parcelable, or this throws ClassCastException at
        // runtime.
        intent.putExtra("custom_price_order_data", (Parcelable) orderDataBean);
        activity.startActivityForResult(intent, 0);
    }

    @Override
    protected void readFromBundle(Bundle bundle) {
        super.readFromBundle(bundle);
        // The key must match the one used in start and in the result intent.
        orderData = bundle.getParcelable("custom_price_order_data");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.share_detail_edit_activity;
    }

    @Override
    protected void initView() {
        setTitleRes(R.string.goods_detail_title);
        // The second title button is labelled "finish" and triggers onTitle2Click.
        showTitle2(R.string.finish);
        // The quantity field gets a DecimalDigitsInputFilter built with 2.
        numberEdit.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2)});
    }

    @Override
    protected void initData() {
        // Without order data the views stay empty.
        if (orderData != null) {
            // The attribute text is shown read-only, while the editable field starts from the
            // thumb format; only the edited field is saved, through setGoodsAttrThumb.
            goodsParamsDetail.setText(orderData.getGoodsAttr());
            goodsParamsEdit.setText(orderData.getGoodsAttrThumbFormat());
            numberEdit.setText(orderData.getGoodsNumber());
            // The switches start from the order's current tax and postage flags.
            taxSwitch.setChecked(orderData.isContainTax());
            postageSwitch.setChecked(orderData.isContainPostage());
            remarkEdit.setText(orderData.getRemark());
        }
    }

    @Override
    protected void onTitle2Click() {
        super.onTitle2Click();
        final String goodsName = goodsParamsEdit.getText().toString();
        final String num = numberEdit.getText().toString();
        final boolean isTax = taxSwitch.isChecked();
        final boolean isFree = postageSwitch.isChecked();
        final String remark = remarkEdit.getText().toString();
        if (TextUtils.isEmpty(goodsName)) {
            showToast("商品信息不能为空");
            return;
        }
        if (TextUtils.isEmpty(num)) {
            showToast("数量不能为空");
            return;
        }
        // Text that does not parse falls back to 0 and is rejected by the next check; for example
        // "0.00" gives 0 and fails, while "1.5" gives 1.5 and passes.
        final float orderNumber = NumberFormatUtil.parseFloatOr(num, 0f);
        if (orderNumber <= 0) {
            showToast("数量必须大于0");
            return;
        }
        // Writes into the bean received from the intent, so the values go back to the caller only
        // through the result intent below.
        orderData.setGoodsAttrThumb(goodsName);
        // The quantity is stored as the typed text, not the parsed float, so "1.50" stays "1.50".
        orderData.setGoodsNumber(num);
        // The switches become the strings "1" or "0", the same flag form the share model sends to
        // the server.
        orderData.setIsContainTax(isTax ? "1" : "0");
        orderData.setIsContainPostage(isFree ? "1" : "0");
        orderData.setRemark(remark);
        // A new result intent carries the edited bean under the same key it arrived with.
        Intent intent = new Intent();
        intent.putExtra("custom_price_order_data", (Parcelable) orderData);
        finishWithResult(intent);
    }
}
