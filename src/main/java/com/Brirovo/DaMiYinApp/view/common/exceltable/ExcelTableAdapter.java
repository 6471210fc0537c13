/*
 * Puts each string of the list into one text cell of the table item layout. It creates the holder
 * for that layout in onCreateViewHolder and sets the text in onBindViewHolder.
 */
package com.Brirovo.DaMiYinApp.view.common.exceltable;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.base.BaseListAdapter;

public class ExcelTableAdapter extends BaseListAdapter<String, ExcelTableAdapter.ViewHolder> {
    public ExcelTableAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater) {
        return new ViewHolder(inflater, R.layout.excel_table_view_item_layout);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @Nullable String data, int i) {
        // A null value leaves the cell blank, because TextView shows null text as empty.
        holder.ItemValueView.setText(data);
    }

    static class ViewHolder extends BaseListAdapter.BaseViewHolder {
        @BindView(R.id.excel_table_item_value_view)
        private TextView ItemValueView;

        public ViewHolder(@NonNull LayoutInflater inflater, int layoutId) {
            super(inflater, layoutId);
        }
    }
}
