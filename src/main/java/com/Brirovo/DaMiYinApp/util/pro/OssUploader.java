/*
 * Thin facade over the OssFileUtil singleton: every method forwards to it, and the class keeps no
 * state of its own. upload adapts OssFileUtil's listener to this class's UploadListener, mapping
 * onSuccess, onFail and onProgress to the renamed methods. Cancel and status queries pass the same
 * file path to OssFileUtil as upload does, so that path is what they look up. initClient runs
 * OssFileUtil.initConfig.
 */
package com.Brirovo.DaMiYinApp.util.pro;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;

/**
 * 与 OssFileUtil 是同一个上传工具（同一个实例、同一组任务），这里是新页面使用的名字
 */
public class OssUploader {

    public interface UploadListener {
        void onSuccess2(String path, String url);

        void onFailure2(String path, ClientException clientException, ServiceException serviceException);

        void onProgress2(String path, long currentSize, long totalSize);
    }

    /**
     * Created once when the class loads.
     */
    private static final OssUploader instance = new OssUploader();

    public static OssUploader getInstance() {
        return instance;
    }

    public void initClient() {
        OssFileUtil.getInstance().initConfig();
    }

    public void upload(String path, final UploadListener listener) {
        // A new adapter wraps each call's listener and calls it for every event without a null
        // check.
        OssFileUtil.getInstance().uploadFile(path, new OssFileUtil.UploadListener() {
            @Override
            public void onSuccess(String originFile, String fileName) {
                listener.onSuccess2(originFile, fileName);
            }

            @Override
            public void onFail(String originFile, ClientException clientException, ServiceException serviceException) {
                listener.onFailure2(originFile, clientException, serviceException);
            }

            @Override
            public void onProgress(String originFile, long currentSize, long totalSize) {
                listener.onProgress2(originFile, currentSize, totalSize);
            }
        });
    }

    public void cancelUpload(String path) {
        OssFileUtil.getInstance().cancelTask(path);
    }

    public boolean isUploaded(String path) {
        return OssFileUtil.getInstance().isFinish(path);
    }

    public boolean isUploading(String path) {
        return OssFileUtil.getInstance().isRunning(path);
    }

    public boolean hasPendingUploads() {
        return OssFileUtil.getInstance().hasRunningTask();
    }
}
