/*
 * Hosts a BillingDetailFragment and passes it the launching intent's extras as arguments, so
 * options such as the "type" tab selection reach the fragment; it loads no data itself.
 */
package com.Brirovo.DaMiYinApp.module.asset.billing;

import com.Brirovo.DaMiYinApp.module.base.BaseActivity;

public class BillingCenterActivityTest extends BaseActivity {


    @Override
    protected void initView() {
        BillingDetailFragment fragment = new BillingDetailFragment();
        fragment.setArguments(getIntent().getExtras());
        showFragment(fragment);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initData() {

    }
}
