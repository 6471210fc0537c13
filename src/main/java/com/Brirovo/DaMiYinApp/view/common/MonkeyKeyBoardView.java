/*
 * A numeric keypad view that inflates a layout of ten digit keys, a decimal point key and a
 * backspace key. Every tap goes through one onClick, which maps the view id to a listener call.
 * Digits and the point arrive as one-character strings through onKeyInput, and backspace calls
 * onDelete. The point key has no click listener until setNumberPointEnable(true). Taps are dropped
 * while no listener is set.
 */
package com.Brirovo.DaMiYinApp.view.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.view.multipleClick.MultipleClickTextView;

/**
 * 自定义数字键盘
 */
public class MonkeyKeyBoardView extends LinearLayout implements View.OnClickListener {

    /**
     * Can be set or replaced at any time; a null listener makes every key do nothing.
     */
    public void setListener(OnKeyClickListener listener) {
        this.listener = listener;
    }

    /** 1键 */
    private MultipleClickTextView key1;
    /** 2键 */
    private MultipleClickTextView key2;
    /** 3键 */
    private MultipleClickTextView key3;
    /** 4键 */
    private MultipleClickTextView key4;
    /** 5键 */
    private MultipleClickTextView key5;
    /** 6键 */
    private MultipleClickTextView key6;
    /** 7键 */
    private MultipleClickTextView key7;
    /** 8键 */
    private MultipleClickTextView key8;
    /** 9键 */
    private MultipleClickTextView key9;
    /** 0键 */
    private MultipleClickTextView key0;
    /** 小数点键 */
    private MultipleClickTextView pointKey;
    /** 退格键 */
    private View backKey;

    /**
     * PayPasswordInputView registers itself here through bindKeyBoard.
     */
    private OnKeyClickListener listener;

    /**
     * Both constructors run initView, so the keypad builds itself whether created in code or from
     * XML.
     */
    public MonkeyKeyBoardView(@NonNull Context context) {
        super(context);
        initView();
    }

    public MonkeyKeyBoardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * 初始化布局
     */
    private void initView() {
        // Vertical orientation stacks the inflated key rows.
        setOrientation(VERTICAL);
        // Using this view as the root attaches the layout's children directly to the keypad.
        inflate(getContext(), R.layout.monkey_keyboard_layout, this);
        // The layout must contain each of these ids, with view types matching the fields they are
        // assigned to.
        key1 = findViewById(R.id.monkey_key_board_number_1);
        key2 = findViewById(R.id.monkey_key_board_number_2);
        key3 = findViewById(R.id.monkey_key_board_number_3);
        key4 = findViewById(R.id.monkey_key_board_number_4);
        key5 = findViewById(R.id.monkey_key_board_number_5);
        key6 = findViewById(R.id.monkey_key_board_number_6);
        key7 = findViewById(R.id.monkey_key_board_number_7);
        key8 = findViewById(R.id.monkey_key_board_number_8);
        key9 = findViewById(R.id.monkey_key_board_number_9);
        key0 = findViewById(R.id.monkey_key_board_number_0);
        pointKey = findViewById(R.id.monkey_key_board_number_point);
        backKey = findViewById(R.id.monkey_key_board_number_back);

        // The point key is left out here; only setNumberPointEnable wires it.
        key1.setOnClickListener(this);
        key2.setOnClickListener(this);
        key3.setOnClickListener(this);
        key4.setOnClickListener(this);
        key5.setOnClickListener(this);
        key6.setOnClickListener(this);
        key7.setOnClickListener(this);
        key8.setOnClickListener(this);
        key9.setOnClickListener(this);
        key0.setOnClickListener(this);
        backKey.setOnClickListener(this);
    }

    /**
     * Enabling attaches this view as the point key's listener and shows "." on it. Disabling
     * removes the listener and blanks the label, so the key looks empty and ignores taps.
     */
    public void setNumberPointEnable(boolean enable) {
        if(enable) {
            pointKey.setOnClickListener(this);
            pointKey.setText(".");
        } else {
            pointKey.setOnClickListener(null);
            pointKey.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        // Without a listener there is nowhere to send input, so all keys are ignored.
        if(listener == null) {
            return;
        }
        // Each digit id sends its digit as a string. An id not listed here falls through with no
        // call.
        switch (v.getId()) {
            case R.id.monkey_key_board_number_0: {
                listener.onKeyInput("0");
                break;
            }
            case R.id.monkey_key_board_number_1: {
                listener.onKeyInput("1");
                break;
            }
            case R.id.monkey_key_board_number_2: {
                listener.onKeyInput("2");
                break;
            }
            case R.id.monkey_key_board_number_3: {
                listener.onKeyInput("3");
                break;
            }
            case R.id.monkey_key_board_number_4: {
                listener.onKeyInput("4");
                break;
            }
            case R.id.monkey_key_board_number_5: {
                listener.onKeyInput("5");
                break;
            }
            case R.id.monkey_key_board_number_6: {
                listener.onKeyInput("6");
                break;
            }
            case R.id.monkey_key_board_number_7: {
                listener.onKeyInput("7");
                break;
            }
            case R.id.monkey_key_board_number_8: {
                listener.onKeyInput("8");
                break;
            }
            case R.id.monkey_key_board_number_9: {
                listener.onKeyInput("9");
                break;
            }
            // Backspace reports through onDelete rather than as a character.
            case R.id.monkey_key_board_number_back: {
                listener.onDelete();
                break;
            }
            // This case is reached only while the point key is enabled.
            case R.id.monkey_key_board_number_point: {
                listener.onKeyInput(".");
                break;
            }
        }
    }

    /**
     * 键盘事件监听器
     */
    public interface OnKeyClickListener {
        /**
         * 删除按钮点击
         */
        void onDelete();
        /**
         * 点击事件
         * @param value 输入的值
         */
        void onKeyInput(String value);
    }

}
