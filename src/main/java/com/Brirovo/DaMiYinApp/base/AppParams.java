package com.Brirovo.DaMiYinApp.base;

import android.content.Context;

import com.Brirovo.DaMiYinApp.util.pro.PackageUtil;

/**
 * 内部固定参数
 */
@SuppressWarnings("unused")
public class AppParams {

	/** 是否是UEO版本 */
	public static final boolean UEO = false;

	/** 上下文 */
	public static final Context context = PackageUtil.sContext;

	/** packageName */
	public static final String PACKAGE_NAME = context.getPackageName();

	/** debug版本 */
	public static final boolean DEBUG = PackageUtil.isDebuggable();

	/** 版本名 */
	public static final String VERSION_NAME = PackageUtil.getVersionName();

	/** 版本code */
	public static final int VERSION_CODE = PackageUtil.getVersionCode();

	/** 屏幕宽度 */
	public static int SCREEN_WIDTH;

	/** 屏幕高度 */
	public static int SCREEN_HEIGHT;

	/** 状态栏高度 */
	public static int STATUS_BAR_HEIGHT;

	/** 是否比较过版本了 */
	public static boolean isCheckedUpdate;

	/** 是否有“指定打印”这个打印方式 */
	public static boolean isShowAssignPrinting;

	/** 是否有线上支付方式 */
	public static boolean isShowOnlinePay;

	/** 是否有提现功能 */
	public static boolean isShowWidthdraw;
}
