/*
 * Lets the user configure a goods item before quoting. It fetches the item's elements and their
 * values from goods.php, shows one grid cell per element, and edits the tapped element in a
 * right-side drawer, including numeric custom inputs checked against limits read from the raw
 * JSON. Picking a value updates offerData and the positional selectedValueIds list.
 * refreshRelations and applyRelation then disable related values, replace conflicting picks and
 * flag conflicting elements. The quote button rebuilds listmap through validateSelections, warns
 * about flagged elements, and submitLadderPrice posts it. onSuccess routes each reply by request
 * type to the next screen.
 */
package com.Brirovo.DaMiYinApp.module.offerprice.detail;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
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
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.activity.Offer3Activity;
import com.Brirovo.DaMiYinApp.adapter.Offer5Adaper;
import com.Brirovo.DaMiYinApp.bean.Offer22DTO;
import com.Brirovo.DaMiYinApp.bean.Offer2DTO;
import com.Brirovo.DaMiYinApp.bean.Offer3DTO;
import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.bean.pro.SelectingSuppliersServerResult;
import com.Brirovo.DaMiYinApp.bean.pro.SuppliersPriceDataBean;
import com.Brirovo.DaMiYinApp.event.BindClick;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.discussprice.list.bean.DiscussPriceOrderDataBean;
import com.Brirovo.DaMiYinApp.module.discussprice.list.bean.DiscussPriceProductParameters;
import com.Brirovo.DaMiYinApp.module.region.picker.CityPickerContract;
import com.Brirovo.DaMiYinApp.module.region.picker.CityPickerPresenter;
import com.Brirovo.DaMiYinApp.module.suppliers.OfferSelectingSuppliersActivity;
import com.Brirovo.DaMiYinApp.module.user.address.bean.AddressDataBean;
import com.Brirovo.DaMiYinApp.util.JsonUtils;
import com.Brirovo.DaMiYinApp.util.Logger;
import com.Brirovo.DaMiYinApp.util.ToastUtils;
import com.Brirovo.DaMiYinApp.util.pro.ListUtils;
import com.Brirovo.DaMiYinApp.util.common.TextViewUtil;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;
import com.Brirovo.DaMiYinApp.util.sharedpref.ConfigSharedPref;
import com.Brirovo.DaMiYinApp.view.CityPicker.lib.CityPicker;
import com.Brirovo.DaMiYinApp.view.DecimalInputFilter;
import com.Brirovo.DaMiYinApp.view.KeyboardUtil;
import com.Brirovo.DaMiYinApp.view.NumberFormatUtil;
import com.Brirovo.DaMiYinApp.view.ResponseCallback;
import com.Brirovo.DaMiYinApp.view.common.KeyboardLayout;
import com.Brirovo.DaMiYinApp.view.common.address.AddressSelectFragment;
import com.Brirovo.DaMiYinApp.view.dialog.CommonDialog;
import com.Brirovo.DaMiYinApp.http.ApiConfig;
import com.Brirovo.DaMiYinApp.http.RequestSender;
import com.Brirovo.DaMiYinApp.base.AppConfig;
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

public class Offer22Activity extends BaseMvpActivity implements View.OnClickListener, CityPickerContract.View2, KeyboardLayout.KeyboardListener, ResponseCallback {
    final List<String> list = new ArrayList<>();
    List<String> valueList = new ArrayList<String>();
    final List<Objects> objectList = new ArrayList<>();
    /**
     * Never assigned in this class, so it depends on the BindView annotation being applied before
     * initView registers this activity as its keyboard listener.
     */
    @BindView(R.id.keyboard_layout)
    private KeyboardLayout keyboardLayout;
    private List<Offer2DTO.DataBean> dataBeanList2 = new ArrayList<>();
    private List<Offer22DTO.DataBean> dataBeanList = new ArrayList<>();
    /**
     * Parsed reply of the attribute request. Its data list is the element list that every index in
     * this class (grid position, selectedItemIndex, selectedValueIds) refers to.
     */
    private Offer22DTO offerData;
    private String allOnsJson;
    private GridView gridView;
    private Offer5Adaper offerAdapter;
    private TextView backButton;
    private TextView tv_title;
    private LinearLayout noOrderLayout;
    private String status;
    private String userid;
    private Button credentialsButton;
    @BindView(R.id.list_view_content_iew)
    private View contentView;
    private DrawerLayout drawerLayout;
    private String url;
    private String goodsid;
    private String goodsName;
    /**
     * Position in offerData's data list of the element whose options are in the drawer.
     * showAttrOptions sets it, and the save button, validation and setInputContent2 read it.
     */
    private int selectedItemIndex;
    /**
     * Index of the value row last tapped in the drawer. selectAttrOption also sets it to the value
     * it checks.
     */
    private int selectedAttrIndex;
    @BindClick
    @BindView(R.id.param_save_button)
    private Button saveButton;
    protected LayoutInflater mLayoutInflater;
    @BindView(R.id.skid_layout)
    private LinearLayout parameterContainer;
    private String certificate;
    protected LayoutInflater itemInflater;
    private TextView goodsAttrView;
    /**
     * Raw attribute reply kept as text, so parseAttrJson can reread per-element keys such as
     * minimum1 and long1 with org.json.
     */
    private String responseJson;
    /**
     * Touch-down coordinates for the content view listener. They are compared exactly with the
     * lift position to tell a tap from a drag.
     */
    private float touchDownX;
    private float touchDownY;
    private String goodsauto;
    private AddressDataBean addressBean;
    private CityPicker cityPickerDialog;
    private String usertype;
    private RelativeLayout addressLayout;
    private TextView addressTextSecondary;
    private TextView addressText;
    /**
     * Input field the user last lifted a finger on. onKeyboardStateChanged gives it focus again
     * after the keyboard shows or hides.
     */
    private EditText focusedEditText;
    /**
     * Stored address JSON read once in initView. It is used as the fallback region when the reply
     * carries no usable province.
     */
    private String savedAddressJson;
    @BindView(R.id.skid__content_layout)
    private ScrollView contentScrollView;
    private LinearLayout line2Layout;
    private Map<String, Object> unusedParams = new HashMap<>();
    /**
     * Value row whose custom inputs ParamValueWatcher writes into and which the save button
     * validates. It is set by touching an input field and briefly overridden while fields are
     * prefilled.
     */
    private int focusedAttrIndex;
    private List<Map<String, Object>> mapList = new ArrayList<>();
    /**
     * Request payload built by validateSelections. Entry 0 holds only goods_id, and the rest
     * describe checked values in element order, with defaultSelect 0 extras placed before a
     * paper-source element's own entry.
     */
    private List<Map<String, Object>> listmap = new ArrayList<>();
    private String autotype;
    private List<Integer> selectedIndexes = new ArrayList<>();
    private Map<String, Object> addressMap = new HashMap<>();
    /**
     * One selected value id per element, by position. initOptionStates appends them and the
     * selection and relation code overwrite them with set, so this list must stay aligned with
     * offerData's data list.
     */
    private List<String> selectedValueIds = new ArrayList<>();
    private List<Offer22DTO.DataBean.GoodsAttrBean> goodsAttrList = new ArrayList<>();
    private Map<String, Object> paramsMap = new HashMap<>();
    private ArrayList<String> optionNames = new ArrayList<String>();

    private Map<String, String> elementIdMap = new HashMap<>();
    private Map<String, String> elementNameMap = new HashMap<>();
    private Map<String, String> elementValueMap = new HashMap<>();
    /**
     * Watcher created for the most recent input field. setInputPosition always targets this
     * instance.
     */
    private Offer22Activity.ParamValueWatcher paramTextWatcher;

    private ArrayList<ArrayList<String>> optionNameGroups = new ArrayList<ArrayList<String>>();
    private ArrayList<ArrayList<ArrayList<String>>> optionValueGroups = new ArrayList<ArrayList<ArrayList<String>>>();
    private ArrayList<ArrayList<String>> valueIdGroups = new ArrayList<ArrayList<String>>();
    private ArrayList<ArrayList<ArrayList<String>>> valueIdMatrix = new ArrayList<ArrayList<ArrayList<String>>>();
    private ArrayList<String> selectedNames = new ArrayList<String>();
    private RelativeLayout discountLayout;
    private boolean isDownOrder;
    private TextView discountText;
    private TextView discountTitle;
    private int pendingPosition = 0;
    private int pendingAttrIndex = 0;
    private int pendingFlag = 0;
    private String rawResponse;
    /**
     * Element that applyRelation forced a replacement on last. -1 means none, so the next forced
     * replacement starts from the element's first value.
     */
    private int lastMutexPosition = 0;
    /**
     * Value index tried by the last forced replacement. It grows on consecutive hits on the same
     * element and restarts at 0 on a different element.
     */
    private int mutexAttrIndex = 0;
    /**
     * Address picker bound to addressText and addressBean. submitLadderPrice reads its selected
     * address and onPause stores its address.
     */
    private AddressSelectFragment addressPicker;

    /**
     * Grid position currently highlighted by selectSpecItem. -1 means nothing is highlighted, so
     * no earlier cell is reset.
     */
    private int currentSpecPosition = -1;
    private String goods_spec;
    private String province;
    private String city;
    private String district;
    /**
     * Most specific non-empty part of the chosen region (district, else city, else province), sent
     * with supplier price requests and passed to the supplier screen.
     */
    private String region_id;
    /**
     * Values restored from a saved DiscussPriceOrderDataBean. When present, initOptionStates
     * preselects these instead of each element's first value.
     */
    private List<DiscussPriceProductParameters> productParams;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_paramenter_seletion;
    }

    @Override
    protected BasePresenter2 createPresenter() {
        // The presenter must be a CityPickerPresenter, because handleAddressResponse casts
        // mPresenter to that type.
        return newPresenter();
    }

    @Override
    protected void readFromBundle(Bundle savedInstanceState) {
        super.readFromBundle(savedInstanceState);
        // State is restored only from a non-null bundle. A parcelable "param" bean wins, and plain
        // string keys are used otherwise; note the goods name key is "goodname".
        if (savedInstanceState != null) {
            DiscussPriceOrderDataBean discussPriceOrderDataBean = savedInstanceState.getParcelable("param");
            if (discussPriceOrderDataBean != null) {
                productParams = discussPriceOrderDataBean.getParam();
                goodsid = discussPriceOrderDataBean.getGoodsid();
                goodsName = discussPriceOrderDataBean.getGoodsname();
                goodsauto = discussPriceOrderDataBean.getGoodsauto();
                autotype = discussPriceOrderDataBean.getAutotype();
            } else {
                getIntent();
                goodsid = savedInstanceState.getString("goodsid");
                goodsName = savedInstanceState.getString("goodname");
                goodsauto = savedInstanceState.getString("goodsauto");
                autotype = savedInstanceState.getString("autotype");
            }
        }
    }

    @Override
    protected void initView() {
        Logger.logError("activity", "onCreate");
        UserSharedPref userSession = UserSharedPref.getInstance();
        // The certificate and session values read here are sent with every request in this class.
        // usertype also decides whether salesmanid is sent.
        certificate = ConfigSharedPref.getInstance().getCertificate();
        status = userSession.getStatus();
        userid = userSession.getUserId();
        usertype = userSession.getUserType();
        isDownOrder = ConfigSharedPref.getInstance().isDownOrder();


        tv_title = (TextView) findViewById(R.id.tv_title);
        noOrderLayout = (LinearLayout) findViewById(R.id.ll_no_order1);
        // The empty-state layout stays hidden until the attribute load fails or returns no data.
        noOrderLayout.setVisibility(View.GONE);
        tv_title.setText(goodsName);
        backButton = (TextView) findViewById(R.id.imgbtn_back);
        backButton.setOnClickListener(this);
        gridView = (GridView) findViewById(R.id.gridview);
        drawerLayout = (DrawerLayout) findViewById(R.id.v4_drawerlayout);
        // Locked closed, so the user cannot swipe the drawer open; it opens only through
        // openDrawer in showAttrOptions and toggleDrawer.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // A transparent scrim leaves the grid undimmed while the drawer is open.
        drawerLayout.setScrimColor(Color.TRANSPARENT);
        // A touch that ends exactly where it started counts as a tap and checks the right drawer
        // through isDrawerOpen and closeDrawer. Any drift counts as a drag and is ignored. Returning false lets the
        // views below still get the event.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchDownX = event.getX();
                        touchDownY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        if (touchDownX == event.getX() && touchDownY == event.getY()) {
                            if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                                drawerLayout.closeDrawer(Gravity.RIGHT);
                            }
                        }
                        break;
                }
                return false;
            }
        });
        credentialsButton = (Button) findViewById(R.id.offer_credentials);
        credentialsButton.setOnClickListener(this);
        addressLayout = (RelativeLayout) findViewById(R.id.relative_address);
        addressLayout.setOnClickListener(this);
        addressText = (TextView) findViewById(R.id.text_address);
        addressTextSecondary = (TextView) findViewById(R.id.text_address1);
        credentialsButton.setText("立即报价");
        addressBean = new AddressDataBean();
        // Two inflaters are kept: mLayoutInflater builds drawer value rows and itemInflater builds
        // the input fields inside them.
        mLayoutInflater = LayoutInflater.from(this);
        itemInflater = LayoutInflater.from(this);
        savedAddressJson = UserSharedPref.getInstance().getStorageAddress();
        // The same isNotOne(autotype) test routes quotes to supplier_price.php and makes a region
        // mandatory in validateSelections, so the address row is shown only on that path.
        if (NumberFormatUtil.isNotOne(autotype)) {
            addressLayout.setVisibility(View.VISIBLE);
        }
        line2Layout = (LinearLayout) findViewById(R.id.line2);
        discountLayout = (RelativeLayout) findView(R.id.discount_layout);
        discountTitle = (TextView) findView(R.id.discount_title);
        discountText = (TextView) findView(R.id.discount_text);
        // The request reads goodsid, goodsauto and the session values, so they must be set before
        // this point.
        requestGoodsAttributes();
        keyboardLayout.setKeyboardListener(this);
    }

    @Override
    protected void initData() {

    }

    /**
     * Sends the attribute request as type 0. onSuccess hands type 0 to handleAddressResponse, and
     * onError shows the empty state for type 0. userid is sent in both branches, and a salesman
     * also gets salesmanid.
     */
    private void requestGoodsAttributes() {
        url = ApiConfig.fullBaseUrl + "goods.php";
        Map<String, Object> params = new HashMap<>();
        params.put("act", "goods_attribute");
        params.put("userid", userid);
        params.put("certificate", certificate);
        params.put("goodsid", goodsid);
        params.put("goodsauto", goodsauto);
        if ("100".equals(usertype)) {//业务员
            params.put("salesmanid", userid);
        } else {
            params.put("userid", userid);
        }
        params.put("userType", usertype);
        params.put("froms", "Android");
        // The last argument is the request type, which comes back unchanged to onSuccess or
        // onError to pick the handler.
        new RequestSender().setCallback(this).post(url, this, this, params, 0);

    }

    /**
     * Returns the on-screen cell for position, or, when it is scrolled away, a new view from the
     * adapter that is not attached to the grid. Example: first visible 3 with 5 children gives
     * last 7, so position 5 maps to child 2.
     */
    public View getItemView(int position, GridView gridView) {
        int first = gridView.getFirstVisiblePosition();
        int last = first + gridView.getChildCount() - 1;
        if (position >= first && position <= last) {
            return gridView.getChildAt(position - first);
        } else {
            return gridView.getAdapter().getView(position, null, gridView);
        }
    }

    /**
     * Parses the whole attribute reply, not only the address. An error value of 1 is the success
     * path here. A missing data list or any other error value shows the empty state and stops
     * before the grid is built. A reply that fails to parse goes to RequestSender.handleResponse.
     */
    private void handleAddressResponse(Response<String> o) {
        responseJson = o.body();
        offerData = JsonUtils.fromJson2(responseJson, Offer22DTO.class);
        if (offerData != null) {
            if (offerData.getError() == 1) {
                List<Offer22DTO.DataBean> dataList = offerData.getData();
                if (dataList != null) {
                    // 优先使用 province/city/district 字段
                    if (!TextUtils.isEmpty(offerData.getProvince()) && !(NumberFormatUtil.parseDoubleOr(offerData.getProvince(), 0) == 0)) {
                        province = offerData.getProvince();
                        city = offerData.getCity();
                        district = offerData.getDistrict();
                        addressBean.setCity(city);
                        addressBean.setProvince(province);
                        addressBean.setDistrict(district);
                        // With all three parts set this picks the district. The picker's initial
                        // region is seeded from the same three values.
                        region_id = getRegionId(addressBean);
                        ((CityPickerPresenter) mPresenter).setInitialRegion(province, city, district);
                    } else if (!TextUtils.isEmpty(savedAddressJson)) {
                        Map<String, Object> addressMap = new HashMap<>();
                        addressMap = JsonUtils.fromJsonMap(savedAddressJson);
                        String address_text = (String) addressMap.get("address_text");
                        // A stored address without address_text falls back to the fixed default
                        // ids and label, the same as having no stored address.
                        if (TextUtils.isEmpty(address_text)) {
                            province = "6";
                            city = "76";
                            district = "693";
                            addressBean.setCity(city);
                            addressBean.setProvince(province);
                            addressBean.setDistrict(district);
                            region_id = getRegionId(addressBean);
                            addressText.setText("广东省 广州 天河区");
                        } else {
                            addressText.setText(address_text);
                            province = (String) addressMap.get("province");
                            city = (String) addressMap.get("city");
                            district = (String) addressMap.get("district");
                            addressBean.setCity(city);
                            addressBean.setProvince(province);
                            addressBean.setDistrict(district);
                            region_id = getRegionId(addressBean);
                        }
                    } else {
                        province = "6";
                        city = "76";
                        district = "693";
                        addressBean.setCity(city);
                        addressBean.setProvince(province);
                        addressBean.setDistrict(district);
                        region_id = getRegionId(addressBean);
                        addressText.setText("广东省 广州 天河区");
                    }
                    // The picker is created with the resolved addressBean, so it opens on the
                    // region chosen above.
                    addressPicker = AddressSelectFragment.newInstance(addressText, addressBean);
                } else {
                    noOrderLayout.setVisibility(View.VISIBLE);
                    line2Layout.setVisibility(View.GONE);
                    return;
                }
            } else {
                noOrderLayout.setVisibility(View.VISIBLE);
                line2Layout.setVisibility(View.GONE);
                return;
            }
            // The discount banner is shown when isNoActivityPrice is true. The layout also takes
            // focus here.
            discountLayout.setVisibility(offerData.isNoActivityPrice() ? View.VISIBLE : View.GONE);
            discountLayout.setFocusable(true);
            discountLayout.setFocusableInTouchMode(true);
            discountLayout.requestFocus();
            discountTitle.setText(offerData.getActivitytitle());
            discountText.setText(offerData.getActivitydesc());
            final List<Offer22DTO.DataBean> dataList = offerData.getData();
            // Preselection must run before refreshRelations(0), which reads selectedValueIds by
            // element position.
            initOptionStates(dataList);
            // Step 0 silently moves each conflicting pick to the next value and skips
            // notifyDataSetChanged. The adapter is created or refreshed right after.
            refreshRelations(0);
            if (offerAdapter == null) {
                offerAdapter = new Offer5Adaper(Offer22Activity.this, offerData);
                gridView.setAdapter(offerAdapter);
            } else {
                offerAdapter.notifyDataSetChanged();
            }
            // The listener captures this reply's data list, so a later reply replaces it when the
            // listener is set again.
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    showAttrOptions(dataList, position);
                }
            });

        } else {
            RequestSender.handleResponse(this, o);
        }
    }

    /**
     * Rebuilds the drawer for one element. It clears old rows, highlights the grid cell, and
     * inflates a row only for values still marked optional. Custom values get one input field per
     * input, prefilled from stored content and hinted from the element's raw JSON limits.
     */
    private void showAttrOptions(List<Offer22DTO.DataBean> dataList, int position) {
        KeyboardUtil.hideKeyboard(gridView);
        parameterContainer.removeAllViews();
        //先打开右侧抽屉
        drawerLayout.openDrawer(Gravity.RIGHT);
        selectedItemIndex = position;
        goods_spec = dataList.get(position).getGoods_spec();
        selectSpecItem(selectedItemIndex, gridView);
        // Raw element JSON for this position. Input fields are built only when it is non-null.
        JSONObject paramsJson = parseAttrJson(position);
        List<Offer22DTO.DataBean.GoodsAttrBean> goods_attr = dataList.get(selectedItemIndex).getGoods_attr();
        for (int attrIndex = 0; attrIndex < goods_attr.size(); attrIndex++) {
            if (goods_attr.get(attrIndex).isItOptional()) {
                final View itemView = mLayoutInflater.inflate(R.layout.parameter_selection_item_view, null);
                // The tag holds the value index so the row can be matched to its value.
                itemView.setTag(Integer.valueOf(attrIndex));
                TextView nameView = (TextView) itemView.findViewById(R.id.parameter);
                ImageView abolishView = (ImageView) itemView.findViewById(R.id.item_abolish);
                LinearLayout inputLayout = (LinearLayout) itemView.findViewById(R.id.custom_parameter_layout);
                View clickView = itemView.findViewById(R.id.constraintlayout_parameter);
                parameterContainer.addView(itemView);
                Offer22DTO.DataBean.GoodsAttrBean attrBean = goods_attr.get(attrIndex);
                if (attrBean.isItOptional()) {
                    nameView.setText(attrBean.getElevaluename());
                } else {
                    nameView.setText(attrBean.getElevaluename() + "（不可选）");
                }
                abolishView.setImageResource(attrBean.isMyChecked() ? R.mipmap.icon_select_green : R.mipmap.icon_set_right_arrow);
                // Non-custom values always show the icon. A custom value shows it only when it is
                // checked and already has a composed label in elevaluename1.
                abolishView.setVisibility(!attrBean.isMyChecked() && attrBean.getUser_defined() == 1 || attrBean.getUser_defined() == 1 && TextUtils.isEmpty(attrBean.getElevaluename1()) ? View.GONE : View.VISIBLE);
                nameView.setTextColor(attrBean.isMyChecked() ? AppConfig.context.getResources().getColor(R.color.button) : (AppConfig.context.getResources().getColor(R.color.text_voucher)));
                inputLayout.removeAllViews();
                // Custom values with at least one input get fields. getInput gives the count, e.g.
                // 2 for a width and a height.
                if (attrBean.getUser_defined() == 1 && attrBean.getInput() > 0 && paramsJson != null) {
                    SparseArray<EditText> array = new SparseArray<>();
                    for (int inputIndex = 0; inputIndex < attrBean.getInput(); inputIndex++) {
                        View inputItemView = itemInflater.inflate(R.layout.item_validate_enter, null);
                        inputItemView.setTag(Integer.valueOf(inputIndex));
                        inputLayout.addView(inputItemView);
                        EditText inputEdit = (EditText) inputItemView.findViewById(R.id.et_validate);
                        // Paper parameters accept decimals through DecimalInputFilter; every other
                        // input takes whole numbers only.
                        if (attrBean.isPaperParam()) {
                            inputEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                            inputEdit.setFilters(new InputFilter[]{new DecimalInputFilter()});
                        } else {
                            inputEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                        }
                        // Fields are keyed by input index and stored on the value at the end, so
                        // checkInputValues can clear and focus the field that failed.
                        array.put(inputIndex, inputEdit);
                        TextView unitView = (TextView) inputItemView.findViewById(R.id.text);
                        int selectedPosition = attrIndex;
                        // On finger lift, records which field and value row are being edited, so
                        // the watcher writes into the right value and the save button validates
                        // it.
                        inputEdit.setOnTouchListener(new View.OnTouchListener() {
                            public boolean onTouch(View v, MotionEvent event) {
                                getCurrentFocus();
                                if (event.getAction() == MotionEvent.ACTION_UP) {
                                    focusedEditText = inputEdit;
                                    focusedAttrIndex = selectedPosition;
                                }
                                return false;
                            }
                        });
                        // A new watcher per field, whose position is set right after.
                        // setInputPosition acts on paramTextWatcher, so this assignment must come
                        // first.
                        paramTextWatcher = new Offer22Activity.ParamValueWatcher(inputEdit);
                        inputEdit.addTextChangedListener(paramTextWatcher);
                        setInputPosition(inputIndex);
                        unitView.setVisibility(View.VISIBLE);
                        String defaultText = attrBean.getInputContent() != null && !TextUtils.isEmpty(attrBean.getInputContent().get(inputIndex)) ? attrBean.getInputContent().get(inputIndex) : "";
                        // setText fires the new watcher, which writes into the value at
                        // focusedAttrIndex. Pointing it at this row during the prefill, then
                        // restoring it, keeps the prefill from landing on another value.
                        int previousFocusedAttr = focusedAttrIndex;
                        focusedAttrIndex = attrIndex;
                        inputEdit.setText(defaultText);
                        inputEdit.setSelection(defaultText.length());
                        focusedAttrIndex = previousFocusedAttr;
                        // Limits and unit are keyed by 1-based input number: input 0 reads
                        // minimum1, maximum1 and long1.
                        String minimum = paramsJson.optString("minimum" + (inputIndex + 1));
                        String maximum = paramsJson.optString("maximum" + (inputIndex + 1));
                        unitView.setText(paramsJson.optString("long" + (inputIndex + 1)));
                        // No maximum gives a "not less than minimum" hint. Both limits give a
                        // range hint. A maximum without a minimum leaves the field without a hint.
                        if (TextUtils.isEmpty(maximum)) {
                            inputEdit.setHint(String.format(AppConfig.context.getString(R.string.lease_enter_not_less_than), minimum));
                        } else if (!TextUtils.isEmpty(minimum)) {
                            inputEdit.setHint(String.format(AppConfig.context.getString(R.string.please_enter_a_value_of), minimum, maximum));
                        }
                    }
                    attrBean.setEditText(array);
                }
                // Tapping a custom row first validates its stored inputs. A plain row is selected
                // at once.
                int selectedPosition = attrIndex;
                clickView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Offer22Activity.this.selectedAttrIndex = selectedPosition;
                        if (attrBean.getUser_defined() == 1) {
                            if (checkInputValues(attrBean.getInputContent(), selectedAttrIndex)) {
                                selectAttrOption(selectedItemIndex, selectedPosition);
                            }
                        } else {
                            selectAttrOption(selectedItemIndex, selectedPosition);
                        }
                    }
                });
            }
        }
    }

    /**
     * Reparses the full reply on each call and returns data[position] as a JSON object. An empty
     * entry becomes the Gson string "\"\"", which is not an object, so the parse fails and null is
     * returned.
     */
    private JSONObject parseAttrJson(int position) {
        JSONObject paramsJson = null;
        JSONArray ja = null;
        try {
            JSONObject responseObject = new JSONObject(responseJson);
            ja = responseObject.getJSONArray("data");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String specText = ja.optString(position);
        if (TextUtils.isEmpty(specText)) {
            specText = new Gson().toJson(specText);
        }
        try {
            paramsJson = new JSONObject(specText);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return paramsJson;
    }

    /**
     * Checks every input of one value in the selected element, in order, against the element's
     * minimumN, maximumN and multipleN. The first failure shows a toast, clears and focuses that
     * field, and returns false. Example, non-paper source with minimum 10, maximum 100, multiple
     * 5: the message is "请输入5的倍数并>=10<=100的值", and 12 fails the multiple test.
     */
    public boolean checkInputValues(SparseArray<String> array, int attrIndex) {
        JSONObject paramsJson = parseAttrJson(selectedItemIndex);
        int inputCount = offerData.getData().get(selectedItemIndex).getGoods_attr().get(attrIndex).getInput();
        for (int inputIndex = 0; inputIndex < inputCount; inputIndex++) {
            String minimum = paramsJson.optString("minimum" + (inputIndex + 1));
            String maximum = paramsJson.optString("maximum" + (inputIndex + 1));
            String multiple = paramsJson.optString("multiple" + (inputIndex + 1));
            String vlidate = "请输入";
            // The element name joins the message only when no limit and no positive multiple
            // exist.
            if (TextUtils.isEmpty(minimum) && TextUtils.isEmpty(maximum) && NumberFormatUtil.parseDoubleOr(multiple, 0) <= 0) {
                vlidate = vlidate + offerData.getData().get(selectedItemIndex).getGoods_spec();
            }
            if (!offerData.getData().get(selectedItemIndex).isPaperSource()) {
                if (NumberFormatUtil.parseDoubleOr(multiple, 0) > 0) {
                    vlidate = vlidate + multiple + "的倍数并";
                }
            }
            if (!TextUtils.isEmpty(minimum)) {
                vlidate = vlidate + ">=" + minimum;
            }
            if (!TextUtils.isEmpty(maximum)) {
                vlidate = vlidate + "<=" + maximum;
            }
            vlidate = vlidate + "的值";
            // With no stored content at all, the first input is flagged and the rest are not
            // checked.
            if (array == null || array.size() == 0) {
                ToastUtils.showShortToast(AppConfig.context, vlidate);
                clearAndFocus(offerData.getData().get(selectedItemIndex).getGoods_attr().get(attrIndex).getEditText().get(inputIndex));
                return false;
            }
            String t = array.get(inputIndex);
            if (TextUtils.isEmpty(t)) {
                ToastUtils.showShortToast(AppConfig.context, vlidate);
                clearAndFocus(offerData.getData().get(selectedItemIndex).getGoods_attr().get(attrIndex).getEditText().get(inputIndex));
                return false;
            }
            if (!TextUtils.isEmpty(minimum)) {
                // Both bounds are inclusive: the input must be at least minimum, and maximum must
                // be at least the input.
                if (!NumberFormatUtil.isGreaterOrEqual(t, minimum)) {
                    ToastUtils.showShortToast(AppConfig.context, vlidate);
                    clearAndFocus(offerData.getData().get(selectedItemIndex).getGoods_attr().get(attrIndex).getEditText().get(inputIndex));
                    return false;
                }
            }
            if (!TextUtils.isEmpty(maximum)) {
                if (!NumberFormatUtil.isGreaterOrEqual(maximum, t)) {
                    ToastUtils.showShortToast(AppConfig.context, vlidate);
                    clearAndFocus(offerData.getData().get(selectedItemIndex).getGoods_attr().get(attrIndex).getEditText().get(inputIndex));
                    return false;
                }
            }
            if (!offerData.getData().get(selectedItemIndex).isPaperSource()) {
                // Paper sources skip the multiple rule. The remainder is exact: 25 % 5 = 0
                // passes, 27 % 5 = 2 fails.
                if (NumberFormatUtil.parseDoubleOr(multiple, 0) != 0) {
                    // BigDecimal keeps decimal multiples exact, so 2.5 with multiple 0.5 passes.
                    if (BigDecimal.valueOf(NumberFormatUtil.parseDoubleOr(t, 0)).remainder(BigDecimal.valueOf(NumberFormatUtil.parseDoubleOr(multiple, 0))).signum() != 0) {
                        ToastUtils.showShortToast(AppConfig.context, vlidate);
                        clearAndFocus(offerData.getData().get(selectedItemIndex).getGoods_attr().get(attrIndex).getEditText().get(inputIndex));
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Clearing the text fires the field's watcher, so the input content stored for the value at
     * focusedAttrIndex is set to an empty string as well.
     */
    private void clearAndFocus(EditText editText) {
        editText.setText("");
        TextViewUtil.tapEditText(editText);
    }

    /**
     * Moves the grid highlight. The new cell gets the accent colour and underline, and the
     * previous cell is reset. Calling it again for the current position does nothing.
     */
    private void selectSpecItem(int selectedItemIndex, GridView gridView) {
        if (selectedItemIndex == currentSpecPosition) {
            return;
        }
        View child = getItemView(selectedItemIndex, gridView);
        TextView tvSpecName = (TextView) child.findViewById(R.id.goods_spec);
        View viewSpecLine = child.findViewById(R.id.goods_spec_view);
        tvSpecName.setTextColor(getResources().getColor(R.color.button));
        viewSpecLine.setVisibility(View.VISIBLE);
        if (currentSpecPosition >= 0) {
            View preChild = getItemView(currentSpecPosition, gridView);
            TextView preTvSpecName = (TextView) preChild.findViewById(R.id.goods_spec);
            preTvSpecName.setTextColor(getResources().getColor(R.color.text_voucher));
            View preViewLine = preChild.findViewById(R.id.goods_spec_view);
            preViewLine.setVisibility(View.GONE);
        }
        currentSpecPosition = selectedItemIndex;
    }

    public void selectAttrOption(int position, int attrIndex) {
        if (offerData.getData().get(position).getGoods_attr().get(attrIndex).getElevalueid().equals("497") || offerData.getData().get(position).getGoods_attr().get(attrIndex).getElevalueid().equals("498")) {
            // 选中 497、498 时不标记参数冲突
            isSpecialAttr = true;
        } else {
            isSpecialAttr = false;
        }

        selectedAttrIndex = attrIndex;
        // The drawer was opened by showAttrOptions, so this toggle normally closes it after a
        // pick.
        toggleDrawer();
        Offer22DTO.DataBean.GoodsAttrBean checkedAttribute = offerData.getData().get(position).getGoods_attr().get(attrIndex);
        List<Offer22DTO.DataBean> dataList = offerData.getData();
        // For custom values, elevaluename1 becomes the name plus each input and elevaluename2 the
        // inputs alone. Name "S" with inputs 100 and 200 gives "S*100*200" and "100*200". The loop
        // reads keys 0 to size-1.
        String adjustedName = checkedAttribute.getElevaluename(), adjustedName1 = "";
        // 自定义输入
        if (checkedAttribute.getUser_defined() == 1) {
            SparseArray<String> array = checkedAttribute.getInputContent();
            for (int i = 0; i < array.size(); i++) {
                adjustedName = adjustedName + "*" + array.get(i);
                adjustedName1 = TextUtils.isEmpty(adjustedName1) ? array.get(i) : adjustedName1 + "*" + array.get(i);
            }
            checkedAttribute.setElevaluename1(adjustedName);
            checkedAttribute.setElevaluename2(adjustedName1);
        } else {
            // 清空自定义参数的输入值
            for (int i = 0; i < offerData.getData().get(position).getGoods_attr().size(); i++) {
                Offer22DTO.DataBean.GoodsAttrBean attrItem = offerData.getData().get(position).getGoods_attr().get(i);
                if (attrItem.getUser_defined() == 1) {
                    attrItem.setElevaluename1("");
                    attrItem.setElevaluename2("");
                }
            }
        }
        // The grid cell text is what validateSelections checks, so writing the chosen label here
        // marks the element as answered.
        View clickedItem = getItemView(selectedItemIndex, gridView);
        goodsAttrView = (TextView) clickedItem.findViewById(R.id.goods_attr);
        goodsAttrView.setText(adjustedName);
        // The earlier pick is unchecked and applyRelation with step 0 reopens the values its
        // relations had disabled, before the new pick is checked.
        for (int i = 0; i < dataList.get(selectedItemIndex).getGoods_attr().size(); i++) {
            if (dataList.get(selectedItemIndex).getGoods_attr().get(i).isMyChecked()) {
                dataList.get(selectedItemIndex).getGoods_attr().get(i).setMyChecked(false);
                lastMutexPosition = 0;
                applyRelation(selectedItemIndex, i, 0);
                break;
            }
        }
        // The element's conflict flag is cleared because the user chose this value directly.
        dataList.get(selectedItemIndex).setMutex(false);
        checkedAttribute.setMyChecked(true);
        // The new id goes in at the element's position, so refreshRelations matches relations
        // against the current pick.
        selectedValueIds.set(selectedItemIndex, checkedAttribute.getElevalueid());
        // Resets the forced-replacement tracking so the first forced replacement in the pass below
        // starts at value 0.
        lastMutexPosition = -1;
        // Step 1 replaces conflicting picks through applyRelation, flags those elements, and
        // refreshes the grid.
        refreshRelations(1);
        KeyboardUtil.hideKeyboard(drawerLayout);
    }

    /**
     * Resets every element's conflict flag and checks one starting value per element. Restored
     * values are used when productParams is set, and the first value otherwise. The checked ids
     * are appended to selectedValueIds in element order.
     */
    private void initOptionStates(List<Offer22DTO.DataBean> dataList) {
        for (int optionIndex = 0; optionIndex < dataList.size(); optionIndex++) {
            Offer22DTO.DataBean dataBean = dataList.get(optionIndex);
            dataBean.setMutex(false);
            if (productParams != null) {
                applyProductParams(dataBean);
            } else {
                applyDefaultOptions(dataBean);
            }
        }
    }

    /**
     * Checks only the first value, marks every value optional, and appends the first id. An
     * element without values adds nothing.
     */
    private void applyDefaultOptions(Offer22DTO.DataBean dataBean) {
        if (!ListUtils.isEmpty(dataBean.getGoods_attr())) {
            for (int i = 0; i < dataBean.getGoods_attr().size(); i++) {
                if (i == 0) {
                    dataBean.getGoods_attr().get(i).setMyChecked(true);
                    selectedValueIds.add(dataBean.getGoods_attr().get(i).getElevalueid());
                } else {
                    dataBean.getGoods_attr().get(i).setMyChecked(false);
                }
                dataBean.getGoods_attr().get(i).setItOptional(true);
            }
        }
    }

    /**
     * Builds an element-to-value lookup from productParams. When this element has a restored value
     * that exists among its values, only that one is checked and its id appended. Otherwise it
     * falls back to the first value.
     */
    private void applyProductParams(Offer22DTO.DataBean dataBean) {
        HashMap<String, String> paramLookup = new HashMap<String, String>();
        for (DiscussPriceProductParameters productParameter : productParams) {
            paramLookup.put(productParameter.getElementid(), productParameter.getElevalueid());
        }
        if (paramLookup.containsKey(dataBean.getElement_id())) {
            for (int j = 0; j < productParams.size(); j++) {
                if (dataBean.getElement_id().equals(productParams.get(j).getElementid())) {
                    if (ListUtils.isEmpty(dataBean.getGoods_attr()))
                        return;
                    if (dataBean.getGoodsAttrIds().containsKey(productParams.get(j).getElevalueid())) {
                        for (int k = 0; k < dataBean.getGoods_attr().size(); k++) {
                            if (dataBean.getGoods_attr().get(k).getElevalueid().equals(productParams.get(j).getElevalueid())) {
                                dataBean.getGoods_attr().get(k).setMyChecked(true);
                                selectedValueIds.add(dataBean.getGoods_attr().get(k).getElevalueid());
                            } else {
                                dataBean.getGoods_attr().get(k).setMyChecked(false);
                            }
                            dataBean.getGoods_attr().get(k).setItOptional(true);
                        }
                    } else {
                        applyDefaultOptions(dataBean);
                    }
                }
            }
        } else {
            applyDefaultOptions(dataBean);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The save button appears only while the keyboard is up. It validates and selects the
        // value whose input was touched last, rather than the last tapped row.
        if (v == saveButton) {
            int attrIndex = focusedAttrIndex;
            if (checkInputValues(offerData.getData().get(selectedItemIndex).getGoods_attr().get(attrIndex).getInputContent(), attrIndex)) {
                selectAttrOption(selectedItemIndex, attrIndex);
            }
            return;
        }
        switch (v.getId()) {
            case R.id.imgbtn_back:
                finish();
                break;
            case R.id.offer_credentials:
                // validateSelections also rebuilds listmap, which the conflict dialog and
                // submitLadderPrice read.
                if (!validateSelections()) {
                    break;
                }
                // When any element was flagged, the user sees every element's choice, with flagged
                // lines in red, before confirming. Example: three elements with the second flagged
                // give a count of 1 and three lines joined by <br/>.
                if (hasMutexSelection()) {
                    StringBuilder textBuilder = new StringBuilder("");
                    int mutexCount = 0;
                    int entryIndex = 1;
                    for (int k = 0; k < offerData.getData().size(); k++) {
                        // Starts at 1 to skip the goods_id entry and passes over defaultSelect 0 entries.
                        while (Integer.valueOf(0).equals(listmap.get(entryIndex).get("defaultSelect"))) {
                            entryIndex++;
                        }
                        Map<String, Object> entry = listmap.get(entryIndex++);
                        if (offerData.getData().get(k).isMutex()) {
                            mutexCount++;
                            textBuilder.append("<font color=\"#ff0000\"  >" + entry.get("option") + entry.get("value") + "</font>");
                        } else {
                            textBuilder.append("" + entry.get("option") + entry.get("value"));
                        }
                        if (k < offerData.getData().size() - 1) {
                            textBuilder.append("<br/>");
                        }
                    }
                    Spanned spanned = Html.fromHtml(textBuilder.toString());
                    // The negative button just closes the dialog, and the positive one submits
                    // anyway.
                    new CommonDialog.Builder(getActivity())
                            .setTitle2(mutexCount + "个参数有冲突，请确认")
                            .setMessage2(spanned)
                            .setNegativeButton("再看看", null)
                            .setPositiveButton("立即报价", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    submitLadderPrice();
                                }
                            })
                            .buildAndShow();
                } else {
                    submitLadderPrice();
                }
                break;
            case R.id.relative_address:
                if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                }
                // The picker is created on demand if the load did not create it, and the drawer
                // closes first so it doesn't cover the picker.
                if (addressPicker == null) {
                    addressPicker = AddressSelectFragment.newInstance(addressText, addressBean);
                }
                addressPicker.show(getSupportFragmentManager());
                break;
        }
    }

    /**
     * True as soon as one element carries the conflict flag set by applyRelation.
     */
    private boolean hasMutexSelection() {
        for (int idx = 0; idx < offerData.getData().size(); idx++) {
            if (offerData.getData().get(idx).isMutex()) {
                return true;
            }
        }
        return false;
    }

    /**
     * On the supplier path (autotype not one) it posts supplier_ladder_price to supplier_price.php
     * as type 2, otherwise ladder_price to goods.php as type 4. A goodsauto below 2 sends flat
     * strings, and anything higher sends listmap as all_ons JSON.
     */
    private void submitLadderPrice() {
        allOnsJson = JsonUtils.toJson2(listmap).toString();
        String requestUrl = NumberFormatUtil.isNotOne(autotype) ? ApiConfig.fullBaseUrl + "supplier_price.php" : ApiConfig.fullBaseUrl + "goods.php";
        Map<String, Object> params = new HashMap<>();
        params.put("act", NumberFormatUtil.isNotOne(autotype) ? "supplier_ladder_price" : "ladder_price");
        // 业务员身份下加上业务员ID
        if ("100".equals(usertype)) {
            params.put("salesmanid", userid);
        }
        params.put("userid", userid);
        params.put("certificate", certificate);
        params.put("goodsid", goodsid);
        params.put("goods_id", goodsid);
        params.put("userType", usertype);
        params.put("froms", "Android");
        if (NumberFormatUtil.parseIntOr(goodsauto, 0) < 2) {
            String valueIdStr = "", goodsAttrStr = "";
            // Starts at 1 to skip the goods_id entry and drops entries whose defaultSelect is
            // below 1. Ids and "option:value" pairs are joined with "_", e.g. "12_34" and
            // "A:x_B:y".
            for (int j = 1; j < listmap.size(); j++) {
                Object defaultSelect = listmap.get(j).get("defaultSelect");
                if (defaultSelect != null && !NumberFormatUtil.isGreaterOrEqual(defaultSelect.toString(), "1")) {
                    continue;
                }
                String valueId = (String) listmap.get(j).get("value_id");
                valueIdStr = TextUtils.isEmpty(valueIdStr) ? valueId : valueIdStr + "_" + valueId;
                String optionValue = listmap.get(j).get("option") + ":" + listmap.get(j).get("value");
                goodsAttrStr = TextUtils.isEmpty(goodsAttrStr) ? optionValue : goodsAttrStr + "_" + optionValue;
            }
            params.put("goods_attr", goodsAttrStr);
            params.put("elevalueidstr", valueIdStr);
        } else {
            params.put("all_ons", allOnsJson);
        }
        if (NumberFormatUtil.isNotOne(autotype)) {
            // A region from the picker replaces the one resolved at load time only when it is
            // non-empty.
            if (!TextUtils.isEmpty(getRegionId(addressPicker.getSelectedAddress()))) {
                region_id = getRegionId(addressPicker.getSelectedAddress());
            }
            // Asks for the first page of 20 supplier prices.
            params.put("pagesize", "20");
            params.put("page", 1);
            params.put("region_id", region_id);
            new RequestSender().setCallback(this).post(requestUrl, this, this, params, 2);
        } else {
            new RequestSender().setCallback(this).post(requestUrl, this, this, params, 4);
        }
    }

    /**
     * Returns the most specific non-empty part. A blank district with city "12" gives "12", and a
     * null bean gives null.
     */
    private String getRegionId(AddressDataBean addressBean) {
        if (addressBean == null) {
            return null;
        }
        return !TextUtils.isEmpty(addressBean.getDistrict()) ? addressBean.getDistrict()
                : !TextUtils.isEmpty(addressBean.getCity()) ? addressBean.getCity() : addressBean.getProvince();
    }

    /**
     * Fails with a toast naming the first element whose grid cell shows no choice. It then
     * rebuilds listmap from the checked values and, on the supplier path, also requires a region
     * label.
     */
    private boolean validateSelections() {
        for (int selectedPosition = 0; selectedPosition < offerData.getData().size(); selectedPosition++) {
            // Cells off screen come from the adapter through getItemView, so every element is
            // checked, not only the visible ones.
            View clickedItem = getItemView(selectedPosition, gridView);
            goodsAttrView = (TextView) clickedItem.findViewById(R.id.goods_attr);
            if (TextUtils.isEmpty(goodsAttrView.getText())) {
                ToastUtils.showShortToast(this, "请选择" + offerData.getData().get(selectedPosition).getGoods_spec());
                return false;
            }
        }
        // listmap is rebuilt from scratch on each call, so repeated quotes do not pile up entries.
        listmap.clear();
        Map<String, Object> paramMap1 = new HashMap<>();
        paramMap1.put("goods_id", goodsid);
        listmap.add(0, paramMap1);
        for (int selectedPosition = 0; selectedPosition < offerData.getData().size(); selectedPosition++) {
            Offer22DTO.DataBean dataBean = offerData.getData().get(selectedPosition);
            for (int k = 0; k < dataBean.getGoods_attr().size(); k++) {
                Offer22DTO.DataBean.GoodsAttrBean attrBean = dataBean.getGoods_attr().get(k);
                if (attrBean.isMyChecked()) {
                    Map<String, Object> paramMap2 = new HashMap<>();
                    paramMap2.put("element_id", offerData.getData().get(selectedPosition).getElement_id());
                    paramMap2.put("option", offerData.getData().get(selectedPosition).getGoods_spec());
                    paramMap2.put("value_id", attrBean.getElevalueid());
                    paramMap2.put("ele_id", attrBean.getElevalueid());
                    if (NumberFormatUtil.isNotOne(autotype)) {
                        // A custom value sends its composed label as value and the bare inputs as
                        // customValue.
                        if (attrBean.getUser_defined() == 1) {
                            paramMap2.put("value", attrBean.getElevaluename1());
                            paramMap2.put("customValue", attrBean.getElevaluename2());
                        } else {
                            paramMap2.put("value", attrBean.getElevaluename());
                        }
                    } else {
                        if (attrBean.getUser_defined() == 1) {
                            paramMap2.put("value", attrBean.getElevaluename1());
                            paramMap2.put("customValue", attrBean.getElevaluename2());
                        } else {
                            paramMap2.put("value", attrBean.getElevaluename());
                        }
                    }
                    // For paper sources the checked entry gets defaultSelect 1 and is preceded by
                    // defaultSelect 0 entries for each non-paper value of the element. The
                    // conflict dialog walker and the flat strings skip these extras, and both rely
                    // on that order.
                    if (dataBean.isPaperSource()) {
                        paramMap2.put("defaultSelect", 1);
                        for (int j = 0; j < dataBean.getGoods_attr().size(); j++) {
                            if (!dataBean.getGoods_attr().get(j).isPaperParam()) {
                                Map<String, Object> paramMap3 = new HashMap<>();
                                paramMap3.put("element_id", dataBean.getElement_id());
                                paramMap3.put("option", dataBean.getGoods_spec());
                                paramMap3.put("value_id", dataBean.getGoods_attr().get(j).getElevalueid());
                                paramMap3.put("ele_id", dataBean.getGoods_attr().get(j).getElevalueid());
                                paramMap3.put("value", dataBean.getGoods_attr().get(j).getElevaluename());
                                paramMap3.put("defaultSelect", 0);
                                listmap.add(paramMap3);
                            }
                        }
                    }
                    listmap.add(paramMap2);
                }
            }

        }
        if (NumberFormatUtil.isNotOne(autotype)) {
            if (TextUtils.isEmpty(addressText.getText().toString())) {
                showToast("请选择区域");
                return false;
            }
        }
        return true;
    }

    // 按关联规则把冲突的选项设为不可选
    private void refreshRelations(int currentStep) {
        // Each element's current pick is matched against relations whose master element and master
        // values include it. With no andid the target values become unavailable; with an andid the
        // rule also needs another element's pick in andvalueid. Example: target list [b1], values
        // [b1, b2], b1 checked: step 0 unchecks b1, checks b2 and stores its id.
        int childIndex = 0;
        if (offerData.getRelation() == null || offerData.getRelation().size() == 0) {
            return;
        }
        for (int selectedPosition = 0; selectedPosition < offerData.getData().size(); selectedPosition++) {
            String elementId = offerData.getData().get(selectedPosition).getElement_id();
            for (int relationIndex = 0; relationIndex < offerData.getRelation().size(); relationIndex++) {
                if (offerData.getRelation().get(relationIndex).getElemasterid().equals(elementId) && containsValue(offerData.getRelation().get(relationIndex).getElemastervalueid(), selectedValueIds.get(selectedPosition))) {
                    if ("0".equals(offerData.getRelation().get(relationIndex).getAndid()) || TextUtils.isEmpty(offerData.getRelation().get(relationIndex).getAndid())) {
                        for (int dataIndex = 0; dataIndex < offerData.getData().size(); dataIndex++) {
                            if (offerData.getRelation().get(relationIndex).getEleviceid().equals(offerData.getData().get(dataIndex).getElement_id())) {
                                for (childIndex = 0; childIndex < offerData.getData().get(dataIndex).getGoods_attr().size(); childIndex++) {
                                    if (containsValue(offerData.getRelation().get(relationIndex).getElevicevalueid(), offerData.getData().get(dataIndex).getGoods_attr().get(childIndex).getElevalueid())) {
                                        if (offerData.getData().get(dataIndex).getGoods_attr().get(childIndex).isMyChecked()) {
                                            offerData.getData().get(dataIndex).getGoods_attr().get(childIndex).setMyChecked(false);
                                            // Step 1 hands the replacement to applyRelation, which
                                            // also flags the element, and stops scanning that
                                            // target's values.
                                            if (currentStep != 0) {
                                                applyRelation(dataIndex, childIndex, 1);
                                                break;
                                            }
                                            // Step 0 moves the pick to the next value and reruns
                                            // the whole pass. When the last value is hit, the
                                            // element keeps no checked value.
                                            int value = childIndex + 1;
                                            if (value < offerData.getData().get(dataIndex).getGoods_attr().size()) {
                                                offerData.getData().get(dataIndex).getGoods_attr().get(value).setMyChecked(true);
                                                selectedValueIds.set(dataIndex, offerData.getData().get(dataIndex).getGoods_attr().get(value).getElevalueid());
                                                refreshRelations(0);
                                            }
                                        }
                                        offerData.getData().get(dataIndex).getGoods_attr().get(childIndex).setItOptional(false);
                                    }
                                }
                            }
                        }
                        continue;
                    }
                    // Relations with an andid apply only when a different element's current pick
                    // is listed in andvalueid.
                    for (int dataIndex = 0; dataIndex < offerData.getData().size(); dataIndex++) {
                        if (dataIndex != selectedPosition && offerData.getRelation().get(relationIndex).getAndid().equals(offerData.getData().get(dataIndex).getElement_id()) && containsValue(offerData.getRelation().get(relationIndex).getAndvalueid(), selectedValueIds.get(dataIndex))) {
                            for (int relatedDataIndex = 0; relatedDataIndex < offerData.getData().size(); relatedDataIndex++) {
                                if (offerData.getRelation().get(relationIndex).getEleviceid().equals(offerData.getData().get(relatedDataIndex).getElement_id())) {
                                    for (int attrCheck = 0; attrCheck < offerData.getData().get(relatedDataIndex).getGoods_attr().size(); attrCheck++) {
                                        if (containsValue(offerData.getRelation().get(relationIndex).getElevicevalueid(), offerData.getData().get(relatedDataIndex).getGoods_attr().get(attrCheck).getElevalueid())) {
                                            if (offerData.getData().get(relatedDataIndex).getGoods_attr().get(attrCheck).isMyChecked()) {
                                                offerData.getData().get(relatedDataIndex).getGoods_attr().get(attrCheck).setMyChecked(false);
                                                if (currentStep != 0) {
                                                    applyRelation(relatedDataIndex, attrCheck, 1);
                                                    break;
                                                }
                                                int value = attrCheck + 1;
                                                if (value < offerData.getData().get(relatedDataIndex).getGoods_attr().size()) {
                                                    offerData.getData().get(relatedDataIndex).getGoods_attr().get(value).setMyChecked(true);
                                                    selectedValueIds.set(relatedDataIndex, offerData.getData().get(relatedDataIndex).getGoods_attr().get(value).getElevalueid());
                                                    refreshRelations(0);
                                                }
                                            }
                                            offerData.getData().get(relatedDataIndex).getGoods_attr().get(attrCheck).setItOptional(false);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only step 1 refreshes the grid, because step 0 runs before the adapter is built or
        // refreshed.
        if (currentStep != 0) {
            offerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reopens every value of the target elements of each relation whose master values, or whose
     * set andid's andvalueid, list the given value. This undoes the limits that value's relations
     * imposed. Step 1 then forces a replacement pick as the existing comment explains.
     */
    private void applyRelation(int selectedPosition, int selectedAttrIndex, int currentStep) {
        if (offerData.getRelation() == null || offerData.getRelation().size() == 0) {
            return;
        }
        for (int relationIndex = 0; relationIndex < offerData.getRelation().size(); relationIndex++) {
            if (containsValue(offerData.getRelation().get(relationIndex).getElemastervalueid(), offerData.getData().get(selectedPosition).getGoods_attr().get(selectedAttrIndex).getElevalueid())) {
                for (int dataIndex = 0; dataIndex < offerData.getData().size(); dataIndex++) {
                    if (offerData.getRelation().get(relationIndex).getEleviceid().equals(offerData.getData().get(dataIndex).getElement_id())) {
                        for (int posCheck = 0; posCheck < offerData.getData().get(dataIndex).getGoods_attr().size(); posCheck++) {
                            offerData.getData().get(dataIndex).getGoods_attr().get(posCheck).setItOptional(true);
                        }
                    }
                }
            }
            if (!"0".equals(offerData.getRelation().get(relationIndex).getAndid()) && !TextUtils.isEmpty(offerData.getRelation().get(relationIndex).getAndid()) && containsValue(offerData.getRelation().get(relationIndex).getAndvalueid(), offerData.getData().get(selectedPosition).getGoods_attr().get(selectedAttrIndex).getElevalueid())) {
                for (int dataIndex = 0; dataIndex < offerData.getData().size(); dataIndex++) {
                    if (offerData.getRelation().get(relationIndex).getEleviceid().equals(offerData.getData().get(dataIndex).getElement_id())) {
                        for (int posCheck = 0; posCheck < offerData.getData().get(dataIndex).getGoods_attr().size(); posCheck++) {
                            offerData.getData().get(dataIndex).getGoods_attr().get(posCheck).setItOptional(true);
                        }
                    }
                }
            }
        }
        // Step 1 forces a replacement in this element. It starts at option 0 and advances by one
        // on each consecutive hit on the same element, stopping once the options run out. It marks
        // the element as conflicting unless isSpecialAttr, then reruns the relation pass.
        if (currentStep == 1) {
            // Example: after selectAttrOption sets lastMutexPosition to -1, a first hit on element
            // 2 tries value 0, and an immediately repeated hit on element 2 tries value 1.
            if (lastMutexPosition == selectedPosition) {
                mutexAttrIndex++;
            } else {
                mutexAttrIndex = 0;
            }
            lastMutexPosition = selectedPosition;
            if (mutexAttrIndex >= offerData.getData().get(selectedPosition).getGoods_attr().size()) {
                return;
            }
            offerData.getData().get(selectedPosition).getGoods_attr().get(mutexAttrIndex).setMyChecked(true);
            if (!isSpecialAttr) {
                offerData.getData().get(lastMutexPosition).setMutex(true);
            } else {
                offerData.getData().get(lastMutexPosition).setMutex(false);
            }
            selectedValueIds.set(selectedPosition, offerData.getData().get(selectedPosition).getGoods_attr().get(mutexAttrIndex).getElevalueid());
            refreshRelations(1);
        }
    }

    /**
     * Set by selectAttrOption for each pick and read by applyRelation to decide whether a forced
     * replacement flags its element as conflicting.
     */
    boolean isSpecialAttr = false;

    /**
     * An error value of 1 opens Offer3Activity with the prices and the selection JSON. Missing
     * activity prices are sent as empty strings. Any other error value shows the server message,
     * and a reply that fails to parse goes to RequestSender.handleResponse.
     */
    private void handlePriceResponse(Response<String> o) {
        Offer3DTO data = JsonUtils.fromJson2(o.body(), Offer3DTO.class);
        if (data != null) {
            if (data.getError() == 1) {
                String totalPrice = data.getData().getTotal_price(),
                        ladderPrice = data.getData().getLadder_price(),
                        activityLadderPrice = TextUtils.isEmpty(data.getData().getActivity_ladder_price()) ? "" : data.getData().getActivity_ladder_price(),
                        activityPrice = TextUtils.isEmpty(data.getData().getActivity_price()) ? "" : data.getData().getActivity_price();
                Intent intent = new Intent(this, Offer3Activity.class);
                intent.putExtra("goodname", goodsName);
                intent.putExtra("goods_id", goodsid);
                intent.putExtra("goodsauto", goodsauto);
                intent.putExtra("ladder_price", ladderPrice);
                intent.putExtra("total_price", totalPrice);
                intent.putExtra("activity_price", activityPrice);
                intent.putExtra("activity_ladder_price", activityLadderPrice);
                // "map" carries the JSON saved by submitLadderPrice and "all_ons" a fresh
                // serialisation of listmap, so both describe the same selection unless listmap
                // changed in between.
                intent.putExtra("map", allOnsJson);
                intent.putExtra("all_ons", JsonUtils.toJson2(listmap).toString());
                startActivity(intent);
            } else {
                showToast(data.getMessage());
            }
        } else {
            RequestSender.handleResponse(this, o);
        }
    }

    /**
     * Routes replies by the type given to post: 0 and 1 rebuild the screen from the attribute
     * reply, 2 is the supplier price list and 4 the ladder price.
     */
    @Override
    public void onSuccess(int requestType, Response<String> o) {
        switch (requestType) {
            case 0:
                Logger.logError("Test", "报价三级=" + o.body());
                String s = o.body();
                handleAddressResponse(o);
                break;
            case 1:
                rawResponse = o.body();
                handleAddressResponse(o);
                break;
            case 2:
                Logger.logError("Test", "获取供应商列表=" + o.body());
                // The supplier screen opens only when the reply is normal and has at least one
                // supplier price. Otherwise the server message, or a generic data error when
                // parsing failed, is shown.
                SelectingSuppliersServerResult selectingSuppliersServerResult = BaseServerResult.parseData(o.body(), SelectingSuppliersServerResult.class);
                if (BaseServerResult.isNormal(selectingSuppliersServerResult)) {
                    SuppliersPriceDataBean response = selectingSuppliersServerResult.getData();
                    if (response != null && response.getSupplier_prices() != null && response.getSupplier_prices().size() != 0) {
                        allOnsJson = JsonUtils.toJson2(listmap).toString();
                        Intent intent = new Intent(this, OfferSelectingSuppliersActivity.class);
                        intent.putExtra("goodsid", goodsid);
                        intent.putExtra("region_id", region_id);
                        intent.putExtra("all_ons", allOnsJson);
                        intent.putExtra("goodsauto", goodsauto);
                        // The cast requires SuppliersPriceDataBean to be Parcelable for the extra
                        // to carry it.
                        intent.putExtra("response", (Parcelable) response);
                        startActivity(intent);
                    } else {
                        showToast(selectingSuppliersServerResult.getMessage());
                    }
                } else {
                    if (selectingSuppliersServerResult != null) {
                        showToast(selectingSuppliersServerResult.getMessage());
                    } else {
                        showToastRes(R.string.server_data_error);
                    }
                }
                break;
            case 4:
                handlePriceResponse(o);
                break;
        }
    }

    /**
     * Every failure gets the shared failure handling. Only a failed attribute load also swaps in
     * the empty state.
     */
    @Override
    public void onError(int requestType, Response<String> o) {
        RequestSender.handleFailure(this, o);
        if (requestType == 0) {
            noOrderLayout.setVisibility(View.VISIBLE);
            line2Layout.setVisibility(View.GONE);
        }
    }

    /**
     * Flips the right drawer to the state it is not in.
     */
    private void toggleDrawer() {
        if (!drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.openDrawer(Gravity.RIGHT);
        } else {
            drawerLayout.closeDrawer(Gravity.RIGHT);
        }
    }

    /**
     * Exact string match on value ids. A null or empty list never matches, and list entries must
     * not be null.
     */
    private boolean containsValue(List<String> ids, String targetId) {
        if (ids == null || ids.size() == 0) {
            return false;
        }
        for (String id : ids) {
            if (id.equals(targetId)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back first dismisses an open city picker dialog instead of leaving the screen.
        if (cityPickerDialog != null && cityPickerDialog.isShowing()) {
            cityPickerDialog.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 设置输入的规格内容
     *
     * @param paramValue 规格输入
     * @param position   内容修改的位置
     */
    public void setInputContent2(int position, String paramValue) {
        List<Offer22DTO.DataBean> data = offerData.getData();
        // Writes are ignored when the selected element or focused value index is out of range,
        // e.g. before any element has been opened.
        if (!ListUtils.isValidIndex(data, selectedItemIndex) || !ListUtils.isValidIndex(data.get(selectedItemIndex).getGoods_attr(), focusedAttrIndex)) {
            return;
        }
        // The value's input array is created on first use and stored back, keyed by input index.
        SparseArray<String> array = offerData.getData().get(selectedItemIndex).getGoods_attr().get(focusedAttrIndex).getInputContent();
        if (array == null) {
            array = new SparseArray<String>();
        }
        array.put(position, paramValue);
        offerData.getData().get(selectedItemIndex).getGoods_attr().get(focusedAttrIndex).setInputContent(array);
    }

    @Override
    public void onKeyboardStateChanged(boolean isShow, int keyboardHeight, int contentHeight) {
        // With the keyboard up, the save button replaces the quote button. The view then scrolls
        // to the bottom and the last touched field takes focus again.
        saveButton.setVisibility(isShow ? View.VISIBLE : View.GONE);
        credentialsButton.setVisibility(isShow ? View.GONE : View.VISIBLE);
        contentScrollView.fullScroll(View.FOCUS_DOWN);
        if (focusedEditText != null) {
            focusedEditText.requestFocus();
        }
    }

    /**
     * Mirrors one input field into stored content on every change. It writes into the value at
     * focusedAttrIndex at the moment of the change, which is why prefilling in showAttrOptions
     * points that index at the row being built.
     */
    class ParamValueWatcher implements TextWatcher {
        private EditText watchedEditText;
        private int mPosition;

        public ParamValueWatcher(EditText editText) {
            watchedEditText = editText;
        }

        /**
         * Input index within the value, used as the SparseArray key for this field's text.
         */
        public void setPosition(int position) {
            mPosition = position;
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Copies the full current text on every keystroke, so the stored content always equals
            // what the field shows.
            setInputContent2(mPosition, watchedEditText.getText().toString());
        }

    }

    protected CityPickerPresenter newPresenter() {
        return new CityPickerPresenter();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Nothing is saved before the picker exists.
        if (addressPicker == null) {
            return;
        }
        String addressName = addressPicker.getAddressName();
        String province = addressPicker.getProvince();
        // The picked address is saved only when both its label and province are non-empty. It is
        // written as JSON under "config" with the key userid plus "storage_address", and commit
        // writes it synchronously.
        if (!TextUtils.isEmpty(addressName) && !TextUtils.isEmpty(province)) {
            Map<String, Object> params = new HashMap<>();
            params.put("province", province);
            params.put("city", addressPicker.getCity());
            params.put("district", addressPicker.getDistrict());
            params.put("address_text", addressName);
            SharedPreferences.Editor editor = getSharedPreferences("config", MODE_PRIVATE).edit();
            editor.putString(userid + "storage_address", JsonUtils.toJson2(params).toString());
            editor.commit();
        }
    }

    @Override
    public void showSelectedRegion(String addressVal) {
        addressText.setText(addressVal);
    }

    /**
     * Must follow creation of the field's watcher, since it always updates the most recently
     * created one.
     */
    public void setInputPosition(int position) {
        paramTextWatcher.setPosition(position);
    }

}
