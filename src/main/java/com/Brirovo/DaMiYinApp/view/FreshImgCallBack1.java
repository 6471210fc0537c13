/*
 * Same image callbacks as FreshImgCallBack, with an extra index i.
 */
package com.Brirovo.DaMiYinApp.view;

public interface FreshImgCallBack1 {
    void updateGvImgShow(int position, int i);//更新图片预览

    void openGallery(int position);//打开图库

    void previewImg(int position, int i);//预览图片
}
