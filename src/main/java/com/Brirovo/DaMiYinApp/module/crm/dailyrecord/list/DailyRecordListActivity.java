/*
 * Hosts the daily record list screen. It sets the title, places a DailyRecordListFragment of view
 * type 0 in the container, and turns the toolbar's second title view and its search view into add
 * and search buttons. Any result returned to the activity makes the current list fragment reload.
 */
package com.Brirovo.DaMiYinApp.module.crm.dailyrecord.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.module.base.BaseActivity;
import com.Brirovo.DaMiYinApp.module.crm.dailyrecord.dailyrecordadd.DailyRecordAddActivity;
import com.Brirovo.DaMiYinApp.module.crm.dailyrecord.search.DailyRecordSearchActivity;

public class DailyRecordListActivity extends BaseActivity {

    private View addView, searchView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_crm_customer_list_layout;
    }

    @Override
    protected void initView() {
        setTitleRes(R.string.daily_record);
        showFragmentInContainer(DailyRecordListFragment.newInstance(0), R.id.customer_list_fragment);
    }

    @Override
    protected void initData() {
        // Both views come from the shared toolbar, and their clicks are routed to this activity's
        // onClick.
        addView = findViewById(R.id.tv_title2);
        searchView = findViewById(R.id.toolbar_search_view);
        addView.setVisibility(View.VISIBLE);
        addView.setOnClickListener(this);
         searchView.setVisibility(View.VISIBLE);
        searchView.setOnClickListener(this);
    }

    @Override
    protected void onTitleButtonClick() {
        super.onTitleButtonClick();
    }

    @Override
    protected void onTitle2Click() {
        super.onTitle2Click();
    }

    @Override
    public void onClick(View v) {
        // Base handling runs first, then the two toolbar buttons are matched by identity.
        super.onClick(v);
        if (v == addView) {
            Bundle argus = new Bundle();
            // The add screen receives type 1 in its bundle.
            argus.putInt("type", 1);
            DailyRecordAddActivity.start(DailyRecordListActivity.this, argus);
        } else if(v == searchView) {
            startWithBundle(DailyRecordSearchActivity.class, null, 0);
        }
    }

    @Override
    protected void handleResult(int requestCode, Intent data) {
        super.handleResult(requestCode, data);
        // Reloads only when the fragment on screen is the list fragment, which keeps its current
        // list type and search key.
        if (currentFragment instanceof DailyRecordListFragment) {
            ((DailyRecordListFragment) currentFragment).refreshList();
        }
    }

}
