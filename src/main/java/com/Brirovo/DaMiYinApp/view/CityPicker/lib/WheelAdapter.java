package com.Brirovo.DaMiYinApp.view.CityPicker.lib;

/**
 * Supplies wheel items by index; getItem may return null for an empty item.
 */
public interface WheelAdapter {
    /** @return the number of items in wheel */
    int getItemsCount();

    /** @return the item, or null if the item is empty */
    String getItem(int index);

    /** @return the maximum length of item */
    int getMaximumLength();
}
