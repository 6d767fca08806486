// Stand-in for the Google Mobile Ads SDK (not served here): banner and native-loader events; every method is an empty default.
package com.google.android.gms.ads;

/**
 * Lacks the SDK's onAdClicked, onAdOpened and onAdClosed.
 */
public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdImpression() {
    }

    public void onAdLoaded() {
    }
}
