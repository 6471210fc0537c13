/*
 * Draws a filled diagonal band in the view's top-right corner and rotates the text 45 degrees so
 * it lies along that band, with white text on the button color.
 */
package com.Brirovo.DaMiYinApp.view.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.util.pro.ResourceUtil;

public class CommonFlagView extends AppCompatTextView
{
    private Paint mPaint;
    private Path path;

    public CommonFlagView(Context context)
    {
        super(context);
        initView();
    }

    public CommonFlagView(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        initView();
    }

    void initView()
    {
        setTextColor(ResourceUtil.getColor(R.color.white));
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(ResourceUtil.getColor(R.color.button));
        mPaint.setStyle(Paint.Style.FILL);

        path = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // The path runs through (0,0), (w/2,0), (w,h/2) and (w,h), then closes, giving a band
        // along the diagonal. For an 80x80 view the text is rotated about (40,40) and shifted up
        // by sqrt(80²+80²)/8 ≈ 14 px, which puts it onto the band.
        path.reset();
        path.moveTo(0, 0);
        path.lineTo(getWidth() / 2.0f, 0);
        path.lineTo(getWidth(), getHeight() / 2.0f);
        path.lineTo(getWidth(), getHeight());
        path.close();
        canvas.drawPath(path, mPaint);

        canvas.rotate(45, this.getMeasuredWidth() / 2, this.getMeasuredHeight() / 2);
        canvas.translate(0, (float) -(Math.sqrt(Math.pow(getWidth(), 2f) + Math.pow(getHeight(), 2f)) / 8));

        super.onDraw(canvas);
    }
}
