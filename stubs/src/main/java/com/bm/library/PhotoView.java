// Stand-in for PhotoView (com.bm.library, served by no registry): an ImageView that zooms with two fingers once enabled and animates from and to another view's place.
package com.bm.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Only a pinch is handled, and it scales the whole view; the real PhotoView scales the image
 * inside it and also drags it and zooms on double tap.
 */
public class PhotoView extends ImageView {
    private static final int ANIMA_DURING = 300;
    private static final float MAX_SCALE = 2.5f;

    private boolean enabled;
    private float scale = 1f;
    private final ScaleGestureDetector scaleDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                scale = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    /** 打开双指缩放 */
    public void enable() {
        enabled = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (enabled) {
            scaleDetector.onTouchEvent(event);
            if (scaleDetector.isInProgress()) return true;
        }
        return super.onTouchEvent(event);
    }

    /** 这个 View 此刻在屏幕上的位置 */
    public Info getInfo() {
        Info info = new Info();
        int[] location = new int[2];
        getLocationOnScreen(location);
        info.rect.set(location[0], location[1], location[0] + getWidth(), location[1] + getHeight());
        return info;
    }

    /** 从 info 的位置放大到自己的位置 */
    public void animaFrom(final Info info) {
        post(new Runnable() {
            @Override
            public void run() {
                toInfo(info);
                animate().scaleX(scale).scaleY(scale).translationX(0).translationY(0).alpha(1f)
                        .setDuration(ANIMA_DURING).start();
            }
        });
    }

    /** 缩回 info 的位置，结束后执行 completeCallBack */
    public void animaTo(Info info, Runnable completeCallBack) {
        scale = 1f;
        float[] target = target(info);
        animate().scaleX(target[0]).scaleY(target[0]).translationX(target[1]).translationY(target[2])
                .alpha(target[0] == 0 ? 0f : 1f).setDuration(ANIMA_DURING).withEndAction(completeCallBack).start();
    }

    private void toInfo(Info info) {
        float[] target = target(info);
        setScaleX(target[0]);
        setScaleY(target[0]);
        setTranslationX(target[1]);
        setTranslationY(target[2]);
        setAlpha(target[0] == 0 ? 0f : 1f);
    }

    /** {缩放, x 位移, y 位移}；info 为空时缩到中心 */
    private float[] target(Info info) {
        int[] location = new int[2];
        getLocationOnScreen(location);
        if (info == null || info.rect.isEmpty() || getWidth() == 0 || getHeight() == 0) {
            return new float[]{0f, 0f, 0f};
        }
        float s = Math.min(info.rect.width() / getWidth(), info.rect.height() / getHeight());
        float dx = info.rect.centerX() - (location[0] + getWidth() / 2f);
        float dy = info.rect.centerY() - (location[1] + getHeight() / 2f);
        return new float[]{s, dx, dy};
    }
}
