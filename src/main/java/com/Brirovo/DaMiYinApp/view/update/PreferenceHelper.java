/*
 * Writes string values into the private SharedPreferences file named config, and caches the
 * SharedPreferences instance statically after the first lookup.
 */
package com.Brirovo.DaMiYinApp.view.update;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {
    private static SharedPreferences mSp;

    private static SharedPreferences getPreferences(Context context) {
        // Only the first caller's context is used to open the file; later calls reuse the cached
        // instance.
        if (mSp == null) {
            mSp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        return mSp;
    }

    /**
     * 保存字符类型的数据
     */
    public static void saveString(Context context, String key, String value) {
        SharedPreferences.Editor edit = getPreferences(context).edit();
        edit.putString(key, value);
        // commit writes synchronously and blocks the caller until the value is stored.
        edit.commit();
    }
}
