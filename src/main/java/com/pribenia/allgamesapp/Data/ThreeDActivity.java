/*
 * Shows a screen of two fixed game grids with interstitial and native ads around it, and opens a
 * tapped game in a browser custom tab. onCreateView builds both lists and wires a back button to
 * the home fragment. It also starts a native ad load into the template view and, when ads are
 * enabled, loads an opening interstitial that shows as soon as it arrives. That load then triggers
 * a preload of a second interstitial kept in getmInterstitialAd. A game tap shows that preloaded
 * ad if one is ready and opens the game only after the ad closes or fails to show; otherwise the
 * game opens at once.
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
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class ThreeDActivity extends Fragment implements AtmAdapter.GameClickListener {


    /**
     * Static, so one value is shared by every instance of this fragment. It starts at 1;
     * onGamegClick resets it to 1 in its ad branch and increments it in the other branch.
     */
    public  static  int clickeed=1;
    /**
     * Games for the first grid (recyclerview_g); the list is rebuilt on each onCreateView.
     */
    public ArrayList<Games> firstGames;
    /**
     * Games for the second grid (recyclerview_g1), built the same way as firstGames.
     */
    public ArrayList<Games> secondGames;

    private static final String TAG = "ThreeDActivity";
    public WebView webView;
    public  View rootView;

    /**
     * Opening interstitial from Adsload, shown as soon as it loads. It is set back to null when
     * the ad is dismissed, fails to show or fails to load.
     */
    private InterstitialAd mInterstitialAd;
    private AdView mAdView;
    private NativeAd nativeAd;
    /**
     * Preloaded interstitial shown on a game tap. Null means no ad is ready, so onGamegClick opens
     * the game directly.
     */
    private InterstitialAd getmInterstitialAd;
    private int mClickCounter = 0;
    private Handler handler = new Handler();
    private final int INTERVAL = 30000;
    /**
     * Loads the opening interstitial with the ads_inter unit. All of the work happens in the load
     * callback: the ad is shown right away and the item interstitial preload is chained after it.
     */
    private void Adsload() {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(getContext(), AdsUnits.ads_inter, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // Stored before the content callback is attached so that callback can
                        // clear this same field when the ad closes.
                        ThreeDActivity.this.mInterstitialAd = interstitialAd;
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                mInterstitialAd = null;

                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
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
                        // If the fragment has been detached by the time the load completes, the ad
                        // stays stored but is not shown, and no item interstitial is preloaded.
                        if (ThreeDActivity.this.getActivity() == null) return;
                        if (mInterstitialAd != null) {
                            mInterstitialAd.show(ThreeDActivity.this.getActivity());
                        }

                        // Chains the item interstitial load after this one, so the tap ad is
                        // requested only after the opening ad has arrived.
                        requestItemInterstitial(ThreeDActivity.this);

                    }


                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Clearing the field means nothing tries to show an ad that never loaded.
                        mInterstitialAd = null;

                    }

                }
        );

    }

    /**
     * Static entry point for the item preload, used by both Adsload and the tap callbacks. It
     * returns early without loading when the fragment has no context, because the load needs one.
     */
    public static void requestItemInterstitial(ThreeDActivity threeDActivity) {
        if (threeDActivity.getContext() == null) return;
        threeDActivity.itemInterstitialAd();
    }

    /**
     * Returns a fresh fragment on each call; no instance is cached.
     */
    public static ThreeDActivity getInstance() {
        return new ThreeDActivity();
    }

    /**
     * This is for creating an item interstitial ad on the item buttons click
     */
    private void itemInterstitialAd() {

        // Only stores the loaded ad; showing it is left to onGamegClick, which also replaces the
        // content callback set here. A later load overwrites any ad still held in
        // getmInterstitialAd.
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(getContext(), AdsUnits.item_ads_inter, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        ThreeDActivity.this.getmInterstitialAd = interstitialAd;
                        getmInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                getmInterstitialAd = null;

                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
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
                        // Null tells onGamegClick that no ad is ready, so the next tap opens the
                        // game without one.
                        ThreeDActivity.this.getmInterstitialAd = null;
                    }
                }
        );
    }

    public ThreeDActivity() {
        // Required empty constructor
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated without attaching to the container; the fragment manager attaches the returned
        // view.
        rootView = inflater.inflate(R.layout.activity_three_d, container, false);


        ImageView backImg = rootView.findViewById(R.id.backimage);

        // The back image swaps the home fragment into framelayout_id in place of this screen.
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Create new fragment and transaction
                Fragment newFragment = new HomeActivity();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                // Replace whatever is in the fragment_container view with this fragment,
                // and add the transaction to the back stack
                transaction.replace(R.id.framelayout_id, newFragment);
                // Adding the transaction to the back stack lets system back return to this screen.
                transaction.addToBackStack("Home Activity");

                // Commit the transaction
                transaction.commit();

            }
        });
        // The navigation view is hidden only when the host is MainActivity; any other host is left
        // as it is.
        FragmentActivity activity = getActivity();
        if(activity instanceof MainActivity){

            ((MainActivity) activity).hideNavView(activity);

        }



        // Starts the Mobile Ads SDK before any ad request; the completion status is ignored.
        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // Each entry holds a title, the game URL, two empty strings and a thumbnail drawable. The
        // URL is what onGamegClick opens when the entry is tapped.
        firstGames = new ArrayList<>();
        firstGames.add(new Games("Tom & Jerry Run ", "https://trynowgames.com/game/tom---jerry-run", "", "", R.drawable.pp6));
        firstGames.add(new Games("City Bike Stunt", "https://trynowgames.com/game/city-bike-stunt", "", "", R.drawable.pp13));
        firstGames.add(new Games("Cross Sprint ", "https://trynowgames.com/game/cross-sprint", "", "", R.drawable.pp14));
        firstGames.add(new Games("High Heels Online New", "https://trynowgames.com/game/high-heels-online-new", "", "", R.drawable.pp17));
        firstGames.add(new Games(" Snake Run", "https://trynowgames.com/game/snake-run", "", "", R.drawable.pp18));
        firstGames.add(new Games("Breaking Fall 2", "https://trynowgames.com/game/breaking-fall-2", "", "", R.drawable.pp19));
        firstGames.add(new Games("Game Station ", "https://trynowgames.com/game/game-station", "", "", R.drawable.pp20));
        firstGames.add(new Games("Cube Runner Adventure", "https://trynowgames.com/game/cube-runner-adventure", "", "", R.drawable.pp21));
        firstGames.add(new Games("Merge Car 3D", "https://trynowgames.com/game/merge-car-3d", "", "", R.drawable.pp22));
        firstGames.add(new Games("Mining Rush 3D: Underwater", "https://trynowgames.com/game/mining-rush-3d--underwater", "", "", R.drawable.pp23));
        firstGames.add(new Games(" Draw Car Race", "https://trynowgames.com/game/draw-car-race", "", "", R.drawable.pp24));
        firstGames.add(new Games("Uphill Rush Water Park 3D", "https://trynowgames.com/game/uphill-rush-water-park-3d", "", "", R.drawable.pp25));


        secondGames = new ArrayList<>();
        secondGames.add(new Games(" Cubic Link : Exclusive", "https://trynowgames.com/game/cubic-link---exclusive", "", "", R.drawable.pp26));
        secondGames.add(new Games("Robot Car Transform", "https://trynowgames.com/game/robot-car-transform", "", "", R.drawable.pp27));
        secondGames.add(new Games(" Saw Hero Escape 3D", "https://trynowgames.com/game/saw-hero-escape-3d", "", "", R.drawable.pp28));
        secondGames.add(new Games("Ball Drop Blitz", "https://trynowgames.com/game/ball-drop-blitz", "", "", R.drawable.pp29));
        secondGames.add(new Games("Furious Soldier 2", "https://trynowgames.com/game/furious-soldier-2", "", "", R.drawable.pp30));
        secondGames.add(new Games("Doomsday shooter", "https://trynowgames.com/game/doomsday-shooter", "", "", R.drawable.pp31));
        secondGames.add(new Games("Liquid Sorting ", "https://trynowgames.com/game/liquid-sorting", "", "", R.drawable.pp32));
        secondGames.add(new Games("Stone-Grass-Game", "https://trynowgames.com/game/stone-grass-game", "", "", R.drawable.pp33));
        secondGames.add(new Games("Hyper Neon Ball ", "https://trynowgames.com/game/hyper-neon-ball", "", "", R.drawable.pp34));
        secondGames.add(new Games("The king of war", "https://trynowgames.com/game/the-king-of-war", "", "", R.drawable.pp35));
        secondGames.add(new Games("Roller Ball 3D Fidget ", "https://trynowgames.com/game/roller-ball-3d-fidget", "", "", R.drawable.pp36));
        secondGames.add(new Games("Monster Hero Rescue City", "https://trynowgames.com/game/monster-hero-rescue-city", "", "", R.drawable.pp37));
        secondGames.add(new Games("Angry Birds Casual ", "https://trynowgames.com/game/angry-birds-casual", "", "", R.drawable.pp38));
        secondGames.add(new Games("Monster Race 3D", "https://trynowgames.com/game/monster-race-3d", "", "", R.drawable.pp39));
        secondGames.add(new Games("Fall Race : Season 2 ", "https://trynowgames.com/game/fall-race---season-2", "", "", R.drawable.pp46));

        secondGames.add(new Games("Bus Rush - Bus Surfer", "https://trynowgames.com/game/bus-rush---bus-surfer", "", "", R.drawable.pp53));


        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerview_g);
        // The method reference sends taps from the adapter to onGamegClick.
        AtmAdapter adapter = new AtmAdapter(firstGames, this.getContext(), this::onGamegClick);

        // Both orientations use three columns. Portrait keeps up to 170 off-screen item views
        // cached and landscape keeps 150.
        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
            recyclerView.setHasFixedSize(true);
            recyclerView.setItemViewCacheSize(170);
            recyclerView.isDrawingCacheEnabled();
            recyclerView.setAdapter(adapter);

        } else {
            adapter = new AtmAdapter(firstGames, this.getContext(), this::onGamegClick);
            if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
                recyclerView.setHasFixedSize(true);
                recyclerView.setItemViewCacheSize(150);
                recyclerView.isDrawingCacheEnabled();
                recyclerView.setAdapter(adapter);
            }

        }

        // The second grid repeats the same setup, using secondGames.
        RecyclerView recyclerView1 = rootView.findViewById(R.id.recyclerview_g1);
        AtmAdapter adapter1 = new AtmAdapter(secondGames, this.getContext(), this::onGamegClick);

        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            recyclerView1.setLayoutManager(new GridLayoutManager(getContext(), 3));
            recyclerView1.setHasFixedSize(true);

            recyclerView1.setItemViewCacheSize(170);
            recyclerView1.isDrawingCacheEnabled();
            recyclerView1.setAdapter(adapter1);

        } else {
            adapter1 = new AtmAdapter(secondGames, this.getContext(), this::onGamegClick);
            if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                recyclerView1.setLayoutManager(new GridLayoutManager(getContext(), 3));
                recyclerView1.setHasFixedSize(true);
                recyclerView1.setItemViewCacheSize(150);
                recyclerView1.isDrawingCacheEnabled();
                recyclerView1.setAdapter(adapter1);
            }

        }

        // Initializes the SDK again ahead of the native ad load; completion is again ignored.
        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });


        // Loads one native ad with the NATIVE unit and binds it into the my_template view once it
        // arrives.
        AdLoader adLoader = new AdLoader.Builder(getContext(), AdsUnits.NATIVE)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {

                        // The ad can arrive after the user has left this screen. Destroying it
                        // frees the ad when there is no context or the activity is finishing.
                        if(getContext() == null || getActivity() == null || getActivity().isFinishing() ){
                            nativeAd.destroy();
                            return;
                        }

                        // getView returns the view currently attached, and null once it has been
                        // destroyed, so the template lookup is skipped in that case.
                        View myView = getView();
                        if (myView != null) {
                            TemplateView myTemplate = myView.findViewById(R.id.my_template);
                            if(myTemplate!=null){
                                NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
                                myTemplate.setStyles(styles);
                                myTemplate.setNativeAd(nativeAd); }    }


                    }
                }).build();
        adLoader.loadAd(new AdManagerAdRequest.Builder().build());


        // The opening interstitial, and the item preload chained from it, are loaded only when
        // is_Ads is set.
        if(AdsUnits.is_Ads){
            Adsload();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onGamegClick(Games game) {



        // clickeed starts at 1 and this branch puts it back to 1. This branch shows a ready ad or
        // opens the game, then starts a new preload.
        if (clickeed >= 1) {
            clickeed = 1;


            if (getmInterstitialAd != null) {
                // Captured at tap time because the callbacks below run only after the ad closes,
                // and they use it for the toolbar colour and the launch.
                final Context context = getContext();
                // The callback set here replaces the one attached in itemInterstitialAd, so
                // closing the ad now also opens the tapped game.
                getmInterstitialAd.show(getActivity());
                getmInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        getmInterstitialAd = null;
                        // The field is cleared and a reload started before the tab opens, so a
                        // later tap can find a fresh ad.
                        requestItemInterstitial(ThreeDActivity.this);
                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();

                        // The toolbar colour is applied only on API 23 and above.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            builder.setToolbarColor(ContextCompat.getColor(context, R.color.atm));
                        }

                        CustomTabsIntent customTabsIntent = builder.build();
                        customTabsIntent.intent.setPackage("com.android.chrome");


                        try {
                            // The URL is launched with a fresh default intent. If no activity can
                            // handle it, the exception is caught and the tap simply does nothing
                            // instead of crashing.
                            CustomTabsIntent customTabsIntent1 = new CustomTabsIntent.Builder().build();
                            customTabsIntent1.launchUrl(context, Uri.parse(game.getUrl()));
                        } catch (ActivityNotFoundException e) {
                        }
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        // Same flow as dismissal: even when the ad fails to show, the field is
                        // cleared, a reload starts and the game still opens.
                        super.onAdFailedToShowFullScreenContent(adError);
                        getmInterstitialAd = null;
                        requestItemInterstitial(ThreeDActivity.this);

                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            builder.setToolbarColor(ContextCompat.getColor(context, R.color.atm));
                        }

                        CustomTabsIntent customTabsIntent = builder.build();
                        customTabsIntent.intent.setPackage("com.android.chrome");


                        try {
                            CustomTabsIntent customTabsIntent1 = new CustomTabsIntent.Builder().build();
                            customTabsIntent1.launchUrl(context, Uri.parse(game.getUrl()));
                        } catch (ActivityNotFoundException e) {
                        }
                    }


                });
            } else {
                // No ad is ready, so the game opens immediately, following the same tab-building
                // steps as the callbacks.
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    builder.setToolbarColor(ContextCompat.getColor(getContext(), R.color.atm));
                }

                CustomTabsIntent customTabsIntent = builder.build();
                customTabsIntent.intent.setPackage("com.android.chrome");


                try {
                    CustomTabsIntent customTabsIntent1 = new CustomTabsIntent.Builder().build();
                    customTabsIntent1.launchUrl(getContext(), Uri.parse(game.getUrl()));
                } catch (ActivityNotFoundException e) {
                }

            }


            // Starts another item interstitial load after every tap in this branch. When it
            // arrives it overwrites getmInterstitialAd, alongside the reload requested from the
            // callbacks.
            itemInterstitialAd();
        } else{
            // This branch only counts the tap and opens the game; no ad is shown and no load is
            // started.
            clickeed++;
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                builder.setToolbarColor(ContextCompat.getColor(getContext(), R.color.atm));
            }

            CustomTabsIntent customTabsIntent = builder.build();
            customTabsIntent.intent.setPackage("com.android.chrome");


            try {
                CustomTabsIntent customTabsIntent1 = new CustomTabsIntent.Builder().build();
                customTabsIntent1.launchUrl(getContext(), Uri.parse(game.getUrl()));
            } catch (ActivityNotFoundException e) {
            }




        }
    }


        /**
         * Defers to the base lifecycle only; nothing ad-related happens on pause or resume.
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
