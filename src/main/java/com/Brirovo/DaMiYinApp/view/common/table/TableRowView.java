/*
 * Horizontal row container. It sets up the same 1 dp grey paint as the other table views, but
 * unlike them it adds no border lines of its own.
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

public class TableRowView extends LinearLayout {

    private int strokeWidth;
    private Paint mPaint;

    public TableRowView(Context context) {
        super(context);
        initView();
    }

    public TableRowView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {

        setOrientation(HORIZONTAL);

        strokeWidth = ResourceUtil.dp2px(1);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStrokeWidth(strokeWidth);
        mPaint.setColor(Color.parseColor("#DDDDDD"));
        // Lets onDraw run, which a LinearLayout otherwise skips.
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only LinearLayout's own drawing happens here.
        super.onDraw(canvas);
    }
}
