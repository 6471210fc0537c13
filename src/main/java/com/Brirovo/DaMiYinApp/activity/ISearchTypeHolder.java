/*
 * Declares SearchType, a member-less annotation kept only in source.
 */
package com.Brirovo.DaMiYinApp.activity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface ISearchTypeHolder {

    @Retention(RetentionPolicy.SOURCE)
    @interface SearchType {
    }
}
