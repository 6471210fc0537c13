/*
 * Builds a form of one or more numeric quote fields for one goods attribute, checks them on
 * confirm, and stores the accepted strings on the application object before finishing with result
 * code 1. initView inflates one row per input of the chosen attribute, putting each row's EditText
 * in list and its minimum and maximum strings in listmap at the same index. validateInput walks
 * both lists in step. Bounds and labels come directly from the bean's numbered getters. In the
 * multi-field check, a row counts as having no range when both of its bounds parse to 0.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.bean.OfferflDTO;
import com.Brirovo.DaMiYinApp.util.Logger;
import com.Brirovo.DaMiYinApp.util.ToastUtils;
import com.Brirovo.DaMiYinApp.view.NumberFormatUtil;
import com.Brirovo.DaMiYinApp.view.KeyboardUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OfferCustomActivity extends Activity {
    private String goods_spec;
    private OfferCustomActivity context;
    private Button confirmButton;
    private TextView tv_title, backButton;
    /**
     * Accepted entries in field order; emptied on every confirm and handed to
     * MyApplication.setCustomValues only when every field passes.
     */
    final List<String> validValues = new ArrayList<String>();
    /**
     * Minimum and maximum strings for each multi-field row, at the same index as that row's entry
     * in list.
     */
    private List<List<String>> listmap = new ArrayList<List<String>>();
    /**
     * One map per row, whose "value" key holds the row's EditText; a size of 1 selects the
     * single-field rules in validateInput.
     */
    final List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
    private OfferflDTO.DataBean offerData;
    /**
     * Keep the last row's values; the single-field validation compares against these fields.
     */
    private String minValue, maxValue, long1;
    private TextView label;
    /**
     * Reassigned for every inflated row, so after initView it refers to the last row's field.
     */
    private EditText inputEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer_custom);
        context = this;
        initView();
    }

    @SuppressWarnings("unchecked")
    private void initView() {
        Intent intent = this.getIntent();
        goods_spec = intent.getStringExtra("goods_spec");
        offerData = (OfferflDTO.DataBean) intent.getSerializableExtra("spec");
        String index = intent.getStringExtra("position1");
        // Integer.parseInt throws NumberFormatException if the position1 extra is missing or not
        // an integer; the parsed index picks the goods_attr entry whose getInput() sets the row
        // count.
        int position1 = Integer.parseInt(index);
        Logger.logError("Test", "报价自定义=" + offerData + goods_spec);

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(goods_spec);

        backButton = (TextView) findViewById(R.id.imgbtn_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtil.hideKeyboardAndFinish(context);
            }
        });

        confirmButton = (Button) findViewById(R.id.offer_credentials);

        LinearLayout layout = (LinearLayout) findViewById(R.id.layout_validate);
        // Cleared so the row views start in step with the empty list and listmap.
        layout.removeAllViews();

        LayoutInflater inflater = getLayoutInflater();
        if ((offerData.getGoods_attr().get(position1).getInput()) > 1) {
            for (int i = 0; i < offerData.getGoods_attr().get(position1).getInput(); i++) {
                Map<String, Object> map = new HashMap<String, Object>();
                // Shadows the field, so the row map is stored through this.list below.
                final List<String> list = new ArrayList<String>();
                View view = inflater.inflate(R.layout.item_validate_enter, null);
                view.setTag(i);
                layout.addView(view);
                inputEdit = (EditText) view.findViewById(R.id.et_validate);
                label = (TextView) view.findViewById(R.id.text);
                label.setVisibility(View.VISIBLE);

                //按序号取出对应的报价范围和标签
                if (i == 0) {
                    minValue = offerData.getMinimum1();
                    maxValue = offerData.getMaximum1();
                    long1 = offerData.getLong1();
                } else if (i == 1) {
                    minValue = offerData.getMinimum2();
                    maxValue = offerData.getMaximum2();
                    long1 = offerData.getLong2();
                } else if (i == 2) {
                    minValue = offerData.getMinimum3();
                    maxValue = offerData.getMaximum3();
                    long1 = offerData.getLong3();
                }
                list.add(minValue);
                list.add(maxValue);
                // Added in the same iteration as this.list, keeping listmap.get(i) paired with
                // list.get(i).
                listmap.add(list);
                if (TextUtils.isEmpty(minValue) || TextUtils.isEmpty(maxValue)) {
                    inputEdit.setHint("请输入" + goods_spec);
                } else {
                    inputEdit.setHint("请输入>=" + minValue + "<=" + maxValue + "数值");
                }
                label.setText(long1);
                map.put("value", inputEdit);
                this.list.add(map);
            }
        } else {
            Map<String, Object> map = new HashMap<String, Object>();
            View view = inflater.inflate(R.layout.item_validate_enter, null);
            view.setTag(0);
            layout.addView(view);
            inputEdit = (EditText) view.findViewById(R.id.et_validate);
            label = (TextView) view.findViewById(R.id.text);
            label.setVisibility(View.VISIBLE);

            //将报价范围和标签加入他们的控件上
            minValue = offerData.getMinimum1();
            maxValue = offerData.getMaximum1();
            long1 = offerData.getLong1();
            //给输入框加提示

            if (NumberFormatUtil.parseDoubleOr(minValue, 0) == 0 || NumberFormatUtil.parseDoubleOr(minValue, 0) == 1) {
                if (TextUtils.isEmpty(minValue) || TextUtils.isEmpty(maxValue)) {
                    //如果为空 ，则说明没有最小和最大范围 处理为只需要填入报价值
                    inputEdit.setHint("请输入" + goods_spec);
                } else {
                    inputEdit.setHint("请输入>=" + minValue + "<=" + maxValue + "数值");
                }
            } else {
                inputEdit.setHint("请输入" + offerData.getMultiple1() + "的倍数并>=" + minValue + "<=" + maxValue + "数值");
            }
            label.setText(long1);
            map.put("value", inputEdit);
            this.list.add(map);
        }
        // Only the last row's field is affected, since inputEdit was reassigned for each row.
        inputEdit.setVisibility(View.VISIBLE);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here list is the field. Result code 1 is set before the activity finishes so the
                // caller can read it.
                if (validateInput(list)) {
                    setResult(1);
                    MyApplication.getInstance().setCustomValues(validValues);
                    KeyboardUtil.hideKeyboardAndFinish(context);
                }
            }
        });

    }

    /**
     * Returns true only if every field passes, filling validValues in field order. The first
     * failing field shows a toast describing the expected input, and the method returns false.
     */
    @SuppressWarnings("unchecked")
    private boolean validateInput(List<Map<String, Object>> list) {
        // Emptied first so repeated confirm taps do not pile up entries.
        validValues.clear();
        if (list.size() == 1) {
            String value = ((EditText) list.get(0).get("value")).getText().toString();
            double multiple = NumberFormatUtil.parseDoubleOr(offerData.getMultiple1(), 0);
            double input = NumberFormatUtil.parseDoubleOr(value, 0);
            if (TextUtils.isEmpty(value)) {
                // Both bounds parsing to 0 means there is no range, so the prompt names only
                // goods_spec.
                if (NumberFormatUtil.parseDoubleOr(minValue, 0) == 0 && NumberFormatUtil.parseDoubleOr(maxValue, 0) == 0) {
                    ToastUtils.showLongToast(context, "请输入" + goods_spec);
                } else {
                    if (!TextUtils.isEmpty(offerData.getMultiple1())) {
                        ToastUtils.showLongToast(context, "请输入" + offerData.getMultiple1() + "的倍数并>=" + minValue + "<=" + maxValue + "数值");
                    } else {
                        ToastUtils.showLongToast(context, "请输入>=" + minValue + "<=" + maxValue + "数值");
                    }
                }
                return false;
            } else {
                // With no range, any non-empty text is accepted without a numeric comparison.
                if (NumberFormatUtil.parseDoubleOr(minValue, 0) == 0 && NumberFormatUtil.parseDoubleOr(maxValue, 0) == 0) {
                    validValues.add(value);
                } else if (multiple != 0) {
                    //当存在倍数的时候
                    if (input >= NumberFormatUtil.parseDoubleOr(minValue, 0) && input <= NumberFormatUtil.parseDoubleOr(maxValue, 0) && BigDecimal.valueOf(input).remainder(BigDecimal.valueOf(multiple)).signum() == 0) {
                        validValues.add(value);
                        Logger.logError("Test", "报价自定义=" + validValues);
                    } else {
                        if (!TextUtils.isEmpty(offerData.getMultiple1())) {
                            ToastUtils.showLongToast(context, "请输入" + offerData.getMultiple1() + "的倍数并>=" + minValue + "<=" + maxValue + "数值");
                        } else {
                            ToastUtils.showLongToast(context, "请输入>=" + minValue + "<=" + maxValue + "数值");
                        }
                        return false;
                    }
                } else {
                    //当报价范围不为0，倍数为0时
                    if (input >= NumberFormatUtil.parseDoubleOr(minValue, 0) && input <= NumberFormatUtil.parseDoubleOr(maxValue, 0)) {
                        validValues.add(value);
                        Logger.logError("Test", "报价自定义=" + validValues);
                    } else {
                        if (!TextUtils.isEmpty(offerData.getMultiple1())) {
                            ToastUtils.showLongToast(context, "请输入" + offerData.getMultiple1() + "的倍数并>=" + minValue + "<=" + maxValue + "数值");
                        } else {
                            ToastUtils.showLongToast(context, "请输入>=" + minValue + "<=" + maxValue + "数值");
                        }
                        return false;
                    }
                }
            }
        } else {
            // No multiple is checked for multi-field rows; only emptiness and each row's own
            // bounds apply.
            for (int i = 0; i < list.size(); i++) {
                String value = ((EditText) list.get(i).get("value")).getText().toString();
                double input = NumberFormatUtil.parseDoubleOr(value, 0);
                // An empty field is refused. A row whose bounds both parse to 0 has no range, so
                // any other text passes.
                if (value.length() > 0 && ((NumberFormatUtil.parseDoubleOr(listmap.get(i).get(0), 0) == 0 && NumberFormatUtil.parseDoubleOr(listmap.get(i).get(1), 0) == 0)
                        || (input >= NumberFormatUtil.parseDoubleOr(listmap.get(i).get(0), 0) && input <= NumberFormatUtil.parseDoubleOr(listmap.get(i).get(1), 0)))) {
                    validValues.add(value);
                } else {
                    // An unranged row can only fail by being empty, so its message asks for
                    // goods_spec. With bounds "1" and "50", an input of "60" shows 请输入>=1<=50数值
                    // instead.
                    if (NumberFormatUtil.parseDoubleOr(listmap.get(i).get(0), 0) == 0 && NumberFormatUtil.parseDoubleOr(listmap.get(i).get(1), 0) == 0) {
                        ToastUtils.showLongToast(context, "请输入" + goods_spec);
                    } else {
                        ToastUtils.showLongToast(context, "请输入>=" + listmap.get(i).get(0) + "<=" + listmap.get(i).get(1) + "数值");
                    }
                    return false;
                }
            }
            Logger.logError("Test", "报价自定义=" + validValues);
        }
        return true;
    }
}
