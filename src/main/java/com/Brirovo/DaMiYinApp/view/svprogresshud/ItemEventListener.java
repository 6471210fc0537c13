/*
 * Receives an item's data object and its position when an item event occurs.
 */
package com.Brirovo.DaMiYinApp.view.svprogresshud;

public interface ItemEventListener {
    public void onItemEvent(Object data, int position);
}
