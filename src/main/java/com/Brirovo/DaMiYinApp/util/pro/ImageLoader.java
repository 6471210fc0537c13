/*
 * Hands the path or URL to Glide, tied to the ImageView's context, which loads it into the view.
 */
package com.Brirovo.DaMiYinApp.util.pro;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 加载图片（网络地址或本地路径）
 */
public class ImageLoader {

    public static void loadImage(ImageView imageView, String path) {
        Glide.with(imageView.getContext()).load(path).into(imageView);
    }
}
