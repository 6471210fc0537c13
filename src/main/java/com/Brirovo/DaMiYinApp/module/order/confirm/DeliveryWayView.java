/*
 * Shows delivery options as a wrapping row of tag-style text views and tracks which one the user
 * picked. initData rebuilds the tags from a list, and addItem creates each tag and selects the
 * first item flagged as default. If no item is flagged, the first list entry is selected. Clicking
 * a tag resets every tag's style through clearSelection, then styles the clicked tag and stores
 * its item for getSelectedItem. The view starts hidden and appears only after show() is called.
 */
package com.Brirovo.DaMiYinApp.module.order.confirm;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.module.order.confirm.bean.DeliveryWayDataBean;
import com.Brirovo.DaMiYinApp.module.search.FlowLinearLayout;
import com.Brirovo.DaMiYinApp.util.pro.ListUtils;
import com.Brirovo.DaMiYinApp.util.pro.ResourceUtil;

import java.util.List;

/**
 * 配送方式选择view
 *
 */
public class DeliveryWayView extends LinearLayout {

    /**
     * Holds one TextView per delivery option; initData and clearSelection cast children to
     * TextView, so nothing else may be added here.
     */
    private FlowLinearLayout tagContainer;
    /**
     * The chosen option, reset to null at the start of each initData and set again by a default
     * item, the first-item fallback or a click.
     */
    private DeliveryWayDataBean selectedItem;

    public DeliveryWayView(Context context) {
        super(context);
        initView();
    }

    public DeliveryWayView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Builds a vertical layout with one white flow container padded 15dp on the left, right and
     * bottom, and keeps the whole view GONE until show().
     */
    private void initView() {
        setClickable(true);
        setBackgroundResource(R.color.beijing);
        int margin = ResourceUtil.dp2px(15);
        setOrientation(VERTICAL);
        tagContainer = new FlowLinearLayout(getContext());
        tagContainer.setBackgroundResource(R.color.white);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        tagContainer.setPadding(margin, 0, margin, margin);
        tagContainer.setLayoutParams(layoutParams);
        addView(tagContainer);
        setVisibility(GONE);
    }

    public DeliveryWayDataBean getSelectedItem() {
        return selectedItem;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void initData(List<DeliveryWayDataBean> list) {
        // An empty list returns early, leaving the earlier tags and selection as they were.
        if (ListUtils.isEmpty(list)) {
            return;
        }
        tagContainer.removeAllViews();
        // Cleared so that addItem can pick the first default-flagged item of this list rather than
        // keep an old one.
        selectedItem = null;
        for (DeliveryWayDataBean item : list) {
            addItem(item);
        }
        // 没有默认项时选中第一项
        if (selectedItem == null) {
            selectedItem = list.get(0);
            // list.get(0) can be null because addItem skips nulls, and then nothing is selected;
            // when it is non-null its tag is child 0.
            if (selectedItem != null && tagContainer.getChildCount() > 0) {
                updateItemStyle((TextView) tagContainer.getChildAt(0), true);
            }
        }

    }

    /**
     * A tag is selected here only when nothing is selected yet and the item is flagged default, so
     * with two defaults the first one wins.
     */
    public void addItem(DeliveryWayDataBean item) {
        if (item == null) {
            return;
        }
        TextView itemView = new TextView(getContext());
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every tag is unstyled first so only the clicked one looks checked; selectedItem
                // is then replaced by this item.
                clearSelection();
                updateItemStyle(itemView, true);
                selectedItem = item;
            }
        });
        itemView.setText(item.getName());
        itemView.setTextSize(15);
        int padding = ResourceUtil.dp2px(12);
        itemView.setPadding(padding, 0, padding, 0);
        itemView.setGravity(Gravity.CENTER);

        if (selectedItem == null && item.isDefault()) {
            selectedItem = item;
            updateItemStyle(itemView, true);
        } else {
            updateItemStyle(itemView, false);
        }
        // Tags are 30dp tall with 20dp top and right margins, which space both wrapped rows and
        // neighbouring tags.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, ResourceUtil.dp2px(30));
        params.setMargins(0, ResourceUtil.dp2px(20), ResourceUtil.dp2px(20), 0);
        itemView.setLayoutParams(params);
        tagContainer.addView(itemView);
    }

    /**
     * Checked tags get the selected background and the app's button colour; unchecked tags get the
     * plain background and grey text.
     */
    private void updateItemStyle(TextView itemView, boolean isChecked) {
        itemView.setBackgroundResource(isChecked ? R.drawable.delivery_item_bg_select : R.drawable.delivery_item_bg);
        itemView.setTextColor(isChecked ? ResourceUtil.getColor(R.color.button) : Color.parseColor("#666666"));
    }

    /**
     * Only resets styles; selectedItem is left unchanged, and the click handler sets it
     * afterwards.
     */
    void clearSelection() {
        int childCount = tagContainer.getChildCount();
        if (childCount <= 0) return;
        for (int i = 0; i < childCount; i++) {
            TextView child = (TextView) tagContainer.getChildAt(i);
            updateItemStyle(child, false);
        }
    }
}
