/*
 * Wraps one private preferences file, named yujia, holding string values. Reads give null for
 * absent keys. Writes use apply, which updates memory at once and saves to disk in the background.
 */
package com.selnobex.yujia.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.selnobex.yujia.base.YujiaApplication;

public class SharedPreferencesTools {

    private static final String NAME = "yujia";

    private static SharedPreferences getPreferences() {
        return YujiaApplication.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Declared as Object but only ever a String or null, so callers cast it to String.
     */
    public static Object getSPMessage(String key) {
        return getPreferences().getString(key, null);
    }

    /**
     * A null value removes the key.
     */
    public static void setSPMessage(String key, String value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value);
        }
        editor.apply();
    }
}
