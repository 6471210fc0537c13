package com.Brirovo.DaMiYinApp.util.pro;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.Brirovo.DaMiYinApp.util.common.StatusBarHelper;

/**
 * 状态栏颜色
 */
public class StatusBarUtil {

    /**
     * @param colorRes  状态栏颜色资源
     * @param lightMode 浅色状态栏（深色图标文字）
     */
    public static void setStatusBarColor(Activity activity, int colorRes, boolean lightMode) {
        int color = ContextCompat.getColor(activity, colorRes);
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                View decorView = window.getDecorView();
                int flags = decorView.getSystemUiVisibility();
                if (lightMode) {
                    flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                } else {
                    flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
                decorView.setSystemUiVisibility(flags);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            StatusBarHelper helper = new StatusBarHelper(activity);
            helper.setBarVisible(true);
            helper.setBarColor(color);
        }
    }
}
