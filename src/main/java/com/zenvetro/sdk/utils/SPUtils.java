/*
 * Every value lives as a string in one private preferences file, so getParam returns a String
 * typed as Object and callers cast it back.
 */
package com.zenvetro.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's stored values, in SharedPreferences.
 */
public class SPUtils {
    private static final String FILE_NAME = "sdk_data";

    public static Object getParam(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    public static void putParam(Context context, String key, String value) {
        // apply writes to disk in the background, but getParam sees the new value at once.
        prefs(context).edit().putString(key, value).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }
}
