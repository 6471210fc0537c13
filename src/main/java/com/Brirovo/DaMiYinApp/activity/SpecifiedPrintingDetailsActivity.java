/*
 * Shows one demand order's details, chosen by the xqid intent extra, and lets the user cancel it,
 * confirm it, quote a price or buy it, depending on the order status and the stored user type.
 * initView binds the views and calls loadDetail, which hides every action button, reads
 * certificate, usertype and userid from the "config" preferences and posts demand_info with
 * request code 0. onSuccess routes each response by its request code: 0 goes to parseDetail, which
 * fills the header, goods rows and price text and then calls describeStatus to reveal the buttons;
 * 1 handles cancel or confirm results; 2 opens ConfirmOrderActivity. The click handlers reuse the
 * fields that the last load filled, and a SimpleEvent from EventBus reruns initView.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.bean.CommonalityDTO;
import com.Brirovo.DaMiYinApp.bean.SpecifiedPrintingDetailsDTO;
import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.event.BindEventBus;
import com.Brirovo.DaMiYinApp.event.SimpleEvent;
import com.Brirovo.DaMiYinApp.http.ApiConfig;
import com.Brirovo.DaMiYinApp.http.RequestSender;
import com.Brirovo.DaMiYinApp.module.base.BaseActivity;
import com.Brirovo.DaMiYinApp.module.discussprice.ExpandTextView;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.bean.DiscussPriceOrderedDataBean;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.bean.DiscussPriceOrderedServerResult;
import com.Brirovo.DaMiYinApp.module.order.confirm.ConfirmOrderActivity;
import com.Brirovo.DaMiYinApp.util.JsonUtils;
import com.Brirovo.DaMiYinApp.util.Logger;
import com.Brirovo.DaMiYinApp.util.ToastUtils;
import com.Brirovo.DaMiYinApp.view.NumberFormatUtil;
import com.Brirovo.DaMiYinApp.view.ResponseCallback;
import com.Brirovo.DaMiYinApp.view.dialog.CommonDialog;
import com.bumptech.glide.Glide;
import com.lzy.okgo.model.Response;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class SpecifiedPrintingDetailsActivity extends BaseActivity implements View.OnClickListener, ResponseCallback {

    /**
     * Starts empty, is set from the intent extra in initView, then is replaced by the server's
     * xqid after a successful parse; every request sends the current value.
     */
    private String xqid = "";
    /**
     * Stays empty until a detail load succeeds; it is passed to InputBoxActivity when a supplier
     * taps the purchase button.
     */
    private String orderprice = "";
    private TextView tv_title;
    private TextView backButton;//返回按钮
    private TextView formatStatusText;//订单状态
    private TextView xqnumText;//需求单号
    private TextView realnameText;//需求人
    private TextView createTimeText;//提交时间
    private TextView goodsCountText;//共1件商品 总额
    private TextView orderPriceText;//订单总价
    private LinearLayout goodsListLayout;//商品列表
    private LayoutInflater layoutInflater;
    private LinearLayout buttonLayout;//按钮布局
    private Button cancelButton;//取消按钮
    private Button purchaseImmediatelyButton;//立即购买
    private Button determineButton;//确认按钮
    /**
     * Holds the last parsed detail response; only parseDetail reads it.
     */
    private SpecifiedPrintingDetailsDTO detailsDTO;//指定印刷详情
    private TextView text03;
    private TextView text01;//供应商名称
    private TextView text02;//城市-区县
    private TextView text_pingtai;//平台服务费
    private LinearLayout lin_supplier;//供应商布局
    private LinearLayout lin_goodscount;//共商品数 布局
    private LinearLayout lin_quality_broker;
    /**
     * certificate, usertype and userid are reloaded from preferences on each loadDetail, and the
     * click handlers send these cached values rather than reading preferences again.
     */
    private String certificate;//用户凭证
    /**
     * "3" selects the supplier branches throughout, and "5" enables the cancel, confirm and buy
     * actions on the buyer side; any other value falls into the else branches and gets no action
     * buttons.
     */
    private String usertype;//用户类型
    private String userid;//用户id
    @Override
    protected int getLayoutId() {
        return R.layout.activity_specified_printing_details;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // onMessageEvent also runs this method, so each event re-reads the intent xqid,
        // overwriting the server value, and rebinds every view and listener.
        Intent intent = getIntent();
        xqid = intent.getStringExtra("xqid");
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("详情");
        backButton =  findViewById(R.id.imgbtn_back);
        backButton.setOnClickListener(this);
        formatStatusText =  findViewById(R.id.text1);
        realnameText =  findViewById(R.id.text2);
        createTimeText =  findViewById(R.id.text3);
        text01 =  findViewById(R.id.text01);
        text02 =  findViewById(R.id.text02);
        text03 =  findViewById(R.id.text03);
        xqnumText =  findViewById(R.id.tv_xqnum);
        goodsCountText =  findViewById(R.id.tv_goodscount);
        orderPriceText =  findViewById(R.id.tv_orderprice);
        goodsListLayout = findViewById(R.id.list_relative);
        layoutInflater = LayoutInflater.from(this);
        buttonLayout = findViewById(R.id.line2);
        cancelButton =  findViewById(R.id.bt_cancel);
        determineButton =  findViewById(R.id.bt_determine);
        purchaseImmediatelyButton =  findViewById(R.id.bt_purchase_immediately);
        cancelButton.setOnClickListener(this);
        determineButton.setOnClickListener(this);
        purchaseImmediatelyButton.setOnClickListener(this);
        lin_supplier =  findViewById(R.id.lin_supplier);
        lin_quality_broker =  findViewById(R.id.lin_quality_broker);
        text_pingtai =  findViewById(R.id.text_pingtai);
        lin_goodscount =  findViewById(R.id.lin_goodscount);
        // Runs last because loadDetail changes the visibility of views that must already be bound
        // above.
        loadDetail();
    }
    /**
     * Fetches the detail again; it is called on first show and after every successful cancel,
     * confirm or price result.
     */
    private void loadDetail() {
        // Everything is hidden first so that describeStatus reveals only the buttons for the new
        // status; otherwise buttons from an earlier status would stay visible after a reload.
        buttonLayout.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
        purchaseImmediatelyButton.setVisibility(View.GONE);
        determineButton.setVisibility(View.GONE);
        SharedPreferences sharedPreferences = getSharedPreferences("config", Context.MODE_PRIVATE);
        certificate = sharedPreferences.getString("certificate", "");
        usertype = sharedPreferences.getString("usertype", "");
        userid = sharedPreferences.getString("userid", "");
        // Only one of the two blocks is set visible here, and neither is hidden again, so the
        // other keeps the visibility the layout gives it.
        if ("3".equals(usertype)) {
            lin_supplier.setVisibility(View.VISIBLE);
        } else {
            lin_quality_broker.setVisibility(View.VISIBLE);
        }
        String url = ApiConfig.fullBaseUrl + "demand.php";
        Map<String, Object> postParams = new HashMap<>();
        postParams.put("act", "demand_info");
        postParams.put("userType", usertype);
        postParams.put("certificate", certificate);
        postParams.put("userid", userid);
        postParams.put("froms", "Android");
        postParams.put("xqid", xqid);
        // Request code 0 makes onSuccess pass the body to parseDetail.
        new RequestSender().setCallback(this).post(url, this, this, postParams, 0);
    }
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.imgbtn_back://返回按钮
                finish();
                break;
            case R.id.bt_purchase_immediately://立即购买

                // Only suppliers act on this button; for any other user type the tap does nothing.
                if ("3".equals(usertype)){//供应商
                    Intent intent = new Intent(this, InputBoxActivity.class);
                    intent.putExtra("orderprice", orderprice);
                    intent.putExtra("xqid", xqid);
                    // Request code 0 means a result code of 1 from InputBoxActivity marks this
                    // screen's result and reloads the detail.
                    startActivityForResult(intent, 0);
                }

                break;
            case R.id.bt_cancel://取消按钮
                // The cancel request is sent only after the user confirms in the dialog.
                new CommonDialog.Builder(getActivity())
                        .setTitle2(getString(R.string.supplier_discuss_price_ok_title))
                        .setMessage2("取消需求订单")
                        .setGravity(Gravity.CENTER)
                        .setPositiveButton(getString(R.string.common_dialog_ok), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String url = ApiConfig.fullBaseUrl + "demand.php";
                                Map<String, Object> postParams = new HashMap<>();
                                postParams.put("act", "cancel_demand");
                                // Cancel sends type 2 and the supplier confirm below sends type 1
                                // to the same cancel_demand action, and both use request code 1,
                                // so onSuccess handles them in one branch.
                                postParams.put("type", 2);
                                postParams.put("certificate", certificate);
                                postParams.put("userid", userid);
                                postParams.put("userType", usertype);
                                postParams.put("froms", "Android");
                                postParams.put("xqid", xqid);
                                // The outer instance is named explicitly because inside the
                                // anonymous listener "this" is the listener itself.
                                new RequestSender().setCallback(SpecifiedPrintingDetailsActivity.this).post(url, SpecifiedPrintingDetailsActivity.this, SpecifiedPrintingDetailsActivity.this, postParams, 1);
                            }
                        })
                        .setNegativeButton(getString(R.string.common_dialog_cancel), null)
                        .buildAndShow();
                break;
            case R.id.bt_determine://确认按钮
                //供应商界面下
                if ("3".equals(usertype)){
                    // For suppliers the button confirms the order's print amount, using the same
                    // request as cancel but with type 1.
                    new CommonDialog.Builder(getActivity())
                            .setTitle2(getString(R.string.supplier_discuss_price_ok_title))
                            .setMessage2("请确认需求订单的印刷金额")
                            .setGravity(Gravity.CENTER)
                            .setPositiveButton(getString(R.string.common_dialog_ok), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String url = ApiConfig.fullBaseUrl + "demand.php";
                                    Map<String, Object> postParams = new HashMap<>();
                                    postParams.put("act", "cancel_demand");
                                    postParams.put("type", 1);
                                    postParams.put("certificate", certificate);
                                    postParams.put("userid", userid);
                                    postParams.put("userType", usertype);
                                    postParams.put("froms", "Android");
                                    postParams.put("xqid", xqid);
                                    new RequestSender().setCallback(SpecifiedPrintingDetailsActivity.this).post(url, SpecifiedPrintingDetailsActivity.this, SpecifiedPrintingDetailsActivity.this, postParams, 1);
                                }
                            })
                            .setNegativeButton(getString(R.string.common_dialog_cancel), null)
                            .buildAndShow();
                }else if ("5".equals(usertype)){
                    // For user type "5" the same button is labelled 立即购买 by describeStatus and
                    // posts check_demand_order at once, with no dialog, using request code 2.
                    String url = ApiConfig.fullBaseUrl + "order.php";
                    Map<String, Object> postParams = new HashMap<>();
                    postParams.put("act", "check_demand_order");
                    postParams.put("certificate", certificate);
                    postParams.put("userid", userid);
                    postParams.put("userType", usertype);
                    postParams.put("froms", "Android");
                    postParams.put("xqid", xqid);
                    //日志中不输出用户凭证
                    Map<String, Object> logParams = new HashMap<>(postParams);
                    logParams.remove("certificate");
                    Logger.logError("Test", "订单页面--请求参数"+logParams);
                    new RequestSender().setCallback(this).post(url, this, this, postParams, 2);
                }
                break;
        }
    }
    //activity相关
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Case 0 handles the InputBoxActivity result started by the purchase button; in both cases
        // only result code 1 triggers a reload.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                if (resultCode == 1) {
                    // Passes result 1 up to the activity that opened this screen so it knows the
                    // order changed.
                    setResult(1);
                    loadDetail();
                }
                break;
            case 1:
                if (resultCode == 1) {
                    loadDetail();
                }
                break;
        }
    }
    /**
     * Runs on the main thread because initView touches views; every SimpleEvent, whatever its
     * contents, causes a full rebind and reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SimpleEvent event) {
        initView();
    }
    @Override
    public void onSuccess(int requestCode, Response<String> response) {
        // The request code given to each post call selects the branch here: 0 detail, 1 cancel or
        // confirm, 2 buy check.
        switch (requestCode) {
            case 0:
                parseDetail(response);
                break;
            case 1:
                Logger.logError("Test", "订单页面--请求返回"+response.body());
                //解析需求单操作请求返回
                CommonalityDTO pairServerResult = JsonUtils.fromJson2(response.body(), CommonalityDTO.class);
                if (pairServerResult != null) {
                    if (pairServerResult.getError() == 1) {
                        ToastUtils.showShortToast(this, pairServerResult.getMessage());
                        // Tells the opener that the order changed, then reloads so the new status
                        // and buttons appear.
                        setResult(1);
                        loadDetail();
                    } else {
                        ToastUtils.showShortToast(this, pairServerResult.getMessage());
                    }
                }
                break;
            case 2:
                Logger.logError("Test", "订单页面--立即购买请求返回="+response.body());
                // Only a result that BaseServerResult.isNormal accepts opens the order
                // confirmation; otherwise the server message is shown in a long toast.
                DiscussPriceOrderedServerResult result = BaseServerResult.parseData(response.body(), DiscussPriceOrderedServerResult.class);
                if (BaseServerResult.isNormal(result)) {
                    DiscussPriceOrderedDataBean discussPriceOrderedDataBean = result.getData();
                    Intent intent = new Intent(this, ConfirmOrderActivity.class);
                    // The data bean is passed as a Serializable extra, together with the flags
                    // ConfirmOrderActivity reads for an order coming from this flow.
                    intent.putExtra("response", (Serializable) discussPriceOrderedDataBean);
                    intent.putExtra("mComeFrom", "discussPrice");
                    intent.putExtra("xqid", xqid);
                    intent.putExtra("is_need_check_address", false);
                    startActivity(intent);
                } else {
                    ToastUtils.showLongToast(this, result.getMessage());
                }
                break;
        }
    }
    @Override
    public void onError(int requestCode, Response<String> response) {

    }
    /**
     * Fills the screen only when the parsed response has error 1; any other value just shows its
     * message, and a null parse does nothing.
     */
    private void parseDetail(Response<String> response) {
        detailsDTO = JsonUtils.fromJson2(response.body(), SpecifiedPrintingDetailsDTO.class);
        if (detailsDTO != null) {
            if (detailsDTO.getError() == 1) {
                SpecifiedPrintingDetailsDTO.DataBean data = detailsDTO.getData();
                List<SpecifiedPrintingDetailsDTO.DataBean.GoodslistBean> goodslistBeans = data.getGoodslist();
                formatStatusText.setText(data.getFormat_status());//需求单状态
                xqnumText.setText(data.getXqnum());//需求单号
                realnameText.setText(data.getRealname());//需求人姓名
                createTimeText.setText(data.getCreatetime());//订单提交时间

                SpecifiedPrintingDetailsDTO.DataBean.GoodslistBean goodsBean = null;
                // Old rows are removed first so that a reload replaces the goods list instead of
                // adding to it.
                goodsListLayout.removeAllViewsInLayout();//移除全部商品布局
                for (int i = 0; i < goodslistBeans.size(); i++) {
                    //循环取出商品信息 并赋值
                    goodsBean = goodslistBeans.get(i);
                    View view = layoutInflater.inflate(R.layout.item_list_relative, null);
                    // Each row is tagged with its index in goodslist.
                    view.setTag(i);
                    goodsListLayout.addView(view);
                    ImageView ig_goodsimg = view.findViewById(R.id.ig_goodsimg);//商品图片
                    TextView tv_goodsname = view.findViewById(R.id.tv_goodsname);//商品名称
                    TextView tv_price = view.findViewById(R.id.tv_price);//商品原单价/活动价单价
                    ExpandTextView tv_spec = view.findViewById(R.id.tv_spec);//商品规格参数
                    tv_spec.setNeedExpand(true);
                    TextView tv_price1 = view.findViewById(R.id.tv_price1);//商品数量
                    TextView tv_price2 = view.findViewById(R.id.tv_price2);//商品原单价（活动）
                    // The image path goes through RequestSender.resolveUrl, and a grey placeholder
                    // is shown until Glide loads it.
                    Glide.with(MyApplication.getAppContext()).load(RequestSender.resolveUrl(goodsBean.getGoodsimg())).centerCrop().placeholder(R.mipmap.icon_default_gray).into(ig_goodsimg);//加载图片
                    // Rows start with the original price line hidden; it is shown only when an
                    // activity price applies.
                    tv_price2.setVisibility(View.GONE);
                    // parseDoubleOr falls back to 0, so a missing or non-numeric activity price
                    // counts as none; for example, "12.50" shows "¥12.50" and the original price
                    // struck through beside it.
                    if (NumberFormatUtil.parseDoubleOr(goodsBean.getActivity_price(), 0) > 0 ){//若有活动价
                        tv_price2.setVisibility(View.VISIBLE);
                        tv_price.setText("¥"+goodsBean.getActivity_price());
                        tv_price2.setText(goodsBean.getPrice());
                        tv_price2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG );
                        // setFlags replaces the flags, so this call keeps the strike-through and
                        // adds anti-aliasing instead of adding to the call above.
                        tv_price2.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG |Paint.STRIKE_THRU_TEXT_FLAG);
                    }else {
                        // Without an activity price only the original price is shown, and no ¥ is
                        // added in front.
                        tv_price.setText(goodsBean.getPrice());
                    }
                    tv_goodsname.setText(goodsBean.getGoodsname());//商品名称
                    tv_spec.setText(goodsBean.getSpec());//商品规格参数
                    tv_price1.setText("x" + goodsBean.getGoodsnum());//商品数量
                }

                goodsCountText.setText("共" + data.getGoodscount() + "件商品"+"  总额：");//商品数量
                // Suppliers see their confirmed amount next to the original order price when it is
                // positive; other users see an activity total or confirmed price only when a
                // supplier price exists.
                if ("3".equals(usertype)){
                    //供应商界面
                    if(NumberFormatUtil.parseDoubleOr(data.getSupplierconfirmprice(), 0) > 0 ){
                        //显示供应商确认金额+原单金额
                        orderPriceText.setText(data.getSupplierconfirmprice()+" (原价:"+data.getOrderprice()+")");
                    }else{
                        orderPriceText.setText(data.getOrderprice());
                    }
                }else{
                    if(NumberFormatUtil.parseDoubleOr(data.getSupplierconfirmprice(), 0) > 0 ){
                        if(NumberFormatUtil.parseDoubleOr(data.getActivity_price_total(),0) > 0){
                            orderPriceText.setText(data.getActivity_price_total()+" (原价:"+data.getSupplierconfirmprice()+")");
                        } else{
                            orderPriceText.setText(data.getSupplierconfirmprice()+" (原价:"+data.getOrderprice()+")");
                        }
                    }
                }
                //按需求单状态再次设置下方总金额
                if(data.getStatus()==1||data.getStatus()==4){
                    // For status 1 or 4 the amount is set again: a non-supplier with activity
                    // total 80 and supplier price 100 sees "¥80 (原价:100)", and without an activity
                    // total sees supplier price 100 next to the order price.
                    if(NumberFormatUtil.parseDoubleOr(data.getActivity_price_total(),0) > 0){
                        if("3".equals(usertype)){
                            orderPriceText.setText(data.getSupplierconfirmprice()+" (原价:"+data.getOrderprice()+")");

                        }else{
                            orderPriceText.setText("¥"+data.getActivity_price_total()+" (原价:"+data.getSupplierconfirmprice()+")");
                        }
                    } else{
                        orderPriceText.setText(data.getSupplierconfirmprice()+" (原价:"+data.getOrderprice()+")");
                    }
                }else{
                    // Other statuses show just the activity total when it is positive, otherwise
                    // the plain order price.
                    if(NumberFormatUtil.parseDoubleOr(data.getActivity_price_total(),0) > 0){
                        orderPriceText.setText(data.getActivity_price_total());
                    }else{
                        orderPriceText.setText(data.getOrderprice());
                    }
                }

                // Later cancel, confirm and buy requests send the server's xqid.
                xqid=data.getXqid();//需求单id
                // Stored for the supplier purchase flow, which passes it to InputBoxActivity.
                orderprice = data.getOrderprice();


                // The service fee line shows only for a positive fee and is hidden again on reload
                // when the fee is absent.
                if(NumberFormatUtil.parseDoubleOr(data.getServiceprice(), 0) > 0 ){
                    //若有平台服务费
                    text_pingtai.setVisibility(View.VISIBLE);
                    text_pingtai.setText("含平台服务费:¥" + data.getServiceprice());//含平台服务费
                }else {
                    text_pingtai.setVisibility(View.GONE);
                }

                text01.setText(data.getSuppliername());//供应商名称
                text02.setText(formatAddress(data.getCityname(), data.getDistrictname()));
                goodsCountText.setVisibility(View.VISIBLE);
                // Made visible before describeStatus, which hides both again for status 0.
                orderPriceText.setVisibility(View.VISIBLE);
                // The returned status text is not used here; only the button and visibility
                // changes made by describeStatus matter.
                describeStatus(data.getStatus());
            } else {
                ToastUtils.showShortToast(this, detailsDTO.getMessage());
            }
        }
    }
    /**
     * 格式化城市和区县
     */
    private String formatAddress(String cityName, String districtName) {
        // With both parts present they are joined by a hyphen, for example "A" and "B" give "A-B";
        // if either is empty the two are joined with no separator.
        if (TextUtils.isEmpty(cityName) || TextUtils.isEmpty(districtName)) {
            return NumberFormatUtil.emptyIfNull(cityName) + NumberFormatUtil.emptyIfNull(districtName);
        } else {
            return NumberFormatUtil.emptyIfNull(cityName) + "-" + NumberFormatUtil.emptyIfNull(districtName);
        }
    }
    //描述状态
    private String describeStatus(int status) {
        // Statuses without a case, such as the 4 that parseDetail checks, return an empty string
        // and reveal no buttons, since loadDetail hid them all.
        String statusText = "";
        switch (status) {
            case 0://待确认
                // Pending orders hide the count and total that parseDetail has just made visible.
                goodsCountText.setVisibility(View.GONE);
                orderPriceText.setVisibility(View.GONE);
                if ("3".equals(usertype)) {
                    buttonLayout.setVisibility(View.VISIBLE);
                    cancelButton.setVisibility(View.VISIBLE);
                    purchaseImmediatelyButton.setVisibility(View.VISIBLE);
                    determineButton.setVisibility(View.VISIBLE);
                    // Suppliers at status 0 get cancel, price quote and confirm; the determine
                    // button's click handler checks the user type, not this label.
                    determineButton.setText("确认");
                } else if ("5".equals(usertype)) {
                    buttonLayout.setVisibility(View.VISIBLE);
                    // Buyers of type "5" can only cancel while the order is pending.
                    cancelButton.setVisibility(View.VISIBLE);
                }
                statusText = "待确认";
                break;
            case 1://已确认
                if ("5".equals(usertype)) {
                    buttonLayout.setVisibility(View.VISIBLE);
                    cancelButton.setVisibility(View.VISIBLE);
                    determineButton.setVisibility(View.VISIBLE);
                    // Once confirmed, the determine button becomes the buy action, which onClick
                    // sends as check_demand_order for user type "5".
                    determineButton.setText("立即购买");
                }
                statusText = "已确认";
                break;
            case 2://已下单
                statusText = "已下单";
                break;
            case 3://已取消
                statusText = "已取消";
                break;
        }
        return statusText;
    }
}
