// Stand-in for the Aliyun OSS SDK (com.alibaba.sdk.android.oss, served by no registry): client settings; only the concurrency limit matters to the local store.
package com.alibaba.sdk.android.oss;

public class ClientConfiguration {
    int maxConcurrentRequest = 5;

    /** 毫秒；本地保存用不到 */
    public void setConnectionTimeout(int connectionTimeout) {
    }

    /** 毫秒；本地保存用不到 */
    public void setSocketTimeout(int socketTimeout) {
    }

    public void setMaxConcurrentRequest(int maxConcurrentRequest) {
        this.maxConcurrentRequest = Math.max(1, maxConcurrentRequest);
    }

    /** 本地保存不重试 */
    public void setMaxErrorRetry(int maxErrorRetry) {
    }
}
