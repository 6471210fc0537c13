/*
 * Builds a vertical control with a row of three titles above a row of up to three number pickers,
 * each picker followed by a unit label, and shows a three-slot scrolling window onto value lists
 * the caller supplies. setValueData stores the lists and selections and calls refresh, which hides
 * unused columns and centres each shown picker on its selected value through updatePicker. Each
 * picker has positions 0 to 2 and is parked on 1, so onValueChange re-centres the window on the
 * slot the user moved to and reports the three centre values to the listener. The step and unit
 * setters also call refresh, so each of them rebuilds every shown column around its current
 * selection.
 */
package com.Brirovo.DaMiYinApp.view.common.datepicker;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

/**
 * 这是一个时间选择控件，包含左中右三个选择器，可根据需求显示一个，两个或者三个
 */
public class PickValueView extends LinearLayout implements NumberPicker.OnValueChangeListener {

    private Context mContext;
    private TextView leftTitle, middleTitle, rightTitle;
    private MyNumberPicker leftPicker, middlePicker, rightPicker;
    private TextView leftUnit, middleUnit, rightUnit;

    /**
     * Number of visible columns; setValueData sets it from which lists are null, and it stays 1
     * before that call.
     */
    private int columnCount = 1;
    private final int DATA_SIZE = 3;//选择器显示值的个数，是确定的不是可变的
    /**
     * Full value lists per column; an Integer[] list is treated as a numeric range with
     * wrap-around, and any other array is shown by casting each element to String.
     */
    private Object[] leftValues, middleValues, rightValues;
    /**
     * The values currently in each picker's three slots; slot 1 always holds the centred value,
     * and a column that has never been filled keeps nulls here.
     */
    private Object[] leftDisplay = new Object[DATA_SIZE],
            middleDisplay = new Object[DATA_SIZE],
            rightDisplay = new Object[DATA_SIZE];
    /**
     * Spacing between neighbouring numbers, used only for Integer[] lists; the wrap-around in
     * updatePicker assumes the list itself is spaced by this step.
     */
    private int leftStep = 5, middleStep = 1, rightStep = 1;
    /**
     * Selected values from setValueData or from the last user pick; refresh re-centres on these,
     * so later step or unit changes keep the selection.
     */
    private Object leftSelected, middleSelected, rightSelected;
    private OnSelectedChangeListener selectedListener;

    public interface OnSelectedChangeListener {
        void onSelectedChange(PickValueView pickView, Object left, Object middle, Object right);
    }

    public PickValueView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initViews();
    }

    /**
     * Builds the child tree once: a horizontal title row with a 12 dp bottom margin, then a
     * horizontal picker row in which each picker is followed by its unit label.
     */
    private void initViews() {
        // title 布局
        LinearLayout titleView = new LinearLayout(mContext);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        int margin = dpToPx(12);
        titleParams.setMargins(0, 0, 0, margin);
        titleView.setLayoutParams(titleParams);
        titleView.setOrientation(LinearLayout.HORIZONTAL);

        //title的TextView，分别显示标题
        leftTitle = new TextView(mContext);
        middleTitle = new TextView(mContext);
        rightTitle = new TextView(mContext);

        // One weight-1 params object is shared by the three titles and the three pickers, so each
        // row splits its width evenly among them; the unit labels get default params and take only
        // their text width.
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        TextView[] titleArray = new TextView[]{leftTitle, middleTitle, rightTitle};
        for (int i = 0; i < titleArray.length; i++) {
            titleArray[i].setLayoutParams(textParams);
            titleArray[i].setGravity(Gravity.CENTER);
            titleArray[i].setTextColor(Color.parseColor("#3434EE"));
        }
        titleView.addView(leftTitle);
        titleView.addView(middleTitle);
        titleView.addView(rightTitle);

        // picker 布局
        LinearLayout pickerView = new LinearLayout(mContext);
        pickerView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        pickerView.setOrientation(LinearLayout.HORIZONTAL);
        pickerView.setGravity(Gravity.CENTER);

        leftPicker = new MyNumberPicker(mContext);
        middlePicker = new MyNumberPicker(mContext);
        rightPicker = new MyNumberPicker(mContext);
        leftUnit = new TextView(mContext);
        middleUnit = new TextView(mContext);
        rightUnit = new TextView(mContext);

        MyNumberPicker[] pickerArray = new MyNumberPicker[]{leftPicker, middlePicker, rightPicker};
        for (int i = 0; i < pickerArray.length; i++) {
            pickerArray[i].setLayoutParams(textParams);
            // Blocking descendant focus keeps the picker's text field from taking focus, so a tap
            // scrolls the picker instead of opening the soft keyboard.
            pickerArray[i].setDescendantFocusability(MyNumberPicker.FOCUS_BLOCK_DESCENDANTS);
            // One listener serves all three pickers; onValueChange tells them apart by reference.
            pickerArray[i].setOnValueChangedListener(this);
        }

        pickerView.addView(leftPicker);
        pickerView.addView(leftUnit);
        pickerView.addView(middlePicker);
        pickerView.addView(middleUnit);
        pickerView.addView(rightPicker);
        pickerView.addView(rightUnit);

        //当前布局的布局参数
        this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        this.setOrientation(LinearLayout.VERTICAL);
        this.addView(titleView);
        this.addView(pickerView);
    }

    /**
     * Reapplies column visibility, then reloads each shown column from its list and selection; a
     * column whose list is null or empty keeps its previous state.
     */
    private void refresh() {
        // Columns are used from the left: 1 shows only the left picker, and 2 hides only the right
        // one. A column hidden by an earlier, smaller count shows again.
        middlePicker.setVisibility(View.VISIBLE);
        rightPicker.setVisibility(View.VISIBLE);
        middleUnit.setVisibility(View.VISIBLE);
        rightUnit.setVisibility(View.VISIBLE);
        if (columnCount == 1) {
            middlePicker.setVisibility(View.GONE);
            rightPicker.setVisibility(View.GONE);
            middleUnit.setVisibility(View.GONE);
            rightUnit.setVisibility(View.GONE);
        } else if (columnCount == 2) {
            rightPicker.setVisibility(View.GONE);
            rightUnit.setVisibility(View.GONE);
        }

        if (leftValues != null && leftValues.length != 0) {
            if (leftValues.length < DATA_SIZE) {//放在三个picker中的值小于3时，无法滚动，将多余位置排除
                for (int i = 0; i < leftValues.length; i++) {
                    leftDisplay[i] = leftValues[i];
                }
                for (int i = leftValues.length; i < DATA_SIZE; i++) {
                    leftDisplay[i] = -9999;//此数表示picker中显示的是空的值
                }
            } else {
                for (int i = 0; i < DATA_SIZE; i++) {
                    leftDisplay[i] = leftValues[i];//默认设置前三个值可见
                }
            }
            // Positions 0 to 2 map onto the three display slots; updatePicker then supplies their
            // labels and parks the picker on 1.
            leftPicker.setMinValue(0);
            leftPicker.setMaxValue(2);
            // With no selection the first list value is centred, so the list's last value wraps
            // into slot 0; for numbers, first minus step plus the cycle size equals the last
            // value.
            if (leftSelected != null) {
                setLeftValue(leftSelected);
            } else {
                setLeftValue(leftDisplay[0]);
            }
        }

        if (columnCount == 2 || columnCount == 3) {
            if (middleValues != null && middleValues.length != 0) {
                if (middleValues.length < DATA_SIZE) {
                    for (int i = 0; i < middleValues.length; i++) {
                        middleDisplay[i] = middleValues[i];
                    }
                    for (int i = middleValues.length; i < DATA_SIZE; i++) {
                        middleDisplay[i] = -9999;
                    }
                } else {
                    for (int i = 0; i < DATA_SIZE; i++) {
                        middleDisplay[i] = middleValues[i];
                    }
                }
                middlePicker.setMinValue(0);
                middlePicker.setMaxValue(2);
                if (middleSelected != null) {
                    setMiddleValue(middleSelected);
                } else {
                    setMiddleValue(middleDisplay[0]);
                }
            }
        }

        if (columnCount == 3) {
            if (rightValues != null && rightValues.length != 0) {
                if (rightValues.length < DATA_SIZE) {
                    for (int i = 0; i < rightValues.length; i++) {
                        rightDisplay[i] = rightValues[i];
                    }
                    for (int i = rightValues.length; i < DATA_SIZE; i++) {
                        rightDisplay[i] = -9999;
                    }
                } else {
                    for (int i = 0; i < DATA_SIZE; i++) {
                        rightDisplay[i] = rightValues[i];
                    }
                }
                rightPicker.setMinValue(0);
                rightPicker.setMaxValue(2);
                if (rightSelected != null) {
                    setRightValue(rightSelected);
                } else {
                    setRightValue(rightDisplay[0]);
                }
            }
        }
    }

    private void setLeftValue(Object newValue) {
        updatePicker(newValue, 0);
    }

    private void setMiddleValue(Object newValue) {
        updatePicker(newValue, 1);
    }

    private void setRightValue(Object newValue) {
        updatePicker(newValue, 2);
    }

    /**
     * @param type     0,1,2
     */
    private void updatePicker(Object newValue, int type) {
        // Fills one column's slots with the value before newValue, newValue itself and the value
        // after it, wrapping round the ends of the list, then shows them as text with newValue in
        // the centre.
        String[] values = new String[DATA_SIZE];
        MyNumberPicker picker = null;
        Object[] array = null;
        Object[] data = null;//源数据
        int step = leftStep;
        if (type == 0) {
            picker = leftPicker;
            array = leftDisplay;
            data = leftValues;
            step = leftStep;
        } else if (type == 1) {
            picker = middlePicker;
            array = middleDisplay;
            data = middleValues;
            step = middleStep;
        } else {
            picker = rightPicker;
            array = rightDisplay;
            data = rightValues;
            step = rightStep;
        }
        if (!(data instanceof Integer[])) {//非整数数据源，按字符串显示
            // If no element equals newValue, index stays 0 and the window centres on the first
            // element.
            int index = 0;
            for (int i = 0; i < data.length; i++) {
                if (data[i].equals(newValue)) {
                    index = i;
                    break;//取第一个
                }
            }
            for (int i = 0; i < DATA_SIZE; i++) {
                //取[index - DATA_SIZE/2, index + DATA_SIZE/2]间的值，即选中值及其上下的值，为显示
                int position = index - (1 - i);//index为选择值的位置，position为其前面的值的位置,(1 - i)表示取值的区间大小
                // Example with the list A, B, C, D and index 0: slot 0 gets position -1, which
                // wraps to 3, so the picker shows D, A, B; a two-element list shows its other
                // element in both outer slots.
                if (position < 0) {
                    position += data.length;
                }
                if (position >= data.length) {
                    position -= data.length;
                }
                array[i] = data[position];
                // Elements of a non-Integer[] list must be Strings, because each one is cast here.
                values[i] = (String) data[position];
            }
        } else {
            for (int i = 0; i < DATA_SIZE; i++) {
                // Numeric slots are computed from newValue instead of being looked up, so a value
                // that is not in the list is still shown as given.
                array[i] = (int) newValue - (1 - i) * step;
                // size is the length of one full cycle: for 0, 5, ..., 55 with step 5 it is 55 - 0
                // + 5 = 60, so centring on 0 gives slot 0 = -5 + 60 = 55 and slot 2 = 5.
                int size = (int) data[data.length - 1] - (int) data[0] + step;
                if ((int) array[i] < (int) data[0]) {
                    array[i] = (int) array[i] + size;//进位
                }

                if ((int) array[i] > (int) data[data.length - 1]) {
                    array[i] = (int) array[i] - size;//借位
                }
                values[i] = (int) array[i] + "";
            }
        }
        // The new strings replace the labels for positions 0 to 2, and setValue(1) moves the
        // picker back to the centre slot.
        picker.setDisplayedValues(values);
        picker.setValue(1);
        picker.postInvalidate();
    }

    /**
     * Re-centring on the chosen slot's value shifts the window by one entry; the new centre is
     * stored as the selection, and the listener then gets the centre slot of all three columns.
     */
    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        if (picker == leftPicker) {
            setLeftValue(leftDisplay[newVal]);
            leftSelected = leftDisplay[1];
        } else if (picker == middlePicker) {
            setMiddleValue(middleDisplay[newVal]);
            middleSelected = middleDisplay[1];
        } else if (picker == rightPicker) {
            setRightValue(rightDisplay[newVal]);
            rightSelected = rightDisplay[1];
        }
        if (selectedListener != null) {
            selectedListener.onSelectedChange(this, leftDisplay[1], middleDisplay[1], rightDisplay[1]);
        }
    }

    /**
     * Shows one column per value list, from the left: the lists after the first null one are not
     * shown. Each column centres on its selected value, or on its first value when that is null.
     */
    public void setValueData(Object[] leftValues, Object leftSelected, Object[] middleValues, Object middleSelected,
                             Object[] rightValues, Object rightSelected) {
        this.leftValues = leftValues;
        this.middleValues = middleValues;
        this.rightValues = rightValues;
        this.leftSelected = leftSelected;
        this.middleSelected = middleSelected;
        this.rightSelected = rightSelected;
        columnCount = middleValues == null ? 1 : rightValues == null ? 2 : 3;
        refresh();
    }

    /**
     * Each step setter runs refresh, so the column is rebuilt around its current selection with
     * the new spacing.
     */
    public void setLeftStep(int step) {
        leftStep = step;
        refresh();
    }

    public void setMiddleStep(int step) {
        middleStep = step;
        refresh();
    }

    public void setRightStep(int step) {
        rightStep = step;
        refresh();
    }

    public void setUnitLeft(String unit) {
        setUnit(unit, 0);
    }

    public void setUnitMiddle(String unit) {
        setUnit(unit, 1);
    }

    public void setUnitRight(String unit) {
        setUnit(unit, 2);
    }

    /**
     * @param type 0,1,2
     */
    private void setUnit(String unit, int type) {
        TextView textView = null;
        if (type == 0) {
            textView = leftUnit;
        } else if (type == 1) {
            textView = middleUnit;
        } else {
            textView = rightUnit;
        }
        // A null unit shows a single space instead of clearing the label.
        if (unit != null) {
            textView.setText(unit);
        } else {
            textView.setText(" ");
        }
        // Every unit change also runs refresh, which re-centres all shown columns.
        refresh();
    }

    public void setOnSelectedChangeListener(OnSelectedChangeListener listener) {
        selectedListener = listener;
    }

    /**
     * Converts dp to pixels, rounded to the nearest pixel: 12 dp at density 1.33 gives 15.96 +
     * 0.5, which truncates to 16.
     */
    private int dpToPx(int dp) {
        float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
