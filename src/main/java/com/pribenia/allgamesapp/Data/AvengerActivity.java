/*
 * Shows two three-column grids of web games and opens a tapped game's URL in a Custom Tab, with
 * interstitial and native ads placed around those actions. onCreateView builds both game lists,
 * binds each to an AtmAdapter whose clicks come back to onGamegClick, and starts the ad loads. Two
 * interstitial slots are kept on the fragment: one is shown as soon as it loads, and its load then
 * starts the item ad that onGamegClick shows before opening a game. Each slot is null until its ad
 * loads and is set back to null when the ad is dismissed, fails to show or fails to load. Callers
 * reach both slots through the static accessors, which take the fragment instance explicitly.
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
 * Implements AtmAdapter.GameClickListener so that every adapter built in onCreateView reports grid
 * taps to onGamegClick on this same fragment.
 */
public class AvengerActivity extends Fragment implements AtmAdapter.GameClickListener{

   /**
    * Class simple name, returned by getLogTag; the ad callbacks call getLogTag but do nothing with
    * the result.
    */
   private static final String TAG=AvengerActivity.class.getSimpleName();

    private Handler handler = new Handler();

/**
 * Interstitial shown before a tapped game opens. It is null until itemInterstitialAd finishes a
 * load, and it is cleared again on dismissal or show failure so the same ad is never shown twice.
 */
private InterstitialAd  itemInterstitialAd;
    private AdView mAdView;
    /**
     * Interstitial shown once, as soon as it loads after the screen opens; read and written
     * through the static getInterstitialAd and setInterstitialAd.
     */
    private InterstitialAd interstitialAd;
    private Adapter myAdapter;
    private NativeAd nativeAd;
    private final int INTERVAL = 30000;
    /**
     * Click counter that decides which branch onGamegClick takes. Because it is static, it is
     * shared by every instance and survives the fragment being recreated. It starts at 1, and
     * onGamegClick resets it to 1 whenever it is 1 or more.
     */
    public static int clickeed=1;
/**
 * Inflated layout, kept so that the view lookups later in onCreateView can run against it.
 */
public View rootView;

    /**
     * Both lists are rebuilt from scratch on each onCreateView call, so entries added elsewhere do
     * not survive a view recreation.
     */
    public  ArrayList<Games>firstGameList , secondGameList;
    public WebView webView;





    /**
     * Public no-argument constructor, which the Fragment framework needs when it recreates the
     * fragment after a configuration change or process restart.
     */
    public AvengerActivity() {

    }

    /**
     * Loads the screen-open interstitial and shows it the moment it arrives. On a successful load
     * it also starts the item interstitial load, so that a game tap can have an ad ready.
     */
    private void Adsload() {

        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(getContext(), AdsUnits.ads_inter, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        // The interstitial reference stays null until
                        // an ad is loaded.
                        getLogTag();
                         // The ad is stored before its callbacks are attached so that the dismiss
                         // and failure handlers below have a reference to clear.
                         setInterstitialAd(AvengerActivity.this,ad);
                        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                getLogTag();
                                // Dismissal empties the slot so a spent ad cannot be shown again;
                                // no reload of this slot follows.
                                setInterstitialAd(AvengerActivity.this,null);
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                getLogTag();
                                setInterstitialAd(AvengerActivity.this,null);
                            }

                            @Override
                            public void onAdImpression() {
                                getLogTag();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                getLogTag();
                            }
                        });
                        // If the load finishes after the fragment is detached, there is no
                        // activity to show on. The ad stays stored, and the item ad load is
                        // skipped.
                        if (getActivity() == null) return;
                        // The callbacks could already have cleared the slot, so it is read again
                        // before showing.
                        if (getInterstitialAd(AvengerActivity.this) != null)
                            getInterstitialAd(AvengerActivity.this).show(getActivity());
                        // Item ad loading is chained here, after the screen-open ad has been
                        // shown, rather than started in onCreateView.
                        loadItemInterstitialAd(AvengerActivity.this);
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        getLogTag();
                       // A failed load leaves the slot null, so this screen simply opens without
                       // an interstitial.
                       setInterstitialAd(AvengerActivity.this,null);
                    }
                });


    }

    /**
     * Returns the fixed tag; it has no side effects.
     */
    public static String getLogTag() {
        return TAG;
    }

    /**
     * Static reader for the screen-open slot of the given fragment instance.
     */
    public static InterstitialAd getInterstitialAd(com.pribenia.allgamesapp.Data.AvengerActivity navigationActivity) {
        return navigationActivity.interstitialAd;
    }

    /**
     * Assigns the screen-open slot of the given fragment and returns the value just assigned,
     * which may be null.
     */
    public static InterstitialAd setInterstitialAd(com.pribenia.allgamesapp.Data.AvengerActivity navigationActivity, InterstitialAd interstitialAd) {
       return navigationActivity.interstitialAd = interstitialAd;
    }

    /**
     * Skips the load when the fragment has no context, because InterstitialAd.load needs one; this
     * covers callbacks that arrive after the fragment is detached.
     */
    public static void loadItemInterstitialAd(AvengerActivity navigationActivity) {
        if (navigationActivity.getContext() == null) return;
        navigationActivity.itemInterstitialAd();
    }

    /**
     * Static reader for the item slot of the given fragment instance.
     */
    public static InterstitialAd getItemInterstitialAd(com.pribenia.allgamesapp.Data.AvengerActivity navigationActivity) {
        return navigationActivity.itemInterstitialAd;
    }

    /**
     * Assigns the item slot of the given fragment and returns the assigned value.
     */
    public static InterstitialAd setItemInterstitialAd(com.pribenia.allgamesapp.Data.AvengerActivity navigationActivity, InterstitialAd itemInterstitialAd) {
      return  navigationActivity.itemInterstitialAd = itemInterstitialAd;
    }

    /**
     * Returns a fresh fragment with no arguments on each call; no instance is cached.
     */
    public static AvengerActivity getInstance() {

        return new AvengerActivity();

    }

    /**
     * Starts an asynchronous load of the item interstitial. Until the load completes, the slot
     * keeps whatever it held before, which may be null.
     */
    private void itemInterstitialAd() {
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(getContext(), AdsUnits.item_ads_inter, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        // The item interstitial reference stays null until
                        // an ad is loaded.
                        getLogTag();
                        // Stored before the callbacks are attached; onGamegClick later replaces
                        // these callbacks with its own when it shows the ad.
                        setItemInterstitialAd(AvengerActivity.this, ad);
                        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                getLogTag();
                                // Clears the slot after dismissal so the next tap either waits for
                                // a new load or opens the game straight away.
                                setItemInterstitialAd(AvengerActivity.this, null);
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                getLogTag();
                                setItemInterstitialAd(AvengerActivity.this, null);
                            }

                            @Override
                            public void onAdImpression() {
                                getLogTag();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                getLogTag();
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        getLogTag();
                        // With a failed load, onGamegClick finds the slot null and opens games
                        // without an ad.
                        setItemInterstitialAd(AvengerActivity.this, null);
                    }
                });

    }
    /**
     * Inflates the screen, wires the back control, builds and binds both grids, then starts the
     * native ad load and, when ads are enabled, the interstitial chain.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the FragmentManager attaches the returned view itself.
        this.rootView = inflater.inflate( R.layout.activity_avenger, container, false);

        //back button
        View bgImage = rootView.findViewById( R.id.backimage);
        // The back image replaces the fragment in framelayout_id with a new HomeActivity rather
        // than popping the back stack.
        bgImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentTransaction fragmentTransaction =
                        getFragmentManager().beginTransaction();
                HomeActivity favoritef = new HomeActivity();
                fragmentTransaction.replace( R.id.framelayout_id, favoritef);
                // Adding the replacement to the back stack means the system Back action restores
                // this fragment.
                fragmentTransaction.addToBackStack("Home Activity");
                fragmentTransaction.commit();
            }
        });
        // The navigation view is hidden only when the host is MainActivity; under any other host
        // this step is skipped.
        FragmentActivity parentActivity = getActivity();
        if (parentActivity instanceof  MainActivity)
            ((MainActivity)parentActivity).hideNavView(parentActivity);


        // Starts SDK initialization with an empty completion listener; the ad loads below do not
        // wait for it to finish.
        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });

//first list
    firstGameList = new ArrayList<Games>();

        // First grid data: 12 games, shown in insertion order, which with 3 columns gives exactly
        // 4 rows.
        firstGameList.add(new Games("Escape Run","https://trynowgames.com/game/escape-run","","", R.drawable.u62 ));
        firstGameList.add(new Games("Fruit snake ","https://trynowgames.com/game/fruit-snake","","", R.drawable.ma35 ));
        firstGameList.add(new Games("Gold miner jack","https://trynowgames.com/game/gold-miner-jack","","", R.drawable.ma6 ));
        firstGameList.add(new Games("Fruit slasher ","https://trynowgames.com/game/fruit-slasher","","", R.drawable.ma1 ));
        firstGameList.add(new Games("Defence champion ","https://trynowgames.com/game/defence-champion","","", R.drawable.ma43 ));
        firstGameList.add(new Games("Dead land adventure 2 ","https://trynowgames.com/game/dead-land-adventure","","", R.drawable.ma84 ));
        firstGameList.add(new Games("Zoo run ","https://trynowgames.com/game/zoo-run","","", R.drawable.ma95 ));
        firstGameList.add(new Games("Stick panda ","https://trynowgames.com/game/stick-panda","","", R.drawable.ma17 ));
        firstGameList.add(new Games(" Stick monkey","https://trynowgames.com/game/stick-monkey","","", R.drawable.ma18 ));
        firstGameList.add(new Games("Stack jump ","https://trynowgames.com/game/stack-jump","","", R.drawable.ma10 ));
        firstGameList.add(new Games("Floor jumper-escape ","https://trynowgames.com/game/floor-jumper-escape","","", R.drawable.ma37 ));
        firstGameList.add(new Games("Ninja run ","https://trynowgames.com/game/ninja-run","","", R.drawable.ma8 ));


//second list

        secondGameList = new ArrayList<Games>();

        // Second grid data: 41 entries here plus 6 more below make 47 games, so 3 columns give 15
        // full rows and a 16th row with 2 items.
        secondGameList.add(new Games("Flappy pig ","https://trynowgames.com/game/flappy-pig","","", R.drawable.ma38 ));
        secondGameList.add(new Games("Piggybank adventure ","https://trynowgames.com/game/piggybank-adventure","","", R.drawable.ma24 ));
        secondGameList.add(new Games("Plumber ","https://trynowgames.com/game/plumber","","", R.drawable.ma69 ));
        secondGameList.add(new Games("Playful kitty ","https://trynowgames.com/game/playful-kitty-game","","", R.drawable.ma78 ));
        secondGameList.add(new Games("Jump jump ","https://trynowgames.com/game/jump-jump","","", R.drawable.ma94 ));
        secondGameList.add(new Games("Joee adventure ","https://trynowgames.com/game/joee-adventure","","", R.drawable.ma74 ));
        secondGameList.add(new Games("Catch a pult","https://trynowgames.com/game/catch-a-pult","","", R.drawable.u27 ));
        secondGameList.add(new Games("One More Flight","https://trynowgames.com/game/one-more-flight","","", R.drawable.u28 ));
        secondGameList.add(new Games("Flying School","https://trynowgames.com/game/flying-school","","", R.drawable.u29 ));
        secondGameList.add(new Games("Jumpy The First Jumper","https://trynowgames.com/game/jumpy-the-first-jumper","","", R.drawable.u30 ));
        secondGameList.add(new Games("Jumpy Ape Joe","https://trynowgames.com/game/jumpy-ape-joe","","", R.drawable.u31 ));
        secondGameList.add(new Games("Dont Touch the Wall","https://trynowgames.com/game/dont-touch-the-wall","","", R.drawable.u32 ));
        secondGameList.add(new Games("Alfy","https://trynowgames.com/game/alfy-games","","", R.drawable.u33 ));
        secondGameList.add(new Games("Snappy Spy","https://trynowgames.com/game/snappy-spy","","", R.drawable.u34 ));
        secondGameList.add(new Games("Dodge Bot","https://trynowgames.com/game/dodge-bot","","", R.drawable.u35 ));
        secondGameList.add(new Games("Nosedive","https://trynowgames.com/game/nosedive-games","","", R.drawable.u36 ));
        secondGameList.add(new Games("Jimbo Jump","https://trynowgames.com/game/jimbo-jump","","", R.drawable.u37 ));
        secondGameList.add(new Games("Enchanted Waters","https://trynowgames.com/game/enchanted-waters","","", R.drawable.u38 ));
        secondGameList.add(new Games("Penguin Skip","https://trynowgames.com/game/penguin-skip","","", R.drawable.u39 ));
        secondGameList.add(new Games("Aqua Thief","https://trynowgames.com/game/aqua-thief","","", R.drawable.u40 ));
        secondGameList.add(new Games("Hero Archer","https://trynowgames.com/game/hero-archer","","", R.drawable.u41 ));
        secondGameList.add(new Games("Monster Wants Candy","https://trynowgames.com/game/monster-wants-candy","","", R.drawable.u42 ));
        secondGameList.add(new Games("Astro Knot","https://trynowgames.com/game/astro-knot","","", R.drawable.u43 ));
        secondGameList.add(new Games("Rope Ninja","https://trynowgames.com/game/rope-ninja","","", R.drawable.u44 ));
        secondGameList.add(new Games("Holiday Cheer","https://trynowgames.com/game/holiday-cheer","","", R.drawable.u45 ));
        secondGameList.add(new Games("Odd One Out","https://trynowgames.com/game/odd-one-out","","", R.drawable.u46 ));
        secondGameList.add(new Games("Knife Flip","https://trynowgames.com/game/knife-flip","","", R.drawable.u47 ));
        secondGameList.add(new Games("Rollout","https://trynowgames.com/game/rollout","","", R.drawable.u48 ));
        secondGameList.add(new Games("Submarine Dash","https://trynowgames.com/game/submarine-dash","","", R.drawable.u49 ));
        secondGameList.add(new Games("Sir Bottomtight","https://trynowgames.com/game/sir-bottomtight","","", R.drawable.u50 ));
        secondGameList.add(new Games("Snakes and Ladders","https://trynowgames.com/game/snakes-and-ladders","","", R.drawable.u51 ));
        secondGameList.add(new Games("Knight Ride","https://trynowgames.com/game/knight-ride","","", R.drawable.u52 ));
        secondGameList.add(new Games("Saucer Dodge","https://7623.play.gamezop.com/g/B1Gbjphf_gZ","","", R.drawable.u53 ));
        secondGameList.add(new Games("Battle Fish","https://trynowgames.com/game/battle-fish","","", R.drawable.u54 ));
        secondGameList.add(new Games("Go Chicken Go","https://trynowgames.com/game/go-chicken-go","","", R.drawable.u55 ));
        secondGameList.add(new Games("Sticky Goo","https://trynowgames.com/game/sticky-goo","","", R.drawable.u56 ));
        secondGameList.add(new Games("Colour Chase","https://trynowgames.com/game/colour-chase","","", R.drawable.u57 ));
        secondGameList.add(new Games("TheSea LionAct","https://trynowgames.com/game/thesea-lionact","","", R.drawable.u58 ));
        secondGameList.add(new Games("Sway Bay","https://trynowgames.com/game/sway-bay","","", R.drawable.u59 ));
        secondGameList.add(new Games("Terra Infirma","https://trynowgames.com/game/terra-infirma","","", R.drawable.u60 ));
        secondGameList.add(new Games("Twin Hop","https://trynowgames.com/game/twin-hop","","", R.drawable.u61));

        secondGameList.add(new Games("Fruit Chef ","https://trynowgames.com/game/fruit-chef","","", R.drawable.fa61 ));
        secondGameList.add(new Games(" Droid-O","https://trynowgames.com/game/droid-o","","", R.drawable.fa62));
        secondGameList.add(new Games("Robo Clone ","https://trynowgames.com/game/robo-clone-game","","", R.drawable.fa63));
        secondGameList.add(new Games("Birds VS Blocks ","https://trynowgames.com/game/birds-vs-blocks ","","", R.drawable.fa64));
        secondGameList.add(new Games("The Office Guy ","https://trynowgames.com/game/the-office-guy ","","", R.drawable.fa65));
        secondGameList.add(new Games(" Knights Diamond","https://trynowgames.com/game/-knights-diamond-game","","", R.drawable.fa66 ));


        //first recycler view
        RecyclerView recyclerView_g = (RecyclerView) rootView.findViewById( R.id.recyclerview_g);
        // The method reference sends each tap in this grid to onGamegClick along with the tapped
        // Games entry.
        AtmAdapter  adapter= new AtmAdapter(firstGameList,getContext(), AvengerActivity.this::onGamegClick);

        //first recycler
        int orientation = getActivity().getResources().getConfiguration().orientation;
        // In portrait, the first grid uses a 3-column GridLayoutManager.
        if (orientation == Configuration.ORIENTATION_PORTRAIT){
            recyclerView_g.setLayoutManager(new GridLayoutManager(getContext() ,3));
            // setHasFixedSize tells RecyclerView that adapter changes will not resize the grid, so
            // it can skip relayout of the grid itself.
            recyclerView_g.setHasFixedSize(true);
            // A cache of 170 exceeds the 12 items, so every item view is kept once it has been
            // created.
            recyclerView_g.setItemViewCacheSize(170);
            recyclerView_g.isDrawingCacheEnabled();
            recyclerView_g.setAdapter(adapter);

        }
        else{
            // In the non-portrait branch, a separate adapter over the same list is created before
            // the orientation is tested again.
            AtmAdapter  adapter1= new AtmAdapter(firstGameList,getContext(), AvengerActivity.this::onGamegClick);

            int orientation1 = getActivity().getResources().getConfiguration().orientation;
            // Only landscape is handled here. For any other orientation value the first grid gets
            // no layout manager and no adapter, so it shows nothing.
            if (orientation1 == Configuration.ORIENTATION_LANDSCAPE){

                recyclerView_g.setLayoutManager(new GridLayoutManager(getContext() ,3));
                recyclerView_g.setHasFixedSize(true);
                // A cache of 150 still exceeds the list size, so landscape also keeps every item
                // view.
                recyclerView_g.setItemViewCacheSize(150);
                recyclerView_g.isDrawingCacheEnabled();
                recyclerView_g.setAdapter(adapter1);

            }

        }
        //second recyclier
        RecyclerView recyclerView_g1 = (RecyclerView) rootView.findViewById( R.id.recyclerview_g1);
        // The second grid gets its own adapter over the 47-entry list, with the same click target.
        AtmAdapter  adapter1= new AtmAdapter(secondGameList,getContext(), AvengerActivity.this::onGamegClick);

        //second recycler
        int orientation2 = getActivity().getResources().getConfiguration().orientation;
        // Same orientation logic as the first grid: portrait uses cache 170, landscape uses 150,
        // and any other orientation leaves the grid unbound.
        if (orientation2 == Configuration.ORIENTATION_PORTRAIT){
            recyclerView_g1.setLayoutManager(new GridLayoutManager(getContext() ,3));
            recyclerView_g1.setHasFixedSize(true);
            // 170 cached views is more than the 47 items, so once created no item view is recycled
            // off-screen.
            recyclerView_g1.setItemViewCacheSize(170);
            recyclerView_g1.isDrawingCacheEnabled();
            recyclerView_g1.setAdapter(adapter1);

        }
        else{
            // Built for the non-portrait path and used only if the orientation check below matches
            // landscape.
            AtmAdapter  adapter2= new AtmAdapter(secondGameList,getContext(), AvengerActivity.this::onGamegClick);

            int orientation3 = getActivity().getResources().getConfiguration().orientation;
            if (orientation3 == Configuration.ORIENTATION_LANDSCAPE){

                recyclerView_g1.setLayoutManager(new GridLayoutManager(getContext() ,3));
                recyclerView_g1.setHasFixedSize(true);
                recyclerView_g1.setItemViewCacheSize(150);
                recyclerView_g1.isDrawingCacheEnabled();
                recyclerView_g1.setAdapter(adapter2);

            }

        }

//Native add load
        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });
        // Native ad load. Unlike the interstitials, it does not depend on AdsUnits.is_Ads.
        AdLoader.Builder builder=    new AdLoader.Builder(getContext(), AdsUnits.NATIVE)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativead) {

                        // The ad can arrive after the fragment is detached or its activity is
                        // finishing. It is then destroyed at once, since there is no screen to
                        // place it on.
                        if (getContext()==null||getActivity()==null||getActivity().isFinishing()){
                            nativead.destroy();
                            return;
                        }
                        // getView is null once the view is destroyed, and the template may be
                        // absent from the layout. In either case the ad is not placed.
                        View view = getView();
                        if (view!=null){
                            TemplateView template = view.findViewById( R.id.my_template);
                          if (template!=null){
                              NativeTemplateStyle style = new NativeTemplateStyle.Builder().build();
                              template.setStyles(style);
                              // The default template style is applied before the ad is bound, so
                              // the ad renders with it.
                              template.setNativeAd(nativead);
                          }
                        }

                    }

                });
        AdLoader adLoader=builder.build();
        // Uses an AdManagerAdRequest, while the interstitials are loaded with a plain AdRequest.
        adLoader.loadAd( new AdManagerAdRequest.Builder().build() );
        // This flag gates only the screen-open interstitial, and through it the first item-ad
        // load.
        if (AdsUnits.is_Ads) {
            Adsload();
        }
    // Returns the view built here; the native ad fills in later, when its load completes.
    return rootView;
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
    public void onResume() {
        super.onResume();
    }
//game click click
    @Override
    public void onGamegClick(Games game) {
      // With clickeed at 1 or more, the ad branch runs and the counter is reset to 1. The else
      // branch runs only when some other code has set the static counter below 1.
      if (clickeed>=1) {
          clickeed =1;
          // With an item ad loaded, the game opens only after the ad closes or fails to show; with
          // no ad loaded, the game opens immediately.
          if(itemInterstitialAd!=null) {

              // The context is captured now because the callbacks below run after the ad closes,
              // and they use this reference rather than asking the fragment again.
              final Context context = getContext();
              // The ad is shown first, and its callback is replaced right after. The handlers
              // below therefore override the ones attached at load time.
              itemInterstitialAd.show(getActivity());
              itemInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                  @Override
                  public void onAdDismissedFullScreenContent() {
                      super.onAdDismissedFullScreenContent();
                      // The spent ad is cleared and a new load requested; loadItemInterstitialAd
                      // does nothing if the fragment has already lost its context.
                      itemInterstitialAd = null;
                      loadItemInterstitialAd(AvengerActivity.this);
                      CustomTabsIntent.Builder  builder = new CustomTabsIntent.Builder();

                      // modify custom tabs toolbar color
                      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                          builder.setToolbarColor(ContextCompat.getColor(context, R.color.atm));
                      }

                      builder.build().intent.setPackage("com.android.chrome");
                      try
                      {
                          CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
                          // Opens the game's URL in a Custom Tab. If no activity can handle the
                          // intent, ActivityNotFoundException is caught and the tap opens nothing.
                          customTabsIntent.launchUrl(context, Uri.parse(game.getUrl()));
                      }
                      catch(ActivityNotFoundException ex)
                      {

                      }
                  }

                  @Override
                  public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                      // Called when ad fails to show.
                      super.onAdFailedToShowFullScreenContent(adError);
                      // A show failure gets the same treatment as a dismissal: clear the slot,
                      // reload, and still open the game so the tap is not lost.
                      itemInterstitialAd = null;
                      loadItemInterstitialAd(AvengerActivity.this);
                      CustomTabsIntent.Builder  builder = new CustomTabsIntent.Builder();

                      // modify custom tabs toolbar color
                      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                          builder.setToolbarColor(ContextCompat.getColor(context, R.color.atm));
                      }

                      builder.build().intent.setPackage("com.android.chrome");
                      try
                      {
                          CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
                          // Same launch as on dismissal; the context captured at tap time is used
                          // here too.
                          customTabsIntent.launchUrl(context, Uri.parse(game.getUrl()));
                      }
                      catch(ActivityNotFoundException ex)
                      {

                      }
                  }
              });

          }
          else {

              // No item ad is ready, so the game opens straight away using the fragment's current
              // context.
              CustomTabsIntent.Builder  builder = new CustomTabsIntent.Builder();

              // modify custom tabs toolbar color
              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                  builder.setToolbarColor(ContextCompat.getColor(getContext(), R.color.atm));
              }

              builder.build().intent.setPackage("com.android.chrome");
              try
              {
                  CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
                  // A missing handler is caught here as well, so the tap silently does nothing.
                  customTabsIntent.launchUrl(getContext(), Uri.parse(game.getUrl()));
              }
              catch(ActivityNotFoundException ex)
              {

              }
          }
          // A new item ad load starts after every tap in this branch, including right after an ad
          // was shown. If that ad is then dismissed, the reload in the callback starts a second
          // load.
          itemInterstitialAd();
      }
      else
      {
          // Increments the counter by one, then opens the game directly with no ad.
          clickeed++;
          CustomTabsIntent.Builder  builder = new CustomTabsIntent.Builder();

          // modify custom tabs toolbar color
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
              builder.setToolbarColor(ContextCompat.getColor(getContext(), R.color.atm));
          }

          builder.build().intent.setPackage("com.android.chrome");
          try
          {
              CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
              // Same launch and exception handling as the other branches.
              customTabsIntent.launchUrl(getContext(), Uri.parse(game.getUrl()));
          }
          catch(ActivityNotFoundException ex)
          {

          }
      }

    }


}
