/*
 * Shows a modal dialog for entering a price, remarks and a delivery date, and passes the entered
 * text to an OnPriceSubmitListener. The two static factories fill the fields through setters and
 * then show the dialog. onCreateView reads those fields to decide which notice and source-price
 * lines appear. It switches to supplier wording when the stored user is a supplier or supplierMode
 * is set. The submit button validates the price before calling the listener and dismissing, while
 * the close button dismisses without any call. Tapping the date field opens a DatePicker that is
 * built once and whose pick is written straight into that field.
 */
package com.Brirovo.DaMiYinApp.module.discussprice;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.AppConfig;
import com.Brirovo.DaMiYinApp.util.ToastUtils;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;
import com.Brirovo.DaMiYinApp.view.NumberFormatUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import cn.qqtheme.framework.picker.DatePicker;

public class DiscussPriceDialog extends DialogFragment {

    private EditText hopeEdit;
    private EditText remarksEdit;
    private OnPriceSubmitListener submitListener;
    /**
     * Raw text, shown in the dialog only when it parses to a value above zero.
     */
    private String sourcePrice;
    /**
     * Inserted into the discuss_price_times_notice format, but only when showTimesNotice is true.
     */
    private String timesNoticeText;
    private TextView deliveryDateEdit;
    /**
     * Initial text of the date field and the seed for the picker's first selection. Later picks
     * change the field view, not this string.
     */
    private String deliveryDate;
    private boolean showTimesNotice;
    /**
     * Forces supplier wording in addition to UserSharedPref.isSupplier(). It is read in
     * onCreateView and again on every submit.
     */
    private boolean supplierMode;
    /**
     * When true, replaces the formatted source-price line with the paper-price label.
     */
    private boolean showPaperPrice;

    /**
     * Used only to parse deliveryDate. A deliveryDate in any other layout fails to parse, and the
     * picker then starts at today.
     */
    public static String datePattern = "yyyy-MM-dd";// 日期的格式
    /**
     * Null until the first tap on the date field. After that the same picker is reused for the
     * dialog's life.
     */
    private DatePicker datePicker;

    public static DiscussPriceDialog newInstance(FragmentManager fm, final String sourcePrice, String deliveryDate,
                                                 String timesNoticeText, boolean showTimesNotice,
                                                 final OnPriceSubmitListener submitListener) {
        // All fields are set before show, so the view built later sees them.
        DiscussPriceDialog dialog = new DiscussPriceDialog();
        dialog.setSourcePrice(sourcePrice);
        dialog.setTimesNoticeText(timesNoticeText);
        dialog.setDeliveryDate(deliveryDate);
        dialog.setSubmitListener(submitListener);
        dialog.setShowTimesNotice(showTimesNotice);
        dialog.show(fm, "");
        return dialog;
    }

    public static DiscussPriceDialog newInstanceForSupplier(FragmentManager fm, final String sourcePrice,
                                                            String deliveryDate, String timesNoticeText, boolean showPaperPrice,
                                                            boolean showTimesNotice, final OnPriceSubmitListener submitListener) {
        DiscussPriceDialog dialog = new DiscussPriceDialog();
        dialog.setSourcePrice(sourcePrice);
        dialog.setTimesNoticeText(timesNoticeText);
        dialog.setShowPaperPrice(showPaperPrice);
        dialog.setDeliveryDate(deliveryDate);
        dialog.setSubmitListener(submitListener);
        dialog.setShowTimesNotice(showTimesNotice);
        dialog.show(fm, "");
        // Set after show, which only commits the fragment transaction instead of building the view
        // at once. onCreateView, which runs later, therefore still reads supplierMode as true.
        dialog.setSupplierMode(true);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Removes the title bar and makes the window background transparent, so only the inflated
        // layout is drawn.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE); // 无title
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Back presses and outside touches do not dismiss the dialog. Only the close button and a
        // successful submit do.
        setCancelable(false);
        View view = inflater.inflate(R.layout.dialog_discuss_price, container, false);
        hopeEdit = view.findViewById(R.id.discuss_price_hope_edt);
        hopeEdit.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2)});
        remarksEdit = view.findViewById(R.id.discuss_price_remarks_edt);
        TextView timesView = view.findViewById(R.id.discuss_price_times_notice);
        if (showTimesNotice) {
            timesView.setText(String.format(getString(R.string.discuss_price_times_notice), timesNoticeText));
            timesView.setVisibility(View.VISIBLE);
        }

        TextView sourceView = view.findViewById(R.id.discuss_price_source);
        // Values that give 0 or less here, such as "0", hide the line. "12.5" shows it through the
        // discuss_price_source format; with showPaperPrice, that text is replaced by the
        // paper-price label followed by the same raw string.
        if (NumberFormatUtil.parseDoubleOr(sourcePrice, 0) <= 0) {
            sourceView.setVisibility(View.GONE);
        } else {
            sourceView.setVisibility(View.VISIBLE);
            sourceView.setText(String.format(getString(R.string.discuss_price_source), sourcePrice));
            if (showPaperPrice) {
                sourceView.setText("纸张吨价:" + sourcePrice);
            }
        }

        deliveryDateEdit = view.findViewById(R.id.discuss_delivery_date_edt);
        deliveryDateEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePicker(deliveryDateEdit);
            }
        });
        // The field is prefilled only for a non-empty deliveryDate. Otherwise it stays blank until
        // a date is picked.
        if (!TextUtils.isEmpty(deliveryDate)) {
            deliveryDateEdit.setText(deliveryDate);
        }

        view.findViewById(R.id.discuss_price_dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                dismissAllowingStateLoss();
            }
        });
        // Either the stored supplier flag or supplierMode switches the title, remarks label and
        // both hints. The price label gets the same string as the title.
        if (UserSharedPref.getInstance().isSupplier() || supplierMode) {
            ((TextView) view.findViewById(R.id.discuss_price_title))
                    .setText(R.string.discuss_price_supplier_title);
            ((TextView) view.findViewById(R.id.discuss_price_remarks))
                    .setText(R.string.discuss_price_supplier_remarks);
            ((TextView) view.findViewById(R.id.discuss_price_hope_text))
                    .setText(R.string.discuss_price_supplier_title);
            hopeEdit.setHint(R.string.discuss_price_hope_supplier_hint);
            remarksEdit.setHint(R.string.discuss_price_remarks_supplier_hint);
        }
        // With no listener, the submit button gets no click handler. Tapping it then does nothing,
        // and only the close button closes the dialog.
        if (submitListener != null) {
            view.findViewById(R.id.discuss_price_submit_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (hopeEdit != null && remarksEdit != null) {
                        // Checks run in order: empty, unparseable, then zero or negative. Each
                        // shows a toast and leaves the dialog open. For example, "0.00" parses to
                        // 0.0 and is refused, while "12.5" passes.
                        if (TextUtils.isEmpty(hopeEdit.getText().toString())) {
                            if (UserSharedPref.getInstance().isSupplier() || supplierMode) {
                                ToastUtils.showLongResToast(AppConfig.context, R.string.discuss_price_hope_empty_supplier);
                            } else {
                                ToastUtils.showLongResToast(AppConfig.context, R.string.discuss_price_hope_empty);
                            }
                        } else {
                            double price;
                            try {
                                price = Double.parseDouble(hopeEdit.getText().toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtils.showLongResToast(AppConfig.context, R.string.discuss_price_error);
                                return;
                            }
                            if (price <= 0) {
                                if (UserSharedPref.getInstance().isSupplier() || supplierMode) {
                                    ToastUtils.showLongResToast(AppConfig.context, R.string.discuss_price_no_0_supplier);
                                } else {
                                    ToastUtils.showLongResToast(AppConfig.context, R.string.discuss_price_no_0);
                                }
                                return;
                            }
                            // The listener receives the raw text, not the parsed double, so
                            // "12.50" arrives as "12.50". The date is whatever the field shows,
                            // which is empty when none was given or picked.
                            submitListener.onSubmit(hopeEdit.getText().toString(),
                                    remarksEdit.getText().toString(), deliveryDateEdit.getText().toString());
                            hideKeyboard();
                            dismissAllowingStateLoss();
                        }
                    }
                }
            });
        }

        return view;
    }

    /**
     * Acts only when the input method is active and hopeEdit is attached to a window.
     * HIDE_NOT_ALWAYS leaves a keyboard that was shown forcibly in place. Both callers run from
     * click handlers while the dialog is showing, so getContext() has a context to return.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            if (hopeEdit != null && hopeEdit.getWindowToken() != null) {
                imm.hideSoftInputFromWindow(hopeEdit.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * 显示时间选择器
     */
    private void showDatePicker(final TextView deliveryDateView) {
        if (datePicker == null) {
            Date selectedDate = null;
            // Only the deliveryDate given at setup seeds the selection. A parse error is printed
            // and leaves selectedDate null.
            if (!TextUtils.isEmpty(deliveryDate)) {//如果之前选择过时间
                SimpleDateFormat sdf = new SimpleDateFormat(datePattern);
                try {
                    selectedDate = sdf.parse(deliveryDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            // Today's values are read before setTime, so the range start stays at today even after
            // the calendar moves to the stored date.
            Calendar calendar = new GregorianCalendar();//用于初始化时间选择器的时间
            int year = calendar.get(Calendar.YEAR);//当前年
            int month = calendar.get(Calendar.MONTH);//当前月
            int day = calendar.get(Calendar.DATE);//当前日

            if (selectedDate != null) {//判断是否选择过时间
                calendar.setTime(selectedDate);
            }
            // These equal today's values when there is no stored date.
            int selectedYear = calendar.get(Calendar.YEAR);//选中的年
            int selectedMonth = calendar.get(Calendar.MONTH);//选中的月
            int selectedDay = calendar.get(Calendar.DATE);//选中的日

            datePicker = new DatePicker(getActivity(), DatePicker.YEAR_MONTH_DAY);
            int black = Color.parseColor("#000000");
            datePicker.setTextColor(black);
            datePicker.setLabelTextColor(black);
            datePicker.setDividerColor(black);
            datePicker.setTopLineColor(black);
            datePicker.setContentPadding(cn.qqtheme.framework.util.ConvertUtils.toPx(getContext(), 5f), 0);


            // Calendar months count from 0 and the picker's from 1, hence the +1; for example,
            // MONTH 0 becomes month 1. The range runs from today to 31 December fifty years after
            // the current year.
            datePicker.setRangeStart(year, month + 1, day);
            datePicker.setRangeEnd(year + 50, 12, 31);
            // If setting the stored date throws for any reason, the selection falls back to today.
            try {
                datePicker.setSelectedItem(selectedYear, selectedMonth + 1, selectedDay);
            } catch (Throwable throwable) {
                datePicker.setSelectedItem(year, month + 1, day);
            }
            datePicker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                @Override
                public void onDatePicked(String year, String month, String day) {
                    // Joins the picker's strings with "-". Only the text field is updated, and
                    // because the picker is reused, its seed is not recomputed.
                    deliveryDateView.setText(year + "-" + month + "-" + day);
                }
            });
        }

        datePicker.show();
    }

    /**
     * The third argument receives the delivery-date text from the field.
     */
    public interface OnPriceSubmitListener {
        void onSubmit(String priceString, String remarksString, String datePicker);
    }

    public void setTimesNoticeText(String timesNoticeText) {
        this.timesNoticeText = timesNoticeText;
    }

    public void setSourcePrice(String sourcePrice) {
        this.sourcePrice = sourcePrice;
    }

    public void setSubmitListener(OnPriceSubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    public void setShowTimesNotice(boolean showTimesNotice) {
        this.showTimesNotice = showTimesNotice;
    }

    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public void setShowPaperPrice(boolean showPaperPrice) {
        this.showPaperPrice = showPaperPrice;
    }

    /**
     * Labels are set only in onCreateView, so changing this after the view exists affects only the
     * submit toasts.
     */
    public void setSupplierMode(boolean supplierMode) {
        this.supplierMode = supplierMode;
    }
}
