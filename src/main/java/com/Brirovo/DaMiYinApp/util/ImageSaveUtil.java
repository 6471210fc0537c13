/*
 * Bitmap helpers: rotating an image, reading a drawable resource's size without decoding pixels,
 * drawing a View into a bitmap, and inserting a JPEG into the shared images collection through
 * MediaStore, with a toast for the outcome. The methods are independent of each other, and
 * getImageSize reads resources through AppContextHolder.
 */
package com.Brirovo.DaMiYinApp.util;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import java.io.OutputStream;

/**
 * 图片的旋转、尺寸、截图与保存到相册
 */
public class ImageSaveUtil {

    public static Bitmap rotateBitmap(Bitmap bitmap, float degrees) {
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // The new bitmap is filtered and takes the rotated bounds, so 90 degrees on a 100x50 image
        // gives 50x100.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 图片资源的原始宽高 {宽, 高}
     */
    public static int[] getImageSize(int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixel memory
        // is allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(AppContextHolder.getResources(), resId, options);
        return new int[]{options.outWidth, options.outHeight};
    }

    /**
     * 把 View 当前的样子画成图片
     */
    public static Bitmap captureView(View view) {
        // Each side is at least 1 because createBitmap rejects a zero width or height, which a
        // view reports before it is laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * 保存到相册，成功后提示
     */
    public static boolean saveToGallery(Bitmap bitmap, String title, Context context) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, title);
        // The millisecond timestamp in the display name keeps repeated saves under one title from
        // sharing a name.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, title + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        try {
            // insert creates the gallery entry first and returns its Uri, or null if the provider
            // refuses it.
            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                ToastUtils.showShortToast(context, "保存失败");
                return false;
            }
            OutputStream out = context.getContentResolver().openOutputStream(uri);
            // Writes JPEG at quality 100. Any exception from opening or writing the stream lands
            // in the catch below, which shows the failure toast and returns false.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            ToastUtils.showShortToast(context, "已保存到相册");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShortToast(context, "保存失败");
            return false;
        }
    }
}
