/*
 * Minimal response wrapper for calls that return only a status code and a message.
 */
package com.Brirovo.DaMiYinApp.bean;

/**
 * 通用返回：只有 error 和 message
 */
public class CommonalityDTO {

    private int error;
    private String message;

    public int getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }
}
