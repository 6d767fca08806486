/*
 * Shows a three-column grid of popular games, read from a SharedPreferences cache under
 * "popular_items" or, when that entry is absent, fetched from two JSON endpoints through Volley
 * and then cached. onCreateView wires the views, creates the request queue and registers a
 * connectivity receiver. The receiver callbacks and onResume then choose between fetching,
 * redrawing the cache or asking the user to turn on a network. A tapped game is moved to the front
 * of a recent-games list of at most ten entries in the same preferences file, then opened in a
 * Chrome custom tab with browser fallbacks. A banner ad sits in a frame that is hidden if loading
 * fails, and a remote "ads_enabled" flag is fetched and stored.
 */
package com.pribenia.allgamesapp.NewG.Home;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.pribenia.allgamesapp.NewG.FavoriteGameActivityN;
import com.pribenia.allgamesapp.NewG.Item;
import com.pribenia.allgamesapp.Activity.MainActivity1;
import com.pribenia.allgamesapp.NewG.NetworkChangeReceiver;
import com.pribenia.allgamesapp.R;
import com.pribenia.allgamesapp.adapter.PopularGameAdapter;
import com.pribenia.allgamesapp.ads.AdsUnits;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both listener interfaces so the connectivity receiver and the grid adapter call back
 * into this fragment directly.
 */
public class PopularFragmentN extends Fragment  implements
        NetworkChangeReceiver.NetworkChangeListener, PopularGameAdapter.OnGameClickListener {
    /**
     * Preferences key for the Gson-serialized recent-games list, read by getRecentGames and
     * written by saveRecentGames.
     */
    private static final String RECENT_GAMES_KEY = "recent_games";
    private static final String TAG = "PopularFragmentN";
    private ProgressBar progressBarItems;
    private RecyclerView recyclerViewItems;

    private RequestQueue requestQueue;
    /**
     * The "MyAppPrefs" file, assigned in initUIComponents and again later in onCreateView; every
     * cache, recent-list and ad-flag access goes through it, so it must be set before
     * loadPopularItems runs.
     */
    private SharedPreferences sharedPreferences;
    private NetworkChangeReceiver networkChangeReceiver;
    /**
     * Root view inflated in onCreateView; initUIComponents and the button lookups search it, so
     * inflation must come first.
     */
    private View v;
    private PopularGameAdapter gameAdapter;
    private boolean isCustomTabOpen = false;


    private InterstitialAd mInterstitialAd;
    private AdView adView;
    private FrameLayout adFrameLayout;
    private InterstitialAd itemInterstitialAd;
    private int gameClickCount = 0;


    /**
     * Keeps the list most-recent-first: List.remove(Object) drops the first element equal to game
     * under Item.equals, then the game is reinserted at index 0.
     */
    private void addGameToRecent(Item game) {
        List<Item> recentGames = getRecentGames();
        recentGames.remove(game);
        recentGames.add(0, game);
        // One insert per call means one removal keeps the cap: ten stored games plus a new one
        // gives eleven, and the oldest at the end is dropped.
        if (recentGames.size() > 10) {
            recentGames.remove(recentGames.size() - 1);
        }
        saveRecentGames(recentGames);
    }

    /**
     * Stores the whole list as JSON; loadPopularItems, onNetworkConnected and onResume treat any
     * non-null "popular_items" value as an existing cache and stop fetching. apply writes
     * asynchronously.
     */
    private void cachePopularItems(List<Item> items) {
        if (!isAdded()) return;

        Gson gson = new Gson();
        String itemsJson = gson.toJson(items);

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("popular_items", itemsJson);
        editor.apply();
    }

    /**
     * Builds a fresh adapter on each call, so the latest list replaces whatever was shown; taps on
     * a cell are routed to onGameClick through the this argument.
     */
    private void displayItems(List<Item> items) {
        if (!isAdded()) return;

        progressBarItems.setVisibility(View.GONE);
        recyclerViewItems.setVisibility(View.VISIBLE);

        gameAdapter = new PopularGameAdapter(items, requireContext(), this, false);
        recyclerViewItems.setAdapter(gameAdapter);
    }

    /**
     * Reads the "ads_enabled" boolean from a JSON object and stores it in preferences. If the key
     * is missing or not a boolean, getBoolean throws and the stored value is left as it was;
     * network errors leave it unchanged too. Nothing in this class reads the flag back.
     */
    private void fetchAdConfigurationAndLoadAdsdisableandenable() {
        if (getActivity() == null || getContext() == null) {
            return;
        }

        String url = "https://config.example/app/all_games/ads.json";
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                response -> {
                    try {
                        boolean adsEnabled = response.getBoolean("ads_enabled");
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putBoolean("ads_enabled", adsEnabled);
                        editor.apply();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        String errorMessage = e.getMessage();
                    }
                },
                error -> {
                    String errorMessage = error.getMessage();

                }
        );


        // The queue must already exist; onCreateView creates it before calling this method.
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Each response is expected as an object whose "populer" array holds packages, each with an
     * "items" array of objects carrying game_name, gameLogo and gUrl; every item of every package
     * is flattened into one list.
     */
    private void fetchPopularItemsFromApi() {
        if (!isAdded()) return;

        List<String> urls = Arrays.asList(
                "https://games.example/app/allgames_fun/gamedata.json",
                "https://api.npoint.io/6627a23583899245eb3a"
        );

        // Volley delivers responses on the main thread, so the callbacks can share allItems and
        // the pending counter without locking.
        List<Item> allItems = new ArrayList<>();
        // URLs still to answer; the last answer, whichever URL gives it, caches and shows the list.
        int[] pending = {urls.size()};

        for (String url : urls) {
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                    response -> {
                        try {

                            // A missing key or field throws JSONException, handled below; items
                            // parsed from this response before the throw remain in allItems.
                            JSONArray packages = response.getJSONArray("populer");

                            for (int i = 0; i < packages.length(); i++) {
                                JSONObject packageObject = packages.getJSONObject(i);
                                JSONArray itemsArray = packageObject.getJSONArray("items");

                                for (int j = 0; j < itemsArray.length(); j++) {
                                    JSONObject itemObject = itemsArray.getJSONObject(j);
                                    Item item = new Item();
                                    item.setGame_name(itemObject.getString("game_name"));
                                    item.setGameLogo(itemObject.getString("gameLogo"));
                                    item.setGurl(itemObject.getString("gUrl"));
                                    allItems.add(item);


                                }
                            }


                            // Items from every URL go into the shared allItems list. Caching and
                            // display happen once every URL has answered, in any order. A URL that
                            // fails adds nothing; when a failure is the last answer, the list is
                            // cached and shown only if the other URLs gave items.
                            if (--pending[0] == 0) {
                                // A successful last answer caches even an empty list: if both URLs
                                // return an empty "populer" array, "[]" is stored and later cache
                                // checks no longer trigger fetches.
                                cachePopularItems(allItems);
                                displayItems(allItems);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Example: the first URL yields 5 items and the second fails to parse,
                            // so pending goes from 2 to 1 to 0 with 5 items, which are cached and
                            // shown.
                            if (--pending[0] == 0 && !allItems.isEmpty()) { cachePopularItems(allItems); displayItems(allItems); }
                        }
                    },
                    error -> {
                        String errorMessage = error.getMessage();
                        // If every URL fails, the list is empty, nothing is cached or displayed,
                        // and the next onResume or connectivity callback fetches again because the
                        // cache is still absent.
                        if (--pending[0] == 0 && !allItems.isEmpty()) { cachePopularItems(allItems); displayItems(allItems); }
                    });
            requestQueue.add(jsonObjectRequest);
        }
    }
    /**
     * Returns a new fragment with no arguments on each call.
     */
    public static PopularFragmentN getInstance(){
        Fragment fragment = new PopularFragmentN();
        return (PopularFragmentN) fragment;
    }

    /**
     * The "[]" default gives an empty list on first use instead of null; Gson builds an ArrayList,
     * which addGameToRecent then edits in place.
     */
    private List<Item> getRecentGames() {
        String recentGamesJson = sharedPreferences.getString(RECENT_GAMES_KEY, "[]");
        Type type = new TypeToken<List<Item>>() {}.getType();
        return new Gson().fromJson(recentGamesJson, type);
    }

    private void initUIComponents() {
        if (!isAdded()) return;

        recyclerViewItems = v.findViewById(R.id.recyclerViewItems);
        progressBarItems = v.findViewById(R.id.progressBarItems);


        // Three cells per row, so 7 items fill two rows and one cell of a third.
        int spanCount = 3;
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(requireContext(), spanCount);
        recyclerViewItems.setLayoutManager(layoutManager);
        sharedPreferences = requireContext().getSharedPreferences("MyAppPrefs", Context.MODE_PRIVATE);
    }

    /**
     * True only when the fragment is attached and an active network reports itself connected.
     */
    private boolean isNetworkAvailable() {
        if (!isAdded()) return false;

        ConnectivityManager connectivityManager = (ConnectivityManager)
                requireContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Static entry point into the private transaction method on the given instance; the favorite
     * button uses it.
     */
    public static void navigateToFragment(PopularFragmentN homeFragment, Fragment fragment) {
        // Call the method to perform the fragment transaction
        homeFragment.showFragmentHomeInstantly(fragment);
    }

    public static String getLogTag() {
        return TAG;
    }
    /**
     * Creates the banner in code and adds it to adFrameLayout, which must already be found;
     * onCreateView looks it up just before calling this.
     */
    private void loadBannerAd() {
        if (getActivity() == null) {
            return;
        }
        adView = new AdView(getActivity());
        adView.setAdUnitId(AdsUnits.banner);
        adView.setAdSize(AdSize.BANNER);

        adFrameLayout.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // The listener is attached after loadAd is called; on failure the whole frame is hidden so
        // no empty ad space remains.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                String errorMessage = loadAdError.getMessage();
                getAdFrameLayout(PopularFragmentN.this).setVisibility(View.GONE);
            }
        });
    }
    /**
     * Shows the cache if one exists and never touches the network.
     */
    private void loadOfflineData() {
        if (!isAdded()) return;

        String cachedItems = sharedPreferences.getString("popular_items", null);

        if (cachedItems != null) {
            parseAndDisplayItems(cachedItems);
        }
    }

    /**
     * Cache-first: the network is used only when no cache exists at all, so an existing cache is
     * never refreshed here.
     */
    private void loadPopularItems() {
        if (!isAdded()) return;

        String cachedItems = sharedPreferences.getString("popular_items", null);
        if (cachedItems != null) {
            parseAndDisplayItems(cachedItems);
        } else {
            fetchPopularItemsFromApi();
        }
    }
    /**
     * Static accessor the banner's failure listener uses to reach the frame.
     */
    public static FrameLayout getAdFrameLayout(PopularFragmentN popularFragment) {
        return popularFragment.adFrameLayout;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_popular, container, false);

        // Needs v already inflated, since it looks up the grid and progress bar from it.
        initUIComponents();


        // Registered on view creation and unregistered in onDestroyView.
        networkChangeReceiver = new NetworkChangeReceiver(this);
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        requireContext().registerReceiver(networkChangeReceiver, intentFilter);

        View backimage=v.findViewById(R.id.backimage);
        backimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pops the back stack, then casts the host to MainActivity1 and calls home, so
                // this fragment must be hosted by that activity.
                requireActivity().getSupportFragmentManager().popBackStack();
                if(isAdded()){
                    MainActivity1 mainActivityN=(MainActivity1) getContext();
                    mainActivityN.home();
                }
            }
        });
        View favarite=v.findViewById(R.id.favarite);
        favarite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment favoriteGameActivityN=new FavoriteGameActivityN();
                PopularFragmentN.navigateToFragment(PopularFragmentN.this, favoriteGameActivityN);
            }
        });



        // The completion callback is empty; the banner below loads without waiting for
        // initialization.
        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        adFrameLayout = v.findViewById(R.id.bannersizes_fl_adframe);
        loadBannerAd();
        // The queue is created before loadPopularItems and the ad-config request, both of which
        // may enqueue requests.
        if (getActivity() != null && isAdded()) {
            requestQueue = Volley.newRequestQueue(requireContext());
        }
        loadPopularItems();
        // Reassigns the same "MyAppPrefs" file, so data read just before is the same as data read
        // after.
        sharedPreferences = getActivity().getSharedPreferences("MyAppPrefs", Context.MODE_PRIVATE);
        fetchAdConfigurationAndLoadAdsdisableandenable();

        return v;
    }

    @Override
    public void onDestroyView() {
        // Stops the Volley dispatchers created in onCreateView.
        requestQueue.stop();
        if (networkChangeReceiver != null) {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered; that case is ignored so view teardown continues.
            try {
                requireContext().unregisterReceiver(networkChangeReceiver);
            } catch (IllegalArgumentException e) {


            }
        }

        super.onDestroyView();
    }


    @Override
    public void onGameClick(Item game) {
        // Records the game in the recent list first, then opens its gUrl.
        addGameToRecent(game);
        openUrlInChromeCustomTab(requireContext(), game.getGurl());
    }

    /**
     * A null or empty URL does nothing.
     */
    private void openUrlInChromeCustomTab(Context context, String url) {
        if (url == null || url.isEmpty()) {
            return;
        }

        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();

        // The toolbar color is applied only on API 23 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            builder.setToolbarColor(ContextCompat.getColor(context, R.color.atm));
        }

        CustomTabsIntent customTabsIntent = builder.build();

        // Pinning the intent to Chrome makes launchUrl throw ActivityNotFoundException when Chrome
        // is absent, which sends control to the plain ACTION_VIEW fallback.
        customTabsIntent.intent.setPackage("com.android.chrome");

        try {
            customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            customTabsIntent.launchUrl(context, Uri.parse(url));
        } catch (ActivityNotFoundException e) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // Checking for a handler first avoids a second ActivityNotFoundException; with none, a
            // toast is shown instead.
            if (browserIntent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(browserIntent);
            } else {
                Toast.makeText(context, "No browser found to open the URL", Toast.LENGTH_SHORT).show();
            }
        } catch (SecurityException e) {
            Toast.makeText(context, "Security error while opening the URL", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(context, "Failed to open the URL", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Any parsing or display error is caught and printed, leaving the current grid as it was.
     */
    private void parseAndDisplayItems(String itemsJson) {
        if (!isAdded()) return;

        try {
            Gson gson = new Gson();
            Type type = new TypeToken<List<Item>>() {}.getType();
            List<Item> items = gson.fromJson(itemsJson, type);

            displayItems(items);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks the "popular_items" entry to choose between fetching and
     * showing the cache.
     */
    @Override
    public void onNetworkConnected() {
        // Returns early when the fragment is detached or no network is reported.
        if (!isNetworkAvailable()) return;

        String cachedItems = sharedPreferences.getString("popular_items", null);
        if (cachedItems == null) {
            fetchPopularItemsFromApi();
        } else {
            // With a cache present, the cached list is redrawn and no fetch happens.
            loadOfflineData();
        }
    }

    @Override
    public void onNetworkDisconnected() {
        // Redraws whatever cache is stored, without a network call.
        String cachedItems = sharedPreferences.getString("popular_items", null);
        parseAndDisplayItems(cachedItems);
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

        // Four cases: online without cache fetches; online with cache does nothing, since
        // onCreateView already showed it; offline without cache prompts the user; offline with
        // cache redraws it.
        if (isNetworkAvailable()) {
            String cachedItems = sharedPreferences.getString("popular_items", null);
            if (cachedItems == null) {
                fetchPopularItemsFromApi();
            }
        } else {
            String cachedItems = sharedPreferences.getString("popular_items", null);
            if (cachedItems == null) {
                showNetworkDialog();
            } else {
                loadOfflineData();
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    /**
     * Overwrites the stored recent list with the given one, in order.
     */
    private void saveRecentGames(List<Item> recentGames) {
        Gson gson = new Gson();
        String recentGamesJson = gson.toJson(recentGames);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(RECENT_GAMES_KEY, recentGamesJson);
        editor.apply();
    }
    /**
     * Replaces the content of framelayout_id in the host activity and records the step on the back
     * stack as "HomeActivity", so Back returns to this fragment.
     */
    private void showFragmentHomeInstantly(Fragment fragment) {
        FragmentTransaction transaction = requireActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.framelayout_id, fragment);
        transaction.addToBackStack("HomeActivity");
        transaction.commit();
    }
    /**
     * Two non-cancelable dialogs: "Turn On" opens a chooser where index 0 opens Wi-Fi settings and
     * index 1 opens network operator settings. Neither dialog re-checks connectivity; when the
     * user comes back from settings, onResume runs again and decides what to show.
     */
    private void showNetworkDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setTitle("No Internet Connection")
                .setMessage("Please turn on your network connection to continue.")
                .setCancelable(false)
                .setPositiveButton("Turn On", (dialog, which) -> {
                    AlertDialog.Builder networkDialogBuilder = new AlertDialog.Builder(requireContext());
                    networkDialogBuilder.setCancelable(false);
                    networkDialogBuilder.setTitle("Choose Network")
                            .setItems(new CharSequence[]{"Wi-Fi", "Mobile Network"}, (dialogInterface, i) -> {
                                switch (i) {
                                    case 0:
                                        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                                        break;
                                    case 1:
                                        startActivity(new Intent(Settings.ACTION_NETWORK_OPERATOR_SETTINGS));
                                        break;
                                }
                            })
                            .setNegativeButton("Cancel", (dialogInterface, i) -> dialogInterface.dismiss());
                    networkDialogBuilder.create().show();
                })
                .setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss());
        builder.create().show();


    }
}
