/*
 * Wraps the User Messaging Platform consent information behind one lazily created instance per
 * process; callers ask canRequestAds before requesting an ad.
 */
package com.pribenia.allgamesapp.ads;

import android.content.Context;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

/**
 * One per process: tells whether the user's consent state allows ad requests.
 */
public class GoogleMobileAdsConsentManager {

    private static GoogleMobileAdsConsentManager instance;
    private final ConsentInformation consentInformation;

    private GoogleMobileAdsConsentManager(Context context) {
        consentInformation = UserMessagingPlatform.getConsentInformation(context);
    }

    /**
     * synchronized so two threads calling at once cannot create two instances. The application
     * context is kept so the singleton never holds the first caller's activity, and contexts
     * passed later are ignored.
     */
    public static synchronized GoogleMobileAdsConsentManager getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleMobileAdsConsentManager(context.getApplicationContext());
        }
        return instance;
    }

    public boolean canRequestAds() {
        return consentInformation.canRequestAds();
    }
}
