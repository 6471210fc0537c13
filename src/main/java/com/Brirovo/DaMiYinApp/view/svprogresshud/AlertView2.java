package com.Brirovo.DaMiYinApp.view.svprogresshud;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.widget.EditText;

/**
 * 带输入框的提示对话框：输入框的初始内容为 msg，按钮点击时用 getInputText 读取输入
 */
public class AlertView2 extends AlertView {
    private EditText inputView;

    public AlertView2(String title, String msg, String cancel, String[] destructive, String[] others, Context context, Style style, OnItemClickListener onItemClickListener) {
        super(title, null, cancel, destructive, others, context, style, onItemClickListener);
        initInput(msg);
    }

    public AlertView2(String title, String msg, String cancel, String[] destructive, String[] others, Context context, Style style, ItemEventListener itemEventListener) {
        super(title, null, cancel, destructive, others, context, style, itemEventListener);
        initInput(msg);
    }

    private void initInput(String msg) {
        inputView = new EditText(context);
        inputView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        inputView.setText(msg);
        addExtView(inputView);
    }

    protected EditText getInputView() {
        return inputView;
    }

    public String getInputText() {
        return inputView.getText().toString();
    }

    /**
     * 限制输入的最大长度
     */
    public void setInputMaxLength(int maxLength) {
        inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }
}
