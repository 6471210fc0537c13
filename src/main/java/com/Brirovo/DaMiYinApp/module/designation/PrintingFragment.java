/*
 * Runs a printing-order screen where the user picks a category, a product name under it, then one
 * value per spec slot, and turns those picks into order parameters. Three server requests share
 * this fragment as callback and are told apart by command index: 3 loads categories, 1 loads the
 * spec data, and 2 loads the product names for the chosen category. The grid shows one cell per
 * slot: slot 0 is the category, slot 1 the product name, and slot p ≥ 2 shows offerResponse data
 * entry p - 2. Tapping a cell opens a right-side drawer. For slots 0 and 1 it holds a name list,
 * and for spec slots it holds rows built by showParameterOptions, some with text fields checked by
 * validateInput. Selections are written into the grid cells and into selectedIndexes, and
 * buildOrderParams reads both back.
 */
package com.Brirovo.DaMiYinApp.module.designation;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.activity.OfferCustom1Activity;
import com.Brirovo.DaMiYinApp.adapter.CustomizeAdaper;
import com.Brirovo.DaMiYinApp.adapter.CustomizelistAdaper;
import com.Brirovo.DaMiYinApp.bean.HomeFragmentDTO;
import com.Brirovo.DaMiYinApp.bean.Offer22DTO;
import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.event.BindClick;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.base.BaseFragment2;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.bean.DiscussPriceOrderedDataBean;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.bean.DiscussPriceOrderedServerResult;
import com.Brirovo.DaMiYinApp.module.order.confirm.ConfirmOrderActivity;
import com.Brirovo.DaMiYinApp.util.JsonUtils;
import com.Brirovo.DaMiYinApp.util.Logger;
import com.Brirovo.DaMiYinApp.util.ToastUtils;
import com.Brirovo.DaMiYinApp.util.pro.ListUtils;
import com.Brirovo.DaMiYinApp.util.common.TextViewUtil;
import com.Brirovo.DaMiYinApp.view.DecimalInputFilter;
import com.Brirovo.DaMiYinApp.view.KeyboardUtil;
import com.Brirovo.DaMiYinApp.view.NumberFormatUtil;
import com.Brirovo.DaMiYinApp.view.ResponseCallback;
import com.Brirovo.DaMiYinApp.view.common.KeyboardLayout;
import com.Brirovo.DaMiYinApp.view.common.MoneyEditTextView;
import com.Brirovo.DaMiYinApp.http.ApiConfig;
import com.Brirovo.DaMiYinApp.http.RequestSender;
import com.Brirovo.DaMiYinApp.base.AppConfig;
import com.google.gson.Gson;
import com.lzy.okgo.model.Response;

import java.io.Serializable;
import java.text.NumberFormat;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 指定印刷fragment
 */

public class PrintingFragment extends BaseFragment2 implements KeyboardLayout.KeyboardListener, ResponseCallback {


    /**
     * Shown only while the soft keyboard is visible; a tap validates and commits the row whose
     * input field was last touched.
     */
    @BindView(R.id.param_save_button)
    @BindClick
    private Button saveButton;
    /**
     * Set through attachActivity; it may stay null, so the notice call in onSuccess is guarded.
     */
    private DesignationContract.ViewContract callback;

    @BindView(R.id.skid_layout)
    private LinearLayout parameterContainer;
    /**
     * Overlay whose touches decide whether a plain tap should close the drawer; see initView.
     */
    @BindView(R.id.list_view_content_iew)
    private View touchOverlay;
    @BindView(R.id.keyboard_layout)
    private KeyboardLayout keyboardLayout;
    /**
     * Value cell of grid slot 0 or 1, captured when that slot is tapped; the list click handler
     * and onActivityResult write the chosen text into it.
     */
    private TextView selectedValueView;
    /**
     * Pointer position at ACTION_DOWN, compared with ACTION_UP so only a tap with no movement
     * closes the drawer.
     */
    private float touchDownX;
    private float touchDownY;

    private ListView listView;
    private GridView gridView;
    private LinearLayout noOrderLayout;
    protected LayoutInflater mLayoutInflater;
    protected LayoutInflater itemInflater;
    private CustomizeAdaper customizeAdapter;
    private CustomizelistAdaper listAdapter;
    private ParameterTextWatcher textWatcher;
    /**
     * One map per grid slot, with keys goods_spec, elevaluename and is_must, used as the grid
     * adapter's data. The list object is cleared and refilled rather than replaced, so the adapter
     * keeps seeing the same list.
     */
    private List<Map<String, String>> specItems = new ArrayList<>();
    private DrawerLayout drawerLayout;

    /**
     * Holds the two fixed slot titles that seed the first two specItems entries.
     */
    private List<String> list = new ArrayList<>();
    /**
     * Kept in step with categoryNames: both are filled in the same loop, so an index chosen in the
     * name list points at the matching bean.
     */
    private List<HomeFragmentDTO.DataBean> categories = new ArrayList<>();
    /**
     * One entry per grid slot, in the same order as specItems. Each entry is the list index chosen
     * for that slot, or 10000 until something is chosen.
     */
    private List<Integer> selectedIndexes = new ArrayList<>();
    /**
     * Names shown in the drawer list for slot 0, filled from command 3.
     */
    private List<String> categoryNames = new ArrayList<>();
    private List<String> subCategoryNames = new ArrayList<>();
    /**
     * EditText last released by a touch; focus is handed back to it whenever the keyboard state
     * changes.
     */
    private EditText focusedEditText;
    /**
     * Kept in step with subCategoryNames for slot 1, filled from command 2.
     */
    private List<HomeFragmentDTO.DataBean> subCategories = new ArrayList<>();
    private List<String> selectedValues = new ArrayList<>();
    /**
     * Grid slot currently drawn as highlighted; -1 until the first highlight.
     */
    private int lastHighlightedPosition = -1;
    /**
     * Row index within the open spec slot whose text field was last touched; storeInputValue and
     * the save button both use it.
     */
    private int selectedInputIndex;
    /**
     * Row index most recently chosen; selectAttribute copies it into selectedIndexes.
     */
    private int selectedItemIndex;
    private String userid;
    private String usertype;
    /**
     * Grid slot the drawer was last opened or chosen for. Spec data for it is read at index
     * selectedGridPosition - 2, so spec code needs a value of 2 or more.
     */
    private int selectedGridPosition;
    private String goodsid;
    private String certificate;
    private String url;
    private String status;
    /**
     * Raw body of the spec response; getSpecJson parses it again on each call to read the limit
     * keys that are not mapped into Offer22DTO.
     */
    private String responseJson;
    /**
     * Parsed spec response. Its data list has null entries removed so that entry p - 2 matches
     * grid slot p.
     */
    private Offer22DTO offerResponse = new Offer22DTO();
    private RelativeLayout percentLayout;
    private String goods_spec;
    private String goodsauto;
    /**
     * Formats prices with exactly two decimals and no grouping separators, so 1234.5 becomes
     * "1234.50".
     */
    private NumberFormat priceFormat;
    private TextView priceView;
    /**
     * The non-null spec entries in response order; buildOrderParams reads slot i from entry i - 2.
     */
    private List<Offer22DTO.DataBean> specDataList = new ArrayList<>();

    /**
     * Stores the view contract that onSuccess uses to show the order-limit notice.
     */
    public void attachActivity(DesignationContract.ViewContract viewContract) {

        this.callback = viewContract;
    }

    /**
     * Looks up views, sets up the drawer and price format, then starts both data requests. It
     * relies on onAttach having already copied goodsid and goodsauto.
     */
    @Override
    protected void initView() {
        noOrderLayout = mContentView.findViewById(R.id.ll_no_order1);
        noOrderLayout.setVisibility(View.GONE);

        gridView = mContentView.findViewById(R.id.gridview);
        listView = mContentView.findViewById(R.id.v4_listview);

        drawerLayout = mContentView.findViewById(R.id.v4_drawerlayout);
        // The drawer is locked closed so edge swipes don't open it; the code opens and closes it
        // explicitly.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerLayout.setScrimColor(Color.TRANSPARENT);
        // On a tap with no movement between down and up, the overlay closes an open right drawer.
        touchOverlay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchDownX = motionEvent.getX();
                        touchDownY = motionEvent.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        float touchUpX = motionEvent.getX();
                        float touchUpY = motionEvent.getY();
                        // a tap without movement closes the drawer
                        if (touchDownX == touchUpX && touchDownY == touchUpY) {
                            if (drawerLayout.isDrawerOpen(Gravity.RIGHT))
                                drawerLayout.closeDrawer(Gravity.RIGHT);
                        }
                        break;
                }
                // Returning false leaves the event unconsumed, so views under the overlay still
                // get it.
                return false;
            }
        });

        percentLayout = mContentView.findViewById(R.id.relative);
        priceView = mContentView.findViewById(R.id.goods_attr);
        // Minimum and maximum fraction digits are both 2, which fixes the price text at two
        // decimals.
        priceFormat = NumberFormat.getInstance();
        priceFormat.setMaximumFractionDigits(2);
        priceFormat.setMinimumFractionDigits(2);
        priceFormat.setGroupingUsed(false);

        mLayoutInflater = LayoutInflater.from(mContext);
        itemInflater = LayoutInflater.from(mContext);
        keyboardLayout.setKeyboardListener(this);

        // requestCategories must run first: it loads certificate, userid and usertype from
        // preferences into the fields that requestGoodsAttributes then sends.
        requestCategories();
        requestGoodsAttributes();
    }

    /**
     * Reads the login values from the "config" preferences into fields, then asks index.php for
     * the top-level categories (catid 0). The reply arrives in onSuccess as command 3.
     */
    private void requestCategories() {
        SharedPreferences share = mContext.getSharedPreferences("config", Activity.MODE_PRIVATE);
        certificate = share.getString("certificate", "");
        this.status = share.getString("status", "");
        this.userid = share.getString("userid", "");
        usertype = share.getString("usertype", "");
        url = ApiConfig.fullBaseUrl + "index.php";
        Map<String, Object> params = new HashMap<>();
        params.put("act", "category_operation");
        params.put("catid", 0);
        params.put("certificate", certificate);
        params.put("userType", usertype);
        params.put("userid", userid);
        params.put("goodsid", goodsid);
        params.put("froms", "Android");
        RequestSender sender = new RequestSender();
        // Command index 3 routes the reply to the category case in onSuccess and onError.
        sender.setCallback(this).post(url, getActivity(), getActivity(), params, 3);
    }

    /**
     * Posts the goods_attribute request for goodsid and goodsauto using the fields loaded by
     * requestCategories. For usertype "100" it also sends the user id as salesmanid. The reply is
     * command 1.
     */
    private void requestGoodsAttributes() {
        url = ApiConfig.fullBaseUrl + "goods.php";
        Map<String, Object> params = new HashMap<>();
        params.put("act", "goods_attribute");
        params.put("userid", userid);
        params.put("certificate", certificate);
        params.put("goodsid", goodsid);
        params.put("goodsauto", goodsauto);
        params.put("isdemand", 1);
        if ("100".equals(usertype))
            params.put("salesmanid", userid);
        else
            params.put("userid", userid);
        params.put("userType", usertype);
        params.put("froms", "Android");
        new RequestSender().setCallback(this).post(url, getActivity(), getActivity(), params, 1);
    }

    /**
     * Wires the save button to validate and commit the current row of the open spec slot. The
     * click assumes spec data has loaded and a spec slot (position 2 or more) has been opened.
     */
    @Override
    protected void initData2() {
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectedInputIndex is the row of the last touched field, which need not be the
                // last row clicked.
                int position = selectedInputIndex;
                SparseArray<String> inputValue = offerResponse.getData().get(selectedGridPosition - 2).getGoods_attr().get(position).getInputContent();
                if (validateInput(inputValue, position)) {
                    selectAttribute(selectedGridPosition, position);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_printing;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        DesignationActivity designationActivity = (DesignationActivity) activity;
        goodsid = designationActivity.getGoodsid();
        goodsauto = designationActivity.getGoodsauto();
    }

    /**
     * The save button appears only while the keyboard is up, and the activity's line22 view is
     * hidden for that time.
     */
    @Override
    public void onKeyboardStateChanged(boolean visible, int keyboardHeight, int height) {
        saveButton.setVisibility(visible?View.VISIBLE:View.GONE);
        ((DesignationActivity) getActivity()).findViewById(R.id.line22).setVisibility(visible?View.GONE:View.VISIBLE);

        // Focus is requested again on the last touched field so it stays active after the layout
        // change.
        if (focusedEditText != null)
            focusedEditText.requestFocus();
    }

    /**
     * Commits attribute row position of grid slot adapterPosition: it writes the row's text into
     * the grid cell and records the row in selectedIndexes. For a user-defined row, the inputs are joined
     * with "*". With an empty name and inputs "210" and "297" the text is "210*297"; with name
     * "A4" it is "A4*210*297".
     */
    public void selectAttribute(final int adapterPosition, final int position) {
        // Recorded first, because the final line copies this value into selectedIndexes.
        this.selectedItemIndex = position;
        // toggleDrawer flips the drawer state and the check below closes it if it is open.
        toggleDrawer();
        KeyboardUtil.hideKeyboard(drawerLayout);

        // Slot adapterPosition maps to data entry adapterPosition - 2, because slots 0 and 1 are
        // the fixed category and name slots.
        final Offer22DTO.DataBean.GoodsAttrBean data = offerResponse.getData().get(adapterPosition - 2).getGoods_attr().get(position);
        if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.closeDrawer(Gravity.RIGHT);
        }
        // Starts from the row name; user-defined rows append each input to it, as the method
        // comment shows.
        String wenan = data.getElevaluename();
        SparseArray<String> content = data.getInputContent();
        // content is read by index 0 to size - 1, so it is assumed to hold keys 0..n-1 as written
        // by storeInputValue.
        if (data.getUser_defined() == 1) {
            for (int i = 0; i < content.size(); i++) {
                if (TextUtils.isEmpty(wenan)) {
                    wenan = content.get(i);
                } else {
                    wenan += "*" + content.get(i);
                }
            }
        }

        // Only with a positive activity percent and a money slot is the price recomputed as the
        // first input times the percent: input "100" with percent "0.8" shows "¥80.00". The slot
        // is taken from selectedGridPosition, not adapterPosition.
        if (NumberFormatUtil.parseDoubleOr(offerResponse.getActivity_percent(), .0) > 0) {
            if ("1".equals(offerResponse.getData().get(selectedGridPosition - 2).getIs_money())) {
                priceView.setText("¥" + priceFormat.format(NumberFormatUtil.parseDoubleOr(content.get(0), .0) * NumberFormatUtil.parseDoubleOr(offerResponse.getActivity_percent(), .0)));

            }
        }

        ((TextView) getGridChildView(adapterPosition, gridView).findViewById(R.id.goods_attr)).setText(wenan);
        // selectedIndexes has one entry per grid slot, so it is indexed by grid position, not data index.
        selectedIndexes.set(selectedGridPosition, selectedItemIndex);

    }

    /**
     * 校验用户输入合法
     */
    public boolean validateInput(SparseArray<String> inputValue, int position) {
        // Uses the raw JSON entry of the open slot for the keys minimumN, maximumN and multipleN,
        // where N counts from 1 for each input field.
        JSONObject specJson = getSpecJson(selectedGridPosition - 2);
        // The row's input count decides how many fields are checked. With a count of 0 the loop is
        // skipped and the row is valid.
        int count = offerResponse.getData().get(selectedGridPosition - 2).getGoods_attr().get(position).getInput();
        int i = 0;
        // Checks each field in order and stops at the first failure. i only advances once every
        // check on field i has passed.
        while (i < count) {
            int a = i + 1;
            String errorHint = "请输入";
            String minimum = specJson.optString("minimum" + a);
            String maximum = specJson.optString("maximum" + a);
            String unit = specJson.optString("multiple" + a);
            // The hint is built from the limits: multiple "100", minimum "200" and maximum "1000"
            // give "请输入100的倍数并>=200<=1000的值". With no limits at all, the slot's spec name is used
            // instead.
            if (TextUtils.isEmpty(minimum) && TextUtils.isEmpty(maximum) && NumberFormatUtil.parseDoubleOr(unit, .0) <= 0) {
                errorHint += offerResponse.getData().get(selectedGridPosition - 2).getGoods_spec();
            }
            if (NumberFormatUtil.parseDoubleOr(unit, .0) > 0) {
                errorHint += unit + "的倍数并";
            }
            if (!TextUtils.isEmpty(minimum)) {
                errorHint += ">=" + minimum;
            }
            if (!TextUtils.isEmpty(maximum)) {
                errorHint += "<=" + maximum;
            }
            errorHint += "的值";
            // No stored input at all. For a slot that is not mandatory, the keyboard is hidden and
            // the drawer toggled without a toast. For a mandatory slot, the hint is shown and
            // field i is cleared. Both paths return false, so nothing is committed.
            if (inputValue == null || inputValue.size() == 0) {
                if (!offerResponse.getData().get(selectedGridPosition - 2).isMandatory()) {
                    KeyboardUtil.hideKeyboard(drawerLayout);
                    toggleDrawer();
                    return false;
                } else {
                    ToastUtils.showShortToast(AppConfig.context, errorHint);
                    resetEditText(offerResponse.getData().get(selectedGridPosition - 2).getGoods_attr().get(position).getEditText().get(i));
                    return false;
                }
            } else {
                // An empty field, a value below the minimum, above the maximum, or not a whole
                // multiple of the step each fail, with the same optional/mandatory split as above.
                String input = inputValue.get(i);
                if (TextUtils.isEmpty(input)) {
                    if (!offerResponse.getData().get(selectedGridPosition - 2).isMandatory()) {
                        KeyboardUtil.hideKeyboard(drawerLayout);
                        toggleDrawer();
                        return false;
                    } else {
                        ToastUtils.showShortToast(AppConfig.context, errorHint);
                        resetEditText(offerResponse.getData().get(selectedGridPosition - 2).getGoods_attr().get(position).getEditText().get(i));
                        return false;
                    }
                }
                // isGreaterOrEqual is called as (input, minimum) here and as (maximum, input)
                // below, so the same helper covers both bounds.
                if (!TextUtils.isEmpty(minimum) && !NumberFormatUtil.isGreaterOrEqual(input, minimum)) {
                    if (!offerResponse.getData().get(selectedGridPosition - 2).isMandatory()) {
                        KeyboardUtil.hideKeyboard(drawerLayout);
                        toggleDrawer();
                        return false;
                    } else {
                        ToastUtils.showShortToast(AppConfig.context, errorHint);
                        resetEditText(offerResponse.getData().get(selectedGridPosition - 2).getGoods_attr().get(position).getEditText().get(i));
                        return false;
                    }

                }

                // maximum comes first in this call, so the check fails when the input exceeds it.
                if (!TextUtils.isEmpty(maximum) && !NumberFormatUtil.isGreaterOrEqual(maximum, input)) {
                    if (!offerResponse.getData().get(selectedGridPosition - 2).isMandatory()) {
                        KeyboardUtil.hideKeyboard(drawerLayout);
                        toggleDrawer();
                        return false;
                    } else {
                        ToastUtils.showShortToast(AppConfig.context, errorHint);
                        resetEditText(offerResponse.getData().get(selectedGridPosition - 2).getGoods_attr().get(position).getEditText().get(i));
                        return false;
                    }
                }

                // The multiple check uses an exact remainder: input 250 with multiple 100
                // leaves 50 and fails, while 300 passes. A multiple that parses to 0 or can't be
                // parsed skips the check.
                if (NumberFormatUtil.parseDoubleOr(unit, .0) != 0 && BigDecimal.valueOf(NumberFormatUtil.parseDoubleOr(input, .0)).remainder(BigDecimal.valueOf(NumberFormatUtil.parseDoubleOr(unit, .0))).signum() != 0) {
                    if (!offerResponse.getData().get(selectedGridPosition - 2).isMandatory()) {
                        KeyboardUtil.hideKeyboard(drawerLayout);
                        toggleDrawer();
                        return false;
                    } else {
                        resetEditText(offerResponse.getData().get(selectedGridPosition - 2).getGoods_attr().get(position).getEditText().get(i));
                        ToastUtils.showShortToast(AppConfig.context, errorHint);
                        return false;
                    }
                }
                // Reached only after every check on field i has passed.
                i++;
            }
        }

        // Every field passed, or the row has no input fields.
        return true;
    }

    /**
     * Clears a failing field so the user must type the value again, then hands it to
     * TextViewUtil.tapEditText.
     */
    private void resetEditText(EditText edittext) {
        edittext.setText("");
        TextViewUtil.tapEditText(edittext);
    }

    /**
     * Sets the field index on the watcher most recently created in showParameterOptions.
     */
    public void setWatcherPosition(int position) {
        textWatcher.setPosition(position);
    }

    /**
     * Saves the text of field position for the row last touched in the open spec slot. It is
     * called from each field's watcher on every text change.
     */
    public void storeInputValue(int position, String str) {
        List<Offer22DTO.DataBean> attrList = offerResponse.getData();
        // Out-of-range slot or row indices make this a no-op, for example before spec data has
        // loaded or before any field was touched.
        if (ListUtils.isValidIndex(attrList, selectedGridPosition - 2)
                && ListUtils.isValidIndex(attrList.get(selectedGridPosition - 2).getGoods_attr(), selectedInputIndex)) {
            SparseArray<String> content = offerResponse.getData().get(selectedGridPosition - 2).getGoods_attr().get(selectedInputIndex).getInputContent();
            // The map is created on the first keystroke and stored back on the row, so later calls
            // add to the same map.
            if (content == null) {
                content = new SparseArray<>();
            }
            content.put(position, str);
            offerResponse.getData().get(selectedGridPosition - 2).getGoods_attr().get(selectedInputIndex).setInputContent(content);
        }
    }

    /**
     * Rebuilds the drawer rows for spec slot position from its data entry. It shows one row per
     * attribute and, for user-defined rows, one text field per input.
     */
    private void showParameterOptions(final List<Offer22DTO.DataBean> goodsAttributeList, final int position) {
        KeyboardUtil.hideKeyboard(gridView);

        // Tapping the slot whose drawer is already open closes it instead of rebuilding the rows.
        if (position == selectedGridPosition && drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.closeDrawer(Gravity.RIGHT);
            return;
        }
        // Old rows are removed before the new ones are added, so rows from another slot never stay
        // in the drawer.
        parameterContainer.removeAllViews();

        drawerLayout.openDrawer(Gravity.RIGHT);
        // Set before the slot's data is read below, because storeInputValue, validateInput and the
        // save button all address the open slot through this field.
        this.selectedGridPosition = position;
        goods_spec = goodsAttributeList.get(this.selectedGridPosition - 2).getGoods_spec();

        int adapterPosition = selectedGridPosition;

        highlightGridItem(this.selectedGridPosition, gridView);

        // May be null when the raw entry can't be parsed as a JSON object; text fields are then
        // not built.
        final JSONObject specJSON = getSpecJson(this.selectedGridPosition - 2);

        final List<Offer22DTO.DataBean.GoodsAttrBean> attrList = goodsAttributeList.get(adapterPosition - 2).getGoods_attr();
        for (int i = 0; i < attrList.size(); i++) {
            View view = mLayoutInflater.inflate(R.layout.parameter_selection_item_view, null);
            view.setTag(i);
            TextView parameter = view.findViewById(R.id.parameter);
            ImageView icon = view.findViewById(R.id.item_abolish);
            LinearLayout customLayout = view.findViewById(R.id.custom_parameter_layout);
            View constraintlayout = view.findViewById(R.id.constraintlayout_parameter);
            parameterContainer.addView(view);

            final int index = i;
            final Offer22DTO.DataBean.GoodsAttrBean attr = attrList.get(i);
            // A row with no value name falls back to the slot's spec name as its label.
            if (TextUtils.isEmpty(attr.getElevaluename())) {
                parameter.setText(goodsAttributeList.get(adapterPosition - 2).getGoods_spec());
            } else {
                parameter.setText(attr.getElevaluename());
            }

            icon.setImageResource(attr.isMyChecked() ? R.mipmap.icon_select_green : R.mipmap.icon_set_right_arrow);
            // The icon shows for checked rows and for rows that are not user-defined. An unchecked
            // user-defined row shows its fields instead.
            icon.setVisibility(attr.isMyChecked() || attr.getUser_defined() != 1 ? View.VISIBLE : View.GONE);


            parameter.setTextColor(attr.isMyChecked() ?
                    AppConfig.context.getResources().getColor(R.color.button) : AppConfig.context.getResources().getColor(R.color.text_voucher));

            //自定义参数布局的提示
            customLayout.removeAllViews();
            // Only user-defined rows with at least one input get text fields, one per input, with
            // limits read from the keys numbered j + 1.
            if (attr.getUser_defined() == 1 && attr.getInput() > 0 && specJSON != null) {
                SparseArray<EditText> editTexts = new SparseArray<>();
                for (int j = 0; j < attr.getInput(); j++) {
                    View item = itemInflater.inflate(R.layout.item_validate_enter, null);
                    item.setTag(j);
                    customLayout.addView(item);
                    // Slots with is_other "1" use the et_validate1 field and hide et_validate; all
                    // other slots use et_validate.
                    final EditText editText =
                            (EditText) (TextUtils.equals("1", goodsAttributeList.get(adapterPosition - 2).getIs_other()) ? item.findViewById(R.id.et_validate1) : item.findViewById(R.id.et_validate));
                    /**
                     *
                     * Filter,金额、数量等输入框
                     * **/
                    if (editText instanceof MoneyEditTextView) {
                        ((MoneyEditTextView) editText).setHeadChar("");
                    }
                    // Any filters left from earlier use are cleared; only money slots get
                    // DecimalInputFilter back below.
                    editText.setFilters(new InputFilter[]{});
                    editText.setVisibility(View.VISIBLE);
                    if (TextUtils.equals("1", goodsAttributeList.get(adapterPosition - 2).getIs_other())) {
                        item.findViewById(R.id.et_validate).setVisibility(View.GONE);
                    }
                    final TextView mTitle = item.findViewById(R.id.text);
                    // The flags are tested in order, so a slot marked both number and money gets
                    // the integer keyboard and no decimal filter.
                    if ("1".equals(goodsAttributeList.get(adapterPosition - 2).getIs_number()))
                        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                    else if ("1".equals(goodsAttributeList.get(adapterPosition - 2).getIs_money())) {
                        editText.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL
                                | InputType.TYPE_CLASS_NUMBER);
                        editText.setFilters(new InputFilter[]{new DecimalInputFilter()});
                    } else if ("1".equals(goodsAttributeList.get(adapterPosition - 2).getIs_other())) {
                        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                        editText.setSingleLine(false);
                    } else
                        editText.setInputType(InputType.TYPE_CLASS_TEXT);
                    // Stored by field index so validateInput can clear the exact field that
                    // failed.
                    editTexts.put(j, editText);
                    // Releasing a touch on this field records it as focused and makes this row the
                    // target of storeInputValue, before any typing reaches the watcher.
                    editText.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                                focusedEditText = editText;
                                selectedInputIndex = index;
                            }
                            return false;
                        }
                    });
                    textWatcher = new ParameterTextWatcher(editText);
                    // Each field gets its own watcher, keyed by j. It is attached after the
                    // setText below, so echoing the stored content is not written back.
                    setWatcherPosition(j);
                    mTitle.setVisibility(View.VISIBLE);
                    // Refills the field from stored input so values survive closing and reopening
                    // the drawer.
                    String content = attr.getInputContent() == null
                            || TextUtils.isEmpty(attr.getInputContent().get(j)) ? "" : attr.getInputContent().get(j);
                    editText.setText(content);
                    editText.setSelection(content.length());
                    editText.addTextChangedListener(textWatcher);


                    // Each field reads its own minimum, maximum and title keys: field 0 uses
                    // minimum1, maximum1 and long1.
                    String minimum = specJSON.optString("minimum" + (j + 1));
                    String maximum = specJSON.optString("maximum" + (j + 1));

                    String longText = specJSON.optString("long" + (j + 1));
                    mTitle.setText(longText);

                    String editHint = "";

                    // With no limits the hint names the spec. With both, or with only a minimum,
                    // it gives the range, where a missing maximum is passed as an empty string.
                    // With only a maximum the hint stays empty.
                    if (TextUtils.isEmpty(maximum) && TextUtils.isEmpty(minimum)) {
                        //非数字限制的规格
                        editHint = String.format(AppConfig.context.getString(R.string.quote_please_enter1), goodsAttributeList.get(selectedGridPosition - 2).getGoods_spec());
                    } else if (!TextUtils.isEmpty(maximum) && !TextUtils.isEmpty(minimum)) {
                        editHint = String.format(AppConfig.context.getString(R.string.please_enter_a_value_of), minimum, maximum);
                    } else if (!TextUtils.isEmpty(minimum)) {
                        editHint = String.format(AppConfig.context.getString(R.string.please_enter_a_value_of), minimum, maximum);
                    }
                    editText.setHint(editHint);
                }
                // Kept on the row so validateInput can reach the fields by input index.
                attr.setEditText(editTexts);
            }

            // Clicking a row commits it. User-defined rows are committed only after validateInput
            // accepts their stored inputs.
            constraintlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedItemIndex = index;
                    // Non-user-defined rows have no input to check and are committed right away.
                    if (attr.getUser_defined() == 1) {
                        if (PrintingFragment.this.validateInput(attr.getInputContent(), selectedItemIndex)) {
                            selectAttribute(selectedGridPosition, index);
                        }
                    } else {
                        selectAttribute(selectedGridPosition, index);
                    }
                }
            });
        }
    }

    /**
     * Returns the position-th non-null entry of the raw data array as a JSONObject, or null when
     * that entry can't be parsed as an object. The raw array still holds the nulls that were
     * removed from offerResponse, so the index is mapped first.
     */
    private JSONObject getSpecJson(int position) {
        JSONArray dataArray = null;
        try {
            JSONObject json = new JSONObject(responseJson);
            dataArray = json.getJSONArray("data");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A mapped index of -1 makes optString return an empty string, which then fails to parse
        // and leads to a null result.
        String str = dataArray.optString(toRawIndex(dataArray, position));
        if (TextUtils.isEmpty(str)) {
            str = new Gson().toJson(str);
        }
        JSONObject specJSON = null;
        try {
            specJSON = new JSONObject(str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return specJSON;
    }

    /**
     * Maps a position counted over non-null entries to the raw array index. For [A, null, B],
     * position 1 returns 2. When fewer non-null entries exist, it returns -1.
     */
    private int toRawIndex(JSONArray array, int position) {
        for (int k = 0, seen = 0; k < array.length(); k++) {
            if (!array.isNull(k) && seen++ == position) {
                return k;
            }
        }
        return -1;
    }

    /**
     * Returns the on-screen child for a visible position. For a position outside the visible
     * range, it returns a new view from the adapter that is not one of the grid's children.
     */
    public View getGridChildView(int position, GridView grid) {
        int firstPos = grid.getFirstVisiblePosition();
        int lastPos = firstPos + grid.getChildCount() - 1;
        // lastPos is the first visible position plus the child count minus 1, so both ends of the
        // range are inclusive.
        if (position < firstPos || position > lastPos) {
            return grid.getAdapter().getView(position, null, grid);
        } else {
            return grid.getChildAt(position - firstPos);
        }
    }

    /**
     * Marks slot position with the button color and its underline, and returns the previous slot
     * to normal. A repeat call for the same slot does nothing.
     */
    private void highlightGridItem(int position, GridView grid) {
        if (position == lastHighlightedPosition)
            return;
        View view = getGridChildView(position, grid);
        TextView goods_spec = view.findViewById(R.id.goods_spec);
        View line = view.findViewById(R.id.goods_spec_view);
        goods_spec.setTextColor(getResources().getColor(R.color.button));
        line.setVisibility(View.VISIBLE);
        // Skipped on the first highlight, while lastHighlightedPosition is still -1.
        if (lastHighlightedPosition >= 0) {
            View preView = getGridChildView(lastHighlightedPosition, grid);
            TextView preGoods_spec = preView.findViewById(R.id.goods_spec);
            View preLine = preView.findViewById(R.id.goods_spec_view);
            preGoods_spec.setTextColor(getResources().getColor(R.color.text_voucher));
            preLine.setVisibility(View.GONE);
        }
        lastHighlightedPosition = position;
    }

    /**
     * Request 0 with result 1 takes the custom values left in MyApplication and joins them with
     * "*": ["210", "297"] gives "210*297". The joined text goes into the captured value cell.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 0:
                if (resultCode == 1) {
                    Logger.logError("Test", "报价返回");
                    // The list replaces selectedValues. The price step below reads its first
                    // element.
                    selectedValues = MyApplication.getInstance().getCustomInputValues();
                    String wenan = "";
                    for (int i = 0; i < selectedValues.size(); i++) {
                        if (i == 0) {
                            wenan = selectedValues.get(i);
                        } else {
                            wenan += "*" + selectedValues.get(i);
                        }
                    }
                    if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                        drawerLayout.closeDrawer(Gravity.RIGHT);
                    }

                    // Same price rule as selectAttribute: percent > 0 and a money slot give the
                    // first value times the percent.
                    if (NumberFormatUtil.parseDoubleOr(offerResponse.getActivity_percent(), .0) > 0) {
                        if ("1".equals(offerResponse.getData().get(selectedGridPosition - 2).getIs_money())) {
                            priceView.setText("¥" + priceFormat.format(NumberFormatUtil.parseDoubleOr(selectedValues.get(0), .0) * NumberFormatUtil.parseDoubleOr(offerResponse.getActivity_percent(), .0)));

                        }
                    }

                    // selectedValueView must have been captured by an earlier slot-0 or slot-1 tap
                    // for this write to work.
                    selectedValueView.setText(wenan);
                    selectedIndexes.set(selectedGridPosition, selectedItemIndex);
                }
                break;
            case 1:
                Logger.logError("Test", "报价返回32154");
                break;
        }
    }

    /**
     * Returns an empty map when a required slot is empty. Otherwise spec_value_is_str joins ids
     * with "_": the category id, the name id, then the chosen value id of each plain slot, e.g.
     * "3_17_205". The spec value joins "name:value" pairs with ";".
     */
    public Map<String, Object> buildOrderParams() {
        // The map stays empty when validateSelections fails, so an empty result means some
        // required slot is unset.
        Map<String, Object> param = new HashMap<>();
        if (validateSelections()) {
            String type = "";
            String info = "";
            String goodsAmount = "";
            String goodsNumber = "";
            TextView selectedView;

            // Walks every grid slot in order and reads the text shown in its value cell.
            for (int i = 0; i < specItems.size(); i++) {
                // Slots that are off screen are read from a newly built adapter view.
                selectedView = getGridChildView(i, gridView).findViewById(R.id.goods_attr);
                if (!TextUtils.isEmpty(selectedView.getText().toString())) {

                    if (i == 0) {

                        info = specItems.get(i).get("goods_spec") + ":" + selectedView.getText().toString();

                        // The selectedIndexes entries are list indices into categories and subCategories.
                        // Those lists are filtered in step with their name lists, so an index
                        // picked from a name list points at the matching bean.
                        type = categories.get(selectedIndexes.get(0)).getCatid();
                    } else if (i == 1) {
                        //商品名称

                        type += "_" + subCategories.get(selectedIndexes.get(1)).getCatid();
                        info += ";" + specItems.get(i).get("goods_spec") + ":" + selectedView.getText().toString();
                    } else {
                        // Number and money slots fill goods_num and total_price only; they add
                        // nothing to spec or to the id chain.
                        if ("1".equals(specDataList.get(i - 2).getIs_number())) {
                            goodsNumber = selectedView.getText().toString();
                        }
                        if ("1".equals(specDataList.get(i - 2).getIs_money())) {
                            goodsAmount = selectedView.getText().toString();
                        }
                        if (!"1".equals(specDataList.get(i - 2).getIs_number()) && !"1".equals(specDataList.get(i - 2).getIs_money())) {

                            // selectedIndexes.get(i) is the chosen row of slot i, used here to
                            // index that slot's goods_attr list.
                            type += "_" + specDataList.get(i - 2).getGoods_attr().get(selectedIndexes.get(i)).getElevalueid();
                            info += ";" + specItems.get(i).get("goods_spec") + ":" + selectedView.getText().toString();
                            // Each plain spec is also put under its own specname key as
                            // "spec:value".
                            param.put(specDataList.get(i - 2).getSpecname(), specDataList.get(i - 2).getGoods_spec() + ":" + selectedView.getText().toString());
                        }
                    }
                }

            }
            //商品id
            param.put("goods_id", goodsid);
            //报价
            param.put("total_price", goodsAmount);
            //规格拼接
            param.put("spec", info);
            //商品数量
            param.put("goods_num", goodsNumber);
            param.put("total_price", goodsAmount);
            param.put("spec_value_is_str", type);

            Logger.logError("Test", "报价订单参数=" + info);
        }
        return param;
    }

    /**
     * Slots 0 and 1 must always have a value. A spec slot must have one only when its is_must is
     * "1". The first empty required slot shows a toast and stops the check.
     */
    private boolean validateSelections() {
        TextView selectedView;
        for (int i = 0; i < specItems.size(); i++) {
            selectedView = getGridChildView(i, gridView).findViewById(R.id.goods_attr);
            if (TextUtils.isEmpty(selectedView.getText().toString())) {
                // Only spec slots (index above 1) can be skipped.
                if (i > 1) {
                    if ("1".equals(specDataList.get(i - 2).getIs_must())) {
                        ToastUtils.showShortToast(mContext, "请选择" + specItems.get(i).get("goods_spec"));
                        return false;
                    }
                } else {
                    ToastUtils.showShortToast(mContext, "请选择" + specItems.get(i).get("goods_spec"));
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Handles replies by command index. Case 0 opens the order confirmation with the parsed data,
     * case 1 rebuilds the grid from spec data, and cases 2 and 3 fill the product-name and
     * category lists.
     */
    @Override
    public void onSuccess(int commandIndex, Response<String> response) {
        switch (commandIndex) {
            case 0:
                // A result that isNormal rejects shows its message instead of opening the
                // confirmation.
                DiscussPriceOrderedServerResult serverResult = BaseServerResult.parseData(response.body(),
                        DiscussPriceOrderedServerResult.class);
                if (BaseServerResult.isNormal(serverResult)) {
                    DiscussPriceOrderedDataBean orderedData = serverResult.getData();
                    Intent intent = new Intent(mContext, ConfirmOrderActivity.class);
                    intent.putExtra("response", (Serializable) orderedData);
                    intent.putExtra("mComeFrom", "orderpayment");
                    intent.putExtra("is_need_check_address", false);
                    startActivity(intent);
                } else {
                    ToastUtils.showLongToast(mContext, serverResult.getMessage());
                }
                break;
            case 1:
                // The raw body is kept for getSpecJson before it is parsed into Offer22DTO.
                responseJson = response.body();
                offerResponse = JsonUtils.fromJson2(responseJson, Offer22DTO.class);
                if (offerResponse != null) {
                    // An error value of 1 is the path that builds the screen. Any other value, or
                    // missing data, shows the empty layout.
                    if (offerResponse.getError() == 1) {
                        if (callback != null)
                            callback.showNotice(offerResponse.getOrderLimitSet(), offerResponse.getOrderLimitArticleUrl());
                        if (offerResponse.getData() != null) {
                            // All slot lists are cleared together so specItems, specDataList and
                            // selectedIndexes stay the same length.
                            list.clear();
                            specDataList.clear();
                            specItems.clear();
                            selectedIndexes.clear();
                            //商品分类
                            list.add("商品分类");
                            //商品名称
                            list.add("商品名称");
                            // Adds the two fixed slots, category and product name, both required.
                            for (int i = 0; i < 2; i++) {
                                Map<String, String> map = new HashMap<>();
                                map.put("goods_spec", list.get(i));
                                map.put("elevaluename", "");
                                map.put("is_must", "1");
                                specItems.add(map);
                                // Every slot starts at 10000 in selectedIndexes, and slot 1 is set back to
                                // 10000 when the category changes.
                                selectedIndexes.add(10000);
                            }
                            // Adds one slot per non-null data entry. Nulls are skipped here and
                            // removed from the data below, so indices match in both places.
                            for (int i = 0; i < offerResponse.getData().size(); i++) {
                                if (offerResponse.getData().get(i) != null) {

                                    Map<String, String> map = new HashMap<>();
                                    map.put("goods_spec", offerResponse.getData().get(i).getGoods_spec());
                                    map.put("elevaluename", "");
                                    map.put("is_must", offerResponse.getData().get(i).getIs_must());
                                    specDataList.add(offerResponse.getData().get(i));
                                    specItems.add(map);
                                    selectedIndexes.add(10000);
                                }
                            }
                            // Null entries are dropped so data index p - 2 matches grid slot p.
                            offerResponse.getData().removeAll(Collections.singleton(null));
                            // The activity-percent layout is visible only when the percent parses
                            // to a value above 0.
                            percentLayout.setVisibility(View.GONE);
                            if (NumberFormatUtil.parseDoubleOr(offerResponse.getActivity_percent(), .0) > 0) {
                                percentLayout.setVisibility(View.VISIBLE);
                            } else {
                                percentLayout.setVisibility(View.GONE);
                            }

                            // The adapter is created once on specItems. Later replies refill that
                            // same list and notify the adapter.
                            if (customizeAdapter == null) {
                                customizeAdapter = new CustomizeAdaper(mContext, specItems);
                                gridView.setAdapter(customizeAdapter);
                            } else {
                                customizeAdapter.notifyDataSetChanged();
                            }
                            // The listener is set again on every spec reply and always reads the
                            // latest offerResponse.
                            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {

                                    // Spec slots show the parameter rows. Slots 0 and 1 show a
                                    // plain name list instead.
                                    if (position > 1) {
                                        listView.setVisibility(View.GONE);
                                        parameterContainer.setVisibility(View.VISIBLE);
                                        showParameterOptions(offerResponse.getData(), position);
                                    } else {
                                        parameterContainer.setVisibility(View.GONE);
                                        listView.setVisibility(View.VISIBLE);
                                        List<String> grztList = new ArrayList<>();
                                        View view1 = getGridChildView(position, gridView);
                                        // Captured so the list click below and onActivityResult
                                        // know which cell to update.
                                        selectedValueView = (TextView) view1.findViewById(R.id.goods_attr);
                                        String initValue = selectedValueView.getText().toString();

                                        highlightGridItem(position, gridView);
                                        if (position == 0) {
                                            grztList = categoryNames;
                                        } else if (position == 1) {
                                            grztList = subCategoryNames;
                                        }
                                        // Slot 1 has no names until a category is chosen and
                                        // command 2 returns.
                                        if (grztList.size() == 0 && position == 1) {
                                            showToast3("请先选择商品分类");
                                            if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                                                drawerLayout.closeDrawer(Gravity.RIGHT);
                                            }
                                        } else {
                                            drawerLayout.openDrawer(Gravity.RIGHT);
                                            // The adapter gets the current cell text, the slot and
                                            // selectedIndexes, so it can mark the current choice.
                                            listAdapter = new CustomizelistAdaper(mContext, grztList, initValue, position, selectedIndexes);
                                            Logger.logError("Test", "指定印刷--报价选择=" + initValue);
                                            listView.setAdapter(listAdapter);
                                            final List<String> optionList = grztList;
                                            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                @Override
                                                public void onItemClick(AdapterView<?> adapterView2, View view, int parameterPos, long l) {
                                                    // Runs when a name is chosen from the list for slot
                                                    // 0 or 1.
                                                    selectedGridPosition = position;
                                                    selectedItemIndex = parameterPos;
                                                    // Choosing a category fetches its product names. It
                                                    // also clears slot 1 and resets slot 1's entry to
                                                    // 10000, so an old product name can't remain under
                                                    // the new category.
                                                    if (position == 0) {
                                                        requestSubCategories(categories.get(parameterPos).getCatid());
                                                        View view2 = getGridChildView(1, gridView);
                                                        TextView goods_name = view2.findViewById(R.id.goods_attr);
                                                        goods_name.setText("");
                                                        goods_name.setHint("请选择(必填)");
                                                        selectedIndexes.set(1, 10000);
                                                    }

                                                    if (position > 1 && offerResponse.getData().get(position - 2).getGoods_attr().get(parameterPos).getUser_defined() == 1) {
                                                        if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                                                            drawerLayout.closeDrawer(Gravity.RIGHT);
                                                        }
                                                        String wenan = selectedValueView.getText().toString();
                                                        Intent intent = new Intent(mContext, OfferCustom1Activity.class);
                                                        intent.putExtra("goods_spec", goods_spec);
                                                        intent.putExtra("spec", offerResponse.getData().get(position - 2));
                                                        intent.putExtra("wenan", wenan);
                                                        intent.putExtra("position1", parameterPos + "");
                                                        startActivityForResult(intent, 0);
                                                    } else {
                                                        // Records the chosen name in the cell, in specItems
                                                        // for the adapter, and its list index in
                                                        // selectedIndexes, which buildOrderParams later uses
                                                        // to look up the bean.
                                                        toggleDrawer();
                                                        selectedValueView.setText(optionList.get(parameterPos));
                                                        Map<String, String> map = new HashMap<>();
                                                        map.put("goods_spec", specItems.get(position).get("goods_spec"));
                                                        map.put("elevaluename", optionList.get(parameterPos));
                                                        specItems.set(position, map);
                                                        selectedIndexes.set(position, parameterPos);
                                                    }
                                                }
                                            });

                                        }

                                    }

                                }
                            });
                        } else {
                            // Shown when the reply has no data list.
                            noOrderLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Shown when the reply's error value is not 1.
                        noOrderLayout.setVisibility(View.VISIBLE);
                    }

                } else {
                    RequestSender.handleFailure(mContext, response);
                }
                break;
            case 2:
                // Product names for the chosen category. The lists are replaced only when the
                // reply parses with data, so a bad reply keeps the old names.
                HomeFragmentDTO bean = JsonUtils.fromJson2(response.body(), HomeFragmentDTO.class);
                if (bean != null && bean.getData() != null) {
                    subCategories.clear();
                    subCategoryNames.clear();

                    // Names that are empty or contain "按需定制" are dropped from both lists together,
                    // keeping them index-aligned.
                    for (int i = 0; bean.getData().size() > i; i++) {
                        if (!TextUtils.isEmpty(bean.getData().get(i).getCatname()) &&
                                bean.getData().get(i).getCatname().indexOf("按需定制") == -1) {
                            subCategoryNames.add(bean.getData().get(i).getCatname());
                            subCategories.add(bean.getData().get(i));
                        }
                    }
                }
                break;
            case 3:
                // Top-level categories, filtered like the product names and also excluding names
                // containing "纸张".
                HomeFragmentDTO categoryResult = JsonUtils.fromJson2(response.body(), HomeFragmentDTO.class);
                if (categoryResult != null && categoryResult.getData() != null) {
                    categories.clear();
                    categoryNames.clear();
                    for (int i = 0; categoryResult.getData().size() > i; i++) {
                        if (!TextUtils.isEmpty(categoryResult.getData().get(i).getCatname())) {
                            if (!TextUtils.isEmpty(categoryResult.getData().get(i).getCatname()) &&
                                    categoryResult.getData().get(i).getCatname().indexOf("按需定制") == -1 &&
                                    categoryResult.getData().get(i).getCatname().indexOf("纸张") == -1) {
                                categoryNames.add(categoryResult.getData().get(i).getCatname());
                                categories.add(categoryResult.getData().get(i));
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Asks for the product names under catid. The reply is command 2 and refills the slot-1 lists.
     */
    private void requestSubCategories(String catid) {
        url = ApiConfig.fullBaseUrl + "index.php";
        Map<String, Object> params = new HashMap<>();
        params.put("act", "category_operation");
        params.put("certificate", certificate);
        params.put("catid", catid);
        params.put("userid", userid);
        if ("100".equals(usertype))
            params.put("salesmanid", userid);
        else
            params.put("userid", userid);
        params.put("userType", usertype);
        params.put("goodsid", goodsid);
        params.put("froms", "Android");
        RequestSender sender = new RequestSender();
        sender.setCallback(this).post(url, getActivity(), getActivity(), params, 2);

    }

    /**
     * Reports failures. A failed spec request also shows the empty layout, and command 0 failures
     * are ignored.
     */
    @Override
    public void onError(int commandIndex, Response<String> response) {
        switch (commandIndex) {
            case 0:
                break;
            case 1:
                RequestSender.handleFailure(mContext, response);
                noOrderLayout.setVisibility(View.VISIBLE);
                break;
            case 2:
                RequestSender.handleFailure(mContext, response);
                break;
            case 3:
                RequestSender.handleFailure(mContext, response);
                break;
        }
    }

    /**
     * Opens the right drawer if it is closed and closes it otherwise, so the result depends on its
     * state at call time.
     */
    private void toggleDrawer() {
        if (!drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.openDrawer(Gravity.RIGHT);
        } else {
            drawerLayout.closeDrawer(Gravity.RIGHT);
        }
    }

    /**
     * Copies the text of one field into the row's stored input after every change. Each field gets
     * its own instance, keyed by the input index set through setPosition.
     */
    class ParameterTextWatcher implements TextWatcher {
        private int mPosition;
        private EditText editText;

        public ParameterTextWatcher(EditText editText) {
            this.editText = editText;
        }

        /**
         * Must be called before the watcher is attached; otherwise text is stored under index 0.
         */
        public void setPosition(int position) {
            this.mPosition = position;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // Reads the whole field text rather than the changed span, so the stored value always
            // equals the field's content.
            storeInputValue(mPosition, editText.getText().toString());
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }
}
