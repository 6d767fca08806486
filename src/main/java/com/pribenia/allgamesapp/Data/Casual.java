/*
 * Shows a screen of casual games in two three-column grids, and shows full-screen and native ads
 * around those games. onCreateView builds two fixed game lists, binds each to a grid through
 * AtmAdapter with onGamegClick as the click callback, fills a native ad template, and, when
 * AdsUnits.is_Ads is set, starts loadInterstitialAd. That first interstitial is shown as soon as
 * it loads, and it then preloads a second one kept in itemInterstitialAd. A game click shows that
 * preloaded ad when one is ready and opens the game's URL in a Custom Tab once the ad is dismissed
 * or fails to show. With no ad ready, the URL opens at once and a new item ad is requested.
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
import android.widget.TextView;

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
 * Implements AtmAdapter.GameClickListener so the adapters can pass taps back through onGamegClick.
 */
public class Casual extends Fragment implements AtmAdapter.GameClickListener {
    private Handler handler = new Handler();
    private final int INTERVAL = 30000;
    public WebView webView;
    /**
     * Interstitial loaded when the screen opens. It is null until the load succeeds and is reset
     * to null after it is dismissed or fails.
     */
    private InterstitialAd interstitialAd;
    /**
     * Interstitial reserved for game clicks. onGamegClick reads a non-null value as "an ad is
     * ready to show", so every callback that ends or rejects the ad sets it back to null.
     */
    private InterstitialAd itemInterstitialAd;
    private NativeAd nativeAd;
    /**
     * Static, so a single counter is shared by every Casual instance. Any value of 1 or more sends
     * a click down the ad path and resets the counter to 1; a lower value opens the game directly
     * and adds one.
     */
    public static int clickeed = 1;
    public View rootView;
    private Adapter myAdapter;
    private static final String TAG = "Casual";
    public AdView adView;
    public ArrayList<Games> firstGameList, secondGameList;

    /**
     * The fragment framework needs a public no-argument constructor to recreate the fragment after
     * a configuration change.
     */
    public Casual() {
    }

    /**
     * Loads the screen-open interstitial asynchronously; everything after the load happens inside
     * the callback, so the ad shows whenever loading finishes.
     */
    private void  loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(getContext(), AdsUnits.ads_inter, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                // The interstitialAd reference will be null until
                // an ad is loaded.
                Casual.this.interstitialAd = interstitialAd;
                // Clearing the field on dismissal or on a failure to show keeps a used ad from
                // being shown a second time.
                Casual.this.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        Casual.this.interstitialAd = null;
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when fullscreen content failed to show.
                        Casual.this.interstitialAd = null;
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                    }

                    @Override
                    public void onAdImpression() {
                    }


                });
                // The load can finish after the fragment has left its activity. In that case the
                // ad stays stored but is not shown, and the item interstitial is not requested.
                if (getActivity() == null) return;
                if (Casual.this.interstitialAd != null) {
                    // Shown right away, so the user sees this ad while the screen opens rather
                    // than on a click.
                    Casual.this.interstitialAd.show(getActivity());
                }
                // Load the interstitial shown on game clicks
                requestItemInterstitialAd();
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // A failed load leaves no ad, and no item interstitial is requested from this
                // path.
                interstitialAd = null;
            }
        });
    }

    /**
     * Returns a new fragment with no arguments on each call; the instances share no state except
     * the static click counter.
     */
    public static Casual getInstance() {
        return new Casual();
    }

    /**
     * Preloads the click interstitial. It returns early when the fragment has no context, for
     * example after it has been detached, because the ad load needs one.
     */
    private void requestItemInterstitialAd() {
        if (getContext() == null) return;
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(getContext(), AdsUnits.item_ads_inter, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                itemInterstitialAd = interstitialAd;

                // These callbacks only clear the field. onGamegClick installs its own callback
                // before showing, and that one replaces this set.
                itemInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        itemInterstitialAd = null;
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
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

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                itemInterstitialAd = null;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the shared game-list layout and retitles its header, so this screen reuses a
        // generic layout.
        rootView = inflater.inflate(R.layout.activity_all_g, container, false);
        TextView tv = rootView.findViewById(R.id.sc);
        tv.setText("Casual Games");
        View btn_refresh = rootView.findViewById(R.id.backimage);
        // The back image swaps this screen for HomeActivity inside framelayout_id. Adding the
        // transaction to the back stack lets the system Back key return here.
        btn_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction ft = Casual.this.getFragmentManager().beginTransaction();
                ft.replace(R.id.framelayout_id,new HomeActivity());
                ft.addToBackStack("Home Activity");
                ft.commit();
            }
        });
        FragmentActivity containerActivity = getActivity();
        // The navigation view is hidden only when the host is MainActivity; any other host is left
        // unchanged.
        if (containerActivity instanceof MainActivity) {
            ((MainActivity) containerActivity).hideNavView(containerActivity);
        }



        // Each entry holds a title, a game URL, two empty strings and a drawable thumbnail. The
        // URL is what onGamegClick opens.
        firstGameList = new ArrayList<>();
        firstGameList.add(new Games("Captain Gold", "https://trynowgames.com/game/captain-gold ", "", "", R.drawable.fa1));
        firstGameList.add(new Games(" Feed Bobo", "https://trynowgames.com/game/feed-bobo", "", "", R.drawable.fa2));
        firstGameList.add(new Games("Run Panda Run ", "https://trynowgames.com/game/run-panda-run", "", "", R.drawable.fa3));
        firstGameList.add(new Games(" Piggy Night", "https://trynowgames.com/game/piggy-night", "", "", R.drawable.fa4));
        firstGameList.add(new Games("Pingu  Friends ", "https://trynowgames.com/game/pingu-friends ", "", "", R.drawable.fa5));
        firstGameList.add(new Games("Hit The Glow ", "https://trynowgames.com/game/hit-the-glow", "", "", R.drawable.fa6));
        firstGameList.add(new Games("Jumpy Kangaroo ", "https://trynowgames.com/game/jumpy-kangaroo", "", "", R.drawable.fa7));
        firstGameList.add(new Games(" Tomato Crush", "https://trynowgames.com/game/tomato-crush", "", "", R.drawable.fa8));
        firstGameList.add(new Games(" Sumo Saga", "https://trynowgames.com/game/sumo-saga", "", "", R.drawable.fa9));
        firstGameList.add(new Games("Ninja Action 2 ", "https://trynowgames.com/game/ninja-action-2", "", "", R.drawable.fa10));
        firstGameList.add(new Games("Ninja Action ", "https://trynowgames.com/game/ninja-action", "", "", R.drawable.fa74));
        firstGameList.add(new Games("Rolling Panda ", "https://trynowgames.com/game/rolling-panda", "", "", R.drawable.fa75));


        secondGameList = new ArrayList<>();
        secondGameList.add(new Games("Dino Jump ", "https://trynowgames.com/game/dino-jump", "", "", R.drawable.fa76));
        secondGameList.add(new Games("Monsters Up ", "https://trynowgames.com/game/monsters-up", "", "", R.drawable.fa77));
        secondGameList.add(new Games("Jelly Jump ", "https://trynowgames.com/game/jelly-jump", "", "", R.drawable.fa73));
        secondGameList.add(new Games("Rise Up ", "https://trynowgames.com/game/rise-up ", "", "", R.drawable.fa70));
        secondGameList.add(new Games("Monkey Banana Jump ", "https://trynowgames.com/game/monkey-banana-jump", "", "", R.drawable.fa85));
        secondGameList.add(new Games("Jumping Angry Ape ", "https://trynowgames.com/game/jumping-angry-ape ", "", "", R.drawable.fa38));
        secondGameList.add(new Games("Cute Monster Jump ", "https://trynowgames.com/game/cute-monster-jump", "", "", R.drawable.fa39));



        // First RecyclerView
        RecyclerView recyclerView_g = rootView.findViewById(R.id.recyclerview_g);
        // Each adapter receives this fragment's click handler, so a tap on any cell of either grid
        // reaches onGamegClick.
        AtmAdapter adapter = new AtmAdapter(firstGameList, getContext(), this::onGamegClick);

        // In portrait the grid uses 3 columns and caches up to 170 item views. The else branch
        // checks for landscape separately, so when orientation is ORIENTATION_UNDEFINED neither
        // branch runs and this grid gets no layout manager or adapter.
        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            recyclerView_g.setLayoutManager(new GridLayoutManager(getContext(), 3));
            recyclerView_g.setHasFixedSize(true);
            recyclerView_g.setItemViewCacheSize(170);
            recyclerView_g.isDrawingCacheEnabled();
            recyclerView_g.setAdapter(adapter);

        }
        else {
            AtmAdapter adapter1 = new AtmAdapter(firstGameList, getContext(), this::onGamegClick);
            if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Landscape also uses 3 columns, with a view cache of 150 instead of 170.
                recyclerView_g.setLayoutManager(new GridLayoutManager(getContext(), 3));
                recyclerView_g.setHasFixedSize(true);
                recyclerView_g.setItemViewCacheSize(150);
                recyclerView_g.isDrawingCacheEnabled();
                recyclerView_g.setAdapter(adapter1);
            }

        }

        // Second RecyclerView
        RecyclerView recyclerView_g1 = rootView.findViewById(R.id.recyclerview_g1);
        // The second grid follows the same orientation rules as the first, applied to
        // secondGameList.
        AtmAdapter adapter1 = new AtmAdapter(secondGameList, getContext(), this::onGamegClick);

        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            recyclerView_g1.setLayoutManager(new GridLayoutManager(getContext(), 3));
            recyclerView_g1.setHasFixedSize(true);
            recyclerView_g1.setItemViewCacheSize(170);
            recyclerView_g1.isDrawingCacheEnabled();
            recyclerView_g1.setAdapter(adapter1);

        }
        else {
            AtmAdapter adapter2 = new AtmAdapter(secondGameList, getContext(), this::onGamegClick);
            if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                recyclerView_g1.setLayoutManager(new GridLayoutManager(getContext(), 3));
                recyclerView_g1.setHasFixedSize(true);
                recyclerView_g1.setItemViewCacheSize(150);
                recyclerView_g1.isDrawingCacheEnabled();
                recyclerView_g1.setAdapter(adapter2);

            }
        }

        // Native ads
        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // The native ad request is sent before MobileAds initialization is confirmed, since the
        // initialization listener is empty and nothing waits for it.
        AdLoader.Builder builder = new AdLoader.Builder(getContext(), AdsUnits.NATIVE)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        // The ad can arrive after the fragment has been detached or while its
                        // activity is finishing. In that case it is destroyed at once and never
                        // bound to a view.
                        if (getContext() == null || getActivity() == null || getActivity().isFinishing()) {
                            // If the context is null or activity is finishing, do not inflate the ad view.
                            // Destroy the ad to prevent memory leaks.
                            nativeAd.destroy();
                            return;
                        }

                        // getView is null once the view has been torn down, and the template
                        // lookup is null if the layout has no my_template. Both cases simply drop
                        // the ad without binding it.
                        View view = getView();
                        if (view != null) {
                            TemplateView template = view.findViewById(R.id.my_template);
                            if (template != null) {
                                NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
                                template.setStyles(styles);
                                template.setNativeAd(nativeAd);
                            }
                        }
                    }
                });

        AdLoader adLoader = builder.build();
        AdManagerAdRequest adRequest1 = new AdManagerAdRequest.Builder().build();
        adLoader.loadAd(adRequest1);
        // The screen-open interstitial is requested only when ads are switched on. The native ad
        // above is requested either way.
        if (AdsUnits.is_Ads) {
            loadInterstitialAd();
        }
        return rootView;
    }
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
        super.onDestroy();
    }

    @Override
    public void onGamegClick(Games game) {
        // Ad path. If an item interstitial is ready it is shown first, and the game opens after
        // it. If none is ready, the game opens at once.
        if(clickeed >= 1) {
            clickeed= 1;
            if (itemInterstitialAd != null) {
                // Context is captured now so that the dismissal callbacks, which run later, launch
                // the tab with the context from click time.
                final Context context = getContext();
                itemInterstitialAd.show(getActivity());
                // The callback is set after show() and replaces the one installed at load. This
                // way dismissal, or a failure to show, leads on to opening the game instead of
                // only clearing the field.
                itemInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        // The ad is cleared before a new one is requested, so a later click cannot
                        // show the used ad again.
                        itemInterstitialAd = null;
                        requestItemInterstitialAd();

                        // The game URL is launched in a Custom Tab on the captured context. If no
                        // app can handle the intent, the ActivityNotFoundException is caught and
                        // the click simply opens nothing.
                        CustomTabsIntent.Builder builder1 = new CustomTabsIntent.Builder();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            builder1.setToolbarColor(ContextCompat.getColor(context, R.color.atm));

                        }
                        CustomTabsIntent customTabsIntent = builder1.build();
                        customTabsIntent.intent.setPackage("com.android.chrome");
                        try {
                            CustomTabsIntent chromeTabsIntent = new CustomTabsIntent.Builder().build();
                            chromeTabsIntent.launchUrl(context, Uri.parse(game.getUrl()));
                        } catch (ActivityNotFoundException ex) {
                        }
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        // When the ad cannot be displayed, the user still gets the game: this
                        // branch repeats the dismissal steps of clearing the ad, requesting a new
                        // one and opening the URL.
                        itemInterstitialAd = null;
                        requestItemInterstitialAd();
                        CustomTabsIntent.Builder builder1 = new CustomTabsIntent.Builder();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            builder1.setToolbarColor(ContextCompat.getColor(context, R.color.atm));
                        }
                        CustomTabsIntent customTabsIntent = builder1.build();
                        customTabsIntent.intent.setPackage("com.android.chrome");
                        try {
                            CustomTabsIntent chromeTabsIntent = new CustomTabsIntent.Builder().build();
                            chromeTabsIntent.launchUrl(context, Uri.parse(game.getUrl()));
                        } catch (ActivityNotFoundException ex) {
                        }
                    }
                });
            }else {
                // No ad is ready, so the game opens immediately using the fragment's current
                // context.
                CustomTabsIntent.Builder builder1 = new CustomTabsIntent.Builder();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    builder1.setToolbarColor(ContextCompat.getColor(getContext(), R.color.atm));

                }
                CustomTabsIntent customTabsIntent = builder1.build();
                customTabsIntent.intent.setPackage("com.android.chrome");
                try {
                    CustomTabsIntent chromeTabsIntent = new CustomTabsIntent.Builder().build();
                    chromeTabsIntent.launchUrl(getContext(), Uri.parse(game.getUrl()));
                } catch (ActivityNotFoundException ex) {
                }
            }

            // Runs after either branch, so a new click ad is requested whether or not one was just
            // shown.
            requestItemInterstitialAd();

        }else{
            // Direct path: the counter goes up by one and the game opens in a Custom Tab with no
            // ad.
            clickeed += 1;
            CustomTabsIntent.Builder builder1 = new CustomTabsIntent.Builder();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                builder1.setToolbarColor(ContextCompat.getColor(getContext(), R.color.atm));
            }
            CustomTabsIntent customTabsIntent = builder1.build();
            customTabsIntent.intent.setPackage("com.android.chrome");
            try {
                CustomTabsIntent chromeTabsIntent = new CustomTabsIntent.Builder().build();
                chromeTabsIntent.launchUrl(getContext(), Uri.parse(game.getUrl()));
            } catch (ActivityNotFoundException ex) {
            }

        }
    }

}
