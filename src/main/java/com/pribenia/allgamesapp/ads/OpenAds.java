/*
 * Decides whether the app shows interstitial ads and shows one each time the whole app comes back
 * to the foreground, but not on its first start. At startup it fetches a remote JSON flag into
 * shared preferences and starts the Mobile Ads SDK, and it tracks the foreground activity through
 * activity lifecycle callbacks. The public load and show methods check the stored flag and the SDK
 * init state before handing off to the inner manager. The manager holds at most one ad, which
 * counts as available for four hours, and it loads a new ad after each dismissal or failed show.
 */
package com.pribenia.allgamesapp.ads;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Date;

import org.json.JSONException;

public class OpenAds extends Application implements Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver {

    private static final String TAG = "OpenAds";
    /**
     * One name serves as both the JSON field read from the config response and the preference key
     * that isAdsEnabled reads.
     */
    private static final String PREFS_NAME = "MyAppPrefs";
    private static final String ADS_ENABLED_KEY = "ads_enabled";
    private static final String AD_CONFIG_URL = "https://ads-config.example/app/ads.json";

    private InterstitialAdManager interstitialAdManager;
    /**
     * Last started or resumed activity; delayed tasks and ad callbacks read it later, and it is
     * cleared only when that same activity is destroyed.
     */
    private Activity currentActivity;
    private SharedPreferences sharedPreferences;

    // Khởi tạo là false
    private volatile boolean isMobileAdsInitialized = false;
    // Dùng để khóa và đồng bộ hóa việc đọc/ghi trạng thái khởi tạo
    private final Object initLock = new Object();

    /**
     * Stops an ad on the first process onStart; the first onStart clears it whether or not ads are
     * enabled.
     */
    private boolean isFirstLaunch = true;

    /**
     * Static accessor the inner manager's callbacks call with OpenAds.this to find the activity
     * that is current when an ad closes.
     */
    public static Activity getCurrentActivity(OpenAds ads) {
        return ads.currentActivity;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Preferences and the manager must be assigned before the fetch and SDK callbacks run,
        // since both callbacks read them.
        sharedPreferences = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        interstitialAdManager = new InterstitialAdManager();

        // Bắt đầu tải cấu hình quảng cáo
        fetchAdConfigurationAndLoadAds();
        // Bắt đầu khởi tạo SDK
        initializeMobileAds();
    }

    private void fetchAdConfigurationAndLoadAds() {
        // On success the fetched boolean overwrites the stored flag; if the field is missing or
        // not a boolean, the JSONException branch leaves the old value in place.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.GET,
                AD_CONFIG_URL,
                null,
                response -> {
                    try {
                        boolean adsEnabled = response.getBoolean(ADS_ENABLED_KEY);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putBoolean(ADS_ENABLED_KEY, adsEnabled);
                        editor.apply();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        e.getMessage();
                    }
                },
                error -> {
                    error.getMessage();
                    // A network error keeps any stored flag; only when none is stored is true
                    // written, which matches the default in isAdsEnabled.
                    if (!sharedPreferences.contains(ADS_ENABLED_KEY)) {
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putBoolean(ADS_ENABLED_KEY, true);
                        editor.apply();
                    }
                }
        );

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(jsonObjectRequest);
    }

    private void initializeMobileAds() {
        // Đảm bảo rằng việc khởi tạo chỉ diễn ra một lần
        if (isMobileAdsInitialized) {
            return;
        }

        MobileAds.initialize(this, initializationStatus -> {
            // Đảm bảo việc ghi giá trị là an toàn giữa các luồng
            synchronized (initLock) {
                isMobileAdsInitialized = true;
            }

            // Khi SDK đã khởi tạo xong và quảng cáo được bật, bắt đầu tải quảng cáo
            if (isAdsEnabled()) {
                // Waits one second on the main thread, then loads for whatever activity is current
                // at that moment; if none is current, no load starts here.
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    if (currentActivity != null) {
                        interstitialAdManager.loadAd(currentActivity);
                    }
                }, 1000);
            }
        });
    }

    public boolean isAdsEnabled() {
        // With no stored value this returns true, so ads stay on until a fetched config turns them
        // off.
        return sharedPreferences.getBoolean(ADS_ENABLED_KEY, true);
    }

    // Phương thức an toàn để kiểm tra trạng thái khởi tạo
    public boolean isMobileAdsInitialized() {
        synchronized (initLock) {
            return isMobileAdsInitialized;
        }
    }

    /**
     * Does nothing when ads are off or the SDK is not ready, and nothing retries the load later.
     */
    public void loadAd(@NonNull Activity activity) {
        if (!isAdsEnabled()) {
            return;
        }

        if (isMobileAdsInitialized()) {
            interstitialAdManager.loadAd(activity);
        }
    }

    /**
     * When ads are off or the SDK is not ready, the listener is called at once so the caller's
     * flow can continue.
     */
    public void showAdIfAvailable(@NonNull Activity activity, @NonNull OnShowAdCompleteListener listener) {
        if (!isAdsEnabled()) {
            listener.onShowAdComplete();
            return;
        }

        if (!isMobileAdsInitialized()) {
            listener.onShowAdComplete();
            return;
        }

        interstitialAdManager.showAdIfAvailable(activity, listener);
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {}

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // Keeps the ad's own full-screen activity from replacing the app activity while an ad is
        // showing.
        if (!interstitialAdManager.isShowingAd) {
            currentActivity = activity;
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        // Unlike onActivityStarted, this assignment does not check isShowingAd.
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {}

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Clears the reference only when the destroyed activity is the tracked one, so destroying
        // a background activity leaves the current one in place.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {}

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        // Clearing isFirstLaunch here too means that if ads are later turned on, the next
        // foregrounding still shows an ad.
        if (!isAdsEnabled()) {
            isFirstLaunch = false;
            return;
        }
        // A cold launch shows nothing; only later returns from the background reach the delayed
        // show.
        if (isFirstLaunch) {
            isFirstLaunch = false;
            return;
        }

        // After 300 ms on the main thread, re-reads currentActivity and the init state before
        // showing with the no-op listener overload.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (currentActivity != null) {
                if (isMobileAdsInitialized()) {
                    interstitialAdManager.showAdIfAvailable(currentActivity);
                }
            }
        }, 300);
    }

    /**
     * Tells the caller it may proceed. It is called after the ad is dismissed, when no ad is
     * available, and when showing fails.
     */
    public interface OnShowAdCompleteListener {
        void onShowAdComplete();
    }

    /**
     * Inner non-static class, so it shares the outer preferences, init state and current activity.
     */
    public class InterstitialAdManager {
        private static final String LOG_TAG = "InterstitialAdManager";
        private InterstitialAd interstitialAd = null;
        private boolean isLoadingAd = false;
        /**
         * Public so that onActivityStarted can read it.
         */
        public boolean isShowingAd = false;
        /**
         * Epoch milliseconds of the last successful load; 0 until an ad has loaded.
         */
        private long loadTime = 0;

        private final GoogleMobileAdsConsentManager googleMobileAdsConsentManager =
                GoogleMobileAdsConsentManager.getInstance(getApplicationContext());

        /**
         * Installs default callbacks after each load; showAdIfAvailable replaces them with
         * callbacks that also notify the caller's listener.
         */
        private void setupAdCallbacks() {
            if (interstitialAd == null) return;

            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Clearing the ad makes isAdAvailable false, so the following loadAd is not
                    // skipped.
                    interstitialAd = null;
                    isShowingAd = false;
                    if (getCurrentActivity(OpenAds.this) != null) {
                        if (isAdsEnabled()) {
                            loadAd(getCurrentActivity(OpenAds.this));
                        }
                    }
                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    interstitialAd = null;
                    isShowingAd = false;
                    adError.getMessage();
                    if (getCurrentActivity(OpenAds.this) != null) {
                        if (isAdsEnabled()) {
                            loadAd(getCurrentActivity(OpenAds.this));
                        }
                    }
                }

                @Override
                public void onAdShowedFullScreenContent() {}

                @Override
                public void onAdImpression() {}

                @Override
                public void onAdClicked() {}
            });
        }

        private boolean wasLoadTimeLessThanNHoursAgo(long hours) {
            // With hours = 4 the limit is 14,400,000 ms, so an ad loaded 3 hours ago passes and
            // one loaded 5 hours ago fails.
            return new Date().getTime() - loadTime < (hours * 3600000);
        }

        private boolean isAdAvailable() {
            // An expired ad is still referenced but counts as absent, so loadAd will replace it.
            return interstitialAd != null && wasLoadTimeLessThanNHoursAgo(4);
        }

        private void loadAd(@NonNull Activity activity) {
            // Each guard returns without a callback; a load starts only when ads are on, the SDK
            // is ready, consent allows requests, nothing is loading and no fresh ad is held.
            if (!isAdsEnabled()) {
                return;
            }
            if (activity == null) {
                return;
            }
            if (!isMobileAdsInitialized()) { // Kiểm tra an toàn
                return;
            }
            if (!googleMobileAdsConsentManager.canRequestAds()) {
                return;
            }
            if (isLoadingAd) {
                return;
            }
            if (isAdAvailable()) {
                return;
            }

            // Set before the request so calls made before the callback arrives return early; both
            // load callbacks clear it.
            isLoadingAd = true;
            AdRequest request = new AdRequest.Builder().build();
            InterstitialAd.load(activity.getApplicationContext(), AdsUnits.item_ads_inter, request, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd ad) {
                    interstitialAd = ad;
                    isLoadingAd = false;
                    loadTime = (new Date()).getTime();
                    setupAdCallbacks();
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    // A failed load is not retried here; the next attempt comes from a later show
                    // attempt or an explicit loadAd.
                    interstitialAd = null;
                    isLoadingAd = false;
                    loadAdError.getMessage();
                }
            });
        }

        private void showAdIfAvailable(@NonNull Activity activity) {
            // No-op listener overload, used by the process onStart.
            showAdIfAvailable(activity, () -> {});
        }

        private void showAdIfAvailable(@NonNull Activity activity, @NonNull OnShowAdCompleteListener onShowAdCompleteListener) {
            if (!isAdsEnabled()) {
                onShowAdCompleteListener.onShowAdComplete();
                return;
            }
            if (activity == null) {
                onShowAdCompleteListener.onShowAdComplete();
                return;
            }
            // While an ad is showing, this returns without calling the listener.
            if (isShowingAd) {
                return;
            }

            // With no fresh ad, the listener runs first, and then a load is started for the next
            // show.
            if (!isAdAvailable()) {
                onShowAdCompleteListener.onShowAdComplete();
                if (googleMobileAdsConsentManager.canRequestAds()
                        && isMobileAdsInitialized() // Kiểm tra an toàn
                        && isAdsEnabled()) {
                    loadAd(activity);
                }
                return;
            }

            // Replaces the setupAdCallbacks callbacks so that the listener is called once on
            // dismissal or on a failed show.
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    interstitialAd = null;
                    isShowingAd = false;
                    onShowAdCompleteListener.onShowAdComplete();
                    if (getCurrentActivity(OpenAds.this) != null) {
                        if (isAdsEnabled()) {
                            loadAd(getCurrentActivity(OpenAds.this));
                        }
                    }
                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    interstitialAd = null;
                    isShowingAd = false;
                    adError.getMessage();
                    onShowAdCompleteListener.onShowAdComplete();
                    if (getCurrentActivity(OpenAds.this) != null) {
                        if (isAdsEnabled()) {
                            loadAd(getCurrentActivity(OpenAds.this));
                        }
                    }
                }

                @Override
                public void onAdShowedFullScreenContent() {}

                @Override
                public void onAdImpression() {}

                @Override
                public void onAdClicked() {}
            });

            // Set before show so that onActivityStarted for the ad's activity leaves
            // currentActivity unchanged.
            isShowingAd = true;
            // If show throws, the state is reset and the listener is called, so the caller does
            // not wait on a callback.
            try {
                interstitialAd.show(activity);
            } catch (Exception e) {
                e.getMessage();
                isShowingAd = false;
                interstitialAd = null;
                onShowAdCompleteListener.onShowAdComplete();
            }
        }
    }
}
