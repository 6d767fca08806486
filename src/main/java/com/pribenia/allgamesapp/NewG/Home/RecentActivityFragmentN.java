/*
 * Shows the user's recently played games as a three-column grid, read from a JSON list in
 * SharedPreferences. Tapping a game opens its URL in a Custom Tab, and the favorites button opens
 * the favorites screen after an interstitial ad. onCreateView sets up the preferences through
 * initializeViews before loadRecentData reads them. It then adds a banner ad and starts a Volley
 * request whose "ads_enabled" result is written to the same preferences.
 * loadInterstitialAdAndShowFragment reads that flag later, so a fetched value only affects clicks
 * made after the response arrives. The isCustomTabOpen flag links a tapped game to onResume, which
 * shows a loaded item ad when the user comes back.
 */
package com.pribenia.allgamesapp.NewG.Home;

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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.pribenia.allgamesapp.NewG.FavoriteGameActivityN;
import com.pribenia.allgamesapp.NewG.Item;
import com.pribenia.allgamesapp.R;
import com.pribenia.allgamesapp.adapter.PopularGameAdapter;
import com.pribenia.allgamesapp.ads.AdLoadingDialog;
import com.pribenia.allgamesapp.ads.AdsUnits;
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
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;

/**
 * Implements the adapter's click callback: displayRecentGames passes this fragment to
 * PopularGameAdapter, which calls onGameClick when a tile is tapped.
 */
public class RecentActivityFragmentN extends Fragment implements PopularGameAdapter.OnGameClickListener {
    private static final String TAG = "RecentActivityFragmentN";
    /**
     * Preferences key for a JSON array of Item; getRecentGames uses "[]" when the key is absent,
     * which gives an empty list.
     */
    private static final String RECENT_GAMES_KEY = "recent_games";
    /**
     * Set when a game link is opened and read by onResume. It is cleared only after an item ad is
     * shown, so it stays true across resumes while no ad is loaded.
     */
    private boolean isCustomTabOpen = false;
    /**
     * Holds the navigation interstitial from load until it is dismissed or fails to load; the
     * static accessors below also read and write it.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Interstitial shown by onResume on return from a Custom Tab; its content callbacks set it
     * back to null after dismissal or a failed show, so it is shown at most once.
     */
    private InterstitialAd ItemInterstitialAd;
    private FirebaseAnalytics firebaseAnalytics;
    private ProgressBar progressBarRecentItems;
    private RecyclerView recyclerViewRecentItems;
    private PopularGameAdapter recentGameAdapter;
    private LinearLayoutManager layoutManager;
    private SharedPreferences sharedPreferences;
    private View rootView;
    private static final int REQUEST_CODE_CUSTOM_TAB = 1001;
    private NativeAd nativeAd;
    private RequestQueue requestQueue;
    private FrameLayout adFrameLayout;
    private AdView adView;

    public RecentActivityFragmentN() {
        // Required empty public constructor
    }

    public static String getLogTag() {
        return TAG;
    }

    public static RecentActivityFragmentN getInstance() {
        return new RecentActivityFragmentN();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    /**
     * Needs sharedPreferences to be set, so it may run only after initializeViews.
     */
    private List<Item> getRecentGames() {
        String json = sharedPreferences.getString(RECENT_GAMES_KEY, "[]");
        // The anonymous TypeToken subclass keeps the generic type List<Item>, so Gson builds Item
        // objects instead of generic maps.
        Type type = new TypeToken<List<Item>>() {
        }.getType();
        return new Gson().fromJson(json, type);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.activity_recent, container, false);
        // Initialize Firebase Analytics
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext());

        // Find and configure back button
        rootView.findViewById(R.id.backimage).setOnClickListener(v -> {
            // Pops the entry that showFragmentHomeInstantly pushes with addToBackStack, returning
            // to the previous screen.
            requireActivity().getSupportFragmentManager().popBackStack();
        });
        rootView.findViewById(R.id.favarite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadInterstitialAdAndShowFragment(new FavoriteGameActivityN());
            }
        });

        // Initialize views
        initializeViews();

        // Load recent data
        loadRecentData();

        // adMob initialize -
        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        // Banner
        adFrameLayout = rootView.findViewById(R.id.bannersizes_fl_adframe);
        // Must follow the assignment of adFrameLayout above, because loadBannerAd adds the AdView
        // into that frame.
        loadBannerAd();

        if (getActivity() != null && isAdded()) {
            // A new Volley queue for each view; fetchAdConfigurationAndLoadAdsdisableandenable
            // adds its request here, so this must run before that call.
            requestQueue = Volley.newRequestQueue(requireContext());
        }
        // Opens the same "MyAppPrefs" file that initializeViews opened; the ad-config response is
        // written here.
        sharedPreferences = getActivity().getSharedPreferences("MyAppPrefs", Context.MODE_PRIVATE);
        fetchAdConfigurationAndLoadAdsdisableandenable();
        return rootView;
    }

    @Override
    public void onDestroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The queue made with this view stops with it.
        requestQueue.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only runs after openUrlInChromeCustomTab has set the flag, which means the user is
        // returning from a tapped game link.
        if (isCustomTabOpen) {

            if (ItemInterstitialAd != null) {
                ItemInterstitialAd.show(requireActivity());
                isCustomTabOpen = false;
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void loadBannerAd() {
        // AdView is built from the activity, so without one no banner is created and the frame
        // stays empty.
        if (getActivity() == null) return;

        adView = new AdView(getActivity());
        adView.setAdUnitId(AdsUnits.banner); // Get the ID from our config class
        adView.setAdSize(AdSize.BANNER);
        // The view is placed in the frame before loading, so it appears there once an ad fills.
        adFrameLayout.addView(adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // A failed load collapses the banner frame to GONE, so no blank banner space is
                // left.
                getAdFrameLayout(RecentActivityFragmentN.this).setVisibility(View.GONE);
            }
        });
    }

    /**
     * Every path ends in showFragmentHomeInstantly: ads disabled, load failure, show failure,
     * dismissal, or the activity gone. The user reaches frg, with or without an ad, unless this
     * screen has been left by then.
     */
    private void loadInterstitialAdAndShowFragment(Fragment frg) {
        if (getActivity() == null) {
            // Activity is already gone, can't show dialog or ad
            showFragmentHomeInstantly(frg); // No next screen without an activity
            return;
        }
        // Defaults to true, so ads are shown until a config response has been saved at least once.
        boolean adsEnabled = sharedPreferences.getBoolean("ads_enabled", true);
        if (!adsEnabled) {
            showFragmentHomeInstantly(frg);
        } else {
            AdLoadingDialog dialog = new AdLoadingDialog();
            dialog.setCancelable(false); // User must wait for the ad to load and show
            // Shown on the parent fragment manager, and the load callbacks dismiss it once the ad
            // has loaded or failed.
            dialog.show(getParentFragmentManager(), "AdLoadingDialog");

            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(getActivity(), AdsUnits.fraginterstitialAdUnitId, adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    mInterstitialAd = null;
                    // Dismiss the dialog, also while it is hidden with the app in the background
                    if (dialog.getDialog() != null) {
                        dialog.dismissAllowingStateLoss();
                    }
                    // Load and show failed, just go to the next screen immediately
                    showFragmentHomeInstantly(frg);
                }

                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                    // Dismiss the dialog as soon as the ad is loaded and ready to show
                    if (dialog.getDialog() != null) {
                        dialog.dismissAllowingStateLoss();
                    }
                    mInterstitialAd = interstitialAd;

                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            mInterstitialAd = null;
                            // Show the next fragment
                            showFragmentHomeInstantly(frg);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                            showFragmentHomeInstantly(frg);
                        }
                    });

                    // Show the ad
                    if (getActivity() != null) {
                        // Navigation waits for onAdDismissedFullScreenContent, so frg appears only
                        // after the user closes the ad.
                        mInterstitialAd.show(getActivity());
                    } else {
                        showFragmentHomeInstantly(frg);
                    }
                }
            });
        }
    }

    /**
     * The string passed in is used as the ad unit ID for the load. A loaded ad waits in
     * ItemInterstitialAd until onResume shows it.
     */
    private void loadInterstitialItemAd(String url) {
        if (getActivity() == null) return;

        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(getActivity(), url, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                ItemInterstitialAd = null;
            }

            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                ItemInterstitialAd = interstitialAd;

                // Both the dismissal and the failed-show callbacks clear the field, so onResume
                // cannot show the same ad twice.
                ItemInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        ItemInterstitialAd = null;
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                        ItemInterstitialAd = null;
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

    private void initializeViews() {
        progressBarRecentItems = rootView.findViewById(R.id.progressBarRecentItems);
        recyclerViewRecentItems = rootView.findViewById(R.id.recyclerViewRecentItems);
        // A GridLayoutManager with 3 spans, stored in a LinearLayoutManager field, which works
        // because GridLayoutManager extends LinearLayoutManager.
        layoutManager = new GridLayoutManager(requireContext(), 3);
        recyclerViewRecentItems.setLayoutManager(layoutManager);
        sharedPreferences = requireActivity().getSharedPreferences("MyAppPrefs", Context.MODE_PRIVATE);
    }

    private void loadRecentData() {
        List<Item> recentItems = getRecentGames();
        // For a null or empty list only the spinner is hidden and the grid gets no adapter, so no
        // tiles are shown.
        if (recentItems != null && !recentItems.isEmpty()) {
            displayRecentGames(recentItems);
        } else {
            progressBarRecentItems.setVisibility(View.GONE);
        }
    }

    private void displayRecentGames(List<Item> recentItems) {
        progressBarRecentItems.setVisibility(View.GONE);
        recyclerViewRecentItems.setVisibility(View.VISIBLE);
        // The adapter receives the parsed list together with this fragment as its click listener.
        recentGameAdapter = new PopularGameAdapter(recentItems, requireContext(), this, false);
        recyclerViewRecentItems.setAdapter(recentGameAdapter);
    }

    @Override
    public void onGameClick(Item item) {
        String gurl = item.getGurl();
        // Blank links are ignored: for example, "  " trims to an empty string, so no tab opens and
        // the flag stays unchanged.
        if (gurl != null && !gurl.trim().isEmpty()) {
            openUrlInChromeCustomTab(requireContext(), gurl);
        }
    }

    private void openUrlInChromeCustomTab(Context context, String url) {
        if (url == null || url.trim().isEmpty()) {
            return; // Don't open if URL is empty or null
        }
        // Set before the launch, so it stays true even when the browser fallback or the "no app"
        // toast runs instead of a tab.
        isCustomTabOpen = true;
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        // The toolbar color is set only on API 23 (M) and above; older devices get the default
        // toolbar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            builder.setToolbarColor(ContextCompat.getColor(context, R.color.atm));
        }
        CustomTabsIntent customTabsIntent = builder.build();
        try {
            // Throws ActivityNotFoundException when nothing can handle the Custom Tabs intent,
            // which leads to the plain ACTION_VIEW fallback.
            customTabsIntent.launchUrl(context, Uri.parse(url));
        } catch (ActivityNotFoundException e) {
            // Fallback for when Custom Tab is not available
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // resolveActivity returns null when no installed app handles the URL, so the toast is
            // shown instead of a call that would throw.
            if (browserIntent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(browserIntent);
            } else {
                Toast.makeText(context, "No app found to open the link", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Replaces the content of the activity's framelayout_id container with frg. Ad callbacks call
     * it, so it does nothing once this fragment is no longer added (left, or without an
     * activity), and it commits even after the state is saved (the app went to the background
     * while the ad loaded).
     */
    private void showFragmentHomeInstantly(Fragment frg) {
        // Ad callbacks can arrive after this fragment has been removed, and requireActivity would
        // throw without an activity, so the method returns here first.
        if (!isAdded()) return;
        FragmentManager fragmentManager1 = requireActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction1 = fragmentManager1.beginTransaction();
        fragmentTransaction1.replace(R.id.framelayout_id, frg);
        // The back-stack entry lets the back button on the new screen return to this list.
        fragmentTransaction1.addToBackStack("HomeActivity");
        fragmentTransaction1.commitAllowingStateLoss();
    }

    private void fetchAdConfigurationAndLoadAdsdisableandenable() {
        // Without an attached context no request is made, and the stored ads flag keeps its last
        // value.
        if (getActivity() == null || getContext() == null) return;

        String url = "https://config.example/app/all_games/ads.json";


        // The error listener only reads the exception message, so a network failure leaves the
        // stored flag as it was.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, response -> {
            try {
                // getBoolean throws JSONException when the key is missing or not a boolean, so
                // apply is skipped and the old value remains.
                boolean adsEnabled = response.getBoolean("ads_enabled");
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("ads_enabled", adsEnabled);
                // apply writes in the background; later calls to loadInterstitialAdAndShowFragment
                // read the new value from the same preferences.
                editor.apply();

            } catch (JSONException e) {
                e.printStackTrace();
                e.getMessage();
            }
        }, Throwable::getMessage);

        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Static helpers that read or write private fields of a given instance, or run its private
     * methods; the banner failure listener uses getAdFrameLayout.
     */
    public static com.google.android.gms.ads.interstitial.InterstitialAd getInterstitialAd(RecentActivityFragmentN activity) {
        return activity.mInterstitialAd;
    }

    /**
     * Returns the ad it was given, so a call can assign and use it in one expression.
     */
    public static InterstitialAd setInterstitialAd(RecentActivityFragmentN activity, InterstitialAd interstitialAd) {
        activity.mInterstitialAd = interstitialAd;
        return interstitialAd;
    }

    public static FrameLayout getAdFrameLayout(RecentActivityFragmentN activity) {
        return activity.adFrameLayout;
    }

    /**
     * Runs the full dialog, ad, then navigation path on the given instance, with the same
     * fallbacks as the private method.
     */
    public static void loadInterstitialAdAndShow(RecentActivityFragmentN activity, Fragment frg) {
        activity.loadInterstitialAdAndShowFragment(frg);
    }

    /**
     * Skips the ad and replaces the container with fragment at once, unless the instance is no
     * longer added.
     */
    public static void showHomeFragmentInstantly(RecentActivityFragmentN activity, Fragment fragment) {
        activity.showFragmentHomeInstantly(fragment);
    }

    public static InterstitialAd getItemInterstitialAd(RecentActivityFragmentN activity) {
        return activity.ItemInterstitialAd;
    }

    /**
     * Stores an ad that onResume will show the next time the user returns from a Custom Tab.
     */
    public static InterstitialAd setItemInterstitialAd(RecentActivityFragmentN activity, InterstitialAd interstitialAd) {
        activity.ItemInterstitialAd = interstitialAd;
        return interstitialAd;
    }

}
