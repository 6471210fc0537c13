/*
 * Runs one screen that either creates a collection order or takes a payer to settlement, chosen by
 * channelInfo. isReceiveMoney builds a shareable receive order, isPayMoney looks up the payer by
 * phone, and isQrPay pre-fills the payer from scanned data. initView shapes the layout for the
 * mode, and initData asks the presenter for receive types. The presenter answers through the View2
 * callbacks onTypesLoaded, showPayUserInfo, onOrderCreated and onShareInfoLoaded. Clicks go
 * through submit, which validates the form before presenter.submitOrder. channelInfo must be set
 * before initView, which dereferences it without a null check.
 */
package com.Brirovo.DaMiYinApp.module.pay.receive;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.AppConfig;
import com.Brirovo.DaMiYinApp.bean.pro.ContactInfoBean;
import com.Brirovo.DaMiYinApp.event.BindClick;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;
import com.Brirovo.DaMiYinApp.module.discussprice.MaxPriceInputFilter;
import com.Brirovo.DaMiYinApp.module.main.home.bean.HomeChannelInfoBean;
import com.Brirovo.DaMiYinApp.module.pay.SettlementCenterActivityTest;
import com.Brirovo.DaMiYinApp.module.pay.receive.bean.PayMoneyUserInfoBean;
import com.Brirovo.DaMiYinApp.module.pay.receive.bean.PayShareInfoBean;
import com.Brirovo.DaMiYinApp.module.pay.receive.bean.ReceiveMoneyTypeBean;
import com.Brirovo.DaMiYinApp.module.pay.receive.bean.ReceiveMoneyTypeResultBean;
import com.Brirovo.DaMiYinApp.module.pay.receive.bean.ReceiveOrderInfoBean;
import com.Brirovo.DaMiYinApp.module.scan.PayResultAction;
import com.Brirovo.DaMiYinApp.module.user.login.LoginActivity;
import com.Brirovo.DaMiYinApp.util.ValidateUtils;
import com.Brirovo.DaMiYinApp.util.permission.StateListener;
import com.Brirovo.DaMiYinApp.util.pro.ListUtils;
import com.Brirovo.DaMiYinApp.util.common.ShareHelper;
import com.Brirovo.DaMiYinApp.view.NumberFormatUtil;
import com.Brirovo.DaMiYinApp.view.common.KeyboardLayout;
import com.Brirovo.DaMiYinApp.view.common.PhoneEditText;
import com.Brirovo.DaMiYinApp.view.dialog.CommonDialog;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * 收款通道界面
 */
public class ReceiveMoneyActivity extends BaseMvpActivity<ReceiveMoneyPresenter> implements ReceiveMoneyContract.View2, ReceiveMoneyTypeAdapter.OnTypeSelectedListener, KeyboardLayout.KeyboardListener {

    /**
     * Shown for a new payer only when AppConfig.isFirstLaunch is true, and hidden again in that
     * mode once showPayUserInfo gets a known payer.
     */
    @BindView(R.id.the_user_is_not_authenticated)
    private View notAuthenticatedView;

    //收款方式
    @BindView(R.id.receive_money_type_grid_view)
    private GridView typeGridView;
    /**
     * Created in initData, so it is still null during initView; onTypesLoaded fills it and
     * auto-selects the first type.
     */
    private ReceiveMoneyTypeAdapter typeAdapter;

    //客户账号
    @BindView(R.id.receive_money_user)
    private EditText userNameEdit;

    /**
     * Row around userNameEdit; submit demands a name only while this row is visible and the field
     * is editable.
     */
    @BindView(R.id.receive_money_user_content)
    private View userContent;

    //客户电话
    @BindView(R.id.receive_money_phone)
    private PhoneEditText phoneEdit;

    /**
     * Hidden in scan mode, where the phone comes from the scanned data instead of being typed.
     */
    @BindView(R.id.receive_money_phone_content)
    private View phoneContent;

    //备注
    @BindView(R.id.receive_money_remark)
    private EditText remarkEdit;

    //金额
    @BindView(R.id.receive_money_number)
    private EditText numberEdit;

    //其它
    @BindClick
    @BindView(R.id.receive_money_send_button)
    private View sendButton;

    @BindClick
    @BindView(R.id.receive_money_preview_button)
    private View previewButton;

    /**
     * Asks for READ_CONTACTS first; the picked contact arrives in onContactPicked and overwrites
     * both name and phone.
     */
    @BindClick
    @BindView(R.id.receive_money_customer_phone_select)
    private View customerPhoneSelect;

    /**
     * Shown in pay mode by initView. showPayUserInfo keeps it only for a first payment with a
     * known name, and a successful name check hides it.
     */
    @BindClick
    @BindView(R.id.receive_money_user_check_button)
    private View userCheckButton;

    /**
     * Hidden in receive mode when AppConfig.isFirstLaunch is true.
     */
    @BindView(R.id.receive_money_button_content_view)
    private View buttonContentView;

    /**
     * Send and preview row for receive mode; pay mode swaps it for payButtonContent.
     */
    @BindView(R.id.receive_money_button_content)
    private View buttonContent;

    //付款码界面
    @BindView(R.id.pay_money_button_content)
    private View payButtonContent;

    /**
     * Replaces payButton for a new payer when AppConfig.isFirstLaunch is false; a friend type must
     * be picked before it submits.
     */
    @BindClick
    @BindView(R.id.pay_money_button_share)
    private View shareButton;

    @BindClick
    @BindView(R.id.pay_money_button_pay)
    private View payButton;

    /**
     * Tapping either row only checks its box; the shared listener from initView then unchecks the
     * other box.
     */
    @BindClick
    @BindView(R.id.pay_money_share_type_broker_content)
    private View brokerContent;

    @BindClick
    @BindView(R.id.pay_money_share_type_supplier_content)
    private View supplierContent;

    /**
     * In pay-mode preview, a checked broker box sends share type "2" and anything else sends "3".
     */
    @BindView(R.id.pay_money_share_type_broker)
    private CheckBox brokerCheckBox;

    @BindView(R.id.pay_money_share_type_supplier)
    private CheckBox supplierCheckBox;

    /**
     * Visible only together with shareButton, on the new-payer share path.
     */
    @BindView(R.id.pay_money_share_type_select_content)
    private View shareTypeSelectContent;

    /**
     * Visible for a known payer whose isAcStatusPass is false.
     */
    @BindView(R.id.pay_money_user_notice_view)
    private View userNoticeView;

    @BindView(R.id.qr_pay_name)
    private TextView qrPayName;

    //已有用户资料的情况（内容、可输入的状态需要处理）
    @BindView(R.id.qr_pay_user_info_content_view)
    private View qrPayUserInfoContentView;

    /**
     * Built in initView; opens share links both for created orders and for loaded share info.
     */
    private ShareHelper shareHelper;

    /**
     * Set only through onTypeSelected, which ignores scan mode, so it stays null there and submit
     * skips its type check for scan mode.
     */
    private String receiveType;//付款方式
    private String previewUrl;

    /**
     * Restored from the saved bundle in readFromBundle; nearly every branch below chooses its mode
     * from it.
     */
    private HomeChannelInfoBean channelInfo;
    /**
     * Latest payer lookup result. Null means no lookup yet or a new payer, and both submit and the
     * name check rely on that.
     */
    private PayMoneyUserInfoBean payMoneyUserInfo;//付款码界面已有用户资料的情况下info

    private final List<ReceiveOrderInfoBean> orderList = new ArrayList<>();//订单记录

    /**
     * Key for the Parcelable channel bean, written by start and read back by readFromBundle.
     */
    public static String EXTRA_CHANNEL_INFO = "channel_info";

    /**
     * Uses request code 0. The cast throws ClassCastException unless the passed bean is
     * Parcelable.
     */
    public static void start(@NonNull Activity activity, HomeChannelInfoBean channelInfo) {
        Intent intent = new Intent(activity, ReceiveMoneyActivity.class);
        intent.putExtra(EXTRA_CHANNEL_INFO, (Parcelable) channelInfo);
        activity.startActivityForResult(intent, 0);
    }

    @Override
    protected void readFromBundle(Bundle savedInstanceState) {
        super.readFromBundle(savedInstanceState);
        // Without a bundle, channelInfo keeps its current value.
        if (savedInstanceState == null) {
            return;
        }

        channelInfo = savedInstanceState.getParcelable(EXTRA_CHANNEL_INFO);
    }

    @Override
    protected ReceiveMoneyPresenter createPresenter() {
        return new ReceiveMoneyPresenter();
    }

    @Override
    protected int getLayoutId() {
        // Either layout is used with the same bound fields, and initView calls methods on them
        // without null checks.
        return AppConfig.isFirstLaunch ? R.layout.activity_receive_money_pay : R.layout.activity_receive_money;
    }

    @Override
    protected void initView() {
        String title = channelInfo.getName();
        // Pay mode starts with the name locked and its row hidden, because showPayUserInfo decides
        // later whether the name is filled or typed.
        if (channelInfo.isPayMoney()) {
            userCheckButton.setVisibility(View.VISIBLE);
            buttonContent.setVisibility(View.GONE);
            payButtonContent.setVisibility(View.VISIBLE);

            userNameEdit.setFocusable(false);
            userNameEdit.setFocusableInTouchMode(false);
            userNameEdit.setHint("");
            userContent.setVisibility(View.GONE);

            phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});//限制输入长度为11位
            // With a typed phone, each text change checks for a full 11-digit number.
            if (!channelInfo.isQrPay()) {
                phoneEdit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        String phone = phoneEdit.getText().toString();
                        // Only a complete 11-character number is checked, and a valid one starts
                        // presenter.queryUserByPhone, whose answer reaches showPayUserInfo. For
                        // example, typing the 11th digit queries once, while deleting one digit
                        // leaves length 10 and nothing happens.
                        if (phone.length() == 11) {
                            if (!ValidateUtils.isPhoneNumber(phone)) {
                                showToast(R.string.phone_number_error);
                                return;
                            }
                            presenter.queryUserByPhone(phone);//查询是否存在该用户
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
            } else {//如果是扫码进来的直接赋值，如果存在金额，则不可修改
                // Scan mode has no type choice and no phone row, so the scanned data alone fills
                // the payer fields.
                typeGridView.setVisibility(View.GONE);
                phoneContent.setVisibility(View.GONE);
                qrPayUserInfoContentView.setVisibility(View.VISIBLE);

                PayResultAction.QrPayDataBean qrPayDataBean = channelInfo.getQrPayDataBean();
                if (qrPayDataBean != null) {
                    phoneEdit.setText(qrPayDataBean.getPhoneNumber());
                    userNameEdit.setText(qrPayDataBean.getRealName());
                    qrPayName.setText(qrPayDataBean.getRealName());
                    remarkEdit.setText(qrPayDataBean.getRemarks());

                    // 0.0 is passed as the fallback, so a missing amount leaves the field
                    // editable. For example, an amount of 50 fills and locks the field, while 0
                    // lets the payer type one.
                    double amount = NumberFormatUtil.parseDoubleOr(qrPayDataBean.getAmount(), 0.0);
                    if (amount > 0) {
                        numberEdit.setText(qrPayDataBean.getAmount());
                        numberEdit.setFocusable(false);
                        numberEdit.setFocusableInTouchMode(false);
                        numberEdit.setClickable(false);
                    }
                }
            }
        } else if (channelInfo.isReceiveMoney()) {
            // Receive mode shows the send and preview row and puts the cursor straight into the
            // amount.
            buttonContent.setVisibility(View.VISIBLE);
            buttonContentView.setVisibility(AppConfig.isFirstLaunch ? View.GONE : View.VISIBLE);
            payButtonContent.setVisibility(View.GONE);
            numberEdit.setFocusableInTouchMode(true);
            numberEdit.setFocusable(true);
            numberEdit.requestFocus();
        }

        setTitleText(title);

        // Caps typed amounts at 9.999999999E07, which is 99,999,999.99, the same upper bound that
        // submit checks again.
        numberEdit.setFilters(new InputFilter[]{
                new MaxPriceInputFilter(9.999999999E07, R.string.receive_money_limit)
        });

        shareHelper = ShareHelper.createDefault(this)
                .setTitleRes(R.string.receive_money_share_title);

        // Keeps the two friend-type boxes opposite: checking broker unchecks supplier, and
        // unchecking one checks the other. The echo call on the other box changes nothing and
        // stops there, because CompoundButton only fires on a real state change.
        CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView == brokerCheckBox) {
                    supplierCheckBox.setChecked(!isChecked);
                } else {
                    brokerCheckBox.setChecked(!isChecked);
                }
            }
        };

        brokerCheckBox.setOnCheckedChangeListener(onCheckedChangeListener);
        supplierCheckBox.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    @Override
    protected void initData() {
        // The adapter must exist before loadTypes, because onTypesLoaded calls
        // typeAdapter.replaceAll.
        typeAdapter = new ReceiveMoneyTypeAdapter(this);
        typeAdapter.setOnTypeSelectedListener(this);
        typeGridView.setAdapter(typeAdapter);
        presenter.loadTypes(channelInfo.getType());
    }

    @Override
    protected void onContactPicked(ContactInfoBean info) {
        super.onContactPicked(info);
        // Both fields are overwritten. In pay mode with a typed phone, the new phone text reaches
        // the TextWatcher and may start a payer lookup.
        if (info == null) {
            return;
        }

        //手机联系人
        userNameEdit.setText(info.getName());
        phoneEdit.setText(info.getPhone());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Each branch returns, so at most one action runs per click after the base class handles
        // it.
        if (v == customerPhoneSelect) {
            // Contacts are picked only after the permission is granted; a denial does nothing.
            requestPermission(Manifest.permission.READ_CONTACTS, new StateListener() {
                @Override
                public void onOpen() {
                    pickContact();
                }

                @Override
                public void onClose() {

                }
            });
            return;
        } else if (v == userCheckButton) {//姓名校验
            // There is nothing to check until a payer lookup has returned a known user.
            if (payMoneyUserInfo == null) {
                return;
            }

            View contentView = LayoutInflater.from(ReceiveMoneyActivity.this).inflate(R.layout.check_user_full_name, null);
            final EditText checkNameEdit = contentView.findViewById(R.id.check_user_full_name_input_edit);
            final TextView checkNameValue = contentView.findViewById(R.id.check_user_full_name_end_value);
            checkNameEdit.setHint(R.string.please_enter);
            // Shows the visible tail of the masked name and asks for the hidden head. For example,
            // the short name **cd shows cd, and typing ab builds abcd to compare with the real
            // name.
            checkNameValue.setText(payMoneyUserInfo.getShortName().replaceAll("\\*", ""));

            new CommonDialog.Builder(getSupportFragmentManager())
                    .setCustomView(contentView)
                    .setTitleRes(R.string.common_dialog_title)
                    .setNegativeButtonRes(R.string.common_dialog_cancel, null)
                    .setPositiveButtonRes(R.string.common_dialog_ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Read again at tap time, since showPayUserInfo can replace it, even
                            // with null, while the dialog is open.
                            if (payMoneyUserInfo == null) {
                                return;
                            }

                            String inputName = checkNameEdit.getText().toString() + checkNameValue.getText().toString();
                            String realName = payMoneyUserInfo.getRealName();
                            // An exact match puts the full name into the field and hides the check
                            // button. A mismatch only opens a second dialog and leaves the form as
                            // it was.
                            if (inputName.equals(realName)) {
                                showToast("姓名校验成功");
                                userCheckButton.setVisibility(View.GONE);
                                userNameEdit.setText(realName);
                                return;
                            }

                            new CommonDialog.Builder(getSupportFragmentManager())
                                    .setMessage2("名称和账户不匹配，请核对")
                                    .setTitleRes(R.string.common_dialog_title)
                                    .setNegativeButtonRes(R.string.common_dialog_ok, null)
                                    .buildAndShow();
                        }
                    }).buildAndShow();
            return;
        } else if (v == brokerContent) {//好友
            brokerCheckBox.setChecked(true);
            return;
        } else if (v == supplierContent) {//指标单位
            supplierCheckBox.setChecked(true);
            return;
        } else if (v == shareButton) {//分享
            // When AppConfig.isAppInForeground is false, the login screen opens instead of
            // submitting; the pay and send branches do the same.
            if (!AppConfig.isAppInForeground) {
                LoginActivity.start(this, true);
                return;
            }
            // The listener keeps at most one box checked, but both start unchecked, so a pick is
            // required here.
            if (!brokerCheckBox.isChecked() && !supplierCheckBox.isChecked()) {
                showToast("请选择好友类型");
                return;
            }

            // Sharing is a preview submit, which in pay mode carries the chosen share type.
            submit(true);//分享
            return;
        } else if (v == payButton) {//进入收银台
            if (!AppConfig.isAppInForeground) {
                LoginActivity.start(this, true);
                return;
            }
            submit(false);
            return;
        } else if (v == sendButton) {//立即发送
            if (!AppConfig.isAppInForeground) {
                LoginActivity.start(this, true);
                return;
            }
            submit(false);
            return;
        } else if (v == previewButton) {//效果预览(收款界面点击预览之前要求先登陆)
            // Preview needs login only in receive mode; other modes preview without it.
            if (channelInfo.isReceiveMoney() && !AppConfig.isAppInForeground) {
                LoginActivity.start(this, true);
                return;
            }
            submit(true);
            return;
        }
    }

    /**
     * Validates type, phone, name and amount in that order and shows only the first failing
     * message. It then makes one of three submitOrder calls, chosen by the preview flag and the
     * mode, and the answer comes back in onOrderCreated.
     */
    private void submit(boolean preview) {
        // Scan mode never sets receiveType, so only the other modes require one.
        if (!channelInfo.isQrPay() && TextUtils.isEmpty(receiveType)) {
            showToast(R.string.receive_money_type_not_empty);
            return;
        }

        final String userName;
        //收款码这边，如果系统没有存储用户名，需要以系统查出的名称为准
        if (channelInfo.isPayMoney() && !hasRealName() && payMoneyUserInfo != null) {
            userName = payMoneyUserInfo.getRealName();
        } else {
            userName = userNameEdit.getText().toString();
        }

        final String userPhone = phoneEdit.getText().toString();
        final String sum = numberEdit.getText().toString();
        final String remark = remarkEdit.getText().toString();

        if (TextUtils.isEmpty(userPhone)) {
            showToast(R.string.receive_money_phone_not_empty);
            return;
        }
        if (!ValidateUtils.isPhoneNumber(userPhone)) {
            showToast(R.string.phone_number_error);
            return;
        }

        //客户编辑框可见，可获得焦点的情况下才去校验
        if (userContent.getVisibility() == View.VISIBLE && userNameEdit.isFocusableInTouchMode() && TextUtils.isEmpty(userName)) {
            showToast(R.string.receive_name_not_empty);
            return;
        }

        if (TextUtils.isEmpty(sum)) {
            showToast(R.string.receive_money_num_not_empty);
            return;
        }

        // The accepted range is 0.01 to 9.999999999E07 inclusive. For example, 0.001 and 100000000
        // are both rejected with the same message.
        double sumNumber = Double.parseDouble(sum);
        if (sumNumber < 0.01 || sumNumber > 9.999999999E07) {
            showToast(R.string.receive_money_limit);
            return;
        }

        // Pay-mode preview passes isQuickPay false with the share type. Other previews pass true
        // with checkUserInfo true, and a plain submit passes true with checkUserInfo false.
        if (preview) {
            if (channelInfo.isPayMoney()) {
                String shareType = brokerCheckBox.isChecked() ? "2" : "3";
                presenter.submitOrder(false, channelInfo.getType(), receiveType, userName, userPhone, sum, remark, shareType, false);
            } else {
                presenter.submitOrder(true, channelInfo.getType(), receiveType, userName, userPhone, sum, remark, null, true);
            }

            return;
        }

        presenter.submitOrder(true, channelInfo.getType(), receiveType, userName, userPhone, sum, remark, null, false);
    }

    /**
     * Called by the adapter on a tap, and by onTypesLoaded for the first entry.
     */
    @Override
    public void onTypeSelected(ReceiveMoneyTypeBean info) {
        if (info == null) {
            return;
        }

        if (channelInfo.isQrPay()) {//如果是扫码则不需要选中类型
            return;
        }

        receiveType = info.getType();
    }

    @Override
    public void onTypesLoaded(ReceiveMoneyTypeResultBean info) {
        previewUrl = info.getPreviewUrl();

        // Only receive mode pre-fills the name and phone from the loaded data; pay mode waits for
        // the payer lookup.
        if (channelInfo.isReceiveMoney()) {//收款界面
            String userName = info.getRealName();
            if (!TextUtils.isEmpty(userName)) {
                userNameEdit.setText(userName);
                userNameEdit.setSelection(userName.length());//移动光标到最后
            }

            String phone = info.getMobilePhone();
            if (!TextUtils.isEmpty(phone)) {
                phoneEdit.setText(phone);
                phoneEdit.setSelection(phone.length());//移动光标到最后
            }
        }

        List<ReceiveMoneyTypeBean> list = info.getTypes();
        // An empty list leaves the grid as it was and receiveType unset, so non-scan submits stop
        // with the type message.
        if (ListUtils.isEmpty(list)) {
            return;
        }

        typeAdapter.replaceAll(list);

        // The first type is chosen by default, so a user who never taps the grid can still submit.
        ReceiveMoneyTypeBean selectedInfo = list.get(0);
        onTypeSelected(selectedInfo);
    }

    /**
     * 创建收款单成功
     */
    @Override
    public void onOrderCreated(ReceiveOrderInfoBean info) {
        if (info == null) {
            return;
        }

        // Results are handled in priority order: a QR code URL opens the QR dialog, otherwise pay
        // mode goes to settlement, otherwise the share link opens.
        if (!TextUtils.isEmpty(info.getQrCodeUrl())) {//收款码进来的
            ReceiveMoneyQrDialog.show(getActivity(), info.getQrCodeUrl());
            return;
        }

        if (channelInfo.isPayMoney()) {//付款码进来的
            //跳转到收银台
            Intent intent = new Intent(this, SettlementCenterActivityTest.class);
            intent.putExtra("ordersn", info.getOrderSn());//传入一个订单号给收银台
            intent.putExtra("orderid", info.getOrderId());
            //当前是从哪个页面进入到收银台的
            intent.putExtra("mComeFrom", channelInfo.isQrPay() ? "ScanReceiveMoney" : "orderpayment");
            // With a typed phone this screen closes after launching settlement, while scan mode
            // keeps it open underneath.
            startActivityForResult(intent, 0);

            //不是扫码过来，直接finish
            if (!channelInfo.isQrPay()) {
                finish();
            }
            return;
        }

        // A false return from openShareLink shows the parameter-error toast.
        if (!shareHelper.openShareLink(info.getShareTitle(), info.getShareContent(), info.getUrl(), info.getShareImage())) {
            showToast(R.string.share_params_error);
        }
    }

    /**
     * True only for a non-empty name with no '*' that is not the user_no_ac_notice text. For
     * example, **cd gives false and abcd gives true.
     */
    private boolean hasRealName() {
        String userName = userNameEdit.getText().toString();
        return !TextUtils.isEmpty(userName) && !userName.contains("*") && !getString(R.string.user_no_ac_notice).equals(userName);

    }

    //获取分享数据成功
    @Override
    public void onShareInfoLoaded(PayShareInfoBean info) {
        // A null share bean gets the same error toast as a failed share.
        if (info == null) {
            showToast(R.string.share_params_error);
            return;
        }

        if (!shareHelper.openShareLink(info.getShareTitle(), info.getShareContent(), info.getShareUrl(), info.getShareImage())) {
            showToast(R.string.share_params_error);
        }
    }

    /////////////////////// 付款码部分

    //查询指定用户手机是否存在成功
    @Override
    public void showPayUserInfo(PayMoneyUserInfoBean info) {
        //此时有可能是新用户，也有可能是老用户
        this.payMoneyUserInfo = info;

        // The presenter sends null for missing data, empty data and a failed lookup alike, so all
        // three take this branch.
        if (info == null) {//新用户
            // When AppConfig.isFirstLaunch is true, a new payer must type a name and pays
            // directly; otherwise the share path with a friend-type choice is shown.
            if (AppConfig.isFirstLaunch) {
                //由于没有获取到用户的姓名，因此姓名输入框默认是打开的
                if (!userNameEdit.isFocusable() && !hasRealName()) {
                    // Clears a masked or placeholder name only while the field was still locked,
                    // so a name the user is already typing is kept.
                    userNameEdit.setText("");
                    userNameEdit.setHint(getString(R.string.receive_name_not_empty));
                }
                userNameEdit.setFocusable(true);
                userNameEdit.setFocusableInTouchMode(true);
                userContent.setVisibility(View.VISIBLE);

                userCheckButton.setVisibility(View.GONE);

                //不显示好友类型选择
                payButton.setVisibility(View.VISIBLE);
                shareButton.setVisibility(View.GONE);
                shareTypeSelectContent.setVisibility(View.GONE);
                userNoticeView.setVisibility(View.GONE);
                notAuthenticatedView.setVisibility(View.VISIBLE);

            } else {
                //展示好友类型选择
                shareTypeSelectContent.setVisibility(View.VISIBLE);
                payButton.setVisibility(View.GONE);
                shareButton.setVisibility(View.VISIBLE);
                userContent.setVisibility(View.GONE);
            }
            return;
        }

        if (AppConfig.isFirstLaunch) {
            notAuthenticatedView.setVisibility(View.GONE);
        }

        userContent.setVisibility(View.VISIBLE);

        //老用户需要进行姓名校验
        String userName = info.getRealName();
        // A known name is masked on a first payment and the check button is offered; later
        // payments show the name unmasked.
        if (!TextUtils.isEmpty(userName)) {
            if (info.isFirstPay()) {
                if (info.isSupplier()) {
                    userName = maskSupplierName(userName);
                } else {
                    userName = maskName(userName);
                }

                userCheckButton.setVisibility(View.VISIBLE);
            } else {//不是第一次支付，因此后面不需要展示按钮
                userCheckButton.setVisibility(View.GONE);
            }

            userNameEdit.setText(userName);
        } else {
            userCheckButton.setVisibility(View.GONE);
        }

        // A known payer's name is locked by default and reopened below only when isAcStatusPass is
        // false.
        userNameEdit.setFocusable(false);
        userNameEdit.setFocusableInTouchMode(false);

        // When isAcStatusPass is false, the field is unlocked again and the notice is shown, so
        // the user can supply a name.
        if (info.isAcStatusPass()) {
            userNoticeView.setVisibility(View.GONE);
        } else {
            //这里有一种场景要处理，就是第一次过来并没有获取到userName，此时用户再次输入时，需要把原来的默认姓名去掉
            if (TextUtils.isEmpty(userName) && !userNameEdit.isFocusable() && !hasRealName()) {
                userNameEdit.setText("");
                userNameEdit.setHint(getString(R.string.receive_name_not_empty));
            }

            userNameEdit.setFocusable(true);
            userNameEdit.setFocusableInTouchMode(true);
            userNoticeView.setVisibility(View.VISIBLE);
        }

        // A known payer always pays directly, never through the share path.
        payButton.setVisibility(View.VISIBLE);
        shareButton.setVisibility(View.GONE);
        shareTypeSelectContent.setVisibility(View.GONE);
    }

    //遮罩姓名，只保留最后两个字，返回遮罩后的名字
    public static String maskName(String name) {
        // Keeps the last two characters and stars the rest. For example, a gives *, ab gives *b,
        // and abcd gives **cd.
        String maskedName;
        int len = name.length();
        if (len == 1) {
            maskedName = "*";
        } else if (len == 2) {
            maskedName = "*" + name.substring(1);
        } else {
            StringBuilder builder = new StringBuilder();
            int maskLen = name.length() - 2;
            for (int i = 0; i < maskLen; ++i) {
                builder.append("*");
            }
            maskedName = builder.toString() + name.substring(name.length() - 2);
        }

        return maskedName;
    }

    //遮罩供应商姓名，返回遮罩后的姓名
    public static String maskSupplierName(String name) {
        // Names of up to six characters lose only their first character; longer names lose their
        // first six. For example, abc gives *bc and abcdefgh gives ******gh.
        String maskedName;
        int len = name.length();
        if (len <= 6) {
            maskedName = "*" + name.substring(1);
        } else {
            maskedName = "******" + name.substring(6);
        }
        return maskedName;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        orderList.clear();
    }

    @Override
    public void onKeyboardStateChanged(boolean systemKeyboard, int originHeight, int dx) {
        // Fires a lookup only when the phone field has focus and the change is not from the system
        // keyboard. An empty text makes the presenter show a toast instead of a request.
        if (phoneEdit.isFocused() && !systemKeyboard) {
            //收起自定义键盘，请求查询是否存在指定手机号的用户
            presenter.queryUserByPhone(phoneEdit.getText().toString());
        }
    }
}
