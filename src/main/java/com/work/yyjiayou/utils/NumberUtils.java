package com.work.yyjiayou.utils;

public class NumberUtils {
    /** The number in the text, or 0 when there is none. */
    public static double toDouble(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
