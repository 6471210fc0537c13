/*
 * Image callbacks: refresh preview at position, open gallery, preview one image.
 */
package com.Brirovo.DaMiYinApp.view;

public interface FreshImgCallBack {
    void updateGvImgShow(int position);//更新图片预览

    void openGallery();//打开图库

    void previewImg(int position);//预览图片
}
