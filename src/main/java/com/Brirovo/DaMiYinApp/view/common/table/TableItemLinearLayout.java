/*
 * Cell container that draws its normal content and then a 1 dp grey line along its right and
 * bottom edges. Placed inside a parent that draws top and left edges, neighbouring cells then
 * share single lines instead of doubled ones.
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

public class TableItemLinearLayout extends LinearLayout {

    private int strokeWidth;
    private Paint mPaint;

    public TableItemLinearLayout(Context context) {
        super(context);
        initView();
    }

    public TableItemLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {

        strokeWidth = ResourceUtil.dp2px(1);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStrokeWidth(strokeWidth);
        mPaint.setColor(Color.parseColor("#DDDDDD"));
        // Needed because a LinearLayout does not call onDraw unless it is marked as drawing.
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // At x = getWidth() the centred stroke lies half outside the view, so only its inner half
        // shows.
        canvas.drawLine(this.getWidth(), 0,
                this.getWidth(), this.getHeight(), mPaint);

        canvas.drawLine(0, this.getHeight(),
                this.getWidth(), this.getHeight(), mPaint);
    }
}
