/*
 * Shows CustomerListFragment under the search title and, on back, finishes with action 1 when the
 * fragment reports it needs a refresh.
 */
package com.Brirovo.DaMiYinApp.module.crm.customer.search;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.module.base.BaseActivity;
import com.Brirovo.DaMiYinApp.module.crm.customer.list.CustomerListFragment;

public class CustomerSearchActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_crm_customer_list_layout;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        setTitleRes(R.string.crm_search_title);
        showFragmentInContainer(CustomerListFragment.newInstance(1), R.id.customer_list_fragment);
    }

    @Override
    public boolean handleBackPressed() {

        if (currentFragment instanceof CustomerListFragment) {
            // finishWithAction(1) runs first, and super.handleBackPressed is still called
            // afterwards whether or not a refresh was needed.
            if (((CustomerListFragment) currentFragment).isNeedRefresh()) {
                finishWithAction(1);
            }
        }

        return super.handleBackPressed();
    }
}
