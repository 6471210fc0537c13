/*
 * Shows the user's delivery addresses in a pull-to-refresh list, in one of two modes chosen by the
 * "type" extra: "1" picks an address for an order, and anything else manages addresses. The
 * presenter loads, deletes and sets default addresses, and its results come back through
 * initAddressList and onRequestFinish. The adapter's row buttons call back through
 * IAddressButtonCallBack. Returning from the edit screen, or deleting the passed-in address, sets
 * isSelectedAddress. The next load then looks that address up by id, and in pick mode a back press
 * hands it to the caller and stores it as the application's order address.
 */
package com.Brirovo.DaMiYinApp.module.user.address;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.bean.AddressDTO;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;
import com.Brirovo.DaMiYinApp.module.user.address.bean.AddressDataBean;
import com.Brirovo.DaMiYinApp.module.user.address.edit.AddressEditingActivityTest;
import com.Brirovo.DaMiYinApp.util.JsonUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址列表界面
 */
public class AddressActivityTest extends BaseMvpActivity<AddressPresenter>
        implements AddressContract.IView, IAddressButtonCallBack {

    /**
     * Extra key used both for the address handed to the edit screen and for the address returned
     * to the caller.
     */
    public static final String ADDRESS_DATA_KEY = "address";
    public static final String VIEW_TYPE_KEY = "type";
    /**
     * Set from the launching intent; the value "1" turns on pick mode, which initView, item taps
     * and the back press all test.
     */
    private String mViewType;
    private LinearLayout mDataEmptyView;
    private String mAddressId;//传进来的addressId

    @Override
    protected AddressPresenter createPresenter() {
        return new AddressPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address;
    }

    @Override
    protected void readFromBundle(Bundle savedInstanceState) {
        super.readFromBundle(savedInstanceState);
        mViewType = getIntent().getStringExtra(VIEW_TYPE_KEY);// 1 表示订单下单时设置地址
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initView() {
        if ("1".equals(mViewType)) {
            setTitleRes(R.string.address_select_title);
            // Only pick mode reads the caller's current address id; in manage mode mAddressId
            // stays null, so neither the lookup in initAddressList nor the check after a delete
            // can match.
            mAddressId = getIntent().getStringExtra("mAddressId");
        } else {
            setTitleRes(R.string.address_manager_title);
        }
        mAddAddressButton = (TextView) findViewById(R.id.tv_title2);
        mAddAddressButton.setText(R.string.address_add_button_title);
        mAddAddressButton.setTextColor(getResources().getColor(R.color.user_text));
        mAddAddressButton.setOnClickListener(this);
        mDataEmptyView = (LinearLayout)findViewById(R.id.ll_no_order2);
        // The empty view starts visible and is hidden only once a non-empty list arrives.
        mDataEmptyView.setVisibility(View.VISIBLE);
        mAddressListView = (PullToRefreshListView) findViewById(R.id.lv_trade_details);
        // Only pull-down is enabled, and it reloads the whole list.
        mAddressListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mAddressListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                mPresenter.loadAddresses();
            }
        });
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initData() {

        mAddressAdapter = new AddressAdapterTest();
        mAddressListView.setAdapter(mAddressAdapter);
        // The adapter's row listeners call this callback directly, so it must be set before any
        // row button is tapped.
        mAddressAdapter.setAddressButtonCallBack(this);

        mAddressListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                 if ("1".equals(mViewType)) {
                    // A tap on the header row gives -1 here; getItem returns null for it and the
                    // tap does nothing.
                    AddressDataBean addressBean = mAddressAdapter.getItem(position - 1);//刷新了第一行的高度 所以从第0条开始的
                    if (addressBean != null) {
                        Intent intent = new Intent();
                        Bundle data = new Bundle();
                        data.putParcelable(ADDRESS_DATA_KEY , addressBean);
                        intent.putExtras(data);//这个地方得确认一下是不是正确的
                        // The bean goes back to the caller as JSON, and the same JSON is parsed
                        // into AddressDTO.DataBean so the application-wide order address is held
                        // in that type.
                        String addressJson = JsonUtils.toJson2(addressBean);
                        intent.putExtra(ADDRESS_DATA_KEY, addressJson);
                        //设置当前订单地址的
                        AddressDTO.DataBean dataBean = JsonUtils.fromJson2(addressJson,AddressDTO.DataBean.class);
                        MyApplication.getApplication().setOrderAddress(dataBean);
                        AddressActivityTest.this.finishWithResult(intent);
                    }
                } else {
                    // In manage mode a tap edits the row, using the same one-position offset.
                    AddressActivityTest.this.onEdit(position - 1);
                }
            }
        });

        mPresenter.loadAddresses();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_title2:
                // A null address opens the edit screen empty, for a new address.
                goEditAddress(null);
                break;
            default:break;
        }
    }

    @Override
    public boolean handleBackPressed() {
        // An address is returned only in pick mode and only after a reload has found the passed-in
        // id; otherwise back behaves as usual.
        if ("1".equals(mViewType) && isSelectedAddress && mAddress != null) {
            Intent intent = new Intent();
            intent.putExtra(ADDRESS_DATA_KEY, JsonUtils.toJson2(mAddress));

            // Result code 100 marks a return by back press, while a row tap returns through
            // finishWithResult.
            setResult(100, intent);

            //保存当前订单地址
            String addressJson = JsonUtils.toJson2(mAddress);
            intent.putExtra(ADDRESS_DATA_KEY, addressJson);
            //设置当前订单地址的
            AddressDTO.DataBean dataBean = JsonUtils.fromJson2(addressJson,AddressDTO.DataBean.class);
            MyApplication.getApplication().setOrderAddress(dataBean);
        }
        return super.handleBackPressed();
    }

    @Override
    protected void handleResult(int requestCode, Intent intent) {
        // Any return from the edit screen marks the passed-in address for lookup, so the reload
        // picks up its current fields into mAddress.
        super.handleResult(requestCode, intent);
        // 编辑界面回来后，刷新Address
        isSelectedAddress = true;
        mPresenter.loadAddresses();
    }

    @Override
    public void onEdit(int position) {
        AddressDataBean addressBean = mAddressAdapter.getItem(position);
        if (addressBean != null) {
            mSelectAddressId = addressBean.getAddressId();
            goEditAddress(addressBean);
        }
    }

    @Override
    public void onDelete(int position) {
        // Position and id are kept because the delete result arrives later in onRequestFinish,
        // which removes that row and checks whether the caller's address was deleted.
        mDeletePosition = position;
        AddressDataBean addressBean = mAddressAdapter.getItem(position);
        if (addressBean != null) {
            mSelectAddressId = addressBean.getAddressId();
            mPresenter.deleteAddress(addressBean);
        }
    }

    @Override
    public void onSelected(int position) {
        // Only reached for non-default rows, since the adapter ignores taps on the current
        // default's marker.
        AddressDataBean addressBean = mAddressAdapter.getItem(position);
        if (addressBean != null) {
            //标为默认地址就是重新保存
            mPresenter.setDefaultAddress(addressBean);
        }
    }

    private TextView mAddAddressButton;
    private PullToRefreshListView mAddressListView;
    private AddressAdapterTest mAddressAdapter;
    private String mSelectAddressId;
    private int mDeletePosition;

    private AddressDataBean mAddress;
    /**
     * True once the edit screen has returned or the caller's address was deleted; only then does
     * initAddressList search for mAddressId.
     */
    private boolean isSelectedAddress = false;

    @Override
    public void initAddressList(List<AddressDataBean> addressList) {
        // A null or empty list shows the empty view and clears the adapter.
        if (addressList != null && addressList.size() > 0) {
            mDataEmptyView.setVisibility(View.GONE);
            // The adapter copies the entries, so this list reference is not kept.
            mAddressAdapter.initData(addressList);
            // 查找传进来的地址
            if (isSelectedAddress) {
                // Linear search by id; the first match wins, and if no row matches, mAddress keeps
                // its previous value.
                for (int i = 0; i < addressList.size(); i++) {
                    AddressDataBean addressDataBean = addressList.get(i);
                    if (addressDataBean != null && addressDataBean.getAddressId().equals(mAddressId)) {
                        mAddress = addressDataBean;
                        break;
                    }
                }
            }
        } else {
            mDataEmptyView.setVisibility(View.VISIBLE);
            // An empty list rather than null is passed so the adapter clears rows it already
            // shows.
            mAddressAdapter.initData(new ArrayList<AddressDataBean>());
        }
    }

    @Override
    public void goEditAddress(AddressDataBean addressData) {
        // The edit screen is started with request code 0, and its result comes back through
        // handleResult, which reloads the list.
        Bundle data = new Bundle();
        //设置收货上数据
        if (addressData != null)
            data.putParcelable(ADDRESS_DATA_KEY, addressData);
        //跳转收货地址编辑界面
        startWithBundle(AddressEditingActivityTest.class, data, 0);
    }

    @Override
    public void onRequestFinish(int action, boolean isSuccess) {
        super.onRequestFinish(action, isSuccess);
        // Action 0 is the list load and 1 is the delete, matching the numbers AddressWebService
        // posts with; other actions only reach the base handler.
        if (action == 0) {
            //刷新完成
            if (mAddressListView != null)
                mAddressListView.onRefreshComplete();
            if (!isSuccess) {
                // A failed load shows the empty view but leaves any rows already in the adapter.
                mDataEmptyView.setVisibility(View.VISIBLE);
            }
        } else if (action == 1) {//删除地址请求完成
            if (isSuccess) {
                // If the deleted row was the caller's current address, isSelectedAddress is set so
                // the next load searches for it again.
                if (!TextUtils.isEmpty(mAddressId) && mAddressId.equals(mSelectAddressId)) {
                    isSelectedAddress = true;
                }
                // The row is dropped locally; the list is not reloaded.
                mAddressAdapter.removeItem(mDeletePosition);
            }
        }
    }
}
