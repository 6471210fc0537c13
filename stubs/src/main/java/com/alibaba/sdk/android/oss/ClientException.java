// Stand-in for the Aliyun OSS SDK (com.alibaba.sdk.android.oss, served by no registry): a failure on this side (file unreadable, cancelled).
package com.alibaba.sdk.android.oss;

public class ClientException extends Exception {
    public ClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
