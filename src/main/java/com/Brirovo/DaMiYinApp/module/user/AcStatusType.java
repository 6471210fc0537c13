/*
 * Holds Values, a source-only annotation with no members, so it is dropped at compile time.
 */
package com.Brirovo.DaMiYinApp.module.user;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface AcStatusType {

    @Retention(RetentionPolicy.SOURCE)
    @interface Values{
    }
}
