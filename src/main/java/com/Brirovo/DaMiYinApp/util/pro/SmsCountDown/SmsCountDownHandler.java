/*
 * Drives a one-minute resend countdown on a verification-code button by posting a message to
 * itself once per second. start disables the button, resets the counter and posts the first tick.
 * Each tick lowers the counter, shows the seconds left and reposts itself one second later until
 * the counter reaches zero; the next tick then shows the retry text and re-enables the button.
 * stop cancels any pending tick and restores the original label.
 */
package com.Brirovo.DaMiYinApp.util.pro.SmsCountDown;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.util.pro.ResourceUtil;

import java.lang.ref.WeakReference;

/**
 * 短信验证码获取倒数
 */

public class SmsCountDownHandler extends Handler {
    //获取验证码重试的间隔的秒数
    private static final int SMS_COUNT_DOWN_TIME = 60;
    /**
     * Tags every countdown tick so that start and stop remove only these messages from the queue.
     */
    private static final int COUNT_DOWN_MESSAGE = 1010;

    private int mCurrentTime = SMS_COUNT_DOWN_TIME;
    /**
     * Held weakly so a pending tick does not keep the button's owner alive; each method reads it
     * again and skips UI work once it is gone.
     */
    private WeakReference<ISmsCountDown> mReference;

    public SmsCountDownHandler(ISmsCountDown smsCountDown) {
        mReference = new WeakReference<>(smsCountDown);
    }

    public void start() {
        ISmsCountDown smsCountDown = mReference.get();

        if (smsCountDown != null && smsCountDown.getSmsCodeButton() != null)
            smsCountDown.getSmsCodeButton().setEnabled(false);

        //移除旧的倒数任务，开始新的倒数
        removeMessages(COUNT_DOWN_MESSAGE);
        // The reset is needed because an earlier countdown may have left the counter anywhere from
        // 0 to 60.
        mCurrentTime = SMS_COUNT_DOWN_TIME;
        sendEmptyMessage(COUNT_DOWN_MESSAGE);
    }

    public void stop() {
        removeMessages(COUNT_DOWN_MESSAGE);

        ISmsCountDown smsCountDown = mReference.get();
        if (smsCountDown != null && smsCountDown.getSmsCodeButton() != null) {
            smsCountDown.getSmsCodeButton().setEnabled(true);
            smsCountDown.getSmsCodeButton().setText(ResourceUtil.getString(R.string.get_verification_code));
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        ISmsCountDown smsCountDown = mReference.get();
        if (smsCountDown == null || smsCountDown.getSmsCodeButton() == null)
            return;

        // Trace: the first tick turns 60 into 59 and shows "59 s重新获取", and later ticks count down
        // to "0 s". The tick after that one, about 60 seconds after start, takes this branch and
        // enables the button.
        if (mCurrentTime <= 0) {
            smsCountDown.getSmsCodeButton().setText(ResourceUtil.getString(R.string.retry_get_verification_code));
            smsCountDown.getSmsCodeButton().setEnabled(true);
        } else {
            --mCurrentTime;
            smsCountDown.getSmsCodeButton().setText(mCurrentTime + " s重新获取");
            sendEmptyMessageDelayed(COUNT_DOWN_MESSAGE, 1000);
        }
    }

    public interface ISmsCountDown {
        /**
         * 获取到获取短信验证码的按钮
         */
        TextView getSmsCodeButton();
    }
}
