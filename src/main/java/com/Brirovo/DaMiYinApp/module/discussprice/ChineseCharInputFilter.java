/*
 * Rejects an inserted chunk of text whenever ValidateUtils.containsChinese reports it, and
 * otherwise accepts the edit unchanged.
 */
package com.Brirovo.DaMiYinApp.module.discussprice;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import com.Brirovo.DaMiYinApp.util.Logger;
import com.Brirovo.DaMiYinApp.util.ValidateUtils;

public class ChineseCharInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
            int dend) {
        Logger.logError("ChineseCharInputFilter", "\nsource:" + source + "\nstart:" + start
                + "\nend:" + end + "\ndest:" + dest + "\ndstart:" + dstart + "\ndend:" + dend);
        // Returning null keeps the source as typed. Returning an empty string drops it entirely,
        // so a paste that mixes Chinese with other characters loses all of it, not just the
        // Chinese part.
        if(TextUtils.isEmpty(source)){
            return null;
        }
        if(ValidateUtils.containsChinese(source)){
            return "";
        }

        return null;
    }
}
