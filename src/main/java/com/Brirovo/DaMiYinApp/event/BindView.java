/*
 * Field annotation carrying one view resource ID, checked by IdRes. Runtime retention keeps it
 * readable through reflection.
 */
package com.Brirovo.DaMiYinApp.event;

import androidx.annotation.IdRes;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface BindView {
    @IdRes int value() ;
}
