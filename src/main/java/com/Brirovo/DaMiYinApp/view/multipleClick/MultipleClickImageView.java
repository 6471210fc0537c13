/*
 * An AppCompatImageView whose only addition is the empty MultipleClickable marker. Both
 * constructors pass the context and XML attributes straight to the parent, so the view can be
 * declared in layouts.
 */
package com.Brirovo.DaMiYinApp.view.multipleClick;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class MultipleClickImageView extends AppCompatImageView implements MultipleClickable{
    public MultipleClickImageView(Context context) {
        super(context);
    }

    public MultipleClickImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
