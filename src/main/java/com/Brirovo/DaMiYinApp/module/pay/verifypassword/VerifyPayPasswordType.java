/*
 * Source-retention annotation marking the int verify type codes 0 to 5 that the fragment and
 * activity switch on.
 */
package com.Brirovo.DaMiYinApp.module.pay.verifypassword;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface VerifyPayPasswordType {

    @Retention(RetentionPolicy.SOURCE)
    @interface Value {

    }

}
