/*
 * Shows one order from the supplier's side and lets the supplier confirm shipment or upload
 * vouchers. requestOrderDetail posts a detail request as code 0, and onSuccess passes the reply to
 * onOrderDetailResponse, which fills the views and decides which buttons show. Confirming shipment
 * posts code 1, and onSendGoodsResponse then reloads the detail. The detail reply writes
 * orderInfo, ordersn, needVoucher and the credential fields, and the click handlers read them, so
 * shipping needs at least one detail request first. A reload also comes from a pull, from onResume
 * when the app-wide refresh flag is set, and from any SimpleEvent.
 */
package com.Brirovo.DaMiYinApp.module.order.detail.supplier;

import android.content.SharedPreferences;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.adapter.TableAdapter;
import com.Brirovo.DaMiYinApp.bean.CommonalityDTO;
import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.event.BindClick;
import com.Brirovo.DaMiYinApp.event.BindEventBus;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.event.SimpleEvent;
import com.Brirovo.DaMiYinApp.http.ApiConfig;
import com.Brirovo.DaMiYinApp.http.RequestSender;
import com.Brirovo.DaMiYinApp.module.base.BaseActivity;
import com.Brirovo.DaMiYinApp.module.discussprice.NewExpandTextView;
import com.Brirovo.DaMiYinApp.module.discussprice.WebBrowserActivity;
import com.Brirovo.DaMiYinApp.module.order.detail.OrderDetailsActivity;
import com.Brirovo.DaMiYinApp.module.order.detail.VoucherItemView;
import com.Brirovo.DaMiYinApp.module.order.list.bean.OrderDetailServerResult;
import com.Brirovo.DaMiYinApp.module.order.list.bean.OrderInfoBean;
import com.Brirovo.DaMiYinApp.module.order.list.bean.SupplierInfoBean;
import com.Brirovo.DaMiYinApp.module.order.voucher.VoucherActivity;
import com.Brirovo.DaMiYinApp.module.order.voucher.bean.VoucherDataInfoBean;
import com.Brirovo.DaMiYinApp.util.JsonUtils;
import com.Brirovo.DaMiYinApp.util.Logger;
import com.Brirovo.DaMiYinApp.util.ToastUtils;
import com.Brirovo.DaMiYinApp.util.pro.ListUtils;
import com.Brirovo.DaMiYinApp.util.pro.ResourceUtil;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;
import com.Brirovo.DaMiYinApp.view.CallPermissionAlert;
import com.Brirovo.DaMiYinApp.view.NumberFormatUtil;
import com.Brirovo.DaMiYinApp.view.ResponseCallback;
import com.Brirovo.DaMiYinApp.view.dialog.CommonDialog;
import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Replies to every request posted through sendRequest come back to onSuccess or onError, with the
 * request type as the code; clicks on the back button, the contact numbers and the ship button
 * come to onClick.
 */
@BindEventBus
public class SupplierOrderDetailActivity extends BaseActivity implements View.OnClickListener, ResponseCallback {

    /**
     * onRefreshComplete is called on every success or error, so the pull spinner stops whichever
     * request finishes.
     */
    @BindView(R.id.pull_refresh_scrollview)
    private PullToRefreshScrollView pullRefresh;
    /**
     * Read from the "config" preferences on each detail request and reused by the ship request.
     */
    private String certificate;
    private TextView tv_title;
    /**
     * orderid comes from the intent extra "orderid"; userid and usertype are re-read from
     * preferences with each detail request.
     */
    private String userid, usertype, orderid;
    private TextView backButton;
    private TextView deliveryTypeText, orderPriceText, contactNameText, receivedInfoText,
            contactPhoneText, contactWayText, corporateNameText;
    /**
     * Holds the action buttons. Its visibility is decided by the status rules in
     * onOrderDetailResponse, and it is hidden before the reloads started by onResume, by events
     * and by a successful shipment.
     */
    private FrameLayout bottomLayout;
    private LinearLayout addressLayout;
    /**
     * Both operations go to this one endpoint; the "act" parameter picks supplier_order_detail or
     * supplier_send_goods.
     */
    private String url = ApiConfig.BASE_URL + "supplier.php";
    /**
     * Each request is posted with its type as the request code, so a response is parsed by the
     * request that produced it. This field holds the type of the most recent sendRequest call.
     */
    private int requestType = 0;

    @BindView(R.id.supplier_order_detail_status)
    private TextView orderStatusText;
    @BindView(R.id.order_bargaining_amount)
    private TextView bargainingAmountText;
    /**
     * onClick checks for this view by identity before its id switch.
     */
    @BindClick
    @BindView(R.id.order_price_detail)
    private View priceDetailView;

    /**
     * Latest order bean from the detail reply; the price detail click and the ship-with-voucher
     * path read it.
     */
    private OrderInfoBean orderInfo;

    //源数据为订单编号
    @BindView(R.id.details_order_number)
    private TextView orderNumberText;
    //源数据为下单时间
    @BindView(R.id.details_order_time)
    private TextView orderTimeText;
    //源数据为配送时间
    @BindView(R.id.details_delivery_time)
    private TextView deliveryTimeText;
    //供货商希望送货时间
    @BindView(R.id.discuss_delivery_date_parameter)
    private TextView deliveryDateText;
    //源数据为收货时间
    @BindView(R.id.details_receipt_time)
    private TextView receiptTimeText;

    /**
     * Bound to a TableAdapter over the balance log; its enclosing layout is made visible only when
     * a reply has log entries.
     */
    private GridView balanceLogList;
    private ViewGroup tableTitleView;
    private LinearLayout goodsContainer, balanceLogLayout;
    /**
     * The ship request names the order by this order number, not by orderid, so it comes from the
     * latest detail reply.
     */
    private String ordersn;
    private LayoutInflater inflater;

    /**
     * Chooses the ship path: true sends the supplier to VoucherActivity, false shows a
     * confirmation dialog.
     */
    private boolean needVoucher;
    @BindView(R.id.submit_voucher_button)
    private Button submitVoucherButton;
    private Button submitCredentialsButton;
    @BindView(R.id.voucher_item_content_view)
    private LinearLayout voucherContainer;
    /**
     * One spec view per goods row; it is cleared together with the rows on each reply, so the
     * expand listeners reach only the current rows.
     */
    private ArrayList<NewExpandTextView> expandTextViews = new ArrayList<>();
    @Override
    protected void initView() {
        orderid = getIntent().getStringExtra("orderid");
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("订单详情");
        backButton = (TextView) findViewById(R.id.imgbtn_back);
        backButton.setOnClickListener(this);
        orderPriceText = (TextView) findViewById(R.id.tv_orderprice);
        contactNameText = (TextView) findViewById(R.id.text_contactname);
        contactPhoneText = (TextView) findViewById(R.id.text_contactphone);
        contactPhoneText.setOnClickListener(this);

        receivedInfoText = (TextView) findViewById(R.id.text_revicedInfo);

        corporateNameText = (TextView) findViewById(R.id.text_corporate_name);
        contactWayText = (TextView) findViewById(R.id.text_contact_way);
        contactWayText.setOnClickListener(this);

        submitCredentialsButton = (Button) findViewById(R.id.submit_credentials);
        submitCredentialsButton.setOnClickListener(this);

        deliveryTypeText = (TextView) findViewById(R.id.text_peisong);
        addressLayout = (LinearLayout) findViewById(R.id.linear_dizhi);
        bottomLayout = (FrameLayout) findViewById(R.id.line2);

        tableTitleView = (ViewGroup) findViewById(R.id.table_title);
        balanceLogList = (GridView) findViewById(R.id.list);
        balanceLogLayout=(LinearLayout) findViewById(R.id.lin_orderbalancelog);
        goodsContainer = (LinearLayout) findViewById(R.id.list_relative);
        inflater = LayoutInflater.from(this);

        requestOrderDetail();
    }

    @Override
    protected void initData() {
        //设置下拉刷新方式为下拉刷新
        pullRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        //设置下拉刷新的监听
        pullRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                requestOrderDetail();
            }
        });
    }


    /**
     * 请求订单详情
     */
    private void requestOrderDetail()
    {
        // Credentials are re-read on every call, with an empty string when a key is missing, so
        // each reload uses the current stored values.
        SharedPreferences preferences = getSharedPreferences("config", MODE_PRIVATE);
        certificate = preferences.getString("certificate", "");
        usertype = preferences.getString("usertype", "");
        userid = preferences.getString("userid", "");
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("act", "supplier_order_detail");
        map.put("orderid", orderid);
        map.put("certificate", certificate);
        map.put("userid", userid);
        map.put("userType", usertype);
        map.put("froms", "Android");
        // Type 0 routes the reply to onOrderDetailResponse.
        sendRequest(map, 0);
    }

    /**
     * Records the type and posts it as the request code, so the callback can tell a detail
     * response (type 0) from a ship response (type 1).
     */
    private void sendRequest(Map<String, Object> param, int type) {
        this.requestType = type;
        // The activity is the callback, so the reply arrives in onSuccess or onError with this
        // type as the code.
        new RequestSender().setCallback(this).post(url, this, this, param, type);
    }

    /**
     * Handles the reply to the "supplier_send_goods" request, which arrives as code 1.
     */
    private void onSendGoodsResponse(Response<String> response) {
        String result = response.body();
        Logger.logError("Test", "订单页面--供应商确认收货=" + result);
        CommonalityDTO response1 = JsonUtils.fromJson2(result,CommonalityDTO.class);
        // When getError returns 1, the caller gets result 1, the detail is reloaded and the bar is
        // hidden until the new reply decides again; any other value only shows the message.
        if (response1.getError()==1) {
            setResult(1);
            ToastUtils.showShortToast(SupplierOrderDetailActivity.this, response1.getMessage());
            requestOrderDetail();
            bottomLayout.setVisibility(View.GONE);
        } else {
            ToastUtils.showShortToast(SupplierOrderDetailActivity.this, response1.getMessage());
        }
    }

    /**
     * 显示货物
     */
    private void onOrderDetailResponse(Response<String> response) {
        String result = response.body();
        Logger.logError("Test", "订单页面--供应商订单详情=" + result);
        // A null parse result goes to RequestSender.handleResponse; a parsed but abnormal result
        // only shows its message.
        OrderDetailServerResult data = BaseServerResult.parseData(result, OrderDetailServerResult.class);
        if (data != null) {
            if (BaseServerResult.isNormal(data)) {
                OrderInfoBean info = data.getData();
                orderInfo = info;
                if (info != null) {
                    // The price detail link shows only with a non-empty URL on a non-pickup order;
                    // for example, a URL with isPickup true still hides it.
                    priceDetailView.setVisibility(TextUtils.isEmpty(info.getOfferPriceDetailUrl())||info.isPickup() ? View.GONE : View.VISIBLE);
                    orderStatusText.setText(info.getOrderStatus());

                    bargainingAmountText.setVisibility(info.isDisplayBargainingAmount() ? View.VISIBLE : View.GONE);
                    bargainingAmountText.setText(getString(R.string.bargaining_amount)+info.getYjamount());
                    // An empty address is treated as self pickup, so the address block is hidden;
                    // otherwise the order is shown as merchant delivery with the consignee phone
                    // and address.
                    if (TextUtils.isEmpty(info.getAddress())) {
                        addressLayout.setVisibility(View.GONE);
                        deliveryTypeText.setText("上门自提");
                    } else {
                        addressLayout.setVisibility(View.VISIBLE);
                        deliveryTypeText.setText("商家配送");
                        contactPhoneText.setText(info.getMobile());
                        // The underline marks the number as tappable; its click opens
                        // CallPermissionAlert.
                        contactPhoneText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                        receivedInfoText.setText(info.getAddress());
                    }
                    RequestSender.resolveUrl(info.getGoodsImg());
                    orderPriceText.setText(getString(R.string.the_total_amount_of_orders) + info.getMoney());
                    contactNameText.setText(info.getConsignee());
                    corporateNameText.setText(info.getRealName());
                    contactWayText.setText(info.getMobilephone());
                    contactWayText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

                    ordersn = info.getOrderSn();
                    //源数据为订单编号
                    String orderNumberPattern = getString(R.string.supplier_details_order_number);
                    orderNumberText.setText(String.format(orderNumberPattern, ordersn));
                    //源数据为下单时间
                    String orderTimePattern = getString(R.string.supplier_details_order_time);
                    String addtime = info.getAddtime();
                    orderTimeText.setText(String.format(orderTimePattern, addtime));
                    //供应商期望送货日期
                    String expectDay = info.getSupplierExpectDay();
                    // The text is set even when the view is hidden, so an empty expected day only
                    // hides it.
                    deliveryDateText.setVisibility(TextUtils.isEmpty(expectDay) ? View.GONE : View.VISIBLE);
                    String pattern = getString(R.string.discuss_delivery_date_parameter);
                    deliveryDateText.setText(String.format(pattern, expectDay));

                    // Old rows and spec views are dropped before rebuilding, so a reload does not
                    // duplicate goods.
                    goodsContainer.removeAllViews();
                    expandTextViews.clear();
                    if (info.getGoodsList() != null) {
                        for (int i = 0; i < info.getGoodsList().size(); i++) {
                            View view = inflater.inflate(R.layout.order_detail_goods_attr, null);
                            // The tag is the row's index in the goods list.
                            view.setTag(i);
                            goodsContainer.addView(view);
                            ImageView ig_goodsimg = (ImageView) view.findViewById(R.id.ig_goodsimg);
                            TextView tv_goodsname = (TextView) view.findViewById(R.id.tv_goodsname);
                            final NewExpandTextView specTextView = (NewExpandTextView) view.findViewById(R.id.tv_spec);
                            // Whenever one spec view reports a change, every other spec view in
                            // the list is collapsed; the captured specTextView lets the loop skip
                            // the one that changed.
                            specTextView.setListener(new NewExpandTextView.OnExpandListener()
                            {
                                @Override
                                public void onExpandChanged(boolean expandStatus) {
                                    if(ListUtils.isEmpty(expandTextViews))
                                    {
                                        return;
                                    }
                                    for(NewExpandTextView expandTextView : expandTextViews)
                                    {
                                        if(expandTextView == specTextView)
                                        {
                                            continue;
                                        }
                                        expandTextView.setExpanded(false);
                                    }
                                }
                            });
                            expandTextViews.add(specTextView);
                            specTextView.setNeedExpand(true);
                            TextView purePriceText = (TextView) view.findViewById(R.id.tv_price);
                            TextView finalPriceText = (TextView) view.findViewById(R.id.tv_price1);
                            String url = RequestSender.resolveUrl(info.getGoodsList().get(i).getGoodsThumb());
                            // Glide loads with the application context, and the gray placeholder
                            // shows until the thumbnail arrives.
                            Glide.with(MyApplication.getInstance()).load(url).centerCrop().placeholder(R.mipmap.icon_default_gray).into(ig_goodsimg);
                            tv_goodsname.setText(info.getGoodsList().get(i).getGoodsName());
                            specTextView.setText(NumberFormatUtil.cleanString(info.getGoodsList().get(i).getGoodsFormatAttr()));
                            purePriceText.setTextColor(getResources().getColor(R.color.user_text1));
                            // The price view is reused to show the quantity, for example "x3", and
                            // the second price view is hidden.
                            purePriceText.setText("x" + info.getGoodsList().get(i).getGoodsNumber());
                            finalPriceText.setVisibility(View.GONE);
                        }
                    }

                    /*放款日志*/
                    if (info.getOrderBalanceLog() != null && info.getOrderBalanceLog().size() > 0) {
                        balanceLogLayout.setVisibility(View.VISIBLE);
                        TableAdapter adapter = new TableAdapter(this, info.getOrderBalanceLog());
                        balanceLogList.setAdapter(adapter);
                    }



                    //判断发货状态
                    String status = info.getShippingStatus();
                    // The delivery time shows when either flag is set; for example, only the
                    // receipt flag true shows both the delivery and receipt times.
                    deliveryTimeText.setVisibility(!info.isDisplayDeliveryTime()&&!info.isDisplayReceiptTime() ? View.GONE : View.VISIBLE);
                    //配送时间
                    String deliveryTimeFormat = getString(R.string.details_delivery_time);
                    deliveryTimeText.setText(String.format(deliveryTimeFormat, info.getSendTime()));
                    //收货时间
                    receiptTimeText.setVisibility(info.isDisplayReceiptTime() ? View.VISIBLE : View.GONE);
                    String receiptTimeFormat = getString(R.string.details_receipt_time);
                    receiptTimeText.setText(String.format(receiptTimeFormat, info.getShippingtime()));


                    // The bar is hidden for status numbers 2, 0, 4 or 7, or when examine is not
                    // "1". Otherwise the ship button is hidden and comes back, with the bar, only
                    // when shipping status is "0". For example, status "3", examine "1" and
                    // shipping "0" show both.
                    if ("2".equals(info.getOrderStatusNum()) ||
                            "0".equals(info.getOrderStatusNum()) ||
                            "4".equals(info.getOrderStatusNum()) ||
                            "7".equals(info.getOrderStatusNum()) ||
                            !"1".equals(info.getExamine())) {
                        bottomLayout.setVisibility(View.GONE);
                    } else {
                        submitCredentialsButton.setVisibility(View.GONE);
                        if ("0".equals(status)) {
                            bottomLayout.setVisibility(View.VISIBLE);
                            submitCredentialsButton.setVisibility(View.VISIBLE);
                        }
                    }
                    // Only the first supplier's certificate is checked; the isEmpty guard keeps
                    // get(0) off an empty list.
                    needVoucher = info.isUploadVoucherForce()&&!ListUtils.isEmpty(info.getSupplier())&&OrderDetailsActivity.isCertificateEmpty(info.getSupplier().get(0));
                    // The voucher button is hidden for a quality broker, for order status "2", or
                    // when cert status is neither "1" nor "2". Status "1" gives the upload label
                    // and "2" the re-upload label, and either one shows the bar.
                    if (UserSharedPref.getInstance().isQualityBroker()||"2".equals(info.getOrderStatus())||!("1".equals(info.getCertStatus())||"2".equals(info.getCertStatus()))) {
                        submitVoucherButton.setVisibility(View.GONE);
                    } else {
                        String voucherText = "1".equals(info.getCertStatus()) ? "上传凭证" : "重新上传凭证";
                        submitVoucherButton.setText(voucherText);
                        bottomLayout.setVisibility(View.VISIBLE);
                        submitVoucherButton.setVisibility(View.VISIBLE);
                        // The listener is replaced on each reply and captures that reply's info.
                        submitVoucherButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //提交凭证
                                VoucherActivity.start(SupplierOrderDetailActivity.this, "提交", info);
                            }
                        });
                    }
                    //上门自提订单不显示确认收货按钮
                    if(info.isPickup()){
                        bottomLayout.setVisibility(View.GONE);
                    }
                    //供货商凭证信息
                    showSupplierVouchers(info.getSupplier());
                }
            } else {
                ToastUtils.showShortToast(this, data.getMessage());
            }
        } else {
            RequestSender.handleResponse(this, response);
        }
    }

    /**
     * Quality brokers get the container hidden. Otherwise it is cleared and refilled with one item
     * per supplier, and a null or empty list leaves it empty.
     */
    private void showSupplierVouchers(ArrayList<SupplierInfoBean> suppliers)
    {
        if(UserSharedPref.getInstance().isQualityBroker())
        {
            voucherContainer.setVisibility(View.GONE);
            return;
        }
        voucherContainer.removeAllViews();
        if(ListUtils.isEmpty(suppliers))
        {
            return;
        }
        for(SupplierInfoBean supplier: suppliers)
        {
            addVoucherItem(supplier);
        }
    }

    /**
     * Suppliers with an empty certificate add nothing. The supplier name is passed as null when
     * the current user is a supplier, and the sample views are hidden when there is no sample
     * voucher. Each item gets a dp34 top margin and the activity as its listener.
     */
    private void addVoucherItem(SupplierInfoBean supplier)
    {
        if(OrderDetailsActivity.isCertificateEmpty(supplier))
        {
            return;
        }
        VoucherDataInfoBean deliveryOrderVoucher = supplier.getCertificate().getDeliveryOrder();
        VoucherDataInfoBean sampleOrderVoucher = supplier.getCertificate().getSampleOrder();
        VoucherItemView itemView = new VoucherItemView(this);
        itemView.setSuplierName(UserSharedPref.getInstance().isSupplier() ? null: supplier.getSupplierName());
        if(deliveryOrderVoucher != null)
        {
            itemView.setVoucherStatus(deliveryOrderVoucher.getStatus(), deliveryOrderVoucher.getStatusName());
            itemView.setVoucherNotice(deliveryOrderVoucher.getReason());
            itemView.setVoucherImages(deliveryOrderVoucher.getImageUrlList());
        }
        if(sampleOrderVoucher != null)
        {
            itemView.setSampleStatus(sampleOrderVoucher.getStatus(), sampleOrderVoucher.getStatusName());
            itemView.setSampleNotice(sampleOrderVoucher.getReason());
            itemView.setSampleImages(sampleOrderVoucher.getImageUrlList());
        } else {
            itemView.hideSampleViews();
        }

        itemView.setListener(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, ResourceUtil.getDimension(R.dimen.dp34), 0, 0);
        voucherContainer.addView(itemView, params);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_view_details2;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (MyApplication.getInstance().isNeedRefresh()) {
            bottomLayout.setVisibility(View.GONE);
            requestOrderDetail();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending OkGo requests tagged with this activity.
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // orderInfo is read here, so this path depends on a detail reply having arrived.
        if (v == priceDetailView) {
            WebBrowserActivity.start(this, orderInfo.getOfferPriceDetailUrl(), getString(R.string.order_price_detail_title));
            return;
        }
        switch (v.getId()) {
            case R.id.text_contactphone:
                // Both contact numbers pass their displayed text to CallPermissionAlert.show2.
                CallPermissionAlert.show2(this, contactPhoneText.getText().toString(), "");
                break;

            case R.id.text_contact_way:
                CallPermissionAlert.show2(this, contactWayText.getText().toString(), "");
                break;
            case R.id.submit_credentials:
                //提交凭证
                if ("兑换大米币".equals(submitCredentialsButton.getText().toString())) {
                    return;
                }
                else {
                    // With needVoucher set, shipment goes through VoucherActivity with the
                    // confirm-shipment label and the current orderInfo; otherwise a dialog asks
                    // first, and only its positive button posts the request.
                    if(needVoucher)
                    {
                        VoucherActivity.start(this, "确认发货", orderInfo);
                    }
                    else
                    {
                        CommonDialog.Builder builder = new CommonDialog.Builder(getActivity());
                        builder.setTitle2(getString(R.string.dialog_tile_notice))
                                .setMessage2(getString(R.string.confirm_shipment))
                                .setGravity(Gravity.CENTER)
                                .setNegativeButton(getString(R.string.common_dialog_cancel), null)
                                .setPositiveButton(getString(R.string.common_dialog_ok), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The ship request uses ordersn and the credentials saved
                                        // by the last detail request. Type 1 routes its reply to
                                        // onSendGoodsResponse.
                                        Map<String, Object> map = new HashMap<String, Object>();
                                        map.put("act", "supplier_send_goods");
                                        map.put("ordersn", ordersn);
                                        map.put("certificate", certificate);
                                        map.put("userid", userid);
                                        map.put("userType", usertype);
                                        sendRequest(map, 1);
                                    }
                                })
                                .buildAndShow();
                    }
                }
                break;
        }
    }

    @Override
    public void onSuccess(int requestCode, Response<String> response) {
        pullRefresh.onRefreshComplete();
        switch (requestCode) {
            case 1:
                onSendGoodsResponse(response);
                break;
            case 0:
                // This branch runs for every detail response posted through sendRequest.
                onOrderDetailResponse(response);
                break;
        }
    }

    @Override
    public void onError(int requestCode, Response<String> response) {
        pullRefresh.onRefreshComplete();
        RequestSender.handleFailure(this, response);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SimpleEvent event) {
        bottomLayout.setVisibility(View.GONE);
        requestOrderDetail();
    }

}
