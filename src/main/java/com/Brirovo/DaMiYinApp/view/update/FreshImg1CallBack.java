/*
 * Callbacks taking a height for updateGvImgShow and openGallery, and a position for previewImg.
 */
package com.Brirovo.DaMiYinApp.view.update;

public interface FreshImg1CallBack {
    void updateGvImgShow(int height);

    void openGallery(int height);
    void previewImg(int position);
}
