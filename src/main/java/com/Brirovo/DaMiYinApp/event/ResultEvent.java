/*
 * Has no setter or constructor argument, so every instance reports success as true.
 */
package com.Brirovo.DaMiYinApp.event;

public class ResultEvent {

    private boolean isSuccess = true;

    public boolean isSuccess() {
        return isSuccess;
    }
}
