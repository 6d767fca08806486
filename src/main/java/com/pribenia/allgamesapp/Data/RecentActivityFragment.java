/*
 * Shows the games saved in shared preferences as a three-column grid and opens a tapped game's URL
 * in a browser tab, with interstitial and native ads around it. onCreateView inflates the layout,
 * binds the views, starts ad loading and reads the saved list, which is decoded from a JSON array
 * and handed to PopularGameAdapter, which calls back onGameClick. A Volley request fetches two
 * interstitial unit ids. The first drives an interstitial that is shown as soon as it loads; the
 * second is kept for a per-click interstitial. The per-click ad sits in getmInterstitialAd. A
 * click either shows that ad and opens the game once it closes or fails, or opens the game at once
 * and starts loading an ad for the next click. onDestroy releases the native ad and stops the
 * request queue.
 */
package com.pribenia.allgamesapp.Data;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.pribenia.allgamesapp.R;
import com.pribenia.allgamesapp.adapter.PopularGameAdapter;
import com.pribenia.allgamesapp.ads.AdsUnits;
import com.pribenia.allgamesapp.ads.NativeTemplateStyle;
import com.pribenia.allgamesapp.ads.TemplateView;
import com.pribenia.allgamesapp.NewG.Item;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * Implements the adapter's click callback, so each tap on a grid cell comes back to onGameClick.
 */
public class RecentActivityFragment extends Fragment  implements PopularGameAdapter.OnGameClickListener {


    private static final String TAG = RecentActivityFragment.class.getSimpleName();
    /**
     * Interstitial loaded from adUnitId; set in onAdLoaded and cleared to null when loading fails,
     * when the ad is dismissed or when it fails to show.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Native ad currently bound to the template; a newer ad destroys this one before replacing it,
     * and onDestroy releases whichever is held.
     */
    private NativeAd nativeAd;
    /**
     * Opened in initializeViews, so getRecentGames must only run after that method.
     */
    private SharedPreferences sharedPreferences;
    private LinearLayoutManager layoutManager;
    private PopularGameAdapter recentGameAdapter;
    private View rootView;

    // RecyclerView references
    private RecyclerView recyclerViewRecentItems;
    private ProgressBar progressBarRecentItems;

    /**
     * Preference key under which the recent list is stored as a JSON array of Item.
     */
    private static final String RECENT_GAMES_KEY = "recent_games";
    private FirebaseAnalytics firebaseAnalytics;
    /**
     * Filled from the fetched config's ad_unit_id; null until that request returns successfully.
     */
    private String adUnitId;
    /**
     * A new queue is created on each fetchAdUnitId call and stopped in onDestroy.
     */
    private RequestQueue requestQueue;

    /**
     * Static accessor used by the native ad's failure listener to reach the inflated view; returns
     * null before onCreateView has run.
     */
    public static View getRootView(RecentActivityFragment recentActivityFragment) {
        return recentActivityFragment.rootView;
    }

    /**
     * Per-click interstitial, written through setItemInterstitialAd; while it is null, onGameClick
     * opens the game directly.
     */
    private InterstitialAd getmInterstitialAd;
    /**
     * Unit id for the per-click interstitial, taken from item_ad_unit_id; while it is null,
     * itemInterstitialAd returns without loading anything.
     */
    private String itemadUnitId;
    public static int clickeed=1;

    /**
     * Returns a new fragment on every call, with no arguments bundle attached.
     */
    public static RecentActivityFragment getInstance() {
        return new RecentActivityFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.activity_recent, container, false);
        // The back image pops the back stack, which returns to the fragment shown before this one.
        rootView.findViewById(R.id.backimage).setOnClickListener(v->requireActivity().getSupportFragmentManager().popBackStack());

        // Initialize views and ads
        initializeViews();
        // initializeViews must run first because it opens sharedPreferences, which loadRecentData
        // reads. The ad loads finish asynchronously, so the list is shown without waiting for
        // them.
        initializeAds();

        // Load data from SharedPreferences
        loadRecentData();

        return rootView;
    }
    // Hides the progress bar and shows the games in the RecyclerView
    private void displayRecentGames(List<Item> games) {
        // Swaps the progress bar for the grid; a new adapter is built on each call instead of
        // updating an existing one.
        progressBarRecentItems.setVisibility(View.GONE);
        recyclerViewRecentItems.setVisibility(View.VISIBLE);

        // The fragment itself is passed as the listener, so taps on cells arrive at onGameClick.
        recentGameAdapter = new PopularGameAdapter( games, requireContext(),this, false);
        recyclerViewRecentItems.setAdapter(recentGameAdapter);
    }

    // Binds the views, sets up the grid and opens the preferences
    private void initializeViews() {
        progressBarRecentItems = rootView.findViewById(R.id.progressBarRecentItems);
        recyclerViewRecentItems = rootView.findViewById(R.id.recyclerViewRecentItems);

        // Setup grid layout
        layoutManager = new GridLayoutManager(requireContext(), 3);
        recyclerViewRecentItems.setLayoutManager(layoutManager);

        // The private file named MyAppPrefs is where getRecentGames looks up RECENT_GAMES_KEY.
        sharedPreferences = requireActivity().getSharedPreferences("MyAppPrefs", Context.MODE_PRIVATE);
    }

    private void initializeAds() {
        // The initialization callback is empty, so the ad loads below start without waiting for
        // initialization to finish.
        MobileAds.initialize(requireContext(), initializationStatus -> {});
        // The native ad and the config fetch run side by side. The interstitial cannot load until
        // the fetch supplies its unit id.
        loadNativeAd();
        fetchAdUnitId();
    }
    private void loadNativeAd() {
        // Ensure the fragment is still attached and the context is valid
        if (!isAdded() || rootView == null) {
            return;
        }

        // The native unit id is a fixed value from AdsUnits, unlike the interstitial ids, which
        // are fetched at runtime.
        AdLoader adLoader = new AdLoader.Builder(requireContext(), AdsUnits.nativeAdUnitId)
                .forNativeAd(nativeAd -> {
                    // Clean up previous ad if it exists
                    if (this.nativeAd != null) {
                        this.nativeAd.destroy();
                    }

                    this.nativeAd = nativeAd;  // Update reference

                    // Apply template styles and view binding
                    NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
                    TemplateView template = rootView.findViewById(R.id.my_template);

                    // If the layout has no template view, the ad is still kept but the banner's
                    // visibility is left unchanged.
                    if (template != null) {
                        template.setStyles(styles);
                        template.setNativeAd(this.nativeAd);

                        // Make banner visible
                        rootView.findViewById(R.id.banner).setVisibility(View.VISIBLE);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        // Hide banner when ad fails to load
                        if (getRootView(RecentActivityFragment.this) != null) {
                            getRootView(RecentActivityFragment.this).findViewById(R.id.banner).setVisibility(View.GONE);
                        }
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder().build())
                .build();

        // Each call builds a new loader; results arrive later through the native-ad and listener
        // callbacks above.
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    private void fetchAdUnitId() {
        // Remote JSON config that holds the two interstitial unit ids read in the response
        // handler.
        String url = "https://www.adconfig.example/app/allgames_fun/adapi/admob_in.json";

        // Initialize the RequestQueue
        requestQueue = Volley.newRequestQueue(getContext());

        // Create a JsonObjectRequest to fetch data from the URL
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                response -> {
                    try {
                        // Fetch ad unit IDs from the JSON response
                        adUnitId = response.getString("ad_unit_id");
                        itemadUnitId = response.getString("item_ad_unit_id");

                        // Request the interstitial ad with the fetched ad unit ID
                        loadInterstitialAd(adUnitId);

                        if (adUnitId == null || adUnitId.isEmpty()) {
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }, error -> {
            if (error.networkResponse != null && error.networkResponse.statusCode == 403) {
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/91.0.4472.124 Safari/537.36");
                return headers;
            }
        };

        // Add the request to the RequestQueue
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Shows the grid only when the decoded list has items. For a null or empty list the progress
     * bar is hidden and the grid keeps whatever visibility the layout gave it.
     */
    private void loadRecentData() {
        List<Item> recentGames = getRecentGames();
        if (recentGames != null && !recentGames.isEmpty()) {
            displayRecentGames(recentGames);
        } else {
            progressBarRecentItems.setVisibility(View.GONE);
        }
    }
    /**
     * Loads the config-driven interstitial and shows it the moment it loads, with no user action.
     * Returns early on a null or empty id, or when the fragment has no context or activity.
     */
    private void loadInterstitialAd(String adUnitId) {
        if (adUnitId == null || adUnitId.isEmpty()) {
            return;
        }

        Context context = getContext();
        FragmentActivity activity = getActivity();
        if (context == null || activity == null) {
            return;
        }

        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(getContext(), adUnitId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Handle ad failure
                mInterstitialAd = null;
            }

            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {

                // Stored in the field before the callback is attached, so the show call below and
                // the cleanup callbacks share one reference.
                mInterstitialAd = interstitialAd;

                // Set full-screen content callback
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        mInterstitialAd = null; // Clean up after ad is dismissed
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        mInterstitialAd = null; // Clean up
                    }

                    @Override
                    public void onAdImpression() {
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                    }
                });

                // Show the interstitial ad when it's loaded
                if (getActivity() == null) return;
                // The getActivity check just above stops the show when the fragment was detached
                // during the asynchronous load.
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(getActivity());  // Show the fetched ad
                }
            }
        });
    }
    /**
     * Decodes the JSON array stored under RECENT_GAMES_KEY into Item objects. The "[]" default
     * gives an empty list when nothing is saved, and malformed text makes Gson throw.
     */
    private List<Item> getRecentGames() {
        String json = sharedPreferences.getString(RECENT_GAMES_KEY, "[]");
        return new Gson().fromJson(json, new TypeToken<List<Item>>(){}.getType());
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
    public void onDestroy() {
        // Releases the native ad held by the template and stops the ad-config queue's threads
        // before the fragment is destroyed.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        // Stopping the queue halts its dispatchers, so a config response that arrives late is not
        // processed after destruction.
        if (requestQueue != null) requestQueue.stop();
        super.onDestroy();
    }


    /**
     * With a per-click ad loaded, shows it and opens the game only after the ad is dismissed or
     * fails to show, reloading a fresh ad in both cases. Otherwise opens the game at once and
     * starts loading an ad for the next click.
     */
    @Override
    public void onGameClick(Item game) {

        if (getmInterstitialAd != null) {
            // show is called before the callback below is set. Setting it replaces the callback
            // that itemInterstitialAd attached when the ad loaded.
            getmInterstitialAd.show(requireActivity());

            // Set a FullScreenContentCallback to handle events after the ad is closed
            getmInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();

                    // Ad dismissed, perform further actions after ad is closed
                    setItemInterstitialAd(null);  // Reset the ad
                    // getItemAdUnitId returns the fetched id, so nothing reloads until the config
                    // request has succeeded.
                    itemInterstitialAd(getItemAdUnitId());  // Reload the ad for future use

                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    // The toolbar colour is applied only on API level 23 and above.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        builder.setToolbarColor(ContextCompat.getColor(requireContext(), R.color.atm));
                    }

                    // Build the Custom Tab intent
                    CustomTabsIntent customTabsIntent = builder.build();
                    customTabsIntent.intent.setPackage("com.android.chrome");

                    try {
                        // Launch the URL in a default Custom Tab
                        new CustomTabsIntent.Builder().build().launchUrl(requireContext(), Uri.parse(game.getGurl()));
                    } catch (ActivityNotFoundException e) {
                        // If no Custom Tab handler is available, fall back to other browsers
                        Intent fallbackIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(game.getGurl()));
                        // resolveActivity returns null when no installed app handles the URL, and
                        // in that case the click opens nothing.
                        if (fallbackIntent.resolveActivity(requireContext().getPackageManager()) != null) {
                            requireContext().startActivity(fallbackIntent);
                        }
                    }


               }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    // Follows the same path as dismissal, so an ad that fails to show still lets
                    // the game open.
                    super.onAdFailedToShowFullScreenContent(adError);

                    // Ad failed to show, handle the failure case
                    setItemInterstitialAd(null);  // Reset the ad
                    itemInterstitialAd(getItemAdUnitId());  // Reload the ad

                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        builder.setToolbarColor(ContextCompat.getColor(requireContext(), R.color.atm));
                    }

                    // Build the Custom Tab intent
                    CustomTabsIntent customTabsIntent = builder.build();
                    customTabsIntent.intent.setPackage("com.android.chrome");

                    try {
                        // Launch the URL in a default Custom Tab
                        new CustomTabsIntent.Builder().build().launchUrl(requireContext(), Uri.parse(game.getGurl()));
                    } catch (ActivityNotFoundException e) {
                        // If no Custom Tab handler is available, fall back to other browsers
                        Intent fallbackIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(game.getGurl()));
                        if (fallbackIntent.resolveActivity(requireContext().getPackageManager()) != null) {
                            requireContext().startActivity(fallbackIntent);
                        }
                    }
                 }
            });

        } else {
            // If the ad isn't available, just open the game as usual
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                builder.setToolbarColor(ContextCompat.getColor(requireContext(), R.color.atm));
            }

            // Build the Custom Tab intent
            CustomTabsIntent customTabsIntent = builder.build();
            customTabsIntent.intent.setPackage("com.android.chrome");

            try {
                // Launch the URL in a default Custom Tab
                new CustomTabsIntent.Builder().build().launchUrl(requireContext(), Uri.parse(game.getGurl()));
            } catch (ActivityNotFoundException e) {
                // If no Custom Tab handler is available, fall back to other browsers
                Intent fallbackIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(game.getGurl()));
                if (fallbackIntent.resolveActivity(requireContext().getPackageManager()) != null) {
                    requireContext().startActivity(fallbackIntent);
                }
            }

            // Attempt to load the ad if it hasn't been loaded already
            itemInterstitialAd(itemadUnitId);

          }
    }
    /**
     * Loads the per-click interstitial into getmInterstitialAd without showing it. Returns early
     * on a null or empty id, or when the fragment is detached.
     */
    private void itemInterstitialAd(String itemadUnitId) {

        if (itemadUnitId == null || itemadUnitId.isEmpty()) {
            return;
        }

        Context context = getContext();
        FragmentActivity activity = getActivity();
        if (context == null || activity == null) {
            return;
        }

        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(getContext(), itemadUnitId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Handle ad failure
                setItemInterstitialAd(null);
            }

            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {

                // Stored through the setter first, so getItemInterstitialAd returns this ad when
                // the callback is attached on the next line.
                setItemInterstitialAd(interstitialAd);

                // Set full-screen content callback
                getItemInterstitialAd().setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Clearing on dismissal sends the next onGameClick down the direct-open
                        // branch until a new ad loads.
                        setItemInterstitialAd(null); // Clean up after ad is dismissed
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        setItemInterstitialAd(null); // Clean up
                    }

                    @Override
                    public void onAdImpression() {
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                    }
                });

            }
        });

     }
    /**
     * Writes the per-click ad field and returns the stored value; every caller ignores the return
     * value.
     */
    private InterstitialAd setItemInterstitialAd( InterstitialAd nativeAd) {
        getmInterstitialAd=nativeAd;
        return getmInterstitialAd;

    }
    /**
     * Read only by itemInterstitialAd, right after it has stored a non-null ad.
     */
    private InterstitialAd getItemInterstitialAd() {
        return getmInterstitialAd;
    }

    /**
     * Returns null until the config response has set itemadUnitId.
     */
    private String getItemAdUnitId() {
        return itemadUnitId;
    }

}
