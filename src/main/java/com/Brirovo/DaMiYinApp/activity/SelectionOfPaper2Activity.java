/*
 * Lets the user pick a paper product and one value for each of its specifications, then asks the
 * server for a price and hands the choice back to the caller. assignData loads the attribute
 * groups of the chosen product as request 0. processData2 then checks the first value of every
 * group and wires up the grid and the right-hand drawer. Each pick updates Select, the checked
 * flags and the grid text, while MutualExclusion and ScavengingMutualExclusion apply the server's
 * relation rules by switching which values may be chosen. The offer button runs Onffer to validate
 * the picks and build listmap, and OnOffer posts that as request 1, whose reply processData1
 * returns with result code 1. offerflDTO1, Select, Position1 and Position2 are shared by all of
 * these callbacks.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.app.Activity;
import android.content.Context;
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
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.adapter.Offer2Adaper;
import com.Brirovo.DaMiYinApp.adapter.Offer6Adaper;
import com.Brirovo.DaMiYinApp.adapter.OfferList1Adaper;
import com.Brirovo.DaMiYinApp.adapter.OfferList2Adaper;
import com.Brirovo.DaMiYinApp.adapter.OfferListAdaper;
import com.Brirovo.DaMiYinApp.bean.DesignationDTO;
import com.Brirovo.DaMiYinApp.bean.Offer22DTO;
import com.Brirovo.DaMiYinApp.bean.Offer2DTO;
import com.Brirovo.DaMiYinApp.bean.Offer3DTO;
import com.Brirovo.DaMiYinApp.bean.PaperListDTO;
import com.Brirovo.DaMiYinApp.http.ConstValue;
import com.Brirovo.DaMiYinApp.http.Okhttp;
import com.Brirovo.DaMiYinApp.util.JsonUtils;
import com.Brirovo.DaMiYinApp.util.Logger;
import com.Brirovo.DaMiYinApp.util.ToastUtils;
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
import com.Brirovo.DaMiYinApp.module.designation.bean.ZhizhangBean;

/**
 * Receives the paper list "printing" and the caller's already chosen papers "paper" as
 * serializable Intent extras, and answers the caller through setResult with code 1 once a price is
 * found.
 */
public class SelectionOfPaper2Activity extends Activity implements View.OnClickListener, OkhttpBack {
    final List<String> list = new ArrayList<>();
    List<String> list3 = new ArrayList<>();
    final List<Objects> list2 = new ArrayList<>();
    private Button offer_credentials;
    private Context context;
    private TextView imgbtn_back, tv_title;
    private GridView gridview;
    private List<Offer2DTO.DataBean> catnameList = new ArrayList<>();
    private List<Offer22DTO.DataBean> catnameList1 = new ArrayList<>();
    private Map<String, Object> map2 = new HashMap<>();
    private List<Map<String, Object>> list1 = new ArrayList<>();
    private List<Map<String, Object>> listmap = new ArrayList<>();
    private List<Integer> selectedIndexes = new ArrayList<>();
    private Map<String, Object> map5 = new HashMap<>();
    /**
     * Holds one entry per attribute group of offerflDTO1, in the same order: the elevalueid of the
     * checked value, or "" when the group has no values or its choice was cleared. MutualExclusion
     * reads it by group index, so it must stay exactly as long as getData().
     */
    private List<String> Select = new ArrayList<>();
    /**
     * Both are copied from the checked printing entry in assignData. goodsauto decides how OnOffer
     * encodes the selection: "1" sends the value ids joined, "2" sends the full JSON.
     */
    private String goodsid, goodsauto;
    private LinearLayout ll_no_order, line2;
    private TextView localtextviewNumber;
    private ListView listView;
    private Offer6Adaper offer4Adaper;
    private OfferList1Adaper offerList1Adaper;
    private OfferList2Adaper offerList2Adaper;
    private DrawerLayout drawerLayout;
    /**
     * Position1 is the attribute-group index of the grid cell last tapped, which is the grid
     * position minus one because cell 0 is the paper product. Position2 is the index of the chosen
     * value inside that group. Both are read again in onActivityResult after the custom-value
     * screen returns, so they must not change while it is open.
     */
    private int Position1, Position2, Position3;
    private String json, Param, certificate, status, userid, element_id, edit1, goods_spec, usertype;
    /**
     * Attribute groups and relation rules of the current product. Their checked and optional flags
     * are the selection state that the grid and drawer adapters render.
     */
    private Offer22DTO offerflDTO1;
    /**
     * Scratch list rebuilt on every drawer tap. It holds only the values still marked optional,
     * and the tapped row index is read from it.
     */
    private List<Offer22DTO.DataBean.GoodsAttrBean> offerfl = new ArrayList<>();
    private String goodname;
    /**
     * JSON of listmap, built in OnOffer and reused by processData1 for the returned result.
     */
    private String url, listmap1;
    private List<ZhizhangBean> printing;
    private Offer2Adaper offer2Adaper;
    /**
     * Selections the caller already holds, each a JSON string of the shape Onffer builds. Onffer
     * compares against them to reject duplicates.
     */
    private List<String> paper = new ArrayList<>();
    private OfferListAdaper offerListAdaper;
    private PaperListDTO paperListDTO = new PaperListDTO();
    private AlertView mAlertView;
    /**
     * Index of the paper last picked in the drawer.
     */
    private int prin = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer2);
        context = this;
        // initView also sends the first attribute request, so loading begins as soon as the layout
        // is set.
        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        // assignData iterates printing directly, so this extra must be present. "paper" may be
        // absent, because onDoesItInclude treats a null list as empty.
        printing = (List<ZhizhangBean>) intent.getSerializableExtra("printing");
        paper = (List<String>) intent.getSerializableExtra("paper");
        tv_title = (TextView) findViewById(R.id.tv_title);
        ll_no_order = (LinearLayout) findViewById(R.id.ll_no_order1);
        ll_no_order.setVisibility(View.GONE);
        tv_title.setText("选择纸张商品");
        imgbtn_back = (TextView) findViewById(R.id.imgbtn_back);
        imgbtn_back.setOnClickListener(this);
        gridview = (GridView) findViewById(R.id.gridview);
        listView = (ListView) findViewById(R.id.v4_listview);
        drawerLayout = (DrawerLayout) findViewById(R.id.v4_drawerlayout);
        // Locking the drawer closed stops swipe gestures from opening it. The code opens it itself
        // with openDrawer after a grid tap, once the list adapter and listener are set.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        offer_credentials = (Button) findViewById(R.id.offer_credentials);
        offer_credentials.setOnClickListener(this);
        line2 = (LinearLayout) findViewById(R.id.line2);
        // Starts with the first paper in the list. Picking another paper in the drawer calls
        // assignData again with that paper's index.
        assignData(0);
    }

    /**
     * Marks only the entry at position as checked and copies its goodsid and goodsauto. It then
     * posts act=goods_attribute with request code 0, whose reply onSuccess routes to processData2.
     * If position lies outside the list, no entry is checked and goodsid keeps its previous value.
     */
    private void assignData(int position) {
        for (int i = 0; i < printing.size(); i++) {
            if (i == position) {
                printing.get(i).setMyChecked(true);
                goodsid = printing.get(i).getGoodsid();
                goodsauto = printing.get(i).getGoodsauto();
            } else {
                printing.get(i).setMyChecked(false);
            }
        }
        // Credentials and status are re-read on every call. status is checked later by onClick
        // before a quote is allowed.
        SharedPreferences pref = context.getSharedPreferences("config", MODE_PRIVATE);
        certificate = pref.getString("certificate", "");
        status = pref.getString("status", "");
        userid = pref.getString("userid", "");
        usertype = pref.getString("usertype", "");
        url = ConstValue.SERVR_URL + "goods.php";
        Map<String, Object> map = new HashMap<>();
        map.put("act", "goods_attribute");
        map.put("userid", userid);
        map.put("certificate", certificate);
        map.put("goodsid", goodsid);
        map.put("goodsauto", goodsauto);
        // usertype "100" also sends the user id as salesmanid. userid is already in the map, so
        // the else branch only rewrites the same key.
        if ("100".equals(usertype)) {
            map.put("salesmanid", userid);
        } else {
            map.put("userid", userid);
        }
        map.put("userType", usertype);
        map.put("froms", "Android");
        // The trailing 0 is the request code echoed back to onSuccess and onError. This activity
        // is then registered as the success callback through the static setter.
        new Okhttp().OnHttps(url, context, this, map, 0);
        Okhttp.setOnSuccess(this);
    }

    /**
     * Returns the live cell when pos is on screen. Otherwise the adapter builds a fresh view for
     * pos that is not attached to the grid. Example: with first visible position 3 and 6 children,
     * positions 3 to 8 are live, so pos 5 returns child 2.
     */
    public View getViewByPosition(int pos, GridView gridview) {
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
     * Parses the attribute reply. An error value of 1 is treated as success, and a null parse
     * result is passed to Okhttp.OkgoError.
     */
    private void processData2(Response<String> body) {
        String body1 = body.body();
        Offer22DTO offerflDTO = JsonUtils.fromJson2(body1, Offer22DTO.class);
        if (offerflDTO != null) {
            int error = offerflDTO.getError();
            if (error == 1) {
                if (offerflDTO.getData() != null) {
                    // 重新加载商品属性时丢弃上一个商品的选择
                    Select.clear();
                    // In each group the first value starts checked and its id goes into Select. A
                    // group with no values adds "" so that Select stays index-aligned with
                    // getData(). Every value starts optional, and the relation rules narrow that
                    // next.
                    for (int i = 0; i < offerflDTO.getData().size(); i++) {
                        if (offerflDTO.getData().get(i).getGoods_attr() == null || offerflDTO.getData().get(i).getGoods_attr().size() == 0) {
                            Select.add("");
                            continue;
                        }
                        for (int k = 0; k < offerflDTO.getData().get(i).getGoods_attr().size(); k++) {
                            if (k == 0) {
                                offerflDTO.getData().get(i).getGoods_attr().get(k).setMyChecked(true);
                                Select.add(offerflDTO.getData().get(i).getGoods_attr().get(k).getElevalueid());
                            } else {
                                offerflDTO.getData().get(i).getGoods_attr().get(k).setMyChecked(false);
                            }
                            offerflDTO.getData().get(i).getGoods_attr().get(k).setItOptional(true);
                        }
                    }
                    offerflDTO1 = offerflDTO;
                    // Runs before the adapter exists. Mode 0 moves an excluded default to the next
                    // value instead of clearing it, and skips notifyDataSetChanged.
                    MutualExclusion(0);
                    // Grid cell 0 shows the paper product and cell n shows group n-1. That is why
                    // grid positions and group indexes differ by one everywhere below.
                    offer4Adaper = new Offer6Adaper(context, offerflDTO1, printing);
                    gridview.setAdapter(offer4Adaper);
                    gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Cell 0 opens the drawer with the paper list. Picking a paper closes
                            // the drawer and reloads attributes through assignData, which replaces
                            // offerflDTO1 and Select in processData2.
                            if (position == 0) {
                                drawerLayout.openDrawer(Gravity.RIGHT);
                                offerList2Adaper = new OfferList2Adaper(context, printing);
                                listView.setAdapter(offerList2Adaper);
                                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                                            drawerLayout.closeDrawer(Gravity.RIGHT);
                                        }
                                        prin = position;
                                        printing.get(position).setMyChecked(true);
                                        assignData(position);
                                    }
                                });
                                return;
                            }
                            // Tapping a group that has no values does nothing beyond recording
                            // Position1 and goods_spec.
                            Position1 = position - 1;
                            goods_spec = offerflDTO1.getData().get(Position1).getGoods_spec();
                            if (offerflDTO1.getData().get(Position1).getGoods_attr() == null || offerflDTO1.getData().get(Position1).getGoods_attr().size() == 0)
                                return;
                            // A group whose only value is user-defined skips the drawer and opens
                            // the custom-value screen directly with Position2 = 0. Otherwise the
                            // drawer lists the group's values.
                            if (offerflDTO1.getData().get(Position1).getGoods_attr().size() == 1 && offerflDTO1.getData().get(Position1).getGoods_attr().get(0).getUser_defined() == 1) {
                                Position2 = 0;
                                Intent intent = new Intent(context, OfferCustom2Activity.class);
                                intent.putExtra("goods_spec", goods_spec);
                                intent.putExtra("spec", offerflDTO1.getData().get(Position1));
                                intent.putExtra("position1", Position2 + "");
                                startActivityForResult(intent, 0);
                            } else {
                                drawerLayout.openDrawer(Gravity.RIGHT);
                                offerList1Adaper = new OfferList1Adaper(context, offerflDTO1.getData().get(Position1).getGoods_attr());
                                listView.setAdapter(offerList1Adaper);
                            }
                            // The drawer row listener is set in both branches and replaces any
                            // earlier one, including the paper-picking listener set for cell 0.
                            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                                    // The row index position1 is looked up in offerfl, which holds
                                    // only the optional values. Position2 is then found by
                                    // matching elevalueid back in the full group. Example: values
                                    // [A,B,C] with B not optional give offerfl [A,C], so row 1
                                    // yields C and Position2 becomes 2.
                                    offerfl.clear();
                                    for (int i = 0; i < offerflDTO1.getData().get(Position1).getGoods_attr().size(); i++) {
                                        if (offerflDTO1.getData().get(Position1).getGoods_attr().get(i).isItOptional()) {
                                            offerfl.add(offerflDTO1.getData().get(Position1).getGoods_attr().get(i));
                                        }
                                    }
                                    if (offerfl.get(position1).isItOptional()) {
                                        for (int i = 0; i < offerflDTO1.getData().get(Position1).getGoods_attr().size(); i++) {
                                            if (offerfl.get(position1).getElevalueid().equals(offerflDTO1.getData().get(Position1).getGoods_attr().get(i).getElevalueid())) {
                                                Position2 = i;
                                                break;
                                            }
                                        }
                                        // A user-defined value needs extra input, so this choice
                                        // is committed only when OfferCustom2Activity returns to
                                        // onActivityResult.
                                        if (offerflDTO1.getData().get(Position1).getGoods_attr().get(Position2).getUser_defined() == 1) {
                                            if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                                                drawerLayout.closeDrawer(Gravity.RIGHT);
                                            }
                                            Intent intent = new Intent(context, OfferCustom2Activity.class);
                                            intent.putExtra("goods_spec", goods_spec);
                                            intent.putExtra("spec", offerflDTO1.getData().get(Position1));
                                            intent.putExtra("position1", Position2 + "");
                                            startActivityForResult(intent, 0);
                                        } else {
                                            // showDrawerLayout toggles the drawer, and it is open
                                            // here, so this call closes it.
                                            showDrawerLayout();
                                            View localView = getViewByPosition(Position1 + 1, gridview);
                                            localtextviewNumber = (TextView) localView.findViewById(R.id.goods_attr);
                                            localtextviewNumber.setText(offerflDTO1.getData().get(Position1).getGoods_attr().get(Position2).getElevaluename());
                                            // Only the first checked value is unchecked and loses
                                            // its custom text. ScavengingMutualExclusion then
                                            // re-enables whatever its rules had blocked. After the
                                            // new value is checked and written into Select,
                                            // MutualExclusion(1) reapplies every rule and
                                            // refreshes the grid.
                                            for (int i = 0; i < offerflDTO1.getData().get(Position1).getGoods_attr().size(); i++) {
                                                if (offerflDTO1.getData().get(Position1).getGoods_attr().get(i).isMyChecked()) {
                                                    offerflDTO1.getData().get(Position1).getGoods_attr().get(i).setMyChecked(false);
                                                    if (offerflDTO1.getData().get(Position1).getGoods_attr().get(i).getUser_defined() == 1) {
                                                        offerflDTO1.getData().get(Position1).getGoods_attr().get(i).setElevaluename1("");
                                                    }
                                                    ScavengingMutualExclusion(Position1, i);
                                                    break;
                                                }
                                            }
                                            offerflDTO1.getData().get(Position1).getGoods_attr().get(Position2).setMyChecked(true);
                                            Select.set(Position1, offerflDTO1.getData().get(Position1).getGoods_attr().get(Position2).getElevalueid());
                                            MutualExclusion(1);
                                        }
                                    } else {
                                        ToastUtils.showToast(context, "不可选");
                                    }
                                }
                            });
                        }
                    });
                } else {
                    // A success reply without data shows the empty view and hides line2, and so
                    // does a non-success error code.
                    ll_no_order.setVisibility(View.VISIBLE);
                    line2.setVisibility(View.GONE);
                }
            } else {
                ll_no_order.setVisibility(View.VISIBLE);
                line2.setVisibility(View.GONE);
            }
        } else {
            Okhttp.OkgoError(context, body);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            case 0:
                if (resultCode == 1) {
                    Logger.logError("Test", "非标品自定义返回");
                    list3.clear();
                    list3 = MyApplication.getApplication().getCustom();
                    // Swaps the checked value in the same order as the drawer path: clear the old
                    // value, re-enable what it blocked, check Position2, update Select, then
                    // reapply the rules.
                    for (int i = 0; i < offerflDTO1.getData().get(Position1).getGoods_attr().size(); i++) {
                        if (offerflDTO1.getData().get(Position1).getGoods_attr().get(i).isMyChecked()) {
                            offerflDTO1.getData().get(Position1).getGoods_attr().get(i).setMyChecked(false);
                            if (offerflDTO1.getData().get(Position1).getGoods_attr().get(i).getUser_defined() == 1) {
                                offerflDTO1.getData().get(Position1).getGoods_attr().get(i).setElevaluename1("");
                            }
                            ScavengingMutualExclusion(Position1, i);
                            break;
                        }
                    }
                    offerflDTO1.getData().get(Position1).getGoods_attr().get(Position2).setMyChecked(true);
                    Select.set(Position1, offerflDTO1.getData().get(Position1).getGoods_attr().get(Position2).getElevalueid());
                    edit1 = offerflDTO1.getData().get(Position1).getGoods_attr().get(Position2).getElevaluename();
                    // Joins the value name and each custom part with "*". Example: name "Custom"
                    // with parts ["210","297"] becomes "Custom*210*297". The result is stored as
                    // elevaluename1 and shown in the grid cell.
                    for (int i = 0; i < list3.size(); i++) {
                        edit1 = edit1 + "*" + list3.get(i);
                    }
                    if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                        drawerLayout.closeDrawer(Gravity.RIGHT);
                    }
                    offerflDTO1.getData().get(Position1).getGoods_attr().get(Position2).setElevaluename1(edit1);
                    MutualExclusion(1);
                    View localView = getViewByPosition(Position1 + 1, gridview);
                    localtextviewNumber = (TextView) localView.findViewById(R.id.goods_attr);
                    localtextviewNumber.setText(edit1);
                }
                break;
            case 1:
                // Request 1 reads a text saved under "edit1" in preferences and blanks it with
                // commit, so the same value is not applied a second time. An empty stored value
                // leaves the grid unchanged.
                SharedPreferences pref = context.getSharedPreferences("config", MODE_PRIVATE);
                certificate = pref.getString("certificate", "");
                edit1 = pref.getString("edit1", "");
                if (!TextUtils.isEmpty(edit1)) {
                    SharedPreferences sharedPreferences = getSharedPreferences("config", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("edit1", "");
                    editor.commit();
                    if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                        drawerLayout.closeDrawer(Gravity.RIGHT);
                    }
                    // Writes the text into the cell of the group last tapped, Position1 + 1 in
                    // grid positions.
                    View localView = getViewByPosition(Position1 + 1, gridview);
                    localtextviewNumber = (TextView) localView.findViewById(R.id.goods_attr);
                    localtextviewNumber.setText(edit1);
                    map5.put(Param, edit1);
                    map2.put(goods_spec, edit1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * A quote requires status "1"; any other status shows a dialog instead. Onffer must succeed
     * before OnOffer runs, because it fills listmap, which OnOffer sends.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.offer_credentials:
                if ("1".equals(status)) {
                    if (Onffer()) {
                        OnOffer();
                    }
                } else {
                    mAlertView = new AlertView("提示", "您尚未进行身份认证,暂无法报价", null, new String[]{"暂不认证", "前往认证"}, null, context, AlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            // Dialog button 0 dismisses it. Button 1 starts ACActivity and leaves
                            // this screen open underneath.
                            if (position == 0) {
                                mAlertView.dismiss();
                            } else if (position == 1) {
                                Intent loginIntent = new Intent(SelectionOfPaper2Activity.this, ACActivity.class);
                                startActivity(loginIntent);
                            }
                        }
                    });
                    mAlertView.show();
                }
                break;
            case R.id.imgbtn_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Stops at the first group whose grid cell text is empty and names that group's goods_spec in
     * a toast.
     */
    private boolean Onffer() {
        for (int i = 0; i < offerflDTO1.getData().size(); i++) {
            View localView = getViewByPosition(i + 1, gridview);
            localtextviewNumber = (TextView) localView.findViewById(R.id.goods_attr);
            if (TextUtils.isEmpty(localtextviewNumber.getText())) {
                ToastUtils.showToast(context, "请选择" + offerflDTO1.getData().get(i).getGoods_spec());
                return false;
            }
        }

        // Entry 0 of listmap is always the goods_id map. One entry follows for each checked value,
        // in group order, with element_id, option, value_id and value. For a user-defined value
        // the value is the cell text, meaning the name plus its "*" parts.
        listmap.clear();
        Map<String, Object> map1 = new HashMap<String, Object>();

        map1.put("goods_id", goodsid);
        listmap.add(0, map1);

        for (int i = 0; i < offerflDTO1.getData().size(); i++) {
            for (int k = 0; k < offerflDTO1.getData().get(i).getGoods_attr().size(); k++) {
                if (offerflDTO1.getData().get(i).getGoods_attr().get(k).isMyChecked()) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("element_id", offerflDTO1.getData().get(i).getElement_id());
                    map.put("option", offerflDTO1.getData().get(i).getGoods_spec());
                    map.put("value_id", offerflDTO1.getData().get(i).getGoods_attr().get(k).getElevalueid());
                    if (offerflDTO1.getData().get(i).getGoods_attr().get(k).getUser_defined() == 1) {
                        View localView = getViewByPosition(i + 1, gridview);
                        localtextviewNumber = (TextView) localView.findViewById(R.id.goods_attr);
                        map.put("value", localtextviewNumber.getText().toString());
                    } else {
                        map.put("value", offerflDTO1.getData().get(i).getGoods_attr().get(k).getElevaluename());
                    }
                    listmap.add(map);
                }
            }
        }
        // The candidate is serialised as a one-element list [{all_ons, goodsid}]. A duplicate is
        // found only when a string in paper is exactly equal, so key order and formatting must
        // match the caller's entries.
        Map<String, String> map = new HashMap<String, String>();
        map.put("all_ons", JsonUtils.toJson2(listmap));
        map.put("goodsid", goodsid);
        List<Map<String, String>> list = new ArrayList<>();
        list.add(map);
        if (onDoesItInclude(paper, JsonUtils.toJson2(list))) {
            ToastUtils.showToast(context, "不允许添加同样规则的纸张");
            return false;
        } else {
            return true;
        }
    }

    /**
     * For each group i and each relation whose elemasterid equals that group's element_id, the
     * rule fires when Select[i] is in elemastervalueid. When andid is "0" or empty that is enough.
     * Otherwise another group d with element_id andid must also have Select[d] in andvalueid. A
     * fired rule marks every value of the eleviceid group that appears in elevicevalueid as not
     * optional.
     */
    private void MutualExclusion(int tape) {
        if (offerflDTO1.getRelation() != null && offerflDTO1.getRelation().size() != 0) {
            for (int i = 0; i < offerflDTO1.getData().size(); i++) {
                for (int j = 0; j < offerflDTO1.getRelation().size(); j++) {
                    if (offerflDTO1.getRelation().get(j).getElemasterid().equals(offerflDTO1.getData().get(i).getElement_id())) {
                        if (onDoesItInclude(offerflDTO1.getRelation().get(j).getElemastervalueid(), Select.get(i))) {
                            if ("0".equals(offerflDTO1.getRelation().get(j).getAndid()) || TextUtils.isEmpty(offerflDTO1.getRelation().get(j).getAndid())) {
                                for (int g = 0; g < offerflDTO1.getData().size(); g++) {
                                    if (offerflDTO1.getRelation().get(j).getEleviceid().equals(offerflDTO1.getData().get(g).getElement_id())) {
                                        for (int h = 0; h < offerflDTO1.getData().get(g).getGoods_attr().size(); h++) {
                                            if (onDoesItInclude(offerflDTO1.getRelation().get(j).getElevicevalueid(), offerflDTO1.getData().get(g).getGoods_attr().get(h).getElevalueid())) {
                                                // A blocked value that was checked loses its check.
                                                // In mode 0 the next value is checked instead, and
                                                // since the loop reaches that value next, blocked
                                                // values are skipped in a run. Example: [A,B,C] with
                                                // A checked and A, B blocked ends with C checked. If
                                                // the last value is blocked, nothing is checked and
                                                // Select keeps the old id. In mode 1 Select becomes
                                                // "", leaving the group for the user to fill.
                                                if (offerflDTO1.getData().get(g).getGoods_attr().get(h).isMyChecked()) {
                                                    offerflDTO1.getData().get(g).getGoods_attr().get(h).setMyChecked(false);
                                                    if (tape == 0) {
                                                        if (h + 1 < offerflDTO1.getData().get(g).getGoods_attr().size()) {
                                                            offerflDTO1.getData().get(g).getGoods_attr().get(h + 1).setMyChecked(true);
                                                            Select.set(g, offerflDTO1.getData().get(g).getGoods_attr().get(h + 1).getElevalueid());
                                                        }
                                                    } else {
                                                        Select.set(g, "");
                                                    }
                                                }
                                                offerflDTO1.getData().get(g).getGoods_attr().get(h).setItOptional(false);
                                            }
                                        }
                                    }
                                }
                            } else {
                                // Second branch: the same blocking as above, applied only when the
                                // andid group also holds one of the andvalueid values.
                                for (int d = 0; d < offerflDTO1.getData().size(); d++) {
                                    if (d != i) {
                                        if (offerflDTO1.getRelation().get(j).getAndid().equals(offerflDTO1.getData().get(d).getElement_id())) {
                                            if (onDoesItInclude(offerflDTO1.getRelation().get(j).getAndvalueid(), Select.get(d))) {
                                                for (int g = 0; g < offerflDTO1.getData().size(); g++) {
                                                    if (offerflDTO1.getRelation().get(j).getEleviceid().equals(offerflDTO1.getData().get(g).getElement_id())) {
                                                        for (int h = 0; h < offerflDTO1.getData().get(g).getGoods_attr().size(); h++) {
                                                            if (onDoesItInclude(offerflDTO1.getRelation().get(j).getElevicevalueid(), offerflDTO1.getData().get(g).getGoods_attr().get(h).getElevalueid())) {
                                                                if (offerflDTO1.getData().get(g).getGoods_attr().get(h).isMyChecked()) {
                                                                    offerflDTO1.getData().get(g).getGoods_attr().get(h).setMyChecked(false);
                                                                    if (tape == 0) {
                                                                        if (h + 1 < offerflDTO1.getData().get(g).getGoods_attr().size()) {
                                                                            offerflDTO1.getData().get(g).getGoods_attr().get(h + 1).setMyChecked(true);
                                                                            Select.set(g, offerflDTO1.getData().get(g).getGoods_attr().get(h + 1).getElevalueid());
                                                                        }
                                                                    } else {
                                                                        Select.set(g, "");
                                                                    }
                                                                }
                                                                offerflDTO1.getData().get(g).getGoods_attr().get(h).setItOptional(false);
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
                }
            }
            // Only user-driven calls (mode 1) refresh the grid, because in mode 0 the adapter is
            // created right afterwards.
            if (tape != 0) {
                offer4Adaper.notifyDataSetChanged();
            }
        }
    }

    /**
     * Called with the group index and value index of a value about to be unchecked. Every relation
     * whose master values contain that value's id, or whose andvalueid contains it when andid is
     * set, makes all values of its target group optional again, not only the listed ones. The
     * caller then runs MutualExclusion(1) so that rules still in force block them again. Matching
     * uses the value id only, not elemasterid.
     */
    private void ScavengingMutualExclusion(int tepe, int tepe1) {
        if (offerflDTO1.getRelation() != null && offerflDTO1.getRelation().size() != 0) {
            for (int i = 0; i < offerflDTO1.getRelation().size(); i++) {
                if (onDoesItInclude(offerflDTO1.getRelation().get(i).getElemastervalueid(), offerflDTO1.getData().get(tepe).getGoods_attr().get(tepe1).getElevalueid())) {
                    for (int g = 0; g < offerflDTO1.getData().size(); g++) {
                        if (offerflDTO1.getRelation().get(i).getEleviceid().equals(offerflDTO1.getData().get(g).getElement_id())) {
                            for (int h = 0; h < offerflDTO1.getData().get(g).getGoods_attr().size(); h++) {
                                offerflDTO1.getData().get(g).getGoods_attr().get(h).setItOptional(true);
                            }
                        }
                    }
                }
                if (!"0".equals(offerflDTO1.getRelation().get(i).getAndid()) && !TextUtils.isEmpty(offerflDTO1.getRelation().get(i).getAndid())) {
                    if (onDoesItInclude(offerflDTO1.getRelation().get(i).getAndvalueid(), offerflDTO1.getData().get(tepe).getGoods_attr().get(tepe1).getElevalueid())) {
                        for (int g = 0; g < offerflDTO1.getData().size(); g++) {
                            if (offerflDTO1.getRelation().get(i).getEleviceid().equals(offerflDTO1.getData().get(g).getElement_id())) {
                                for (int h = 0; h < offerflDTO1.getData().get(g).getGoods_attr().size(); h++) {
                                    offerflDTO1.getData().get(g).getGoods_attr().get(h).setItOptional(true);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Relies on the listmap built by the Onffer call that just succeeded in onClick.
     */
    private void OnOffer() {
        url = ConstValue.SERVR_URL + "goods.php";

        listmap1 = JsonUtils.toJson2(listmap).toString();

        Map<String, Object> map1 = new HashMap<>();
        map1.put("act", "ladder_price");
        map1.put("certificate", certificate);
        map1.put("goodsid", goodsid);
        if ("100".equals(usertype)) {
            map1.put("salesmanid", userid);
        } else {
            map1.put("userid", userid);
        }
        map1.put("userType", usertype);
        // goodsauto "1" sends the value ids joined by "_", starting after the goods_id entry.
        // Example: ids 11, 25 and 40 give "11_25_40". "2" sends the whole listmap JSON, and any
        // other value sends neither.
        if ("1".equals(goodsauto)) {
            String elevalueidstr = "";
            for (int i = 1; i < listmap.size(); i++) {
                if (i == 1) {
                    elevalueidstr = (String) listmap.get(i).get("value_id");
                } else {
                    elevalueidstr = elevalueidstr + "_" + listmap.get(i).get("value_id");
                }
            }
            map1.put("elevalueidstr", elevalueidstr);
        } else if ("2".equals(goodsauto)) {
            map1.put("all_ons", listmap1);
        }
        map1.put("froms", "Android");

        // Request code 1 routes the reply to processData1 through onSuccess, or to ParseError
        // through onError.
        new Okhttp().OnHttps(url, context, this, map1, 1);
        Okhttp.setOnSuccess(this);
    }


    /**
     * A quote counts only when total_price converts to a number above 0, and a value that cannot
     * be converted is read as 0. The result Intent carries the same [{all_ons, goodsid}] JSON
     * shape that Onffer checked against paper, plus cell 0's text, ladder_price and total_price.
     */
    private void processData1(Response<String> result) {
        String body = result.body();
        Offer3DTO offer3DTO = JsonUtils.fromJson2(body, Offer3DTO.class);
        if (offer3DTO != null) {
            if (offer3DTO.getError() == 1) {
                String total_price = offer3DTO.getData().getTotal_price();
                String ladder_price = offer3DTO.getData().getLadder_price();
                if (ConvertUtil.convertToDouble(total_price, 0) > 0) {
                    localtextviewNumber = (TextView) getViewByPosition(0, gridview).findViewById(R.id.goods_attr);
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("all_ons", listmap1);
                    map.put("goodsid", goodsid);
                    List<Map<String, String>> list = new ArrayList<>();
                    list.add(map);
                    Intent intent = new Intent();
                    intent.putExtra("myresuly", JsonUtils.toJson2(list));
                    intent.putExtra("myresuly1", localtextviewNumber.getText().toString());
                    intent.putExtra("ladder_price", ladder_price);
                    intent.putExtra("total_price", total_price);
                    setResult(1, intent);
                    finish();
                } else {
                    ToastUtils.showToast(context, "该规格工艺暂无报价");
                }
            } else {
                // A non-success error code shows the server's message; a null parse result goes to
                // Okhttp.OkgoError.
                ToastUtils.showToast(context, offer3DTO.getMessage());
            }
        } else {
            Okhttp.OkgoError(context, result);
        }
    }

    /**
     * Opens the drawer when it is closed and closes it when it is open.
     */
    private void showDrawerLayout() {
        if (!drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.openDrawer(Gravity.RIGHT);
        } else {
            drawerLayout.closeDrawer(Gravity.RIGHT);
        }
    }


    @Override
    public void onSuccess(int position, Response<String> response) {
        switch (position) {
            case 0:
                Logger.logError("Test", "报价三级=" + response.body());
                String s = response.body();
                processData2(response);
                break;
            case 1:
                processData1(response);
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(int position, Response<String> type) {
        switch (position) {
            case 0:
                ll_no_order.setVisibility(View.VISIBLE);
                line2.setVisibility(View.GONE);
                break;
            case 1:
                Okhttp.ParseError(context, type);
                break;

            default:
                break;
        }
    }

    /**
     * Linear search using equals. A null or empty list returns false.
     */
    private boolean onDoesItInclude1(List<PaperListDTO> list, PaperListDTO value) {
        boolean b = false;
        if (list == null || list.size() == 0) {
            return false;
        }
        for (PaperListDTO temp : list) {
            if (temp.equals(value)) {
                b = true;
                break;
            }
        }
        return b;
    }

    /**
     * Serves every membership test in the relation rules and the duplicate check. A null or empty
     * list returns false, so a relation with no value ids never fires and an absent paper list
     * never rejects.
     */
    private boolean onDoesItInclude(List<String> list, String value) {
        boolean b = false;
        if (list == null || list.size() == 0) {
            return false;
        }
        for (String temp : list) {
            if (temp.equals(value)) {
                b = true;
                break;
            }
        }
        return b;
    }
}
