/*
 * Asks for the phone-call permission and, once it is granted, shows a confirm dialog that dials a
 * stored number. contextCompat saves the activity, number and title in static fields and then runs
 * compat, which reads them. compat can therefore be called again later, for instance after a
 * permission result, and reuses the last values saved. Without permission it either opens the
 * app's settings page or asks the system, using request code 1.
 */
package com.Brirovo.DaMiYinApp.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.widget.Toast;

import com.Brirovo.DaMiYinApp.view.svprogresshud.AlertView;
import com.Brirovo.DaMiYinApp.view.svprogresshud.OnItemClickListener;

public class ContextCompat1 {
    /**
     * Static holders shared by compat and the dialog listener; each contextCompat call overwrites
     * them.
     */
    private static Activity context1;
    private static String phone;
    private static String title;
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;
    /**
     * Kept static so the anonymous listener can dismiss the dialog it belongs to.
     */
    private static AlertView mAlertView;

    public static void contextCompat(Activity context, String phoneNumber, String dialogTitle) {
        context1 = context;
        phone = phoneNumber;
        title = dialogTitle;
        compat();
    }

    //检查拨号权限，已授权时弹出呼叫确认框
    public static void compat() {
        if (ContextCompat.checkSelfPermission(context1, Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(context1,
                    Manifest.permission.CALL_PHONE)) {
                // When the rationale flag is set, the code only shows a toast and sends the user
                // to the app details screen; no request dialog is raised on this path.
                Toast.makeText(context1, "拨打电话必须授权，请您授权！", Toast.LENGTH_LONG).show();
                Intent localIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS); // 此为设置页面的Intent
                Uri uri = Uri.fromParts("package", context1.getPackageName(), null);
                localIntent.setData(uri);
                context1.startActivity(localIntent);
            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(context1,
                        new String[]{Manifest.permission.CALL_PHONE},
                        MY_PERMISSIONS_REQUEST_CALL_PHONE);
            }
        } else {
            mAlertView = new AlertView(title, phone, null, new String[]{"取消", "呼叫"}, null, context1, AlertView.Style
                    .Alert, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    if (position == 0) {
                        mAlertView.dismiss();
                    } else if (position == 1) {
                        // phone is read when the button is tapped, so a newer contextCompat call
                        // made before the tap changes the number that is dialed.
                        Uri data = Uri.parse("tel:" + phone);
                        Intent intent = new Intent(Intent.ACTION_CALL, data);
                        // ACTION_CALL needs the permission at the moment it starts, so a revoke
                        // between showing the dialog and the tap makes the tap end with no call.
                        if (ActivityCompat.checkSelfPermission(context1, Manifest.permission.CALL_PHONE) !=
                                PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                        context1.startActivity(intent);
                    }
                }
            });
            mAlertView.show();
        }
    }
}
