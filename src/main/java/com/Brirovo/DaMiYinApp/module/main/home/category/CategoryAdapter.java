/*
 * List adapter for the category column: it renders each CategoryInfoDataBean as a name row and
 * highlights one position as selected. The adapter holds the selected position itself.
 * setSelectedPosition redraws the whole list, so the previously selected row and the new one both
 * restyle. Rows are inflated from category_list_item_view, and the ViewHolder gets its views
 * through @BindView.
 */
package com.Brirovo.DaMiYinApp.module.main.home.category;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.base.BaseViewAdapter;
import com.Brirovo.DaMiYinApp.module.main.home.bean.CategoryInfoDataBean;

/**
 * 类别适配器
 */
public class CategoryAdapter extends BaseViewAdapter<CategoryInfoDataBean, CategoryAdapter.ViewHolder> {
    /**
     * Zero-based data index of the highlighted row, starting at the first row. It isn't checked
     * against the item count, so callers must keep it in range or compare it themselves.
     */
    private int selectedPosition = 0;

    public CategoryAdapter(@NonNull Context context) {
        super(context);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @NonNull
    @Override
    protected ViewHolder createViewHolder(LayoutInflater inflater) {
        return new ViewHolder(inflater, R.layout.category_list_item_view);
    }

    @Override
    protected void bindViewHolder(@NonNull ViewHolder holder, @Nullable CategoryInfoDataBean bean, int position) {
        // Both branches set every styled property, so a row drawn in one state and later drawn in
        // the other is fully restyled.
        if (position == selectedPosition) {
            holder.selectLineView.setVisibility(View.VISIBLE);
            holder.contentView.setBackgroundResource(R.color.white);
            // setTextSize with a plain number is in sp, so the selected row is 15sp against 12sp
            // for the others.
            holder.nameView.setTextSize(15);
            holder.nameView.setTextColor(Color.parseColor("#333333"));
            holder.nameView.getPaint().setFakeBoldText(true);
        } else {
            holder.selectLineView.setVisibility(View.GONE);
            holder.contentView.setBackgroundColor(Color.parseColor("#F6F6F6"));
            holder.nameView.setTextSize(12);
            holder.nameView.setTextColor(Color.parseColor("#666666"));
            holder.nameView.getPaint().setFakeBoldText(false);
        }
        holder.nameView.setText(bean.getCategoryName());
    }

    class ViewHolder extends BaseViewAdapter.ViewHolder {
        @BindView(R.id.category_list_item_content_view)
        View contentView;
        @BindView(R.id.category_list_item_select_line_view)
        View selectLineView;
        @BindView(R.id.category_list_item_name_view)
        TextView nameView;

        public ViewHolder(@NonNull LayoutInflater inflater, int layoutResId) {
            super(inflater, layoutResId);
        }
    }
}
