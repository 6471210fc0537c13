/*
 * Declares Value, an annotation with no elements that is kept only in source and dropped at
 * compile time.
 */
package com.Brirovo.DaMiYinApp.module.discussprice;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface StatusType {

    @Retention(RetentionPolicy.SOURCE)
    @interface Value {}
}
