/*
 * Settings held as mutable public statics, so tests can change them before the activity starts;
 * AdsTest snapshots and restores every public field around each test.
 */
package com.obrivex.example;

/**
 * The example game's settings, which AdManager reads from the activity's package.
 */
public class ParamsConfig {
    public static String BUILD_TYPE = "debug";
    public static String FLURRY_API_KEY = "EXAMPLEFLURRYKEY0000";
    public static String BANNER_HORIZONTAL_POSITION = "center";
    public static String BANNER_VERTICAL_POSITION = "bottom";
    public static String MOPUB_STANDART_AD_UNIT = "00000000000000000000000000000320";
    public static String MOPUB_LEADERBOARD_AD_UNIT = "00000000000000000000000000000728";
    public static String MOPUB_INTERSTITIAL_AD_UNIT = "0000000000000000000000000000inst";
    public static String MOPUB_FAST_URL = "http://localhost/fast";
    public static String MOPUB_STAT_URL = "http://localhost/stat";
    public static String APP_ID = "com.obrivex.example";
}
