/*
 * Helpers for hiding or showing the soft keyboard through InputMethodManager. They also wrap an
 * activity's content view in an AutoHideIMEFrameLayout. Most helpers return quietly when the view
 * is null or no window token is available.
 */
package com.Brirovo.DaMiYinApp.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtil {

    /**
     * 隐藏键盘
     */
    public static void hideKeyboard(View view) {
        if (null == view){
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
        // 如果输入法处于活动状态，则隐藏
        if (imm.isActive()) {
            // The application window token lets any view in the window hide the keyboard. Flag 0
            // places no extra conditions on hiding.
            imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }
    }

    /**
     * 显示键盘
     */
    public static void showKeyboard(View view) {
        if (null == view){
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard open until it is hidden explicitly.
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    /**
     * 布局包装自动隐藏输入法的布局组件
     */
    public static void wrapActivityContent(Activity activity) {
        if (activity != null) {
            // android.R.id.content is the frame that holds the layout set through setContentView.
            wrapWithAutoHideLayout((ViewGroup) activity.findViewById(android.R.id.content));
        }
    }

    /**
     * 布局包装自动隐藏输入法的布局组件
     */
    public static void wrapWithAutoHideLayout(ViewGroup contentLayout) {
        // Expects the container to have a first child with layout params. Each call adds another
        // wrapper layer around whatever is first.
        ViewGroup content = contentLayout;
        View child = content.getChildAt(0);
        //清除已存在的布局内容
        content.removeView(child);
        ViewGroup.LayoutParams childParams = child.getLayoutParams();
        //用自动收起键盘的Framelayout包装布局
        AutoHideIMEFrameLayout autoHideIMEFrameLayout = new AutoHideIMEFrameLayout(child.getContext());
        autoHideIMEFrameLayout.addView(child);
        // The wrapper takes the child's width and height, so the layout measures as it did before
        // wrapping.
        content.addView(autoHideIMEFrameLayout, new ViewGroup.LayoutParams(childParams.width, childParams.height));
    }

    /**
     * 关闭Activity内的输入法键盘
     */
    public static void hideActivityKeyboard(Activity activity) {
        InputMethodManager manager = ((InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE));
        // 隐藏软键盘
        if (manager.isActive() && activity.getCurrentFocus() != null) {
            // Hiding needs a window token, and the focused view may not have one yet if it is not
            // attached.
            if (activity.getCurrentFocus().getWindowToken() != null) {
                manager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * 关闭Activity内的输入法键盘和界面
     */
    public static void hideKeyboardAndFinish(Activity activity) {
        InputMethodManager manager = ((InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE));
        // 隐藏软键盘
        if (manager.isActive() && activity.getCurrentFocus() != null) {
            if (activity.getCurrentFocus().getWindowToken() != null) {
                manager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        // Finishes the activity even when no keyboard was hidden.
        activity.finish();
    }
}
