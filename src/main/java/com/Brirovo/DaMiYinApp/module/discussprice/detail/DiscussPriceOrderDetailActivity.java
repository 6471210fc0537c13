/*
 * Shows one price-negotiation request and lets the user act on it, with the screen switching
 * between a supplier view (user type "5") and a buyer view. The request id comes from the "xqid"
 * extra, and the presenter loads it on start, on pull-to-refresh and whenever a SimpleEvent
 * arrives. The presenter answers through the View2 callbacks: showOrderDetail stores orderData,
 * maxcount and isCancelTheBargaining, and the record rows and click handlers later read those
 * fields. Accept, counter-offer, cancel and reject actions build parameter maps from the record or
 * order ids and pass them back to the presenter. onSubmitFinished hides the action buttons and
 * posts a SimpleEvent, which in turn triggers a reload here.
 */
package com.Brirovo.DaMiYinApp.module.discussprice.detail;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.bean.pro.GoodsDataBean;
import com.Brirovo.DaMiYinApp.base.AppConfig;
import com.Brirovo.DaMiYinApp.event.BindEventBus;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.event.SimpleEvent;
import com.Brirovo.DaMiYinApp.http.RequestSender;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.discussprice.ExpandTextView;
import com.Brirovo.DaMiYinApp.module.discussprice.DiscussPriceDialog;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.bean.DiscussPriceOldParamDataBean;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.bean.DiscussPriceOrderedDataBean;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.bean.DiscussPriceRecordBean;
import com.Brirovo.DaMiYinApp.module.discussprice.history.DiscussPriceHistoryActivity;
import com.Brirovo.DaMiYinApp.module.discussprice.list.bean.DiscussPriceOrderDataBean;
import com.Brirovo.DaMiYinApp.module.main.MainActivity;
import com.Brirovo.DaMiYinApp.module.offerprice.detail.OfferProductParametersActivity;
import com.Brirovo.DaMiYinApp.module.order.confirm.ConfirmOrderActivity;
import com.Brirovo.DaMiYinApp.module.order.detail.OrderDetailsActivity;
import com.Brirovo.DaMiYinApp.module.order.detail.supplier.SupplierOrderDetailActivity;
import com.Brirovo.DaMiYinApp.util.pro.ListUtils;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;
import com.Brirovo.DaMiYinApp.view.NumberFormatUtil;
import com.Brirovo.DaMiYinApp.view.dialog.CommonDialog;
import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Carries BindEventBus, and onMessageEvent below is its SimpleEvent subscriber. An event posted
 * from this screen's own onSubmitFinished therefore reloads this same detail.
 */
@BindEventBus
public class DiscussPriceOrderDetailActivity extends BaseMvpActivity implements DiscussPriceDetailContract.View2 {

    /**
     * Receives one inflated row per old-parameter entry. showOldParams clears and rebuilds it on
     * every detail load.
     */
    @BindView(R.id.discuss_price_detail_params_modify_content)
    private LinearLayout oldParamsContainer;
    /**
     * The whole old-parameters section. It is hidden when the loaded data has no old parameters.
     */
    @BindView(R.id.discuss_price_detail_old_params_content)
    private View oldParamsLayout;
    /**
     * Arrow icon that is switched between collapse and dropdown together with oldParamsDetail when
     * the old-parameters header is clicked.
     */
    @BindView(R.id.discuss_price_detail_old_params_pointer)
    private ImageView oldParamsPointer;
    /**
     * Expandable body of the old-parameters section. Its current visibility decides which way the
     * next header click toggles it.
     */
    @BindView(R.id.discuss_price_detail_old_params_detail)
    private View oldParamsDetail;

    /**
     * Request id read from the "xqid" extra. It is reused for every reload and sent as "xqid" when
     * cancelling and when confirming an order.
     */
    private String orderId;
    /**
     * 去看明细的id
     */
    private String orderid;

    /**
     * Set from the "is_back_to_main" extra, defaulting to false. When true, back navigation
     * reopens the main screen instead of only closing this one.
     */
    private boolean isBackToMain;

    /**
     * Read once in initView, so the role is fixed for the life of this screen. "5" marks a
     * supplier, and the submit button only acts for "3".
     */
    private String userType;
    private boolean isSupplier;

    private TextView statusText;
    private TextView xqNumText;
    private LinearLayout listLayout;//存放item_list_relative布局的父布局
    private LayoutInflater layoutInflater;
    private Button cancelBargainingButton;
    private LinearLayout recordList;
    private ConstraintLayout commodityPriceLayout;
    private TextView commodityPriceText;
    private TextView expectedPriceLabel;
    private TextView expectedPriceValue;
    private TextView descrLabel;
    private TextView descrValue;
    private TextView companyNameLabel;
    private TextView companyNameValue;
    private TextView negotiationDeadlineLabel;
    private TextView negotiationDeadlineValue;
    private TextView orderNumberLabel;
    private TextView orderNumberValue;
    private TextView productQuotationTitle;
    private Button seeDetailsButton;
    @BindView(R.id.discuss_price_button)
    private RelativeLayout discussPriceButtonLayout;
    private Button discussPriceSubmitButton;
    private Button supplierDiscussButton;
    private Button supplierRejectButton;
    private PullToRefreshScrollView pullRefreshScrollView;
    private LinearLayout bargainingModule;
    /**
     * Cached from the loaded detail. It gates the supplier cancel button and the per-record
     * discuss and submit buttons.
     */
    private boolean isCancelTheBargaining;
    /**
     * Null until the first showOrderDetail call. Several click handlers dereference it, so they
     * expect a detail to have been loaded first.
     */
    private DiscussPriceOrderDataBean orderData;
    /**
     * Copied into every negotiation record in showNegotiationRecords, so those rows use the value
     * from the most recent detail load.
     */
    private String maxcount;

    @BindView(R.id.discuss_price_order_list_button_re_negotiating)
    private Button reBargainingButton;//重新议价

    @BindView(R.id.delivery_date)
    private TextView deliveryDateLabel;//送货日期

    @BindView(R.id.tv_delivery_date)
    private TextView deliveryDateValue;
    /**
     * Delivery date from the loaded detail. It is shown only to suppliers and only when it is
     * non-empty.
     */
    private String expectDay;//交货的日期

    /**
     * Builds a new presenter on every call. getPresenter delegates here, so each getPresenter call
     * also yields a fresh instance.
     */
    protected DiscussPriceDetailPresenter createPresenter() {
        return new DiscussPriceDetailPresenter();
    }

    protected BasePresenter2 getPresenter() {
        return createPresenter();
    }

    /**
     * The extra keys written here, "xqid" and "is_back_to_main", must match the ones initData
     * reads.
     */
    public static void start(Context context, String id, boolean isBackToMain) {
        Intent starter = new Intent(context, DiscussPriceOrderDetailActivity.class);
        starter.putExtra("xqid", id);
        starter.putExtra("is_back_to_main", isBackToMain);
        context.startActivity(starter);
    }

    /**
     * Binds the views that lack BindView annotations and registers this activity as the click
     * listener for the cancel, reject, submit and supplier-discuss buttons. The user type is read
     * here, before any data arrives, so the role checks in the callbacks depend on this method
     * having run first.
     */
    @Override
    protected void initView() {
        setTitleText("详情");
        statusText = findViewById(R.id.text_status);
        xqNumText = findViewById(R.id.tv_xqnum);
        listLayout = findViewById(R.id.list_relative);
        layoutInflater = LayoutInflater.from(this);
        cancelBargainingButton = findViewById(R.id.cancel_the_bargaining_button);
        cancelBargainingButton.setOnClickListener(this);
        bargainingModule = findViewById(R.id.module_bargaining);
        pullRefreshScrollView = findViewById(R.id.pull_refresh_scrollview);
        recordList = findViewById(R.id.discuss_price_record_list);
        commodityPriceLayout = findViewById(R.id.layout_commodity_price_wa);
        seeDetailsButton = findViewById(R.id.see_details_button);
        commodityPriceText = findViewById(R.id.commodity_price_wa);
        expectedPriceLabel = findViewById(R.id.expected_price);
        expectedPriceValue = findViewById(R.id.tv_expected_price);
        descrLabel = findViewById(R.id.descr);
        descrValue = findViewById(R.id.tv_descr);
        companyNameLabel = findViewById(R.id.company_name);
        companyNameValue = findViewById(R.id.tv_company_name);
        negotiationDeadlineLabel = findViewById(R.id.negotiation_deadline);
        negotiationDeadlineValue = findViewById(R.id.tv_negotiation_deadline);


        orderNumberLabel = findViewById(R.id.order_number);
        orderNumberValue = findViewById(R.id.tv_order_number);
        userType = UserSharedPref.getInstance().getUserType();
        isSupplier = "5".equals(userType);

        productQuotationTitle = findViewById(R.id.product_quotation);
        supplierDiscussButton = findViewById(R.id.supplier_discuss_price_order_list_button_discuss);
        discussPriceSubmitButton = findViewById(R.id.discuss_price_button_submit);
        supplierRejectButton = findViewById(R.id.supplier_reject_offer);
        supplierRejectButton.setOnClickListener(this);
        discussPriceSubmitButton.setOnClickListener(this);
        supplierDiscussButton.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        // Reads the launch extras and starts the first load. A missing "xqid" gives a null id that
        // is passed to the presenter as it is.
        orderId = getIntent().getStringExtra("xqid");
        isBackToMain = getIntent().getBooleanExtra("is_back_to_main", false);
        ((DiscussPriceDetailPresenter) presenter).loadOrderDetail(orderId);

        // Only pulling down from the top triggers a refresh, which reloads the same id.
        // setLoadComplete stops the refresh indicator afterwards.
        pullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                ((DiscussPriceDetailPresenter) presenter).loadOrderDetail(orderId);
            }
        });
    }

    @Override
    public boolean handleBackPressed() {
        // When the screen was opened with isBackToMain, this launches the main screen on the
        // "specifiedPrintingFragment" tab and finishes. It still returns the base class result, so
        // the base handling runs in both cases.
        if (isBackToMain) {
            MainActivity.start(this, "specifiedPrintingFragment");
            finish();
        }
        return super.handleBackPressed();
    }

    @Override
    public void showOrderDetail(DiscussPriceOrderDataBean data) {

        // Stores the detail first, because the later record rows and click handlers read
        // orderData, maxcount and isCancelTheBargaining. The label and value slots are shared
        // between roles. A supplier sees the expected price (userprice through formatFixed2 plus
        // "元"), the remark and the company name. A buyer sees the client's real name and the
        // creation time in those same slots, and the company row is hidden.
        this.orderData = data;
        statusText.setText(data.getFormat_status());
        xqNumText.setText(data.getXqnum());
        isCancelTheBargaining = data.isCancelTheBargaining();
        bargainingModule.setVisibility(data.isNegotiationRecord() ? View.VISIBLE : View.GONE);
        maxcount = data.getMaxcount();
        orderNumberLabel.setVisibility(orderData.isShowDetails() ? View.VISIBLE : View.GONE);
        orderNumberValue.setVisibility(orderData.isShowDetails() ? View.VISIBLE : View.GONE);

        // A supplier needs only isShowDetails to see the details button. Any other user also needs
        // isShowDetailsButton, so a buyer with showDetails true but showDetailsButton false sees
        // the order number without the button.
        if (isSupplier) {
            seeDetailsButton.setVisibility(orderData.isShowDetails() ? View.VISIBLE : View.GONE);
        } else {
            seeDetailsButton.setVisibility(orderData.isShowDetails() && orderData.isShowDetailsButton() ? View.VISIBLE : View.GONE);

        }

        //日期
        expectDay = orderData.getExpectday();
        // Both the label and the value are hidden unless the user is a supplier and expectday is
        // non-empty. For a buyer the value text is not updated at all.
        boolean disPlayDeliver = isSupplier && !TextUtils.isEmpty(expectDay);
        deliveryDateValue.setVisibility(disPlayDeliver ? View.VISIBLE : View.GONE);
        deliveryDateLabel.setVisibility(disPlayDeliver ? View.VISIBLE : View.GONE);
        if (disPlayDeliver) {
            deliveryDateValue.setText(expectDay);
        }


        orderNumberValue.setText(orderData.getOrdersn());
        orderid = orderData.getOrderid();
        // The listener is set again on every load. Because it is the same activity instance each
        // time, repeating this is harmless.
        seeDetailsButton.setOnClickListener(this);

        expectedPriceLabel.setText(isSupplier ? R.string.expected_price : R.string.client_is_name);
        String userPrice = NumberFormatUtil.formatFixed2(orderData.getUserprice()) + "元";
        String realname = orderData.getRealname();
        expectedPriceValue.setText(!isSupplier ? realname : userPrice);

        descrLabel.setText(isSupplier ? R.string.descr : R.string.creation_time);
        String remark = orderData.getRemark();
        String createtime = orderData.getCreatetime();
        descrValue.setText(!isSupplier ? createtime : remark);

        companyNameLabel.setVisibility(isSupplier ? View.VISIBLE : View.GONE);
        companyNameValue.setVisibility(isSupplier ? View.VISIBLE : View.GONE);
        companyNameValue.setText(orderData.getSuppliername());
        negotiationDeadlineValue.setText(orderData.getEndtime());
        commodityPriceLayout.setVisibility(isSupplier ? View.VISIBLE : View.GONE);
        commodityPriceText.setText(orderData.getWenan());
        productQuotationTitle.setText(isSupplier ? R.string.product_quotation : R.string.discuss_price_history_title);
        // The buyer action bar shows only when all three conditions hold: the user is not a
        // supplier, the server allows the supplier button, and bargaining can still be cancelled.
        // The same condition guards the button-text choice below.
        discussPriceButtonLayout.setVisibility(!isSupplier && orderData.isShowSupplierButton() && orderData.isCancelTheBargaining() ? View.VISIBLE : View.GONE);
        cancelBargainingButton.setVisibility(isSupplier && isCancelTheBargaining ? View.VISIBLE : View.GONE);
        reBargainingButton.setVisibility(isSupplier && orderData.isShowReBargainingButton() ? View.VISIBLE : View.GONE);
        if (!isSupplier && orderData.isShowSupplierButton() && orderData.isCancelTheBargaining()) {
            // Picks the "again" label when the detail reports a repeat negotiation, and the
            // first-round label otherwise.
            supplierDiscussButton.setText(AppConfig.context.getResources().getString(orderData.isDiscussPriceAgain() ? R.string.supplier_discuss_price_again : R.string.supplier_discuss_price));
        }

        // The anonymous listener reads the orderData field when it is clicked, so it opens the
        // parameter screen with the most recently loaded detail.
        reBargainingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openOfferParameters(orderData);//调到规格
            }
        });
        // Rebuilds the old-parameters section from the list of this load.
        showOldParams(data.getOldParam());
    }

    /**
     * 打开参数修改页面
     *
     * @param orderData
     */
    public void openOfferParameters(DiscussPriceOrderDataBean orderData) {
        OfferProductParametersActivity.start(this, orderData);
    }


    /**
     * 参数修改内容
     *
     * @param oldParams
     */
    private void showOldParams(List<DiscussPriceOldParamDataBean> oldParams) {
        // When ListUtils reports the list empty, the section is hidden and the old rows are left
        // in place but unseen.
        if (ListUtils.isEmpty(oldParams)) {
            oldParamsLayout.setVisibility(View.GONE);
        } else {
            oldParamsLayout.setVisibility(View.VISIBLE);
            // Clearing the container first keeps a reload from appending duplicate rows.
            oldParamsContainer.removeAllViews();
            for (DiscussPriceOldParamDataBean param : oldParams) {

                // Each row is inflated with no parent, so its layout params are supplied at
                // addView: full width and wrapped height.
                View view = getLayoutInflater().inflate(R.layout.discuss_price_detail_old_params_item_view, null);
                ((TextView) view.findViewById(R.id.old_params_item_time)).setText(param.getDotime());
                ((TextView) view.findViewById(R.id.old_params_item_name)).setText(param.getSkustr());
                oldParamsContainer.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    /**
     * 显示商品列表
     *
     * @param goodslib
     */
    @Override
    public void showGoodsList(List<GoodsDataBean> goodslib) {
        // Clears the rows from the previous load before adding the new ones. The tag stores each
        // row's position in goodslib, for example 0, 1, 2 for three goods.
        listLayout.removeAllViewsInLayout();//清除所有view
        View view;
        for (int i = 0; i < goodslib.size(); i++) {
            view = layoutInflater.inflate(R.layout.item_list_relative, null);
            view.setTag(i);
            listLayout.addView(view);
            ImageView imageIcon = view.findViewById(R.id.ig_goodsimg);
            TextView tv_goodsname = view.findViewById(R.id.tv_goodsname);
            ExpandTextView tv_spec = view.findViewById(R.id.tv_spec);
            tv_spec.setNeedExpand(true);


            //用Glide加载网络图片
            Glide.with(MyApplication.getInstance()).load(RequestSender.resolveUrl(goodslib.get(i).getGoodsimg())).centerCrop().placeholder(R.mipmap.icon_default_gray).into(imageIcon);
            tv_goodsname.setText(goodslib.get(i).getGoodsname());
            // The spec text passes through NumberFormatUtil.cleanString before it is displayed in
            // the expandable text view.
            tv_spec.setText(NumberFormatUtil.cleanString(goodslib.get(i).getSpec()));
        }
    }

    /**
     * 议价详情
     */
    @Override
    public void showNegotiationRecords(List<DiscussPriceRecordBean> yjLog) {

        // One holder object is reused for every row, and its fields are overwritten per iteration.
        // The click listeners therefore capture the final local record and supplierExpectDay,
        // never the holder.
        recordList.removeAllViews();
        RecordViewHolder holder = new RecordViewHolder();
        int marginBottom = getResources().getDimensionPixelOffset(R.dimen.discuss_price_detail_record_list_margin);
        for (int i = 0; i < yjLog.size(); i++) {
            final DiscussPriceRecordBean record = yjLog.get(i);
            // Pushes the order-level maxcount stored by showOrderDetail into each record before
            // the row is built.
            record.setMaxcount(maxcount);
            View view = LayoutInflater.from(this).inflate(R.layout.icon_bargaining_list, null, false);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DiscussPriceHistoryActivity.start(DiscussPriceOrderDetailActivity.this, record.getXqid(), record.getSupplierid());
                }
            });
            holder.supplierPriceText = view.findViewById(R.id.tv_supplierprice);
            holder.statusText = view.findViewById(R.id.tv_formatyjstatus);
            holder.supplierContentText = view.findViewById(R.id.tv_suppliercont);
            holder.supplierNameText = view.findViewById(R.id.tv_suppliername);
            holder.recordDiscussButton = view.findViewById(R.id.record_button_discuss);
            holder.discussButton = view.findViewById(R.id.discuss_price_button_discuss);
            holder.submitButton = view.findViewById(R.id.discuss_price_button_submit);
            holder.deliveryDateText = view.findViewById(R.id.tv_delivery_date);
            // A supplier sees supplierprice under the quote title, and a buyer sees userprice
            // under the expected-price title. parseDoubleOr turns "12.50" into 12.5, shown as
            // "12.5元". Unparseable text falls back to 0.0, shown as "0.0元".
            int resId = isSupplier ? R.string.discuss_price_history_item_title_bj : R.string.expected_price;
            String price = isSupplier ? record.getSupplierprice() : record.getUserprice();
            double sup = NumberFormatUtil.parseDoubleOr(price, 0.0);
            Spanned htmlText = Html.fromHtml(AppConfig.context.getString(resId) + "<font color=\"#e31939\">" + sup + "元");
            holder.supplierPriceText.setText(htmlText);
            // The status and supplier-name lines are shown only to suppliers.
            holder.statusText.setVisibility(isSupplier ? View.VISIBLE : View.GONE);
            holder.statusText.setText(record.getFormatyjstatus());
            String cont = isSupplier ? record.getSuppliercont() : record.getUsercont();//供应商议价内容,买家议价内容
            holder.supplierContentText.setText(cont);
            holder.supplierNameText.setVisibility(isSupplier ? View.VISIBLE : View.GONE);
            holder.supplierNameText.setText(record.getSuppliername());

            // The counter-offer button needs three things at once: bargaining can still be
            // cancelled, the record's isHideDiscussPriceButton is true, and the user is a
            // supplier.
            holder.discussButton.setVisibility(isCancelTheBargaining && record.isHideDiscussPriceButton() && isSupplier ? View.VISIBLE : View.GONE);
            // The accept button needs record.isShowButton, a cancellable negotiation and the
            // supplier role.
            holder.submitButton.setVisibility(record.isShowButton() && isCancelTheBargaining && isSupplier ? View.VISIBLE : View.GONE);
            // The delivery line is hidden when record.isDeliveryDate is true and shown otherwise.
            // Its text is filled in either case.
            holder.deliveryDateText.setVisibility(record.isDeliveryDate() ? View.GONE : View.VISIBLE);

            // The template takes a single argument: the supplier's expected day for a supplier,
            // the user's expected day otherwise.
            String discussExpectDay = getString(R.string.discuss_delivery_date_parameter);
            String supplierExpectDay = isSupplier ? record.getSupplierexpectday() : record.getUserexpectday();
            holder.deliveryDateText.setText(String.format(discussExpectDay, supplierExpectDay));

            holder.recordDiscussButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DiscussPriceHistoryActivity.start(DiscussPriceOrderDetailActivity.this, record.getXqid(), record.getSupplierid());
                }
            });


            holder.discussButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is prefilled from the order when one is loaded. Otherwise it
                    // falls back to an empty original price, a maxcount of "5" and a last-round
                    // flag of false. On submit it sends this record's yjid with the entered price,
                    // content and delivery day.
                    DiscussPriceDialog.newInstance(getSupportFragmentManager(), orderData == null ? "" : orderData.getOriginalprice(), supplierExpectDay,
                            orderData == null ? "5" : orderData.getMaxcount(),
                            orderData != null && record.isLastDiscussPrice(), new DiscussPriceDialog.OnPriceSubmitListener() {
                                @Override
                                public void onSubmit(String userPrice, String userCont, String expectDay) {

                                    Map<String, Object> param = new HashMap<>();
                                    param.put("userprice", userPrice);
                                    param.put("usercont", userCont);
                                    param.put("yjid", record.getYjid());
                                    param.put("expectday", expectDay);
                                    ((DiscussPriceDetailPresenter) presenter).submitOrder(param);
                                }
                            });
                }
            });


            // Accepts this record's offer by sending its xqid and yjid to saveNegotiation.
            holder.submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("xqid", record.getXqid());
                    map.put("yjid", record.getYjid());
                    ((DiscussPriceDetailPresenter) presenter).saveNegotiation(map);

                }
            });


            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            // Every row except the last gets the bottom margin. With three records, rows 0 and 1
            // are spaced and row 2 sits flush.
            if (i < yjLog.size() - 1) {
                params.setMargins(0, 0, 0, marginBottom);
            }
            recordList.addView(view, params);
        }
    }


    @Override
    public void onSubmitFinished() {
        // Hides the three action controls at once, so they cannot be pressed again while the
        // reload triggered by the posted SimpleEvent is pending.
        discussPriceButtonLayout.setVisibility(View.GONE);
        cancelBargainingButton.setVisibility(View.GONE);
        reBargainingButton.setVisibility(View.GONE);
        EventBus.getDefault().post(new SimpleEvent());
    }

    @Override
    public void showOrderedData(DiscussPriceOrderedDataBean orderedData) {

        // Opens order confirmation with the ordered data and the ids of this negotiation. The
        // casts require the bean to be Serializable and getA_ids to return an ArrayList; otherwise
        // a ClassCastException is thrown. orderData must already be loaded for getYjid.
        Intent intent = new Intent(this, ConfirmOrderActivity.class);
        intent.putExtra("response", (Serializable) orderedData);
        intent.putExtra("a_ids", (ArrayList) orderedData.getA_ids());
        intent.putExtra("xqid", orderId);
        intent.putExtra("yjid", orderData.getYjid());
        intent.putExtra("mComeFrom", "discussPrice");
        intent.putExtra("is_need_check_address", true);
        startActivity(intent);
    }

    @Override
    public void showOrderedDetail(DiscussPriceOrderedDataBean data) {
        // Chooses between two prompt templates by whether supplierexpectday is empty. The empty
        // case formats only the price, and the other formats the price and the day.
        String tips = getString(TextUtils.isEmpty(data.getSupplierexpectday())
                ? R.string.discuss_price_order_failure_prompt : R.string.discuss_price_order_failure_prompts);
        String msg = TextUtils.isEmpty(data.getSupplierexpectday()) ?
                String.format(tips, data.getSupplierprice()) :
                String.format(tips, data.getSupplierprice(), data.getSupplierexpectday());
        new CommonDialog.Builder(getActivity())
                .setTitle2(getString(R.string.supplier_discuss_price_ok_title))
                .setMessage2(msg)
                .setGravity(Gravity.CENTER)
                .setPositiveButton(getString(R.string.submit_order), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // onSubmitFinished runs before saveNegotiation, so the buttons are hidden
                        // and a reload is requested even if the save fails. Cancelling the dialog
                        // also calls onSubmitFinished.
                        if (presenter != null) {
                            onSubmitFinished();
                            Map<String, Object> map = new HashMap<>();
                            map.put("xqid", data.getXqid());
                            map.put("yjid", data.getYjid());
                            ((DiscussPriceDetailPresenter) presenter).saveNegotiation(map);

                        }
                    }
                })
                .setNegativeButton(getString(R.string.common_dialog_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onSubmitFinished();
                    }
                })
                .buildAndShow();
    }

    @Override
    public void setLoadComplete(int errorCode, boolean success) {
        super.setLoadComplete(errorCode, success);
        // Stops the pull-to-refresh indicator whenever a load is reported complete, whether it
        // succeeded or failed.
        pullRefreshScrollView.onRefreshComplete();
    }

    @Override
    public void onClick(View v) {
        // The base class gets the click first. The cases below only add this screen's own buttons.
        super.onClick(v);
        switch (v.getId()) {
            // A supplier opens OrderDetailsActivity, and any other role opens
            // SupplierOrderDetailActivity. Both receive the orderid copied from the last loaded
            // detail.
            case R.id.see_details_button: {
                Intent intent = new Intent(this, OrderDetailsActivity.class);
                if (!isSupplier) {
                    intent = new Intent(this, SupplierOrderDetailActivity.class);
                }
                intent.putExtra("orderid", orderid);
                startActivity(intent);
                break;
            }
            // Cancelling and rejecting share one confirmation dialog, with the message chosen by
            // role. On OK it calls confirmOrder with type 2 plus the request and negotiation ids.
            case R.id.cancel_the_bargaining_button://取消议价
            case R.id.supplier_reject_offer://拒绝报价
                int msgResId = isSupplier ? R.string.whether_to_cancel_the_price_list : R.string.confirm_cancellation_of_quotation;
                new CommonDialog.Builder(getActivity())
                        .setTitle2(getString(R.string.supplier_discuss_price_ok_title))
                        .setMessage2(getString(msgResId))
                        .setGravity(Gravity.CENTER)
                        .setPositiveButton(getString(R.string.common_dialog_ok), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (presenter != null) {
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("type", 2);
                                    map.put("xqid", orderId);
                                    map.put("yjid", orderData.getYjid());
                                    ((DiscussPriceDetailPresenter) presenter).confirmOrder(map);

                                }
                            }
                        })
                        .setNegativeButton(getString(R.string.common_dialog_cancel), null)
                        .buildAndShow();
                break;

            // This acts only for user type "3". For any other role the click does nothing.
            case R.id.discuss_price_button_submit://提交
                if ("3".equals(userType)) {
                    new CommonDialog.Builder(getActivity())
                            .setTitle2(getString(R.string.supplier_discuss_price_ok_title))
                            .setMessage2(getString(R.string.supplier_discuss_price_ok_message))
                            .setGravity(Gravity.CENTER)
                            .setPositiveButton(getString(R.string.common_dialog_ok), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (presenter != null) {

                                        Map<String, Object> param = new HashMap<>();
                                        param.put("yjid", orderData.getYjid());
                                        ((DiscussPriceDetailPresenter) presenter).submitOrder(param);
                                    }
                                }
                            })
                            .setNegativeButton(getString(R.string.common_dialog_cancel), null)
                            .buildAndShow();
                }
                break;

            // Prefills the dialog with the first log entry's userexpectday. yjlog must be
            // non-empty, or get(0) throws IndexOutOfBoundsException, and orderData must already be
            // loaded.
            case R.id.supplier_discuss_price_order_list_button_discuss://供应商议价
                DiscussPriceDialog.newInstance(
                        getSupportFragmentManager(),
                        orderData.getOriginalprice(),
                        orderData.getYjlog().get(0).getUserexpectday(),
                        orderData.getMaxcount(), orderData.isLastDiscussPrice(), new DiscussPriceDialog.OnPriceSubmitListener() {
                            @Override
                            public void onSubmit(String userPrice, String userCont, String expectDay) {
                                if (presenter != null) {
                                    Map<String, Object> param = new HashMap<>();
                                    param.put("userprice", userPrice);
                                    param.put("usercont", userCont);
                                    param.put("expectday", expectDay);
                                    param.put("yjid", orderData.getYjid());
                                    ((DiscussPriceDetailPresenter) presenter).submitOrder(param);
                                }
                            }
                        });
                break;
            // Toggles the detail against its current state. A visible body becomes GONE with the
            // dropdown icon, and a hidden one becomes visible with the collapse icon.
            case R.id.discuss_price_detail_old_params_click_view:
                boolean isVisible = oldParamsDetail.getVisibility() != View.VISIBLE;

                oldParamsDetail.setVisibility(isVisible ? View.VISIBLE : View.GONE);
                oldParamsPointer.setImageResource(isVisible ? R.mipmap.collapse : R.mipmap.dropdown);
                break;
        }
    }

    /**
     * Delivered on the main thread, so the reload it starts can update views. Every SimpleEvent
     * reloads the current request, whatever its source.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SimpleEvent event) {
        ((DiscussPriceDetailPresenter) presenter).loadOrderDetail(orderId);
    }

    @Override
    protected int getLayoutId() {
        // Layout that supplies all the view ids bound in initView and by BindView.
        return R.layout.activity_disscuss_price_orderdetail;
    }

    /**
     * Scratch holder for the views of one negotiation row while that row is being filled. It is
     * never attached to a view, so it does not survive past the loop.
     */
    public static class RecordViewHolder {
        TextView supplierPriceText;
        TextView statusText;
        TextView supplierNameText;
        ExpandTextView supplierContentText;
        Button recordDiscussButton;//查看详情
        Button discussButton;
        Button submitButton;
        TextView deliveryDateText;
    }
}
