/*
 * Generic response envelope with a numeric code, a message and a payload of any type T. Its
 * toString prints each field on its own indented line for logs.
 */
package com.Brirovo.DaMiYinApp.http;

import java.io.Serializable;

public class LzyResponse<T> implements Serializable {
    private static final long serialVersionUID = 5213230387175987834L;

    public int code;
    public String msg;
    public T data; //这个类型可以是 任意对象 集合 整数 字符串

    @Override
    public String toString() {
        return "LzyResponse{" +
                "\n\tcode=" + code +
                "\n\tmsg='" + msg + '\'' +
                "\n\tdata=" + data +
                "\n}";
    }
}
