/*
 * Builds a horizontal row of equal-width tabs from strings or string resources and keeps one tab
 * highlighted. Each addTabItem call inflates a TabItemView, stores it in tabItems and fixes its
 * position as the index that OnTabClickListener receives on click. The first tab added is always
 * selected, and a later tab added with selected true takes over the highlight. Selecting a tab
 * changes its text color and, when enabled, shows a bottom line under that tab only.
 */
package com.Brirovo.DaMiYinApp.view.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.util.pro.ResourceUtil;

import java.util.ArrayList;

public class CommonTabView extends LinearLayout
{
    /**
     * Copied into each TabItemView when it is created, so setNeedBottomLine affects only tabs
     * added afterwards.
     */
    private boolean needBottomLine = true;

    private final ArrayList<TabItemView> tabItems = new ArrayList<>();
    private OnTabClickListener tabClickListener;

    public CommonTabView(Context context)
    {
        super(context);
        initView();
    }

    public CommonTabView(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        initView();
    }

    public interface OnTabClickListener
    {
        void onTabClick(int index);
    }

    private void initView()
    {
        setBackgroundResource(R.color.white);
        setOrientation(HORIZONTAL);
    }

    public void setTabClickListener(OnTabClickListener listener)
    {
        this.tabClickListener = listener;
    }

    public void addTab(String tabTxt)
    {
        addTabItem(tabTxt, false);
    }

    public void addTabByResId(int tabResId)
    {
        addTab(ResourceUtil.getString(tabResId));
    }

    public void addTabByResId(int tabResId, boolean selected)
    {
        addTabItem(ResourceUtil.getString(tabResId),selected);
    }

    /**
     * Clears the views and the list together, so the next tab added gets index 0 again and becomes
     * selected.
     */
    public void clearTabs(){
        removeAllViews();
        tabItems.clear();
    }

    public void addTabItem(String tabText, boolean isSelected)
    {
        TabItemView item = new TabItemView(getContext());
        item.setNeedBottomLine(needBottomLine);
        item.setTabText(tabText);
        // Width 0 with weight 1 splits the row evenly; with three tabs, each gets a third.
        addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        // The index is the list size before the add, so the third tab gets 2. It stays fixed in
        // the click handler, which is why clearTabs must reset the list along with the views.
        final int index = tabItems.size();
        tabItems.add(item);
        item.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The listener is told first and the highlight moves after it. Clicking the tab
                // that is already selected still notifies the listener.
                if (tabClickListener != null) {
                    tabClickListener.onTabClick(index);
                }
                selectTab(index);
            }
        });

        // Index 0 is selected on creation, so the row never starts without a highlight.
        if (isSelected || index == 0) {
            selectTab(index);
        }
    }

    /**
     * Sets the state of every tab, true only at index. An index outside the list leaves all tabs
     * unselected.
     */
    private void selectTab(int index)
    {
        for (int i = 0; i < tabItems.size(); i++) {
            TabItemView item = tabItems.get(i);
            if (item != null) {
                item.setSelectedState(i == index);
            }
        }
    }

    public void setPointFlagVisible(int index, boolean visible)
    {
        // An index outside the added tabs is ignored rather than raising an error.
        if (index < 0 || index >= tabItems.size()) {
            return;
        }
        TabItemView item = tabItems.get(index);
        if (item == null) {
            return;
        }
        item.setPointFlagVisible(visible);
    }

    public void setNeedBottomLine(boolean needBottomLine)
    {
        this.needBottomLine = needBottomLine;
    }

    private class TabItemView extends FrameLayout
    {
        private TextView tabText;
        private View pointFlag;
        private View bottomLine;
        private boolean needBottomLine = true;

        public TabItemView(Context context)
        {
            super(context);

            initView();
        }

        private void initView()
        {
            inflate(getContext(), R.layout.common_tab_item_view, this);
            pointFlag = findViewById(R.id.common_tab_item_point_flag);
            bottomLine = findViewById(R.id.common_tab_item_bottom_line);
            tabText = findViewById(R.id.common_tab_item_text_view);
            // Starts unselected. needBottomLine is still true at this point, so the line is hidden
            // only because the tab is not selected.
            setSelectedState(false);
        }

        public void setPointFlagVisible(boolean visible)
        {
            pointFlag.setVisibility(visible ? VISIBLE : GONE);
        }

        /**
         * A selected tab uses the button color and shows its bottom line if lines are enabled.
         * With lines disabled, the line stays hidden in either state.
         */
        public void setSelectedState(boolean isSelected)
        {
            tabText.setTextColor(ResourceUtil.getColor(isSelected ? R.color.button : R.color.text_voucher));
            if (!needBottomLine) {
                bottomLine.setVisibility(View.GONE);
            }else {
                bottomLine.setVisibility(isSelected ? VISIBLE : GONE);
            }
        }

        public void setTabText(String text)
        {
            tabText.setText(text);
        }

        public void setNeedBottomLine(boolean needBottomLine)
        {
            this.needBottomLine = needBottomLine;
            if (!this.needBottomLine) {
                bottomLine.setVisibility(View.GONE);
            }
        }
    }
}
