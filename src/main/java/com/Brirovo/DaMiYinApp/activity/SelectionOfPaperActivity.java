/*
 * Lets the user pick a paper product and one value for each of its specifications, then returns
 * that combination and its quoted price to the calling screen. initView chooses a starting paper
 * and selectPaper posts a goods_attribute request; onSuccess sends the reply to
 * handleOfferResponse, which marks default values, applies relation rules and binds the grid. Grid
 * cell 0 opens the paper list, and any other cell opens a right-hand drawer built by
 * showParamPanel, where selectAttribute records a choice and refreshRelations with
 * updateMutexState keeps dependent specs consistent. The submit button checks every spec, rebuilds
 * listmap and allOnsList and calls requestLadderPrice, whose reply handlePriceResponse hands back
 * through setResult.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.adapter.Offer6Adaper;
import com.Brirovo.DaMiYinApp.adapter.OfferList2Adaper;
import com.Brirovo.DaMiYinApp.base.AppConfig;
import com.Brirovo.DaMiYinApp.bean.Offer22DTO;
import com.Brirovo.DaMiYinApp.bean.Offer2DTO;
import com.Brirovo.DaMiYinApp.bean.Offer3DTO;
import com.Brirovo.DaMiYinApp.bean.PaperList1DTO;
import com.Brirovo.DaMiYinApp.bean.PaperListDTO;
import com.Brirovo.DaMiYinApp.event.BindClick;
import com.Brirovo.DaMiYinApp.event.BindEventBus;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.http.ApiConfig;
import com.Brirovo.DaMiYinApp.http.RequestSender;
import com.Brirovo.DaMiYinApp.module.base.BaseActivity;
import com.Brirovo.DaMiYinApp.module.designation.bean.ZhizhangBean;
import com.Brirovo.DaMiYinApp.util.JsonUtils;
import com.Brirovo.DaMiYinApp.util.Logger;
import com.Brirovo.DaMiYinApp.util.ToastUtils;
import com.Brirovo.DaMiYinApp.util.pro.ListUtils;
import com.Brirovo.DaMiYinApp.util.pro.ResourceUtil;
import com.Brirovo.DaMiYinApp.util.common.TextViewUtil;
import com.Brirovo.DaMiYinApp.view.DecimalInputFilter;
import com.Brirovo.DaMiYinApp.view.KeyboardUtil;
import com.Brirovo.DaMiYinApp.view.NumberFormatUtil;
import com.Brirovo.DaMiYinApp.view.ResponseCallback;
import com.Brirovo.DaMiYinApp.view.common.KeyboardLayout;
import com.Brirovo.DaMiYinApp.view.common.MoneyEditTextView;
import com.Brirovo.DaMiYinApp.view.dialog.CommonDialog;
import com.google.gson.Gson;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONArray;
import org.json.JSONObject;

@BindEventBus
public class SelectionOfPaperActivity extends BaseActivity implements View.OnClickListener, KeyboardLayout.KeyboardListener, ResponseCallback {
    /**
     * Request codes passed to RequestSender and switched on in onSuccess and onError, so the
     * spec-list reply and the price reply reach different handlers.
     */
    private static final int REQUEST_WAYBILL = 0;
    private static final int REQUEST_PRICE = 1;
    /**
     * Value ids that selectAttribute compares the chosen attribute against; picking either one
     * sets specialValueFlag, which makes updateMutexState clear a spec's conflict mark instead of
     * setting it.
     */
    private static final String SPECIAL_VALUE_ONE = "497";
    private static final String SPECIAL_VALUE_TWO = "498";
    /**
     * Value of getUser_defined() for an attribute whose value the user types into numeric input
     * fields; such attributes get input rows in the drawer and are checked by validateInputs
     * before they can be chosen.
     */
    private static final int USER_DEFINED = 1;

    private GridView gridView;
    private LinearLayout line2Layout;
    private DrawerLayout drawerLayout;
    private ListView listView;
    private TextView backView;
    private TextView tv_title;
    private TextView attrText;
    private LinearLayout noOrderLayout;
    private Button submitButton;


    /**
     * Where the last touch on the content view went down; a release at exactly the same
     * coordinates counts as a tap and closes the open drawer.
     */
    private float downX;
    private float downY;
    /**
     * Index into offerData.getData() of the spec whose drawer is open; the matching grid cell is
     * one higher because cell 0 holds the paper.
     */
    private int selectedIndex;
    /**
     * Attribute index last tapped in the drawer, written by the row listener and by
     * selectAttribute.
     */
    private int selectedAttrIndex;
    private String url;
    private String certificate;
    private String usertype;
    private String userid;
    private String goodsid;
    private String goodsauto;
    private String goods_spec;
    private String status;
    private String allOnsJson;
    /**
     * Raw body of the latest spec reply, kept so parseParamJson can re-read per-spec keys such as
     * minimum1, maximum1, multiple1 and long1 straight from the JSON.
     */
    private String responseJson;
    /**
     * Earlier selection passed in by the caller; initSelections uses it once to restore checked
     * values and then empties it, so choosing another paper later falls back to first-value
     * defaults.
     */
    private String paperListJson;
    /**
     * Caller's key, sent back unchanged in the result intent.
     */
    private String intentKey;
    private boolean downOrder;
    /**
     * True while the most recent selectAttribute chose one of the two special value ids.
     */
    boolean specialValueFlag = false;

    protected LayoutInflater mLayoutInflater;
    protected LayoutInflater inflater;

    /**
     * Papers shown in the paper list and in grid cell 0; selectPaper marks exactly one of them as
     * checked.
     */
    private List<ZhizhangBean> printing;
    final List<String> list = new ArrayList<>();
    List<String> stringList = new ArrayList<>();
    final List<Objects> objectList = new ArrayList<>();
    private List<Offer2DTO.DataBean> offerBeanList = new ArrayList<>();
    private List<Offer22DTO.DataBean> dataBeanList = new ArrayList<>();
    private Map<String, Object> paramMap = new HashMap();
    private List<Map<String, Object>> mapList = new ArrayList();
    /**
     * Built by validateSelections: entry 0 holds only goods_id, then one map per checked attribute
     * in spec order, so with one checked value per spec, spec i sits at index i+1.
     * requestLadderPrice and the conflict dialog both read it in that layout.
     */
    private List<Map<String, Object>> listmap = new ArrayList();
    private List<Integer> selectedIndexes = new ArrayList();
    private Map<String, Object> requestMap = new HashMap();
    /**
     * One selected value id per spec, in spec order; initSelections fills it and refreshRelations
     * reads entry i for spec i, so it must be refilled before any relation pass on new data.
     */
    private List<String> selectedValueIds = new ArrayList<>();

    private Offer22DTO offerData;
    private OfferList2Adaper listAdapter;
    private Offer6Adaper gridAdapter;
    private List<Offer22DTO.DataBean.GoodsAttrBean> goodsAttrList = new ArrayList<>();
    /**
     * Same selections as listmap but as beans, returned to the caller inside the myresuly extra.
     */
    private List<PaperListDTO.AllOnsBean> allOnsList = new ArrayList<>();
    /**
     * Spec that updateMutexState last replaced a value in, and which attribute it picked; a repeat
     * call for the same spec moves to the next attribute, and -1 means no cycle is running.
     */
    private int mutexIndex = -1;
    private int mutexAttrIndex = 0;
    /**
     * Grid position that highlightSpec last styled, or -1 before any highlight.
     */
    private int highlightedPosition = -1;

    /**
     * Input field the user last touched and the attribute row it belongs to; the save button
     * validates that row and the keyboard callback puts focus back on the field.
     */
    private EditText focusedEditText;
    private int focusedPosition;
    /**
     * Watcher created most recently in showParamPanel; setWatcherPosition writes to this field, so
     * it must run right after each watcher is created.
     */
    private InputWatcher inputWatcher;


    /**
     * Save button for typed values; onKeyboardStateChanged shows it only while the soft keyboard
     * is up.
     */
    @BindClick
    @BindView(R.id.param_save_button)
    private Button param_save_button;
    @BindView(R.id.keyboard_layout)
    private KeyboardLayout keyboard_layout;
    /**
     * Touches on this view are watched in initView to close the drawer when the user taps outside
     * it.
     */
    @BindView(R.id.list_view_content_iew)
    private View fast_list_view_content_iew;
    /**
     * Container that showParamPanel fills with one row per optional attribute of the current spec.
     */
    @BindView(R.id.skid_layout)
    private LinearLayout skid_layout;
    /**
     * Scroll view holding skid_layout; it is scrolled to the bottom whenever the keyboard appears
     * or hides.
     */
    @BindView(R.id.skid__content_layout)
    private ScrollView skid__content_layout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_paramenter_seletion;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // The caller supplies the paper list as a serializable extra, an optional earlier
        // selection as JSON and a key to echo back.
        Intent intent = getIntent();
        printing = (List<ZhizhangBean>) intent.getSerializableExtra("printing");
        paperListJson = getIntent().getStringExtra("paperList");
        intentKey = getIntent().getStringExtra("Key");
        tv_title = (TextView) findViewById(R.id.tv_title);
        noOrderLayout = findViewById(R.id.ll_no_order1);
        noOrderLayout.setVisibility(View.GONE);
        tv_title.setText("选择纸张商品");
        backView = (TextView) findViewById(R.id.imgbtn_back);
        backView.setOnClickListener(this);
        gridView = (GridView) findViewById(R.id.gridview);
        listView = (ListView) findViewById(R.id.v4_listview);
        drawerLayout = (DrawerLayout) findViewById(R.id.v4_drawerlayout);
        // Locking the drawer closed blocks swipe gestures, so it opens and closes only from code;
        // the transparent scrim leaves the grid fully visible behind it.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerLayout.setScrimColor(Color.TRANSPARENT);
        // Every branch returns false, so touches still reach the views underneath; the listener
        // only watches for taps.
        fast_list_view_content_iew.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getX();
                        downY = event.getY();
                        return false;
                    case MotionEvent.ACTION_UP:
                        // Exact float equality means any movement between press and release,
                        // however small, is treated as a drag and leaves the drawer open.
                        if (downX == event.getX() && downY == event.getY()) {
                            // 判断是否按住的同一个点
                            if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                                // 判断侧拉栏点击外侧关闭侧拉栏
                                drawerLayout.closeDrawer(Gravity.RIGHT);
                            }
                        }
                        return false;
                }
                return false;
            }
        });
        submitButton = findViewById(R.id.offer_credentials);
        submitButton.setOnClickListener(this);
        line2Layout = (LinearLayout) findViewById(R.id.line2);
        mLayoutInflater = LayoutInflater.from(this);
        inflater = LayoutInflater.from(this);
        keyboard_layout.setKeyboardListener(this);

        //设置默认值
        if (!TextUtils.isEmpty(paperListJson)) {
            // With an earlier selection, each paper whose goodsid equals that of all_ons entry 0
            // is selected; if none match, no request is sent and the grid stays empty.
            PaperListDTO paperListDTO = JsonUtils.fromJson2(paperListJson, PaperListDTO.class);
            for (int i = 0; i < printing.size(); i++) {
                if (printing.get(i).getGoodsid().equals(paperListDTO.getAll_ons().get(0).getGoodsid())) {
                    selectPaper(i);
                }
            }
        } else {
            // Without an earlier selection the first paper is chosen, which assumes the list is
            // not empty.
            selectPaper(0);
        }

    }

    /**
     * Marks only paper i as checked and copies its goodsid and goodsauto into the fields that both
     * requests read, then asks the server for that paper's specs; the reply comes back in
     * onSuccess under REQUEST_WAYBILL.
     */
    private void selectPaper(int i) {
        //赋值
        for (int j = 0; j < printing.size(); j++) {
            if (j == i) {
                printing.get(j).setMyChecked(true);
                goodsid = printing.get(j).getGoodsid();
                goodsauto = printing.get(j).getGoodsauto();
            } else {
                printing.get(j).setMyChecked(false);
            }
        }
        // Session values are re-read from the "config" preferences on each call, so
        // requestLadderPrice always uses what the latest spec request used.
        SharedPreferences preferences = getSharedPreferences("config", Context.MODE_PRIVATE);
        certificate = preferences.getString("certificate", "");
        status = preferences.getString("status", "");
        userid = preferences.getString("userid", "");
        usertype = preferences.getString("usertype", "");
        downOrder = preferences.getBoolean("downorder", false);
        url = ApiConfig.fullBaseUrl + "goods.php";
        Map<String, Object> mapperOrders = new HashMap<>();
        mapperOrders.put("act", "goods_attribute");
        mapperOrders.put("userid", userid);
        mapperOrders.put("certificate", certificate);
        mapperOrders.put("goodsid", goodsid);
        mapperOrders.put("goodsauto", goodsauto);
        // When usertype is "100" the same id is also sent as salesmanid; otherwise the userid key
        // is written again with the value it already holds.
        if ("100".equals(usertype)) {
            mapperOrders.put("salesmanid", userid);
        } else {
            mapperOrders.put("userid", userid);
        }
        mapperOrders.put("userType", usertype);
        mapperOrders.put("froms", "Android");
        mapperOrders.put("isdemand", "1");

        new RequestSender().setCallback(this).post(url, this, this, mapperOrders, REQUEST_WAYBILL);
    }

    /**
     * Returns the live cell when the index is on screen, so changes made to it show up. Example:
     * first visible 4 and 6 children give live positions 4 to 9, and index 7 maps to child 3.
     * Off-screen indexes get a freshly built adapter view with no convertView, and edits to that
     * view are not displayed.
     */
    public View getItemView(int index, GridView gridView) {
        int visiblePosition = gridView.getFirstVisiblePosition();
        int lastPosition = visiblePosition + gridView.getChildCount() - 1;
        if (index >= visiblePosition && index <= lastPosition) {
            return gridView.getChildAt(index - visiblePosition);
        } else {
            return gridView.getAdapter().getView(index, null, gridView);
        }
    }

    /**
     * 处理标准商品规格列表返回
     */
    private void handleOfferResponse(Response<String> response) {
        // Kept for parseParamJson, which reads per-spec limits from the raw JSON instead of the
        // DTO.
        responseJson = response.body();
        offerData = JsonUtils.fromJson2(responseJson, Offer22DTO.class);
        if (offerData != null) {
            // An error value of 1 is this API's success case; any other value shows the
            // empty-state layout.
            if (offerData.getError() == 1) {
                if (offerData.getData() != null) {
                    // Order matters: the id list is cleared, initSelections refills it, and
                    // refreshRelations(0) reads it; type 0 only moves defaults forward without
                    // marking conflicts or refreshing the adapter, which is created or updated
                    // right after.
                    selectedValueIds.clear();
                    initSelections();
                    offerData.getData();
                    refreshRelations(0);
                    // The adapter is built once and afterwards only given the new data, so the
                    // grid keeps its instance across paper changes.
                    if (gridAdapter == null) {
                        gridAdapter = new Offer6Adaper(SelectionOfPaperActivity.this, offerData, printing);
                        gridView.setAdapter(gridAdapter);
                    } else {
                        gridAdapter.setLists(offerData);
                        gridAdapter.notifyDataSetChanged();
                    }
                    // The listener is set again on every successful reply; it reads the offerData
                    // field each time, so it always works on the latest specs.
                    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Grid cell 0 opens the paper list. Picking a paper there reloads all
                            // specs through selectPaper. Any other cell opens the parameter panel for spec
                            // position-1.
                            if (position == 0) {
                                // Showing the list and hiding the parameter panel reuses the same
                                // drawer for the paper list.
                                listView.setVisibility(View.VISIBLE);
                                skid_layout.setVisibility(View.GONE);
                                skid__content_layout.setVisibility(View.GONE);
                                drawerLayout.openDrawer(Gravity.RIGHT);
                                highlightSpec(position, gridView);
                                // A new adapter is built each time the list opens, so it reflects
                                // the current checked states in printing.
                                listAdapter = new OfferList2Adaper(SelectionOfPaperActivity.this, printing);
                                listView.setAdapter(listAdapter);
                                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                                            drawerLayout.closeDrawer(Gravity.RIGHT);
                                        }
                                        // selectPaper also sets this flag and clears all others,
                                        // so the new paper ends up as the only checked one.
                                        printing.get(position).setMyChecked(true);
                                        selectPaper(position);
                                    }
                                });
                            } else {
                                skid__content_layout.setVisibility(View.VISIBLE);
                                listView.setVisibility(View.GONE);
                                skid_layout.setVisibility(View.VISIBLE);
                                // Grid positions are shifted by one from spec indexes because cell
                                // 0 holds the paper.
                                selectedIndex = position - 1;
                                listView.setVisibility(View.GONE);
                                skid_layout.setVisibility(View.VISIBLE);
                                // selectedIndex was set to the same value just above, so
                                // showParamPanel's same-index check always matches here: tapping a
                                // spec while the drawer is open closes it instead of switching.
                                showParamPanel(offerData.getData(), selectedIndex);

                            }
                        }
                    });
                } else {
                    noOrderLayout.setVisibility(View.VISIBLE);
                    line2Layout.setVisibility(View.GONE);
                }
            } else {
                noOrderLayout.setVisibility(View.VISIBLE);
                line2Layout.setVisibility(View.GONE);
            }
        } else {
            RequestSender.handleResponse(this, response);
        }
    }

    /**
     * Resets every spec's conflict mark and chooses its checked attribute: from the earlier
     * selection when one was passed in, else the first attribute. All attributes are made
     * selectable again, and each checked value id is appended to selectedValueIds.
     */
    private void initSelections() {
        for (int i = 0; i < offerData.getData().size(); i++) {
            offerData.getData().get(i).setMutex(false);
            if (offerData.getData().get(i).getGoods_attr() != null && offerData.getData().get(i).getGoods_attr().size() != 0) {
                for (int j = 0; j < offerData.getData().get(i).getGoods_attr().size(); j++) {
                    // The earlier selection is parsed again for every attribute, and all_ons entry
                    // i+1 belongs to spec i because entry 0 holds only the goods id, as
                    // validateSelections writes it.
                    if (!TextUtils.isEmpty(paperListJson)) {
                        PaperListDTO paperListDTO = JsonUtils.fromJson2(paperListJson, PaperListDTO.class);
                        if (paperListDTO.getAll_ons().get(i + 1).getValue_id().equals(offerData.getData().get(i).getGoods_attr().get(j).getElevalueid())) {
                            //加载页面时默认勾中具有value_id属性的值
                            offerData.getData().get(i).getGoods_attr().get(j).setMyChecked(true);
                            selectedValueIds.add(offerData.getData().get(i).getGoods_attr().get(j).getElevalueid());
                            // For a typed attribute the saved display text is restored into
                            // elevaluename1, which the panel checks to decide whether to show the
                            // check icon.
                            if (offerData.getData().get(i).getGoods_attr().get(j).getUser_defined() == 1) {
                                offerData.getData().get(i).getGoods_attr().get(j).setElevaluename1(paperListDTO.getAll_ons().get(i + 1).getValue());
                            }
                        } else {
                            offerData.getData().get(i).getGoods_attr().get(j).setMyChecked(false);
                        }
                    } else {
                        // Without an earlier selection, attribute 0 of each spec becomes the
                        // default choice.
                        if (j == 0) {
                            offerData.getData().get(i).getGoods_attr().get(j).setMyChecked(true);
                            selectedValueIds.add(offerData.getData().get(i).getGoods_attr().get(j).getElevalueid());
                        } else {
                            offerData.getData().get(i).getGoods_attr().get(j).setMyChecked(false);
                        }
                    }
                    offerData.getData().get(i).getGoods_attr().get(j).setItOptional(true);
                }
            }
        }
        // Emptied so that later reloads after choosing another paper use first-value defaults
        // instead of this selection.
        paperListJson = "";
    }

    /**
     * Builds the drawer content for spec position: one row per attribute still marked optional,
     * with numeric fields for typed attributes, and click handlers that lead to selectAttribute.
     */
    private void showParamPanel(List<Offer22DTO.DataBean> vendersItemsBeen, int position) {
        KeyboardUtil.hideKeyboard(gridView);
        // Calling again for the spec that is already open while the drawer is showing acts as a
        // toggle and only closes it.
        if (position == selectedIndex) {
            if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                drawerLayout.closeDrawer(Gravity.RIGHT);
                return;
            }
        }
        // The old rows are removed first, so rows never pile up between specs.
        skid_layout.removeAllViews();
        drawerLayout.openDrawer(Gravity.RIGHT);
        selectedIndex = position;
        goods_spec = vendersItemsBeen.get(position).getGoods_spec();
        // Grid cell for this spec is one past the spec index.
        highlightSpec(selectedIndex + 1, gridView);
        // Per-spec limits are read from the raw JSON element at this index; if it cannot be
        // parsed, typed attributes get no input fields.
        JSONObject json = parseParamJson(position);
        final List<Offer22DTO.DataBean.GoodsAttrBean> vendersAttrsBeen = vendersItemsBeen.get(selectedIndex).getGoods_attr();
        for (int i = 0; i < vendersAttrsBeen.size(); i++) {
            // Attributes excluded by a relation rule are marked not optional and are left out of
            // the panel completely.
            if (vendersAttrsBeen.get(i).isItOptional()) {
                final View paramItemView = mLayoutInflater.inflate(R.layout.parameter_selection_item_view, null);
                // The tag holds the attribute index inside this spec.
                paramItemView.setTag(i);
                TextView paramTv = (TextView) paramItemView.findViewById(R.id.parameter);
                ImageView checkTv = (ImageView) paramItemView.findViewById(R.id.item_abolish);
                LinearLayout cus = (LinearLayout) paramItemView.findViewById(R.id.custom_parameter_layout);
                View consView = paramItemView.findViewById(R.id.constraintlayout_parameter);
                skid_layout.addView(paramItemView);
                final Offer22DTO.DataBean.GoodsAttrBean vendersAttrBean = vendersAttrsBeen.get(i);
                // The spec name is shown when the attribute has no name of its own, or when it is
                // the spec's only attribute and is typed.
                if (TextUtils.isEmpty(vendersAttrBean.getElevaluename())) {
                    paramTv.setText(vendersItemsBeen.get(selectedIndex).getGoods_spec());
                } else if (vendersAttrsBeen.size() == 1 && vendersAttrBean.getUser_defined() == USER_DEFINED) {
                    paramTv.setText(vendersItemsBeen.get(selectedIndex).getGoods_spec());
                } else {
                    paramTv.setText(vendersAttrBean.getElevaluename());
                }
                checkTv.setImageResource(vendersAttrBean.isMyChecked() ? R.mipmap.icon_select_green : R.mipmap.icon_set_right_arrow);
                // Since && binds tighter than ||, the icon is hidden for a typed attribute that is
                // unchecked or has no stored display text; every fixed-value attribute shows
                // either the check or the arrow.
                checkTv.setVisibility(!vendersAttrBean.isMyChecked() && vendersAttrBean.getUser_defined() == USER_DEFINED || vendersAttrBean.getUser_defined() == USER_DEFINED && TextUtils.isEmpty(vendersAttrBean.getElevaluename1()) ? View.GONE : View.VISIBLE);
                paramTv.setTextColor(vendersAttrBean.isMyChecked() ? AppConfig.context.getResources().getColor(R.color.button) : AppConfig.context.getResources().getColor(R.color.text_voucher));
                // 自定义布局
                cus.removeAllViews();
                // Numeric fields are built only for typed attributes, one per getInput() count.
                if (vendersAttrBean.getUser_defined() == USER_DEFINED && vendersAttrBean.getInput() > 0) {
                    SparseArray<EditText> sp = new SparseArray<>();

                    if (json != null) {
                        for (int count = 0; count < vendersAttrBean.getInput(); count++) {
                            // Copied into a final local so the touch listener and the watcher can
                            // capture which attribute row they belong to.
                            final int position2 = i;
                            View itemView = inflater.inflate(R.layout.item_validate_enter, null);
                            itemView.setTag(count);
                            cus.addView(itemView);
                            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) itemView.getLayoutParams();
                            param.setMargins(0, 0, 0, ResourceUtil.dp2px(10));


                            final MoneyEditTextView et_validate = (MoneyEditTextView) itemView.findViewById(R.id.et_validate);
                            et_validate.setHeadChar("");
                            // The empty filter array is replaced two lines below, so only
                            // DecimalInputFilter stays on the field.
                            et_validate.setFilters(new InputFilter[]{});
                            et_validate.setVisibility(View.VISIBLE);
                            et_validate.setInputType(InputType.TYPE_CLASS_NUMBER);
                            et_validate.setFilters(new InputFilter[]{new DecimalInputFilter()});
                            sp.put(count, et_validate);
                            TextView unit = (TextView) itemView.findViewById(R.id.text);

                            // Focus is recorded on release so the save button and the keyboard
                            // callback know which row to act on; returning false keeps normal
                            // cursor and keyboard handling.
                            et_validate.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    getCurrentFocus();
                                    if (event.getAction() == MotionEvent.ACTION_UP) {
                                        focusedEditText = et_validate;
                                        focusedPosition = position2;
                                    }
                                    return false;
                                }
                            });

                            // The watcher is attached before any initial text is set, so filling
                            // in a stored or default value also saves it into the attribute's
                            // inputContent through saveInputContent.
                            inputWatcher = new InputWatcher(et_validate);
                            et_validate.addTextChangedListener(inputWatcher);
                            // Sets the input slot on the watcher just created, through the
                            // inputWatcher field.
                            setWatcherPosition(count);
                            inputWatcher.setAttrPosition(position2);

                            unit.setVisibility(View.VISIBLE);
                            // A stored value for this slot wins; a missing inputContent or an
                            // empty entry gives an empty field.
                            String content = vendersAttrBean.getInputContent() == null || TextUtils.isEmpty(vendersAttrBean.getInputContent().get(count)) ? "" : vendersAttrBean.getInputContent().get(count);
                            et_validate.setText(content);
                            et_validate.setSelection(content.length());

                            // JSON keys count from 1 while slots count from 0: slot 0 reads
                            // minimum1 and maximum1.
                            final String min = json.optString("minimum" + (count + 1));
                            final String max = json.optString("maximum" + (count + 1));

                            // The "long" key for the slot supplies a default shown only when
                            // nothing was typed before.
                            String undersid = json.optString("long" + (count + 1));
                            if (TextUtils.isEmpty(content)) {
                                et_validate.setText(undersid);
                            }
                            et_validate.setHeadCharColor(Color.parseColor("#333333"));
                            // Only a minimum gives a "not less than" hint; both limits give a
                            // range hint; a maximum without a minimum leaves no hint.
                            if (TextUtils.isEmpty(max)) {
                                et_validate.setHint(String.format(AppConfig.context.getString(R.string.lease_enter_not_less_than), min));
                            } else {
                                if (!TextUtils.isEmpty(min)) {
                                    et_validate.setHint(String.format(AppConfig.context.getString(R.string.please_enter_a_value_of), min, max));
                                }
                            }
                        }
                        // The fields are stored on the attribute so validateInputs can clear and
                        // focus the one that failed.
                        vendersAttrBean.setEditText(sp);
                    }

                }
                // 添加点击监听
                final int finalI = i;

                // A typed attribute is chosen only when every input passes validateInputs; a fixed
                // value is chosen at once.
                consView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedAttrIndex = finalI;
                        if (vendersAttrBean.getUser_defined() == USER_DEFINED) {
                            if (validateInputs(vendersAttrBean.getInputContent(), selectedAttrIndex)) {
                                selectAttribute(selectedIndex, finalI);

                            }
                        } else {
                            selectAttribute(selectedIndex, finalI);
                        }

                    }
                });
            }

        }
    }


    /**
     * 控件点击事件
     */
    @Override
    public void onClick(View v) {
        // The save button validates and chooses the row the user last typed in, within the spec
        // whose drawer is open.
        super.onClick(v);
        if (v == param_save_button) {
            int position = focusedPosition;
            if (validateInputs(offerData.getData().get(selectedIndex).getGoods_attr().get(position).getInputContent(), position)) {
                selectAttribute(selectedIndex, position);
            }
        } else if (v.getId() == R.id.offer_credentials) {

            // Submitting requires identity checks to pass, then a value in every spec, and then
            // either no conflicts or the user's confirmation.
            if (CustomizeOnDemandActivity.checkIdentityAuth(SelectionOfPaperActivity.this)) {
                if (validateSelections()) {
                    if (!hasMutex()) {
                        requestLadderPrice();
                    } else {
                        // Lists every spec with its chosen option and value from listmap, in red
                        // for specs marked as conflicting, one per line; it relies on
                        // validateSelections having just rebuilt listmap.
                        StringBuilder sb = new StringBuilder("");
                        int mutexTotal = 0;
                        for (int i = 0; i < offerData.getData().size(); i++) {
                            if (offerData.getData().get(i).isMutex()) {
                                mutexTotal++;
                                sb.append("<font color=\"#ff0000\"  >" + listmap.get(i + 1).get("option") + listmap.get(i + 1).get("value") + "</font>");
                            } else {
                                sb.append("" + listmap.get(i + 1).get("option") + listmap.get(i + 1).get("value") + "");
                            }
                            if (i < offerData.getData().size() - 1) {
                                sb.append("<br/>");
                            }
                        }
                        Spanned sh = Html.fromHtml(sb.toString());
                        // The title shows the count of conflicting specs; the positive button
                        // still asks for a price, so a conflict is a warning that the user can
                        // accept.
                        new CommonDialog.Builder(getSupportFragmentManager()).setTitle2(mutexTotal + "个参数有冲突，请确认").setMessage2(sh)
                                .setNegativeButton("再看看", null)
                                .setPositiveButton("立即报价", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        requestLadderPrice();
                                    }
                                }).buildAndShow();

                    }
                }
            }
        }
    }

    /**
     * 检验是否有规格冲突
     */
    private boolean hasMutex() {
        // True as soon as any spec carries a conflict mark set by updateMutexState.
        boolean hasMutex = false;
        for (int i = 0; i < offerData.getData().size(); i++) {
            if (offerData.getData().get(i).isMutex()) {
                hasMutex = true;
                break;
            }
        }
        return hasMutex;
    }

    /**
     * 检验所有规格是否选择
     */
    private boolean validateSelections() {
        // Completeness is judged by the text in each spec's grid cell, not by the data; an empty
        // cell stops the check with a toast naming that spec.
        allOnsList.clear();
        for (int i = 0; i < offerData.getData().size(); i++) {
            // Spec i is in grid cell i+1; an off-screen cell comes from a fresh adapter view, so
            // its text reflects the adapter's binding.
            attrText = (TextView) getItemView(i + 1, gridView).findViewById(R.id.goods_attr);
            if (TextUtils.isEmpty(attrText.getText())) {
                ToastUtils.showShortToast(SelectionOfPaperActivity.this, "请选择" + offerData.getData().get(i).getGoods_spec());

                return false;
            }

        }
        // Both result lists are rebuilt from scratch; entry 0 carries only the goods id, followed
        // by one entry per checked attribute.
        listmap.clear();
        Map<String, Object> mapper2 = new HashMap<>();
        mapper2.put("goods_id", goodsid);
        listmap.add(0, mapper2);
        PaperListDTO.AllOnsBean allOnsBeans0 = new PaperListDTO.AllOnsBean();
        allOnsBeans0.setGoodsid(goodsid);
        allOnsList.add(allOnsBeans0);
        for (int i = 0; i < offerData.getData().size(); i++) {
            for (int j = 0; j < offerData.getData().get(i).getGoods_attr().size(); j++) {
                if (offerData.getData().get(i).getGoods_attr().get(j).isMyChecked()) {
                    PaperListDTO.AllOnsBean allOnsBeans = new PaperListDTO.AllOnsBean();
                    Map<String, Object> mapper1 = new HashMap<>();
                    mapper1.put("element_id", offerData.getData().get(i).getElement_id());
                    mapper1.put("option", offerData.getData().get(i).getGoods_spec());
                    mapper1.put("value_id", offerData.getData().get(i).getGoods_attr().get(j).getElevalueid());
                    allOnsBeans.setElement_id(offerData.getData().get(i).getElement_id());
                    allOnsBeans.setOption(offerData.getData().get(i).getGoods_spec());
                    allOnsBeans.setValue_id(offerData.getData().get(i).getGoods_attr().get(j).getElevalueid());
                    // For a typed attribute, value is the text shown in its grid cell and
                    // customValue is the joined numbers, for example "210*297"; fixed attributes
                    // send their name as value.
                    if (offerData.getData().get(i).getGoods_attr().get(j).getUser_defined() == 1) {
                        attrText = (TextView) getItemView(i + 1, gridView).findViewById(R.id.goods_attr);
                        mapper1.put("value", attrText.getText().toString());
                        mapper1.put("customValue", offerData.getData().get(i).getGoods_attr().get(j).getElevaluename2());
                        allOnsBeans.setValue(attrText.getText().toString());
                        allOnsBeans.setCustomValue(offerData.getData().get(i).getGoods_attr().get(j).getElevaluename2());
                    } else {
                        mapper1.put("value", offerData.getData().get(i).getGoods_attr().get(j).getElevaluename());
                        allOnsBeans.setValue(offerData.getData().get(i).getGoods_attr().get(j).getElevaluename());
                    }
                    listmap.add(mapper1);
                    allOnsList.add(allOnsBeans);
                }
            }
        }
        return true;
    }

    /**
     * 刷新规格显示，根据联动关系自动选择，根据冲突设置是否可选
     */
    private void refreshRelations(int type) {
        // Applies relation rules to the current choices: when a spec's element matches a rule's
        // master element and its selected value is in the master values, the rule's listed values
        // in the dependent spec become unselectable. type 0 moves a checked excluded value to the
        // next attribute; any other type hands it to updateMutexState, which marks a conflict.
        if (offerData.getRelation() != null && offerData.getRelation().size() != 0) {
            for (int i = 0; i < offerData.getData().size(); i++) {
                for (int j = 0; j < offerData.getRelation().size(); j++) {
                    // selectedValueIds must hold an entry for every spec index here, since it is
                    // read by position.
                    if (offerData.getRelation().get(j).getElemasterid().equals(offerData.getData().get(i).getElement_id()) && containsString(offerData.getRelation().get(j).getElemastervalueid(), selectedValueIds.get(i))) {
                        // A rule with no extra condition (andid empty or "0") applies on the
                        // master match alone; otherwise the loop below also requires another spec
                        // to hold one of the andvalueid values.
                        if ("0".equals(offerData.getRelation().get(j).getAndid()) || TextUtils.isEmpty(offerData.getRelation().get(j).getAndid())) {
                            for (int k = 0; k < offerData.getData().size(); k++) {
                                if (offerData.getRelation().get(j).getEleviceid().equals(offerData.getData().get(k).getElement_id())) {
                                    for (int l = 0; l < offerData.getData().get(k).getGoods_attr().size(); l++) {
                                        if (containsString(offerData.getRelation().get(j).getElevicevalueid(), offerData.getData().get(k).getGoods_attr().get(l).getElevalueid())) {
                                            if (offerData.getData().get(k).getGoods_attr().get(l).isMyChecked()) {
                                                offerData.getData().get(k).getGoods_attr().get(l).setMyChecked(false);
                                                // In conflict mode the replacement is chosen by
                                                // updateMutexState and scanning this spec's
                                                // attributes stops.
                                                if (type != 0) {
                                                    updateMutexState(k, l, 1);
                                                    break;
                                                }
                                                // Example: values A, B, C with A excluded and
                                                // checked: A is unchecked, B is checked, its id is
                                                // stored, and the pass restarts to apply B's own
                                                // rules. If the last value is the excluded one,
                                                // nothing in that spec stays checked.
                                                if (l + 1 < offerData.getData().get(k).getGoods_attr().size()) {

                                                    offerData.getData().get(k).getGoods_attr().get(l + 1).setMyChecked(true);
                                                    selectedValueIds.set(k, offerData.getData().get(k).getGoods_attr().get(l + 1).getElevalueid());
                                                    refreshRelations(0);
                                                }
                                            }
                                            // Excluded values stay visible in the data but are
                                            // left out of the drawer by showParamPanel.
                                            offerData.getData().get(k).getGoods_attr().get(l).setItOptional(false);
                                        }
                                    }
                                }
                            }
                            // A rule without a condition is done here; the code below handles only
                            // rules with an andid.
                            continue;
                        }
                        // Same exclusion work as above, but only when a different spec k, whose
                        // element is the andid, currently holds one of the andvalueid values.
                        for (int k = 0; k < offerData.getData().size(); k++) {
                            if (k != i && offerData.getRelation().get(j).getAndid().equals(offerData.getData().get(k).getElement_id()) && containsString(offerData.getRelation().get(j).getAndvalueid(), selectedValueIds.get(k))) {
                                for (int l = 0; l < offerData.getData().size(); l++) {
                                    if (offerData.getRelation().get(j).getEleviceid().equals(offerData.getData().get(l).getElement_id())) {
                                        for (int m = 0; m < offerData.getData().get(l).getGoods_attr().size(); m++) {
                                            if (containsString(offerData.getRelation().get(j).getElevicevalueid(), offerData.getData().get(l).getGoods_attr().get(m).getElevalueid())) {
                                                if (offerData.getData().get(l).getGoods_attr().get(m).isMyChecked()) {
                                                    offerData.getData().get(l).getGoods_attr().get(m).setMyChecked(false);
                                                    if (type != 0) {
                                                        updateMutexState(l, m, 1);
                                                        break;
                                                    }
                                                    if (m + 1 < offerData.getData().get(l).getGoods_attr().size()) {
                                                        offerData.getData().get(l).getGoods_attr().get(m + 1).setMyChecked(true);
                                                        selectedValueIds.set(l, offerData.getData().get(l).getGoods_attr().get(m + 1).getElevalueid());
                                                        refreshRelations(0);
                                                    }
                                                }
                                                offerData.getData().get(l).getGoods_attr().get(m).setItOptional(false);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Only conflict mode redraws the grid; the first pass in handleOfferResponse runs
            // before the adapter is given the data.
            if (type != 0) {
                gridAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Undoes exclusions tied to one attribute: every rule whose master values or condition values
     * contain its id makes all values of its dependent spec selectable again. When instantRefresh
     * is 1 it also picks a replacement in that spec, sets the conflict mark and runs
     * refreshRelations(1), which may call back here.
     */
    private void updateMutexState(int position, int attrPosition, int instantRefresh) {
        if (offerData.getRelation() != null && offerData.getRelation().size() != 0) {
            for (int i = 0; i < offerData.getRelation().size(); i++) {
                // Matched by value id alone, without checking that the rule's master element is
                // this spec.
                if (containsString(offerData.getRelation().get(i).getElemastervalueid(), offerData.getData().get(position).getGoods_attr().get(attrPosition).getElevalueid())) {
                    for (int j = 0; j < offerData.getData().size(); j++) {
                        if (offerData.getRelation().get(i).getEleviceid().equals(offerData.getData().get(j).getElement_id())) {
                            for (int k = 0; k < offerData.getData().get(j).getGoods_attr().size(); k++) {
                                offerData.getData().get(j).getGoods_attr().get(k).setItOptional(true);
                            }
                        }
                    }
                }
                // Rules with a condition are also released when this attribute's value is one of
                // their condition values.
                if (!"0".equals(offerData.getRelation().get(i).getAndid()) && !TextUtils.isEmpty(offerData.getRelation().get(i).getAndid())) {
                    if (containsString(offerData.getRelation().get(i).getAndvalueid(), offerData.getData().get(position).getGoods_attr().get(attrPosition).getElevalueid())) {
                        for (int j = 0; j < offerData.getData().size(); j++) {
                            if (offerData.getRelation().get(i).getEleviceid().equals(offerData.getData().get(j).getElement_id())) {
                                for (int k = 0; k < offerData.getData().get(j).getGoods_attr().size(); k++) {
                                    offerData.getData().get(j).getGoods_attr().get(k).setItOptional(true);
                                }
                            }
                        }
                    }
                }
            }
            // Example: the first call for spec 2 picks attribute 0; if the next pass excludes it
            // again, spec 2 comes back and attribute 1 is tried. selectAttribute resets mutexIndex
            // to -1, so a new choice starts again at attribute 0.
            if (instantRefresh == 1) {
                if (mutexIndex == position) {
                    mutexAttrIndex++;
                } else {
                    mutexAttrIndex = 0;
                }
                mutexIndex = position;
                // The replacement is picked by position only, whether or not it is currently
                // selectable.
                offerData.getData().get(position).getGoods_attr().get(mutexAttrIndex).setMyChecked(true);
                // A special value chosen last clears the mark, so that spec is not listed as
                // conflicting in the submit dialog.
                if (!specialValueFlag) {
                    offerData.getData().get(mutexIndex).setMutex(true);
                } else {
                    offerData.getData().get(mutexIndex).setMutex(false);
                }
                selectedValueIds.set(position, offerData.getData().get(position).getGoods_attr().get(mutexAttrIndex).getElevalueid());
                refreshRelations(1);
            }
        }
    }


    private void requestLadderPrice() {
        url = ApiConfig.fullBaseUrl + "goods.php";
        // The whole listmap, including the leading goods_id entry, is serialized for the "2" mode
        // below.
        allOnsJson = JsonUtils.toJson2(listmap).toString();
        Map<String, Object> mapperOrders = new HashMap<>();
        mapperOrders.put("act", "ladder_price");
        mapperOrders.put("certificate", certificate);
        mapperOrders.put("goodsid", goodsid);
        if ("100".equals(usertype)) {
            mapperOrders.put("salesmanid", userid);
        } else {
            mapperOrders.put("userid", userid);
        }
        mapperOrders.put("userType", usertype);
        // Sent as an integer here, while the spec request sends the string "1".
        mapperOrders.put("isdemand", 1);
        // Mode "1" joins the value ids of listmap entries 1 onward with underscores, for example
        // ids 12, 34 and 56 give "12_34_56"; mode "2" sends the full JSON list; other modes send
        // neither.
        if ("1".equals(goodsauto)) {
            String elevalueidstr = "";
            for (int i = 1; i < listmap.size(); i++) {
                if (i == 1) {
                    elevalueidstr = (String) listmap.get(i).get("value_id");
                } else {
                    elevalueidstr = elevalueidstr + "_" + listmap.get(i).get("value_id");
                }
            }
            mapperOrders.put("elevalueidstr", elevalueidstr);
        } else if ("2".equals(goodsauto)) {
            mapperOrders.put("all_ons", allOnsJson);
        }
        mapperOrders.put("froms", "Android");
        mapperOrders.put("is_custom", 1);

        new RequestSender().setCallback(this).post(url, this, this, mapperOrders, REQUEST_PRICE);
    }

    /**
     * A price counts only when total_price parses to more than 0; text that cannot be parsed
     * counts as 0 and shows the no-price toast.
     */
    private void handlePriceResponse(Response<String> response) {
        Offer3DTO mResponseHistoryDTO = JsonUtils.fromJson2(response.body(), Offer3DTO.class);
        if (mResponseHistoryDTO != null) {
            if (mResponseHistoryDTO.getError() == 1) {
                String total_price = mResponseHistoryDTO.getData().getTotal_price();
                String ladder_price = mResponseHistoryDTO.getData().getLadder_price();
                String activity_price = "";
                if (!TextUtils.isEmpty(mResponseHistoryDTO.getData().getActivity_price())) {
                    activity_price = mResponseHistoryDTO.getData().getActivity_price();
                }
                // On success the caller gets result code 1 with the selection JSON, the paper
                // cell's text, the three prices and its own key, and the screen closes.
                if (NumberFormatUtil.parseDoubleOr(total_price, 0) > 0) {
                    PaperList1DTO.AllOns1Bean allOnsBean = new PaperList1DTO.AllOns1Bean();
                    allOnsBean.setList(allOnsList);
                    allOnsBean.setGoodsid(goodsid);
                    // Cell 0 is the paper cell, so myresuly1 carries the text shown there.
                    attrText = (TextView) getItemView(0, gridView).findViewById(R.id.goods_attr);
                    //赋值
                    Logger.logError("Test", "报价三级=" + JsonUtils.toJson2(allOnsBean).toString());
                    Intent intent = new Intent();
                    intent.putExtra("myresuly", JsonUtils.toJson2(allOnsBean).toString());
                    intent.putExtra("myresuly1", attrText.getText().toString());
                    intent.putExtra("ladder_price", ladder_price);
                    intent.putExtra("total_price", total_price);
                    intent.putExtra("activity_price", activity_price);
                    intent.putExtra("Key", intentKey);
                    // activity_price is sent as an empty string when the reply has none.
                    setResult(1, intent);
                    finish();
                } else {

                    ToastUtils.showShortToast(SelectionOfPaperActivity.this, "该规格工艺暂无报价");
                }
            } else {
                ToastUtils.showShortToast(SelectionOfPaperActivity.this, mResponseHistoryDTO.getMessage());
            }
        } else {
            RequestSender.handleResponse(this, response);
        }
    }

    /**
     * Opens the drawer when it is closed and closes it otherwise; selectAttribute and
     * validateInputs use it to close the drawer after a choice or a skipped field.
     */
    private void toggleParamDrawer() {
        if (!drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.openDrawer(Gravity.RIGHT);
        } else {
            drawerLayout.closeDrawer(Gravity.RIGHT);
        }
    }

    @Override
    public void onSuccess(int requestCode, Response<String> response) {
        // Routes each reply by the code given when the request was sent.
        switch (requestCode) {
            case REQUEST_WAYBILL:
                Logger.logError("Test", "报价三级=" + response.body());
                String s = response.body();

                handleOfferResponse(response);
                break;

            case REQUEST_PRICE:
                handlePriceResponse(response);
                break;
        }
    }

    @Override
    public void onError(int requestCode, Response<String> response) {
        // A failed spec request shows the empty state; a failed price request is handled by
        // RequestSender.
        switch (requestCode) {
            case REQUEST_WAYBILL:
                noOrderLayout.setVisibility(View.VISIBLE);
                line2Layout.setVisibility(View.GONE);

                break;

            case REQUEST_PRICE:
                RequestSender.handleFailure(this, response);
                break;
        }
    }

    /**
     * Null or empty lists give false; otherwise a linear equals scan of relation id lists.
     */
    private boolean containsString(List<String> array, String item) {
        boolean isContain = false;
        if (array == null || array.size() == 0) {
            return false;
        }
        for (String str : array) {
            if (str.equals(item)) {
                isContain = true;
                break;
            }
        }
        return isContain;
    }

    /**
     * Copies each keystroke in one numeric field into the inputContent of its attribute, under the
     * field's slot number.
     */
    class InputWatcher implements TextWatcher {

        private EditText editText;

        private int mPosition;

        private int mAttrPosition;

        public InputWatcher(EditText editText) {
            this.editText = editText;
        }

        /**
         * Slot number of the field inside its attribute, used as the inputContent key.
         */
        public void setPosition(int position) {
            mPosition = position;
        }

        /**
         * Attribute row the field belongs to, within the spec whose drawer built it.
         */
        private void setAttrPosition(int attrPosition) {
            mAttrPosition = attrPosition;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // saveInputContent writes to the attribute at focusedPosition, so that field is
            // briefly set to this watcher's row and then restored, leaving the save button pointed
            // at the field the user last touched.
            String content = editText.getText().toString();
            int lastFocusedPosition = focusedPosition;
            focusedPosition = mAttrPosition;
            saveInputContent(mPosition, content);
            focusedPosition = lastFocusedPosition;
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    @Override
    public void onKeyboardStateChanged(boolean show, int offset, int keyboardHeight) {
        // While typing, the save button replaces the submit button; when the keyboard hides, the
        // submit button returns.
        param_save_button.setVisibility(show ? View.VISIBLE : View.GONE);
        submitButton.setVisibility(show ? View.GONE : View.VISIBLE);
        skid__content_layout.fullScroll(ScrollView.FOCUS_DOWN);

        // Focus is requested again on the last touched field after the layout change.
        if (focusedEditText != null) {
            focusedEditText.requestFocus();
        }
    }

    /**
     * 选择规格属性
     */
    public void selectAttribute(int i, int vendersAttrPosition) {
        // The special flag is worked out before anything else, because updateMutexState reads it
        // during the relation pass at the end.
        if (!offerData.getData().get(i).getGoods_attr().get(vendersAttrPosition).getElevalueid().equals(SPECIAL_VALUE_ONE) && !offerData.getData().get(i).getGoods_attr().get(vendersAttrPosition).getElevalueid().equals(SPECIAL_VALUE_TWO)) {
            specialValueFlag = false;
        } else {
            specialValueFlag = true;
        }
        selectedAttrIndex = vendersAttrPosition;
        // The drawer is normally open at this point, so this closes it.
        toggleParamDrawer();
        Offer22DTO.DataBean.GoodsAttrBean vendersSpecsAttrsBean = offerData.getData().get(i).getGoods_attr().get(vendersAttrPosition);
        List<Offer22DTO.DataBean> vendersItemsBeen = offerData.getData();
        // 通过此处校验是否是自定义的输入框
        String elevaluename = vendersSpecsAttrsBean.getElevaluename();
        // For a typed attribute, the shown text is the name followed by each input, for example
        // name "Custom" with inputs 100 and 200 gives "Custom*100*200", and the inputs alone give
        // "100*200". SparseArray keys are read as 0 through size-1, the slot numbers the watchers
        // write.
        if (vendersSpecsAttrsBean.getUser_defined() == USER_DEFINED) {
            SparseArray<String> sparseArray = vendersSpecsAttrsBean.getInputContent();
            String elevaluename2 = "";
            for (int k = 0; sparseArray != null && k < sparseArray.size(); k++) {
                elevaluename = elevaluename + "*" + sparseArray.get(k);
                elevaluename2 = TextUtils.isEmpty(elevaluename2) ? sparseArray.get(k) : elevaluename2 + "*" + sparseArray.get(k);
            }
            vendersSpecsAttrsBean.setElevaluename1(elevaluename);
            vendersSpecsAttrsBean.setElevaluename2(elevaluename2);
        } else {
            // Choosing a fixed value clears the stored display text of every typed attribute in
            // this spec.
            for (int j = 0; j < offerData.getData().get(i).getGoods_attr().size(); j++) {
                Offer22DTO.DataBean.GoodsAttrBean vendersSpecsAttrsBean1 = offerData.getData().get(i).getGoods_attr().get(j);
                if (vendersSpecsAttrsBean1.getUser_defined() == USER_DEFINED) {
                    vendersSpecsAttrsBean1.setElevaluename1("");
                    vendersSpecsAttrsBean1.setElevaluename2("");
                }
            }
        }
        // The grid cell of the open spec gets the new text right away; off-screen cells get a
        // throwaway view instead.
        attrText = (TextView) getItemView(selectedIndex + 1, gridView).findViewById(R.id.goods_attr);
        attrText.setText(elevaluename);

        /**
         * 先取消选中后刷新当前选中项
         */
        for (int i1 = 0; i1 < vendersItemsBeen.get(selectedIndex).getGoods_attr().size(); i1++) {
            // The first checked attribute is unchecked and its exclusions are released without a
            // replacement, so the new value's rules can then be applied from a clean state.
            if (vendersItemsBeen.get(selectedIndex).getGoods_attr().get(i1).isMyChecked()) {
                vendersItemsBeen.get(selectedIndex).getGoods_attr().get(i1).setMyChecked(false);
                mutexIndex = -1;
                updateMutexState(selectedIndex, i1, 0);
                break;
            }
        }
        // A direct choice clears this spec's conflict mark before the new value is checked and
        // stored.
        vendersItemsBeen.get(selectedIndex).setMutex(false);
        vendersSpecsAttrsBean.setMyChecked(true);
        selectedValueIds.set(selectedIndex, vendersSpecsAttrsBean.getElevalueid());
        mutexIndex = -1;
        // Conflict mode applies the new value's exclusions and redraws the grid.
        refreshRelations(1);
        KeyboardUtil.hideKeyboard(drawerLayout);
    }

    private void highlightSpec(int position, GridView gridView) {
        // Repeated calls for the cell that is already highlighted do nothing, which also keeps the
        // previous-cell reset from hitting the new cell.
        if (position == highlightedPosition) {
            return;
        }
        // 选择项高亮
        View highlightView = getItemView(position, gridView);
        // The new cell is styled first and the previous one reset afterwards; cells off screen are
        // styled on throwaway views.
        TextView paramTextView = (TextView) highlightView.findViewById(R.id.goods_spec);
        View lineView = highlightView.findViewById(R.id.goods_spec_view);
        paramTextView.setTextColor(getResources().getColor(R.color.button));
        lineView.setVisibility(View.VISIBLE);

        // 取消让上一个高亮
        if (highlightedPosition >= 0) {
            View highlightView2 = getItemView(highlightedPosition, gridView);
            TextView paramTextView2 = (TextView) highlightView2.findViewById(R.id.goods_spec);
            paramTextView2.setTextColor(getResources().getColor(R.color.text_voucher));
            View lineView2 = highlightView2.findViewById(R.id.goods_spec_view);
            lineView2.setVisibility(View.GONE);
        }

        // Stored so the next call knows which cell to reset.
        highlightedPosition = position;
    }

    /**
     * Checks each input slot of one attribute of the open spec against its minimum, maximum and
     * multiple. Bounds are inclusive, so with minimum 10 and maximum 100, input 100 passes; with
     * multiple 30 it then fails, since 100 leaves 10. Any failure returns false.
     */
    public boolean validateInputs(SparseArray<String> input, int vendersSpecAttrPosition) {
        String err;
        // Limits come from the raw JSON of the open spec, so this assumes that element parsed.
        JSONObject json = parseParamJson(selectedIndex);
        // Slots are checked in order, and the loop stops at the first failure.
        int inputCount = offerData.getData().get(selectedIndex).getGoods_attr().get(vendersSpecAttrPosition).getInput();
        for (int i = 0; i < inputCount; i++) {
            err = "请输入";
            String undersid = json.optString("minimum" + (i + 1));
            String undersid2 = json.optString("maximum" + (i + 1));
            String undersid1 = json.optString("multiple" + (i + 1));
            // With no limits at all the message names the spec; otherwise it lists the limits, for
            // example multiple 5, minimum 10 and maximum 100 give "请输入5的倍数并>=10<=100的值".
            if (TextUtils.isEmpty(undersid) && TextUtils.isEmpty(undersid2) && NumberFormatUtil.parseDoubleOr(undersid1, 0) <= 0) {
                err = "请输入" + offerData.getData().get(selectedIndex).getGoods_spec();
            }
            if (NumberFormatUtil.parseDoubleOr(undersid1, 0) > 0) {
                err = err + undersid1 + "的倍数并";
            }

            if (!TextUtils.isEmpty(undersid)) {
                err = err + ">=" + undersid;
            }

            if (!TextUtils.isEmpty(undersid2)) {
                err = err + "<=" + undersid2;
            }
            err = err + "的值";
            // Without any stored input the first slot fails.
            if ((input == null || input.size() == 0)) {
                // A spec that is not mandatory fails quietly: the keyboard hides and the drawer
                // closes, with no message and no cleared field.
                if (!offerData.getData().get(selectedIndex).isMandatory()) {
                    KeyboardUtil.hideKeyboard(drawerLayout);
                    toggleParamDrawer();
                    return false;
                }
                ToastUtils.showShortToast(AppConfig.context, err);
                EditText et = offerData.getData().get(selectedIndex).getGoods_attr().get(vendersSpecAttrPosition).getEditText().get(i);
                resetInput(et);

                return false;
            } else if (!TextUtils.isEmpty(input.get(i))) {
                String inputStr = input.get(i);
                // Values are compared by NumberFormatUtil, the minimum first and the maximum
                // second, each skipped when empty.
                if ((TextUtils.isEmpty(undersid) || NumberFormatUtil.isGreaterOrEqual(inputStr, undersid))
                        && (TextUtils.isEmpty(undersid2) || NumberFormatUtil.isGreaterOrEqual(undersid2, inputStr))) {
                    // A multiple that is 0 or cannot be parsed turns off the multiple check. The
                    // check uses an exact remainder, so 7.5 with multiple 2.5 passes.
                    if (NumberFormatUtil.parseDoubleOr(undersid1, 0) == 0
                            || BigDecimal.valueOf(NumberFormatUtil.parseDoubleOr(inputStr, 0)).remainder(BigDecimal.valueOf(NumberFormatUtil.parseDoubleOr(undersid1, 0))).signum() == 0) {

                    } else {
                        // A failed multiple check follows the same rule: quiet close for specs
                        // that are not mandatory, otherwise clear the field, focus it and show the
                        // message.
                        if (!offerData.getData().get(selectedIndex).isMandatory()) {
                            KeyboardUtil.hideKeyboard(drawerLayout);
                            toggleParamDrawer();
                            return false;
                        }
                        EditText et = offerData.getData().get(selectedIndex).getGoods_attr().get(vendersSpecAttrPosition).getEditText().get(i);
                        resetInput(et);
                        ToastUtils.showShortToast(AppConfig.context, err);
                        return false;
                    }
                } else {
                    if (!offerData.getData().get(selectedIndex).isMandatory()) {
                        KeyboardUtil.hideKeyboard(drawerLayout);
                        toggleParamDrawer();
                        return false;
                    }
                    ToastUtils.showShortToast(AppConfig.context, err);
                    EditText et = offerData.getData().get(selectedIndex).getGoods_attr().get(vendersSpecAttrPosition).getEditText().get(i);
                    resetInput(et);
                    return false;
                }
            } else {
                if (!offerData.getData().get(selectedIndex).isMandatory()) {
                    KeyboardUtil.hideKeyboard(drawerLayout);
                    toggleParamDrawer();
                    return false;
                }
                ToastUtils.showShortToast(AppConfig.context, err);
                EditText et = offerData.getData().get(selectedIndex).getGoods_attr().get(vendersSpecAttrPosition).getEditText().get(i);
                resetInput(et);
                return false;
            }
        }
        return true;
    }

    /**
     * Clearing the text fires the field's watcher, so the stored value for that slot also becomes
     * empty.
     */
    private void resetInput(EditText et) {
        // tapEditText is then called on the cleared field.
        et.setText("");
        TextViewUtil.tapEditText(et);
    }

    /**
     * Sets the slot on the watcher created most recently.
     */
    public void setWatcherPosition(int count) {
        inputWatcher.setPosition(count);
    }

    /**
     * Saves one slot's text on the attribute at focusedPosition in the open spec; indexes out of
     * range are ignored, and the SparseArray is created on the first write.
     */
    public void saveInputContent(int inputCount, String value) {
        List<Offer22DTO.DataBean> vendersItemsBeen = offerData.getData();
        if (ListUtils.isValidIndex(vendersItemsBeen, selectedIndex) && ListUtils.isValidIndex(vendersItemsBeen.get(selectedIndex).getGoods_attr(), focusedPosition)) {
            SparseArray<String> inputContent = offerData.getData().get(selectedIndex).getGoods_attr().get(focusedPosition).getInputContent();
            // A new SparseArray is stored back on the attribute through setInputContent, so later
            // reads see it.
            if (inputContent == null) {
                inputContent = new SparseArray<>();
            }
            inputContent.put(inputCount, value);
            offerData.getData().get(selectedIndex).getGoods_attr().get(focusedPosition).setInputContent(inputContent);
        }
    }

    /**
     * Returns the raw JSON object for spec count from responseJson, parsed again on each call; an
     * element that is missing or not an object ends in a caught JSONException and a null result.
     */
    private JSONObject parseParamJson(int count) {
        JSONObject json = null;
        JSONArray datajsonarray;
        try {
            // Only the data array is taken; the per-spec keys are read by the callers.
            datajsonarray = new JSONObject(responseJson).getJSONArray("data");
        } catch (JSONException e) {
            e.printStackTrace();
            datajsonarray = null;
        }
        // optString returns an empty string for an index beyond the array.
        String strl = datajsonarray.optString(count);
        // An empty string is Gson-encoded into a JSON string literal, which is not an object, so
        // the parse below fails and null is returned.
        if (TextUtils.isEmpty(strl)) {
            Gson gson = new Gson();
            strl = gson.toJson(strl);
        }
        try {
            json = new JSONObject(strl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
