/*
 * Handles uncaught exceptions by showing a toast on a helper thread, scheduling MainActivity
 * through AlarmManager, then asking the application to finish its activities. The constructor
 * saves whichever default handler is installed at that moment as the fallback.
 */
package com.Brirovo.DaMiYinApp.view;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Toast;

import com.Brirovo.DaMiYinApp.MainActivity;
import com.Brirovo.DaMiYinApp.MyApplication;

/**
 * 获取系统出现的异常，并重新启动应用程序
 *
 */
public class UnCeHandler implements Thread.UncaughtExceptionHandler {
    public static final String TAG = "CatchExcep";
    //系统默认的UncaughtException处理类
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    //application对象
    MyApplication application;

    public UnCeHandler(MyApplication application) {
        this.mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        this.application = application;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        System.out.println("HAHAHAHAHHAHAHAHAHAHAH----onDestroy");
        // handleException returns true for any non-null throwable, so the saved handler only ever
        // sees a null one.
        if (!handleException(ex) && mDefaultHandler != null) {
            //如果用户没有处理则让系统默认的异常处理器来处理
            mDefaultHandler.uncaughtException(thread, ex);
        } else {
            Intent intent = new Intent(application.getApplicationContext(), MainActivity.class);
            // A PendingIntent is held by the system, so the alarm can still launch MainActivity
            // after this process ends.
            PendingIntent restartIntent = PendingIntent.getActivity(application.getApplicationContext(), 0, intent, Intent.FLAG_ACTIVITY_NEW_TASK);
            AlarmManager mgr = (AlarmManager) application.getSystemService(Context.ALARM_SERVICE);
            mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, restartIntent); // 100毫秒后重启应用

            //将所有的activity移除,退出应用程序
            application.finishActivity();
        }
    }

    /**
     * 自定义错误处理，弹出异常提示
     *
     * @param ex
     * @return true:如果处理了该异常信息；否则返回false
     */
    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }
        new Thread() {
            @Override
            public void run() {
                // A new thread has no Looper and Toast needs one; loop() keeps the thread alive so
                // the toast shows.
                Looper.prepare();
                Toast.makeText(application.getApplicationContext(), "很抱歉,程序出现异常,即将退出.", Toast.LENGTH_SHORT).show();
                Looper.loop();
            }
        }.start();
        // Returns true as soon as the toast thread starts, without waiting for the toast to
        // appear.
        return true;
    }

}
