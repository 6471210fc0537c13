/*
 * Switches tabs by showing one fragment from an ordered list and hiding all the others, so every
 * fragment stays alive instead of being replaced. The constructor keeps the given list by
 * reference, so later changes to that list change which fragments get toggled.
 */
package com.Brirovo.DaMiYinApp.view.flycoTabLayout.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

public class FragmentChangeManager {
    private ArrayList<Fragment> fragments;
    private FragmentManager fragmentManager;
    private int currentTab;

    /**
     * @param fragments the tabs' fragments, in tab order, already added to fragmentManager
     */
    public FragmentChangeManager(FragmentManager fragmentManager, ArrayList<Fragment> fragments) {
        this.fragmentManager = fragmentManager;
        this.fragments = fragments;
    }

    public void setCurrentTab(int currentTab){
        // Each fragment gets its own transaction, committed separately. An index outside 0 to
        // size-1 leaves every fragment hidden.
        for(int i = 0; i < fragments.size(); i ++){
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Fragment fragment = fragments.get(i);
            if(i == currentTab){
                fragmentTransaction.show(fragment);
            } else {
                fragmentTransaction.hide(fragment);
            }
            fragmentTransaction.commit();
        }
        this.currentTab = currentTab;

    }
}
