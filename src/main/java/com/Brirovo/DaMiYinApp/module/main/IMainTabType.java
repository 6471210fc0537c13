/*
 * Source-retained marker annotation that MainActivity places on tab-name strings.
 */
package com.Brirovo.DaMiYinApp.module.main;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface IMainTabType {
    @Retention(RetentionPolicy.SOURCE)
    @interface Values{}
}
