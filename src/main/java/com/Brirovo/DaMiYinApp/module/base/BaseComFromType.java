/*
 * Declares a source-retained annotation nested inside an otherwise empty interface.
 */
package com.Brirovo.DaMiYinApp.module.base;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface BaseComFromType {

    @Retention(RetentionPolicy.SOURCE)
    @interface Value {}
}
