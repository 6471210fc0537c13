/*
 * Single callback passing a position; its comment marks image deletion.
 */
package com.Brirovo.DaMiYinApp.view;

public interface ReturnCallback {
    void onDeliver(int position);//图片删除
}
