/*
 * Distinct int codes for the outcome of an update check, so callers can branch on one value.
 */
package com.Brirovo.DaMiYinApp.view.update;

/**
 * 更新检查结果状态，根据结果决定弹出哪种类型的对话框
 */
public interface UpdateStatus {
	public static final int YES = 2;// 需要更新
	public static final int NO = 1;// 不需要更新
	public static final int ERROR = -1;// 发生错误
	public static final int TIMEOUT = 3;// 连接超时
	public static final int NOWIFI = 4;
}
