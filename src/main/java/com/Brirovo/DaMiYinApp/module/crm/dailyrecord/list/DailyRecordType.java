/*
 * Source-retained marker annotation with no members; nothing remains at runtime.
 */
package com.Brirovo.DaMiYinApp.module.crm.dailyrecord.list;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface DailyRecordType {
    @Retention(RetentionPolicy.SOURCE)
    public @interface Values {}
}
