/*
 * Catches uncaught exceptions and, when a thread dies, reports the throwable to Umeng analytics,
 * shows a toast, writes device details plus the stack trace to a crash log file, then schedules
 * MainActivity to start again and exits the app. uncaughtException drives the flow.
 * handleException shows the toast and calls collectDeviceInfo to fill the shared deviceInfo map
 * before saveCrashLog reads that map into the log header. A null throwable skips all of this and
 * goes to the handler that was the default when this instance was built.
 */
package com.Brirovo.DaMiYinApp;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.widget.Toast;

import com.Brirovo.DaMiYinApp.base.AppConfig;
import com.Brirovo.DaMiYinApp.http.endpoint.HttpHelper;
import com.Brirovo.DaMiYinApp.module.main.MainActivity;
import com.Brirovo.DaMiYinApp.util.Logger;
import com.Brirovo.DaMiYinApp.util.PathUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 前端报错处理
 */

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    MyApplication application;

    /**
     * Insertion-ordered, so the log header lists entries in the order they were first put. A
     * repeated key overwrites the value but keeps its first position, and since the map is never
     * cleared a second collection overwrites rather than adds.
     */
    private Map<String, Object> deviceInfo = new LinkedHashMap<>();

    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");        //崩溃时间格式
    /**
     * Read during construction, before this instance can be registered, so it holds the previous
     * default handler rather than this one.
     */
    private Thread.UncaughtExceptionHandler defaultHandler =
            Thread.getDefaultUncaughtExceptionHandler();    //获取系统默认的异常处理器

    public CrashHandler(MyApplication application) {
        this.application = application;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        System.out.println("HAHAHAHAHHAHAHAHAHAHAH----onDestroy");
        // Reporting and logging happen before the decision below, so they run even for crashes
        // passed on. handleException returns false only for a null throwable. The previous handler
        // then takes the crash if there is one; if there is none, the code falls through to the
        // restart.
        MobclickAgent.reportError(application, ex);
        Logger.logError("crashinfo",ex.getMessage());
        // 异常已处理时重启应用并退出，否则交给系统默认的异常处理器
        if (!handleException(ex) && defaultHandler != null) {
            //如果用户没有异常处理，则交给系统处理
            defaultHandler.uncaughtException(thread, ex);
            return;
        }
        //重启
        Intent intent = new Intent(application.getApplicationContext(), MainActivity.class);
        intent.putExtra("ShowFragment", "homeFragment");
        intent.putExtra("is_login_flag", AppConfig.isAppInForeground);
        // Request code 0 with FLAG_CANCEL_CURRENT cancels any earlier pending intent with the same
        // code and target before creating this one.
        PendingIntent restartIntent = PendingIntent.getActivity(application.getApplicationContext(), 0,
                intent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager mgr = (AlarmManager) application.getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100,
                restartIntent);// 100毫秒后重启应用
        //退出程序
        application.exitApp();
    }

    /**
     * 对异常进行处理
     *
     * @param ex
     * @return 异常被处理则返回ture,没被处理则返回false
     */
    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }
        /**
         * 在新线程中提示用户
         */
        new Thread() {
            @Override
            public void run() {
                // The helper thread prepares its own Looper because Toast needs one on the calling
                // thread. Looper.loop then keeps that thread alive to show the toast without
                // blocking the crash path.
                Looper.prepare();
                Toast.makeText(application.getApplicationContext(), "很抱歉,程序出现异常,即将退出.", Toast.LENGTH_SHORT).show();
                Looper.loop();
            }
        }.start();
        collectDeviceInfo(application);                            //收集设备信息
        saveCrashLog(ex);                               //保存错误信息到本地文件
        return true;
    }

    public void collectDeviceInfo(Context ctx) {
        // A NameNotFoundException skips the rest of this block, including the SDK, release and
        // common params, but the Build reflection below still runs.
        try {
            //获取当前包管理者对象
            PackageManager pm = ctx.getPackageManager();
            //获取包信息
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                String versionName = pi.versionName == null ? "null" : pi.versionName;
                String versionCode = pi.versionCode + "";
                deviceInfo.put("versionName", versionName);
                deviceInfo.put("versionCode", versionCode);
            }
            deviceInfo.put("SystemVersionSDK", Build.VERSION.SDK);
            deviceInfo.put("SystemVersion", "Android " + Build.VERSION.RELEASE);
            Map<String, Object> commonParams = HttpHelper.getCommonParams();
            deviceInfo.putAll(commonParams);
        } catch (PackageManager.NameNotFoundException e) {

        }
        //反射机制获取更多崩溃信息
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                // getDeclaredFields also returns non-static fields. field.get(null) throws for
                // those, and toString throws for a static field holding null; both are caught and
                // that field is skipped.
                field.setAccessible(true);            //暴力反射,获取私有的信息
                deviceInfo.put(field.getName(), field.get(null).toString());   //在全局map中存储设备信息
            } catch (Exception e) {

            }
        }
    }

    /**
     * 保存错误信息到本地文件
     *
     * @param ex
     * @return 返回错误文件名称
     */
    private String saveCrashLog(Throwable ex) {
        long timestamp = System.currentTimeMillis();
        String time = dateFormat.format(new Date());
        StringBuffer sb = new StringBuffer();
        //存储设备信息,和当前时间
        sb.append("/** 设备信息 崩溃时间:" + time + "\n");
        for (Map.Entry<String, Object> entry : deviceInfo.entrySet()) {
            sb.append(" * " + entry.getKey() + " = " + entry.getValue() + "" + "\n");
        }
        sb.append(" */\n");
        //获取异常信息
        Writer pw = new StringWriter();
        PrintWriter printWriter = new PrintWriter(pw);
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        sb.append(pw.toString());                                        //把异常信息添加到设备信息的后面
        //将异常信息写到本地文件 ,以.log结尾
        try {
            // The second-level formatted time plus the millisecond timestamp keep two crashes in
            // the same second from sharing a file name.
            String fileName = "crash-" + time + "-" + timestamp + ".log";
            String filePath = PathUtils.getCrashDir();     //文件存储路径
            File dir = new File(filePath);                                //创建文件
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The path is plain concatenation with no separator, so the file lands inside the
            // crash directory only when getCrashDir returns a path ending in a separator.
            FileOutputStream fos = new FileOutputStream(filePath + fileName);
            try {
                fos.write(sb.toString().getBytes());
            } finally {
                fos.close();
            }
            // Any failure creating the directory, opening or writing is swallowed and null is
            // returned; uncaughtException ignores the return value.
            return fileName;
        } catch (Exception e) {
        }
        return null;
    }
}
