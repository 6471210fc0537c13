/*
 * Describes one tab by its title and by the drawable resource ids of its selected and unselected
 * icons.
 */
package com.Brirovo.DaMiYinApp.view.flycoTabLayout.listener;

import androidx.annotation.DrawableRes;

public interface CustomTabEntity {
    public String getTabTitle();

    public @DrawableRes int getTabSelectedIcon();

    public @DrawableRes int getTabUnselectedIcon();
}
