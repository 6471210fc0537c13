/*
 * Hosts the searchable bank list and returns the picked bank to the caller. start opens it for a
 * result with request code 0; when the fragment reports a selection, the bean is put under
 * "selected_bank_info_key" and handed to finishWithResult, and the caller reads it back with
 * getSelectedBank.
 */
package com.Brirovo.DaMiYinApp.module.asset.bankcard.selectbank;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.selectbank.bean.BankInfoDataBean;
import com.Brirovo.DaMiYinApp.module.base.BaseActivity;

/**
 * 选择银行列表的页面
 */
public class SelectBankActivity extends BaseActivity implements SelectBankListFragment.OnBankSelectedListener {

    public static void start(Activity act) {
        Intent intent = new Intent(act, SelectBankActivity.class);
        act.startActivityForResult(intent, 0);
    }

    /**
     * Returns null when the intent is null or lacks the key, so callers must handle an empty
     * result.
     */
    public static BankInfoDataBean getSelectedBank(Intent data) {
        if (data == null) {
            return null;
        } else if (data.hasExtra("selected_bank_info_key")) {
            return data.getParcelableExtra("selected_bank_info_key");
        } else {
            return null;
        }
    }

    @Override
    protected void initView() {
        setTitleRes(R.string.select_bank_title);

        SelectBankListFragment listFragment = new SelectBankListFragment();
        listFragment.setSearchEnabled(true);
        listFragment.setOnBankSelectedListener(this);
        showFragmentInContainer(listFragment, R.id.select_bank_fragment_content_view);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_bank;
    }

    @Override
    public void onBankSelected(BankInfoDataBean bankInfo) {
        Intent resultBack = new Intent();
        // The cast requires BankInfoDataBean to be Parcelable.
        resultBack.putExtra("selected_bank_info_key", (Parcelable) bankInfo);
        finishWithResult(resultBack);
    }
}
