/*
 * Success and error callbacks for OkGo string responses, each with an int tag.
 */
package com.Brirovo.DaMiYinApp.view;

public interface ResponseCallback {
    void onSuccess(int tag, com.lzy.okgo.model.Response<String> response);
    void onError(int tag, com.lzy.okgo.model.Response<String> response);
}
