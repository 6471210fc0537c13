package com.Brirovo.DaMiYinApp.view.svprogresshud;

/**
 * 对话框释放监听接口
 *
 */
public interface OnDismissListener {

	/**
	 * Invoked when a ProgressHUD have been dismissed.
	 * @param progressDialog
	 */
	void onDismiss(Object progressDialog);
}
