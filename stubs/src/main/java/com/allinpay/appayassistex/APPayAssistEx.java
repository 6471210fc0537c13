// Stand-in for the Allinpay assistant SDK (com.allinpay.appayassistex, served by no registry): billing stand-in; every payment comes back to onActivityResult (request 1356) as failed.
package com.allinpay.appayassistex;

import android.app.Activity;
import android.content.Intent;

public class APPayAssistEx {
    public static final int REQUESTCODE = 1356;

    /** 打开支付页；结果经 onActivityResult(REQUESTCODE, …, data) 的 data.getExtras().getString("result") 送回 */
    public static void startPay(Activity activity, String payData, String mode, String authorities) {
        activity.startActivityForResult(new Intent(activity, APPayResultActivity.class), REQUESTCODE);
    }
}
