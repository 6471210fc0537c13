package com.Brirovo.DaMiYinApp.view.CityPicker.lib;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;

/**
 * 地区选择器，同 OptionsPopupWindow
 */
public class CityPicker extends OptionsPopupWindow {

    public interface OnSelectListener {
        void onSelect(int options1, int options2, int options3);
    }

    public CityPicker(Context context) {
        super(context);
    }

    /**
     * 设置窗口背景透明度，同 backgroundAlpha
     */
    public static void dimBackground(Activity activity, float bgAlpha) {
        backgroundAlpha(activity, bgAlpha);
    }

    public static void setBackgroundAlpha(Activity activity, float bgAlpha) {
        backgroundAlpha(activity, bgAlpha);
    }

    public void setData(ArrayList<String> options1Items, ArrayList<ArrayList<String>> options2Items,
                        ArrayList<ArrayList<ArrayList<String>>> options3Items, boolean linkage) {
        setPicker(options1Items, options2Items, options3Items, linkage);
    }

    public void setDefaultSelected(String label1, String label2, String label3) {
        setLabels(label1, label2, label3);
    }

    public void setSelectedIndex(int option1, int option2, int option3) {
        setSelectOptions(option1, option2, option3);
    }

    public void setOnOptionsSelectListener(OnOptionsSelectListener listener) {
        setOnoptionsSelectListener(listener);
    }

    public void setOnSelectListener(final OnSelectListener listener) {
        setOnoptionsSelectListener(new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                listener.onSelect(options1, option2, options3);
            }
        });
    }
}
