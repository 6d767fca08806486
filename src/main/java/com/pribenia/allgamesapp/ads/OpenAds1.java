/*
 * Starts the Mobile Ads SDK and tries to show an app-open ad each time the whole app comes to the
 * foreground, the first time included. The activity lifecycle callbacks record the activity that
 * last started, and the inner manager keeps at most one ad, which counts as available for four
 * hours. The first load happens only through a show attempt that finds no ad, or through an
 * explicit loadAd. After a dismissal or a failed show, the manager clears the ad and loads again
 * if consent allows requests.
 */
package com.pribenia.allgamesapp.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.lang.ref.WeakReference;
import java.util.Date;

/** Application class that initializes, loads and show ads when activities change states. */
public class OpenAds1 extends Application implements Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver {
  private AppOpenAdManager appOpenAdManager;
  /**
   * Set only in onActivityStarted while no ad is showing, and never cleared.
   */
  private Activity currentActivity;
  private static final String TAG = "OpenAds";
  @Override
  public void onCreate() {
    super.onCreate();

    registerActivityLifecycleCallbacks(this);
    // Initializes on a separate thread with an empty completion callback, so finishing init starts
    // no load.
    new Thread(() -> MobileAds.initialize(this, initializationStatus -> {})).start();
    ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    appOpenAdManager = new AppOpenAdManager();
    // loadAd returns without a request while no ad unit id is set, so this must run before any
    // load.
    appOpenAdManager.setAdUnitId(AdsUnits.ads_open);
  }

  @Override
  public void onActivityPaused(@NonNull Activity activity) {}

  @Override
  public void onActivityStopped(@NonNull Activity activity) {}

  @Override
  public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {}

  @Override
  public void onActivityDestroyed(@NonNull Activity activity) {}

  @Override
  public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {}

  @Override
  public void onActivityResumed(@NonNull Activity activity) {

  }

  @Override
  public void onStart(@NonNull LifecycleOwner owner) {
    // Runs on every process start and passes the recorded activity straight to the manager.
    appOpenAdManager.showAdIfAvailable(currentActivity);
  }

  @Override
  public void onActivityStarted(@NonNull Activity activity) {
    // The ad's full-screen activity starting during a show leaves currentActivity unchanged.
    if (!appOpenAdManager.isShowingAd) {
      currentActivity = activity;
    }
  }
  /**
   * Shows an app open ad.
   *
   * @param activity the activity that shows the app open ad
   * @param onShowAdCompleteListener the listener to be notified when an app open ad is complete
   */
  public void showAdIfAvailable(
          @NonNull final Activity activity,
          @NonNull OnShowAdCompleteListener onShowAdCompleteListener) {
    appOpenAdManager.showAdIfAvailable(activity, onShowAdCompleteListener);
  }

  /**
   * Load an ad.
   *
   * @param activity the activity that shows the app open ad
   */
  public void loadAd(@NonNull Activity activity) {
    appOpenAdManager.loadAd(activity);
  }

  /** Interface definition for a callback to be invoked when an app open ad is complete. */
  public interface OnShowAdCompleteListener {
    void onShowAdComplete();
  }

  public class AppOpenAdManager {

    private AppOpenAd appOpenAd = null;
    private boolean isLoadingAd = false;
    private boolean isShowingAd = false;
    private WeakReference<Activity> activityWeakReference;
    private long loadTime = 0;
    private String adUnitId = null;
    private static final String LOG_TAG = "AppOpenAdManager";
    private final GoogleMobileAdsConsentManager googleMobileAdsConsentManager = GoogleMobileAdsConsentManager.getInstance(getApplicationContext());
    private WeakReference<Activity> activityRef;
    public AppOpenAdManager() {
    }

    /**
     * Stores the activity weakly, so holding the manager does not keep the activity alive.
     */
    public AppOpenAdManager(Activity activity) {
      this.activityRef = new WeakReference<>(activity);
    }

    public void setAdUnitId(String id) {
      this.adUnitId = id;
    }

    private void loadAd(Context context) {
      // Skips the request while one is loading, while a fresh ad is held, or while no ad unit id
      // is set.
      if (isLoadingAd || isAdAvailable() || adUnitId == null) return;
      isLoadingAd = true;
      AdRequest request = new AdRequest.Builder().build();
      AppOpenAd.load(context, adUnitId, request, new AppOpenAd.AppOpenAdLoadCallback() {
        @Override
        public void onAdLoaded(AppOpenAd ad) {
          appOpenAd = ad;
          isLoadingAd = false;
          loadTime = (new Date()).getTime();
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
          // A failed load leaves appOpenAd unchanged and is not retried here.
          isLoadingAd = false;
          loadAdError.getMessage();
        }
      });
    }

    private boolean isAdAvailable() {
      return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
    }
    private void showAdIfAvailable(@NonNull Activity activity) {
      showAdIfAvailable(
              activity,
              new OnShowAdCompleteListener() {
                @Override
                public void onShowAdComplete() {
                }
              });
    }
    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
      // With numHours = 4 the limit is 14,400,000 ms, so an ad loaded 2 hours ago counts as
      // available.
      long dateDifference = (new Date()).getTime() - this.loadTime;
      long numMilliSecondsPerHour = 3600000;
      return (dateDifference < (numMilliSecondsPerHour * numHours));
    }
    private void showAdIfAvailable(@NonNull final Activity activity, @NonNull OnShowAdCompleteListener listener) {
      // While an ad is showing, the listener is not called.
      if (isShowingAd) {
        return;
      }
      // With no fresh ad, the listener is notified at once, and the load uses currentActivity as
      // its context rather than the activity passed in.
      if (!isAdAvailable()) {
        listener.onShowAdComplete();
        if (googleMobileAdsConsentManager.canRequestAds()) {
          loadAd(currentActivity);
        }
        return;
      }
      // Each callback clears the ad and the showing flag before calling the listener, so any show
      // or load the listener starts sees no ad in progress.
      appOpenAd.setFullScreenContentCallback(
              new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                  appOpenAd = null;
                  isShowingAd = false;
                  listener.onShowAdComplete();
                  if (googleMobileAdsConsentManager.canRequestAds()) {
                    loadAd(activity);
                  }
                }
                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                  appOpenAd = null;
                  isShowingAd = false;
                  adError.getMessage();
                  listener.onShowAdComplete();
                  if (googleMobileAdsConsentManager.canRequestAds()) {
                    loadAd(activity);
                  }
                }
                @Override
                public void onAdShowedFullScreenContent() {
                }
              });
      // Set before show so that onActivityStarted for the ad's activity leaves currentActivity
      // unchanged.
      isShowingAd = true;
      appOpenAd.show(activity);
      if (activityWeakReference != null) {
        Activity act = activityWeakReference.get();
        if (act != null) {
          appOpenAd.show(act);
        }
      }
    }
  }
}
