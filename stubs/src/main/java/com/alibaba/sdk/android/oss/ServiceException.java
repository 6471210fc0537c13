// Stand-in for the Aliyun OSS SDK (com.alibaba.sdk.android.oss, served by no registry): a failure reported by the storage service.
package com.alibaba.sdk.android.oss;

public class ServiceException extends Exception {
    public ServiceException(String message) {
        super(message);
    }
}
