/*
 * Nests a source-retention annotation type, Values, which declares no elements.
 */
package com.Brirovo.DaMiYinApp.module.order.list;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface IOrderListLoadType {
    @Retention(RetentionPolicy.SOURCE)
    @interface Values {
    }
}
