/*
 * Adds tinted placeholder views over the system status-bar and navigation-bar areas of an activity
 * whose window is translucent. The static block reads the qemu.hw.mainkeys system property once,
 * and BarConfig uses it to override whether a navigation bar exists. The constructor works out
 * translucency from the theme and the window flags, measures the bars through BarConfig, and only
 * then adds views to the decor view. Both views start hidden, and setBarVisible and setBarColor
 * change only the status-bar view.
 */
package com.Brirovo.DaMiYinApp.util.common;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.lang.reflect.Method;

public class StatusBarHelper {
  /**
   * Null before KitKat or when the reflective SystemProperties read fails; any value other than
   * "0" or "1" leaves the system config untouched.
   */
  private static String mainKeysProp;
  private View topBar;
  private View bottomBar;
  private boolean visible;

  private boolean statusTranslucent;
  private boolean navTranslucent;

  private final BarConfig config;

  static {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      try {
        Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
        Method get = systemPropertiesClass.getDeclaredMethod("get", String.class);
        get.setAccessible(true);
        mainKeysProp = (String) get.invoke(null, "qemu.hw.mainkeys");
      } catch (Throwable ignore) {
        mainKeysProp = null;
      }
    }
  }

  @TargetApi(Build.VERSION_CODES.KITKAT)
  public StatusBarHelper(Activity activity) {

    Window window = activity.getWindow();
    ViewGroup decorView = (ViewGroup) window.getDecorView();
    // Translucency is true if either the theme attribute or the window flag asks for it; below
    // KitKat both stay false and no views are added.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      TypedArray a = activity.obtainStyledAttributes(new int[]{
          android.R.attr.windowTranslucentStatus, android.R.attr.windowTranslucentNavigation});
      try {
        statusTranslucent = a.getBoolean(0, false);
        navTranslucent = a.getBoolean(1, false);
      } finally {
        a.recycle();
      }

      WindowManager.LayoutParams attrs = window.getAttributes();
      if ((attrs.flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0) {
        statusTranslucent = true;
      }
      if ((attrs.flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) != 0) {
        navTranslucent = true;
      }
    }

    config = new BarConfig(activity, statusTranslucent, navTranslucent);
    // With no navigation bar there is nothing to cover, so the flag is cleared here, before
    // addStatusBar, which also reads it to decide the right margin.
    if (!config.hasNavBar()) {
      navTranslucent = false;
    }

    if (statusTranslucent) {
      addStatusBar(activity, decorView);
    }

    if (navTranslucent) {
      addNavigationBar(activity, decorView);
    }
  }

  /**
   * topBar exists only when statusTranslucent is true, which is why both setters check that flag
   * first.
   */
  public void setBarVisible(boolean show) {
    visible = show;
    if (statusTranslucent) {
      topBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
  }

  public void setBarColor(int tintColor) {
    if (statusTranslucent) {
      topBar.setBackgroundColor(tintColor);
    }
  }

  private void addStatusBar(Context context, ViewGroup decor) {
    topBar = new View(context);
    FrameLayout.LayoutParams topBarParams = new FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, config.getStatusBarHeight());
    topBarParams.gravity = Gravity.TOP;
    // When the navigation bar sits on the right (isTablet false), the status view stops short of
    // it by the bar's width.
    if (navTranslucent && !config.isTablet()) {
      topBarParams.rightMargin = config.getNavBarWidth();
    }
    topBar.setLayoutParams(topBarParams);
    topBar.setBackgroundColor(0x99000000);
    topBar.setVisibility(View.GONE);
    decor.addView(topBar);
  }

  private void addNavigationBar(Context context, ViewGroup decor) {
    bottomBar = new View(context);
    FrameLayout.LayoutParams navBarParams;
    // isTablet chooses the placement: true puts the view at the bottom with navBarHeight, false
    // puts it on the right with navBarWidth.
    if (config.isTablet()) {
      navBarParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, config.getNavBarHeight());
      navBarParams.gravity = Gravity.BOTTOM;
    } else {
      navBarParams = new FrameLayout.LayoutParams(config.getNavBarWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
      navBarParams.gravity = Gravity.RIGHT;
    }
    bottomBar.setLayoutParams(navBarParams);
    bottomBar.setBackgroundColor(0x99000000);
    bottomBar.setVisibility(View.GONE);
    decor.addView(bottomBar);
  }

  public static class BarConfig {
    private final int statusBarHeight;
    private final int actionBarHeight;
    private final boolean navBarPresent;
    private final int navBarHeight;
    private final int navBarWidth;
    private final boolean translucentStatus;
    private final boolean translucentNav;
    private final float smallestWidthDp;
    private final boolean isPortrait;

    /**
     * All sizes are captured once, for the orientation current at construction.
     */
    private BarConfig(Activity activity, boolean translucentStatus, boolean translucentNav) {
      Resources res = activity.getResources();
      isPortrait = res.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;

      smallestWidthDp = resolveSmallestWidthDp(activity);
      statusBarHeight = getDimenByName(res, "status_bar_height");
      actionBarHeight = resolveActionBarHeight(activity);
      navBarHeight = resolveNavBarHeight(activity);
      navBarWidth = resolveNavBarWidth(activity);
      // A missing height resource counts as no navigation bar, even when hasNavigationBar reports
      // one.
      navBarPresent = navBarHeight > 0;

      this.translucentStatus = translucentStatus;
      this.translucentNav = translucentNav;
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private int resolveActionBarHeight(Context context) {
      int result = 0;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
        TypedValue tv = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true);
        result = TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
      }
      return result;
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private int resolveNavBarHeight(Context context) {
      Resources res = context.getResources();
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && hasNavigationBar(context)) {
        return getDimenByName(res, isPortrait ? "navigation_bar_height" : "navigation_bar_height_landscape");
      }
      return 0;
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private int resolveNavBarWidth(Context context) {
      Resources res = context.getResources();
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && hasNavigationBar(context)) {
        return getDimenByName(res, "navigation_bar_width");
      }
      return 0;
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private boolean hasNavigationBar(Context context) {
      Resources res = context.getResources();
      // When the framework has no config_showNavigationBar resource, a device without a permanent
      // menu key is taken to have an on-screen bar.
      int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
      if (id != 0) {
        boolean hasNav = res.getBoolean(id);
        // the qemu.hw.mainkeys property overrides the system config
        if ("1".equals(mainKeysProp)) {
          hasNav = false;
        } else if ("0".equals(mainKeysProp)) {
          hasNav = true;
        }
        return hasNav;
      } else {
        return !ViewConfiguration.get(context).hasPermanentMenuKey();
      }
    }

    private int getDimenByName(Resources res, String name) {
      int resourceId = res.getIdentifier(name, "dimen", "android");
      // Looks up the framework's own dimension by name and returns 0 when that resource is absent.
      return resourceId > 0 ? res.getDimensionPixelSize(resourceId) : 0;
    }

    @SuppressLint("NewApi")
    private float resolveSmallestWidthDp(Activity activity) {
      // On API 17 and above, real metrics include the system bar areas. Example: 1080x1920 at
      // density 3 gives 360 and 640 dp, so 360 is returned.
      DisplayMetrics metrics = new DisplayMetrics();
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
      } else {
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
      }
      return Math.min(metrics.widthPixels / metrics.density,
          metrics.heightPixels / metrics.density);
    }

    /**
     * Also true for any portrait layout. A 360dp phone returns true upright and false in
     * landscape, which moves the navigation view from the bottom to the right.
     */
    public boolean isTablet() {
      return smallestWidthDp >= 600 || isPortrait;
    }

    public int getStatusBarHeight() {
      return statusBarHeight;
    }

    public boolean hasNavBar() {
      return navBarPresent;
    }

    public int getNavBarHeight() {
      return navBarHeight;
    }

    public int getNavBarWidth() {
      return navBarWidth;
    }
  }
}
