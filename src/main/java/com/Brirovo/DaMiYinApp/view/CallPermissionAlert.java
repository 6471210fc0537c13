/*
 * Shows an alert with a stored title and phone number, and places a call only if the CALL_PHONE
 * permission is already held. show2 writes the static phone and title before showAlert reads them,
 * so a second call overwrites the number of an alert that is still open. Tapping the second button
 * first runs checkCallPermission. If the permission is missing, that method requests it or opens
 * the app's settings page, and the alert is told not to auto-dismiss. If the permission is
 * granted, the alert auto-dismisses and makeCall dials the stored phone.
 */
package com.Brirovo.DaMiYinApp.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.Brirovo.DaMiYinApp.view.svprogresshud.AlertView;
import com.Brirovo.DaMiYinApp.view.svprogresshud.ItemEventListener;

public class CallPermissionAlert {
    /**
     * Static so the anonymous listener can dismiss or reconfigure the current alert. Each
     * showAlert replaces it.
     */
    private static AlertView alertView;
    private static String phone;
    private static String title;

    public static void show2(@NonNull Activity activity, String phone, String title) {
        CallPermissionAlert.phone = phone;
        CallPermissionAlert.title = title;
        showAlert(activity);

    }

    /**
     * 同 show2
     */
    public static void showCallDialog(@NonNull Activity activity, String phone, String title) {
        show2(activity, phone, title);
    }

    public static void showAlert(final Activity activity) {
        // The button array has two entries, so the listener receives position 0 or 1.
        alertView = new AlertView(title, phone, null, new String[]{"", ""}, null, activity, AlertView.Style.Alert, new ItemEventListener() {
            @Override
            public void onItemEvent(Object o, int position) {
                //0 取消
                if (position == 0) {
                    alertView.dismiss();
                }
                if (position == 1) {
                    // True here means the permission was missing and a request or a settings
                    // screen was started instead of a call.
                    if (checkCallPermission(activity)) {

                        // Keeps the alert up, so after granting the permission the user can tap
                        // again to dial.
                        alertView.setAutoDismiss(false);
                    } else {
                        alertView.setAutoDismiss(true);
                        makeCall(activity);
                    }

                }
            }
        });
        alertView.show();

    }

    /**
     * Returns false only when CALL_PHONE is granted. A preference flag keyed by the permission
     * name records that a request was made before. If the flag is set and the system gives no
     * rationale, the user has refused for good, so the method opens the settings screen instead of
     * asking again.
     */
    private static boolean checkCallPermission(Activity activity) {
        int checkCallPhonePermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE);
        if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
            if (!activity.getPreferences(Context.MODE_PRIVATE).getBoolean(Manifest.permission.CALL_PHONE, false) || ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CALL_PHONE)) {
                activity.getPreferences(Context.MODE_PRIVATE).edit().putBoolean(Manifest.permission.CALL_PHONE, true).apply();
                // The request code is 1. The grant result goes to the activity, not to this class.
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, 1);
                return true;
            } else {
                Toast.makeText(activity, "", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                intent.setData(uri);
                activity.startActivity(intent);

                return true;

            }
        } else {
            return false;
        }

    }

    private static void makeCall(Context context) {
        Uri telUri = Uri.parse("tel:" + phone);
        Intent intent = new Intent(Intent.ACTION_CALL, telUri);

        // ACTION_CALL needs CALL_PHONE, so without it the method returns silently and nothing is
        // dialled.
        int checkCallPhonePermission = ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE);
        if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {

            return;
        }
        context.startActivity(intent);
    }

}
