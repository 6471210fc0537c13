/*
 * Lists the user's delivery addresses and lets them be edited, deleted or made default. In select
 * mode one can be picked and returned to the caller. The intent extra type "1" turns on select
 * mode; readFromBundle reads it before initView and initData use it. AddressPresenter loads and
 * changes addresses, and results come back through onAddressListLoaded and setLoadComplete. Row
 * buttons arrive through the AddressItemCallback methods. mChangeAddress, addressId and
 * selectedAddress together decide what goes back to the caller on back press in select mode.
 */
package com.Brirovo.DaMiYinApp.module.user.address;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.user.address.bean.AddressDataBean;
import com.Brirovo.DaMiYinApp.module.user.address.edit.AddressEditingActivity;
import com.Brirovo.DaMiYinApp.util.JsonUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public class AddressActivity extends BaseMvpActivity implements AddressContract.AddressView, AddressItemCallback {

    private AddressAdapter adapter;
    private PullToRefreshListView listView;
    /**
     * Empty-state panel: shown from the start, hidden when a non-empty list arrives, and shown
     * again for an empty list or a failed load.
     */
    private LinearLayout ll_order;
    /**
     * Id of the caller's chosen address, read from the intent only in select mode; reloaded lists
     * and deletes are compared against it.
     */
    private String addressId;
    /**
     * Id of the last item opened for editing or deleted; setLoadComplete compares it with
     * addressId after a delete.
     */
    private String selectedAddressId;
    private AddressDataBean selectedAddress;
    /**
     * Row index of the pending delete, kept so setLoadComplete can remove that row once the server
     * confirms it.
     */
    private int position;

    private String type;

    /**
     * Set when the list changed in a way the caller should learn of; in select mode it makes back
     * press return selectedAddress.
     */
    private boolean mChangeAddress = false;
    private TextView titleView;

    @Override
	protected BasePresenter2 createPresenter()
	{
		return createAddressPresenter();
	}

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address;
    }

	protected AddressPresenter createAddressPresenter() {
		return new AddressPresenter();
	}

    @Override
    protected void readFromBundle(Bundle con) {
        super.readFromBundle(con);
        type = getIntent().getStringExtra("type");
    }

    @Override
    protected void initView() {
        if ("1".equals(type)){
            setTitleRes(R.string.address_select_title);
            addressId = getIntent().getStringExtra("mAddressId");
        }else{
            setTitleRes(R.string.address_manager_title);
        }

        // The secondary title view acts as the add button; onClick opens a blank editor when it is
        // tapped.
        titleView = (TextView) findViewById(R.id.tv_title2);
        titleView.setText(R.string.address_add_button_title);
        titleView.setTextColor(getResources().getColor(R.color.user_text));
        titleView.setOnClickListener(this);

        ll_order = (LinearLayout) findViewById(R.id.ll_no_order2);
        ll_order.setVisibility(View.VISIBLE);
        listView = (PullToRefreshListView) findViewById(R.id.lv_trade_details);
        // Pull-down refresh only, and each refresh reloads the whole list.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                ((AddressPresenter) presenter).loadAddresses();
            }
        });
    }

    @Override
    protected void initData() {
        adapter = new AddressAdapter();
        listView.setAdapter(adapter);
        adapter.setAddressButtonCallBack(this);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                if ("1".equals(type)){
                    // The clicked position is shifted down by one to get the adapter index, so
                    // position 1 maps to item 0. A position of 0 gives -1, and getItem returns
                    // null for that.
                    AddressDataBean addressItem = adapter.getItem(position - 1);
                    if (addressItem == null){
                        return;
                    }
                    Intent data = new Intent();
                    // 返回选择的地址信息
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("address_data_key", addressItem);
                    data.putExtras(bundle);
                    // The address is sent back both as a Parcelable and as JSON, under two keys,
                    // so the caller can read either.
                    data.putExtra("address", JsonUtils.toJson2(addressItem));
                    finishWithResult(data);
                }else{
                    onEditItem(position - 1);
                }
            }
        });
        
        ((AddressPresenter) presenter).loadAddresses();

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_title2)
        {
            openAddressEditor(null);
        }

    }

	@Override
	public boolean handleBackPressed()
	{
		// In select mode after a change, the reloaded copy of the caller's address is set as the
		// result, with code 100, before the base back handling runs.
		if ("1".equals(type) && mChangeAddress) {
                Intent data = new Intent();
                data.putExtra("address_data_key", (Parcelable) selectedAddress);
                setResult(100, data);
			data.putExtra("address", JsonUtils.toJson2(selectedAddress));
        }
		return super.handleBackPressed();
	}

    @Override
    protected void handleResult(int requestCode, Intent data) {
        super.handleResult(requestCode, data);
        // A return from the editor with its result counts as a change and reloads the list.
        mChangeAddress = true;
        ((AddressPresenter) presenter).loadAddresses();
    }

    @Override
    public void onEditItem(int position) {
        AddressDataBean addressItem = adapter.getItem(position);
        if (addressItem == null){
            return;
        }
        selectedAddressId = addressItem.getAddressId();
        openAddressEditor(addressItem);
    }

    @Override
    public void onDeleteItem(int position) {
        // The index is stored before the null check. setLoadComplete removes that row only after
        // the delete succeeds, and removeItem ignores out-of-range values.
        this.position = position;
        AddressDataBean addressItem = adapter.getItem(position);
        if (addressItem == null){
            return;
        }
        selectedAddressId = addressItem.getAddressId();
        ((AddressPresenter) presenter).deleteAddress(addressItem);
    }

    @Override
    public void onSetDefaultItem(int position) {
        AddressDataBean addressItem = adapter.getItem(position);
        if (addressItem == null){
            return;
        }
        ((AddressPresenter) presenter).setDefaultAddress(addressItem);
    }

    @Override
    public void onAddressListLoaded(List<AddressDataBean> addressDataBeans) {
        // A non-empty list hides the empty panel. A null or empty list shows it and clears the
        // adapter.
        if (addressDataBeans != null && addressDataBeans.size() > 0) {
            ll_order.setVisibility(View.GONE);
            adapter.initData(addressDataBeans);
            // After a change, finds the item whose id equals addressId and keeps it as
            // selectedAddress for the back-press result; the search stops at the first match.
            if (mChangeAddress == true) {
                for (int i = 0; i < addressDataBeans.size(); i++) {
                    AddressDataBean item = addressDataBeans.get(i);
                    if (item != null && item.getAddressId().equals(addressId)) {
                        selectedAddress = item;
                        return;
                    }
                }
            }
        } else {
            ll_order.setVisibility(View.VISIBLE);
            adapter.initData(addressDataBeans);
        }
    }

    public void openAddressEditor(AddressDataBean addressItem)
	{
		Bundle con = new Bundle();
		// A null item opens the editor blank for a new address; otherwise the item is passed under
		// address_data_key.
		if (addressItem != null)
		{
			con.putParcelable("address_data_key", addressItem);
		}
        // Started with request code 0; when the editor returns, handleResult reloads the list.
        startWithBundle(AddressEditingActivity.class, con, 0);
    }

    @Override
    public void setLoadComplete(int requestCode, boolean successfully)
    {
        super.setLoadComplete(requestCode, successfully);
        switch (requestCode) {
            // Case 0 follows a list load. The pull-to-refresh spinner stops whether the load
            // succeeded or not, and a failure shows the empty panel.
            case 0:
                if (listView != null) {
                    listView.onRefreshComplete();
                }
                if (!successfully) {
                    {
                        ll_order.setVisibility(View.VISIBLE);
                    }
                }
                break;
            // Case 1 follows a delete. If the deleted item was the caller's chosen address,
            // mChangeAddress is set. The row at position is then removed locally without
            // reloading.
            case 1:
                if (successfully == true)
                {
                    if (!TextUtils.isEmpty(addressId) && addressId.equals(selectedAddressId))
                    {
						mChangeAddress = true;
                        
                    }
                    adapter.removeItem(position);
                }
                break;
            default:
                break;
        }
    }
}
