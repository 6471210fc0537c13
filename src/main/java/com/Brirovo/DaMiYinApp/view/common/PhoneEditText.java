/*
 * An AppCompatEditText whose only constructor, the one used for layouts, sets the phone input type
 * for the keyboard.
 */
package com.Brirovo.DaMiYinApp.view.common;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 手机号输入框: digits only, shown with the phone keyboard.
 */
public class PhoneEditText extends AppCompatEditText {

    public PhoneEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_PHONE);
    }
}
