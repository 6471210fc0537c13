// Stand-in for the Aliyun OSS SDK (com.alibaba.sdk.android.oss, served by no registry): the stored object's ETag (MD5 of its bytes) and a request id.
package com.alibaba.sdk.android.oss.model;

public class PutObjectResult {
    private final String eTag;
    private final String requestId;

    public PutObjectResult(String eTag, String requestId) {
        this.eTag = eTag;
        this.requestId = requestId;
    }

    public String getETag() {
        return eTag;
    }

    public String getRequestId() {
        return requestId;
    }
}
