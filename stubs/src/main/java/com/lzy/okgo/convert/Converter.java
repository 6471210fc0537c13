// Stand-in for OkGo 3's Converter (com.lzy.okgo, served by no registry): turns the HTTP reply into the wanted type.
package com.lzy.okgo.convert;

public interface Converter<T> {
    /** 在子线程中调用 */
    T convertResponse(okhttp3.Response response) throws Throwable;
}
