/*
 * Shows an order confirmation screen for an order passed in the "response" intent extra, then
 * submits the confirmation to the server. initView fills in the delivery address, one row per item
 * of the first goods group, the totals and the available coin balance. A text watcher caps the
 * coin amount typed into ed_text and keeps the payable amount shown in dou_str up to date. onClick
 * sends an order_confirm request to flow.php with the address fields, payment type and coin
 * amount. onSuccess then opens GenerateOrderActivity or shows the server message. The address
 * fields and region_id are set in initView and replaced in onActivityResult when another address
 * is picked, and submission checks them again.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.bean.AddressDTO;
import com.Brirovo.DaMiYinApp.bean.CommonalityDTO;
import com.Brirovo.DaMiYinApp.bean.DestoonDTO;
import com.Brirovo.DaMiYinApp.bean.Offer4DTO;
import com.Brirovo.DaMiYinApp.http.ConstValue;
import com.Brirovo.DaMiYinApp.http.Okhttp;
import com.Brirovo.DaMiYinApp.util.JsonUtils;
import com.Brirovo.DaMiYinApp.util.Logger;
import com.Brirovo.DaMiYinApp.util.ToastUtils;
import com.Brirovo.DaMiYinApp.view.ConvertUtil;
import com.Brirovo.DaMiYinApp.view.KeyboardUtil;
import com.Brirovo.DaMiYinApp.view.OkhttpBack;
import com.Brirovo.DaMiYinApp.view.DecimalInputFilter;
import com.Brirovo.DaMiYinApp.view.svprogresshud.AlertView;
import com.Brirovo.DaMiYinApp.view.svprogresshud.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class OrderPaymentActivity extends Activity implements View.OnClickListener ,OkhttpBack{
    /**
     * Holds this activity so the anonymous listeners and dialogs can use it as their Context.
     */
    private OrderPaymentActivity context;
    private TextView tv_title;
    private TextView imgbtnBack;
    private LinearLayout lin_address;
    private TextView tv_address;
    /**
     * The order being confirmed, read once in initView. Address, goods, totals, the coin balance
     * (rice gold) and the surplus are all read from it.
     */
    private Offer4DTO.DataBean response;
    private LayoutInflater inflater;
    private LinearLayout linear_item;
    private RelativeLayout address_selection; //确认地址布局
    private TextView text_amount_payable; //应付金额
    private TextView text_currently_available; //目前可用

    private TextView text_consignee;
    private TextView text_phone;
    private TextView text_address;
    private TextView text_pingtai;
    private TextView yuetext;
    private LinearLayout lin_zhifufangshi;
    private LinearLayout lin_damibi;
    private TextView text1,text2,text3;

    //订单信息
    private ImageView ig_orderfile;
    private TextView tv_goodsname, tv_orderspec, text_commodity_price, text_commodity_price1, text_commodity_quantity; //商品名称，价格，属性，数量
    private TextView tv_order_count; //订单数量
    private TextView tv_orderprice; //订单总价格
    private EditText ed_text; //大米币编辑框
    //支付方式
    private RelativeLayout item_zhifubao;
    private RelativeLayout item_yue;
    private TextView item_zfb_xz; //支付宝
    private TextView item_ye_xz; //大米币余额

    private Button submit_credentials; //确认按钮
    private AlertView mAlertView;
    /**
     * Starts as the order total, or the subtotal when the order total is not positive. The text
     * watcher recomputes it, rounded to two places, and the submit request sends it formatted by
     * nf.
     */
    private double order_amount; //订单金额
    private double your_surplus; //余额
    /**
     * Both drawables stay null until onBackground loads them, so onBackground must run before
     * either is set on a view.
     */
    private Drawable rightDrawable;
    private Drawable rightDrawable1;
    /**
     * Payment code sent to the server. The item_yue option sets 4 and the item_zhifubao option
     * sets 1. Submission also forces 4 whenever the payable amount is zero.
     */
    private int payment = 4;
    private String certificate; //登录凭证
    private String userid; //用户Id
    private String usertype;//用户类型
    /**
     * Formatter with US locale, exactly two decimals and no grouping, so 1234.5 becomes "1234.50"
     * with a dot separator.
     */
    private NumberFormat nf; //控制金额保留两位小数
    private View view2;//支付方式横线

    private String consignee; //收货人
    private String mobile; //手机号码
    private String province;
    private String city;
    private String district;
    private String address;//收货地址
    private String goodsauto;
    /**
     * Filled only at submit time, from the order's subtotal and discount total, and sent as
     * goods_amount and discount.
     */
    private String total_price, discount; //总价，优惠金额
    /**
     * Region ids the goods can ship to. initView replaces this list with the "a_ids" intent extra,
     * and a null or empty list allows any region.
     */
    private ArrayList<String> a_ids = new ArrayList<>();
    /**
     * The most specific non-empty part of the chosen address: district, else city, else province.
     * Matchingaddress tests this value.
     */
    private String region_id;
    /**
     * dou_str holds the payable amount text last shown. Submission parses it to decide whether
     * anything is left to pay.
     */
    private String goodname, dou_str; //商品名称
    private AddressDTO.DataBean orderAddress;  //地址信息

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_payment);
        context = OrderPaymentActivity.this;
        // Passes the activity to KeyboardUtil before any views are looked up in initView.
        KeyboardUtil.wrapActivityContent(context);
        initView();
    }

    private void initView() {
        // Login credentials come from the private "config" preferences. Missing keys fall back to
        // empty strings.
        SharedPreferences pref = context.getSharedPreferences("config",MODE_PRIVATE);
        certificate = pref.getString("certificate", "");
        userid = pref.getString("userid", "");
        usertype = pref.getString("usertype", "");
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("确认订单");
        imgbtnBack = (TextView) findViewById(R.id.imgbtn_back);
        imgbtnBack.setOnClickListener(this);
        tv_address = (TextView) findViewById(R.id.tv_address);
        lin_address = (LinearLayout) findViewById(R.id.lin_address);
        response = (Offer4DTO.DataBean) getIntent().getSerializableExtra("response"); //订单信息
        // Replaces the field's initial empty list with the extra, which may be null if the caller
        // did not supply it.
        a_ids = getIntent().getStringArrayListExtra("a_ids"); //地址信息
        nf = NumberFormat.getInstance(Locale.US);
        nf.setMaximumFractionDigits(2);
        nf.setMinimumFractionDigits(2);
        nf.setGroupingUsed(false);
        lin_zhifufangshi = (LinearLayout) findViewById(R.id.lin_zhifufangshi);
        lin_damibi = (LinearLayout) findViewById(R.id.lin_damibi);
        linear_item = (LinearLayout) findViewById(R.id.linear_item);
        inflater = LayoutInflater.from(context);
        // Clears the goods container before rows are added below, so it holds only this order's
        // items.
        linear_item.removeAllViewsInLayout();
        address_selection = (RelativeLayout) findViewById(R.id.address_selection);
        address_selection.setOnClickListener(this);
        text_amount_payable = (TextView) findViewById(R.id.text_amount_payable);
        text_currently_available = (TextView) findViewById(R.id.text_currently_available);

        text_consignee = (TextView) findViewById(R.id.text_consignee);
        text_phone = (TextView) findViewById(R.id.text_phone);
        text_address = (TextView) findViewById(R.id.text_address);
        text_pingtai = (TextView) findViewById(R.id.text_pingtai);
        yuetext = (TextView) findViewById(R.id.yuetext);

        text1 = (TextView) findViewById(R.id.text1);
        text2 = (TextView) findViewById(R.id.text2);
        text3 = (TextView) findViewById(R.id.text3);

        tv_order_count = (TextView) findViewById(R.id.tv_order_count);
        tv_orderprice = (TextView) findViewById(R.id.tv_orderprice);

       // Pre-fills the first address on the order. Without one, the hint view tv_address shows and
       // the address fields stay null, which blocks submission later.
       if (response.getUser_address() != null&&response.getUser_address().size()>0){
           lin_address.setVisibility(View.VISIBLE);
           tv_address.setVisibility(View.GONE);
           consignee = response.getUser_address().get(0).getConsignee();
           mobile = response.getUser_address().get(0).getMobile();
           province = response.getUser_address().get(0).getProvince();
           city = response.getUser_address().get(0).getCity();
           district = response.getUser_address().get(0).getDistrict();
           // Keeps the address id, not the street text. Submission uses it both as the "has an
           // address" check and as address_id.
           address = response.getUser_address().get(0).getAddress_id();
           text_consignee.setText(response.getUser_address().get(0).getConsignee());
           text_phone.setText(response.getUser_address().get(0).getMobile());
           text_address.setText(response.getUser_address().get(0).getProvince_name() +
                   response.getUser_address().get(0).getCity_name() +
                   response.getUser_address().get(0).getDistrict_name() +
                   response.getUser_address().get(0).getAddress());

           // Example: district "" and city "52" make region_id "52". If both are empty, the
           // province id is used.
           if (!TextUtils.isEmpty(district)) {
               region_id = district;
           } else {
               if (!TextUtils.isEmpty(city)) {
                   region_id = city;
               } else {
                   region_id = province;
               }
           }
           // Warns right away if the pre-filled address lies outside the allowed regions.
           if (!Matchingaddress(region_id)) {
               Matchingaddress1();
           }
       }else {
           lin_address.setVisibility(View.GONE);
           tv_address.setVisibility(View.VISIBLE);

       }

        // Adds one inflated row per item in the first goods group. The row fields are reassigned
        // on each pass, so after the loop they refer to the last row.
        for (int i = 0; i < response.getGoods().get(0).getGoodlist().size(); i++) {
            //循环添加控件
            View view1 = inflater.inflate(R.layout.activity_order_payment_item, null);
            // Tags each row with its index in the goods list.
            view1.setTag(i);
            linear_item.addView(view1);
            ig_orderfile = (ImageView) view1.findViewById(R.id.ig_orderfile);
            tv_goodsname = (TextView) view1.findViewById(R.id.tv_goodsname);
            tv_orderspec = (TextView) view1.findViewById(R.id.tv_orderspec);
            text_commodity_price = (TextView) view1.findViewById(R.id.text_commodity_price);
            text_commodity_price1 = (TextView) view1.findViewById(R.id.text_commodity_price1);
            text_commodity_price1.setVisibility(View.GONE);
            text_commodity_quantity = (TextView) view1.findViewById(R.id.text_commodity_quantity);
            tv_goodsname.setText(response.getGoods().get(0).getGoodlist().get(i).getGoods_name());

            tv_orderspec.setText(response.getGoods().get(0).getGoodlist().get(i).getGoods_attr());

            text_commodity_price1.setVisibility(View.GONE);
            // When an item has a positive activity price, that price is shown as the main price
            // and the usual subtotal is shown beside it struck through. Otherwise only the
            // subtotal is shown.
            if (ConvertUtil.convertToDouble(response.getGoods().get(0).getGoodlist().get(i).getActivity_price(), 0) > 0) {
                //如果活动价格大于0，则显示
                text_commodity_price1.setVisibility(View.VISIBLE);
                text_commodity_price.setText("¥" + nf.format(ConvertUtil.convertToDouble(response.getGoods().get(0).getGoodlist().get(i).getActivity_price(), 0)));
                text_commodity_price1.setText(response.getGoods().get(0).getGoodlist().get(i).getFormated_subtotal());
                //中划线
                text_commodity_price1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                // Applies strike-through together with anti-aliasing to the original-price text.
                text_commodity_price1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            } else {
                text_commodity_price.setText(response.getGoods().get(0).getGoodlist().get(i).getFormated_subtotal());
            }
            text_commodity_quantity.setText("x" + response.getGoods().get(0).getGoodlist().get(i).getGoods_number());

            // Loads the thumbnail with the application context, after passing the URL through
            // Okhttp.JudgmentURL, and shows a grey placeholder until it arrives.
            Glide.with(MyApplication.getApplication())
                    .load(Okhttp.JudgmentURL(response.getGoods().get(0).getGoodlist().get(i).getGoods_thumb()))
                    .centerCrop()
                    .placeholder(R.mipmap.icon_default_gray)
                    .into(ig_orderfile);
        }

        // Shows the platform service fee line only when the fee parses to more than zero.
        if (ConvertUtil.convertToDouble(response.getSupplierconfirmserviceprice(), 0) > 0) {
            text_pingtai.setVisibility(View.VISIBLE);
            text_pingtai.setText("含平台服务费:¥" + response.getSupplierconfirmserviceprice());
        } else {
            text_pingtai.setVisibility(View.GONE);
        }
        /**订单数量*/
        tv_order_count.setText(response.getOrder().getNum_count());

        // With a positive order total, the screen shows the subtotal, the discount and the order
        // total, and the order total becomes order_amount. Otherwise the subtotal is shown without
        // a currency sign and used as order_amount.
        if (ConvertUtil.convertToDouble(response.getOrder().getOrder_amount(), 0) > 0) {
            text1.setVisibility(View.VISIBLE);
            text2.setVisibility(View.VISIBLE);
            text3.setVisibility(View.VISIBLE);
            tv_orderprice.setText("¥" + nf.format(ConvertUtil.convertToDouble(response.getOrder().getOrder_amount(), 0)));

            text1.setText("商品总金额:¥" + nf.format(ConvertUtil.convertToDouble(response.getOrder().getSub_total(), 0)));
            text2.setText("折扣合计:-¥" + nf.format(ConvertUtil.convertToDouble(response.getOrder().getDiscount_price_total(), 0)));
            text3.setText("订单总金额:¥" + nf.format(ConvertUtil.convertToDouble(response.getOrder().getOrder_amount(), 0)));

            //订单金额
            order_amount = ConvertUtil.convertToDouble(response.getOrder().getOrder_amount(), 0);

        } else {
            //显示商品总金额
            tv_orderprice.setText(nf.format(ConvertUtil.convertToDouble(response.getOrder().getSub_total(), 0)));
            //订单金额
            order_amount = ConvertUtil.convertToDouble(response.getOrder().getSub_total(), 0);

        }

        //目前可用
        text_currently_available.setText("" + nf.format(ConvertUtil.convertToDouble(response.getRice_gold(), 0.00)));
        //大米币编辑框
        ed_text = (EditText) findViewById(R.id.ed_text);
        // Attaches the watcher before the filter is set below. Both are in place before the user
        // can type.
        ed_text.addTextChangedListener(textWatcher);
        //支付方式
        item_zhifubao = (RelativeLayout) findViewById(R.id.item_zhifubao);
        item_zhifubao.setOnClickListener(this);
        item_yue = (RelativeLayout) findViewById(R.id.item_yue);
        item_yue.setOnClickListener(this);

        item_zfb_xz = (TextView) findViewById(R.id.item_zfb_xz); //支付宝
        item_ye_xz = (TextView) findViewById(R.id.item_ye_xz); //余额

        submit_credentials = (Button) findViewById(R.id.submit_credentials);
        submit_credentials.setOnClickListener(this); //确认按钮


        // Parses the surplus with 0 as the fallback. It is shown below as a raw double, so 12.5
        // appears as "12.5", not "12.50".
        your_surplus = ConvertUtil.convertToDouble(response.getYour_surplus(), 0);
        //您的余额
        yuetext.setText("（当前余额：¥" + your_surplus + "）");

        new BigDecimal(order_amount);
        // Initial payable amount is the full order amount, since no coin has been entered yet.
        dou_str = nf.format(order_amount);
        text_amount_payable.setText("¥" + dou_str);

        //限制大米币输入框，只能输入两位小数
        ed_text.setFilters(new InputFilter[]{new DecimalInputFilter()});
        view2 = findViewById(R.id.view2);


        // For user type "6", the payment method and coin sections are hidden and Alipay (payment
        // 1) is fixed.
        if ("6".equals(usertype)) {
            lin_zhifufangshi.setVisibility(View.GONE);
            lin_damibi.setVisibility(View.GONE);
            payment = 1;
        }

    }

    /**
     * 提示：所选区域暂时无货
     */
    private void Matchingaddress1() {
        // Dismisses any dialog already showing before building a new one, so two prompts never
        // stack.
        if (mAlertView != null && mAlertView.isShowing()) {
            mAlertView.dismiss1();
            Logger.logError("Test", "报价订单参数=" + 111111111);
        }
        mAlertView = new AlertView("提示", "所选区域暂时无货，非常抱歉", null, new String[]{"更改收货地址", "再看看"}, null,
                context, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                // Button 0 opens address selection with type "1" and request code 0, which
                // onActivityResult handles. Button 1 only closes the dialog.
                if (position == 0) {
                    mAlertView.dismiss();

                    Intent intent1 = new Intent(context, AddressActivity.class);
                    intent1.putExtra("type", "1");
                    startActivityForResult(intent1, 0);
                } else if (position == 1) {
                    mAlertView.dismiss();
                }
            }
        });
        mAlertView.show();
    }

    /**
     * Returns true when no region list was given or when ConvertUtil reports region_id is in
     * a_ids. Example: with a_ids ["52","53"], region "52" passes and region "60" fails.
     */
    private boolean Matchingaddress(String region_id) {
        if (a_ids != null && a_ids.size() > 0) {
            //判断收货地址是否在允许地址id内
            boolean include = ConvertUtil.onDoesItInclude(a_ids, region_id);
            if (include) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }


    /**
     * 大米币输入监听
     */
    private TextWatcher textWatcher = new TextWatcher() {
        // State kept across calls: edtextstring is the typed value, edtextstring1 is the accepted
        // (possibly capped) value, and rice_gold is the available coin balance.
        double edtextstring, edtextstring1 = 0, rice_gold;
        String amount_payable;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        /**
         * 输入变化时，把大米币金额限制在可用大米币和订单金额以内，并更新应付金额
         *
         * @param s 代表在编辑框中输入文本的内容
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String text = s.toString();
            if (!TextUtils.isEmpty(text)) {
                // Rounds the typed text to two places with ROUND_HALF_DOWN, so 2.345 becomes 2.34
                // and 2.346 becomes 2.35.
                BigDecimal ba = new BigDecimal(text);
                edtextstring = ba.setScale(2, BigDecimal.ROUND_HALF_DOWN).doubleValue();

                // Work is done only when the value changes. This also ends the re-entry caused by
                // ed_text.setText below: the rewritten value equals edtextstring1, so the nested
                // call does nothing.
                if (edtextstring != edtextstring1) {
                    amount_payable = s.toString();
                    edtextstring1 = edtextstring;
                    // Rereads the balance and order amount on each change and overwrites the
                    // order_amount field with the rounded value.
                    BigDecimal ba1 = new BigDecimal(response.getRice_gold());
                    rice_gold = ba1.setScale(2, BigDecimal.ROUND_HALF_DOWN).doubleValue();

                    if (ConvertUtil.convertToDouble(response.getOrder().getOrder_amount(), 0) > 0) {
                        //订单金额
                        BigDecimal ba2 = new BigDecimal(response.getOrder().getOrder_amount());
                        order_amount = ba2.setScale(2, BigDecimal.ROUND_HALF_DOWN).doubleValue();
                    } else {
                        BigDecimal ba2 = new BigDecimal(response.getOrder().getSub_total());
                        order_amount = ba2.setScale(2, BigDecimal.ROUND_HALF_DOWN).doubleValue();
                    }

                    // Caps input above the balance. Example: balance 20, order 100, input 25 →
                    // accepted 20. If input also reaches the order amount, the smaller of balance
                    // and order amount is kept.
                    if (edtextstring > rice_gold) {
                        if (edtextstring < order_amount) {
                            edtextstring1 = rice_gold;
                            amount_payable = Double.toString(edtextstring1);
                        } else {
                            if (rice_gold > order_amount) {
                                ToastUtils.showToast(context, "使用大米币不能大于订单金额");
                                edtextstring1 = order_amount;
                                amount_payable = Double.toString(edtextstring1);
                            } else {
                                amount_payable = Double.toString(rice_gold);
                                edtextstring1 = rice_gold;
                            }
                        }
                    }

                    // Caps at the order amount. Example: balance 50, order 30, input 40 → accepted
                    // 30, field rewritten to "30.0", and the payable amount shown becomes ¥0.00.
                    if (edtextstring1 > order_amount) {
                        ToastUtils.showToast(context, "使用大米币不能大于订单金额");
                        edtextstring1 = order_amount;
                        amount_payable = Double.toString(edtextstring1);
                    }

                    // Rewrites the field only when capping changed the value. The cursor then
                    // moves to the end so typing continues after the new text.
                    if (edtextstring1 != edtextstring) {
                        ed_text.setText(amount_payable);
                        ed_text.setSelection(ed_text.length());
                    }
                    // The payable amount is the order amount minus the accepted coin amount, and
                    // dou_str keeps it for submission.
                    double remaining = order_amount - edtextstring1;
                    dou_str = nf.format(remaining);
                    text_amount_payable.setText("¥" + dou_str);
                    Logger.logError("Test", "报价订单=" + edtextstring1 + "    " + edtextstring);

                }
            } else {
                // An empty field resets the accepted amount and shows the full order amount again.
                edtextstring1 = 0;
                dou_str = nf.format(order_amount);
                text_amount_payable.setText("¥" + dou_str);
            }

        }

        /**
         * 这个方法是在文本输入后的回调方法，
         * 也就是用户输入文字完成后调用的方法。
         *
         * @param s 代表在编辑框中输入文本的内容
         */
        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_credentials: //支付
                // An empty address id means no address was chosen, either at start-up or from the
                // address screen.
                if (TextUtils.isEmpty(address)) {
                    //地址为空
                    ToastUtils.showToast(context, "你尚未添加收货地址");
                } else {
                    // Checks the region again at submit time and shows the no-stock dialog instead
                    // of sending when it is not allowed.
                    if (Matchingaddress(region_id)) {
                        String url = ConstValue.SERVR_URL + "flow.php";
                        Map<String, Object> map = new HashMap<>();
                        map.put("act", "order_confirm");
                        map.put("certificate", certificate);
                        map.put("userid", userid);
                        // Parses the payable amount last shown. Example: order 30 fully covered by
                        // 30 coin gives "0.00" → 0, which forces payment 4.
                        double f = ConvertUtil.convertToDouble(dou_str, 0);
                        if (f == 0) {
                            payment = 4;
                            map.put("payment", payment);
                        } else {
                            map.put("payment", payment);
                        }
                        map.put("userType", usertype);
                        // Sends order_amount formatted to two decimals, e.g. 30.0 becomes "30.00".
                        String order_money = nf.format(order_amount);
                        map.put("order_amount", order_money);
                        // Sends the cart record id of only the first item in the first goods
                        // group.
                        map.put("recid", response.getGoods().get(0).getGoodlist().get(0).getRec_id());

                        // Marks coin as used and sends the field text unless the field is empty or
                        // exactly "0.0".
                        if (!TextUtils.isEmpty(ed_text.getText().toString()) && !"0.0".equals(ed_text.getText().toString())) {
                            map.put("check_rice_gold", 1);
                            map.put("rice_gold", ed_text.getText().toString());
                        } else {
                            map.put("check_rice_gold", 0);
                        }
                        // Keeps the previous values when the order's subtotal or discount text is
                        // empty.
                        if (!TextUtils.isEmpty(response.getOrder().getSub_total())) {
                            total_price = response.getOrder().getSub_total();
                        }
                        if (!TextUtils.isEmpty(response.getOrder().getDiscount_price_total())) {
                            discount = response.getOrder().getDiscount_price_total();
                        }
                        map.put("froms", "android");
                        /** 地址*/
                        map.put("consignee", consignee);
                        map.put("mobile", mobile);
                        map.put("province", province);
                        map.put("city", city);
                        map.put("district", district);
                        map.put("address_id", address);
                        map.put("goods_amount", total_price);
                        map.put("discount", discount);
                        map.put("froms", "Android");

                        //日志中不输出登录凭证
                        Map<String, Object> logMap = new HashMap<>(map);
                        logMap.remove("certificate");
                        Logger.logError("Test", "报价订单参数=" + logMap + "   " + f);
                        // The last argument, 2 for payment 4 and 1 otherwise, matches the case
                        // numbers handled in onSuccess.
                        if (payment == 4) {
                            new Okhttp().OnHttps(url, context, OrderPaymentActivity.this, map, 2);
                        } else {
                            new Okhttp().OnHttps(url, context, OrderPaymentActivity.this, map, 1);
                        }
                        Okhttp.setOnSuccess(OrderPaymentActivity.this);
                    } else {
                        Matchingaddress1();
                    }
                }
                break;
            case R.id.address_selection:
                // Opens the address list with type "1" under request code 0. A result code of 100
                // later updates the screen.
                Intent intent = new Intent(context, AddressActivity.class);
                intent.putExtra("type", "1");
                startActivityForResult(intent, 0);
                break;
            case R.id.item_zhifubao: //支付宝
                // Resets both options to the unselected icon before the tapped option is marked
                // selected, so only one shows as chosen.
                onBackground();
                payment = 1;
                item_zfb_xz.setCompoundDrawables(null, null, rightDrawable1, null);
                break;
            case R.id.item_yue: //使用大米币
                onBackground();
                payment = 4;
                item_ye_xz.setCompoundDrawables(null, null, rightDrawable1, null);
                break;
            case R.id.imgbtn_back: //返回
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Handles only request code 0 with result code 100. The chosen address comes from
        // MyApplication's stored order address, not from the returned intent.
        switch (requestCode) {
            case 0:
                if (resultCode == 100) {
                    orderAddress = MyApplication.getApplication().getOrderAddress();
                    lin_address.setVisibility(View.VISIBLE);
                    tv_address.setVisibility(View.GONE);
                    /**收货人*/
                    text_consignee.setText(orderAddress.getConsignee());
                    /**手机号*/
                    text_phone.setText(orderAddress.getMobile());
                    /**地址*/
                    text_address.setText(orderAddress.getProvince_name() +
                            orderAddress.getCity_name() +
                            orderAddress.getDistrict_name() +
                            orderAddress.getAddress());

                    consignee = orderAddress.getConsignee();
                    mobile = orderAddress.getMobile();
                    province = orderAddress.getProvince();
                    district = orderAddress.getDistrict();
                    city = orderAddress.getCity();
                    address = orderAddress.getAddress_id();

                    // Recomputes region_id from the new address with the same district, city,
                    // province order used in initView.
                    if (!TextUtils.isEmpty(district)) {
                        region_id = district;
                    } else {
                        if (!TextUtils.isEmpty(city)) {
                            region_id = city;
                        } else {
                            region_id = province;
                        }
                    }

                    if (!Matchingaddress(region_id)) {
                        Matchingaddress1();
                    }
                }
                break;
        }
    }

    /**
     * 支付方式背景
     */
    public void onBackground() {
        // Loads the unselected and selected icons and sets their bounds to their minimum size.
        // setCompoundDrawables needs bounds to be set, or the icons do not show.
        rightDrawable = context.getResources().getDrawable(R.mipmap.icon_address_wxz1);
        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
        rightDrawable1 = context.getResources().getDrawable(R.mipmap.icon_address_xz);
        rightDrawable1.setBounds(0, 0, rightDrawable1.getMinimumWidth(), rightDrawable1.getMinimumHeight());
        item_zfb_xz.setCompoundDrawables(null, null, rightDrawable, null);
        item_ye_xz.setCompoundDrawables(null, null, rightDrawable, null);
    }


    @Override
    public void onSuccess(int position, Response<String> type) {
        // Branches on the request tag: 1 for an Alipay order, 2 for a balance order, and 0 is only
        // logged.
        switch (position) {
            case 0:
                Logger.logError("Test", "报价订单=" + type.body());
                break;
            case 1:
                Logger.logError("Test", "报价订单_支付宝=" + type.body());
                DestoonDTO destoonDTO = JsonUtils.fromJson2(type.body(), DestoonDTO.class);

                // If the body does not parse as DestoonDTO, it tries the simpler CommonalityDTO
                // and shows its message. If that also fails, OkgoError handles the response.
                if (destoonDTO == null) {
                    CommonalityDTO commonalityDTO = JsonUtils.fromJson2(type.body(), CommonalityDTO.class);
                    if (commonalityDTO != null) {
                        int error1 = commonalityDTO.getError();
                        if (error1 == 1) {
                            ToastUtils.showToast(context, commonalityDTO.getMessage());
                        } else {
                            ToastUtils.showToast(context, commonalityDTO.getMessage());
                        }
                    } else {
                        Okhttp.OkgoError(context, type);
                    }
                } else {
                    int error = destoonDTO.getError();
                    // Error code 1 means success here. The new task flags clear the back stack, so
                    // returning does not reopen this confirmation.
                    if (error == 1) {
                        //跳转生成订单页面
                        Intent intent = new Intent(this, GenerateOrderActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.putExtra("response", destoonDTO.getData().getResponse());
                        intent.putExtra("ordersn", destoonDTO.getData().getOrdersn());
                        intent.putExtra("orderid", destoonDTO.getData().getOrderid());
                        intent.putExtra("state", "2");
                        startActivity(intent);
                    } else {
                        ToastUtils.showToast(context, destoonDTO.getMessage());
                    }
                }
                break;
            case 2: //余额支付
                Logger.logError("Test", "报价订单_余额支付=" + type.body());
                // Parses the body as a generic map first. DestoonDTO is used only when "data" is a
                // JSON object, otherwise the top-level "message" is shown.
                Map maps = JsonUtils.fromJsonMap(type.body());
                Logger.logError("Test", "报价订单_余额支付=" + maps.get("data"));
                if (maps.get("data") instanceof Map) {
                    DestoonDTO destoonDTO1 = JsonUtils.fromJson2(type.body(), DestoonDTO.class);
                    if (destoonDTO1 != null) {
                        int error = destoonDTO1.getError();
                        if (error == 1) {
                            //跳转生成订单页面
                            Intent intent = new Intent(this, GenerateOrderActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.putExtra("ordersn", destoonDTO1.getData().getOrdersn());
                            intent.putExtra("orderid", destoonDTO1.getData().getOrderid());
                            // State "1" marks a balance-paid order, while the Alipay branch passes
                            // "2" plus the server response.
                            intent.putExtra("state", "1");
                            startActivity(intent);
                        } else {
                            ToastUtils.showToast(context, destoonDTO1.getMessage());
                        }
                    } else {
                        Okhttp.OkgoError(context, type);
                    }
                } else {
                    ToastUtils.showToast(context, (String) maps.get("message"));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(int position, Response<String> type) {

    }
}
