package com.Brirovo.DaMiYinApp.umeng;

/**
 * 分享与请求用到的默认内容
 */
public class Defaultcontent {

    // 当前请求的接口地址
    public static String url;
}
