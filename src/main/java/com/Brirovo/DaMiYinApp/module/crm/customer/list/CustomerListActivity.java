/*
 * Hosts the customer list screen: it puts a list-mode CustomerListFragment into its container and
 * shows two toolbar actions. The add action opens the customer detail screen with no customer id,
 * and the search action opens the search screen with request code 0. Results come back through
 * handleResult, which only defers to the base class.
 */
package com.Brirovo.DaMiYinApp.module.crm.customer.list;

import android.content.Intent;
import android.view.View;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.module.base.BaseActivity;
import com.Brirovo.DaMiYinApp.module.crm.customer.detail.CustomerDetailActivity;
import com.Brirovo.DaMiYinApp.module.crm.customer.search.CustomerSearchActivity;

/**
 * @description 客户列表页面
 */

public class CustomerListActivity extends BaseActivity {
    private View addView, searchButton;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_crm_customer_list_layout;
    }

    @Override
    protected void initView() {
        setTitleRes(R.string.crm_title);
        addView = findViewById(R.id.tv_title2);
        searchButton = findViewById(R.id.toolbar_search_view);
        addView.setVisibility(View.VISIBLE);
        addView.setOnClickListener(this);
        searchButton.setVisibility(View.VISIBLE);
        searchButton.setOnClickListener(this);
        // View type 0 is the plain list mode, in which the fragment keeps its search box hidden
        // and loads at once.
        showFragmentInContainer(CustomerListFragment.newInstance(0), R.id.customer_list_fragment);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void handleResult(int requestCode, Intent data) {
        super.handleResult(requestCode, data);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == addView) {
            CustomerDetailActivity.start(this, null, null, null, false);
        } else if (v == searchButton) {
            startWithBundle(CustomerSearchActivity.class, null, 0);
        }

    }
}
