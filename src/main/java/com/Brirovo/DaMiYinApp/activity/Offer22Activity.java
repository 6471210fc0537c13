/*
 * Lets a user choose one value for each attribute group of a goods item, then requests either a
 * price quote or a supplier list for that choice. initView reads the intent extras and the saved
 * login values, and assignData fetches the attribute groups. The shared OkhttpBack callback
 * onSuccess routes each reply by its request code: 0 for attributes, 2 for suppliers, 3 for
 * regions and 4 for prices. processData2 fills offerflDTO and the parallel Select list. The grid
 * and drawer handlers, MutualExclusion and ScavengingMutualExclusion keep the checked and optional
 * flags in line with the server's exclusion relations. Onffer turns the checked values into
 * listmap, which OnOffer or the supplier request sends; when autotype is true, a region picked in
 * the address popup is also needed and is saved per user in the config preferences.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.drawerlayout.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.adapter.Offer2Adaper;
import com.Brirovo.DaMiYinApp.adapter.Offer5Adaper;
import com.Brirovo.DaMiYinApp.adapter.OfferList1Adaper;
import com.Brirovo.DaMiYinApp.adapter.OfferListAdaper;
import com.Brirovo.DaMiYinApp.bean.AddressInfo;
import com.Brirovo.DaMiYinApp.bean.Offer22DTO;
import com.Brirovo.DaMiYinApp.bean.Offer2DTO;
import com.Brirovo.DaMiYinApp.bean.Offer3DTO;
import com.Brirovo.DaMiYinApp.bean.OfferSelectingSuppliersDTO;
import com.Brirovo.DaMiYinApp.http.ConstValue;
import com.Brirovo.DaMiYinApp.http.Okhttp;
import com.Brirovo.DaMiYinApp.util.JsonUtils;
import com.Brirovo.DaMiYinApp.util.Logger;
import com.Brirovo.DaMiYinApp.util.ToastUtils;
import com.Brirovo.DaMiYinApp.view.CityPicker.lib.OptionsPopupWindow;
import com.Brirovo.DaMiYinApp.view.ConvertUtil;
import com.Brirovo.DaMiYinApp.view.OkhttpBack;
import com.Brirovo.DaMiYinApp.view.svprogresshud.AlertView;
import com.Brirovo.DaMiYinApp.view.svprogresshud.OnItemClickListener;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 报价二级列表
 */
public class Offer22Activity extends Activity implements View.OnClickListener, OkhttpBack {
    /**
     * Set to this in onCreate and passed to every request, adapter, toast and intent built here.
     */
    private Activity context;

    /**
     * localtextviewNumber is a scratch reference to whichever grid cell's goods_attr text view was
     * looked up last; its value means nothing between calls.
     */
    private TextView imgbtn_back, tv_title,localtextviewNumber; //返回
    /**
     * ll_no_order is shown and line2 hidden together whenever the attribute data cannot be
     * displayed.
     */
    private LinearLayout ll_no_order, line2; //无订单状态,查看价格看详情
    /**
     * The drawer is locked against gestures in initView, so it opens and closes only through
     * openDrawer and closeDrawer calls in the handlers.
     */
    private DrawerLayout drawerLayout;
    private GridView gridview;
    private ListView listView;
    private Button offer_credentials; //立即报价

    /**
     * Filled once in initView from the intent and the config preferences, except region_id, which
     * obtainEnabled derives from the saved or newly picked address.
     */
    private String goodsid, goodname, goodsauto, userid, status, certificate, autotype, region_id;//获取上页传递数据
    /**
     * A usertype of 100 makes the requests send the id as salesmanid as well as, or instead of,
     * userid.
     */
    private String usertype; //用户类型
    /**
     * Position1 is the index of the attribute group last clicked in the grid and Position2 the
     * index of the chosen value inside that group's goods_attr list. They outlive the click so
     * that onActivityResult can apply a returned custom value to the same slot.
     */
    private int Position1, Position2, Position3;
    private AlertView mAlertView;
    //请求地址
    private String url;
    //传递给下一页的数据
    private String edit1, Param, goods_spec,element_id,label_id,json;
    final List<String> list = new ArrayList<>();
    /**
     * Receives the entries of a custom value from MyApplication after OfferCustom2Activity
     * returns.
     */
    List<String> list3 = new ArrayList<>();
    final List<Objects> list2 = new ArrayList<>();
    private List<Offer2DTO.DataBean> catnameList = new ArrayList<>(); //数据源
    private List<Offer22DTO.DataBean> catnameList1 = new ArrayList<>(); //数据源
    private Map<String, Object> map2 = new HashMap<>();
    private List<Map<String, Object>> list1 = new ArrayList<>(); //数据源
    /**
     * Built by Onffer: index 0 holds only goods_id and each later entry one checked value, which
     * is why the request builders start reading at index 1.
     */
    private List<Map<String, Object>> listmap = new ArrayList<>(); //已选数据源数据
    /**
     * JSON form of listmap, sent as all_ons and handed to the next screens.
     */
    private String listmap1; //已选数据源数据

    private List<Integer> selectedIndexes = new ArrayList<>(); //已选时图片控制，默认第一个

    private Offer5Adaper offer4Adaper;
    private Offer2Adaper offer2Adaper;
    private OfferListAdaper offerListAdaper; //列表Adaper
    private OfferList1Adaper offerList1Adaper; //列表Adaper
    /**
     * The attribute reply, kept for the whole screen. Its goods_attr items carry the mutable
     * MyChecked flag (currently chosen) and ItOptional flag (allowed by the exclusion rules),
     * which the handlers below change in place.
     */
    private Offer22DTO offerflDTO;
    private RelativeLayout relative_address;
    /**
     * text_address shows the chosen region; Onffer treats empty text as no region chosen.
     */
    private TextView text_address, text_address1; //可选地址
    private Map<String, Object> map5 = new HashMap<>();
    /**
     * One chosen elevalueid per group, in group order; "" marks a group without values or one left
     * without a choice by an exclusion.
     */
    private List<String> Select = new ArrayList<>();
    /**
     * Scratch list, rebuilt on every drawer click, of the clicked group's values that are still
     * optional.
     */
    private List<Offer22DTO.DataBean.GoodsAttrBean> offerfl = new ArrayList<>();
    private Map<String, Object> addresslist1 = new HashMap<>();
    /**
     * province, city and district hold region ids, not names; storage_address is the saved JSON of
     * the last pick.
     */
    private String city,province,district,storage_address,city5,district5,addresslist;
    /**
     * The picker data is six parallel lists. The name lists (options1Items, options2Items,
     * options3Items) are shown to the user, and the id lists (options1Items1, options2Items2,
     * options3Items3) hold the ids at the same indexes, so one picked index triple addresses both.
     */
    private ArrayList<String> options1Items = new ArrayList<>();//省
    private Map<String, String> mapProvince = new HashMap<String, String>();
    private Map<String, String> mapCity = new HashMap<String, String>();
    private Map<String, String> mapCounty = new HashMap<String, String>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<ArrayList<String>>();//市
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<ArrayList<ArrayList<String>>>();//区
    //单独存储地区ID
    private ArrayList<ArrayList<String>> options2Items2 = new ArrayList<ArrayList<String>>();//市
    private ArrayList<ArrayList<ArrayList<String>>> options3Items3 = new ArrayList<ArrayList<ArrayList<String>>>();//区
    private ArrayList<String> options1Items1 = new ArrayList<>();//省
    /**
     * Created on the first open of the region row and created again each time onAddress1 runs.
     */
    private OptionsPopupWindow pwOptions;//地址设置
    /**
     * Picker indexes, not ids, to preselect; getSelectOption computes them from province, city and
     * district.
     */
    private int cityint = 0,provinceint = 0,districtint = 0;//默认地址id

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer2);
        context = this;
        initView();
    }

    /**
     * Reads the intent extras and saved login values, wires the views, restores the saved region
     * when autotype is on, and then starts the attribute request. assignData runs last because the
     * reply handlers use the views found here.
     */
    private void initView() {
        Intent intent = getIntent();
        goodsid = intent.getStringExtra("goodsid");
        goodname = intent.getStringExtra("goodname");
        goodsauto = intent.getStringExtra("goodsauto");
        autotype = intent.getStringExtra("autotype");
        // Every session value comes from the private config preferences; a missing key becomes an
        // empty string.
        SharedPreferences pref = context.getSharedPreferences("config", MODE_PRIVATE);
        certificate = pref.getString("certificate", "");
        status = pref.getString("status", "");//状态
        userid = pref.getString("userid", "");//用户Id
        usertype = pref.getString("usertype", "");//用户类型

        tv_title = (TextView) findViewById(R.id.tv_title);
        ll_no_order = (LinearLayout) findViewById(R.id.ll_no_order1);
        ll_no_order.setVisibility(View.GONE);

        // goodname comes straight from the intent and becomes the screen title.
        tv_title.setText(goodname);

        imgbtn_back = (TextView) findViewById(R.id.imgbtn_back);
        imgbtn_back.setOnClickListener(this);
        gridview = (GridView) findViewById(R.id.gridview);
        listView = (ListView) findViewById(R.id.v4_listview);
        drawerLayout = (DrawerLayout) findViewById(R.id.v4_drawerlayout);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);//关闭手势滑动

        offer_credentials = (Button) findViewById(R.id.offer_credentials);
        offer_credentials.setOnClickListener(this);

        relative_address = (RelativeLayout)findViewById(R.id.relative_address);//选择地址
        relative_address.setOnClickListener(this);
        text_address = (TextView) findViewById(R.id.text_address);//选择地址
        text_address1 = (TextView) findViewById(R.id.text_address1);
        offer_credentials.setText("立即报价");

        // The region row appears only when autotype converts to true. The same check later decides
        // whether Onffer demands a region and whether the quote goes to the supplier request
        // instead of OnOffer.
        if (ConvertUtil.convertToboolean(autotype)){
            relative_address.setVisibility(View.VISIBLE);
            // The address is saved per user, under the user id followed by storage_address, as the
            // JSON that the picker in onAddress1 writes.
            storage_address = pref.getString(userid+"storage_address","");
            if (TextUtils.isEmpty(storage_address)){
                text_address.setHint("请选择区域");
            }else{
                // The saved JSON holds the province, city and district ids plus address_text, the
                // label shown in the row.
                Map<String, String> map = new HashMap<>();
                map = JsonUtils.fromJsonMap(storage_address);
                text_address.setText(map.get("address_text"));
                province = map.get("province");
                city= map.get("city");
                district = map.get("district");
                // Restores region_id from the saved ids, so a quote can be requested without
                // opening the picker again.
                obtainEnabled(map);
            }
        }

        line2 = (LinearLayout) findViewById(R.id.line2);
        assignData();
    }
    /**
     * 访问网络，获取数据
     */
    private void assignData() {
        url = ConstValue.SERVR_URL + "goods.php";

        Map<String, Object> map = new HashMap<>();
        map.put("act", "goods_attribute");                //方法
        map.put("userid", userid); //用户Id
        map.put("certificate", certificate);              //密钥
        map.put("goodsid",goodsid);            //商品Id
        map.put("goodsauto",goodsauto);            //是否标品
        // The userid key is already put above, so for usertype 100 both userid and salesmanid
        // carry the same id.
        if ("100".equals(usertype)) {
            map.put("salesmanid", userid);
        } else {
            map.put("userid", userid);
        }
        map.put("userType",usertype);
        map.put("froms", "Android");
        // Request code 0 tags this call: onSuccess passes code 0 replies to processData2, and
        // onError shows the empty state for it.
        new Okhttp().OnHttps(url, context, this, map, 0);
        // Registers this activity as the success callback; every request method here repeats this
        // after starting its call.
        Okhttp.setOnSuccess(Offer22Activity.this);
    }

    private void  processData(String result) {
        Logger.logError("Test", "报价二级页面="+result);
        final Offer2DTO offer2DTO = JsonUtils.fromJson2(result, Offer2DTO.class);
        if (offer2DTO != null) {
            if (offer2DTO.getError() == 1) {
                if (offer2DTO.getData() !=null){
                    catnameList.clear();
                    for (int i = 0; i < offer2DTO.getData().size(); i++) {
                        if (offer2DTO.getData().get(i)!=null){
                            if (offer2DTO.getData().get(i).getGoods_attr().size()==0){
                                map5.put(offer2DTO.getData().get(i).getParam(),"");
                                map2.put(offer2DTO.getData().get(i).getGoods_spec(),"");
                            }else{
                                map5.put(offer2DTO.getData().get(i).getParam(),offer2DTO.getData().get(i).getGoods_attr().get(0));
                                map2.put(offer2DTO.getData().get(i).getGoods_spec(),offer2DTO.getData().get(i).getGoods_attr().get(0));
                            }
                            catnameList.add(offer2DTO.getData().get(i));
                        }
                    }
                    if (offer2Adaper == null) {
                        offer2Adaper = new Offer2Adaper(context, catnameList);
                        gridview.setAdapter(offer2Adaper);
                    } else {
                        offer2Adaper.notifyDataSetChanged();
                    }
                    gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                            View v = getViewByPosition(position,gridview);
                            localtextviewNumber = (TextView) v.findViewById(R.id.goods_attr);
                            final String attr = localtextviewNumber.getText().toString();//当前点击选中分类
                            Param = offer2DTO.getData().get(position).getParam();//当前点击选中分类对应ID
                            goods_spec = offer2DTO.getData().get(position).getGoods_spec();//当前点击选中分类对应ID
                            //显示右侧列表
                            drawerLayout.openDrawer(Gravity.RIGHT);
                            list.clear();
                            for (int i = 0; offer2DTO.getData().get(position).getGoods_attr().size()>i; i++) {
                                list.add(offer2DTO.getData().get(position).getGoods_attr().get(i));
                            }
                            if (offer2DTO.getData().get(position).getUser_defined() ==1){
                                list.add("自定义");
                            }
                            offerListAdaper = new OfferListAdaper(context,list,attr,position,selectedIndexes);
                            listView.setAdapter(offerListAdaper);
                            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                                    Position1 = position;
                                    Position2 = position1;
                                    if ("自定义".equals(list.get(position1))){
                                        Intent intent = new Intent(context, Offer4Activity.class);
                                        intent.putExtra("goods_spec",goods_spec);
                                        startActivityForResult(intent,1);
                                    }else{
                                        //显示右侧列表
                                        showDrawerLayout();
                                        localtextviewNumber.setText(list.get(position1));
                                        map5.put(Param, list.get(position1));
                                        map2.put(goods_spec, list.get(position1));
                                        selectedIndexes.set(Position1,Position2);
                                    }
                                }
                            });
                        }
                    });
                }else {
                    ll_no_order.setVisibility(View.VISIBLE);
                    line2.setVisibility(View.GONE);
                }
            }else {
                ll_no_order.setVisibility(View.VISIBLE);
                line2.setVisibility(View.GONE);
            }
        } else {
            ll_no_order.setVisibility(View.VISIBLE);
            line2.setVisibility(View.GONE);
        }
    }

    /**
     * 解决滑动查看圖标混乱问题
     */
    public View getViewByPosition(int pos, GridView gridview) {
        // The grid keeps child views only for visible rows, so a position inside the visible range
        // maps to a child by its offset. For example, a first visible position of 4 with 6
        // children covers 4 to 9, and position 7 is child 3. Outside that range the adapter builds
        // a fresh detached view, so text set on that view does not appear on screen.
        final int firstListItemPosition = gridview.getFirstVisiblePosition();
        final int lastListItemPosition = firstListItemPosition + gridview.getChildCount() - 1;

        if (pos < firstListItemPosition || pos > lastListItemPosition) {
            return gridview.getAdapter().getView(pos, null, gridview);
        } else {
            final int childIndex = pos - firstListItemPosition;
            return gridview.getChildAt(childIndex);
        }
    }

    /**
     * Parses the attribute groups and seeds the selection. In each group the first value is
     * checked and every value is marked optional, and Select gets one entry per group.
     * MutualExclusion(0) then applies the exclusion rules before the grid adapter is built.
     */
    private void processData2(Response<String> body) {
        String bodyText = body.body();
        // A reply that fails to parse goes to OkgoError; an error code other than 1, or missing
        // data, shows the empty state.
        offerflDTO = JsonUtils.fromJson2(bodyText, Offer22DTO.class);
        if (offerflDTO != null) {
            int error = offerflDTO.getError();
            if (error == 1) {
                if (offerflDTO.getData() !=null){
                        for (int i = 0; i < offerflDTO.getData().size(); i++) {
                            // A group with null or empty goods_attr still gets an empty string in
                            // Select, so Select indexes stay aligned with group indexes.
                            if (offerflDTO.getData().get(i).getGoods_attr() != null && offerflDTO.getData().get(i).getGoods_attr().size() !=0){
                                for (int k = 0; k < offerflDTO.getData().get(i).getGoods_attr().size(); k++) {
                                    if (k == 0) {
                                        offerflDTO.getData().get(i).getGoods_attr().get(k).setMyChecked(true);
                                        Select.add(offerflDTO.getData().get(i).getGoods_attr().get(k).getElevalueid());
                                    }else{
                                        offerflDTO.getData().get(i).getGoods_attr().get(k).setMyChecked(false);
                                    }
                                    offerflDTO.getData().get(i).getGoods_attr().get(k).setItOptional(true);
                                }
                            }else{
                                Select.add("");
                            }
                        }
                        // tape 0 is the initial pass. An excluded checked value hands its check to
                        // the next value in its group instead of leaving the group empty, and the
                        // adapter is not notified because it is created just below.
                        MutualExclusion(0);
                        if (offer4Adaper == null) {
                            offer4Adaper = new Offer5Adaper(context, offerflDTO);
                            gridview.setAdapter(offer4Adaper);
                        } else {
                            offer4Adaper.notifyDataSetChanged();
                        }
                        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                                Position1 = position;
                                goods_spec = offerflDTO.getData().get(position).getGoods_spec();//当前点击选中分类对应ID
                                // A click on a group without values does nothing.
                                if (offerflDTO.getData().get(position).getGoods_attr() != null && offerflDTO.getData().get(position).getGoods_attr().size() !=0){
                                    // A group whose only value is the custom one skips the drawer
                                    // and goes straight to OfferCustom2Activity with request code
                                    // 0 and value index 0; the spec extra carries the whole group.
                                    if (offerflDTO.getData().get(position).getGoods_attr().size() == 1 && offerflDTO.getData().get(position).getGoods_attr().get(0).getUser_defined() == 1){
                                        Position2 = 0;
                                        Intent intent = new Intent(context, OfferCustom2Activity.class);
                                        intent.putExtra("goods_spec", goods_spec);
                                        intent.putExtra("spec", offerflDTO.getData().get(position));
                                        intent.putExtra("position1", "" + Position2);
                                        startActivityForResult(intent, 0);
                                    }else{
                                        //显示右侧列表
                                        drawerLayout.openDrawer(Gravity.RIGHT);
                                        // The drawer list adapter receives the group's full
                                        // goods_attr list.
                                        offerList1Adaper = new OfferList1Adaper(context, offerflDTO.getData().get(position).getGoods_attr());
                                        listView.setAdapter(offerList1Adaper);
                                    }
                                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                                            int i;
                                            // The clicked row is looked up among the group's
                                            // optional values only, then mapped back to its index
                                            // in the full goods_attr list by matching elevalueid.
                                            // For values A (optional), B (not optional) and C
                                            // (optional), row 1 is C, so Position2 becomes 2.
                                            offerfl.clear();
                                            for (i = 0; i < offerflDTO.getData().get(Position1).getGoods_attr().size(); i++) {
                                                if (offerflDTO.getData().get(Position1).getGoods_attr().get(i).isItOptional()) {
                                                    offerfl.add(offerflDTO.getData().get(Position1).getGoods_attr().get(i));
                                                }
                                            }
                                            if (offerfl.get(position1).isItOptional()) {
                                                for (i = 0; i < offerflDTO.getData().get(Position1).getGoods_attr().size(); i++) {
                                                    if (offerfl.get(position1).getElevalueid().equals(offerflDTO.getData().get(Position1).getGoods_attr().get(i).getElevalueid())) {
                                                        Position2 = i;
                                                        break;
                                                    }
                                                }
                                                // Choosing a custom value does not change the
                                                // selection yet; onActivityResult request 0 checks
                                                // it once the custom screen returns with result 1.
                                                if (offerflDTO.getData().get(Position1).getGoods_attr().get(Position2).getUser_defined() == 1) {
                                                    if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                                                        drawerLayout.closeDrawer(Gravity.RIGHT);
                                                    }
                                                    Intent intent = new Intent(context, OfferCustom2Activity.class);
                                                    intent.putExtra("goods_spec", goods_spec);
                                                    intent.putExtra("spec", offerflDTO.getData().get(Position1));
                                                    intent.putExtra("position1", "" + Position2);
                                                    startActivityForResult(intent, 0);
                                                } else {
                                                    //显示右侧列表
                                                    showDrawerLayout();
                                                    // Puts the chosen value's name into the grid cell of
                                                    // the group.
                                                    View v = getViewByPosition(Position1,gridview);
                                                    localtextviewNumber = (TextView) v.findViewById(R.id.goods_attr);
                                                    localtextviewNumber.setText(offerflDTO.getData().get(Position1).getGoods_attr().get(Position2).getElevaluename());
                                                    // Unchecks the group's first checked value and
                                                    // clears its custom text. It then calls
                                                    // ScavengingMutualExclusion so that values the old
                                                    // choice excluded become optional again. This has to
                                                    // happen before MutualExclusion below re-applies the
                                                    // rules for the new choice, otherwise those values
                                                    // would stay disabled.
                                                    for (i = 0; i < offerflDTO.getData().get(Position1).getGoods_attr().size(); i++) {
                                                        if (offerflDTO.getData().get(Position1).getGoods_attr().get(i).isMyChecked()) {
                                                            offerflDTO.getData().get(Position1).getGoods_attr().get(i).setMyChecked(false);
                                                            if (offerflDTO.getData().get(Position1).getGoods_attr().get(i).getUser_defined() == 1) {
                                                                offerflDTO.getData().get(Position1).getGoods_attr().get(i).setElevaluename1("");
                                                            }
                                                            ScavengingMutualExclusion(Position1, i);
                                                            break;
                                                        }
                                                    }
                                                    offerflDTO.getData().get(Position1).getGoods_attr().get(Position2).setMyChecked(true);
                                                    // Select must follow the checked flag, because
                                                    // MutualExclusion matches rules against Select
                                                    // rather than against the flags.
                                                    Select.set(Position1,offerflDTO.getData().get(Position1).getGoods_attr().get(Position2).getElevalueid());
                                                    // tape 1 leaves a group emptied by an exclusion with
                                                    // no check and an empty Select entry, and then
                                                    // refreshes the grid.
                                                    MutualExclusion(1);
                                                }
                                            } else {
                                                ToastUtils.showToast(context, "不可选");
                                            }
                                        }
                                    });
                                }
                            }
                        });
                }else{
                    ll_no_order.setVisibility(View.VISIBLE);
                    line2.setVisibility(View.GONE);
                }
            } else {
                ll_no_order.setVisibility(View.VISIBLE);
                line2.setVisibility(View.GONE);
            }
        } else {
            Okhttp.OkgoError(context,body);
        }
    }

    /**
     * Applies the relation rules to the current choices. A rule fires when group i matches its
     * elemasterid and Select[i] is in its elemastervalueid. A rule whose andid is 0 or empty needs
     * nothing more; otherwise some other group d whose element_id equals andid must also hold a
     * Select value in andvalueid. A fired rule unchecks and disables every value listed in
     * elevicevalueid in the groups matching eleviceid.
     */
    private void MutualExclusion(int tape){
        if (offerflDTO.getRelation() != null && offerflDTO.getRelation().size()!=0){
            // Select entries changed inside these loops are read by later iterations, so an
            // exclusion can fire further rules on groups with a higher index.
            for (int i = 0; i < offerflDTO.getData().size(); i++) {
                for (int j = 0; j < offerflDTO.getRelation().size(); j++) {
                    if (offerflDTO.getRelation().get(j).getElemasterid().equals(offerflDTO.getData().get(i).getElement_id()) //判断排他规则是否存在
                            && onDoesItInclude(offerflDTO.getRelation().get(j).getElemastervalueid(), Select.get(i))//判断排他规则是否存在
                            ) {
                        // An andid of 0 or empty marks a single-condition rule.
                        if ("0".equals(offerflDTO.getRelation().get(j).getAndid()) || TextUtils.isEmpty(offerflDTO.getRelation().get(j).getAndid())) {
                            for (int g = 0; g < offerflDTO.getData().size(); g++) {
                                if (offerflDTO.getRelation().get(j).getEleviceid().equals(offerflDTO.getData().get(g).getElement_id())) {
                                    for (int h = 0; h < offerflDTO.getData().get(g).getGoods_attr().size(); h++) {
                                        if (onDoesItInclude(offerflDTO.getRelation().get(j).getElevicevalueid(),offerflDTO.getData().get(g).getGoods_attr().get(h).getElevalueid())){
                                            if (offerflDTO.getData().get(g).getGoods_attr().get(h).isMyChecked()){
                                                offerflDTO.getData().get(g).getGoods_attr().get(h).setMyChecked(false);
                                                // With tape 0 the check moves to value h+1, and the
                                                // same h loop can move it again. For values v1, v2
                                                // and v3 with v1 checked and both v1 and v2
                                                // excluded, h 0 moves the check to v2 and h 1 moves
                                                // it to v3, leaving Select at v3. When the excluded
                                                // value is the last one, the group gets an empty
                                                // Select entry.
                                                if (tape == 0){
                                                    if (h+1 < offerflDTO.getData().get(g).getGoods_attr().size()){
                                                        offerflDTO.getData().get(g).getGoods_attr().get(h+1).setMyChecked(true);//为选中项
                                                        Select.set(g,offerflDTO.getData().get(g).getGoods_attr().get(h+1).getElevalueid());//为选中项
                                                    }else{
                                                        Select.set(g,"");//为选中项
                                                    }
                                                }else{
                                                    Select.set(g,"");//为选中项
                                                }
                                            }
                                            // Listed values are disabled whether or not they were
                                            // checked, so the drawer handler no longer maps a row
                                            // to them.
                                            offerflDTO.getData().get(g).getGoods_attr().get(h).setItOptional(false);//为底色
                                        }
                                    }
                                }
                            }
                        } else {
                            // The second condition is tried against every other group, so the
                            // rule's effect is applied once for each group d that matches andid
                            // and holds a listed value.
                            for (int d = 0; d < offerflDTO.getData().size(); d++) {
                                if (d != i) {
                                    if (offerflDTO.getRelation().get(j).getAndid().equals(offerflDTO.getData().get(d).getElement_id())//判断排他规则是否存在
                                            && onDoesItInclude(offerflDTO.getRelation().get(j).getAndvalueid(), Select.get(d))//判断排他规则是否存在
                                            ) {
                                        for (int g = 0; g < offerflDTO.getData().size(); g++) {
                                            if (offerflDTO.getRelation().get(j).getEleviceid().equals(offerflDTO.getData().get(g).getElement_id())) {
                                                for (int h = 0; h < offerflDTO.getData().get(g).getGoods_attr().size(); h++) {
                                                    if (onDoesItInclude(offerflDTO.getRelation().get(j).getElevicevalueid(),offerflDTO.getData().get(g).getGoods_attr().get(h).getElevalueid())){
                                                        if (offerflDTO.getData().get(g).getGoods_attr().get(h).isMyChecked()){
                                                            offerflDTO.getData().get(g).getGoods_attr().get(h).setMyChecked(false);
                                                            if (tape == 0){
                                                                if (h+1 < offerflDTO.getData().get(g).getGoods_attr().size()){
                                                                    offerflDTO.getData().get(g).getGoods_attr().get(h+1).setMyChecked(true);//为选中项
                                                                    Select.set(g,offerflDTO.getData().get(g).getGoods_attr().get(h+1).getElevalueid());//为选中项
                                                                }else{
                                                                    Select.set(g,"");//为选中项
                                                                }
                                                            }else{
                                                                Select.set(g,"");//为选中项
                                                            }
                                                        }
                                                        offerflDTO.getData().get(g).getGoods_attr().get(h).setItOptional(false);//为底色
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // The grid is refreshed only when tape is not 0; the tape 0 call in processData2 runs
            // before the adapter is set.
            if (tape !=0 ){
                offer4Adaper.notifyDataSetChanged();
            }
        }
    }

    /**
     * Undoes the exclusions tied to the value at group tepe, index tepe1, before that value is
     * unchecked. Each relation that lists its elevalueid in elemastervalueid, or in andvalueid for
     * a two-condition rule, makes all values of the groups matching eleviceid optional again.
     * Whole groups are restored, including values that other rules still exclude, so callers
     * follow this with MutualExclusion(1) to disable those again.
     */
    private void ScavengingMutualExclusion(int tepe,int tepe1){
        if (offerflDTO.getRelation() != null && offerflDTO.getRelation().size()!=0) {
            for (int i = 0; i < offerflDTO.getRelation().size(); i++) {
                if (onDoesItInclude(offerflDTO.getRelation().get(i).getElemastervalueid(), offerflDTO.getData().get(tepe).getGoods_attr().get(tepe1).getElevalueid())) {
                    for (int g = 0; g < offerflDTO.getData().size(); g++) {
                        if (offerflDTO.getRelation().get(i).getEleviceid().equals(offerflDTO.getData().get(g).getElement_id())) {
                            for (int h = 0; h < offerflDTO.getData().get(g).getGoods_attr().size(); h++) {
                                offerflDTO.getData().get(g).getGoods_attr().get(h).setItOptional(true);//为选中项
                            }
                        }
                    }
                }
                // andvalueid is checked only for rules whose andid is neither 0 nor empty, that
                // is, two-condition rules.
                if (!"0".equals(offerflDTO.getRelation().get(i).getAndid()) && !TextUtils.isEmpty(offerflDTO.getRelation().get(i).getAndid())) {
                    if (onDoesItInclude(offerflDTO.getRelation().get(i).getAndvalueid(), offerflDTO.getData().get(tepe).getGoods_attr().get(tepe1).getElevalueid())) {
                        for (int g = 0; g < offerflDTO.getData().size(); g++) {
                            if (offerflDTO.getRelation().get(i).getEleviceid().equals(offerflDTO.getData().get(g).getElement_id())) {
                                for (int h = 0; h < offerflDTO.getData().get(g).getGoods_attr().size(); h++) {
                                    offerflDTO.getData().get(g).getGoods_attr().get(h).setItOptional(true);//为选中项
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Request 0 comes from OfferCustom2Activity; only result code 1 applies the custom
            // value, and any other result leaves the selection unchanged.
            case 0: //非标品自定义
                if (resultCode == 1) {
                    Logger.logError("Test", "非标品自定义返回");
                    list3.clear();
                    // The custom entries are read from MyApplication, not from the result intent.
                    list3 = MyApplication.getApplication().getCustom();
                    // Same swap as in the drawer handler: uncheck the old value, clear both custom
                    // text fields if it was custom, and restore what it excluded before Position2
                    // is checked.
                    for (int i = 0; i < offerflDTO.getData().get(Position1).getGoods_attr().size(); i++) {
                        if (offerflDTO.getData().get(Position1).getGoods_attr().get(i).isMyChecked()) {
                            offerflDTO.getData().get(Position1).getGoods_attr().get(i).setMyChecked(false);
                            if (offerflDTO.getData().get(Position1).getGoods_attr().get(i).getUser_defined() == 1) {
                                offerflDTO.getData().get(Position1).getGoods_attr().get(i).setElevaluename1("");
                                offerflDTO.getData().get(Position1).getGoods_attr().get(i).setElevaluename2("");
                            }
                            ScavengingMutualExclusion(Position1, i);
                            break;
                        }
                    }
                    // Position2 was set by the grid or drawer click that launched the custom
                    // screen.
                    offerflDTO.getData().get(Position1).getGoods_attr().get(Position2).setMyChecked(true);
                    Select.set(Position1,offerflDTO.getData().get(Position1).getGoods_attr().get(Position2).getElevalueid());
                    // edit1 is the value name followed by each entry, and eleva is the entries
                    // alone, both joined with *. A name W with entries 10 and 20 gives W*10*20 and
                    // 10*20. With no entries, edit1 is just the name and eleva is empty.
                    edit1 = offerflDTO.getData().get(Position1).getGoods_attr().get(Position2).getElevaluename();
                    String eleva = "";
                    for (int i = 0; i < list3.size(); i++) {
                        edit1 = edit1 + "*" + list3.get(i);
                        if (i == 0) {
                            eleva = eleva + list3.get(i);
                        } else {
                            eleva = eleva + "*" + list3.get(i);
                        }
                    }
                    if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                        drawerLayout.closeDrawer(Gravity.RIGHT);
                    }
                    // elevaluename1 keeps the full text and elevaluename2 only the entries; the
                    // grid cell shows edit1, which Onffer later sends as the value of a custom
                    // choice.
                    offerflDTO.getData().get(Position1).getGoods_attr().get(Position2).setElevaluename1(edit1);
                    offerflDTO.getData().get(Position1).getGoods_attr().get(Position2).setElevaluename2(eleva);
                    // Re-applies the rules for the new value and refreshes the grid before the
                    // cell text is written.
                    MutualExclusion(1);
                    View v = getViewByPosition(Position1,gridview);
                    localtextviewNumber = (TextView) v.findViewById(R.id.goods_attr);
                    localtextviewNumber.setText(edit1);
                }
                break;
            // Request 1 receives its value through the edit1 preference rather than the result
            // intent. The preference is reset to empty at once, so a later return does not reuse
            // the old text.
            case 1:
                SharedPreferences pref = context.getSharedPreferences("config", MODE_PRIVATE);
                certificate = pref.getString("certificate", "");
                edit1 = pref.getString("edit1", "");
                if (!TextUtils.isEmpty(edit1)) {
                    SharedPreferences mySharePreferences = getSharedPreferences("config", MODE_PRIVATE);
                    SharedPreferences.Editor editor = mySharePreferences.edit();
                    editor.putString("edit1","");
                    editor.commit();
                    if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                        drawerLayout.closeDrawer(Gravity.RIGHT);
                    }
                    // Writes the value into the cell of group Position1 and records it under the
                    // group's Param and goods_spec keys in map5 and map2.
                    localtextviewNumber = (TextView) getViewByPosition(Position1, gridview).findViewById(R.id.goods_attr);
                    localtextviewNumber.setText(edit1);
                    map5.put(Param, edit1);
                    map2.put(goods_spec, edit1);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.offer_credentials:
                // Quoting needs status 1; any other status shows the dialog that offers
                // ACActivity.
                if ("1".equals(status)) {
                    // Onffer validates the choices and fills listmap, so it must run before either
                    // request is built.
                    if (Onffer()){
                        if (ConvertUtil.convertToboolean(autotype)){
                            listmap1 = JsonUtils.toJson2(listmap).toString();
                            String url = ConstValue.SERVR_URL + "supplier_price.php";

                            Map<String, Object> map = new HashMap<>();
                            map.put("act", "supplier_ladder_price");                //方法
                            map.put("userid", userid); //用户Id
                            map.put("certificate", certificate);              //密钥
                            map.put("goodsid",goodsid);                       //商品Id

                            map.put("userType",usertype);
                            map.put("froms", "Android");
                            // When goodsauto converts to a number below 2, the value ids of
                            // listmap entries 1 onward are joined with _, so entries with value
                            // ids 5 and 9 give 5_9; index 0 is skipped because it holds only
                            // goods_id. Otherwise the whole listmap JSON goes as all_ons.
                            if (ConvertUtil.convertToInt(goodsauto,0) < 2){
                                String elevalueidstr = "";
                                for (int i = 1; i < listmap.size(); i++) {
                                    if (i == 1) {
                                        elevalueidstr = (String) listmap.get(i).get("value_id");
                                    } else {
                                        elevalueidstr = elevalueidstr + "_" + listmap.get(i).get("value_id");
                                    }
                                }
                                map.put("elevalueidstr",elevalueidstr);                //类别
                            }else{
                                map.put("all_ons",listmap1);                //类别
                            }
                            // Only the first page of 20 suppliers is requested; onSuccess code 2
                            // hands the raw reply to the next screen.
                            map.put("pagesize",20);                //数量
                            map.put("page",1);                //页码
                            map.put("region_id",region_id);                //区域Id
                            Logger.logError("Test", "获取供应商列表="+map);
                            new Okhttp().OnHttps(url, context, this, map, 2);
                            Okhttp.setOnSuccess(Offer22Activity.this);
                        }else{
                            OnOffer();
                        }
                    }
                } else {
                    mAlertView = new AlertView("提示", "您尚未进行身份认证,暂无法报价", null,
                            new String[]{"暂不认证", "前往认证"}, null, context,
                            AlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            // Choice 0 closes the dialog; choice 1 opens ACActivity without
                            // dismissing the dialog here.
                            if (position == 0) {
                                mAlertView.dismiss();
                            } else if (position == 1) {
                                Intent intent = new Intent(Offer22Activity.this, ACActivity.class);
                                startActivity(intent);
                            }

                        }
                    });

                    mAlertView.show();
                }
                break;
            case R.id.relative_address:
                // A tap while the picker is showing is ignored. Once a picker exists the region
                // lists are already filled, so onAddress1 rebuilds the picker from them without
                // reloading.
                if (pwOptions != null && pwOptions.isShowing()) {
                    return;
                }if (pwOptions != null){
                    onAddress1();
                }else{
                    onAddress();
                }
                break;
            case R.id.imgbtn_back:
                finish();
                break;
        }
    }
    private void onAddress(){
        //读取城市与地址的缓存,没有即进行请求
        addresslist1 = MyApplication.getApplication().getAddress();
        Logger.logError("Test", "dizhi=1" + addresslist);
        if (addresslist1 ==null || addresslist1.size() < 1) {
            String url = ConstValue.SERVR_URL + "register.php";
            Map<String,Object> map5 = new HashMap<>();
            map5.put("act","region");
            map5.put("client","andriod");
            map5.put("froms", "Android");
            new Okhttp().OnHttps(url, context, this, map5, 3);
            Okhttp.setOnSuccess(Offer22Activity.this);
        } else {
            // The cache holds the six picker lists under their own field names, as dizhi stores
            // them.
            options1Items = (ArrayList<String>) addresslist1.get("options1Items");
            options1Items1 = (ArrayList<String>) addresslist1.get("options1Items1");
            options2Items = (ArrayList<ArrayList<String>>) addresslist1.get("options2Items");
            options2Items2 = (ArrayList<ArrayList<String>>) addresslist1.get("options2Items2");
            options3Items = (ArrayList<ArrayList<ArrayList<String>>>) addresslist1.get("options3Items");
            options3Items3 = (ArrayList<ArrayList<ArrayList<String>>>) addresslist1.get("options3Items3");
            onAddress1();
        }
    }
    /**
     * Builds the parallel picker lists from the region tree. Each province adds a name and an id
     * at the same index, and its cities and districts add nested lists at that index. A province
     * or city without children still adds empty lists, so any picked index is valid in all six
     * lists.
     */
    public void dizhi(String addresslist){
        if (!TextUtils.isEmpty(addresslist)){
            final AddressInfo addressInfo = JsonUtils.fromJson2(addresslist, AddressInfo.class);
            if (addressInfo != null) {
                for (int i = 0; i < addressInfo.getData().size(); i++) {
                    options1Items.add(addressInfo.getData().get(i).getRegion_name());
                    options1Items1.add(addressInfo.getData().get(i).getRegion_id());
                    mapProvince.put(addressInfo.getData().get(i).getRegion_name(),addressInfo.getData().get(i).getRegion_id());
                    if (addressInfo.getData().get(i).getSon() != null) {
                        ArrayList<String> options2Items_01 = new ArrayList<>();
                        ArrayList<String> options2Items_02 = new ArrayList<>();
                        ArrayList<ArrayList<String>> options3Items_01 = new ArrayList<>();
                        ArrayList<ArrayList<String>> options3Items_02 = new ArrayList<>();
                        for (int j = 0; j < addressInfo.getData().get(i).getSon().size(); j++) {
                            options2Items_01.add(addressInfo.getData().get(i).getSon().get(j).getRegion_name());
                            options2Items_02.add(addressInfo.getData().get(i).getSon().get(j).getRegion_id());
                            mapCity.put(addressInfo.getData().get(i).getSon().get(j).getRegion_name(),addressInfo.getData().get(i).getSon().get(j).getRegion_id());
                            if (addressInfo.getData().get(i).getSon().get(j).getSon() != null){
                                ArrayList<String> options3Items_01_01 = new ArrayList<>();
                                ArrayList<String> options3Items_01_02 = new ArrayList<>();
                                for (int k = 0; k < addressInfo.getData().get(i).getSon().get(j).getSon().size(); k++) {
                                    options3Items_01_01.add(addressInfo.getData().get(i).getSon().get(j).getSon().get(k).getRegion_name());
                                    options3Items_01_02.add(addressInfo.getData().get(i).getSon().get(j).getSon().get(k).getRegion_id());
                                    mapCounty.put(addressInfo.getData().get(i).getSon().get(j).getSon().get(k).getRegion_name(),addressInfo.getData().get(i).getSon().get(j).getSon().get(k).getRegion_id());
                                }
                                options3Items_01.add(options3Items_01_01);
                                options3Items_02.add(options3Items_01_02);
                            } else {
                                options3Items_01.add(new ArrayList<String>());
                                options3Items_02.add(new ArrayList<String>());
                            }
                        }
                        options2Items.add(options2Items_01);
                        options2Items2.add(options2Items_02);
                        options3Items.add(options3Items_01);
                        options3Items3.add(options3Items_02);
                        // The map is rebuilt and handed to MyApplication after each province that
                        // has cities, each time holding the same list objects.
                        Map<String,Object> map = new HashMap<>();
                        map.put("options1Items",options1Items);
                        map.put("options1Items1",options1Items1);
                        map.put("options2Items",options2Items);
                        map.put("options2Items2",options2Items2);
                        map.put("options3Items",options3Items);
                        map.put("options3Items3",options3Items3);
                        MyApplication.getApplication().setAddress(map);
                    } else {
                        options2Items.add(new ArrayList<String>());
                        options2Items2.add(new ArrayList<String>());
                        options3Items.add(new ArrayList<ArrayList<String>>());
                        options3Items3.add(new ArrayList<ArrayList<String>>());
                    }
                }
                // The picker opens only after every province has been read.
                onAddress1();
            }else {
                // A reply that fails to parse shows a toast; an empty body does nothing.
                ToastUtils.showToast(context,"无法解析");
            }
        }
    }

    /**
     * Builds a new picker each time and preselects the saved region. On confirm it saves the pick
     * as the user's storage_address JSON and updates region_id.
     */
    private void onAddress1() {
        pwOptions = new OptionsPopupWindow(this);
        // Dims the activity background to half opacity while the picker shows.
        OptionsPopupWindow.backgroundAlpha(context, 0.5f);
        // getSelectOption must run before setSelectOptions, which reads the indexes it sets.
        getSelectOption();//选中数据
        pwOptions.setPicker(options1Items, options2Items, options3Items, true);
        pwOptions.setLabels("", "", "");
        pwOptions.setSelectOptions(provinceint,cityint,districtint);
        pwOptions.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // A city without districts gives an empty district name and id, so obtainEnabled
                // then falls back to the city id.
                String tx = options1Items.get(options1)
                        + " " + options2Items.get(options1).get(option2)
                        + " " + (options3Items.get(options1).get(option2).size() < 1 ? "" : options3Items.get(options1).get(option2).get(options3));
                province = options1Items1.get(options1);
                city = options2Items2.get(options1).get(option2);
                district = options3Items3.get(options1).get(option2).size() < 1 ? "" : options3Items3.get(options1).get(option2).get(options3);
                //提交地址
                text_address.setText(tx);
                Map<String, String> map5 = new HashMap<>();
                map5.put("province", province);
                map5.put("city", city);
                map5.put("district", district);
                map5.put("address_text", tx);

                SharedPreferences mySharePreferences = getSharedPreferences("config", MODE_PRIVATE);
                SharedPreferences.Editor editor = mySharePreferences.edit();
                // Saved under the same per-user key that initView reads, so the region survives
                // restarts.
                editor.putString(userid+"storage_address", JsonUtils.toJson2(map5).toString());
                editor.commit();
                obtainEnabled(map5);
            }
        });
        pwOptions.showAtLocation(relative_address, Gravity.BOTTOM, 0, 0);
    }

    /**
     * region_id becomes the most specific non-empty id: district, else city, else province. For
     * example, province 1, city 2 and an empty district give 2. A null map leaves region_id
     * unchanged.
     */
    private void obtainEnabled(Map<String, String> map1) {
        if (map1 != null){
            if (!TextUtils.isEmpty(map1.get("district"))){
                region_id = map1.get("district");
            }else if (!TextUtils.isEmpty(map1.get("city"))){
                region_id = map1.get("city");
            }else{
                region_id = map1.get("province");
            }
        }
    }

    /**
     * Returns false after a toast if any group's grid cell shows no text, or, with autotype on, if
     * no region text is set. Otherwise listmap holds goods_id at index 0, followed by one map per
     * checked value in group order, each with element_id, option (the spec name), value_id and
     * value.
     */
    private boolean Onffer() {
        for (int i = 0; i < offerflDTO.getData().size(); i++) {
            // Off-screen cells are read from fresh adapter views, so every group is checked, not
            // only the visible ones.
            View v = getViewByPosition(i,gridview);
            localtextviewNumber = (TextView) v.findViewById(R.id.goods_attr);
            if(TextUtils.isEmpty(localtextviewNumber.getText())){
                ToastUtils.showToast(context, "请选择" + offerflDTO.getData().get(i).getGoods_spec());
                return false;
            }
        }
        listmap.clear();
        Map<String, Object> map1 = new HashMap<>();
        map1.put("goods_id", goodsid);
        listmap.add(0,map1);

        for (int i = 0; i < offerflDTO.getData().size(); i++) {
            for (int k = 0; k < offerflDTO.getData().get(i).getGoods_attr().size(); k++) {
                if (offerflDTO.getData().get(i).getGoods_attr().get(k).isMyChecked()) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("element_id", offerflDTO.getData().get(i).getElement_id());
                    map.put("option", offerflDTO.getData().get(i).getGoods_spec());
                    map.put("value_id", offerflDTO.getData().get(i).getGoods_attr().get(k).getElevalueid());
                    // With autotype on, each entry also gets ele_id, equal to value_id; the value
                    // itself is built the same way in both branches.
                    if (ConvertUtil.convertToboolean(autotype)){
                        map.put("ele_id", offerflDTO.getData().get(i).getGoods_attr().get(k).getElevalueid());
                        // A custom value sends the text shown in its grid cell, which holds the
                        // name and the entries joined with *.
                        if (offerflDTO.getData().get(i).getGoods_attr().get(k).getUser_defined() == 1) {
                            View v = getViewByPosition(i,gridview);
                            localtextviewNumber = (TextView) v.findViewById(R.id.goods_attr);
                            map.put("value", localtextviewNumber.getText().toString());
                        } else {
                            map.put("value", offerflDTO.getData().get(i).getGoods_attr().get(k).getElevaluename());
                        }
                    }else{
                        if (offerflDTO.getData().get(i).getGoods_attr().get(k).getUser_defined() == 1) {
                            View v = getViewByPosition(i,gridview);
                            localtextviewNumber = (TextView) v.findViewById(R.id.goods_attr);
                            map.put("value", localtextviewNumber.getText().toString());
                        } else {
                            map.put("value", offerflDTO.getData().get(i).getGoods_attr().get(k).getElevaluename());
                        }
                    }
                    listmap.add(map);
                }
            }
        }
        // The region check comes after listmap is rebuilt, so a failed check still leaves listmap
        // filled.
        if (ConvertUtil.convertToboolean(autotype)){
            if (TextUtils.isEmpty(text_address.getText().toString())){
                ToastUtils.showToast(context, "请选择区域");
                return false;
            }
        }

        return true;
    }
    /**
     * Requests the ladder price with request code 4; onClick uses it when autotype is off.
     */
    private void OnOffer(){
        url = ConstValue.SERVR_URL + "goods.php";
        listmap1 = JsonUtils.toJson2(listmap).toString();
        Map<String, Object> map1 = new HashMap<>();
        map1.put("act", "ladder_price");                //方法
        map1.put("certificate", certificate);              //密钥
        map1.put("goodsid",goodsid);                       //商品Id
        // As in assignData, usertype 100 sends the id as salesmanid, but here the userid key is
        // left out for that type.
        if ("100".equals(usertype)) {
            map1.put("salesmanid", userid);
        } else {
            map1.put("userid", userid);
        }
        if (ConvertUtil.convertToboolean(autotype)){
        }
        map1.put("userType",usertype);
        // Below 2 sends the joined value ids as in the supplier request; a goodsauto of exactly 2
        // sends the full listmap JSON; any other goodsauto sends neither.
        if (ConvertUtil.convertToInt(goodsauto,0) < 2){
            String elevalueidstr = "";
            for (int i = 1; i < listmap.size(); i++) {
                if (i == 1) {
                    elevalueidstr = (String) listmap.get(i).get("value_id");
                } else {
                    elevalueidstr = elevalueidstr + "_" + listmap.get(i).get("value_id");
                }
            }
            map1.put("elevalueidstr",elevalueidstr);                //类别
        }else if ("2".equals(goodsauto)){
            map1.put("all_ons",listmap1);                //类别
        }
        map1.put("froms", "Android");
        new Okhttp().OnHttps(url, context, this, map1, 4);
        Okhttp.setOnSuccess(Offer22Activity.this);
    }
    /**
     * Opens Offer3Activity with the total, ladder and activity prices from the reply plus the
     * selection JSON; activity_price is sent as empty when it is missing. An error code other than
     * 1 shows the server message, and an unparsable reply goes to OkgoError.
     */
    private void processData1(Response<String> result) {
        String body = result.body();
        Offer3DTO offer3DTO = JsonUtils.fromJson2(body, Offer3DTO.class);
        if (offer3DTO != null) {
            if (offer3DTO.getError() == 1) {
                String total_price = offer3DTO.getData().getTotal_price();//总价格
                String ladder_price = offer3DTO.getData().getLadder_price();//单价格
                String activity_price = "";
                if (!TextUtils.isEmpty(offer3DTO.getData().getActivity_price())){
                    activity_price = offer3DTO.getData().getActivity_price();//活动价格
                }
                Intent intent = new Intent(context, Offer3Activity.class);
                intent.putExtra("goodname", goodname);
                intent.putExtra("goods_id", goodsid);
                intent.putExtra("ladder_price",ladder_price);//传递多级价格
                intent.putExtra("total_price",total_price);//传递总价
                intent.putExtra("activity_price",activity_price);//传递活动价格
                intent.putExtra("map", listmap1);
                startActivity(intent);
            }else{
                ToastUtils.showToast(context,offer3DTO.getMessage());
            }
        }else{
            Okhttp.OkgoError(context,result);
        }
    }

    /**
     * Toggles the right drawer: opens it if closed, closes it if open.
     */
    private void showDrawerLayout() {
        if (!drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.openDrawer(Gravity.RIGHT);
        } else {
            drawerLayout.closeDrawer(Gravity.RIGHT);
        }
    }

    /**
     * Routes each reply by the request code given to OnHttps: 0 for attributes, 2 for suppliers, 3
     * for regions and 4 for prices.
     */
    @Override
    public void onSuccess(int requestCode, Response<String> response) {
        switch (requestCode){
            case 0:
                Logger.logError("Test", "报价三级="+response.body());
                String responseBody = response.body();
                processData2(response);
                break;
            case 1:
                Logger.logError("Test", "地址信息=" +response.body());
                addresslist = response.body();
                processData2(response);
                break;
            case 2:
                Logger.logError("Test", "获取供应商列表=" + response.body());
                final OfferSelectingSuppliersDTO offerSelectingSuppliersDTO = JsonUtils.fromJson2(response.body(), OfferSelectingSuppliersDTO.class);
                if (offerSelectingSuppliersDTO != null) {
                    int error = offerSelectingSuppliersDTO.getError();
                    if (error == 1) {
                        // The supplier screen opens only when the reply parses with error 1 and
                        // lists at least one supplier price; every other case shows the same
                        // no-supplier toast.
                        if ((offerSelectingSuppliersDTO.getData() != null) && (offerSelectingSuppliersDTO.getData().getSupplier_prices().size() != 0)){
                            listmap1 = JsonUtils.toJson2(listmap).toString();
                            Intent intent = new Intent(this, OfferSelectingSuppliersActivity.class);
                            intent.putExtra("goodsid", goodsid);
                            intent.putExtra("region_id", region_id);
                            intent.putExtra("all_ons", listmap1);
                            intent.putExtra("goodsauto", goodsauto);
                            // The next screen receives the raw reply along with goodsid,
                            // region_id, goodsauto and the selection JSON.
                            intent.putExtra("response", response.body());
                            startActivity(intent);
                        }else{
                            ToastUtils.showToast(context, "该区域暂无供应商报价");
                        }
                    }else{
                        ToastUtils.showToast(context, "该区域暂无供应商报价");
                    }
                }else{
                    ToastUtils.showToast(context, "该区域暂无供应商报价");
                }
                break;
            case 3:
                addresslist = response.body();
                Logger.logError("Test", "dizhi=2" + addresslist);
                dizhi(addresslist);
                break;
            case 4:
                processData1(response);
                break;
        }
    }

    /**
     * Every failed request goes through ParseError; only the attribute request, code 0, also
     * switches to the empty state.
     */
    @Override
    public void onError(int position, Response<String> response) {
        Okhttp.ParseError(context,response);
        switch (position) {
            case 0:
                ll_no_order.setVisibility(View.VISIBLE);
                line2.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Exact string membership test; a null or empty list contains nothing. A group without values
     * has an empty Select entry, which matches a rule only if the rule's list holds an empty
     * string.
     */
    private boolean onDoesItInclude(List<String> list, String newString) {
        boolean contains = false;
        if (list != null && list.size()!=0){
            for (String temp : list) {
                if (temp.equals(newString)) {
                    contains = true;
                    break;
                }
            }
        }
        return contains;
    }

    @Override
    public void onBackPressed() {
        // Back closes an open picker first, and finishes the screen only when no picker is
        // showing.
        if (pwOptions != null && pwOptions.isShowing()) {
            pwOptions.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Turns the saved region ids into picker indexes by searching the id lists. An empty id or an
     * empty list gives index 0, and an id that is not found leaves the index from the previous
     * call. The city search uses the province index found first and the district search uses both,
     * so the three searches must run in this order.
     */
    public void getSelectOption(){
        if (TextUtils.isEmpty(province) || options1Items1.size() < 1){
            provinceint = 0;
        }else{
            for (int i = 0; i < options1Items1.size(); i++) {
                if (province.equals(options1Items1.get(i))){
                    provinceint = i;
                    break;
                }
            }
        }
        if (TextUtils.isEmpty(city) || options2Items2.get(provinceint).size() < 1){
            cityint = 0;
        }else{
            for (int i = 0; i < options2Items2.get(provinceint).size(); i++) {
                if (city.equals(options2Items2.get(provinceint).get(i))){
                    cityint = i;
                    break;
                }
            }
        }
        if (TextUtils.isEmpty(district) || options3Items3.get(provinceint).get(cityint).size() < 1){
            districtint = 0;
        }else{
            for (int i = 0; i < options3Items3.get(provinceint).get(cityint).size(); i++) {
                if (district.equals(options3Items3.get(provinceint).get(cityint).get(i))){
                    districtint = i;
                    break;
                }
            }
        }
    }
}
