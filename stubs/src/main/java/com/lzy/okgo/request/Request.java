// Stand-in for OkGo 3's Request (com.lzy.okgo, served by no registry): builds the okhttp3 call and runs it, answering on the main thread.
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;

public abstract class Request<T, R extends Request> {
    protected final String url;
    protected Object tag;
    protected final HttpParams params = new HttpParams();

    public Request(String url) {
        this.url = url;
        params.put(OkGo.getInstance().getCommonParams());
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /** File 值作为文件上传，其余的值按字符串提交 */
    @SuppressWarnings("unchecked")
    public R params(Map<String, ?> map) {
        if (map == null) return (R) this;
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof File) params.put(entry.getKey(), (File) value);
            else if (value != null) params.put(entry.getKey(), String.valueOf(value));
        }
        return (R) this;
    }

    protected abstract okhttp3.Request buildRequest();

    public void execute(final Callback<T> callback) {
        final Handler delivery = OkGo.getInstance().getDelivery();
        if (Looper.myLooper() == Looper.getMainLooper()) callback.onStart(this);
        else delivery.post(() -> callback.onStart(this));
        final okhttp3.Request request = buildRequest();
        enqueue(request, callback, delivery, OkGo.getInstance().getRetryCount());
    }

    private void enqueue(final okhttp3.Request request, final Callback<T> callback, final Handler delivery,
                         final int retriesLeft) {
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (call.isCanceled()) return;
                // This stub retries after any IOException, while OkGo retries only when the
                // failure is a SocketTimeoutException.
                if (retriesLeft > 0) {
                    enqueue(request, callback, delivery, retriesLeft - 1);
                    return;
                }
                deliver(callback, delivery, Response.<T>error(null, e));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                // Every status outside 200–299 becomes an HttpException here, while OkGo sends
                // only 404 and codes of 500 and up to onError and passes the rest to the
                // converter.
                if (!response.isSuccessful()) {
                    response.close();
                    if (!call.isCanceled()) deliver(callback, delivery, Response.<T>error(response,
                            new HttpException(response.code(), response.message())));
                    return;
                }
                Response<T> result;
                try {
                    result = Response.success(callback.convertResponse(response), response);
                } catch (Throwable t) {
                    response.close();
                    result = Response.error(response, t);
                }
                if (!call.isCanceled()) deliver(callback, delivery, result);
            }
        });
    }

    private void deliver(final Callback<T> callback, Handler delivery, final Response<T> response) {
        delivery.post(() -> {
            if (response.isSuccessful()) callback.onSuccess(response);
            else callback.onError(response);
            callback.onFinish();
        });
    }
}
