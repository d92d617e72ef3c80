/*
 * A single shared object that reads and writes string values through SpUtils with the application
 * context. getInstance builds a new instance when it is given a different application context than
 * the one it holds. getString returns an empty string for keys that are not stored.
 */
package com.work.yyjiayou.utils;

import android.content.Context;

/**
 * The stored values of SpUtils, bound to the application context.
 */
public class PrefsHelper {
    private static PrefsHelper instance;
    private final Context context;

    private PrefsHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PrefsHelper getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new PrefsHelper(context);
        }
        return instance;
    }

    public String getString(String key) {
        return SpUtils.getString(context, key, "");
    }

    public void put(String key, String value) {
        SpUtils.put(context, key, value);
    }
}
