/*
 * A fragment that shows the user's favorite games in a three-column grid. The games are read as a
 * JSON array under "favorite_items" in the MyAppPrefs preferences file and decoded by Gson into
 * Item objects. onCreateView does every step of setup in order: inflate, load favorites, build the
 * adapter, start Mobile Ads, add a banner, create a Volley queue, fetch an ads_enabled flag into
 * preferences, and load a full-screen ad behind a loading dialog. Tapping a game opens its URL in
 * a Custom Tab, falling back to any app that handles a plain view intent. refreshFavorites rereads
 * the list later.
 */
package com.pribenia.allgamesapp.NewG;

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
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.pribenia.allgamesapp.R;
import com.pribenia.allgamesapp.adapter.PopularGameAdapter;
import com.pribenia.allgamesapp.ads.AdLoadingDialog;
import com.pribenia.allgamesapp.ads.AdsUnits;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Passing this fragment to PopularGameAdapter routes taps on grid items to onGameClick.
 */
public class FavoriteGameActivityN extends Fragment implements PopularGameAdapter.OnGameClickListener {

    public static int clickeed = 1;
    private boolean isCustomTabOpen = false;
    private RequestQueue requestQueue;
    /**
     * Set in onCreateView before loadFavoriteItems, the ad config fetch and
     * loadInterstitialAdAndShow run, since all three read or write it.
     */
    private SharedPreferences sharedPreferences;
    private RecyclerView recyclerViewFavoriteItems;
    private PopularGameAdapter gameAdapter;
    /**
     * Replaced by a new list on each load, never changed in place, so the adapter must be rebuilt
     * to see new data.
     */
    private List<Item> favoriteItems;
    private static final String PREFS_NAME = "MyAppPrefs";
    private ProgressBar progressBarItems;
    private FrameLayout adFrameLayout;
    private AdView adView;
    private int gameClickCount = 0;
    private View v;
    /**
     * mInterstitialAd holds the ad loaded when the view is created; itemInterstitialAd holds one
     * from loadInterstitialItemAd. Each is set to null once its ad is dismissed.
     */
    private  InterstitialAd mInterstitialAd;
    private  InterstitialAd itemInterstitialAd;
    private static final String TAG = FavoriteGameActivityN.class.getSimpleName();


    // Constructor or factory method to create new instances
    public static FavoriteGameActivityN getInstance() {
        // Makes a fresh fragment with no arguments on every call.
        return new FavoriteGameActivityN();  // Default constructor provided
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.activity_favorite_code, container, false);

        // The back image pops the top entry of the activity's fragment back stack.
        v.findViewById(R.id.backimage).setOnClickListener(view -> requireActivity().getSupportFragmentManager().popBackStack());
        recyclerViewFavoriteItems = v.findViewById(R.id.recyclerViewfavoriteItems);
        progressBarItems = v.findViewById(R.id.progressBarItems);

        // Must run before loadFavoriteItems, which reads this field.
        sharedPreferences = requireActivity().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        // Load favorite items from SharedPreferences
        loadFavoriteItems();

        // An empty list still gets an adapter and grid; the toast is the only sign of it.
        if (favoriteItems.isEmpty()) {
            String text = "No Favorite games to display - Please Add Favorite.";
            Toast.makeText(requireContext(), text, Toast.LENGTH_SHORT).show();
        }

        // Set up the RecyclerView with the loaded favorite items
        recyclerViewFavoriteItems.setLayoutManager(new GridLayoutManager(requireContext(), 3));
        gameAdapter = new PopularGameAdapter(favoriteItems, requireContext(), this, true);
        recyclerViewFavoriteItems.setAdapter(gameAdapter);


        // The completion callback is empty, so the banner and interstitial loads below start
        // without waiting for it.
        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        adFrameLayout = v.findViewById(R.id.bannersizes_fl_adframe);
        loadBannerAd();

        // The queue exists only if the fragment is attached here, and the config fetch adds its
        // request to it.
        if (getActivity() != null && isAdded()) {
            // Initialize the request queue for API calls
            requestQueue = Volley.newRequestQueue(requireContext());
        }

        sharedPreferences = getActivity().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // The fetch is asynchronous, so the interstitial load on the next line reads whatever
        // ads_enabled was stored before. On a first run nothing is stored, and the default of true
        // applies.
        fetchAdConfigurationAndLoadAdsdisableandenable();
        loadInterstitialAdAndShow();

        return v;
    }

    private void fetchAdConfigurationAndLoadAdsdisableandenable() {
        if (getActivity() == null || getContext() == null) return;

        // A GET with no body; the response must be a JSON object.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
                "https://config.example/app/all_games/ads.json",
                null,
                response -> {
                    try {
                        // A missing or non-boolean ads_enabled key throws JSONException, which is
                        // caught, and nothing is stored.
                        boolean adsEnabled = response.getBoolean("ads_enabled");
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putBoolean("ads_enabled", adsEnabled);
                        // apply writes to disk in the background, but later getBoolean calls see
                        // the new value at once.
                        editor.apply();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        e.getMessage();

                    }
                },
                error -> {
                    // On a network or parse error nothing is written, and the previously stored
                    // flag stays in force.
                    error.getMessage();

                });

        requestQueue.add(request);
    }

    public static String logTag() {
        // The class's simple name, fixed when the class loads.
        return TAG;
    }

    private void loadBannerAd() {
        if (getActivity() == null) return;
        // Create an ad request.
        adView = new AdView(getActivity());
        // A standard banner using the unit id from AdsUnits.
        adView.setAdUnitId(AdsUnits.banner);
        adView.setAdSize(AdSize.BANNER);
        // The ad view goes into the frame before loading, so it shows in place once an ad arrives.
        adFrameLayout.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Gets the ad error message, can be useful when debugging.
                FavoriteGameActivityN.logTag();
                loadAdError.getMessage();
                // On failure the whole frame is hidden, so no empty banner space remains.
                adFrameLayout.setVisibility(View.GONE);
            }

        });
    }

    private void loadFavoriteItems() {
        // Retrieve favorite items from SharedPreferences
        String favoriteItemsJson = sharedPreferences.getString("favorite_items", "[]");
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic type ArrayList<Item>, which Gson
        // needs to build Item objects rather than maps.
        Type type = new TypeToken<ArrayList<Item>>() {
        }.getType();
        favoriteItems = gson.fromJson(favoriteItemsJson, type);
    }

    private void loadInterstitialAdAndShow() {
        // Skipped when detached or when the stored ads_enabled is false; a missing key counts as
        // true.
        if (getActivity() == null || !sharedPreferences.getBoolean("ads_enabled", true)) return;

        // Show loading dialog
        AdLoadingDialog dialog = new AdLoadingDialog();
        // Not cancelable, so the dialog stays until the load succeeds or fails; both callbacks
        // dismiss it, also while the app is in the background and the dialog is hidden.
        dialog.setCancelable(false);
        dialog.show(getParentFragmentManager(), "AdLoadingDialog");

        // Load the interstitial ad
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(getActivity(), AdsUnits.fraginterstitialAdUnitId, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        FavoriteGameActivityN.logTag();
                        mInterstitialAd = null;
                        // getDialog is null if the dialog has not built its window yet or was
                        // already dismissed. dismissAllowingStateLoss lets the dismissal go
                        // through even after the fragment's state was saved.
                        if (dialog.getDialog() != null) {
                            dialog.dismissAllowingStateLoss();
                        }
                    }

                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        FavoriteGameActivityN.logTag();
                        if (dialog.getDialog() != null) {
                            dialog.dismissAllowingStateLoss();
                        }
                        // The reference and its callback are set before show, so dismissing the ad
                        // clears mInterstitialAd.
                        mInterstitialAd = interstitialAd;
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                FavoriteGameActivityN.logTag();
                                mInterstitialAd = null; // Clear the ad reference after it's dismissed
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                FavoriteGameActivityN.logTag();
                            }

                        });

                        // The ad is shown only if the fragment is still attached when loading
                        // ends; otherwise it stays in mInterstitialAd unshown.
                        if (getActivity() != null) {
                            mInterstitialAd.show(getActivity());
                        }
                    }
                });
    }

    /**
     * Loads, but does not show, an interstitial for the given unit id. The result is kept in
     * itemInterstitialAd until it is dismissed or fails to show.
     */
    private void loadInterstitialItemAd(String ads) {
        if (getActivity() == null) return;
        // Load the interstitial ad
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(getActivity(), ads, adRequest,
                new InterstitialAdLoadCallback() {

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        FavoriteGameActivityN.logTag();
                        itemInterstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        FavoriteGameActivityN.logTag();
                        itemInterstitialAd = interstitialAd;

                        itemInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                FavoriteGameActivityN.logTag();
                                itemInterstitialAd = null; // Clear the ad reference after it's dismissed
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                FavoriteGameActivityN.logTag();
                                // Here a failed show also drops the reference, whereas the
                                // callback on mInterstitialAd only logs.
                                itemInterstitialAd = null; // Clear the ad reference
                            }

                            @Override
                            public void onAdImpression() {
                                FavoriteGameActivityN.logTag();

                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                FavoriteGameActivityN.logTag();

                            }
                        });
                    }
                });
    }

    /**
     * Rereads favorites from preferences and redraws the grid; the grid is only there after
     * onCreateView has run.
     */
    public void refreshFavorites() {
        // Reload the favorite items from SharedPreferences
        loadFavoriteItems();
        // loadFavoriteItems made a new list, so the grid gets an adapter over it
        gameAdapter = new PopularGameAdapter(favoriteItems, requireContext(), this, true);
        recyclerViewFavoriteItems.setAdapter(gameAdapter);
    }

    @Override
    public void onGameClick(Item item) {
        // The game's URL comes from getGurl; null or empty values stop in the method below.
        openUrlInChromeCustomTab(requireContext(), item.getGurl());
    }

    private void openUrlInChromeCustomTab(Context context, String googleUrl) {
        // A null or empty URL opens nothing and shows no message.
        if (googleUrl == null || googleUrl.isEmpty()) {
            return;
        }

        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();

        // Set a custom color for the toolbar (optional, for visual enhancement)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The toolbar color is set only on API 23 and later.
            builder.setToolbarColor(ContextCompat.getColor(context, R.color.atm));
        }

        CustomTabsIntent customTabsIntent = builder.build();
        // Pinning the intent to one browser package makes launchUrl throw
        // ActivityNotFoundException when that package is absent, which sends control to the
        // fallback below.
        customTabsIntent.intent.setPackage("com.android.chrome");

        try {
            // FLAG_ACTIVITY_NEW_TASK lets the launch work even when the context passed is not an
            // activity.
            customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            customTabsIntent.launchUrl(context, Uri.parse(googleUrl));
        } catch (ActivityNotFoundException e) {
            // The fallback has no package set. resolveActivity checks that some app can handle it
            // before starting, so a device with no browser gets a toast instead of an exception.
            Intent fallbackIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(googleUrl));
            fallbackIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (fallbackIntent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(fallbackIntent);
            } else {
                Toast.makeText(context, "No browser found to open the URL", Toast.LENGTH_SHORT).show();
            }
        } catch (SecurityException e) {
            // A SecurityException while launching ends in a toast, not a crash.
            Toast.makeText(context, "Security error while opening the URL", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            // Any other exception while launching is also caught and shown as a toast, so a tap on
            // a game does not crash the fragment.
            Toast.makeText(context, "Failed to open the URL", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The queue made with this view stops with it.
        requestQueue.stop();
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
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
