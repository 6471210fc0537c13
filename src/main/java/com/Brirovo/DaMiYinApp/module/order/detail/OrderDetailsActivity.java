/*
 * Shows one order's details and, depending on the viewer's role and the order's status, offers
 * actions on it such as cancel, pay, confirm receipt, place a substitute order, upload a voucher
 * or share. initView reads the launch extras and the stored user type, then refreshData asks the
 * presenter to load the order. The presenter answers through onOrderInfoLoaded, which rebuilds the
 * price block, goods rows, address, voucher items and bottom buttons from the loaded bean.
 * Presenter actions report back through onSubstituteSubmitResult and setLoadComplete, and returns
 * from child screens arrive in onActivityResult by request code; most of these end in another
 * refreshData. Order id, order number, customer id and supplier id live in fields shared by the
 * click handlers, the result handlers and the reload path, and an image overlay (ViewPager plus
 * dot row) is opened by grid taps and closed by a tap or back press.
 */
package com.Brirovo.DaMiYinApp.module.order.detail;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.activity.SelectCustomersActivity;
import com.Brirovo.DaMiYinApp.activity.SharingToCustomersActivity;
import com.Brirovo.DaMiYinApp.adapter.ViewDetails1Adaper;
import com.Brirovo.DaMiYinApp.adapter.ViewDetailsAdaper;
import com.Brirovo.DaMiYinApp.base.AppConfig;
import com.Brirovo.DaMiYinApp.event.BindClick;
import com.Brirovo.DaMiYinApp.event.BindEventBus;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.event.SimpleEvent;
import com.Brirovo.DaMiYinApp.http.RequestSender;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.discussprice.NewExpandTextView;
import com.Brirovo.DaMiYinApp.module.discussprice.WebBrowserActivity;
import com.Brirovo.DaMiYinApp.module.main.MainActivity;
import com.Brirovo.DaMiYinApp.module.order.detail.bean.SubstituteSubmitOrderResultBean;
import com.Brirovo.DaMiYinApp.module.order.list.bean.GoodsInfoBean;
import com.Brirovo.DaMiYinApp.module.order.list.bean.OrderInfoBean;
import com.Brirovo.DaMiYinApp.module.order.list.bean.PayInfoBean;
import com.Brirovo.DaMiYinApp.module.order.list.bean.SupplierInfoBean;
import com.Brirovo.DaMiYinApp.module.order.voucher.VoucherActivity;
import com.Brirovo.DaMiYinApp.module.order.voucher.bean.VoucherDataInfoBean;
import com.Brirovo.DaMiYinApp.module.pay.SettlementCenterActivityTest;
import com.Brirovo.DaMiYinApp.util.AppContextHolder;
import com.Brirovo.DaMiYinApp.util.Logger;
import com.Brirovo.DaMiYinApp.util.ToastUtils;
import com.Brirovo.DaMiYinApp.util.pro.ListUtils;
import com.Brirovo.DaMiYinApp.util.pro.MoneyUtil;
import com.Brirovo.DaMiYinApp.util.pro.ResourceUtil;
import com.Brirovo.DaMiYinApp.util.common.ShareHelper;
import com.Brirovo.DaMiYinApp.util.common.TextViewUtil;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;
import com.Brirovo.DaMiYinApp.view.CallPermissionAlert;
import com.Brirovo.DaMiYinApp.view.NumberFormatUtil;
import com.Brirovo.DaMiYinApp.view.dialog.CommonDialog;
import com.bm.library.Info;
import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lzy.okgo.OkGo;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.text.NumberFormat;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Detail screen that implements the presenter's view contract; it also receives SimpleEvent posts
 * in onMessageEvent, and each post triggers a reload.
 */
@BindEventBus
public class OrderDetailsActivity extends BaseMvpActivity implements OrderDetailContract.DetailView {

    /**
     * Fade-in played when the image overlay opens in showImageViewer; hideAnimation below is the
     * matching fade-out used by back press and by a page tap.
     */
    public AlphaAnimation showAnimation = new AlphaAnimation(0.0f, 1.0f);
    public AlphaAnimation hideAnimation = new AlphaAnimation(1.0f, 0.0f);
    /**
     * Row of page dots under the image pager, one ImageView per image, rebuilt each time the
     * viewer opens.
     */
    public LinearLayout pageDotsLayout;
    public RelativeLayout imageDetailLayout;
    /**
     * Most recently created pager page; each createPageView call replaces it, and the close paths
     * animate whichever view it holds back to mInfo.
     */
    public PhotoView currentPhotoView;

    private ViewPager imagePager;
    /**
     * Geometry taken from a fresh PhotoView when the viewer opens, used as the start point of
     * animaFrom and the end point of animaTo.
     */
    public Info mInfo;
    private LinearLayout goodsListLayout;
    private LayoutInflater layoutInflater;
    @Deprecated
    private GridView certificateGrid;
    @Deprecated
    private GridView shipmentGrid;
    private LinearLayout shipmentContainer;

    @BindView(R.id.order_remarks)
    private TextView orderRemarksText;

    @BindView(R.id.pull_refresh_scrollview)
    private PullToRefreshScrollView refreshScrollView;

    /**
     * Replaced in initView by the salesman_order_type extra, so it becomes null when that extra is
     * absent; only the value "1" changes behaviour (it forces userType to "5" and feeds
     * isSalesmanOrder).
     */
    private String salesmanOrderType = "-1";

    /**
     * Replaced on every load and again by a substitute-order result; it is the number shown in the
     * cancel and confirm-receipt dialogs.
     */
    private String ordersn;//订单编号
    private String payurl;
    /**
     * Resolved image URLs behind the certificate grid; they are cleared and refilled on each load
     * in the same order as the grid's adapter list, so a grid position indexes the matching URL.
     */
    public ArrayList<String> certificateUrls = new ArrayList<>();
    /**
     * Same as certificateUrls, but for the shipment grid.
     */
    public ArrayList<String> shipmentUrls = new ArrayList<>();

    private String wenan;

    private ShareHelper shareHelper;

    private TextView supplierText, riceGoldText, totalAmountText;

    @BindView(R.id.details_payment_method)
    private TextView paymentMethodText;

    @BindView(R.id.discuss_delivery_date_parameter)
    private TextView deliveryDateText;

    private LinearLayout certificateContainer, addressLayout, deliveryLayout;
    private RelativeLayout customerLayout;

    /**
     * Role string read from the "config" preferences; "6" selects the substitute-order layout, and
     * "5" enables the authorization link.
     */
    private String userType;

    private FrameLayout bottomBar;

    private String supplier_id;
    private String customerId;

    /**
     * Status codes copied from the last loaded order; setStatusLabels and the button logic compare
     * them as strings such as "0", "1" and "2".
     */
    private String orderStatus;
    private String payStatus;
    private String shippingStatus;

    /**
     * Configured in initView for exactly two decimals and no grouping separators, e.g. 1234.5
     * formats as "1234.50".
     */
    private NumberFormat numberFormat;

    /**
     * Label text chosen by setStatusLabels from the shipping code; an unknown code leaves the
     * previous value in place, which starts as null.
     */
    private String shippingStatusText;

    @BindView(R.id.text1)
    private TextView orderStatusText;
    @BindView(R.id.text_contactname)
    private TextView contactNameText;
    @BindView(R.id.text_contactphone)
    private TextView contactPhoneText;

    private GridView supplierGrid;
    @BindView(R.id.text_revicedInfo)
    private TextView addressText;
    private TextView deliveryTypeText;
    @BindView(R.id.text_ordersn)
    private TextView orderSnText;

    private RelativeLayout activityPriceLayout;
    private RelativeLayout supplierLayout;
    private TextView platformDiscountText;
    private Button cancelOrderButton, credentialsButton;
    @BindView(R.id.tv_orderprice)
    private TextView orderPriceText;
    @BindView(R.id.tv_ordercertificate)
    @Deprecated
    private TextView certificateStatusText;

    @BindView(R.id.tv_ordercertificate1)
    @Deprecated
    private TextView shipmentStatusText;
    @BindView(R.id.order_detail_pay_mony_title)
    private TextView payMoneyTitleText;
    @BindView(R.id.order_cancel_time)
    private TextView cancelTimeText;//订单取消的时间

    /***运费***/
    @BindView(R.id.order_shipping_fee_view)
    private View shippingFeeView;
    @BindView(R.id.order_shipping_fee_text_view)
    private TextView shippingFeeText;
    /**
     * True only when launched through startAsBrokerSale; it switches several labels and picks
     * which bean fields feed the prices and dates.
     */
    private boolean brokerSale;
    @BindView(R.id.voucher_item_content_view)
    private LinearLayout voucherItemLayout;

    @BindView(R.id.order_bargaining_amount_view)
    private View bargainingAmountView;
    @BindView(R.id.order_bargaining_amount)
    private TextView bargainingAmountText;

    @BindClick
    @BindView(R.id.buy_order_share_button)
    private View shareButton;

    /**
     * Last loaded bean, kept even when it is null, so the share button passes whatever the latest
     * load delivered.
     */
    private OrderInfoBean orderInfoBean;

    /**
     * 上传凭证按钮
     */
    @BindView(R.id.submit_voucher_button)
    Button upVoucherButton;

    /**
     * Starts as the launch extra and is replaced by the id in a substitute-order result, so later
     * reloads and cancels target the new order.
     */
    private String orderId;
    private String mComeFrom;

    @BindView(R.id.order_data_view)
    private LinearLayout orderInfoLayout;
    @BindView(R.id.details_order_time)
    private TextView orderTimeText;
    @BindView(R.id.details_payment_status)
    private TextView paymentStatusText;
    @BindView(R.id.details_payment_time)
    private TextView paymentTimeText;
    @BindView(R.id.details_delivery_time)
    private TextView deliveryTimeText;
    @BindView(R.id.order_detail_supplier_name)
    private TextView supplierNameText;
    @BindView(R.id.supplier_offer)
    private TextView supplierOfferText;

    /**
     * Read-only flag from the launch extra; when true the bottom bar is hidden and role "6" users
     * see the order info block instead of the pickers.
     */
    private boolean viewDetail = false;

    /**
     * 跟单授权
     */
    @BindView(R.id.order_detail_accredits)
    private TextView tvAccredits;
    @BindView(R.id.order_detail_accredits_content_view)
    private View jsonAccredits;
    /**
     * Authorization document link from the last load; the click handler ignores taps while it is
     * empty.
     */
    private String accreditsUrl;

    private TextView customerText;
    private TextView lockingBalanceText;

    /**
     * Spec text views of the goods rows currently shown; cleared on each load so the collapse
     * logic only touches live rows.
     */
    private ArrayList<NewExpandTextView> expandTextViews = new ArrayList<>();

    /**
     * Delegates to the protected factory below; refreshData casts mPresenter to
     * OrderDetailPresenter, so any override must still return that type.
     */
    @Override
    protected BasePresenter2 createPresenter() {
        return createOrderDetailPresenter();
    }

    /**
     * Opens the editable view of the order, i.e. is_view_detail false.
     */
    public static void start(Context context, String orderId) {
        startWithViewDetail(context, orderId, false);
    }

    /**
     * Every launch sets the order id under "orderid" and the read-only flag; initView reads both
     * back under the same keys.
     */
    public static void startWithViewDetail(Context context, String orderId, boolean isViewDetail) {
        Intent intent = new Intent(context, OrderDetailsActivity.class);
        intent.putExtra("orderid", orderId);
        intent.putExtra("is_view_detail", isViewDetail);
        context.startActivity(intent);
    }

    /**
     * 经纪人查看订单
     */
    public static void startAsBrokerSale(Context context, String orderId) {
        // Broker viewing always sets is_view_detail to true, so the bottom bar is hidden in the
        // general branch, and is_broker_sale to true, which isBrokerSupplier uses.
        Intent intent = new Intent(context, OrderDetailsActivity.class);
        intent.putExtra("orderid", orderId);
        intent.putExtra("is_view_detail", true);
        intent.putExtra("is_broker_sale", true);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        // The share sheet offers three channels; the share button click hands it the loaded bean.
        shareHelper = ShareHelper.create(this, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.SMS, SHARE_MEDIA.QQ);
        shareHelper.setTitle("请选择发送方式");

        TextViewUtil.setAntiAliasedUnderline(tvAccredits);
        // Opens the authorization document through the onClick switch below.
        jsonAccredits.setOnClickListener(this);
        Intent it = getIntent();
        // Extras that were never put are null here; none of the later "1" checks match null, so
        // such launches behave as ordinary orders.
        salesmanOrderType = it.getStringExtra("salesman_order_type");
        orderId = it.getStringExtra("orderid");
        viewDetail = it.getBooleanExtra("is_view_detail", false);
        brokerSale = it.getBooleanExtra("is_broker_sale", false);
        shippingStatus = it.getStringExtra("shippingstatus");

        mComeFrom = it.getStringExtra("mComeFrom");
        // Plain findViewById lookups for views that carry no BindView annotation; they must run
        // before refreshData because onOrderInfoLoaded uses all of them.
        bottomBar = (FrameLayout) findViewById(R.id.line2);
        customerLayout = (RelativeLayout) findViewById(R.id.linear_kehu);
        supplierLayout = (RelativeLayout) findViewById(R.id.linear_shangjia);

        customerLayout.setOnClickListener(this);
        supplierLayout.setOnClickListener(this);

        customerText = (TextView) findViewById(R.id.text_kehu);
        supplierText = (TextView) findViewById(R.id.text_shangjia);
        lockingBalanceText = (TextView) findViewById(R.id.locking_balance);
        SharedPreferences shared = getSharedPreferences("config", MODE_PRIVATE);
        // Missing key gives an empty role, which matches none of the role checks.
        userType = shared.getString("usertype", "");

        // A salesman order is shown with role "5" whatever the stored role is.
        if ("1".equals(salesmanOrderType)) {
            userType = "5";
        }

        setTitleText("订单详情");

        credentialsButton = (Button) findViewById(R.id.submit_credentials);

        contactPhoneText.setOnClickListener(this);
        supplierGrid = (GridView) findViewById(R.id.gv_supplier);
        certificateGrid = (GridView) findViewById(R.id.gv_ordercertificate);
        shipmentGrid = (GridView) findViewById(R.id.gv_ordercertificate1);

        shipmentContainer = (LinearLayout) findViewById(R.id.linlay1);
        certificateContainer = (LinearLayout) findViewById(R.id.linlay);
        addressLayout = (LinearLayout) findViewById(R.id.linear_dizhi);
        deliveryLayout = (LinearLayout) findViewById(R.id.linear_peisong);
        deliveryTypeText = (TextView) findViewById(R.id.text_peisong);

        // 转换格式
        numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(2);
        numberFormat.setMinimumFractionDigits(2);
        numberFormat.setGroupingUsed(false);

        imageDetailLayout = (RelativeLayout) findViewById(R.id.showdetail);
        imagePager = (ViewPager) findViewById(R.id.showdetail_viewpager);
        pageDotsLayout = (LinearLayout) findViewById(R.id.showdetail_linearlayout);

        goodsListLayout = (LinearLayout) findViewById(R.id.list_relative);
        layoutInflater = LayoutInflater.from(this);
        activityPriceLayout = (RelativeLayout) findViewById(R.id.lin_activity_price_total);
        // Kept hidden until the first load turns it visible, so no empty price block is shown.
        activityPriceLayout.setVisibility(View.GONE);

        platformDiscountText = (TextView) findViewById(R.id.tv_text1);
        riceGoldText = (TextView) findViewById(R.id.tv_text2);
        totalAmountText = (TextView) findViewById(R.id.tv_text3);

        cancelOrderButton = (Button) findViewById(R.id.cancel_an_order);
        cancelOrderButton.setOnClickListener(this);

        // Role "6" in editable mode hides the order info block, and the pickers below take its
        // place; the same condition selects the substitute-order branch in onOrderInfoLoaded.
        orderInfoLayout.setVisibility(("6".equals(userType) && !viewDetail) ? View.GONE : View.VISIBLE);

        if ("6".equals(userType) && !viewDetail) {
            customerLayout.setVisibility(View.VISIBLE);
            supplierLayout.setVisibility(View.VISIBLE);
        }
        // The first load starts here once every view reference above is set.
        refreshData();
    }

    @Override
    protected void initData() {
        // Only pull-down from the top reloads; the spinner stops when setLoadComplete receives
        // message type 0.
        refreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                refreshData();
            }
        });
    }

    /**
     * Passes brokerSale so the presenter can load the broker variant of the order; the result
     * arrives in onOrderInfoLoaded.
     */
    private void refreshData() {
        ((OrderDetailPresenter) mPresenter).loadOrderDetail(orderId, brokerSale);
    }

    /**
     * Adds one voucher card per supplier: delivery status, reason and images fill in when a
     * delivery record exists, and the sample section is filled or hidden depending on whether a
     * sample record exists.
     */
    private void addVoucherView(SupplierInfoBean supplier) {
        // Suppliers with no images in either record get no card at all.
        if (isCertificateEmpty(supplier)) {
            return;
        }
        VoucherDataInfoBean dataInfoBean = supplier.getCertificate().getDeliveryOrder();
        VoucherDataInfoBean sampleDataInfoBean = supplier.getCertificate().getSampleOrder();
        VoucherItemView voucherItemView = new VoucherItemView(this);
        voucherItemView.setSuplierName(supplier.getSupplierName());
        if (null != dataInfoBean) {
            voucherItemView.setVoucherStatus(dataInfoBean.getStatus(), dataInfoBean.getStatusName());
            voucherItemView.setVoucherNotice(dataInfoBean.getReason());
            voucherItemView.setVoucherImages(dataInfoBean.getImageUrlList());
        }

        if (null != sampleDataInfoBean) {
            voucherItemView.setSampleStatus(sampleDataInfoBean.getStatus(), sampleDataInfoBean.getStatusName());
            voucherItemView.setSampleNotice(sampleDataInfoBean.getReason());
            voucherItemView.setSampleImages(sampleDataInfoBean.getImageUrlList());
        } else {
            voucherItemView.hideSampleViews();
        }

        // The card reports its events back to this activity.
        voucherItemView.setListener(this);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Each card is full width and wraps its content, with a dp34 gap above it.
        layoutParams.setMargins(0, ResourceUtil.getDimension(R.dimen.dp34), 0, 0);
        voucherItemLayout.addView(voucherItemView, layoutParams);
    }

    /**
     * True when the supplier or its certificate is null, or when both the delivery and the sample
     * record are null or have an empty getImgUrl list; e.g. delivery images present and sample
     * null gives false, so a card is built.
     */
    public static boolean isCertificateEmpty(SupplierInfoBean supplier) {
        if (null == supplier) {
            return true;
        }
        if (null == supplier.getCertificate()) {
            return true;
        }
        VoucherDataInfoBean dataInfoBean = supplier.getCertificate().getDeliveryOrder();
        VoucherDataInfoBean sampleDataInfoBean = supplier.getCertificate().getSampleOrder();
        return (dataInfoBean == null || ListUtils.isEmpty(dataInfoBean.getImgUrl())) &&
                (sampleDataInfoBean == null || ListUtils.isEmpty(sampleDataInfoBean.getImgUrl()));
    }

    /**
     * Needs both the salesman launch type and a salesman account; either alone counts as an
     * ordinary order.
     */
    private boolean isSalesmanOrder() {
        return "1".equals(salesmanOrderType) && UserSharedPref.getInstance().isSalesman();
    }

    /**
     * Needs both the broker launch flag and a supplier account; combined with
     * AppConfig.isFirstLaunch it picks raw values such as getMoney and getAddtime.
     */
    private boolean isBrokerSupplier() {
        return brokerSale && UserSharedPref.getInstance().isSupplier();
    }

    /**
     * Rebuilds the whole screen from one loaded order; a null bean is stored and otherwise
     * ignored, which leaves the previous views unchanged.
     */
    @Override
    public void onOrderInfoLoaded(OrderInfoBean info) {
        orderInfoBean = info;
        if (null == info) {
            return;
        }
        accreditsUrl = info.getAccredits();
        // The authorization link appears only for role "5" when the order carries a URL.
        if ("5".equals(userType) && !TextUtils.isEmpty(accreditsUrl)) {
            jsonAccredits.setVisibility(View.VISIBLE);
        }

        orderStatus = info.getOrderStatus();
        PayInfoBean payInfoBean = info.getPayInfo();
        // Without pay info the pay status becomes an empty string, so every later "0" pay check
        // fails and no pay button appears.
        payStatus = payInfoBean == null ? "" : info.getPayInfo().getPayStatus();
        shippingStatus = info.getShippingStatus();

        // Must run before the status label below, because that label reads shippingStatusText,
        // which this call sets.
        setStatusLabels(orderStatus, payStatus, shippingStatus);

        // Paid orders show the received title for brokers and the paid title otherwise; unpaid
        // orders show the amount-due title.
        payMoneyTitleText.setText(info.isPayed() ? (brokerSale ? "实收款" : "实付款：") : "需付款：");

        bargainingAmountView.setVisibility(info.isDisplayBargainingAmount() ? View.VISIBLE : View.GONE);
        bargainingAmountText.setText(info.getYjamount());

        // Normally the label is derived: order status "2" shows cancelled, pay status "0" shows
        // awaiting payment, otherwise the shipping label, e.g. "1","1","2" gives "已完成"; a broker
        // supplier (without the first-launch flag) sees the raw order status code instead.
        if (AppConfig.isFirstLaunch || !isBrokerSupplier()) {
            if ("2".equals(orderStatus)) {
                orderStatusText.setText("已取消");
            } else if ("0".equals(payStatus)) {
                orderStatusText.setText("待付款");
            } else {
                orderStatusText.setText(shippingStatusText);
            }
        } else {
            orderStatusText.setText(orderStatus);
        }

        // With no address the delivery-mode row replaces the address row: merchant delivery for
        // brokers, self pickup otherwise.
        if (info.getRevicedInfo() == null || TextUtils.isEmpty(info.getRevicedInfo().getAddress())) {
            addressLayout.setVisibility(View.GONE);
            deliveryLayout.setVisibility(View.VISIBLE);
            deliveryTypeText.setText(brokerSale ? "商家配送" : "上门自提");
        } else {
            addressLayout.setVisibility(View.VISIBLE);
            deliveryLayout.setVisibility(View.GONE);
            contactNameText.setText(info.getRevicedInfo().getContactName());
            contactPhoneText.setText(info.getRevicedInfo().getContactPhone());
            // Province, city, district and street are joined without separators, with each null
            // part treated as empty.
            addressText.setText(NumberFormatUtil.emptyIfNull(info.getRevicedInfo().getProvinceName())
                    + NumberFormatUtil.emptyIfNull(info.getRevicedInfo().getCityName())
                    + NumberFormatUtil.emptyIfNull(info.getRevicedInfo().getDistrictName())
                    + NumberFormatUtil.emptyIfNull(info.getRevicedInfo().getAddress()));
        }

        ordersn = info.getOrderSn();
        orderSnText.setText(info.getOrderSn());

        // 订单金额
        String orderPrice = AppConfig.isFirstLaunch || !isBrokerSupplier() ? info.getGoodsTotalPrice() : info.getMoney();
        double orderPriceD = NumberFormatUtil.parseDoubleOr(orderPrice, 0.0);
        orderPriceText.setText("¥" + numberFormat.format(orderPriceD));

        activityPriceLayout.setVisibility(View.VISIBLE);

        View platformDiscountLayout = findView(R.id.order_platform_discount_view);
        // Each discount row is shown only when the bean flags it, but its text is filled either
        // way.
        platformDiscountLayout.setVisibility(info.isDiscountPrice() ? View.VISIBLE : View.GONE);
        // 计划优惠
        platformDiscountText.setText("-¥ " + NumberFormatUtil.formatFixed2(info.getPlanDiscount()));

        View riceGoldLayout = findView(R.id.order_rice_gold_view);
        riceGoldLayout.setVisibility(info.isRicegold() ? View.VISIBLE : View.GONE);

        shippingFeeView.setVisibility(info.isShowShippingFee() ? View.VISIBLE : View.GONE);
        String yunfei = MoneyUtil.formatMoney(info.getShippingFee());
        // Spaces from the money formatter are stripped before display.
        shippingFeeText.setText(yunfei.replaceAll(" ", ""));

        // 稻米金
        riceGoldText.setText("-" + NumberFormatUtil.formatFixed2(info.getRiceGold()));

        View supplierDiscountLayout = findView(R.id.order_supplier_discount_view);
        supplierDiscountLayout.setVisibility(info.isSupplierDiscount() ? View.VISIBLE : View.GONE);
        // 供应商优惠
        supplierOfferText.setText("-¥ " + info.getSupplierDiscount());
        // 订单总额
        String money = AppConfig.isFirstLaunch || !isBrokerSupplier() ? info.getOrderAmount() : info.getMoney();
        totalAmountText.setText("¥" + NumberFormatUtil.formatFixed2(money));

        // Old rows are removed first so a reload does not duplicate the goods list.
        goodsListLayout.removeAllViews();

        expandTextViews.clear();
        if (info.getGoodsList() != null)
            for (int i = 0; i < info.getGoodsList().size(); i++) {

                View infoView = layoutInflater.inflate(R.layout.order_detail_goods_attr, null);
                // The row index is kept as the view tag.
                infoView.setTag(i);
                goodsListLayout.addView(infoView);

                ImageView pic = (ImageView) infoView.findViewById(R.id.ig_goodsimg);
                TextView name = (TextView) infoView.findViewById(R.id.tv_goodsname);
                TextView special = (TextView) infoView
                        .findViewById(R.id.tv_price);
                // 规格
                NewExpandTextView tvSpec = (NewExpandTextView) infoView.findViewById(R.id.tv_spec);
                // 展开一个规格时收起其他规格
                tvSpec.setListener(new NewExpandTextView.OnExpandListener() {
                    @Override
                    public void onExpandChanged(boolean expand) {
                        // The listener captures its own tvSpec and walks the shared list, so
                        // expanding one row collapses every other row of the current load.
                        if (ListUtils.isEmpty(expandTextViews)) {
                            return;
                        }
                        for (NewExpandTextView child : expandTextViews) {
                            if (child == tvSpec) {
                                continue;
                            }
                            child.setExpanded(false);
                        }
                    }
                });
                // Registered after its listener is set, so the list holds each spec view of this
                // load exactly once.
                expandTextViews.add(tvSpec);
                tvSpec.setNeedExpand(true);

                TextView number = (TextView) infoView
                        .findViewById(R.id.tv_price1);
                TextView prePrice = (TextView) infoView
                        .findViewById(R.id.tv_price2);
                GoodsInfoBean goods = info.getGoodsList().get(i);
                Glide.with(MyApplication.getInstance())
                        .load(RequestSender.resolveUrl(goods.getGoodsThumb())).centerCrop()
                        .placeholder(R.mipmap.icon_default_gray)
                        .into(pic);

                name.setText(goods.getGoodsName());
                String formatAttr = NumberFormatUtil.formatGoodsAttr(goods.getGoodsFormatAttr());
                tvSpec.setText(formatAttr);
                // Goods without formatted attributes hide the spec line.
                tvSpec.setVisibility(TextUtils.isEmpty(formatAttr) ? View.GONE : View.VISIBLE);
                // 数量
                number.setText("x" + goods.getGoodsNumber());
                prePrice.setVisibility(View.GONE);

                // A positive activity price shows that price and the regular price struck through
                // below it; zero, empty or unparsable text shows only the regular price, e.g. "0"
                // keeps the strike line hidden.
                double tempActivityPrice = NumberFormatUtil.parseDoubleOr(goods.getActivityPrice(), 0.0);
                if (tempActivityPrice > 0.0) {
                    prePrice.setVisibility(View.VISIBLE);
                    special.setText("¥" + goods.getActivityPrice());
                    prePrice.setText(goods.getFormatedGoodsPrice());
                    prePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    prePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                } else {
                    special.setText(goods.getFormatedGoodsPrice());
                }
            }

        // Substitute-order layout for role "6" in editable mode; the bottom bar starts visible and
        // the code below picks its buttons.
        if ("6".equals(userType) && !viewDetail) {
            bottomBar.setVisibility(View.VISIBLE);

            // When pushCustomer parses above zero, both pickers lock and show the stored supplier
            // and customer, cancel is hidden, and the main button opens a sharing screen for the
            // order.
            if (NumberFormatUtil.parseDoubleOr(info.getPushCustomer(), 0.0) > 0.0) {
                supplierLayout.setEnabled(false);
                customerLayout.setEnabled(false);
                supplierText.setText(info.getSupplierName());
                if (!TextUtils.isEmpty(info.getUserName())) {
                    // Phone and name are joined with two spaces, the same format the customer
                    // picker result uses.
                    customerText.setText(info.getMobilephone() + "  " + info.getUserName());
                } else {
                    customerText.setText(info.getMobilephone());
                }
                cancelOrderButton.setVisibility(View.GONE);
                customerText.setTextColor(ContextCompat.getColor(this, R.color.text_voucher));
                supplierText.setTextColor(ContextCompat.getColor(this, R.color.text_voucher));
                credentialsButton.setText("订单二维码");
                credentialsButton.setVisibility(View.VISIBLE);
                credentialsButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Copies the order fields into the activity fields before sharing, so
                        // later dialogs use the same values; this launch expects no result.
                        orderId = info.getOrderId();
                        ordersn = info.getOrderSn();// 订单号
                        payurl = info.getPayUrl();
                        wenan = info.getWenan();
                        String content = info.getContent();
                        String title = info.getTitle();
                        Intent sharingIt = new Intent(OrderDetailsActivity.this,
                                SharingToCustomersActivity.class);
                        sharingIt.putExtra("orderid", orderId);
                        sharingIt.putExtra("ordersn", ordersn);
                        sharingIt.putExtra("payurl", payurl);
                        sharingIt.putExtra("wenan", wenan);
                        sharingIt.putExtra("title", title);
                        sharingIt.putExtra("content", content);
                        startActivity(sharingIt);
                    }
                });
            } else {
                // An order without a supplier lets the user pick one; otherwise the supplier is
                // fixed and supplier_id is preset, so the submit check below passes.
                if (TextUtils.isEmpty(info.getSupplierId())) {
                    supplierLayout.setEnabled(true);
                } else {
                    supplierLayout.setEnabled(false);
                    supplierText.setText(info.getSupplierName());
                    supplier_id = info.getSupplierId();
                }
                // Only the user who owns the order gets the substitute-order and cancel buttons;
                // equals is called on getUserId(), so that value must not be null.
                if (UserSharedPref.getInstance().getUserId().equals(info.getUserId())) {
                    credentialsButton.setText("代客下单");
                    credentialsButton.setVisibility(View.VISIBLE);
                    cancelOrderButton.setVisibility(View.VISIBLE);
                    cancelOrderButton.setOnClickListener(this);
                    credentialsButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Both picks are required, the customer from request code 1 and the
                            // supplier from code 2 or the preset above; the presenter's answer
                            // arrives in onSubstituteSubmitResult.
                            if (TextUtils.isEmpty(customerId)) {
                                showToast("请选择客户");
                                return;
                            }

                            if (TextUtils.isEmpty(supplier_id)) {
                                showToast("请选择供应商");
                                return;
                            }

                            ((OrderDetailPresenter) mPresenter).confirmHelpOrder(orderId, supplier_id, customerId);
                        }
                    });
                }
            }
            // A cancelled order overrides everything set above in this branch: bar, buttons and
            // pickers are all turned off.
            if ("2".equals(orderStatus)) {
                bottomBar.setVisibility(View.GONE);
                credentialsButton.setVisibility(View.GONE);
                cancelOrderButton.setVisibility(View.GONE);
                supplierLayout.setEnabled(false);
                customerLayout.setEnabled(false);
            }
        } else {
            // Branch for every other role, and for role "6" in read-only mode.
            PayInfoBean payInfo = info.getPayInfo();
            // 订单状态为待付款显示 取消订单
            if (payInfo != null && "0".equals(payInfo.getPayStatus())
                    && !"2".equals(orderStatus)) {
                info.getAccountId();
                String orderSurplus = info.getSurplus();/*** 锁定金额 ********/
                double dOrderSurplus = NumberFormatUtil.parseDoubleOr(orderSurplus, 0.0);
                if (dOrderSurplus > 0.0) {
                    lockingBalanceText.setVisibility(View.VISIBLE);
                    lockingBalanceText.setText("*已锁定金额 ¥ " + orderSurplus);
                } else {
                    lockingBalanceText.setVisibility(View.GONE);
                }

                // For salesman orders neither the cancel button nor the pay button is turned on.
                if (isSalesmanOrder()) {
                    // 业务员下单，不显示取消订单和去付款按钮
                } else {
                    bottomBar.setVisibility(View.VISIBLE);
                    cancelOrderButton.setVisibility(View.VISIBLE);
                    credentialsButton.setText(R.string.pay_order);
                    credentialsButton.setVisibility(View.VISIBLE);
                    // Pay opens the settlement screen with request code 0 and the order id and
                    // number.
                    credentialsButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            String ordersn1 = info.getOrderSn();

                            Intent discussIt = new Intent(OrderDetailsActivity.this, SettlementCenterActivityTest.class);
                            discussIt.putExtra("orderid", orderId);
                            discussIt.putExtra("mComeFrom", "discussPrice");
                            discussIt.putExtra("ordersn", ordersn1);
                            startActivityForResult(discussIt, 0);
                        }
                    });
                }
            } else {
                cancelOrderButton.setVisibility(View.GONE);
                lockingBalanceText.setVisibility(View.GONE);
            }

            // 已发货时显示确认收货
            String shipIt = "1";
            // Shipping status "1" turns the main button into confirm receipt; because this runs
            // after the pay block, it replaces that button's text and listener when both
            // conditions hold.
            if (shipIt.equals(shippingStatus)
                    && !isSalesmanOrder()) {
                bottomBar.setVisibility(View.VISIBLE);
                credentialsButton.setText(getString(R.string.confirm_receipt));
                credentialsButton.setVisibility(View.VISIBLE);
                credentialsButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Confirming calls the presenter's uploadVoucher with the order id; the
                        // dialog's cancel button does nothing.
                        new CommonDialog.Builder(getActivityContext())
                                .setTitle2(getString(R.string.confirm_receipt))
                                .setMessage2(getString(R.string.order_number) + ordersn)
                                .setGravity(Gravity.CENTER)
                                .setNegativeButton(getString(R.string.common_dialog_cancel), null)
                                .setPositiveButton(getString(R.string.common_dialog_ok), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        ((OrderDetailPresenter) mPresenter).uploadVoucher(info.getOrderId());
                                    }
                                })
                                .buildAndShow();
                    }
                });
            }
            // 供应商提交的凭证
            if (info.getOrderCertificate() != null
                    && info.getOrderCertificate().size() > 0) {

                // Certificate review codes: "0" pending, "1" approved (the same text whether or
                // not remarks exist), "2" rejected with any remarks appended in the warning
                // colour.
                if ("0".equals(info.getOrderCertificateStatus())) {
                    certificateStatusText.setText("等待审核中....");
                    certificateStatusText.setTextColor(getResources().getColor(R.color.text_voucher));
                }
                if ("1".equals(info.getOrderCertificateStatus())) {
                    if (info.getOrderCertificateRemarks() == null
                            || "".equals(info.getOrderCertificateRemarks())) {
                        certificateStatusText.setText("审核通过");
                    } else {
                        certificateStatusText.setText("审核通过");
                    }
                    certificateStatusText.setTextColor(getResources().getColor(R.color.text_voucher));

                }
                if ("2".equals(info.getOrderCertificateStatus())) {

                    if (info.getOrderCertificateRemarks() == null
                            || "".equals(info.getOrderCertificateRemarks())) {
                        certificateStatusText.setText("审核不通过");
                    } else {
                        certificateStatusText.setText("审核不通过:"
                                + info.getOrderCertificateRemarks());
                    }
                    certificateStatusText.setTextColor(getResources().getColor(R.color.button));

                }
                // The grid is shown only when certificate images exist, and a tap opens the viewer
                // on certificateUrls at the tapped position.
                certificateContainer.setVisibility(View.VISIBLE);

                ViewDetails1Adaper certificateAdapter = new ViewDetails1Adaper(
                        OrderDetailsActivity.this, info.getOrderCertificate());
                certificateGrid.setAdapter(certificateAdapter);
                certificateGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        showImageViewer(position, certificateUrls);
                    }
                });
            }
            if (info.getOrderShipment() != null
                    && info.getOrderShipment().size() > 0) {
                // Shipment review codes follow the same scheme, except that an approval also
                // appends non-empty remarks.
                if ("0".equals(info.getOrderShipmentStatus())) {
                    shipmentStatusText.setText("等待审核中....");
                    shipmentStatusText.setTextColor(getResources().getColor(R.color.text_voucher));
                }
                if ("1".equals(info.getOrderShipmentStatus())) {

                    if (info.getOrderShipmentRemarks() == null
                            || "".equals(info.getOrderShipmentRemarks())) {
                        shipmentStatusText.setText("审核通过");
                    } else {
                        shipmentStatusText.setText("审核通过:"
                                + info.getOrderShipmentRemarks());
                    }
                    shipmentStatusText.setTextColor(getResources().getColor(R.color.text_voucher));

                }

                if ("2".equals(info.getOrderShipmentStatus())) {

                    if (info.getOrderShipmentRemarks() == null
                            || "".equals(info.getOrderShipmentRemarks())) {
                        shipmentStatusText.setText("审核不通过");
                    } else {
                        shipmentStatusText.setText("审核不通过:"
                                + info.getOrderShipmentRemarks());
                    }
                    shipmentStatusText.setTextColor(getResources().getColor(R.color.button));
                }
            }
            // Both URL lists are refilled from the bean on every load; adapters already given to
            // the viewer hold these same list objects.
            certificateUrls.clear();
            shipmentUrls.clear();
            for (int i = 0; info.getOrderCertificate() != null && i < info.getOrderCertificate().size(); i++) {

                certificateUrls.add(RequestSender.resolveUrl(info.getOrderCertificate().get(i)));
            }

            for (int i = 0; info.getOrderShipment() != null && i < info.getOrderShipment().size(); i++) {

                shipmentUrls.add(RequestSender.resolveUrl(info.getOrderShipment().get(i)));
            }
            // The shipment section is shown or hidden on each load, so it disappears again when a
            // reload has no images.
            if (info.getOrderShipment() != null && info.getOrderShipment().size() > 0) {
                shipmentContainer.setVisibility(View.VISIBLE);
                ViewDetails1Adaper certificateAdapter1 = new ViewDetails1Adaper(this, info.getOrderShipment());
                shipmentGrid.setAdapter(certificateAdapter1);
                shipmentGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        showImageViewer(position, shipmentUrls);
                    }
                });
            } else {
                shipmentContainer.setVisibility(View.GONE);
            }
            String textTemplate = getString(R.string.details_order_time);
            // Broker suppliers (without the first-launch flag) see the add time, others the order
            // time, both put into the same template.
            String value = !AppConfig.isFirstLaunch && isBrokerSupplier() ? info.getAddtime() : info.getOrderTime();
            orderTimeText.setText(String.format(textTemplate, value));

            cancelTimeText.setVisibility(View.GONE);
            // Cancel time shows only for order status "2"; it is hidden first so a reload clears
            // it.
            if ("2".equals(orderStatus)) {
                cancelTimeText.setVisibility(View.VISIBLE);
                textTemplate = getString(R.string.cancel_order_time);
                cancelTimeText.setText(String.format(textTemplate, info.getCancelTime()));
            }
            orderRemarksText.setVisibility(View.GONE);
            // The remarks line is shown only when getIsotherpayremark has text.
            if (!TextUtils.isEmpty(info.getIsotherpayremark())) {
                orderRemarksText.setVisibility(View.VISIBLE);
                textTemplate = getString(R.string.order_recharge_record_remarks);
                orderRemarksText.setText(String.format(textTemplate, info.getIsotherpayremark()));
            }

            textTemplate = getString(R.string.details_payment_method);
            // The payment method row is hidden here.
            paymentMethodText.setVisibility(View.GONE);

            textTemplate = getString(R.string.details_payment_time);
            String payTime = "";
            // Pay time comes from the bean for broker suppliers, otherwise from pay info when
            // present; an empty result hides the row.
            if (!AppConfig.isFirstLaunch && isBrokerSupplier()) {
                payTime = info.getPayTime();
            } else if (info.getPayInfo() != null) {
                payTime = info.getPayInfo().getPayTime();
            }
            paymentTimeText.setText(String.format(textTemplate, payTime));
            paymentTimeText.setVisibility(TextUtils.isEmpty(payTime) ? View.GONE : View.VISIBLE);

            textTemplate = getString(R.string.details_payment_status);
            paymentStatusText.setVisibility(View.GONE);
            // Delivery time shows when the order has left status "0", has a shipping time and is
            // not viewed as broker supplier.
            if (!"0".equals(shippingStatus) && !TextUtils.isEmpty(info.getShippingtime()) && (AppConfig.isFirstLaunch || !isBrokerSupplier())) {
                deliveryTimeText.setVisibility(View.VISIBLE);
            } else {
                deliveryTimeText.setVisibility(View.GONE);
            }
            textTemplate = getString(R.string.details_delivery_time);
            deliveryTimeText.setText(String.format(textTemplate, info.getShippingtime()));

            if (brokerSale) {
                // Brokers see the supplier name unless AppConfig.isUpdateRequired is set or the
                // name is empty.
                supplierNameText.setVisibility((!AppConfig.isUpdateRequired && !TextUtils.isEmpty(info.getSupplierName())) ? View.VISIBLE : View.GONE);
                textTemplate = getString(R.string.supplier_name_title);
                supplierNameText.setText(String.format(textTemplate, info.getSupplierName()));
            }

            String textValue = info.getSupplierExpectDay();
            // Expected delivery days are hidden when empty.
            deliveryDateText.setVisibility(TextUtils.isEmpty(textValue) ? View.GONE : View.VISIBLE);
            textTemplate = getString(R.string.discuss_delivery_date_parameter);
            deliveryDateText.setText(String.format(textTemplate, textValue));

            ViewDetailsAdaper supplierAdaper = new ViewDetailsAdaper(this, info.getSupplier());
            supplierGrid.setAdapter(supplierAdaper);
            // The supplier grid is filled on every load but hidden while
            // AppConfig.isUpdateRequired is set.
            supplierGrid.setVisibility(AppConfig.isUpdateRequired ? View.GONE : View.VISIBLE);
            // Without images the status labels fall back to the raw remarks, replacing any label
            // set above.
            if (info.getOrderShipment() == null || info.getOrderShipment().size() == 0) {
                shipmentStatusText.setText(info.getOrderShipmentRemarks());
            }
            if (info.getOrderCertificate() == null || info.getOrderCertificate().size() == 0) {
                certificateStatusText.setText(info.getOrderCertificateRemarks());
            }

            // Read-only mode hides the bottom bar last, after the blocks above may have shown it.
            if (viewDetail) {
                bottomBar.setVisibility(View.GONE);
            }
        }

        // Runs for every role: accounts that are neither quality broker nor supplier get an upload
        // button for an order that is not cancelled and has cert status "1" (first upload) or "2"
        // (re-upload); this may show the bottom bar again even in read-only mode.
        if (!UserSharedPref.getInstance().isQualityBroker() && !UserSharedPref.getInstance().isSupplier()
                //订单不是已取消
                && !"2".equals(info.getOrderStatus())
                && ("1".equals(info.getCertStatus()) || "2".equals(info.getCertStatus()))) {

            if ("1".equals(info.getCertStatus())) {
                upVoucherButton.setText("上传凭证");
            } else {
                upVoucherButton.setText("重新上传凭证");
            }

            bottomBar.setVisibility(View.VISIBLE);
            upVoucherButton.setVisibility(View.VISIBLE);
            upVoucherButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The voucher screen receives the whole loaded bean.
                    VoucherActivity.start(OrderDetailsActivity.this, "提交", info);
                }
            });
        } else {
            upVoucherButton.setVisibility(View.GONE);
        }

        // Voucher cards are rebuilt from the supplier list after the buttons are decided.
        addSupplierVouchers(info.getSupplier());

        // Share needs the first-launch flag, a paid order, the bean's share flag and one of the
        // two pickup flags; otherwise it is hidden.
        if (AppConfig.isFirstLaunch && info.isPayed() && info.isNeedShowPayShareButton()
                && (info.isBuyPickup() || info.isPayPickup())) {
            bottomBar.setVisibility(View.VISIBLE);
            shareButton.setVisibility(View.VISIBLE);
        } else {
            shareButton.setVisibility(View.GONE);
        }
    }

    /**
     * A null bean only shows a format-error toast; otherwise the screen adopts the new order id
     * and number, marks result 200 for the caller, and opens sharing with request code 3, whose
     * return reloads the page.
     */
    @Override
    public void onSubstituteSubmitResult(SubstituteSubmitOrderResultBean bean) {
        if (bean == null) {
            ToastUtils.showShortToast(this, "数据格式错误");
            return;
        }
        setResult(200);
        orderId = bean.getOrderid();
        ordersn = bean.getOrdersn();
        payurl = bean.getPayurl();
        wenan = bean.getWenan();
        String content = bean.getContent();
        String title = bean.getTitle();
        Intent sharingIt = new Intent(OrderDetailsActivity.this,
                SharingToCustomersActivity.class);
        sharingIt.putExtra("orderid", orderId);
        sharingIt.putExtra("ordersn", ordersn);
        sharingIt.putExtra("payurl", payurl);
        sharingIt.putExtra("wenan", wenan);
        sharingIt.putExtra("title", title);
        sharingIt.putExtra("content", content);
        startActivityForResult(sharingIt, 3);
    }

    /**
     * Quality brokers and suppliers get the voucher container hidden; for others it is emptied
     * before cards are added, so a null or empty list leaves it blank.
     */
    private void addSupplierVouchers(ArrayList<SupplierInfoBean> suppliers) {
        if (UserSharedPref.getInstance().isQualityBroker() || UserSharedPref.getInstance().isSupplier()) {
            voucherItemLayout.setVisibility(View.GONE);
            return;
        }
        voucherItemLayout.removeAllViews();

        if (ListUtils.isEmpty(suppliers)) {
            return;
        }

        for (SupplierInfoBean supplier : suppliers) {
            addVoucherView(supplier);
        }

    }

    /**
     * Request codes 1 and 2 come from the customer and supplier pickers and apply only with result
     * code 100 and a non-null intent; code 3 follows the sharing screen and reloads whatever the
     * result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case 0: {
            }
            break;
            case 1: {
                if (resultCode == 100) {
                    if (intent == null) {
                        break;
                    }
                    // The chosen customer id is what the substitute-order button checks before
                    // submitting.
                    customerId = intent.getStringExtra("customid");
                    String realname = intent.getStringExtra("realname");
                    String mobilephone = intent.getStringExtra("mobilephone");
                    customerText.setText(mobilephone + "  " + realname);
                    customerText.setTextColor(ContextCompat.getColor(this, R.color.button));
                    Logger.logError("Test", "获取客户信息=   " + customerId);
                }
                break;
            }
            case 2: {
                if (resultCode == 100) {
                    if (intent == null) {
                        break;
                    }
                    String supplier_name = intent.getStringExtra("supplier_name");
                    // The chosen supplier id replaces any preset one and is sent with the
                    // substitute order.
                    supplier_id = intent.getStringExtra("supplier_id");
                    supplierText.setText(supplier_name);
                    supplierText.setTextColor(ContextCompat.getColor(this, R.color.button));
                    Logger.logError("Test", "获取商家信息=   " + supplier_id);
                }
                break;
            }
            case 3: {
                // The bar is hidden before the reload because the load only turns it on in some
                // branches.
                bottomBar.setVisibility(View.GONE);
                setResult(200);
                MyApplication.getInstance().setRefreshFlag(true);

                refreshData();
                break;
            }
        }
    }

    /**
     * Opens the image overlay on a URL list at a position; a new adapter is set on each call, and
     * mInfo is taken first because the adapter's pages animate from it.
     */
    private void showImageViewer(int position, ArrayList<String> urls) {

        mInfo = new PhotoView(this).getInfo();
        imagePager.setAdapter(new ImagePagerAdapter(urls));
        imagePager.setCurrentItem(position);
        imageDetailLayout.startAnimation(showAnimation);
        imageDetailLayout.setVisibility(RelativeLayout.VISIBLE);
        pageDotsLayout.removeAllViews();
        if (pageDotsLayout.getChildCount() == 0) {
            // One image gets no dots (INVISIBLE keeps the row's space); more images get one dot
            // each, the first without a left margin and the others 20px apart, with the dot at the
            // opening position focused, e.g. 3 URLs at position 1 give normal, focus, normal.
            if (urls.size() == 1) {
                pageDotsLayout.setVisibility(View.INVISIBLE);
            } else {
                pageDotsLayout.setVisibility(View.VISIBLE);
                // 动态增加圆点和设置布局属性
                for (int i = 0; i < urls.size(); i++) {
                    ImageView pointimg = new ImageView(AppContextHolder.getContext());
                    pointimg.setImageResource(R.mipmap.dot_normal);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    // 第一个点不需要设置左边距
                    if (i != 0) {
                        params.leftMargin = 20;
                    }
                    if (i == position) {
                        pointimg.setImageResource(R.mipmap.dot_focus);
                    }
                    pageDotsLayout.addView(pointimg, params);
                }
            }

        }
        // On each page change the dots are redrawn so only the dot at the selected index shows
        // focus.
        imagePager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < pageDotsLayout.getChildCount(); i++) {
                    ImageView img = (ImageView) pageDotsLayout.getChildAt(i);
                    img.setImageResource(position == i ? R.mipmap.dot_focus : R.mipmap.dot_normal);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    /**
     * 判断订单状态
     */
    private void setStatusLabels(String orderstatus, String payStatus,
                           String shippingstatus2) {

        if (!"0".equals(orderstatus) && !"1".equals(orderstatus) && !"2".equals(orderstatus)
                && !"3".equals(orderstatus) && !"4".equals(orderstatus) && !"5".equals(orderstatus)
                && !"6".equals(orderstatus) && !"7".equals(orderstatus)) {
            "8".equals(orderstatus);
        }

        if (!"0".equals(payStatus) && !"1".equals(payStatus)) {
            "2".equals(payStatus);
        }

        // Shipping codes map to labels: "0" not shipped, "1" and "4" both shipped, "2" completed,
        // "3" preparing, "5" shipping; any other code keeps the previous label.
        if ("0".equals(shippingstatus2)) {
            shippingStatusText = "未发货";
        } else if ("1".equals(shippingstatus2)) {
            shippingStatusText = "已发货";
        } else if ("2".equals(shippingstatus2)) {
            shippingStatusText = "已完成";
        } else if ("3".equals(shippingstatus2)) {
            shippingStatusText = "配货中";
        } else if ("4".equals(shippingstatus2)) {
            shippingStatusText = "已发货";
        } else if ("5".equals(shippingstatus2)) {
            shippingStatusText = "发货中";
        }
    }

    @Override
    public void onClick(View v) {
        // The base class sees the click first; the switch then handles this screen's own view ids.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.cancel_an_order:
                // Cancelling asks for confirmation with the order number and then calls the
                // presenter's cancelOrder on the current order id.
                new CommonDialog.Builder(getActivityContext())
                        .setTitle2("确认取消订单")
                        .setMessage2(getString(R.string.order_number) + ordersn)
                        .setGravity(Gravity.CENTER)
                        .setNegativeButton(getString(R.string.common_dialog_cancel), null)
                        .setPositiveButton(getString(R.string.common_dialog_ok), new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                ((OrderDetailPresenter) mPresenter).cancelOrder(orderId);
                            }
                        })
                        .buildAndShow();
                break;

            case R.id.linear_kehu:// 获取客户
                // Both pickers use the same selection screen in different modes, passing the
                // current choice; request codes 1 and 2 match the cases in onActivityResult.
                startActivityForResult(SelectCustomersActivity.createIntent(this, 0, customerId, ""), 1);
                break;
            case R.id.linear_shangjia:// 获取商家
                startActivityForResult(SelectCustomersActivity.createIntent(this, 2, supplier_id, ""), 2);
                break;
            case R.id.order_detail_accredits_content_view:
                if (TextUtils.isEmpty(accreditsUrl)) {
                    return;
                }
                WebBrowserActivity.start(this, accreditsUrl, "跟单授权书");
                break;
            case R.id.buy_order_share_button:
                // openShareInfo returns false when it cannot build share data from the bean, and
                // then a toast is shown.
                if (!shareHelper.openShareInfo(orderInfoBean)) {
                    showToastRes(R.string.share_params_error);
                }
                break;
            case R.id.text_contactphone:
                // The displayed contact phone is handed to the call permission alert.
                CallPermissionAlert.show2(this, contactPhoneText.getText().toString(), "");
                break;
            default:
                break;
        }
    }

    @Override
    public boolean handleBackPressed() {
        // While the image overlay is up, back closes it with the fade and shrink animations and
        // returns false, so the overlay is handled before any page-level back.
        if (imageDetailLayout.getVisibility() == RelativeLayout.VISIBLE) {
            imageDetailLayout.startAnimation(hideAnimation);
            imageDetailLayout.setVisibility(RelativeLayout.GONE);
            if (currentPhotoView != null) {
                currentPhotoView.animaTo(mInfo, new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
            return false;
        }
        // When opened from the payment flow, back also starts the main screen on its home fragment
        // before returning true.
        if ("orderpayment".equals(mComeFrom)) {
            Intent orderpayment1 = new Intent(this, MainActivity.class);
            orderpayment1.putExtra("ShowFragment", "homeFragment");
            startActivity(orderpayment1);
        }
        return true;
    }

    /**
     * Factory used by createPresenter.
     */
    protected OrderDetailPresenter createOrderDetailPresenter() {
        return new OrderDetailPresenter();
    }

    /**
     * Pager over a list of image URLs, holding the list passed in rather than a copy, so getCount
     * reflects any later refill of that list.
     */
    class ImagePagerAdapter extends PagerAdapter {
        private ArrayList<String> imageUrls;

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return createPageView(container, position);
        }

        public ImagePagerAdapter(ArrayList<String> imageUrls) {
            this.imageUrls = imageUrls;
        }

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        public View createPageView(ViewGroup arg0, int position) {
            // Each page is a fresh zoomable PhotoView loaded by Glide with fit-center scaling; it
            // grows from mInfo and becomes currentPhotoView.
            currentPhotoView = new PhotoView(OrderDetailsActivity.this);
            currentPhotoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Glide.with(MyApplication.getInstance())
                    .load(imageUrls.get(position))
                    .into(currentPhotoView);
            currentPhotoView.enable();
            arg0.addView(currentPhotoView);
            currentPhotoView.animaFrom(mInfo);
            // Tapping a page closes the overlay in the same way as back press.
            currentPhotoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageDetailLayout.startAnimation(hideAnimation);
                    imageDetailLayout.setVisibility(RelativeLayout.GONE);

                    if (currentPhotoView != null) {
                        currentPhotoView.animaTo(mInfo, new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }
                }
            });
            return currentPhotoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The page object is the view itself, so it can be removed directly.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Identity check works because instantiateItem returns the page view as its key.
            return arg0 == arg1;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels OkGo requests tagged with this activity so no response arrives after
        // destruction.
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * 收到消息后刷新页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SimpleEvent event) {
        // The bar is hidden before the reload because the load only turns it on in some branches.
        bottomBar.setVisibility(View.GONE);
        refreshData();
    }

    @Override
    public void setLoadComplete(int msgType, boolean isInit) {
        super.setLoadComplete(msgType, isInit);
        // Message type 0 stops the pull spinner; types 1 and 2 act only when isInit is true: they
        // hide the bar, mark result 200 and the app refresh flag, then role "6" closes the screen
        // while other roles reload.
        switch (msgType) {
            case 0:
                if (refreshScrollView != null) {
                    refreshScrollView.onRefreshComplete();
                }
                break;
            case 1:
            case 2:
                if (isInit) {
                    if (bottomBar != null) {
                        bottomBar.setVisibility(View.GONE);
                    }
                    setResult(200);
                    MyApplication.getInstance().setRefreshFlag(true);
                    if ("6".equals(userType)) {
                        finish();
                    } else {
                        refreshData();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        // Layout holding every view id bound or looked up above.
        return R.layout.activity_view_details;
    }
}
