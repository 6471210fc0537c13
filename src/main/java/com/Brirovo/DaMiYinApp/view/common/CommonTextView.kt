/*
 * Adds an XML attribute, commonTextUnderlined, to TextView and passes its value to
 * TextViewUtil.setUnderlined, with false as the default.
 */
package com.Brirovo.DaMiYinApp.view.common

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import com.Brirovo.DaMiYinApp.R
import com.Brirovo.DaMiYinApp.util.common.TextViewUtil

class CommonTextView : TextView {
    constructor(context: Context?) : super(context) {
    }

    /**
     * Only this constructor reads the attribute; views created from code get no underline setting.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        if (context != null)
            if (attrs != null) {
                val array = context.obtainStyledAttributes(attrs, R.styleable.CommonTextView)
                val isUnderlined: Boolean = array.getBoolean(R.styleable.CommonTextView_commonTextUnderlined, false)
                TextViewUtil.setUnderlined(this, isUnderlined)
                // Returns the TypedArray for reuse once the attribute has been read.
                array.recycle()
            }
    }
}
