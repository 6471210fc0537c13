package com.Brirovo.DaMiYinApp.view.CityPicker.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮：显示 WheelAdapter 的各项，滚动选择当前项
 */
public class WheelView extends NumberPicker {
    private WheelAdapter adapter;
    private String label = "";
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWrapSelectorWheel(false);
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                for (OnWheelChangedListener listener : changingListeners) {
                    listener.onChanged(WheelView.this, oldVal, newVal);
                }
            }
        });
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChange(NumberPicker view, int scrollState) {
                for (OnWheelScrollListener listener : scrollingListeners) {
                    if (scrollState == SCROLL_STATE_IDLE) {
                        listener.onScrollingFinished(WheelView.this);
                    } else if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                        listener.onScrollingStarted(WheelView.this);
                    }
                }
            }
        });
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    /**
     * 设置数据，当前项回到第一项
     */
    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        int count = adapter == null ? 0 : adapter.getItemsCount();
        String[] items = new String[Math.max(count, 1)];
        items[0] = "";
        for (int i = 0; i < count; i++) {
            String item = adapter.getItem(i);
            items[i] = item == null ? "" : item + label;
        }
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(items.length - 1);
        setDisplayedValues(items);
        setValue(0);
    }

    /**
     * 每项后显示的单位
     */
    public void setLabel(String label) {
        this.label = label == null ? "" : label;
        int current = getValue();
        setAdapter(adapter);
        setValue(current);
    }

    public int getCurrentItem() {
        return getValue();
    }

    public void setCurrentItem(int index) {
        setValue(index);
    }

    public void setCyclic(boolean cyclic) {
        setWrapSelectorWheel(cyclic);
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }
}
