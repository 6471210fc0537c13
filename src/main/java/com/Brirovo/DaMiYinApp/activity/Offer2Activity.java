/*
 * Shows a product's attributes as a grid, lets the user pick one value per attribute from a
 * right-side drawer list, then requests a tiered price and opens Offer3Activity with the result.
 * initView reads the goods id, name and goodsauto flag from the launching Intent, and
 * loadGoodsAttributes posts request type 0. onSuccess routes each reply by type: when goodsauto is
 * "0" or empty, parseOffer2Data fills paramValues and specValues, otherwise handleOfferflData
 * builds listmap. Grid and drawer click listeners, plus onActivityResult for values typed in
 * Offer4Activity or OfferCustomActivity, update these shared selections together with getposition,
 * getSection and selectedIndexes. The submit button posts type 2 for plain goods or, after
 * validateSelections passes, type 1 for attributed goods, and each reply opens Offer3Activity or
 * shows the server message.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.adapter.Offer2Adaper;
import com.Brirovo.DaMiYinApp.adapter.Offer4Adaper;
import com.Brirovo.DaMiYinApp.adapter.OfferListAdaper;
import com.Brirovo.DaMiYinApp.bean.Offer2DTO;
import com.Brirovo.DaMiYinApp.bean.Offer3DTO;
import com.Brirovo.DaMiYinApp.bean.OfferflDTO;
import com.Brirovo.DaMiYinApp.http.ApiConfig;
import com.Brirovo.DaMiYinApp.http.RequestSender;
import com.Brirovo.DaMiYinApp.util.JsonUtils;
import com.Brirovo.DaMiYinApp.util.Logger;
import com.Brirovo.DaMiYinApp.util.ToastUtils;
import com.Brirovo.DaMiYinApp.view.ResponseCallback;
import com.lzy.okgo.model.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 报价二级页面
 */
public class Offer2Activity extends Activity implements View.OnClickListener, ResponseCallback {

    /**
     * attrView holds the value TextView of the grid cell clicked last; drawer picks and returned
     * custom values are written into it, so a grid click must set it before those callbacks run.
     */
    private TextView backView, tv_title, attrView;
    private GridView gridView;
    private Context context;
    private Button credentialsButton;
    //侧滑菜单
    private DrawerLayout drawerLayout;
    private ListView listView;
    /**
     * Labels shown in the drawer ListView for the attribute currently open; cleared and refilled
     * on every grid click, and drawer row positions index straight into it.
     */
    final List<String> list = new ArrayList<>();
    private Offer2Adaper offer2Adapter;
    private Offer4Adaper offer4Adapter;
    private LinearLayout emptyLayout;
    private LinearLayout contentLayout;
    //接收参数
    private String goodsid, goodsauto, goodName, certificate, status, userid, usertype;
    private String paramName;
    private String goods_spec;
    /**
     * Replaced by the list held in MyApplication when OfferCustomActivity returns with result code
     * 1.
     */
    List<String> customValues = new ArrayList<>();
    final List<Objects> objectList = new ArrayList<>();
    /**
     * priceJson is the JSON of listmap built in submitLadderPrice and later passed to
     * Offer3Activity as the "map" extra.
     */
    private String url, priceJson;
    private OfferListAdaper offerListAdapter;
    /**
     * Backing list for Offer2Adaper; it is cleared and refilled in place so the same adapter can
     * be notified on a later reply.
     */
    private List<Offer2DTO.DataBean> offer2Items = new ArrayList<>();
    private List<OfferflDTO.DataBean> offerflItems = new ArrayList<>();
    /**
     * Chosen value keyed by goods_spec for plain goods; sent to Offer3Activity as the "map" extra.
     */
    private Map<String, Object> specValues = new HashMap<>();
    private List<Map<String, Object>> mapList = new ArrayList<>();
    /**
     * Index 0 holds only goods_id; index i + 1 holds element_id, option, value_id and value for
     * offerflItems[i], which is why every write uses getposition + 1.
     */
    private List<Map<String, Object>> listmap = new ArrayList<>();
    private List<Integer> selectedIndexes = new ArrayList<>();
    private String customValue;
    /**
     * Grid index and drawer row of the latest pick, saved before a sub-activity starts so
     * onActivityResult knows which slots to update.
     */
    private int getposition, getSection;
    /**
     * Chosen value keyed by param name; requestLadderPrice adds the request fields to this same
     * map and posts it.
     */
    private Map<String, Object> paramValues = new HashMap<>();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_offer2);
        // context is set before initView because loadGoodsAttributes and the adapters read it.
        context = this;
        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        // A missing goodsauto extra gives null, which the TextUtils.isEmpty checks treat like "0".
        goodsid = intent.getStringExtra("goodsid");
        goodName = intent.getStringExtra("goodname");
        goodsauto = intent.getStringExtra("goodsauto");
        tv_title = (TextView) findViewById(R.id.tv_title);
        emptyLayout = (LinearLayout) findViewById(R.id.ll_no_order1);
        // Hidden until a reply or failure shows there is nothing to list.
        emptyLayout.setVisibility(View.GONE);
        tv_title.setText(goodName);
        backView = (TextView) findViewById(R.id.imgbtn_back);
        backView.setOnClickListener(this);
        gridView = (GridView) findViewById(R.id.gridview);
        listView = (ListView) findViewById(R.id.v4_listview);
        drawerLayout = (DrawerLayout) findViewById(R.id.v4_drawerlayout);
        // Locked closed so the drawer cannot be swiped open; code opens it only from grid clicks.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        credentialsButton = (Button) findViewById(R.id.offer_credentials);
        credentialsButton.setOnClickListener(this);
        contentLayout = (LinearLayout) findViewById(R.id.line2);
        //加载数据
        loadGoodsAttributes();
    }

    /** 加载商品属性 */
    private void loadGoodsAttributes() {
        // Session values come from the "config" preferences with empty-string defaults and stay in
        // fields that later price requests reuse.
        SharedPreferences sharedPreferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        certificate = sharedPreferences.getString("certificate", "");
        status = sharedPreferences.getString("status", "");
        userid = sharedPreferences.getString("userid", "");
        usertype = sharedPreferences.getString("usertype", "");
        url = ApiConfig.BASE_URL + "goods.php";
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("act", "goods_attribute");
        map.put("userid", userid);
        map.put("certificate", certificate);
        map.put("goodsid", goodsid);
        map.put("goodsauto", goodsauto);
        if ("100".equals(usertype)){
            map.put("salesmanid",userid);
        }else {
            map.put("userid",userid);
        }
        map.put("userType", usertype);
        map.put("froms", "Android");
        // Request type 0; onSuccess and onError switch on this number to pick a handler.
        new RequestSender().setCallback(this).post(url, Offer2Activity.this,
                Offer2Activity.this, map, 0);
    }

    private void parseOffer2Data(String Json) {
        // Error code 1 means success in this API; any other code, or a parse that yields null,
        // shows the empty view.
        Logger.logError("Test", "报价二级页面=" + Json);
        Offer2DTO offer2DTO = JsonUtils.fromJson2(Json, Offer2DTO.class);
        if (offer2DTO != null && offer2DTO.getError() == 1) {
            if (offer2DTO.getData() != null) {
                offer2Items.clear();
                for (int i = 0; i < offer2DTO.getData().size(); i++) {
                    if (offer2DTO.getData().get(i) != null) {
                        // An attribute with no values still gets an empty entry, so its key exists
                        // in both maps.
                        if (offer2DTO.getData().get(i).getGoods_attr().size() == 0){
                            paramValues.put(offer2DTO.getData().get(i).getParam(), "");
                            specValues.put(offer2DTO.getData().get(i).getGoods_spec(), "");
                        }else {
                            //初始显示第一条
                            paramValues.put(offer2DTO.getData().get(i).getParam(), offer2DTO.getData().get(i).getGoods_attr().get(0));
                            specValues.put(offer2DTO.getData().get(i).getGoods_spec(), offer2DTO.getData().get(i).getGoods_attr().get(0));
                        }
                        // One index per kept attribute, appended in the same order as offer2Items,
                        // starting at the first value.
                        selectedIndexes.add(0);
                        offer2Items.add(offer2DTO.getData().get(i));
                    }
                }
                // Created once; later replies only notify it because offer2Items keeps the same
                // list instance.
                if (offer2Adapter == null) {
                    offer2Adapter = new Offer2Adaper(context, offer2Items);
                    gridView.setAdapter(offer2Adapter);
                } else {
                    offer2Adapter.notifyDataSetChanged();
                }
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        //列表适配器适配重复位置时打开隐藏的侧滑
                        View gridItemView = getGridItemView(position, gridView);
                        // The value view comes from the clicked cell so a pick can change its text
                        // directly.
                        attrView = gridItemView.findViewById(R.id.goods_attr);
                        String attrText = attrView.getText().toString();
                        // paramName and goods_spec are kept in fields because the Offer4Activity
                        // result later stores its value under them.
                        paramName = offer2DTO.getData().get(position).getParam();
                        //商品属性
                        goods_spec = offer2DTO.getData().get(position).getGoods_spec();
                        //显示侧边栏
                        drawerLayout.openDrawer(Gravity.RIGHT);
                        list.clear();
                        // Drawer rows are the attribute's values in server order.
                        for (int i = 0; offer2DTO.getData().get(position).getGoods_attr().size() > i; i++) {
                            list.add(offer2DTO.getData().get(position).getGoods_attr().get(i));
                        }
                        // With user_defined 1 a "自定义" row is appended; for values [A, B] the rows
                        // are A, B, 自定义, and picking row 2 opens Offer4Activity.
                        if (offer2DTO.getData().get(position).getUser_defined() == 1) {
                            list.add("自定义");
                        }
                        offerListAdapter = new OfferListAdaper(context, list, attrText, position, selectedIndexes);
                        listView.setAdapter(offerListAdapter);
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                                getposition = position;
                                getSection = position1;
                                if ("自定义".equals(list.get(position1))) {
                                    Intent intent1 = new Intent(context, Offer4Activity.class);
                                    intent1.putExtra("goods_spec", goods_spec);
                                    // Request code 1; onActivityResult reads the typed value from
                                    // the "edit1" preference, not from the result Intent.
                                    startActivityForResult(intent1, 1);
                                } else {
                                    // The drawer is open here, so toggleDrawer closes it.
                                    toggleDrawer();
                                    attrView.setText(list.get(position1));
                                    //选择属性传递到报价三级
                                    paramValues.put(paramName, list.get(position1));
                                    specValues.put(goods_spec, list.get(position1));
                                    // Records the chosen row so OfferListAdaper can mark it the
                                    // next time this attribute opens.
                                    selectedIndexes.set(getposition, getSection);
                                }
                            }
                        });
                    }
                });
            } else {
                // Success code but no data list shows the empty view instead of the grid.
                emptyLayout.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
            }
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        }
    }

    /** 解决GridView点击position适配混乱问题 */
    public View getGridItemView(int position, GridView gridView) {
        // Maps an adapter position to a child view. With first visible 6 and 4 children, end is 9:
        // position 8 returns child 2, while position 12 asks the adapter for a new view that is
        // not attached to the grid.
        int start = gridView.getFirstVisiblePosition();
        int end = start + gridView.getChildCount() - 1;
        // 不在可见范围内时由适配器生成
        if (position < start || position > end) {
            return gridView.getAdapter().getView(position, null, gridView);
        }
        return gridView.getChildAt(position - start);
    }

    /** 商品属性 */
    private void handleOfferflData(Response<String> response) {
        // Attributed-goods reply; a null parse is passed to RequestSender.handleResponse, while a
        // non-success code or null data shows the empty view.
        OfferflDTO offer4DTO = JsonUtils.fromJson2(response.body(), OfferflDTO.class);
        if (offer4DTO != null) {
            if (offer4DTO.getError() == 1) {
                if (offer4DTO.getData() != null) {
                    offerflItems.clear();
                    // Both lists are rebuilt from scratch so listmap indexes stay one ahead of
                    // offerflItems.
                    listmap.clear();
                    //第一项为商品id
                    Map<String, Object> map = new HashMap<>();
                    map.put("goods_id", goodsid);
                    listmap.add(0, map);
                    for (int i = 0; i < offer4DTO.getData().size(); i++) {
                        if (offer4DTO.getData().get(i) != null) {
                            // selectedIndexes keeps one selected-row index per attribute, starting at 0 for
                            // the first value. OfferListAdaper receives it, and each confirmed
                            // choice stores the chosen row at selectedIndexes[getposition].
                            selectedIndexes.add(0);
                            Map<String, Object> map1 = new HashMap<>();
                            map1.put("element_id", offer4DTO.getData().get(i).getElement_id());
                            map1.put("option", offer4DTO.getData().get(i).getGoods_spec());
                            // No values gives empty id and value; a user-defined first value keeps
                            // its id but an empty value, so validateSelections asks for it until
                            // text is entered; otherwise the first value's id and name are used.
                            if (offer4DTO.getData().get(i).getGoods_attr().size() == 0) {
                                map1.put("value_id", "");
                                map1.put("value", "");
                            } else if (offer4DTO.getData().get(i).getGoods_attr().get(0).getUser_defined() == 1) {
                                map1.put("value_id", offer4DTO.getData().get(i).getGoods_attr().get(0).getElevalueid());
                                map1.put("value", "");
                            } else {
                                map1.put("value_id", offer4DTO.getData().get(i).getGoods_attr().get(0).getElevalueid());
                                map1.put("value", offer4DTO.getData().get(i).getGoods_attr().get(0).getElevaluename());
                            }
                            listmap.add(map1);
                            // Only non-null entries are kept, matching the listmap entry just
                            // added at the next index.
                            offerflItems.add(offer4DTO.getData().get(i));
                        }
                    }
                    Logger.logError("Test", "报价选择参数=" + listmap);
                    // Offer4Adaper is created on the first reply and set on the same grid that
                    // plain goods use.
                    if (offer4Adapter == null) {
                        offer4Adapter = new Offer4Adaper(context, offerflItems);
                        gridView.setAdapter(offer4Adapter);
                    } else {
                        offer2Adapter.notifyDataSetChanged();
                    }
                    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            //列表适配器适配重复位置时打开隐藏的侧滑
                            View gridItemView = getGridItemView(position, gridView);
                            attrView = gridItemView.findViewById(R.id.goods_attr);
                            String attrText = attrView.getText().toString();
                            //商品属性
                            goods_spec = offerflItems.get(position).getGoods_spec();
                            // An attribute whose only value is user-defined skips the drawer and
                            // opens OfferCustomActivity directly for row 0.
                            if (offerflItems.get(position).getGoods_attr().size() == 1
                                    && offerflItems.get(position).getGoods_attr().get(0).getUser_defined() == 1) {
                                getposition = position;
                                getSection = 0;
                                //关闭侧滑
                                if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                                    drawerLayout.closeDrawer(Gravity.RIGHT);
                                }
                                // Seeded with the value's name; onActivityResult appends "*" and
                                // each entered piece to it.
                                customValue = offerflItems.get(position).getGoods_attr().get(0).getElevaluename();
                                Intent intent1 = new Intent(context, OfferCustomActivity.class);
                                intent1.putExtra("goods_spec", goods_spec);
                                intent1.putExtra("spec", offerflItems.get(position));
                                // The row index is sent as a string.
                                intent1.putExtra("position1", "0");
                                // Request code 0 is handled by the first case of onActivityResult.
                                startActivityForResult(intent1, 0);
                            } else {
                                //显示侧边栏
                                drawerLayout.openDrawer(Gravity.RIGHT);
                                list.clear();
                                // Drawer rows are the value names; unlike the plain flow, no extra
                                // "自定义" row is added, since user-defined values come from the
                                // server.
                                for (int i = 0; offerflItems.get(position).getGoods_attr().size() > i; i++) {
                                    list.add(offerflItems.get(position).getGoods_attr().get(i).getElevaluename());
                                }
                                offerListAdapter = new OfferListAdaper(context, list, attrText, position, selectedIndexes);
                                Logger.logError("Test", "报价选择=" + attrText);
                                listView.setAdapter(offerListAdapter);
                                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                                        getposition = position;
                                        getSection = position1;
                                        // A user-defined row closes the drawer and opens
                                        // OfferCustomActivity instead of storing a value now.
                                        if (offerflItems.get(position).getGoods_attr().get(position1).getUser_defined() == 1) {
                                            //关闭侧滑
                                            if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                                                drawerLayout.closeDrawer(Gravity.RIGHT);
                                            }
                                            customValue = offerflItems.get(position).getGoods_attr().get(position1).getElevaluename();
                                            Intent intent1 = new Intent(context, OfferCustomActivity.class);
                                            intent1.putExtra("goods_spec", goods_spec);
                                            intent1.putExtra("spec", offerflItems.get(position));
                                            intent1.putExtra("position1", position1 + "");
                                            startActivityForResult(intent1, 0);
                                        } else {
                                            toggleDrawer();
                                            attrView.setText(list.get(position1));
                                            //属性选择传递到报价三级
                                            Map<String, Object> map = new HashMap<>();
                                            // The choice is stored before the listmap entry is
                                            // rebuilt, both keyed by the saved position.
                                            selectedIndexes.set(getposition, getSection);
                                            map.put("element_id", offerflItems.get(getposition).getElement_id());
                                            map.put("option", offerflItems.get(getposition).getGoods_spec());
                                            map.put("value_id", offerflItems.get(getposition).getGoods_attr().get(getSection).getElevalueid());
                                            map.put("value", offerflItems.get(getposition).getGoods_attr().get(getSection).getElevaluename());
                                            // For the third grid cell, position 2, the entry at
                                            // listmap index 3 is replaced.
                                            listmap.set(getposition + 1, map);
                                            Logger.logError("Test", "报价选择参数=" + listmap);
                                        }
                                    }
                                });
                            }
                        }
                    });
                } else {
                    emptyLayout.setVisibility(View.VISIBLE);
                    contentLayout.setVisibility(View.GONE);
                }
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
            }
        } else {
            RequestSender.handleResponse(context, response);
        }
    }

    /** 处理 Activity 返回后的结果 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 comes from OfferCustomActivity and acts only on result code 1; code 1
        // comes from Offer4Activity and is handled whatever the result code.
        switch (requestCode) {
            //自定义属性
            case 0:
                if (resultCode == 1) {
                    Logger.logError("Test", "报价返回");
                    customValues.clear();
                    // The entered pieces come from the application object, not from the returned
                    // Intent.
                    customValues = MyApplication.getInstance().getCustomValues();
                    for (int i = 0; i < customValues.size(); i++) {
                        // With customValue "Size" and pieces ["10", "20"] the result is
                        // "Size*10*20".
                        customValue = customValue + "*" + customValues.get(i);
                    }
                    //属性选择传递到报价三级
                    if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                        drawerLayout.closeDrawer(Gravity.RIGHT);
                    }
                    // attrView is still the cell clicked before OfferCustomActivity started.
                    attrView.setText(customValue);
                    Map<String, Object> map = new HashMap<>();
                    // getposition and getSection were saved before OfferCustomActivity was
                    // started, so they point at the row and value that launched it. The result
                    // updates that row's listmap entry (offset by one) and its selectedIndexes slot.
                    map.put("element_id", offerflItems.get(getposition).getElement_id());
                    map.put("option", offerflItems.get(getposition).getGoods_spec());
                    // value_id comes from the row that launched the custom input, and value holds
                    // the combined text.
                    map.put("value_id", offerflItems.get(getposition).getGoods_attr().get(getSection).getElevalueid());
                    map.put("value", customValue);
                    listmap.set(getposition + 1, map);
                    selectedIndexes.set(getposition, getSection);
                    Logger.logError("Test", "报价选择参数=" + listmap);
                }
                break;

            case 1:
                SharedPreferences sharedPreferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
                certificate = sharedPreferences.getString("certificate", "");
                // The typed value is read from preferences; an empty string means nothing was
                // entered, so no selection changes.
                customValue = sharedPreferences.getString("edit1", "");
                if (!TextUtils.isEmpty(customValue)) {
                    SharedPreferences sp = getSharedPreferences("config", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    // Cleared at once so a later return without input does not reuse the old
                    // value.
                    editor.putString("edit1", "");
                    editor.commit();
                    //关闭侧滑
                    if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                        drawerLayout.closeDrawer(Gravity.RIGHT);
                    }
                    attrView.setText(customValue);
                    //属性选择传递到报价三级
                    paramValues.put(paramName, customValue);
                    specValues.put(goods_spec, customValue);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Back finishes; the submit button picks the price request for the product's flow.
        int i = v.getId();
        if (i == R.id.imgbtn_back) {
            finish();
        } else if (i == R.id.offer_credentials) {
            //提交数据
            if ("0".equals(goodsauto) || TextUtils.isEmpty(goodsauto)) {
                requestLadderPrice();
            } else {
                //判断是否每项都有数据
                if (validateSelections()) {
                    submitLadderPrice();
                }
            }
        }
    }

    /** 普通商品阶梯价 */
    private void requestLadderPrice() {
        url = ApiConfig.BASE_URL + "goods.php";
        // Request fields go into paramValues, so the posted map holds both the selected values and
        // these fields.
        paramValues.put("act", "ladder_price");
        paramValues.put("certificate", certificate);
        paramValues.put("goodsid", goodsid);
        if ("100".equals(usertype)){
            paramValues.put("salesmanid",userid);
        }else {
            paramValues.put("userid",userid);
        }
        paramValues.put("userType", usertype);
        paramValues.put("froms", "Android");
        // Request type 2; its reply goes to openOffer3.
        new RequestSender().setCallback(this).post(url, Offer2Activity.this, Offer2Activity.this, paramValues, 2);
    }

    private boolean validateSelections() {
        // Starts at 1 to skip the goods_id entry; at the first empty value it shows "请选择" plus
        // that option's name and stops.
        for (int i = 1; i < listmap.size(); i++) {
            if (TextUtils.isEmpty((String) listmap.get(i).get("value"))) {
                ToastUtils.showShortToast(context, "请选择" + listmap.get(i).get("option"));
                return false;
            }
        }
        return true;
    }

    /** 带属性的商品阶梯价 */
    private void submitLadderPrice() {
        url = ApiConfig.BASE_URL + "goods.php";
        // Serialised before the goodsauto branch because it is logged and later passed to
        // Offer3Activity as well.
        priceJson = JsonUtils.toJson2(listmap).toString();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("act", "ladder_price");
        map.put("certificate", certificate);
        map.put("goodsid", goodsid);
        if ("100".equals(usertype)){
            map.put("salesmanid",userid);
        }else {
            map.put("userid",userid);
        }
        map.put("userType", usertype);
        Logger.logError("Test", "报价结果=" + priceJson+"\n");
        // For "1" the value ids are joined with "_", so ids 5, 12 and 30 become "5_12_30"; for "2"
        // the whole JSON goes in all_ons; any other value sends neither.
        if ("1".equals(goodsauto)) {
            String str = "";
            for (int i = 1; i < listmap.size(); i++) {
                if (i == 1) {
                    str = (String) listmap.get(i).get("value_id");
                } else {
                    str = str + "_" + listmap.get(i).get("value_id");
                }
            }
            map.put("elevalueidstr", str);
        } else if ("2".equals(goodsauto)) {
            map.put("all_ons", priceJson);
        }
        map.put("froms", "Android");
        // Request type 1; its reply goes to handleOffer3Response.
        new RequestSender().setCallback(this).post(url, Offer2Activity.this, Offer2Activity.this, map, 1);
    }

    private void openOffer3(String json) {
        // Plain-goods reply: on success it opens Offer3Activity with both prices and specValues; a
        // null parse does nothing here.
        Offer3DTO offer3DTO = JsonUtils.fromJson2(json, Offer3DTO.class);
        if (offer3DTO != null) {
            if (offer3DTO.getError() == 1) {
                // getData is read without a null check once the code is 1.
                String totalPrice = offer3DTO.getData().getTotal_price();
                String ladderPrice = offer3DTO.getData().getLadder_price();
                Intent intent = new Intent(context, Offer3Activity.class);
                intent.putExtra("goodname", goodName);
                intent.putExtra("total_price", totalPrice);
                intent.putExtra("ladder_price", ladderPrice);
                // The cast selects the Serializable overload of putExtra; HashMap implements
                // Serializable.
                intent.putExtra("map", (Serializable) specValues);
                startActivity(intent);
            } else {
                ToastUtils.showShortToast(context, offer3DTO.getMessage());
            }
        }
    }

    private void handleOffer3Response(Response<String> response) {
        // Attributed-goods reply: on success it sends goods_id and the priceJson string as "map",
        // and a null parse goes to RequestSender.handleResponse.
        Offer3DTO offer3DTO = JsonUtils.fromJson2(response.body(), Offer3DTO.class);
        if (offer3DTO != null) {
            if (offer3DTO.getError() == 1) {
                String totalPrice = offer3DTO.getData().getTotal_price();
                String ladderPrice = offer3DTO.getData().getLadder_price();
                Intent intent = new Intent(context, Offer3Activity.class);
                intent.putExtra("goodname", goodName);
                intent.putExtra("goods_id", goodsid);
                intent.putExtra("ladder_price", ladderPrice);
                intent.putExtra("total_price", totalPrice);
                intent.putExtra("map", priceJson);
                startActivity(intent);
            } else {
                ToastUtils.showShortToast(context, offer3DTO.getMessage());
            }
        } else {
            RequestSender.handleResponse(context, response);
        }
    }

    /** 控制侧边栏显示/隐藏 */
    private void toggleDrawer() {
        // Opens the right drawer if it is closed, otherwise closes it.
        if (!drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.openDrawer(Gravity.RIGHT);
        } else {
            drawerLayout.closeDrawer(Gravity.RIGHT);
        }
    }

    /** 请求成功处理数据 */
    @Override
    public void onSuccess(int type, Response<String> response) {
        switch (type) {
            case 0:
                String Json = response.body();
                // The same goodsauto test as in onClick decides which parser runs and so which
                // maps a later submit reads.
                if ("0".equals(goodsauto) || TextUtils.isEmpty(goodsauto)) {
                    parseOffer2Data(Json);
                } else {
                    handleOfferflData(response);
                }
                break;

            case 1:
                //带属性的商品处理
                handleOffer3Response(response);
                break;

            case 2:
                //普通商品获取阶梯价成功
                openOffer3(response.body());
                break;
        }
    }

    /** 请求失败处理数据 */
    @Override
    public void onError(int type, Response<String> response) {
        // Every failure is reported by handleFailure; only a failed attribute load (type 0) also
        // swaps in the empty view.
        RequestSender.handleFailure(context, response);
        if (type == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        }
    }

}
