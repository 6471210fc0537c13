/*
 * Holds Value, a nested annotation with source-only retention that declares no members.
 */
package com.Brirovo.DaMiYinApp.module.asset.billing.history;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class BillType {

    @Retention(RetentionPolicy.SOURCE)
    @interface Value {
    }
}
