/*
 * Orders bank entries by their sort letter, with "@" before everything, "#" after everything and
 * other letters in plain string order. For example, "#" against "A" returns 1, so "#" rows sink to
 * the end.
 */
package com.Brirovo.DaMiYinApp.module.asset.bankcard.selectbank;

import com.Brirovo.DaMiYinApp.module.asset.bankcard.selectbank.bean.BankInfoDataBean;

import java.util.Comparator;

public class PinyinComparator implements Comparator<BankInfoDataBean> {
    @Override
    public int compare(BankInfoDataBean o1, BankInfoDataBean o2) {
        // Equal letters return 0 before the special cases run, so two "#" entries compare as
        // equal.
        if (o1.getSortLetters().equals(o2.getSortLetters())) {
            return 0;
        }
        if (o1.getSortLetters().equals("@")
                || o2.getSortLetters().equals("#")) {
            return -1;
        } else if (o1.getSortLetters().equals("#")
                || o2.getSortLetters().equals("@")) {
            return 1;
        } else {
            return o1.getSortLetters().compareTo(o2.getSortLetters());
        }
    }

}
