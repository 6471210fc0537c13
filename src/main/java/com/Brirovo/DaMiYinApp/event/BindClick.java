/*
 * Field marker annotation with no values. Runtime retention lets reflection find the annotated
 * fields.
 */
package com.Brirovo.DaMiYinApp.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface BindClick {

}
