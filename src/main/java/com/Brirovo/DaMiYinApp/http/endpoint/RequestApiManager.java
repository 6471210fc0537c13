package com.Brirovo.DaMiYinApp.http.endpoint;

/**
 * 与 ServerUrls 是同一个接口地址管理（同一个实例）
 */
public class RequestApiManager extends ServerUrls {

    public static ServerUrls getInstance() {
        return ServerUrls.getInstance();
    }
}
