/*
 * An empty marker interface, with no methods, implemented by the multiple-click image and text
 * views.
 */
package com.Brirovo.DaMiYinApp.view.multipleClick;

public interface MultipleClickable {
}
