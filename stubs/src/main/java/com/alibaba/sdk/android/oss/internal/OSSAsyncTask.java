// Stand-in for the Aliyun OSS SDK (com.alibaba.sdk.android.oss, served by no registry): a running request that can be cancelled.
package com.alibaba.sdk.android.oss.internal;

import java.util.concurrent.Future;

public class OSSAsyncTask<T> {
    public volatile Future<T> future;
    private volatile boolean canceled;

    public void cancel() {
        canceled = true;
        if (future != null) future.cancel(false);
    }

    public boolean isCanceled() {
        return canceled;
    }
}
