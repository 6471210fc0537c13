/*
 * An empty interface that declares no methods and only marks its implementers.
 */
package com.Brirovo.DaMiYinApp.view;

public interface ViewMarker {
}
