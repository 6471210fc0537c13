// Stand-in for OkGo 3's HttpException (com.lzy.okgo, served by no registry): a reply with a failing HTTP status.
package com.lzy.okgo.exception;

public class HttpException extends RuntimeException {
    public HttpException(int code, String message) {
        super("HTTP " + code + " " + message);
    }
}
