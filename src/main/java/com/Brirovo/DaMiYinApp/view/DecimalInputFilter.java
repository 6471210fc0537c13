package com.Brirovo.DaMiYinApp.view;

import android.text.InputFilter;
import android.text.Spanned;

public class DecimalInputFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if ("".equals(source.toString())) {//当删除时return null
            return null;
        }
        String[] splitDot = dest.toString().split("\\.");
        // Only input after the point counts against the two decimals; the integer part stays editable.
        if (splitDot.length > 1 && dstart > dest.toString().indexOf('.')) {
            int dotPlaces = splitDot[1].length() + 1;
            int decimals = dotPlaces - 2;
            if (decimals > 0) {
                return source.subSequence(start, Math.max(start, end - decimals));
            }
        }
        return null;
    }
}
