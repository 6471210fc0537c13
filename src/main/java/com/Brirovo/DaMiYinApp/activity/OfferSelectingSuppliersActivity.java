/*
 * Shows a paged, pull-to-refresh list of supplier price offers for one goods item and its chosen
 * spec values, lets the user pick at most one, and sends an order check for that pick. The first
 * page comes from the launching Intent's "response" extra and goes through processData; later
 * pages are requested by getSupplier with request code 0, and the confirm button sends request
 * code 1. onSuccess and onError switch on that code. The paging state (page, isRefresh) and the
 * supplier list are shared across these calls. A confirmed check opens OrderPaymentActivity with
 * the chosen entry's a_ids.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.adapter.OfferSelectingSuppliersAdaper;
import com.Brirovo.DaMiYinApp.bean.CommonalityDTO;
import com.Brirovo.DaMiYinApp.bean.Offer4DTO;
import com.Brirovo.DaMiYinApp.bean.OfferSelectingSuppliersDTO;
import com.Brirovo.DaMiYinApp.http.ConstValue;
import com.Brirovo.DaMiYinApp.http.Okhttp;
import com.Brirovo.DaMiYinApp.util.JsonUtils;
import com.Brirovo.DaMiYinApp.util.Logger;
import com.Brirovo.DaMiYinApp.util.ToastUtils;
import com.Brirovo.DaMiYinApp.view.ConvertUtil;
import com.Brirovo.DaMiYinApp.view.OkhttpBack;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.Brirovo.DaMiYinApp.bean.pro.SupplierPriceBean;

public class OfferSelectingSuppliersActivity extends Activity implements View.OnClickListener, OkhttpBack {
    private OfferSelectingSuppliersActivity context;
    /**
     * Last requested page number, starting at 1; pull-down resets it to 1, pull-up raises it
     * before the request, and onClear lowers it again when a later page fails or comes back empty.
     */
    private int page = 1;
    private TextView imgbtn_back;
    private Button offer_credentials;
    private TextView tv_title;
    private PullToRefreshListView lv_trade_details;
    private LinearLayout ll_no_order;
    private LinearLayout line2;
    private String url;
    private TextView text_text;
    //下拉刷新 ，上拉加载的判定
    private boolean isRefresh = true;
    private OfferSelectingSuppliersAdaper offerSelectingSuppliersAdaper;
    /**
     * The same list instance is handed to the adapter; processData, onClear and the item click
     * listener change it in place and then call notifyDataSetChanged.
     */
    private List<SupplierPriceBean> OfferSelectingSupplierslist = new ArrayList<>();
    /**
     * Spec entries parsed from all_ons; every join loop in this class starts at index 1, so the
     * entry at index 0 is never sent.
     */
    private List<Map<String, Object>> listmap = new ArrayList<>();
    /**
     * Replaced by the selected entry's ids in Getselected and forwarded to the payment screen
     * after a confirmed check.
     */
    private List<String> a_ids = new ArrayList<>();
    private String response;
    private String goodsid;
    private String all_ons;
    private String region_id;
    private String goodsauto;
    private String userid;
    private String certificate;
    private String usertype;
    /**
     * gs_id and total_price are only filled by Getselected and are sent with the check_order
     * request.
     */
    private String gs_id;
    private String total_price;
    private String goods_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer_selecting_suppliers);
        context = this;
        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        goodsid = intent.getStringExtra("goodsid");
        all_ons = intent.getStringExtra("all_ons");
        region_id = intent.getStringExtra("region_id");
        goodsauto = intent.getStringExtra("goodsauto");

        // Parsed before the views are set up so getSupplier and onClick can join its value_id and
        // value fields later.
        listmap = JsonUtils.fromJsonList(all_ons);
        response = intent.getStringExtra("response");

        tv_title = (TextView) findViewById(R.id.tv_title);
        ll_no_order = (LinearLayout) findViewById(R.id.ll_no_order1);
        // The empty-state view starts visible and is only hidden once processData finds at least
        // one supplier price.
        ll_no_order.setVisibility(View.VISIBLE);
        text_text = (TextView) findViewById(R.id.text_text);
        text_text.setText("暂无匹配供应商");
        tv_title.setText("选择匹配供应商");
        imgbtn_back = (TextView) findViewById(R.id.imgbtn_back);
        imgbtn_back.setOnClickListener(this);

        offer_credentials = (Button) findViewById(R.id.offer_credentials);
        offer_credentials.setOnClickListener(this);

        lv_trade_details = (PullToRefreshListView) findViewById(R.id.lv_trade_details);
        // BOTH enables pull-down to reload page 1 and pull-up to load the next page.
        lv_trade_details.setMode(PullToRefreshBase.Mode.BOTH);
        // Login values come from the "config" preferences and default to empty strings when
        // absent.
        SharedPreferences pref = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        certificate = pref.getString("certificate", "");
        userid = pref.getString("userid", "");
        usertype = pref.getString("usertype", "");
        lv_trade_details.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                getSupplier(page, true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is raised before the request; if that page turns out empty or fails,
                // onClear steps it back so the next pull-up asks for the same page again.
                page = page + 1;
                getSupplier(page, false);
            }
        });

        // isRefresh starts true, so this first batch from the Intent replaces the (empty) list.
        processData(response);
    }

    private void getSupplier(int page, boolean IsRefresh) {
        isRefresh = IsRefresh;
        url = ConstValue.SERVR_URL + "supplier_price.php";
        Map<String, Object> map = new HashMap<>();
        map.put("act", "supplier_ladder_price");
        map.put("userid", userid);
        map.put("certificate", certificate);
        map.put("goodsid", goodsid);
        map.put("userType", usertype);
        map.put("froms", "Android");
        // A goodsauto below 2, or one that isn't a number (converted to 0), sends the joined
        // value_ids; otherwise the raw all_ons JSON is sent. Example: value_id "5", "8", "9" at
        // indexes 1 to 3 give "5_8_9".
        if (ConvertUtil.convertToInt(goodsauto, 0) < 2) {
            String elevalueidstr = "";
            for (int i = 1; i < listmap.size(); i++) {
                if (i == 1) {
                    elevalueidstr = (String) listmap.get(i).get("value_id");
                } else {
                    elevalueidstr = elevalueidstr + "_" + listmap.get(i).get("value_id");
                }
            }
            map.put("elevalueidstr", elevalueidstr);
        } else {
            map.put("all_ons", all_ons);
        }
        map.put("pagesize", 20);
        map.put("page", page);
        map.put("region_id", region_id);
        Logger.logError("Test", "获取供应商列表=" + map);
        // Request code 0 makes onSuccess route the body to processData.
        new Okhttp().OnHttps(url, context, this, map, 0);
        Okhttp.setOnSuccess(this);
    }

    @Override
    public void onSuccess(int position, Response<String> response) {
        // Stops the pull indicator for both request codes, whether or not the body parses.
        lv_trade_details.onRefreshComplete();
        switch (position) {
            case 0:
                Logger.logError("Test", "获取供应商列表=" + response.body());
                processData(response.body());
                break;
            case 1:
                Logger.logError("Test", "选择供应商确认=" + response.body());
                // If the body doesn't parse as Offer4DTO, it is tried as CommonalityDTO just for
                // its message, and only then handed to the generic error handler.
                Offer4DTO offer4DTO = JsonUtils.fromJson2(response.body(), Offer4DTO.class);
                if (offer4DTO != null) {
                    // An error value of 1 is the case treated as success here; any other value
                    // shows the server's message.
                    if (offer4DTO.getError() == 1) {
                        Intent intent = new Intent(context, OrderPaymentActivity.class);
                        intent.putExtra("response", offer4DTO.getData());
                        intent.putStringArrayListExtra("a_ids", (ArrayList<String>) a_ids);
                        startActivity(intent);
                    } else {
                        ToastUtils.showToast(context, offer4DTO.getMessage());
                    }
                } else {
                    CommonalityDTO commonalityDTO = JsonUtils.fromJson2(response.body(), CommonalityDTO.class);
                    if (commonalityDTO != null) {
                        ToastUtils.showToast(context, commonalityDTO.getMessage());
                    } else {
                        Okhttp.OkgoError(context, response);
                    }
                }
                break;
        }
    }

    private void processData(String body) {
        // A body that fails to parse, a non-1 error, and an empty supplier list all end in
        // onClear, with code 0 for the first two and 1 for the last.
        OfferSelectingSuppliersDTO offerSelectingSuppliersDTO = JsonUtils.fromJson2(body, OfferSelectingSuppliersDTO.class);
        if (offerSelectingSuppliersDTO != null) {
            int error = offerSelectingSuppliersDTO.getError();
            if (error == 1) {
                boolean hasData = (offerSelectingSuppliersDTO.getData() != null) && (offerSelectingSuppliersDTO.getData().getSupplier_prices().size() != 0);
                if (hasData) {
                    ll_no_order.setVisibility(View.GONE);
                    // Only the new items are reset to unselected; on an append, a selection made
                    // on earlier pages is kept.
                    if (isRefresh) {
                        OfferSelectingSupplierslist.clear();
                        for (int i = 0; i < offerSelectingSuppliersDTO.getData().getSupplier_prices().size(); i++) {
                            offerSelectingSuppliersDTO.getData().getSupplier_prices().get(i).setSelected(false);
                            OfferSelectingSupplierslist.add(offerSelectingSuppliersDTO.getData().getSupplier_prices().get(i));
                        }

                    } else {
                        for (int i = 0; i < offerSelectingSuppliersDTO.getData().getSupplier_prices().size(); i++) {
                            offerSelectingSuppliersDTO.getData().getSupplier_prices().get(i).setSelected(false);
                            OfferSelectingSupplierslist.add(offerSelectingSuppliersDTO.getData().getSupplier_prices().get(i));
                        }
                    }
                    // The adapter and click listener are created once, on the first non-empty
                    // result; later results only notify the existing adapter.
                    if (offerSelectingSuppliersAdaper == null) {
                        offerSelectingSuppliersAdaper = new OfferSelectingSuppliersAdaper(context, OfferSelectingSupplierslist);
                        lv_trade_details.setAdapter(offerSelectingSuppliersAdaper);
                        lv_trade_details.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The pull-to-refresh list reports positions shifted by one, so
                                // one is subtracted to reach the list index. Tapping a selected
                                // row deselects it; tapping another clears every selection first,
                                // so at most one row is ever selected.
                                if (OfferSelectingSupplierslist.get(position - 1).isSelected()) {
                                    OfferSelectingSupplierslist.get(position - 1).setSelected(false);
                                } else {
                                    for (int i = 0; i < OfferSelectingSupplierslist.size(); i++) {
                                        if (OfferSelectingSupplierslist.get(i).isSelected()) {
                                            OfferSelectingSupplierslist.get(i).setSelected(false);
                                        }
                                    }
                                    OfferSelectingSupplierslist.get(position - 1).setSelected(true);

                                }
                                offerSelectingSuppliersAdaper.notifyDataSetChanged();
                            }
                        });
                    } else {
                        offerSelectingSuppliersAdaper.notifyDataSetChanged();
                    }
                    lv_trade_details.onRefreshComplete();
                } else {
                    onClear(1);
                }
            } else {
                onClear(0);
            }
        } else {
            onClear(0);
        }
    }

    /**
     * Page 1 means the whole list is empty: it is cleared and the empty view shown. On a later
     * page, the rows already shown stay, and page is stepped back so it again names the last page
     * loaded. Example: page 3 empty makes page 2, and the next pull-up asks for 3 again. Code 1
     * also tells the user there is nothing more.
     */
    private void onClear(int onClread) {
        switch (onClread) {
            case 0:
                if (page == 1) {
                    // Without an adapter nothing has been shown yet, so only the empty view needs
                    // showing.
                    if (offerSelectingSuppliersAdaper != null) {
                        OfferSelectingSupplierslist.clear();
                        offerSelectingSuppliersAdaper.notifyDataSetChanged();
                    }
                    ll_no_order.setVisibility(View.VISIBLE);
                } else {
                    page--;
                }
                break;
            case 1:
                if (page == 1) {
                    if (offerSelectingSuppliersAdaper != null) {
                        OfferSelectingSupplierslist.clear();
                        offerSelectingSuppliersAdaper.notifyDataSetChanged();
                    }
                    ll_no_order.setVisibility(View.VISIBLE);
                } else {
                    ToastUtils.showToast(context, "没有更多信息了");
                    page--;
                }
                break;
        }
    }

    @Override
    public void onError(int failure, Response<String> response) {
        lv_trade_details.onRefreshComplete();
        // Failures of both request codes end up here; only a supplier page failure resets the list.
        if (failure == 0) {
            onClear(0);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgbtn_back:
                finish();
                break;
            case R.id.offer_credentials:
                // Getselected both checks for a selection and copies gs_id, total_price and a_ids
                // from it, which the map below depends on.
                if (Getselected()) {
                    url = ConstValue.SERVR_URL + "supplier_price.php";
                    String spec = "";
                    String spec_value_is_str = "";
                    // Joins the display values and their ids from index 1 on with "_". Example:
                    // values "Red", "L" with ids "3", "7" give spec "Red_L" and spec_value_is_str
                    // "3_7".
                    for (int i = 1; i < listmap.size(); i++) {
                        if (i == 1) {
                            spec = (String) listmap.get(i).get("value");
                            spec_value_is_str = (String) listmap.get(i).get("value_id");
                        } else {
                            spec = spec + "_" + listmap.get(i).get("value");
                            spec_value_is_str = spec_value_is_str + "_" + listmap.get(i).get("value_id");
                        }
                    }
                    Map<String, Object> map = new HashMap<>();
                    map.put("act", "check_order");
                    map.put("certificate", certificate);
                    // Same choice as in getSupplier between joined value_ids and the raw all_ons
                    // JSON.
                    if (ConvertUtil.convertToInt(goodsauto, 0) < 2) {
                        String elevalueidstr = "";
                        for (int i = 1; i < listmap.size(); i++) {
                            if (i == 1) {
                                elevalueidstr = (String) listmap.get(i).get("value_id");
                            } else {
                                elevalueidstr = elevalueidstr + "_" + listmap.get(i).get("value_id");
                            }
                        }
                        map.put("elevalueidstr", elevalueidstr);
                    } else {
                        map.put("all_ons", all_ons);
                    }
                    map.put("goodsid", goodsid);
                    // The goods id is sent under both key spellings with the same value.
                    map.put("goods_id", goodsid);
                    map.put("userid", userid);
                    map.put("goods_num", "1");
                    map.put("userType", usertype);
                    map.put("total_price", total_price);
                    map.put("spec", spec);
                    map.put("spec_value_is_str", spec_value_is_str);
                    map.put("gs_id", gs_id);
                    map.put("region_id", region_id);
                    map.put("froms", "Android");

                    // Request code 1 makes onSuccess parse the answer as an order check.
                    new Okhttp().OnHttps(url, context, this, map, 1);
                    Okhttp.setOnSuccess(this);
                }
                break;
        }
    }

    /**
     * Returns true at the first selected entry after copying its gs_id, price and a_ids; with no
     * selection the fields keep their previous values, a toast asks the user to choose, and false
     * is returned.
     */
    private boolean Getselected() {
        boolean selected=false;
        for (int i = 0; i < OfferSelectingSupplierslist.size(); i++) {
            if (OfferSelectingSupplierslist.get(i).isSelected()) {
                gs_id = OfferSelectingSupplierslist.get(i).getGs_id();
                total_price = OfferSelectingSupplierslist.get(i).getPrice();
                a_ids = OfferSelectingSupplierslist.get(i).getA_ids();
                selected=true;
                break;
            }else{
                selected = false;
            }
        }
        if (!selected){
            ToastUtils.showToast(context,"请选择商家");
        }
        return selected;
    }
}
