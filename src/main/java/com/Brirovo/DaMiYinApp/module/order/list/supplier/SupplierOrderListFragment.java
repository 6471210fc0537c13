/*
 * Shows a two-tab order screen that switches between two lazily created OrderListFragment children
 * placed in the same container, content11. Selecting a tab disables that tab, turns its text white
 * and shows its underline, and does the reverse for the other tab. It then records the search
 * type, "5" for the sale tab and "4" for the purchase tab, and calls handleTabClick, which hides
 * both children and adds or shows the chosen one in one transaction. For salesman users both tabs
 * are relabelled, and the search button passes mSalesmanOrderType instead of mSearchType. initView
 * runs again after a login so the labels follow the new user.
 */
package com.Brirovo.DaMiYinApp.module.order.list.supplier;

import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.AppConfig;
import com.Brirovo.DaMiYinApp.event.BindEventBus;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.base.BaseProFragment;
import com.Brirovo.DaMiYinApp.module.order.list.OrderListFragment;
import com.Brirovo.DaMiYinApp.module.search.SearchActivity;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;

/**
 * 功能简介：供应商商户订单界面
 */
@BindEventBus
public class SupplierOrderListFragment extends BaseProFragment {
    /**
     * initView uses these bound views with no null checks, so they must be bound before it runs.
     */
    @BindView(R.id.tv_purchase)
    private TextView mPurchaseTabTextView;
    @BindView(R.id.view02)
    private View mPurchaseTabBottomLine;
    @BindView(R.id.lin_purchase)
    private LinearLayout mPurchaseTabView;
    @BindView(R.id.tv_sale)
    private TextView mSaleTabTextView;
    @BindView(R.id.view01)
    private View mSaleTabBottomLine;
    @BindView(R.id.lin_sale)
    private LinearLayout mSaleTabView;
    @BindView(R.id.tv_search)
    private TextView mSearchButton;
    /**
     * 采购
     */
    private OrderListFragment mOrderListFragment;

    /**
     * 销售
     */
    private OrderListFragment mSaleOrderListFragment;
    /**
     * Holds "5" while the sale tab is selected and "4" while the purchase tab is selected;
     * non-salesman users pass it to the search screen.
     */
    private String mSearchType="5";
    /**
     * 核算员
     * 制单的订单 0 客户的订单 1
     */
    private String mSalesmanOrderType = "0";

    /**
     * Nothing is loaded here; all setup happens in initView.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_supplier_order;
    }

    /**
     * Registers this fragment as the click handler for both tabs and the search button, then puts
     * the screen into its sale-tab state.
     */
    @Override
    protected void initView() {
        mSaleTabView.setOnClickListener(this);
        mPurchaseTabView.setOnClickListener(this);
        mSearchButton.setOnClickListener(this);

        // A disabled view does not fire its click listener, so the selected tab cannot be tapped
        // again and rebuild its own transaction.
        mSaleTabView.setEnabled(false);
        mSaleTabTextView.setTextColor(getResources().getColor(R.color.white));
        mSaleTabBottomLine.setVisibility(View.VISIBLE);
        mPurchaseTabView.setEnabled(true);
        mPurchaseTabTextView.setTextColor(getResources().getColor(R.color.red_light));
        mPurchaseTabBottomLine.setVisibility(View.INVISIBLE);

        // For salesmen, position 0 lists orders they created (type "0") and position 1 lists
        // customer orders (type "1").
        if (UserSharedPref.getInstance().isSalesman()) {
            mSaleTabTextView.setText("制单订单");
            mPurchaseTabTextView.setText("客户订单");
        } else {
            mSaleTabTextView.setText("销售");
            mPurchaseTabTextView.setText("采购");
        }

        mSearchType="5";
        // On a later call both children may already exist; in that case this only hides the
        // purchase list and shows the sale list again.
        handleTabClick(0);

        // Visibility is decided from the flag's value at the moment initView runs.
        mSearchButton.setVisibility(AppConfig.isAppInForeground ? View.VISIBLE : View.GONE);
    }

    /**
     * Rerunning initView reapplies labels that depend on the current user's salesman flag and
     * returns the screen to the sale tab.
     */
    @Override
    public void onLoginStatusChange(boolean isLogin) {
        super.onLoginStatusChange(isLogin);
        if (isLogin) {
            initView();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lin_sale:
                mSearchType="5";
                mSaleTabView.setEnabled(false);
                mSaleTabTextView.setTextColor(getResources().getColor(R.color.white));
                mSaleTabBottomLine.setVisibility(View.VISIBLE);
                mPurchaseTabView.setEnabled(true);
                mPurchaseTabTextView.setTextColor(getResources().getColor(R.color.red_light));
                mPurchaseTabBottomLine.setVisibility(View.INVISIBLE);
                handleTabClick(0);
                break;
            case R.id.lin_purchase:
                mSearchType="4";
                mPurchaseTabView.setEnabled(false);
                mPurchaseTabTextView.setTextColor(getResources().getColor(R.color.white));
                mPurchaseTabBottomLine.setVisibility(View.VISIBLE);
                mSaleTabView.setEnabled(true);
                mSaleTabTextView.setTextColor(getResources().getColor(R.color.red_light));
                mSaleTabBottomLine.setVisibility(View.INVISIBLE);
                handleTabClick(1);
                break;
            // For salesmen, handleTabClick has already set mSalesmanOrderType to "0" or "1" to
            // match the open tab; other users get "5" or "4".
            case R.id.tv_search:
                if(UserSharedPref.getInstance().isSalesman()){
                    SearchActivity.startSalesmanOrder(mActivity, mSalesmanOrderType);
                }else {
                    SearchActivity.startWithOrderType(mActivity, mSearchType);
                }

                break;
            default:
                break;
        }
    }

    /**
     * 订单列表的切换
     *
     * @param position
     */
    public void handleTabClick(int position) {
        // Builds one transaction per switch, so the hide of the old list and the show of the new
        // list take effect together.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // Hiding both lists first leaves only the chosen one visible; lists not yet created are
        // skipped by the null checks.
        hideFragments(transaction);
        switch (position) {
            case 0:
                if (UserSharedPref.getInstance().isSalesman()) {
                    mSalesmanOrderType = "0";
                }
                // Each child is created once and then only shown or hidden, so its list state
                // survives tab switches.
                if (mSaleOrderListFragment == null) {
                    mSaleOrderListFragment = new OrderListFragment();
                    // The mode is chosen in priority order (salesman, then supplier, then sales)
                    // and is set before the child is added.
                    if (UserSharedPref.getInstance().isSalesman()) {
                        mSaleOrderListFragment.setSalesmanOrderType("0");
                    } else if (UserSharedPref.getInstance().isSupplier()) {
                        mSaleOrderListFragment.setSupplierMode(true);
                    } else {
                        mSaleOrderListFragment.setSalesMode(true);
                    }
                    // Both children share content11 but use different tags.
                    transaction.add(R.id.content11, mSaleOrderListFragment, "orderDetailed2Fragment");
                } else {
                    transaction.show(mSaleOrderListFragment);
                }

                break;
            case 1:
                if (UserSharedPref.getInstance().isSalesman()) {
                    mSalesmanOrderType = "1";
                }
                // For non-salesman users the purchase list is created with no mode setter called.
                if (mOrderListFragment == null) {
                    mOrderListFragment = new OrderListFragment();
                    if (UserSharedPref.getInstance().isSalesman()) {
                        mOrderListFragment.setSalesmanOrderType("1");
                    }
                    transaction.add(R.id.content11, mOrderListFragment, "orderDetailed1Frament");
                    break;
                } else {
                    transaction.show(mOrderListFragment);
                }
                break;
            default:
                break;
        }
        // Allows the commit even after the host has saved its state, accepting that the switch may
        // be lost if the state is restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Hides whichever of the two children exist, leaving the container empty until the caller
     * shows one.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (mSaleOrderListFragment != null) {
            transaction.hide(mSaleOrderListFragment);
        }
        if (mOrderListFragment != null) {
            transaction.hide(mOrderListFragment);
        }

    }
}
