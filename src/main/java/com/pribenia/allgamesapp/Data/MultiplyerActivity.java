/*
 * A fragment that shows two three-column grids of web games and opens a tapped game's page in a
 * Custom Tab, with interstitial and native ads around it. onCreateView builds two fixed game lists
 * and hands each to an AtmAdapter, with onGamegClick as the click listener. It then loads a native
 * ad into the layout's template view and, when AdsUnits.is_Ads is set, calls Adsload. Adsload
 * shows one interstitial as soon as it arrives and then has itemInterstitialAd preload a second
 * one. onGamegClick shows that second ad before opening the game, and it or its callbacks start
 * loading the next one. Each ad field is set to null after the ad is dismissed or fails to show,
 * so a used ad is not shown again.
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
 * Implements AtmAdapter.GameClickListener so that both adapters can route taps to onGamegClick on
 * this instance.
 */
public class MultiplyerActivity extends Fragment implements AtmAdapter.GameClickListener{
    public View rootView;
    /**
     * Holds the interstitial that is shown once when the screen opens; it is null before loading,
     * after a load failure, and after the ad is dismissed or fails to show.
     */
    private InterstitialAd interstitialAd;
    /**
     * Holds the preloaded interstitial that onGamegClick shows before a game opens; it is null
     * whenever no unused ad is ready.
     */
    private InterstitialAd itemInterstitialAd;
    private NativeAd nativeAd;
    /**
     * Static, so all instances of this fragment share it; it starts at 1, and onGamegClick resets
     * it to 1 on its ad branch and increments it on its other branch.
     */
    public static int clickeed = 1;
    public ArrayList<Games> firstGames;
    public ArrayList<Games> secondGames;

    public WebView webView;
    private Handler handler = new Handler();
    private final int INTERVAL = 30 * 1000;
    private static final String TAG = "MultiplyerActivity";
    private Adapter myAdapter;


    /**
     * Loads the opening interstitial and shows it right away, instead of keeping it for later,
     * then chains the load of the per-click ad.
     */
    private void Adsload() {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(getContext(), AdsUnits.ads_inter, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // A failed load only leaves the field empty; nothing is retried here.
                interstitialAd = null;
            }

            @Override
            public void onAdLoaded(@NonNull InterstitialAd ad) {
                interstitialAd = ad;
                // Clears the field on dismissal or show failure, because an interstitial can be
                // shown only once.
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull com.google.android.gms.ads.AdError adError) {
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                    }

                    @Override
                    public void onAdImpression() {
                    }
                });
                // The load is asynchronous, so the fragment may be detached by the time it
                // finishes; showing needs a live activity.
                if (MultiplyerActivity.this.getActivity() == null) return;
                if (interstitialAd != null) {
                    interstitialAd.show(MultiplyerActivity.this.getActivity());
                }
                // Runs only after a successful opening-ad load; if Adsload's load fails, the
                // per-click ad is not preloaded from here.
                itemInterstitialAd();
            }
        });
    }


    /**
     * Preloads the interstitial used by onGamegClick and keeps it in itemInterstitialAd without
     * showing it. It returns early when the fragment has no context, for example after detaching.
     */
    private void itemInterstitialAd() {
        if (getContext() == null) return;
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(getContext(), AdsUnits.item_ads_inter, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                itemInterstitialAd = null;


            }

            @Override
            public void onAdLoaded(@NonNull InterstitialAd ad) {
                itemInterstitialAd = ad;
                // onGamegClick replaces this callback when it shows the ad, so these handlers
                // matter only until a click uses the ad.
                itemInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        itemInterstitialAd = null;

                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull com.google.android.gms.ads.AdError adError) {
                        itemInterstitialAd = null;

                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                    }

                    @Override
                    public void onAdImpression() {
                    }
                });
            }
        });
    }

    /**
     * Returns a new fragment on each call; no instance is cached.
     */
    public static MultiplyerActivity getInstance() {
        MultiplyerActivity myInstance = new MultiplyerActivity();
        return myInstance;
    }

    @Override
    public void onGamegClick(Games games) {
        // The counter was set to 1 when the class loaded and is reset to 1 here, so this branch
        // runs when a tap arrives with the counter at 1 or more.
        if (MultiplyerActivity.clickeed >= 1) {
            MultiplyerActivity.clickeed = 1;
            if (itemInterstitialAd != null) {
                // The context is captured before the ad is shown because the callbacks below run
                // later, and getContext may return null by then.
                final Context context = getContext();
                itemInterstitialAd.show(getActivity());
                // Replaces the load-time callback so that the game URL opens only after the ad
                // closes, whether it was dismissed or failed to show.
                itemInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                    /** Called when fullscreen content is dismissed. */
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        // The spent ad is dropped and a new one is requested before the page
                        // opens, so the next tap can show an ad once loading ends.
                        itemInterstitialAd = null;
                        itemInterstitialAd();
                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            builder.setToolbarColor(ContextCompat.getColor(context, R.color.atm));
                        }

                        CustomTabsIntent customTabsIntent = builder.build();
                        customTabsIntent.intent.setPackage("com.android.chrome");

                        CustomTabsIntent.Builder builder1 =new  CustomTabsIntent.Builder();
                        CustomTabsIntent customTabsIntent1 = builder1.build();
                        try {
                            // The page opens with a default Custom Tabs intent; on a device where
                            // no app can handle the URL, ActivityNotFoundException is caught and
                            // the tap does nothing further.
                            customTabsIntent1.launchUrl(context, Uri.parse(games.getUrl()));
                        } catch (ActivityNotFoundException e) {
                            // No app can open the URL; the click is ignored
                        }
                    }

                    /** Called when fullscreen content failed to show.*/
                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        // Same path as dismissal: drop the ad, request another, then open the game
                        // so the tap is not lost.
                        super.onAdFailedToShowFullScreenContent(adError);
                        itemInterstitialAd = null;
                        itemInterstitialAd();
                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            builder.setToolbarColor(ContextCompat.getColor(context, R.color.atm));
                        }

                        CustomTabsIntent customTabsIntent = builder.build();
                        customTabsIntent.intent.setPackage("com.android.chrome");

                        CustomTabsIntent.Builder builder1 =new  CustomTabsIntent.Builder();
                        CustomTabsIntent customTabsIntent1 = builder1.build();
                        try {
                            customTabsIntent1.launchUrl(context, Uri.parse(games.getUrl()));
                        } catch (ActivityNotFoundException e) {
                            // No app can open the URL; the click is ignored
                        }
                    }

                });
            } else {

                // With no ad ready, the game opens at once with the same Custom Tab launch.
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    builder.setToolbarColor(ContextCompat.getColor(getContext(), R.color.atm));
                }

                CustomTabsIntent customTabsIntent = builder.build();
                customTabsIntent.intent.setPackage("com.android.chrome");

                CustomTabsIntent.Builder builder1 =new  CustomTabsIntent.Builder();
                CustomTabsIntent customTabsIntent1 = builder1.build();
                try {
                    customTabsIntent1.launchUrl(getContext(), Uri.parse(games.getUrl()));
                } catch (ActivityNotFoundException e) {
                    // No app can open the URL; the click is ignored
                }
            }
            // Runs on both paths of this branch, so a tap always starts a new ad request. When an
            // ad was shown, its callback starts another.
            itemInterstitialAd();
        } else {
            // Increments the shared counter and opens the game with no ad.
            clickeed = MultiplyerActivity.clickeed + 1;
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                builder.setToolbarColor(ContextCompat.getColor(getContext(), R.color.atm));
            }

            CustomTabsIntent customTabsIntent = builder.build();
            customTabsIntent.intent.setPackage("com.android.chrome");

            CustomTabsIntent.Builder builder1 =new  CustomTabsIntent.Builder();
            CustomTabsIntent customTabsIntent1 = builder1.build();
            try {
                customTabsIntent1.launchUrl(getContext(), Uri.parse(games.getUrl()));
            } catch (ActivityNotFoundException e) {
                // No app can open the URL; the click is ignored
            }

        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout must hold backimage, recyclerview_g, recyclerview_g1 and my_template, because
        // the lookups below cast or dereference their results.
        rootView = inflater.inflate(R.layout.activity_multiplyer, container, false);

        ((ImageView) rootView.findViewById(R.id.backimage)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Puts HomeActivity in framelayout_id and adds the step to the back stack, so
                // pressing back returns to this screen.
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.framelayout_id, new HomeActivity());
                fragmentTransaction.addToBackStack("Home Activity");
                fragmentTransaction.commit();
            }
        });


            // Only MainActivity has hideNavView; under any other host activity the navigation view
            // is left as it is.
            FragmentActivity activity = getActivity();
            if (activity instanceof MainActivity) {
                // Call hideNavView if the activity is MainActivity
                ((MainActivity) activity).hideNavView(activity);
            }



        // Twelve entries for the first grid; with three columns they fill four rows. The two empty
        // strings are passed for every game.
        firstGames = new ArrayList<>();

        firstGames.add(new Games("Paper.IO 2 ", "https://trynowgames.com/game/paper-io-2", "", "", R.drawable.pp1));
   firstGames.add(new Games("Worms Zone a Slithery Snake", "https://trynowgames.com/game/worms-zone-a-slithery-snake", "", "", R.drawable.pp7));
firstGames.add(new Games(" Game Station", "https://trynowgames.com/game/game-station", "", "", R.drawable.pp20));
firstGames.add(new Games(" HappySharks.io", "https://trynowgames.com/game/happysharks-io", "", "", R.drawable.pp2));
firstGames.add(new Games("SoniK Run", "https://trynowgames.com/game/sonik-run", "", "", R.drawable.pp3));
firstGames.add(new Games("Drunken Boxing 2 ", "https://trynowgames.com/game/drunken-boxing-2", "", "", R.drawable.pp4));
firstGames.add(new Games("City Car Stunt 3", "https://trynowgames.com/game/city-car-stunt-3", "", "", R.drawable.pp9));
firstGames.add(new Games("Fall Boys Ultimate Race Tournament Multiplayer ", "https://trynowgames.com/game/fall-boys-ultimate-race-tournament-multiplayer", "", "", R.drawable.pp10));
firstGames.add(new Games("Shooting Blocky Combat Swat GunGame Survival", "https://trynowgames.com/game/shooting-blocky-combat-swat-gungame-survival", "", "", R.drawable.pp15));
firstGames.add(new Games(" Two Bike Stunts", "https://trynowgames.com/game/two-bike-stunts", "", "", R.drawable.pp45));
 firstGames.add(new Games("Ludo Online Xmas", "https://trynowgames.com/game/ludo-online-xmas", "", "", R.drawable.pp47));
        firstGames.add(new Games(" Wormo.io", "https://trynowgames.com/game/wormo-io", "", "", R.drawable.pp48));



        // Five entries for the second grid; with three columns they fill two rows, of three and
        // then two.
        secondGames = new ArrayList<>();

        secondGames.add(new Games("Workmate Sweetness", "https://trynowgames.com/game/wormate-sweetnes", "", "", R.drawable.pp56));
        secondGames.add(new Games("Wormeat.io Online cc", "https://trynowgames.com/game/wormeat-io-online-cc", "", "", R.drawable.pp57));
        secondGames.add(new Games("Candy Crush - puzzle match", "https://trynowgames.com/game/pendy-crush---puzzle-match", "", "", R.drawable.pp58));
        secondGames.add(new Games("Dames Online Elite ", "https://trynowgames.com/game/dames-online-elite", "", "", R.drawable.pp60));
        secondGames.add(new Games("Eat other fish", "https://trynowgames.com/game/eat-other-fish2", "", "", R.drawable.pp59));


        RecyclerView mainRec = (RecyclerView) rootView.findViewById(R.id.recyclerview_g);
        // The adapter reports taps to onGamegClick through a method reference.
        AtmAdapter adapter = new AtmAdapter(firstGames, getContext(), this::onGamegClick);
        // Portrait and landscape both get a three-column grid and differ only in cache size. If
        // the orientation is neither, for example undefined, this grid gets no layout manager and
        // no adapter.
        int orintiation_layout = getActivity().getResources().getConfiguration().orientation;
        if (orintiation_layout == android.content.res.Configuration.ORIENTATION_PORTRAIT) {
            mainRec.setLayoutManager(new GridLayoutManager(getContext(), 3));

            mainRec.setHasFixedSize(true);

            // A cache of 170 views is more than the 12 items, so item views scrolled off screen
            // are kept instead of being bound again.
            mainRec.setItemViewCacheSize(170);
            mainRec.isDrawingCacheEnabled();


            mainRec.setAdapter(adapter);


        } else {
            // The landscape adapter is built over the same firstGames list as the portrait one.
            AtmAdapter adapter1 = new AtmAdapter(firstGames, getContext(), this::onGamegClick);
            int orintiation_layout1 = getActivity().getResources().getConfiguration().orientation;
            if (orintiation_layout1 == Configuration.ORIENTATION_LANDSCAPE) {
                mainRec.setLayoutManager(new GridLayoutManager(getContext(), 3));

                mainRec.setHasFixedSize(true);
                mainRec.setItemViewCacheSize(150);
                mainRec.isDrawingCacheEnabled();


                mainRec.setAdapter(adapter1);
            }

        }


        // The second grid repeats the same orientation logic for secondGames, with the same sizes
        // and the same gap when the orientation is neither portrait nor landscape.
        RecyclerView mainRec2 = (RecyclerView) rootView.findViewById(R.id.recyclerview_g1);
        AtmAdapter adapter21 = new AtmAdapter(secondGames, getContext(), this::onGamegClick);
        int orientation_layout2 = getActivity().getResources().getConfiguration().orientation;
        if (orientation_layout2 == android.content.res.Configuration.ORIENTATION_PORTRAIT) {
            mainRec2.setLayoutManager(new GridLayoutManager(getContext(), 3));

            mainRec2.setHasFixedSize(true);

            mainRec2.setItemViewCacheSize(170);
            mainRec2.isDrawingCacheEnabled();


            mainRec2.setAdapter(adapter21);


        } else {
            AtmAdapter adapter22 = new AtmAdapter(secondGames, getContext(), this::onGamegClick);
            int orientation_layout21 = getActivity().getResources().getConfiguration().orientation;
            if (orientation_layout21 == Configuration.ORIENTATION_LANDSCAPE) {
                mainRec2.setLayoutManager(new GridLayoutManager(getContext(), 3));

                mainRec2.setHasFixedSize(true);
                mainRec2.setItemViewCacheSize(150);
                mainRec2.isDrawingCacheEnabled();


                mainRec2.setAdapter(adapter22);
            }

        }


        // Starts the Mobile Ads SDK; the empty listener means loading below does not wait for
        // initialization to finish.
        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // Builds a loader for one native ad from the AdsUnits.NATIVE unit and binds the result
        // into the template view when it arrives.
        AdLoader.Builder builder = new AdLoader.Builder(getContext(), AdsUnits.NATIVE);
        builder.forNativeAd(
                new NativeAd.OnNativeAdLoadedListener() {
                    // OnLoadedListener implementation.
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        // If this callback occurs after the activity is destroyed, you must call
                        // destroy and return or you may get a memory leak.
                        if (getContext() == null || getActivity() == null || getActivity().isFinishing()) {
                            // Destroying the ad frees it when there is no screen left to show it
                            // on.
                            nativeAd.destroy();
                            return;
                        }
                        // getView is null once the fragment's view has been destroyed, and the
                        // template may be absent from the layout; in either case the ad is loaded
                        // but not displayed.
                        View view = MultiplyerActivity.this.getView();
                        if (view != null) {
                            TemplateView template = view.findViewById(R.id.my_template);
                            if (template != null){
                                // Applies the builder's default style before the ad is bound.
                                NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
                                template.setStyles(styles);
                                template.setNativeAd(nativeAd);
                            }
                        }
                    }


                }).build().loadAd(new AdManagerAdRequest.Builder().build());


        // The interstitial chain starts only when this flag is set; otherwise itemInterstitialAd
        // stays null and every tap opens the game directly.
        if (AdsUnits.is_Ads) {
            Adsload();


        }
        return rootView;
    }


    /**
     * Only delegates to Fragment; the ads are not destroyed and their fields are not cleared here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    /**
     * Only delegates to Fragment; the screen reloads no ads when it becomes visible again.
     */
    @Override
    public void onResume() {
        super.onResume();


    }


    /**
     * Only delegates to Fragment; nothing is paused or released when the screen leaves the
     * foreground.
     */
    @Override
    public void onPause() {
        super.onPause();


    }


}
