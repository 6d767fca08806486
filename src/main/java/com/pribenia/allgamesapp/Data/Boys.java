/*
 * Shows a "Boys Games" screen as a fragment with two three-column grids of game entries, each
 * entry carrying a title, a web address and a drawable. The view is built in onCreateView, which
 * also asks for a native ad for the template view and, when AdsUnits.is_Ads is set, loads a
 * welcome interstitial. When that welcome ad loads it is shown at once, and a second interstitial
 * is preloaded into getmInterstitialAd. onGamegClick, the adapters' click callback, uses that
 * preloaded ad as a gate before opening the game's address in a Custom Tab. If no preloaded ad is
 * ready, the address opens straight away.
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
 * Registers itself with each AtmAdapter as the GameClickListener, so every tap in either grid
 * lands in onGamegClick.
 */
public class Boys extends Fragment implements AtmAdapter.GameClickListener {
    public View rootView;
    /**
     * Static click counter shared by every instance. It starts at 1, and onGamegClick resets it to
     * 1 on the ad branch, so every click takes that branch unless other code sets it below 1. For
     * example, at 0 a click opens the game directly and raises it to 1, and the next click takes
     * the ad branch again.
     */
    public static int clickeed = 1;
    /**
     * Interstitial loaded by itemInterstitialAd and shown from onGamegClick. It is null while
     * nothing is loaded, and after the ad is dismissed or fails to show.
     */
    private InterstitialAd getmInterstitialAd;
    private NativeAd nativeAd;
    private Adapter myAdapter;
    private Handler handler = new Handler();
    private final int INTERVAL = 30000;
    /**
     * Welcome interstitial from Adsload. It is shown as soon as it loads, and cleared on
     * dismissal, failure to show, or failure to load.
     */
    private InterstitialAd mInterstitialAd;
    private static final String TAG = "Boys";
    public WebView webView;
    /**
     * Six entries shown in the second grid (recyclerview_g1).
     */
    public ArrayList<Games> gameList;
    /**
     * Twelve entries shown in the first grid (recyclerview_g).
     */
    public ArrayList<Games> secondGameList;

    /**
     * Loads the ads_inter interstitial and shows it the moment it arrives. Only after that does it
     * start the item ad load, so the two loads run one after the other rather than together.
     */
    private void Adsload() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(getContext(), AdsUnits.ads_inter, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                // The callback is attached before show() so that dismissal or a failed show clears
                // the field.
                mInterstitialAd = interstitialAd;
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when fullscreen content failed to show.
                        mInterstitialAd = null;
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        mInterstitialAd = null;
                    }

                    @Override
                    public void onAdImpression() {
                        // Called when an impression is recorded for an ad.
                    }
                });
                // The load may finish after the fragment has left its activity. show() needs a
                // live activity, so this returns early, and the item ad is then not preloaded
                // either.
                if (getActivity() == null) return;
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(getActivity());
                }
                // Preloads the click-gate ad, which is only requested once the welcome ad has
                // loaded.
                itemInterstitialAd();

            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // If the welcome ad fails to load, itemInterstitialAd is not reached from here.
                // The click gate then depends on the calls made from onGamegClick.
                mInterstitialAd = null;

            }
        });

    }

    /**
     * Fills getmInterstitialAd with the item_ads_inter ad. The result arrives asynchronously, so a
     * click made before it lands opens the game without an ad.
     */
    private void itemInterstitialAd() {
        // Loading needs a context, so this does nothing once the fragment is detached.
        if (getContext() == null) return;
        AdRequest adRequest1 = new AdRequest.Builder().build();
        InterstitialAd.load(getContext(), AdsUnits.item_ads_inter, adRequest1, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                // Overwrites any ad still held in the field, so the latest completed load is the
                // one shown.
                getmInterstitialAd = interstitialAd;
                getmInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.

                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when fullscreen content failed to show.
                        getmInterstitialAd = null;
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        getmInterstitialAd = null;

                    }

                    @Override
                    public void onAdImpression() {
                        // Called when an impression is recorded for an ad.
                    }
                });

            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // A failed load leaves the field null, which sends the next click down the no-ad
                // path in onGamegClick.
                getmInterstitialAd = null;

            }
        });

    }

    /**
     * Returns a fresh fragment on every call. Nothing is cached, and no arguments are set.
     */
    public static Boys getInstance() {
        return new Boys();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState)
    {

        // Inflates the shared all-games layout. The header text is set just below, so the same
        // layout can serve other categories.
        rootView = inflater.inflate(R.layout.activity_all_g, container, false);

        TextView btn = rootView.findViewById(R.id.sc);
        btn.setText("Boys Games");

        // The back image swaps the host container to HomeActivity. Because the transaction is
        // added to the back stack, the system back button returns to this screen.
        ImageView txtback = rootView.findViewById(R.id.backimage);
        txtback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.framelayout_id, new HomeActivity());
                transaction.addToBackStack("Home Activity");
                transaction.commit();
            }
        });
        // Only a MainActivity host exposes hideNavView. Any other host keeps its navigation view.
        FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).hideNavView(activity);
        }



        // The Games constructor is given a title, an address and a drawable, with both middle
        // arguments left empty. The titles keep their leading and trailing spaces exactly as
        // written.
        secondGameList = new ArrayList<>();
        secondGameList.add(new Games("Baldi's Basics v1.4.3", "https://trynowgames.com/game/baldi-s-basics-v1-4-3", "", "", R.drawable.pp5));
        secondGameList.add(new Games(" Track Control", "https://trynowgames.com/game/track-control", "", "", R.drawable.pp8));
        secondGameList.add(new Games("Room Escape 3D", "https://trynowgames.com/game/room-escape-3d", "", "", R.drawable.pp11));
        secondGameList.add(new Games("Popcorn Eater Game ", "https://trynowgames.com/game/popcorn-eater-game", "", "", R.drawable.pp12));
        secondGameList.add(new Games("Stack Maze Puzzle", "https://trynowgames.com/game/stack-maze-puzzle", "", "", R.drawable.pp16));
        secondGameList.add(new Games("Monster Hero Rescue City ", "https://trynowgames.com/game/monster-hero-rescue-city", "", "", R.drawable.pp37));
        secondGameList.add(new Games("Tractor Trial 2", "https://trynowgames.com/game/tractor-trial-2", "", "", R.drawable.pp40));
        secondGameList.add(new Games("Hungry Fish Evolution ", "https://trynowgames.com/game/hungry-fish-evolution", "", "", R.drawable.pp41));
        secondGameList.add(new Games("Ball Fall 2", "https://trynowgames.com/game/ball-fall-2", "", "", R.drawable.pp42));
        secondGameList.add(new Games("agc game ", "https://trynowgames.com/game/agc-game", "", "", R.drawable.pp43));
        secondGameList.add(new Games("Drive Mad Game", "https://trynowgames.com/game/drive-mad-game", "", "", R.drawable.pp44));
        secondGameList.add(new Games(" Colors Domination", "https://trynowgames.com/game/colors-domination", "", "", R.drawable.pp49));

        gameList = new ArrayList<>();
        gameList.add(new Games("Bubble shooter - Jeux bubble", "https://trynowgames.com/game/bubble-shooter---jeux-bubble", "", "", R.drawable.pp50));
        gameList.add(new Games(" Snake.io: Jeu Serpent", "https://trynowgames.com/game/snake-io--jeu-serpent", "", "", R.drawable.pp51));
        gameList.add(new Games("   Temple Run 2", "https://trynowgames.com/game/temple-runner-2", "", "", R.drawable.pp52));
        gameList.add(new Games(" Bus Rush - Bus Surfer", "https://trynowgames.com/game/bus-rush---bus-surfer", "", "", R.drawable.pp53));
        gameList.add(new Games("Ball Paint 3D", "https://trynowgames.com/game/ball-paint-3d", "", "", R.drawable.pp54));
        gameList.add(new Games("Match To Paint ", "https://trynowgames.com/game/match-to-paint", "", "", R.drawable.pp55));

        // In the first grid, three columns over twelve entries give four rows.
        final RecyclerView recyclerView = rootView.findViewById(R.id.recyclerview_g);
        // this::onGamegClick routes taps to the listener method below.
        final AtmAdapter adapter = new AtmAdapter(secondGameList, getContext(), this::onGamegClick);

        // In portrait the cache holds up to 170 item views, and in landscape 150. Both cover far
        // more than the twelve entries, so items should not be rebound while scrolling.
        int sCurrentOrentation = getActivity().getResources().getConfiguration().orientation;
        if (sCurrentOrentation == Configuration.ORIENTATION_PORTRAIT) {
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
            recyclerView.setHasFixedSize(true);
            recyclerView.setItemViewCacheSize(170);
            recyclerView.isDrawingCacheEnabled();
            recyclerView.setAdapter(adapter);

        } else {
            // The else branch builds a second adapter over the same list. It is applied only if
            // the orientation is landscape; for any other value, such as undefined, the grid gets
            // no layout manager or adapter.
            final AtmAdapter adapter1 = new AtmAdapter(secondGameList, getContext(), this::onGamegClick);
            int Orentation = getActivity().getResources().getConfiguration().orientation;
            if (Orentation == Configuration.ORIENTATION_LANDSCAPE) {
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
                recyclerView.setHasFixedSize(true);
                recyclerView.setItemViewCacheSize(150);
                recyclerView.isDrawingCacheEnabled();
                recyclerView.setAdapter(adapter1);
            }

        }


        // The second grid uses the same setup as the first, with six entries giving two rows.
        final RecyclerView recyclerView1 = rootView.findViewById(R.id.recyclerview_g1);
        final AtmAdapter adapter1 = new AtmAdapter(gameList, getContext(), this::onGamegClick);
        int sCurrentOrentation1 = getActivity().getResources().getConfiguration().orientation;
        if (sCurrentOrentation1 == Configuration.ORIENTATION_PORTRAIT) {
            recyclerView1.setLayoutManager(new GridLayoutManager(getContext(), 3));
            recyclerView1.setHasFixedSize(true);
            recyclerView1.setItemViewCacheSize(170);
            recyclerView1.isDrawingCacheEnabled();
            recyclerView1.setAdapter(adapter1);
        } else {
            // This branch mirrors the one for the first grid: the adapter is attached only when
            // the orientation reads landscape.
            final AtmAdapter adapter2 = new AtmAdapter(gameList, getContext(), this::onGamegClick);
            int Orentation1 = getActivity().getResources().getConfiguration().orientation;
            if (Orentation1 == Configuration.ORIENTATION_LANDSCAPE) {
                recyclerView1.setLayoutManager(new GridLayoutManager(getContext(), 3));
                recyclerView1.setHasFixedSize(true);
                recyclerView1.setItemViewCacheSize(150);
                recyclerView1.isDrawingCacheEnabled();
                recyclerView1.setAdapter(adapter2);
            }

        }

        // Initialization runs with an empty completion listener, and the ad loads below do not
        // wait for it.
        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Requests one native ad with default template styling. It is filled into the my_template
        // view when it arrives.
        AdLoader adLoader = new AdLoader.Builder(getContext(), AdsUnits.NATIVE)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {

                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        // The ad can arrive after the user has left. Destroying it in that case
                        // releases it instead of leaving it unattached.
                        if (getContext() == null || getActivity() == null || getActivity().isFinishing()) {
                            nativeAd.destroy();
                            return;
                        }
                        // getView() is used because the ad arrives after onCreateView has
                        // returned, and it is null once the view has been torn down.
                        View view = Boys.this.getView();
                        if (view == null) {
                            return;
                        }
                        // The layout may not contain a template view, in which case the ad is
                        // simply not shown.
                        TemplateView template = view.findViewById(R.id.my_template);
                        if (template == null) {
                            return;
                        }
                        NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
                        template.setStyles(styles);
                        template.setNativeAd(nativeAd);
                    }
                })
                .build();
        // Sent as an AdManagerAdRequest, although the loader was built for the NATIVE unit.
        adLoader.loadAd(new AdManagerAdRequest.Builder().build());

        // Only the welcome interstitial depends on this flag. The native ad request above is made
        // either way.
        if (AdsUnits.is_Ads) {
            Adsload();
        }
        return rootView;
    }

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
     * Opens the tapped game's address in a Custom Tab. If getmInterstitialAd is ready, it shows
     * that ad first and opens the game from the ad's dismissal or failure callback, so the game
     * starts only after the ad is closed.
     */
    @Override
    public void onGamegClick(Games gamesModel) {

        if (clickeed >= 1) {
            clickeed = 1;
            // With no preloaded ad, the game opens immediately in the else branch below.
            if (getmInterstitialAd != null) {
                // The context is captured now so the later callbacks use the one present at click
                // time.
                final Context context = getContext();
                getmInterstitialAd.show(getActivity());
                // This replaces the callback set in itemInterstitialAd. Both handlers here clear
                // the field, request a new ad, and then open the game.
                getmInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        // Make sure to set your reference to null so you don't
                        // show it a second time.
                        super.onAdDismissedFullScreenContent();
                        // The field is cleared so the same ad is not shown twice. The next click
                        // then uses whatever the reload produces.
                        getmInterstitialAd = null;
                        itemInterstitialAd();
                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            builder.setToolbarColor(ContextCompat.getColor(context, R.color.atm));
                        }
                        CustomTabsIntent customTabsIntent = builder.build();
                        customTabsIntent.intent.setPackage("com.android.chrome");
                        // ActivityNotFoundException is caught and ignored, so with no app able to
                        // open the address, the tap has no visible effect.
                        try {
                            CustomTabsIntent.Builder builder1 = new CustomTabsIntent.Builder();
                            CustomTabsIntent customTabsIntent1 = builder1.build();
                            customTabsIntent1.launchUrl(context, Uri.parse(gamesModel.getUrl()));
                        } catch (ActivityNotFoundException e) {

                        }
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        // Called when fullscreen content failed to show.
                        // Make sure to set your reference to null so you don't
                        // show it a second time.
                        super.onAdFailedToShowFullScreenContent(adError);
                        // A failed show follows the same path as a dismissal, so the game still
                        // opens.
                        getmInterstitialAd = null;
                        itemInterstitialAd();
                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            builder.setToolbarColor(ContextCompat.getColor(context, R.color.atm));
                        }
                        CustomTabsIntent customTabsIntent = builder.build();
                        customTabsIntent.intent.setPackage("com.android.chrome");
                        try {
                            CustomTabsIntent.Builder builder1 = new CustomTabsIntent.Builder();
                            CustomTabsIntent customTabsIntent1 = builder1.build();
                            customTabsIntent1.launchUrl(context, Uri.parse(gamesModel.getUrl()));
                        } catch (ActivityNotFoundException e) {

                        }
                    }
                });
            } else {
                // No ad is ready, so the game opens straight away. The toolbar colour is set only
                // on API 23 and above.
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    builder.setToolbarColor(ContextCompat.getColor(getContext(), R.color.atm));
                }
                CustomTabsIntent customTabsIntent = builder.build();
                customTabsIntent.intent.setPackage("com.android.chrome");
                try {
                    CustomTabsIntent.Builder builder1 = new CustomTabsIntent.Builder();
                    CustomTabsIntent customTabsIntent1 = builder1.build();
                    customTabsIntent1.launchUrl(getContext(), Uri.parse(gamesModel.getUrl()));
                } catch (ActivityNotFoundException e) {

                }
            }
            // Runs on both branches. With an ad showing, this starts a new load right away, in
            // addition to the one from the dismissal callback.
            itemInterstitialAd();
        } else {
            // This branch runs only when clickeed is below 1. It counts the click up and opens the
            // game without an ad.
            clickeed++;
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                builder.setToolbarColor(ContextCompat.getColor(getContext(), R.color.atm));
            }
            CustomTabsIntent customTabsIntent = builder.build();
            customTabsIntent.intent.setPackage("com.android.chrome");
            try {
                CustomTabsIntent.Builder builder1 = new CustomTabsIntent.Builder();
                CustomTabsIntent customTabsIntent1 = builder1.build();
                customTabsIntent1.launchUrl(getContext(), Uri.parse(gamesModel.getUrl()));
            } catch (ActivityNotFoundException e) {

            }
        }

    }

    }
