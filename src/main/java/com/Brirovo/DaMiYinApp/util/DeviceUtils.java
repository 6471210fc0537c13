/*
 * Gathers device identifiers and derives a device id that stays the same across runs.
 * buildDeviceInfoJson packs IMEI, MAC, model, brand and OS release into a JSON string. getDeviceId
 * first reads an id cached in a .DEVICES file under PathUtils.getRootDir. Otherwise it joins IMEI
 * and Wi-Fi MAC, falls back to ANDROID_ID and then a random UUID, hashes the result with MD5 and
 * writes it back to that file. Permission checks gate the IMEI and Wi-Fi reads, and most failures
 * are caught so callers get an empty string or null instead of an exception.
 */
package com.Brirovo.DaMiYinApp.util;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * 设备相关信息，比如设备唯一号
 */
public class DeviceUtils {

    //获取设备信息的json
    public static String buildDeviceInfoJson(Context context) {
        // Any exception from the collectors, such as a telephony failure inside getImei, lands in
        // the catch, and an empty string is returned instead of partial JSON.
        try {
            Map<String, String> deviceInfo = new HashMap<>();
            deviceInfo.put("imei", getImei(context));/*手机IMEI号*/
            deviceInfo.put("mac", getMac(context));
            deviceInfo.put("model", getModel());/*手机型号*/
            deviceInfo.put("brand", getBrand());/*手机设备品牌*/
            deviceInfo.put("systemVersion", Build.VERSION.RELEASE);/*手机系统版本*/
            // toJson2 uses a default Gson, so the Integer and Long adapters in JsonUtils take no
            // part here; every value in this map is a string anyway.
            return JsonUtils.toJson2(deviceInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns "" for a null context. Below Android 6.0 only WifiManager is asked. From 6.0 on, the
     * network interface list is tried first and WifiManager is used only when that gives an empty
     * or null result.
     */
    public static String getMac(Context context) {
        if (context == null) {
            return "";
        }
        String mac = "";
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            mac = getMacBySystemInterface(context);
        } else {
            mac = getMacByJavaAPI();
            if (TextUtils.isEmpty(mac)) {
                mac = getMacBySystemInterface(context);
            }
        }
        return mac;
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    private static String getMacByJavaAPI() {
        // Stays null when no interface is named wlan0 or eth0, or when anything in the try throws.
        String mac = null;
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                NetworkInterface iF = interfaces.nextElement();
                // The first interface in enumeration order with either name decides the result.
                if ("wlan0".equals(iF.getName()) || "eth0".equals(iF.getName())) {
                    byte[] addr = iF.getHardwareAddress();
                    // An empty address on that first match returns null at once, without looking
                    // for the other name.
                    if (addr == null || addr.length == 0) {
                        return null;
                    }
                    StringBuilder buf = new StringBuilder();
                    for (byte b : addr) {
                        // %02X prints a negative byte as its unsigned value, so bytes 0x1A and -1
                        // give "1A:FF:". The trailing colon is then removed, and lowercasing gives
                        // "1a:ff".
                        buf.append(String.format("%02X:", b));
                    }
                    if (buf.length() > 0) {
                        buf.deleteCharAt(buf.length() - 1);
                    }
                    mac = buf.toString().toLowerCase(Locale.getDefault());
                    break;
                }
            }
        } catch (Throwable e) {
        }
        return mac;
    }

    private static String getMacBySystemInterface(Context context) {
        if (context == null) {
            return "";
        }
        try {
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            // Without ACCESS_WIFI_STATE the connection info is never read and "" is returned.
            if (checkPermission(context, Manifest.permission.ACCESS_WIFI_STATE)) {
                WifiInfo info = wifi.getConnectionInfo();
                // A null WifiManager or WifiInfo raises an exception that the catch turns into "".
                return info.getMacAddress();
            } else {
                return "";
            }
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * From Android 6.0 on, Context.checkSelfPermission is looked up and invoked by reflection.
     * Below that, PackageManager is asked about this app's own package. The result is false for a
     * null context or when the reflective call throws, because the empty catch leaves the initial
     * false in place.
     */
    public static boolean checkPermission(Context context, String checkpermisson) {
        boolean ischeckOk = false;
        if (context == null)
            return ischeckOk;

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                Method checkSelfMethod = Class.forName("android.content.Context").getMethod("checkSelfPermission", String.class);
                int result = (Integer) checkSelfMethod.invoke(context, checkpermisson);
                if (result != PackageManager.PERMISSION_GRANTED) {
                    ischeckOk = false;
                } else {
                    ischeckOk = true;
                }
            } catch (Throwable t) {
            }
        } else {
            PackageManager pm = context.getPackageManager();
            if (pm.checkPermission(checkpermisson, context.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                ischeckOk = false;
            } else {
                ischeckOk = true;
            }
        }
        return ischeckOk;

    }

    /**
     * 获取设备唯一id：imei+mac，为空时依次改用ANDROID_ID、随机UUID，再做md5，结果缓存到文件
     */
    public static String getDeviceId(Context context) {
        // A non-empty cached id is returned as is, so later changes in IMEI or MAC do not change
        // it. A null value (file missing or unreadable) or an empty one (empty file) leads to a
        // fresh id being built.
        String deviceId = readCachedDeviceId(context);
        StringBuffer sb = new StringBuffer();
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }

        String imei = "";
        try {
            imei = getImei(context);
            Logger.logError("myDeviceInfo", "imei:" + imei);
            // StringBuffer appends a null IMEI as the text "null", which counts as content for the
            // length checks below.
            sb.append(imei);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String mac = "";
        try {
            // Colons are stripped, so "1A:2B:3C:4D:5E:6F" contributes "1A2B3C4D5E6F". A null
            // hardware address makes getWifiMacAddress throw a NullPointerException, which this
            // catch absorbs, and then nothing is appended.
            mac = getWifiMacAddress(context).replace(":", "");
            Logger.logError("myDeviceInfo", "mac:" + mac);
            sb.append(mac);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String androidId = "";
        // ANDROID_ID is read only when neither IMEI nor MAC added anything.
        if (sb.length() <= 0) {
            try {
                androidId = getAndroidId(context);
                Logger.logError("myDeviceInfo", "ANDROID_ID:" + androidId);
                sb.append(androidId);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A random UUID is the last resort. Because it differs on every call, the id stays stable
        // only through the cache file.
        if (sb.length() <= 0) {
            String uuid = UUID.randomUUID().toString().replace("-", "");
            Logger.logError("myDeviceInfo", "UUID:" + uuid);
            sb.append(uuid);
        }

        // Hashes whichever inputs were gathered into 32 lowercase hex characters, so the id has a
        // fixed length whatever source fed it.
        deviceId = md5(sb.toString(), false);
        // md5 returns "" when hashing fails, and that value is then returned but not cached.
        if (!TextUtils.isEmpty(deviceId)) {
            writeCachedDeviceId(deviceId, context);
        }
        return deviceId;
    }

    /**
     * Reads the whole file as UTF-8, one char at a time. Any IOException, including a missing
     * file, gives null, and an empty file gives "".
     */
    public static String readCachedDeviceId(Context appContext) {

        File fl = getDeviceIdFile(appContext);
        StringBuffer content = new StringBuffer();
        try {
            FileInputStream fin = new FileInputStream(fl);
            InputStreamReader isr = new InputStreamReader(fin, "UTF-8");
            BufferedReader reader = new BufferedReader(isr);
            int ch = 0;
            while ((ch = reader.read()) > -1) {
                content.append((char) ch);
            }
            reader.close();
            return content.toString();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
        return null;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    /**
     * Returns "" without READ_PHONE_STATE. Otherwise it returns whatever
     * TelephonyManager.getDeviceId gives, which may be null.
     */
    private static String getImei(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String szImei = "";

        int permission = ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            return szImei;
        }
        szImei = tm.getDeviceId();
        return szImei;
    }


    /**
     * 获取mac地址（先eth1，再wlan0）
     *
     * @return mac地址
     */

    private static String getWifiMacAddress(Context context) {
        // Unlike getMacByJavaAPI, the result keeps uppercase hex with colons, for example
        // "1A:2B:3C:4D:5E:6F". Only SocketException is caught here, so a null hardware address
        // throws out of this method.
        StringBuffer sb = new StringBuffer();
        byte[] mac;
        try {
            NetworkInterface networkInterface = NetworkInterface.getByName("eth1");
            if (networkInterface == null) {
                networkInterface = NetworkInterface.getByName("wlan0");
            }
            if (networkInterface == null) {
                return "";
            }
            mac = networkInterface.getHardwareAddress();
            for (byte aMac : mac) {
                sb.append(String.format("%02X:", aMac));
            }
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
        } catch (SocketException e1) {
            e1.printStackTrace();
            return "";
        }
        return sb.toString();
    }

    private static String getAndroidId(Context context) {
        return Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

    }

    /**
     * Overwrites the file with the id alone. An IOException is only printed, so getDeviceId still
     * returns the id but will build one again on the next call.
     */
    public static void writeCachedDeviceId(String deviceId, Context appContext) {

        File fl = getDeviceIdFile(appContext);
        try {
            FileOutputStream fos = new FileOutputStream(fl);
            OutputStreamWriter osw = new OutputStreamWriter(fos, "UTF-8");
            osw.write(deviceId);
            osw.close();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }

    }

    /**
     * getBytes uses the platform default charset. A null input or a missing MD5 algorithm is
     * caught and yields "".
     */
    public static String md5(String str, boolean isUppercase) {
        String md5Str = "";
        try {
            byte[] strTemp = str.getBytes();
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(strTemp);

            byte[] md = mdTemp.digest();
            md5Str = bytesToHex(md, isUppercase);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return md5Str;
    }

    public static String bytesToHex(byte[] bytes, boolean isUppercase) {
        StringBuffer md5str = new StringBuffer();
        //把数组每一字节换成16进制连成md5字符串
        int digital;
        for (int i = 0; i < bytes.length; i++) {
            digital = bytes[i];

            // Java bytes are signed, so -1 becomes 255 and is written "ff".
            if (digital < 0) {
                digital += 256;
            }
            // Values below 16 get a leading zero, so 10 becomes "0a" and every byte takes exactly
            // two characters.
            if (digital < 16) {
                md5str.append("0");
            }
            md5str.append(Integer.toHexString(digital));
        }
        if (isUppercase) {
            return md5str.toString().toUpperCase();
        } else {
            return md5str.toString().toLowerCase();
        }
    }

    /**
     * getRootDir returns a path ending in a separator, so the file sits inside that directory, for
     * example ".../Damiyin/.DEVICES" on writable external storage or ".DEVICES" in the cache
     * directory otherwise.
     */
    private static File getDeviceIdFile(Context appContext) {
        String deviceDir = PathUtils.getRootDir();
        String devicePath = deviceDir + ".DEVICES";
        return new File(devicePath);
    }
}
