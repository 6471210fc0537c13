/*
 * Runs an Alipay payment for one order string and handles the outcome on the UI side. Constructing
 * the object starts the payment at once. A worker thread calls the blocking PayTask.pay and wraps
 * the raw result string in a Message for mHandler, which parses it with PayResult. On status
 * "9000" a toast is shown and, depending on state, the activity is closed with result code 200 or
 * a ResultEvent is posted on the default EventBus; any other status shows the result memo.
 */
package com.Brirovo.DaMiYinApp.http;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.Brirovo.DaMiYinApp.event.ResultEvent;
import com.alipay.sdk.app.PayTask;

import java.util.Map;

public class AlipayHandler {

    /**
     * 支付的flag
     */
    private final int SDK_PAY_FLAG = 1;

    private final int SDK_AUTH_FLAG = 2;
    private Activity payActivity;
    private String orderInfo;
    private int state;

    /**
     * state selects the success action: 0 finishes payActivity with result 200, 1 posts a
     * ResultEvent, and any other value only shows the toast. Field initializers, including
     * mHandler, run before this body, so startPay can already post to the handler.
     */
    public AlipayHandler(Activity mActivity, String orderInfo, int state) {
        payActivity = mActivity;
        this.orderInfo = orderInfo;
        this.state = state;
        startPay();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: { //支付宝支付 需要的代码
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();

                    // resultStatus is compared as a string, so only the exact value "9000" counts
                    // as success; a null or any other code falls to the else branch.
                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Toast.makeText(payActivity, "支付成功", Toast.LENGTH_SHORT).show();
                        if (state == 0) {
                            payActivity.setResult(200);
                            payActivity.finish();
                        } else if (state == 1) {
                            org.greenrobot.eventbus.EventBus.getDefault().post(new ResultEvent());
                        }

                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Toast.makeText(payActivity, payResult.getMemo(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功，具体状态码代表含义可参考授权接口文档
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        // 获取alipay_open_id，调支付时作为参数extern_token 的value
                        // 传入，则支付账户为该授权账户
                        Toast.makeText(payActivity,
                                "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(payActivity,
                                "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    public void startPay() {

        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(payActivity);
                // pay blocks until the Alipay flow returns, so it must not run on the main thread;
                // that is why it is wrapped in this Runnable.
                String result = alipay.pay(orderInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // Each call starts a new thread, so calling startPay again launches a second independent
        // payment for the same orderInfo.
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
