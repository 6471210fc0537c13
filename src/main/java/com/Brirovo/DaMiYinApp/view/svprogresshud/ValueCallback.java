/*
 * Hands back one result, typed as Object, through onResult.
 */
package com.Brirovo.DaMiYinApp.view.svprogresshud;

public interface ValueCallback {
	public void onResult(Object object);
}
