/*
 * Uploads local image files to Alibaba Cloud OSS, first compressing each one, and tracks every
 * upload by the MD5 of its local path. A single shared instance reads its endpoint, STS credential
 * URL, bucket and folder from ConfigSharedPref in initConfig. uploadFile calls initConfig itself
 * if no client exists yet. A running-task map holds an empty-string placeholder while the worker
 * thread compresses the file, then holds the OSSAsyncTask. A finished map keeps each uploaded
 * object name, so repeat requests are answered from it. cancelTask and the worker thread
 * coordinate only through the running map: removing a key tells the worker to stop or to cancel
 * its task.
 */
package com.Brirovo.DaMiYinApp.util.pro;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.Brirovo.DaMiYinApp.base.AppParams;
import com.Brirovo.DaMiYinApp.util.Logger;
import com.Brirovo.DaMiYinApp.util.MD5Util;
import com.Brirovo.DaMiYinApp.util.sharedpref.ConfigSharedPref;
import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.util.concurrent.ConcurrentHashMap;

/**
 * @Note 阿里云OSS文件操作 上传
 */

public class OssFileUtil {

    /**
     * 私有访问域名
     */
    private static String END_POINT = "https://oss-cn-shenzhen.aliyuncs.com";
    /**
     * These defaults apply only until initConfig overwrites all four values with the stored
     * configuration.
     */
    private static String STS_SERVER = "http://sts.example/mobile_api/sts-server/sts.php";
    private static String BUCKET_NAME = "testbucket";
    private static String FILE_NAME = "/data/sample/";

    /**
     * Stays null until initConfig runs; uploadFile checks for null and initializes it on first
     * use.
     */
    private OSS oss;

    //正在运行的上传任务
    private final ConcurrentHashMap<String, Object> mRunningTaskArray = new ConcurrentHashMap<>();
    //上传完毕的
    private final ConcurrentHashMap<String, String> mFinishTaskArray = new ConcurrentHashMap<>();

    private OssFileUtil() {

    }


    /**
     * @Note 初始化配置
     */
    public void initConfig() {
        ConfigSharedPref configSharedPref = ConfigSharedPref.getInstance();
        END_POINT = configSharedPref.getOssEndPoint();
        STS_SERVER = configSharedPref.getOssAuthUrl();
        BUCKET_NAME = configSharedPref.getOssBucketName();
        FILE_NAME = configSharedPref.getOssFileName();

        // The SDK provider fetches temporary STS credentials from this URL, so the app itself
        // holds no long-lived keys.
        OSSAuthCredentialsProvider credentialProvider = new OSSAuthCredentialsProvider(STS_SERVER);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时，15秒
        conf.setSocketTimeout(15 * 1000); // socket超时，15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数，5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数，2次

        OSSLog.disableLog(); //关闭OSS日志

        // The client is built once; later configuration changes take effect only if initConfig is
        // called again.
        oss = new OSSClient(AppParams.context, END_POINT, credentialProvider, conf);
    }

    private static class InstanceHolder {
        /**
         * The holder class is loaded, and the instance created, on the first getInstance call.
         */
        static OssFileUtil instance = new OssFileUtil();
    }


    /**
     * @return
     * @Note 是否有正在运行的任务
     */
    public boolean hasRunningTask() {
        return !mRunningTaskArray.isEmpty();
    }

    /**
     * @param filePath
     * @return
     * @Note 任务是否还在运行中
     */
    public boolean isRunning(String filePath) {

        String key = MD5Util.getMD5Str(filePath);
        if (mRunningTaskArray.containsKey(key)) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * @param filePath
     * @return
     * @Note 任务是否已完成
     */
    public boolean isFinish(String filePath) {
        String key = MD5Util.getMD5Str(filePath);
        if (mFinishTaskArray.containsKey(key)) {
            return true;
        } else {
            return false;
        }
    }

    public static OssFileUtil getInstance() {
        return InstanceHolder.instance;
    }


    /**
     * Builds the object key as FILE_NAME + current year-month + "/" + current millis + first 8 hex
     * chars of the path's MD5 + "." + image type, for example
     * "/data/sample/<yearmonth>/<millis>1a2b3c4d.jpg". The millisecond prefix gives a new key each
     * time the same path is uploaded.
     */
    private String getFileName(String filePath) {
        StringBuilder builder = new StringBuilder(FILE_NAME);
        String date = DateTimeUtil.getCurrentYearMonth();
        builder.append(date);
        builder.append("/");
        String fileType = ImageUtil.getImageType(filePath);
        String md5 = MD5Util.getMD5Str(filePath);
        String timeString = System.currentTimeMillis() + md5.substring(0, 8);
        builder.append(timeString);
        builder.append(".");
        builder.append(fileType);
        return builder.toString();
    }

    /**
     * @param filePath
     * @param uploadListener
     * @Note 上传文件
     */
    public void uploadFile(final String filePath, final UploadListener uploadListener) {
        // Lazy initialization: the first upload builds the client if initConfig was never called.
        if (oss == null) {
            initConfig();
        }
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        String key = MD5Util.getMD5Str(filePath);
        // An already uploaded path gets no second upload; the stored object name is passed to
        // onSuccess on the caller's thread.
        if (mFinishTaskArray.containsKey(key)) {
            if (uploadListener != null) {
                uploadListener.onSuccess(filePath, mFinishTaskArray.get(key));
            }
            return;
        }

        // A second request for a path still in progress returns silently, and its listener is
        // never called.
        if (mRunningTaskArray.containsKey(key)) {
            //上传中了
            return;
        } else {
            // The empty string marks the compression phase, since ConcurrentHashMap rejects null
            // values; the replace further down relies on this exact value.
            mRunningTaskArray.put(key, "");
        }

        final String fileName = getFileName(filePath);
        Logger.logError("OssUtil", "文件名:" + fileName);
        new Thread(new Runnable() {
            @Override
            public void run() {
                //压缩
                String newPath = filePath;
                String uploadPath = filePath;
                Bitmap bitmap = ImageUtil.getSmallBitmap(newPath);
                String md5 = MD5Util.getMD5Str(filePath);
                // Saves a compressed copy named by the MD5; if saving returns an empty path, the
                // original file is uploaded instead.
                uploadPath = ImageUtil.saveBitmap(bitmap,md5);



                if(TextUtils.isEmpty(uploadPath)){
                    uploadPath =filePath;//保存失败，用原来的文件
                }


                PutObjectRequest put = new PutObjectRequest(BUCKET_NAME, fileName, uploadPath);

                put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                    @Override
                    public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                        if (uploadListener != null) {
                            uploadListener.onProgress(filePath, currentSize, totalSize);

                        }
                        Logger.logError("OssUtil", (currentSize / totalSize) + ":" + "currentSize->" + currentSize + ";" + "totalSize->" + totalSize);
                    }
                });

                // If cancelTask removed the key during compression, the upload is skipped.
                if (!mRunningTaskArray.containsKey(key)) {
                    return;
                }
                OSSAsyncTask task = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        if (uploadListener != null) {
                            // The listener receives the object name inside the bucket, not a full
                            // URL.
                            uploadListener.onSuccess(filePath, fileName);

                        }
                        // Moving the key from the running map to the finished map makes later
                        // calls for this path return the cached name.
                        mRunningTaskArray.remove(key);
                        mFinishTaskArray.put(key, fileName);
                        Logger.logError("OssUtil", "eTag:" + result.getETag() + ";" + "requestId:" + result.getRequestId() + ";" + "url:");
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                        if (uploadListener != null) {
                            uploadListener.onFail(filePath, clientException, serviceException);

                        }
                        // On failure the key is only dropped from the running map, so a later
                        // uploadFile retries from scratch.
                        mRunningTaskArray.remove(key);
                        // 请求异常
                        if (clientException != null) {
                            // 本地异常如网络异常等
                            clientException.printStackTrace();
                            Logger.logError("OssUtil", clientException.getMessage());
                        }
                        if (serviceException != null) {
                            // 服务异常
                            Logger.logError("OssUtil", serviceException.getMessage());
                        }
                    }
                });


                // Swaps the placeholder for the task only if it is still "". If cancelTask removed
                // the key after the check above, the replace fails and the freshly started task is
                // cancelled here.
                if (!mRunningTaskArray.replace(key, "", task)) {
                    task.cancel();
                }


            }
        }).start();
    }


    /**
     * @param filePath
     * @Note 取消上传
     */
    public void cancelTask(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        String key = MD5Util.getMD5Str(filePath);
        if (!isRunning(filePath)) {
            return;
        }

        Object object = mRunningTaskArray.get(key);

        // A placeholder means the worker is still compressing. Removing it makes the worker abort
        // at its own checks.
        if ( !(object instanceof OSSAsyncTask)) {
            mRunningTaskArray.remove(key);
            return;
        }

        OSSAsyncTask task = (OSSAsyncTask) object;
        task.cancel();
        mRunningTaskArray.remove(key);
    }



    /**
     * onSuccess may run on the caller's thread for a cached result, or from the SDK's upload
     * callbacks otherwise; originFile is always the path passed to uploadFile.
     */
    public interface UploadListener {
        public void onSuccess(String originFile, String fileName);

        public void onFail(String originFile, ClientException clientException, ServiceException serviceException);

        public void onProgress(String originFile, long currentSize, long totalSize);
    }


}
