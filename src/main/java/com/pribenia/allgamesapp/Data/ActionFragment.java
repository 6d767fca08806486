/*
 * Shows a screen of action games. onCreateView fills two fixed game lists, binds each to a
 * three-column grid and, when ads are enabled, starts a native ad load and an entry interstitial.
 * A tap on any tile goes to onGamegClick. If an item interstitial is ready, it is shown and the
 * game's URL opens in a Custom Tab once that ad is dismissed or fails to show; otherwise the URL
 * opens at once. Load callbacks fill the two interstitial fields and dismissal callbacks clear
 * them, and a successful entry ad load chains into the first item ad load.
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
import androidx.annotation.Nullable;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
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
 * The adapters get a method reference to onGamegClick as their click callback, so tiles in both
 * grids go through the same ad-then-open path.
 */
public class ActionFragment extends Fragment implements AtmAdapter.GameClickListener {
    private static final String TAG = "ActionFragment";
    /**
     * Holds the main grid's games in display order. It is rebuilt as a new list on each
     * onCreateView, so a re-created view starts fresh instead of appending to the old entries.
     */
    public ArrayList<Games> actionGames;
    /**
     * Holds the upper grid's games. A title may also appear in actionGames, because each list
     * feeds its own adapter independently.
     */
    public ArrayList<Games> featuredGames;

    public WebView webView;
    public AdView adView;
    private Adapter myAdapter;
    /**
     * Holds the last delivered native ad so onDestroy, or the next delivery, can destroy it. It is
     * null until the first ad arrives.
     */
    private NativeAd nativeAd;

    public View rootView, fragmentView;

    private RequestQueue requestQueue;
    private Handler handler = new Handler();
    private final int INTERVAL;
    /**
     * Holds the entry interstitial from a successful load until it is dismissed or fails to show.
     * Both callbacks reset it to null, because a shown ad is not reused.
     */
    private InterstitialAd interstitialAd;
    /**
     * Holds the item interstitial that onGamegClick shows before opening a game. It is null while
     * a load is pending, after a failed load, and after each show.
     */
    private InterstitialAd itemAd;
    /**
     * Static, so the value is shared by every instance and survives re-creation of the fragment
     * within the process. onGamegClick takes its ad branch whenever the value is 1 or more, and
     * then sets it back to 1.
     */
    public static int clickeed = 1;

    /**
     * Loads the entry interstitial and shows it as soon as it arrives, so it appears when the
     * screen opens rather than on a tap. Only a successful load requests the first item ad; if
     * this load fails, itemAd stays null until a game tap calls itemInterstitialAd.
     */
    private void Adsload() {
        InterstitialAd.load(getContext(), AdsUnits.ads_inter,new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                ActionFragment.this.interstitialAd = null;
            }

            public void onAdLoaded(@NonNull final InterstitialAd interstitialAd) {
                ActionFragment.this.interstitialAd = interstitialAd;
                ActionFragment.this.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                    public void onAdDismissedFullScreenContent() {
                        ActionFragment.this.interstitialAd = null;
                    }

                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        ActionFragment.this.interstitialAd = null;
                    }

                    public void onAdImpression() {
                    }

                    public void onAdShowedFullScreenContent() {
                    }
                });
                // If the fragment has lost its activity by the time the ad arrives, the ad stays
                // in the field unshown and no item ad is requested.
                if (ActionFragment.this.getActivity() == null) return;
                if (ActionFragment.this.interstitialAd != null) {
                    ActionFragment.this.interstitialAd.show(ActionFragment.this.getActivity());
                }
                // Runs right after show() while the entry ad is still on screen, so the item ad
                // can be ready by the time the user taps a game.
                ActionFragment.this.itemInterstitialAd();
            }
        });
    }

    /**
     * Preloads the interstitial that onGamegClick shows. onGamegClick replaces the callback set
     * here when it shows the ad, so the one below only matters if the ad ends some other way.
     */
    private void itemInterstitialAd() {
        // This method is also called from ad callbacks that can run after the fragment is
        // detached. In that case there is no Context to load with, so the call does nothing.
        if (getContext() == null) return;

        InterstitialAd.load(getContext(), AdsUnits.item_ads_inter, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                ActionFragment.this.itemAd = null;
            }

            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                ActionFragment.this.itemAd = interstitialAd;
                ActionFragment.this.itemAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                    public void onAdDismissedFullScreenContent() {
                        ActionFragment.this.itemAd = null;
                    }

                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        ActionFragment.this.itemAd = null;
                    }

                    public void onAdImpression() {
                    }

                    public void onAdShowedFullScreenContent() {
                    }
                });
            }
        });
    }

    @Nullable
    public View onCreateView(@androidx.annotation.NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        this.rootView = layoutInflater.inflate(R.layout.activity_action, viewGroup, false);
        TextView textView = this.rootView.findViewById(R.id.sc);
        textView.setText("Action Games");
        ImageView imageView = this.rootView.findViewById(R.id.backimage);
        // The back image does not pop the back stack. It swaps a new home fragment into the host's
        // framelayout_id container and records that swap, so pressing Back from home returns here.
        // The host activity must provide that container.
        imageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                FragmentManager fragmentManager = ActionFragment.this.getFragmentManager();
                FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
                beginTransaction.replace(R.id.framelayout_id, new HomeActivity());
                beginTransaction.addToBackStack("Home Activity");
                beginTransaction.commit();
            }
        });
        FragmentActivity activity = getActivity();
        // Only a MainActivity host has its navigation view hidden; any other host keeps its own.
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).hideNavView(activity);
        }
        // The featured list holds 12 entries. Tiles appear in the order they are added.
        this.featuredGames = new ArrayList<>();
        this.featuredGames.add(new Games("Temple Run 2", "https://trynowgames.com/game/temple-runner-2", "", "", R.drawable.pp82));

        this.featuredGames.add(new Games("Bottle Shoot", "https://trynowgames.com/game/bottle-shoot", "", "", R.drawable.u5));
        this.featuredGames.add(new Games("Slap Fest", "https://trynowgames.com/game/slap-fest-games", "", "", R.drawable.u16));

        this.featuredGames.add(new Games("Strike expert ", "https://trynowgames.com/game/strike-expert", "", "", R.drawable.ma2));
        this.featuredGames.add(new Games("Alien hunter 2 ", "https://trynowgames.com/game/alien-hunter-2", "", "", R.drawable.ma5));
        this.featuredGames.add(new Games("Tank defender ", "https://trynowgames.com/game/tank-defender", "", "", R.drawable.ma7));
        this.featuredGames.add(new Games("Tank wars", "https://trynowgames.com/game/tank-wars", "", "", R.drawable.ma9));
        this.featuredGames.add(new Games("Shoot robbers ", "https://trynowgames.com/game/shoot-robbers", "", "", R.drawable.ma21));
        this.featuredGames.add(new Games("Gold miner ", "https://trynowgames.com/game/gold-miner", "", "", R.drawable.ma32));
        this.featuredGames.add(new Games("Fishing frenzy ", "https://trynowgames.com/game/fishing-frenzy", "", "", R.drawable.ma39));
        this.featuredGames.add(new Games("Fire soldier ", "https://trynowgames.com/game/fire-soldier", "", "", R.drawable.ma40));
        this.featuredGames.add(new Games("Duck shooter ", "https://trynowgames.com/game/duck-shooter", "", "", R.drawable.ma41));
        // The main list holds 61 entries, also shown in insertion order.
        this.actionGames = new ArrayList<>();
        this.actionGames.add(new Games("Duck hunter ", "https://trynowgames.com/game/duck-hunter-game", "", "", R.drawable.ma42));
        this.actionGames.add(new Games("Burger time ", "https://trynowgames.com/game/burger-time", "", "", R.drawable.ma47));
        this.actionGames.add(new Games("Assassin knight ", "https://trynowgames.com/game/assassin-knight", "", "", R.drawable.ma51));
        this.actionGames.add(new Games("Fruit slasher ", "https://trynowgames.com/game/fruit-slasher", "", "", R.drawable.ma53));
        this.actionGames.add(new Games("Mad shark ", "https://trynowgames.com/game/mad-shark", "", "", R.drawable.ma67));
        this.actionGames.add(new Games("Air warfare ", "https://trynowgames.com/game/air-warfare", "", "", R.drawable.ma68));
        this.actionGames.add(new Games("Great air battles ", "https://trynowgames.com/game/great-air-battles", "", "", R.drawable.ma71));
        this.actionGames.add(new Games("Cyber slashman ", "https://trynowgames.com/game/cyber-slashman", "", "", R.drawable.ma79));
        this.actionGames.add(new Games("Cyber soldier ", "https://trynowgames.com/game/cyber-soldier", "", "", R.drawable.ma89));
        this.actionGames.add(new Games("Dashers ", "https://trynowgames.com/game/dashers", "", "", R.drawable.ma92));
        this.actionGames.add(new Games("Duosometric jump ", "https://trynowgames.com/game/duosometric-jump", "", "", R.drawable.ma93));
        this.actionGames.add(new Games("Air hockey ", "https://trynowgames.com/game/air-hockey", "", "", R.drawable.ma86));
        this.actionGames.add(new Games("Shoot robbers ", "https://trynowgames.com/game/shoot-robbers", "", "", R.drawable.ma21));
        this.actionGames.add(new Games("Zoo run ", "https://trynowgames.com/game/zoo-run", "", "", R.drawable.ma95));
        this.actionGames.add(new Games("Ranger vs zombies ", "https://trynowgames.com/game/ranger-vs-zombies", "", "", R.drawable.ma76));
        this.actionGames.add(new Games("Fruit-snake ", "https://trynowgames.com/game/fruit-snake-/", "", "", R.drawable.ma35));

        this.actionGames.add(new Games(" Droid O", "https://trynowgames.com/game/droid-o", "", "", R.drawable.fa62));
        this.actionGames.add(new Games(" Soldier Combat", "https://trynowgames.com/game/soldier-combat", "", "", R.drawable.fa95));
        this.actionGames.add(new Games(" Forest Warrior", "https://trynowgames.com/game/-forest-warrio", "", "", R.drawable.fa96));
        this.actionGames.add(new Games("Jungle War ", "https://trynowgames.com/game/jungle-warr", "", "", R.drawable.fa97));
        this.actionGames.add(new Games(" Captain War Monster", "https://trynowgames.com/game/captain-war-monster ", "", "", R.drawable.fa98));
        this.actionGames.add(new Games("Cowboy Shoot Zombies ", "https://trynowgames.com/game/cowboy-shoot-zombies", "", "", R.drawable.fa69));
        this.actionGames.add(new Games(" Ogre Defense", "https://trynowgames.com/game/-ogre-defense ", "", "", R.drawable.fa87));
        this.actionGames.add(new Games("Shoot Angry Zombies ", "https://trynowgames.com/game/shoot-angry-zombies", "", "", R.drawable.fa44));
        this.actionGames.add(new Games(" School Boy Waarrior", "https://trynowgames.com/game/school-boy-waarrio", "", "", R.drawable.fa45));
        this.actionGames.add(new Games(" Captain War Zombie Killer", "https://trynowgames.com/game/captain-war-zombie-killer", "", "", R.drawable.fa84));
        this.actionGames.add(new Games(" Bazooka Gun Boy", "https://trynowgames.com/game/bazooka-gun-boy", "", "", R.drawable.fa49));
        this.actionGames.add(new Games("Alien Galaxy War ", "https://trynowgames.com/game/alien-galaxy-war", "", "", R.drawable.fa50));
        this.actionGames.add(new Games("Fruit Chef ", "https://trynowgames.com/game/fruit-chef", "", "", R.drawable.fa61));
        this.actionGames.add(new Games("Robo Clone ", "https://trynowgames.com/game/robo-clone", "", "", R.drawable.fa63));
        this.actionGames.add(new Games("Birds VS Blocks ", "https://trynowgames.com/game/birds-vs-blocks ", "", "", R.drawable.fa64));
        this.actionGames.add(new Games("The Office Guy ", "https://trynowgames.com/game/the-office-guy ", "", "", R.drawable.fa65));
        this.actionGames.add(new Games(" Knights Diamond", "https://trynowgames.com/game/knights-diamond", "", "", R.drawable.fa66));


        this.actionGames.add(new Games("Zombies Can't Jump 2", "https://trynowgames.com/game/zombies-can-t-jump-2", "", "", R.drawable.u201));
        this.actionGames.add(new Games("Gun Master", "https://trynowgames.com/game/gun-master", "", "", R.drawable.u202));

        this.actionGames.add(new Games("Oltaa", "https://trynowgames.com/game/ooltaa-game", "", "", R.drawable.u1));
        this.actionGames.add(new Games("Ninja SpeedRunner", "https://trynowgames.com/game/ninja-speed-runner", "", "", R.drawable.u2));
        this.actionGames.add(new Games("Aliens Attack", "https://trynowgames.com/game/aliens-attack", "", "", R.drawable.u3));
        this.actionGames.add(new Games("Pumpkin Smasher", "https://trynowgames.com/game/pumpkin-smasher", "", "", R.drawable.u4));
        this.actionGames.add(new Games("Bottle Shoot", "https://trynowgames.com/game/bottle-shoot", "", "", R.drawable.u5));
        this.actionGames.add(new Games("Gerbil Jump", "https://trynowgames.com/game/gerbil-jump", "", "", R.drawable.u6));
        this.actionGames.add(new Games("Crunching Ninjas", "https://trynowgames.com/game/crunching-ninjas", "", "", R.drawable.u7));
        this.actionGames.add(new Games("Troll Boxing", "https://trynowgames.com/game/troll-boxing", "", "", R.drawable.u8));
        this.actionGames.add(new Games("Plane Fight", "https://trynowgames.com/game/plane-fight", "", "", R.drawable.u9));
        this.actionGames.add(new Games("Shadow Run", "https://trynowgames.com/game/shadow-run", "", "", R.drawable.u10));
        this.actionGames.add(new Games("Rocket Man", "https://trynowgames.com/game/rocket-man", "", "", R.drawable.u11));
        this.actionGames.add(new Games("Boulder Blast", "https://trynowgames.com/game/boulder-blast", "", "", R.drawable.u12));
        this.actionGames.add(new Games("Pixel Zombies", "https://trynowgames.com/game/pixel-zombies", "", "", R.drawable.u13));
        this.actionGames.add(new Games("Savage Revenge", "https://trynowgames.com/game/savage-revenge", "", "", R.drawable.u14));
        this.actionGames.add(new Games("Pie Attack", "https://trynowgames.com/game/pie-attack", "", "", R.drawable.u15));
        this.actionGames.add(new Games("Slap Fest", "https://trynowgames.com/game/slap-fest", "", "", R.drawable.u16));
        this.actionGames.add(new Games("Valley of Terror", "https://trynowgames.com/game/valley-of-terror-games", "", "", R.drawable.u17));
        this.actionGames.add(new Games("Defense of Karmax 3", "https://trynowgames.com/game/defense-of-karmax-3", "", "", R.drawable.u18));
        this.actionGames.add(new Games("Cuby Zap", "https://trynowgames.com/game/cuby-zap", "", "", R.drawable.u19));
        this.actionGames.add(new Games("Blazing Blades", "https://trynowgames.com/game/blazing-blades", "", "", R.drawable.u20));
        this.actionGames.add(new Games("Evil Wyrm", "https://trynowgames.com/game/evil-wyrm", "", "", R.drawable.u21));
        this.actionGames.add(new Games("Pirate Hunt", "https://trynowgames.com/game/pirate-hunt", "", "", R.drawable.u22));
        this.actionGames.add(new Games("Sheriffs Wrath", "https://trynowgames.com/game/sheriffs-wrath", "", "", R.drawable.u23));
        this.actionGames.add(new Games("Saloon Robbery", "https://trynowgames.com/game/saloon-robbery-gamezop", "", "", R.drawable.u24));
        this.actionGames.add(new Games("Punch Heroes", "https://trynowgames.com/game/punch-heroes-games", "", "", R.drawable.u25));
        this.actionGames.add(new Games("Rabbit Punch", "https://trynowgames.com/game/rabbit-punch", "", "", R.drawable.u26));
        RecyclerView recyclerView2 = (RecyclerView) this.rootView.findViewById(R.id.recyclerview_action);
        // This adapter is built before the orientation is checked. It is bound only in portrait;
        // the other branch binds a second adapter over the same list.
        AtmAdapter atmAdapter = new AtmAdapter(this.actionGames, getContext(), this::onGamegClick);
        // getActivity() is expected to be non-null here because onCreateView runs while the
        // fragment is attached. Portrait and landscape both use three columns but keep different
        // numbers of offscreen item views.
        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            recyclerView2.setLayoutManager(new GridLayoutManager(getContext(), 3));
            recyclerView2.setHasFixedSize(true);
            recyclerView2.setItemViewCacheSize(170);
            recyclerView2.isDrawingCacheEnabled();
            recyclerView2.setAdapter(atmAdapter);
        } else {
            AtmAdapter atmAdapter2 = new AtmAdapter(this.actionGames, getContext(), this::onGamegClick);
            // An orientation that is neither portrait nor landscape falls through both checks. The
            // main grid then gets no layout manager and no adapter and shows nothing.
            if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                recyclerView2.setLayoutManager(new GridLayoutManager(getContext(), 3));
                recyclerView2.setHasFixedSize(true);
                recyclerView2.setItemViewCacheSize(150);
                recyclerView2.isDrawingCacheEnabled();
                recyclerView2.setAdapter(atmAdapter2);
            }
        }

        // The featured grid repeats the same orientation logic, with its own pair of adapters over
        // featuredGames.
        RecyclerView recyclerView = (RecyclerView) this.rootView.findViewById(R.id.recyclerview_action1);
        AtmAdapter atmAdapter3 = new AtmAdapter(this.featuredGames, getContext(), this::onGamegClick);
        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
            recyclerView.setHasFixedSize(true);
            recyclerView.setItemViewCacheSize(170);
            recyclerView.isDrawingCacheEnabled();
            recyclerView.setAdapter(atmAdapter3);
        } else {
            AtmAdapter atmAdapter4 = new AtmAdapter(this.featuredGames, getContext(), this::onGamegClick);
            if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
                recyclerView.setHasFixedSize(true);
                recyclerView.setItemViewCacheSize(150);
                recyclerView.isDrawingCacheEnabled();
                recyclerView.setAdapter(atmAdapter4);
            }
        }
        // Called on every view creation. The ad loads below are issued straight away instead of
        // waiting for this listener, which does nothing.
        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // is_Ads gates both the native ad and the interstitial chain. With it off, itemAd stays
        // null and every tap opens the game directly.
        if (AdsUnits.is_Ads){
            AdLoader.Builder builder = new AdLoader.Builder(getContext(), AdsUnits.NATIVE);
            builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                public void onNativeAdLoaded(NativeAd nativeAd) {
                    // The ad can arrive after the user has left the screen. It is then destroyed
                    // at once instead of being stored, so nothing keeps a reference to it.
                    if (ActionFragment.this.getContext() == null || ActionFragment.this.getActivity() == null || ActionFragment.this.getActivity().isFinishing()) {
                        nativeAd.destroy();
                        return;
                    }
                    // The view is looked up at delivery time rather than taken from rootView,
                    // because getView() is null once the view has been torn down. The ad is kept
                    // until the next one replaces it or the fragment is destroyed.
                    if (ActionFragment.this.nativeAd != null) ActionFragment.this.nativeAd.destroy();
                    ActionFragment.this.nativeAd = nativeAd;
                    View currentView = ActionFragment.this.getView();
                    if (currentView != null) {
                        TemplateView templateView = currentView.findViewById(R.id.my_template);
                        // The layout may not contain the template. The ad is still stored in the
                        // field so that onDestroy releases it.
                        if (templateView != null) {
                            templateView.setStyles(new NativeTemplateStyle.Builder().build());
                            templateView.setNativeAd(nativeAd);
                        }
                    }
                }
            }).build().loadAd(new AdManagerAdRequest.Builder().build());
        }

        if (AdsUnits.is_Ads){
            Adsload();
        }

        return this.rootView;
    }

    /**
     * Releases the native ad held by the load listener. Ads replaced earlier were already
     * destroyed when the newer one arrived.
     */
    public void onDestroy() {
        if (nativeAd != null) nativeAd.destroy();
        super.onDestroy();
    }

    /**
     * A public no-argument constructor is required so the fragment manager can re-create this
     * fragment after a configuration change or process restart. getView() is called before
     * onCreateView has run, so it cannot return this fragment's view at this point.
     */
    public ActionFragment() {
        this.INTERVAL = 30000;
        this.fragmentView = getView();
    }

    /**
     * Returns a new instance on every call and passes no arguments bundle; all content is built in
     * onCreateView.
     */
    public static ActionFragment getInstance() {
        return new ActionFragment();
    }

    /**
     * Decides per tap whether to show the item interstitial first. For example, with clickeed at 1
     * and an ad loaded, the ad shows, the game opens when it is dismissed, and a new item ad is
     * requested. With clickeed at 1 and no ad loaded, the game opens immediately and a load is
     * started.
     */
    public void onGamegClick(Games games) {
        if (clickeed >= 1){
            clickeed = 1;
            // A null itemAd means a load is still pending or has failed, so the tap is not held up
            // waiting for an ad.
            if (itemAd != null) {
                // Captured before the ad is shown, so both callbacks launch with the Context that
                // was attached at tap time instead of looking it up after the ad closes.
                final Context context = getContext();
                itemAd.show(getActivity());
                // Replaces the callback installed by itemInterstitialAd. Besides clearing the
                // field, this one requests the next ad and opens the tapped game.
                itemAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        itemAd = null;
                        itemInterstitialAd();
                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                        if (Build.VERSION.SDK_INT >= 23)
                            builder.setToolbarColor(ContextCompat.getColor(context, R.color.atm));
                        CustomTabsIntent customTabsIntent = builder.build();
                        customTabsIntent.intent.setPackage("com.android.chrome");
                        CustomTabsIntent customTabsIntent2 = new CustomTabsIntent.Builder().build();
                        // ActivityNotFoundException is caught and ignored, so if no app can handle
                        // the link the tap silently does nothing.
                        try {
                            customTabsIntent2.launchUrl(context, Uri.parse(games.getUrl()));
                        } catch (ActivityNotFoundException e) {
                        }
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        itemAd = null;
                        itemInterstitialAd();
                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                        if (Build.VERSION.SDK_INT >= 23)
                            builder.setToolbarColor(ContextCompat.getColor(context, R.color.atm));
                        CustomTabsIntent customTabsIntent = builder.build();
                        customTabsIntent.intent.setPackage("com.android.chrome");
                        CustomTabsIntent customTabsIntent2 = new CustomTabsIntent.Builder().build();
                        try {
                            customTabsIntent2.launchUrl(context, Uri.parse(games.getUrl()));
                        } catch (ActivityNotFoundException e) {
                        }
                    }
                });
            } else {
                // The path used when no item ad is ready: the game opens right away without any
                // ad.
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                if (Build.VERSION.SDK_INT >= 23)
                    builder.setToolbarColor(ContextCompat.getColor(getContext(), R.color.atm));
                CustomTabsIntent customTabsIntent = builder.build();
                customTabsIntent.intent.setPackage("com.android.chrome");
                CustomTabsIntent customTabsIntent2 = new CustomTabsIntent.Builder().build();
                try {
                    customTabsIntent2.launchUrl(getContext(), Uri.parse(games.getUrl()));
                } catch (ActivityNotFoundException e) {
                }
            }
            // Runs after every tap in this branch, whether or not an ad was shown. If the ad was
            // shown, its dismissal callback requests another load as well.
            itemInterstitialAd();

        }else {
            // Reached only when clickeed is below 1. The counter is increased and the game opens
            // with no ad.
            clickeed++;
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            if (Build.VERSION.SDK_INT >= 23) {
                builder.setToolbarColor(ContextCompat.getColor(getContext(), R.color.atm));
            }
            CustomTabsIntent customTabsIntent = builder.build();
            customTabsIntent.intent.setPackage("com.android.chrome");
            CustomTabsIntent customTabsIntent1 = new CustomTabsIntent.Builder().build();
            try {
                customTabsIntent1.launchUrl(getContext(), Uri.parse(games.getUrl()));
            } catch (ActivityNotFoundException e) {
            }

        }


    }

    /**
     * Only forwards to the base class. Neither pausing nor resuming touches the ad fields, so a
     * loaded itemAd stays available across pause and resume.
     */
    public void onPause() {
        super.onPause();
    }

    /**
     * Nothing is reloaded on resume. A new item ad is requested only by the load chain or by a
     * game tap.
     */
    public void onResume() {
        super.onResume();
    }
}
