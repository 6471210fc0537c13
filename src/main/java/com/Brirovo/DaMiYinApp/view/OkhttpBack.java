/*
 * Receives OkGo string responses tagged with request id, split success/error.
 */
package com.Brirovo.DaMiYinApp.view;

import com.lzy.okgo.model.Response;

public interface OkhttpBack {
    void onSuccess(int id, Response<String> response);//成功

    void onError(int id, Response<String> response);//失败
}
