/*
 * Stores one UTF-8 string per key as a file in the ACache folder under the app cache directory,
 * reached through one shared instance. get hands out that instance, put writes or deletes a key's
 * file, and getAsString reads it back. put and getAsString both go through getFile to turn a key
 * into a file name, and both are synchronized on the instance, so their file access does not
 * interleave.
 */
package com.Brirovo.DaMiYinApp.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * 简单的文件缓存：每个key一个文件，存放在应用缓存目录的ACache子目录下。
 * 用于在网络请求失败时显示上一次的数据。
 */
public class ACache {

    private static ACache sInstance;
    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static synchronized ACache get(Context context) {
        File dir = new File(context.getCacheDir(), "ACache");
        // The instance is rebuilt whenever the cache directory resolves to a different path, so a
        // Context with another cache dir gets a fresh instance.
        if (sInstance == null || !sInstance.cacheDir.equals(dir)) {
            sInstance = new ACache(dir);
        }
        return sInstance;
    }

    /**
     * 保存字符串，value为null时删除该key
     */
    public synchronized void put(String key, String value) {
        File file = getFile(key);
        if (value == null) {
            file.delete();
            return;
        }
        // The directory is created on the first write. If it cannot be created, the value is
        // dropped without any error.
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            return;
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(value.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(out);
        }
    }

    /**
     * 读取字符串，没有缓存时返回null
     */
    public synchronized String getAsString(String key) {
        File file = getFile(key);
        if (!file.exists()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // The buffer is sized to the file length. The loop repeats because read may return
            // fewer bytes than asked, and it stops early at end of stream, so only the bytes
            // actually read are decoded.
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            close(in);
        }
    }

    /**
     * A null key throws NullPointerException here, before any file is touched.
     */
    private File getFile(String key) {
        // key作为文件名，hashCode避免特殊字符
        return new File(cacheDir, String.valueOf(key.hashCode()));
    }

    /**
     * Errors on close are swallowed so they cannot replace the result of the read or write.
     */
    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
