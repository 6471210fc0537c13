/*
 * Collects one or more custom values for a spec option and returns them through
 * MyApplication.setCustomValues. initView reads the spec data and the option index position1 from
 * the Intent, then inflates one input row per required field from that option's getInput count.
 * Each row's EditText goes into list, and in the multi-row case its min/max pair goes into listmap
 * at the same index. Submit runs validateInputs, which refills values from the rows; only when
 * every row passes are the values stored, result code 1 set and the screen closed.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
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
import com.Brirovo.DaMiYinApp.view.DecimalInputFilter;
import com.Brirovo.DaMiYinApp.view.KeyboardUtil;
import com.Brirovo.DaMiYinApp.view.NumberFormatUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OfferCustom1Activity extends Activity {
    private OfferCustom1Activity selfActivity;
    private TextView tv_title, backButton;
    private Button submitButton;
    private EditText inputEdit;
    private String goods_spec,maximum,minimum,wenan;
    private OfferflDTO.DataBean specData;
    /**
     * Accepted texts in row order; cleared on each submit and handed to MyApplication only on
     * success.
     */
    final List<String> values = new ArrayList<>();
    /**
     * Per-row [minimum, maximum] string pairs, filled only in the multi-row branch and read by
     * index in validateInputs.
     */
    private List<List<String>> listmap=new ArrayList<>();
    /**
     * One map per input row holding its EditText under "value"; a size of exactly 1 selects the
     * single-row checks in validateInputs.
     */
    final List<Map<String, Object>> list=new ArrayList<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer_custom);
        selfActivity = this;
        initView();
    }
    private void initView() {
        Intent intent = getIntent();
        goods_spec = intent.getStringExtra("goods_spec");
        specData = (OfferflDTO.DataBean) intent.getSerializableExtra("spec");
        wenan=intent.getStringExtra("wenan");
        // Integer.parseInt throws NumberFormatException when the position1 extra is missing or not
        // an integer string.
        int position1 = Integer.parseInt(intent.getStringExtra("position1"));
        Logger.logError("Test", "报价自定义="+specData+goods_spec);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(goods_spec);
        backButton = (TextView) findViewById(R.id.imgbtn_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtil.hideKeyboardAndFinish(selfActivity);
            }
        });
        submitButton = (Button) findViewById(R.id.offer_credentials);
        LinearLayout layout_validate = (LinearLayout) findViewById(R.id.layout_validate);
        layout_validate.removeAllViews();
        LayoutInflater inflater = getLayoutInflater();
        // A required input count above 1 builds that many rows; a count of 1 or less builds a
        // single row.
        if(specData.getGoods_attr().get(position1).getInput()>1){
            for (int j = 0; j < specData.getGoods_attr().get(position1).getInput(); j++) {
                Map<String, Object> map = new HashMap<>();
                // This local list holds the row's bounds and shadows the field of the same name,
                // hence this.list below for the EditText maps.
                List<String> list=new ArrayList<>();
                final View view2 = inflater.inflate(R.layout.item_validate_enter, null);
                view2.setTag(j);
                layout_validate.addView(view2);
                // When is_other is "1", et_validate1 is used and et_validate hidden; otherwise
                // et_validate is used as laid out.
                final EditText editText = (EditText) view2.findViewById(  "1".equals(specData.getIs_other())?R.id.et_validate1:R.id.et_validate);
                editText.setVisibility(view2.VISIBLE);
                if ("1".equals(specData.getIs_other())) {
                    view2.findViewById(R.id.et_validate).setVisibility(View.GONE);
                }
                // Rows 0 to 2 take bound pairs 1 to 3; a fourth or later row keeps the previous
                // row's minimum and maximum because nothing reassigns them.
                if(j==0){
                    minimum = specData.getMinimum1();
                    maximum= specData.getMaximum1();
                }else if(j==1){
                    minimum = specData.getMinimum2();
                    maximum= specData.getMaximum2();
                }else if(j==2){
                    minimum = specData.getMinimum3();
                    maximum= specData.getMaximum3();
                }
                list.add(minimum);
                list.add(maximum);
                listmap.add(list);
                // The range hint needs both bounds as non-empty text; otherwise it asks for the
                // spec name.
                if (!TextUtils.isEmpty(minimum) && !TextUtils.isEmpty(maximum)) {
                    editText.setHint("请输入>="+minimum+"<="+maximum+"数值");
                } else {
                    editText.setHint("请输入"+goods_spec);
                }
                map.put("value",editText);
                this.list.add(map);

            }
        }else{
            Map<String, Object> map = new HashMap<>();
            View view2 = inflater.inflate(R.layout.item_validate_enter, null);
            view2.setTag(0);
            layout_validate.addView(view2);
            if("1".equals(specData.getIs_other())){
                EditText eidttxt =(EditText) view2.findViewById(R.id.et_validate);
                inputEdit =(EditText) view2.findViewById(R.id.et_validate1);
                eidttxt.setVisibility(View.GONE);
                inputEdit.setVisibility(View.VISIBLE);
            }else{
                inputEdit =(EditText) view2.findViewById(R.id.et_validate);
            }
            minimum=specData.getMinimum1();
            maximum=specData.getMaximum1();
            // A minimum that parses to 0 or 1 gets the plain range hint; any other minimum also
            // names Multiple1 as the required step.
            if(NumberFormatUtil.parseDoubleOr(minimum,0)==0||NumberFormatUtil.parseDoubleOr(minimum,0)==1){
                if (!TextUtils.isEmpty(minimum) && !TextUtils.isEmpty(maximum)) {
                    inputEdit.setHint("请输入>="+minimum+"<="+maximum+"数值");
                } else {
                    inputEdit.setHint("请输入"+goods_spec);
                }
            }else{
                inputEdit.setHint("请输入" +specData.getMultiple1() +"的倍数并>="+minimum+"<="+maximum+"数值");
            }
            map.put("value",inputEdit);
            list.add(map);
        }
        // 只有单个输入框时才设置输入类型
        if (inputEdit != null) {
        // The first matching flag wins: is_number gives digits only, is_money decimals limited by
        // DecimalInputFilter, is_other multi-line text, and anything else plain text.
        if ("1".equals(specData.getIs_number())) {
            inputEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        }else if("1".equals(specData.getIs_money())){
            inputEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            inputEdit.setFilters(new InputFilter[]{new DecimalInputFilter()});
        }else if ("1".equals(specData.getIs_other())) {
            inputEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            inputEdit.setSingleLine(false);
        }
        else{
            inputEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        inputEdit.setText(wenan);
        inputEdit.setSelection(inputEdit.getText().toString().length());
        }
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateInputs(list)) {
                    setResult(1);
                    MyApplication.getInstance().setCustomValues(values);
                    KeyboardUtil.hideKeyboardAndFinish(selfActivity);
                }
            }
        });
    }

    /**
     * Returns true when every row is acceptable, appending each accepted text to values in row
     * order; the first failure shows a toast naming the expected input and returns false, leaving
     * values partly filled.
     */
    private boolean validateInputs(List<Map<String, Object>> list) {
        values.clear();
        if(list.size()==1){
            String inputText = ((EditText) list.get(0).get("value")).getText().toString();
            double multiple1 = NumberFormatUtil.parseDoubleOr(specData.getMultiple1(),0);
            double a =NumberFormatUtil.parseDoubleOr(inputText,0);
            // With is_number set, text whose value is 0 or below is refused before any other
            // check, and text that falls back to 0 is refused too.
            if ("1".equals(specData.getIs_number())&& a<=0) {
                ToastUtils.showLongToast(selfActivity, "请输入正确的数量");
                return false;
            }
            // Empty text is refused; the toast asks for the spec name when both bounds parse to 0,
            // otherwise for the range, naming Multiple1 when it is given.
            if (TextUtils.isEmpty(inputText)) {
                if (NumberFormatUtil.parseDoubleOr(minimum,0)==0 && NumberFormatUtil.parseDoubleOr(maximum,0)==0) {
                    ToastUtils.showLongToast(selfActivity, "请输入" + goods_spec);
                } else {
                    if (!TextUtils.isEmpty(specData.getMultiple1())) {
                        ToastUtils.showLongToast(selfActivity, "请输入" +specData.getMultiple1()+"的倍数并>="+minimum+"<="+maximum+"数值");
                    } else {
                        ToastUtils.showLongToast(selfActivity, "请输入>="+minimum+"<="+maximum+"数值");
                    }
                }
                return false;
            } else {
                // Bounds that both parse to 0 mean no range, so any non-empty text is accepted
                // without a numeric check.
                if (  NumberFormatUtil.parseDoubleOr(minimum,0)==0&&   NumberFormatUtil.parseDoubleOr(maximum,0)==0) {
                    values.add(inputText);
                    return true;
                } else {
                    // A Multiple1 that parses to 0 skips the step check and leaves only the
                    // inclusive range test.
                    if(multiple1!=0){
                        // BigDecimal.valueOf keeps the decimal form of each double, so the step
                        // test is exact for decimals: 0.3 remainder 0.1 is 0 here, while the
                        // double expression 0.3 % 0.1 gives about 0.1. Example: min 100, max 1000,
                        // step 50 accepts 250 and refuses 260 and 1050.
                        if (a>=NumberFormatUtil.parseDoubleOr(minimum,0)&&a<=NumberFormatUtil.parseDoubleOr(maximum,0)&&BigDecimal.valueOf(a).remainder(BigDecimal.valueOf(multiple1)).signum() == 0){
                            values.add(inputText);
                            Logger.logError("Test", "报价自定义="+values);
                        }else{
                            if (!TextUtils.isEmpty(specData.getMultiple1())) {
                                ToastUtils.showLongToast(selfActivity, "请输入" + specData.getMultiple1()+"的倍数并>="+minimum+"<="+maximum+"数值");
                            } else {
                                ToastUtils.showLongToast(selfActivity, "请输入>="+minimum+"<="+maximum+"数值");
                            }
                            return false;
                        }
                    }else{
                        if (a>=NumberFormatUtil.parseDoubleOr(minimum,0)&&a<=NumberFormatUtil.parseDoubleOr(maximum,0)){
                            values.add(inputText);
                            Logger.logError("Test", "报价自定义="+values);
                        }else{
                            if (!TextUtils.isEmpty(specData.getMultiple1())) {
                                ToastUtils.showLongToast(selfActivity, "请输入" + specData.getMultiple1()+"的倍数并>="+minimum+"<="+maximum+"数值");
                            } else {
                                ToastUtils.showLongToast(selfActivity, "请输入>="+minimum+"<="+maximum+"数值");
                            }
                            return false;
                        }
                    }
                }
            }
        }else {
            for (int i = 0; i < list.size(); i++) {
                String inputText = ((EditText) list.get(i).get("value")).getText().toString();
                double a =NumberFormatUtil.parseDoubleOr(inputText,0);
                // Each field is checked against its own inclusive pair, and the loop stops at the
                // first failure. An empty field is refused. As with a single field, a pair that
                // both parse to 0, missing bounds included, means no range: any other text passes.
                if (inputText.length()>0&&((NumberFormatUtil.parseDoubleOr(listmap.get(i).get(0),0)==0&&NumberFormatUtil.parseDoubleOr(listmap.get(i).get(1),0)==0)
                        ||(a>=NumberFormatUtil.parseDoubleOr(listmap.get(i).get(0),0)&&a<=NumberFormatUtil.parseDoubleOr(listmap.get(i).get(1),0)))){
                    values.add(inputText);
                }else{
                    // The toast follows the test above: the spec name when the row has no range,
                    // its bounds otherwise; rows in this branch get no step check.
                    if (NumberFormatUtil.parseDoubleOr(listmap.get(i).get(0),0)==0&&NumberFormatUtil.parseDoubleOr(listmap.get(i).get(1),0)==0) {
                        ToastUtils.showLongToast(selfActivity, "请输入" + goods_spec);
                    } else {
                        ToastUtils.showLongToast(selfActivity, "请输入>="+listmap.get(i).get(0)+"<="+listmap.get(i).get(1)+"数值");
                    }
                    return false;
                }
            }
            Logger.logError("Test", "报价自定义="+values);
        }
        // Reached after the range branches of a single row or after the whole loop over several
        // rows, with values holding every accepted text.
        return true;
    }
}
