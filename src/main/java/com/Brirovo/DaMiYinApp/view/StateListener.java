/*
 * Callbacks for selecting or deselecting an item position, and for cancelling.
 */
package com.Brirovo.DaMiYinApp.view;

public interface StateListener {
    void onItemSelected(int position);
    void onItemDeselected(int position);

    void onCancel();
}
