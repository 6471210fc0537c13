/*
 * Shows the help page for binding a bank card: start launches it from any Context, initView sets
 * the title text, getLayoutId supplies its layout, and initData loads nothing.
 */
package com.Brirovo.DaMiYinApp.module.asset.bankcard.help;

import android.content.Context;
import android.content.Intent;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.module.base.BaseActivity;

public class BindBankCardHelpActivity extends BaseActivity {
    /**
     * Uses plain startActivity, so this page returns no result to the caller.
     */
    public static void start(Context context){
        Intent intent = new Intent(context,BindBankCardHelpActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected void initView() {
        setTitleText("查看帮助");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.bind_bank_card_help_activity;
    }
}
