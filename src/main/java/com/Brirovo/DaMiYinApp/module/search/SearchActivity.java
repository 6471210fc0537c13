/*
 * Hosts one search-enabled list fragment, chosen by an integer type passed in the launching
 * intent. Every static start helper goes through launch, which stores the type and, if given, a
 * salesman order type as extras, and starts this activity for a result with request code 0.
 * readFromBundle copies those extras into fields, and initView depends on them to pick the
 * fragment, title and hints from the type and the user's role in UserSharedPref. A type with no
 * case leaves the container empty.
 */
package com.Brirovo.DaMiYinApp.module.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.module.asset.billing.BillingDetailFragment;
import com.Brirovo.DaMiYinApp.module.base.BaseActivity;
import com.Brirovo.DaMiYinApp.module.base.BaseSearchFragment;
import com.Brirovo.DaMiYinApp.module.discussprice.list.DiscussPriceOrderListFragment;
import com.Brirovo.DaMiYinApp.module.order.list.OrderListFragment;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;

public class SearchActivity extends BaseActivity {

    public static void startWithType(@NonNull Activity activity, @SearchType.Value int type) {
        launch(activity, type, null);
    }

    /**
     * Order type "5" maps to search type 5, the supplier-mode order list; any other value, null
     * included, maps to 4.
     */
    public static void startWithOrderType(@NonNull Activity activity, String orderType) {
        startWithType(activity, "5".equals(orderType)
                ? 5
                : 4);
    }

    /**
     * Always uses type 4 and forwards orderType, so initView can hand it to the order list
     * fragment when the user is a salesman.
     */
    public static void startSalesmanOrder(@NonNull Activity activity, String orderType) {
        launch(activity, 4, orderType);
    }

    private static void launch(@NonNull Activity activity, @SearchType.Value int type, String orderType) {
        Intent intent = new Intent(activity, SearchActivity.class);
        intent.putExtra("search_type_key", type);
        // A null or empty order type adds no extra; readFromBundle's getString then yields null,
        // which initView treats as a non-"0" value.
        if (!TextUtils.isEmpty(orderType)) {
            intent.putExtra("salesman_order_type", orderType);
        }
        activity.startActivityForResult(intent, 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_layout;
    }

    @Override
    protected void initData() {

    }

    /**
     * -1 matches no case in initView, so with no bundle nothing is shown.
     */
    private int searchType = -1;
    private String salesmanOrderType = "0";

    @Override
    protected void readFromBundle(Bundle bundle) {
        super.readFromBundle(bundle);
        if (bundle == null) {
            return;
        }
        // getInt returns 0 for a missing key, which also matches no case.
        searchType = bundle.getInt("search_type_key");
        salesmanOrderType = bundle.getString("salesman_order_type");
    }

    @Override
    protected void initView() {
        // Stays null for unknown types, so the shared setup at the end is skipped.
        BaseSearchFragment fragment = null;
        switch (searchType) {
            case 4:
                fragment = new OrderListFragment();
                OrderListFragment fragment2 = (OrderListFragment) fragment;
                // Roles are checked in order salesman, supplier, then anyone else; only salesmen
                // get the order-type filter and the custom hint.
                if (UserSharedPref.getInstance().isSalesman()) {
                    fragment2.setSalesmanOrderType(salesmanOrderType);
                    // "0" selects the custom-order title; any other value, null included, selects
                    // the customer-order title.
                    setTitleRes("0".equals(salesmanOrderType)
                            ? R.string.search_salesman_custom_order
                            : R.string.search_salesman_customer_order);
                    fragment2.setSearchHintRes(R.string.search_salesman_order_hint);
                } else if (UserSharedPref.getInstance().isSupplier()) {
                    setTitleRes(R.string.search_buy_order);
                } else {
                    setTitleRes(R.string.search_order);
                }
                break;
            case 6:
                fragment = new BillingDetailFragment();
                setTitleRes(R.string.search_billing);
                break;
            case 7:
                fragment = new DiscussPriceOrderListFragment();
                // Users who are neither quality brokers nor suppliers get this fragment with no
                // title, empty text or hint set here.
                if (UserSharedPref.getInstance().isQualityBroker()||UserSharedPref.getInstance().isSupplier()) {
                    setTitleRes(R.string.search_title);
                    fragment.setSearchEmptyRes(R.string.no_info);
                    fragment.setSearchHintRes(R.string.search_please_input_order_number);

                }

                break;
            case 5:
                // Same fragment as type 4, but switched to supplier mode whatever the user's role.
                fragment = new OrderListFragment();
                ((OrderListFragment) fragment).setSupplierMode(true);
                setTitleRes(R.string.search_sales_order);
                break;

            default:
                break;
        }
        // Search is switched on for every chosen fragment before it is placed in the container.
        if (fragment != null) {
            fragment.setSearchEnabled(true);
            showFragmentInContainer(fragment, R.id.search_fragment_content_view);
        }
    }
}
