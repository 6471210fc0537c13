/*
 * Shows a numbered list of step texts inside the base alert view. initView builds a ListView with
 * no dividers, backs it with StepDescribeAdapter and sets it as the content, and setSteps replaces
 * the adapter's data.
 */
package com.Brirovo.DaMiYinApp.view.common.stepdescribe;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.util.pro.ResourceUtil;
import com.Brirovo.DaMiYinApp.view.common.CommonAlertEditTextView;

import java.util.ArrayList;

/**
 * 步骤描述图
 */
public class CommonStepDescribeView extends CommonAlertEditTextView {

    private StepDescribeAdapter adapter;
    private ListView mListView;

    public CommonStepDescribeView(Context context) {
        super(context);
    }

    public CommonStepDescribeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        super.initView();

        mListView = new ListView(getContext());
        mListView.setDivider(null);
        adapter = new StepDescribeAdapter(getContext());
        mListView.setAdapter(adapter);
        // The top padding is 30 dp converted to pixels, which keeps the first row away from the
        // top of the content area.
        mListView.setPadding(0, ResourceUtil.dp2px(30), 0, 0);
        setContent(mListView, true);
        setCancelButtonVisibility(false);
        setSaveButtonVisibility(false);
        setCloseButtonVisibility(true);
        setDividerLineVisibility(true);
    }

    /**
     * Needs initView to have run first, because adapter is only created there.
     */
    public void setSteps(ArrayList<String> list ){
        adapter.replaceAll(list);
    }

}
