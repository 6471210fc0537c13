/*
 * Lets the user edit one customer detail field and returns the answer to the calling screen as a
 * string result. start packs the field bean and customer id, and readFromBundle unpacks them.
 * initView picks one of five modes from the field bean. initData then fills that mode: free text,
 * a fixed string list, a paged salesman list, an address picker, or a paged first-contacts list.
 * In list modes, onItemChecked collects checks in a position-keyed SparseArray, and the presenter
 * delivers pages through showSalesmen and appendSalesmen. Finishing returns plain text or a JSON
 * array under one result key, while the first-contacts mode instead opens a screen for adding a
 * contact.
 */
package com.Brirovo.DaMiYinApp.module.crm.customer.detail.select;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.crm.customer.detail.CustomerDetailActivity;
import com.Brirovo.DaMiYinApp.module.crm.customer.detail.bean.CustomerDetailItemDataBean;
import com.Brirovo.DaMiYinApp.module.crm.customer.detail.bean.CustomerDetailItemSettingBean;
import com.Brirovo.DaMiYinApp.module.user.performance.bean.SalesmanUserInfoDataBean;
import com.Brirovo.DaMiYinApp.view.common.address.AddressSelectFragment;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class DetailItemSelectActivity extends BaseMvpActivity implements StringSelectAdapter.OnItemCheckListener, DetailItemSelectContract.SelectView {
    protected SalesmanPresenter newPresenter() {
        return new SalesmanPresenter();
    }

    /**
     * Mode codes chosen by setupViewType; SalesmanAdapter also reads them to pick which name to
     * show. The nested IntDef annotation lets lint check that only these five values are assigned
     * to an annotated int.
     */
    interface ViewType {
        int TEXT_INPUT = 0;
        int SELECT_LIST = 1;
        int SELECT_SALESMAN = 2;
        int SELECT_ADDRESS = 3;
        int FIRST_CONTACTS = 4;
        @IntDef({TEXT_INPUT, SELECT_LIST, SELECT_SALESMAN, SELECT_ADDRESS,FIRST_CONTACTS})
        @Retention(RetentionPolicy.SOURCE)
        @interface Values {
        }
    }
    private String customerId;
    /**
     * Bundle keys shared by start and readFromBundle; the select result key carries the answer in
     * the Intent returned to the caller.
     */
    private static final String CUSTOMER_ITEM_DATA_KEY = "customer_detail_tem_data_key";
    private static final String CUSTOMER_ID_KEY = "customer_id_key";
    private static final String CUSTOMER_SELECT_RESULT_KEY = "select_result_key";
    private StringSelectAdapter stringAdapter;
    private SalesmanAdapter salesmanAdapter;

    private PullToRefreshListView listView;
    /**
     * Stays TEXT_INPUT until setupViewType runs in initView.
     */
    @ViewType.Values
    private int mViewType = ViewType.TEXT_INPUT;
    private CustomerDetailItemDataBean itemData;

    private View textContentView;
    private View selectContentView;
    private View addressContentView;

    private EditText editText;

    private TextView addressSelectView;
    private TextView addressDetailView;
    private AddressSelectFragment addressSelector;
    /**
     * Set from the field setting in initData and forced true for first contacts; when true, a
     * single check ends the screen at once.
     */
    private boolean singleSelect;
    /**
     * Checked list items keyed by list position. SparseArray keeps its keys sorted, so results
     * come out in list order whatever order the clicks came in.
     */
    private SparseArray<Object> selectedValues;

    @Override
    protected BasePresenter2 createPresenter() {
        return newPresenter();
    }

    /**
     * Opens the screen for a result with request code 100; the caller reads the answer from the
     * returned Intent under the select result key.
     */
    public static void start(@NonNull Activity activity, @NonNull CustomerDetailItemDataBean itemDataBean,String customerId) {
        Intent intent = new Intent(activity, DetailItemSelectActivity.class);
        Bundle extras = new Bundle();
        extras.putParcelable(CUSTOMER_ITEM_DATA_KEY, itemDataBean);
        extras.putString(CUSTOMER_ID_KEY,customerId);
        intent.putExtras(extras);
        activity.startActivityForResult(intent, 100);
    }

    /**
     * initView and initData both read itemData, so it has to be set here before they run;
     * selectedValues starts empty for each launch.
     */
    @Override
    protected void readFromBundle(Bundle args) {
        super.readFromBundle(args);
        itemData = args.getParcelable(CUSTOMER_ITEM_DATA_KEY);
        selectedValues = new SparseArray<>();
        customerId = args.getString(CUSTOMER_ID_KEY);
    }

    @Override
    protected void initView() {
        setTitleText(itemData.getItemName());
        addressDetailView = findViewById(R.id.select_type_address_detail_view);
        addressSelectView = findViewById(R.id.select_type_address_select_view);

        addressSelectView.setOnClickListener(this);
        textContentView = findViewById(R.id.select_type_text_content);
        selectContentView = findViewById(R.id.select_type_select_content);
        addressContentView = findViewById(R.id.select_type_address_content);

        editText = findViewById(R.id.select_type_edit_text);

        listView = findViewById(R.id.customer_list_view);
        // BOTH enables pull-down and pull-up. Each direction picks the contacts or salesmen
        // request from the current mode, and only contacts need customerId.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> listView) {
                if(mViewType == ViewType.FIRST_CONTACTS){
                    ((SalesmanPresenter) mPresenter).loadFirstContacts(customerId);
                }else{
                    ((SalesmanPresenter) mPresenter).loadFirstPage();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> listView) {
                if(mViewType == ViewType.FIRST_CONTACTS){
                    ((SalesmanPresenter) mPresenter).loadNextContacts(customerId);
                }else{
                    ((SalesmanPresenter) mPresenter).loadNextPage();
                }
            }
        });
        // setupViewType must run before the title button is chosen, because the button label
        // depends on the mode.
        setupViewType();
        if(mViewType == ViewType.FIRST_CONTACTS){
            showTitle2(R.string.crm_add);
        }else{
            showTitle2(R.string.common_toolbar_button_finish);
        }
        // The picker is given addressSelectView and later supplies the province, city and district
        // names read in submitAddressResult.
        addressSelector = AddressSelectFragment.newInstance(addressSelectView);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == addressSelectView) {
            // Skips showing the dialog fragment once the activity is finishing; the keyboard is
            // hidden first so it does not cover the picker.
            if (isFinishing()) return;
            hideKeyboard();
            addressSelector.show(getSupportFragmentManager());
        }
    }

    /**
     * Checks run in a fixed order: first contacts wins over text input, then a form type of box,
     * then user selection, then address. Only the matching content panel is made visible; if none
     * match, the mode stays TEXT_INPUT and no panel is shown.
     */
    private void setupViewType() {
        final String formType = itemData.getFormType();
        if(itemData.isFirstContacts()){
            mViewType = ViewType.FIRST_CONTACTS;
            selectContentView.setVisibility(View.VISIBLE);
        }else if (itemData.isTextInput()) {
            mViewType = ViewType.TEXT_INPUT;
            textContentView.setVisibility(View.VISIBLE);
        } else if ("box".equals(formType)) {
            mViewType = ViewType.SELECT_LIST;
            selectContentView.setVisibility(View.VISIBLE);
        } else if (itemData.isSelectUser()) {
            mViewType = ViewType.SELECT_SALESMAN;
            selectContentView.setVisibility(View.VISIBLE);
        } else if (itemData.isSelectAddress()) {
            mViewType = ViewType.SELECT_ADDRESS;
            addressContentView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemChecked(int position, boolean isChecked, Object itemObject) {
        if (isChecked) {
            selectedValues.put(position, itemObject);
        } else {
            selectedValues.remove(position);
        }
        if (singleSelect) {
            submitListResult();
        }
    }

    @Override
    protected void onTitle2Click() {
        super.onTitle2Click();
        if(mViewType == ViewType.FIRST_CONTACTS){
            CustomerDetailActivity.start(this,customerId,null,null,true);
            return;
        }
        if (itemData.isTextInput()) {
            returnResult(editText.getText().toString());
            return;
        }
        if (itemData.isSelectAddress()) {
            submitAddressResult();
        }
        submitListResult();
    }

    /**
     * Builds a JSON array from the checked items in ascending position order. Example: checking
     * position 3 and then position 1 gives keys 1 and 3, so the item at 1 comes first. With
     * nothing checked the result is an empty array. Strings serialise as JSON strings, salesman
     * beans as JSON objects.
     */
    private void submitListResult() {
        final Object[] results = new Object[selectedValues.size()];
        for (int i = 0; i < results.length; i++) {
            results[i] = selectedValues.get(selectedValues.keyAt(i));
        }
        final String resultString = new Gson().toJson(results);
        returnResult(resultString);
    }

    /**
     * Fixed keys 0 to 3 put province, city, district and the typed detail text in that order,
     * giving a four-element JSON array.
     */
    private void submitAddressResult() {
        selectedValues.put(0, addressSelector.getProvinceName());
        selectedValues.put(1, addressSelector.getCityName());
        selectedValues.put(2, addressSelector.getDistrictName());
        selectedValues.put(3, addressDetailView.getText().toString());

        final Object[] results = new Object[selectedValues.size()];
        for (int i = 0; i < results.length; i++) {
            results[i] = selectedValues.get(selectedValues.keyAt(i));
        }
        final String resultString = new Gson().toJson(results);
        returnResult(resultString);
    }

    /**
     * Puts the string under the result key and closes the screen through the base class
     * finishWithResult.
     */
    public void returnResult(String resultString) {
        Log.e("detailitemselect", resultString);
        final Intent data = new Intent();
        data.putExtra(CUSTOMER_SELECT_RESULT_KEY, resultString);
        finishWithResult(data);
    }

    /**
     * singleSelect is false when the field has no setting. The salesman and contacts modes attach
     * a SalesmanAdapter before asking the presenter for page one, so the showSalesmen callback
     * finds an adapter.
     */
    @Override
    protected void initData() {
        final CustomerDetailItemSettingBean detailItemSettingBean = itemData.getSetting();
        singleSelect = detailItemSettingBean != null && detailItemSettingBean.isSingleSelect();
        switch (mViewType) {
            case ViewType.TEXT_INPUT:
                break;
            case ViewType.SELECT_LIST:
                // A list field without a setting returns before any adapter is attached, so its
                // list stays empty.
                if (detailItemSettingBean == null) return;
                stringAdapter = new StringSelectAdapter();
                stringAdapter.setListener(this);
                listView.setAdapter(stringAdapter);

                final ArrayList<String> listItems = detailItemSettingBean.getListData();
                // The no-data view is shown when the setting's list is null or empty.
                setNoDataVisible(listItems == null || listItems.isEmpty());
                stringAdapter.initData(detailItemSettingBean.getListData());
                break;
            case ViewType.SELECT_ADDRESS:
                addressSelector = AddressSelectFragment.newInstance(addressSelectView);
                break;
            case ViewType.SELECT_SALESMAN:
                salesmanAdapter = new SalesmanAdapter();
                salesmanAdapter.setViewType(mViewType);
                salesmanAdapter.setListener(this);
                listView.setAdapter(salesmanAdapter);
                ((SalesmanPresenter) mPresenter).loadFirstPage();
                break;

            case ViewType.FIRST_CONTACTS:
                // First contacts always acts as single choice, so picking one contact returns it
                // straight away.
                singleSelect = true;
                salesmanAdapter = new SalesmanAdapter();
                salesmanAdapter.setListener(this);
                salesmanAdapter.setViewType(mViewType);
                listView.setAdapter(salesmanAdapter);

                ((SalesmanPresenter) mPresenter).loadFirstContacts(customerId);
                break;
        }
    }

    /**
     * Replaces the rows with a fresh first page, which also clears the adapter's checks. The
     * no-data view is updated even when there is no salesman adapter.
     */
    @Override
    public void showSalesmen(List<SalesmanUserInfoDataBean> salesmen) {
        setNoDataVisible(salesmen == null || salesmen.isEmpty());
        if (salesmanAdapter == null) {
            return;
        }
        salesmanAdapter.initData(salesmen);
    }

    /**
     * Adds a later page after the existing rows; checks on existing rows are kept.
     */
    @Override
    public void appendSalesmen(List<SalesmanUserInfoDataBean> salesmen) {
        if (salesmanAdapter == null) {
            return;
        }
        salesmanAdapter.addData(salesmen);
    }


    @Override
    public void setLoadComplete(int requestTag, boolean loadingMore) {
        super.setLoadComplete(requestTag, loadingMore);
        if (listView != null) {
            listView.onRefreshComplete();
        }
    }

    @Override
    protected void handleResult(int requestCode, Intent data) {
        super.handleResult(requestCode, data);
        initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_detail_item_select;
    }
}
