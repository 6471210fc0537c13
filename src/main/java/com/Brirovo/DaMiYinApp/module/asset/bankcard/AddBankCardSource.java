/*
 * Declares an empty, source-retained marker annotation nested inside an otherwise empty interface.
 */
package com.Brirovo.DaMiYinApp.module.asset.bankcard;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface AddBankCardSource {
    @Retention(RetentionPolicy.SOURCE)
    public @interface Value {
    }
}
