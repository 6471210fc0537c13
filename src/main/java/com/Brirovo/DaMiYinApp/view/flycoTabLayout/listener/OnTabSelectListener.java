/*
 * Receives a tab's position when the tab becomes selected, and again when an already selected tab
 * is chosen a second time.
 */
package com.Brirovo.DaMiYinApp.view.flycoTabLayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);//重选
}
