package com.pribenia.allgamesapp.ads;

/**
 * Ad unit IDs are kept as non-final statics, so any code can reassign them at runtime.
 */
public class AdsUnits {

    public static String banner= "ca-app-pub-0000000000000000/0000000001";
    public static String fraginterstitialAdUnitId="ca-app-pub-0000000000000000/0000000002";
    public static String screeninterstitialAdUnitId="ca-app-pub-0000000000000000/0000000003";
    public static String ads_open= "ca-app-pub-0000000000000000/0000000004";
    public static String item_ads_inter= "ca-app-pub-0000000000000000/0000000005";
    public static String rectangular= "ca-app-pub-0000000000000000/0000000006";
}
