// Stand-in for OkGo 3's HttpUtils (com.lzy.okgo, served by no registry): the app only makes one; it holds nothing.
package com.lzy.okgo.utils;

public class HttpUtils {
}
