package com.Brirovo.DaMiYinApp.view.CityPicker.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.Brirovo.DaMiYinApp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 三级联动选择器（如省、市、区），从底部弹出
 */
public class OptionsPopupWindow extends PopupWindow implements View.OnClickListener {
    private final Context context;
    private final WheelView wvOption1;
    private final WheelView wvOption2;
    private final WheelView wvOption3;
    private ArrayList<String> options1Items;
    private ArrayList<ArrayList<String>> options2Items;
    private ArrayList<ArrayList<ArrayList<String>>> options3Items;
    private boolean linkage;
    private OnOptionsSelectListener optionsSelectListener;

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    public OptionsPopupWindow(Context context) {
        super(context);
        this.context = context;
        View rootView = LayoutInflater.from(context).inflate(R.layout.pw_options, null);
        rootView.findViewById(R.id.btnSubmit).setOnClickListener(this);
        rootView.findViewById(R.id.btnCancel).setOnClickListener(this);
        wvOption1 = (WheelView) rootView.findViewById(R.id.options1);
        wvOption2 = (WheelView) rootView.findViewById(R.id.options2);
        wvOption3 = (WheelView) rootView.findViewById(R.id.options3);
        wvOption1.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (linkage && options2Items != null) {
                    wvOption2.setAdapter(new ListAdapter(itemAt(options2Items, newValue)));
                    updateOption3();
                }
            }
        });
        wvOption2.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (linkage) {
                    updateOption3();
                }
            }
        });

        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setOutsideTouchable(true);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                //关闭时恢复背景亮度
                if (OptionsPopupWindow.this.context instanceof Activity) {
                    backgroundAlpha((Activity) OptionsPopupWindow.this.context, 1f);
                }
            }
        });
    }

    /**
     * 设置窗口背景透明度
     */
    public static void backgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * 两级选择
     */
    public void setPicker(ArrayList<String> options1Items, ArrayList<ArrayList<String>> options2Items, boolean linkage) {
        setPicker(options1Items, options2Items, null, linkage);
    }

    /**
     * @param linkage 第二、三级是否随上一级变化
     */
    public void setPicker(ArrayList<String> options1Items, ArrayList<ArrayList<String>> options2Items,
                          ArrayList<ArrayList<ArrayList<String>>> options3Items, boolean linkage) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        this.linkage = linkage;
        wvOption1.setAdapter(new ListAdapter(options1Items));
        if (options2Items == null) {
            wvOption2.setVisibility(View.GONE);
        } else {
            wvOption2.setVisibility(View.VISIBLE);
            wvOption2.setAdapter(new ListAdapter(itemAt(options2Items, 0)));
        }
        if (options3Items == null) {
            wvOption3.setVisibility(View.GONE);
        } else {
            wvOption3.setVisibility(View.VISIBLE);
            updateOption3();
        }
    }

    private void updateOption3() {
        if (options3Items == null) {
            return;
        }
        ArrayList<ArrayList<String>> cities = itemAt(options3Items, linkage ? wvOption1.getCurrentItem() : 0);
        wvOption3.setAdapter(new ListAdapter(itemAt(cities, linkage ? wvOption2.getCurrentItem() : 0)));
    }

    /**
     * 下一级的列表，没有时为 null
     */
    private static <T> T itemAt(List<T> list, int index) {
        return list != null && index >= 0 && index < list.size() ? list.get(index) : null;
    }

    /**
     * 各级选中项后显示的单位
     */
    public void setLabels(String label1, String label2) {
        wvOption1.setLabel(label1);
        wvOption2.setLabel(label2);
    }

    public void setLabels(String label1, String label2, String label3) {
        setLabels(label1, label2);
        wvOption3.setLabel(label3);
    }

    /**
     * 设置默认选中项
     */
    public void setSelectOptions(int option1, int option2) {
        wvOption1.setCurrentItem(option1);
        if (linkage && options2Items != null) {
            wvOption2.setAdapter(new ListAdapter(itemAt(options2Items, option1)));
        }
        wvOption2.setCurrentItem(option2);
        if (linkage) {
            updateOption3();
        }
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        setSelectOptions(option1, option2);
        wvOption3.setCurrentItem(option3);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener optionsSelectListener) {
        this.optionsSelectListener = optionsSelectListener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnSubmit && optionsSelectListener != null) {
            optionsSelectListener.onOptionsSelect(wvOption1.getCurrentItem(), wvOption2.getCurrentItem(), wvOption3.getCurrentItem());
        }
        dismiss();
    }

    /**
     * 列表数据的滚轮适配器
     */
    private static class ListAdapter implements WheelAdapter {
        private final List<String> items;

        ListAdapter(List<String> items) {
            this.items = items == null ? new ArrayList<String>() : items;
        }

        @Override
        public int getItemsCount() {
            return items.size();
        }

        @Override
        public String getItem(int index) {
            return index >= 0 && index < items.size() ? items.get(index) : null;
        }

        @Override
        public int getMaximumLength() {
            int max = 0;
            for (String item : items) {
                max = Math.max(max, item == null ? 0 : item.length());
            }
            return max;
        }
    }
}
