/*
 * Declares Value, an empty annotation for register types that is kept only in source code.
 */
package com.Brirovo.DaMiYinApp.module.user.register;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 注册类型
 */
public interface IRegisterType {

    @Retention(RetentionPolicy.SOURCE)
    @interface Value {

    }
}
