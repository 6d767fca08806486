/*
 * Shows a screen of nine game-category tiles, each of which opens a fixed web page in a Custom
 * Tab, and places full-screen and native ads around those taps. When the view is built, a native
 * ad is loaded into a template view. If ads are switched on, an opening interstitial is also
 * loaded and shown as soon as it arrives, and only then is a second interstitial preloaded for the
 * tiles. All tiles share that one preloaded slot: with an ad ready, a tap shows it and the page
 * opens when the ad is dismissed or fails to show; with no ad ready, the page opens immediately.
 * The native ad is destroyed when a newer one replaces it or when the fragment is destroyed.
 */
package com.pribenia.allgamesapp.News_Api;

import android.content.ActivityNotFoundException;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleObserver;

import com.pribenia.allgamesapp.NewG.Home.HomeActivity;
import com.pribenia.allgamesapp.R;
import com.pribenia.allgamesapp.ads.AdsUnits;
import com.pribenia.allgamesapp.ads.NativeTemplateStyle;
import com.pribenia.allgamesapp.ads.TemplateView;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;

public class News extends Fragment implements  LifecycleObserver

{
    /**
     * The native ad currently bound to the template view, kept so it can be destroyed when a newer
     * ad arrives or in onDestroy. It is null until the first native ad loads and passes the
     * attachment checks.
     */
    private NativeAd nativeAd;
    public WebView webView;
    /**
     * Opening interstitial loaded by Adsload. It is set when the load succeeds and reset to null
     * when the ad is dismissed, fails to show or fails to load, so null means nothing is left to
     * show.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Single slot for the interstitial shown before a tile's page opens. All nine tile listeners
     * read and clear this same field, so one loaded ad serves only one tap, and it is refilled
     * only through itemInterstitialAd.
     */
    private InterstitialAd getmInterstitialAd;
    private static final String TAG = News.class.getSimpleName();
    public static int clickeed = 1;
    public View rootView;
    /**
     * Tile containers two to nine, looked up in onCreateView; the first tile is looked up into a
     * local variable instead.
     */
    private LinearLayout kk2, kk3, kk4, kk5, kk6, kk7, kk8, kk9;

    /**
     * Loads the opening interstitial, shows it as soon as it arrives, then starts the preload for
     * the tile interstitial. It is called only from onCreateView and only when the ads flag is on,
     * so with ads off neither interstitial is loaded and every tile opens its page directly.
     */
    private void Adsload() {

        // A fresh default request is built each time, with no targeting or extras attached.
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loading is asynchronous: this returns at once and the result arrives in one of the two
        // callback methods below, so the fields are not yet set when onCreateView returns.
        InterstitialAd.load(getContext(), AdsUnits.ads_inter, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        News.this.mInterstitialAd = interstitialAd;

                        // Installed before show so that dismissal and show failure both clear the
                        // field; once it is cleared, nothing else in this class can show the same
                        // opening ad again.
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                mInterstitialAd = null;
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                mInterstitialAd = null;
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                            }

                            @Override
                            public void onAdImpression() {
                                // Called when an impression is recorded for an ad.
                            }
                        });

                        // If the fragment has been detached by the time the ad arrives, there is
                        // no activity to show it over, so the method returns here. The ad stays
                        // stored but unshown, and the tile interstitial is not preloaded on this
                        // path.
                        if (getActivity() == null) return;
                        // Always true at this point, because the field was just assigned from the
                        // non-null loaded ad; show uses the current activity as host.
                        if (mInterstitialAd != null) {
                            mInterstitialAd.show(getActivity());
                        }
                        // The tile ad preload starts only from here, so it depends on the opening
                        // ad having loaded while the fragment was attached. If the opening load
                        // fails, the tile slot stays null and every tile opens its page without an
                        // ad.
                        itemInterstitialAd();
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // No retry is made after a failed load; the field simply stays null.
                        mInterstitialAd = null;
                    }
                });

    }

    /**
     * Preloads the tile interstitial into the shared slot without showing it. It is first called
     * after the opening ad appears, and again each time a tile ad is dismissed.
     */
    private void itemInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // Uses a different ad unit from the opening interstitial, so the two kinds of ad are
        // configured separately in the ads settings class.
        InterstitialAd.load(getContext(), AdsUnits.item_ads_inter, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd1) {
                        // From here until a tap consumes it, a non-null value tells every tile
                        // listener that an ad is ready.
                        getmInterstitialAd = interstitialAd1;

                        // This callback covers the ad being shown by something other than a tile.
                        // Each tile listener replaces it with its own callback when showing, so
                        // these bodies run only if no replacement was installed.
                        getmInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                getmInterstitialAd = null;


                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                getmInterstitialAd = null;
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                            }

                            @Override
                            public void onAdImpression() {
                                // Called when an impression is recorded for an ad.
                            }
                        });

                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // On failure the slot stays null, so the next tap opens its page directly;
                        // nothing here schedules another attempt.
                        getmInterstitialAd = null;
                    }
                });
    }

    public News() {
        // Required empty public constructor
    }

    private Handler handler = new Handler();
    private final int INTERVAL = 30000; // 30 seconds

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLifecycle().addObserver(this);
    }

    /**
     * Builds the whole screen in one pass: it inflates the layout, wires the back button and the
     * nine tiles, starts the native ad load and, if enabled, the opening interstitial chain.
     * Nothing here waits for an ad, so the views are returned while loads are still in flight.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; the view is also kept in rootView for the lookups below.
        rootView = inflater.inflate(R.layout.activity_news, container, false);

        // The back image does not pop the back stack; it pushes a new home fragment instead, as
        // the listener below shows.
        ImageView backimage = rootView.findViewById(R.id.backimage);
        backimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // requireActivity throws IllegalStateException, rather than returning null, if the
                // fragment is no longer attached when the tap arrives.
                FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // replace removes this fragment from the container with the given id and puts a
                // new home instance in its place; a new instance is made on every tap.
                fragmentTransaction.replace(R.id.framelayout_id, new HomeActivity());
                // Adding to the back stack lets the system Back action reverse the replace and
                // bring this screen back; the entry is named after the home class's simple name.
                fragmentTransaction.addToBackStack(HomeActivity.class.getSimpleName());
                fragmentTransaction.commit();
            }
        });

        // findViewById returns null when the layout has no view with that id, which is why each
        // listener below is attached only inside a null check.
        kk2 = rootView.findViewById(R.id.k2);
        kk3 = rootView.findViewById(R.id.k3);
        kk4 = rootView.findViewById(R.id.k4);
        kk5 = rootView.findViewById(R.id.k5);
        kk6 = rootView.findViewById(R.id.k6);
        kk7 = rootView.findViewById(R.id.k7);
        kk8 = rootView.findViewById(R.id.k8);
        kk9 = rootView.findViewById(R.id.k9);


        // The first tile opens the action-games page.
        LinearLayout k21 = rootView.findViewById(R.id.k1);
        if (k21 != null) {
            k21.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap has three outcomes: with an ad ready, it is shown and the page
                    // opens once the ad closes, or opens at once if the ad fails to show; with no
                    // ad ready, the page opens immediately. For example, the first tap after the
                    // preload finishes shows the ad, and a second tap before the next preload
                    // completes finds the slot null and opens the page with no ad.
                    if (getmInterstitialAd != null) {
                            // show is called with the hosting activity; the page launch is
                            // deferred to the callback installed just below rather than happening
                            // in this listener.
                            getmInterstitialAd.show(getActivity());
                            // This callback replaces the one set in itemInterstitialAd, so on this
                            // path the slot is cleared here and the link opens from within the ad
                            // callbacks.
                            getmInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    super.onAdDismissedFullScreenContent();
                                    // Clearing before the reload means a tap made while the next
                                    // ad is loading takes the no-ad branch instead of finding the
                                    // ad already shown.
                                    getmInterstitialAd = null;
                                    // Starts loading the next tile ad only after the user closes
                                    // this one. The show-failure callback below does not call
                                    // this, so after a failed show the slot stays empty and later
                                    // taps skip the ad.
                                    itemInterstitialAd();
                                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        builder.setToolbarColor(ContextCompat.getColor(getContext(), R.color.atm));
                                    }
                                    CustomTabsIntent customTabsIntent = builder.build();
                                    customTabsIntent.intent.setPackage("com.android.chrome");

                                    // launchUrl throws ActivityNotFoundException when no installed
                                    // app can handle the view intent. It is caught and ignored
                                    // here, so in that case the tap has no visible result.
                                    try {
                                        CustomTabsIntent customTabsIntent2 = new CustomTabsIntent.Builder()
                                                .build();
                                        // launchUrl starts a view intent for the action-games path
                                        // in a Custom Tab, using the fragment's context at the
                                        // moment the ad closes.
                                        customTabsIntent2.launchUrl(getContext(), Uri.parse("https://GAMEZOP_PROPERTY_ID.play.gamezop.com/action-games"));
                                    } catch (ActivityNotFoundException e) {
                                    }
                                }

                                // Reached when the loaded ad cannot be displayed; the user still
                                // gets the page.
                                @Override
                                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                    super.onAdFailedToShowFullScreenContent(adError);
                                    // Clears the slot but, unlike the dismissal path above, does
                                    // not reload.
                                    getmInterstitialAd = null;
                                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        builder.setToolbarColor(ContextCompat.getColor(getContext(), R.color.atm));
                                    }
                                    CustomTabsIntent customTabsIntent = builder.build();
                                    customTabsIntent.intent.setPackage("com.android.chrome");

                                    try {
                                        CustomTabsIntent customTabsIntent2 = new CustomTabsIntent.Builder()
                                                .build();
                                        customTabsIntent2.launchUrl(getContext(), Uri.parse("https://GAMEZOP_PROPERTY_ID.play.gamezop.com/action-games"));
                                    } catch (ActivityNotFoundException e) {
                                    }
                                }
                            });
                    } else

                    {
                        // No-ad branch: taken when no tile ad has loaded yet, the last one was
                        // consumed, or ads are off. The page opens straight away.
                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            builder.setToolbarColor(ContextCompat.getColor(getContext(), R.color.atm));
                        }
                        CustomTabsIntent customTabsIntent = builder.build();
                        customTabsIntent.intent.setPackage("com.android.chrome");

                        try {
                            CustomTabsIntent customTabsIntent2 = new CustomTabsIntent.Builder()
                                    .build();
                            // Same action-games path as the two ad callbacks above, so this tile's
                            // destination does not depend on whether an ad was shown.
                            customTabsIntent2.launchUrl(getContext(), Uri.parse("https://GAMEZOP_PROPERTY_ID.play.gamezop.com/action-games"));
                        } catch (ActivityNotFoundException e) {

                        }
                    }
                }
            });
        }

            // The second tile opens the adventure-games page and otherwise follows the same
            // ad-then-open flow as the first tile.
            if (kk2 != null) {
                kk2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The shared slot is read at tap time, not at setup time, so whether an ad
                        // shows depends on the load state when the user taps.
                        if (getmInterstitialAd != null) {
                            getmInterstitialAd.show(getActivity());
                            // A new callback is installed on every show, so the launch target
                            // always matches the tile that was tapped.
                            getmInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    super.onAdDismissedFullScreenContent();
                                    // Cleared before reloading, as in the first tile, so the
                                    // reloaded ad lands in an empty slot.
                                    getmInterstitialAd = null;
                                    // Dismissal is the only place where a tile ad triggers the
                                    // next preload.
                                    itemInterstitialAd();

                                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        builder.setToolbarColor(ContextCompat.getColor(getContext(), R.color.atm));
                                    }
                                    CustomTabsIntent customTabsIntent = builder.build();
                                    customTabsIntent.intent.setPackage("com.android.chrome");

                                    try {
                                        CustomTabsIntent customTabsIntent2 = new CustomTabsIntent.Builder()
                                                .build();
                                        // Destination for this tile after the ad is closed: the
                                        // adventure-games path.
                                        customTabsIntent2.launchUrl(getContext(), Uri.parse("https://GAMEZOP_PROPERTY_ID.play.gamezop.com/adventure-games"));
                                    } catch (ActivityNotFoundException e) {
                                    }
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                    super.onAdFailedToShowFullScreenContent(adError);
                                    // Show failure clears the slot without a reload, so later taps
                                    // on any tile open pages directly.
                                    getmInterstitialAd = null;
                                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        builder.setToolbarColor(ContextCompat.getColor(getContext(), R.color.atm));
                                    }
                                    CustomTabsIntent customTabsIntent = builder.build();
                                    customTabsIntent.intent.setPackage("com.android.chrome");

                                    try {
                                        CustomTabsIntent customTabsIntent2 = new CustomTabsIntent.Builder()
                                                .build();
                                        customTabsIntent2.launchUrl(getContext(), Uri.parse("https://GAMEZOP_PROPERTY_ID.play.gamezop.com/adventure-games"));
                                    } catch (ActivityNotFoundException e) {
                                    }
                                }
                            });
                        }

                         else {
                            // Direct path with no ad, opening the same adventure-games page.
                            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                builder.setToolbarColor(ContextCompat.getColor(getContext(), R.color.atm));
                            }
                            CustomTabsIntent customTabsIntent = builder.build();
                            customTabsIntent.intent.setPackage("com.android.chrome");

                            try {
                                CustomTabsIntent customTabsIntent2 = new CustomTabsIntent.Builder()
                                        .build();
                                // launchUrl needs a context, and it is taken from the fragment at
                                // tap time.
                                customTabsIntent2.launchUrl(getContext(), Uri.parse("https://GAMEZOP_PROPERTY_ID.play.gamezop.com/adventure-games"));
                            } catch (ActivityNotFoundException e) {

                            }
                        }
                    }
                });
            }

        // The third tile opens the arcade-games page with the same three-way ad handling.
        if (kk3 != null) {
            kk3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Example trace: with an ad loaded, a tap shows it; closing it nulls the slot,
                    // starts a new load and opens arcade-games. If the user taps again before that
                    // load finishes, the slot is still null and arcade-games opens without an ad.
                    if (getmInterstitialAd != null) {
                        getmInterstitialAd.show(getActivity());
                        getmInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent();
                                getmInterstitialAd = null;
                                // Reloading here keeps one tile ad loading after each dismissal.
                                itemInterstitialAd();
                                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    builder.setToolbarColor(ContextCompat.getColor(getContext(), R.color.atm));
                                }
                                CustomTabsIntent customTabsIntent = builder.build();
                                customTabsIntent.intent.setPackage("com.android.chrome");

                                try {
                                    CustomTabsIntent customTabsIntent2 = new CustomTabsIntent.Builder()
                                            .build();
                                    // Arcade-games path opened after dismissal.
                                    customTabsIntent2.launchUrl(getContext(), Uri.parse("https://GAMEZOP_PROPERTY_ID.play.gamezop.com/arcade-games"));
                                } catch (ActivityNotFoundException e) {
                                }
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                super.onAdFailedToShowFullScreenContent(adError);
                                // On show failure the page still opens, but no next ad is
                                // requested.
                                getmInterstitialAd = null;
                                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    builder.setToolbarColor(ContextCompat.getColor(getContext(), R.color.atm));
                                }
                                CustomTabsIntent customTabsIntent = builder.build();
                                customTabsIntent.intent.setPackage("com.android.chrome");

                                try {
                                    CustomTabsIntent customTabsIntent2 = new CustomTabsIntent.Builder()
                                            .build();
                                    customTabsIntent2.launchUrl(getContext(), Uri.parse("https://GAMEZOP_PROPERTY_ID.play.gamezop.com/arcade-games"));
                                } catch (ActivityNotFoundException e) {
                                }
                            }
                        });
                    }

                     else

                    {
                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            builder.setToolbarColor(ContextCompat.getColor(getContext(), R.color.atm));
                        }
                        CustomTabsIntent customTabsIntent = builder.build();
                        customTabsIntent.intent.setPackage("com.android.chrome");

                        try {
                            CustomTabsIntent customTabsIntent2 = new CustomTabsIntent.Builder()
                                    .build();
                            // Direct arcade-games launch when no ad is ready.
                            customTabsIntent2.launchUrl(getContext(), Uri.parse("https://GAMEZOP_PROPERTY_ID.play.gamezop.com/arcade-games"));
                        } catch (ActivityNotFoundException e) {

                        }
                    }
                }
            });
        }
        // The fourth tile opens the puzzle-and-logic-games page.
        if (kk4 != null) {
            kk4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same shared slot as every other tile, so an ad shown here is no longer
                    // available to any other tile.
                    if (getmInterstitialAd != null) {
                            getmInterstitialAd.show(getActivity());
                            getmInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    super.onAdDismissedFullScreenContent();
                                    getmInterstitialAd = null;
                                    itemInterstitialAd();
                                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        builder.setToolbarColor(ContextCompat.getColor(getContext(), R.color.atm));
                                    }
                                    CustomTabsIntent customTabsIntent = builder.build();
                                    customTabsIntent.intent.setPackage("com.android.chrome");

                                    try {
                                        CustomTabsIntent customTabsIntent2 = new CustomTabsIntent.Builder()
                                                .build();
                                        // Puzzle-and-logic-games path opened after the ad closes.
                                        customTabsIntent2.launchUrl(getContext(), Uri.parse("https://GAMEZOP_PROPERTY_ID.play.gamezop.com/puzzle-and-logic-games"));
                                    } catch (ActivityNotFoundException e) {
                                    }
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                    super.onAdFailedToShowFullScreenContent(adError);
                                    // Cleared so the failed ad is not offered to the next tap.
                                    getmInterstitialAd = null;
                                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        builder.setToolbarColor(ContextCompat.getColor(getContext(), R.color.atm));
                                    }
                                    CustomTabsIntent customTabsIntent = builder.build();
                                    customTabsIntent.intent.setPackage("com.android.chrome");

                                    try {
                                        CustomTabsIntent customTabsIntent2 = new CustomTabsIntent.Builder()
                                                .build();
                                        customTabsIntent2.launchUrl(getContext(), Uri.parse("https://GAMEZOP_PROPERTY_ID.play.gamezop.com/puzzle-and-logic-games"));
                                    } catch (ActivityNotFoundException e) {
                                    }
                                }
                            });
                    }

                    else {
                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            builder.setToolbarColor(ContextCompat.getColor(getContext(), R.color.atm));
                        }
                        CustomTabsIntent customTabsIntent = builder.build();
                        customTabsIntent.intent.setPackage("com.android.chrome");

                        try {
                            CustomTabsIntent customTabsIntent2 = new CustomTabsIntent.Builder()
                                    .build();
                            // Direct launch of the puzzle-and-logic-games page.
                            customTabsIntent2.launchUrl(getContext(), Uri.parse("https://GAMEZOP_PROPERTY_ID.play.gamezop.com/puzzle-and-logic-games"));
                        } catch (ActivityNotFoundException e) {

                        }
                    }

                }
            });
        }
        // The fifth tile opens the sports-and-racing-games page.
        if (kk5 != null) {
            kk5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The ad branch shows the ad first and defers the launch to the callbacks; the
                    // else branch launches at once.
                    if (getmInterstitialAd != null) {

                            getmInterstitialAd.show(getActivity());
                            getmInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    super.onAdDismissedFullScreenContent();
                                    getmInterstitialAd = null;
                                    itemInterstitialAd();
                                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        builder.setToolbarColor(ContextCompat.getColor(getContext(), R.color.atm));
                                    }
                                    CustomTabsIntent customTabsIntent = builder.build();
                                    customTabsIntent.intent.setPackage("com.android.chrome");

                                    try {
                                        CustomTabsIntent customTabsIntent2 = new CustomTabsIntent.Builder()
                                                .build();
                                        // Sports-and-racing path after dismissal; the seventh tile
                                        // opens this same path.
                                        customTabsIntent2.launchUrl(getContext(), Uri.parse("https://GAMEZOP_PROPERTY_ID.play.gamezop.com/sports-and-racing-games"));
                                    } catch (ActivityNotFoundException e) {
                                    }
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                    super.onAdFailedToShowFullScreenContent(adError);
                                    // No reload is started on this path.
                                    getmInterstitialAd = null;
                                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        builder.setToolbarColor(ContextCompat.getColor(getContext(), R.color.atm));
                                    }
                                    CustomTabsIntent customTabsIntent = builder.build();
                                    customTabsIntent.intent.setPackage("com.android.chrome");

                                    try {
                                        CustomTabsIntent customTabsIntent2 = new CustomTabsIntent.Builder()
                                                .build();
                                        customTabsIntent2.launchUrl(getContext(), Uri.parse("https://GAMEZOP_PROPERTY_ID.play.gamezop.com/sports-and-racing-games"));
                                    } catch (ActivityNotFoundException e) {
                                    }
                                }
                            });
                    }

                      else

                    {
                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            builder.setToolbarColor(ContextCompat.getColor(getContext(), R.color.atm));
                        }
                        CustomTabsIntent customTabsIntent = builder.build();
                        customTabsIntent.intent.setPackage("com.android.chrome");

                        try {
                            CustomTabsIntent customTabsIntent2 = new CustomTabsIntent.Builder()
                                    .build();
                            // Direct launch for this tile when the slot is empty.
                            customTabsIntent2.launchUrl(getContext(), Uri.parse("https://GAMEZOP_PROPERTY_ID.play.gamezop.com/sports-and-racing-games"));
                        } catch (ActivityNotFoundException e) {

                        }
                    }
                }
            });
        }
        // The sixth tile opens the strategy-games page.
        if (kk6 != null) {
            kk6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getmInterstitialAd != null) {
                            getmInterstitialAd.show(getActivity());
                            getmInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    super.onAdDismissedFullScreenContent();
                                    getmInterstitialAd = null;
                                    itemInterstitialAd();
                                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        builder.setToolbarColor(ContextCompat.getColor(getContext(), R.color.atm));
                                    }
                                    CustomTabsIntent customTabsIntent = builder.build();
                                    customTabsIntent.intent.setPackage("com.android.chrome");

                                    try {
                                        CustomTabsIntent customTabsIntent2 = new CustomTabsIntent.Builder()
                                                .build();
                                        // Strategy-games path after dismissal.
                                        customTabsIntent2.launchUrl(getContext(), Uri.parse("https://GAMEZOP_PROPERTY_ID.play.gamezop.com/strategy-games"));
                                    } catch (ActivityNotFoundException e) {
                                    }
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                    super.onAdFailedToShowFullScreenContent(adError);
                                    // The failure path only clears the slot.
                                    getmInterstitialAd = null;
                                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        builder.setToolbarColor(ContextCompat.getColor(getContext(), R.color.atm));
                                    }
                                    CustomTabsIntent customTabsIntent = builder.build();
                                    customTabsIntent.intent.setPackage("com.android.chrome");

                                    try {
                                        CustomTabsIntent customTabsIntent2 = new CustomTabsIntent.Builder()
                                                .build();
                                        customTabsIntent2.launchUrl(getContext(), Uri.parse("https://GAMEZOP_PROPERTY_ID.play.gamezop.com/strategy-games"));
                                    } catch (ActivityNotFoundException e) {
                                    }
                                }
                            });
                    }

                      else

                    {
                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            builder.setToolbarColor(ContextCompat.getColor(getContext(), R.color.atm));
                        }
                        CustomTabsIntent customTabsIntent = builder.build();
                        customTabsIntent.intent.setPackage("com.android.chrome");

                        try {
                            CustomTabsIntent customTabsIntent2 = new CustomTabsIntent.Builder()
                                    .build();
                            // Direct strategy-games launch.
                            customTabsIntent2.launchUrl(getContext(), Uri.parse("https://GAMEZOP_PROPERTY_ID.play.gamezop.com/strategy-games"));
                        } catch (ActivityNotFoundException e) {

                        }
                    }
                }
            });
        }
        // The seventh tile's three launches all use the sports-and-racing-games path, the same one
        // the fifth tile opens.
        if (kk7 != null) {
            kk7.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getmInterstitialAd != null) {
                            getmInterstitialAd.show(getActivity());
                            getmInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    super.onAdDismissedFullScreenContent();
                                    getmInterstitialAd = null;
                                    itemInterstitialAd();
                                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        builder.setToolbarColor(ContextCompat.getColor(getContext(), R.color.atm));
                                    }
                                    CustomTabsIntent customTabsIntent = builder.build();
                                    customTabsIntent.intent.setPackage("com.android.chrome");

                                    try {
                                        CustomTabsIntent customTabsIntent2 = new CustomTabsIntent.Builder()
                                                .build();
                                        // Same URL as the fifth tile's dismissal launch.
                                        customTabsIntent2.launchUrl(getContext(), Uri.parse("https://GAMEZOP_PROPERTY_ID.play.gamezop.com/sports-and-racing-games"));
                                    } catch (ActivityNotFoundException e) {
                                    }
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                    super.onAdFailedToShowFullScreenContent(adError);
                                    getmInterstitialAd = null;
                                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        builder.setToolbarColor(ContextCompat.getColor(getContext(), R.color.atm));
                                    }
                                    CustomTabsIntent customTabsIntent = builder.build();
                                    customTabsIntent.intent.setPackage("com.android.chrome");

                                    try {
                                        CustomTabsIntent customTabsIntent2 = new CustomTabsIntent.Builder()
                                                .build();
                                        // Same URL, opened when the ad fails to show.
                                        customTabsIntent2.launchUrl(getContext(), Uri.parse("https://GAMEZOP_PROPERTY_ID.play.gamezop.com/sports-and-racing-games"));
                                    } catch (ActivityNotFoundException e) {
                                    }
                                }
                            });
                    }

                         else

                    {
                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            builder.setToolbarColor(ContextCompat.getColor(getContext(), R.color.atm));
                        }
                        CustomTabsIntent customTabsIntent = builder.build();
                        customTabsIntent.intent.setPackage("com.android.chrome");

                        try {
                            CustomTabsIntent customTabsIntent2 = new CustomTabsIntent.Builder()
                                    .build();
                            // Direct launch with the same sports-and-racing path.
                            customTabsIntent2.launchUrl(getContext(), Uri.parse("https://GAMEZOP_PROPERTY_ID.play.gamezop.com/sports-and-racing-games"));
                        } catch (ActivityNotFoundException e) {

                        }
                    }
                }
            });
        }
        // The eighth tile opens the site's root path rather than a category page.
        if (kk8 != null) {
            kk8.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getmInterstitialAd != null) {

                            getmInterstitialAd.show(getActivity());
                            getmInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    super.onAdDismissedFullScreenContent();
                                    getmInterstitialAd = null;
                                    itemInterstitialAd();
                                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        builder.setToolbarColor(ContextCompat.getColor(getContext(), R.color.atm));
                                    }
                                    CustomTabsIntent customTabsIntent = builder.build();
                                    customTabsIntent.intent.setPackage("com.android.chrome");

                                    try {
                                        CustomTabsIntent customTabsIntent2 = new CustomTabsIntent.Builder()
                                                .build();
                                        // Root path, reached after the ad is closed.
                                        customTabsIntent2.launchUrl(getContext(), Uri.parse("https://GAMEZOP_PROPERTY_ID.play.gamezop.com/"));
                                    } catch (ActivityNotFoundException e) {
                                    }
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                    super.onAdFailedToShowFullScreenContent(adError);
                                    getmInterstitialAd = null;
                                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        builder.setToolbarColor(ContextCompat.getColor(getContext(), R.color.atm));
                                    }
                                    CustomTabsIntent customTabsIntent = builder.build();
                                    customTabsIntent.intent.setPackage("com.android.chrome");

                                    try {
                                        CustomTabsIntent customTabsIntent2 = new CustomTabsIntent.Builder()
                                                .build();
                                        // Root path on show failure.
                                        customTabsIntent2.launchUrl(getContext(), Uri.parse("https://GAMEZOP_PROPERTY_ID.play.gamezop.com/"));
                                    } catch (ActivityNotFoundException e) {
                                    }
                                }
                            });
                    }

                      else

                    {
                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            builder.setToolbarColor(ContextCompat.getColor(getContext(), R.color.atm));
                        }
                        CustomTabsIntent customTabsIntent = builder.build();
                        customTabsIntent.intent.setPackage("com.android.chrome");

                        try {
                            CustomTabsIntent customTabsIntent2 = new CustomTabsIntent.Builder()
                                    .build();
                            // Direct launch of the root path.
                            customTabsIntent2.launchUrl(getContext(), Uri.parse("https://GAMEZOP_PROPERTY_ID.play.gamezop.com/"));
                        } catch (ActivityNotFoundException e) {

                        }
                    }
                }
            });
        }
        // The ninth tile opens the my-favourites page.
        if (kk9 != null) {
            kk9.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getmInterstitialAd != null) {

                            getmInterstitialAd.show(getActivity());
                            getmInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    super.onAdDismissedFullScreenContent();
                                    getmInterstitialAd = null;
                                    itemInterstitialAd();
                                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        builder.setToolbarColor(ContextCompat.getColor(getContext(), R.color.atm));
                                    }
                                    CustomTabsIntent customTabsIntent = builder.build();
                                    customTabsIntent.intent.setPackage("com.android.chrome");

                                    try {
                                        CustomTabsIntent customTabsIntent2 = new CustomTabsIntent.Builder()
                                                .build();
                                        // my-favourites path after dismissal.
                                        customTabsIntent2.launchUrl(getContext(), Uri.parse("https://GAMEZOP_PROPERTY_ID.play.gamezop.com/my-favourites"));
                                    } catch (ActivityNotFoundException e) {
                                    }
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                    super.onAdFailedToShowFullScreenContent(adError);
                                    getmInterstitialAd = null;
                                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        builder.setToolbarColor(ContextCompat.getColor(getContext(), R.color.atm));
                                    }
                                    CustomTabsIntent customTabsIntent = builder.build();
                                    customTabsIntent.intent.setPackage("com.android.chrome");

                                    try {
                                        CustomTabsIntent customTabsIntent2 = new CustomTabsIntent.Builder()
                                                .build();
                                        // my-favourites path on show failure.
                                        customTabsIntent2.launchUrl(getContext(), Uri.parse("https://GAMEZOP_PROPERTY_ID.play.gamezop.com/my-favourites"));
                                    } catch (ActivityNotFoundException e) {
                                    }
                                }
                            });
                    }

                      else

                    {
                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            builder.setToolbarColor(ContextCompat.getColor(getContext(), R.color.atm));
                        }
                        CustomTabsIntent customTabsIntent = builder.build();
                        customTabsIntent.intent.setPackage("com.android.chrome");

                        try {
                            CustomTabsIntent customTabsIntent2 = new CustomTabsIntent.Builder()
                                    .build();
                            // Direct launch of my-favourites; this is the last tile listener.
                            customTabsIntent2.launchUrl(getContext(), Uri.parse("https://GAMEZOP_PROPERTY_ID.play.gamezop.com/my-favourites"));
                        } catch (ActivityNotFoundException e) {

                        }
                    }
                }
            });
        }



        // Starts Mobile Ads SDK initialisation with an empty completion listener, so nothing below
        // waits for it; the native and interstitial loads are requested right away.
        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Native ads are requested with the large native unit; the loaded ad is delivered to the
        // listener registered next.
        AdLoader.Builder builder = new AdLoader.Builder(getContext(), AdsUnits.NATIVE_large);
        // Only a native-ad listener is registered on this loader, so no other format is requested
        // through it.
        builder.forNativeAd(
                new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd ad) {
                        // Show the ad.
                        if ((getContext() == null) || (getActivity() == null) || getActivity().isFinishing()) {
                            // An ad that arrives after the fragment is detached, or while its
                            // activity is finishing, is destroyed at once instead of being stored,
                            // so it is not held past the screen's life.
                            ad.destroy();
                            return;
                        }
                        // getView() is null once the fragment's view has been torn down, even
                        // while the fragment is still attached. This check is separate from the
                        // context and activity checks above. The ad is kept until the next one
                        // replaces it or the fragment is destroyed.
                        if (nativeAd != null) nativeAd.destroy();
                        nativeAd = ad;
                        View view = getView();
                        if (view != null) {
                            // The ad is bound to the template with id my_template using a default
                            // style built with no options; if the template is absent, the ad is
                            // stored but not displayed.
                            TemplateView template = view.findViewById(R.id.my_template);
                            if (template != null) {
                                NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
                                template.setStyles(styles);
                                template.setNativeAd(ad);
                            }
                        }
                    }
                });


        // build and loadAd issue one native ad request per onCreateView call. Recreating the view
        // therefore requests a new ad, and the earlier one is destroyed in the listener above when
        // the new one arrives and passes its checks.
        AdLoader adLoader = builder.build();
        // Uses an Ad Manager request builder, unlike the interstitials, which use a plain
        // AdRequest.
        adLoader.loadAd(new AdManagerAdRequest.Builder().build());
        //check ads show on off
        if (AdsUnits.is_Ads) {
            // The ads flag gates only the interstitial chain; the native ad above is requested
            // regardless of it.
            Adsload();
        }
        // Returned while any of the ad loads may still be pending.
        return rootView;
    }

    /**
     * Only delegates to the superclass; no ads are paused or resumed here.
     */
    @Override
    public void onResume() {


        super.onResume();
    }

    @Override
    public void onPause() {

        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Releases the stored native ad before the superclass runs its own teardown; the
        // interstitial fields are left as they are.
        if (nativeAd != null) nativeAd.destroy();
        super.onDestroy();
    }

}
