/*
 * Declares a nested Status annotation with source retention, so it is dropped after compilation.
 */
package com.Brirovo.DaMiYinApp.base;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface IActivityLifeCycle {

    @Retention(RetentionPolicy.SOURCE)
    @interface Status {
    }
}
