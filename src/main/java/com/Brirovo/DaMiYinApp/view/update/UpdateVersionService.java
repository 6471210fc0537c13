/*
 * Downloads an APK in the background as a started service, showing progress in a status-bar
 * notification and posting it on the EventBus. onCreate deletes any old file at the APK path and
 * prepares the notification. Each start command reads downloadUrl and isupdate from the intent
 * extras, saves the URL to preferences and begins an OkGo file download into the download
 * directory. The callbacks update notification id 1, post ProgressEvent objects and stop the
 * service when the download succeeds or fails. On success, tapping the notification opens the
 * installer for the file at the APK path.
 */
package com.Brirovo.DaMiYinApp.view.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.event.ProgressEvent;
import com.Brirovo.DaMiYinApp.util.Logger;
import com.Brirovo.DaMiYinApp.util.PathUtils;
import com.Brirovo.DaMiYinApp.view.NumberFormatUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.Request;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

public class UpdateVersionService extends Service {

	/**
	 * Set from the latest start intent. When it parses to 1 or more, the final ProgressEvent is
	 * marked as loading.
	 */
	private String isupdate;
    
    // 创建一个Notification
    private Notification notification = new Notification();
     /**
      * 文件存储
      */
    private File apkFile;
    private NotificationManager notificationManager;
    NotificationCompat.Builder notificationBuilder;
    private int downloadProgress = 0;
    private long lastUpdateTime = 0L;
    private boolean isSuccess = false;

    @Override
    public void onCreate() {
        super.onCreate();

        //初始化文件
        apkFile = new File(PathUtils.getApkPath());
        // Removes any leftover APK before downloading. This runs once per service instance, not
        // once per start command.
        if (apkFile.exists()) {
            apkFile.delete();
        }
        Logger.logError("Test", "注册下一步开始=1" + apkFile);
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // This one builder is reused, and every callback re-notifies under id 1, so each state
        // replaces the previous notification.
        notificationBuilder = new NotificationCompat.Builder(this)
                .setContentTitle("版本更新").setContentText("下载中，请骚等")
                .setSmallIcon(R.mipmap.ic_launcher);
		

    }
    
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service runs only through start intents.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent arrives when the system recreates the service with no pending start. There
        // is nothing to download, so this start is stopped and marked not to restart.
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        // The extras must hold downloadUrl. Every start command begins a new download.
        Bundle extras = intent.getExtras();
        String downloadUrl = extras.getString("downloadUrl");
        PreferenceHelper.saveString(this, "apkDownloadurl",downloadUrl);
        isupdate=extras.getString("isupdate");
        startDownload(downloadUrl);
        // The default result is sticky, so after the process is killed the system may restart the
        // service with the null intent handled above.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 开始文件下载
     */
    public void startDownload(String urlString) {
        ((GetRequest) OkGo.<File>get(urlString).tag(this))
                .execute(new FileCallback(PathUtils.getDownloadDir(), "damiyin.apk") {
                    @Override
                    public void onStart(final Request<File, ? extends Request> request) {
                        // Shows a determinate bar at 0 of 100 before any bytes arrive.
                        notificationBuilder.setProgress(100, 0, false);
                        notificationManager.notify(1, notificationBuilder.build());
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        Logger.logError("Test","注册下一步开始=4");
                        // The fraction runs from 0 to 1 and is scaled to 0–10000 for a finer bar.
                        // For example, 0.4567 gives 4567, shown as 4567 of 10000, while the event
                        // gets 4567 / 100 = 45 percent through integer division.
                        final int p = (int) (progress.fraction * 10000);
                        notificationBuilder.setProgress(0, 0, false).setContentText("下载中...");
                        notificationBuilder.setProgress(10000, p, false);
                        notificationManager.notify(1, notificationBuilder.build());
                        ProgressEvent progressEvent = new ProgressEvent();
                        progressEvent.setProgress(p / 100);
                        EventBus.getDefault().post(progressEvent);
                    }

                    @Override
                    public void onError(final Response<File> response) {
                        // Clears the bar and shows the error text on the same notification.
                        notificationBuilder.setProgress(0, 0, false).setContentText("下载出错...");
                        ProgressEvent progressEvent = new ProgressEvent();
                        progressEvent.setFinish(true);
                        progressEvent.setError(true);
                        // Loading is flagged only when isupdate parses to 1 or more. Otherwise the
                        // event carries just finish and error.
                        if(NumberFormatUtil.parseDoubleOr(isupdate,0)>=1){
                        	progressEvent.setLoading(true);  
                        }
                        EventBus.getDefault().post(progressEvent);
                        notificationManager.notify(1, notificationBuilder.build());
                        // 删除文件
                        if (apkFile != null && apkFile.exists()) {
                            apkFile.delete();
                        }
                        // stopSelf with no start id stops the service even if newer start commands
                        // are pending.
                        stopSelf();
                    }

                    @Override
                    public void onSuccess(final Response<File> response) {
                        // Puts the install action on the notification before the completion event
                        // goes out to listeners.
                        showDownloadComplete();
                        ProgressEvent progressEvent = new ProgressEvent();
                        progressEvent.setFinish(true);
                        if(NumberFormatUtil.parseDoubleOr(isupdate,0)>=1){
                        	progressEvent.setLoading(true);  
                        }
                        EventBus.getDefault().post(progressEvent);
                        stopSelf();
                    }
                });

    }

    /**
     * Replaces the bar with a completed text and makes a tap open the installer for apkFile.
     * Auto-cancel removes the notification after the tap. With request code 1 and
     * FLAG_UPDATE_CURRENT, a later completion updates this same PendingIntent instead of adding
     * another.
     */
    private void showDownloadComplete() {
        notificationBuilder.setProgress(0, 0, false).setContentText("下载完成");

        Intent intent = ApkInstaller.createInstallIntent(apkFile);
        PendingIntent pIntent = PendingIntent.getActivity(this, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder.setContentIntent(pIntent);
        notificationBuilder.setAutoCancel(true);
        notificationManager.notify(1, notificationBuilder.build());
    }
    
    @Override
    public void onDestroy() {
    	System.out.println("UpdateVersionService----onDestroy");
        super.onDestroy();
    }

}
