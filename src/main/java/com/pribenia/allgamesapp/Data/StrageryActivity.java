/*
 * Shows a catalogue of browser games as a fragment and puts ads around it. onCreateView wires the
 * back image to swap in the home fragment, builds two hard-coded game lists and binds each to a
 * three-column grid through AtmAdapter, with this fragment as the click listener. It also loads a
 * native ad into the template view and, when AdsUnits.is_Ads is set, calls Adsload. Adsload shows
 * a page interstitial as soon as it loads and then starts preloading an item interstitial. Tile
 * clicks arrive at onGamegClick, which shares the itemAd field with itemInterstitialAd. If an item
 * ad is ready it is shown first and the game opens in a Custom Tab once the ad closes or fails;
 * otherwise the game opens at once.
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
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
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
 * Acts both as the screen and as the click target for its grid adapters, which receive it as the
 * method reference this::onGamegClick.
 */
public class StrageryActivity extends Fragment implements AtmAdapter.GameClickListener
{
    private Adapter myAdapter;
    /**
     * Page-level interstitial loaded by Adsload. It is cleared when it is dismissed, fails to show
     * or fails to load, so the same ad object is never shown twice.
     */
    private InterstitialAd interstitialAd;
    /**
     * Set by onCreateView to the inflated layout; the grids are found in it and it is the view the
     * method returns.
     */
    public View rootView;
    /**
     * Rebuilt on every onCreateView. The first list feeds recyclerview_g and the second feeds
     * recyclerview_g1.
     */
    public ArrayList<Games> firstGames, secondGames;
    /**
     * Static, so one counter is shared by every instance and survives the fragment being
     * recreated. onGamegClick reads it to choose between the ad path and the direct path.
     */
    public static int clickeed = 1;
    private NativeAd nativeAd;
    private AdView mAdView;
    /**
     * Item interstitial filled by itemInterstitialAd. A non-null value means an ad is ready for
     * the next tile click; each path that uses it or loses it sets it back to null.
     */
    private InterstitialAd itemAd;
    private Handler handler = new Handler();
    private final int INTERVAL = 30000;
    private static final String TAG = "StrageryActivity";
    /**
     * Returns the constant TAG; the ad callbacks below call it and discard the result.
     */
    public static String getTagName() {
        String name = TAG;
        return name;
    }
    /**
     * Builds a fresh fragment on every call, with no arguments bundle attached.
     */
    public static StrageryActivity getInstance()
    {
        StrageryActivity instance = new StrageryActivity();
        return instance;
    }
    public WebView webView;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.activity_stragery, container, false);
        ImageView imageView = rootView.findViewById(R.id.backimage);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Replaces whatever fills framelayout_id with a new home fragment. Adding the
                // transaction to the back stack lets the back button bring this screen back.
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.framelayout_id, new HomeActivity());
                transaction.addToBackStack("Home Activity");
                transaction.commit();

            }
        });

        // The navigation view is hidden only when the host is MainActivity; any other host is left
        // as it is.
        FragmentActivity requireActivity = getActivity();
        if (requireActivity instanceof MainActivity) {
            ((MainActivity) requireActivity).hideNavView(requireActivity);
        }

        // The empty listener means nothing waits for initialization to finish, and the ad loads
        // further down start without depending on it.
        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Twelve entries. Each one pairs a title and the URL that a click opens with the drawable
        // for its tile; the two empty strings fill the remaining constructor arguments.
        firstGames = new ArrayList<>();
        firstGames.add(new Games("Ludo Dash","https://trynowgames.com/game/ludo-dash","","", R.drawable.u206));
        firstGames.add(new Games("Spell Wizard","https://trynowgames.com/game/spell-wizard","","",R.drawable.u162));
        firstGames.add(new Games("Minesweeper Classic","https://trynowgames.com/game/minesweeper-classic","","",R.drawable.u164));
        firstGames.add(new Games("Crazy Pizza","https://trynowgames.com/game/crazy-pizza","","",R.drawable.u165));
        firstGames.add(new Games("Yummy Taco","https://trynowgames.com/game/yummy-taco","","",R.drawable.u166));
        firstGames.add(new Games("Carrom Hero","https://trynowgames.com/game/carrom-hero","","",R.drawable.u168));
        firstGames.add(new Games("Junior Chess","https://trynowgames.com/game/junior-chess","","",R.drawable.u170));
        firstGames.add(new Games("Jelly Bears","https://trynowgames.com/game/jelly-bears","","",R.drawable.u172));
        firstGames.add(new Games("Monsterjong","https://trynowgames.com/game/monsterjong","","",R.drawable.u173));
        firstGames.add(new Games("Save Your Pinky","https://trynowgames.com/game/save-your-pinky","","",R.drawable.u175));
        firstGames.add(new Games("Ludo With Friends","https://trynowgames.com/game/ludo-with-friends","","",R.drawable.u176));
        firstGames.add(new Games("Bubble Wipeout","https://trynowgames.com/game/bubble-wipeout","","",R.drawable.u177));

        // Nineteen entries, built in the same form as the first list.
        secondGames = new ArrayList<>();
        secondGames.add(new Games("Merge Mania","https://trynowgames.com/game/merge-mania","","",R.drawable.u178));
        secondGames.add(new Games("Illuminate","https://7623.play.gamezop.com/g/rkHuVQ-1K","","",R.drawable.u179));
        secondGames.add(new Games("Greedy Gnomes","https://trynowgames.com/game/greedy-gnomes","","",R.drawable.u180));
        secondGames.add(new Games("Pebble Boy","https://trynowgames.com/game/pebble-boy","","",R.drawable.u181));
        secondGames.add(new Games("Snack Time","https://trynowgames.com/game/snack-time","","",R.drawable.u182));
        secondGames.add(new Games("Kingdom Fight","https://trynowgames.com/game/kingdom-fight","","",R.drawable.u183));
        secondGames.add(new Games("Let Me Grow","https://trynowgames.com/game/let-me-grow","","",R.drawable.u184));
        secondGames.add(new Games("Pirates Pillage Aye Aye","https://trynowgames.com/game/pirates-pillage-aye-aye","","",R.drawable.u185));
        secondGames.add(new Games("Brick Plunge","https://trynowgames.com/game/brick-plunge","","",R.drawable.u186));
        secondGames.add(new Games("Tic Tac Toe","https://trynowgames.com/game/tic-tac-toe-11","","",R.drawable.u187));
        secondGames.add(new Games("Zigzag Clash","https://trynowgames.com/game/zigzag-clash","","",R.drawable.u189));
        secondGames.add(new Games("Ship It Up","https://trynowgames.com/game/ship-it-up","","",R.drawable.u191));
        secondGames.add(new Games("Chess Grandmaster","https://trynowgames.com/game/chess-grandmaster","","",R.drawable.u192));
        secondGames.add(new Games("Road Safety","https://trynowgames.com/game/road-safety","","",R.drawable.u193));
        secondGames.add(new Games("Tiny Tripper","https://trynowgames.com/game/tiny-tripper","","",R.drawable.u194));
        secondGames.add(new Games("Hex Burst","https://trynowgames.com/game/hex-burst","","",R.drawable.u195));
        secondGames.add(new Games("Battleships Armada","https://trynowgames.com/game/battleships-armada","","",R.drawable.u196));
        secondGames.add(new Games("Coin Grab","https://trynowgames.com/game/coin-grab ","","",R.drawable.u197));
        secondGames.add(new Games("Traffic Command","https://trynowgames.com/game/traffic-command","","",R.drawable.u199));

        // Choosing the layout: portrait gets a three-column grid with a view cache of 170, and
        // landscape gets three columns with a cache of 150. If the orientation reports neither
        // value, no layout manager or adapter is set and the grid shows nothing.
        RecyclerView firstgridlayout = (RecyclerView) rootView.findViewById(R.id.recyclerview_g);
        AtmAdapter main_layout = new AtmAdapter(firstGames,getContext(), this::onGamegClick);
        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
            firstgridlayout.setLayoutManager(gridLayoutManager);
            // Tells RecyclerView that changes to the adapter do not alter the list's own size, so
            // it can skip a full relayout.
            firstgridlayout.setHasFixedSize(true);
            // 170 is well above the twelve items, which fill four rows of three. Every off-screen
            // tile therefore stays cached and is not rebound while scrolling.
            firstgridlayout.setItemViewCacheSize(170);
            firstgridlayout.isDrawingCacheEnabled();
            firstgridlayout.setAdapter(main_layout);

        } else {
            AtmAdapter main_layout1 = new AtmAdapter(firstGames, getContext(), this::onGamegClick);
            if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

                GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
                firstgridlayout.setLayoutManager(gridLayoutManager);
                firstgridlayout.setHasFixedSize(true);
                firstgridlayout.setItemViewCacheSize(150);
                firstgridlayout.isDrawingCacheEnabled();
                firstgridlayout.setAdapter(main_layout1);
            }
        }

        // Uses the same orientation rules as the first grid. Nineteen items in three columns make
        // seven rows, and the last row holds a single tile (6 × 3 + 1).
        RecyclerView seconddgridlayout = (RecyclerView) rootView.findViewById(R.id.recyclerview_g1);
             AtmAdapter main_layout2 = new AtmAdapter(secondGames, getContext(), this::onGamegClick);
             if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

                 GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
                 seconddgridlayout.setLayoutManager(gridLayoutManager);
                 seconddgridlayout.setHasFixedSize(true);
                 seconddgridlayout.setItemViewCacheSize(170);
                 seconddgridlayout.isDrawingCacheEnabled();
                 seconddgridlayout.setAdapter(main_layout2);

             } else {
                 AtmAdapter main_layout3 = new AtmAdapter(secondGames, getContext(), this::onGamegClick);
                 if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

                     GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
                     seconddgridlayout.setLayoutManager(gridLayoutManager);
                     seconddgridlayout.setHasFixedSize(true);
                     seconddgridlayout.setItemViewCacheSize(150);
                     seconddgridlayout.isDrawingCacheEnabled();
                     seconddgridlayout.setAdapter(main_layout3);
                 }
             }

        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Native ad loader for the AdsUnits.NATIVE unit; the request that starts it is sent below.
        AdLoader.Builder builder = new AdLoader.Builder(getContext(), AdsUnits.NATIVE);
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                // The callback can arrive after the fragment has detached or while the activity is
                // finishing. In that case the ad is destroyed to release its resources and is not
                // bound.
                if (getContext() == null || getActivity() == null || getActivity().isFinishing()) {
                    nativeAd.destroy();
                    return;
                }

                // getView is null once the fragment's view has been destroyed, and the template
                // lookup is null if the layout lacks my_template; in either case nothing is shown.
                View view = getView();
                if (view != null) {
                    TemplateView template = view.findViewById(R.id.my_template);
                    if (template != null) {
                        // Binds the ad with the builder's default styling.
                        NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
                        template.setStyles(styles);
                        template.setNativeAd(nativeAd);
                    }
                }
            }
        });
        AdLoader adLoader = builder.build();
        adLoader.loadAd(new AdManagerAdRequest.Builder().build());


        // The page interstitial, and with it the early item-ad preload, runs only when the ads
        // flag is set. When the flag is off, itemAd stays empty until the first tile click
        // requests one.
        if (AdsUnits.is_Ads) {
            Adsload();
        }

        return rootView;
    }
    /**
     * Returns without loading when the fragment has no context, which is the case once it is
     * detached. On success the ad is stored in itemAd; on failure itemAd stays null, so the next
     * click skips the ad and opens the game directly.
     */
    private void itemInterstitialAd() {
        if (getContext() == null) return;
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(getContext(), AdsUnits.item_ads_inter, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The interstitialAd reference will be null until
                        // an ad is loaded.
                        getTagName();
                        itemAd = interstitialAd;
                        // This callback only clears itemAd. When onGamegClick shows the ad, it
                        // installs its own callback that also opens the game.
                        itemAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                getTagName();
                                itemAd = null;
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                getTagName();
                                itemAd = null;
                            }

                            @Override
                            public void onAdImpression() {
                                // Called when an impression is recorded for an ad.
                                getTagName();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when ad is shown.
                                getTagName();
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        getTagName();
                        itemAd = null;
                    }
                });
    }
    /**
     * Entry point for a tile tap from either grid; games carries the URL to open.
     */
    @Override
    public void onGamegClick(Games games)
    {
        // The counter starts at 1 and this branch resets it to 1, so this branch is taken unless
        // other code has set the counter below 1.
        if (clickeed >= 1) {
            clickeed = 1;
            // Null means no item ad has finished loading, or the last one was already used or
            // failed.
            if (itemAd != null)
            {
                // The context is taken once, before the ad covers the screen, so both ad callbacks
                // open the game with the same context.
                final Context context = getContext();
                itemAd.show(getActivity());
                // Replaces the loader's callback, so closing the ad both clears itemAd and opens
                // the game the user tapped.
                itemAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        // Clears the used ad and starts loading the next one, so a later click can
                        // show an ad.
                        itemAd = null;
                        itemInterstitialAd();
                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                        // The toolbar colour is applied only on API 23 and higher.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                        {
                            builder.setToolbarColor(ContextCompat.getColor(context, R.color.atm));
                        }
                        CustomTabsIntent customTabsIntent = builder.build();
                        customTabsIntent.intent.setPackage("com.android.chrome");
                        try
                        {
                            CustomTabsIntent.Builder builder1 = new CustomTabsIntent.Builder();

                            CustomTabsIntent customTabsIntent1 = builder1.build();
                            // launchUrl opens the game's URL in a Custom Tab. It throws
                            // ActivityNotFoundException when no activity can handle the URL, and
                            // the catch ends the click without opening anything.
                            customTabsIntent1.launchUrl(context, Uri.parse(games.getUrl()));
                        } catch (ActivityNotFoundException e) {
                            // no browser to open the game in
                        }

                    }
                    // A failure to show is handled like a dismissal: the ad is dropped, a new one
                    // is requested and the game still opens.
                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        itemAd = null;
                        itemInterstitialAd();

                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                        {
                            builder.setToolbarColor(ContextCompat.getColor(context, R.color.atm));
                        }
                        CustomTabsIntent customTabsIntent = builder.build();
                        customTabsIntent.intent.setPackage("com.android.chrome");
                        try {
                            CustomTabsIntent.Builder builder1 = new CustomTabsIntent.Builder();

                            CustomTabsIntent customTabsIntent1 = builder1.build();
                            customTabsIntent1.launchUrl(context, Uri.parse(games.getUrl()));
                        } catch (ActivityNotFoundException e) {
                            // no browser to open the game in
                        }
                    }
                });
            }
            else {

                // No ad is ready, so the game opens immediately without waiting.
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    builder.setToolbarColor(ContextCompat.getColor(getContext(), R.color.atm));
                }
                CustomTabsIntent customTabsIntent = builder.build();
                customTabsIntent.intent.setPackage("com.android.chrome");
                try {
                    CustomTabsIntent.Builder builder1 = new CustomTabsIntent.Builder();
                    CustomTabsIntent customTabsIntent1 = builder1.build();
                    customTabsIntent1.launchUrl(getContext(), Uri.parse(games.getUrl()));
                } catch (ActivityNotFoundException e) {
                    // no browser to open the game in
                }
            }
            // Runs whether or not an ad was just shown, so itemAd is refilled for a later click.
            itemInterstitialAd();
        }
        else {
            // Counts a direct open. For example, a counter of 0 opens this game without an ad and
            // becomes 1, so the next click takes the ad path.
            clickeed = clickeed + 1;
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            {
            builder.setToolbarColor(ContextCompat.getColor(getContext(), R.color.atm));
         }
            CustomTabsIntent customTabsIntent = builder.build();
           customTabsIntent.intent.setPackage("com.android.chrome");
            try
             {
                CustomTabsIntent.Builder builder1 = new CustomTabsIntent.Builder();
              CustomTabsIntent customTabsIntent1 = builder1.build();
              customTabsIntent1.launchUrl(getContext(), Uri.parse(games.getUrl()));
             } catch (ActivityNotFoundException e) {
                 // no browser to open the game in
             }
       }
    }
    /**
     * Loads the page interstitial from AdsUnits.ads_inter and shows it as soon as it arrives. Only
     * a successful load chains into the item-ad preload; a failed load leaves both ad fields null,
     * and the first click starts the item-ad load instead.
     */
    private void Adsload() {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(getContext(), AdsUnits.ads_inter, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The interstitialAd reference will be null until
                        // an ad is loaded.
                        getTagName();
                        // Qualified with the outer class because the parameter of the same name
                        // shadows the field.
                        StrageryActivity.this.interstitialAd = interstitialAd;
                        StrageryActivity.this.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                getTagName();
                                StrageryActivity.this.interstitialAd = null;
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                getTagName();
                                StrageryActivity.this.interstitialAd = null;
                            }

                            @Override
                            public void onAdImpression() {
                                // Called when an impression is recorded for an ad.
                                getTagName();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when ad is shown.
                                getTagName();
                            }
                        });

                        // If the fragment detached while the ad was loading, the ad stays stored
                        // but is not shown, and the item-ad preload is not started.
                        if (getActivity() == null) return;
                        if (StrageryActivity.this.interstitialAd != null) {
                            StrageryActivity.this.interstitialAd.show(getActivity());
                        }
                        // Starting the item load only after the page ad is ready keeps the two
                        // interstitials from loading at the same time.
                        itemInterstitialAd();
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        getTagName();
                        StrageryActivity.this.interstitialAd = null;

                    }
                });
    }
    /**
     * This and the two lifecycle overrides below only delegate to Fragment and add no behaviour of
     * their own.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onPause() {
        super.onPause();

    }
    @Override
    public void onResume() {
        super.onResume();
    }

}
