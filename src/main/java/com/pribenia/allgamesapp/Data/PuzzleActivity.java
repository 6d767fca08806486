/*
 * Shows a screen of web games as two fixed grids and opens a tapped game's web address in a Custom
 * Tab, with Mobile Ads SDK ads around it. onCreateView builds both lists, binds each to an
 * AtmAdapter that reports taps back to onGamegClick, starts a native ad load and, when
 * AdsUnits.is_Ads is set, calls Adsload. Adsload shows a launch interstitial as soon as it loads,
 * then calls itemInterstitialAd to preload a second interstitial into getmInterstitialAd.
 * onGamegClick shows that preloaded ad, if present, before opening the game, and then starts a new
 * preload. The native ad is kept in a field and released in onDestroy.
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
 * Used as a fragment despite its name; it receives grid taps itself through
 * AtmAdapter.GameClickListener, and both adapters get a reference to onGamegClick.
 */
public class PuzzleActivity extends Fragment implements AtmAdapter.GameClickListener {
    private FragmentActivity myActivity;
    private Adapter myAdapter;
    private Handler handler;
    public View rootView;
    public WebView webView;
    public ArrayList<Games> primaryGames;
    public ArrayList<Games> secondaryGames;
    /**
     * Static, so every instance of this fragment shares the same counter; it starts at 1, and
     * onGamegClick resets it to 1 whenever the ad branch runs.
     */
    public static int clickeed=1;

    private AdView mAdView;
    /**
     * Launch interstitial from Adsload: assigned when a load succeeds and set back to null when it
     * is dismissed, fails to show, or fails to load.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Native ad currently owned by this fragment; the load callback destroys the previous one
     * before replacing it, and onDestroy destroys the last one.
     */
    private NativeAd nativeAd;

    private static final String TAG = "PuzzleActivity";

    /**
     * The no-argument Handler is bound to the Looper of the thread that constructs the fragment.
     */
    public PuzzleActivity() {
        handler = new Handler();
    }
    private final int INTERVAL = 30000;
    /**
     * Loads the launch interstitial and shows it as soon as it arrives, not on a later user
     * action; onCreateView calls it only when AdsUnits.is_Ads is true.
     */
    private void Adsload() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(getContext(), AdsUnits.ads_inter, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        // An interstitial can be shown only once, so clearing the field on
                        // dismissal or on a failed show drops the used ad object.
                        mInterstitialAd.setFullScreenContentCallback(
                                new FullScreenContentCallback() {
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
                                    }
                                });
                        // If the fragment has lost its activity by the time the ad arrives,
                        // nothing is shown and the item ad preload below is skipped too.
                        if (getActivity() == null) return;
                        if (mInterstitialAd != null) {

                            mInterstitialAd.show(getActivity());
                        }

                        // Chains the second load after the first succeeds, so when is_Ads is on,
                        // the item ad is fetched only after the launch ad is already on screen.
                        itemInterstitialAd();
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // On a failed load neither the ad is shown nor itemInterstitialAd called;
                        // the item ad is then first requested by onGamegClick.
                        mInterstitialAd = null;
                    }
                });
    }

    /**
     * Item interstitial written by itemInterstitialAd's callbacks and read by onGamegClick; null
     * means no ad is ready, and taps then open the game directly.
     */
    private InterstitialAd getmInterstitialAd;

    /**
     * Returns a fresh fragment on each call; no instance is cached.
     */
    public static PuzzleActivity getInstance() {
        return new PuzzleActivity();
    }
    /**
     * Loads an interstitial without showing it; the result waits in getmInterstitialAd for the
     * next game tap.
     */
    private void itemInterstitialAd() {
        // The load needs a Context, so a detached fragment skips it and leaves getmInterstitialAd
        // unchanged.
        if (getContext() == null) return;
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(getContext(), AdsUnits.item_ads_inter, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        getmInterstitialAd = interstitialAd;
                        // Default callback for an ad that is never tapped through; onGamegClick
                        // replaces it with one that also opens the game.
                        getmInterstitialAd.setFullScreenContentCallback(
                                new FullScreenContentCallback() {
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
                                    }
                                });

                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // A failed load leaves no ad ready, so the next tap falls through to
                        // opening the game directly.
                        getmInterstitialAd = null;
                    }
                });
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // myActivity is left null when the host context is not a FragmentActivity.
        if (context instanceof FragmentActivity) {
            myActivity = (FragmentActivity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
     // attachToRoot is false because the fragment manager adds the returned view to the container
     // itself.
     rootView = inflater.inflate(R.layout.activity_puzzle, container, false);

        rootView.findViewById(R.id.backimage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Swaps the home fragment into framelayout_id and records the transaction on the
                // back stack, so Back returns to this screen.
                FragmentTransaction fr = getFragmentManager().beginTransaction();
                fr.replace(R.id.framelayout_id, new HomeActivity());
                fr.addToBackStack("Home Activity");
                fr.commit();
            }
        });
        // The navigation view is hidden only when the host is MainActivity; any other host keeps
        // its layout.
        FragmentActivity containerActivity = getActivity();
        if (containerActivity instanceof MainActivity) {
            ((MainActivity) containerActivity).hideNavView(containerActivity);
        }
        // Each entry is title, game address, two empty strings and a thumbnail drawable; insertion
        // order is the order the grid shows. This list holds 12 games, which fill 4 rows of 3.
        primaryGames = new ArrayList<>();
        primaryGames.add(new Games("Angry cat shot ", "https://trynowgames.com/game/angry-cat-shot", "", "", R.drawable.ma54));
        primaryGames.add(new Games("Animals crush match3 ", "https://trynowgames.com/game/animals-crush-match3", "", "", R.drawable.ma52));
        primaryGames.add(new Games("Funny animals match3 ", "https://trynowgames.com/game/funny-animals-match3", "", "", R.drawable.ma34));
        primaryGames.add(new Games("Happy halloween ", "https://trynowgames.com/game/happy-halloween", "", "", R.drawable.ma30));
        primaryGames.add(new Games("Halloween bubble shooter ", "https://trynowgames.com/game/halloween-bubble-shooter-2", "", "", R.drawable.ma31));
        primaryGames.add(new Games("Handless millionaire ", "https://trynowgames.com/game/handless-millionaire", "", "", R.drawable.ma70));
        primaryGames.add(new Games("Rocky jetpack ", "https://trynowgames.com/game/rocky-jetpac", "", "", R.drawable.ma59));
        primaryGames.add(new Games("Popstar dress up", "https://trynowgames.com/game/popstar-dress-up", "", "", R.drawable.ma22));
        primaryGames.add(new Games("Mummy candies ", "https://trynowgames.com/game/mummy-candies", "", "", R.drawable.ma72));
        primaryGames.add(new Games("Monster rush ", "https://trynowgames.com/game/monster-rush", "", "", R.drawable.ma73));
        primaryGames.add(new Games("Hexa puzzle ", "https://trynowgames.com/game/hexa-puzzle", "", "", R.drawable.ma29));
        primaryGames.add(new Games("Going nuts ", "https://trynowgames.com/game/going-nut", "", "", R.drawable.ma77));

        // Second grid of 45 games in insertion order; at 3 columns that is 15 rows.
        secondaryGames = new ArrayList<>();
        secondaryGames.add(new Games("Girl dress up ", "https://trynowgames.com/game/girl-dress-up", "", "", R.drawable.ma33));
        secondaryGames.add(new Games("Burger time ", "https://trynowgames.com/game/burger-time", "", "", R.drawable.ma47));
        secondaryGames.add(new Games("Brickout ", "https://trynowgames.com/game/brickout", "", "", R.drawable.ma85));
        secondaryGames.add(new Games("Bubblegum balloon ", "https://trynowgames.com/game/bubblegum-balloon", "", "", R.drawable.ma48));
        secondaryGames.add(new Games("Block snake ", "https://trynowgames.com/game/block-snake", "", "", R.drawable.ma66));
        secondaryGames.add(new Games("Breakfast time ", "https://trynowgames.com/game/breakfast-time", "", "", R.drawable.ma49));
        secondaryGames.add(new Games("Block pile ", "https://trynowgames.com/game/block-pile", "", "", R.drawable.ma50));
        secondaryGames.add(new Games("Aqua Blocks", "https://trynowgames.com/game/aqua-blocks", "", "", R.drawable.fa31));
        secondaryGames.add(new Games(" Maze Lover", "https://trynowgames.com/game/maze-lover", "", "", R.drawable.fa33));
        secondaryGames.add(new Games("Light Rays ", "https://trynowgames.com/game/light-rays", "", "", R.drawable.fa34));
        secondaryGames.add(new Games("Veggie Rabbit", "https://trynowgames.com/game/veggie-rabbit", "", "", R.drawable.u93));
        secondaryGames.add(new Games("Aquatic Rescue", "https://trynowgames.com/game/aquatic-rescue ", "", "", R.drawable.u94));


        secondaryGames.add(new Games("Oh No", "https://trynowgames.com/game/oh-no", "", "", R.drawable.u95));

        secondaryGames.add(new Games("Tower Loot", "https://trynowgames.com/game/tower-loot", "", "", R.drawable.u96));

        secondaryGames.add(new Games("Cyberfusion", "https://trynowgames.com/game/cyberfusion", "", "", R.drawable.u97));

        secondaryGames.add(new Games("Fancy Diver", "https://trynowgames.com/game/fancy-diver", "", "", R.drawable.u98));

        secondaryGames.add(new Games("Alien Kindergarten", "https://trynowgames.com/game/alien-kindergarten", "", "", R.drawable.u99));

        secondaryGames.add(new Games("Cubes Got Moves", "https://trynowgames.com/game/cubes-got-moves", "", "", R.drawable.u100));

        secondaryGames.add(new Games("Jelly Slice", "https://trynowgames.com/game/jelly-slice", "", "", R.drawable.u102));

        secondaryGames.add(new Games("Happy Kittens Puzzle", "https://trynowgames.com/game/happy-kittens-puzzle", "", "", R.drawable.u103));

        secondaryGames.add(new Games("Slit Sight", "https://trynowgames.com/game/slit-sight", "", "", R.drawable.u104));

        secondaryGames.add(new Games("Laser Locked", "https://trynowgames.com/game/laser-locked", "", "", R.drawable.u105));

        secondaryGames.add(new Games("Pixel Slime", "https://trynowgames.com/game/pixel-slime", "", "", R.drawable.u106));

        secondaryGames.add(new Games("Swipe Art Puzzle", "https://trynowgames.com/game/swipe-art-puzzle", "", "", R.drawable.u107));

        secondaryGames.add(new Games("Bubble Smash", "https://trynowgames.com/game/bubble-smash", "", "", R.drawable.u108));

        secondaryGames.add(new Games("Robotion", "https://trynowgames.com/game/robotion", "", "", R.drawable.u109));

        secondaryGames.add(new Games("Cowboy vs Martians", "https://trynowgames.com/game/cowboy-vs-martians", "", "", R.drawable.u110));

        secondaryGames.add(new Games("Juicy Dash", "https://trynowgames.com/game/juicy-dash", "", "", R.drawable.u112));

        secondaryGames.add(new Games("Oh Yes", "https://trynowgames.com/game/oh-yes", "", "", R.drawable.u113));

        secondaryGames.add(new Games("Sudoku Classic", "https://trynowgames.com/game/sudoku-classic", "", "", R.drawable.u114));

        secondaryGames.add(new Games("Nut Physics", "https://trynowgames.com/game/nut-physics", "", "", R.drawable.u115));

        secondaryGames.add(new Games("Drop Me", "https://trynowgames.com/game/drop-me", "", "", R.drawable.u116));

        secondaryGames.add(new Games("Box Crush", "https://trynowgames.com/game/box-crush", "", "", R.drawable.u117));

        secondaryGames.add(new Games("Candy Fiesta", "https://trynowgames.com/game/candy-fiesta", "", "", R.drawable.u118));

        secondaryGames.add(new Games("2048", "https://trynowgames.com/game/2048-", "", "", R.drawable.u119));

        secondaryGames.add(new Games("Jelly Doods", "https://trynowgames.com/game/jelly-doods", "", "", R.drawable.u121));

        secondaryGames.add(new Games("Rescue Juliet", "https://trynowgames.com/game/rescue-juliet", "", "", R.drawable.u122));

        secondaryGames.add(new Games("Mirror Me", "https://trynowgames.com/game/mirror-me ", "", "", R.drawable.u123));

        secondaryGames.add(new Games("Jello Go Round", "https://trynowgames.com/game/jello-go-round", "", "", R.drawable.u124));

        secondaryGames.add(new Games("Salazar", "https://trynowgames.com/game/salazar", "", "", R.drawable.u125));

        secondaryGames.add(new Games("Word Finder", "https://trynowgames.com/game/word-finder", "", "", R.drawable.u126));

        secondaryGames.add(new Games("1212!", "https://trynowgames.com/game/1212", "", "", R.drawable.u127));

        secondaryGames.add(new Games("Pop Soap", "https://7623.play.gamezop.com/g/SJX7TGkDq1X", "", "", R.drawable.u128));

        secondaryGames.add(new Games("Blackbeards Island", "https://trynowgames.com/game/blackbeards-island", "", "", R.drawable.u129));

        secondaryGames.add(new Games("Tic Tac Toe 11", "https://trynowgames.com/game/tic-tac-toe-11", "", "", R.drawable.u130));

        RecyclerView recyclerView_g = rootView.findViewById(R.id.recyclerview_g);
        // this::onGamegClick is passed as the click listener, so every tap from either grid ends
        // in onGamegClick with the tapped Games item.
        AtmAdapter adapter = new AtmAdapter(primaryGames, getContext(),this::onGamegClick);

        // Portrait and landscape both give 3 columns and differ only in view cache size; if the
        // configuration reports neither orientation, no layout manager or adapter is set and this
        // grid stays empty.
        int orientation = getActivity().getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            recyclerView_g.setLayoutManager(new GridLayoutManager(getContext(), 3));
            recyclerView_g.setHasFixedSize(true);
            // A cache of 170 item views is larger than the 12 items, so once created, every cell
            // can stay cached while scrolling.
            recyclerView_g.setItemViewCacheSize(170);
            recyclerView_g.isDrawingCacheEnabled();
            recyclerView_g.setAdapter(adapter);

        } else {
            // Landscape gets its own AtmAdapter over the same primaryGames list rather than
            // reusing the one made above.
            RecyclerView.Adapter  atmadapter = new AtmAdapter(primaryGames, getContext(),this::onGamegClick);
            if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                recyclerView_g.setLayoutManager(new GridLayoutManager(getContext(), 3));
                recyclerView_g.setHasFixedSize(true);
                recyclerView_g.setItemViewCacheSize(150);
                recyclerView_g.isDrawingCacheEnabled();
                recyclerView_g.setAdapter(atmadapter);



            }
        }

        // Same setup as the first grid, but bound to secondaryGames and its own adapter instance.
        RecyclerView recyclerView_g1 = rootView.findViewById(R.id.recyclerview_g1);
        AtmAdapter adapter1 = new AtmAdapter(secondaryGames, getContext(),this::onGamegClick);

        // The same orientation rules hold here: 170 cached views in portrait, 150 in landscape,
        // and nothing bound for any other value.
        int orientation1 = getActivity().getResources().getConfiguration().orientation;
        if (orientation1 == Configuration.ORIENTATION_PORTRAIT) {
            recyclerView_g1.setLayoutManager(new GridLayoutManager(getContext(), 3));
            recyclerView_g1.setHasFixedSize(true);
            recyclerView_g1.setItemViewCacheSize(170);
            recyclerView_g1.isDrawingCacheEnabled();
            recyclerView_g1.setAdapter(adapter1);
        } else {
            // A new adapter over secondaryGames is built for the landscape path, as for the first
            // grid.
            RecyclerView.Adapter  adapter2 = new AtmAdapter(secondaryGames, getContext(),this::onGamegClick);
            if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                recyclerView_g1.setLayoutManager(new GridLayoutManager(getContext(), 3));
                recyclerView_g1.setHasFixedSize(true);
                recyclerView_g1.setItemViewCacheSize(150);
                recyclerView_g1.isDrawingCacheEnabled();
                recyclerView_g1.setAdapter(adapter2);
            }

        }

        // The completion listener is empty and the ad requests below are not made to wait for it.
        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Load Native Ads
        AdLoader.Builder builder = new AdLoader.Builder(getContext(), AdsUnits.NATIVE);
        // Builds a native ad loader for AdsUnits.NATIVE; the listener runs later, after
        // onCreateView has returned.
        AdLoader adLoader = builder.forNativeAd(
                new NativeAd.OnNativeAdLoadedListener() {
                    // OnLoadedListener implementation.
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        // If this callback occurs after the activity is destroyed, you must call
                        // destroy and return or you may get a memory leak.
                        if (getContext() == null || getActivity() == null ||( getActivity().isFinishing())) {
                            nativeAd.destroy();
                            return;
                        }

                        // The ad is shown only if the fragment still has a view and that view
                        // contains my_template. It is kept until the next one replaces it or the
                        // fragment is destroyed.
                        if (PuzzleActivity.this.nativeAd != null) PuzzleActivity.this.nativeAd.destroy();
                        // Ownership moves to the fragment here, so this ad is destroyed either
                        // when the next one arrives or in onDestroy.
                        PuzzleActivity.this.nativeAd = nativeAd;
                        // getView is null once the view has been torn down; the ad is then kept
                        // but not displayed.
                        View view =getView();
                        if (view != null) {
                            TemplateView template = view.findViewById(R.id.my_template);
                            if (template != null) {
                                NativeTemplateStyle styles =
                                        new NativeTemplateStyle.Builder().build();
                                template.setStyles(styles);
                                template.setNativeAd(nativeAd);
                            }
                        }
                    }
                }).build();

        // The native ad is requested with an AdManagerAdRequest, while both interstitials use a
        // plain AdRequest.
        adLoader.loadAd(new AdManagerAdRequest.Builder().build());

        // End Native Ads

        if(AdsUnits.is_Ads) Adsload();

        // Returned before any ad callback has fired; those callbacks later reach views through
        // getView rather than through rootView.
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        // Only the native ad is released here; the two interstitial fields are left as they are.
        if (nativeAd != null) nativeAd.destroy();
        super.onDestroy();
      
      
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onGamegClick(final Games item) {
        // With the counter at 1 or above, this branch runs and pins it back to 1; the ad is shown
        // only if one has already been preloaded.
        if (clickeed >= 1) {
            clickeed = 1;
            if (getmInterstitialAd != null) {
                // Captured before showing the ad because the callbacks below run after the ad
                // closes and need a Context to open the tab.
                final Context context = getContext();
                getmInterstitialAd.show(getActivity());
                // Replaces the callback set in itemInterstitialAd, so the game opens only after
                // the ad is dismissed or fails to show, not while it is on screen.
                getmInterstitialAd.setFullScreenContentCallback(
                        new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent();
                                // Clears the used ad and starts another preload so a later tap can
                                // show a fresh one.
                                getmInterstitialAd = null;
                                itemInterstitialAd();
                                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                                    builder.setToolbarColor(ContextCompat.getColor(context, R.color.atm));
                                CustomTabsIntent intent = builder.build();
                                intent.intent.setPackage("com.android.chrome");
                                try {
                                    CustomTabsIntent mCustomTabsIntent = new CustomTabsIntent.Builder().build();
                                    // Opens the tapped game's address; an
                                    // ActivityNotFoundException is caught, so the screen stays as
                                    // it was with no game open.
                                    mCustomTabsIntent.launchUrl(context, Uri.parse(item.getUrl()));
                                } catch (ActivityNotFoundException e) {
                                    // No app can open the URL; ignored
                                }
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                // A failed show follows the same steps as a dismissal: clear,
                                // reload, then open the game, so a tap still reaches its game.
                                super.onAdFailedToShowFullScreenContent(adError);
                                getmInterstitialAd = null;
                                itemInterstitialAd();
                                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                                    builder.setToolbarColor(ContextCompat.getColor(context, R.color.atm));
                                CustomTabsIntent intent = builder.build();
                                intent.intent.setPackage("com.android.chrome");
                                try {
                                    CustomTabsIntent mCustomTabsIntent = new CustomTabsIntent.Builder().build();
                                    mCustomTabsIntent.launchUrl(context, Uri.parse(item.getUrl()));
                                } catch (ActivityNotFoundException e) {
                                    // No app can open the URL; ignored
                                }
                            }
                        });
            } else {
                // No item ad is ready, so the game opens at once with no ad.
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    builder.setToolbarColor(ContextCompat.getColor(getContext(), R.color.atm));
                CustomTabsIntent intent = builder.build();
                intent.intent.setPackage("com.android.chrome");
                try {
                    CustomTabsIntent mCustomTabsIntent = new CustomTabsIntent.Builder().build();
                    mCustomTabsIntent.launchUrl(getContext(), Uri.parse(item.getUrl()));
                } catch (ActivityNotFoundException e) {
                    // No app can open the URL; ignored
                }
            }
            // Runs for every tap in this branch, with or without an ad shown, so each tap requests
            // a new item ad; when the load succeeds it overwrites getmInterstitialAd.
            itemInterstitialAd();
        } else {
            // Reached only when the shared counter is below 1; it counts the tap up and opens the
            // game with no ad and no preload.
            clickeed++;
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                builder.setToolbarColor(ContextCompat.getColor(getContext(), R.color.atm));
            CustomTabsIntent intent = builder.build();
            intent.intent.setPackage("com.android.chrome");
            try {
                CustomTabsIntent mCustomTabsIntent = new CustomTabsIntent.Builder().build();
                mCustomTabsIntent.launchUrl(getContext(), Uri.parse(item.getUrl()));
            } catch (ActivityNotFoundException e) {
                // No app can open the URL; ignored
            }
        }

    }

}
