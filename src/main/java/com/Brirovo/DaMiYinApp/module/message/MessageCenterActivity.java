package com.Brirovo.DaMiYinApp.module.message;

import com.Brirovo.DaMiYinApp.module.base.BaseActivity;

/**
 * description：消息中心
 */
public class MessageCenterActivity extends BaseActivity {

    @Override
    protected void initView() {
        showFragment(new MessageCenterFragment());
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initData() {

    }
}
