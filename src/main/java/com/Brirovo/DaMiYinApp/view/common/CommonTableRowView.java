/*
 * Lays out children horizontally and draws a one-dp line across its top and another down its
 * middle.
 */
package com.Brirovo.DaMiYinApp.view.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.util.pro.ResourceUtil;

public class CommonTableRowView extends LinearLayout
{
    private Paint mPaint;
    private int lineWidth;

    public CommonTableRowView(Context context)
    {
        super(context);
        initView();
    }

    public CommonTableRowView(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        initView();
    }

    private void initView()
    {
        setOrientation(HORIZONTAL);

        lineWidth = ResourceUtil.dp2px(1);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStrokeWidth(lineWidth);
        mPaint.setColor(Color.parseColor("#ffeaeaec"));
        // LinearLayout skips onDraw by default; without this call the lines would not appear.
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        canvas.drawLine(0, 0, getWidth(), 0, mPaint);
        // The vertical line is centred on its stroke: with a 300 px width and a 3 px stroke, x =
        // (300 - 3) / 2 = 148.5.
        canvas.drawLine((getWidth() - lineWidth) / 2.0f, 0, (getWidth() - lineWidth) / 2.0f, getHeight(), mPaint);
    }
}
