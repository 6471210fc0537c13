// Stand-in for OkGo 3's HttpException (com.lzy.okgo, served by no registry): a reply with a failing HTTP status.
package com.lzy.okgo.exception;

public class HttpException extends RuntimeException {
    private final int code;

    public HttpException(int code, String message) {
        super("HTTP " + code + " " + message);
        this.code = code;
    }

    public int code() {
        return code;
    }
}
