/*
 * Shows a three-column grid of shooting games, fed from a JSON array that is fetched once with
 * Volley and then kept in SharedPreferences, so later views read the cached copy and make no
 * request. Each array element needs song, cover_image and url strings, which become Song items in
 * the list the Adapter draws. Alongside the grid it fills a native ad template. When
 * AdsUnits.is_Ads is set it also loads and shows a full-screen interstitial, which in turn
 * preloads a second interstitial used on game clicks. A game click shows that preloaded ad if one
 * is ready and opens the game's URL in a Custom Tab only after the ad is dismissed or fails to
 * show; otherwise the URL opens at once.
 */
package com.pribenia.allgamesapp.Data;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.pribenia.allgamesapp.NewG.Home.HomeActivity;
import com.pribenia.allgamesapp.R;
import com.pribenia.allgamesapp.adapter.Adapter;
import com.pribenia.allgamesapp.ads.AdsUnits;
import com.pribenia.allgamesapp.ads.NativeTemplateStyle;
import com.pribenia.allgamesapp.ads.TemplateView;
import com.pribenia.allgamesapp.model.Song;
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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Adapter.GameClickListener so the grid's Adapter can route taps back to onGamegClick.
 */
public class Shooting extends Fragment implements Adapter.GameClickListener{
    public View rootView;
    /**
     * Static, so its value is shared by every instance and outlives recreation of the fragment;
     * onGamegClick resets it to 1 on the ad branch and raises it by one otherwise.
     */
    public static int clickeed =1;
    public Adapter adapter;
    private static final String TAG = Shooting.class.getSimpleName();
    /**
     * GET target for the game feed, fetched only when nothing is cached under cachedResponsest.
     */
    private static String JSON_URL = "https://games-feed.example//app/allgames_fun/Shooting.json";
    public WebView webView;
    private Handler handler = new Handler();
    private final int INTERVAL = 1000 * 30; // 30 seconds by millisecs
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager adds rootView to the
        // container itself.
        rootView = inflater.inflate(R.layout.activity_api, container, false);
        TextView tx = rootView.findViewById(R.id.sc);
        tx.setText("Shooting Games");

        ImageView b = (ImageView) rootView.findViewById(R.id.backimage);
        b.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Replaces this fragment in framelayout_id with a new HomeActivity fragment and
                // records the transaction on the back stack, so Back pops it and restores this
                // grid.
                FragmentTransaction transaction = requireActivity().getSupportFragmentManager().beginTransaction();
                HomeActivity nextFragment = new HomeActivity();
                transaction.replace(R.id.framelayout_id, nextFragment);
                transaction.addToBackStack("HomeFragment");
                transaction.commit();
            }
        });


       RecyclerView recyclerView = rootView.findViewById(R.id.recyclerview_api);
        // Three cells per row, one cell per Song.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);


        // The adapter gets this same list instance; the cache path and the Volley callback add to
        // it and then call notifyDataSetChanged, which only works because both share it.
        List<Song> songList = new ArrayList<>();

        Adapter adapter = new Adapter(requireContext(), songList, this::onGamegClick);
        recyclerView.setAdapter(adapter);

        ProgressBar progressBar = rootView.findViewById(R.id.progressBar);
        // Check if cached data exists
        SharedPreferences preferences = requireContext().getSharedPreferences("MyPrefsst", Context.MODE_PRIVATE);
        // A null default means no fetch has succeeded yet; nothing in this class clears or
        // refreshes the stored copy, so once written it is what every later view shows.
        String cachedResponse = preferences.getString("cachedResponsest", null);

        // On a cache hit no request is made and the progress bar is left as the layout sets it.
        if (cachedResponse != null) {
            // Cached data exists, parse and display it
            try {
                // Each entry has its own try, so a malformed cached entry is skipped and the rest
                // still load.
                JSONArray cachedJsonArray = new JSONArray(cachedResponse);
                for (int i = 0; i < cachedJsonArray.length(); i++) {
                    try {
                    JSONObject jsonObject = cachedJsonArray.getJSONObject(i);
                    String songTitle = jsonObject.getString("song");
                    String coverImage = jsonObject.getString("cover_image");
                    String url = jsonObject.getString("url");
                    Song song = new Song(songTitle, coverImage, url);
                    songList.add(song);
                    } catch (JSONException e) { e.printStackTrace(); }
                }
                // Called once after the loop, so the grid redraws a single time for the whole
                // list.
                adapter.notifyDataSetChanged();
            } catch (JSONException e) {
                // Reached when the cached string is not a JSON array at all; the grid then stays
                // empty, and since the stored string is kept, later views take this path again.
                e.printStackTrace();
            }
        } else {
            // Cached data doesn't exist, launch the JsonArrayRequest
            RequestQueue queue = Volley.newRequestQueue(getContext());
            JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, JSON_URL, null,
                    response -> {
                        // Volley delivers responses on the main thread, so the views and adapter
                        // can be touched directly here.
                        progressBar.setVisibility(View.GONE); // Hide the progress indicator
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject jsonObject = response.getJSONObject(i);

                                // getString throws when a key is missing, so the catch drops only
                                // that entry; with 10 entries where one lacks url, 9 cells are
                                // shown.
                                String songTitle = jsonObject.getString("song");
                                String coverImage = jsonObject.getString("cover_image");
                                String url = jsonObject.getString("url");
                                Song song = new Song(songTitle, coverImage, url);
                                songList.add(song);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        adapter.notifyDataSetChanged();

                        // Cache the response data
                        SharedPreferences.Editor editor = preferences.edit();
                        // The raw response is stored as received, including entries skipped above,
                        // and the next launch re-reads it through the cached path, which skips them too.
                        editor.putString("cachedResponsest", response.toString());
                        // apply() writes to disk in the background, so the main thread is not
                        // blocked.
                        editor.apply();
                    },
                    error -> {
                        // Nothing is cached on error, so the next onCreateView issues the request
                        // again.
                        progressBar.setVisibility(View.GONE); // Hide the progress indicator on error
                    });
            // Made visible before the request is queued so it shows for the whole time the request
            // is in flight.
            progressBar.setVisibility(View.VISIBLE); // Show the progress indicator
            queue.add(request);
        }
        // Initialization is not awaited; the ad loads below start right away.
        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
            }
        });
        // Loads one native ad for the my_template view whether or not is_Ads is set.
        AdLoader adLoader = new AdLoader.Builder(getContext(), AdsUnits.NATIVE)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        // The ad can arrive after the fragment is detached or the activity is
                        // finishing; it is destroyed then so its resources are released instead of
                        // being kept unused.
                        if (getContext() == null || getActivity() == null || getActivity().isFinishing()) {
                            nativeAd.destroy();
                            return;
                        }
                        // getView() returns null once the fragment's view is destroyed, so the ad
                        // is only placed into a view the fragment still holds.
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
        // Gates the full-screen interstitial and, through its load callback, the first preload of
        // the click ad.
        if (AdsUnits.is_Ads) {
            Adsload();
        }

        return rootView;

    }

    private InterstitialAd interstitialAd;
    private AdView mAdView;

    /**
     * Loads the ads_inter interstitial and shows it as soon as it arrives, so it appears each time
     * the view is created with is_Ads on.
     */
    private void Adsload() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(getContext(), AdsUnits.ads_inter, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd ad) {
                interstitialAd = ad;
                // Clearing the field after a dismiss or a failed show keeps an ad that has already
                // been used from being shown a second time.
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                    }

                    @Override
                    public void onAdImpression() {
                    }
                });

                // If the fragment was detached during the load, both the show and the click-ad
                // preload below are skipped.
                if (Shooting.this.getActivity() == null) return;
                if (interstitialAd != null) {
                    interstitialAd.show(Shooting.this.getActivity());

                }
                 // Preload the ad shown on game clicks
                 itemInterstitialAd();

            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // No retry is made, and the click ad is not preloaded from this path.
                interstitialAd = null;

            }

        });
    }

    /**
     * Returns a new instance on every call, with no arguments set.
     */
    public static Shooting getInstance() {
        return new Shooting();
    }
    private InterstitialAd itemInterstitialAd;

    /**
     * Loads the item_ads_inter interstitial into itemInterstitialAd for onGamegClick to show
     * later; it never shows the ad itself. Returns early with no context, as after detachment.
     */
    private void itemInterstitialAd() {
        if (getContext() == null) return;
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(getContext(), AdsUnits.item_ads_inter, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd ad) {
                // Each completed load overwrites whatever ad this field held before.
                itemInterstitialAd = ad;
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
    private  NativeAd nativeAd;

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
    @Override
    public void onGamegClick(Song a) {
        // Within this class clickeed starts at 1 and is only set to 1 or raised, so this branch
        // runs on every click unless other code lowers the public field.
        if (clickeed>=1){
            clickeed=1;
            if (itemInterstitialAd != null) {
                // Captured before show() so the ad callbacks can still open the URL after the
                // fragment has lost its context.
                final Context context = getContext();
                itemInterstitialAd.show(getActivity());
                // Set after show(), this replaces the callback installed in itemInterstitialAd(),
                // so the game opens only once the ad closes or fails to show.
                itemInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        itemInterstitialAd = null;
                        // Starts loading the next click ad before the game is opened.
                        itemInterstitialAd();
                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            builder.setToolbarColor(ContextCompat.getColor(context, R.color.atm));
                        }
                        CustomTabsIntent customTabsIntent = builder.build();
                        customTabsIntent.intent.setPackage("com.android.chrome");

                        try {
                            // Launches a default Custom Tab; ActivityNotFoundException is
                            // swallowed, so when nothing can handle the URL the click has no
                            // visible effect.
                            new CustomTabsIntent.Builder().build().launchUrl(context, Uri.parse(a.getUrl()));

                        } catch (ActivityNotFoundException ex) {

                        }
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        itemInterstitialAd = null;
                        itemInterstitialAd();
                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            builder.setToolbarColor(ContextCompat.getColor(context, R.color.atm));
                        }
                        CustomTabsIntent customTabsIntent = builder.build();
                        customTabsIntent.intent.setPackage("com.android.chrome");

                        try {
                            new CustomTabsIntent.Builder().build().launchUrl(context, Uri.parse(a.getUrl()));

                        } catch (ActivityNotFoundException ex) {
                        }
                    }
                });
            } else {
                // No click ad is ready, so the game opens straight away.
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    builder.setToolbarColor(ContextCompat.getColor(getContext(), R.color.atm));
                }
                CustomTabsIntent customTabsIntent = builder.build();
                customTabsIntent.intent.setPackage("com.android.chrome");

                try {
                    new CustomTabsIntent.Builder().build().launchUrl(getContext(), Uri.parse(a.getUrl()));

                } catch (ActivityNotFoundException ex) {
                }


            }
            // Runs after either path, so every click starts a new click-ad load, including right
            // after an ad was shown whose dismiss callback will request another.
            itemInterstitialAd();
        }else{
            // Raises the counter by one per click in this branch; starting from -1, two clicks
            // bring it to 1 and the third click takes the ad branch.
            clickeed++;
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                builder.setToolbarColor(ContextCompat.getColor(getContext(), R.color.atm));
            }
            CustomTabsIntent customTabsIntent = builder.build();
            customTabsIntent.intent.setPackage("com.android.chrome");

            try {
                // Same launch as in the ad branch, with no ad involved and
                // ActivityNotFoundException swallowed in the same way.
                new CustomTabsIntent.Builder().build().launchUrl(getContext(), Uri.parse(a.getUrl()));

            } catch (ActivityNotFoundException ex) {
            }

        }

    }
}
