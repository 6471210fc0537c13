// Stand-in for the Aliyun OSS SDK (com.alibaba.sdk.android.oss, served by no registry): names the STS server for tokens; the local store needs none, so it is never called.
package com.alibaba.sdk.android.oss.common.auth;

public class OSSAuthCredentialsProvider {
    private final String authServerUrl;

    public OSSAuthCredentialsProvider(String authServerUrl) {
        this.authServerUrl = authServerUrl;
    }
}
