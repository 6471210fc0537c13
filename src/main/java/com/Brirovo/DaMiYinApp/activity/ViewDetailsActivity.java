/*
 * Shows one order's details. initView reads the order id from the intent and the login values from
 * the "config" preferences, then getViewDetails posts an "order_detail" request with tag 1;
 * onSuccess sends that body to processData. processData fills the status, address, price and goods
 * rows and the voucher grids, and it sets the text and click action of submit_credentials from
 * usertype and the order's status codes. When usertype is "6", the user picks a customer and a
 * supplier through SelectCustomersActivity (request codes 1 and 2), and a "help_confirm_order"
 * request (tag 0) then opens SharingToCustomersActivity. Tapping a voucher thumbnail opens a
 * full-screen ViewPager overlay; a tap on the image or the back key closes it. The order is
 * reloaded after a payment result, after returning from sharing, or on resume when MyApplication's
 * walk flag is true.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.adapter.ViewDetails1Adaper;
import com.Brirovo.DaMiYinApp.adapter.ViewDetailsAdaper;
import com.Brirovo.DaMiYinApp.bean.CommonalityDTO;
import com.Brirovo.DaMiYinApp.bean.OrderSharingDTO;
import com.Brirovo.DaMiYinApp.bean.ViewDetailsDTO;
import com.Brirovo.DaMiYinApp.http.ConstValue;
import com.Brirovo.DaMiYinApp.http.Okhttp;
import com.Brirovo.DaMiYinApp.umeng.Defaultcontent;
import com.Brirovo.DaMiYinApp.util.JsonUtils;
import com.Brirovo.DaMiYinApp.util.Logger;
import com.Brirovo.DaMiYinApp.util.LogUtils;
import com.Brirovo.DaMiYinApp.util.ToastUtils;
import com.Brirovo.DaMiYinApp.util.AppContextHolder;
import com.Brirovo.DaMiYinApp.view.ContextCompat1;
import com.Brirovo.DaMiYinApp.view.ConvertUtil;
import com.Brirovo.DaMiYinApp.view.OkhttpBack;
import com.bm.library.Info;
import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 订单详情
 */

public class ViewDetailsActivity extends Activity implements View.OnClickListener, OkhttpBack {

    /**
     * Points at this activity. onCreate sets it before initView runs, because initView reads
     * preferences and builds the inflater through it.
     */
    private ViewDetailsActivity context;
    private LinearLayout linear_zhangtai, linear_dingdanshijian, linlay1, linlay;
    /**
     * linelay (R.id.line2) is made visible whenever processData gives submit_credentials an
     * action, and hidden before each reload triggered from onActivityResult or onResume.
     */
    private View linelay, lin_activity_price_total;
    /**
     * Customer and supplier picker rows. They are shown only for usertype "6", and their clicks
     * start SelectCustomersActivity with request codes 1 and 2.
     */
    private RelativeLayout linear_kehu, linear_shangjia;
    private Button submit_credentials;
    private TextView text1, imgbtnBack, text2, text_contactname, text_contactphone, text_kehu, text_shangjia;
    private TextView text_revicedInfo, text_ordersn, tv_paystatus, tv_text1, tv_text2, tv_text3, tv_orderprice;
    private TextView tv_ordertime, tv_payname, tv_paytime, tv_ordercertificate1, tv_orderCount;
    private TextView tv_ordercertificate, tv_title;
    private GridView gv_supplier, gv_ordercertificate1, gv_ordercertificate;
    private LayoutInflater inflater;
    private LinearLayout layout_validate;
    /**
     * Formats with exactly two decimals and no grouping, so 1234.5 prints as "1234.50". In the
     * code shown it is used only for the goods total.
     */
    private NumberFormat nf;
    /**
     * The *1 fields hold the labels written by setStatusLabels. customid and supplier_id come from
     * picker results (supplier_id may also come from the server), and the help-order click
     * requires both. orderid starts as the intent extra and is overwritten by the share flows.
     */
    private String orderstatus, paystatus, shippingstatus, shippingstatus1, paystatus1, orderstatus1, userid,
            certificate, usertype, customid, payurl, ordersn, orderid, supplier_id, wenan;
    private ArrayList<String> imgList = new ArrayList<>();
    private ArrayList<String> imgList1 = new ArrayList<>();
    /**
     * Full-screen image overlay: the relative layout is the container that fades in and out, and
     * the linear layout holds the page indicator dots.
     */
    public LinearLayout mDetailLinearLayout;
    public RelativeLayout mDetailRelativeLayout;
    /**
     * Position info taken from a fresh PhotoView in photoView. Each page animates from it when
     * created and back to it when the overlay closes.
     */
    public Info mInfo;
    private ViewPager mDetailViewPager;
    /**
     * The page the close animation runs on. instantiateItem and setPrimaryItem keep reassigning
     * it.
     */
    public PhotoView p;
    /**
     * Alpha animations shared by every open and close of the overlay, fading from 0 to 1 and from
     * 1 to 0.
     */
    public AlphaAnimation in = new AlphaAnimation(0, 1);
    public AlphaAnimation out = new AlphaAnimation(1, 0);
    /**
     * URLs for full-screen viewing. al1 holds the certificate images and al2 the shipment images.
     * processData clears and refills the same list objects, and DetailPagerAdapter keeps a
     * reference to whichever one it was given.
     */
    public ArrayList<String> al1 = new ArrayList<>();
    public ArrayList<String> al2 = new ArrayList<>();

    /**
     * setContentView must come before initView, because every findViewById there depends on the
     * inflated layout.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_details);
        context = ViewDetailsActivity.this;
        initView();

    }

    /**
     * Binds the views, loads the login values, sets up the formatter and the overlay, and changes
     * the layout for usertype "6". The detail request is issued last. The shippingstatus extra
     * read here is replaced by the server value once processData runs.
     */
    protected void initView() {
        Intent intent = getIntent();
        orderid = intent.getStringExtra("orderid");
        shippingstatus = intent.getStringExtra("shippingstatus");
        linelay = findViewById(R.id.line2);
        linear_zhangtai = (LinearLayout) findViewById(R.id.linear_zhangtai);
        linear_dingdanshijian = (LinearLayout) findViewById(R.id.linear_dingdanshijian);
        linear_kehu = (RelativeLayout) findViewById(R.id.linear_kehu);
        linear_shangjia = (RelativeLayout) findViewById(R.id.linear_shangjia);
        linear_kehu.setOnClickListener(this);
        linear_shangjia.setOnClickListener(this);
        text_kehu = (TextView) findViewById(R.id.text_kehu);
        text_shangjia = (TextView) findViewById(R.id.text_shangjia);
        // Each value falls back to "" when missing, so the request is still sent with empty
        // certificate, usertype and userid.
        SharedPreferences pref = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        certificate = pref.getString("certificate", "");
        usertype = pref.getString("usertype", "");
        userid = pref.getString("userid", "");
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("订单详情");
        imgbtnBack = (TextView) findViewById(R.id.imgbtn_back);
        imgbtnBack.setOnClickListener(this);
        submit_credentials = (Button) findViewById(R.id.submit_credentials);//点击上传凭证
        text1 = (TextView) findViewById(R.id.text1);
        text2 = (TextView) findViewById(R.id.text2);
        text_contactname = (TextView) findViewById(R.id.text_contactname);
        text_contactphone = (TextView) findViewById(R.id.text_contactphone);
        text_contactphone.setOnClickListener(this);
        text_revicedInfo = (TextView) findViewById(R.id.text_revicedInfo);
        text_ordersn = (TextView) findViewById(R.id.text_ordersn);
        tv_orderprice = (TextView) findViewById(R.id.tv_orderprice);
        gv_supplier = (GridView) findViewById(R.id.gv_supplier);
        gv_ordercertificate = (GridView) findViewById(R.id.gv_ordercertificate);
        gv_ordercertificate1 = (GridView) findViewById(R.id.gv_ordercertificate1);
        tv_ordertime = (TextView) findViewById(R.id.tv_ordertime);
        tv_payname = (TextView) findViewById(R.id.tv_payname);
        tv_paystatus = (TextView) findViewById(R.id.tv_paystatus);
        tv_paytime = (TextView) findViewById(R.id.tv_paytime);
        tv_orderCount = (TextView) findViewById(R.id.tv_orderCount);
        linlay1 = (LinearLayout) findViewById(R.id.linlay1);
        linlay = (LinearLayout) findViewById(R.id.linlay);
        tv_ordercertificate1 = (TextView) findViewById(R.id.tv_ordercertificate1);
        tv_ordercertificate = (TextView) findViewById(R.id.tv_ordercertificate);

        // Two decimals both as the maximum and the minimum forces the fixed format, e.g. 5 becomes
        // "5.00". Turning grouping off avoids separators such as "1,234.00".
        nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(2);//控制保留小数点后几位，2：表示2位
        nf.setMinimumFractionDigits(2);
        nf.setGroupingUsed(false);

        mDetailRelativeLayout = (RelativeLayout) findViewById(R.id.showdetail);
        mDetailViewPager = (ViewPager) findViewById(R.id.showdetail_viewpager);
        mDetailLinearLayout = (LinearLayout) findViewById(R.id.showdetail_linearlayout);
        layout_validate = (LinearLayout) findViewById(R.id.list_relative);
        inflater = LayoutInflater.from(context);

        lin_activity_price_total = findViewById(R.id.lin_activity_price_total);
        // Stays hidden until a successful response, so an error response or an empty data object
        // never shows the discount and total row.
        lin_activity_price_total.setVisibility(View.GONE);
        tv_text1 = (TextView) findViewById(R.id.tv_text1);
        tv_text2 = (TextView) findViewById(R.id.tv_text2);
        tv_text3 = (TextView) findViewById(R.id.tv_text3);
        // For usertype "6" the account and time rows give way to the customer and supplier
        // pickers.
        if ("6".equals(usertype)) {
            linear_zhangtai.setVisibility(View.GONE);
            linear_dingdanshijian.setVisibility(View.GONE);
            linear_kehu.setVisibility(View.VISIBLE);
            linear_shangjia.setVisibility(View.VISIBLE);
        }
        // Called after all views are bound, because the response handler writes into them.
        getViewDetails();
    }

    /**
     * Builds the parameter map and calls Okhttp.OnHttps with tag 1. The tag comes back as position
     * in onSuccess and routes the body to processData. The user id is sent as "salesmanid" when
     * usertype is "100" and as "userid" otherwise; for example, usertype "3" with userid "42"
     * sends userid=42.
     */
    private void getViewDetails() {
        String url = ConstValue.SERVR_URL + "order.php";
        Map<String, Object> map = new HashMap<>();
        map.put("act", "order_detail");
        map.put("orderid", orderid);
        map.put("certificate", certificate);
        if ("100".equals(usertype)) {
            map.put("salesmanid", userid);
        } else {
            map.put("userid", userid);
        }
        map.put("userType", usertype);
        map.put("froms", "Android");
        // This activity is passed as the callback target here and again to Okhttp.setOnSuccess.
        new Okhttp().OnHttps(url, context, this, map, 1);
        Okhttp.setOnSuccess(this);
    }

    /**
     * Parses the response into ViewDetailsDTO. Only error == 1 is handled as success, and any
     * other value shows the server message. If data is null on success nothing changes. result is
     * final because the voucher button listeners forward the raw JSON to UploadDocumentsActivity.
     */
    private void processData(final String result) {
        LogUtils.i("ViewDetailsActivity" + result);
        ViewDetailsDTO viewDetailsDTO = JsonUtils.fromJson2(result, ViewDetailsDTO.class);
        int error = viewDetailsDTO.getError();
        final ViewDetailsDTO.DataBean data = viewDetailsDTO.getData();
        if (error == 1) {
            if (viewDetailsDTO.getData() != null) {
                orderstatus = data.getOrderstatus();
                paystatus = data.getPayInfo().getPaystatus();
                shippingstatus = data.getShippingstatus();
                // Must run before text1 is set, because text1 reads the shippingstatus1 this call
                // produces. A code outside 0 to 5 leaves the earlier label, which is null on the
                // first load.
                setStatusLabels(orderstatus, paystatus, shippingstatus);
                // An order status of "2" shows the cancelled label in place of any shipping label.
                if ("2".equals(orderstatus)) {
                    text1.setText("已取消");
                } else {
                    text1.setText(shippingstatus1);
                }
                text_contactname.setText(data.getRevicedInfo().getContactname());
                text_contactphone.setText(data.getRevicedInfo().getContactphone());
                // Province, city, district and street are joined without separators.
                text_revicedInfo.setText(data.getRevicedInfo().getProvince_name() +
                        data.getRevicedInfo().getCity_name() +
                        data.getRevicedInfo().getDistrict_name() +
                        data.getRevicedInfo().getAddress());
                text_ordersn.setText(data.getOrdersn());
                // The total goes through ConvertUtil.convertToDouble and nf, so "12.5" shows as
                // "¥12.50".
                tv_orderprice.setText("商品总金额：" + "¥" + nf.format(ConvertUtil.convertToDouble(data.getGoods_total_price(), 0.00)));
                tv_orderCount.setText("共" + data.getOrderCount() + "件商品");
                lin_activity_price_total.setVisibility(View.VISIBLE);
                // These three lines print the converted double without nf, so 3 appears as "3.0"
                // rather than "3.00".
                tv_text1.setText("折扣合计：-" + ConvertUtil.convertToDouble(data.getDiscount_price()));
                tv_text2.setText("大米币：" + ConvertUtil.convertToDouble(data.getRicegold()));
                tv_text3.setText("¥" + ConvertUtil.convertToDouble(data.getOrder_amount()));

                // Computed apart from setStatusLabels. Here any pay status other than "0" or "1",
                // including null, shows the paid label.
                if ("0".equals(data.getPayInfo().getPaystatus())) {
                    tv_paystatus.setText("未付款");
                } else if ("1".equals(data.getPayInfo().getPaystatus())) {
                    tv_paystatus.setText("付款中");
                } else {
                    tv_paystatus.setText("已付款");
                }

                // Old rows are cleared so that a reload does not stack a second copy of the goods
                // list.
                layout_validate.removeAllViews();
                if (data.getGoodslist() != null) {
                    for (int i = 0; i < data.getGoodslist().size(); i++) {
                        // Each row is inflated with a null parent and added to layout_validate
                        // before its child views are looked up.
                        View validateItem = inflater.inflate(R.layout.item_list_relative, null);
                        validateItem.setTag(i);
                        layout_validate.addView(validateItem);
                        ImageView ig_goodsimg = (ImageView) validateItem.findViewById(R.id.ig_goodsimg);
                        TextView tv_goodsname = (TextView) validateItem.findViewById(R.id.tv_goodsname);
                        TextView tv_price = (TextView) validateItem.findViewById(R.id.tv_price);
                        TextView tv_spec = (TextView) validateItem.findViewById(R.id.tv_spec);
                        TextView tv_price1 = (TextView) validateItem.findViewById(R.id.tv_price1);
                        TextView tv_price2 = (TextView) validateItem.findViewById(R.id.tv_price2);

                        // Loading through the application instance ties the requests to the app's
                        // lifetime rather than to this activity's. The thumbnail path first passes
                        // through Okhttp.JudgmentURL.
                        Glide.with(MyApplication.getApplication())
                                .load(Okhttp.JudgmentURL(data.getGoodslist().get(i).getGoodsthumb()))
                                .centerCrop().placeholder(R.mipmap.icon_default_gray)
                                .into(ig_goodsimg);
                        tv_goodsname.setText(data.getGoodslist().get(i).getGoodsname());
                        tv_spec.setText(ConvertUtil.convertToDouble2(data.getGoodslist().get(i).getGoodsattr()));
                        tv_price1.setText("x" + data.getGoodslist().get(i).getGoodsnumber());
                        tv_price2.setVisibility(View.GONE);
                        // A positive activity price becomes the main price, and the normal
                        // formatted price is shown struck through in tv_price2. Otherwise
                        // tv_price2 stays gone. Example: activity_price "9.9" shows "¥9.9" plus
                        // the crossed-out regular price.
                        if (ConvertUtil.convertToDouble(data.getGoodslist().get(i).getActivity_price(), 0.00) > 0.00) {
                            tv_price2.setVisibility(View.VISIBLE);
                            tv_price.setText("¥" + data.getGoodslist().get(i).getActivity_price());
                            tv_price2.setText(data.getGoodslist().get(i).getFormatedgoodsprice());
                            tv_price2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //设置中间横线（删除线）
                            // setFlags replaces every paint flag, so this second call is what
                            // leaves both strike-through and anti-aliasing set.
                            tv_price2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //设置抗锯齿
                        } else {
                            tv_price.setText(data.getGoodslist().get(i).getFormatedgoodsprice());
                        }

                    }
                }
                // usertype "6" flow. A pushcustomer value above zero locks both pickers, shows the
                // names from the server and turns the button into a QR-share action. Otherwise the
                // button places the order for a chosen customer.
                if ("6".equals(usertype)) {
                    linelay.setVisibility(View.VISIBLE);
                    if (ConvertUtil.convertToDouble(data.getPushcustomer(), 0.00) > 0.00) {
                        linear_shangjia.setEnabled(false);
                        linear_kehu.setEnabled(false);
                        text_shangjia.setText(data.getSuppliername());
                        text_kehu.setText(data.getUsername());
                        text_kehu.setTextColor(ContextCompat.getColor(this, R.color.text_voucher));
                        text_shangjia.setTextColor(ContextCompat.getColor(this, R.color.text_voucher));
                        submit_credentials.setText("订单二维码");
                        submit_credentials.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The click copies the order's id, sn, payurl and wenan into the
                                // fields and then forwards them as extras to
                                // SharingToCustomersActivity.
                                orderid = data.getOrderid();
                                ordersn = data.getOrdersn();
                                payurl = data.getPayurl();
                                wenan = data.getWenan();
                                Intent intent = new Intent(context, SharingToCustomersActivity.class);
                                intent.putExtra("orderid", orderid);
                                intent.putExtra("ordersn", ordersn);
                                intent.putExtra("payurl", payurl);
                                intent.putExtra("wenan", wenan);
                                startActivity(intent);
                            }
                        });
                    } else {
                        // With no supplier id from the server, the supplier row stays clickable
                        // and supplier_id must come from request code 2. With one, the row is
                        // locked and supplier_id is preset, so only a customer must be picked.
                        if (TextUtils.isEmpty(data.getSupplierid())) {
                            linear_shangjia.setEnabled(true);
                        } else {
                            linear_shangjia.setEnabled(false);
                            text_shangjia.setText(data.getSuppliername());
                            supplier_id = data.getSupplierid();
                        }
                        submit_credentials.setText("代客下单");
                        submit_credentials.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // customid is set only by onActivityResult case 1, so the help
                                // order cannot be sent before a customer is picked.
                                if (TextUtils.isEmpty(customid)) {
                                    ToastUtils.showToast(context, "请选择客户");
                                    return;
                                }
                                if (TextUtils.isEmpty(supplier_id)) {
                                    ToastUtils.showToast(context, "请选择供应商");
                                    return;
                                }
                                // The URL is written into the static Defaultcontent.url and then
                                // used for the call. Tag 0 routes the reply to the help-order
                                // branch of onSuccess.
                                Defaultcontent.url = ConstValue.SERVR_URL + "order.php";
                                Map<String, Object> map = new HashMap<>();
                                map.put("act", "help_confirm_order");
                                map.put("userid", userid);
                                map.put("certificate", certificate);
                                map.put("orderid", orderid);
                                map.put("supplierid", supplier_id);
                                map.put("userType", usertype);
                                map.put("froms", "Android");
                                map.put("customid", customid);
                                new Okhttp().OnHttps(Defaultcontent.url, context, ViewDetailsActivity.this, map, 0);
                                Okhttp.setOnSuccess(context);
                            }
                        });
                    }

                } else {
                    // Three checks in a row may each reassign the button's text and listener, so
                    // the last match wins. Example: pay status "0" together with shipping status
                    // "1" ends on confirm receipt, not repay. Cancelled orders (status "2") never
                    // get repay.
                    if ("0".equals(data.getPayInfo().getPaystatus()) && !"2".equals(orderstatus)) {
                        data.getAccountid();
                        linelay.setVisibility(View.VISIBLE);
                        submit_credentials.setText("重新支付");
                        submit_credentials.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String ordersn = data.getOrdersn();
                                Intent intent = new Intent(context, SettlementCenterActivity.class);
                                intent.putExtra("ordersn", ordersn);
                                // Request code 0. onActivityResult reloads the order when
                                // SettlementCenterActivity returns 200.
                                startActivityForResult(intent, 0);
                            }
                        });
                    }

                    // A status of "2" on either the certificate review or the shipment review
                    // offers changing the vouchers. The raw detail JSON goes along as "result".
                    if ("2".equals(data.getOrdercertificatestatus()) || "2".equals(data.getOrdershipmentstatus())) {
                        linelay.setVisibility(View.VISIBLE);
                        submit_credentials.setText("修改凭证");
                        submit_credentials.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, UploadDocumentsActivity.class);
                                intent.putExtra("result", result);
                                intent.putExtra("orderid", orderid);
                                intent.putExtra("saty", "1");
                                intent.putExtra("redentials", "修改凭证");
                                startActivity(intent);
                            }
                        });
                    }

                    // shippingstatus here is the server value from this response, not the intent
                    // extra.
                    if ("1".equals(shippingstatus)) {
                        linelay.setVisibility(View.VISIBLE);
                        submit_credentials.setText("确认收货");
                        submit_credentials.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, UploadDocumentsActivity.class);
                                intent.putExtra("orderid", orderid);
                                intent.putExtra("result", result);
                                intent.putExtra("redentials", "确认收货");
                                intent.putExtra("saty", "1");
                                context.startActivity(intent);
                            }
                        });

                    }
                    tv_paytime.setText(data.getPayInfo().getPaytime());

                    // Sets the certificate review label. Status "0" and "1" use text_voucher;
                    // status "2" uses the button colour and appends the server remarks when
                    // present.
                    if (data.getOrdercertificate() != null && data.getOrdercertificate().size() > 0) {
                        if ("0".equals(data.getOrdercertificatestatus())) {
                            tv_ordercertificate.setText("等待审核中....");
                            tv_ordercertificate.setTextColor(context.getResources().getColor(R.color.text_voucher));
                        }
                        if ("1".equals(data.getOrdercertificatestatus())) {
                            if (data.getOrdercertificateremarks() != null && data.getOrdercertificateremarks() != "") {
                                tv_ordercertificate.setText("审核通过");
                            } else {
                                tv_ordercertificate.setText("审核通过");
                            }
                            tv_ordercertificate.setTextColor(context.getResources().getColor(R.color.text_voucher));
                        }
                        if ("2".equals(data.getOrdercertificatestatus())) {
                            if (data.getOrdercertificateremarks() != null && data.getOrdercertificateremarks() != "") {
                                tv_ordercertificate.setText("审核不通过:" + data.getOrdercertificateremarks());
                            } else {
                                tv_ordercertificate.setText("审核不通过");
                            }
                            tv_ordercertificate.setTextColor(context.getResources().getColor(R.color.button));
                        }
                        linlay.setVisibility(View.VISIBLE);
                        // The grid adapter takes the certificate list straight from the response,
                        // while the full-screen view uses al1, which is built from the same list
                        // in the same order, so a tapped index lines up with its URL.
                        ViewDetails1Adaper viewDetails1Adaper = new ViewDetails1Adaper(context, data.getOrdercertificate());
                        gv_ordercertificate.setAdapter(viewDetails1Adaper);
                        gv_ordercertificate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                photoView(position, al1);
                            }
                        });

                    }
                    // The same review labelling as above, applied to shipment vouchers and
                    // tv_ordercertificate1. Here remarks are also appended for status "1".
                    if (data.getOrdershipment() != null && data.getOrdershipment().size() > 0) {
                        if ("0".equals(data.getOrdershipmentstatus())) {
                            tv_ordercertificate1.setText("等待审核中....");
                            tv_ordercertificate1.setTextColor(context.getResources().getColor(R.color.text_voucher));
                        }
                        if ("1".equals(data.getOrdershipmentstatus())) {
                            if (data.getOrdershipmentremarks() != null && data.getOrdershipmentremarks() != "") {
                                tv_ordercertificate1.setText("审核通过:" +
                                        data.getOrdershipmentremarks());
                            } else {
                                tv_ordercertificate1.setText("审核通过");
                            }
                            tv_ordercertificate1.setTextColor(context.getResources().getColor(R.color.text_voucher));
                        }
                        if ("2".equals(data.getOrdershipmentstatus())) {
                            if (data.getOrdershipmentremarks() != null && data.getOrdershipmentremarks() != "") {
                                tv_ordercertificate1.setText("审核不通过:" + data.getOrdershipmentremarks());
                            } else {
                                tv_ordercertificate1.setText("审核不通过");
                            }
                            tv_ordercertificate1.setTextColor(context.getResources().getColor(R.color.button));
                        }
                    }
                    // Both lists are cleared before refilling so that a reload does not append
                    // duplicates. They are filled before any thumbnail click can reach photoView.
                    al1.clear();
                    al2.clear();
                    if (data.getOrdercertificate() != null) {
                        for (int i = 0; i < data.getOrdercertificate().size(); i++) {
                            al1.add(Okhttp.JudgmentURL(data.getOrdercertificate().get(i)));
                        }
                    }
                    if (data.getOrdershipment() != null) {
                        for (int i = 0; i < data.getOrdershipment().size(); i++) {
                            al2.add(Okhttp.JudgmentURL(data.getOrdershipment().get(i)));
                        }
                    }
                    // The shipment section is shown only when there are shipment images, and it is
                    // hidden again on a reload that returns none.
                    if (data.getOrdershipment() != null && data.getOrdershipment().size() > 0) {
                        linlay1.setVisibility(View.VISIBLE);
                        ViewDetails1Adaper viewDetails1Adaper = new ViewDetails1Adaper(context, data.getOrdershipment());
                        gv_ordercertificate1.setAdapter(viewDetails1Adaper);
                        gv_ordercertificate1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                photoView(position, al2);
                            }
                        });
                    } else {
                        linlay1.setVisibility(View.GONE);
                    }
                    // The supplier grid is filled only outside the usertype "6" flow.
                    ViewDetailsAdaper viewDetailsAdaper = new ViewDetailsAdaper(context, data.getSupplier());
                    gv_supplier.setAdapter(viewDetailsAdaper);

                    tv_ordertime.setText(data.getOrdertime());
                    tv_payname.setText(data.getPayInfo().getPayname());
                    // The raw remarks are shown only where no voucher was listed, so the review
                    // labels set above stay.
                    if (data.getOrdershipment() == null || data.getOrdershipment().size() == 0) {
                        tv_ordercertificate1.setText(data.getOrdershipmentremarks());//上传凭证
                    }
                    if (data.getOrdercertificate() == null || data.getOrdercertificate().size() == 0) {
                        tv_ordercertificate.setText(data.getOrdercertificateremarks());
                    }
                }
            }
        } else {
            // Any error value other than 1 shows the server's message as a toast.
            ToastUtils.showToast(context, viewDetailsDTO.getMessage());
        }

    }

    /**
     * Request codes: 0 is repay, 1 the customer pick, 2 the supplier pick, and 3 the return from
     * sharing after a help order. The pickers report success with 100 and payment with 200.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 0:///支付
                if (resultCode == 200) {
                    linelay.setVisibility(View.GONE);
                    getViewDetails();
                    // Sets the application-wide flag that onResume checks before reloading.
                    MyApplication.getApplication().setWalk(true);
                }
                break;
            case 1:
                if (resultCode == 100 && data != null) {
                    customid = data.getStringExtra("customid");
                    String realname = data.getStringExtra("realname");
                    String mobilephone = data.getStringExtra("mobilephone");
                    // Shown as phone, two spaces, then name, in the button colour, to mark that a
                    // customer is now picked.
                    text_kehu.setText(mobilephone + "  " + realname);
                    text_kehu.setTextColor(ContextCompat.getColor(this, R.color.button));
                    Logger.logError("Test", "获取客户信息=   " + customid);
                }
                break;
            case 2:
                if (resultCode == 100 && data != null) {
                    String supplier_name = data.getStringExtra("supplier_name");
                    supplier_id = data.getStringExtra("supplier_id");
                    text_shangjia.setText(supplier_name);
                    text_shangjia.setTextColor(ContextCompat.getColor(this, R.color.button));
                    Logger.logError("Test", "获取商家信息=   " + supplier_id);
                }
                break;
            // Case 3 reloads whatever result code the share screen returned.
            case 3:
                linelay.setVisibility(View.GONE);
                getViewDetails();
                break;

        }
    }

    /**
     * Opens the overlay on the tapped image. A new adapter wraps the list, the pager jumps to
     * position, the overlay fades in and the dots are rebuilt. mInfo comes from a PhotoView never
     * added to a layout and serves as the animation anchor for every page.
     */
    private void photoView(int position, ArrayList<String> al) {
        PhotoView p1 = new PhotoView(context);
        mInfo = p1.getInfo();
        mDetailViewPager.setAdapter(new DetailPagerAdapter(al));
        mDetailViewPager.setCurrentItem(position);
        mDetailRelativeLayout.startAnimation(in);
        mDetailRelativeLayout.setVisibility(View.VISIBLE);
        mDetailLinearLayout.removeAllViews();
        if (mDetailLinearLayout.getChildCount() == 0) {
            // A single image needs no indicator. INVISIBLE hides the dots but keeps their space in
            // the layout.
            if (al.size() == 1) {//当只有一张图片时，隐藏提示圆点
                mDetailLinearLayout.setVisibility(View.INVISIBLE);
            } else {
                mDetailLinearLayout.setVisibility(View.VISIBLE);
                for (int j = 0; j < al.size(); j++) {
                    // One dot per image. Every dot after the first gets a 20px left margin, and
                    // the dot at position starts focused. Example: 3 images opened at position 1
                    // give normal, focus, normal.
                    ImageView iv = new ImageView(AppContextHolder.getContext());
                    iv.setImageResource(R.mipmap.dot_normal);
                    //初始化布局参数
                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    //设置间距
                    if (j != 0)
                        param.leftMargin = 20;
                    //给布局参数设置默认值
                    if (j == position) {
                        iv.setImageResource(R.mipmap.dot_focus);
                    }
                    mDetailLinearLayout.addView(iv, param);//参1：小白点  参2：布局参数
                }
            }

        }
        mDetailViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Relies on the dot children being in page order, one ImageView per page, as built
                // above. The selected index gets the focus image and the rest are reset.
                for (int m = 0; m < mDetailLinearLayout.getChildCount(); m++) {  //循环改变点点的背景
                    ((ImageView) mDetailLinearLayout.getChildAt(m)).setImageResource(position == m ?
                            R.mipmap.dot_focus : R.mipmap.dot_normal);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * position is the tag passed to OnHttps: 0 for the help-order reply, 1 for the order detail.
     */
    @Override
    public void onSuccess(int position, Response<String> response) {
        switch (position) {
            case 0:
                String body = response.body();
                Logger.logError("Test", "指派订单=" + body);
                // The body is parsed twice: first as CommonalityDTO to read the error flag, then
                // as OrderSharingDTO to read the new order's fields.
                CommonalityDTO commonalityDTO = JsonUtils.fromJson2(response.body(), CommonalityDTO.class);
                if (commonalityDTO != null) {
                    if (commonalityDTO.getError() == 1) {
                        OrderSharingDTO orderSharingDTO = JsonUtils.fromJson2(response.body(), OrderSharingDTO.class);
                        if (orderSharingDTO != null) {
                            // Result 200 is set before the share screen starts, so the caller
                            // receives it whenever this activity finishes.
                            setResult(200);
                            orderid = orderSharingDTO.getData().getOrderid();
                            ordersn = orderSharingDTO.getData().getOrdersn();
                            payurl = orderSharingDTO.getData().getPayurl();
                            wenan = orderSharingDTO.getData().getWenan();
                            Intent intent = new Intent(context, SharingToCustomersActivity.class);
                            intent.putExtra("orderid", orderid);
                            intent.putExtra("ordersn", ordersn);
                            intent.putExtra("payurl", payurl);
                            intent.putExtra("wenan", wenan);
                            // Request code 3, so returning from sharing reloads this order.
                            startActivityForResult(intent, 3);
                        } else {
                            ToastUtils.showToast(context, commonalityDTO.getMessage());
                        }
                    } else {
                        // A non-1 error shows a fixed format-error message here, not the server's
                        // text.
                        ToastUtils.showToast(context, "数据格式错误");
                    }
                }
                break;
            case 1:
                String body1 = response.body();
                processData(body1);
                break;
        }

    }

    @Override
    public void onError(int position, Response<String> response) {
        // Failures for both tags are handed to Okhttp.ParseError with the raw response.
        Okhttp.ParseError(context, response);

    }

    /**
     * Maps the numeric status strings to display labels. An unmatched code leaves the field's
     * previous value. Shipping codes "1" and "4" produce the same label.
     */
    private void setStatusLabels(String orderstatus, String paystatus, String shippingstatus) {
        if ("0".equals(orderstatus)) {
            orderstatus1 = "未确认";
        } else if ("1".equals(orderstatus)) {
            orderstatus1 = "已确认";
        } else if ("2".equals(orderstatus)) {
            orderstatus1 = "取消";
        } else if ("3".equals(orderstatus)) {
            orderstatus1 = "无效";
        } else if ("4".equals(orderstatus)) {
            orderstatus1 = "退货";
        } else if ("5".equals(orderstatus)) {
            orderstatus1 = "已分单";
        } else if ("6".equals(orderstatus)) {
            orderstatus1 = "部分分单";
        } else if ("7".equals(orderstatus)) {
            orderstatus1 = "已退回";
        } else if ("8".equals(orderstatus)) {
            orderstatus1 = "已下发生产";
        }
        if ("0".equals(paystatus)) {
            paystatus1 = "未付款";
        } else if ("1".equals(paystatus)) {
            paystatus1 = "付款中";
        } else if ("2".equals(paystatus)) {
            paystatus1 = "已付款";
        }
        if ("0".equals(shippingstatus)) {
            shippingstatus1 = "未发货";
        } else if ("1".equals(shippingstatus)) {
            shippingstatus1 = "已发货";
        } else if ("2".equals(shippingstatus)) {
            shippingstatus1 = "已完成";
        } else if ("3".equals(shippingstatus)) {
            shippingstatus1 = "配货中";
        } else if ("4".equals(shippingstatus)) {
            shippingstatus1 = "已发货";
        } else if ("5".equals(shippingstatus)) {
            shippingstatus1 = "发货中";
        }
    }

    /**
     * The picker type extras "kehu" and "gongyingshang" pair with request codes 1 and 2, which
     * onActivityResult reads back. Tapping the phone number passes its current text to
     * ContextCompat1.contextCompat.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_kehu:///选择客户
                Intent intent = new Intent(context, SelectCustomersActivity.class);
                intent.putExtra("type", "kehu");
                startActivityForResult(intent, 1);
                break;
            case R.id.linear_shangjia:///选择商家
                Intent intent1 = new Intent(context, SelectCustomersActivity.class);
                intent1.putExtra("type", "gongyingshang");
                startActivityForResult(intent1, 2);
                break;
            case R.id.text_contactphone:
                ContextCompat1.contextCompat(context, text_contactphone.getText().toString(), "");
                break;
            case R.id.imgbtn_back:
                finish();
                break;
        }
    }

    /**
     * Pager over a list of image URLs. Each page is a new PhotoView filled by Glide that animates
     * in from mInfo. Tapping any page fades the overlay out and animates the shown page back to
     * mInfo.
     */
    class DetailPagerAdapter extends PagerAdapter {

        private ArrayList<String> al;

        public DetailPagerAdapter(ArrayList<String> al) {
            this.al = al;
        }

        @Override
        public int getCount() {
            // The count follows the shared list object, so it reflects whatever al1 or al2
            // currently holds.
            return al.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, final int position) {
            // p is set here as each page is created, and setPrimaryItem then points it at the
            // page currently shown.
            p = new PhotoView(context);
            p.setScaleType(ImageView.ScaleType.FIT_CENTER);//设置展示模式
            //将图片设置给imageview
            Glide.with(MyApplication.getApplication())
                    .load(al.get(position))
                    .into(p);
            // Enables PhotoView's gesture handling before the view is added to the container.
            p.enable();
            container.addView(p);

            // Starts the page from the stored mInfo position so it animates into place.
            p.animaFrom(mInfo);

            //设置imageview单击监听
            p.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDetailRelativeLayout.startAnimation(out);
                    mDetailRelativeLayout.setVisibility(View.GONE);
                    if (p != null) {
                        p.animaTo(mInfo, new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }
                }
            });

            // The view itself is the page key. isViewFromObject compares by identity, and
            // destroyItem removes that same view.
            return p;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            // ViewPager creates neighbouring pages ahead of time, so after instantiateItem p may
            // hold an off-screen page. Resetting it here keeps the close animation on the image
            // actually shown.
            p = (PhotoView) object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Reloads the order and hides linelay whenever the application flag reports true.
     */
    @Override
    protected void onResume() {
        super.onResume();
        boolean walk = MyApplication.getApplication().getWalk();
        if (walk) {
            linelay.setVisibility(View.GONE);
            getViewDetails();
        }
    }

    @Override
    public void onBackPressed() {
        // While the overlay is open, back closes it with the same fade and animation as a tap.
        // Only when it is hidden does back leave the activity.
        if (mDetailRelativeLayout.getVisibility() == View.VISIBLE) {
            mDetailRelativeLayout.startAnimation(out);
            mDetailRelativeLayout.setVisibility(View.GONE);
            if (p != null) {
                p.animaTo(mInfo, new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any OkGo request still registered under this activity as its tag.
        OkGo.getInstance().cancelTag(this);
    }
}
