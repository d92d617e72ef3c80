package com.work.yyjiayou.b;

/**
 * App-wide settings and values cached between screens.
 */
public class ApiConfig {
    public static final String wxAppId = "wx_app_id";
    /** The picked merchant's latitude and longitude. */
    public static String merchantLat;
    public static String merchantLng;
    /** The city the merchants are listed for. */
    public static String city;
    /** The last location fix: longitude and latitude. */
    public static double longitude;
    public static double latitude;
}
