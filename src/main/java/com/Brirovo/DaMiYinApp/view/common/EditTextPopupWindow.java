/*
 * Shows a dropdown list of string suggestions under an EditText and copies the tapped one into it.
 * The caller sets the anchor with setAnchorView, fills the list with setData and then calls show,
 * which does nothing if no anchor is set. A tap on a row writes that row's text into the anchor
 * and closes the popup. The popup's height follows the number of items, up to a fixed limit.
 */
package com.Brirovo.DaMiYinApp.view.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.base.BaseListAdapter;
import com.Brirovo.DaMiYinApp.util.pro.ResourceUtil;

import java.util.List;

public class EditTextPopupWindow extends PopupWindow {
    private ListView mListView;
    private BaseListAdapter mAdapter;

    private EditText mEditText;

    public EditTextPopupWindow(Context context) {
        // Passes the theme's list-popup style attribute so the popup takes its default look from
        // the theme.
        super(context, null, R.attr.listPopupWindowStyle);
        initView(context);
    }

    private void initView(Context context) {
        mAdapter = new ListPopupWindowAdapter(context);
        mListView = new ListView(context);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mEditText != null)
                    mEditText.setText(mAdapter.getItem(position).toString());
                dismiss();
            }
        });
        setContentView(mListView);

        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ffffff")));
        setWidth(ResourceUtil.dp2px(200));
        setHeight(ResourceUtil.dp2px(160));
        // Lets a tap outside the popup close it.
        setOutsideTouchable(true);
    }

    public void setData(List<String> datas) {
        mAdapter.initDatas(datas);
        // Each item adds 40 dp, up to 160 dp. For example, 3 items give 120 dp, 5 or more give 160
        // dp, and an empty list gives a height of 0.
        setHeight(ResourceUtil.dp2px(Math.min((datas.size() * 40), 160)));
    }

    public void setAnchorView(EditText editText) {
        mEditText = editText;
    }

    public void show() {
        if (mEditText == null)
            return;

        // Opens just below the anchor, using the popup's width and height set above.
        showAsDropDown(mEditText);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    private static class ListPopupWindowAdapter extends BaseListAdapter<String, ListPopupWindowAdapter.ViewHolder> {
        public ListPopupWindowAdapter(@NonNull Context context) {
            super(context);
        }

        @NonNull
        @Override
        protected ViewHolder onCreateViewHolder(LayoutInflater inflater) {
            return new ViewHolder(inflater, R.layout.list_popup_window_item_view);
        }

        @Override
        protected void onBindViewHolder(@NonNull ViewHolder holder, @Nullable String data, int position) {
            // Hides the divider on the last row so the list has no line under its final item.
            holder.LineView.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
            holder.ValueTextView.setText(data);
        }

        static class ViewHolder extends BaseListAdapter.BaseViewHolder {
            @BindView(R.id.list_popup_window_item_divider)
            View LineView;

            @BindView(R.id.list_popup_window_item_value)
            TextView ValueTextView;

            public ViewHolder(@NonNull LayoutInflater inflater, int layoutId) {
                super(inflater, layoutId);
            }
        }
    }
}
