/*
 * Stores strings and integers in one private SharedPreferences file, opened by name on each call.
 * Writes use apply, which updates the in-memory values at once and writes to disk in the
 * background.
 */
package com.solridor.android.utilities;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences, one file for all of its keys.
 */
public class PreferenceUtility {

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
    }

    /**
     * Per SharedPreferences, a null value removes the key, which AppConfig.clear relies on.
     */
    public static void putString(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return preferences(context).getString(key, null);
    }

    public static void putInteger(Context context, String key, int value) {
        preferences(context).edit().putInt(key, value).apply();
    }

    public static int getInteger(Context context, String key) {
        // Gives 0 when the key is absent.
        return preferences(context).getInt(key, 0);
    }
}
