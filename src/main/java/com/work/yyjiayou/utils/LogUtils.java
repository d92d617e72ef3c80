/*
 * Debug and error logging through android.util.Log; a null message is logged as the text "null".
 */
package com.work.yyjiayou.utils;

import android.util.Log;

public class LogUtils {
    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
