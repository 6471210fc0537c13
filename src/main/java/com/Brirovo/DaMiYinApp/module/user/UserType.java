/*
 * Holds Values, a source-only annotation with no members, which marks the userType parameter of
 * UserModel.login.
 */
package com.Brirovo.DaMiYinApp.module.user;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface UserType {

    @Retention(RetentionPolicy.SOURCE)
    @interface Values{
    }
}
