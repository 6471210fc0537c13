/*
 * A bottom-aligned dialog that lists text options above a cancel button; tapping an option closes
 * the dialog and reports its position and text to the listener. Instances come from newInstance,
 * which stores the items and listener in plain fields rather than fragment arguments. onCreateView
 * inflates the layout, wires the cancel button and calls populateItems, which rebuilds one
 * TextView per item with a divider between neighbours. Text colours default to a fixed blue, and
 * itemColors is consulted by position while the rows are built.
 */
package com.Brirovo.DaMiYinApp.view.common;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.util.pro.ListUtils;
import com.Brirovo.DaMiYinApp.util.pro.ResourceUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 用于日常出现的列表选项按钮的自定义dialog
 */
public class MenuDialog extends DialogFragment {

    /** 存放item内容，取的时候按照对应顺序取 */
    private final ArrayList<String> items = new ArrayList<>();
    /** 存放Item的View */
    private final ArrayList<TextView> itemViews = new ArrayList<>();
    /** 存放item的颜色，key为位置，value为对应的颜色值 */
    private final HashMap<Integer, Integer> itemColors = new HashMap<>();
    /** 监听器 */
    private OnMenuItemClickListener listener;
    /** 普通item的主色调 */
    private int textColor = Color.parseColor("#007AFF");
    /** 取消按钮对象 */
    private TextView cancelButton;
    /** 内容列表对象 */
    private LinearLayout contentLayout;

    /**
     * 批量设置Item内容
     * @param datas Item内容
     */
    private void setItems(ArrayList<String> datas) {
        // Replaces the list rather than appending, so only the latest data is shown.
        items.clear();
        items.addAll(datas);
    }

    /**
     * 设置监听器
     * @param listener 监听器对象
     */
    private void setListener(OnMenuItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 获取Dialog实例
     * @param datas 数据内容
     * @param listener 监听器对象
     * @return Dialog实例
     */
    public static MenuDialog newInstance(ArrayList<String> datas, OnMenuItemClickListener listener) {
        // Listener and items live only in fields, which is why onCreate checks for a recreated
        // instance with no listener.
        MenuDialog dialog = new MenuDialog();
        dialog.setListener(listener);
        dialog.setItems(datas);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title bar; uses the Holo light minimum-width dialog theme.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_MinWidth);
        // Items and listener are not kept when the framework recreates the dialog, so it is closed.
        if (savedInstanceState != null && listener == null) {
            dismissAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        if (window != null) {
            // A transparent window background lets the inflated layout supply the visible
            // background. Bottom gravity pins the dialog to the screen's lower edge.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
        }
        View rootView = inflater.inflate(R.layout.common_menu_dialog_content_view, container, true);
        cancelButton = rootView.findViewById(R.id.common_menu_dialog_cancel_button);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissAllowingStateLoss();
            }
        });
        // The cancel button uses the same blue as the item rows.
        cancelButton.setTextColor(textColor);
        contentLayout = rootView.findViewById(R.id.common_menu_dialog_content);
        populateItems();
        return rootView;
    }

    private void populateItems() {
        // Clears both the layout and itemViews first, so calling this again rebuilds rows instead
        // of duplicating them.
        contentLayout.removeAllViews();
        itemViews.clear();
        // When ListUtils reports the list empty, only the cancel button remains.
        if(ListUtils.isEmpty(items)) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            final String text = items.get(i);
            // The index and text are copied into finals so each click listener reports its own
            // row.
            final int index = i;
            // A divider goes before every row except the first. For 3 items the order is row,
            // divider, row, divider, row, giving two dividers.
            if(i != 0) {
                contentLayout.addView(createDivider());
            }
            TextView itemTv = createItemView(text);
            // A colour stored under this position overrides the default blue set in
            // createItemView.
            if(itemColors.containsKey(i)) {
                itemTv.setTextColor(itemColors.get(i));
            }
            itemViews.add(itemTv);
            itemTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog is closed before the callback runs. The callback gets the item's
                    // position in items and its text.
                    dismissAllowingStateLoss();
                    if(listener != null) {
                        listener.onItemSelected(index, text);
                    }
                }
            });
            contentLayout.addView(itemTv);
        }
    }

    private View createDivider() {
        View divider = new View(getContext());
        divider.setBackgroundResource(R.color.line);
        divider.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourceUtil.dp2px(1)));
        return divider;
    }

    private TextView createItemView(String value) {
        TextView tv = new TextView(getContext());
        tv.setText(value);
        tv.setTextColor(Color.parseColor("#007AFF"));
        tv.setGravity(Gravity.CENTER);
        // Text size and row height come from dimension resources in pixels, hence COMPLEX_UNIT_PX.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimension(R.dimen.common_menu_dialog_item_text_size));
        tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourceUtil.getDimension(R.dimen.common_menu_dialog_item_height)));
        return tv;
    }

    /**
     * Item点击监听器
     */
    public interface OnMenuItemClickListener {
        /**
         * Item被点击，这里的点击位置是该Item在List中的位置
         * @param position 点击Item位置
         * @param value Item对应的value值
         */
        void onItemSelected(int position, String value);
    }

}
