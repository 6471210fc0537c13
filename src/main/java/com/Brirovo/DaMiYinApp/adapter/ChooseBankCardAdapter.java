/*
 * Holds no state; the constructor takes an activity and a string set and ignores both.
 */
package com.Brirovo.DaMiYinApp.adapter;

import com.Brirovo.DaMiYinApp.activity.ChooseBankCardActivity;

import java.util.Set;

public class ChooseBankCardAdapter {


    public ChooseBankCardAdapter(ChooseBankCardActivity chooseBankCardActivity, Set<String> hashMap) {
    }
}
