// Stand-in for AndroidPicker (cn.qqtheme.framework, served by no registry): picks one string of a list.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

public class OptionPicker extends WheelPicker {

    public interface OnOptionPickListener {
        void onOptionPicked(int index, String item);
    }

    private final String[] items;
    private int selectedIndex;
    private NumberPicker wheel;
    private OnOptionPickListener listener;

    public OptionPicker(Activity activity, String[] items) {
        super(activity);
        this.items = items;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        if (wheel != null) wheel.setValue(index);
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void makeWheels(LinearLayout wheels) {
        wheel = makeWheel(wheels, null);
        setWheelValues(wheel, items, selectedIndex);
    }

    @Override
    protected void onSubmit() {
        if (items.length == 0) return;
        selectedIndex = wheel.getValue();
        if (listener != null) listener.onOptionPicked(selectedIndex, items[selectedIndex]);
    }
}
