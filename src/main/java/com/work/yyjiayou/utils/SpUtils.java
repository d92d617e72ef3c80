/*
 * Stores and reads values in the private preferences file named by FILE_NAME. put chooses the
 * typed setter from the value's runtime type and stores anything else, null included, as its
 * String.valueOf text. The write is applied asynchronously.
 */
package com.work.yyjiayou.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored values (the login token among them), in one preferences file.
 */
public class SpUtils {
    public static final String FILE_NAME = "yyjiayou";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    /**
     * Returns the stored object cast to T without checking. Because of erasure, a stored value of
     * another type than T fails with ClassCastException at the caller, not here.
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(Context context, String key, T defaultValue) {
        Object value = prefs(context).getAll().get(key);
        return value == null ? defaultValue : (T) value;
    }

    /**
     * getString and getInt return the default for missing keys; SharedPreferences throws
     * ClassCastException if the key holds another type.
     */
    public static String getString(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return prefs(context).getInt(key, defaultValue);
    }
}
