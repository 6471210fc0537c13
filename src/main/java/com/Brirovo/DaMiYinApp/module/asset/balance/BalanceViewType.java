/*
 * Value has no elements and is dropped at compile time.
 */
package com.Brirovo.DaMiYinApp.module.asset.balance;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface BalanceViewType {

    @Retention(RetentionPolicy.SOURCE)
    @interface Value{

    }
}
