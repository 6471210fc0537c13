/*
 * Shows a list of strings in a popup anchored below an EditText; tapping a row copies its text
 * into that EditText and closes the popup. setData fills the nested adapter and resizes the popup
 * to fit the rows. setEditText must be called before show, because show does nothing without an
 * anchor. Rows come from a private adapter built on BaseViewAdapter, whose holder fields carry
 * BindView ids from the item layout.
 */
package com.Brirovo.DaMiYinApp.view.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.base.BaseViewAdapter;
import com.Brirovo.DaMiYinApp.util.pro.ResourceUtil;

import java.util.List;

/**
 * 下拉列表弹出框
 */
public class DropDownPopup extends PopupWindow {

    private ListView mListView;
    /**
     * The item click listener and setData both use this adapter, so they read the same list.
     */
    private DropDownAdapter adapter;
    /** 要弹出的输入框 */
    private EditText mEditText;

    public DropDownPopup(Context context) {
        // Passes the platform list popup style attribute, so the popup takes the theme's list
        // popup look.
        super(context, null, R.attr.listPopupWindowStyle);
        init(context);
    }

    private void init(Context context) {
        adapter = new DropDownAdapter(context);
        mListView = new ListView(context);
        mListView.setAdapter(adapter);
        // Reads the tapped row through adapter.getItem(i).toString(). When no EditText is bound,
        // the tap only closes the popup.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if(mEditText != null) {
                    mEditText.setText(adapter.getItem(i).toString());
                }
                dismiss();
            }
        });
        setContentView(mListView);
        // Gives the popup an opaque white background behind the list.
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ffffff")));
        // Starting size is 200 x 160 dp; setData later replaces the height.
        int width = ResourceUtil.dp2px(200);
        int height = ResourceUtil.dp2px(160);
        setWidth(width);
        setHeight(height);
        setOutsideTouchable(true);
    }

    /**
     * 设置弹出框里面的内容
     * @param data 内容数据
     */
    public void setData(List<String>data) {
        adapter.replaceAll(data);
        // Each row gets 40 dp, capped at 160 dp, and the dp-to-pixel step comes after the cap. For
        // example, 3 items give 120 dp, and 6 items give 240, capped to 160, so rows beyond four
        // scroll. An empty list gives a height of 0.
        int height = Math.min(data.size() * 40, 160);
        height = ResourceUtil.dp2px(height);
        setHeight(height);
    }

    /**
     * 设置弹出的数据绑定的要显示列表的EditText
     * @param editText EditText
     */
    public void setEditText(EditText editText) {
        this.mEditText = editText;
    }

    /**
     * 显示
     */
    public void show() {
        // The bound EditText is both the anchor and the target of a selection, so without it there
        // is nothing to show.
        if(mEditText == null) {
            return;
        }
        showAsDropDown(mEditText);
    }

    /**
     * Delegates to PopupWindow; the row click listener calls it after writing the text.
     */
    @Override
    public void dismiss() {
        super.dismiss();
    }

    private static class DropDownAdapter extends BaseViewAdapter {

        public DropDownAdapter(@NonNull Context context) {
            super(context);
        }

        @NonNull
        @Override
        protected BaseViewAdapter.ViewHolder createViewHolder(LayoutInflater layoutInflater) {
            return createItemView(layoutInflater);
        }

        @NonNull
        protected ItemViewHolder createItemView(LayoutInflater layoutInflater) {
            return new ItemViewHolder(layoutInflater, R.layout.list_popup_window_item_view);
        }

        @Override
        protected void bindViewHolder(@NonNull BaseViewAdapter.ViewHolder baseViewHolder, @Nullable Object data, int position) {
            // The cast holds because createViewHolder only returns ItemViewHolder. Data is cast to
            // String to match the List<String> passed to setData.
            ItemViewHolder itemViewHolder = (ItemViewHolder) baseViewHolder;
            bindItem(itemViewHolder, (String) data, position);
        }

        protected void bindItem(@NonNull ItemViewHolder holder, @Nullable String data, int position) {
            // Hides the divider under the last row only. With 3 items, positions 0 and 1 show it
            // and position 2 does not.
            holder.dividerView.setVisibility(getCount() - 1 == position ? View.GONE : View.VISIBLE);
            holder.valueText.setText(data);
        }

        static class ItemViewHolder extends BaseViewAdapter.ViewHolder {

            @BindView(R.id.list_popup_window_item_value)
            TextView valueText;
            @BindView(R.id.list_popup_window_item_divider)
            View dividerView;

            public ItemViewHolder(@NonNull LayoutInflater inflater, int layoutId) {
                super(inflater, layoutId);
            }
        }

    }
}
