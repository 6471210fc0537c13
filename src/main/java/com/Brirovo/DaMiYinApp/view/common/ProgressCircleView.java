/*
 * Draws a circular progress ring: a full background ring and, on top of it, an arc starting at the
 * top whose sweep in degrees equals progress. setProgress can be called from any thread and
 * redraws with invalidate or postInvalidate. postProgress instead sends the value as a Message to
 * a Handler bound to the looper of the thread that built the view, and the Handler calls
 * setProgress on delivery. Progress only moves forward, except when set to 0 or 360.
 */
package com.Brirovo.DaMiYinApp.view.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.util.pro.ResourceUtil;

import java.lang.ref.WeakReference;

public class ProgressCircleView extends View {

    /** 画笔宽度 */
    private int strokeWidth;
    private Paint mPaint;
    /** 绘制所用的矩形区域 */
    private RectF arcRect;
    /** 圆环进度条 */
    private float progress;
    /**
     * Holds the view only through a weak reference, so pending messages do not keep the view
     * reachable.
     */
    private ProgressHandler handler;

    public ProgressCircleView(Context context) {
        super(context);
        initView();
    }

    public ProgressCircleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        handler = new ProgressHandler(this);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The stroke is 2 dp; onDraw insets the arc rectangle by this width.
        strokeWidth = ResourceUtil.dp2px(2);
        mPaint.setColor(ResourceUtil.getColor(R.color.button));
        mPaint.setStrokeWidth(strokeWidth);
        mPaint.setStyle(Paint.Style.STROKE);
        arcRect = new RectF();
        // Ensures onDraw is called for this view.
        setWillNotDraw(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize;
        int heightSize;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        //宽
        if (widthMode == MeasureSpec.EXACTLY) {
            widthSize = sizeWidth;
        } else {
            // A width that is not exact falls back to 12 dp, and the height does the same.
            widthSize = ResourceUtil.dp2px(12);
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            heightSize = sizeHeight;
        } else {
            heightSize = ResourceUtil.dp2px(12);
        }
        // Both dimensions take the width, so the view is a square sized by its width spec. For
        // example, an exact 48 dp width with a non-exact height gives 48 x 48 dp.
        setMeasuredDimension(widthSize, widthSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The inset of one full stroke width keeps the centred stroke inside the view's bounds.
        arcRect.left = strokeWidth;
        arcRect.top = strokeWidth;
        arcRect.right = getWidth() - strokeWidth;
        arcRect.bottom = getHeight() - strokeWidth;

        mPaint.setColor(ResourceUtil.getColor(R.color.beijing));
        // One paint is recoloured between passes: first a full 360-degree background ring, then
        // the progress arc over it.
        canvas.drawArc(arcRect, 0, 360, false, mPaint);
        mPaint.setColor(ResourceUtil.getColor(R.color.button));
        // -90 degrees is the top of the circle, and the sweep runs clockwise. Progress 90 draws a
        // quarter ring from the top to the right.
        canvas.drawArc(arcRect, -90, progress, false, mPaint);
    }

    public void setProgress(long newProgress) {
        // 如果不是清空进度，进度又往回退，就不设置
        if(newProgress == 0 || newProgress == 360 || (progress <= newProgress)) {
            progress = newProgress;
            // invalidate is used only on the main thread; other threads use postInvalidate.
            if(Thread.currentThread() == Looper.getMainLooper().getThread()) {
                invalidate();
            } else {
                postInvalidate();
            }
        }
    }

    /**
     * 同 setProgress
     */
    public void updateProgress(long newProgress) {
        setProgress(newProgress);
    }

    /**
     * 同 postProgress
     */
    public void send(long newProgress) {
        postProgress(newProgress);
    }

    public void postProgress(long newProgress) {
        Message message = handler.obtainMessage();
        // The value is boxed as a Long in obj, and handleMessage unboxes it.
        message.obj = newProgress;
        handler.sendMessage(message);
    }

    private static class ProgressHandler extends Handler {

        WeakReference<ProgressCircleView> viewRef;

        ProgressHandler(ProgressCircleView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            ProgressCircleView view = viewRef.get();
            // If the view has been collected, the message is dropped.
            if(view == null) {
                return;
            }
            view.setProgress((long) msg.obj);
        }
    }

}
