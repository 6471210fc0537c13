package com.Brirovo.DaMiYinApp.module.asset.bankcard.selectbank.sortlist;

import android.icu.text.Transliterator;

/**
 * 汉字转拼音: "工商银行" gives "gongshangyinhang". Other characters pass through lower-cased.
 */
public class PinyinConverter {

    private static PinyinConverter sInstance;

    private final Transliterator mTransliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");

    public static synchronized PinyinConverter getInstance() {
        if (sInstance == null) {
            sInstance = new PinyinConverter();
        }
        return sInstance;
    }

    public String toPinyin(String text) {
        if (text == null) {
            return "";
        }
        return mTransliterator.transliterate(text).replace(" ", "");
    }
}
