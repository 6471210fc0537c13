/*
 * Declares Values, a source-retention annotation with no members, nested in MenuType.
 */
package com.Brirovo.DaMiYinApp.module.user.mytab;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface MenuType {
    /**
     * With SOURCE retention the annotation is dropped at compile time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface Values {}
}
