/*
 * Detects the soft keyboard opening and closing by watching the window's global layout passes, and
 * notifies one KeyboardListener at each change. Each pass compares the window's visible frame with
 * the display height, and a shortfall over one fifth of that height counts as the keyboard. The
 * listener gets the shortfall and how far this view has moved in the window since the last pass
 * without a keyboard. The context must be an Activity, because the window is read through it.
 */
package com.Brirovo.DaMiYinApp.view.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.Brirovo.DaMiYinApp.util.Logger;

public class KeyboardLayout extends FrameLayout
{
    public KeyboardLayout(Context context)
    {
        this(context, null);
    }

    public KeyboardLayout(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public KeyboardLayout(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        // globalLayoutListener is set by a field initializer, which runs before this constructor
        // body, so it is already assigned here.
        getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    private final GlobalLayoutListener globalLayoutListener = new GlobalLayoutListener();

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // Removing before adding keeps a single registration, whether the constructor has already
        // registered the listener or the view is being reattached.
        getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    @Override
    protected void onDetachedFromWindow()
    {
        getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        super.onDetachedFromWindow();
    }

    public interface KeyboardListener
    {
        void onKeyboardStateChanged(boolean show, int totalHeight, int offscrollHeight);
    }

    private boolean keyboardShown = false;
    private KeyboardListener keyboardListener;
    /**
     * Holds the last keyboard height seen; it is not reset to 0 when the keyboard closes.
     */
    private int keyboardHeight = 0;
    /**
     * The view's Y position in the window while no keyboard was showing, used as the reference for
     * how far the view has been pushed up.
     */
    private int baseLocationY;

    public void setKeyboardListener(KeyboardListener listener)
    {
        this.keyboardListener = listener;
    }

    public KeyboardListener getKeyboardListener()
    {
        return keyboardListener;
    }

    public int getKeyboardHeight()
    {
        return keyboardHeight;
    }

    private class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
    {
        int cachedScreenHeight = 0;


        private int getScreenHeight()
        {
            // The display height is read once and then cached for the life of the listener.
            if (cachedScreenHeight > 0) {
                return cachedScreenHeight;
            }
            WindowManager localWindowManager = (WindowManager) getContext()
                    .getSystemService(Context.WINDOW_SERVICE);
            cachedScreenHeight = localWindowManager.getDefaultDisplay().getHeight();
            return cachedScreenHeight;
        }

        @Override
        public void onGlobalLayout()
        {
            boolean show = false;
            Rect localRect = new Rect();
            ((Activity) getContext()).getWindow().getDecorView().getWindowVisibleDisplayFrame(localRect);
            int screenHeight = getScreenHeight();
            // With a 2000 px display and a visible frame ending at 1200, this is 800, which is
            // above 2000/5 = 400, so the keyboard counts as shown. A frame ending at 1900 gives
            // 100 and counts as hidden.
            int keyboardAllHeight = screenHeight - localRect.bottom;
            // 可见区域缩小超过屏幕高度的五分之一时视为键盘弹出
            if (Math.abs(keyboardAllHeight) > screenHeight / 5) {
                show = true;
                keyboardHeight = keyboardAllHeight;
            }

            int[] locations = new int[2];
            KeyboardLayout.this.getLocationInWindow(locations);
            if (!show) {
                baseLocationY = locations[1];
            }

            if (keyboardListener != null) {
                // Only transitions are reported; further layouts in the same state do not call the
                // listener.
                if (keyboardShown != show) {
                    keyboardListener.onKeyboardStateChanged(show, keyboardAllHeight, Math.abs(locations[1] - baseLocationY));
                }
            }

            keyboardShown = show;
            Logger.logError("keyboard", "wind:" + locations[0] + "," + locations[1]);
            KeyboardLayout.this.getLocationOnScreen(locations);
            Logger.logError("keyboard", "screen:" + locations[0] + "," + locations[1]);
        }
    }
}
