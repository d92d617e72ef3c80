package com.work.yyjiayou.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    /**
     * Formats a time in seconds since 1970 as "yyyy-MM-dd HH:mm"; text that is no number is
     * shown as it is.
     */
    public static String formatTime(String seconds) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
                    .format(new Date(Long.parseLong(seconds.trim()) * 1000));
        } catch (RuntimeException e) {
            return seconds;
        }
    }
}
