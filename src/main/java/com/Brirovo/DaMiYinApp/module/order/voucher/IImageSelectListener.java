/*
 * Callbacks from a voucher image list to its host: opening the picker, previewing, reporting a
 * finished upload and reporting a removed image, each with its source.
 */
package com.Brirovo.DaMiYinApp.module.order.voucher;

import java.util.List;

public interface IImageSelectListener {
    void selectImage(int remainingCount, List<String> dataBeans, Object source);

    void previewImage(int position, List<String> dataBeans, Object source);

    void onUploadSuccess(String filePath, String fileName, Object source);

    void deleteImage(int position, Object source);
}
