/*
 * Holds only Value, a member-less annotation with SOURCE retention that compilation discards.
 */
package com.Brirovo.DaMiYinApp.module.asset.details;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface isPaid {

    @Retention(RetentionPolicy.SOURCE)
    @interface Value {
    }
}
