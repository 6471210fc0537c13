/*
 * Dialog content for picking either one month or a start-to-end day range of bill history.
 * initView inflates the layout, wires the buttons and fields, and seeds default dates. Tapping a
 * field makes it currentText and loads its date into PickTimeView, and each picker change is
 * written back into currentText. The monthMode flag decides both which format parses and prints
 * dates and which listener callback the select button fires, so both branches of the mode switch
 * set it before calling showPicker.
 */
package com.Brirovo.DaMiYinApp.module.asset.billing.history;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.util.pro.DateUtils;
import com.Brirovo.DaMiYinApp.util.common.TextViewUtil;
import com.Brirovo.DaMiYinApp.view.common.CommonAlertEditTextView;
import com.Brirovo.DaMiYinApp.view.common.datepicker.PickTimeView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BillDateSelectContentView extends CommonAlertEditTextView implements PickTimeView.OnSelectedChangeListener {

    private TextView switchButton;
    private TextView monthText, startText, endText;
    /**
     * The field that picker changes are written into; only showPicker and setDefaultDate reassign
     * it.
     */
    private TextView currentText;
    /**
     * When false, startText and endText hold yyyy-MM-dd days, the picker uses dayFormat, and the
     * select button fires onRangeSelected.
     */
    private boolean monthMode=true;//月-年模式
    private View centerText;
    private View defaultButton;
    private View selectButton;
    /**
     * monthFormat produces yyyy-MM text and dayFormat yyyy-MM-dd text; both parse and print every
     * date shown in the fields.
     */
    private SimpleDateFormat monthFormat;
    private SimpleDateFormat dayFormat;
    private PickTimeView pickTimeView;

    public BillDateSelectContentView(Context context) {
        super(context);
    }

    public BillDateSelectContentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Values are the displayed field text: one yyyy-MM string for a month, or two yyyy-MM-dd
     * strings for a range.
     */
    public interface DateSelectListener{
        void onDateSelected(String date);
        void onRangeSelected(String startDate,String endDate);
    }

    private DateSelectListener dateSelectListener;

    public void setListener(DateSelectListener listener) {
        this.dateSelectListener = listener;
    }

    @Override
    protected void initView() {
        super.initView();

        setWrapContentView(LayoutInflater.from(getContext()).inflate(R.layout.bill_history_date_select_view, null));

        setCancelButtonVisibilityOnly(false);
        setCloseButtonVisibility(true);
        setSaveButtonVisibility(false);

        setTitle("");
        hideHeadContent();

        monthFormat=new SimpleDateFormat("yyyy-MM");
        dayFormat=new SimpleDateFormat("yyyy-MM-dd");

        pickTimeView = (PickTimeView) findViewById(R.id.bill_history_date_month_picker);
        // Month mode is the starting state, so the picker starts with view type 3, the same type
        // the switch button restores for month mode.
        pickTimeView.setViewType(3);
        pickTimeView.setOnSelectedChangeListener(this);

        monthText = (TextView) findViewById(R.id.bill_history_date_month_text);
        TextViewUtil.setUnderline(monthText);
        startText = (TextView) findViewById(R.id.bill_history_date_start_text);
        TextViewUtil.setUnderline(startText);
        centerText = findViewById(R.id.bill_history_date_center_text);
        endText = (TextView) findViewById(R.id.bill_history_date_end_text);
        switchButton = (TextView) findViewById(R.id.bill_history_date_switch_button);
        defaultButton=findViewById(R.id.bill_date_default_button);
        selectButton=findViewById(R.id.bill_date_select_button);

        // Closes without notifying the listener.
        findViewById(R.id.bill_history_dat_delete).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });

        // Resets all dates and reports monthText, the current month, whichever mode is active; in
        // range mode setDefaultDate also points the picker back at startText.
        defaultButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setDefaultDate();
                if (dateSelectListener != null) {
                    dateSelectListener.onDateSelected(monthText.getText().toString());
                }

                hide();
            }
        });

        // Reports the field text for the active mode, read after hide.
        selectButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
                if (dateSelectListener!=null){
                    if(monthMode){
                        dateSelectListener.onDateSelected(monthText.getText().toString());
                    }else{
                        dateSelectListener.onRangeSelected(startText.getText().toString(),endText.getText().toString());
                    }
                }
            }
        });

        switchButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // endText visibility is the test for the current mode: visible means range mode,
                // so this branch goes back to month mode.
                if (endText.getVisibility() == View.VISIBLE) {
                    monthMode = true;
                    showPicker(monthText);
                    monthText.setVisibility(View.VISIBLE);
                    startText.setVisibility(View.GONE);
                    endText.setVisibility(View.GONE);
                    centerText.setVisibility(View.GONE);
                    pickTimeView.setViewType(3);
                    switchButton.setText("切换自定义");
                } else {
                    // Entering range mode makes startText the edited field, underlined, with its
                    // date loaded into the picker.
                    monthMode = false;
                    showPicker(startText);
                    TextViewUtil.setUnderline(startText);
                    TextViewUtil.removeUnderline(endText);
                    monthText.setVisibility(View.GONE);
                    startText.setVisibility(View.VISIBLE);
                    endText.setVisibility(View.VISIBLE);
                    centerText.setVisibility(View.VISIBLE);
                    pickTimeView.setViewType(1);
                    switchButton.setText("切换按月选择");
                }
            }
        });

        monthText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPicker(monthText);
            }
        });

        startText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The underline marks which of the two range fields picker changes will go into.
                TextViewUtil.setUnderline(startText);
                TextViewUtil.removeUnderline(endText);
                showPicker(startText);
            }
        });
        endText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                TextViewUtil.setUnderline(endText);
                TextViewUtil.removeUnderline(startText);
                showPicker(endText);
            }
        });

        // Seeds every field so showPicker has parseable text in either mode.
        setDefaultDate();
    }

    private void setDefaultDate() {
        // Picker changes go into monthText (startText in range mode) until showPicker picks
        // another field.
        currentText=monthText;
        // Month defaults to the current month, and the range runs from the day
        // DateUtils.getDaysAgoMillis(7) gives to today; all three are written whatever the mode,
        // so a later mode switch finds values ready.
        monthText.setText(monthFormat.format(System.currentTimeMillis()));
        endText.setText(dayFormat.format(System.currentTimeMillis()));
        startText.setText(dayFormat.format(DateUtils.getDaysAgoMillis(7)));
        // In range mode currentText must move off the hidden monthText, or picker changes would
        // land in a field that is not shown.
        if (!monthMode) {
            TextViewUtil.setUnderline(startText);
            TextViewUtil.removeUnderline(endText);
            showPicker(startText);
        }
    }

    /**
     * Parsing uses the current mode's format: yyyy-MM text read with dayFormat throws
     * ParseException, and the picker then falls back to the current time rather than the field's
     * date.
     */
    private void showPicker(TextView textView){
        currentText=textView;
        String month = textView.getText().toString();
        try {
            Date date = monthMode?monthFormat.parse(month):dayFormat.parse(month);
            pickTimeView.setTimeMillis(date.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
            pickTimeView.setTimeMillis(System.currentTimeMillis());
        }
    }

    @Override
    public void onSelectedTimeChanged(PickTimeView view, long timeMills) {
        // Formats with the current mode's pattern, so a month-mode change writes yyyy-MM and a
        // range-mode change writes yyyy-MM-dd into currentText.
        String strDate=monthMode?monthFormat.format(timeMills):dayFormat.format(timeMills);
        currentText.setText(strDate);
    }

    /**
     * Computed from the clock on each call, independent of whatever the fields currently show.
     */
    public String getDefaultMonth(){
        return monthFormat.format(System.currentTimeMillis());//当前月份
    }
}
