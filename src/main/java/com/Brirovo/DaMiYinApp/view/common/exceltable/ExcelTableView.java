/*
 * Assembles a table from an inflated layout: a header built from a list of titles, plus a
 * first-column list and a content list that each get their rows from an adapter the caller
 * supplies. setTitleList puts the first title in its own label and inflates one label for each
 * remaining title into a header row. syncScroll gives both lists one shared scroll listener, so
 * scrolling either list moves the other to the same first row and pixel offset.
 */
package com.Brirovo.DaMiYinApp.view.common.exceltable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.module.base.BaseViewAdapter;
import com.Brirovo.DaMiYinApp.util.pro.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 本组件用于表格的组合，分为标题部分和内容部分，标题部分为自己封装的，内容部分需要传入对应的适配器
 */

public class ExcelTableView extends FrameLayout {

    private TextView firstLineTitle;
    private List<String> titleList = new ArrayList<>();
    private LinearLayout titleContainer;

    private ListView firstColumnList;
    private BaseViewAdapter firstColumnAdapter;

    private ListView contentList;
    private BaseViewAdapter contentAdapter;

    public ExcelTableView(@NonNull Context context) {
        super(context);
        initView();
    }

    public ExcelTableView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Both constructors inflate the layout and link the lists here, so adapters can be set as soon
     * as the view exists.
     */
    private void initView() {
        inflate(getContext(), R.layout.excel_table_content_view, this);
        titleContainer = (LinearLayout) findViewById(R.id.excel_table_title_content_view);
        firstLineTitle = (TextView) findViewById(R.id.excel_table_first_line_column_title);
        firstColumnList = (ListView) findViewById(R.id.excel_table_first_column_list_view);
        contentList = (ListView) findViewById(R.id.excel_table_first_content_list_view);

        syncScroll(firstColumnList, contentList);
    }

    /**
     * The two lists are aligned by row position and pixel offset, so the two adapters should
     * supply matching rows in the same order and at the same height.
     */
    public void setFirstColumnAdapter(BaseViewAdapter firstColumnAdapter) {
        this.firstColumnAdapter = firstColumnAdapter;
        firstColumnList.setAdapter(this.firstColumnAdapter);
    }

    public void setContentListDataAdapter(BaseViewAdapter contentAdapter) {
        this.contentAdapter = contentAdapter;
        contentList.setAdapter(this.contentAdapter);
    }

    public void setTitleList(List<String> titleList) {
        // Returns early when ListUtils.isEmpty reports the list empty, and the previous header
        // stays in place.
        if (ListUtils.isEmpty(titleList)) return;

        this.titleList.clear();
        this.titleList.addAll(titleList);

        firstLineTitle.setText(this.titleList.get(0));
        titleContainer.removeAllViews();  //防止被再次添加
        if (this.titleList.size() > 1) {
            for (int i = 1; i < this.titleList.size(); i++) {
                // Inflating with a null parent drops the layout root's own layout parameters, so
                // explicit WRAP_CONTENT parameters are passed to addView.
                View view = LayoutInflater.from(getContext())
                        .inflate(R.layout.excel_table_title_view, null);
                TextView titleTv = (TextView) view.findViewById(R.id.excel_table_title_view);
                titleTv.setText(this.titleList.get(i));
                titleContainer.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    private void syncScroll(final ListView left, final ListView right) {
        final AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // When scrolling stops or a drag starts, the reporting list's top offset is
                // compared with the left list's; for an event from the left list both values come
                // from the same child, so only right-list events realign the two lists.
                if (scrollState == SCROLL_STATE_IDLE || scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    View childAt = view.getChildAt(0);
                    if (childAt != null) {
                        int rightY = childAt.getTop();
                        View leftChild = left.getChildAt(0);
                        int leftY = leftChild != null ? leftChild.getTop() : rightY;
                        int position = view.getFirstVisiblePosition();
                        if (rightY != leftY) {
                            left.setSelectionFromTop(position, rightY);
                            right.setSelectionFromTop(position, rightY);
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The first child is the first visible row, and its top is the offset of a
                // part-scrolled row; an empty list has no child and is skipped.
                View childAt = view.getChildAt(0);
                if (childAt != null) {
                    int rightY = view.getChildAt(0).getTop();
                    // Only the other list is set, and only when it differs, so the scrolled list
                    // keeps its motion and the two do not keep resetting each other.
                    ListView other = view == left ? right : left;
                    View otherChild = other.getChildAt(0);
                    if (otherChild == null || other.getFirstVisiblePosition() != firstVisibleItem
                            || otherChild.getTop() != rightY) {
                        // Example: with row 7 scrolled 20 px up, the other list gets
                        // setSelectionFromTop(7, -20).
                        other.setSelectionFromTop(firstVisibleItem, rightY);
                    }
                }
            }
        };

        left.setOnScrollListener(onScrollListener);
        right.setOnScrollListener(onScrollListener);
    }
}
