/*
 * Lets the user configure one goods item: a grid lists its parameters, and a right-hand drawer
 * lists each parameter's options plus any numeric or text inputs. The result goes out for a quote
 * or an order. The presenter feeds showProductParameters, which stores parameterList, relationList
 * and the raw JSON and picks the first selections; selectedValueIds holds the chosen value id per
 * parameter position. Picking an option runs validateInputs and then applyAttributeSelection,
 * whose relation passes disable options and may move selections or set conflict flags. The order
 * button runs validateSelections to build allOnsList, warns about conflicts, then calls
 * submitOrder, and the presenter's replies open the next screens.
 */
package com.Brirovo.DaMiYinApp.module.offerprice.detail;

import android.app.Activity;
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

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.activity.CustomizeOnDemandActivity;
import com.Brirovo.DaMiYinApp.activity.Offer3Activity;
import com.Brirovo.DaMiYinApp.base.AppConfig;
import com.Brirovo.DaMiYinApp.bean.pro.SuppliersPriceDataBean;
import com.Brirovo.DaMiYinApp.event.BindClick;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.discussprice.WebBrowserActivity;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.bean.DiscussPriceOrderedDataBean;
import com.Brirovo.DaMiYinApp.module.discussprice.list.bean.DiscussPriceOrderDataBean;
import com.Brirovo.DaMiYinApp.module.discussprice.list.bean.DiscussPriceProductParameters;
import com.Brirovo.DaMiYinApp.module.offerprice.OfferPriceLoadingDialog;
import com.Brirovo.DaMiYinApp.module.offerprice.bean.OfferPlatformQuoteResultsPageDataBean;
import com.Brirovo.DaMiYinApp.module.offerprice.bean.OfferPriceGoodsBean;
import com.Brirovo.DaMiYinApp.module.offerprice.bean.OfferPriceNumDataBean;
import com.Brirovo.DaMiYinApp.module.offerprice.bean.OfferProductParameterValueGoodsAttrBean;
import com.Brirovo.DaMiYinApp.module.offerprice.bean.OfferProductParametersDataBean;
import com.Brirovo.DaMiYinApp.module.offerprice.bean.OfferProductParametersRelationBean;
import com.Brirovo.DaMiYinApp.module.offerprice.bean.OfferProductParametersServerResult;
import com.Brirovo.DaMiYinApp.module.order.confirm.ConfirmOrderActivity;
import com.Brirovo.DaMiYinApp.module.suppliers.OfferSelectingSuppliersActivity;
import com.Brirovo.DaMiYinApp.module.user.address.bean.AddressDataBean;
import com.Brirovo.DaMiYinApp.module.user.login.LoginActivity;
import com.Brirovo.DaMiYinApp.util.JsonUtils;
import com.Brirovo.DaMiYinApp.util.Logger;
import com.Brirovo.DaMiYinApp.util.ToastUtils;
import com.Brirovo.DaMiYinApp.util.pro.ListUtils;
import com.Brirovo.DaMiYinApp.util.pro.ResourceUtil;
import com.Brirovo.DaMiYinApp.util.common.TextViewUtil;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;
import com.Brirovo.DaMiYinApp.view.DecimalInputFilter;
import com.Brirovo.DaMiYinApp.view.KeyboardUtil;
import com.Brirovo.DaMiYinApp.view.NumberFormatUtil;
import com.Brirovo.DaMiYinApp.view.common.KeyboardLayout;
import com.Brirovo.DaMiYinApp.view.common.MoneyEditTextView;
import com.Brirovo.DaMiYinApp.view.common.address.AddressSelectFragment;
import com.Brirovo.DaMiYinApp.view.dialog.CommonDialog;
import com.google.gson.Gson;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the presenter's view through the OfferDetailContract.View2 callbacks, and as a
 * KeyboardLayout listener so the save button can take the order button's place while the soft
 * keyboard is up.
 */
public class OfferProductParametersActivity extends BaseMvpActivity implements OfferDetailContract.View2, KeyboardLayout.KeyboardListener {

    @BindView(R.id.list_view_content_iew)
    private View contentView;
    @BindView(R.id.skid__content_layout)
    private ScrollView scrollView;

    private GridView gridView;
    private OfferParameterAdapter parameterAdapter;
    private DrawerLayout drawerLayout;
    private Button orderButton;
    /**
     * goodsid, goodsName and goodsauto come from the launching intent in readFromBundle.
     * applyGoodsSelection replaces them when another goods is picked from the category drawer.
     */
    private String goodsid;
    private String goodsName;
    private String goodsauto;
    @BindView(R.id.skid_layout)
    private LinearLayout skuLayout;
    protected LayoutInflater inflater;
    /**
     * Holds only the watcher made last in showAttributeDetail; the outer updateWatcherPosition
     * acts on that one instance.
     */
    private ParameterTextWatcher textWatcher;
    /**
     * Set on ACTION_UP over an input field. focusedEditIndex is the option's index inside the
     * shown parameter, not the input slot; saveInputContent and the save button both read it.
     */
    private EditText focusedEditText;
    private int focusedEditIndex;
    @BindClick
    @BindView(R.id.param_save_button)
    private Button saveButton;
    @BindView(R.id.keyboard_layout)
    private KeyboardLayout keyboardLayout;
    @BindView(R.id.text_address)
    private TextView addressText;

    private List<OfferProductParametersDataBean> parameterList;
    private List<OfferProductParametersRelationBean> relationList;

    /**
     * Index into parameterList of the parameter whose options are in the drawer; validateInputs,
     * applyAttributeSelection and saveInputContent all read it instead of taking it as an
     * argument.
     */
    private int selectedGroupPosition;
    private int selectedChildPosition;
    private TextView selectedAttrView;
    /**
     * True when NumberFormatUtil.isNotOne(autotype); it turns on the region parameters and the
     * loading dialog in submitOrder.
     */
    private boolean addressRequired;
    private String autotype;
    // 传递系统选择的选项
    private String allOnsJson;
    private String opcat_id;
    @BindView(R.id.categories_name)
    private TextView categoryName;
    @BindClick
    @BindView(R.id.categories_linear)
    private View categoryLayout;
    private OfferPriceLoadingDialog loadingDialog;
    @BindView(R.id.relative)
    private View activityPriceView;
    @BindView(R.id.activity_price)
    private TextView activityPriceText;
    @BindView(R.id.line22)
    private View dividerView;
    /**
     * Read once in initView. showAddress parses it as a JSON map with province, city, district and
     * address_text keys, the same keys onPause writes.
     */
    private String storageAddress;
    private String region_id;
    @BindView(R.id.discount_layout)
    private RelativeLayout discountLayout;
    @BindView(R.id.discount_title)
    private TextView discountTitle;
    @BindView(R.id.discount_text)
    private TextView discountText;
    /**
     * Previous selections to restore; it stays null when the intent carries none or an empty list,
     * and then every parameter defaults to its first option.
     */
    private List<DiscussPriceProductParameters> discussParams;
    private AddressSelectFragment addressFragment;
    private RelativeLayout addressLayout;
    protected LayoutInflater mLayoutInflater;
    private AddressDataBean addressData;
    /**
     * Both lists are rebuilt by validateSelections. Index 0 holds a map with only goods_id, which
     * is why submitOrder and findSelectedOption start their loops at 1.
     */
    private List<Map<String, Object>> allOnsList = new ArrayList<Map<String, Object>>();
    private List<Map<String, Object>> selectedOptionList = new ArrayList<Map<String, Object>>();
    private String responseJson;

    // 根据改变的配置，确定关联配置的改变而改变
    private List<String> selectedValueIds = new ArrayList<String>();
    /**
     * lastAttrPosition and sameAttrCount let updateLinkedAttrs in mode 1 step to the next option
     * index when the same parameter loses its selection again in a row.
     */
    private int lastAttrPosition = 0;
    private int sameAttrCount = 0;

    /**
     * Set by applyAttributeSelection when the picked value id is one of two fixed ids; while true,
     * updateLinkedAttrs clears the conflict flag instead of setting it.
     */
    boolean isSpecialValue = false;
    /**
     * -1 means no grid cell is highlighted yet, so highlightGridItem has no previous cell to
     * reset.
     */
    private int lastHighlightedPosition = -1;

    /**
     * Started for result with request code 1. params is cast to Parcelable, so the bean must
     * implement it; readFromBundle reads it back under the "param" key.
     */
    public static void start(@NonNull Activity context, DiscussPriceOrderDataBean params) {
        Intent intent = new Intent(context, OfferProductParametersActivity.class);
        intent.putExtra("param", (Parcelable) params);
        context.startActivityForResult(intent, 1);
    }

    /**
     * Same as start: opens the parameter screen for the goods in params.
     */
    public static void open(@NonNull Activity context, DiscussPriceOrderDataBean params) {
        start(context, params);
    }

    @Override
    protected BasePresenter2 createPresenter() {
        // Delegates to newPresenter, so the concrete presenter can be supplied there; mPresenter
        // is cast to OfferDetailPresenter everywhere it is used.
        return newPresenter();
    }

    @Override
    protected void readFromBundle(Bundle bundle) {
        super.readFromBundle(bundle);

        // Without a bundle every goods field stays null. addressRequired is still computed when
        // the bean is missing, from whatever autotype holds at that point.
        if (bundle != null) {
            DiscussPriceOrderDataBean orderDataBean = bundle.getParcelable("param");
            if (orderDataBean != null) {
                // An empty param list leaves discussParams null, so showProductParameters uses
                // selectDefaultAttrs instead of applySavedSelection.
                if (!ListUtils.isEmpty(orderDataBean.getParam())) {
                    discussParams = orderDataBean.getParam();
                }
                goodsid = orderDataBean.getGoodsid();
                goodsName = orderDataBean.getGoodsname();
                goodsauto = orderDataBean.getGoodsauto();
                autotype = orderDataBean.getAutotype();
                opcat_id = orderDataBean.getOpcat_id();
                customizedOnDemand = orderDataBean.isCustomizedOnDemand();
            }
            addressRequired = NumberFormatUtil.isNotOne(autotype);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_paramenter_seletion;
    }

    @Override
    protected void initView() {
        Logger.logError("activity", "onCreate");

        setTitleText(goodsName);
        gridView = (GridView) findViewById(R.id.gridview);
        drawerLayout = (DrawerLayout) findViewById(R.id.v4_drawerlayout);
        // Locked closed so a swipe cannot open the drawer; it is only opened by openDrawer calls
        // in showAttributeDetail, showGoodsList and toggleDrawer.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerLayout.setScrimColor(Color.TRANSPARENT);
        orderButton = (Button) findViewById(R.id.offer_credentials);
        orderButton.setOnClickListener(this);
        addressLayout = (RelativeLayout) findViewById(R.id.relative_address);
        addressLayout.setOnClickListener(this);
        addressData = new AddressDataBean();
        mLayoutInflater = LayoutInflater.from(this);
        this.inflater = LayoutInflater.from(this);
        storageAddress = UserSharedPref.getInstance().getStorageAddress();
        keyboardLayout.setKeyboardListener(this);
        
        // 显示下架图片
        showNoDataImage(R.mipmap.goods_lave_been_removed);
        loadingDialog = new OfferPriceLoadingDialog();
    }

    // 是否为定制商品
    private boolean customizedOnDemand;

    @Override
    protected void initData() {
        //定制商品变成 【立即下单】
        orderButton.setText(customizedOnDemand ? "立即下单" : "立即报价");
        categoryName.setText(goodsName);
        ((OfferDetailPresenter) mPresenter).loadGoodsAttributes(goodsid, goodsauto);

        //适配器
        if (parameterAdapter == null) {
            parameterAdapter = new OfferParameterAdapter(this);
            parameterAdapter.setShowCustomContent(customizedOnDemand);
            gridView.setAdapter(parameterAdapter);
        }

        // A tap on the blank page hides the keyboard and closes the drawer. ACTION_MOVE clears
        // touchDown, so a scroll gesture ending in ACTION_UP does nothing. Returning false lets
        // the scroll view still get every event.
        View.OnTouchListener listener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        touchDown = true;
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        if (touchDown) {
                            KeyboardUtil.hideKeyboard(categoryLayout);
                            //点击空白处关闭抽屉
                            if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                                drawerLayout.closeDrawer(Gravity.RIGHT);
                            }
                        }
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        touchDown = false;
                        break;
                    }
                }

                return false;
            }
        };

        contentView.setOnTouchListener(listener);
        scrollView.setOnTouchListener(listener);
        // The category row shows only when opcat_id is non-empty and not "0"; its click loads
        // sibling goods, answered by showGoodsList.
        categoryLayout.setVisibility(!TextUtils.isEmpty(opcat_id) && !"0".equals(opcat_id) ? View.VISIBLE : View.GONE);
        categoryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((OfferDetailPresenter) mPresenter).loadCategoryGoods(opcat_id);
            }
        });

    }

    @Override
    public void showProductParameters(final OfferProductParametersServerResult result, String json) {
        final List<OfferProductParametersDataBean> goods = result.getData();
        final List<OfferProductParametersRelationBean> relation = result.getRelation();
        // With no parameters the removed-goods message is shown and the method returns before the
        // stored lists are replaced, so the previous goods' data stays in place.
        if (ListUtils.isEmpty(goods)) {
            // 显示下架图片
            showNoDataMessage(R.string.goods_lave_been_removed);
            setNoDataVisibleClickable(true, false);
            return;
        }

        setNoDataVisible(false);
        activityPriceView.setVisibility(result.isActivityPercent() ? View.VISIBLE : View.GONE);
        activityPriceText.setText(result.getActivity_percent());
        //切换商品后，重新设置商品ID，标题等等。
        applyGoodsSelection();
        responseJson = json;
        parameterList = goods;
        relationList = relation;
        //不管是否需要还原，都应该将此变量重置
        selectedValueIds.clear();
        for (int i = 0; i < goods.size(); i++) {
            //商品每个参数的信息
            OfferProductParametersDataBean dataBean = goods.get(i);
            // Conflict flags from an earlier goods or selection are dropped; only later relation
            // passes in updateLinkedAttrs mode 1 set them again.
            dataBean.setMutex(false);
            //需要还原之前的选择
            if (discussParams != null) {  //指定选中的配置
                applySavedSelection(dataBean);
            } else { //默认选中第一个选项
                selectDefaultAttrs(dataBean);
            }
        }

        // Mode 0 applies the relations to the starting selections. For example, if parameter 0 has
        // value A checked and a relation lists A against the checked option 2 of parameter 3,
        // option 2 is unchecked, option 3 gets checked and the pass restarts. The adapter is not
        // notified here; replaceAll follows.
        refreshLinkedAttrs(0);

        parameterAdapter.replaceAll(goods);
        categoryLayout.setFocusable(true);
        categoryLayout.setFocusableInTouchMode(true);
        categoryLayout.requestFocus();
        gridView.setFocusable(false);
        // The listener captures this result's goods list, so a tap always opens options from the
        // latest loaded parameters.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showAttributeDetail(goods, position);
            }
        });
    }
    
    @Override
    public void showActivity(String label, String label2) {
        // The discount row is visible only when label is non-empty; label2 becomes its title and
        // label its text.
        discountLayout.setVisibility(!TextUtils.isEmpty(label) ? View.VISIBLE : View.GONE);
        discountTitle.setText(label2);
        discountText.setText(label);
    }

    @Override
    public void showQuoteResults(OfferPlatformQuoteResultsPageDataBean data) {
        // A null result still opens the next screen, with empty price strings.
        String totalPrice = "";
        String ladderPrice = "";
        String activityLadderPrice = "";
        String activityPrice = "";
        if (data != null) {
            totalPrice = data.getTotal_price();
            ladderPrice = data.getLadder_price();
            activityLadderPrice = TextUtils.isEmpty(data.getActivity_ladder_price()) ? "" : data.getActivity_ladder_price();
            activityPrice = TextUtils.isEmpty(data.getActivity_price()) ? "" : data.getActivity_price();
        }

        Intent intent = new Intent(OfferProductParametersActivity.this, Offer3Activity.class);
        intent.putExtra("goodname", goodsName);
        intent.putExtra("goods_id", goodsid);
        intent.putExtra("goodsauto", goodsauto);
        intent.putExtra("ladder_price", ladderPrice);
        intent.putExtra("total_price", totalPrice);
        intent.putExtra("activity_price", activityPrice);
        intent.putExtra("activity_ladder_price", activityLadderPrice);
        // "map" carries allOnsJson as last set by submitOrder or showSupplierPrice, while
        // "all_ons" is serialised again from allOnsList at this point.
        intent.putExtra("map", allOnsJson);
        intent.putExtra("all_ons", JsonUtils.toJson2(allOnsList).toString());
        startActivity(intent);
    }

    @Override
    public void showSupplierPrice(SuppliersPriceDataBean response) {
        // A response with no supplier prices opens nothing and shows no message.
        if (response == null || response.getSupplier_prices() == null || response.getSupplier_prices().size() == 0) {
            return;
        }

        allOnsJson = JsonUtils.toJson2(allOnsList).toString();
        Intent intent = new Intent(OfferProductParametersActivity.this, OfferSelectingSuppliersActivity.class);
        intent.putExtra("goodsid", goodsid);
        intent.putExtra("region_id", region_id);
        intent.putExtra("all_ons", allOnsJson);
        intent.putExtra("goodsauto", goodsauto);
        intent.putExtra("response", (Parcelable) response);
        startActivity(intent);
    }

    @Override
    public void showDiscussOrdered(DiscussPriceOrderedDataBean data) {
        Intent intent = new Intent(this, ConfirmOrderActivity.class);
        intent.putExtra("response", (Serializable) data);
        intent.putExtra("is_need_check_address", false);
        intent.putExtra("mComeFrom", "orderpayment");
        startActivity(intent);
    }

    /**
     * Fills the drawer with one row per sibling goods; the current goodsid gets the check icon and
     * the others get the arrow.
     */
    @Override
    public void showGoodsList(final List<OfferPriceGoodsBean> goodsList) {
        if (ListUtils.isEmpty(goodsList)) {
            return;
        }
        KeyboardUtil.hideKeyboard(categoryLayout);
        skuLayout.removeAllViews();
        drawerLayout.openDrawer(Gravity.RIGHT);
        for (int i = 0; i < goodsList.size(); i++) {
            final int goodsIndex = i;
            View view = mLayoutInflater.inflate(R.layout.parameter_selection_item_view, null);
            view.setTag(i);
            TextView textView = (TextView) view.findViewById(R.id.parameter);
            ImageView imageView = view.findViewById(R.id.item_abolish);
            View relativeLayout = view.findViewById(R.id.constraintlayout_parameter);
            skuLayout.addView(view);
            textView.setText(goodsList.get(i).getGoodsName());
            imageView.setImageResource(goodsid.equals(goodsList.get(i).getGoodsId()) ? R.mipmap.icon_select_green : R.mipmap.icon_set_right_arrow);
            //返回主页面设置数据
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                        drawerLayout.closeDrawer(Gravity.RIGHT);
                    }
                    // 商品切换，更换所有数据源
                    selectedGoods = goodsList.get(goodsIndex);
                    ((OfferDetailPresenter) mPresenter).loadGoodsAttributes(selectedGoods.getGoodsId(), selectedGoods.getGoodsAuto());
                }
            });
        }
    }
    
    private OfferPriceGoodsBean selectedGoods;
    /**
     * selectedGoods is never cleared, so every later showProductParameters call copies the same
     * drawer pick again.
     */
    private void applyGoodsSelection() {
        if (selectedGoods == null) {
            return;
        }
        goodsid = selectedGoods.getGoodsId();
        goodsauto = selectedGoods.getGoodsAuto();
        goodsName = selectedGoods.getGoodsName();
        customizedOnDemand = selectedGoods.isCatDemand();
        setTitleText(goodsName);
        categoryName.setText(goodsName);
        autotype = selectedGoods.getAutoType();
        addressRequired = NumberFormatUtil.isNotOne(autotype);
    }

    // 商品需要还原之前选中的配置 如果该商品不存在需要选中的配置，默认选中
    private void applySavedSelection(OfferProductParametersDataBean dataBean) {
        // Maps element id to saved value id; if discussParams lists an element twice, the later
        // value wins in the map.
        Map<String, String> map = new HashMap<String, String>();
        for (DiscussPriceProductParameters item : discussParams) {
            map.put(item.getElementid(), item.getElevalueid());
        }
        //不存在需要还原的商品参数
        if (!map.containsKey(dataBean.getElement_id()) || ListUtils.isEmpty(dataBean.getGoods_attr())) {
            selectDefaultAttrs(dataBean);
        } else {
            //需要还原的选项存在就选中它，不存在就默认选中第0个
            for (int k = 0; k < discussParams.size(); k++) {
                if (dataBean.getElement_id().equals(discussParams.get(k).getElementid()) && !ListUtils.isEmpty(dataBean.getGoods_attr())) {
                    if (dataBean.getGoodsAttrIds().containsKey(discussParams.get(k).getElevalueid())) {
                        for (int i = 0; i < dataBean.getGoods_attr().size(); i++) {
                            if (dataBean.getGoods_attr().get(i).getElevalueid().equals(discussParams.get(k).getElevalueid())) {
                                dataBean.getGoods_attr().get(i).setMyChecked(true);
                                selectedValueIds.add(dataBean.getGoods_attr().get(i).getElevalueid());
                            } else {
                                dataBean.getGoods_attr().get(i).setMyChecked(false);
                            }
                            //保证能够点击
                            dataBean.getGoods_attr().get(i).setItOptional(true);
                        }
                    } else {
                        selectDefaultAttrs(dataBean);
                    }

                }
            }
        }
    }

    /**
     * Checks the first option and enables all of them. A parameter with no options adds a null
     * entry to selectedValueIds, so it stays aligned with parameter positions.
     */
    private void selectDefaultAttrs(OfferProductParametersDataBean dataBean) {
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
        } else {
            selectedValueIds.add(null);
        }
    }

    @Override
    public void showPriceNum(OfferPriceNumDataBean response) {
        // When suppliers have the goods, the count goes into the loading dialog and submitOrder
        // runs; otherwise the dialog is dismissed.
        if (response != null && response.havaGoods()) {
            loadingDialog.setQueryCount(response.getSupplierCount());
            submitOrder();
        } else {
            dismissLoading();
        }
    }

    @Override
    public void showAddress(String addressString, String province, String city, String district) {
        // The address row is hidden when autotype is one. In that case province, city, district
        // and region_id stay as they were.
        if (!NumberFormatUtil.isNotOne(autotype)) {
            addressLayout.setVisibility(View.GONE);
        } else {
            addressLayout.setVisibility(View.VISIBLE);
            // 未使用历史选择，默认位置添加
            if (TextUtils.isEmpty(addressString)) {
                addressString = getString(R.string.offer_default_address);
                // 读取本地保存的收货地址
                if (!TextUtils.isEmpty(storageAddress)) {
                    Map<String, Object> storageAddressDetail = new HashMap<String, Object>();
                    // The stored map replaces the default text and ids only when its address_text
                    // is non-empty. Otherwise the province, city and district fields keep their
                    // current values.
                    storageAddressDetail = JsonUtils.fromJsonMap(storageAddress);
                    String address = (String) storageAddressDetail.get("address_text");
                    if (!TextUtils.isEmpty(address)) {
                        this.province = (String) storageAddressDetail.get("province");
                        this.city = (String) storageAddressDetail.get("city");
                        this.district = (String) storageAddressDetail.get("district");
                        addressString = address;
                    }
                }
            } else {
                this.province = province;
                this.city = city;
                this.district = district;
            }
            addressText.setText(addressString);
            addressData.setCity(this.city);
            addressData.setProvince(this.province);
            addressData.setDistrict(this.district);
            // region_id takes the most specific level that is not empty, and the fragment is
            // rebuilt around the same addressText view and addressData.
            region_id = resolveRegionId(addressData);
            addressFragment = AddressSelectFragment.newInstance(addressText, addressData);
        }
    }

    private String resolveRegionId(AddressDataBean addressData) {
        // Picks district, then city, then province. For example, with district empty and city
        // "76", the result is "76"; with all three empty, the province value is returned, which
        // may be null.
        if (addressData == null) return null;
        return !TextUtils.isEmpty(addressData.getDistrict()) ? addressData.getDistrict() : !TextUtils.isEmpty(addressData.getCity()) ? addressData.getCity() : addressData.getProvince();
    }

    public View getGridItemView(int postion, GridView gridView) {
        // For a visible position the on-screen child at position minus first visible is returned.
        // For example, first visible 4 and three children give a last of 6, so position 5 returns
        // child 1. Otherwise the adapter builds a new detached view, not the one on screen.
        int firstPosition = gridView.getFirstVisiblePosition();
        int lastPostion = gridView.getChildCount() + firstPosition - 1;
        if (postion < firstPosition || postion > lastPostion) {
            return gridView.getAdapter().getView(postion, null, gridView);
        } else {
            return gridView.getChildAt(postion - firstPosition);
        }
    }

    private void showAttributeDetail(final List<OfferProductParametersDataBean> parameters, int position) {
        // 点击了同一个item
        if (position == selectedGroupPosition && drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.closeDrawer(Gravity.RIGHT);
            return;
        }
        KeyboardUtil.hideKeyboard(categoryLayout);
        skuLayout.removeAllViews();
        drawerLayout.openDrawer(Gravity.RIGHT);
        selectedGroupPosition = position;
        highlightGridItem(selectedGroupPosition, gridView);
        // Per-parameter JSON with the minimumN, maximumN, multipleN and longN keys used for the
        // input hints; it may be null.
        JSONObject jsonObject = getSpecJson(position);

        List<OfferProductParameterValueGoodsAttrBean> result = parameters.get(selectedGroupPosition).getGoods_attr();
        // A parameter without options shows the empty view in the drawer and adds no rows.
        if (ListUtils.isEmpty(result)) {
            setStateVisible(R.id.goods_params_empty_view, true);
            return;
        }
        setStateVisible(R.id.goods_params_empty_view, false);
        setNoDataText(R.id.goods_params_empty_view, R.string.offer_product_parameter_no);
        for (int i = 0; i < result.size(); i++) {
            // Options disabled by relations get no row. The view tag and attrIndex still use the
            // original index i, so clicks map back to the right goods_attr entry.
            if (!result.get(i).isItOptional()) {
                continue;
            }
            View view = mLayoutInflater.inflate(R.layout.parameter_selection_item_view, null);
            view.setTag(i);
            TextView textView = (TextView) view.findViewById(R.id.parameter);
            ImageView imageView = view.findViewById(R.id.item_abolish);
            LinearLayout custom_parameter_layout = view.findViewById(R.id.custom_parameter_layout);
            View relativeLayout = view.findViewById(R.id.constraintlayout_parameter);
            skuLayout.addView(view);
            OfferProductParameterValueGoodsAttrBean goodsAttrBean = parameters.get(selectedGroupPosition).getGoods_attr().get(i);
            if (TextUtils.isEmpty(goodsAttrBean.getElevaluename())) {
                textView.setText(parameters.get(selectedGroupPosition).getGoods_spec());
            } else {
                textView.setText(goodsAttrBean.getElevaluename());
            }
            imageView.setImageResource(goodsAttrBean.isMyChecked() ? R.mipmap.icon_select_green : R.mipmap.icon_set_right_arrow);
            // The check icon is hidden for a text-defined option that is unchecked, or that has no
            // customized value yet; all other options show it.
            imageView.setVisibility(!goodsAttrBean.isMyChecked() && goodsAttrBean.isTextDefined() || goodsAttrBean.isTextDefined() && TextUtils.isEmpty(goodsAttrBean.getElevaluenameCustomize()) ? View.GONE : View.VISIBLE);
            textView.setTextColor(goodsAttrBean.isMyChecked() ? AppConfig.context.getResources().getColor(R.color.button) : AppConfig.context.getResources().getColor(R.color.text_voucher));
            custom_parameter_layout.removeAllViews();
            //到页面上生成自定义输入框
            if (goodsAttrBean.isTextDefined() && goodsAttrBean.getInput() > 0 && jsonObject != null) {
                SparseArray<EditText> editText = new SparseArray<EditText>();
                for (int j = 0; j < goodsAttrBean.getInput(); j++) {
                    final View tempview = inflater.inflate(R.layout.item_validate_enter, null);
                    final int attrIndex = i;
                    tempview.setTag(j);
                    custom_parameter_layout.addView(tempview);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tempview.getLayoutParams();
                    layoutParams.setMargins(0, 0, 0, ResourceUtil.dp2px(10));
                    // Options flagged isOther use the second field id, and the default field is
                    // hidden.
                    final MoneyEditTextView valueEdit = tempview.findViewById(goodsAttrBean.isOther() ? R.id.et_validate1 : R.id.et_validate);
                    valueEdit.setVisibility(View.VISIBLE);
                    if (goodsAttrBean.isOther()) {
                        tempview.findViewById(R.id.et_validate).setVisibility(View.GONE);
                    }
                    // Filters are cleared before the type is chosen, so only paper or isMone
                    // options get the decimal filter; a text input box is multi-line, and anything
                    // else takes whole numbers.
                    valueEdit.setFilters(new InputFilter[]{});
                    if (goodsAttrBean.isPaperParam() || goodsAttrBean.isMone()) {
                        valueEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                        valueEdit.setFilters(new InputFilter[]{new DecimalInputFilter()});
                    } else if (goodsAttrBean.isTextInputBox()) {
                        valueEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                    } else {
                        valueEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                    }
                    editText.put(j, valueEdit);
                    TextView textViewTitle = tempview.findViewById(R.id.text);
                    final int finalJ = j;
                    // Records which field and option the user touched, so the save button and
                    // saveInputContent act on that option.
                    valueEdit.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            getCurrentFocus();
                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                focusedEditText = valueEdit;
                                focusedEditIndex = attrIndex;
                            }
                            return false;
                        }
                    });
                    textViewTitle.setVisibility(View.VISIBLE);
                    String content = "";
                    // Content saved earlier for this slot is restored. setText runs before the
                    // watcher is attached, so the restore does not write back through
                    // saveInputContent.
                    if (goodsAttrBean.getInputContent() != null && !TextUtils.isEmpty(goodsAttrBean.getInputContent().get(j))) {
                        content = goodsAttrBean.getInputContent().get(j);
                    }
                    valueEdit.setText(content);
                    valueEdit.setSelection(content.length());
                    // A new watcher is made per field and textWatcher is overwritten, so
                    // updateWatcherPosition must run right after to tag this watcher with slot j.
                    textWatcher = new ParameterTextWatcher(valueEdit);
                    valueEdit.addTextChangedListener(textWatcher);
                    updateWatcherPosition(finalJ);
                    // Slot j reads keys with suffix j+1; for example, the first field uses
                    // minimum1, maximum1 and long1, and long1 is drawn as the field's leading
                    // text.
                    String minNum = jsonObject.optString("minimum" + (j + 1));
                    String maxNum = jsonObject.optString("maximum" + (j + 1));
                    valueEdit.setHeadChar(jsonObject.optString("long" + (j + 1)));
                    valueEdit.setHeadCharColor(Color.parseColor("#333333"));
                    // A missing minimum shows as 0 in the hint. The maximum is left empty, and the
                    // hint then switches to the "not less than" form.
                    minNum = TextUtils.isEmpty(minNum) ? "0" : minNum;
                    //判断是否输入框还是填空题
                    if (goodsAttrBean.isTextInputBox()) {
                        valueEdit.setHint(goodsAttrBean.getInput_message());
                    } else {
                        if (TextUtils.isEmpty(maxNum)) {
                            valueEdit.setHint(String.format(AppConfig.context.getString(R.string.lease_enter_not_less_than), minNum));
                        } else {
                            valueEdit.setHint(String.format(AppConfig.context.getString(R.string.please_enter_a_value_of), minNum, maxNum));
                        }
                    }
                }
                // The field array is kept on the option so that validateInputs can clear and
                // refocus a field by slot through resetEditText.
                goodsAttrBean.setEditText(editText);
            }

            final int attrIndex = i;
            // Text-defined options must pass validateInputs before being applied; a plain option
            // is applied straight away.
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    contentView.setFocusable(false);
                    categoryLayout.setFocusable(false);
                    selectedChildPosition = attrIndex;
                    //需要内容校验
                    if (goodsAttrBean.isTextDefined()) {
                        SparseArray<String> inputContent = goodsAttrBean.getInputContent();
                        if (validateInputs(inputContent, selectedChildPosition)) {
                            applyAttributeSelection(selectedGroupPosition, attrIndex);
                        }
                    } else {
                        applyAttributeSelection(selectedGroupPosition, attrIndex);
                    }
                }
            });
        }
        // If the parameter has an explanation image URL, a right-aligned button is added after the
        // options that opens it in WebBrowserActivity.
        if (!TextUtils.isEmpty(parameters.get(selectedGroupPosition).getExplain_img())) {
            TextView displayImageButton = (TextView) ResourceUtil.inflateView(R.layout.goods_params_image_button, this);
            displayImageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebBrowserActivity.start(OfferProductParametersActivity.this,
                            parameters.get(selectedGroupPosition).getExplain_img(), "商品结构示意图");
                }
            });
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.RIGHT;
            skuLayout.addView(displayImageButton, layoutParams);
        }
    }

    /**
     * Parses the whole stored response on each call and takes the element of its data array at
     * position. A missing or empty element makes the second parse fail, which is only logged, so
     * the result is null.
     */
    private JSONObject getSpecJson(int position) {
        JSONArray array = null;
        JSONObject jsonObject = null;
        try {
            array = new JSONObject(responseJson).getJSONArray("data");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String string = array.optString(position);
        if (TextUtils.isEmpty(string)) {
            string = new Gson().toJson(string);
        }
        try {
            jsonObject = new JSONObject(string);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Checks each input slot of option index in the current parameter against that parameter's
     * spec JSON. On failure, an optional parameter just toggles the drawer, while a mandatory one
     * shows a toast and clears the failing field.
     */
    public boolean validateInputs(SparseArray<String> inputs, int index) {
        JSONObject jsonObject = getSpecJson(selectedGroupPosition);
        OfferProductParameterValueGoodsAttrBean bean1 = parameterList.get(selectedGroupPosition).getGoods_attr().get(index);
        int input = bean1.getInput();
        for (int i = 0; i < input; i++) {
            // A text input box is decided in the first pass: accepted when isNullText holds;
            // otherwise rejected, and for a mandatory parameter the input message is shown.
            if (bean1.isTextInputBox()) {
                if (bean1.isNullText(inputs)) {
                    return true;
                } else if (!parameterList.get(selectedGroupPosition).isMandatory()) {
                    //可选参数切换回来
                    KeyboardUtil.hideKeyboard(drawerLayout);
                    toggleDrawer();
                    return false;
                } else {
                    ToastUtils.showShortToast(AppConfig.context, parameterList.get(selectedGroupPosition).getGoods_attr().get(index).getInput_message());
                    resetEditText(parameterList.get(selectedGroupPosition).getGoods_attr().get(index).getEditText().get(i));
                    return false;
                }
            }
            String minNum = jsonObject.optString("minimum" + (i + 1));
            String maxNum = jsonObject.optString("maximum" + (i + 1));
            String multipleNum = jsonObject.optString("multiple" + (i + 1));
            String message = "请输入";
            // Builds the hint text. For example, min "10", max "100" and multiple "5" on a
            // non-paper-source parameter give 请输入5的倍数并>=10<=100的值; with none of them the parameter
            // name is used.
            if (TextUtils.isEmpty(minNum) && TextUtils.isEmpty(maxNum) && NumberFormatUtil.parseDoubleOr(multipleNum, 0.0) <= 0) {
                message = "请输入" + parameterList.get(selectedGroupPosition).getGoods_spec();
            }
            if (!parameterList.get(selectedGroupPosition).isPaperSource() && NumberFormatUtil.parseDoubleOr(multipleNum, 0.0) > 0) {
                message += multipleNum + "的倍数并";
            }
            if (!TextUtils.isEmpty(minNum)) {
                message += ">=" + minNum;
            }
            if (!TextUtils.isEmpty(maxNum)) {
                message += "<=" + maxNum;
            }
            message += "的值";
            //集合为空
            if (inputs == null || inputs.size() == 0) {
                if (!parameterList.get(selectedGroupPosition).isMandatory()) {
                    KeyboardUtil.hideKeyboard(drawerLayout);
                    toggleDrawer();
                } else {
                    ToastUtils.showShortToast(AppConfig.context, message);
                    resetEditText(parameterList.get(selectedGroupPosition).getGoods_attr().get(index).getEditText().get(i));
                }
                return false;
            }
            String valueString = inputs.get(i);
            //value为空
            if (TextUtils.isEmpty(valueString)) {
                if (!parameterList.get(selectedGroupPosition).isMandatory()) {
                    KeyboardUtil.hideKeyboard(drawerLayout);
                    toggleDrawer();
                } else {
                    ToastUtils.showShortToast(AppConfig.context, message);
                    resetEditText(parameterList.get(selectedGroupPosition).getGoods_attr().get(index).getEditText().get(i));
                }
                return false;
            }

            //最小值
            if (!TextUtils.isEmpty(minNum) && !NumberFormatUtil.isGreaterOrEqual(valueString, minNum)) {
                if (!parameterList.get(selectedGroupPosition).isMandatory()) {
                    KeyboardUtil.hideKeyboard(drawerLayout);
                    toggleDrawer();
                } else {
                    ToastUtils.showShortToast(AppConfig.context, message);
                    resetEditText(parameterList.get(selectedGroupPosition).getGoods_attr().get(index).getEditText().get(i));
                }
                return false;
            }

            //最大值
            if (!TextUtils.isEmpty(maxNum) && !NumberFormatUtil.isGreaterOrEqual(maxNum, valueString)) {
                if (!parameterList.get(selectedGroupPosition).isMandatory()) {
                    KeyboardUtil.hideKeyboard(drawerLayout);
                    toggleDrawer();
                } else {
                    ToastUtils.showShortToast(AppConfig.context, message);
                    resetEditText(parameterList.get(selectedGroupPosition).getGoods_attr().get(index).getEditText().get(i));
                }
                return false;
            }

            //倍数
            if (!parameterList.get(selectedGroupPosition).isPaperSource() && NumberFormatUtil.parseDoubleOr(multipleNum, 0.0) != 0 && BigDecimal.valueOf(NumberFormatUtil.parseDoubleOr(valueString, 0.0)).remainder(BigDecimal.valueOf(NumberFormatUtil.parseDoubleOr(multipleNum, 0.0))).signum() != 0) {
                if (!parameterList.get(selectedGroupPosition).isMandatory()) {
                    KeyboardUtil.hideKeyboard(drawerLayout);
                    toggleDrawer();
                } else {
                    ToastUtils.showShortToast(AppConfig.context, message);
                    resetEditText(parameterList.get(selectedGroupPosition).getGoods_attr().get(index).getEditText().get(i));
                }
                return false;
            }
        }

        return true;
    }

    /**
     * Clears the field and hands it to TextViewUtil.tapEditText, so the user can type again.
     */
    private void resetEditText(EditText editText) {
        editText.setText("");
        TextViewUtil.tapEditText(editText);
    }

    /**
     * Highlights the new cell before resetting the old one. Both views come from getGridItemView,
     * so a cell that is off screen is changed only on a detached copy.
     */
    private void highlightGridItem(int position, GridView gridView) {
        if (position == lastHighlightedPosition) {
            return;
        }
        android.view.View view = getGridItemView(position, gridView);
        TextView textView = (TextView) view.findViewById(R.id.goods_spec);
        android.view.View spec_view = view.findViewById(R.id.goods_spec_view);
        textView.setTextColor(getResources().getColor(R.color.button));
        spec_view.setVisibility(View.VISIBLE);
        if (lastHighlightedPosition >= 0) {
            android.view.View lastView = getGridItemView(lastHighlightedPosition, gridView);
            TextView lastTextView = (TextView) lastView.findViewById(R.id.goods_spec);
            lastTextView.setTextColor(getResources().getColor(R.color.text_voucher));
            android.view.View last_spec_view = lastView.findViewById(R.id.goods_spec_view);
            last_spec_view.setVisibility(View.GONE);
        }
        lastHighlightedPosition = position;
    }

    public void applyAttributeSelection(int groupPosition, int childPosition) {
        KeyboardUtil.hideKeyboard(drawerLayout);
        // Either of these two value ids sets isSpecialValue, which changes the conflict flag that
        // updateLinkedAttrs sets during this selection.
        if (parameterList.get(groupPosition).getGoods_attr().get(childPosition).getElevalueid().equals("497")
                || parameterList.get(groupPosition).getGoods_attr().get(childPosition).getElevalueid().equals("498")) {
            isSpecialValue = true;
        } else {
            isSpecialValue = false;
        }
        this.selectedChildPosition = childPosition;
        // Called with the drawer open from a row click or the save button, this closes it.
        toggleDrawer();
        OfferProductParameterValueGoodsAttrBean goodsAttrBean = parameterList.get(groupPosition).getGoods_attr().get(childPosition);
        String content = goodsAttrBean.getElevaluename();
        // Joins the typed slots onto the option name. For example, name "Size" with slots "30" and
        // "40" gives "Size*30*40" and custom value "30*40"; a customized-on-demand goods shows
        // only "30*40" in the grid.
        if (goodsAttrBean.isTextDefined()) {
            String customValue = "";
            SparseArray<String> inputContent = goodsAttrBean.getInputContent();
            for (int i = 0; i < inputContent.size(); i++) {
                content += "*" + inputContent.get(i);
                customValue = TextUtils.isEmpty(customValue) ? inputContent.get(i) : customValue + "*" + inputContent.get(i);
            }
            goodsAttrBean.setElevaluenameCustomize(content);
            goodsAttrBean.setCustomContent(customValue);
            content = customizedOnDemand && !TextUtils.isEmpty(customValue) ? customValue : content;
        } else {
            // 其他条目--清除各自输入框的内容
            for (int k = 0; k < parameterList.get(groupPosition).getGoods_attr().size(); k++) {
                OfferProductParameterValueGoodsAttrBean goodsAttr = parameterList.get(groupPosition).getGoods_attr().get(k);
                if (goodsAttr.isTextDefined()) {
                    goodsAttr.setElevaluenameCustomize("");
                    goodsAttr.setCustomContent("");
                }
            }
        }

        // Writes the display text into the grid cell of selectedGroupPosition, which
        // validateSelections later reads to check mandatory parameters.
        selectedAttrView = getGridItemView(selectedGroupPosition, gridView).findViewById(R.id.goods_attr);
        selectedAttrView.setText(content);

        // 同类型只能选中其中之一//同级条目（每项配置）
        for (int i = 0; i < parameterList.get(selectedGroupPosition).getGoods_attr().size(); i++) {
            if (parameterList.get(selectedGroupPosition).getGoods_attr().get(i).isMyChecked()) {
                parameterList.get(selectedGroupPosition).getGoods_attr().get(i).setMyChecked(false);
                lastAttrPosition = 0;
                updateLinkedAttrs(selectedGroupPosition, i, 0);
                break;
            }
        }

        parameterList.get(selectedGroupPosition).setMutex(false);
        goodsAttrBean.setMyChecked(true);
        // Keeps selectedValueIds in step with the new choice before refreshLinkedAttrs(1)
        // re-applies relations, moves displaced selections and refreshes the grid.
        selectedValueIds.set(selectedGroupPosition, goodsAttrBean.getElevalueid());
        lastAttrPosition = 0;
        refreshLinkedAttrs(1);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == saveButton) {
            // The keyboard save button validates and applies the option whose field was touched
            // last, inside the parameter currently shown.
            int index = focusedEditIndex;
            if (validateInputs(parameterList.get(selectedGroupPosition).getGoods_attr().get(index).getInputContent(), index)) {
                applyAttributeSelection(selectedGroupPosition, index);
            }
            return;
        }
        switch (v.getId()) {
            case R.id.offer_credentials: {
                //检测各种都没有通过也就返回
                if (!validateSelections()) {
                    return;
                }
                //判断是否有冲突
                if (hasConflict()) {
                    String blank = "";
                    StringBuffer buffer = new StringBuffer(blank);
                    int conflictCount = 0;
                    //计算冲突的总数量
                    for (int i = 0; i < parameterList.size(); i++) {
                        Map<String, Object> option = findSelectedOption(parameterList.get(i).getElement_id());
                        // Each line is the parameter's selected option and value from
                        // selectedOptionList, or the parameter name when no entry is found.
                        String optionText = option == null ? parameterList.get(i).getGoods_spec() : "" + option.get("option") + option.get("value");
                        if (parameterList.get(i).isMutex()) {
                            conflictCount++;
                            // The selected entry of parameter i is looked up in selectedOptionList
                            // by element_id. Conflicting parameters are wrapped in red font tags
                            // for Html.fromHtml.
                            buffer.append("<font color=\"#ff0000\"  >" + optionText + "</font>");
                        } else {   //没有冲突的添加到文本显示
                            buffer.append(blank + optionText);
                        }
                        // Lines are joined with br tags so Html.fromHtml shows one parameter per
                        // line in the dialog.
                        if (i < parameterList.size() - 1) {
                            buffer.append("<br/>");
                        }
                    }
                    Spanned spanned = Html.fromHtml(buffer.toString());
                    new CommonDialog.Builder(getSupportFragmentManager())
                            .setTitle2(conflictCount + "个参数有冲突，请确认")
                            .setMessage2(spanned)
                            .setNegativeButton("再看看", null)
                            .setPositiveButton("立即报价", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    submitOrder();
                                }
                            })
                            .buildAndShow();
                } else {
                    //直接提交数据
                    submitOrder();
                }
                break;
            }
            case R.id.relative_address: {
                if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                }
                // The fragment is made on first tap if showAddress never created it, bound to the
                // same address text view and data.
                if (addressFragment == null) {
                    addressFragment = AddressSelectFragment.newInstance(addressText, addressData);
                }
                addressFragment.show(getSupportFragmentManager());
                break;
            }
        }
    }

    /**
     * True as soon as any parameter carries the conflict flag that updateLinkedAttrs sets in mode
     * 1.
     */
    private boolean hasConflict() {
        boolean hasConfilct = false;
        for (int j = 0; j < parameterList.size(); j++) {
            if (parameterList.get(j).isMutex()) {
                hasConfilct = true;
                break;
            }
        }
        return hasConfilct;
    }

    private Map<String, Object> findSelectedOption(String elementId) {
        // Starts at 1 to skip the goods_id map. Entries with defaultSelect 0, the extra options
        // added for paper-source parameters, are skipped, and the first remaining match is
        // returned.
        for (int k = 1; k < selectedOptionList.size(); k++) {
            Map<String, Object> m = selectedOptionList.get(k);
            if (elementId != null && elementId.equals(m.get("element_id")) && !Integer.valueOf(0).equals(m.get("defaultSelect"))) {
                return m;
            }
        }
        return null;
    }

    private void submitOrder() {
        // The loading dialog shows only when no update is required, an address is needed and the
        // goods is not customized on demand; showPriceNum, setLoadComplete or the next screen end
        // it.
        if (!AppConfig.isUpdateRequired && addressRequired && !customizedOnDemand) {
            loadingDialog.show(getSupportFragmentManager(),"");
        }
        allOnsJson = JsonUtils.toJson2(allOnsList).toString();
        Map<String, Object> goodsParam = new HashMap<String, Object>();
        goodsParam.put("goodsid", goodsid);
        goodsParam.put("goods_id", goodsid);
        // A goodsauto below 2, or one that does not parse, sends flat strings. For example,
        // entries Size/A4 with id 11 and Color/Red with id 12 give goods_attr "Size:A4_Color:Red"
        // and elevalueidstr "11_12". Other goods send the full JSON list.
        if (NumberFormatUtil.parseIntOr(goodsauto, 0) < 2) {
            String attr = "";
            String elevalueidstr = "";
            for (int i = 1; i < allOnsList.size(); i++) {
                // Entries with no defaultSelect, or one of at least 1, are included; the extra
                // entries marked 0 are left out.
                if (allOnsList.get(i).get("defaultSelect") == null || NumberFormatUtil.isGreaterOrEqual(allOnsList.get(i).get("defaultSelect").toString(), "1")) {
                    String elevalueid = (String) allOnsList.get(i).get("value_id");
                    elevalueidstr = TextUtils.isEmpty(elevalueidstr) ? elevalueid : elevalueidstr + "_" + elevalueid;
                    String option = allOnsList.get(i).get("option") + ":" + allOnsList.get(i).get("value");
                    attr = TextUtils.isEmpty(attr) ? option : attr + "_" + option;
                }
            }
            goodsParam.put("goods_attr", attr);
            goodsParam.put("elevalueidstr", elevalueidstr);
        } else {
            goodsParam.put("all_ons", allOnsJson);
        }
        if (addressRequired) {    //需要地址的时候会要求进入
            // A region chosen in the address fragment replaces the one derived in showAddress; the
            // request asks for page 1 with 20 rows.
            if (!TextUtils.isEmpty(resolveRegionId(addressFragment.getSelectedAddress()))) {
                region_id = resolveRegionId(addressFragment.getSelectedAddress());
            }
            goodsParam.put("pagesize", "20");
            goodsParam.put("page", 1);
            goodsParam.put("region_id", region_id);
        }
        // Customized goods first require AppConfig.isAppInForeground, otherwise opening
        // LoginActivity, then an identity check, and go to loadCheckOrder instead of a quote.
        if (customizedOnDemand) {
            // 未登录不处理
            if (!AppConfig.isAppInForeground) {
                LoginActivity.start(this, true);
                return;
            }
            if (!CustomizeOnDemandActivity.checkIdentityAuth(this)) return;
            ((OfferDetailPresenter) mPresenter).loadCheckOrder(goodsParam);
            return;
        }
        // With an update required and an address needed, the data is sent as a check_order
        // request; otherwise a ladder-price quote is requested.
        if (AppConfig.isUpdateRequired && addressRequired) {
            goodsParam.put("act", "check_order");
            ((OfferDetailPresenter) mPresenter).submitDiscussOrder(goodsParam);
        } else {
            ((OfferDetailPresenter) mPresenter).loadLadderPrice(goodsParam, addressRequired);
        }
    }

    private boolean validateSelections() {
        // Mandatory parameters are checked by the text shown in their grid cell, so a parameter
        // counts as chosen only once its cell shows a value.
        for (int i = 0; i < parameterList.size(); i++) {
            if (parameterList.get(i).isMandatory()) {
                selectedAttrView = getGridItemView(i, gridView).findViewById(R.id.goods_attr);
                if (TextUtils.isEmpty(selectedAttrView.getText())) {
                    ToastUtils.showShortToast(this, "请选择" + parameterList.get(i).getGoods_spec());
                    return false;
                }
            }
        }

        // 后台需要用到的参数
        allOnsList.clear();
        selectedOptionList.clear();
        // The local map reuses the name goodsid; this.goodsid is the field that supplies the
        // value.
        Map<String, Object> goodsid = new HashMap<>();
        goodsid.put("goods_id", this.goodsid);
        allOnsList.add(0, goodsid);
        selectedOptionList.add(0, goodsid);
        for (int i = 0; i < parameterList.size(); i++) {
            //商品的参数
            OfferProductParametersDataBean data1 = parameterList.get(i);
            for (int j = 0; j < data1.getGoods_attr().size(); j++) {
                //每个商品参数里面 每个配置的具体信息
                OfferProductParameterValueGoodsAttrBean selected = data1.getGoods_attr().get(j);
                //保存选项选中的值
                if (selected.isMyChecked()) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("element_id", data1.getElement_id());
                    map.put("option", data1.getGoods_spec());
                    map.put("value_id", selected.getElevalueid());
                    map.put("ele_id", selected.getElevalueid());
                    // The value sent for a text-defined option is the bare custom content for
                    // customized goods, and the name joined with the inputs otherwise; customValue
                    // is added for text-defined options in both branches.
                    if (NumberFormatUtil.isNotOne(autotype)) {
                        if (selected.isTextDefined()) {
                            map.put("value", customizedOnDemand ? selected.getCustomContent() : selected.getElevaluenameCustomize());
                            map.put("customValue", selected.getCustomContent());
                        } else {
                            map.put("value", selected.getElevaluename());
                        }
                    } else {
                        map.put("value", selected.isTextDefined() ? (customizedOnDemand ? selected.getCustomContent() : selected.getElevaluenameCustomize()) : selected.getElevaluename());
                        if (selected.isTextDefined()) {
                            map.put("customValue", selected.getCustomContent());
                        }
                    }
                    //可选且可自定义，但自定义内容为空时，只加入 selectedOptionList
                    if (!parameterList.get(i).isMandatory() && selected.isTextDefined() && TextUtils.isEmpty(selected.getElevaluenameCustomize())) {
                        selectedOptionList.add(map);
                    } else {
                        //defaultSelect 1 为默认选中
                        if (data1.isPaperSource()) {
                            map.put("defaultSelect", 1);
                            for (int k = 0; k < data1.getGoods_attr().size(); k++) {
                                if (!data1.getGoods_attr().get(k).isPaperParam()) {
                                    Map<String, Object> map1 = new HashMap<>();
                                    map1.put("element_id", data1.getElement_id());
                                    map1.put("option", data1.getGoods_spec());
                                    map1.put("value_id", data1.getGoods_attr().get(k).getElevalueid());
                                    map1.put("ele_id", data1.getGoods_attr().get(k).getElevalueid());
                                    map1.put("value", data1.getGoods_attr().get(k).getElevaluename());
                                    map1.put("defaultSelect", 0);
                                    allOnsList.add(map1);
                                    selectedOptionList.add(map1);
                                }
                            }
                        }

                        allOnsList.add(map);
                        selectedOptionList.add(map);
                    }
                }
            }
        }

        // When autotype is not one, an empty address text fails the check with a toast.
        if (NumberFormatUtil.isNotOne(autotype)) {
            if (TextUtils.isEmpty(addressText.getText().toString())) {
                showToast("请选择区域");
                return false;
            }
        }
        return true;
    }

    // 按关联关系禁用被关联的选项；mode 为 0 时自动选中下一个选项，否则交给 updateLinkedAttrs 处理并刷新列表
    private void refreshLinkedAttrs(int mode) {
        // Without relations nothing is disabled; in mode 1 the adapter refresh is then skipped
        // too.
        if (relationList == null || relationList.size() == 0) {
            return;
        }
        //循环配置的每个参数
        for (int i = 0; i < parameterList.size(); i++) {
            //循环遍历所有关联配置的选项
            for (int j = 0; j < relationList.size(); j++) {
                //找到关联配置父配置 && 选中的的值的部分
                if (relationList.get(j).getElemasterid().equals(parameterList.get(i).getElement_id()) && containsValue(relationList.get(j).getElemastervalueid(), selectedValueIds.get(i))) {
                    // An andid of "0" or empty marks a relation that needs only the master value;
                    // otherwise the andid parameter must also have one of andvalueid selected.
                    if ("0".equals(relationList.get(j).getAndid()) || TextUtils.isEmpty(relationList.get(j).getAndid())) {
                        //只有父配置 而非并列的关联
                        for (int j2 = 0; j2 < parameterList.size(); j2++) {
                            if (relationList.get(j).getEleviceid().equals(parameterList.get(j2).getElement_id())){
                                int n=0;
                                // n tracks the option index while iterating the dependent
                                // parameter, so the checked flag and the optional flag are changed
                                // on the same option.
                                for(OfferProductParameterValueGoodsAttrBean param:parameterList.get(j2).getGoods_attr()){
                                    if (!ListUtils.isEmpty(relationList.get(j).getElevicevalueid()) && containsValue(relationList.get(j).getElevicevalueid(), param.getElevalueid()) ) {
                                        //被关联的选项不应该被选中，所以去除
                                        if (parameterList.get(j2).getGoods_attr().get(n).isMyChecked()) {
                                            parameterList.get(j2).getGoods_attr().get(n).setMyChecked(false);
                                            // Mode 1 passes the displaced option to
                                            // updateLinkedAttrs, which checks a replacement; mode
                                            // 0 checks the next option and restarts the pass so
                                            // that choice's relations apply too.
                                            if (mode != 0) {
                                                //以这个position为父配置选中情况下更新关联配置
                                                updateLinkedAttrs(j2, n, 1);
                                                break;
                                            } else {
                                                //默认选中下一个选项
                                                if (n + 1 < parameterList.get(j2).getGoods_attr().size()) {
                                                    parameterList.get(j2).getGoods_attr().get(n + 1).setMyChecked(true);
                                                    selectedValueIds.set(j2, parameterList.get(j2).getGoods_attr().get(n + 1).getElevalueid());
                                                    refreshLinkedAttrs(0);
                                                }
                                            }
                                        }
                                        // A disabled option gets no drawer row until
                                        // updateLinkedAttrs marks it selectable again.
                                        parameterList.get(j2).getGoods_attr().get(n).setItOptional(false);
                                    }
                                    n++;
                                }
                            }
                        }
                    } else {
                        //有并列关联时，并列配置也选中了对应的值才生效
                        for (int j3 = 0; j3 < parameterList.size(); j3++) {
                            // j3 != i stops a parameter from meeting its own and-condition.
                            if (j3 != i && relationList.get(j).getAndid().equals(parameterList.get(j3).getElement_id()) && containsValue(relationList.get(j).getAndvalueid(), selectedValueIds.get(j3))) {
                                for (int j4 = 0; j4 < parameterList.size(); j4++) {
                                    if (relationList.get(j).getEleviceid().equals(parameterList.get(j4).getElement_id())) {
                                        for (int k = 0; k < parameterList.get(j4).getGoods_attr().size(); k++) {
                                            if (containsValue(relationList.get(j).getElevicevalueid(), parameterList.get(j4).getGoods_attr().get(k).getElevalueid())) {
                                                if (parameterList.get(j4).getGoods_attr().get(k).isMyChecked()) {
                                                    parameterList.get(j4).getGoods_attr().get(k).setMyChecked(false);
                                                    if (mode != 0) {
                                                        //以这个position为父配置选中情况下更新关联配置
                                                        updateLinkedAttrs(j4, k, 1);
                                                        break;
                                                    } else {
                                                        //默认选中下一个选项
                                                        if (k + 1 < parameterList.get(j4).getGoods_attr().size()) {
                                                            parameterList.get(j4).getGoods_attr().get(k + 1).setMyChecked(true);
                                                            selectedValueIds.set(j4, parameterList.get(j4).getGoods_attr().get(k + 1).getElevalueid());
                                                            refreshLinkedAttrs(0);
                                                        }
                                                    }
                                                }
                                                parameterList.get(j4).getGoods_attr().get(k).setItOptional(false);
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
        // Only mode 1 refreshes the grid; mode 0 runs before showProductParameters calls
        // replaceAll, and inside its own recursion.
        if (mode != 0) {
            parameterAdapter.notifyDataSetChanged();
        }
    }

    //重新将可选置为true
    private void updateLinkedAttrs(int position, int childPosition, int mode) {
        // With no relations nothing is re-enabled, and in mode 1 no replacement option is checked
        // either.
        if (relationList == null || relationList.size() == 0) {
            return;
        }
        for (int j = 0; j < relationList.size(); j++) {
            //关联的id 以及选中的id 存在
            if (containsValue(relationList.get(j).getElemastervalueid(), parameterList.get(position).getGoods_attr().get(childPosition).getElevalueid())) {
                for (int j2 = 0; j2 < parameterList.size(); j2++) {
                    if (relationList.get(j).getEleviceid().equals(parameterList.get(j2).getElement_id())) {
                        for (int j3 = 0; j3 < parameterList.get(j2).getGoods_attr().size(); j3++) {
                            //将全部选项置为可选
                            parameterList.get(j2).getGoods_attr().get(j3).setItOptional(true) ;
                        }
                    }
                }
            }

            // For and-relations the same happens when the given id is one of the and values, since
            // dropping it also lifts the restriction.
            if (!"0".equals(relationList.get(j).getAndid())&&!TextUtils.isEmpty(relationList.get(j).getAndid())) {
                //找到关联配置和关联选项id是否存在
                 if ( containsValue(relationList.get(j).getAndvalueid(), parameterList.get(position).getGoods_attr().get(childPosition).getElevalueid())) {

                    for (int k2 = 0; k2 < parameterList.size(); k2++) {
                        if (relationList.get(j).getEleviceid().equals(parameterList.get(k2).getElement_id())) {
                            for (int j3 = 0; j3 < parameterList.get(k2).getGoods_attr().size(); j3++) {
                                //将全部选项置为可选
                                    parameterList.get(k2).getGoods_attr().get(j3).setItOptional(true) ;
                            }
                        }
                    }
                }
            }
        }
        // Mode 1 checks a replacement in the same parameter. For example, two calls in a row for
        // parameter 2 check option 0 and then option 1; another parameter resets the count to 0.
        if (mode == 1) {
            if (lastAttrPosition == position) {
                sameAttrCount += 1;  //同一个配置下依次选中下一个选项
            } else {
                sameAttrCount = 0;
            }
            lastAttrPosition = position;

            parameterList.get(position).getGoods_attr().get(sameAttrCount).setMyChecked(true);
            // The replacement is marked as a conflict unless the user's pick was one of the two
            // fixed ids in applyAttributeSelection.
            if (!isSpecialValue){
                parameterList.get(lastAttrPosition).setMutex(true);
            }else {
                parameterList.get(lastAttrPosition).setMutex(false);
            }
            selectedValueIds.set(lastAttrPosition, parameterList.get(position).getGoods_attr().get(sameAttrCount).getElevalueid());

            refreshLinkedAttrs(1);
        }
    }

    /**
     * Flips the right drawer between open and closed.
     */
    private void toggleDrawer() {
        if (!drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.openDrawer(Gravity.RIGHT);
        } else {
            drawerLayout.closeDrawer(Gravity.RIGHT);
        }
    }

    // 判断值是否在关联选项中
    private boolean containsValue(List<String> values, String value) {
        // Null or empty lists never match, and a null value only matches a null entry.
        if (values == null || values.size() == 0) {
            return false;
        }
        for (String s : values) {
            if (s.equals(value)) {
                return true;
            }
        }
        return false;
    }

    public void saveInputContent(int position, String content) {
        // Stores text in the option at focusedEditIndex of the current parameter, under slot
        // position; invalid indices are ignored, and a new SparseArray is made on the first write.
        if (ListUtils.isValidIndex(parameterList, selectedGroupPosition)
                && ListUtils.isValidIndex(parameterList.get(selectedGroupPosition).getGoods_attr(), focusedEditIndex)
        ) {
            SparseArray<String> inputContentMap = parameterList.get(selectedGroupPosition).getGoods_attr().get(focusedEditIndex).getInputContent();
            if (inputContentMap == null) {
                inputContentMap = new SparseArray<String>();
            }
            inputContentMap.put(position, content);
            parameterList.get(selectedGroupPosition).getGoods_attr().get(focusedEditIndex).setInputContent(inputContentMap);
        }
    }

    @Override
    public void onKeyboardStateChanged(boolean isKeyboardVisible, int keyboardHeight, int anchorHeight) {
        // While the keyboard is up the save button shows in place of the order button, which stays
        // INVISIBLE so it keeps its space.
        saveButton.setVisibility(isKeyboardVisible ? View.VISIBLE : View.GONE);
        orderButton.setVisibility(isKeyboardVisible ? View.INVISIBLE : View.VISIBLE);
        dividerView.setVisibility(isKeyboardVisible ? View.GONE : View.VISIBLE);
        if (focusedEditText != null && isKeyboardVisible) {
            focusedEditText.requestFocus();
            int[] location = new int[2];
            focusedEditText.getLocationOnScreen(location);
            // Scrolls by the focused field's screen y minus AppConfig.cardWidthPx,
            // AppConfig.versionLevel and the dp149 dimension; posting the scroll lets the pending
            // layout finish first.
            final int scrollOffset = location[1] - AppConfig.cardWidthPx - AppConfig.versionLevel - ResourceUtil.getDimension(R.dimen.dp149);
            scrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (scrollView != null) {
                        scrollView.scrollBy(0, scrollOffset);
                    }
                }
            }, 0);
        }
        if (focusedEditText != null && !isKeyboardVisible) {
            scrollView.setFocusable(false);
        }
    }

    /**
     * Protected so that a subclass can return a different presenter to createPresenter.
     */
    protected OfferDetailPresenter newPresenter() {
        return new OfferDetailPresenter();
    }

    /**
     * Fallback ids for addressData when neither showAddress's arguments nor the stored address
     * supplies them.
     */
    private String province = "6";
    private String city = "76";
    private String district = "693";

    @Override
    protected void onPause() {
        // Saves the chosen address under the user id followed by storage_address in the "config"
        // preferences, only when both the name and the province are non-empty; commit writes
        // synchronously.
        super.onPause();
        // SP：保存地址
        if (addressFragment == null) return;
        String addressText = addressFragment.getAddressName();
        String province_id = addressFragment.getProvince();
        if (!TextUtils.isEmpty(addressText) && !TextUtils.isEmpty(province_id)) {
            Map<String, String> storageAddressDetail = new HashMap<String, String>();
            storageAddressDetail.put("province", province_id);
            storageAddressDetail.put("city", addressFragment.getCity());
            storageAddressDetail.put("district", addressFragment.getDistrict());
            storageAddressDetail.put("address_text", addressText);
            SharedPreferences sp = getSharedPreferences("config", MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(UserSharedPref.getInstance().getUserId() + "storage_address", JsonUtils.toJson2(storageAddressDetail).toString());
            editor.commit();
        }
    }

    /**
     * Set on ACTION_DOWN and cleared on ACTION_MOVE by the page touch listener, so only a tap
     * without movement closes the drawer.
     */
    private boolean touchDown = false;

    /**
     * One watcher per input field. On every change it saves the field's full text under its slot
     * index, which updateWatcherPosition sets right after it is made.
     */
    class ParameterTextWatcher implements TextWatcher {

        int index;

        private EditText editText;

        public ParameterTextWatcher(EditText editText) {
            this.editText = editText;
        }

        public void updateWatcherPosition(int index) {
            this.index = index;
        }

        public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            saveInputContent(index, editText.getText().toString());
        }


        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        }


        public void afterTextChanged(Editable arg0) {
        }

    }

    /**
     * Sets the slot on the most recently created watcher only, so it must run right after
     * textWatcher is assigned.
     */
    public void updateWatcherPosition(int index) {
        textWatcher.updateWatcherPosition(index);
    }

    private void dismissLoading() {
        // Runs on the UI thread because it is reached from presenter callbacks.
        // dismissAllowingStateLoss avoids the exception a normal dismiss throws after the state is
        // saved.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null) {
                    loadingDialog.dismissAllowingStateLoss();
                }
            }
        });
    }

    @Override
    public void setLoadComplete(int type, boolean success) {
        super.setLoadComplete(type, success);

        // A failed parameter load shows the no-data view without making it clickable and hides the
        // order button; a finished multi-vendor quote dismisses the loading dialog.
        if (type == OfferProductParametersContract.RequestType.Parameters) {
            if (!success) {
                setNoDataVisibleClickable(true, false);
            }
            orderButton.setVisibility(!success ? View.INVISIBLE : View.VISIBLE);
        } else if (type == OfferProductParametersContract.RequestType.MultiVendorQuote) {
            dismissLoading();
        }
    }

    @Override
    public boolean handleBackPressed() {
        // The base handler runs first in every case. An open drawer is closed and the method
        // returns false; otherwise it returns true.
        super.handleBackPressed();
        //关闭抽屉
        if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.closeDrawer(Gravity.RIGHT);
            return false;
        }
        return true;
    }
}
