/*
 * Shows a searchable three-column grid of games that filters as the user types, and opens a tapped
 * game's URL in a Chrome custom tab while recording it in a recent-games list. The game list comes
 * from a JSON string cached in the "MyAppPrefs" preferences or, when none is cached, from two
 * remote feeds whose items are merged, cached and displayed as each response arrives. A remote
 * flag stored as "ads_enabled" decides whether going to the favorites screen first shows an
 * interstitial ad behind a loading dialog. onCreateView must create the preferences and request
 * queue before the fetches that use them, and onDestroyView stops that queue.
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
import androidx.appcompat.widget.SearchView;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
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
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as both the SearchView's query listener and the adapter's click listener, so typing in
 * the search box and tapping a grid cell both call back into this instance.
 */
public class SearchFragmentN extends Fragment implements SearchView.OnQueryTextListener, PopularGameAdapter.OnGameClickListener {

    private static final String TAG = "SearchFragmentN";
    /**
     * Preference key under which the recent-games list is stored as a Gson JSON array, newest
     * first.
     */
    private static final String RECENT_GAMES_KEY = "recent_games";
    private FrameLayout adFrameLayout;
    private AdView adView;
    private View rootView;
    private boolean isCustomTabOpen = false;
    private RequestQueue requestQueue;
    private RecyclerView recyclerViewItems;
    private ProgressBar progressBarItems;
    private SearchView svSearch;
    /**
     * gameItemList holds every loaded game, while the adapter holds filteredItemList; filtering
     * clears and refills that same list object instead of handing the adapter a new one.
     */
    private ArrayList<Item> gameItemList;
    private ArrayList<Item> filteredItemList;
    private PopularGameAdapter gameAdapter;
    private SharedPreferences sharedPreferences;
    private int gameClickCount = 0;
    /**
     * Holds the interstitial ad between its load and its dismissal; the load and dismiss callbacks
     * set and clear it.
     */
    private InterstitialAd mInterstitialAd;


    /**
     * Takes no arguments and returns a fresh instance on each call.
     */
    public static SearchFragmentN getInstance() {
        return new SearchFragmentN();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.apactivity_search, container, false);
        // Must run before loadSearchItems, because it creates both item lists, the adapter and the
        // preferences that loading fills and reads.
        initUIComponents();
        View backImage = rootView.findViewById(R.id.backimage);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // popBackStack is asynchronous, so home() runs before the pop has taken effect.
                // The cast requires the host activity to be MainActivity1.
                requireActivity().getSupportFragmentManager().popBackStack();
                // The check keeps the cast away from a null context once the fragment is detached.
                if (isAdded()) {
                    ((MainActivity1) getContext()).home();

                }

            }
        });

        View favorite = rootView.findViewById(R.id.favarite);
            favorite.setOnClickListener(v -> {

                // Tapping favorites goes through the ad flow, which ends by replacing the main
                // frame with FavoriteGameActivityN and adding the change to the back stack.
                loadInterstitialAdAndShowFragment(new FavoriteGameActivityN());

            });
        // The completion listener is empty, so the ad loads below do not wait for initialization
        // to finish.
        MobileAds.initialize(getContext(), initializationStatus -> {
        });
        adFrameLayout = rootView.findViewById(R.id.bannersizes_fl_adframe);
        // loadBannerAd adds its view to adFrameLayout, so the frame has to be looked up first.
        loadBannerAd();

        if (getActivity() != null && isAdded()) {
            // The fetches send their requests through this queue, which stops with the view in
            // onDestroyView.
            requestQueue = Volley.newRequestQueue(requireContext());
        }
        // On a cache miss this sends requests through requestQueue, so the queue has to be created
        // above first.
        loadSearchItems();
        sharedPreferences = getActivity().getSharedPreferences("MyAppPrefs", Context.MODE_PRIVATE);

        // The response is only saved for later reads, so a tap made before it arrives uses the
        // flag stored by an earlier run, or true when none has been stored yet.
        fetchAdConfigurationAndLoadAdsdisableandenable();


        return rootView;
    }

    /**
     * Fetches the remote ad switch and stores it under "ads_enabled". A missing or non-boolean
     * field throws JSONException, which is caught, and a network error is ignored; in both cases
     * the previously stored value stays in place.
     */
    private void fetchAdConfigurationAndLoadAdsdisableandenable() {
        if (getActivity() == null || getContext() == null) return;

        JsonObjectRequest adRequest = new JsonObjectRequest(
                Request.Method.GET,
                "https://games-config.example/app/all_games/ads.json",
                null,
                response -> {
                    try {
                        boolean adsEnabled = response.getBoolean("ads_enabled");
                        // Save the adsEnabled value in SharedPreferences
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putBoolean("ads_enabled", adsEnabled);
                        // apply updates the in-memory preferences at once and writes to disk in
                        // the background, so the next getBoolean already sees the new value.
                        editor.apply();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        String message = e.getMessage(); // Get the exception message

                    }
                },
                error -> {
                    String errorMessage = error.getMessage(); // Get the error message

                }
        );
        requestQueue.add(adRequest);
    }
    /**
     * Builds the banner AdView in code with the banner unit and the standard banner size, adds it
     * to the frame, then requests an ad.
     */
    private void loadBannerAd() {
        if (getActivity() == null) return;


        adView = new AdView(getActivity());
        adView.setAdUnitId(AdsUnits.banner);
        adView.setAdSize(AdSize.BANNER);
        adFrameLayout.addView(adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Hides the whole frame when loading fails, so no empty ad space remains.
                adFrameLayout.setVisibility(View.GONE);
            }
        });
    }

    // Loads an interstitial ad and shows it as soon as it is loaded
    private void loadInterstitialAd(String adUnitId) {
        if (getActivity() == null) return;

        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(getActivity(), adUnitId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // On a failed load the slot is cleared, and nothing else is shown.
                mInterstitialAd = null;
            }

            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;

                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        mInterstitialAd = null;
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        mInterstitialAd = null;
                    }

                    @Override
                    public void onAdImpression() {
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                    }
                });

                // The ad is shown at the moment it finishes loading, but only if an activity is
                // still attached.
                if (getActivity() != null && mInterstitialAd != null) {
                    mInterstitialAd.show(getActivity());
                }
            }
        });
    }

    /**
     * Ends by starting the intent in every outcome: at once when no activity is attached or ads
     * are off, after a failed load, after the ad is dismissed, or when it fails to show.
     */
    private void loadInterstitialAdAndShow(final Intent intent) {
        if (getActivity() == null) {
            startActivity(intent);
            return;
        }


        // Defaults to true, so ads are shown until a fetched flag of false has been stored.
        boolean adsEnabled = sharedPreferences.getBoolean("ads_enabled", true);

        if (!adsEnabled) {
            // Directly start the activity if ads are not enabled
            startActivity(intent);
            return;
        }
        // Show a dialog with "loading ad" text and a spinner
        AdLoadingDialog adLoadingDialog = new AdLoadingDialog();
        // Non-cancelable, so the back button cannot dismiss the dialog while the ad loads.
        adLoadingDialog.setCancelable(false);
        adLoadingDialog.show(getParentFragmentManager(), "AdLoadingDialog");

        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(getActivity(), AdsUnits.fraginterstitialAdUnitId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                mInterstitialAd = null;

                // Dismiss the dialog
                if (adLoadingDialog.getDialog() != null) {
                    // getDialog is null until the dialog has actually been created, and dismissing
                    // is only attempted once it has been; the state-loss variant lets this run
                    // after the host has saved its state.
                    adLoadingDialog.dismissAllowingStateLoss();
                }

                startActivity(intent);
            }

            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                // Dismiss the dialog
                if (adLoadingDialog.getDialog() != null) {
                    adLoadingDialog.dismissAllowingStateLoss();
                }

                mInterstitialAd = interstitialAd;
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        mInterstitialAd = null;

                        // Start the intent after the ad is dismissed
                        startActivity(intent);
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Start the intent if the ad fails to show
                        startActivity(intent);
                    }
                });

                // An activity is needed to show the ad; without one the intent is started
                // directly.
                if(getActivity() != null){
                    mInterstitialAd.show(getActivity());
                } else{
                startActivity(intent);
                }
            }
        });
    }
    /**
     * Same flow as loadInterstitialAdAndShow, but it ends in a fragment replace into
     * R.id.framelayout_id instead of an activity start, which does not happen once this fragment
     * is no longer added.
     */
    private void loadInterstitialAdAndShowFragment(final Fragment fragmentToShow) {
        // A null activity also means the fragment is not added, so showFragmentHomeInstantly
        // returns at once and nothing is shown.
        if (getActivity() == null) {
            showFragmentHomeInstantly(fragmentToShow);
            return;
        }


        // The same default of true applies here, so ads run until a stored flag turns them off.
        boolean adsEnabled = sharedPreferences.getBoolean("ads_enabled", true);

        if (!adsEnabled) {
            // Directly show the fragment if ads are not enabled
            showFragmentHomeInstantly(fragmentToShow);
            return;
        }

        // Show a dialog with "loading ad" text and a spinner
        AdLoadingDialog adLoadingDialog = new AdLoadingDialog();
        adLoadingDialog.setCancelable(false);
        adLoadingDialog.show(getParentFragmentManager(), "AdLoadingDialog");

        AdRequest adRequest = new AdRequest.Builder().build();
        // Loads from the screen interstitial unit, which is a different unit from the one the
        // activity flow uses.
        InterstitialAd.load(getActivity(), AdsUnits.screeninterstitialAdUnitId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                mInterstitialAd = null;

                // Dismiss the dialog
                if (adLoadingDialog.getDialog() != null) {
                    adLoadingDialog.dismissAllowingStateLoss();
                }

                // A failed load still completes the navigation, only without an ad.
                showFragmentHomeInstantly(fragmentToShow);
            }

            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                // Dismiss the dialog
                if (adLoadingDialog.getDialog() != null) {
                    adLoadingDialog.dismissAllowingStateLoss();
                }

                // Kept in the shared slot so the dismissal callback can clear it.
                mInterstitialAd = interstitialAd;
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        mInterstitialAd = null;

                        // Show the fragment after the ad is dismissed
                        showFragmentHomeInstantly(fragmentToShow);
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Show the fragment if the ad fails to show
                        showFragmentHomeInstantly(fragmentToShow);
                    }
                });

                // If the activity has gone by the time the ad loads, the code skips the ad and
                // goes straight to the fragment.
                if (getActivity() != null) {
                    mInterstitialAd.show(getActivity());
                } else {
                    showFragmentHomeInstantly(fragmentToShow);
                }
            }
        });
    }


    private void initUIComponents() {
        recyclerViewItems = rootView.findViewById(R.id.rvListaf);
        progressBarItems = rootView.findViewById(R.id.progressBarItems);
        svSearch = rootView.findViewById(R.id.svSearchf);
        gameItemList = new ArrayList<>();
        filteredItemList = new ArrayList<>();

        // Three equal columns, so each game cell takes a third of the width.
        recyclerViewItems.setLayoutManager(new GridLayoutManager(requireContext(), 3));

        // The adapter keeps a reference to filteredItemList, so later in-place changes followed by
        // notifyDataSetChanged show up in the grid.
        gameAdapter = new PopularGameAdapter(filteredItemList, requireContext(), this, false);
        recyclerViewItems.setAdapter(gameAdapter);

        sharedPreferences = requireContext().getSharedPreferences("MyAppPrefs", Context.MODE_PRIVATE);

        // From here on, each keystroke calls onQueryTextChange on this fragment.
        svSearch.setOnQueryTextListener(this);
    }

    /**
     * A cached list is used as-is; the network is only contacted when "search_items" has never
     * been stored.
     */
    private void loadSearchItems() {
        String cachedItems = sharedPreferences.getString("search_items", null);
        if (cachedItems != null) {
            parseAndDisplayItems(cachedItems);
        } else {
            fetchSearchItemsFromApi();
        }
    }

    /**
     * Both requests share combinedItems. Each response appends its items, then re-caches and
     * redisplays the whole combined list. For example, if feed A returns 20 items first and feed B
     * returns 15 later, the grid shows 20 items and then 35. The order depends on which response
     * arrives first, and a failed feed just contributes nothing.
     */
    private void fetchSearchItemsFromApi() {
        List<String> urls = Arrays.asList(
                "https://game-data.example/app/allgames_fun/gamedata.json",
                "https://api.npoint.io/6627a23583899245eb3a"
        );

        List<Item> combinedItems = new ArrayList<>();
        RequestQueue queue = requestQueue;

        for (String url : urls) {
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                    response -> {
                        try {
                            // A parse error anywhere in a response throws before addAll, so that
                            // whole response is dropped.
                            List<Item> items = parseItems(response);
                            combinedItems.addAll(items);
                            cacheSearchItems(combinedItems); // Cache after each update
                            displayItems(combinedItems); // Display after each update
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    },
                    error -> {
                        // Handle error
                        error.getMessage();
                    });
            queue.add(request);
        }
    }

    /**
     * Expects every top-level key to map to an array of objects, each holding an "items" array
     * whose entries carry game_name, gameLogo and gUrl. For example,
     * {"a":[{"items":[x,y]}],"b":[{"items":[z]}]} gives x, y, z in key iteration order. Any
     * missing field throws JSONException, so no partial list is returned.
     */
    private List<Item> parseItems(JSONObject response) throws JSONException {
        List<Item> items = new ArrayList<>();
        Iterator<String> keys = response.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            JSONArray array = response.getJSONArray(key);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                JSONArray itemsArray = item.getJSONArray("items");
                for (int j = 0; j < itemsArray.length(); j++) {
                    JSONObject obj = itemsArray.getJSONObject(j);
                    Item gamer = new Item();
                    gamer.setGame_name(obj.getString("game_name"));
                    gamer.setGameLogo(obj.getString("gameLogo"));
                    gamer.setGurl(obj.getString("gUrl"));
                    items.add(gamer);
                }
            }
        }
        return items;
    }

    private void cacheSearchItems(List<Item> items) {
        // Serialized with Gson so that parseAndDisplayItems can read it back as a List of Item
        // through a TypeToken.
        String json = new Gson().toJson(items);
        sharedPreferences.edit().putString("search_items", json).apply();
    }

    private void displayItems(List<Item> items) {
        // Swaps the spinner for the grid on the first display.
        progressBarItems.setVisibility(View.GONE);
        recyclerViewItems.setVisibility(View.VISIBLE);

        gameItemList.clear();
        gameItemList.addAll(items);
        // The filtered list is reset to every item, so a query already typed is not re-applied
        // until the next text change.
        filteredItemList.clear();
        filteredItemList.addAll(items);
        gameAdapter.notifyDataSetChanged();
    }

    private void parseAndDisplayItems(String json) {
        Gson gson = new Gson();
        // The TypeToken carries the generic element type, so Gson builds Item objects rather than
        // generic maps.
        Type listType = new TypeToken<List<Item>>() {}.getType();
        List<Item> items = gson.fromJson(json, listType);
        displayItems(items);
    }
    private void showFragmentHomeInstantly(Fragment fragment) {
        // Ad callbacks call this; a fragment no longer added has left the screen and changes nothing.
        if (!isAdded()) return;
        FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        fragmentTransaction.replace(R.id.framelayout_id, fragment);
        fragmentTransaction.addToBackStack("HomeActivity");
        fragmentTransaction.commitAllowingStateLoss();
    }
    /**
     * Replaces the frame without a back stack entry, and plain commit throws IllegalStateException
     * if the state has already been saved.
     */
    private void showFragmentInstantlyNoback(Fragment fragment) {
        FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.framelayout_id, fragment);
        fragmentTransaction.commit();
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submission to the SearchView default; filtering already happens
        // on every change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Matches case-insensitive substrings against the full list, so "ball" keeps "Basketball".
        // Empty text restores every item.
        filteredItemList.clear();
        if (newText.isEmpty()) {
            filteredItemList.addAll(gameItemList);
        } else {
            for (Item item : gameItemList) {
                if (item.getGame_name().toLowerCase().contains(newText.toLowerCase())) {
                    filteredItemList.add(item);
                }
            }
        }
        gameAdapter.notifyDataSetChanged();
        // Returning true marks the change as handled by this listener.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops dispatching this view's requests; a recreated view builds a new queue in
        // onCreateView.
        requestQueue.stop();
    }

    @Override
    public void onPause() {
        super.onPause();

    }


    @Override
    public void onGameClick(Item game) {
        // The game is recorded before the URL opens, so it appears in the recent list even when no
        // browser can open it.
        addGameToRecent(game);
        openUrlInChromeCustomTab(requireContext(), game.getGurl());

    }

    private void addGameToRecent(Item game) {
        List<Item> recentGames = getRecentGames();
        // Removal relies on Item.equals, so an earlier entry is only replaced when equals treats
        // it as the same game.
        recentGames.remove(game); // Remove the game if it already exists
        recentGames.add(0, game); // Add the game to the top of the list
        // Caps the list at 10 entries: when an 11th game is inserted at index 0, the entry at
        // index 10, which is the oldest, is dropped.
        if (recentGames.size() > 10) { // Limit the list to 10 items
            recentGames.remove(recentGames.size() - 1);
        }
        saveRecentGames(recentGames);
    }

    private List<Item> getRecentGames() {
        // The default "[]" parses to an empty list, so the first game saved starts a new list.
        String json = sharedPreferences.getString(RECENT_GAMES_KEY, "[]");
        Type listType = new TypeToken<List<Item>>() {}.getType();
        return new Gson().fromJson(json, listType);
    }

    private void saveRecentGames(List<Item> recentGames) {
        Gson gson = new Gson();
        String json = gson.toJson(recentGames);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(RECENT_GAMES_KEY, json);
        editor.apply();
    }


    /**
     * A separate slot from mInterstitialAd, so this ad's callbacks never clear the other one.
     */
    private InterstitialAd itemInterstitialAd;

    /**
     * Loads the ad and keeps it, clearing it on failure, dismissal or failure to show; it never
     * calls show.
     */
    private void loadInterstitialItemAd(@NonNull String adUnitId) {
        if (getActivity() == null) return;

        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(getActivity(), adUnitId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                itemInterstitialAd = null;
            }

            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                itemInterstitialAd = interstitialAd;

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
     * Tries a Chrome custom tab first, then falls back to any app that handles ACTION_VIEW, and
     * shows a toast when neither works.
     */
    private void openUrlInChromeCustomTab(Context context, String url) {
        // A null or empty URL is ignored without any message to the user.
        if (url == null || url.isEmpty()) {
            return;
        }

        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The toolbar color is only applied on API 23 and above, where ContextCompat resolves
            // the color resource.
            builder.setToolbarColor(ContextCompat.getColor(context, R.color.atm));
        }

        CustomTabsIntent customTabsIntent = builder.build();
        // Pinning the package makes launchUrl throw ActivityNotFoundException when Chrome is
        // absent, which sends control to the browser fallback below.
        customTabsIntent.intent.setPackage("com.android.chrome"); // Ensure Chrome package is specified

        try {
            // NEW_TASK lets the launch work even from a non-activity context.
            customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            customTabsIntent.launchUrl(context, Uri.parse(url));
        } catch (ActivityNotFoundException e) {
            // If the custom tab intent fails, open the URL in a browser intent
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // resolveActivity checks for a handler first, so startActivity is not called when no
            // browser exists.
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



}
