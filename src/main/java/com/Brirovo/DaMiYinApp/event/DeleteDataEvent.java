/*
 * Event carrying a name and a type of 0 or 1. Receivers test it through matchesNameForType0 and
 * matchesNameForType1, so each listener reacts only to its own type and name.
 */
package com.Brirovo.DaMiYinApp.event;

import android.text.TextUtils;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DeleteDataEvent {

    /**
     * Limits type to 0 or 1 through lint checks only. Source retention means nothing enforces it
     * at runtime.
     */
    @IntDef({0, 1})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {

    }


    private String mName;

    /**
     * Stays 0 until setType is called, so a new event matches type 0.
     */
    private @Type int type;

    public void setType(@Type int type) {
        this.type = type;
    }

    public DeleteDataEvent(String name) {
        this.mName = name;
    }

    /**
     * True only when type is 0, the stored name is non-empty and it equals the argument. A null
     * argument, or an event built with "", gives false.
     */
    public boolean matchesNameForType0(String name) {
        return type == 0 && !TextUtils.isEmpty(mName) && mName.equals(name);
    }

    public boolean matchesNameForType1(String name) {
        return 1 == type && !TextUtils.isEmpty(mName) && mName.equals(name);
    }

}
