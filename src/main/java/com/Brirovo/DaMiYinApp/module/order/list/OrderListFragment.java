/*
 * Shows a pull-to-refresh order list and turns tab clicks, pulls, searches and item actions into
 * OrderListPresenter calls. The list uses one of three tab sets (supplier, broker sales or the
 * default set), or a two-tab purchase/sales layout on first launch. The presenter answers through
 * onOrdersLoaded, onOrdersLoadedMore and setLoadComplete, and a first-page load also posts a
 * MessageEvent that sets a tab flag here. initView must run before initData2: the first builds the
 * tabs and pull listeners, and the second picks the adapter and starts the first load.
 * orderTypeCode, supplierMode, salesMode and salesmanOrderType are read by both refresh and
 * load-more, so every page of one list uses the same filters.
 */
package com.Brirovo.DaMiYinApp.module.order.list;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.AppConfig;
import com.Brirovo.DaMiYinApp.event.BindEventBus;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.event.MessageEvent;
import com.Brirovo.DaMiYinApp.event.SimpleEvent;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.base.BaseSearchFragment;
import com.Brirovo.DaMiYinApp.module.order.detail.OrderDetailsActivity;
import com.Brirovo.DaMiYinApp.module.order.detail.supplier.SupplierOrderDetailActivity;
import com.Brirovo.DaMiYinApp.module.order.list.bean.OrderInfoBean;
import com.Brirovo.DaMiYinApp.module.pay.SettlementCenterActivityTest;
import com.Brirovo.DaMiYinApp.module.search.ClientManagement1Activity;
import com.Brirovo.DaMiYinApp.module.user.login.LoginActivity;
import com.Brirovo.DaMiYinApp.util.Logger;
import com.Brirovo.DaMiYinApp.util.pro.ListUtils;
import com.Brirovo.DaMiYinApp.util.common.TextViewUtil;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;
import com.Brirovo.DaMiYinApp.view.common.CommonTabView;
import com.Brirovo.DaMiYinApp.view.StepListener;
import com.Brirovo.DaMiYinApp.view.dialog.CommonDialog;
import com.Brirovo.DaMiYinApp.view.update.UpdateCallback;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单列表
 */
@BindEventBus
public class OrderListFragment extends BaseSearchFragment implements
    OrderListContract.OrderListDataView, CommonTabView.OnTabClickListener, StepListener,
    UpdateCallback {
    
    @BindView(R.id.fragment_order_list_tab_view)
    private CommonTabView tabView;
    @BindView(R.id.lv_trade_details)
    private PullToRefreshListView listView;
    @BindView(R.id.common_toolbar_content_view_bottom_line)
    private View toolbarBottomLine;
    
    private OrderListAdapter orderAdapter;// 普通订单适配器
    /**
     * initData2 creates this adapter only in supplierMode, and only the onUpdate callbacks read
     * it; the onStep callbacks read orderAdapter instead.
     */
    private com.Brirovo.DaMiYinApp.module.order.list.tabs.adapter.OrderListAdapter supplierOrderAdapter;// 供应商订单适配器
    /**
     * Status filter sent as the request's type parameter; onTabClick sets it per tab and mode, and
     * initView resets it to "0", the All tab.
     */
    private String orderTypeCode = "0";
    private boolean isSupplier;
    /**
     * The host sets supplierMode and salesMode before the view is built; after a login each stays
     * true only if the user still has the supplier or quality-broker role, and on first launch the
     * sales tab toggles salesMode.
     */
    private boolean supplierMode;
    private boolean salesMode;
    
    /**
     * Sent as ordertype only when isSalesman is set; other users send an empty string, which the
     * model leaves out of the request.
     */
    private String salesmanOrderType = "0";
    private boolean isSalesman;
    
    @Override
    protected BasePresenter2 createPresenter() {
        return newPresenter();
    }
    
    public void setSupplierMode(boolean supplierMode) {
        this.supplierMode = supplierMode;
    }
    
    public void setSalesMode(boolean salesMode) {
        this.salesMode = salesMode;
    }
    
    /**
     * Kept apart from createPresenter so a subclass can supply another presenter; the return type
     * keeps it an OrderListPresenter, which every cast of mPresenter here needs.
     */
    protected OrderListPresenter newPresenter() {
        return new OrderListPresenter();
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_list;
    }
    
    @Override
    protected void initView() {
        // Roles are read again on every initView call, so a rebuild after login picks up the new
        // user's roles.
        isSalesman = UserSharedPref.getInstance().isSalesman();
        isSupplier = UserSharedPref.getInstance().isSupplier();
        setTitleRes(R.string.order_list_title);
        hideBackButton();
        // The toolbar shows when an update is required, on first launch, or for a user who is none
        // of supplier, salesman or quality broker while the app is in the foreground; otherwise
        // both the toolbar and the tab divider are hidden.
        if (AppConfig.isUpdateRequired || AppConfig.isFirstLaunch
            || (!isSupplier && !isSalesman && !UserSharedPref.getInstance().isQualityBroker()
            && AppConfig.isAppInForeground)) {
            showToolbarContent();
            // Outside first launch the toolbar gets a coloured background with white title; on
            // first launch the content line is hidden and the toolbar's own bottom line is shown
            // instead.
            if (!AppConfig.isFirstLaunch) {
                setToolbarBackground(R.color.button);
                setTitleColor(R.color.white);
            } else {
                toolbarBottomLine.setVisibility(View.GONE);
                showToolbarBottomLine();
            }
            tabView.setNeedBottomLine(true);
        } else {
            hideToolbarContent();// 不显示 ToolBar
            tabView.setNeedBottomLine(false);// 不显示分割线
        }
        // initView runs again after each login, so old tabs are cleared first, and the filter goes
        // back to All to match the newly selected first tab.
        tabView.clearTabs();
        orderTypeCode = "0";
        // Tab order here fixes the index-to-code mapping in onTabClick, so adding or reordering
        // tabs means updating that switch too.
        if (AppConfig.isFirstLaunch) {
            tabView.addTabItem("采购", true);
            tabView.addTab("销售");
        } else if (supplierMode) {
            tabView.addTabByResId(R.string.order_list_tab_all, true);
            tabView.addTabByResId(R.string.order_list_tab_wait_send);
            tabView.addTabByResId(R.string.order_list_tab_send_finish);
            tabView.addTabByResId(R.string.order_list_tab_finish);
        } else if (salesMode) {
            tabView.addTabByResId(R.string.order_list_tab_all, true);
            tabView.addTabByResId(R.string.order_list_tab_wait_pay);
            tabView.addTabByResId(R.string.order_list_tab_finish);
            tabView.addTabByResId(R.string.order_list_tab_cancel);
        } else {
            tabView.addTabByResId(R.string.order_list_tab_all, true);
            tabView.addTabByResId(R.string.order_list_tab_wait_pay);
            tabView.addTabByResId(R.string.order_list_tab_wait_send);
            tabView.addTabByResId(R.string.order_list_tab_wait_receive);
            tabView.addTabByResId(R.string.order_list_tab_finish);
        }
        
        tabView.setTabClickListener(this);
        // BOTH enables both pull directions: pulling down reloads page one, pulling up asks for
        // the next page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshList();
            }
            
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadMoreList();
            }
        });
        afterInitView();
    }
    
    @Override
    public void onLoginStatusChanged(boolean isLogin) {
        super.onLoginStatusChanged(isLogin);
        refreshMenu();
        if (isLogin) {
            supplierMode = supplierMode && UserSharedPref.getInstance().isSupplier();
            salesMode = salesMode && UserSharedPref.getInstance().isQualityBroker();
            initView();
            initData2();
        }
    }
    
    @Override
    protected void initData2() {
        // A new adapter is built on every call, so data from a previous user or mode is dropped;
        // in sales mode the plain adapter is switched to its supplier-style rows through
        // setSupplierMode.
        if (supplierMode) {
            supplierOrderAdapter = new com.Brirovo.DaMiYinApp.module.order.list.tabs.adapter.OrderListAdapter(
                mContext);
            listView.setAdapter(supplierOrderAdapter);
            supplierOrderAdapter.setImgShowFresh(this);
        } else {
            orderAdapter = new OrderListAdapter(mContext);
            listView.setAdapter(orderAdapter);
            orderAdapter.setSupplierMode(salesMode);
            orderAdapter.setActionListener(this);
        }
        
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int orderPosition, long id) {
                if (TextViewUtil.isDoubleClick()) {
                    return;
                }
                // 列表有头部，位置减一
                if (supplierMode) {// 供应商订单
                    onUpdateProgress(orderPosition - 1);
                } else {
                    onStepChanged(orderPosition - 1);
                }
            }
        });
        
        // In search mode nothing loads until a keyword is searched, so the empty view is shown at
        // once.
        if (isSearchEnabled()) {
            setNoOrderVisible(true);
        } else {
            // On first launch onTabClick(0) both clears salesMode on the adapter and loads,
            // instead of a plain refresh.
            if (AppConfig.isFirstLaunch) {
                onTabClick(0);
            } else {
                refreshList();
            }
        }
    }
    
    @Override
    public int getMenuResId() {
        // The base menu is offered only in the foreground outside first launch; otherwise 0 is
        // returned.
        if (AppConfig.isAppInForeground
            && !AppConfig.isFirstLaunch) {
            return super.getMenuResId();
        }
        return 0;
    }
    
    @Override
    protected void onSearchMenuClick() {
        // When isAppInForeground is false the search button opens login instead; otherwise the
        // client search opens with type "4" under request code 1, and a result code of 1 reloads
        // the list.
        if (!AppConfig.isAppInForeground) {
            LoginActivity.start(getContext(), true);
        } else {
            Intent intent = new Intent(mContext, ClientManagement1Activity.class);
            intent.putExtra("type", "4");
            
            startActivityForResult(intent, 1);
        }
    }
    
    /**
     * Reloads page one with the current filters: supplier mode asks for the supplier list, any
     * other mode for the order list, where salesMode picks the sales act.
     */
    private void refreshList() {
        // Refreshing loads nothing while isAppInForeground is false; only the pull indicator is
        // stopped. Loading more has no such guard.
        if (!AppConfig.isAppInForeground) {
            setLoadComplete(0, false);
            return;
        }
        if (supplierMode) {
            ((OrderListPresenter) mPresenter).loadSupplierOrders(orderTypeCode, keyword);
        } else {
            ((OrderListPresenter) mPresenter).loadOrders(orderTypeCode, isSalesman ? salesmanOrderType : "", keyword,
                salesMode);
        }
    }
    
    /**
     * Asks for the page the presenter has counted since the last reload, with the same filters
     * refreshList sends, so appended rows belong to the same list.
     */
    private void loadMoreList() {
        if (supplierMode) {
            ((OrderListPresenter) mPresenter).loadMoreSupplierOrders(orderTypeCode, keyword);
        } else {
            ((OrderListPresenter) mPresenter).loadMoreOrders(orderTypeCode, isSalesman ? salesmanOrderType : "", keyword,
                salesMode);
        }
    }
    
    @Override
    public void onTabClick(int position) {
        // Codes per tab index: default tabs give 0, 4, 1, 2, 3; supplier tabs 0, 1, 2, 3; sales
        // tabs 0, 4, 3, 5. For example tab 2 in supplier mode first sets "1", then "2".
        switch (position) {
            case 0: // 全部
                // On first launch the two tabs switch between purchase and sales lists, so the
                // filter code stays as initView left it and only salesMode changes.
                if (!AppConfig.isFirstLaunch) {
                    orderTypeCode = "0";
                } else {
                    salesMode = false;
                    if (orderAdapter != null) {
                        orderAdapter.setSupplierMode(salesMode);
                    }
                }
                break;
            case 1:
                if (!AppConfig.isFirstLaunch) {
                    orderTypeCode = "4";
                } else {
                    salesMode = true;
                    if (orderAdapter != null) {
                        orderAdapter.setSupplierMode(salesMode);
                    }
                }
                // Supplier mode overrides both branches above, so its second tab asks for code
                // "1".
                if (supplierMode) {
                    orderTypeCode = "1";
                }
                break;
            case 2:
                orderTypeCode = "1";
                if (supplierMode) {
                    orderTypeCode = "2";
                } else if (salesMode) {
                    orderTypeCode = "3";
                }
                break;
            case 3:
                orderTypeCode = "2";
                if (supplierMode) {
                    orderTypeCode = "3";
                } else if (salesMode) {
                    orderTypeCode = "5";
                }
                break;
            case 4:
                orderTypeCode = "3";
                break;
        }
        refreshList();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // mContentView is null until the view exists; the app-wide refresh flag is cleared only
        // after a reload has been issued here.
        if (mContentView != null) {
            if (MyApplication.getInstance().needRefreshOrderList()) {
                refreshList();
                MyApplication.getInstance().setNeedRefreshOrderList(false);
            }
            
        }
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 covers settlement and order details, 1 the client search; each reloads
        // only on the result codes listed.
        switch (requestCode) {
            case 0:
                if (resultCode == 200) {
                    refreshList();
                }
                
                if (resultCode == 1) {
                    refreshList();
                }
                break;
            case 1:
                if (resultCode == 1) {
                    refreshList();
                }
                break;
            case 2:
                if (resultCode == 200) {
                    refreshList();
                }
                break;
            default:
                break;
            
        }
    }
    
    public void setSalesmanOrderType(String type) {
        this.salesmanOrderType = type;
    }
    
    /**
     * 打开结算中心支付订单
     *
     * @param position 选择的条目
     */
    @Override
    public void onStepStarted(int position) {
        // The adapter position is used as is; a null item ends the call, and the settlement screen
        // opens under request code 0, so its result can reload the list.
        OrderInfoBean info = (OrderInfoBean) orderAdapter.getItem(position);
        if (info == null)
            return;
        final String orderId = info.getOrderId();
        String orderNo = info.getOrderSn();
        
        Intent intent = new Intent(mContext, SettlementCenterActivityTest.class);
        intent.putExtra("ordersn", orderNo);
        intent.putExtra("orderid", orderId);
        intent.putExtra("mComeFrom", "orderlist");
        
        startActivityForResult(intent, 0);
    }
    
    @Override
    public void onUpdateStart(int position) {
    }
    
    @Override
    public void onStepFinished(int position) {
        OrderInfoBean info = (OrderInfoBean) orderAdapter.getItem(position);
        if (info == null) {
            return;
        }
        final String orderId = info.getOrderId();
        final String orderSn = info.getOrderSn();
        // Salesmen get a cancel dialog and other users a confirm-receipt dialog; the request is
        // sent only when OK is pressed, and its completion reaches setLoadComplete.
        if (isSalesman) {// 取消订单
            new CommonDialog.Builder(getFragmentManager())
                .setTitle2(getString(R.string.cancel_order))
                .setMessage2(getString(R.string.order_number) + orderSn)
                .setGravity(Gravity.CENTER)
                .setPositiveButton(getString(R.string.common_dialog_ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((OrderListPresenter) mPresenter).cancelOrder(orderId);
                    }
                })
                .setNegativeButton(getString(R.string.common_dialog_cancel), null)
                .buildAndShow();
        } else {// 确认收货
            new CommonDialog.Builder(getFragmentManager())
                .setTitle2(getString(R.string.confirm_receipt))
                .setMessage2(getString(R.string.order_number) + orderSn)
                .setGravity(Gravity.CENTER)
                .setPositiveButton(getString(R.string.common_dialog_ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((OrderListPresenter) mPresenter).uploadCertificate(orderId);
                    }
                })
                .setNegativeButton(getString(R.string.common_dialog_cancel), null)
                .buildAndShow();
        }
    }
    
    @Override
    public void onStepChanged(int position) {
        OrderInfoBean info = (OrderInfoBean) orderAdapter.getItem(position);
        if (info == null) {
            return;
        }
        // The read flag is set locally and the row redrawn at once, without waiting for the
        // server.
        if (!info.isRead()) {
            info.setIsRead();
            orderAdapter.notifyDataSetChanged();
        }
        String orderId = info.getOrderId();
        String shippingStatus = info.getShippingStatus();
        
        // Sales-mode orders open the broker-sale detail; others open the plain detail with the
        // shipping status and its display text, plus the salesman order type for salesmen.
        if (salesMode) {
            OrderDetailsActivity.startAsBrokerSale(mContext, orderId);
        } else {
            Intent intent = new Intent(mContext, OrderDetailsActivity.class);
            intent.putExtra("orderid", orderId);
            intent.putExtra("shippingstatus", shippingStatus);
            intent.putExtra("orderstatus", orderAdapter.shippingStatusText(shippingStatus));
            if (isSalesman) {
                intent.putExtra("salesman_order_type", salesmanOrderType);
            }
            startActivityForResult(intent, 0);
            Logger.logError("Test", "充值记录0001=");
        }
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SimpleEvent simpleEvent) {
        // Any SimpleEvent posted on the bus reloads page one, on the main thread.
        refreshList();
    }
    
    /**
     * 刷新订单列表
     */
    @Override
    public void onOrdersLoaded(List<OrderInfoBean> result) {
        // Replaces all rows, not appends; on a failed list request the presenter passes null here,
        // and an empty result shows the no-order view.
        if (supplierMode) {
            supplierOrderAdapter.replaceAll(result);
        } else {
            orderAdapter.replaceAll(result);
        }
        if (ListUtils.isEmpty(result)) {
            setNoOrderVisible(true);
        } else {
            setNoOrderVisible(false);
        }
    }
    
    /**
     * 订单列表分页结果回调
     */
    @Override
    public void onOrdersLoadedMore(List<OrderInfoBean> list) {
        // Appends to whichever adapter the current mode uses; the presenter calls this only with a
        // non-empty page.
        if (supplierMode) {
            supplierOrderAdapter.addAll(list);
        } else {
            orderAdapter.addAll(list);
        }
    }
    
    @Override
    public void onUpdateProgress(int position) {
        // Supplier rows: the read flag is set locally first, then pickup orders open the
        // broker-sale detail and the others the supplier detail under request code 0.
        OrderInfoBean orderInfoBean = (OrderInfoBean) supplierOrderAdapter.getItem(position);
        if (orderInfoBean == null) {
            return;
        }
        if (!orderInfoBean.isRead()) {
            orderInfoBean.setIsRead();
            supplierOrderAdapter.notifyDataSetChanged();
        }
        String orderId = orderInfoBean.getOrderId();
        if (orderInfoBean.isPickup()) {// 自提
            OrderDetailsActivity.startAsBrokerSale(mContext, orderId);
        } else {
            Intent intent = new Intent(mContext, SupplierOrderDetailActivity.class);
            intent.putExtra("orderid", orderId);
            startActivityForResult(intent, 0);
        }
    }
    
    @Override
    public void onUpdateFinish(int position) {
        OrderInfoBean orderInfo = (OrderInfoBean) supplierOrderAdapter.getItem(position);
        if (orderInfo == null) {
            return;
        }
        final String orderSn = orderInfo.getOrderSn();
        // Shipping is keyed by the order number, not the order id; the request goes out only on
        // OK.
        new CommonDialog.Builder(getFragmentManager())
            .setTitle2(getString(R.string.supplier_discuss_price_ok_title))
            .setMessage2(getString(R.string.confirm_shipment))
            .setGravity(Gravity.CENTER)
            .setPositiveButton(getString(R.string.common_dialog_ok), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((OrderListPresenter) mPresenter).shipOrder(orderSn);
                }
            })
            .setNegativeButton(getString(R.string.common_dialog_cancel), null)
            .buildAndShow();
    }
    
    @Override
    public void setLoadComplete(int type, boolean success) {
        // onRefreshComplete is posted to the list's message queue and checks listView again when
        // it runs, so the pull indicator stops even when a request finishes outside the UI thread.
        super.setLoadComplete(type, success);
        if (listView != null) {
            listView.post(new Runnable() {
                @Override
                public void run() {
                    if (listView != null) {
                        listView.onRefreshComplete();
                    }
                }
            });
        }
        // Codes 2, 3 and 6 are the receipt, cancel and ship requests; on success page one reloads
        // so the changed status appears.
        switch (type) {
            case 2:
            case 3:
            case 6:
            case 7:
                if (success) {
                    refreshList();
                }
                break;
        }
    }
    
    @Override
    protected void doSearch() {
        refreshList();
    }
    
    @Override
    protected void setupSearch() {
        // Search mode hides the tabs, toolbar and both divider lines, leaving only the result
        // list.
        hideToolbarContent();
        tabView.setNeedBottomLine(false);
        tabView.setVisibility(View.GONE);
        toolbarBottomLine.setVisibility(View.GONE);
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // Events can arrive before the view is bound, when tabView is still null.
        if (tabView == null) {
            return;
        }
        // Message "2" carries the new-message flag of a first-page load; it marks tab 3 in
        // supplier mode or tab 2 in sales mode, and the default tabs ignore it.
        if ("2".equals(messageEvent.getMessage())) {
            if (!supplierMode && !salesMode) {
                return;
            }
            int position = 2;
            if (supplierMode) {
                position = 3;
            }
            tabView.setPointFlagVisible(position, messageEvent.isSuccess());
        }
    }
}
