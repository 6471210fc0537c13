/*
 * Reacts to connectivity broadcasts by noting when the link drops and resuming work when Wi-Fi or
 * mobile data comes back. A drop, meaning any state other than connected and available, sets the
 * application's BThreadLock1 flag. A later connected and available Wi-Fi or mobile network calls
 * resetTime.goNext() only while that flag is true, so the step follows a drop rather than every
 * connect broadcast. A null service, another action or a missing NetworkInfo changes nothing.
 */
package com.Brirovo.DaMiYinApp.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.util.resetTime;

public class ConnectionChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            String action = intent.getAction();
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                //获取联网状态的NetworkInfo对象
                NetworkInfo info = (NetworkInfo) intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
                if (info != null) {
                    //如果当前的网络连接成功并且网络连接可用
                    if (NetworkInfo.State.CONNECTED == info.getState() && info.isAvailable()) {
                        // Connected networks of other types, such as ethernet, leave the flag and
                        // the goNext step untouched.
                        if (info.getType() == ConnectivityManager.TYPE_WIFI
                                || info.getType() == ConnectivityManager.TYPE_MOBILE) {
                            if (MyApplication.getApplication().getBThreadLock1()) {
                                resetTime.goNext();
                            }
                            System.out.println("HAHAHAHAHHAHAHAHAHAHAH----" + "网络重新连接");
                        }
                    } else {
                        MyApplication.getApplication().setBThreadLock1(true);
                        System.out.println("HAHAHAHAHHAHAHAHAHAHAH----" + "网络断开");
                    }
                }
            }
        }
    }

}
