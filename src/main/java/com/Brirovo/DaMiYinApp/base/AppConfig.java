/*
 * Holds app-wide settings as static fields that other classes read and write directly. The final
 * fields are computed once, when the class is first loaded, from PackageUtil and ResourceUtil: the
 * context, package name, debug and log switches, version name, code and level, and the pixel size
 * of dp150. PackageUtil.sContext must already be set before anything touches AppConfig, or
 * getPackageName on a null context throws and class initialization fails. DEBUG and isLogEnabled
 * both take their value from isDebuggable. The other fields are plain mutable state that starts at
 * false, 0 or null, except isInitDone, an AtomicBoolean whose flag can be read and set across
 * threads.
 */
package com.Brirovo.DaMiYinApp.base;

import android.app.Application;
import android.content.Context;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.util.pro.PackageUtil;
import com.Brirovo.DaMiYinApp.util.pro.ResourceUtil;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 程序配置
 */
public class AppConfig {

    /**
     * 项目全局 Context
     */
    public static final Context context = PackageUtil.sContext;

    /**
     * 包名
     */
    public static final String PACKAGE_NAME = context.getPackageName();

    /**
     * 是否是测试版本
     */
    public static final boolean DEBUG = PackageUtil.isDebuggable();

    /**
     * 是否输出日志
     */
    public static final boolean isLogEnabled = PackageUtil.isDebuggable();

    /**
     * 版本名
     */
    public static final String VERSION_NAME = PackageUtil.getVersionName();

    /**
     * 版本号
     */
    public static final int VERSION_CODE = PackageUtil.getVersionCode();

    /**
     * 技术级别
     */
    public static final int versionLevel = PackageUtil.getVersionLevel();

    /**
     * 应用程序全局 Application
     */
    public static Application application;

    /**
     * 渠道
     */
    public static String channelName;

    /**
     * 应用 key
     */
    public static String appKey;

    /**
     * 启动app时，是否处于拉起状态
     */
    public static boolean isAppInForeground = false;

    /**
     * 初始化是否完成
     */
    public static AtomicBoolean isInitDone = new AtomicBoolean(false);

    /**
     * dp150 对应的像素尺寸
     */
    public static final int cardWidthPx = ResourceUtil.getDimension(R.dimen.dp150);

    /**
     * 是否是经典模式
     */
    public static boolean isLegacyMode;

    /**
     * Marked deprecated; it has no initializer, so it reads false until some code assigns it.
     */
    @Deprecated
    public static boolean isLegacyFlagOne;

    /**
     * Also deprecated and starting false; it is separate from isLegacyFlagOne and isLegacyMode.
     */
    @Deprecated
    public static boolean isLegacyFlagTwo;

    /**
     * 是否启动页已经显示过
     */
    public static boolean isSplashShown;

    /**
     * 屏宽
     */
    public static int screenWidth;

    /**
     * 屏高
     */
    public static int screenHeight;

    /**
     * 状态栏高度
     */
    public static int statusBarHeight;

    /**
     * 是否首次启动，首次启动为true；非首次启动false
     */
    public static boolean isFirstLaunch;

    /**
     * 正在启动
     */
    public static boolean isLaunching = false;

    /**
     * 崩溃信息是否上报
     */
    public static boolean isCrashReportEnabled;

    /**
     * 是否启用push
     */
    public static boolean isPushEnabled;

    /**
     * 判断APK是否是debug包
     */
    public static boolean isDebugBuild;

    /**
     * 是否需要更新
     */
    public static boolean isUpdateRequired;
}
