/*
 * Builds a money field on ClearEditText that draws a prefix symbol at its left edge and limits
 * input to one line through MoneyInputFilter. The symbol and its color come from XML attributes,
 * defaulting to ¥ and the user text color. The left padding is widened to fit the symbol, and
 * onDraw paints the symbol into that space after the normal text is drawn.
 */
package com.Brirovo.DaMiYinApp.view.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.module.base.inputfilter.MoneyInputFilter;
import com.Brirovo.DaMiYinApp.util.pro.ResourceUtil;
import com.Brirovo.DaMiYinApp.view.ClearEditText;

import io.reactivex.annotations.NonNull;

public class MoneyEditTextView extends ClearEditText
{
    private String headChar;
    private Paint mPaint;
    private int basePaddingLeft;
    private int headCharColor;

    public MoneyEditTextView(Context context)
    {
        super(context);
        // Runs after the ClearEditText constructor, so the left padding it reads is the one that
        // constructor left.
        init2(null);
    }

    public MoneyEditTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init2(attrs);
    }

    private void init2(AttributeSet attrs)
    {
        headCharColor = ResourceUtil.getColor(R.color.user_text);
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MoneyEditTextView);
            headChar = typedArray.getString(R.styleable.MoneyEditTextView_headChar);
            headCharColor = typedArray.getColor(R.styleable.MoneyEditTextView_headCharColor, ResourceUtil.getColor(R.color.user_text));
            typedArray.recycle();
        }

        // Only a missing attribute falls back to ¥. An empty string stays empty, which then draws
        // no symbol and adds no padding.
        if (headChar == null) {
            headChar = "¥";
        }

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Captured once, and updatePadding always starts from this value, so repeated calls do not
        // keep growing the padding.
        basePaddingLeft = getPaddingLeft();
        updatePadding();
        setSingleLine();

        // Replaces all existing input filters, including any length limit set in XML.
        setFilters(new InputFilter[]{new MoneyInputFilter()});
    }

    private void updatePadding()
    {
        mPaint.setTextSize(getTextSize());
        mPaint.setColor(headCharColor);
        int top = getPaddingTop();
        int right = getPaddingRight();
        int bottom = getPaddingBottom();
        // The symbol is drawn at basePaddingLeft with an equal gap after it: a 10 px base and a
        // 24.3 px wide symbol give ceil(10*2 + 24.3) = 45 px.
        int left = TextUtils.isEmpty(headChar) ? basePaddingLeft : (int) Math.ceil(basePaddingLeft * 2 + mPaint.measureText(headChar));
        setPadding(left, top, right, bottom);
    }

    public void setHeadChar(@NonNull String headChar)
    {
        this.headChar = headChar;
        updatePadding();
        invalidate();
    }

    public void setHeadCharColor(@ColorInt int headCharColor)
    {
        this.headCharColor = headCharColor;
        updatePadding();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        if (!TextUtils.isEmpty(headChar)) {
            Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
            // fontMetrics.top is negative, so subtracting it moves the baseline down far enough
            // for the symbol's top to meet the top padding.
            canvas.drawText(headChar, basePaddingLeft, getPaddingTop() - fontMetrics.top, mPaint);
        }
    }
}
