/*
 * Holds a marker annotation that is kept only in source and dropped at compile time.
 */
package com.Brirovo.DaMiYinApp.module.about;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface IAboutUsType {

    @Retention(RetentionPolicy.SOURCE)
    @interface value {

    }
}
