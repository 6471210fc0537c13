/*
 * Vertical container that paints a 1 dp grey line along its own top and left edges and leaves its
 * right and bottom edges undrawn.
 */
package com.Brirovo.DaMiYinApp.view.common.table;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.util.pro.ResourceUtil;

public class TableContentView extends LinearLayout {

    private int strokeWidth;
    private Paint mPaint;

    public TableContentView(Context context) {
        super(context);
        initView();
    }

    public TableContentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);

        strokeWidth = ResourceUtil.dp2px(1);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStrokeWidth(strokeWidth);
        mPaint.setColor(Color.parseColor("#DDDDDD"));
        // A LinearLayout skips onDraw by default, so without this the lines would never be
        // painted.
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Each stroke is centred on x = 0 or y = 0, so only the inner half of each line falls
        // inside the view.
        canvas.drawLine(0, 0, this.getWidth(), 0, mPaint);
        canvas.drawLine(0, 0, 0, this.getHeight(), mPaint);
    }
}
