/*
 * Builds a sports games screen as a fragment with two hard-coded lists of Games, each shown in a
 * three-column grid through AtmAdapter, with this fragment as the click listener. It also drives
 * ads: a native ad placed into a template view, a page interstitial shown as soon as it loads when
 * AdsUnits.is_Ads is set, and a second interstitial preloaded for game taps. A tap on a game goes
 * to onGamegClick, which shows the preloaded item ad if one is ready and opens the game URL in a
 * custom tab once that ad closes or fails to show; otherwise it opens the URL at once. The two
 * interstitial fields are shared state: load callbacks write them and dismiss or failure callbacks
 * set them back to null.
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
 * Fragment shown in R.id.framelayout_id; it receives grid taps through
 * AtmAdapter.GameClickListener, and both grids pass onGamegClick as that listener.
 */
public class SportActivity extends Fragment implements AtmAdapter.GameClickListener {

    private static final String TAG = "SportActivity";
    /**
     * Page-level interstitial; Adsload's callback sets it on a successful load and sets it back to
     * null on dismissal, on a failure to show, or on a failed load.
     */
    private InterstitialAd mInterstitialAd;

    /**
     * Static, so every instance of this fragment shares the same count; onGamegClick reads it to
     * pick between the ad path and the direct-open path.
     */
    public static int clickeed = 1;


    private NativeAd nativeAd;
    public WebView webView;
    public View rootView;
    /**
     * Filled in onCreateView with 12 entries and backs the grid R.id.recyclerview_g.
     */
    public ArrayList<Games> firstGameList;
    /**
     * Filled in onCreateView with 45 entries and backs the grid R.id.recyclerview_g1.
     */
    public ArrayList<Games> secondGameList;

    private Handler handler = new Handler();
    private final int INTERVAL = 30*1000;
    private Adapter myAdapter;
    /**
     * Interstitial preloaded for game taps; itemInterstitialAd sets it, and onGamegClick shows it
     * and then clears it before asking for a new one.
     */
    private InterstitialAd getmInterstitialAd;


    /**
     * Returns a new fragment on every call, so no state is carried between calls except the static
     * counter clickeed.
     */
    public static SportActivity getInstance() {
        return new SportActivity();
    }

    /**
     * Loads the page interstitial and shows it as soon as it arrives; once it is shown it chains
     * into itemInterstitialAd, so the item ad starts loading only after a successful page ad load.
     */
    private void Adsload() {
        AdRequest adRequest = new AdRequest.Builder().build();

        // Loading is asynchronous: this returns at once and the fragment may be detached by the
        // time a callback runs, which is why onAdLoaded checks getActivity before it shows
        // anything.
        InterstitialAd.load(getContext(), AdsUnits.ads_inter,
                adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;

                        // Set before show so the dismiss and failure events of this ad reach this
                        // callback; both clear the field so a spent ad is never shown twice.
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
                        // Guards show, which needs an activity; if the fragment has been detached,
                        // the loaded ad is kept in the field but never shown, and the item ad is
                        // not preloaded from here.
                        if (getActivity() == null) return;
                        if (mInterstitialAd != null) {
                            mInterstitialAd.show(getActivity());
                        }
                        // Starts preloading the tap ad right after the page ad is displayed, so a
                        // game tap has a ready ad as early as possible.
                        itemInterstitialAd();

                    }

                    // On a failed load nothing is retried here; the page ad is simply skipped for
                    // this view creation.
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        mInterstitialAd = null;
                    }
                });
    }






    /**
     * Inflates the layout, wires the back button, hides the host's navigation view, builds both
     * game lists and grids, requests a native ad, and when AdsUnits.is_Ads is true also starts the
     * page interstitial.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_sport, container, false);

        // The back image swaps in HomeActivity in place of this fragment instead of popping the
        // stack.
        rootView.findViewById(R.id.backimage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.framelayout_id, new HomeActivity());
                // Recording the swap on the back stack lets system back return to this fragment.
                transaction.addToBackStack("Home Activity");
                transaction.commit();
            }
        });



        FragmentActivity activity = getActivity();
        // Only a MainActivity host has its navigation view hidden; any other host activity keeps
        // its navigation as it is.
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).hideNavView(activity);
        }

        // Starts the mobile ads SDK; the completion listener is empty, so ad loads below do not
        // wait for it.
        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });






        //DATA MODEL CLASS-:
        firstGameList = new ArrayList<>();
        // Each entry is a title, a game URL, two empty strings and a drawable used as its
        // thumbnail; titles and URLs are kept exactly as written, trailing spaces included.
        firstGameList.add(new Games("Cricket Live ", "https://trynowgames.com/game/cricket-live ", "", "", R.drawable.fa46));
        firstGameList.add(new Games("Billiards ", "https://trynowgames.com/game/billiards", "", "", R.drawable.ma61));
        firstGameList.add(new Games("Basketball ", "https://trynowgames.com/game/basketball", "", "", R.drawable.ma65));
        firstGameList.add(new Games("Pool 8 ball ", "https://trynowgames.com/game/pool-8-ball", "", "", R.drawable.ma75));
        firstGameList.add(new Games("Air hockey ", "https://trynowgames.com/game/air-hockey", "", "", R.drawable.ma86));
        firstGameList.add(new Games("Stickman table tennis ", "https://trynowgames.com/game/stickman-table-tennis-", "", "", R.drawable.ma4));
        firstGameList.add(new Games("Barn dash  ", "https://trynowgames.com/game/barn-dash", "", "", R.drawable.ma90));
        firstGameList.add(new Games("Pops billiards ", "https://trynowgames.com/game/pops-billiards", "", "", R.drawable.ma23));
        firstGameList.add(new Games("Jungle treasure ", "https://trynowgames.com/game/jungle-treasure", "", "", R.drawable.ma27));
        firstGameList.add(new Games(" Jumpers", "https://trynowgames.com/game/jumpers-game", "", "", R.drawable.ma28));
        firstGameList.add(new Games("Penalty challenge ", "https://trynowgames.com/game/penalty-challenge-multiplayer", "", "", R.drawable.ma25));
        firstGameList.add(new Games(" football monster ", "https://trynowgames.com/game/Football-masters", "", "", R.drawable.ma26));

          // The second list repeats some games from the first list and from itself, and the
          // adapter is given the list unchanged, so those games appear more than once.
          secondGameList = new ArrayList<>();
        secondGameList.add(new Games("Space purge ", "https://trynowgames.com/game/space-purge", "", "", R.drawable.ma20));
        secondGameList.add(new Games("Super pon goal ", "https://trynowgames.com/game/super-pon-goal2", "", "", R.drawable.ma15));
        secondGameList.add(new Games("Basketball", "https://trynowgames.com/game/basketball ", "", "", R.drawable.mgl9));
        secondGameList.add(new Games(" Football Stars", "https://trynowgames.com/game/football-stars ", "", "", R.drawable.fa21));
        secondGameList.add(new Games("Cricket Live ", "https://trynowgames.com/game/cricket-live ", "", "", R.drawable.fa46));
        secondGameList.add(new Games("Basket Champ ", "https://trynowgames.com/game/basket-champ ", "", "", R.drawable.fa22));
        secondGameList.add(new Games(" CPL Tournament", "https://trynowgames.com/game/cpl-tournament", "", "", R.drawable.fa23));
        secondGameList.add(new Games("Cricket 2020 ", "https://trynowgames.com/game/cricket-2020 ", "", "", R.drawable.fa24));
        secondGameList.add(new Games(" Street Cricket", "https://trynowgames.com/game/street-cricket", "", "", R.drawable.fa25));
        secondGameList.add(new Games(" Cricket World Cup", "https://trynowgames.com/game/cricket-world-cup", "", "", R.drawable.fa26));
        secondGameList.add(new Games(" Golf Park", "https://trynowgames.com/game/golf-park", "", "", R.drawable.p140));
        secondGameList.add(new Games(" Cricket Battle", "https://trynowgames.com/game/cricket-battle", "", "", R.drawable.fa102));
        secondGameList.add(new Games("Pool Master", "https://trynowgames.com/game/pool-master", "", "", R.drawable.u205));
        secondGameList.add(new Games("Rampage Racer", "https://trynowgames.com/game/rampage-racer", "", "", R.drawable.u203));
        secondGameList.add(new Games("Darts", "https://trynowgames.com/game/darts", "", "", R.drawable.u206));
        secondGameList.add(new Games("Furious Speed", "https://7623.play.gamezop.com/g/rkwCYBZuV", "", "", R.drawable.u131));
        secondGameList.add(new Games("Minigolf Kingdom", "https://trynowgames.com/game/minigolf-kingdom", "", "", R.drawable.u132));
        secondGameList.add(new Games("City Cricket", "https://trynowgames.com/game/city-cricket", "", "", R.drawable.u133));
        secondGameList.add(new Games("Table Tennis Shots", "https://trynowgames.com/game/table-tennis-shots", "", "", R.drawable.u134));
        secondGameList.add(new Games("Archery Champs", "https://trynowgames.com/game/archery-champs", "", "", R.drawable.u135));
        secondGameList.add(new Games("Foot Chinko", "https://trynowgames.com/game/foot-chinko", "", "", R.drawable.u136));
        secondGameList.add(new Games("Foosball Kick", "https://trynowgames.com/game/foosball-kick", "", "", R.drawable.u137));
        secondGameList.add(new Games("Mafia Billiard Tricks", "https://trynowgames.com/game/mafia-billiard-tricks", "", "", R.drawable.u138));
        secondGameList.add(new Games("Basket Champs", "https://trynowgames.com/game/basket-champs", "", "", R.drawable.u139));
        secondGameList.add(new Games("Rafting Adventure", "https://trynowgames.com/game/rafting-adventure", "", "", R.drawable.u140));
        secondGameList.add(new Games("Soccer Jerks", "https://trynowgames.com/game/soccer-jerks", "", "", R.drawable.u141));
        secondGameList.add(new Games("Home Run Hit", "https://trynowgames.com/game/home-run-hit", "", "", R.drawable.u142));
        secondGameList.add(new Games("Dunk Shot", "https://trynowgames.com/game/dunk-shot", "", "", R.drawable.u144));
        secondGameList.add(new Games("Kickin It", "https://trynowgames.com/game/kickin-it", "", "", R.drawable.u145));
        secondGameList.add(new Games("Super Goalie Auditions", "https://trynowgames.com/game/super-goalie-auditions", "", "", R.drawable.u146));
        secondGameList.add(new Games("Lets Go Fishing", "https://trynowgames.com/game/lets-go-fishing", "", "", R.drawable.u147));
        secondGameList.add(new Games("Clay Pigeon Tap and Shoot", "https://trynowgames.com/game/clay-pigeon-tap-and-shoot", "", "", R.drawable.u148));
        secondGameList.add(new Games("Cricket Gunda", "https://trynowgames.com/game/cricket-gunda", "", "", R.drawable.u149));
        secondGameList.add(new Games("Lane Battles", "https://trynowgames.com/game/lane-battles", "", "", R.drawable.u150));
        secondGameList.add(new Games("Hats Off", "https://trynowgames.com/game/hats-off", "", "", R.drawable.u151));
        secondGameList.add(new Games("Groovy Ski", "https://trynowgames.com/game/groovy-ski", "", "", R.drawable.u152));
        secondGameList.add(new Games("Crossbar Shots", "https://trynowgames.com/game/crossbar-shots", "", "", R.drawable.u153));
        secondGameList.add(new Games("Street Dunkies", "https://trynowgames.com/game/street-dunkies", "", "", R.drawable.u154));
        secondGameList.add(new Games("Flappy Foot Chinko", "https://trynowgames.com/game/flappy-foot-chinko", "", "", R.drawable.u155));
        secondGameList.add(new Games("Darts", "https://trynowgames.com/game/darts", "", "", R.drawable.u156));
        secondGameList.add(new Games("8 Ball Pool", "https://trynowgames.com/game/pool-8-ball", "", "", R.drawable.u157));
        secondGameList.add(new Games("Quack Hunt", "https://trynowgames.com/game/quack-hunt", "", "", R.drawable.u158));
        secondGameList.add(new Games("Bowling Stars", "https://trynowgames.com/game/bowling-stars", "", "", R.drawable.u159));
        secondGameList.add(new Games("Dribble Kings", "https://trynowgames.com/game/dribble-kings", "", "", R.drawable.u160));
        secondGameList.add(new Games("Basketball Master", "https://trynowgames.com/game/basketball-master", "", "", R.drawable.u161));



        // Each grid picks its adapter and settings by the current orientation; portrait and
        // landscape both use three columns and differ only in view cache size.
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview_g);
        AtmAdapter recyclerAdapter = new AtmAdapter(firstGameList, getContext(), this::onGamegClick);
        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
            // An item view cache of 170 is more than the 12 entries here, so every item view, once
            // created, stays cached and is reused without rebinding while scrolling.
            recyclerView.setHasFixedSize(true); recyclerView.setItemViewCacheSize(170);
            recyclerView.isDrawingCacheEnabled();
            recyclerView.setAdapter(recyclerAdapter);
        } else {
            // Built before the landscape check; if the orientation is neither portrait nor
            // landscape (for example undefined), this adapter is never attached and the grid stays
            // empty with no layout manager.
            AtmAdapter gridAdapter = new AtmAdapter(firstGameList, getContext(),this::onGamegClick);
            if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
                // In landscape the cache holds 150 views, still more than this list's 12 items.
                recyclerView.setHasFixedSize(true); recyclerView.setItemViewCacheSize(150);
                recyclerView.isDrawingCacheEnabled();
                recyclerView.setAdapter(gridAdapter);
            }
        }





        // Same setup as the first grid but fed from secondGameList; with 45 items, a cache of 170
        // or 150 still holds every item view.
        RecyclerView recyclerView1 = (RecyclerView) rootView.findViewById(R.id.recyclerview_g1);
        AtmAdapter recyclerAdapter1 = new AtmAdapter(secondGameList,getContext(), this::onGamegClick);
        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            recyclerView1.setLayoutManager(new GridLayoutManager(getContext(), 3));
            recyclerView1.setHasFixedSize(true); recyclerView1.setItemViewCacheSize(170);
            recyclerView1.isDrawingCacheEnabled();
            recyclerView1.setAdapter(recyclerAdapter1);
        } else {
            AtmAdapter gridAdapter = new AtmAdapter(secondGameList, getContext(),this::onGamegClick);
            if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                recyclerView1.setLayoutManager(new GridLayoutManager(getContext(), 3));
                recyclerView1.setHasFixedSize(true); recyclerView1.setItemViewCacheSize(150);
                recyclerView1.isDrawingCacheEnabled();
                recyclerView1.setAdapter(gridAdapter);
            }
        }


        // Initialization is requested a second time before the native ad loader is built; its
        // listener is empty as well.
        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        // Requests one native ad from the AdsUnits.NATIVE unit; unlike the interstitials, this
        // request is not gated by AdsUnits.is_Ads.
        AdLoader adLoader = new AdLoader.Builder(getContext(), AdsUnits.NATIVE)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {


                        // The ad may arrive after the fragment has left its activity or the
                        // activity is closing; in that case it is destroyed at once so it holds no
                        // resources.
                        if (getContext() == null || getActivity() == null || getActivity().isFinishing()) {
                            nativeAd.destroy();
                            return;
                        }
                        // getView is read at callback time, not the rootView captured earlier, so
                        // a null view after the view is destroyed skips the binding.
                        View view1 = getView();
                        if (view1 != null) {
                            TemplateView template = view1.findViewById(R.id.my_template);
                            if (template != null) {
                                NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
                                template.setStyles(styles);
                                // The template gets a default style, then the ad; if the layout
                                // has no R.id.my_template, the ad is not bound.
                                template.setNativeAd(nativeAd);
                            }
                        }
                    }
                })
                .build();
        // The native request is built with the ad manager request builder, while the interstitials
        // use a plain AdRequest.
        adLoader.loadAd(new AdManagerAdRequest.Builder().build());


        // The page interstitial, and through it the first preload of the item ad, happen only when
        // this global flag is true.
        if (AdsUnits.is_Ads){
            Adsload();
        }


        // The same view is also held in the rootView field.
        return rootView;
    }

    /**
     * Only forwards to the superclass; the ad fields and the native ad are not released here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    ///////////////////////////item interstitial//////


    private void itemInterstitialAd() {
        // Returns early once detached, since the load needs a context; getmInterstitialAd then
        // keeps its previous value.
        if (getContext() == null) return;
        AdRequest adRequest = new AdRequest.Builder().build();

        // Loads from the item unit, not the page unit, and only stores the result; showing is left
        // to onGamegClick.
        InterstitialAd.load(getContext(), AdsUnits.item_ads_inter, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The getmInterstitialAd reference will be null until
                        // an ad is loaded.
                        getmInterstitialAd = interstitialAd;
                        // This callback clears the field after the ad is dismissed or fails to
                        // show; onGamegClick sets its own callback on the same ad before showing
                        // ends, and that one takes over.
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

                    // A failed load leaves the field null, so the next tap opens the game directly
                    // and then asks again through itemInterstitialAd.
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        getmInterstitialAd = null;
                    }
                });
    }

    //// on item click//


    @Override
    public void onGamegClick(Games games) {

        // Any value of 1 or more is reset to 1 and takes the ad path; a value below 1 takes the
        // direct path and is raised by one, so with clickeed at 0 one tap opens the game directly
        // and the next tap takes the ad path.
        if (clickeed >= 1) {
            clickeed = 1;
            // A ready item ad is shown first and the game opens only from its callbacks; with no
            // ad loaded, the game opens right away in the else branch.
            if (getmInterstitialAd != null) {
                // The context is captured at tap time because the callbacks run after the ad
                // closes, when getContext could already return null.
                final Context context = getContext();
                getmInterstitialAd.show(getActivity());
                // This callback is set on the same ad object and takes over from the one set in
                // itemInterstitialAd, so dismissal now also opens the tapped game.
                getmInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        getmInterstitialAd = null;

                        // The field was just cleared, so a new item ad is requested here, after
                        // dismissal, for the next tap.
                        itemInterstitialAd();

                        // The toolbar color is only applied from API level 23 (M) onward because
                        // of the version check.
                        CustomTabsIntent.Builder customTabsIntent = new CustomTabsIntent.Builder();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            customTabsIntent.setToolbarColor(ContextCompat.getColor(context, R.color.atm));
                        }
                        CustomTabsIntent customTabsIntent1 = customTabsIntent.build();
                        customTabsIntent1.intent.setPackage("com.android.chrome");

                        // If no activity can open the URL, ActivityNotFoundException is caught and
                        // ignored, so the tap ends with no page and no message.
                        try {
                            CustomTabsIntent customTabsIntent11 = new CustomTabsIntent.Builder().build();
                            customTabsIntent11.launchUrl(context, Uri.parse(games.getUrl()));
                        } catch (ActivityNotFoundException anf) {
                        }

                    }

                    // If the ad cannot be shown, the game still opens, so a failed ad never blocks
                    // the player from the tapped game.
                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);

                        // The failed ad is dropped and a new one requested, the same steps as
                        // after a normal dismissal.
                        getmInterstitialAd = null;
                        itemInterstitialAd();
                        CustomTabsIntent.Builder customTabsIntent = new CustomTabsIntent.Builder();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            customTabsIntent.setToolbarColor(ContextCompat.getColor(context, R.color.atm));
                        }
                        CustomTabsIntent customTabsIntent1 = customTabsIntent.build();
                        customTabsIntent1.intent.setPackage("com.android.chrome");

                        try {
                            CustomTabsIntent customTabsIntent11 = new CustomTabsIntent.Builder().build();
                            customTabsIntent11.launchUrl(context, Uri.parse(games.getUrl()));
                        } catch (ActivityNotFoundException anf) {
                        }
                    }

                });
            } else {
                // Direct path when no item ad is ready: getContext is read now, while the tap is
                // being handled, rather than from a captured variable.
                CustomTabsIntent.Builder customTabsIntent = new CustomTabsIntent.Builder();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    customTabsIntent.setToolbarColor(ContextCompat.getColor(getContext(),
                            R.color.atm));
                }
                CustomTabsIntent customTabsIntent1 = customTabsIntent.build();
                customTabsIntent1.intent.setPackage("com.android.chrome");
                try {
                    CustomTabsIntent customTabsIntent11 = new CustomTabsIntent.Builder().build();
                    customTabsIntent11.launchUrl(getContext(), Uri.parse(games.getUrl()));
                } catch (ActivityNotFoundException anf) {
                }
            }

            // Runs on every ad-path tap, even right after show, so when an ad was shown a load is
            // started here and another after dismissal or failure, and each result overwrites
            // getmInterstitialAd.
            itemInterstitialAd();

        } else {
            // Raises the shared counter, which makes the next tap take the ad path once it reaches
            // 1.
            clickeed++;
            CustomTabsIntent.Builder customTabsIntent = new CustomTabsIntent.Builder();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                customTabsIntent.setToolbarColor(ContextCompat.getColor(getContext(), R.color.atm));
            }
            CustomTabsIntent customTabsIntent1 = customTabsIntent.build();
            customTabsIntent1.intent.setPackage("com.android.chrome");
            try {
                CustomTabsIntent customTabsIntent11 = new CustomTabsIntent.Builder().build();
                customTabsIntent11.launchUrl(getContext(), Uri.parse(games.getUrl()));
            } catch (ActivityNotFoundException anf) {
            }
        }



    }

    /**
     * onPause and onResume only forward to the superclass; no ad state is paused or resumed here.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
