/*
 * TextView that folds long text to maxShowLines (3 by default) and draws a centered arrow below
 * the text with a 展开 or 收起 label to open or close it. A 25dp band is added to the bottom padding
 * to hold the arrow and label. As in ExpandTextView, a pre-draw listener measures the full line
 * count once after layout and either caps maxLines or turns folding off. Toggles by the user, from
 * the icon or a click, notify an optional OnExpandListener; setExpanded changes the state without
 * that callback.
 */
package com.Brirovo.DaMiYinApp.module.discussprice;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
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
import com.Brirovo.DaMiYinApp.util.pro.ResourceUtil;

/**
 * 可以展开的TextView，底部居中显示展开/收起图标和文字
 */

public class NewExpandTextView extends AppCompatTextView implements View.OnClickListener {

    /**
     * Receives the new state after each toggle made by the user; setExpanded does not call it.
     */
    public interface OnExpandListener {
        void onExpandChanged(boolean isExpand);
    }

    private int maxShowLines = 3;

    private int fullLineCount = -1; //全文总共有多少行

    private boolean expanded; //当前为展开状态还是折叠状态

    private boolean layoutDone; //标识是否已经调用过一次onPreDraw，防止onPreDraw回调中递归

    private boolean needExpand = false;

    private Bitmap collapseIcon; //折叠状态的图标

    private Bitmap expandIcon;

    private Paint mPaint;

    private Rect iconSrcRect;

    private Rect iconDestRect;

    /**
     * The bottom padding as it was before this view added its band. It is kept so that
     * adjustBottomPadding always adds 25dp to the same base instead of stacking the band.
     */
    private int bottomPaddingBase;

    private OnExpandListener expandListener;

    private ViewTreeObserver.OnPreDrawListener preDrawListener;

    public NewExpandTextView(Context context) {
        super(context);
        initView();
    }

    public NewExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ExpandTextView);
        needExpand = typedArray.getBoolean(R.styleable.ExpandTextView_needExpand, false);
        typedArray.recycle();
        initView();
    }

    public void setListener(OnExpandListener listener) {
        this.expandListener = listener;
    }

    private void initView() {
        bottomPaddingBase = getPaddingBottom();
        // Reserves the band first, so it is present whether or not folding ends up enabled.
        adjustBottomPadding();
        loadCollapseIcon();
        loadExpandIcon();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // One paint draws both the icons and the label, so the label's gray color and 12sp size
        // are set here.
        mPaint.setColor(Color.parseColor("#666666"));
        mPaint.setTextSize(ResourceUtil.sp2px(12));
        // Both icons are the same image turned a quarter turn each way, so one source rect sized
        // from collapseIcon fits either of them.
        iconSrcRect = new Rect(0, 0, collapseIcon.getWidth(), collapseIcon.getHeight());
        iconDestRect = new Rect();

        //由于文字的行数是在layout流程进行布局的时候才能得出，所以需要在预绘制阶段开始绘制之前就更新行数，在onDraw之前进行
        preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // layoutDone limits this to one measurement, because setMaxLines triggers a new
                // layout and another pre-draw callback.
                if (!needExpand || layoutDone) {
                    return true;
                }

                fullLineCount = getLineCount();

                // Example: with maxShowLines 3 and text of 7 lines, fullLineCount becomes 7 and
                // the view shows 3 lines. Text of 3 lines or fewer turns folding off and makes the
                // view unclickable.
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

    /**
     * 底部留出绘制图标和文字的空间
     */
    private void adjustBottomPadding() {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        // Adds 25dp, converted to pixels by ResourceUtil.dp2px, on top of the saved base. The
        // left, top and right padding are re-read, so they are kept as they are.
        int bottom = bottomPaddingBase + ResourceUtil.dp2px(25);
        int right = getPaddingRight();
        setPadding(left, top, right, bottom);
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

        // Centers the icon horizontally and places it just above the base padding, inside the
        // added band. For example, width 300 and icon width 20 give left 140 and right 160.
        iconDestRect.left = (getWidth() - collapseIcon.getWidth()) / 2;
        iconDestRect.top = getHeight() - bottomPaddingBase - collapseIcon.getHeight();
        iconDestRect.right = iconDestRect.left + collapseIcon.getWidth();
        iconDestRect.bottom = iconDestRect.top + collapseIcon.getHeight();
        canvas.drawBitmap(expanded ? expandIcon : collapseIcon, iconSrcRect, iconDestRect, mPaint);

        Paint.FontMetrics fm = mPaint.getFontMetrics();
        String text = expanded ? "收起" : "展开";
        float textWidth = mPaint.measureText(text);
        // Centers the label horizontally and raises its baseline above the icon's top by the
        // font's bottom metric, so the lowest part of the glyphs ends where the icon begins.
        canvas.drawText(text, (getWidth() - textWidth) / 2, iconDestRect.top - fm.bottom, mPaint);
    }

    private void loadCollapseIcon() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 2;
        //收起和展开状态都使用同一张图片，旋转方向不同
        collapseIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.title_bar_press_btn_return_click, options);
        collapseIcon = ImageSaveUtil.rotateBitmap(collapseIcon, -90.0F);
    }

    private void loadExpandIcon() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 2;
        expandIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.title_bar_press_btn_return_click, options);
        expandIcon = ImageSaveUtil.rotateBitmap(expandIcon, 90.0F);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consuming ACTION_DOWN on the icon keeps super from producing a click, so onClick does
        // not toggle a second time.
        if (event.getAction() == MotionEvent.ACTION_DOWN && isIconTouched(event, iconDestRect)) {
            //如果点中扩展图标进行展开或者收起
            toggleExpanded(true);
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 展开或者收起
     */
    private void toggleExpanded(boolean callback) {
        // Flips the state first, so setMaxLines below reads the new value: expanded shows
        // fullLineCount, and folded shows maxShowLines. The callback flag separates user toggles
        // from setExpanded.
        expanded = !expanded;
        // Re-applies the band from the saved base. Because the base is fixed, the bottom padding
        // stays at base plus 25dp instead of growing on each toggle.
        adjustBottomPadding();
        setMaxLines(expanded ? fullLineCount : maxShowLines);
        if (null != expandListener && callback) {
            expandListener.onExpandChanged(expanded);
        }
    }

    /**
     * Changes the state from code. It returns at once if the view is already in the requested
     * state, and otherwise toggles without notifying the listener. It does not check needExpand.
     */
    public void setExpanded(boolean expanded) {
        if (this.expanded == expanded) {
            return;
        }
        toggleExpanded(false);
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
     * keeps the click listener, but onClick and isIconTouched check needExpand and then do
     * nothing.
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
        toggleExpanded(true);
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
