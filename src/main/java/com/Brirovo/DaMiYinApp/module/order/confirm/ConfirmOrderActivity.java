/*
 * Shows an order confirmation screen built from a negotiated-price order bean passed in the
 * launching intent. The user picks a delivery address, a delivery method and an amount of rice
 * coins to deduct, then submits the order through the presenter. readFromBundle parses the intent,
 * initView wires the views and the delivery-method sheet, and initData binds goods, prices and the
 * default address. Every change to the coin input, the coin checkbox or the delivery method ends
 * in refreshPayableAmount, which rebuilds the payable text from orderAmount, usedRiceCoins and the
 * chosen freight. Submission passes login, verification, address, region and production-standard
 * gates before submitOrder builds the request, and results return through the OrderConfirmView
 * callbacks and handleResult.
 */
package com.Brirovo.DaMiYinApp.module.order.confirm;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.activity.GenerateOrderActivity;
import com.Brirovo.DaMiYinApp.base.AppConfig;
import com.Brirovo.DaMiYinApp.bean.pro.ConfirmationDataBean;
import com.Brirovo.DaMiYinApp.bean.pro.GoodlistBean;
import com.Brirovo.DaMiYinApp.bean.pro.SupplierPriceBean;
import com.Brirovo.DaMiYinApp.event.BindClick;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.event.SimpleEvent;
import com.Brirovo.DaMiYinApp.http.RequestSender;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;
import com.Brirovo.DaMiYinApp.module.discussprice.ExpandTextView;
import com.Brirovo.DaMiYinApp.module.discussprice.WebBrowserActivity;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.bean.DiscussPriceOrderedDataBean;
import com.Brirovo.DaMiYinApp.module.main.MainActivity;
import com.Brirovo.DaMiYinApp.module.order.confirm.bean.DeliveryWayDataBean;
import com.Brirovo.DaMiYinApp.module.order.confirm.OrderConfirmContract.OrderConfirmView;
import com.Brirovo.DaMiYinApp.module.order.detail.OrderDetailsActivity;
import com.Brirovo.DaMiYinApp.module.pay.SettlementCenterActivityTest;
import com.Brirovo.DaMiYinApp.module.suppliers.OfferSelectingSuppliersActivity;
import com.Brirovo.DaMiYinApp.module.user.address.AddressActivity;
import com.Brirovo.DaMiYinApp.module.user.address.bean.AddressDataBean;
import com.Brirovo.DaMiYinApp.module.user.authentication.ACActivity;
import com.Brirovo.DaMiYinApp.module.user.login.LoginActivity;
import com.Brirovo.DaMiYinApp.module.user.producestandard.ProduceStandardActivity;
import com.Brirovo.DaMiYinApp.module.user.producestandard.data.ProduceStandardDataBean;
import com.Brirovo.DaMiYinApp.util.JsonUtils;
import com.Brirovo.DaMiYinApp.util.pro.InputUtils;
import com.Brirovo.DaMiYinApp.util.pro.ListUtils;
import com.Brirovo.DaMiYinApp.util.pro.ResourceUtil;
import com.Brirovo.DaMiYinApp.util.sharedpref.SettingSharedPref;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;
import com.Brirovo.DaMiYinApp.view.BounceScrollView;
import com.Brirovo.DaMiYinApp.view.CallPermissionAlert;
import com.Brirovo.DaMiYinApp.view.DecimalInputFilter;
import com.Brirovo.DaMiYinApp.view.KeyboardUtil;
import com.Brirovo.DaMiYinApp.view.NumberFormatUtil;
import com.Brirovo.DaMiYinApp.view.common.CommonAlertEditTextView;
import com.Brirovo.DaMiYinApp.view.common.KeyboardLayout;
import com.Brirovo.DaMiYinApp.view.dialog.CommonDialog;
import com.Brirovo.DaMiYinApp.view.dialog.CommonDialogFactory;
import com.Brirovo.DaMiYinApp.view.svprogresshud.AlertView;
import com.Brirovo.DaMiYinApp.view.svprogresshud.AlertView4;
import com.Brirovo.DaMiYinApp.view.svprogresshud.ItemEventListener;
import com.bumptech.glide.Glide;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as both the MVP view for the order-confirm presenter and the keyboard listener of its own
 * KeyboardLayout. Every presenter call below casts the presenter to OrderConfirmPresenterImpl, so
 * createPresenter must keep returning that type.
 */
public class ConfirmOrderActivity extends BaseMvpActivity implements OrderConfirmView, KeyboardLayout.KeyboardListener{

    /**
     * Forwarded unchanged as "mComeFrom" to the next screen in showConfirmation. Falls back to
     * defaultComeFrom when the intent carries none.
     */
    private String comeFrom;
    private String defaultComeFrom = "orderpayment";
    /**
     * Source of almost everything on screen: order totals, goods, addresses, rice-coin balance and
     * delivery ways. Replaced as a whole by showDiscussPrice.
     */
    private DiscussPriceOrderedDataBean discussPriceData;

    private LinearLayout addressLayout;
    private TextView consigneeView;
    private TextView phoneView;
    private TextView addressView;
    private TextView addressHintView;
    private AddressDataBean addressData;
    private String consignee;
    private String mobile;
    private String province;
    private String city;
    private String district;

    private LayoutInflater inflater;
    private List<GoodlistBean> goodList;
    private EditText riceCoinsInput; // 使用米币
    /**
     * Coins the user typed, already capped by the watcher. Kept even while the checkbox is
     * unchecked; refreshPayableAmount and submitOrder apply it only when the box is checked.
     */
    private double usedRiceCoins;
    /**
     * Parsed from the order bean's rice_gold in bindPriceInfo. Unparsable values become 0, which
     * caps any typed amount at 0.
     */
    private double availableRiceCoins; // 可用米币额度
    private AlertView alertView;
    private AlertView4 alertView4;
    private BounceScrollView scrollView;
    private Button submitButton;
    /**
     * Intent extra key under which the supplier picker returns a SupplierPriceBean; handleResult
     * uses its presence to tell a supplier result from an address result.
     */
    public static String selectSupplierDataKey = "select_supplier_data_key";
    private TextView discountTipsView;//折扣提示
    private boolean isSpecialUser;//特殊用户

    private String subTotal; //商品总额
    /**
     * Base amount before coins and freight: the order's order_amount when the presenter accepts it
     * as a price, otherwise sub_total. Also sent as "order_amount" on submit.
     */
    private double orderAmount;//实际支付金额

    /**
     * Region of the last applied address. It is checked against aIds when needCheckAddress is set,
     * and it is not cleared when the address is cleared.
     */
    private String regionId;
    private String addressRequestFrom = "1";
    private String addressRequestKey = "type";
    /**
     * Request code for the address picker; its result is read in handleResult rather than by
     * matching this code.
     */
    private int requestCode = 0;
    private String addressId;

    // 需要改变金额的控件
    private TextView totalGoodsAmountView;
    private TextView platformServiceFeeView;
    private TextView riceCoinsBalanceView; // 米币额度
    private CheckBox useRiceCoinsBox;
    private TextView amountPayableView;
    private TextView totalDiscountView;
    private RelativeLayout totalDiscountLayout;
    private TextView riceCoinsView;
    private RelativeLayout riceCoinsLayout;
    private View riceCoinsLayoutContainer;

    private RelativeLayout addressSelectionLayout;
    /**
     * Last payable text shown. After the freight is added it holds the total including freight,
     * and it is rebuilt from scratch on every refresh.
     */
    private String payableText;
    private String supplierName;
    /**
     * Region ids the order may ship to; the region check in onClick and applyAddress tests
     * regionId against this list.
     */
    private ArrayList<String> aIds = new ArrayList<>();

    /**
     * Verification status from UserSharedPref. "0" and "3" lead to the real-name dialog and "2" to
     * the under-review dialog; it is re-read on each click.
     */
    private String userStatus; // 认证状态
    private TextView priceXView;
    @BindView(R.id.merchant_offer)
    private TextView merchantOfferView; // 商家优惠
    private TextView supplierNameView;
    private LinearLayout goodsListLayout;
    private ConstraintLayout priceWaLayout;

    @BindView(R.id.relative_merchant_offer)
    private RelativeLayout merchantOfferLayout;

    @BindView(R.id.custom_price_order_detail_goods_params_content_view)
    private LinearLayout goodsParamsContentView;
    @BindView(R.id.custom_price_order_detail_goods_image_view)
    private ImageView goodsImageView;
    @BindView(R.id.custom_price_order_detail_goods_name_view)
    private TextView goodsNameView;
    @BindView(R.id.custom_price_order_detail_special_flag_view)
    private TextView specialFlagView;
    @BindView(R.id.custom_price_order_detail_plat_price_view)
    private TextView platPriceView;
    @BindView(R.id.custom_price_order_detail_supplier_price_view)
    private TextView supplierPriceView;
    @BindView(R.id.custom_price_order_detail_number_view)
    private TextView goodsNumberView;
    @BindView(R.id.order_goods_info_content_view)
    private View orderGoodsInfoView;
    @BindView(R.id.custom_price_order_goods_info_content_view)
    private View customGoodsInfoView;
    @BindView(R.id.supplier_name_content_view)
    private View supplierNameContentView;
    @BindView(R.id.customer_name_content_view)
    private View customerNameContentView;
    @BindView(R.id.customer_name)
    private TextView customerNameView;
    @BindView(R.id.supplier_name_select_icon)
    private View supplierSelectIcon;
    @BindView(R.id.keyboard_layout)
    private KeyboardLayout keyboardLayout;
    @BindView(R.id.text_address_icon)
    private View addressIcon;

    @BindView(R.id.delivery_fare_value_content)
    private View deliveryFareContent;
    @BindView(R.id.delivery_method_select_content)
    @BindClick
    private View deliveryMethodContent;
    @BindView(R.id.delivery_method_select)
    private TextView deliveryMethodView;
    @BindView(R.id.delivery_fare_value)
    private TextView deliveryFareView;
    @BindView(R.id.common_alert_content_view)
    private CommonAlertEditTextView commonAlertView;
    /**
     * Option list inside commonAlertView; its selected item drives the freight, the shipping_id
     * parameter and whether an address is required.
     */
    private DeliveryWayView deliveryWayView;

    private String xqId;
    private String yjId;

    /**
     * True only when the intent's "mComeFrom" equals customPriceOrderFrom. It switches the goods
     * section to a single fixed card, makes the supplier row pickable, and adds qid and
     * supplier_id on submit.
     */
    private boolean isCustomPriceOrder = false;
    public static String customPriceOrderFrom = "custom_price_order";
    public static final String COME_FROM_DISCUSS_PRICE = "discussPrice";
    /**
     * Enables the region check against aIds. Set from the intent and forced on whenever
     * AppConfig.isUpdateRequired is set.
     */
    private boolean needCheckAddress = false;

    @Override
    protected BasePresenter2 createPresenter() {
        return createOrderPresenter();
    }

    /**
     * Runs before initView. It converts the serializable "response" extra to
     * DiscussPriceOrderedDataBean with a JSON round trip and finishes the screen when that yields
     * null.
     */
    @Override
    protected void readFromBundle(Bundle savedInstanceState) {
        Intent intent = getIntent();

        needCheckAddress = intent.getBooleanExtra("is_need_check_address", false);

        if (AppConfig.isUpdateRequired) {
            needCheckAddress = true;
        }

        discussPriceData = JsonUtils.fromJson2(JsonUtils.toJson2(intent.getSerializableExtra("response")), DiscussPriceOrderedDataBean.class);
        if (discussPriceData == null) {
            showToastRes(R.string.response_error);
            finish();
            return;
        }

        // The a_ids from the bean win over the intent extra whenever the bean's list is non-empty.
        aIds = getIntent().getStringArrayListExtra("a_ids");
        if (!ListUtils.isEmpty(discussPriceData.getA_ids())) {
            aIds = (ArrayList<String>) discussPriceData.getA_ids();
        }

        String comeFromExtra = intent.getStringExtra("mComeFrom");
        // An empty or missing extra uses defaultComeFrom, but isCustomPriceOrder below tests the
        // raw extra, so only an exact match turns custom mode on.
        comeFrom = TextUtils.isEmpty(comeFromExtra) ? defaultComeFrom : comeFromExtra;
        isCustomPriceOrder = customPriceOrderFrom.equals(comeFromExtra);
        supplierName = intent.getStringExtra("supplier_name");
        xqId = intent.getStringExtra("xqid");
        yjId = intent.getStringExtra("yjid");

        // A supplier name from the intent takes precedence; the bean's name fills in only when the
        // extra is empty.
        if (discussPriceData != null && TextUtils.isEmpty(supplierName)) {
            supplierName = discussPriceData.getSupplierName();
        }
    }

    /**
     * Finds the views, sets up the coin input and builds the delivery-method sheet. The coin
     * watcher is attached here, so bindOrderData and the totals must be ready before the user can
     * type.
     */
    @SuppressLint("WrongViewCast")
    @Override
    protected void initView() {
        KeyboardUtil.wrapActivityContent(this);
        setTitleText(getResources().getString(R.string.confirm_order));
        scrollView = findViewById(R.id.order_pay_scroll_view);
        addressLayout = findViewById(R.id.lin_address);
        consigneeView = findViewById(R.id.text_consignee);
        phoneView = findViewById(R.id.text_phone);
        addressView = findViewById(R.id.text_address);

        addressHintView = findViewById(R.id.tv_address);
        addressSelectionLayout = findViewById(R.id.address_selection);
        platformServiceFeeView = findViewById(R.id.text_pingtai);
        supplierNameView = findViewById(R.id.supplier_name);
        goodsListLayout = findViewById(R.id.linear_item);
        riceCoinsInput = findViewById(R.id.enter_rice_coins);
        // A numeric-decimal keyboard plus DecimalInputFilter limit what reaches priceTextWatcher,
        // which parses the text with BigDecimal.
        riceCoinsInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        riceCoinsInput.setFilters(new InputFilter[]{new DecimalInputFilter()});
        riceCoinsInput.addTextChangedListener(priceTextWatcher);
        inflater = LayoutInflater.from(this);
        useRiceCoinsBox = findViewById(R.id.box_use_rice_coins);
        riceCoinsBalanceView = findViewById(R.id.text_rice_coins);
        totalGoodsAmountView = findViewById(R.id.total_amount_of_goods);
        amountPayableView = findViewById(R.id.text_amount_payable);
        totalDiscountLayout = findViewById(R.id.relative_total_discount);
        totalDiscountView = findViewById(R.id.total_discount);
        riceCoinsLayout = findViewById(R.id.relative_rice_coins);
        riceCoinsView = findViewById(R.id.rice_coins);
        riceCoinsLayoutContainer = findViewById(R.id.layout_rice_coins);
        submitButton = findViewById(R.id.submit_credentials);
        discountTipsView = findViewById(R.id.commodity_price_wa);
        priceXView = findViewById(R.id.commodity_price_x);
        priceWaLayout = findViewById(R.id.layout_commodity_price_wa);
        keyboardLayout.setKeyboardListener(this);
        riceCoinsLayoutContainer.setVisibility(View.GONE); // 默认不显示
        riceCoinsLayout.setVisibility(View.GONE);

        // Freight and delivery-method rows appear only in AppConfig.isUpdateRequired mode, the
        // same mode in which refreshPayableAmount adds freight and submitOrder sends shipping_id.
        deliveryFareContent.setVisibility(AppConfig.isUpdateRequired ? View.VISIBLE : View.GONE);
        deliveryMethodContent.setVisibility(AppConfig.isUpdateRequired ? View.VISIBLE: View.GONE);

        // Custom price orders hide the ordinary goods list and customer name, and show the fixed
        // goods card filled by showGoodsList.
        if (isCustomPriceOrder) {
            supplierNameContentView.setOnClickListener(this);
            supplierSelectIcon.setVisibility(View.VISIBLE);
            customerNameContentView.setVisibility(View.GONE);
            orderGoodsInfoView.setVisibility(View.GONE);
            customGoodsInfoView.setVisibility(View.VISIBLE);
        }

        // The sheet reuses CommonAlertEditTextView with only a close button, so selectBtn below is
        // the only way to apply a choice.
        commonAlertView.setCustomContentView(ResourceUtil.inflateView(R.layout.delivery_way_select_content_view, this), true);
        commonAlertView.setTopMaskHeight(AppConfig.screenHeight / 2);
        commonAlertView.setTitle("选择配送方式");
        commonAlertView.setCancelButtonVisibilityOnly(false);
        commonAlertView.setSaveButtonVisibility(false);
        commonAlertView.setCloseButtonVisibility(true);
        commonAlertView.setBackButtonVisibilityOnly(false);

        // The option list is filled from the order bean's delivery ways, so this needs
        // discussPriceData from readFromBundle.
        deliveryWayView = (DeliveryWayView) commonAlertView.findViewById(R.id.delivery_way_content_view);
        deliveryWayView.initData(discussPriceData.getDeliveryWayDataBean());
        deliveryWayView.show();

        Button selectBtn = (Button) commonAlertView.findViewById(R.id.select_delivery_way_button);
        // Applying a choice updates the method and freight labels and hides the address row for
        // on-site delivery. It recomputes the payable amount even when nothing is selected.
        selectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeliveryWayDataBean deliveryWayDataBean = deliveryWayView.getSelectedItem();
                if (deliveryWayDataBean != null) {
                    deliveryMethodView.setText(deliveryWayDataBean.getName());
                    deliveryFareView.setText(InputUtils.formatAmount(deliveryWayDataBean.getFreight()));
                    addressSelectionLayout.setVisibility(isDeliveryOnSite() ? View.GONE : View.VISIBLE);
                }
                refreshPayableAmount();
                commonAlertView.hide();
            }
        });

        // The initial selection is shown without a refresh here. The totals are computed later,
        // from initData.
        DeliveryWayDataBean deliveryWayDataBean = deliveryWayView.getSelectedItem();
        if (deliveryWayDataBean != null) {
            deliveryMethodView.setText(deliveryWayDataBean.getName());
            deliveryFareView.setText(InputUtils.formatAmount(deliveryWayDataBean.getFreight()));
        }
    }

    /**
     * Null-safe test for on-site delivery. With no sheet or no selection it answers false, so an
     * address is then required.
     */
    private boolean isDeliveryOnSite() {
        if (deliveryWayView == null) {
            return false;
        }
        DeliveryWayDataBean deliveryWayDataBean = deliveryWayView.getSelectedItem();
        if (deliveryWayDataBean == null) {
            return false;
        }
        return deliveryWayDataBean.isOnSite();
    }

    /**
     * Binds the order first, because bindOrderData picks the default address into addressData that
     * applyAddress then shows.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initData() {
        bindOrderData();
        applyAddress(addressData);
    }

    //选择余额计算
    private TextWatcher priceTextWatcher = new TextWatcher() {
        double oldNum = 0;
        double newNum;
        String editable;
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            boolean isDefaultZero = false;
            String amount = s.toString();
            // Normalization may add a prefix to the raw text; isPrefixAdded tells whether the
            // field must be rewritten with the normalized form.
            InputUtils.AmountInput amountInput = InputUtils.normalizeAmountInput(new InputUtils.AmountInput(amount));
            isDefaultZero = amountInput.isPrefixAdded();
            amount = amountInput.getText();
            if (!TextUtils.isEmpty(amount)) {
                // Rounds to two decimals with HALF_DOWN before capping; for example "12.345" gives
                // 12.34.
                BigDecimal iAmount = new BigDecimal(amount).setScale(2,BigDecimal.ROUND_HALF_DOWN);
                newNum = iAmount.doubleValue();
                // Exactly one of the two blocks runs, and together they cap the amount at the
                // smaller of balance and order amount. With balance 50 and order 120, typing 80
                // gives 50. With balance 200 and order 120, typing 150 gives 120. The field is
                // rewritten with the formatted cap and the cursor moved to its end.
                if (availableRiceCoins < orderAmount) {
                    if (newNum > availableRiceCoins){
                        newNum = availableRiceCoins;

                        editable = NumberFormatUtil.formatMoney(newNum);
                        // setText inside onTextChanged re-enters this watcher with the capped
                        // text. That pass no longer exceeds the cap and just records the value.
                        riceCoinsInput.setText(editable);
                        riceCoinsInput.setSelection(editable.length()); //设置光标
                    } else if (isDefaultZero) {
                        riceCoinsInput.setText(amount);
                        riceCoinsInput.setSelection(amount.length()); //设置光标
                    }
                }

                if(availableRiceCoins >= orderAmount){
                    if (newNum > orderAmount){
                        newNum = orderAmount;

                        editable = NumberFormatUtil.formatMoney(newNum);
                        riceCoinsInput.setText(editable);
                        riceCoinsInput.setSelection(editable.length()); //设置光标
                    } else if (isDefaultZero) {
                        riceCoinsInput.setText(amount);
                        riceCoinsInput.setSelection(amount.length()); //设置光标
                    }
                }
                usedRiceCoins = newNum;

            } else {
                // Clearing the field deducts nothing.
                usedRiceCoins = 0;
            }
            refreshPayableAmount();
        }

        // Only acts on text with a dot that is not the first character. For "12.345" the dot is at
        // 2 and three digits follow, so index 5 is deleted and "12.34" remains. Each deletion
        // re-enters the watcher.
        @Override
        public void afterTextChanged(Editable editable) {
            // 小数点后最多保留两位，删除多出的一位
            String temp = editable.toString();
            int posDot = temp.indexOf(".");
            if (posDot <= 0) {
                return;
            }
            if (temp.length() - posDot - 1 > 2) {
                editable.delete(posDot + 3, posDot + 4);
            }
        }

    };

    /**
     * Inflates a fresh dialog body on every call, before showProduceStandards reads its views.
     * Uses the list cached in ProduceStandardActivity.items when present, otherwise asks the
     * presenter to load it.
     */
    private void checkProduceStandard() {
        contentView = inflater.inflate(R.layout.dialog_list_content, null);
        if (ListUtils.isEmpty(ProduceStandardActivity.items)) {
            ((OrderConfirmPresenterImpl) presenter).loadProduceStandards();
        } else {
            showProduceStandards(ProduceStandardActivity.items);
        }
    }

    private ProduceStandardAdapter produceStandardAdapter;
    private View contentView;
    @Override
    public void showProduceStandards(final List<ProduceStandardDataBean> produceStandards) {
        // With no standards to show, the dialog is skipped and the order goes straight to
        // submission.
        if (ListUtils.isEmpty(produceStandards)) {
            submitOrder();
            return;
        }

        // Refills the shared static list only from a different list. Clearing it when it is the
        // same instance would empty the data before addAll.
        if (ProduceStandardActivity.items != produceStandards) {
            ProduceStandardActivity.items.clear();
            ProduceStandardActivity.items.addAll(produceStandards);
        }

        ListView listView = (ListView) contentView.findViewById(R.id.list);
        CheckBox checkBox = (CheckBox) contentView.findViewById(R.id.platform_production_standard_checkbox);
        boolean isChecked = SettingSharedPref.getInstance().isDisplayPlatformProductionStandard();
        checkBox.setChecked(isChecked);
        produceStandardAdapter = new ProduceStandardAdapter(this);
        listView.setAdapter(produceStandardAdapter);
        // The list shows at most four rows of 51dp: six standards give a 204dp list that scrolls,
        // and two give 102dp.
        int itemSize = Math.min(4, produceStandards.size()); //最多显示4条
        listView.getLayoutParams().height = ResourceUtil.dp2px(51) * itemSize;
        produceStandardAdapter.replaceAll(ProduceStandardActivity.items);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                WebBrowserActivity.start(ConfirmOrderActivity.this,produceStandards.get(position).getUrl(), produceStandards.get(position).getTitle());
            }
        });

        // The checkbox writes the preference that onClick tests. Once it is checked, later
        // submissions skip this dialog.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SettingSharedPref.getInstance().setDisplayPlatformProductionStandard(true);
                } else {
                    SettingSharedPref.getInstance().setDisplayPlatformProductionStandard(false);
                }
            }
        });

        // The "next" button is the only path from this dialog to submitOrder.
        CommonDialogFactory.create(0, getSupportFragmentManager()).setTitle2("平台生产标准")
                .setCustomView(contentView).setMaxHeightEnabled(true)
                .setPositiveButtonRes(R.string.button_next, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        submitOrder();
                    }
                }).buildAndShow();

    }

    /**
     * 订单数据
     */
    private void bindOrderData() {
        // A discount total that is missing or unparsable counts as 0 and hides the discount tip;
        // the tip can be closed with the X view.
        double disCountValue = NumberFormatUtil.parseDoubleOr(discussPriceData.getOrder().getDiscount_price_total(),0);
        priceWaLayout.setVisibility(disCountValue > 0 ? View.VISIBLE : View.GONE);  //大于零说明有折扣
        String tips = getString(R.string.tips_discount);
        discountTipsView.setText(String.format(tips, discussPriceData.getOrder().getDiscount_price_total()));
        priceXView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                priceWaLayout.setVisibility(View.GONE);
            }
        });

        userStatus = UserSharedPref.getInstance().getStatus();// 用户状态
        // Special users are those whose user type is "6". showConfirmation sends them to the order
        // details screen instead of the settlement screen.
        isSpecialUser = "6".equals(UserSharedPref.getInstance().getUserType());
        // On touch-down, unverified ("0", "3") or under-review ("2") users get a dialog and the
        // touch is consumed with focus disabled. Any other touch restores focusability and returns
        // false so the EditText handles it. userStatus is the field, so the latest value is read
        // on each touch.
        riceCoinsInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if ("0".equals(userStatus) || "3".equals(userStatus)) {
                        riceCoinsInput.setFocusable(false);
                        riceCoinsInput.setFocusableInTouchMode(false);
                        showRealNameDialog();
                        return true;
                    } else if ("2".equals(userStatus)) {
                        riceCoinsInput.setFocusable(false);
                        riceCoinsInput.setFocusableInTouchMode(false);
                        showUnderReviewDialog();
                        return true;
                    }
                }

                riceCoinsInput.setFocusable(true);
                riceCoinsInput.setFocusableInTouchMode(true);
                return false;
            }
        });

        // Takes the first saved address as the default and the goods of the first goods group
        // only.
        if (discussPriceData != null) {
            final List<AddressDataBean> userAddress = discussPriceData.getUser_address();
            if (userAddress != null && userAddress.size() > 0) {
                addressData = discussPriceData.getUser_address().get(0);
            }
            if (discussPriceData.getGoods() != null && discussPriceData.getGoods().size() > 0) {
                goodList = discussPriceData.getGoods().get(0).getGoodlist();
            }
        }

        submitButton.setOnClickListener(this);
        useRiceCoinsBox.setOnClickListener(this);
        addressSelectionLayout.setOnClickListener(this);
        showGoodsList(goodList);
        // The supplier row is hidden in update-required mode or when no supplier name is known.
        int supplierNameVisibility = (AppConfig.isUpdateRequired || TextUtils.isEmpty(supplierName)) ? View.GONE : View.VISIBLE;
        supplierNameContentView.setVisibility(supplierNameVisibility);
        // bindPriceInfo must come before computeOrderAmount: it sets availableRiceCoins, and
        // computeOrderAmount then refreshes the payable text.
        bindPriceInfo();
        computeOrderAmount();
    }

    /**
     * Sets orderAmount and refreshes the display; called on initial binding and again when
     * showDiscussPrice rebinds.
     */
    private void computeOrderAmount() {
        // 处理金额
        orderAmount = ((OrderConfirmPresenterImpl) presenter).isPriceValid(discussPriceData.getOrder().getOrder_amount()) ?
                NumberFormatUtil.parseDoubleOr(discussPriceData.getOrder().getOrder_amount(), 0)
                : NumberFormatUtil.parseDoubleOr(discussPriceData.getOrder().getSub_total(), 0);
        refreshPayableAmount();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The supplier and delivery-method rows are checked by view identity before any id is
        // read; the supplier result returns through handleResult.
        if (v == supplierNameContentView) {
            //选择供应商
            OfferSelectingSuppliersActivity.start(ConfirmOrderActivity.this, true, discussPriceData.getqId());
            return;
        }

        if (v == deliveryMethodContent) {
            commonAlertView.show();
            return;
        }


        userStatus = UserSharedPref.getInstance().getStatus();
        int i = v.getId();
        if (i == R.id.address_selection) {
            openAddressSelection();
        } else if (i == R.id.box_use_rice_coins) {
            // Unverified users cannot tick the coin box: it is unchecked again and the matching
            // dialog shows. Other users get a refresh, which reads the checkbox state.
            if ("0".equals(userStatus) || "3".equals(userStatus)) {
                showRealNameDialog();
                useRiceCoinsBox.setChecked(false);
            } else if ("2".equals(userStatus)) {
                useRiceCoinsBox.setChecked(false);
                showUnderReviewDialog();
            } else {
                if (useRiceCoinsBox.isChecked()) {
                    if (TextUtils.isEmpty(riceCoinsInput.getText().toString())) {
                    }
                }

                refreshPayableAmount();
            }
        } else if (i == R.id.submit_credentials) {
            // Submission gates run in order, and each stops the click: login, verification,
            // missing address, unsupported region and unread production standards. Only when all
            // pass does submitOrder run directly.
            if (AppConfig.isUpdateRequired && !AppConfig.isAppInForeground) {
                LoginActivity.start(this, true);
                return;
            }

            // In update-required mode an unverified account cannot submit. Status "2" gets the
            // review-pending dialog; others open verification with mark "5", whose result
            // onActivityResult handles.
            if (AppConfig.isUpdateRequired && !UserSharedPref.getInstance().isAcStatusPass()) {
                if ("2".equals(UserSharedPref.getInstance().getStatus())) {
                    showReviewPendingDialog();
                } else {
                    ACActivity.start(this, "5");
                }
                return;
            }

            // On-site delivery needs no address; every other method needs an addressId, which
            // applyAddress sets to "" when no address is present.
            if (!isDeliveryOnSite() && TextUtils.isEmpty(addressId)) {
                showToast("你尚未添加收货地址");
                return;
            }

            // Stops silently when the region is not in aIds; any message for that case comes from
            // the presenter side, not from here.
            if (!isDeliveryOnSite() && needCheckAddress && !((OrderConfirmPresenterImpl)presenter).isInSupportedList(aIds, regionId)) {
                return;
            }

            if (AppConfig.isUpdateRequired && !SettingSharedPref.getInstance().isDisplayPlatformProductionStandard()) {
                checkProduceStandard();
                return;
            }

            submitOrder();
        }
    }

    /**
     * Builds the "order_confirm" request from the current state and hands it to the presenter; a
     * successful reply arrives in showConfirmation.
     */
    private void submitOrder() {
        String goodsAmount = NumberFormatUtil.emptyIfNull(discussPriceData.getOrder().getSub_total());
        String discount = NumberFormatUtil.emptyIfNull(discussPriceData.getOrder().getDiscount_price_total());

        Map<String, Object> params = new HashMap<>();
        params.put("act", "order_confirm");
        params.put("order_amount", orderAmount); // 实际支付金额 冗余字段
        // Only the first goods item's rec_id is sent. An empty goods list sends "".
        params.put("recid", ListUtils.isEmpty(discussPriceData.getGoods()) ? "" :discussPriceData.getGoods().get(0).getGoodlist().get(0).getRec_id());
        // Coin fields are sent only when the box is ticked and the capped amount is positive;
        // otherwise check_rice_gold is 0 and rice_gold is absent.
        if (useRiceCoinsBox.isChecked() && usedRiceCoins > 0) {
            params.put("check_rice_gold", 1); // 使用米币 状态
            params.put("rice_gold", usedRiceCoins); // 使用米币金额
        } else {
            params.put("check_rice_gold", 0); // 使用米币 状态
        }

        // 收货地址部分
        params.put("consignee", consignee); // 收货人
        params.put("mobile", mobile); // 手机号码
        // In update-required mode, on-site delivery sends no province, city, district or
        // address_id. Otherwise only address_id is sent, whatever the delivery method.
        if (AppConfig.isUpdateRequired) {
            if (!isDeliveryOnSite()) {
                params.put("province", province); //省
                params.put("city", city); //市
                params.put("district", district); //县区
                params.put("address_id", addressId); //地址Id
            }
        } else {
            params.put("address_id", addressId); //地址Id
        }

        // 订单金额部分
        params.put("goods_amount", goodsAmount); // 商品总额
        params.put("discount", discount); // 商品优惠额度

        if (AppConfig.isUpdateRequired) {
            DeliveryWayDataBean deliveryWayDataBean = deliveryWayView.getSelectedItem();
            if (deliveryWayDataBean != null) {
                params.put("shipping_id", deliveryWayDataBean.getId());
            }
        }

        if (!TextUtils.isEmpty(xqId)) {
            params.put("xqid", xqId);
        }

        if (!TextUtils.isEmpty(yjId)) {
            params.put("yjid", yjId);
        }

        // Custom price orders also send the quotation and supplier ids held in the order bean,
        // which showDiscussPrice may have replaced after a supplier change.
        if (isCustomPriceOrder) {
            params.put("qid", discussPriceData.getqId());
            params.put("supplier_id", discussPriceData.getSupplierId());
        }

        ((OrderConfirmPresenterImpl) presenter).loadConfirmation(params);
    }

    /**
     * Opens the address picker with type "1" and requestCode 0; the same login gate as submission
     * applies first.
     */
    public void openAddressSelection() {
        if (AppConfig.isUpdateRequired && !AppConfig.isAppInForeground) {
            LoginActivity.start(this, true);
            return;
        }

        Intent intent = new Intent();
        intent.setClass(this, AddressActivity.class);
        intent.putExtra(addressRequestKey, addressRequestFrom);
        // The current address id is passed so the picker can mark it. The result comes back
        // through handleResult.
        intent.putExtra("mAddressId", addressId);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Copies an address into the fields used by submitOrder and toggles the filled and empty
     * address views. Null clears all fields to "", which makes submission ask for an address
     * unless delivery is on site.
     */
    @SuppressLint("SetTextI18n")
    private void applyAddress(AddressDataBean data) {
        addressLayout.setVisibility(data == null ? View.GONE : View.VISIBLE);
        addressHintView.setVisibility(data == null ? View.VISIBLE : View.GONE);
        addressIcon.setVisibility(data == null ? View.GONE : View.VISIBLE);

        if (data == null) {
            consignee = "";
            mobile = "";
            province = "";
            city = "";
            district = "";
            addressId = "";
        } else {
            consignee = data.getConsignee();
            mobile = data.getMobile();
            province = data.getProvince();
            city = data.getCity();
            district = data.getDistrict();
            addressId = data.getAddressId();

            consigneeView.setText(consignee);
            phoneView.setText(mobile);
            addressView.setText(data.getProvinceName() + data.getCityName() + data.getDistrictName() + data.getAddress());
            regionId = data.getRegionId();
            // Runs the region check as soon as an address is applied, not only at submit time.
            if (needCheckAddress) {
                ((OrderConfirmPresenterImpl)presenter).isInSupportedList(aIds, regionId);
            }
        }
    }

    /**
     * Rebuilds the goods section. A custom price order fills the single fixed card from the first
     * item and stops at the break; otherwise one row is inflated per item. The service-fee line is
     * updated in both cases.
     */
    @SuppressLint("SetTextI18n")
    public void showGoodsList(@NonNull List<GoodlistBean> goodList) {
        if (ListUtils.isEmpty(goodList)) return;
        goodsListLayout.removeAllViewsInLayout();

        for (int i = 0; i < goodList.size(); i++) {
            if (isCustomPriceOrder) {
                GoodlistBean bean = goodList.get(i);
                Glide.with(MyApplication.getInstance()).load(RequestSender.resolveUrl(bean.getGoods_thumb())).centerCrop()
                        .placeholder(R.mipmap.icon_default_gray).into(goodsImageView);
                goodsNameView.setText(bean.getGoods_name());
                specialFlagView.setVisibility(bean.isPlatFavourable() ? View.VISIBLE : View.GONE);
                goodsNumberView.setText("x" + bean.getGoods_number());

                // With a valid activity price, that price is shown and the subtotal is struck
                // through. The second setFlags replaces the first, so the final flags are
                // anti-alias plus strike-through.
                if (((OrderConfirmPresenterImpl) presenter).isPriceValid(bean.getActivity_price())) {
                    supplierPriceView.setVisibility(View.VISIBLE);
                    platPriceView.setText(NumberFormatUtil.cleanStringDoubled(bean.getActivity_price()));
                    supplierPriceView.setText(NumberFormatUtil.cleanStringDoubled(bean.getFormated_subtotal()));
                    supplierPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    //抗锯齿
                    supplierPriceView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG|Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    supplierPriceView.setVisibility(View.GONE);
                    platPriceView.setText(NumberFormatUtil.cleanStringDoubled(bean.getFormated_subtotal()));
                }

                String formatAttrText = bean.getGoodsAttrFormat();
                // Clears earlier attribute rows so a rebind after a supplier change shows only the
                // current item's attributes.
                goodsParamsContentView.removeAllViews();

                TextView zbxmView = new TextView(this);
                zbxmView.setText(formatAttrText);
                zbxmView.setTextColor(Color.parseColor("#666666"));
                zbxmView.setTextSize(13);
                goodsParamsContentView.addView(zbxmView);

                break;
            }

            // Rows are inflated without a parent and tagged with their index before being added to
            // goodsListLayout.
            View itemView = inflater.inflate(R.layout.item_list_relative, null);
            itemView.setTag(i);
            goodsListLayout.addView(itemView);

            ImageView goodsImage = (ImageView) itemView.findViewById(R.id.ig_goodsimg);
            TextView goodName = (TextView) itemView.findViewById(R.id.tv_goodsname);
            ExpandTextView attrContent = (ExpandTextView) itemView.findViewById(R.id.tv_spec);
            TextView finalPriceView = (TextView) itemView.findViewById(R.id.tv_price);
            TextView subtotalPriceView = (TextView) itemView.findViewById(R.id.tv_price2);
            TextView quantity = (TextView) itemView.findViewById(R.id.tv_price1); // 商品数量
            attrContent.setNeedExpand(false);
            Glide.with(MyApplication.getInstance()).load(RequestSender.resolveUrl(goodList.get(i).getGoods_thumb())).centerCrop()
                    .placeholder(R.mipmap.icon_default_gray).into(goodsImage);

            goodName.setText(goodList.get(i).getGoods_name());
            attrContent.setText(NumberFormatUtil.cleanString(goodList.get(i).getGoods_attr()));
            quantity.setText("x" + goodList.get(i).getGoods_number());

            // Same rule as the custom card: a valid activity price is shown with the
            // struck-through subtotal; otherwise the plain subtotal is shown and the second price
            // view is left as inflated.
            if (((OrderConfirmPresenterImpl) presenter).isPriceValid(goodList.get(i).getActivity_price())) {
                // 使用折扣后的价格显示
                subtotalPriceView.setVisibility(View.VISIBLE);
                finalPriceView.setText("¥ " + goodList.get(i).getActivity_price());
                subtotalPriceView.setText(NumberFormatUtil.cleanStringDoubled(goodList.get(i).getFormated_subtotal()));
                subtotalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                //抗锯齿
                subtotalPriceView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG|Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                finalPriceView.setText(goodList.get(i).getFormated_subtotal());
            }
        }

        // 供应商平台确认服务价格
        if (((OrderConfirmPresenterImpl) presenter).isPriceValid(discussPriceData.getSupplierconfirmserviceprice())) {
            platformServiceFeeView.setVisibility(View.VISIBLE);
            platformServiceFeeView.setText("含平台服务费:¥ " + discussPriceData.getSupplierconfirmserviceprice());
        } else {
            platformServiceFeeView.setVisibility(View.GONE);
        }
    }

    @SuppressLint("StringFormatMatches")
    @Nullable
    public void bindPriceInfo() {
        // An unparsable balance becomes 0 and caps any coin entry at 0. The balance text formats
        // the double through the currently_available_rice_coins string.
        availableRiceCoins = NumberFormatUtil.parseDoubleOr(discussPriceData.getRice_gold(), 0);
        supplierNameView.setText(NumberFormatUtil.emptyIfNull(supplierName));
        customerNameView.setText(discussPriceData.getCustomerName());
        String currentRiceCoins = getString(R.string.currently_available_rice_coins);
        riceCoinsBalanceView.setText(String.format(currentRiceCoins, availableRiceCoins));
        subTotal = discussPriceData.getOrder().getSub_total();
        totalGoodsAmountView.setText("¥ " + subTotal);

        /**
         * 平台优惠直接显示，不判断大于零的情况
         */
        totalDiscountLayout.setVisibility(discussPriceData.getOrder().getIsPlanDiscount() ? View.VISIBLE : View.GONE);
        totalDiscountView.setText("-¥ " + discussPriceData.getOrder().getPlan_discount()); // 平台优惠

        /**
         * 商家优惠金额有值就显示出来
         */
        merchantOfferLayout.setVisibility(discussPriceData.getOrder().getIsSupplierDiscoun() ? View.VISIBLE : View.GONE); // 商家优惠有值，就显示  商家优惠
        merchantOfferView.setText("-¥ " + discussPriceData.getOrder().getSupplier_discount()); // 商家优惠额度
    }

    protected OrderConfirmPresenterImpl createOrderPresenter(){
        return new OrderConfirmPresenterImpl();
    }

    /**
     * Payable is orderAmount minus usedRiceCoins when the box is ticked, else orderAmount. In
     * update-required mode the chosen freight is then added. For example 120 minus 50 coins plus
     * 10 freight shows 80.00.
     */
    private void refreshPayableAmount() {
        // 支付金额
        String riceCoinsText ;
        if (useRiceCoinsBox.isChecked()) {
            payableText = NumberFormatUtil.formatMoneyRounded(orderAmount - usedRiceCoins, false);
            riceCoinsText = "-" + NumberFormatUtil.formatMoney(usedRiceCoins); // 使用米币金额
        } else {
            payableText = NumberFormatUtil.formatMoney(orderAmount);
            riceCoinsText = "-0.00"; // 使用米币金额
        }
        riceCoinsView.setText(riceCoinsText);

        DeliveryWayDataBean deliveryWayDataBean = deliveryWayView.getSelectedItem();

        if (AppConfig.isUpdateRequired) {
            if (deliveryWayDataBean != null) {
                double deliveryFare = NumberFormatUtil.parseDoubleOr(deliveryWayDataBean.getFreight(), 0);
                // This local orderAmount and the Spanned below shadow the field, which keeps its
                // value. The freight is added to the payable text parsed back into a number.
                double orderAmount = NumberFormatUtil.parseDoubleOr(payableText, 0);
                payableText = NumberFormatUtil.formatMoneyRounded(orderAmount + deliveryFare, false);
            }
        }

        Spanned orderAmount = Html.fromHtml("需付款：<font color=\"#CC3132\">¥ " + payableText + "</font>");
        amountPayableView.setText(orderAmount);
    }

    /**
     * 地址不匹配
     */
    @Override
    public void showNoData() {
        if (alertView != null && alertView.isShowing()) {
            alertView.dismiss();
        }
        new CommonDialog.Builder(getSupportFragmentManager())
                .setTitle2(getString(R.string.dialog_tile_notice))
                .setMessage2(getString(R.string.selected_area_is_temporarily_out_of_stock))
                .setGravity(Gravity.CENTER)
                .setNegativeButton(getString(R.string.change_the_shipping_address), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openAddressSelection();
                    }
                })
                .setPositiveButton(getString(R.string.look_again), null).buildAndShow();
    }

    /**
     * Button 0 opens verification with mark "5"; button 1 only dismisses.
     */
    private void showRealNameDialog() {
        alertView4 = new AlertView4("", "根据国家反洗钱和《网络安全法》最新要求，您需实名认证后才能使用大米币抵扣", null,
                new String[]{"去认证", "跳过>>"}, null, this, AlertView4.Style.Alert, new ItemEventListener() {
            @Override
            public void onItemEvent(Object o, int position) {
                if (position == 0) {
                    alertView4.dismiss();
                    Intent intent = new Intent();
                    intent.setClass(ConfirmOrderActivity.this, ACActivity.class);
                    intent.putExtra("mark", "5");
                    startActivity(intent);
                } else if (position == 1) {
                    alertView4.dismiss();
                }
            }
        });
        alertView4.show();
    }

    private void showUnderReviewDialog() {
        alertView4 = new AlertView4(
                "", getString(R.string.your_profile_is_under_review), null, new String[]{getString(R.string.call_the_hotline), getString(R.string.jump_over)}, null,
                this, AlertView4.Style.Alert, new ItemEventListener() {
            @Override
            public void onItemEvent(Object o, int position) {
                // Button 0 dismisses the dialog, and the call prompt is posted 500 ms later
                // through addressLayout's handler, so it appears after the dialog has gone.
                if (position == 0) {
                    alertView4.dismiss();

                    addressLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            CallPermissionAlert.show2(ConfirmOrderActivity.this, "4001234567",
                                    getString(R.string.contact_service));
                        }
                    }, 500);
                } else if (position == 1) {
                    alertView4.dismiss();
                }
            }
        });
        alertView4.show();
    }

    /**
     * Posts a SimpleEvent on the default EventBus, then picks the next screen. The settlement
     * screen is the default, special users go to order details, and a completed payment overrides
     * both with GenerateOrderActivity because the last setClass wins.
     */
    @Override
    public void showConfirmation(ConfirmationDataBean confirmationDataBean) {
        String ordersn = confirmationDataBean.getOrdersn();
        String orderid = confirmationDataBean.getOrderid();
        String pay_status = confirmationDataBean.getPay_status();

        org.greenrobot.eventbus.EventBus.getDefault().post(new SimpleEvent());
        Intent intent = new Intent(this, SettlementCenterActivityTest.class);

        // 特殊用户直接进入订单详情，绕开支付页面
        if (isSpecialUser) {
            intent.setClass(this, OrderDetailsActivity.class);
        }

        if (confirmationDataBean.paymentCompleted()) {
            // 付款成功后跳转到成功页面
            intent.setClass(this, GenerateOrderActivity.class);
        }

        intent.putExtra("ordersn", ordersn);
        intent.putExtra("orderid", orderid);
        intent.putExtra("pay_status", pay_status);
        // pay_status is sent under both "pay_status" and "state".
        intent.putExtra("state", pay_status);
        intent.putExtra("mComeFrom", comeFrom);
        startActivity(intent);

        // Finishes so Back from the next screen does not return to an already confirmed order.
        finish();
    }

    @Override
    public void showDiscussPrice(DiscussPriceOrderedDataBean data) {
        if (data == null) return;
        this.discussPriceData = data;
        this.supplierName = discussPriceData.getSupplierName();
        this.aIds = (ArrayList<String>) discussPriceData.getA_ids();
        bindOrderData();
        // The coin input is set again so the watcher caps it against the new amounts.
        riceCoinsInput.setText(riceCoinsInput.getText().toString());
    }

    /**
     * Hides the submit button while the keyboard is up. When it opens, the view scrolls to the
     * bottom and the coin input keeps focus.
     */
    @Override
    public void onKeyboardStateChanged(boolean showing, int heightDiff, int topToCurrentViewBottom) {
        submitButton.setVisibility(showing ? View.GONE : View.VISIBLE);
        if (showing) {
            scrollView.fullScroll(View.FOCUS_DOWN);
            riceCoinsInput.requestFocus();
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on results that carry ACActivity's resultCode. If the stored status has become
        // "2", the review-pending dialog shows.
        if (ACActivity.resultCode == resultCode) {
            if ("2".equals(UserSharedPref.getInstance().getStatus())) {
                showReviewPendingDialog();
            }
        }
    }

    /**
     * Its only button leaves for the home fragment of MainActivity.
     */
    private void showReviewPendingDialog() {
        CommonDialogFactory.create(0, getSupportFragmentManager())
                .setMessage2("您的资料正在审核中，请稍候操作\n联系客服加速审核：4001234567。").setMaxHeightEnabled(true).setMessageViewEnabled(true)
                .setPositiveButton("我知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MainActivity.start(ConfirmOrderActivity.this, "homeFragment");
                    }
                }).buildAndShow();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_payment;
    }

    /**
     * The presence of a supplier bean separates the supplier picker's result from the address
     * picker's. A supplier result is used only in custom price mode, where it starts a quotation
     * check for the new supplier.
     */
    @Override
    protected void handleResult(int requestCode, Intent data) {
        super.handleResult(requestCode, data);

        if (data == null) return;

        SupplierPriceBean supplierPriceBean = data.getParcelableExtra(selectSupplierDataKey);
        if (supplierPriceBean != null) {
            //选择供应商
            if (isCustomPriceOrder) {
                ((OrderConfirmPresenterImpl) presenter).checkQuotationOrder(discussPriceData.getqId(),
                        supplierPriceBean.getSupplierId(), supplierPriceBean.getGs_id());
            }
        } else {
            // A result without "address_data_key" passes null and clears the current address.
            AddressDataBean addressDataBean = data.getParcelableExtra("address_data_key");
            applyAddress(addressDataBean);
        }
    }
}
