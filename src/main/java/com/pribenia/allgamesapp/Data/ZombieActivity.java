/*
 * Shows a screen of browser games as two three-column grids, one with twelve titles and one with
 * two, and opens a tapped game's web address in a Chrome Custom Tab. Ads run alongside the grids.
 * A native ad is bound into a template view once it loads. When AdsUnits.is_Ads is set, an opening
 * interstitial is loaded and shown, and only after that is a second interstitial slot filled for
 * game taps. The two slots are fields shared by the load callbacks and the tap handler: each is
 * set when an ad loads and set back to null when that ad is dismissed, fails to show or fails to
 * load.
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
 * This is a Fragment, not an Activity. It is also the click listener passed to every AtmAdapter
 * here, so taps in both grids end up in onGamegClick.
 */
public class ZombieActivity extends Fragment implements AtmAdapter.GameClickListener{
    private static final String TAG = ZombieActivity.class.getSimpleName();
    /**
     * Opening interstitial slot: filled by Adsload and shown as soon as it loads, and null
     * whenever no opening ad is ready.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Item interstitial slot, shown ahead of a game on tap. While it is null, a tap opens the game
     * straight away with no ad.
     */
    private InterstitialAd getmInterstitialAd;

    /**
     * Both game lists are null until onCreateView first runs, and each later creation of the view
     * builds them again from scratch.
     */
    public ArrayList<Games> gameList;
    private NativeAd nativeAd;

    private Handler handler = new Handler();
    private final int INTERVAL = 30000;

    public ArrayList<Games> shootGameList;

    public WebView webView;
    public View rootView;

    private Adapter myAdapter;
    public AdView bannerAd;


    /**
     * Being static, this counter is shared by every instance of the fragment. onGamegClick takes
     * its ad branch while the value is 1 or more and sets it back to 1 there. Only the other
     * branch increments it. Example: starting from 1, every tap goes through the ad branch and
     * leaves the value at 1.
     */
    public static int clickeed = 1;



    public static String getLogTag() {
        return TAG;
    }

    /**
     * These static accessors let the anonymous ad callbacks read and replace the two slots through
     * an explicitly passed fragment instance.
     */
    public static InterstitialAd getInterstitialAd(ZombieActivity activity) {
        return activity.mInterstitialAd;
    }

    public static InterstitialAd setInterstitialAd(ZombieActivity activity, InterstitialAd mInterstitialAd) {
        activity.mInterstitialAd = mInterstitialAd;
        return mInterstitialAd;
    }

    /**
     * The load is skipped when the fragment is detached, because getContext() then returns null
     * and InterstitialAd.load needs a context.
     */
    public static void reloadItemInterstitialAd(ZombieActivity activity) {
        if (activity.getContext() == null) return;
        activity.itemInterstitialAd();
    }
    public static InterstitialAd getItemInterstitialAd(ZombieActivity activity) {
        return activity.getmInterstitialAd;
    }

    public static InterstitialAd setItemInterstitialAd(ZombieActivity activity, InterstitialAd getmInterstitialAd) {
        activity.getmInterstitialAd = getmInterstitialAd;
        return getmInterstitialAd;
    }


    /**
     * Each call builds a new fragment, so there is no shared instance. The only state shared
     * across instances is the static clickeed.
     */
    public static ZombieActivity getInstance() {
        return new ZombieActivity();
    }
    /**
     * Requests an ad for AdsUnits.item_ads_inter without blocking. The item slot keeps its current
     * value until a callback fires, and then holds either the loaded ad or null on failure.
     */
    private void itemInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this.getContext(), AdsUnits.item_ads_inter, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        getLogTag();
                        setItemInterstitialAd(ZombieActivity.this, interstitialAd);
                        // The callback attached here clears the slot after a single show. When
                        // onGamegClick shows this ad, it replaces this callback with its own.
                        getItemInterstitialAd(ZombieActivity.this).setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                getLogTag();
                                setItemInterstitialAd(ZombieActivity.this, null);

                            }

                            @Override

                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                getLogTag();
                                setItemInterstitialAd(ZombieActivity.this, null);

                            }

                            @Override
                            public void onAdImpression() {
                                // Called when an impression is recorded for an ad.
                                getLogTag();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when ad is shown.
                                getLogTag();

                            }
                        });

                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        getLogTag();
                        // A failed load leaves the slot empty, so taps open games directly. No
                        // retry starts here; the next request comes from a later tap.
                        setItemInterstitialAd(ZombieActivity.this, null);


                    }
                });

    }

    /**
     * Loads the opening interstitial for AdsUnits.ads_inter. It is called only from onCreateView
     * when AdsUnits.is_Ads is set, so every creation of the view requests and shows one opening
     * ad.
     */
    private void Adsload() {

        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this.getContext(), AdsUnits.ads_inter, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.

                        getLogTag();
                        // The ad is stored before its callback is attached, so the
                        // getInterstitialAd calls below return this same ad rather than null.
                        setInterstitialAd(ZombieActivity.this, interstitialAd);

                        getInterstitialAd(ZombieActivity.this).setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                getLogTag();
                                setInterstitialAd(ZombieActivity.this, null);

                            }

                            @Override

                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                getLogTag();
                                setInterstitialAd(ZombieActivity.this, null);

                            }

                            @Override
                            public void onAdImpression() {
                                // Called when an impression is recorded for an ad.
                                getLogTag();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when ad is shown.
                                getLogTag();

                            }
                        });
                        // The slot was just set to a non-null ad, so this shows each loaded
                        // opening ad once, unless the screen has been left meanwhile.
                        if (ZombieActivity.this.getActivity() == null) return;
                        if (getInterstitialAd(ZombieActivity.this) != null) {
                            getInterstitialAd(ZombieActivity.this).show(ZombieActivity.this.getActivity());
                        }
                        // The item ad load is chained after the opening ad. If the opening ad
                        // fails to load, or the screen was left before it arrived, the item slot
                        // stays empty until the first tap requests one at the end of onGamegClick.
                        reloadItemInterstitialAd(ZombieActivity.this);

                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        getLogTag();
                        // On failure nothing is shown, and the item ad request in onAdLoaded never
                        // runs for this view.
                        setInterstitialAd(ZombieActivity.this, null);


                    }
                });


    }

    /**
     * Inflates the layout, fills both lists and grids, then starts the native and interstitial ad
     * loads. The returned root is what getView() later yields inside the native ad callback.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.activity_zombie, container, false);

        ImageView image = rootView.findViewById(R.id.backimage);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Replaces this screen with HomeActivity in the host's framelayout_id container
                // and records the step on the back stack, so pressing Back returns here.
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();

                fragmentTransaction.replace(R.id.framelayout_id, new HomeActivity());
                fragmentTransaction.addToBackStack("Home Activity");
                fragmentTransaction.commit();
            }
        });
        // The navigation view is hidden only when the host is a MainActivity; any other host is
        // left unchanged.
        FragmentActivity f_a = getActivity();
        if (f_a instanceof MainActivity) {
            ((MainActivity) f_a).hideNavView(f_a);
        }
        gameList = new ArrayList<>();

        gameList.add(new Games("Viking escape ", "https://trynowgames.com/game/viking-escape", "", "", R.drawable.ma12));
        gameList.add(new Games(" Viking attack", "https://trynowgames.com/game/viking-attack", "", "", R.drawable.ma13));
        gameList.add(new Games("Mad scientist ", "https://trynowgames.com/game/mad-scientist", "", "", R.drawable.ma1));
        gameList.add(new Games("Zombie shooter ", "https://trynowgames.com/game/zombie-shooter", "", "", R.drawable.ma88));
        gameList.add(new Games(" Knife vs zombies", "https://trynowgames.com/game/knife-vs-zombie", "", "", R.drawable.ma3));
        gameList.add(new Games("Super cowboy run ", "https://trynowgames.com/game/super-cowboy-run", "", "", R.drawable.ma16));
        gameList.add(new Games("The bandit hunter ", "https://trynowgames.com/game/the-bandit-hunter", "", "", R.drawable.ma58));
        gameList.add(new Games("Zombie buster ", "https://trynowgames.com/game/zombie-buster", "", "", R.drawable.ma57));
        gameList.add(new Games("Swat vs zombies ", "https://trynowgames.com/game/swat-vs-zombies", "", "", R.drawable.ma63));
        gameList.add(new Games("Wothan escape ", "https://trynowgames.com/game/wothan-escape", "", "", R.drawable.ma80));
        gameList.add(new Games("Ranger vs zombies ", "https://trynowgames.com/game/ranger-vs-zombies", "", "", R.drawable.ma76));
        gameList.add(new Games(" Bazooka Gun Boy", "https://trynowgames.com/game/-bazooka-gun-boy-", "", "", R.drawable.fa49));

        // The second grid's list holds two entries and goes through the same adapter class and
        // click handler as the first.
        shootGameList = new ArrayList<>();
        shootGameList.add(new Games("Shoot Angry Zombies ", "https://trynowgames.com/game/shoot-angry-zombies", "", "", R.drawable.fa44));
        shootGameList.add(new Games("Cowboy Shoot Zombies ", "https://trynowgames.com/game/cowboy-shoot-zombies ", "", "", R.drawable.fa69));

        // set a GridLayoutManager with default vertical orientation and 3 number of columns


        RecyclerView atmRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview_g);
        // adapter class is initialized and list is passed in the param.
        AtmAdapter atmAdapter = new AtmAdapter(gameList, this.getContext(), this::onGamegClick);
        // Both orientations use three columns and differ only in how many item views are kept off
        // screen: 170 in portrait, 150 in landscape. Both numbers exceed the list sizes, so with
        // 12 items every tile stays cached. If the orientation is neither portrait nor landscape,
        // the grid gets no layout manager or adapter and stays empty.
        if (this.getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            atmRecyclerView.setLayoutManager(new GridLayoutManager(this.getContext(), 3));
            atmRecyclerView.setHasFixedSize(true);
            atmRecyclerView.setItemViewCacheSize(170);
            atmRecyclerView.isDrawingCacheEnabled();
            atmRecyclerView.setAdapter(atmAdapter);
        } else {
            AtmAdapter atm2GamesAdapter = new AtmAdapter(gameList, this.getContext(), this::onGamegClick);

            if (this.getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                atmRecyclerView.setLayoutManager(new GridLayoutManager(this.getContext(), 3));
                atmRecyclerView.setHasFixedSize(true);
                atmRecyclerView.setItemViewCacheSize(150);
                atmRecyclerView.isDrawingCacheEnabled();
                atmRecyclerView.setAdapter(atm2GamesAdapter);
            }
        }


        // Configured in the same way as the first grid, using the two-item shooting list.
        RecyclerView shootRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview_g1);
        // adapter class is initialized and list is passed in the param.
        AtmAdapter shootAdapter = new AtmAdapter(shootGameList, this.getContext(), this::onGamegClick);

        if (this.getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            shootRecyclerView.setLayoutManager(new GridLayoutManager(this.getContext(), 3));
            shootRecyclerView.setHasFixedSize(true);
            shootRecyclerView.setItemViewCacheSize(170);
            shootRecyclerView.isDrawingCacheEnabled();
            shootRecyclerView.setAdapter(shootAdapter);
        } else {
            AtmAdapter shoot2GamesAdapter = new AtmAdapter(shootGameList, this.getContext(), this::onGamegClick);

            if (this.getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                shootRecyclerView.setLayoutManager(new GridLayoutManager(this.getContext(), 3));
                shootRecyclerView.setHasFixedSize(true);
                shootRecyclerView.setItemViewCacheSize(150);
                shootRecyclerView.isDrawingCacheEnabled();
                shootRecyclerView.setAdapter(shoot2GamesAdapter);
            }
        }


        // Starts SDK initialisation with an empty completion listener. The ad loads below are
        // issued right away without waiting for it to finish.
        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // The native ad for AdsUnits.NATIVE arrives in this listener at some later time, possibly
        // after the user has left the screen.
        AdLoader adLoader = new AdLoader.Builder(this.getContext(), AdsUnits.NATIVE).forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                // If the ad arrives after the fragment is detached or while the host is finishing,
                // nothing will display it, so it is destroyed at once.
                if (getContext() == null || getActivity() == null || getActivity().isFinishing()) {
                    nativeAd.destroy();
                    return;
                }
                // getView() returns null once the view has been torn down, and the layout might
                // have no my_template view. In either case the ad is simply not displayed.
                View view = getView();
                if (view != null) {
                    TemplateView templateView = view.findViewById(R.id.my_template);
                    if (templateView != null) {
                        NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
                        templateView.setStyles(styles);
                        templateView.setNativeAd(nativeAd);
                    }
                }
            }
        }).build();
        adLoader.loadAd(new AdManagerAdRequest.Builder().build());
        // When is_Ads is false, no opening ad is requested, and the item slot stays empty until a
        // tap's own request at the end of onGamegClick.
        if (AdsUnits.is_Ads) {
            Adsload();
        }
        return rootView;
    }

    /**
     * Only defers to Fragment and adds nothing to teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Opens the tapped game's address in a Custom Tab, putting the item interstitial in front of
     * it when one is ready. Example: with an ad ready, the first tap shows the ad and the game
     * opens only once the ad is dismissed or fails to show. With the slot null, the game opens at
     * once. In both cases a new item ad is then requested.
     */
    @Override
    public void onGamegClick(Games game) {
        if (clickeed >= 1) {
            clickeed = 1;
            if (getmInterstitialAd != null) {
                // The context is captured before showing because the callbacks run later, when the
                // fragment may be detached and getContext() would return null.
                final Context context = getContext();
                getmInterstitialAd.show(getActivity());
                // This replaces the callback attached in itemInterstitialAd, so the slot clearing
                // is repeated here alongside reloading and opening the game.
                getmInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        // The slot is cleared before the reload starts, so an already dismissed ad
                        // cannot be shown again while the next one loads.
                        setItemInterstitialAd(ZombieActivity.this, null);
                        reloadItemInterstitialAd(ZombieActivity.this);
                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                        if (Build.VERSION.SDK_INT >= 23) {
                            builder.setToolbarColor(ContextCompat.getColor(context, R.color.atm));
                        }
                        CustomTabsIntent customTabsIntent = builder.build();
                        customTabsIntent.intent.setPackage("com.android.chrome");
                        // launchUrl throws ActivityNotFoundException when no app can handle the
                        // intent. The exception is swallowed, so the tap then has no visible
                        // effect.
                        try {
                            CustomTabsIntent.Builder builder1 = new CustomTabsIntent.Builder();
                            CustomTabsIntent customTabsIntent1 = builder1.build();
                            customTabsIntent1.launchUrl(context, Uri.parse(game.getUrl()));
                        } catch (ActivityNotFoundException e) {
                        }

                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        // A failure to show takes the same steps as a dismissal, so the tap still
                        // opens its game.
                        super.onAdFailedToShowFullScreenContent(adError);
                        setItemInterstitialAd(ZombieActivity.this, null);
                        reloadItemInterstitialAd(ZombieActivity.this);
                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                        if (Build.VERSION.SDK_INT >= 23) {
                            builder.setToolbarColor(ContextCompat.getColor(context, R.color.atm));
                        }
                        CustomTabsIntent customTabsIntent = builder.build();
                        customTabsIntent.intent.setPackage("com.android.chrome");
                        try {
                            CustomTabsIntent.Builder builder1 = new CustomTabsIntent.Builder();
                            CustomTabsIntent customTabsIntent1 = builder1.build();
                            customTabsIntent1.launchUrl(context, Uri.parse(game.getUrl()));
                        } catch (ActivityNotFoundException e) {
                        }

                    }
                });
            } else {
                // No item ad is ready, so the game opens immediately with no ad.
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                if (Build.VERSION.SDK_INT >= 23) {
                    builder.setToolbarColor(ContextCompat.getColor(ZombieActivity.this.getContext(), R.color.atm));
                }
                CustomTabsIntent customTabsIntent = builder.build();
                customTabsIntent.intent.setPackage("com.android.chrome");
                try {
                    CustomTabsIntent.Builder builder1 = new CustomTabsIntent.Builder();
                    CustomTabsIntent customTabsIntent1 = builder1.build();
                    customTabsIntent1.launchUrl(ZombieActivity.this.getContext(), Uri.parse(game.getUrl()));
                } catch (ActivityNotFoundException e) {
                }

            }
            // This runs straight after every tap in this branch, so an item ad is requested even
            // when none was shown. When one was shown, its dismiss or failure callback starts
            // another request as well.
            itemInterstitialAd();

        } else {
            // In this branch the game opens with no ad at all and the counter goes up by one.
            clickeed = clickeed + 1;
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            if (Build.VERSION.SDK_INT >= 23) {
                builder.setToolbarColor(ContextCompat.getColor(ZombieActivity.this.getContext(), R.color.atm));
            }
            CustomTabsIntent customTabsIntent = builder.build();
            customTabsIntent.intent.setPackage("com.android.chrome");
            try {
                CustomTabsIntent.Builder builder1 = new CustomTabsIntent.Builder();
                CustomTabsIntent customTabsIntent1 = builder1.build();
                customTabsIntent1.launchUrl(ZombieActivity.this.getContext(), Uri.parse(game.getUrl()));
            } catch (ActivityNotFoundException e) {
            }
        }
    }


    /**
     * Only defers to Fragment; no field of this class changes on resume.
     */
    @Override
    public void onResume() {

        super.onResume();
    }


    /**
     * Only defers to Fragment; any ad loads already started keep running while the fragment is
     * paused.
     */
    @Override
    public void onPause() {

        super.onPause();
    }
}
