// Stand-in for the Aliyun OSS SDK (com.alibaba.sdk.android.oss, served by no registry): bytes sent so far, called on the worker thread.
package com.alibaba.sdk.android.oss.callback;

public interface OSSProgressCallback<T> {
    void onProgress(T request, long currentSize, long totalSize);
}
