/*
 * Prepares images for upload. It takes a type from the file extension, decodes a file at a
 * power-of-two reduced scale so the long side is at most 1280 pixels, and writes a bitmap as JPEG
 * into PathUtils' cache root.
 */
package com.Brirovo.DaMiYinApp.util.pro;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.Brirovo.DaMiYinApp.util.PathUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 上传前的图片处理
 */
public class ImageUtil {

    private static final int MAX_SIDE = 1280;

    /**
     * 图片类型（文件扩展名），没有时为 jpg
     */
    public static String getImageType(String filePath) {
        int index = filePath == null ? -1 : filePath.lastIndexOf('.');
        // Falls back to jpg when there is no dot, the dot is last, or the dot belongs to a
        // directory name because a slash follows it. For example, "/a.b/c" gives jpg and "x.PNG"
        // gives png.
        if (index < 0 || index == filePath.length() - 1 || filePath.indexOf('/', index) >= 0) {
            return "jpg";
        }
        return filePath.substring(index + 1).toLowerCase();
    }

    /**
     * 按长边不超过 1280 像素缩小后读取，无法读取时为 null
     */
    public static Bitmap getSmallBitmap(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int sampleSize = 1;
        // The sample size doubles until the long side divided by it is at most 1280. For a
        // 4000-pixel side, 4000 and 2000 are too big and 1000 fits, so the size is 4. Integer
        // division applies, so 2600 needs 4, since 2600/2 is 1300. Bounds that could not be read
        // never exceed 1280, so the loop does not run.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * 以 JPEG 保存到缓存目录，返回文件路径；失败时为 ""
     */
    public static String saveBitmap(Bitmap bitmap, String name) {
        if (bitmap == null) {
            return "";
        }
        // The name gets a .jpg suffix, and a file with that name is overwritten. Quality is 80.
        File file = new File(PathUtils.getCacheRootDir(), name + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.close();
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
