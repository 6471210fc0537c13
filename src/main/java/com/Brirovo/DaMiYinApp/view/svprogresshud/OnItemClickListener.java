package com.Brirovo.DaMiYinApp.view.svprogresshud;

/**
 * 选择对话框监听接口
 * 
 */
public interface OnItemClickListener {

	/**
	 * Invoked when a ProgressHUD item have been click.
	 * @param dialog
	 * @param which
	 */
	void onItemClick(Object dialog, int which);
}
