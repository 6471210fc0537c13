// Stand-in for the Alipay SDK (com.alipay.sdk, served by no registry): billing stand-in; every payment answers unpaid (6001, cancelled by the user).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public PayTask(Activity activity) {
    }

    /** 在子线程调用；返回 resultStatus={..};memo={..};result={..} 格式的结果 */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
