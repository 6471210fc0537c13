package com.Brirovo.DaMiYinApp.util.pro;

import android.widget.ImageView;

/**
 * 与 ImageLoader 是同一个工具
 */
public class ImageLoaderUtil extends ImageLoader {

    public static void load(ImageView imageView, String path) {
        loadImage(imageView, path);
    }
}
