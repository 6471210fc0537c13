/*
 * TextView that can fold long text to a fixed number of lines and draws an arrow icon in its
 * bottom-right corner to show the current state. Folding is enabled by the needExpand XML
 * attribute or by setNeedExpand. The line count is known only after layout, so a pre-draw listener
 * measures it once: it caps maxLines when the text is longer than maxShowLines, and otherwise
 * turns folding off. After that, a tap on the icon or a click anywhere on the view toggles between
 * maxShowLines and the full line count.
 */
package com.Brirovo.DaMiYinApp.module.discussprice;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.util.ImageSaveUtil;

/**
 * 可以展开的TextView
 */

public class ExpandTextView extends AppCompatTextView implements View.OnClickListener {

    /**
     * Number of lines shown while folded. It defaults to 2 and is compared against the measured
     * line count in the pre-draw pass.
     */
    private int maxShowLines = 2;

    private int fullLineCount = -1; //全文总共有多少行

    private boolean expanded; //当前为展开状态还是折叠状态

    private boolean layoutDone; //标识是否已经调用过一次onPreDraw，防止onPreDraw回调中递归

    private boolean needExpand = false;

    private Bitmap collapseIcon; //折叠状态的图标

    /**
     * Decoded from the same image as collapseIcon, but rotated the opposite way.
     */
    private Bitmap expandIcon;

    private Paint mPaint;

    /**
     * Covers the whole collapse bitmap and is reused for the expand bitmap. Both bitmaps are the
     * same image turned a quarter turn, so they have the same size.
     */
    private Rect iconSrcRect;

    /**
     * Recomputed on every onDraw. It stays empty until the first draw, so no touch can hit the
     * icon before then.
     */
    private Rect iconDestRect;

    private int iconRightPadding;

    private int iconBottomPadding;

    private ViewTreeObserver.OnPreDrawListener preDrawListener;

    public ExpandTextView(Context context) {
        super(context);
        initView();
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ExpandTextView);
        needExpand = typedArray.getBoolean(R.styleable.ExpandTextView_needExpand, false);
        typedArray.recycle();
        initView();
    }

    private void initView() {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = getPaddingBottom();
        // The right padding is replaced, not added to, by a dimension that leaves room for the
        // icon; the left, top and bottom padding from XML are kept.
        int right = getResources().getDimensionPixelOffset(R.dimen.common_expand_text_view_right_padding);
        iconRightPadding = getResources().getDimensionPixelOffset(R.dimen.common_expand_text_view_icon_padding);
        iconBottomPadding = getResources().getDimensionPixelOffset(R.dimen.common_expand_text_view_icon_bottom_padding);
        setPadding(left, top, right, bottom);

        loadCollapseIcon();
        loadExpandIcon();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        iconSrcRect = new Rect(0, 0, collapseIcon.getWidth(), collapseIcon.getHeight());
        iconDestRect = new Rect();

        //由于文字的行数是在layout流程进行布局的时候才能得出，所以需要在预绘制阶段开始绘制之前就更新行数，在onDraw之前进行
        preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // layoutDone limits this to one measurement, because setMaxLines below triggers a
                // new layout and another pre-draw callback.
                if (!needExpand || layoutDone) {
                    return true;
                }

                fullLineCount = getLineCount();

                // Example: 5 lines with maxShowLines 2 stores 5 in fullLineCount and caps the view
                // at 2. Text of 2 lines or fewer turns folding off and makes the view unclickable.
                if (fullLineCount > maxShowLines) {
                    setMaxLines(maxShowLines);
                } else {
                    needExpand = false;
                    setClickable(false);
                }
                layoutDone = true;
                return true;
            }
        };
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);

        if (needExpand) {
            setOnClickListener(this);
        }
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!needExpand) {
            return;
        }

        // Places the icon at the bottom-right, inset by the icon paddings. For example, width 300,
        // icon width 20 and right inset 10 give left 270 and right 290; the top and bottom follow
        // the same pattern from the height.
        iconDestRect.left = getWidth() - collapseIcon.getWidth() - iconRightPadding;
        iconDestRect.top = getHeight() - collapseIcon.getHeight() - iconBottomPadding;
        iconDestRect.right = getWidth() - iconRightPadding;
        iconDestRect.bottom = getHeight() - iconBottomPadding;
        canvas.drawBitmap(expanded ? expandIcon : collapseIcon, iconSrcRect, iconDestRect, mPaint);
    }

    private void loadCollapseIcon() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 2;
        collapseIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.title_bar_press_btn_return_click, options);
        collapseIcon = ImageSaveUtil.rotateBitmap(collapseIcon, -90.0F);
    }

    private void loadExpandIcon() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 2;
        //收起和展开状态都使用同一张图片，旋转方向不同
        expandIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.title_bar_press_btn_return_click, options);
        expandIcon = ImageSaveUtil.rotateBitmap(expandIcon, 90.0F);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consuming ACTION_DOWN on the icon keeps super from seeing the gesture, so the click
        // listener does not also fire and toggle a second time.
        if (event.getAction() == MotionEvent.ACTION_DOWN && isIconTouched(event, iconDestRect)) {
            //如果点中扩展图标进行展开或者收起
            toggleExpand();
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 展开或者收起
     */
    private void toggleExpand() {
        // Reads the old state before flipping it: an expanded view goes back to maxShowLines, and
        // a folded view opens to fullLineCount.
        setMaxLines(expanded ? maxShowLines : fullLineCount);

        expanded = !expanded;

    }

    /**
     * 判断是否点击了图标
     */
    private boolean isIconTouched(MotionEvent event, Rect iconRect) {
        if (!needExpand) {
            return false;
        }
        // The comparisons are strict, so a touch exactly on the icon's edge does not count.
        return event.getX() > iconRect.left
                && event.getX() < iconRect.right
                && event.getY() > iconRect.top
                && event.getY() < iconRect.bottom;
    }

    /**
     * Only triggers a redraw and does not re-run the pre-draw measurement. The new limit applies
     * on the next fold, or after setNeedExpand resets layoutDone.
     */
    public void setMaxShowLines(int maxShowLines) {
        this.maxShowLines = maxShowLines;
        invalidate();
    }

    /**
     * Resetting layoutDone makes the next pre-draw measure the text again. Turning folding off
     * leaves the click listener in place, but onClick and isIconTouched check needExpand and then
     * do nothing.
     */
    public void setNeedExpand(boolean needExpand) {
        this.needExpand = needExpand;
        layoutDone = false;
        setClickable(needExpand);
        if (needExpand) {
            setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        if (!needExpand) {
            return;
        }
        toggleExpand();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // initView has already added this listener; removing it first keeps it from being
        // registered twice on the same observer.
        ViewTreeObserver observer = getViewTreeObserver();
        observer.removeOnPreDrawListener(preDrawListener);
        observer.addOnPreDrawListener(preDrawListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregisters the listener so the observer stops calling back into this view after it
        // leaves the window.
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        super.onDetachedFromWindow();
    }

}
