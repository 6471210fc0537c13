/*
 * Declares Value, an annotation with no elements that is kept in source only.
 */
package com.Brirovo.DaMiYinApp.module.customprice;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface CustomPriceListTabType {

    @Retention(RetentionPolicy.SOURCE)
    @interface Value {}
}
