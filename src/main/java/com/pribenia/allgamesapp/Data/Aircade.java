/*
 * Shows a screen of web games in two three-column grids and opens the chosen game's page in a
 * Custom Tab, with AdMob interstitial and native ads around the flow. onCreateView builds both
 * game lists, wires each grid to AtmAdapter with this fragment as click listener, starts a native
 * ad load into the template view, and, when ads are enabled, loads an opening interstitial. Once
 * that opening ad loads, it is shown at once and a second "item" interstitial is preloaded.
 * onGamegClick then shows the item interstitial when one is ready and opens the game URL only
 * after it is dismissed or fails to show; otherwise it opens the URL directly.
 */
package com.pribenia.allgamesapp.Data;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Adapter;

import androidx.annotation.NonNull;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribenia.allgamesapp.Activity.MainActivity;
import com.pribenia.allgamesapp.NewG.Home.HomeActivity;
import com.pribenia.allgamesapp.R;
import com.pribenia.allgamesapp.adapter.AtmAdapter;
import com.pribenia.allgamesapp.ads.AdsUnits;
import com.pribenia.allgamesapp.ads.NativeTemplateStyle;
import com.pribenia.allgamesapp.ads.TemplateView;
import com.pribenia.allgamesapp.model.Games;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;

/**
 * Fragment that also acts as the grids' click listener, so every tile in both RecyclerViews
 * reports back to onGamegClick.
 */
public class Aircade extends Fragment implements AtmAdapter.GameClickListener {

    public ArrayList<Games> firstGames;
    public WebView webView;
    private Handler handler = new Handler();
    private final int INTERVAL = 30 * 1000;
    private Adapter myAdapter;
    public View rootView;
    private AdView mAdView;
    public ArrayList<Games> secondGames;


    private static final String TAG = "Aircade";

    /**
     * Static, so one counter is shared by every Aircade instance for the life of the process. At 1
     * or above, a click takes the interstitial path and the counter is reset to 1. Below 1, the
     * counter is incremented and the URL opens with no ad. For example, a value of 0 opens the
     * game directly, becomes 1, and the next click takes the ad path.
     */
    public static int clickeed = 1;


    /**
     * Loads the opening interstitial and shows it as soon as it arrives. There is no separate show
     * step, so the ad appears whenever the load completes, even if the user is already browsing
     * the grid.
     */
    private void Adsload() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(getContext(), AdsUnits.ads_inter, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                // Stored before the callback is attached so the callback's null assignments clear
                // this same field.
                mInterstitialAd = interstitialAd;
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // An interstitial can only be shown once, so the reference is dropped
                        // after dismissal or a failed show.
                        mInterstitialAd = null;
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        mInterstitialAd = null;
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                    }

                    @Override
                    public void onAdImpression() {
                    }
                });

                // The load callback can fire after the fragment has detached, and show needs a
                // live Activity. If none is attached, nothing is shown and the item preload below
                // is skipped too.
                if (getActivity() == null) return;
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(getActivity());
                }
                // Chains the item interstitial load after the opening ad loads. If the opening ad
                // fails to load, this preload does not happen here, though onGamegClick also
                // starts one.
                itemInterstitialAd();
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Leaves the field null so nothing stale can be shown later.
                mInterstitialAd = null;
            }
        });

    }


    /**
     * Opening interstitial. It is set only by Adsload and cleared after it is dismissed, fails to
     * show, or fails to load.
     */
    private InterstitialAd mInterstitialAd;

    /**
     * Interstitial shown before a game opens. When null, onGamegClick skips the ad and launches
     * the URL at once.
     */
    private InterstitialAd itemInterstitial;

    private NativeAd nativeAd;

    /**
     * Returns a new fragment on every call; nothing is cached or shared apart from the static
     * click counter.
     */
    public static Aircade getInstance() {
        return new Aircade();
    }

    /**
     * Preloads the item interstitial into itemInterstitial without showing it. It returns early
     * when detached, because the ad loader needs a Context.
     */
    private void itemInterstitialAd() {
        if (getContext() == null) return;
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(getContext(), AdsUnits.item_ads_inter, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                // Only stores the ad. Showing it is left to onGamegClick, which also replaces this
                // callback with one that opens the game.
                itemInterstitial = interstitialAd;
                itemInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Clears the used ad. A new one is requested from onGamegClick's own
                        // callbacks, not from here.
                        itemInterstitial = null;
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        itemInterstitial = null;
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                    }

                    @Override
                    public void onAdImpression() {
                    }
                });


            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // After a failed load, clicks fall through to opening the URL directly until a
                // later load succeeds.
                itemInterstitial = null;
            }
        });

    }


    /**
     * Inflates the layout, then fills both grids, requests the native ad, and optionally triggers
     * the opening interstitial. The native and interstitial loads finish asynchronously after this
     * returns.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_aircade, container, false);


        // The back image swaps this fragment for HomeActivity in the host's framelayout_id
        // container. Adding the transaction to the back stack lets system Back return here.
        rootView.findViewById(R.id.backimage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.framelayout_id, new HomeActivity());
                fragmentTransaction.addToBackStack("Home Activity");

                fragmentTransaction.commit();
            }
        });

        // hideNavView is called only when the host is MainActivity; any other host skips it.
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity instanceof MainActivity) {
            ((MainActivity) fragmentActivity).hideNavView(fragmentActivity);

        }
        // The order of adds is the order of tiles in the first grid. Titles, URLs and drawables
        // are passed exactly as written, spaces included.
        firstGames = new ArrayList<>();
        firstGames.add(new Games("The Dandy ", "https://trynowgames.com/game/the-dandy", "", "", R.drawable.fa11));
        firstGames.add(new Games("Robo Clone ", "https://trynowgames.com/game/robo-clone", "", "", R.drawable.fa63));
        firstGames.add(new Games("Jungle Bricks ", "https://trynowgames.com/game/jungle-bricks", "", "", R.drawable.fa12));
        firstGames.add(new Games(" Thank You Santa", "https://trynowgames.com/game/thank-you-santa", "", "", R.drawable.fa13));
        firstGames.add(new Games(" Halloween Night", "https://trynowgames.com/game/halloween-night", "", "", R.drawable.fa14));
        firstGames.add(new Games(" Santa or Thief", "https://trynowgames.com/game/santa-or-thief", "", "", R.drawable.fa15));
        firstGames.add(new Games("Santa Ski ", "https://trynowgames.com/game/santa-ski", "", "", R.drawable.fa16));
        firstGames.add(new Games("Crazy Balls ", "https://trynowgames.com/game/crazy-balls", "", "", R.drawable.fa17));
        firstGames.add(new Games("Caveman Adventure ", "https://trynowgames.com/game/caveman-adventure ", "", "", R.drawable.fa18));
        firstGames.add(new Games("Squirrel Hop ", "https://trynowgames.com/game/squirrel-hop", "", "", R.drawable.fa19));
        firstGames.add(new Games(" Egypt Stone War", "https://trynowgames.com/game/egypt-stone-war", "", "", R.drawable.fa20));
        firstGames.add(new Games("Robbers in Town ", "https://trynowgames.com/game/robbers-in-town", "", "", R.drawable.fa29));

        // Entries for the second grid, which uses the same click handler as the first. The same
        // title can appear more than once with a different drawable.
        secondGames = new ArrayList<>();
        secondGames.add(new Games("Santa on Skates ", "https://trynowgames.com/game/santa-city-run", "", "", R.drawable.fa30));
        secondGames.add(new Games("Poop It ", "https://trynowgames.com/game/poop-it", "", "", R.drawable.fa78));
        secondGames.add(new Games("Flying Turtle ", "https://trynowgames.com/game/flying-turtle", "", "", R.drawable.fa79));
        secondGames.add(new Games("Mr. Potato ", "https://trynowgames.com/game/mr--potato", "", "", R.drawable.fa80));
        secondGames.add(new Games("Bounce Ball ", "https://trynowgames.com/game/bounce-ball", "", "", R.drawable.fa71));
        secondGames.add(new Games(" Goblin Vs Skeleton", "https://trynowgames.com/game/goblin-vs-skeleton", "", "", R.drawable.fa72));
        secondGames.add(new Games(" Swing Robbers", "https://trynowgames.com/game/swing-robbers", "", "", R.drawable.fa69));
        secondGames.add(new Games(" Mini Jump", "https://trynowgames.com/game/mini-jump", "", "", R.drawable.fa28));
        secondGames.add(new Games("Lizard Rocket ", "https://trynowgames.com/game/lizard-rocket", "", "", R.drawable.fa35));
        secondGames.add(new Games("Incredible Ninja ", "https://trynowgames.com/game/incredible-ninja ", "", "", R.drawable.fa88));
        secondGames.add(new Games("Mushroom Fall ", "https://trynowgames.com/game/mushroom-fall ", "", "", R.drawable.fa89));
        secondGames.add(new Games(" Jungle Slump", "https://trynowgames.com/game/jungle-slump ", "", "", R.drawable.fa90));
        secondGames.add(new Games("Tom Skate ", "https://trynowgames.com/game/tom-skate", "", "", R.drawable.fa86));
        secondGames.add(new Games("Fall Jump Roll ", "https://trynowgames.com/game/fall-jump-roll", "", "", R.drawable.fa67));
        secondGames.add(new Games(" Double Stickman", "https://trynowgames.com/game/double-stickman", "", "", R.drawable.fa68));
        secondGames.add(new Games("Barrel Jump ", "https://trynowgames.com/game/barrel-jump", "", "", R.drawable.fa41));
        secondGames.add(new Games(" Angry Dragon", "https://trynowgames.com/game/angry-draogn", "", "", R.drawable.fa42));
        secondGames.add(new Games("Flying Santa Gifts ", "https://trynowgames.com/game/flying-santa-gifts ", "", "", R.drawable.fa43));
        secondGames.add(new Games("Break the Rock", "https://trynowgames.com/game/break-the-rock", "", "", R.drawable.fa48));

        secondGames.add(new Games("Hoopball Legends", "https://trynowgames.com/game/hoopball-legends", "", "", R.drawable.u205));
        secondGames.add(new Games("Exoplanet Express", "https://trynowgames.com/game/exoplanet-express", "", "", R.drawable.u63));
        secondGames.add(new Games("Spinning Shooter", "https://trynowgames.com/game/spinning-shooter", "", "", R.drawable.u64));
        secondGames.add(new Games("Flexi Snake", "https://trynowgames.com/game/flexi-snake", "", "", R.drawable.u65));
        secondGames.add(new Games("Zoo Pinball", "https://trynowgames.com/game/zoo-pinball", "", "", R.drawable.u66));
        secondGames.add(new Games("Stay On The Road", "https://trynowgames.com/game/stay-on-the-road", "", "", R.drawable.u68));
        secondGames.add(new Games("Sheep Stacking", "https://trynowgames.com/game/sheep-stacking", "", "", R.drawable.u69));
        secondGames.add(new Games("Pizza Dash", "https://trynowgames.com/game/pizza-dash", "", "", R.drawable.u70));
        secondGames.add(new Games("Grumpy Gorilla", "https://trynowgames.com/game/grumpy-gorilla", "", "", R.drawable.u72));
        secondGames.add(new Games("Bouncing Beasts", "https://trynowgames.com/game/bouncing-beasts", "", "", R.drawable.u73));
        secondGames.add(new Games("Fruit Chop", "https://trynowgames.com/game/fruit-chop", "", "", R.drawable.u74));
        secondGames.add(new Games("Vegetables vs Chef", "https://trynowgames.com/game/vegetables-vs-chef", "", "", R.drawable.u75));
        secondGames.add(new Games("Tower Twist", "https://trynowgames.com/game/tower-twist", "", "", R.drawable.u76));
        secondGames.add(new Games("Rock the Dock", "https://trynowgames.com/game/rock-the-dock", "", "", R.drawable.u77));
        secondGames.add(new Games("Snake King", "https://trynowgames.com/game/snake-king", "", "", R.drawable.u78));
        secondGames.add(new Games("Dodgy", "https://trynowgames.com/game/dodgy", "", "", R.drawable.u79));
        secondGames.add(new Games("Car Flip", "https://trynowgames.com/game/car-flip", "", "", R.drawable.u80));
        secondGames.add(new Games("Bouncing Beasts", "https://trynowgames.com/game/bouncing-beasts", "", "", R.drawable.u81));
        secondGames.add(new Games("Shade Shuffle", "https://trynowgames.com/game/shade-shuffle", "", "", R.drawable.u82));
        secondGames.add(new Games("Falling Through", "https://trynowgames.com/game/falling-through", "", "", R.drawable.u83));
        secondGames.add(new Games("Super Sprint", "https://trynowgames.com/game/super-sprint", "", "", R.drawable.u84));
        secondGames.add(new Games("Jom Jom Jump", "https://trynowgames.com/game/jom-jom-jump", "", "", R.drawable.u85));
        secondGames.add(new Games("Skill Shot", "https://trynowgames.com/game/skill-shot", "", "", R.drawable.u86));
        secondGames.add(new Games("Fidgety Frog", "https://trynowgames.com/game/fidgety-frog", "", "", R.drawable.u87));
        secondGames.add(new Games("Watch The Walls", "https://trynowgames.com/game/watch-the-walls", "", "", R.drawable.u88));
        secondGames.add(new Games("Fly Safe", "https://trynowgames.com/game/fly-safe", "", "", R.drawable.u89));
        secondGames.add(new Games("Fizz Fuss", "https://trynowgames.com/game/fizz-fuss", "", "", R.drawable.u90));
        secondGames.add(new Games("Dunk Draw", "https://trynowgames.com/game/dunk-draw", "", "", R.drawable.u91));
        secondGames.add(new Games("Tricky Trip", "https://trynowgames.com/game/tricky-trip", "", "", R.drawable.u92));
        secondGames.add(new Games("Mushroom Fall ", "https://trynowgames.com/game/mushroom-fall", "", "", R.drawable.fa89));


        // Both grids use three columns. Only the view cache size differs: 170 in portrait and 150
        // in landscape.
        RecyclerView mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview_g);
        AtmAdapter customAdapter = new AtmAdapter(firstGames, getContext(), this::onGamegClick);
        // The orientation is read once per grid from the host Activity's resources, so
        // getActivity() must be non-null here.
        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

            mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setItemViewCacheSize(170);
            mRecyclerView.isDrawingCacheEnabled();
            mRecyclerView.setAdapter(customAdapter);

        } else {
            customAdapter = new AtmAdapter(firstGames, getContext(), this::onGamegClick);
            // When the orientation is neither portrait nor landscape, this inner check fails and
            // the grid gets no layout manager and no adapter.
            if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

                mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
                mRecyclerView.setHasFixedSize(true);
                mRecyclerView.setItemViewCacheSize(150);
                mRecyclerView.isDrawingCacheEnabled();
                mRecyclerView.setAdapter(customAdapter);
            }

        }
        // The second grid mirrors the first, branch for branch, but is fed from secondGames.
        RecyclerView mRecyclerView1 = (RecyclerView) rootView.findViewById(R.id.recyclerview_g1);
        AtmAdapter customAdapter1 = new AtmAdapter(secondGames, getContext(), this::onGamegClick);
        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

            mRecyclerView1.setLayoutManager(new GridLayoutManager(getContext(), 3));
            mRecyclerView1.setHasFixedSize(true);
            mRecyclerView1.setItemViewCacheSize(170);
            mRecyclerView1.isDrawingCacheEnabled();
            mRecyclerView1.setAdapter(customAdapter1);

        } else {
            customAdapter1 = new AtmAdapter(secondGames, getContext(), this::onGamegClick);
            if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

                mRecyclerView1.setLayoutManager(new GridLayoutManager(getContext(), 3));
                mRecyclerView1.setHasFixedSize(true);
                mRecyclerView1.setItemViewCacheSize(150);
                mRecyclerView1.isDrawingCacheEnabled();
                mRecyclerView1.setAdapter(customAdapter1);
            }

        }


        // The completion listener is empty, so the ad loads below start without waiting for
        // initialization to finish.
        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });


        // Requests a native ad for the template view using AdsUnits.NATIVE. The result arrives
        // through the listener, possibly after the view is gone.
        AdLoader.Builder builder = new AdLoader.Builder(getContext(), AdsUnits.NATIVE);
        builder
                .forNativeAd(
                        new NativeAd.OnNativeAdLoadedListener() {

                            @Override
                            public void onNativeAdLoaded(NativeAd nativead) {
                                // If the host is gone or finishing, the ad is destroyed instead of
                                // bound, which releases it.
                                if (getContext() == null || getActivity() == null ||
                                        getActivity().isFinishing()) {
                                    nativead.destroy();
                                    return;
                                }

                                // getView() is null once the view has been torn down, and there is
                                // then nowhere to show the ad.
                                View view = getView();
                                if (view == null) {
                                    return;
                                }

                                TemplateView templateView;
                                templateView = view.findViewById(R.id.my_template);
                                // The template is looked up from the current view, not the
                                // captured rootView. It gets default styles before the ad is
                                // bound.
                                if (templateView != null) {
                                    NativeTemplateStyle styles =
                                            new NativeTemplateStyle.Builder().build();
                                    templateView.setStyles(styles);
                                    templateView.setNativeAd(nativead);
                                }
                            }
                        });

        AdLoader adLoader = builder.build();
        adLoader.loadAd(new AdManagerAdRequest.Builder().build());

        // The opening interstitial and its chained item preload run only when ads are switched on.
        // Otherwise the first click opens the game directly unless another path has loaded
        // itemInterstitial.
        if (AdsUnits.is_Ads) {
            Adsload();
        }
        return rootView;
    }

    /**
     * Only forwards to the superclass; ads and callbacks started by this fragment are not
     * cancelled here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Handles a tile tap from either grid. In each path the game URL is opened in a Custom Tab. On
     * the ad path it opens after the interstitial closes or fails to show; otherwise it opens
     * immediately.
     */
    @Override
    public void onGamegClick(Games app) {

        // For example, with the counter at 3, this branch runs and the counter drops back to 1.
        if (clickeed >= 1) {
            clickeed = 1;
            // If an item interstitial is ready, it is shown first and the URL launch is deferred
            // to its callback.
            if (itemInterstitial != null) {
                // Captured now because the callback runs later, when getContext() may already
                // return null after detaching.
                final Context context = getContext();
                itemInterstitial.show(getActivity());
                // This replaces the callback set in itemInterstitialAd, so dismissal and show
                // failure here both clear the ad, request another, and then open the game.
                itemInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        itemInterstitial = null;
                        // Requests the next item ad as soon as this one is used, so a later tap
                        // can show it.
                        itemInterstitialAd();

                        // The launch below catches ActivityNotFoundException, so a device with
                        // nothing to handle the intent just stays on the grid.
                        CustomTabsIntent.Builder builder1 = new CustomTabsIntent.Builder();
                        if (Build.VERSION.SDK_INT >= 23) {
                            builder1.setToolbarColor(ContextCompat.getColor(context, R.color.atm));
                        }

                        CustomTabsIntent customTabsIntent1 = builder1.build();
                        customTabsIntent1.intent.setPackage("com.android.chrome");

                        try {

                            CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder()
                                    .build();
                            customTabsIntent.launchUrl(context, Uri.parse(app.getUrl()));
                        } catch (ActivityNotFoundException ignored) {
                        }

                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        // A failed show still opens the game, so the user is never blocked by the
                        // ad.
                        itemInterstitial = null;
                        itemInterstitialAd();
                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                        if (Build.VERSION.SDK_INT >= 23) {
                            builder.setToolbarColor(ContextCompat.getColor(context, R.color.atm));
                        }
                        CustomTabsIntent customTabsIntent = builder.build();
                        customTabsIntent.intent.setPackage("com.android.chrome");

                        try {
                            CustomTabsIntent customTabsIntent1 = new CustomTabsIntent.Builder()
                                    .build();
                            customTabsIntent1.launchUrl(context, Uri.parse(app.getUrl()));
                        } catch (ActivityNotFoundException ignored) {
                        }
                    }
                });

            }else {
                // No ad is ready, so the game opens straight away using the fragment's current
                // Context.
                CustomTabsIntent.Builder builder1 = new CustomTabsIntent.Builder();
                if (Build.VERSION.SDK_INT >= 23) {
                    builder1.setToolbarColor(ContextCompat.getColor(getContext(), R.color.atm));
                }
                CustomTabsIntent customTabsIntent1 = builder1.build();
                customTabsIntent1.intent.setPackage("com.android.chrome");

                try {
                    CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder()
                            .build();
                    customTabsIntent.launchUrl(getContext(), Uri.parse(app.getUrl()));
                } catch (ActivityNotFoundException ignored) {
                }
            }

            // Runs on every tap in this branch, including right after showing an ad. A later tap
            // can then find a loaded ad even when no callback fired.
            itemInterstitialAd();
        } else {
            // Only reached when another piece of code has set the counter below 1. Each such click
            // opens the game without an ad and moves the counter up by one.
            clickeed++;
            CustomTabsIntent.Builder builder2 = new CustomTabsIntent.Builder();
            if (Build.VERSION.SDK_INT >= 23) {
                builder2.setToolbarColor(ContextCompat.getColor(getContext(), R.color.atm));
            }

            CustomTabsIntent customTabsIntent2 = builder2.build();
            customTabsIntent2.intent.setPackage("com.android.chrome");

            try {
                CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder()
                        .build();
                customTabsIntent.launchUrl(getContext(), Uri.parse(app.getUrl()));
            } catch (ActivityNotFoundException ignored) {
            }
        }

    }

    /**
     * Only forwards to the superclass; nothing is paused or released here.
     */
    @Override
    public void onPause() {
        super.onPause();

    }
}
