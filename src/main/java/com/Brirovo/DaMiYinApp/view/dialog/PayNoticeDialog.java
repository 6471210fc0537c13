/*
 * Shows a non-cancelable payment notice with three linked lines of text and a close button.
 * onCreateView inflates the layout, then colors and underlines a target phrase in each line. The
 * contact line gets a clickable span that dismisses and opens a call prompt, while the other two
 * lines pass whole-view clicks to listeners given through the chained setters. Those setters must
 * run before the view is created, since the listeners are read only then. AppConfig.isFirstLaunch
 * hides the unpaid-order line and drops the numbering from the withdrawal line.
 */
package com.Brirovo.DaMiYinApp.view.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.AppConfig;
import com.Brirovo.DaMiYinApp.util.pro.ResourceUtil;
import com.Brirovo.DaMiYinApp.view.CallPermissionAlert;

public class PayNoticeDialog extends DialogFragment implements View.OnClickListener{
    private TextView contentText, cancelText;

    public static PayNoticeDialog newInstance() {
        return new PayNoticeDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setting this in onCreate keeps back presses and outside taps from closing the dialog;
        // the close button and the phone link dismiss it.
        this.setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        View view = inflater.inflate(R.layout.fragment_pay_notice_dialog,container);
        view.findViewById(R.id.pay_notice_dialog_close).setOnClickListener(this);

        //联系客服
        TextView contactService = view.findViewById(R.id.pay_notice_dialog_content_contact_customer_service);
        String phoneNumber = ResourceUtil.getString(R.string.pay_notice_dialog_phone);
        String contactText = contactService.getText().toString();
        SpannableString sp = new SpannableString(contactService.getText());
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View link) {
                dismiss();//关闭对话框
                CallPermissionAlert.show2(getActivity(), "4000000000", getString(R.string.contact_service));
            }
            @Override
            public void updateDrawState(TextPaint ds) {// 设置超链接下划线
                ds.setUnderlineText(true);
            }
        };
        // The span covers the phone string where it appears in the shown text, so the layout text
        // must contain it; indexOf returns -1 when it is absent, and setSpan rejects a negative
        // start.
        int start = contactText.indexOf(phoneNumber);
        sp.setSpan(clickableSpan,start,start+phoneNumber.length(),Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.button));
        sp.setSpan(colorSpan,start,start +phoneNumber.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod routes touches to the ClickableSpan, without which the link would not
        // react; the transparent highlight avoids a colored flash on tap.
        contactService.setMovementMethod(new LinkMovementMethod());
        contactService.setHighlightColor(getResources().getColor(android.R.color.transparent));
        contactService.setText(sp);
        //查看未付款订单
        contentText = view.findViewById(R.id.pay_notice_dialog_content);
        // The listener covers the whole TextView, not only the underlined phrase, and is null
        // unless a setter ran first.
        contentText.setOnClickListener(mClickListener);
        String contentTextString = contentText.getText().toString();
        SpannableString contentSpannable = new SpannableString(contentTextString);
        String note = "查看未付款订单";
        int length = note.length();
        int indexOf = contentTextString.indexOf(note);
        UnderlineSpan contentUnderlineSpan = new UnderlineSpan();
        contentSpannable.setSpan(contentUnderlineSpan,indexOf,indexOf+length,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentSpannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.button)), indexOf, indexOf + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentText.setMovementMethod(new LinkMovementMethod());
        contentText.setHighlightColor(getResources().getColor(android.R.color.transparent));
        contentText.setText(contentSpannable);
        // Hidden on first launch; the withdrawal line below adds its 2. prefix only when this line
        // is shown.
        contentText.setVisibility(AppConfig.isFirstLaunch? View.GONE:View.VISIBLE);

        // 查看未到账的提现
        cancelText = view.findViewById(R.id.pay_notice_dialog_cancel);
        cancelText.setOnClickListener(cancelListener);
        // For example, with the content line visible, the text "X" becomes "2.X"; prefixing before
        // indexOf keeps the span offsets aligned with the final text.
        String noCash = (AppConfig.isFirstLaunch?"":"2.") + cancelText.getText().toString();
        SpannableString noCashSp = new SpannableString(noCash);
        String cancel = "查看未到账的提现";
        int cancelLength = cancel.length();
        int indexOf1 = noCash.indexOf(cancel);
        UnderlineSpan cancelUnderlineSpan = new UnderlineSpan();
        noCashSp.setSpan(cancelUnderlineSpan,indexOf1,indexOf1+cancelLength,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        noCashSp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.button)), indexOf1, indexOf1 + cancelLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        cancelText.setMovementMethod(new LinkMovementMethod());
        cancelText.setHighlightColor(getResources().getColor(android.R.color.transparent));
        cancelText.setText(noCashSp);

        return view;
    }

    /**
     * Both listeners are read once in onCreateView; setting them after the view exists does not
     * reach the views.
     */
    private View.OnClickListener cancelListener;
    private View.OnClickListener mClickListener;

    public PayNoticeDialog setContentClickListener(View.OnClickListener mOnClickListener){
        this.mClickListener = mOnClickListener;
        return this;
    }

    /**
     * 同 setContentClickListener
     */
    public PayNoticeDialog setButtonClickListener(View.OnClickListener mOnClickListener){
        return setContentClickListener(mOnClickListener);
    }

    public PayNoticeDialog setCancelClickListener(View.OnClickListener mOnClickListener){
        this.cancelListener = mOnClickListener;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Only the close button registers this listener, and its case adds nothing, so every click
        // here just dismisses.
        switch (v.getId()){
            case R.id.pay_notice_dialog_close:
                break;
        }
        dismiss();
    }
}
