/*
 * Search screen for daily records: it shows a DailyRecordListFragment created with argument 1 in
 * the shared customer list container under the search title. On back, if the fragment reports that
 * it needs a refresh, the activity first finishes with a null result so the caller learns of it,
 * then passes the event on to the base handling.
 */
package com.Brirovo.DaMiYinApp.module.crm.dailyrecord.search;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.module.base.BaseActivity;
import com.Brirovo.DaMiYinApp.module.crm.dailyrecord.list.DailyRecordListFragment;

public class DailyRecordSearchActivity extends BaseActivity {

    @Override
    protected void initView() {
        setTitleRes(R.string.crm_search_title);
        showFragmentInContainer(DailyRecordListFragment.newInstance(1), R.id.customer_list_fragment);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_crm_customer_list_layout;
    }

    @Override
    public boolean handleBackPressed() {
        // The refresh check applies only while the list fragment is current; any other fragment
        // goes straight to the base handling.
        if (currentFragment instanceof DailyRecordListFragment && ((DailyRecordListFragment) currentFragment).isNeedRefresh()) {
            finishWithResult(null);
        }
        return super.handleBackPressed();
    }
}
