/*
 * Base for the preference wrappers. Its constructor asks each subclass which SharedPreferences to
 * use from the shared factory and keeps the result in mSharedPref. Because overrides run before
 * subclass fields are initialized, they may rely only on the factory argument.
 */
package com.Brirovo.DaMiYinApp.util.sharedpref;

import android.content.SharedPreferences;
import androidx.annotation.NonNull;

abstract class BaseSharedPref implements ISharedPrefHolder {

    static final boolean DEFAULT_BOOLEAN_VALUE = false;
    static final String DEFAULT_STRING_VALUE = "";

    final SharedPreferences mSharedPref;

    BaseSharedPref() {
        mSharedPref = createSharedPref(SharedPrefFactory.getInstance());
    }

    @NonNull
    abstract SharedPreferences createSharedPref(@NonNull SharedPrefFactory factory);
}
