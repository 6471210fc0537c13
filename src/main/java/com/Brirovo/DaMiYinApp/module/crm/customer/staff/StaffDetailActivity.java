/*
 * Staff detail screen: the user id read from the bundle is passed to the presenter's loadDetail
 * when data is initialised.
 */
package com.Brirovo.DaMiYinApp.module.crm.customer.staff;

import android.os.Bundle;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;

/**
 * 员工详情页面
 */
public class StaffDetailActivity extends BaseMvpActivity implements StaffView {

    private String mUserId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_staff_detail;
    }

    @Override
    protected void initView() {
        setTitleRes(R.string.staff_detail_title);
    }

    /**
     * The cast assumes createPresenter produced a StaffDetailPresenter, which createStaffPresenter
     * guarantees unless createPresenter itself is overridden; mUserId is null if the bundle had no
     * "user_id_key".
     */
    @Override
    protected void initData() {
        ((StaffDetailPresenter) mPresenter).loadDetail(mUserId);
    }

    @Override
    protected void readFromBundle(Bundle savedInstanceState) {
        super.readFromBundle(savedInstanceState);
        mUserId = savedInstanceState.getString("user_id_key");
    }

    @Override
    protected BasePresenter2 createPresenter() {
        return createStaffPresenter();
    }

    protected StaffDetailPresenter createStaffPresenter() {
        return new StaffDetailPresenter();
    }
}
