package com.Brirovo.DaMiYinApp.http;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.convert.StringConvert;

/**
 * 请求回调基类：把服务端返回的内容作为字符串交给回调
 */
public abstract class BaseCallback<T> extends AbsCallback<T> {

    @SuppressWarnings("unchecked")
    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        String body = new StringConvert().convertResponse(response);
        response.close();
        return (T) body;
    }
}
