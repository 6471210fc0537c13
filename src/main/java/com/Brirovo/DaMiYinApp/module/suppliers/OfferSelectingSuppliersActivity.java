/*
 * Shows a goods item's suppliers with ladder prices in one of two modes picked by the
 * "is_select_supplier_view" extra. In list mode the first page comes in the intent as "response",
 * and later pages, searches and refreshes go through SupplierPresenter. In selection mode every
 * page is fetched by quotation id, and tapping an orderable row finishes with that row as the
 * result. Rows can be multi-selected for bargaining, ordered directly, or turned into a quotation,
 * with replies arriving through the View2 callbacks. gs_id, total_price, a_ids, supplier_name and
 * supplierAddress are cached from a chosen row by checkSelectedSupplier or onOrderClick, then read
 * by buildOrderParams and onDiscussPriceOrdered.
 */
package com.Brirovo.DaMiYinApp.module.suppliers;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.activity.CustomizeOnDemandActivity;
import com.Brirovo.DaMiYinApp.activity.GenerateOrderActivity;
import com.Brirovo.DaMiYinApp.base.AppConfig;
import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.bean.pro.SupplierPriceBean;
import com.Brirovo.DaMiYinApp.bean.pro.SuppliersPriceDataBean;
import com.Brirovo.DaMiYinApp.event.BindClick;
import com.Brirovo.DaMiYinApp.event.BindEventBus;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.event.SimpleEvent;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.customprice.bean.CustomPriceOrderDataBean;
import com.Brirovo.DaMiYinApp.module.customprice.detail.CustomPriceOrderDetailActivity;
import com.Brirovo.DaMiYinApp.module.discussprice.DiscussPriceDialog;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.bean.DiscussPriceOrderedDataBean;
import com.Brirovo.DaMiYinApp.module.discussprice.list.bean.DiscussPriceOrderDataBean;
import com.Brirovo.DaMiYinApp.module.discussprice.list.bean.DiscussPriceSubmitServerResult;
import com.Brirovo.DaMiYinApp.module.order.confirm.ConfirmOrderActivity;
import com.Brirovo.DaMiYinApp.module.suppliers.add.AddSupplierActivity;
import com.Brirovo.DaMiYinApp.module.user.authentication.ACActivity;
import com.Brirovo.DaMiYinApp.module.user.login.LoginActivity;
import com.Brirovo.DaMiYinApp.util.JsonUtils;
import com.Brirovo.DaMiYinApp.util.Logger;
import com.Brirovo.DaMiYinApp.util.pro.ListUtils;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;
import com.Brirovo.DaMiYinApp.view.NumberFormatUtil;
import com.Brirovo.DaMiYinApp.view.dialog.CommonDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择供应商
 */
@BindEventBus
public class OfferSelectingSuppliersActivity extends BaseMvpActivity implements SuppliersContract.View2, SupplierListAdapter.SupplierActionListener {

    /**
     * Pull-to-refresh list in BOTH mode: pulling down reloads the first page, and pulling up
     * appends the next page unless isLastPage is set.
     */
    private PullToRefreshListView listView;
    @BindView(R.id.search_content_view)
    private View searchContentView;
    @BindView(R.id.select_supplier_search_key_view)
    private EditText searchKeyInput;
    @BindView(R.id.bottom_content_view)
    private View bottomContentView;
    @BindView(R.id.bottom_button_content_view)
    private View bottomButtonContentView;
    @BindView(R.id.layout_commodity_price_wa)
    private View commodityPriceLayout;
    @BindClick
    @BindView(R.id.commodity_price_x)
    private View commodityPriceButton;
    private CheckBox selectAllCheckBox;
    /**
     * True means the select-all listener applies its new state to every row. The item click
     * handler sets it to false just before syncing the checkbox in code, and the listener then
     * resets it to true and skips selectAll, so tapping one row never re-checks or clears all the
     * others.
     */
    private boolean suppressSelectAll = true;
    private SupplierListAdapter supplierAdapter;

    private RelativeLayout authenticationLayout;
    private Button discussPriceButton;

    /**
     * Attribute entries parsed from the "all_ons" JSON. Both parameter builders skip index 0 and
     * read "option", "value" and "value_id" from the rest; loadSuppliers also reads
     * "defaultSelect".
     */
    private List<Map<String, Object>> listmap = new ArrayList<Map<String, Object>>();

    /**
     * 上一个界面传递来的属性
     */
    private String goodsid;
    private String allOns;
    private String region_id;
    private String goodsauto;
    /**
     * Cached from the row being ordered or bargained. buildOrderParams reads gs_id and
     * total_price, and onDiscussPriceOrdered forwards a_ids, supplier_name and supplierAddress.
     */
    private String gs_id;
    private String total_price;
    /**
     * First page of results handed over by the previous screen; list mode shows it directly
     * instead of fetching.
     */
    private SuppliersPriceDataBean priceData;
    private List<String> a_ids = new ArrayList<>();
    private String supplier_name;
    private String supplierAddress;

    private TextView footerTextView;
    /**
     * 是否是选择供应商界面，非供应商列表
     * true:底部按钮不显示只供这个界面选择时使用
     */
    private boolean isSelectSupplierView = false;
    /**
     * Quotation id sent as "qid" when fetching in selection mode.
     */
    private String customPriceQid;
    /**
     * 是否是最后一页
     */
    private boolean isLastPage = false;

    protected BasePresenter2 getPresenter() {
        return createPresenter();
    }

    /**
     * 打开供应商列表
     * @param sourceActivity
     * @param selectSupplierView true为选择供应商界面
     */
    public static void start(Activity sourceActivity, boolean selectSupplierView, String qid) {
        // Opens with request code 0. In selection mode the chosen row comes back through
        // finishWithResult under ConfirmOrderActivity.selectSupplierDataKey.
        Intent intent = new Intent(sourceActivity, OfferSelectingSuppliersActivity.class);
        intent.putExtra("is_select_supplier_view", selectSupplierView);
        intent.putExtra("custom_price_qid", qid);
        sourceActivity.startActivityForResult(intent, 0);
    }

    protected SupplierPresenter createPresenter() {
        return new SupplierPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_offer_selecting_suppliers;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the mode and quotation id under the same keys the start intent uses, and keeps
        // the current values when a key is absent.
        if (savedInstanceState != null) {
            isSelectSupplierView = savedInstanceState.getBoolean("is_select_supplier_view", isSelectSupplierView);
            customPriceQid = savedInstanceState.getString("custom_price_qid", customPriceQid);
        }
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // initView runs again from onStateChanged, so every field here is re-read from the intent
        // on each pass, and each step must tolerate running twice.
        goodsid = intent.getStringExtra("goodsid");
        allOns = intent.getStringExtra("all_ons");
        region_id = intent.getStringExtra("region_id");
        goodsauto = intent.getStringExtra("goodsauto");
        isSelectSupplierView = intent.getBooleanExtra("is_select_supplier_view", false);
        customPriceQid = intent.getStringExtra("custom_price_qid");
        listmap = JsonUtils.fromJsonList(allOns);
        priceData = intent.getParcelableExtra("response");
        showNoDataMessage(R.string.select_supplier_empty);
        setTitleText("选择匹配供应商");
        discussPriceButton = (Button) findViewById(R.id.discuss_price_button);
        discussPriceButton.setOnClickListener(this);
        authenticationLayout = (RelativeLayout) findViewById(R.id.rela_qurenzheng);
        authenticationLayout.setOnClickListener(this);
        listView = (PullToRefreshListView) findViewById(R.id.lv_trade_details);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        // The authentication banner shows only while AppConfig.isAppInForeground is true and the
        // stored authentication status has not passed.
        if (AppConfig.isAppInForeground && !UserSharedPref.getInstance().isAcStatusPass()) {
            authenticationLayout.setVisibility(View.VISIBLE);
        } else {
            authenticationLayout.setVisibility(View.GONE);
        }
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadSuppliers(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 最后一页了，停止即可
                if (isLastPage) {
                    // Completion is posted instead of called inline, so it runs after this pull
                    // callback returns and stops the spinner without sending a request. The null
                    // check covers the view being gone by then.
                    listView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listView != null) {
                                listView.onRefreshComplete();
                            }
                        }
                    });
                } else {
                    loadSuppliers(false);
                }
            }
        });
        selectAllCheckBox = (CheckBox) findViewById(R.id.checkbox_select_all);
        selectAllCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The label flips between select-all and cancel on every change, including changes
                // made in code, before the suppressSelectAll check runs.
                selectAllCheckBox.setText(isChecked ? R.string.select_all_cancel : R.string.select_all);
                // A false flag marks a change the item click handler made to mirror row state. The
                // flag is consumed here and the rows are left as they are.
                if (!suppressSelectAll) {
                    suppressSelectAll = true;
                    return;
                }
                if (supplierAdapter != null) {
                    supplierAdapter.selectAll(isChecked);
                }
            }
        });

        // Bulk selection and bargaining controls appear only for users the shared prefs mark as
        // quality brokers.
        if (AppConfig.isAppInForeground && UserSharedPref.getInstance().isQualityBroker()) {
            selectAllCheckBox.setVisibility(View.VISIBLE);
            discussPriceButton.setVisibility(View.VISIBLE);
        }
        // The commodity price prompt shows only when AppConfig.isAppInForeground is false. Its
        // close button hides the prompt and recomputes the bottom bar from the remaining controls.
        commodityPriceLayout.setVisibility(AppConfig.isAppInForeground ? View.GONE : View.VISIBLE);
        commodityPriceButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                commodityPriceLayout.setVisibility(View.GONE);
                if (authenticationLayout.getVisibility() == View.VISIBLE || selectAllCheckBox.getVisibility() == View.VISIBLE
                        || discussPriceButton.getVisibility() == View.VISIBLE || commodityPriceLayout.getVisibility() == View.VISIBLE) {
                    bottomContentView.setVisibility(View.VISIBLE);
                }else{
                	bottomContentView.setVisibility(View.GONE);
				}

            }
        });
        if (authenticationLayout.getVisibility() == View.VISIBLE || selectAllCheckBox.getVisibility() == View.VISIBLE
                || discussPriceButton.getVisibility() == View.VISIBLE || commodityPriceLayout.getVisibility() == View.VISIBLE) {
            bottomContentView.setVisibility(View.VISIBLE);
        }else{
        	bottomContentView.setVisibility(View.GONE);
		}
        // In selection mode the bottom bar and search row are hidden; otherwise both are shown.
        bottomContentView.setVisibility(isSelectSupplierView ? View.GONE : View.VISIBLE);
        searchContentView.setVisibility(isSelectSupplierView ? View.GONE : View.VISIBLE);
        // The null guard keeps a single footer when initView runs again after a login state
        // change.
        if (footerTextView == null) {
            footerTextView = new TextView(this);
            footerTextView.setGravity(Gravity.CENTER);
            footerTextView.setTextColor(Color.parseColor("#333333"));
            updateFooterText();
            listView.getListView().addFooterView(footerTextView);
        }
        updateBottomVisibility();
    }

    /**
     * The inner button row stays visible while any of the commodity prompt, the select-all box or
     * the bargain button is visible.
     */
    private void updateBottomVisibility() {
        if (commodityPriceLayout.getVisibility() == View.VISIBLE
                || selectAllCheckBox.getVisibility() == View.VISIBLE
                || discussPriceButton.getVisibility() == View.VISIBLE) {
            bottomButtonContentView.setVisibility(View.VISIBLE);
        } else {
            bottomButtonContentView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        supplierAdapter = new SupplierListAdapter(this);
        // In selection mode the adapter's own footer row is hidden.
        supplierAdapter.setFooterHidden(isSelectSupplierView);
        supplierAdapter.setListener(this);
        listView.setAdapter(supplierAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions run one ahead of the adapter's indices, so 1 is subtracted. A
                // null item means the tapped row holds no supplier.
                SupplierPriceBean item = supplierAdapter.getItem(position - 1);
                if (isSelectSupplierView) {// 选择界面情况
                    // In selection mode only rows marked as orderable are returned to the caller;
                    // other rows just show a toast.
                    if (item.isDownOrder()) {
                        Intent intent = new Intent();
                        intent.putExtra(ConfirmOrderActivity.selectSupplierDataKey, (Parcelable) item);
                        finishWithResult(intent);
                    } else {
                        showToastRes(R.string.select_supplier_is_down_order);
                    }
                } else {
                    if (item == null) {// 没有
                        // Only the null row at adapter index getCount() - 1 acts. It opens
                        // supplier adding, or login first when AppConfig.isAppInForeground is
                        // false.
                        if (position == supplierAdapter.getCount()) {
                            if (!AppConfig.isAppInForeground) {
                                LoginActivity.start(OfferSelectingSuppliersActivity.this, true);
                                return;
                            }
                            if (AppConfig.isAppInForeground) {
                                AddSupplierActivity.start(OfferSelectingSuppliersActivity.this);
                            }
                        }
                    } else {
                        // Toggles the row, updates the adapter's selected count, then mirrors "all
                        // selected" onto the checkbox. suppressSelectAll is cleared first so the
                        // checkbox listener leaves the other rows alone.
                        boolean checked = !item.isSelected();
                        item.setSelected(checked);
                        supplierAdapter.notifyDataSetChanged();
                        supplierAdapter.adjustSelectedCount(checked);
                        if (supplierAdapter.isAllSelected() != selectAllCheckBox.isChecked()) {
                            suppressSelectAll = false;
                            selectAllCheckBox.setChecked(supplierAdapter.isAllSelected());
                        }
                    }
                }
            }
        });
        // Selection mode fetches page one by quotation id; list mode shows the page passed in the
        // intent.
        if (isSelectSupplierView) {// 选择界面情况
            loadSuppliers(true);
        } else {
            onSuppliersLoaded(priceData);
        }
    }

    @Override
    public void onStateChanged(boolean login) {
        super.onStateChanged(login);
        // A login state change rebuilds visibility through initView and reloads page one, because
        // the banner and the broker controls depend on login and account status.
        initView();
        loadSuppliers(true);
    }

    /**
     * Builds the ladder price request. When first is true it calls loadFirstPage and unchecks
     * select-all; otherwise it calls loadNextPage with the same parameters.
     */
    private void loadSuppliers(boolean first) {
        Map<String, Object> params = new HashMap<>();
        // Selection mode asks for "quotation_ladder_price" with qid and type 1. List mode sends
        // the goods id under both "goodsid" and "goods_id", plus region_id.
        params.put("act", isSelectSupplierView ? "quotation_ladder_price" : "supplier_ladder_price");
        if (isSelectSupplierView) {
            params.put("qid", customPriceQid);
            params.put("type", 1);
        } else {
            params.put("goodsid", goodsid);
            params.put("goods_id", goodsid);
            // goodsauto is parsed as an int, with 0 for null or non-numeric text. A value of 2 or
            // more sends the raw all_ons JSON; lower values send joined attributes.
            if (NumberFormatUtil.parseIntOr(goodsauto, 0) >= 2) {
                params.put("all_ons", allOns);
            } else {
                String goodsAttr = "";
                String elevalueIds = "";
                // Starting at index 1, entries whose defaultSelect is absent or "1" are joined
                // with "_". For example, {option "Size", value "A4", value_id "7"} and {option
                // "Color", value "Red", value_id "9"} give goods_attr "Size:A4_Color:Red" and
                // elevalueidstr "7_9". An empty or null first id leaves the string empty, so the
                // next id starts it without a separator.
                for (int i = 1; i < listmap.size(); i++) {
                    Object defaultSelect = listmap.get(i).get("defaultSelect");
                    if (defaultSelect == null || NumberFormatUtil.textEquals(defaultSelect.toString(), "1")) {
                        String valueId = (String) listmap.get(i).get("value_id");
                        if (TextUtils.isEmpty(elevalueIds)) {
                            elevalueIds = valueId;
                        } else {
                            elevalueIds += "_" + valueId;
                        }
                        String option = listmap.get(i).get("option") + ":" + listmap.get(i).get("value");
                        if (TextUtils.isEmpty(goodsAttr)) {
                            goodsAttr = option;
                        } else {
                            goodsAttr += "_" + option;
                        }
                    }
                }
                params.put("goods_attr", goodsAttr);
                params.put("elevalueidstr", elevalueIds);
            }
            params.put("region_id", region_id);
        }
        // The current search text and a page size of 5 go with every request, so paging keeps the
        // active filter.
        params.put("search", searchKeyInput.getText().toString());
        params.put("pagesize", 5);
        Logger.logError("Test", "获取供应商列表=" + params);
        // With the flag in its default state, unchecking a checked select-all box here also clears
        // every row through selectAll(false).
        if (first) {
            ((SupplierPresenter) mPresenter).loadFirstPage(params);
            if (selectAllCheckBox != null) {
                selectAllCheckBox.setChecked(false);
            }
        } else {
            ((SupplierPresenter) mPresenter).loadNextPage(params);
        }
    }

    /**
     * Joins the gs ids with commas: ids "12" and "30" give "12,30". A single item gives no comma,
     * and an empty list gives "".
     */
    private String joinGsIds(@NonNull ArrayList<SupplierPriceBean> items) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            sb.append(items.get(i).getGs_id());
            if (i < items.size() - 1) {
                sb.append(",");
            }
        }
        return sb.toString();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // Bargaining goes to login when AppConfig.isAppInForeground is false, then runs the
        // identity check, then requires at least one selected row. The dialog is seeded with the
        // first selected row's price.
        if (id == R.id.discuss_price_button) {// 议价
            if (!AppConfig.isAppInForeground) {
                LoginActivity.start(this, true);
            } else if (!CustomizeOnDemandActivity.checkIdentityAuth(this)) {
                return;
            } else if (!checkSelectedSupplier()) {
                return;
            } else if (supplierAdapter != null) {
                final ArrayList<SupplierPriceBean> selectedItems = supplierAdapter.getSelectedItems();
                SupplierPriceBean firstItem = selectedItems.get(0);
                // Every selected row's gs id is sent as supplierid. The gs_id and total_price
                // inside buildOrderParams come from the first row, cached by
                // checkSelectedSupplier.
                final String gsIds = joinGsIds(selectedItems);
                DiscussPriceDialog.newInstance(getSupportFragmentManager(), firstItem.getPrice(), null, "5", false, new DiscussPriceDialog.OnPriceSubmitListener() {
                    @Override
                    public void onSubmit(String mprice, String mcon, String expectday) {
                        if (mPresenter != null) {
                            Map<String, Object> xqParams = buildOrderParams();
                            xqParams.put("userprice", mprice);
                            xqParams.put("usercont", mcon);
                            xqParams.put("expectday", expectday);
                            xqParams.put("supplierid", gsIds);
                            ((SupplierPresenter) mPresenter).submitBargaining(xqParams);
                        }
                    }
                });
            }
        } else if (id == R.id.rela_qurenzheng) {// 资质认证：显示
            Intent intent = new Intent();
            intent.setClass(this, ACActivity.class);
            intent.putExtra("mark", "3");
            startActivity(intent);
        } else if (id == R.id.select_supplier_search_button) {// 搜索
            loadSuppliers(true);
        }
    }

    /**
     * 构造下单请求参数
     */
    private Map<String, Object> buildOrderParams() {
        // spec and spec_value_is_str join each entry's value and value_id from index 1 with "_";
        // values "A4" and "Red" give "A4_Red". Unlike loadSuppliers, goods_attr here includes
        // every entry regardless of defaultSelect.
        String goodsAttr = "";
        String specValue = "";
        String specValueId = "";
        for (int i = 1; i < listmap.size(); i++) {
            if (i == 1) {
                specValue = (String) listmap.get(i).get("value");
                specValueId = (String) listmap.get(i).get("value_id");
            } else {
                specValue = specValue + "_" + listmap.get(i).get("value");
                specValueId = specValueId + "_" + listmap.get(i).get("value_id");
            }
        }
        Map<String, Object> params = new HashMap<>();
        params.put("act", "check_order");
        // Same goodsauto rule as loadSuppliers: 2 or more sends all_ons as is.
        if (NumberFormatUtil.parseIntOr(goodsauto, 0) >= 2) {
            params.put("all_ons", allOns);
        } else {
            String elevalueIds = "";
            for (int i = 1; i < listmap.size(); i++) {
                String valueId = (String) listmap.get(i).get("value_id");
                if (TextUtils.isEmpty(elevalueIds)) {
                    elevalueIds = valueId;
                } else {
                    elevalueIds += "_" + valueId;
                }
                String option = listmap.get(i).get("option") + ":" + listmap.get(i).get("value");
                if (TextUtils.isEmpty(goodsAttr)) {
                    goodsAttr = option;
                } else {
                    goodsAttr += "_" + option;
                }
            }
            params.put("goods_attr", goodsAttr);
            params.put("elevalueidstr", elevalueIds);
        }
        params.put("goodsid", goodsid);
        params.put("goods_id", goodsid);
        params.put("goods_num", "1");
        // total_price and gs_id are read from fields, so checkSelectedSupplier or onOrderClick
        // must have run first; otherwise these entries are null.
        params.put("total_price", total_price);
        params.put("spec", specValue);
        params.put("spec_value_is_str", specValueId);
        params.put("gs_id", gs_id);
        params.put("region_id", region_id);
        return params;
    }

    /**
     * Returns true and caches the first selected row's fields, or shows a toast and returns false
     * when nothing is selected. The address is "city-district".
     */
    private boolean checkSelectedSupplier() {
        ArrayList<SupplierPriceBean> selectedItems = supplierAdapter.getSelectedItems();
        if (!ListUtils.isEmpty(selectedItems)) {
            SupplierPriceBean item = selectedItems.get(0);
            gs_id = item.getGs_id();
            total_price = item.getPrice();
            a_ids = item.getA_ids();
            supplier_name = item.getSupplierName();
            supplierAddress = item.getArea().getCity_name() + "-" + item.getArea().getDistrict_name();
            return true;
        } else {
            showToastRes(R.string.please_select_suppliers);
        }
        return false;
    }

    @Override
    public void onDiscussPriceSubmitted(DiscussPriceSubmitServerResult result) {
        // A null result is ignored. The server message is shown whatever the outcome, and only a
        // normal result carrying order data opens the payment screen with state "3" and the
        // order's hour.
        if (result == null) return;
        showToast(result.getMessage());
        if (BaseServerResult.isNormal(result)) {
            // 跳到待付款界面
            DiscussPriceOrderDataBean orderData = result.getOrderData();
            if (orderData != null) {
                Intent intent = new Intent(this, GenerateOrderActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("xqid", orderData.getXqid());
                intent.putExtra("state", "3");
                intent.putExtra("mComeFrom", "orderpayment");
                intent.putExtra("hour", orderData.getHour());
                startActivity(intent);
            }
        }
    }

    @Override
    public void onSuppliersLoaded(SuppliersPriceDataBean data) {
        // A missing or empty first page clears the list and shows the no-data view.
        if (data == null) {
            setNoDataVisible(true);
            supplierAdapter.clear();
            return;
        }
        List<SupplierPriceBean> items = data.getSupplier_prices();
        if (ListUtils.isEmpty(items)) {
            setNoDataVisible(true);
            supplierAdapter.clear();
            return;
        }
        ((SupplierPresenter) mPresenter).setPageIndex(2);
        // After the presenter's page index is set to 2, the server's last-page flag drives the
        // footer text and decides whether a pull-up fetches more.
        isLastPage = data.isLastPageData();
        updateFooterText();
        setNoDataVisible(false);
        supplierAdapter.setZhiMode(data.isPaper());
        supplierAdapter.replaceAll(items);
    }

    /**
     * 更新列表底部提示文字
     */
    private void updateFooterText() {
        // Requires footerTextView to exist; initView creates it before the first call.
        footerTextView.setText(isLastPage ? R.string.order_list_no_more_data : R.string.pull_up_load_more);
    }

    @Override
    public void onSuppliersAppended(SuppliersPriceDataBean data) {
        if (data == null) return;
        // The last-page flag and footer text update even when the appended page has no items.
        isLastPage = data.isLastPageData();
        updateFooterText();
        List<SupplierPriceBean> items = data.getSupplier_prices();
        if (ListUtils.isEmpty(items)) return;
        supplierAdapter.addAll(items);
    }

    @Override
    public void onDiscussPriceOrdered(DiscussPriceOrderedDataBean detail) {
        if (detail == null) {
            showToastRes(R.string.net_error);
            return;
        }
        // Opens order confirmation with the row data cached earlier by onOrderClick or
        // checkSelectedSupplier.
        Intent intent = new Intent(this, ConfirmOrderActivity.class);
        intent.putExtra("is_need_check_address", true);
        intent.putExtra("response", (Serializable) detail);
        intent.putExtra("a_ids", (ArrayList<String>) a_ids);
        intent.putExtra("supplier_name", supplier_name);
        intent.putExtra("supplier_address", supplierAddress);
        intent.putExtra("mComeFrom", "orderpayment");
        startActivity(intent);
    }

    @Override
    public void onCustomPriceOrdered(CustomPriceOrderDataBean data) {
        if (data == null) {
            showToastRes(R.string.net_error);
            return;
        }
        CustomPriceOrderDetailActivity.start(this, data);
        // Posts an empty SimpleEvent on the default EventBus after opening the detail screen.
        EventBus.getDefault().post(new SimpleEvent());
    }

    @Override
    public void setLoadComplete(int orderPriceState, boolean success) {
        super.setLoadComplete(orderPriceState, success);
        // The refresh spinner stops on every load result. A failed load with orderPriceState 0
        // also empties the list and shows no-data.
        if (listView != null) {
            listView.onRefreshComplete();
        }
        if (orderPriceState == 0 && !success) {
            if (supplierAdapter != null) {
                supplierAdapter.clear();
            }
            setNoDataVisible(true);
        }
    }

    @Override
    public void onCustomClick(final SupplierPriceBean data) {
        if (!AppConfig.isAppInForeground) {
            LoginActivity.start(this, true);
        } else if (!CustomizeOnDemandActivity.checkIdentityAuth(this)) {
            return;
        } else {
            // Only the positive button submits. The clicked row's values are written into the
            // params map alone, so the cached gs_id and total_price fields stay unchanged.
            new CommonDialog.Builder(getActivityContext()).setTitle2("新建报价单")
                    .setMessage2("请确认是否新建报价单？")
                    .setGravity(Gravity.CENTER)
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 定制订单，直接提交
                            Map<String, Object> xqParams = buildOrderParams();
                            // The supplier id, gs_id and total_price come from the clicked row.
                            xqParams.put("gs_id", data.getGs_id());
                            xqParams.put("total_price", data.getPrice());
                            xqParams.put("supplierid", data.getGs_id());
                            ((SupplierPresenter) mPresenter).submitCustomOrder(xqParams);
                        }
                    }).buildAndShow();
        }
    }

    @Override
    public void onOrderClick(SupplierPriceBean data) {
        if (!AppConfig.isAppInForeground) {
            LoginActivity.start(this, true);
        } else if (!CustomizeOnDemandActivity.checkIdentityAuth(this)) {
            return;
        } else {
            // The row is cached before buildOrderParams runs, because that method reads gs_id and
            // total_price. onDiscussPriceOrdered later forwards a_ids, the supplier name and the
            // address.
            gs_id = data.getGs_id();
            total_price = data.getPrice();
            a_ids = data.getA_ids();
            supplier_name = data.getSupplierName();
            supplierAddress = data.getArea().getCity_name() + "-" + data.getArea().getDistrict_name();
            Map<String, Object> xqParams = buildOrderParams();
            // 普通下单
            ((SupplierPresenter) mPresenter).loadOrderedList(xqParams);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked again on every resume, so the banner follows the stored status after other
        // screens change it.
        if (AppConfig.isAppInForeground && !UserSharedPref.getInstance().isAcStatusPass()) {//已登录和认证是否通过
            authenticationLayout.setVisibility(View.VISIBLE);
        } else {
            authenticationLayout.setVisibility(View.GONE);
        }
    }
}
