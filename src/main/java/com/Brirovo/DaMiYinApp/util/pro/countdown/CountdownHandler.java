package com.Brirovo.DaMiYinApp.util.pro.countdown;

import android.widget.TextView;

import com.Brirovo.DaMiYinApp.util.pro.SmsCountDown.SmsCountDownHandler;

import java.lang.ref.WeakReference;

/**
 * 与 SmsCountDownHandler 是同一个验证码倒数，这里是新页面使用的名字
 */
public class CountdownHandler extends SmsCountDownHandler {

    public interface TextViewSource {
        /**
         * 获取验证码的按钮
         */
        TextView getCodeView();
    }

    // SmsCountDownHandler 只弱引用它，这里保持它；它自己只弱引用页面
    private final SourceAdapter adapter;

    public CountdownHandler(TextViewSource source) {
        this(new SourceAdapter(source));
    }

    private CountdownHandler(SourceAdapter adapter) {
        super(adapter);
        this.adapter = adapter;
    }

    /**
     * 停止倒数，按钮恢复可点击
     */
    public void reset() {
        stop();
    }

    private static class SourceAdapter implements ISmsCountDown {
        private final WeakReference<TextViewSource> source;

        SourceAdapter(TextViewSource source) {
            this.source = new WeakReference<>(source);
        }

        @Override
        public TextView getSmsCodeButton() {
            TextViewSource textViewSource = source.get();
            return textViewSource == null ? null : textViewSource.getCodeView();
        }
    }
}
