// Stand-in for the Facebook Audience Network SDK (not served here): the app only declares fields of this type.
package com.facebook.ads;

/**
 * Empty here; the Audience Network class loads and shows ads.
 */
public class InterstitialAd {
}
