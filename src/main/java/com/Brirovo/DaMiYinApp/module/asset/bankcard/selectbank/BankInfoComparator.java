/*
 * Orders bank entries by sort letter: '@' groups come first, '#' groups come last, and letters
 * fall alphabetically in between. compare casts both arguments to BankInfoDataBean and delegates
 * to compareBySortLetters.
 */
package com.Brirovo.DaMiYinApp.module.asset.bankcard.selectbank;

import com.Brirovo.DaMiYinApp.module.asset.bankcard.selectbank.bean.BankInfoDataBean;

import java.util.Comparator;

public class BankInfoComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        BankInfoDataBean pp1= (BankInfoDataBean) o1;
        BankInfoDataBean pp2= (BankInfoDataBean) o2;
        return compareBySortLetters(pp1, pp2);
    }

    /**
     * Equal letters are checked first, so '#' against '#' gives 0 instead of falling into the -1
     * branch.
     */
    public int compareBySortLetters(BankInfoDataBean pp1, BankInfoDataBean pp2) {
        // "@"排在最前面，"#"排在最后面，其余按首字母排序
        if(pp1.getSortLetters().equals(pp2.getSortLetters())) {
            return 0;
        }
        // Example: 'A' against '#' returns -1 here through pp2, so A sorts before #, and '#'
        // against 'B' reaches the next branch and returns 1.
        if(pp1.getSortLetters().equals("@")||pp2.getSortLetters().equals("#")) {
            return -1;
        } else if(pp1.getSortLetters().equals("#")||pp2.getSortLetters().equals("@")) {
            return 1;
        } else {
            return pp1.getSortLetters().compareTo(pp2.getSortLetters());
        }
    }
}
