/*
 * Returns the frame at index four of the current thread's stack trace.
 */
package com.Brirovo.DaMiYinApp.util;

public class StackTraceUtils {
    public static StackTraceElement getCallerStackTrace() {
        return Thread.currentThread().getStackTrace()[4];
    }
}
