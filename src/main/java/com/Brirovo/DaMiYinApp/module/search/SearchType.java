/*
 * Source-only marker annotation for int search-type parameters; it restricts no values.
 */
package com.Brirovo.DaMiYinApp.module.search;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 搜索类型
 */

public interface SearchType {

    @Retention(RetentionPolicy.SOURCE)
    @interface Value {
    }
}
