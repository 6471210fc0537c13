// Stand-in for SwipeMenuListView (com.baoyz.swipemenulistview, served by no registry): a row whose menu lies right of the content and shows when the row is swiped left.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Open and close jump straight to the end position with scrollTo, where the library slides the row
 * with an animated scroller; the row lays its content at full width with the menu just right of
 * it, and shows the menu by scrolling the row left by up to the menu's measured width.
 */
class SwipeMenuLayout extends ViewGroup {
    View contentView;
    final LinearLayout menuView;
    final SwipeMenu menu;
    int position;

    SwipeMenuLayout(Context context, SwipeMenu menu, final SwipeMenuListView listView) {
        super(context);
        this.menu = menu;
        menuView = new LinearLayout(context);
        menuView.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < menu.getMenuItems().size(); i++) {
            SwipeMenuItem item = menu.getMenuItems().get(i);
            TextView button = new TextView(context);
            button.setGravity(Gravity.CENTER);
            button.setBackground(item.background);
            if (item.title != null) button.setText(item.title);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.titleSize);
            button.setTextColor(item.titleColor);
            if (item.iconRes != 0) button.setCompoundDrawablesWithIntrinsicBounds(0, item.iconRes, 0, 0);
            final int index = i;
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listView.onMenuItemClick(SwipeMenuLayout.this, index);
                }
            });
            menuView.addView(button, new LinearLayout.LayoutParams(item.width, LayoutParams.MATCH_PARENT));
        }
        addView(menuView);
    }

    void setContentView(View view) {
        if (contentView == view) return;
        if (contentView != null) removeView(contentView);
        contentView = view;
        addView(view, 0);
    }

    int menuWidth() {
        return menuView.getMeasuredWidth();
    }

    boolean isOpen() {
        return getScrollX() > 0;
    }

    /** 拉出 dx 像素的菜单 */
    void swipe(int dx) {
        scrollTo(Math.max(0, Math.min(menuWidth(), dx)), 0);
    }

    void open() {
        scrollTo(menuWidth(), 0);
    }

    void close() {
        scrollTo(0, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        contentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                getChildMeasureSpec(heightMeasureSpec, 0, contentView.getLayoutParams() == null
                        ? LayoutParams.WRAP_CONTENT : contentView.getLayoutParams().height));
        int height = contentView.getMeasuredHeight();
        menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getMeasuredWidth();
        contentView.layout(0, 0, width, contentView.getMeasuredHeight());
        menuView.layout(width, 0, width + menuView.getMeasuredWidth(), menuView.getMeasuredHeight());
    }
}
