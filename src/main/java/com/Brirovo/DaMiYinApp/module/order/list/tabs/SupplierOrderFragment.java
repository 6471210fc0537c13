/*
 * Shows a two-tab order screen whose labels depend on the user's role (salesman, supplier or
 * other) and whose tabs each host a cached OrderListFragment in the content11 container. initView
 * marks the sale side selected and opens tab 0; onClick moves the highlight, records the order
 * type and calls switchTab; the search button reads whichever type field fits the role. switchTab
 * hides both lists in one transaction, then adds the chosen list on first use or shows the cached
 * one, so each list keeps its state across tab changes.
 */
package com.Brirovo.DaMiYinApp.module.order.list.tabs;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.AppConfig;
import com.Brirovo.DaMiYinApp.event.BindEventBus;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.base.BaseFragment2;
import com.Brirovo.DaMiYinApp.module.order.list.OrderListFragment;
import com.Brirovo.DaMiYinApp.module.search.SearchActivity;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;

@BindEventBus
public class SupplierOrderFragment extends BaseFragment2 {

    @BindView(R.id.lin_purchase)
    private LinearLayout linPurchase;
    @BindView(R.id.lin_sale)
    private LinearLayout linSale;

    @BindView(R.id.tv_purchase)
    private TextView tvPurchase;
    @BindView(R.id.tv_sale)
    private TextView tvSale;
    @BindView(R.id.tv_search)
    private TextView tvSearch;

    @BindView(R.id.view01)
    private View viewSaleIndicator;
    @BindView(R.id.view02)
    private View viewPurchaseIndicator;

    /**
     * Shown for tab 1; created once on first use and kept for later switches.
     */
    private OrderListFragment detailed1Fragment;
    /**
     * Shown for tab 0; its mode is set once, when it is first created.
     */
    private OrderListFragment detailed2Fragment;


    // 4 购买 5 销售
    private String orderType = "5";
    /**
     * Only tracked for salesmen: switchTab sets it to "0" or "1" to match the displayed list, and
     * search passes it on instead of orderType.
     */
    private String supplierOrderType = "0";


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_supplier_order;
    }

    /**
     * Also re-run after login, so it re-attaches the listeners and always resets the screen to the
     * sale side and tab 0.
     */
    @Override
    protected void initView() {
        linSale.setOnClickListener(this);
        linPurchase.setOnClickListener(this);
        tvSearch.setOnClickListener(this);

        // Selected tab is disabled so a second tap on it does nothing, and gets white text plus a
        // visible indicator; the other tab gets the reverse.
        orderType = "5";
        linSale.setEnabled(false);
        tvSale.setTextColor(getResources().getColor(R.color.white));
        viewSaleIndicator.setVisibility(View.VISIBLE);

        linPurchase.setEnabled(true);
        tvPurchase.setTextColor(getResources().getColor(R.color.red_light));
        viewPurchaseIndicator.setVisibility(View.INVISIBLE);
        if (UserSharedPref.getInstance().isSalesman()) {
            tvSale.setText("制单订单");
            tvPurchase.setText("客户订单");
        } else if (UserSharedPref.getInstance().isSupplier()) {
            tvSale.setText("销售");
            tvPurchase.setText("采购");
        } else {
            tvSale.setText("采购");
            tvPurchase.setText("销售");
        }
        switchTab(0);

        // Search is hidden unless the app-wide foreground flag is set at the time this runs.
        tvSearch.setVisibility(AppConfig.isAppInForeground ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initData2() {

    }


    @Override
    public void onLoginStatusChanged(boolean isLogin) {
        super.onLoginStatusChanged(isLogin);
        if (isLogin) {
            initView();
        }
    }

    /**
     * Each tab branch mirrors initView's highlight logic for its own side, then switches lists.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.lin_purchase) {
            orderType = "4";

            linPurchase.setEnabled(false);
            tvPurchase.setTextColor(getResources().getColor(R.color.white));
            viewPurchaseIndicator.setVisibility(View.VISIBLE);

            linSale.setEnabled(true);
            tvSale.setTextColor(getResources().getColor(R.color.red_light));
            viewSaleIndicator.setVisibility(View.INVISIBLE);
            switchTab(1);

        } else if (id == R.id.lin_sale) {
            orderType = "5";

            linSale.setEnabled(false);
            tvSale.setTextColor(getResources().getColor(R.color.white));
            viewSaleIndicator.setVisibility(View.VISIBLE);

            linPurchase.setEnabled(true);
            tvPurchase.setTextColor(getResources().getColor(R.color.red_light));
            viewPurchaseIndicator.setVisibility(View.INVISIBLE);
            switchTab(0);

        } else if (id == R.id.tv_search) {
            // Salesmen search by the list type switchTab recorded, everyone else by the buy/sell
            // code set above.
            if (UserSharedPref.getInstance().isSalesman()) {
                SearchActivity.startSalesmanOrder(mActivity,supplierOrderType);
            }else {
                SearchActivity.startWithOrderType(mActivity, orderType);
            }
        }
    }

    /**
     * Expects 0 or 1; any other value only hides both lists and commits.
     */
    public void switchTab(int tab) {
        // Privileged users see the tabs in swapped order
        tab = UserSharedPref.getInstance().isQualityBroker() ? ((tab == 0) ? 1 : 0) : tab;

        FragmentTransaction fm = getChildFragmentManager().beginTransaction();
        fm.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // Hiding every existing list first leaves only the chosen one visible after commit.
        hideFragments(fm);
        switch (tab) {
            case 0:
                if (UserSharedPref.getInstance().isSalesman()){
                    supplierOrderType = "0";
                }
                // The role mode is applied only at creation, so a cached list keeps the mode it
                // was built with.
                if (detailed2Fragment == null) {
                    detailed2Fragment = new OrderListFragment();
                    if (UserSharedPref.getInstance().isSalesman()) {
                        detailed2Fragment.setSalesmanOrderType("0");
                    } else if (UserSharedPref.getInstance().isSupplier()) {
                        detailed2Fragment.setSupplierMode(true);
                    } else {
                        detailed2Fragment.setSalesMode(true);
                    }
                    fm.add(R.id.content11, detailed2Fragment, "orderDetailed2Fragment");
                } else {
                    fm.show(detailed2Fragment);
                }
                break;
            case 1:
                if (UserSharedPref.getInstance().isSalesman()){
                    supplierOrderType = "1";
                }
                if (detailed1Fragment == null) {
                    detailed1Fragment = new OrderListFragment();
                    if (UserSharedPref.getInstance().isSalesman()) {
                        detailed1Fragment.setSalesmanOrderType("1");
                    }
                    fm.add(R.id.content11, detailed1Fragment, "orderDetailed1Frament");
                } else {
                    fm.show(detailed1Fragment);
                }
                break;
        }
        // Commits even if the host state was already saved, so the switch can be dropped if that
        // state is restored later.
        fm.commitAllowingStateLoss();
    }

    /**
     * Lists not yet created were never added, so there is nothing to hide for them.
     */
    private void hideFragments(FragmentTransaction fm) {
        if (detailed2Fragment != null) {
            fm.hide(detailed2Fragment);
        }
        if (detailed1Fragment != null) {
            fm.hide(detailed1Fragment);
        }
    }

}
