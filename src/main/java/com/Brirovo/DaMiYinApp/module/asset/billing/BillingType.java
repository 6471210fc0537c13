/*
 * Declares an empty marker annotation that is kept only in source, never in compiled classes.
 */
package com.Brirovo.DaMiYinApp.module.asset.billing;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface BillingType {
    @Retention(RetentionPolicy.SOURCE)
    @interface Value {

    }
}
