/*
 * Underlines the text of a TextView.
 */
package com.Brirovo.DaMiYinApp.util.pro;

import android.graphics.Paint;
import androidx.annotation.NonNull;
import android.widget.TextView;

public class ViewUtil {

    public static void addUnderLine(@NonNull TextView tv) {
        // setFlags replaces every existing paint flag, keeping only underline and anti-alias.
        tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
    }

}
