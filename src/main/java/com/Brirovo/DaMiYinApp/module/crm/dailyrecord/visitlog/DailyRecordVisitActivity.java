/*
 * Customer visit log screen: it shows a DailyRecordListFragment created with argument 3 in the
 * shared customer list container under the visit record title. On back, a fragment that reports
 * needing a refresh makes the activity finish with a null result first, and the base back handling
 * runs in every case.
 */
package com.Brirovo.DaMiYinApp.module.crm.dailyrecord.visitlog;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.module.base.BaseActivity;
import com.Brirovo.DaMiYinApp.module.crm.dailyrecord.list.DailyRecordListFragment;

/*客户拜访日志主页*/
public class DailyRecordVisitActivity extends BaseActivity {

    @Override
    protected void initView() {
        setTitleRes(R.string.customer_visit_record);
        showFragmentInContainer(DailyRecordListFragment.newInstance(3), R.id.customer_list_fragment);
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
        // finishWithResult runs before the base handling, and the base call still runs whether or
        // not a result was set.
        if (currentFragment instanceof DailyRecordListFragment && ((DailyRecordListFragment) currentFragment).isNeedRefresh()) {
            finishWithResult(null);
        }
        return super.handleBackPressed();
    }
}
