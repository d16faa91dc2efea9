/*
 * Static helpers for booleans kept in the app-private SharedPreferences file mar_sdk_store.
 */
package com.torlavio.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class StoreUtils {

    private static final String FILE_NAME = "mar_sdk_store";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply() writes to disk asynchronously but updates memory at once, so a following
        // getBoolean already sees the value.
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
