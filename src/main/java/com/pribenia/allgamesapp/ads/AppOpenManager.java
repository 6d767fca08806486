/*
 * Loads an app open ad through the Adsint passed in and shows it whenever the whole process comes
 * to the foreground, which it learns from ProcessLifecycleOwner's ON_START. Activity lifecycle
 * callbacks keep currentActivity pointing at the last activity that was started or resumed, and
 * the ad is shown over that activity. A loaded ad counts as usable for four hours after loadTime.
 * An ad that is missing or stale starts a new load instead of being shown, and dismissing a shown
 * ad clears it and loads the next one.
 */
package com.pribenia.allgamesapp.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.pribenia.allgamesapp.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import java.util.Date;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    public static final String TAG = "AppOpenManager";

    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    public AppOpenAd appOpenAd = null;
    /**
     * Static, so it is shared by every instance. It is set when the ad appears on screen and
     * cleared on dismissal, which blocks a second show while one is up.
     */
    public static boolean isShowingAd = false;

    /**
     * Keep track of the time an app open ad is loaded.
     */
    public long loadTime = 0;
    public final Adsint application;
    public Activity currentActivity;

    public AppOpenManager(Adsint adsint) {
        this.application = adsint;
        // Registering both hooks here means tracking of activities and foreground events starts as
        // soon as the object is constructed.
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        showAdIfAvailable();
        Log.d(TAG, "onStart");
    }

    /**
     * Request an ad
     */
    public void loadAd() {
        // Skips the request while a fresh ad is held, so only a null or stale ad is replaced.
        if (isAdAvailable()) {
            return;
        }

        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(final AppOpenAd ad) {
                appOpenAd = ad;
                loadTime = (new Date()).getTime();
            }

            // Failures are not retried here; the next showAdIfAvailable call that finds no usable
            // ad starts another load.
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
            }
        };
        AdRequest request = createAdRequest();
        // The unit id is read through the application, so no activity needs to be current here.
        AppOpenAd.load(
                application, application.getString(R.string.open_ads), request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    private AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }

    private boolean isAdFresh(long maxIntervalInHours) {
        // One hour is 3,600,000 ms, so with 4 hours the limit is 14,400,000 ms. An ad loaded
        // 14,399,999 ms ago is still fresh, while one loaded exactly 14,400,000 ms ago is not.
        return (new Date()).getTime() - loadTime < maxIntervalInHours * 3600000L;
    }

    public boolean isAdAvailable() {
        return appOpenAd != null && isAdFresh(4);
    }

    public void showAdIfAvailable() {
        if (!isShowingAd && isAdAvailable()) {
            Log.d(TAG, "Will show ad.");
            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Clearing the ad and the flag before loadAd lets the load go ahead,
                            // because isAdAvailable is then false.
                            appOpenAd = null;
                            isShowingAd = false;
                            loadAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            isShowingAd = true;
                        }
                    };
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            // Shows the ad over whichever activity was last started or resumed.
            appOpenAd.show(currentActivity);
        } else {
            Log.d(TAG, "Can not show ad.");
            loadAd();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared only when the current activity itself is destroyed.
        if (currentActivity == activity) currentActivity = null;
    }


}
