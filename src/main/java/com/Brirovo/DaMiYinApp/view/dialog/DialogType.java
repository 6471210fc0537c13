/*
 * Holds Value, a source-only annotation that marks int parameters carrying a dialog type.
 */
package com.Brirovo.DaMiYinApp.view.dialog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DialogType {

    @Retention(RetentionPolicy.SOURCE)
     @interface Value {
    }
}
