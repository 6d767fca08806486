/*
 * Holds the ad unit identifier strings as public static fields, plus the is_Ads flag, which starts
 * as true. None of them is final, so any code can read them or reassign them at run time.
 */
package com.pribenia.allgamesapp.ads;

public class AdsUnits {

    public static String banner= "ca-app-pub-0000000000000000/0000000001";
    public static String fraginterstitialAdUnitId="ca-app-pub-0000000000000000/0000000002";
    public static String screeninterstitialAdUnitId="ca-app-pub-0000000000000000/0000000003";
    public static String ads_open= "ca-app-pub-0000000000000000/0000000004";
    public static String item_ads_inter= "ca-app-pub-0000000000000000/0000000005";
    public static String rectangular= "ca-app-pub-0000000000000000/0000000006";
    public static String ads_inter= "ca-app-pub-0000000000000000/0000000007";
    public static String NATIVE= "ca-app-pub-0000000000000000/0000000008";
    public static String NATIVE_large= "ca-app-pub-0000000000000000/0000000009";
    public static String nativeAdUnitId= "ca-app-pub-0000000000000000/0000000010";
    public static boolean is_Ads= true;
}
