/*
 * Holds Values, an empty source-retention annotation with no members or declared targets.
 */
package com.Brirovo.DaMiYinApp.module.user.authentication;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface AcReturnType {

    @Retention(RetentionPolicy.SOURCE)
    @interface Values {
    }
}
