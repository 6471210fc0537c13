/*
 * Declares only an empty, source-retained annotation nested in an otherwise empty interface.
 */
package com.Brirovo.DaMiYinApp.module.pay;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface SettementCenterType {
    @Retention(RetentionPolicy.SOURCE)
    public @interface Value {
    }
}
