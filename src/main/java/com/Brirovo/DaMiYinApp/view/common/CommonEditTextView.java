package com.Brirovo.DaMiYinApp.view.common;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Multi-line text input used on the edit screens (e.g. the shared goods description).
 */
public class CommonEditTextView extends AppCompatEditText {

    public CommonEditTextView(Context context) {
        super(context);
    }

    public CommonEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
