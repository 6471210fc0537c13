/*
 * Renders a list of categories in which one row, tracked by its position, is drawn as selected. A
 * caller changes the selection through setSelectedItem, which redraws every row. onBindViewHolder
 * then styles each row as selected or unselected and sets its name, using three views the holder
 * binds from the item layout through BindView annotations.
 */
package com.Brirovo.DaMiYinApp.module.main.home.category;

import android.content.Context;
import android.graphics.Color;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.base.BaseListAdapter;
import com.Brirovo.DaMiYinApp.module.main.home.bean.CategoryInfoDataBean;

public class CategoryListAdapter extends BaseListAdapter<CategoryInfoDataBean, CategoryListAdapter.ViewHolder> {

    /**
     * Position of the highlighted row. It starts at 0, so the first category is highlighted before
     * any selection is made. It is not range-checked, so a value outside the list highlights
     * nothing.
     */
    private int mSelectedItem = 0;

    public CategoryListAdapter(@NonNull Context context) {
        super(context);
    }

    public void setSelectedItem(int selectedItem) {
        this.mSelectedItem = selectedItem;
        // Rebinds all rows rather than only the old and new ones, so the previously selected row
        // loses its highlight in the same pass.
        notifyDataSetChanged();
    }

    public int getSelectedItem() {
        return mSelectedItem;
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @Nullable CategoryInfoDataBean data, int position) {
        // Both branches set the same four properties because rows are recycled; without this, a
        // reused row that was once selected would keep its line, background, size and bold text.
        // setTextSize(float) takes scaled pixels.
        if (position == mSelectedItem) {
            holder.SelectedLineView.setVisibility(View.VISIBLE);
            holder.ContentView.setBackgroundResource(R.color.white);

            holder.CategoryNameView.setTextSize(15);
            holder.CategoryNameView.setTextColor(Color.parseColor("#333333"));
            holder.CategoryNameView.getPaint().setFakeBoldText(true);
        } else {
            holder.SelectedLineView.setVisibility(View.GONE);
            holder.ContentView.setBackgroundColor(Color.parseColor("#F6F6F6"));

            holder.CategoryNameView.setTextSize(12);
            holder.CategoryNameView.setTextColor(Color.parseColor("#666666"));
            holder.CategoryNameView.getPaint().setFakeBoldText(false);
        }

        holder.CategoryNameView.setText(data.getCategoryName());
    }

    @Override
    @NonNull
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater) {
        return new ViewHolder(inflater, R.layout.category_list_item_view);
    }

    class ViewHolder extends BaseViewHolder {

        @BindView(R.id.category_list_item_name_view)
        TextView CategoryNameView;

        @BindView(R.id.category_list_item_select_line_view)
        View SelectedLineView;

        @BindView(R.id.category_list_item_content_view)
        View ContentView;

        public ViewHolder(@NonNull LayoutInflater inflater, int layoutResId) {
            super(inflater, layoutResId);
        }
    }
}
