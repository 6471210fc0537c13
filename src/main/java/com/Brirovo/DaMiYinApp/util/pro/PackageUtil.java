/*
 * Static helpers, most of which work from the global Context sContext. They cover the package
 * version and debug flag, the clipboard, installed-app checks, network state, opening notification
 * settings, and QR code bitmaps built with ZXing. The methods that read sContext need it set
 * first, except isDebuggable, which returns false on any exception. Several public methods are
 * aliases that call another method unchanged.
 */
package com.Brirovo.DaMiYinApp.util.pro;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * 应用包信息、剪贴板、网络、二维码等工具
 */
public class PackageUtil {

    /**
     * 全局 Context，由 MyApplication 启动时设置
     */
    public static Context sContext;

    /**
     * 是否是 debug 包（读取 ApplicationInfo 的 FLAG_DEBUGGABLE）
     */
    public static boolean isDebuggable() {
        try {
            ApplicationInfo info = sContext.getApplicationInfo();
            // Tests the FLAG_DEBUGGABLE bit. Any exception, such as sContext still being unset,
            // gives false.
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }

    private static PackageInfo getPackageInfo() {
        try {
            // Flags 0 request basic package info. If this package is not found the result is null,
            // which the callers turn into "" or 0.
            return sContext.getPackageManager().getPackageInfo(sContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode() {
        PackageInfo info = getPackageInfo();
        return info == null ? 0 : info.versionCode;
    }

    /**
     * 系统版本级别（API level）
     */
    public static int getVersionLevel() {
        return Build.VERSION.SDK_INT;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // True only when an active network exists and reports connected. A missing
        // ConnectivityManager or no active network gives false.
        return info != null && info.isConnected();
    }

    /**
     * 复制文本到剪贴板
     */
    public static void copyToClipboard(String text) {
        ClipboardManager manager = (ClipboardManager) sContext.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager != null) {
            // The clip has a null label and replaces whatever was on the clipboard.
            manager.setPrimaryClip(ClipData.newPlainText(null, text));
        }
    }

    public static void copyText(String text) {
        copyToClipboard(text);
    }

    /**
     * 是否安装了某个应用
     */
    public static boolean isAppInstalled(String packageName) {
        try {
            // Installed means getPackageInfo finds the package name. NameNotFoundException means
            // false.
            sContext.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isPackageInstalled(String packageName) {
        return isAppInstalled(packageName);
    }

    /**
     * 打开本应用的通知设置页
     */
    public static void openNotificationSetting(Context context) {
        Intent intent = new Intent();
        // From API 26 there is a per-app notification settings screen that takes the package as an
        // extra. Older versions open the app details page, addressed by a package: Uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        context.startActivity(intent);
    }

    public static void openNotificationSettings(Context context) {
        openNotificationSetting(context);
    }

    /**
     * 生成二维码图片
     *
     * @param content    内容
     * @param width      宽
     * @param height     高
     * @param withMargin 是否保留白边
     * @param logo       中间的 logo，可为 null
     */
    public static Bitmap createQrCode(String content, int width, int height, boolean withMargin, Bitmap logo) {
        // Null or empty content, or a size that is not positive, returns null without encoding.
        if (content == null || content.length() == 0 || width <= 0 || height <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // MARGIN is the quiet zone measured in modules: 1 with withMargin, otherwise 0. UTF-8 lets
        // non-ASCII content encode.
        hints.put(EncodeHintType.MARGIN, withMargin ? 1 : 0);
        BitMatrix matrix;
        try {
            // The matrix comes back at the requested width and height. A WriterException, for
            // example from content too long for a QR code, yields null.
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // The pixel array is row-major with index y * width + x, so with width 200 the
                // point (5, 2) is index 405. Set modules are black and the rest white.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        if (logo != null) {
            // The logo is scaled to a square a fifth of the shorter side and centered. For a
            // 300x400 code it is 60x60, drawn at (120, 170).
            int size = Math.min(width, height) / 5;
            Bitmap scaled = Bitmap.createScaledBitmap(logo, size, size, true);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(scaled, (width - size) / 2f, (height - size) / 2f, null);
        }
        return bitmap;
    }

    /**
     * createQrBitmap, createQrCodeBitmap and generateQrBitmap each pass every argument to
     * createQrCode unchanged.
     */
    public static Bitmap createQrBitmap(String content, int width, int height, boolean withMargin, Bitmap logo) {
        return createQrCode(content, width, height, withMargin, logo);
    }

    public static Bitmap createQrCodeBitmap(String content, int width, int height, boolean withMargin, Bitmap logo) {
        return createQrCode(content, width, height, withMargin, logo);
    }

    public static Bitmap generateQrBitmap(String content, int width, int height, boolean withMargin, Bitmap logo) {
        return createQrCode(content, width, height, withMargin, logo);
    }
}
