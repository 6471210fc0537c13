/*
 * Text cell that draws its text and then a 1 dp grey line along its right and bottom edges. It
 * follows the same border rule and colour as the container cell.
 */
package com.Brirovo.DaMiYinApp.view.common.table;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.Brirovo.DaMiYinApp.util.pro.ResourceUtil;

public class TableItemTextView extends AppCompatTextView {

    private int strokeWidth;
    private Paint mPaint;

    public TableItemTextView(Context context) {
        super(context);
        initView();
    }

    public TableItemTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {

        strokeWidth = ResourceUtil.dp2px(1);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStrokeWidth(strokeWidth);
        mPaint.setColor(Color.parseColor("#DDDDDD"));
        // Keeps onDraw enabled, so it matches the container views that require this call.
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super draws the background and text first, so the border lines are painted on top of
        // them.
        super.onDraw(canvas);

        canvas.drawLine(this.getWidth(), 0,
                this.getWidth(), this.getHeight(), mPaint);

        canvas.drawLine(0, this.getHeight(),
                this.getWidth(), this.getHeight(), mPaint);
    }
}
