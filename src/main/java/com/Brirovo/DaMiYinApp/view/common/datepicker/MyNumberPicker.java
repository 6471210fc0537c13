/*
 * A NumberPicker that restyles each EditText child as it is added, giving it a fixed text color
 * and a 16 sp size. Each of the three overridden addView overloads passes the child to updateView
 * after the superclass adds it.
 */
package com.Brirovo.DaMiYinApp.view.common.datepicker;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

/**
 * 统一文字颜色和大小的NumberPicker
 */
public class MyNumberPicker extends NumberPicker {

    public MyNumberPicker(Context context) {
        super(context);
    }

    @Override
    public void addView(View child) {
        super.addView(child);
        updateView(child);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, params);
        updateView(child);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        updateView(child);
    }

    /**
     * Children that are not EditText are left as they are.
     */
    private void updateView(View view) {
        if (view instanceof EditText) {
            ((EditText) view).setTextColor(Color.parseColor("#333333"));
            ((EditText) view).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }
    }
}
