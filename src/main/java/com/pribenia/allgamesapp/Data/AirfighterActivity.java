/*
 * A fragment that lists twelve fixed air-combat browser games in a three-column grid and opens a
 * tapped game's URL in a Custom Tab, with Mobile Ads placed around it. onCreateView builds the
 * list and gives it to an AtmAdapter with this fragment as click listener. It also starts a native
 * ad load into the template view and, when AdsUnits.is_Ads is set, loads an opening interstitial
 * that is shown as soon as it arrives. That load then preloads a second interstitial, which
 * onGamegClick shows before opening a game and then requests again. The two interstitial fields
 * are set by load callbacks and cleared on dismissal or show failure.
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

public class AirfighterActivity extends Fragment implements AtmAdapter.GameClickListener {

    private static final String TAG = "AirfighterActivity";
    private Handler handler = new Handler();
    private final int INTERVAL = 30 * 1000;

    /**
     * The inflated layout, kept after onCreateView so lookups can be made on it later.
     */
    public View rootView;

    public ArrayList<Games> allGames;
    public ArrayList<Games> gameList;

    public WebView webView;

    private Adapter myAdapter;

    public AdView adView;

    /**
     * The opening interstitial: null until a load succeeds, and null again once it is dismissed or
     * fails to show.
     */
    private InterstitialAd interstitialAd;


    /**
     * Static, so its value is shared by every instance of this fragment and outlives any single
     * view.
     */
    public static int clickeed = 1;

    /**
     * The preloaded interstitial shown on a game tap; onGamegClick opens the game directly
     * whenever this is null.
     */
    private InterstitialAd itemInterstitialAd;


    private NativeAd nativeAd;


    private void loadInterstitialAd() {
        AdRequest request = new AdRequest.Builder().build();
        // On failure the field is set to null, so a later check never finds an old ad.
        InterstitialAd.load(getContext(), AdsUnits.ads_inter, request, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                interstitialAd = null;
            }

            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                // The callback parameter has the same name as the field, so the field is reached
                // through the outer instance.
                AirfighterActivity.this.interstitialAd = interstitialAd;
                AirfighterActivity.this.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Cleared after use so the field never holds an ad that has already been
                        // shown.
                        AirfighterActivity.this.interstitialAd = null;
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        AirfighterActivity.this.interstitialAd = null;
                    }

                    @Override
                    public void onAdImpression() {
                        // Called when an impression is recorded for an ad.
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when ad is shown.
                    }
                });
                // The load is asynchronous, and the fragment may have left its activity by now;
                // show needs an Activity.
                if (getActivity() == null) return;
                if (AirfighterActivity.this.interstitialAd != null) {
                    AirfighterActivity.this.interstitialAd.show(getActivity());
                }
                // The item ad is only preloaded from here once the opening ad loads. If this load
                // fails, the first preload happens on the first tap.
                loadItemInterstitialAd();
            }

        });
    }

    /**
     * Builds a new fragment on each call; no instance is cached.
     */
    public static AirfighterActivity getInstance() {
        return new AirfighterActivity();
    }

    private void loadItemInterstitialAd() {
        // The load needs a Context. A detached fragment returns here without requesting anything.
        if (getContext() == null) return;
        AdRequest request = new AdRequest.Builder().build();
        InterstitialAd.load(getContext(), AdsUnits.item_ads_inter, request, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                itemInterstitialAd = null;
            }

            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                // These callbacks are replaced in onGamegClick when the ad is shown, so they apply
                // only if the ad is shown some other way.
                AirfighterActivity.this.itemInterstitialAd = interstitialAd;
                AirfighterActivity.this.itemInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        AirfighterActivity.this.itemInterstitialAd = null;
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        AirfighterActivity.this.itemInterstitialAd = null;
                    }

                    @Override
                    public void onAdImpression() {
                        // Called when an impression is recorded for an ad.
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when ad is shown.
                    }
                });
            }

        });
    }

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public AirfighterActivity() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.activity_airf, container, false);

        TextView textView = rootView.findViewById(R.id.sc);
        textView.setText("AirFight Games");


        ImageView imageview=rootView.findViewById(R.id.backimage);
        imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Swaps the home fragment into the host container and records the change on the
                // back stack, so Back returns to this list.
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.replace(R.id.framelayout_id,new HomeActivity());
                ft.addToBackStack("Home Activity");
                ft.commit();

            }
        });

        FragmentActivity activity = getActivity();
        // The navigation view is hidden only when the host is MainActivity; any other host is left
        // unchanged.
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).hideNavView(activity);
        }


        // Each entry holds a title, a game URL, two empty strings and a drawable. The twelve
        // entries in three columns give four rows.
        gameList = new ArrayList<>();

        gameList.add(new Games("Air Attack ", "https://trynowgames.com/game/air-attack", "", "", R.drawable.pp70));

        gameList.add(new Games("Air Force Shooter Sky Strike","https://trynowgames.com/game/air-force-shooter-sky-strike","","",R.drawable.pp71));

        gameList.add(new Games("Air warfare ", "https://trynowgames.com/game/air-warfare", "", "", R.drawable.ma68));

        gameList.add(new Games(" Air Space Attack ", "https://trynowgames.com/game/air-space", "", "", R.drawable.pp72));

        gameList.add(new Games("Air Force Commando ", "https://trynowgames.com/game/air-force-commando", "", "", R.drawable.pp73));

        gameList.add(new Games("Airplane IO ", "https://trynowgames.com/game/airplane-io", "", "", R.drawable.pp74));

        gameList.add(new Games("Airplane Flying Simulator ","https://trynowgames.com/game/airplane-flying-simulator","","",R.drawable.pp75));

        gameList.add(new Games("Airplane Parking Mania 3D ", "https://trynowgames.com/game/airplane-parking-mania-3d", "", "", R.drawable.pp76));


        gameList.add(new Games("Crash Landing 3D","https://trynowgames.com/game/crash-landing-3d","","",R.drawable.pp77));

        gameList.add(new Games("Panda Air Fighter","https://trynowgames.com/game/panda-air-fighter","","",R.drawable.pp78));

        gameList.add(new Games("Air Fighter", "https://trynowgames.com/game/air-fighter", "", "", R.drawable.pp79));

        gameList.add(new Games("Sky Fighters Battle Ace ","https://trynowgames.com/game/sky-fighters-battle-ace","","",R.drawable.pp80));


        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview_g);
        RecyclerView.LayoutManager layoutManager = null;
        // The method reference routes each item tap to onGamegClick below.
        final AtmAdapter adapter = new AtmAdapter(gameList, getContext(), this::onGamegClick);
        // Both orientations use three columns and differ only in the view cache size, 170 against
        // 150. If neither orientation is reported, no layout manager or adapter is set.
        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            layoutManager = new GridLayoutManager(getContext(), 3);
            recyclerView.setLayoutManager(layoutManager);;
            recyclerView.setHasFixedSize(true);
            recyclerView.setItemViewCacheSize(170);
            recyclerView.isDrawingCacheEnabled();
            recyclerView.setAdapter(adapter);
        } else {
            final AtmAdapter adapter2 = new AtmAdapter(gameList, getContext(), this::onGamegClick);
            if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                layoutManager = new GridLayoutManager(getContext(), 3);
                recyclerView.setLayoutManager(layoutManager);;
                recyclerView.setHasFixedSize(true);
                recyclerView.setItemViewCacheSize(150);
                recyclerView.isDrawingCacheEnabled();
                recyclerView.setAdapter(adapter2);
            }

        }
        // The completion listener is empty; the ad requests below are sent without waiting for
        // initialization.
        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // The native ad is requested on every view creation, whether or not AdsUnits.is_Ads is
        // set.
        AdLoader adLoader = new AdLoader.Builder(getContext(), AdsUnits.NATIVE)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        // If the fragment is detached or its activity is finishing, the ad is
                        // destroyed at once instead of being kept with nowhere to show it.
                        if (getContext() == null || getActivity() == null || getActivity().isFinishing()) {
                            nativeAd.destroy();
                            return;
                        }
                        // getView() is read at delivery time instead of rootView, so an ad
                        // arriving after the view is gone is not bound.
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
                })
                .build();

        adLoader.loadAd(new AdManagerAdRequest.Builder().build());
        // Only the opening interstitial, and through it the first item preload, depends on this
        // flag.
        if (AdsUnits.is_Ads) {
            loadInterstitialAd();
        }
        return rootView;
    }

    /**
     * Only calls the superclass. The ad fields are cleared by their own callbacks, not by
     * lifecycle methods.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    @Override
    public void onGamegClick(Games game) {


        // This branch resets the shared counter to 1. It then shows the preloaded item ad if one
        // is ready, or otherwise opens the game at once.
        if (clickeed >= 1) {
            clickeed = 1;
            if (itemInterstitialAd != null) {
                // Captured at tap time because the callbacks run later, after the ad closes.
                final Context context = getContext();
                itemInterstitialAd.show(getActivity());
                // The callback is installed after show and replaces the one set at load time. The
                // game opens only once the ad is dismissed or fails to show.
                itemInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        // The used ad is dropped and another is requested before the game opens,
                        // so a later tap can find one ready.
                        itemInterstitialAd = null;
                        loadItemInterstitialAd();
                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            builder.setToolbarColor(ContextCompat.getColor(context, R.color.atm));
                        }
                        CustomTabsIntent customTabsIntent = builder.build();
                        customTabsIntent.intent.setPackage("com.android.chrome");
                        try {
                            // Opens the game URL in a Custom Tab. If no activity can handle it,
                            // the exception is swallowed and nothing visible happens.
                            new CustomTabsIntent.Builder().build().launchUrl(context, Uri.parse(game.getUrl()));
                        } catch (ActivityNotFoundException exception) {
                        }

                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        // A failed show still opens the game, so the tap is not lost.
                        itemInterstitialAd = null;
                        loadItemInterstitialAd();
                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            builder.setToolbarColor(ContextCompat.getColor(context, R.color.atm));
                        }
                        CustomTabsIntent customTabsIntent = builder.build();
                        customTabsIntent.intent.setPackage("com.android.chrome");
                        try {
                            new CustomTabsIntent.Builder().build().launchUrl(context, Uri.parse(game.getUrl()));
                        } catch (ActivityNotFoundException exception) {
                        }
                    }
                });
            } else {

                // No item ad is ready, so the game opens with no ad in front of it.
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    builder.setToolbarColor(ContextCompat.getColor(getContext(), R.color.atm));
                }
                CustomTabsIntent customTabsIntent = builder.build();
                customTabsIntent.intent.setPackage("com.android.chrome");

                try {
                    new CustomTabsIntent.Builder().build().launchUrl(getContext(), Uri.parse(game.getUrl()));
                } catch (ActivityNotFoundException exception) {
                }
            }

            // A new item load is requested after either case. When an ad was shown, its dismissal
            // callback requests one too, and whichever load finishes last fills the field.
            loadItemInterstitialAd();

        } else {
            // This path bumps the shared counter and opens the game with no ad.
            clickeed++;

            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                builder.setToolbarColor(ContextCompat.getColor(getContext(), R.color.atm));
            }
            CustomTabsIntent customTabsIntent = builder.build();
            customTabsIntent.intent.setPackage("com.android.chrome");
            try {
                // Same launch as above: a missing browser is caught and ignored.
                new CustomTabsIntent.Builder().build().launchUrl(getContext(), Uri.parse(game.getUrl()));
            } catch (ActivityNotFoundException exception) {
            }

        }
    }


    /**
     * Only calls the superclass; no ad or handler work is paused here.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Only calls the superclass; no ad is reloaded on resume.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
