/*
 * Reuses ImgGridAdapter's grid and changes only the add-cell hint: positions 0 and 1 ask for the
 * ID card front and back, and later positions fall back to the parent's text.
 */
package com.Brirovo.DaMiYinApp.adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * 身份证照片网格：第一张为正面，第二张为反面，添加格提示当前要上传的一面
 */
public class ImgGrid1Adapter extends ImgGridAdapter {

    public ImgGrid1Adapter(Context context, ArrayList<String> imgList, int maxImgCount) {
        super(context, imgList, maxImgCount);
    }

    @Override
    protected String getAddText(int position) {
        if (position == 0) {
            return "上传身份证正面照";
        } else if (position == 1) {
            return "上传身份证反面照";
        }
        return super.getAddText(position);
    }
}
