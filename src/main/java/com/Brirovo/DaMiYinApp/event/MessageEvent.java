/*
 * Immutable event that pairs a message string with a success flag, both fixed at construction.
 */
package com.Brirovo.DaMiYinApp.event;

public class MessageEvent {

    private String message;

    private boolean success;

    public MessageEvent(String message,boolean success) {
        this.message = message;
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }
}
