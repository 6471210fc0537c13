package com.Brirovo.DaMiYinApp.view.pulltorefresh;

/**
 * This is an interface which should be implemented by View if it want to
 * support pull down to refresh or pull up to refresh ability
 * 
 */
public interface Pullable {
	/**
	 * Judge View can be pulled down?
	 * @return true if view can be pulled down,otherwise return false
	 */
	 boolean canPullDown();
	/**
	 * Judge View can be pulled up?
	 * @return true if view can be pulled up,otherwise return false
	 */
	 boolean canPullUp();

}
