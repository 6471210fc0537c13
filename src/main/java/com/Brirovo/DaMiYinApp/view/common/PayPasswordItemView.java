/*
 * One cell of a password entry row, which draws a black dot in its centre when it is filled and
 * nothing otherwise.
 */
package com.Brirovo.DaMiYinApp.view.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * 密码输入框中的一格，输入后显示一个圆点
 */
public class PayPasswordItemView extends View {
    private final Paint paint;
    private boolean filled;

    public PayPasswordItemView(Context context) {
        super(context);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setFilled(boolean filled) {
        this.filled = filled;
        // Redraws at once, so the dot appears or disappears with the change.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (filled) {
            // The radius is one eighth of the shorter side: a 96 by 120 px cell gets a 12 px
            // radius.
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 8f, paint);
        }
    }
}
