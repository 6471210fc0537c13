/*
 * Hands out SharedPreferences by file name. Each file is opened once through the application
 * context in private mode and cached in a concurrent map that all preference wrappers share. Reads
 * take the map lock-free, and only the first request for a name goes through the synchronized
 * creator.
 */
package com.Brirovo.DaMiYinApp.util.sharedpref;

import android.content.Context;
import android.content.SharedPreferences;

import com.Brirovo.DaMiYinApp.MyApplication;

import java.util.concurrent.ConcurrentHashMap;

final class SharedPrefFactory {

    private final ConcurrentHashMap<String, SharedPreferences> mCacheSharedPref = new ConcurrentHashMap<>();

    private SharedPrefFactory() {
    }

    private static class SingletonHolder {
        private static SharedPrefFactory instance = new SharedPrefFactory();
    }

    public static SharedPrefFactory getInstance() {
        return SingletonHolder.instance;
    }

    public SharedPreferences getSharedPref(String name) {
        // This is the lock-free fast path; only a cache miss enters the synchronized method.
        SharedPreferences sharedPref = mCacheSharedPref.get(name);
        if (sharedPref == null) {
            sharedPref = createSharedPref(name);
        }
        return sharedPref;
    }

    private synchronized SharedPreferences createSharedPref(String name) {
        SharedPreferences sharedPref;
        // Rechecks under the lock, so two threads that miss at the same moment still get one
        // shared, cached instance.
        if (mCacheSharedPref.containsKey(name)) {
            sharedPref = mCacheSharedPref.get(name);
        }
        else {
            sharedPref = MyApplication.getApplication().getApplicationContext().
                    getSharedPreferences(name, Context.MODE_PRIVATE);
            mCacheSharedPref.put(name, sharedPref);
        }
        return sharedPref;
    }
}
