/*
 * An AppCompatTextView whose only addition is the empty MultipleClickable marker. Both
 * constructors pass the context and XML attributes straight to the parent, so the view can be
 * declared in layouts.
 */
package com.Brirovo.DaMiYinApp.view.multipleClick;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class MultipleClickTextView extends AppCompatTextView implements MultipleClickable{
    public MultipleClickTextView(Context context) {
        super(context);
    }

    public MultipleClickTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
