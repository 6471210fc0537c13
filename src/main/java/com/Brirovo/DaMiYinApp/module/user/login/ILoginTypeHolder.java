/*
 * Nests LoginType, an empty annotation kept only in source, not in class files.
 */
package com.Brirovo.DaMiYinApp.module.user.login;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface ILoginTypeHolder {
    @Retention(RetentionPolicy.SOURCE)
    @interface LoginType {
    }
}
