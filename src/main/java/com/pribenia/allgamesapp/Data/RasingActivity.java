/*
 * Builds a screen with two grids of games from hard-coded lists and opens the chosen game's web
 * page in a Custom Tab. onCreateView builds the lists and binds each one to a three-column grid
 * through AtmAdapter. It also loads a native ad into the template view and, when ads are enabled,
 * loads a full-screen ad that is shown as soon as it arrives. After that first ad is shown,
 * itemInterstitialAd preloads a second full-screen ad into itemInterstitial. onGamegClick shows
 * that ad before opening the game and starts another load. The static click counter and the two
 * interstitial fields are the state shared between the ad load callbacks and the click handler.
 */
package com.pribenia.allgamesapp.Data;

import android.content.ActivityNotFoundException;
import android.content.Context;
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

public class RasingActivity extends Fragment implements AtmAdapter.GameClickListener{

    public WebView webView;

    /**
     * Feeds the recyclerview_g grid; it is rebuilt from scratch on every onCreateView.
     */
    public ArrayList<Games> gamesFirstList;
    /**
     * Feeds the recyclerview_g1 grid, with the same shared click handler as the first list.
     */
    public ArrayList<Games> gamesSecondList;
    public View rootView;
    private Adapter myAdapter;
    private static final String TAG = RasingActivity.class.getSimpleName();
    private NativeAd nativeAd;
    /**
     * Full-screen ad shown straight away once it loads at screen open; it is set back to null
     * after dismissal or a failed show, so the same ad object is not shown twice.
     */
    private InterstitialAd interstitial;
    /**
     * Static, so one value is shared by every instance of this fragment; onGamegClick reads it to
     * choose between the ad path and the direct path.
     */
    public static int clickeed = 1;

    /**
     * Fragments need a public no-argument constructor so the framework can re-create them after a
     * configuration change or process restart.
     */
    public RasingActivity() {
    }
    /**
     * Requests the screen-open interstitial. Its load callback records the ad, installs a callback
     * that clears the field once the ad is dismissed or fails to show, and then shows it.
     */
    private void Adsload() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(getContext(), AdsUnits.ads_inter, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Handle the error
                interstitial = null;
            }

            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                // The interstitial reference will be null until an ad is loaded
                interstitial = interstitialAd;
                // The callback is installed before show() so that dismissal or show failure clears
                // the field.
                interstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        interstitial = null;
                        // Called when fullscreen content is dismissed.
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when fullscreen content failed to show.
                        interstitial = null;
                    }

                    @Override
                    public void onAdImpression() {
                        // Called when an impression is recorded for an ad.
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                    }
                });
                // The load result can arrive after the fragment has left its activity; in that
                // case nothing is shown, and the item ad is not preloaded either.
                if (getActivity() == null) return;
                if (interstitial != null) {
                    interstitial.show(getActivity());
                }
                // The item ad is requested only after the screen-open ad has been handed to
                // show(), so the two loads never run at the same time from here.
                itemInterstitialAd();
            }
        });
    }

    /**
     * Returns a new, argument-less fragment on each call; no instance is cached.
     */
    public static RasingActivity getInstance() {
        return new RasingActivity();
    }

    /**
     * Ad shown on a game click; null until a load succeeds, and again after it is dismissed or
     * fails to show.
     */
    private InterstitialAd itemInterstitial;
    /**
     * Loads the ad used on game clicks into itemInterstitial. If the fragment has no context
     * (detached), it returns without loading, so the field keeps its previous value.
     */
    private void itemInterstitialAd() {
        if (getContext() == null) return;
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(getContext(), AdsUnits.item_ads_inter, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                // The itemInterstitial reference will be null until an ad is loaded
                itemInterstitial = interstitialAd;

                // This callback only clears the field; onGamegClick replaces it with one that also
                // opens the game.
                itemInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        itemInterstitial = null;
                        // Called when fullscreen content is dismissed.
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when fullscreen content failed to show.
                        itemInterstitial = null;
                    }

                    @Override
                    public void onAdImpression() {
                        // Called when an impression is recorded for an ad.
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Handle the error
                itemInterstitial = null;
            }
        });
    }



    /**
     * Bound to the looper of the thread that constructs the fragment.
     */
    private Handler handler = new Handler();
    /**
     * 1000 * 30 = 30000 milliseconds, i.e. 30 seconds.
     */
    private final int INTERVAL = 1000 * 30;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_rasing, container, false);
        ImageView imageView = rootView.findViewById(R.id.backimage);
        // Back arrow: swaps the container's content for the home fragment; adding the transaction
        // to the back stack lets the system back button return to this screen.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.framelayout_id, new HomeActivity());
                fragmentTransaction.addToBackStack("Home Activity");
                fragmentTransaction.commit();
            }
        });
        FragmentActivity activity = getActivity();
        // The nav view is hidden only when the host is MainActivity; any other host keeps its own
        // layout.
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).hideNavView(activity);
        }

        // Starts SDK initialization with an empty listener, so the ad loads later in this method
        // are issued without waiting for it to finish.
        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        gamesFirstList = new ArrayList<>();
        // Each entry holds a title, the game's page URL, two empty strings and the drawable shown
        // on its tile; list order is grid order.
        gamesFirstList.add(new Games("Rafting Adventure", "https://trynowgames.com/game/rafting-adventure","","",R.drawable.u140));
        gamesFirstList.add(new Games("Truck parking pro ", "https://trynowgames.com/game/truck-parking-pro", "","",R.drawable.ma56));
        gamesFirstList.add(new Games(" Traffic", "https://trynowgames.com/game/traffic", "","",R.drawable.ma14));
        gamesFirstList.add(new Games("Speedy driving ", "https://trynowgames.com/game/speedy-driving", "","",R.drawable.ma19));
        gamesFirstList.add(new Games(" Creepy day", "https://trynowgames.com/game/creepy-day", "","",R.drawable.ma44));
        gamesFirstList.add(new Games("Crazy runner ", "https://trynowgames.com/game/crazy-runner", "","",R.drawable.ma45));
        gamesFirstList.add(new Games("Cars ", "https://trynowgames.com/game/cars", "","",R.drawable.ma46));
        gamesFirstList.add(new Games("Speed racer ", "https://trynowgames.com/game/speed-racer", "","",R.drawable.ma62));
        gamesFirstList.add(new Games("Road racer ", "https://trynowgames.com/game/road-racer", "","",R.drawable.ma64));
        gamesFirstList.add(new Games("Traffic command ", "https://trynowgames.com/game/traffic-command", "","",R.drawable.ma83));
        gamesFirstList.add(new Games("Cube dash ", "https://trynowgames.com/game/cube-dash", "","",R.drawable.ma91));
        gamesFirstList.add(new Games("Scary run ", "https://trynowgames.com/game/scary-run", "","",R.drawable.ma55));

        gamesSecondList = new ArrayList<>();
        // Second grid, built the same way as the first.
        gamesSecondList.add(new Games("Cube ninja ", "https://trynowgames.com/game/cube-ninja", "","",R.drawable.ma87));
        gamesSecondList.add(new Games("Santa run", "https://trynowgames.com/game/santa-run", "","",R.drawable.ma60));
        gamesSecondList.add(new Games("Dark ninja ", "https://trynowgames.com/game/dark-ninja", "","",R.drawable.ma82));
        gamesSecondList.add(new Games(" Stud Rider", "https://trynowgames.com/game/stud-rider", "","",R.drawable.fa91));
        gamesSecondList.add(new Games(" Speedy Boat", "https://trynowgames.com/game/speedy-boat", "","",R.drawable.fa92));
        gamesSecondList.add(new Games("Road Fight", "https://trynowgames.com/game/road-fight", "","",R.drawable.fa93));

        gamesSecondList.add(new Games("Sea Ship Racing ", "https://trynowgames.com/game/sea-ship-racing", "","",R.drawable.fa94));
        gamesSecondList.add(new Games(" Chase Racing Car", "https://trynowgames.com/game/chase-racing-car ", "","",R.drawable.fa99));
        gamesSecondList.add(new Games("Car Speed Booster ", "https://trynowgames.com/game/car-speed-booster ", "","",R.drawable.fa47));



        RecyclerView recyclerViewG = rootView.findViewById(R.id.recyclerview_g);

        // The values 1 and 2 match Configuration.ORIENTATION_PORTRAIT and ORIENTATION_LANDSCAPE.
        int flip_orientation = 1;
        int flip_orientation2 = 2;
        AtmAdapter adapter2 = new AtmAdapter(gamesFirstList, getContext(),this::onGamegClick);
        // Portrait uses a 3-column grid that keeps up to 170 off-screen item views cached instead
        // of recycling them.
        if (getActivity().getResources().getConfiguration().orientation == flip_orientation) {
            recyclerViewG.setLayoutManager(new GridLayoutManager(getContext(), 3));
            recyclerViewG.setHasFixedSize(true);
            recyclerViewG.setItemViewCacheSize(170);
            recyclerViewG.isDrawingCacheEnabled();
            recyclerViewG.setAdapter(adapter2);
        } else {
            adapter2 = new AtmAdapter(gamesFirstList, getContext(),this::onGamegClick);

            // Landscape also uses 3 columns but caches up to 150 item views; if the orientation is
            // neither value, no layout manager or adapter is set and the grid stays empty.
            if (getActivity().getResources().getConfiguration().orientation == flip_orientation2) {
                recyclerViewG.setLayoutManager(new GridLayoutManager(getContext(), 3));
                recyclerViewG.setHasFixedSize(true);
                recyclerViewG.setItemViewCacheSize(150);
                recyclerViewG.isDrawingCacheEnabled();
                recyclerViewG.setAdapter(adapter2);
            }
        }



        RecyclerView recyclerViewG1 = rootView.findViewById(R.id.recyclerview_g1);

        // The second grid follows the same orientation rules as the first, with its own adapter
        // instance over gamesSecondList.
        AtmAdapter adapter23 = new AtmAdapter(gamesSecondList, getContext(),this::onGamegClick);
        if (getActivity().getResources().getConfiguration().orientation == flip_orientation) {
            recyclerViewG1.setLayoutManager(new GridLayoutManager(getContext(), 3));
            recyclerViewG1.setHasFixedSize(true);
            recyclerViewG1.setItemViewCacheSize(170);
            recyclerViewG1.isDrawingCacheEnabled();
            recyclerViewG1.setAdapter(adapter23);
        } else {
            adapter23 = new AtmAdapter(gamesSecondList, getContext(),this::onGamegClick);

            if (getActivity().getResources().getConfiguration().orientation == flip_orientation2) {
                recyclerViewG1.setLayoutManager(new GridLayoutManager(getContext(), 3));
                recyclerViewG1.setHasFixedSize(true);
                recyclerViewG1.setItemViewCacheSize(150);
                recyclerViewG1.isDrawingCacheEnabled();
                recyclerViewG1.setAdapter(adapter23);
            }
        }



        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });



        // The native ad loads whether or not AdsUnits.is_Ads is set; only the interstitial below
        // is gated by it.
        AdLoader.Builder builder2 = new AdLoader.Builder(getContext(), AdsUnits.NATIVE);
        builder2.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            // OnLoadedListener implementation.
            @Override
            public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {

                // Show the ad.
                if (getContext() != null && getActivity() != null && !getActivity().isFinishing()) {
                    // getView() returns the view that onCreateView produced once it has returned,
                    // and null after the view is destroyed, so a late ad result is ignored safely
                    // here.
                    View rootView = getView();
                    if (rootView != null) {
                        // If the layout has no my_template view, the loaded ad is simply not
                        // displayed.
                        TemplateView templateView = rootView.findViewById(R.id.my_template);
                        if (templateView != null) {
                            NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
                            templateView.setStyles(styles);
                            templateView.setNativeAd(nativeAd);
                        }
                    }
                } else {
                    // Destroy the ad if the fragment or activity is not available.
                    nativeAd.destroy();
                }


            }
        });

        AdLoader adLoader2 = builder2.build();
        adLoader2.loadAd(new AdManagerAdRequest.Builder().build());
        // When ads are disabled, neither interstitial is loaded, so itemInterstitial stays null
        // until the first click. That click takes the direct path and triggers a load.
        if (AdsUnits.is_Ads) {
            Adsload();
        }

        return rootView;
    }
    /**
     * These lifecycle overrides only delegate to Fragment; ad objects and lists keep their state
     * across pause and resume.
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

    /**
     * Opens the clicked game, putting the item ad first when one is loaded. The Custom Tab toolbar
     * takes the app's atm color on API 23 and above.
     */
    @Override
    public void onGamegClick(Games game) {

        // Any counter value of 1 or more takes the ad path and resets the counter to 1. A value
        // below 1 opens the game directly and adds one; for example, 0 opens directly and becomes
        // 1, so the next click takes the ad path.
        if (clickeed >= 1) {
            clickeed = 1;
            if(itemInterstitial!=null){
                // The context is captured at click time because the callbacks below run later,
                // after the ad closes.
                final Context context = getContext();
                itemInterstitial.show(getActivity());
                // Replaces the callback set in itemInterstitialAd. The game page opens only when
                // the ad is dismissed or fails to show, so the user sees the ad before the game.
                itemInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when ad is dismissed.
                        // Set the ad reference to null so you don't show the ad a second time.
                        super.onAdDismissedFullScreenContent();
                        itemInterstitial = null;
                        // A fresh item ad is requested once the shown one is finished with, so the
                        // next click can show it.
                        itemInterstitialAd();
                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            builder.setToolbarColor(ContextCompat.getColor(context, R.color.atm));
                        }
                        CustomTabsIntent customTabsIntent = builder.build();
                        customTabsIntent.intent.setPackage("com.android.chrome");
                        try {
                            CustomTabsIntent.Builder builder1 = new CustomTabsIntent.Builder();
                            // If no activity can open the URL, ActivityNotFoundException is
                            // swallowed and the click has no visible effect.
                            builder1.build().launchUrl(context, Uri.parse(game.getUrl()));
                        } catch (ActivityNotFoundException e) {
                        }
                    }
                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        // Called when ad fails to show.
                        super.onAdFailedToShowFullScreenContent(adError);
                        // A failed show still opens the game, so a broken ad never blocks the
                        // page.
                        itemInterstitial = null;
                        itemInterstitialAd();
                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            builder.setToolbarColor(ContextCompat.getColor(context, R.color.atm));
                        }
                        CustomTabsIntent customTabsIntent = builder.build();
                        customTabsIntent.intent.setPackage("com.android.chrome");
                        try {
                            CustomTabsIntent.Builder builder1 = new CustomTabsIntent.Builder();
                            builder1.build().launchUrl(context, Uri.parse(game.getUrl()));
                        } catch (ActivityNotFoundException e) {
                        }
                    }
                });
            }
            else{
                // No item ad is loaded yet, so the game page opens at once.
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    builder.setToolbarColor(ContextCompat.getColor(getContext(), R.color.atm));
                }
                CustomTabsIntent customTabsIntent = builder.build();
                customTabsIntent.intent.setPackage("com.android.chrome");
                try {
                    CustomTabsIntent.Builder builder1 = new CustomTabsIntent.Builder();
                    builder1.build().launchUrl(getContext(), Uri.parse(game.getUrl()));
                } catch (ActivityNotFoundException e) {
                }
            }

            // Runs on both ad-path branches; when this load completes, itemInterstitial is
            // replaced by the newly loaded ad.
            itemInterstitialAd();
        } else {
            // This path opens the game without an ad or a new ad load.
            clickeed = clickeed + 1;
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                builder.setToolbarColor(ContextCompat.getColor(getContext(), R.color.atm));
            }
            CustomTabsIntent customTabsIntent = builder.build();
            customTabsIntent.intent.setPackage("com.android.chrome");
            try {
                CustomTabsIntent.Builder builder1 = new CustomTabsIntent.Builder();
                builder1.build().launchUrl(getContext(), Uri.parse(game.getUrl()));
            } catch (ActivityNotFoundException e) {
            }
        }
    }
}
