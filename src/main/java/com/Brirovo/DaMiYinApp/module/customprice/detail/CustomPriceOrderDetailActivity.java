/*
 * Shows one custom price quotation order and lets the user act on it. The bean arrives through the
 * start intent, readFromBundle stores it, and initData asks the presenter to load the full detail
 * by its qId; the presenter answers through showOrderDetail, which replaces orderData and redraws
 * every section, including the price discussion block. Clicks confirm through dialogs before
 * calling presenter methods. When a delete, close, submit-discussion or cancel-discussion request
 * succeeds, setLoadComplete posts a SimpleEvent that onMessageEvent receives to reload, just as
 * pull-to-refresh does; submitting an order goes through checkOrder, whose result arrives in
 * onCheckSuccess.
 */
package com.Brirovo.DaMiYinApp.module.customprice.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.event.BindClick;
import com.Brirovo.DaMiYinApp.event.BindEventBus;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.event.SimpleEvent;
import com.Brirovo.DaMiYinApp.http.RequestSender;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.customprice.bean.CustomPriceOrderDataBean;
import com.Brirovo.DaMiYinApp.module.customprice.share.CustomOrderShareActivity;
import com.Brirovo.DaMiYinApp.module.customprice.share.history.ShareHistoryActivity;
import com.Brirovo.DaMiYinApp.module.discussprice.DiscussPriceDialog;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.bean.DiscussPriceOrderedDataBean;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.bean.DiscussPriceRecordBean;
import com.Brirovo.DaMiYinApp.module.discussprice.history.DiscussPriceHistoryActivity;
import com.Brirovo.DaMiYinApp.module.main.MainActivity;
import com.Brirovo.DaMiYinApp.module.order.confirm.ConfirmOrderActivity;
import com.Brirovo.DaMiYinApp.module.order.detail.OrderDetailsActivity;
import com.Brirovo.DaMiYinApp.module.order.detail.supplier.SupplierOrderDetailActivity;
import com.Brirovo.DaMiYinApp.module.order.list.bean.OrderInfoBean;
import com.Brirovo.DaMiYinApp.util.pro.DateUtils;
import com.Brirovo.DaMiYinApp.util.pro.ImageLoader;
import com.Brirovo.DaMiYinApp.util.pro.ResourceUtil;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;
import com.Brirovo.DaMiYinApp.view.NumberFormatUtil;
import com.Brirovo.DaMiYinApp.view.dialog.CommonDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *
 * 功能描述：询价单详情
 */
@BindEventBus
public class CustomPriceOrderDetailActivity extends BaseMvpActivity
        implements CustomPriceDetailContract.DetailViewContract {

    /**
     * Pull-down container; its refresh listener reruns initData, and setLoadComplete ends the
     * refresh animation after any request.
     */
    @BindView(R.id.custom_price_order_detail_scroll_view)
    private PullToRefreshScrollView scrollView;

    /**
     * Bottom action bar holding close, share, delete and submit; showOrderDetail shows it only
     * while the status is "0" or "1".
     */
    @BindView(R.id.custom_price_order_detail_bottom_content)
    private View bottomContentView;

    @BindClick
    @BindView(R.id.custom_price_order_detail_button_delete)
    private Button deleteButton;

    @BindClick
    @BindView(R.id.custom_price_order_detail_button_close)
    private Button closeButton;

    @BindClick
    @BindView(R.id.custom_price_order_detail_button_share)
    private Button shareButton;

    @BindClick
    @BindView(R.id.custom_price_order_detail_button_submit_order)
    private Button submitOrderButton;

    @BindView(R.id.custom_price_order_detail_status_view)
    private TextView statusView;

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

    @BindView(R.id.custom_price_order_detail_supplier_name_view)
    private TextView supplierNameView;

    @BindView(R.id.custom_price_order_detail_order_id_view)
    private TextView orderIdView;

    @BindView(R.id.custom_price_order_detail_create_time_view)
    private TextView createTimeView;

    @BindView(R.id.custom_price_order_detail_goods_params_content_view)
    private LinearLayout goodsParamsContentView;

    @BindView(R.id.select_supplier_item_suggest_view)
    @BindClick
    private View supplierSuggestView;

    @BindView(R.id.custom_price_discuss_info)
    private View discussInfoView;

    @BindView(R.id.custom_price_discuss_status)
    private TextView discussStatusView;

    @BindView(R.id.custom_price_discuss_supper_price)
    private TextView discussSupperPriceView;

    @BindView(R.id.custom_price_discuss_describe)
    private TextView discussDescribeView;

    @BindView(R.id.custom_price_discuss_date_time)
    private TextView discussDateTimeView;

    @BindView(R.id.custom_price_discuss_my_price)
    private TextView discussMyPriceView;

    @BindView(R.id.custom_price_my_discuss_describe)
    private TextView myDiscussDescribeView;

    @BindView(R.id.custom_price_discuss_my_date_time_title)
    private TextView myDiscussDateTimeTitleView;

    @BindView(R.id.custom_price_discuss_my_date_time)
    private TextView myDiscussDateTimeView;

    @BindClick
    @BindView(R.id.custom_price_discuss_reject_button)
    private Button rejectButton;

    @BindClick
    @BindView(R.id.custom_price_discuss_history_button)
    private Button historyButton;

    @BindClick
    @BindView(R.id.custom_price_discuss_offer_price_button)
    private Button offerPriceButton;

    @BindClick
    @BindView(R.id.custom_price_discuss_submit_button)
    private Button discussSubmitButton;

    @BindView(R.id.my_discuss_price_info)
    private View myDiscussPriceInfoView;

    @BindView(R.id.agent_discuss_price_info)
    private View agentDiscussPriceInfoView;

    @BindClick
    @BindView(R.id.custom_price_order_submit_order_info)
    private View submitOrderInfoView;

    @BindView(R.id.custom_price_order_submit_order_id_view)
    private TextView submitOrderIdView;

    @BindView(R.id.custom_price_order_submit_create_time_view)
    private TextView submitCreateTimeView;

    /**
     * Starts as the bean from the intent and is replaced by each non-null detail load, so every
     * click handler acts on the latest loaded data.
     */
    private CustomPriceOrderDataBean orderData;

    /**
     * The bean is stored under "custom_price_order_data", the key readFromBundle reads back, so the two
     * strings must stay equal.
     */
    public static void start(Context context, CustomPriceOrderDataBean orderData){
        Intent intent = new Intent(context, CustomPriceOrderDetailActivity.class);
        intent.putExtra("custom_price_order_data", (Parcelable) orderData);
        context.startActivity(intent);
    }

    /**
     * Delegates to newPresenter, and every presenter call in this class casts to
     * CustomPriceDetailPresenter, so an override of newPresenter must return that type or a
     * subclass.
     */
    @Override
    protected BasePresenter2 createPresenter() {
        return newPresenter();
    }

    @Override
    protected void readFromBundle(Bundle argument) {
        super.readFromBundle(argument);
        orderData = argument.getParcelable("custom_price_order_data");
    }

    protected CustomPriceDetailPresenter newPresenter() {
        return new CustomPriceDetailPresenter();
    }

    /**
     * Only pulling down from the top is enabled, and a pull simply repeats the initial load.
     */
    @Override
    protected void initView() {
        setTitleRes(R.string.custom_price_order_detail_title);
        scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                initData();
            }
        });
    }

    /**
     * Both the first load and every refresh fetch the detail by the qId of the current orderData;
     * the result comes back through showOrderDetail.
     */
    @Override
    protected void initData(){
        ((CustomPriceDetailPresenter) presenter).loadOrderDetail(orderData.getqId());
    }

    /**
     * When the detail was not opened from a list (isFromListOpen false), the main screen is
     * started with its home fragment before normal back handling runs, so the user does not leave
     * the app's task with nothing underneath.
     */
    @Override
    public boolean handleBackPressed() {
        if(!orderData.isFromListOpen()){
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("ShowFragment", "homeFragment");
            startActivity(intent);
        }
        return super.handleBackPressed();
    }

    /**
     * A null result shows a network error toast and keeps the previous data and views untouched.
     */
    @Override
    public void showOrderDetail(CustomPriceOrderDataBean orderDetail) {
        if(orderDetail==null){
            showToastRes(R.string.net_error);
            return;
        }

        // The freshly loaded bean replaces orderData, so the isFromListOpen flag from the old bean
        // is copied over first to keep the back behaviour unchanged across reloads.
        orderDetail.setIsFromListOpen(orderData.isFromListOpen());
        orderData = orderDetail;

        statusView.setText(orderData.getStatusText());
        supplierNameView.setText(orderData.getSupplierName());
        ImageLoader.loadImage(goodsImageView, RequestSender.resolveUrl(orderData.getGoodsImg()));
        goodsNameView.setText(orderData.getGoodsName());
        specialFlagView.setVisibility(orderData.isPlatFavourable() ? View.VISIBLE : View.GONE);
        platPriceView.setText(NumberFormatUtil.cleanStringDoubled(orderData.getPlantPrice()));

        // setFlags replaces all paint flags with strike-through plus anti-aliasing, so the
        // supplier price is drawn crossed out next to the platform price.
        if(orderData.isNeedShowSupplierPrice()){
            supplierPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
            supplierPriceView.setText("¥ "+orderData.getSupplierPrice());
            supplierPriceView.setVisibility(View.VISIBLE);
        }else{
            supplierPriceView.setVisibility(View.GONE);
        }

        goodsNumberView.setText("x"+orderData.getGoodsNumber());

        orderIdView.setText("报价单号："+orderData.getQuotationOrderSn());
        createTimeView.setText("创建时间："+orderData.getCreateTime());

        // All goods attributes go into a single TextView; the container is cleared first so
        // repeated loads do not stack copies.
        String formatAttr = orderData.getGoodsAttrFormat();
        goodsParamsContentView.removeAllViews();
        TextView paramTextView = new TextView(this);
        // 设置间距
        paramTextView.setLineSpacing(ResourceUtil.getDimension(R.dimen.goods_params_line_extra_space), 1.0f);

        paramTextView.setText(formatAttr);
        paramTextView.setTextColor(Color.parseColor("#666666"));
        paramTextView.setTextSize(13);
        goodsParamsContentView.addView(paramTextView);

        final String status = orderData.getStatus();
        final String sid = this.orderData.getSid();


        // The share label depends only on whether a sid exists: empty or null gives "创建分享",
        // otherwise "重新分享".
        if(TextUtils.isEmpty(sid)){
            shareButton.setText("创建分享");
        }else{
            shareButton.setText("重新分享");
        }
        // The status line is hidden only in one case: status "0" with no sid; for example status
        // "0" with sid "5" still shows it.
        statusView.setVisibility("0".equals(status) && TextUtils.isEmpty(sid) ? View.GONE : View.VISIBLE);
        submitOrderInfoView.setVisibility(View.GONE);

        // For status "2" the submitted-order panel is shown; if getOrderInfo is null its two text
        // views keep whatever text they already had.
        if("2".equals(status)){
            OrderInfoBean orderInfo = this.orderData.getOrderInfo();
            submitOrderInfoView.setVisibility(View.VISIBLE);
            if(orderInfo != null){
                submitOrderIdView.setText("订单编号："+orderInfo.getOrderSn());
                submitCreateTimeView.setText("创建时间："+orderInfo.getAddtime());
            }
        }

        // Statuses "0" and "1" show close and share, and delete appears only while there is no
        // sid; any other status hides the whole bar.
        if("0".equals(status) || "1".equals(status)){
            bottomContentView.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.VISIBLE);
            shareButton.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(!TextUtils.isEmpty(sid) ? View.GONE : View.VISIBLE);

            // Submitting an order is offered only at status "1" and only to a user who is not a
            // supplier.
            if("1".equals(status) && !UserSharedPref.getInstance().isSupplier()){
                submitOrderButton.setVisibility(View.VISIBLE);
            }else{
                submitOrderButton.setVisibility(View.GONE);
            }

        }else{
            bottomContentView.setVisibility(View.GONE);
        }

        // Final visibility for the submitted-order panel, overriding the earlier settings: visible
        // for status "2" and hidden for every other status.
        submitOrderInfoView.setVisibility("2".equals(status) ? View.VISIBLE : View.GONE);

        showDiscussPrice(orderData.getDiscussPriceData());
    }

    /**
     * Hides the discussion block when there is no record or its yjid is empty; otherwise resets
     * every button to hidden and then reveals them according to yjstatus.
     */
    private void showDiscussPrice(final DiscussPriceRecordBean discussRecord){
        if(discussRecord==null || TextUtils.isEmpty(discussRecord.getYjid())){
            discussInfoView.setVisibility(View.GONE);
            return;
        }

        // getYjcount is parsed as a double with 0.0 on failure: "2" gives 2.0 and the "重新报价"
        // label, while null or unparsable text gives 0.0 and "报价".
        if(NumberFormatUtil.parseDoubleOr(discussRecord.getYjcount(),0.0)>=1){
            offerPriceButton.setText("重新报价");
        }else{
            offerPriceButton.setText("报价");
        }

        discussInfoView.setVisibility(View.VISIBLE);
        discussStatusView.setText(discussRecord.getStatusName());
        // The unit suffix follows isPager: "元/吨" when true, plain "元" otherwise, applied to both
        // the agent price and the user's price.
        discussSupperPriceView.setText(NumberFormatUtil.formatStringAmount(discussRecord.getAgentPrice())
                +(orderData.isPager() ? "元/吨":"元"));
        discussDescribeView.setText(discussRecord.getAgentRemarks());
        discussDateTimeView.setText(discussRecord.getAgentExpectDay());
        discussMyPriceView.setText(NumberFormatUtil.formatStringAmount(discussRecord.getUserprice())
                +(orderData.isPager() ? "元/吨" : "元"));
        myDiscussDescribeView.setText(discussRecord.getUsercont());
        // The user's date row and its title are hidden together whenever DateUtils.formatDate
        // returns an empty string.
        String dateStr = DateUtils.formatDate(discussRecord.getUserexpectday());
        myDiscussDateTimeView.setText(dateStr);
        myDiscussDateTimeView.setVisibility(TextUtils.isEmpty(dateStr) ? View.GONE : View.VISIBLE);
        myDiscussDateTimeTitleView.setVisibility(TextUtils.isEmpty(dateStr) ? View.GONE : View.VISIBLE);

        // Every button is hidden first so that a reload after a status change leaves none visible
        // from the previous state; this method always shows the user's block and hides the
        // agent's.
        rejectButton.setVisibility(View.GONE);
        historyButton.setVisibility(View.GONE);
        offerPriceButton.setVisibility(View.GONE);
        discussSubmitButton.setVisibility(View.GONE);
        myDiscussPriceInfoView.setVisibility(View.VISIBLE);
        agentDiscussPriceInfoView.setVisibility(View.GONE);

        // Only yjstatus "0" exposes reject, quote and accept in addition to history; any other
        // value leaves history as the single button.
        if("0".equals(discussRecord.getYjstatus())){
            rejectButton.setVisibility(View.VISIBLE);
            historyButton.setVisibility(View.VISIBLE);
            offerPriceButton.setVisibility(View.VISIBLE);
            discussSubmitButton.setVisibility(View.VISIBLE);
        }else{
            historyButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null result means the check did not pass: the message is shown and the detail reloads.
     * Otherwise the ordered data goes to ConfirmOrderActivity marked as coming from a discussion
     * and asking it to check the address.
     */
    @Override
    public void onCheckSuccess(DiscussPriceOrderedDataBean orderedData, String msg) {
        if(orderedData==null){
            showToast(msg);
            initData();
            return;
        }

        Intent intent = new Intent(this, ConfirmOrderActivity.class);
        intent.putExtra("response", (Serializable) orderedData);
        intent.putExtra("mComeFrom", "discussPrice");
        intent.putExtra("is_need_check_address", true);
        startActivity(intent);
    }

    /**
     * The refresh animation is stopped after every request, successful or not; the null check
     * covers calls that arrive when the view is not bound.
     */
    @Override
    public void setLoadComplete(int request, boolean success) {
        super.setLoadComplete(request, success);
        if(scrollView!=null){
            scrollView.onRefreshComplete();
        }

        // For the four listed request types, success posts a SimpleEvent that other subscribers
        // and this activity's onMessageEvent receive, so the detail reloads itself; other request
        // types only stop the refresh.
        switch (request){
            case CustomPriceOrderContract.RequestType.SubmitDiscussPrice:
            case CustomPriceOrderContract.RequestType.CancelDiscussPrice:
                if(success){
                    EventBus.getDefault().post(new SimpleEvent());
                }
                break;
            case CustomPriceOrderContract.RequestType.DeleteCustomPriceOrder:
            case CustomPriceOrderContract.RequestType.CloseCustomPriceOrder:
                if(success){
                    EventBus.getDefault().post(new SimpleEvent());
                }
                break;
        }
    }

    /**
     * Runs on the main thread and reloads the detail for every SimpleEvent, including the ones
     * this activity posts itself.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SimpleEvent event) {
        initData();
    }

    /**
     * The base class handles the click first; each branch then reads orderData at click time, so
     * it acts on the most recently loaded detail.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Clicking the submitted-order panel does nothing when orderInfo is null; otherwise it
        // opens the order by its orderId.
        if(view == submitOrderInfoView){
            OrderInfoBean order = orderData.getOrderInfo();
            if(order == null){
                return;
            }
            String orderId = order.getOrderId();

            // Suppliers get the supplier order detail screen, started for a result with request
            // code 0; other users get the regular order detail screen.
            if(UserSharedPref.getInstance().isSupplier()){
                //供应商
                Intent intent = new Intent(this, SupplierOrderDetailActivity.class);
                intent.putExtra("orderid", orderId);
                startActivityForResult(intent, 0);
            }else{
                //非供应商
                OrderDetailsActivity.start(this, orderId);
            }

        }else if(view == closeButton){
            // Closing is irreversible from this screen, so the presenter is called only from the
            // dialog's OK button; cancel just dismisses it.
            new CommonDialog.Builder(getActivity())
                    .setTitleRes(R.string.custom_price_button_close_title)
                    .setMessageRes(R.string.custom_price_button_close_content)
                    .setGravity(Gravity.CENTER)
                    .setPositiveButtonRes(R.string.common_dialog_ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((CustomPriceDetailPresenter) presenter).closeOrder(orderData.getqId());
                        }
                    })
                    .setNegativeButtonRes(R.string.common_dialog_cancel, null)
                    .buildAndShow();
        }else if(view == deleteButton){
            // Delete uses the same confirm-then-call pattern as close, passing the qId to
            // deleteOrder.
            new CommonDialog.Builder(getActivity())
                    .setTitleRes(R.string.custom_price_button_delete_title)
                    .setMessageRes(R.string.custom_price_button_delete_content)
                    .setGravity(Gravity.CENTER)
                    .setPositiveButtonRes(R.string.common_dialog_ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((CustomPriceDetailPresenter) presenter).deleteOrder(orderData.getqId());
                        }
                    })
                    .setNegativeButtonRes(R.string.common_dialog_cancel, null)
                    .buildAndShow();
        }else if(view == shareButton){
            orderData.getSid();
            // Passes the whole current bean to the share screen, so it sees the latest loaded sid
            // and status.
            CustomOrderShareActivity.start(this, orderData);
        }else if(view == submitOrderButton){
            ((CustomPriceDetailPresenter) presenter).checkOrder(orderData.getqId(), orderData.getSupplierId());
        }else if(view == supplierSuggestView){
            // Opens the share history for this quotation, keyed by its qId.
            ShareHistoryActivity.start(this, orderData.getqId());
        }else{
            // Every remaining button belongs to the discussion block, so clicks are ignored when
            // there is no discussion record.
            final DiscussPriceRecordBean discussRecord = orderData.getDiscussPriceData();
            if(discussRecord==null){
                return;
            }

            // The reference price depends on isPager (pager price when true, plant price
            // otherwise), and the values the dialog returns are sent with the record's yjid.
            if(view == offerPriceButton){
                DiscussPriceDialog.newInstanceForSupplier(getSupportFragmentManager(),
                        orderData.isPager() ? orderData.getPagerPrice() : orderData.getPlantPrice(),
                        discussRecord.getUserexpectday(),
                        discussRecord.getMaxcount(),
                        orderData.isPager(),
                        discussRecord.isLastDiscussPrice(),
                        new DiscussPriceDialog.OnPriceSubmitListener() {
                            @Override
                            public void onSubmit(String discussPrice, String discussDate, String remarks) {
                                ((CustomPriceDetailPresenter) presenter).discussOrder(discussRecord.getYjid(), discussPrice, discussDate, remarks);
                            }
                });
            }else if (view == discussSubmitButton) {
                // Accepting the customer's expected price needs a confirmation, then calls
                // discussOrderById with the record's yjid.
                new CommonDialog.Builder(getActivity())
                        .setTitle2("提示")
                        .setGravity(Gravity.CENTER)
                        .setMessage2("请确认同意客户的期望价格？")
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ((CustomPriceDetailPresenter) presenter).discussOrderById(discussRecord.getYjid());
                            }
                        })
                        .setNegativeButton("取消", null)
                        .buildAndShow();
            }
            // This is a separate if chain from the one above, but each view matches at most one
            // branch, so a click still triggers a single action.
            if(view == historyButton){
                DiscussPriceHistoryActivity.startByQId(this, orderData.getqId());
            }else if (view == rejectButton) {
                // Rejecting the quote also asks for confirmation before discussOrderRecord is
                // called with the record's yjid.
                new CommonDialog.Builder(getActivity())
                    .setTitle2("提示")
                    .setGravity(Gravity.CENTER)
                    .setMessage2("确定拒绝报价？")
                    .setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((CustomPriceDetailPresenter) presenter).discussOrderRecord(discussRecord.getYjid());
                        }
                    })
                    .setNegativeButton("取消", null)
                    .buildAndShow();
             }
        }
    }

    /**
     * Supplies the layout in which every BindView id in this class must exist.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.custom_price_order_detail_activity;
    }
}
