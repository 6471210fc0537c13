/*
 * Shows the signed-in user's custom-price orders as a tabbed list with pull-down refresh and
 * pull-up paging, backed by a CustomPriceListPresenter that receives every request. The selected
 * tab sets statusFilter, and every refresh and load-more sends that value, so the list always
 * reloads under the current tab. The presenter reports back through showRefreshedOrders,
 * showMoreOrders, showOrderDetail and setLoadComplete. Row buttons reach the fragment through the
 * adapter's OrderActionListener: submit asks the presenter for order details, while close and
 * delete first show a confirmation dialog. A finished close or delete, or any SimpleEvent from the
 * event bus, reloads the current tab.
 */
package com.Brirovo.DaMiYinApp.module.customprice;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.event.BindEventBus;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.event.SimpleEvent;
import com.Brirovo.DaMiYinApp.module.base.BaseFragment;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.customprice.bean.CustomPriceOrderDataBean;
import com.Brirovo.DaMiYinApp.module.customprice.detail.CustomPriceOrderContract;
import com.Brirovo.DaMiYinApp.module.customprice.detail.CustomPriceOrderDetailActivity;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.bean.DiscussPriceOrderedDataBean;
import com.Brirovo.DaMiYinApp.module.order.confirm.ConfirmOrderActivity;
import com.Brirovo.DaMiYinApp.util.pro.ListUtils;
import com.Brirovo.DaMiYinApp.util.common.TextViewUtil;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;
import com.Brirovo.DaMiYinApp.view.common.CommonTabView;
import com.Brirovo.DaMiYinApp.view.dialog.CommonDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts both as the presenter's view and as the adapter's row-action listener, so all order actions
 * flow through this one object.
 */
@BindEventBus
public class CustomPriceOrderListFragment extends BaseFragment
        implements CustomPriceContract.CustomPriceContractView, CustomPriceOrderAdapter.OrderActionListener
{
    @BindView(R.id.custom_price_order_list_tab_view)
    private CommonTabView tabView;
    @BindView(R.id.custom_price_order_list_content_view)
    private PullToRefreshListView contentListView;

    /**
     * Built in initData2, not initView, so every initData2 call wires a fresh adapter into the
     * list.
     */
    private CustomPriceOrderAdapter adapter;
    /**
     * Server status code for the active tab: "0" to "3" for the first four tabs and "-1" for the
     * last one.
     */
    private String statusFilter = "0";
    /**
     * Holds the last order passed to onSubmitClick.
     */
    private CustomPriceOrderDataBean selectedOrder;

    /**
     * Delegates to an overridable factory; every cast of mPresenter to CustomPriceListPresenter in
     * this class depends on it.
     */
    @Override
    protected BasePresenter2 createPresenter()
    {
        return createOrderListPresenter();
    }

    protected CustomPriceListPresenter createOrderListPresenter()
    {
        return new CustomPriceListPresenter();
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.custom_price_order_list_fragment;
    }

    @Override
    protected void initView()
    {
        setToolbarBackground(R.color.button);
        setTitleColor(R.color.white);
        hideBackButton();
        setTitleRes(R.string.custom_price_order_list_title);

        // Tabs are cleared first because initView runs again after login. Resetting the filter to
        // "0" together with selecting tab 0 keeps the highlighted tab and the requested status in
        // step.
        tabView.clearTabs();
        statusFilter = "0";
        tabView.addTabItem("待确认", true);
        tabView.addTab("已确认");
        tabView.addTab("已下单");
        tabView.addTab("已关闭");
        tabView.addTab("全部");
        tabView.setTabClickListener(new CommonTabView.OnTabClickListener()
        {
            @Override
            public void onTabClick(int index)
            {
                // Index 4 maps to "-1", not "4". An index outside 0 to 4 leaves the previous
                // filter in place, but the list still refreshes.
                switch (index)
                {
                    case 0:
                        statusFilter = "0";
                        break;
                    case 1:
                        statusFilter = "1";
                        break;
                    case 2:
                        statusFilter = "2";
                        break;
                    case 3:
                        statusFilter = "3";
                        break;
                    case 4:
                        statusFilter = "-1";
                        break;
                }
                ((CustomPriceListPresenter) mPresenter).refreshOrders(statusFilter);
            }
        });

        // BOTH enables both gestures: pulling down reloads the first page and pulling up appends
        // the next one, each under the current filter.
        contentListView.setMode(PullToRefreshBase.Mode.BOTH);
        contentListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>()
        {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
            {
                ((CustomPriceListPresenter) mPresenter).refreshOrders(statusFilter);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
            {
                ((CustomPriceListPresenter) mPresenter).loadMoreOrders(statusFilter);
            }
        });
        contentListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Ignores a rapid second tap so the detail screen does not open twice.
                if (TextViewUtil.isDoubleClick())
                {
                    return;
                }

                // The pull-to-refresh list counts its header row as position 0, so adapter item n
                // arrives as position n + 1. For example, a tap on the first order gives position
                // 1, which reads item 0.
                CustomPriceOrderDataBean bean = (CustomPriceOrderDataBean) adapter.getItem(position - 1);
                if (null == bean)
                {
                    return;
                }

                // Marks the bean so the detail screen can tell it was opened from this list. The
                // flag is written into the parcel, so it survives the hand-off.
                bean.setIsFromListOpen(true);
                CustomPriceOrderDetailActivity.start(getContext(), bean);
            }
        });

        updateLoginGuide();
    }

    /**
     * Rebuilds the tabs and reloads data only when the user is logged in and is a quality broker.
     * A logout changes nothing here beyond the base class handling.
     */
    @Override
    public void onLoginStatusChanged(boolean isLogIn)
    {
        super.onLoginStatusChanged(isLogIn);
        if (isLogIn && UserSharedPref.getInstance().isQualityBroker())
        {
            initView();
            initData2();
        }
    }

    @Override
    protected void initData2()
    {
        // The listener must be set before rows bind so that their buttons reach onSubmitClick,
        // onCloseClick and onDeleteClick.
        adapter = new CustomPriceOrderAdapter(getContext());
        adapter.setListener(this);
        contentListView.setAdapter(adapter);

        ((CustomPriceListPresenter) mPresenter).refreshOrders(statusFilter);
    }

    /**
     * Called when any request finishes. It always stops the refresh spinner and, after a close or
     * delete, reloads the list so the changed order moves out of or updates in the current tab.
     */
    @Override
    public void setLoadComplete(int tag, boolean hasData)
    {
        super.setLoadComplete(tag, hasData);
        if (null != contentListView)
        {
            contentListView.onRefreshComplete();
        }

        if (tag == CustomPriceOrderContract.RequestType.DeleteCustomPriceOrder || tag == CustomPriceOrderContract.RequestType.CloseCustomPriceOrder)
        {
            ((CustomPriceListPresenter) mPresenter).refreshOrders(statusFilter);
        }
    }

    /**
     * A refresh replaces the whole list. An empty or null page clears the rows and shows the
     * no-order view.
     */
    @Override
    public void showRefreshedOrders(List<CustomPriceOrderDataBean> orderList)
    {
        if (ListUtils.isEmpty(orderList))
        {
            setNoOrderVisible(true);
            adapter.clear();
        }
        else
        {
            setNoOrderVisible(false);
            adapter.replaceAll(orderList);
        }
    }

    /**
     * An empty next page is ignored and the rows already shown remain. A non-empty page is
     * appended after them.
     */
    @Override
    public void showMoreOrders(List<CustomPriceOrderDataBean> orderList)
    {
        if (ListUtils.isEmpty(orderList))
        {
            return;
        }

        adapter.addAll(orderList);
    }

    /**
     * A null detail means the order could not be opened: the server message is shown and the list
     * reloads to reflect its state. Otherwise the order confirmation screen opens for this
     * custom-price order with an address check requested.
     */
    @Override
    public void showOrderDetail(DiscussPriceOrderedDataBean orderDetail, String msg)
    {
        if (null == orderDetail)
        {
            showToast3(msg);
            ((CustomPriceListPresenter) mPresenter).refreshOrders(statusFilter);
            return;
        }

        Intent intent = new Intent(getContext(), ConfirmOrderActivity.class);
        intent.putExtra("response", (Serializable) orderDetail);
        intent.putExtra("mComeFrom", ConfirmOrderActivity.customPriceOrderFrom);
        intent.putExtra("is_need_check_address", true);
        startActivity(intent);
    }

    /**
     * Any SimpleEvent, whatever its content, reloads the current tab on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SimpleEvent event)
    {
        ((CustomPriceListPresenter) mPresenter).refreshOrders(statusFilter);
    }

    /**
     * The presenter is asked to update the price using the order's q_id and supplier id. A null
     * bean from the adapter is ignored.
     */
    @Override
    public void onSubmitClick(CustomPriceOrderDataBean orderBean)
    {
        if (null == orderBean)
        {
            return;
        }

        selectedOrder = orderBean;

        String supplierId = orderBean.getSupplierId();
        ((CustomPriceListPresenter) mPresenter).updateOrderPrice(orderBean.getqId(), supplierId);
    }

    @Override
    public void onCloseClick(final String orderId)
    {
        // Nothing is sent until the user confirms. Cancel has a null listener and only closes the
        // dialog. The order id is final so the button callback can capture it.
        CommonDialog.Builder builder = new CommonDialog.Builder(getFragmentManager());
        builder.setTitleRes(R.string.custom_price_button_close_title);
        builder.setMessageRes(R.string.custom_price_button_close_content);
        builder.setGravity(Gravity.CENTER);
        builder.setPositiveButtonRes(R.string.common_dialog_ok, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ((CustomPriceListPresenter) mPresenter).closeOrder(orderId);
            }
        });
        builder.setNegativeButtonRes(R.string.common_dialog_cancel, null);
        builder.buildAndShow();
    }

    /**
     * Mirrors onCloseClick but calls deleteOrder. setLoadComplete then reloads the list when the
     * delete request finishes.
     */
    @Override
    public void onDeleteClick(final String orderId)
    {
        CommonDialog.Builder builder = new CommonDialog.Builder(getFragmentManager());
        builder.setTitleRes(R.string.custom_price_button_delete_title);
        builder.setMessageRes(R.string.custom_price_button_delete_content);
        builder.setGravity(Gravity.CENTER);
        builder.setPositiveButtonRes(R.string.common_dialog_ok, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ((CustomPriceListPresenter) mPresenter).deleteOrder(orderId);
            }
        });
        builder.setNegativeButtonRes(R.string.common_dialog_cancel, null);
        builder.buildAndShow();
    }
}
