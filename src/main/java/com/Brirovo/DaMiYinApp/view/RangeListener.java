/*
 * Callbacks for changes to an index range and to the current index.
 */
package com.Brirovo.DaMiYinApp.view;

public interface RangeListener {
    void onRangeChanged(int firstIndex, int size);
    void onRangeReset(int firstIndex, int size);
    void onIndexChanged(int currentIndex);
}
