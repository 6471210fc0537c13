/*
 * Shows a paged, pull-to-refresh list of discuss-price orders and turns the adapter's row
 * callbacks into detail screens, dialogs and presenter requests. Every list load goes through
 * DiscussPriceOrderListPresenter.loadOrderList with the current orderFilter, a refresh flag and
 * the search keyword. The presenter answers through showOrderList, loadPreviousPage,
 * onOrderedResult, showOrderedData and loadNextPage. configureTabs sets orderFilter and
 * isSupplierMode, and onTabClick reads them, so the tabs must be configured before a tab click can
 * map to a filter. onUpdateStart stores selectedXqid, selectedYjid and selectedOrder, and
 * onOrderedResult reads them later to fill the confirm screen.
 */
package com.Brirovo.DaMiYinApp.module.discussprice.list;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.activity.InputBoxActivity;
import com.Brirovo.DaMiYinApp.activity.SpecifiedPrintingDetailsActivity;
import com.Brirovo.DaMiYinApp.base.AppConfig;
import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.event.BindEventBus;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.event.SimpleEvent;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.base.BaseSearchFragment;
import com.Brirovo.DaMiYinApp.module.discussprice.DiscussPriceDialog;
import com.Brirovo.DaMiYinApp.module.discussprice.SpecfiedPrintingAdapter;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.DiscussPriceOrderDetailActivity;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.bean.DiscussPriceOrderedDataBean;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.bean.DiscussPriceOrderedServerResult;
import com.Brirovo.DaMiYinApp.module.discussprice.list.bean.DiscussPriceOrderDataBean;
import com.Brirovo.DaMiYinApp.module.offerprice.detail.OfferProductParametersActivity;
import com.Brirovo.DaMiYinApp.module.order.confirm.ConfirmOrderActivity;
import com.Brirovo.DaMiYinApp.module.search.ClientManagement1Activity;
import com.Brirovo.DaMiYinApp.module.user.login.LoginActivity;
import com.Brirovo.DaMiYinApp.util.common.TextViewUtil;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;
import com.Brirovo.DaMiYinApp.view.common.CommonTabView;
import com.Brirovo.DaMiYinApp.view.dialog.CommonDialog;
import com.Brirovo.DaMiYinApp.view.update.UpdateCallback;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the presenter's view, the adapter's row listener, the tab listener and the adapter's
 * UpdateCallback, so row buttons and row taps all arrive at the methods below.
 */
@BindEventBus
public class DiscussPriceOrderListFragment extends BaseSearchFragment implements SpecfiedPrintingAdapter.DiscussPriceListener,
        DiscussPriceOrderListContract.DiscussPriceOrderListView, CommonTabView.OnTabClickListener, UpdateCallback {
    @BindView(R.id.discuss_price__list_tab_view)
    private CommonTabView tabView;
    @BindView(R.id.lv_trade_details)
    private PullToRefreshListView listView;
    private SpecfiedPrintingAdapter adapter;
    /**
     * Status filter sent with each list request. Its meaning depends on isSupplierMode (see
     * onTabClick). It starts as "0", and setupSearch resets it to "0".
     */
    private String orderFilter = "0";
    /**
     * Set by configureTabs; chooses which of the two filter tables onTabClick uses.
     */
    private boolean isSupplierMode;
    @BindView(R.id.view_0)
    private View emptyView;
    /**
     * Set in onUpdateStart and read in onOrderedResult as extras for the confirm screen.
     */
    private String selectedXqid, selectedYjid;
    /**
     * Set only on the quality-broker path of onUpdateStart; it decides is_need_check_address.
     */
    private DiscussPriceOrderDataBean selectedOrder;

    @Override
    protected BasePresenter2 createPresenter() {
        // Goes through newPresenter so a subclass can swap the presenter. Every use of mPresenter
        // below casts to DiscussPriceOrderListPresenter, so any override must return that type or
        // a subclass of it.
        return newPresenter();
    }

    @Override
    protected void initView() {
        // customize app bar
        setToolbarBackground(R.color.button);
        setTitleColor(R.color.white);
        hideBackButton();
        // setup list view
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                ((DiscussPriceOrderListPresenter) mPresenter).loadOrderList(orderFilter, true, keyword);
            }

            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                ((DiscussPriceOrderListPresenter) mPresenter).loadOrderList(orderFilter, false, keyword);
            }
        });
        // Runs before the tab listener is attached, because it sets the orderFilter and
        // isSupplierMode values that onTabClick depends on.
        configureTabs();
        tabView.setTabClickListener(this);
        refreshMenu();
    }

    public int getMenuResId() {
        // When the app-wide flag is false, this returns 0 instead of the base class's menu.
        if (!AppConfig.isAppInForeground) return 0;

        return super.getMenuResId();

    }

    @Override
    protected void onSearchMenuClick() {
        // When the flag is false, the search icon leads to login instead of search.
        if (!AppConfig.isAppInForeground) {
            LoginActivity.start(getContext(), true);
            return;
        }
        // Uses request code 0, so a result code of 1 from this screen reloads the list in
        // onActivityResult.
        Intent intent = new Intent(mContext, ClientManagement1Activity.class);
        intent.putExtra("type", "7");
        startActivityForResult(intent, 0);
    }

    @Override
    public void onLoginStatusChanged(boolean isLogined) {
        super.onLoginStatusChanged(isLogined);
        refreshMenu();
        // On login, the fragment rebuilds its tabs and adapter and loads again. On logout, only
        // the menu is refreshed.
        if (isLogined) {
            initView();
            initData2();
        }
    }

    private void configureTabs() {
        // The role-based tabs are built only under this condition. Otherwise orderFilter is reset to
        // "0", supplier mode is cleared and the tab view is left as it is.
        if (UserSharedPref.getInstance().isQualityBroker() || !AppConfig.isAppInForeground || UserSharedPref.getInstance().isSupplier()) {
            // Supplier-mode filter for the first tab; onTabClick holds the values for the other
            // tabs.
            orderFilter = "5";
            isSupplierMode = true;
            // set title bar
            setTitleRes(R.string.discuss_price_order_list_title);
            // add tab
            tabView.clearTabs();
            tabView.addTab(getString(R.string.discuss_price_tab_discussing));
            tabView.addTab(getString(R.string.discuss_price_tab_ordered));
            tabView.addTab(getString(R.string.discuss_price_tab_closed));
            tabView.addTab(getString(R.string.discuss_price_tab_all));
            // set empty view text
            setEmptyTextRes(R.string.discuss_price_no_order);
        } else {
            orderFilter = "0";
            isSupplierMode = false;
        }
    } // end configureTabs(...)

    @Override
    protected void initData2() {
        // Creates a new adapter on each call, including after login, so earlier rows are dropped
        // until the next load fills it.
        adapter = new SpecfiedPrintingAdapter();
        adapter.setDiscussPriceListener(this);
        listView.setAdapter(adapter);
        adapter.setImgShowFresh(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores a tap that TextViewUtil reports as a double click.
                if (TextViewUtil.isDoubleClick()) return;

                // Shifts the reported position down by one before using it as an adapter index, so
                // a tap reported at 3 opens adapter item 2. The tap then takes the same path as
                // the adapter's progress callback.
                onUpdateProgress(position - 1);
            }
        });

        // In search mode nothing is loaded here; the empty view stays until doSearch runs with a
        // keyword.
        if (isSearchEnabled()) {
            setNoOrderVisible(true);
        } else {
            ((DiscussPriceOrderListPresenter) mPresenter).loadOrderList(orderFilter, true, keyword);
        }
    } // end initData2()

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!AppConfig.isAppInForeground) return;

        // Reloads page one each time the fragment becomes visible, but only once its content view
        // exists and the app-wide flag is set.
        if (mContentView != null) {
            if (!hidden) {
                ((DiscussPriceOrderListPresenter) mPresenter).loadOrderList(orderFilter, true, keyword);
            }
        }
    } // end onHiddenChanged(...)

    @Override
    public void onTabClick(int position) {
        // Maps the tab index to a server filter. In supplier mode tabs 0, 1, 2 and 3 send "5",
        // "3", "4" and "0"; otherwise they send "0", "1", "2" and "3". For example, the third tab
        // in supplier mode sends "4". Any other index keeps the current filter but still reloads.
        switch (position) {
            case 0:
                orderFilter = isSupplierMode ? "5" : "0";
                break;

            case 1:
                orderFilter = isSupplierMode ? "3" : "1";
                break;

            case 2:
                orderFilter = isSupplierMode ? "4" : "2";
                break;

            case 3:
                orderFilter = isSupplierMode ? "0" : "3";
                break;
            default:
                break;
        }
        ((DiscussPriceOrderListPresenter) mPresenter).loadOrderList(orderFilter, true, keyword);
    } // end onTabClick(...)

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both request codes reload page one when the child screen returns result code 1. Every
        // screen this fragment starts for a result uses code 0.
        switch (requestCode) {
            case 0:
                if (resultCode == 1) {
                    ((DiscussPriceOrderListPresenter) mPresenter).loadOrderList(orderFilter, true, keyword);
                }
                break;

            case 1:
                if (resultCode == 1) {
                    ((DiscussPriceOrderListPresenter) mPresenter).loadOrderList(orderFilter, true, keyword);
                }
                break;
            default:
                break;
        }

    } // end onActivityResult(...)

    @Override
    public void onUpdateProgress(int position) {
        if (adapter != null) {
            DiscussPriceOrderDataBean data = adapter.getItemData(position);
            // A null item ends the call without opening anything.
            if (data == null) return;
            String xqid = data.getXqid();
            Intent intent = new Intent(mContext, SpecifiedPrintingDetailsActivity.class);
            // Discuss-price orders open their own detail screen; all other orders open the
            // specified-printing detail.
            if (data.isDiscussOrder()) {
                intent.setClass(mContext, DiscussPriceOrderDetailActivity.class);
            }
            intent.putExtra("xqid", xqid);
            startActivityForResult(intent, 0);

            // Marks the row as read locally right away, so the list redraws without waiting for a
            // reload.
            if (!data.isRead()) {
                data.setIsRead();
                adapter.notifyDataSetChanged();
            }
        }
    } // end onUpdateProgress(...)

    @Override
    public void onUpdateFinish(int position) {
        if (adapter == null) return;
        DiscussPriceOrderDataBean data = adapter.getItemData(position);
        if (data == null) return;
        final String xqid = data.getXqid();
        final int actionType;
        String message = "";
        // The supplier check comes first, so a user who is both supplier and quality broker gets
        // action type 1. Users with neither role also get 1, with an empty dialog message.
        if(UserSharedPref.getInstance().isSupplier()) {
            actionType = 1;
            message = "请确认需求订单的印刷金额";

        } else if(UserSharedPref.getInstance().isQualityBroker()) {
            actionType = 2;
            message = "取消需求订单";
        } else {
            actionType = 1;
        }
        // warning dialog
        new CommonDialog.Builder(getFragmentManager())
                .setTitle2(getString(R.string.supplier_discuss_price_ok_title))
                .setMessage2(message)
                .setGravity(Gravity.CENTER)
                .setPositiveButton(getString(R.string.common_dialog_ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mPresenter != null) {
                            ((DiscussPriceOrderListPresenter) mPresenter).confirmOrderStatus(xqid, actionType);
                        }
                    }
                })
                .setNegativeButton(getString(R.string.common_dialog_cancel), null).buildAndShow();
    } // end onUpdateFinish(...)

    @Override
    public void onUpdateStart(int position) {
        if (adapter == null) return;
        DiscussPriceOrderDataBean data = adapter.getItemData(position);
        if (data == null) return;
        String orderprice = data.getOrderprice();
        // Stored before the role check, so it changes even for users with neither role.
        selectedXqid = data.getXqid();
        if (UserSharedPref.getInstance().isSupplier()) {
            // Suppliers edit the price in InputBoxActivity, which is prefilled with the current
            // order price. Its result, under code 0, can reload the list.
            Intent intent = new Intent(mContext, InputBoxActivity.class);
            intent.putExtra("orderprice", orderprice);
            intent.putExtra("xqid", selectedXqid);
            startActivityForResult(intent, 0);
        } else if (UserSharedPref.getInstance().isQualityBroker()) {
            // Stored for onOrderedResult. yjid is sent to the server only for discuss-price
            // orders, but it is kept and passed to the confirm screen in both cases.
            selectedOrder = data;
            selectedYjid = data.getYjid();
            ((DiscussPriceOrderListPresenter) mPresenter).placeOrder(selectedXqid, data.isDiscussOrder() ? selectedYjid : null);
        }
    } // end onUpdateStart(...)

    /**
     * Returns the presenter type that every cast in this class expects.
     */
    protected DiscussPriceOrderListPresenter newPresenter() {
        return new DiscussPriceOrderListPresenter();
    }

    //==============================================================================================
    //  Override methods from interface DiscussPriceOrderListContract.DiscussPriceOrderListView
    //==============================================================================================

    @Override
    public void showOrderList(boolean isRefresh, @NonNull ArrayList<DiscussPriceOrderDataBean> list) {
        // A refresh replaces the rows and a later page appends to them. The empty view is hidden
        // in both cases, even when the adapter has not been created yet.
        if (adapter != null) {
            if (isRefresh) {
                adapter.initData(list);
            } else {
                adapter.addData(list);
            }
            adapter.notifyDataSetChanged();
        }
        setNoOrderVisible(false);
    }

    @Override
    public void loadPreviousPage() {
        if (adapter != null) {
            // Called when the first page comes back empty or fails. It clears the rows, stops the
            // refresh spinner and shows the no-order view.
            adapter.initData(null);
            adapter.notifyDataSetChanged();
            listView.onRefreshComplete();
        }
        setNoOrderVisible(true);
    }

    @Override
    public void onOrderedResult(DiscussPriceOrderedServerResult response) {
        // Only a normal result opens the confirm screen; any other result is ignored here.
        if (BaseServerResult.isNormal(response)) {
            DiscussPriceOrderedDataBean bean = response.getData();
            Intent intent = new Intent(mContext, ConfirmOrderActivity.class);
            // The casts require the bean to be Serializable and getA_ids to return an ArrayList at
            // runtime; otherwise a ClassCastException is thrown before the screen starts.
            intent.putExtra("response", (Serializable) bean);
            intent.putExtra("a_ids", (ArrayList) bean.getA_ids());
            intent.putExtra("mComeFrom", "discussPrice");
            // pass the extra data
            intent.putExtra("xqid", selectedXqid); // request order id
            intent.putExtra("yjid", selectedYjid); // discuss price id
            // whether the order needs an address check
            intent.putExtra("is_need_check_address", selectedOrder != null && selectedOrder.isDiscussOrder());
            startActivity(intent);
        }
    } // end onOrderedResult(...)

    @Override
    public void setLoadComplete(int loadType, boolean success) {
        super.setLoadComplete(loadType, success);
        // Ends the pull-to-refresh animation for every load type.
        if (listView != null) {
            listView.onRefreshComplete();
        }
        // After a successful load of type 0, the list reloads from page one.
        if (loadType == 0 && success) {
            ((DiscussPriceOrderListPresenter) mPresenter).loadOrderList(orderFilter, true, keyword);
        }
    }

    @Override
    public void onDiscussPrice(final DiscussPriceOrderDataBean orderData) {
        // show discuss price dialog
        DiscussPriceDialog.newInstance(getFragmentManager(), orderData.getOriginalprice(),
                orderData.getExpectday(), orderData.getMaxcount(), orderData.isLastDiscussPrice(),
                new DiscussPriceDialog.OnPriceSubmitListener() {
                    @Override
                    public void onSubmit(String userPrice, String userContent, String expectDay) {
                        if (mPresenter != null) {
                            // The dialog's values are sent together with the order's yjid. A
                            // successful submit makes the presenter post a SimpleEvent, and
                            // onMessageEvent answers it by reloading this list.
                            Map<String, Object> params = new HashMap<>();
                            params.put("userprice", userPrice);
                            params.put("usercont", userContent);
                            params.put("expectday", expectDay);
                            params.put("yjid", orderData.getYjid());
                            ((DiscussPriceOrderListPresenter) mPresenter).submitBargainPrice(params);
                        }
                    }
                });

    } // end onDiscussPrice(...)

    @Override
    public void showOrderedData(final DiscussPriceOrderedDataBean orderedData) {
        String text;
        int resId;
        // Picks the prompt by whether the supplier gave an expected day. Without a day, the format
        // gets only the supplier price; with one, it gets the price and the day.
        if(TextUtils.isEmpty(orderedData.getSupplierexpectday())) {
            resId = R.string.discuss_price_order_failure_prompt;
        } else {
            resId= R.string.discuss_price_order_failure_prompts;
        }
        text = getString(resId);
        final String message;
        if(TextUtils.isEmpty(orderedData.getSupplierexpectday())) {
            message = String.format(text, orderedData.getSupplierprice());
        } else {
            message = String.format(text, orderedData.getSupplierprice(), orderedData.getSupplierexpectday());
        }
        new CommonDialog.Builder(getFragmentManager())
                .setTitle2(getString(R.string.supplier_discuss_price_ok_title))
                .setMessage2(message)
                .setGravity(Gravity.CENTER)
                .setPositiveButton(getString(R.string.submit_order), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mPresenter != null) {
                            ((DiscussPriceOrderListPresenter) mPresenter).loadOrderList(orderFilter, true, keyword);
                            ((DiscussPriceOrderListPresenter) mPresenter).placeOrder(orderedData.getXqid(), orderedData.getYjid());
                        }
                    }
                })
                .setNegativeButton(getString(R.string.common_dialog_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((DiscussPriceOrderListPresenter) mPresenter).loadOrderList(orderFilter, true, keyword);
                    }
                })
                .buildAndShow();
    } // end showOrderedData(...)

    /**
     * Reloads page one (isRefresh true) with the current filter and keyword. doSearch and the
     * presenter's failure handling both call it.
     */
    @Override
    public void loadNextPage() {
        ((DiscussPriceOrderListPresenter) mPresenter).loadOrderList(orderFilter, true, keyword);
    } // end of loadNextPage(...)

    @Override
    public void onSupplierDiscussOk(final DiscussPriceOrderDataBean orderData) {
        // Only suppliers get the dialog; for other users this callback does nothing.
        if (UserSharedPref.getInstance().isSupplier()) {
            new CommonDialog.Builder(getFragmentManager())
                    .setTitle2(getString(R.string.supplier_discuss_price_ok_title))
                    .setMessage2(getString(R.string.supplier_discuss_price_ok_message))
                    .setGravity(Gravity.CENTER)
                    .setPositiveButton(getString(R.string.common_dialog_ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mPresenter != null) {
                                Map<String, Object> params = new HashMap<>();
                                // Sends only yjid, with no price, content or day, unlike the
                                // dialog path in onDiscussPrice.
                                params.put("yjid", orderData.getYjid());
                                ((DiscussPriceOrderListPresenter) mPresenter).submitBargainPrice(params);
                            }
                        }
                    })
                    .setNegativeButton(getString(R.string.common_dialog_cancel), null).buildAndShow();
        } // end if(UserSharedPref.getInstance().isSupplier()
    } // end of onSupplierDiscussOk(...)

    @Override
    public void onReBargain(final DiscussPriceOrderDataBean bean) {
        // Opens the offer parameter screen for the row's bean.
        OfferProductParametersActivity.start(mActivity, bean);
    }


    //==============================================================================================

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SimpleEvent simpleEvent) {
        ((DiscussPriceOrderListPresenter) mPresenter).loadOrderList(orderFilter, true, keyword);
    }



    //==============================================================================================
    //  Override methods from base class BaseSearchFragment
    //=============================================================================================


    @Override
    protected void doSearch() {
        // Search reuses loadNextPage, so each search starts from page one with the current
        // keyword.
        loadNextPage();
    }

    @Override
    protected void setupSearch() {
        // Search ignores the tab filter and uses "0". The tabs and empty view are hidden.
        orderFilter = "0";

        hideToolbarContent();
        tabView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    //=====================================================================================

    @Override
    protected int getLayoutId() {
        return R.layout.activity_discuss_price_order_list;
    }
} // end class DiscussPriceOrderListFragment
