/*
 * Records a six-character payment password one key at a time in a row of six square boxes, filling
 * them left to right and clearing from the right. The view is itself a keyboard listener:
 * bindKeyBoard registers it on a MonkeyKeyBoardView, so key taps reach addDigit and backspace
 * reaches deleteLast. count is the number of filled boxes and serves as the key into both
 * itemViews and passwordValues. Each time the sixth box fills, the completion listener is called.
 * getPassword joins the stored values in key order.
 */
package com.Brirovo.DaMiYinApp.view.common;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.AppConfig;
import com.Brirovo.DaMiYinApp.util.pro.ResourceUtil;
import com.Brirovo.DaMiYinApp.view.multipleClick.MultipleClickable;

/**
 * 密码输入框，一次只能输入一个数字
 */
public class PayPasswordInputView extends LinearLayout implements MonkeyKeyBoardView.OnKeyClickListener,MultipleClickable {

    /**
     * A second overload accepts PayPasswordInputListener and wraps it in this interface.
     */
    public void setListener(OnPasswordFullListener listener) {
        this.listener = listener;
    }

    /**
     * 单个输入框
     */
    private SparseArray<PayPasswordItemView> itemViews;
    /**
     * 各个输入框对应的值
     */
    private SparseArray<String> passwordValues;

    private OnPasswordFullListener listener;

    /**
     * Ranges from 0 to 6 and doubles as the index of the next empty box.
     */
    private int count;

    public PayPasswordInputView(Context context) {
        super(context);
        initView();
    }

    public PayPasswordInputView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setOrientation(HORIZONTAL);
        itemViews = new SparseArray<>();
        passwordValues = new SparseArray<>();
        // Every box is a square whose side comes from one dimension resource.
        int size = ResourceUtil.getDimension(R.dimen.verify_pay_password_edit_text_size);
        LayoutParams params = new LayoutParams(size, size);
        PayPasswordItemView tempView ;
        tempView = new PayPasswordItemView(getContext());
        tempView.setBackgroundResource(R.drawable.verify_pay_password_edit_bg);
        addView(tempView, params);
        itemViews.put(0, tempView);
        tempView = new PayPasswordItemView(getContext());
        tempView.setBackgroundResource(R.drawable.verify_pay_password_edit_bg);
        addView(tempView, params);
        itemViews.put(1, tempView);
        tempView = new PayPasswordItemView(getContext());
        tempView.setBackgroundResource(R.drawable.verify_pay_password_edit_bg);
        addView(tempView, params);
        itemViews.put(2, tempView);
        tempView = new PayPasswordItemView(getContext());
        tempView.setBackgroundResource(R.drawable.verify_pay_password_edit_bg);
        addView(tempView, params);
        itemViews.put(3, tempView);
        tempView = new PayPasswordItemView(getContext());
        tempView.setBackgroundResource(R.drawable.verify_pay_password_edit_bg);
        addView(tempView, params);
        itemViews.put(4, tempView);
        tempView = new PayPasswordItemView(getContext());
        // Only the last box uses a different background drawable.
        tempView.setBackgroundResource(R.drawable.verify_pay_password_edit_bg_last);
        addView(tempView, params);
        itemViews.put(5, tempView);
    }

    /**
     * 添加一个值
     * @param value 要添加的值
     */
    public void addDigit(String value) {
        // Input beyond six characters is ignored.
        if(count >= 6) {
            return;
        }
        // The box at count is marked filled and the value is stored under the same key before
        // count advances. For example, count 2 fills box 2, stores key 2 and becomes 3.
        itemViews.get(count).setFilled(true);
        passwordValues.put(count, value);
        count++;
        // Runs on the call that fills the sixth box. Later calls return early above, so the
        // listener fires again only after a delete and refill.
        if(isFull()) {
            if(listener != null) {
                listener.onPasswordComplete();
            }
        }
    }

    private boolean isFull() {
        return count >= 6;
    }

    /**
     * 删除最后一个值
     */
    public void deleteLast() {
        // Decrements first, then clamps. At 0, count becomes -1, is reset to 0, and nothing is
        // cleared. At 3, it becomes 2, box 2 is emptied and key 2 is removed.
        count--;
        if(count < 0) {
            count = 0;
            return;
        }
        itemViews.get(count).setFilled(false);
        passwordValues.remove(count);
    }

    /**
     * 获取密码
     * @return 密码
     */
    public String getPassword() {
        StringBuilder builder = new StringBuilder();
        // Reads by key 0 to size-1. This works because values are only added and removed at the
        // end, so the keys stay contiguous. For example, "1", "2" and "3" give "123".
        for (int i = 0; i < passwordValues.size(); i++) {
            builder.append(passwordValues.get(i));
        }
        return builder.toString();
    }

    @Override
    public void onKeyInput(String value) {
        addDigit(value);
        // Only the length is logged, and only in debug builds.
        if(AppConfig.DEBUG) {
            Log.e("mykeyboard", "password length: " + getPassword().length());
        }
    }

    @Override
    public void onDelete() {
        deleteLast();
        if(AppConfig.DEBUG) {
            Log.e("mykeyboard", "password length: " + getPassword().length());
        }
    }

    /**
     * 清空所有输入
     */
    public void clear() {
        // Resets the counter, the stored values and every box's filled state together, so they
        // stay in step.
        count = 0;
        passwordValues.clear();
        for (int i = 0; i < itemViews.size(); i++) {
            itemViews.get(i).setFilled(false);
        }
    }

    public void bindKeyBoard(@NonNull MonkeyKeyBoardView keyBoardView) {
        // Replaces any listener the keyboard already had.
        keyBoardView.setListener(this);
    }

    /**
     * 同 bindKeyBoard
     */
    public void bindMonkeyKeyBoard(@NonNull MonkeyKeyBoardView keyBoardView) {
        bindKeyBoard(keyBoardView);
    }

    /**
     * 同 setListener(OnPasswordFullListener)
     */
    public void setListener(final PayPasswordInputListener listener) {
        // The supplied listener's onInputFinish runs when the sixth box fills.
        setListener(new OnPasswordFullListener() {
            @Override
            public void onPasswordComplete() {
                listener.onInputFinish();
            }
        });
    }

    /**
     * 密码输完监听器
     */
    public interface OnPasswordFullListener {
        /**
         * 密码输入完成回调
         */
        void onPasswordComplete();
    }

    /**
     * 密码输完监听器，同 OnPasswordFullListener
     */
    public interface PayPasswordInputListener {
        void onInputFinish();
    }

}
