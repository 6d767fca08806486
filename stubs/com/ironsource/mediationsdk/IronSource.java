// Stand-in for the IronSource mediation SDK (not served here): there is never an interstitial to show.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

public final class IronSource {
    /** Like a network round trip; also keeps a listener that reloads on failure from spinning. */
    private static final long LOAD_FAILURE_DELAY_MS = 1000;
    private static final int NO_FILL = 509;

    private static volatile InterstitialListener interstitialListener;

    public enum AD_UNIT {
        INTERSTITIAL
    }

    private IronSource() {
    }

    /**
     * Does nothing here; the SDK starts with the app key.
     */
    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    /** Reports onInterstitialAdLoadFailed (no fill) to the listener, if any. */
    public static void loadInterstitial() {
        InterstitialListener listener = interstitialListener;
        if (listener == null) {
            return;
        }
        IronSourceError error = new IronSourceError(NO_FILL, "No ads to show");
        // Every call fails after a second with NO_FILL, however often it is made, where the SDK
        // would try to load an ad.
        new Handler(Looper.getMainLooper()).postDelayed(
                () -> listener.onInterstitialAdLoadFailed(error), LOAD_FAILURE_DELAY_MS);
    }

    /** Reports onInterstitialAdShowFailed to the listener, if any. */
    public static void showInterstitial(String placementName) {
        InterstitialListener listener = interstitialListener;
        if (listener == null) {
            return;
        }
        IronSourceError error = new IronSourceError(NO_FILL, "No ad is loaded");
        // Always fails, because nothing is ever loaded here.
        new Handler(Looper.getMainLooper()).post(() -> listener.onInterstitialAdShowFailed(error));
    }

    public static boolean isInterstitialPlacementCapped(String placementName) {
        return false;
    }
}
