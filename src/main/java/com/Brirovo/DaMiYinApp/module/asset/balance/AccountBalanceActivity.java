/*
 * Hosts BalanceFragment for the balance screens. The "type" extra is read into mViewType before
 * initView. initView builds the fragment for that type, passes on the launch extras and shows it
 * in R.id.content.
 */
package com.Brirovo.DaMiYinApp.module.asset.balance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.module.base.BaseActivity;

public class AccountBalanceActivity extends BaseActivity {

    /**
     * Launches without a "type" extra, so mViewType stays 0, and passes only the recharge-key
     * flag.
     */
    public static void start3(Context context,boolean isShowRechargeKey){
        Intent intent = new Intent();
        intent.setClass(context, AccountBalanceActivity.class);
        intent.putExtra("is_show_recharge_key", isShowRechargeKey);
        context.startActivity(intent);
    }

    int mViewType = 0;
    @Override
    protected void readFromBundle(Bundle savedInstanceState) {
        super.readFromBundle(savedInstanceState);

        // Callers from the asset screen send 1 or 2; a missing extra gives 0.
        mViewType = getIntent().getIntExtra("type",0);
    }

    BalanceFragment balanceFragment;
    @Override
    protected void initView() {
        BalanceFragment fragment = BalanceFragment.newInstance(mViewType);
        // The fragment receives the launch Intent's extras as its arguments, including "type" and
        // "is_show_recharge_key".
        fragment.setArguments(getIntent().getExtras());

        showFragmentInContainer(fragment,R.id.content);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (null != balanceFragment){
            balanceFragment.onActivityResult(requestCode,resultCode,data);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_balance_activity;
    }

}
