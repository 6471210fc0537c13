// Stand-in for AndroidPicker (cn.qqtheme.framework, served by no registry): a bottom dialog with 取消/确定 over a row of wheels (NumberPickers).
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

public abstract class WheelPicker {
    protected final Activity activity;
    private Dialog dialog;
    private boolean canceledOnTouchOutside = true;
    protected int textColor = Color.BLACK;
    protected int textSize = 16;
    protected boolean cycleDisable;
    private int topLineColor = 0xFFDDDDDD;
    private int labelTextColor = 0xFF0288CE;
    private int dividerColor = 0xFF0288CE;
    private int shadowColor = 0x28AAAAAA;
    private boolean shadowVisible;
    private int contentPaddingLeftRight, contentPaddingTopBottom;

    protected WheelPicker(Activity activity) {
        this.activity = activity;
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        canceledOnTouchOutside = cancel;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    /** 字号，sp */
    public void setTextSize(int size) {
        textSize = size;
    }

    /** true: 滚到头不再从另一头接着转 */
    public void setCycleDisable(boolean disable) {
        cycleDisable = disable;
    }

    /** 按钮栏下面那条线的颜色 */
    public void setTopLineColor(int color) {
        topLineColor = color;
    }

    /** 年、月、日等标签的颜色 */
    public void setLabelTextColor(int color) {
        labelTextColor = color;
    }

    public void setDividerColor(int color) {
        dividerColor = color;
    }

    /** 分隔线占宽度的比例；0 为整宽（这里的滚轮总是整宽） */
    public void setDividerRatio(float ratio) {
    }

    /** 选中项背后的底色 */
    public void setShadowColor(int color, int alpha) {
        shadowColor = (color & 0x00FFFFFF) | (alpha << 24);
    }

    public void setContentPadding(int leftAndRight, int topAndBottom) {
        contentPaddingLeftRight = leftAndRight;
        contentPaddingTopBottom = topAndBottom;
    }

    /** 是否给选中项铺上 setShadowColor 的底色 */
    public void setShadowVisible(boolean visible) {
        shadowVisible = visible;
    }

    /** 建好各个滚轮（及其标签）放进 wheels */
    protected abstract void makeWheels(LinearLayout wheels);

    /** 点了确定 */
    protected abstract void onSubmit();

    protected NumberPicker makeWheel(LinearLayout wheels, String label) {
        NumberPicker wheel = new NumberPicker(activity);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // Here the shadow colour fills the background of the whole wheel, not only the band of the
        // selected item that AndroidPicker shades.
        wheel.setBackgroundColor(shadowVisible ? shadowColor : Color.TRANSPARENT);
        wheel.setTextColor(textColor);
        wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize,
                activity.getResources().getDisplayMetrics()));
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        if (label != null) {
            TextView labelView = new TextView(activity);
            labelView.setText(label);
            labelView.setTextColor(labelTextColor);
            labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            wheels.addView(labelView);
        }
        return wheel;
    }

    protected void setWheelValues(NumberPicker wheel, String[] values, int selected) {
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(0, values.length - 1));
        wheel.setDisplayedValues(values.length == 0 ? null : values);
        wheel.setValue(Math.max(0, Math.min(selected, values.length - 1)));
        wheel.setWrapSelectorWheel(!cycleDisable);
    }

    public void show() {
        if (dialog == null) dialog = build();
        dialog.show();
    }

    private Dialog build() {
        final Dialog d = new Dialog(activity);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setCanceledOnTouchOutside(canceledOnTouchOutside);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout top = new LinearLayout(activity);
        top.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = button("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });
        TextView submit = button("确定");
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
                onSubmit();
            }
        });
        top.addView(cancel);
        top.addView(new View(activity), new LinearLayout.LayoutParams(0, 1, 1f));
        top.addView(submit);
        root.addView(top);
        View line = new View(activity);
        line.setBackgroundColor(topLineColor);
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout wheels = new LinearLayout(activity);
        wheels.setGravity(Gravity.CENTER);
        wheels.setPadding(contentPaddingLeftRight, contentPaddingTopBottom, contentPaddingLeftRight, contentPaddingTopBottom);
        // The wheels row gets no showDividers mode, and a LinearLayout shows no dividers by
        // default, so in this stub the divider colour is never drawn; in AndroidPicker it colours
        // the lines around the selected item.
        wheels.setDividerDrawable(new ColorDrawable(dividerColor));
        makeWheels(wheels);
        root.addView(wheels);

        d.setContentView(root);
        Window window = d.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return d;
    }

    private TextView button(String text) {
        TextView button = new TextView(activity);
        button.setText(text);
        button.setTextColor(0xFF0288CE);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        return button;
    }
}
