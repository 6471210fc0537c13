/*
 * Screen where a user fills in a buy or sell order, watches the total and discount update as they
 * type, and submits it. The channel info passed in the intent picks buy or sell mode. That mode
 * decides which name field shows, whether typing a phone number triggers a payer lookup, and what
 * happens once the order is saved. Clicks run the field checks in submitOrder; sendOrder then
 * either reuses the last saved order or asks SaleOrderPresenter to save it. The presenter answers
 * through showReceiveOrder and showPayUserInfo, and a skip flag shared by refreshTotals and the
 * price watcher stops the final-price field from feeding back into itself.
 */
package com.Brirovo.DaMiYinApp.module.pay.sale;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.AppConfig;
import com.Brirovo.DaMiYinApp.bean.pro.ContactInfoBean;
import com.Brirovo.DaMiYinApp.event.BindClick;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.main.home.bean.HomeChannelInfoBean;
import com.Brirovo.DaMiYinApp.module.pay.SettlementCenterActivityTest;
import com.Brirovo.DaMiYinApp.module.pay.receive.ReceiveMoneyActivity;
import com.Brirovo.DaMiYinApp.module.pay.receive.ReceiveMoneyQrDialog;
import com.Brirovo.DaMiYinApp.module.pay.receive.bean.PayMoneyUserInfoBean;
import com.Brirovo.DaMiYinApp.module.pay.receive.bean.ReceiveOrderInfoBean;
import com.Brirovo.DaMiYinApp.module.pay.sale.bean.SaleOrderDataBean;
import com.Brirovo.DaMiYinApp.module.user.login.LoginActivity;
import com.Brirovo.DaMiYinApp.util.ValidateUtils;
import com.Brirovo.DaMiYinApp.util.permission.StateListener;
import com.Brirovo.DaMiYinApp.util.pro.InputUtils;
import com.Brirovo.DaMiYinApp.util.common.ShareHelper;
import com.Brirovo.DaMiYinApp.util.common.TextViewUtil;
import com.Brirovo.DaMiYinApp.view.NumberFormatUtil;
import com.Brirovo.DaMiYinApp.view.common.MoneyEditTextView;
import com.Brirovo.DaMiYinApp.view.dialog.CommonDialogFactory;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.annotations.NonNull;

/**
 * 买进和卖出订单
 */
public class SaleOrderActivity extends BaseMvpActivity implements SaleOrderContract.SaleOrderView {

    @BindClick
    @BindView(R.id.sale_order_customer_phone_select)
    private View phoneSelectView;
    @BindView(R.id.sale_order_customer_name)
    private EditText customerNameEdit;
    @BindView(R.id.order_customer_name)
    private EditText orderCustomerNameEdit;
    @BindView(R.id.sale_order_customer_phone)
    private EditText customerPhoneEdit;
    @BindView(R.id.sale_order_customer_phone_title)
    private TextView customerPhoneTitle;
    @BindView(R.id.sale_order_goods_name)
    private EditText goodsNameEdit;
    @BindView(R.id.sale_order_goods_price)
    private EditText goodsPriceEdit;
    @BindView(R.id.sale_order_goods_number)
    private EditText goodsNumberEdit;
    @BindView(R.id.sale_order_other_fee)
    private EditText otherFeeEdit;
    @BindView(R.id.sale_order_total_price)
    private TextView totalPriceView;
    @BindView(R.id.sale_order_final_price)
    private MoneyEditTextView finalPriceEdit;
    @BindView(R.id.sale_order_discount)
    private TextView discountView;
    @BindView(R.id.sale_order_remarks)
    private EditText remarksEdit;
    @BindClick
    @BindView(R.id.sale_order_qr_pay_button)
    private LinearLayout qrPayButton;
    @BindClick
    @BindView(R.id.sale_order_send_button)
    private Button sendButton;
    @BindClick
    @BindView(R.id.user_check_button)
    private Button checkUserButton;
    /**
     * Shown when the looked-up payer's account status has not passed.
     */
    @BindView(R.id.user_ac_notice_view)
    private View userAcNoticeView;
    @BindView(R.id.sale_order_customer_name_content_view)
    private View customerNameContentView;
    @BindView(R.id.order_customer_name_content_view)
    private View orderCustomerNameContentView;
    /**
     * Shown when the phone lookup returns no payer record.
     */
    @BindView(R.id.the_user_is_not_authenticated)
    private View notAuthenticatedView;


    private ShareHelper sendMethodHelper;//订单发送方式选择

    /**
     * Rebuilt from the fields on each submit; its changed flag decides whether the cached order
     * can be reused.
     */
    private SaleOrderDataBean saleOrderData = new SaleOrderDataBean();//用户在界面上输入的数据
    /**
     * Read from the intent, and most methods use it without a null check, so the extra set by
     * start is required.
     */
    private HomeChannelInfoBean channelInfo;
    /**
     * Dropped when the form data has changed, and never filled from a reply that carries a QR code
     * URL.
     */
    private ReceiveOrderInfoBean receiveOrderInfo;//缓存之前生成的订单
    /**
     * Last payer lookup result, or null when no lookup has run or none was found; its masked name
     * lets submitOrder recognise a masked display.
     */
    private PayMoneyUserInfoBean payUserInfo;


    /**
     * Opens the screen for a result with request code 0, passing the channel info as a parcelable
     * extra under ReceiveMoneyActivity's key.
     */
    public static void start(@NonNull Activity activity, HomeChannelInfoBean channelInfo) {
        Intent intent = new Intent(activity, SaleOrderActivity.class);
        intent.putExtra(ReceiveMoneyActivity.EXTRA_CHANNEL_INFO, (Parcelable) channelInfo);
        activity.startActivityForResult(intent, 0);
    }

    @Override
    protected void readFromBundle(Bundle bundle) {
        super.readFromBundle(bundle);
        if (bundle == null) return;
        channelInfo = bundle.getParcelable(ReceiveMoneyActivity.EXTRA_CHANNEL_INFO);
    }

    @Override
    protected BasePresenter2 createPresenter() {
        return newPresenter();
    }

    /**
     * Kept as a separate factory so a subclass can supply its own presenter; other methods cast
     * presenter to SaleOrderPresenter, so it must keep that type.
     */
    protected SaleOrderPresenter newPresenter() {
        return new SaleOrderPresenter();
    }

    @Override
    protected void initView() {
        // Offers WeChat, SMS and QQ; shareOrder is called on this helper for sell orders.
        sendMethodHelper = ShareHelper.create(this, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.SMS, SHARE_MEDIA.QQ);
        sendMethodHelper.setTitle("请选择发送方式");

        // Buy mode hides the QR button and shows the name field that the payer lookup controls;
        // sell mode shows the QR button and a free-text name field.
        if (channelInfo.isBuyOrder()) {//买进订单
            setTitle("买进订单");
            customerPhoneTitle.setText("卖方客户手机");
            qrPayButton.setVisibility(View.GONE);
            sendButton.setText(R.string.send_receive_pay_button);
            customerNameContentView.setVisibility(View.VISIBLE);
        } else {//卖出订单
            setTitle("卖出订单");
            customerPhoneTitle.setText("买方客户手机");
            qrPayButton.setVisibility(View.VISIBLE);
            sendButton.setText(R.string.send_receive_money_button);
            orderCustomerNameContentView.setVisibility(View.VISIBLE);
        }
        // One watcher serves price, quantity, final price and other fee, so editing any of them
        // recomputes the totals.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The flag is false only right after refreshTotals writes the final price; this
                // one callback resets it and returns, so that write does not recurse into
                // refreshTotals.
                if (!skipNextTextChange) {
                    skipNextTextChange = true;
                    return;//跳过refreshTotals()自己设置文本引起的这次回调
                }
                refreshTotals();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        };
        goodsPriceEdit.addTextChangedListener(textWatcher);
        goodsNumberEdit.addTextChangedListener(textWatcher);
        finalPriceEdit.addTextChangedListener(textWatcher);
        otherFeeEdit.addTextChangedListener(textWatcher);
        // Only buy orders look up the other party by phone; showPayUserInfo then fills or unlocks
        // the name field.
        if (channelInfo.isBuyOrder()) {
            customerPhoneEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    String phone = customerPhoneEdit.getText().toString();
                    // Checks run only at exactly eleven characters; an invalid number at that
                    // length shows a toast and sends no request.
                    if (phone.length() == 11) {
                        if (!ValidateUtils.isPhoneNumber(phone)) {
                            showToast(R.string.phone_number_error);
                            return;
                        }
                        ((SaleOrderPresenter) presenter).checkPhoneRegistered(phone);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
        finalPriceEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Leaving the final price empty refills it with the displayed total; that write
                // runs the watcher, which recomputes with the new value.
                if (!hasFocus && TextUtils.isEmpty(finalPriceEdit.getText().toString())) {
                    finalPriceEdit.setText(InputUtils.getTextValue(totalPriceView));
                }
            }
        });
        getNameInput().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) return;
                // If the field holds the no-account notice text, focusing it clears that text
                // before the user types; submitOrder also rejects that text as a name.
                if (getString(R.string.user_no_ac_notice).equals(getNameInput().getText().toString())) {
                    getNameInput().setText("");
                }
            }
        });
        InputUtils.setMoneyFilter(goodsPriceEdit);
        InputUtils.setMoneyFilter(goodsNumberEdit);
        InputUtils.setMoneyFilter(otherFeeEdit);
        InputUtils.setMoneyFilter(finalPriceEdit);
    }

    /**
     * Starts true so that user edits reach refreshTotals; refreshTotals sets it false just before
     * it writes the final price itself.
     */
    private boolean skipNextTextChange = true;

    private void refreshTotals() {
        String price = goodsPriceEdit.getText().toString();
        String number = goodsNumberEdit.getText().toString();
        String other = otherFeeEdit.getText().toString();
        // Blank or unparsable fields count as 0, so total = price × quantity + other fee; for
        // example 12.5 × 4 + 3 = 53.
        double totalPrice = NumberFormatUtil.parseDoubleOr(price, 0) *
                NumberFormatUtil.parseDoubleOr(number, 0) +
                NumberFormatUtil.parseDoubleOr(other, 0);
        //合计价格
        totalPriceView.setText(InputUtils.formatMoney(InputUtils.formatAmountRounded(totalPrice, false)));

        // While the final price field has focus, the typed value is kept; otherwise it is
        // overwritten with the total, which makes the discount exactly 10 and hides it.
        double finalPrice = NumberFormatUtil.parseDoubleOr(finalPriceEdit.getText().toString(), 0);
        //实际成交价格
        if (!finalPriceEdit.isFocused()) {
            //onTextChanged()里已经检测过事件了，这里避免重复执行
            skipNextTextChange = false;
            finalPriceEdit.setText(InputUtils.formatAmount(totalPrice));
            finalPrice = totalPrice;
        }
        //折扣
        double discount = totalPrice == 0 ? 0 : (finalPrice * 10) / totalPrice;//10折
        // 10 or more means no reduction, or a final price above the total, so nothing is shown.
        if (discount >= 10) {
            discountView.setText("");// discount
        } else {
            // The substring truncates rather than rounds, keeping one digit after the point: a
            // formatted "7.50" becomes "7.5折".
            String discountStr = InputUtils.formatAmount(discount);
            //保留一位小数
            discountView.setText(discountStr.substring(0, discountStr.indexOf(".") + 2) + "折");
        }
    }

    @Override
    protected void onContactPicked(ContactInfoBean contact) {
        super.onContactPicked(contact);
        if (contact == null) return;

        // The picked name goes to whichever name field the mode shows; on a buy order, setting the
        // phone also runs the lookup watcher.
        if (channelInfo.isBuyOrder()) {
            customerNameEdit.setText(contact.getName());
        } else {
            orderCustomerNameEdit.setText(contact.getName());
        }
        customerPhoneEdit.setText(contact.getPhone());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sale_order;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        //选择手机联系人
        if (v == phoneSelectView) {
            // Contacts are picked only once READ_CONTACTS is granted; a refusal does nothing.
            requestPermission(Manifest.permission.READ_CONTACTS, new StateListener() {
                @Override
                public void onOpen() {
                    pickContact();
                }

                @Override
                public void onClose() {
                }
            });
        } else if (v == sendButton) {
            // When AppConfig.isAppInForeground is false, the login screen opens instead of the
            // order being submitted.
            if (!AppConfig.isAppInForeground) {
                LoginActivity.start(this, true);
                return;
            }
            // false sends the order to the customer; the QR button below passes true to get only a
            // QR code.
            submitOrder(false);
        } else if (v == qrPayButton) {
            if (!AppConfig.isAppInForeground) {
                LoginActivity.start(this, true);
                return;
            }
            submitOrder(true);
        } else if (v == checkUserButton) {
            // Name check dialog: the visible tail of the masked name is shown without its
            // asterisks and the user types the rest. For example, a field showing "**明" shows "明",
            // and typing "张小" gives "张小明" to compare.
            View vContent = LayoutInflater.from(this).inflate(R.layout.check_user_full_name, null);
            final EditText nameInputEdit = vContent.findViewById(R.id.check_user_full_name_input_edit);
            final TextView nameEndValue = vContent.findViewById(R.id.check_user_full_name_end_value);
            nameInputEdit.setHint(R.string.please_enter);
            nameEndValue.setText(customerNameEdit.getText().toString().replaceAll("\\*", ""));

            CommonDialogFactory
                    .create(0, getSupportFragmentManager())
                    .setCustomView(vContent)
                    .setNegativeButtonRes(R.string.common_dialog_cancel, null)
                    .setPositiveButtonRes(R.string.common_dialog_ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Without a lookup result there is nothing to compare, so OK does
                            // nothing.
                            if (payUserInfo == null) return;
                            String name = nameInputEdit.getText().toString() + nameEndValue.getText().toString();
                            String acName = payUserInfo.getRealName();
                            // A match hides the check button and puts the full real name in the
                            // field; a mismatch opens a message dialog and leaves the field
                            // masked.
                            if (name.equals(acName)) {
                                showToast("姓名校验成功");
                                checkUserButton.setVisibility(View.GONE);
                                customerNameEdit.setText(acName);
                            } else {
                                CommonDialogFactory.create(0, getSupportFragmentManager())
                                        .setMessage2("名称和账户不匹配，请核对")
                                        .setPositiveButtonRes(R.string.common_dialog_ok, null)
                                        .buildAndShow();
                            }
                        }
                    })
                    .buildAndShow();
        }
    }

    /**
     * 根据当前的业务类型，获取目标客户的输入框
     */
    private EditText getNameInput() {
        // Buy mode uses customerNameEdit, the field the payer lookup controls; sell mode uses the
        // free-text orderCustomerNameEdit.
        return channelInfo.isBuyOrder() ? customerNameEdit : orderCustomerNameEdit;
    }

    private void submitOrder(boolean onlyQrCode) {
        if (saleOrderData == null) {
            saleOrderData = new SaleOrderDataBean();
        }
        String customerName, customerPhone, goodsName, price, number, otherFee, totalPrice, finalPrice;
        //输入框显示的是部分隐藏的名字时，买进订单使用完整名字
        boolean isShownName = payUserInfo != null && TextUtils.equals(payUserInfo.getRealNameS(), getNameInput().getText().toString());
        // Only buy mode swaps in the full name; sell mode always sends what was typed.
        if (channelInfo.isBuyOrder() && isShownName) {
            customerName = payUserInfo.getRealName();
        } else {
            customerName = getNameInput().getText().toString();
        }
        saleOrderData.setCustomerName(customerName);
        customerPhone = customerPhoneEdit.getText().toString();
        saleOrderData.setCustomerPhone(customerPhone);
        goodsName = goodsNameEdit.getText().toString();
        saleOrderData.setGoodsName(goodsName);
        price = goodsPriceEdit.getText().toString();
        saleOrderData.setPrice(price);
        number = goodsNumberEdit.getText().toString();
        saleOrderData.setNumber(number);
        otherFee = otherFeeEdit.getText().toString();
        saleOrderData.setOtherFee(otherFee);
        totalPrice = InputUtils.getTextValue(totalPriceView);
        saleOrderData.setTotalPrice(totalPrice);
        finalPrice = finalPriceEdit.getText().toString();
        saleOrderData.setFinalPrice(finalPrice);
        // Stored without its 折 suffix; blank when no discount is shown.
        String discount = discountView.getText().toString().replaceAll("折", "");
        saleOrderData.setDiscount(discount);
        String remarks = remarksEdit.getText().toString();
        saleOrderData.setRemarks(remarks);

        // Which field is checked first depends on mode: buy checks the phone before the name, sell
        // checks the name before the phone, and each check shows a toast and focuses the first
        // empty field.
        String inputValue = channelInfo.isBuyOrder() ? customerPhone : customerName;
        if (TextUtils.isEmpty(inputValue)) {
            //非空判断
            showToast(channelInfo.isBuyOrder() ? R.string.sale_order_phone_hint : R.string.sale_order_name_hint);
            //焦点处理
            TextViewUtil.tapEditText(channelInfo.isBuyOrder() ? customerPhoneEdit : getNameInput());
            return;
        }
        inputValue = channelInfo.isBuyOrder() ? customerName : customerPhone;
        if (TextUtils.isEmpty(inputValue)) {
            //非空判断
            showToast(channelInfo.isBuyOrder() ? R.string.sale_order_name_hint : R.string.sale_order_phone_hint);
            //焦点处理
            TextViewUtil.tapEditText(!channelInfo.isBuyOrder() ? customerPhoneEdit : getNameInput());
            return;
        }
        // The no-account notice text in the name field counts as no name.
        if (getString(R.string.user_no_ac_notice).equals(customerName)) {
            showToast(R.string.sale_order_name_hint);
            TextViewUtil.tapEditText(getNameInput());
            return;
        }
        if (!ValidateUtils.isPhoneNumber(customerPhone)) {
            showToast(R.string.phone_number_error);
            TextViewUtil.tapEditText(customerPhoneEdit);
            return;
        }
        if (TextUtils.isEmpty(goodsName)) {
            showToast(R.string.sale_order_goods_name);
            TextViewUtil.tapEditText(goodsNameEdit);
            return;
        }
        if (TextUtils.isEmpty(price)) {
            showToast(R.string.sale_order_price_hint);
            TextViewUtil.tapEditText(goodsPriceEdit);
            return;
        }
        if (TextUtils.isEmpty(number)) {
            showToast(R.string.sale_order_number_hint);
            TextViewUtil.tapEditText(goodsNumberEdit);
            return;
        }
        if (TextUtils.isEmpty(finalPrice)) {
            showToast(R.string.sale_order_final_price_hint);
            TextViewUtil.tapEditText(finalPriceEdit);
            return;
        }
        // Price, quantity and final price must pass isValidAmount; other fee is optional and is
        // not checked here.
        if (!(InputUtils.isValidAmount(price) &&
                InputUtils.isValidAmount(number) &&
                InputUtils.isValidAmount(finalPrice))) {
            showToast(R.string.input_number_limit);
            return;
        }
        // The displayed total is parsed back from its text; a final price above it is rejected,
        // while a lower or equal price is allowed.
        double total = NumberFormatUtil.parseDoubleOr(totalPrice, 0);
        double fina = NumberFormatUtil.parseDoubleOr(finalPrice, 0);
        if (fina > total) {
            showToast("实际成交价不能大于报价合计，请重新确认");
            return;
        }
        sendOrder(onlyQrCode);
    }

    private void sendOrder(boolean onlyQRCode) {
        // Any change since the last save drops the cached order. The QR path after this always
        // asks the server again and leaves the changed flag set.
        if (saleOrderData.isChanged()) {
            receiveOrderInfo = null;
        }
        //只显示二维码
        if (onlyQRCode) {
            ((SaleOrderPresenter) presenter).submitSaleOrder(channelInfo.isBuyOrder(), channelInfo.getType(), saleOrderData, true);
            return;
        }
        // An unchanged form with a cached order skips the request and reuses the order, so
        // pressing send twice does not save twice.
        if (receiveOrderInfo != null && !saleOrderData.isChanged()) {
            showReceiveOrder(receiveOrderInfo);
        } else {
            // Cleared before the request so that the reply is cached against this form state.
            saleOrderData.setChanged(false);
            ((SaleOrderPresenter) presenter).submitSaleOrder(channelInfo.isBuyOrder(), channelInfo.getType(), saleOrderData, false);
        }
    }

    @Override
    public void showReceiveOrder(ReceiveOrderInfoBean orderInfo) {
        if (orderInfo == null) return;
        // A reply with a QR code URL is only shown as a dialog; it is neither cached nor sent on.
        if (!TextUtils.isEmpty(orderInfo.getQrCodeUrl())) {
            ReceiveMoneyQrDialog.show(this, orderInfo.getQrCodeUrl());
            return;
        }
        // The cache flag marks the order's first arrival; a cached order passed back from
        // sendOrder is not reassigned.
        if (!orderInfo.isCacheData()) {
            orderInfo.setCacheData(true);
            this.receiveOrderInfo = orderInfo;
        }
        if (channelInfo.isBuyOrder()) {//买进订单，跳转到付款界面
            // The settlement screen gets the order number and id, plus mComeFrom "BuyOrder" as its
            // source marker, and this screen then closes.
            Intent intent = new Intent(this, SettlementCenterActivityTest.class);
            intent.putExtra("ordersn", orderInfo.getOrderSn());
            intent.putExtra("orderid", orderInfo.getOrderId());
            intent.putExtra("mComeFrom", "BuyOrder");
            startActivityForResult(intent, 0);
            finish();
        } else {//卖出订单，调起微信、短信
            // shareOrder returning false means this order could not be shared, which shows a
            // parameter-error toast.
            if (!sendMethodHelper.shareOrder(orderInfo)) {
                showToast(R.string.share_params_error);
            }
        }
    }

    @Override
    public void showPayUserInfo(PayMoneyUserInfoBean userInfo) {
        this.payUserInfo = userInfo;
        // No payer found: the name field is cleared and unlocked for manual entry, and the
        // not-authenticated notice shows.
        if (userInfo == null) {
            customerNameEdit.setText("");
            customerNameEdit.setEnabled(true);
            customerNameEdit.setFocusable(true);
            customerNameEdit.setFocusableInTouchMode(true);
            checkUserButton.setVisibility(View.GONE);
            notAuthenticatedView.setVisibility(View.VISIBLE);
            userAcNoticeView.setVisibility(View.GONE);
            return;
        } else {
            notAuthenticatedView.setVisibility(View.GONE);
        }
        String name = userInfo.getRealName();
        if (!TextUtils.isEmpty(name)) {
            // A first-time payer's name is masked, with the supplier variant for suppliers, and
            // the check button lets the user confirm it; a known payer's name is shown in full.
            // Any non-empty name locks the field.
            if (userInfo.isFirstPay()) {
                //是否显示检查按钮
                name = userInfo.isSupplier() ?
                        ReceiveMoneyActivity.maskSupplierName(name) : ReceiveMoneyActivity.maskName(name);
                checkUserButton.setVisibility(View.VISIBLE);
            } else {
                checkUserButton.setVisibility(View.GONE);
            }
            customerNameEdit.setEnabled(false);
            customerNameEdit.setFocusable(false);
            customerNameEdit.setFocusableInTouchMode(false);
        } else {
            // No real name on record, so the field stays editable.
            customerNameEdit.setEnabled(true);
            customerNameEdit.setFocusable(true);
            customerNameEdit.setFocusableInTouchMode(true);
            checkUserButton.setVisibility(View.GONE);
        }
        customerNameEdit.setText(name);
        // submitOrder compares the field with this value to decide whether to send the full name.
        payUserInfo.setRealNameS(name);//现实的用户名是部分隐藏的
        // The account notice shows unless the account status has passed.
        if (userInfo.isAcStatusPass()) {
            userAcNoticeView.setVisibility(View.GONE);
        } else {
            boolean hasName = !TextUtils.isEmpty(name);
            userAcNoticeView.setVisibility(View.VISIBLE);
        }
    }
}
