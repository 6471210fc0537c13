// Stand-in for the Aliyun OSS SDK (com.alibaba.sdk.android.oss, served by no registry): "uploads" by copying into <java.io.tmpdir>/damiyin-oss/<bucket>/<object key> on this machine.
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Unlike the Aliyun OSS SDK, which sends each put to the service at the endpoint using the
 * provider's credentials, this stub ignores both and copies the file into STORE_DIR on this
 * machine, on a fixed thread pool sized by the configured request limit; failures come back only
 * as ClientException, and the ServiceException argument is always null.
 */
public class OSSClient implements OSS {
    /** 存放"上传"文件的目录 */
    public static final File STORE_DIR = new File(System.getProperty("java.io.tmpdir"), "damiyin-oss");

    private final ExecutorService executor;

    public OSSClient(Context context, String endpoint, OSSAuthCredentialsProvider credentialProvider,
                     ClientConfiguration conf) {
        executor = Executors.newFixedThreadPool(conf == null ? 5 : conf.maxConcurrentRequest);
    }

    @Override
    public OSSAsyncTask<PutObjectResult> asyncPutObject(final PutObjectRequest request,
                                                        final OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        final OSSAsyncTask<PutObjectResult> task = new OSSAsyncTask<>();
        Future<PutObjectResult> future = executor.submit(new Callable<PutObjectResult>() {
            @Override
            public PutObjectResult call() {
                try {
                    PutObjectResult result = put(request, task);
                    OSSLog.log("put " + request.getBucketName() + "/" + request.getObjectKey());
                    if (callback != null) callback.onSuccess(request, result);
                    return result;
                } catch (IOException e) {
                    ClientException error = new ClientException(task.isCanceled() ? "canceled" : e.getMessage(), e);
                    if (callback != null) callback.onFailure(request, error, null);
                    return null;
                }
            }
        });
        task.future = future;
        return task;
    }

    private PutObjectResult put(PutObjectRequest request, OSSAsyncTask<?> task) throws IOException {
        File source = new File(request.getUploadFilePath());
        File target = new File(new File(STORE_DIR, request.getBucketName()), request.getObjectKey());
        target.getParentFile().mkdirs();
        long total = source.length();
        long done = 0;
        MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                if (task.isCanceled()) throw new IOException("canceled");
                out.write(buffer, 0, n);
                md5.update(buffer, 0, n);
                done += n;
                if (request.getProgressCallback() != null) {
                    request.getProgressCallback().onProgress(request, done, total);
                }
            }
        }
        String eTag = String.format("%032X", new BigInteger(1, md5.digest()));
        return new PutObjectResult(eTag, UUID.randomUUID().toString().replace("-", "").toUpperCase());
    }
}
