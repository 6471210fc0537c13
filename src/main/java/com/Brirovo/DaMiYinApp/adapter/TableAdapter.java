/*
 * Builds each row in code as a horizontal LinearLayout of four centered, equal-width TextViews and
 * fills them from one OrderBalanceLogBean. A row is created only when no recycled view is given;
 * otherwise the recycled row's four cells are refilled.
 */
package com.Brirovo.DaMiYinApp.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.base.BaseListAdapter;
import com.Brirovo.DaMiYinApp.module.order.detail.supplier.bean.OrderBalanceLogBean;

import java.util.List;

/**
 * 放款日志表格：每行依次是 时间、类型、金额、说明，与布局里的 table_title 表头对齐
 */
public class TableAdapter extends BaseListAdapter<OrderBalanceLogBean, GridView> {

    public TableAdapter(Context context, List<OrderBalanceLogBean> lists) {
        super(context, lists);
    }

    @Override
    public int getCount() {
        return lists == null ? 0 : lists.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast assumes any convertView is a row that this adapter built.
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(parent.getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            for (int i = 0; i < 4; i++) {
                TextView cell = new TextView(parent.getContext());
                cell.setGravity(Gravity.CENTER);
                cell.setPadding(4, 8, 4, 8);
                // Width 0 with weight 1 splits the row into four equal columns, whatever the
                // length of the text.
                row.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
        }
        // Cells are filled by child index, so this order must stay aligned with the header
        // columns.
        OrderBalanceLogBean log = lists.get(position);
        ((TextView) row.getChildAt(0)).setText(log.getChangeTime());
        ((TextView) row.getChildAt(1)).setText(log.getChangeTypeText());
        ((TextView) row.getChildAt(2)).setText(log.getAmount());
        ((TextView) row.getChildAt(3)).setText(log.getChangeDesc());
        return row;
    }
}
