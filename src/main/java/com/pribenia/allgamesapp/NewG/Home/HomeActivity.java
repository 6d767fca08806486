/*
 * Home screen fragment: a three-column grid of game categories, a horizontal row of recently
 * played games that scrolls by itself, a banner ad, and buttons for favorites, sharing and "see
 * all". Category JSON is fetched with Volley from a list of URLs tried in order, cached raw in the
 * "MyAppPrefs" preferences, and parsed into Category and Item objects for CategoryAdapterN.
 * onResume and the NetworkChangeReceiver callbacks each choose between fetching, showing the cache
 * and asking the user to turn on a network. Recent games come from the same preferences as a
 * Gson-encoded list. Moving to another fragment goes through an interstitial-ad gate, controlled
 * by an "ads_enabled" flag that a remote configuration request stores. onCreateView sets
 * sharedPreferences, the views, the scroll handler and requestQueue, which the later callbacks and
 * listeners all rely on.
 */
package com.pribenia.allgamesapp.NewG.Home;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.pribenia.allgamesapp.model.Category;
import com.pribenia.allgamesapp.NewG.CategoryAdapterN;
import com.pribenia.allgamesapp.NewG.FavoriteGameActivityN;
import com.pribenia.allgamesapp.NewG.GamesDetailsFragment;
import com.pribenia.allgamesapp.NewG.Item;
import com.pribenia.allgamesapp.NewG.NetworkChangeReceiver;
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
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends Fragment implements NetworkChangeReceiver.NetworkChangeListener, CategoryAdapterN.OnGameClickListener {
    public ImageView imageView;
    public static int clickeed = 1;
    private InterstitialAd getmInterstitialAd;
    private String adUnitId, itemadUnitId;
    private Dialog dialog;
    private int retryAttempt;
    private CategoryAdapterN categoryAdapter;
    private PopularGameAdapter recentGameAdapter;
    private RecyclerView recyclerViewCategories, recyclerViewRecentItems;
    private ProgressBar progressBarCategories;
    private RequestQueue requestQueue;
    private NetworkChangeReceiver networkChangeReceiver;
    private LinearLayoutManager layoutManagerecent, layoutManagerslider;
    private SharedPreferences sharedPreferences;
    private RelativeLayout relativeLayout;
    private FirebaseAnalytics mFirebaseAnalytics;
    public List<Category> categories;
    private boolean adShown = false, isAdLoaded = false;
    private int gameClickCount = 0;
    private boolean isAdShown = false;
    private static final int REQUEST_CODE_CUSTOM_TAB = 1001;
    /**
     * Preference key for a JSON array of Item objects, read by getRecentGamesm in the same
     * "MyAppPrefs" file that holds the cached categories.
     */
    private static final String RECENT_GAMES_KEY = "recent_games";
    private Handler autoScrollHandlerre;
    private Runnable autoScrollRunnablere;
    private int scrollSpeed = 4, scrollDelay = 15;
    private boolean isAutoScrolling = true;
    private View rootView;
    /**
     * Milliseconds, so 20 seconds: how long the recent row waits after the user's scroll comes to
     * rest before auto-scrolling starts again. onResume also uses it as the delay for its post.
     */
    private long userScrollPauseDuration = 20000;
    private static final String TAG = HomeActivity.class.getSimpleName();
    private FrameLayout adFrameLayout;
    private AdView adView;
    private InterstitialAd mInterstitialAd;
    private NativeAd nativeAd;

    /**
     * Returns a new fragment each time. No arguments bundle is set, because all of its state comes
     * from preferences and the network.
     */
    public static HomeActivity getInstance() {
        return new HomeActivity();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // categories is still null on the first attach, because only parseAndDisplayCategories
        // assigns it. The grid gets its adapter only in parseAndDisplayCategories, which builds a
        // new one from the parsed list.
        categoryAdapter = new CategoryAdapterN(categories, context, this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.j_activity_main, container, false);
        // RecentData must run first: it assigns sharedPreferences, which loadOfflineData reads a
        // few lines below, before the later assignment in this method.
        RecentData();
        recyclerViewCategories = rootView.findViewById(R.id.recyclerViewCategories);
        progressBarCategories = rootView.findViewById(R.id.progressBarCategories);
        // Categories are laid out three per row. Example: 7 categories make three rows of 3, 3 and
        // 1.
        recyclerViewCategories.setLayoutManager(new GridLayoutManager(requireContext(), 3));
        networkChangeReceiver = new NetworkChangeReceiver(this);
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // The receiver reports connectivity changes through onNetworkConnected and
        // onNetworkDisconnected. onDestroyView unregisters it, so each view registers exactly one.
        requireContext().registerReceiver(networkChangeReceiver, filter);
        // Both branches show the cached categories, if there are any. A network fetch starts only
        // from onResume or onNetworkConnected, and only when nothing is cached.
        if (savedInstanceState != null) {
            loadOfflineData();
        } else {
            loadOfflineData();
        }
        // Back finishes every activity in the task through finishAffinity. The callback is bound
        // to this fragment's view, so it is gone while another screen replaces the list.
        getActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                ActivityCompat.finishAffinity(getActivity());
            }
        });
        // These flags change the whole activity's window, not just this fragment: a white status
        // bar with dark icons. Nothing here restores them when another fragment replaces this one.
        Window window = getActivity().getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.WHITE);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        rootView.findViewById(R.id.favarite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Favorites opens through the ad gate, so it may wait for an interstitial first.
                openFragmentWithAd(HomeActivity.this, new FavoriteGameActivityN());
            }
        });
        rootView.findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @SuppressLint("QueryPermissionsNeeded")
            @Override
            public void onClick(View view) {
                try {
                    // Sends plain text through the system share chooser: a sentence with the app
                    // name and a store link. A failure is only printed, and the user sees nothing.
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                    String shareMessage = "\nLet me recommend you use this " + getString(R.string.app_name) + "  application \n\n";
                    shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=com.pribenia.allgamesapp" + "\n\n";
                    intent.putExtra(Intent.EXTRA_TEXT, shareMessage);

                    startActivity(Intent.createChooser(intent, "choose one"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        // The completion callback is empty, and the banner request below does not wait for
        // initialization to finish.
        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
            }
        });
        adFrameLayout = rootView.findViewById(R.id.bannersizes_fl_adframe);
        // Every new view creates another banner view and adds it to adFrameLayout. The banner
        // loads whatever the stored ads_enabled flag says.
        loadRegtenggularBannerAd();
        if (getActivity() != null && isAdded()) {
            // requestQueue is only created while the fragment is added. The ad configuration
            // request below and any category fetch add to this queue, and onDestroyView stops it.
            requestQueue = Volley.newRequestQueue(requireContext());
        }
        sharedPreferences = getActivity().getSharedPreferences("MyAppPrefs", Context.MODE_PRIVATE);
        // The stored flag is updated when the response arrives. Until then, navigation uses the
        // previously stored value.
        fetchAdConfigurationAndLoadAdsdisableandenable();
        return rootView;
    }

    /**
     * Builds the recent-games row and its auto-scroll loop. It runs from onCreateView and again
     * from every onResume. Each call replaces autoScrollRunnablere, whose loop then ends the one
     * before it, and the row's scroll listener.
     */
    private void RecentData() {
        relativeLayout = rootView.findViewById(R.id.recent);
        recyclerViewRecentItems = rootView.findViewById(R.id.recyclerViewRecentItems);
        layoutManagerecent = new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerViewRecentItems.setLayoutManager(layoutManagerecent);
        // "See all" opens the full recent list through the same ad gate as favorites.
        rootView.findViewById(R.id.seeall).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replace the current fragment with RecentActivityFragmentN
                openFragmentWithAd(HomeActivity.this, new RecentActivityFragmentN());
            }
        });
        // Must come before getRecentGamesm, which reads this field; on the first call from
        // onCreateView it is still unset at this point.
        sharedPreferences = requireContext().getSharedPreferences("MyAppPrefs", Context.MODE_PRIVATE);

        List<Item> recentGamesList = getRecentGamesm();
        // A null result is checked as well as an empty list. With nothing to show, the whole
        // recent section, header included, is hidden.
        if (recentGamesList != null && !recentGamesList.isEmpty()) {
            displayRecentGames(recentGamesList);
        } else {
            relativeLayout.setVisibility(View.GONE);
        }
        // Scrolls the recent games row slowly, jumping back to the start at the end
        autoScrollHandlerre = new Handler(Looper.getMainLooper());
        // Each tick moves the row scrollSpeed = 4 px and runs again after scrollDelay = 15 ms,
        // about 4 * 1000 / 15 ≈ 267 px per second. When the last item is fully visible, the row
        // jumps back to position 0. The runnable only reschedules itself while isAutoScrolling is
        // true and it is still autoScrollRunnablere, and keeps one tick queued however often it
        // was posted. Once the flag is false, the chain stops and something must post the
        // runnable again.
        autoScrollRunnablere = new Runnable() {
            @Override
            public void run() {
                if (isAutoScrolling && autoScrollRunnablere == this) {
                    int itemCount = layoutManagerecent.getItemCount();
                    int lastVisibleItemPosition = layoutManagerecent.findLastCompletelyVisibleItemPosition();
                    // With 10 items, once item 9 is fully on screen the row scrolls back smoothly
                    // to item 0. With an empty list, itemCount - 1 is -1, which equals
                    // RecyclerView.NO_POSITION, so this branch runs too.
                    if (lastVisibleItemPosition == itemCount - 1) {
                        recyclerViewRecentItems.smoothScrollToPosition(0);
                    } else {
                        recyclerViewRecentItems.smoothScrollBy(scrollSpeed, 0);
                    }
                    autoScrollHandlerre.removeCallbacks(this);
                    autoScrollHandlerre.postDelayed(this, scrollDelay);
                }
            }
        };
        autoScrollHandlerre.post(autoScrollRunnablere);
        // The same RecyclerView is reused each time RecentData runs, so old scroll listeners are
        // removed first and do not pile up.
        recyclerViewRecentItems.clearOnScrollListeners();
        recyclerViewRecentItems.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A finger drag pauses the loop at once by clearing the flag and dropping the
                // queued tick.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    isAutoScrolling = false;
                    autoScrollHandlerre.removeCallbacks(autoScrollRunnablere);
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Once the row is at rest, the loop restarts after userScrollPauseDuration (20
                    // 000 ms) by setting the flag and posting the current runnable again.
                    autoScrollHandlerre.postDelayed(() -> {
                        isAutoScrolling = true;
                        autoScrollHandlerre.post(autoScrollRunnablere);
                    }, userScrollPauseDuration);
                }
            }
        });

        // Pauses on the first touch, before RecyclerView has decided it is a drag. Returning false
        // lets the list still handle the event, so taps and drags keep working.
        recyclerViewRecentItems.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                isAutoScrolling = false;
                autoScrollHandlerre.removeCallbacks(autoScrollRunnablere);
            }
            return false;
        });
    }

    private void displayRecentGames(List<Item> recentGames) {
        relativeLayout.setVisibility(View.VISIBLE);
        recyclerViewRecentItems.setVisibility(View.VISIBLE);
        // Tapping a recent game opens its gUrl in a custom tab, not in a fragment, so the ad gate
        // is not used here.
        recentGameAdapter = new PopularGameAdapter(recentGames, requireContext(), new PopularGameAdapter.OnGameClickListener() {
            @Override
            public void onGameClick(Item game) {
                openUrlInChromeCustomTab2(HomeActivity.this, requireContext(), game.getGurl());
            }
        }, false);
        recyclerViewRecentItems.setAdapter(recentGameAdapter);
    }

    private List<Item> getRecentGamesm() {
        // With nothing stored, the default "[]" gives an empty list.
        String recentGamesJson = sharedPreferences.getString(RECENT_GAMES_KEY, "[]");
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic type List<Item>, which Gson needs to
        // build Item objects rather than maps.
        Type type = new TypeToken<List<Item>>() {
        }.getType();
        return gson.fromJson(recentGamesJson, type);
    }

    private void openUrlInChromeCustomTab(Context context, String url) {
        // A missing or empty URL is ignored and nothing opens.
        if (url == null || url.isEmpty()) {
            return;
        }

        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        // The toolbar colour is set only from API 23 (M) up. On older versions the tab keeps its
        // default toolbar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            builder.setToolbarColor(ContextCompat.getColor(context, R.color.atm));
        }

        CustomTabsIntent customTabsIntent = builder.build();
        // Pinning the intent to Chrome makes launchUrl throw ActivityNotFoundException when Chrome
        // is missing. The catch then tries any app that handles ACTION_VIEW, and shows a toast if
        // none resolves.
        customTabsIntent.intent.setPackage("com.android.chrome");

        try {
            customTabsIntent.launchUrl(context, Uri.parse(url));
        } catch (ActivityNotFoundException e) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            } else {
                Toast.makeText(context, "No browser found to open the URL", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Any other failure while launching, for example from an unusual URL, ends in a short
            // toast instead of a crash.
            Toast.makeText(context, "Failed to open the URL", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Online with no cache: fetch. Online with a cache: nothing here, since onCreateView has
        // already shown it. Offline: show the cache, or the network dialog when there is none.
        if (isNetworkAvailable()) {
            if (sharedPreferences.getString("categories", null) == null) {
                fetchCategories();
            }
        } else {
            if (sharedPreferences.getString("categories", null) == null) {
                showNetworkDialog();
            } else {
                loadOfflineData();
            }
        }
        // Rebuilt on each resume so the row picks up games added to the recent list while another
        // screen was in front. The runnable is replaced, and the runnable from the earlier call
        // stops itself.
        RecentData();
        // onPause cleared the flag. Without resetting it, the runnable's check fails on its first
        // run and the loop never starts.
        isAutoScrolling = true;
        autoScrollHandlerre.postDelayed(autoScrollRunnablere, userScrollPauseDuration);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing the queued tick and clearing the flag together stop the loop, even if a tick
        // was already about to run.
        autoScrollHandlerre.removeCallbacks(autoScrollRunnablere);
        isAutoScrolling = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the queue's dispatchers; the next onCreateView creates a new queue.
        requestQueue.stop();
        if (autoScrollHandlerre != null && autoScrollRunnablere != null) {
            autoScrollHandlerre.removeCallbacks(autoScrollRunnablere);
        }
        if (networkChangeReceiver != null) {
            try {
                // unregisterReceiver throws IllegalArgumentException when the receiver is not
                // registered, so that case is ignored here.
                requireContext().unregisterReceiver(networkChangeReceiver);
            } catch (IllegalArgumentException e) {
            }
        }
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    private void loadOfflineData() {
        String categoriesJson = sharedPreferences.getString("categories", null);
        // With no cache, nothing changes: the progress bar and the grid keep whatever visibility
        // they already had.
        if (categoriesJson != null) {
            parseAndDisplayCategories(categoriesJson);
            progressBarCategories.setVisibility(View.GONE);
        }
    }

    private void fetchCategoriesFromUrl(List<String> urls, int index) {
        // Runs when every URL has failed. Example with the two URLs of fetchCategories: index 0
        // fails, index 1 fails, index 2 >= 2, so the progress bar is hidden and any cache is
        // shown.
        if (index >= urls.size()) {
            progressBarCategories.setVisibility(View.GONE);
            loadOfflineData();
            return;
        }
        String url = urls.get(index);
        progressBarCategories.setVisibility(View.VISIBLE);
        recyclerViewCategories.setVisibility(View.GONE);
        if (!isAdded()) {
            return;
        }
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                response -> {
                    // The response can arrive after the user has left this fragment. Touching the
                    // views or requireContext then would fail, so it is dropped.
                    if (!isAdded()) {
                        return;
                    }
                    progressBarCategories.setVisibility(View.GONE);
                    recyclerViewCategories.setVisibility(View.VISIBLE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    // The raw response body is cached under "categories". The presence of this key
                    // is what stops onResume and onNetworkConnected from fetching again, so a
                    // stored copy is never refreshed by them; one that fails to parse is removed.
                    editor.putString("categories", response.toString());
                    editor.apply();
                    parseAndDisplayCategories(response.toString());
                },
                error -> {
                    progressBarCategories.setVisibility(View.GONE);
                    // The next URL is tried only while the device is online and nothing is cached.
                    // Otherwise the cached data, if any, is shown, and the chain stops.
                    if (isNetworkAvailable()) {
                        String categoriesJson = sharedPreferences.getString("categories", null);
                        if (categoriesJson == null) {
                            fetchCategoriesFromUrl(urls, index + 1);
                        } else {
                            loadOfflineData();
                        }
                    } else {
                        loadOfflineData();
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("User-Agent", "Mozilla/5.0...");
                headers.put("Accept-Language", "en-US,en;q=0.9");
                return headers;
            }
        };
        requestQueue.add(request);
    }

    /**
     * Expects {"all":[{"Categoryname","imageUrl","items":[{"game_name","gameLogo","gUrl"}]}]}. Any
     * missing key throws JSONException, and the grid keeps its previous adapter. categories is
     * reassigned before the loop, so after a failure it may hold a partial list. The cached copy
     * is then removed, so it does not stop the next fetch.
     */
    private void parseAndDisplayCategories(String jsonResponse) {
        if (!isAdded()) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonResponse);
            JSONArray categoriesArray = jsonObject.getJSONArray("all");
            categories = new ArrayList<>();
            for (int i = 0; i < categoriesArray.length(); i++) {
                JSONObject categoryObject = categoriesArray.getJSONObject(i);
                Category category = new Category();
                category.setCategoryname(categoryObject.getString("Categoryname"));
                category.setImageUrl(categoryObject.getString("imageUrl"));
                JSONArray itemsArray = categoryObject.getJSONArray("items");
                List<Item> items = new ArrayList<>();
                for (int j = 0; j < itemsArray.length(); j++) {
                    JSONObject itemObject = itemsArray.getJSONObject(j);
                    Item item = new Item();
                    item.setGame_name(itemObject.getString("game_name"));
                    item.setGameLogo(itemObject.getString("gameLogo"));
                    item.setGurl(itemObject.getString("gUrl"));
                    items.add(item);
                }
                category.setItems(items);
                categories.add(category);
            }
            if (isAdded()) {
                // A new adapter is built on each successful parse, so the grid always reflects the
                // latest list rather than a list changed in place.
                categoryAdapter = new CategoryAdapterN(categories, requireContext(), this);
                recyclerViewCategories.setAdapter(categoryAdapter);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            sharedPreferences.edit().remove("categories").apply();
        }
    }

    private void fetchCategories() {
        // Tried in this order; the second is requested only when the first fails while online and
        // nothing is cached.
        List<String> urls = Arrays.asList("https://gamedata-host.example/app/allgames_fun/gamedata.json", "https://api.npoint.io/6627a23583899245eb3a");
        fetchCategoriesFromUrl(urls, 0);
    }

    @Override
    public void onCategoryClick(Category category) {
        // Opening a category skips the ad gate and replaces the container straight away.
        Fragment gamesDetailsFragment = new GamesDetailsFragment();
        Bundle bundle = new Bundle();
        // putSerializable requires Category, and the Item list it holds, to be Serializable. The
        // detail screen gets the whole category and does not fetch it again.
        bundle.putSerializable("category", category);
        bundle.putString("categoryName", category.getCategoryname());
        gamesDetailsFragment.setArguments(bundle);
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.framelayout_id, gamesDetailsFragment)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Nothing extra is saved: the categories and recent games are rebuilt from preferences
        // when the view is created.
        super.onSaveInstanceState(outState);
    }

    private void showNetworkDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        // Both dialogs ignore outside taps and the back button. Neither one retries the fetch
        // itself; onResume checks again when the user returns from the settings screen.
        builder.setTitle("No Internet Connection")
                .setMessage("Please turn on your network connection to continue.")
                .setCancelable(false)
                .setPositiveButton("Turn On", (dialog, id) -> {
                    AlertDialog.Builder networkOptionsBuilder = new AlertDialog.Builder(requireContext());
                    networkOptionsBuilder.setCancelable(false);
                    networkOptionsBuilder.setTitle("Choose Network")
                            .setItems(new String[]{"Wi-Fi", "Mobile Network"}, (dialogOption, which) -> {
                                // Index 0 opens Wi-Fi settings and index 1 opens mobile operator
                                // settings, in the order of the items array.
                                switch (which) {
                                    case 0:
                                        startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
                                        break;
                                    case 1:
                                        startActivity(new Intent(android.provider.Settings.ACTION_NETWORK_OPERATOR_SETTINGS));
                                        break;
                                }
                            })
                            .setNegativeButton("Cancel", (d, i) -> d.dismiss());
                    networkOptionsBuilder.create().show();
                })
                .setNegativeButton("Cancel", (dialog, id) -> {
                    dialog.dismiss();
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private boolean isNetworkAvailable() {
        // Returns false once the fragment is detached, so late callbacks take their offline branch
        // instead of calling requireContext.
        if (!isAdded()) {
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) requireContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public void onNetworkConnected() {
        // Unlike onResume, a present cache is shown again here, and being offline never opens the
        // dialog.
        if (isNetworkAvailable()) {
            if (sharedPreferences.getString("categories", null) == null) {
                fetchCategories();
            } else {
                loadOfflineData();
            }
        } else {
            loadOfflineData();
        }
    }

    @Override
    public void onNetworkDisconnected() {
        // Shows the cache if there is one. The grid keeps whatever it already showed otherwise.
        loadOfflineData();
    }

    /**
     * Static entry point that only forwards to the instance method, so adapters and listeners can
     * open a URL with just the fragment reference.
     */
    public static void openUrlInChromeCustomTab2(HomeActivity homeActivity, Context context, String url) {
        homeActivity.openUrlInChromeCustomTab(context, url);
    }

    /**
     * Static entry point into the ad gate; the fragment passed in is shown after the ad, or
     * instead of it.
     */
    public static void openFragmentWithAd(HomeActivity homeActivity, Fragment fragment) {
        homeActivity.loadInterstitialAdAndShowFragment(fragment);
    }

    /**
     * Replaces the content of framelayout_id with the given fragment. The method below has the
     * same body; the third, which the ad callbacks reach, does nothing once this fragment is no
     * longer added and commits even after the state is saved.
     */
    private void showFragmentInstantly(Fragment fragment) {
        FragmentTransaction fragmentTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.framelayout_id, fragment);
        fragmentTransaction.addToBackStack("HomeActivity");
        fragmentTransaction.commit();
    }

    /**
     * Commits with commit(), so calling it after the activity has saved its state throws
     * IllegalStateException.
     */
    private void showFragmentHomegategoryInstantly(Fragment fragment) {
        FragmentTransaction fragmentTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.framelayout_id, fragment);
        fragmentTransaction.addToBackStack("HomeActivity");
        fragmentTransaction.commit();
    }

    private void showFragmentHomeInstantly(Fragment fragment) {
        if (!isAdded()) return;
        FragmentTransaction fragmentTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.framelayout_id, fragment);
        fragmentTransaction.addToBackStack("HomeActivity");
        // A transaction committed after the state is saved can be lost if the activity is later
        // recreated from that saved state.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Gate in front of navigation. With ads_enabled false, the fragment is shown at once. The
     * flag defaults to true, so ads are tried before any configuration has been
     * fetched. Otherwise a non-cancelable loading dialog covers the wait, and the fragment is
     * shown after the ad closes, fails to show or fails to load. Once this fragment is no longer
     * added (left, or without an activity), nothing is shown.
     */
    private void loadInterstitialAdAndShowFragment(Fragment fragment) {
        if (getActivity() == null) {
            showFragmentHomeInstantly(fragment);
            return;
        }
        if (!sharedPreferences.getBoolean("ads_enabled", true)) {
            showFragmentHomeInstantly(fragment);
            return;
        }
        // The dialog is added through the parent fragment manager, so it belongs to the same
        // manager as this fragment, not to its children.
        AdLoadingDialog dialog = new AdLoadingDialog();
        dialog.setCancelable(false);
        dialog.show(getParentFragmentManager(), "AdLoadingDialog");
        AdRequest adRequest = new AdRequest.Builder().build();
        // A new interstitial is requested on every gated navigation; nothing is preloaded, so each
        // gated tap waits for the load.
        InterstitialAd.load(getActivity(), AdsUnits.fraginterstitialAdUnitId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                mInterstitialAd = null;
                // Dismiss the loading dialog, also while it is hidden with the app in the background.
                if (dialog.getDialog() != null) {
                    dialog.dismissAllowingStateLoss();
                }
                showFragmentHome(HomeActivity.this, fragment);
            }
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                if (dialog.getDialog() != null) {
                    dialog.dismissAllowingStateLoss();
                }
                mInterstitialAd = interstitialAd;
                // Set before show() so that closing the ad, or a failure to show it, leads to the
                // fragment.
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        mInterstitialAd = null;
                        showFragmentHome(HomeActivity.this, fragment);
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        showFragmentHome(HomeActivity.this, fragment);
                    }
                });
                // Without an activity the ad cannot be shown, so navigation is attempted right
                // away.
                if (getActivity() != null) {
                    mInterstitialAd.show(getActivity());
                } else {
                    showFragmentHome(HomeActivity.this, fragment);
                }
            }
        });
    }

    /**
     * Static forwarder used by the ad callbacks, which go to the guarded variant.
     */
    public static void showFragmentHome(HomeActivity homeActivity, Fragment fragment) {
        homeActivity.showFragmentHomeInstantly(fragment);
    }

    /**
     * Same gate as loadInterstitialAdAndShowFragment, but the action after the ad is starting an
     * activity from the given intent.
     */
    private void loadInterstitialAdAndShow(Intent intent) {
        if (getActivity() == null) {
            startActivity(intent);
            return;
        }
        if (!sharedPreferences.getBoolean("ads_enabled", true)) {
            startActivity(intent);
            return;
        }
        // Same loading dialog and ad unit as the fragment gate, so both kinds of navigation share
        // the same wait.
        AdLoadingDialog dialog = new AdLoadingDialog();
        dialog.setCancelable(false);
        dialog.show(getParentFragmentManager(), "AdLoadingDialog");
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(getActivity(), AdsUnits.fraginterstitialAdUnitId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                mInterstitialAd = null;
                if (dialog.getDialog() != null) {
                    dialog.dismissAllowingStateLoss();
                }
                startActivity(intent);
            }

            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                if (dialog.getDialog() != null) {
                    dialog.dismissAllowingStateLoss();
                }
                mInterstitialAd = interstitialAd;
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        mInterstitialAd = null;
                        startActivity(intent);
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        startActivity(intent);
                    }
                });
                if (getActivity() != null) {
                    mInterstitialAd.show(getActivity());
                } else {
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Adds one more standard-size banner with the given unit to adFrameLayout on each call and
     * keeps it in adView.
     */
    private void loadBannerAd(String adId) {
        if (getActivity() == null) {
            return;
        }
        adView = new AdView(getActivity());
        adView.setAdUnitId(adId);
        adView.setAdSize(AdSize.BANNER);
        // The frame is never cleared, so earlier banners stay in it.
        adFrameLayout.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                adError.getMessage();
                // A load failure hides the whole frame, including any banners already in it.
                adFrameLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Same flow as loadBannerAd, with the unit fixed to AdsUnits.rectangular.
     */
    private void loadRegtenggularBannerAd() {
        if (getActivity() == null) {
            return; // Check if the activity is valid
        }

        adView = new AdView(getActivity());
        adView.setAdUnitId(AdsUnits.rectangular);

        // Use the standard banner size (320x50)
        adView.setAdSize(AdSize.BANNER);

        adFrameLayout.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                adError.getMessage();
                adFrameLayout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only delegates. The custom tab is started with launchUrl, not for a result, so no result
        // code is checked here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows an interstitial from the screen ad unit with no follow-up action. When ads are
     * disabled or there is no activity, it returns without showing anything.
     */
    private void loadInterstitialAdAndShow() {
        if (getActivity() == null) {
            return;
        }
        if (!sharedPreferences.getBoolean("ads_enabled", true)) {
            return;
        }
        AdLoadingDialog dialog = new AdLoadingDialog();
        dialog.setCancelable(false);
        dialog.show(getParentFragmentManager(), "AdLoadingDialog");
        AdRequest adRequest = new AdRequest.Builder().build();
        // Uses screeninterstitialAdUnitId, unlike the navigation gates, which use
        // fraginterstitialAdUnitId.
        InterstitialAd.load(getActivity(), AdsUnits.screeninterstitialAdUnitId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                mInterstitialAd = null;
                if (dialog.getDialog() != null) {
                    dialog.dismissAllowingStateLoss();
                }
            }

            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                if (dialog.getDialog() != null) {
                    dialog.dismissAllowingStateLoss();
                }
                mInterstitialAd = interstitialAd;
                // Closing the ad only clears mInterstitialAd, and a failure to show it does
                // nothing.
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        mInterstitialAd = null;
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                    }
                });
                if (getActivity() != null) {
                    mInterstitialAd.show(getActivity());
                }
            }
        });
    }

    /**
     * Reads a remote JSON object and stores its boolean ads_enabled in preferences. The stored
     * value gates the interstitials only, not the banner.
     */
    private void fetchAdConfigurationAndLoadAdsdisableandenable() {
        if (getActivity() == null || getContext() == null) {
            return; // Early exit if the activity or context is null
        }

        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.GET,
                "https://adconfig-host.example/app/all_games/ads.json",
                null,
                response -> {
                    try {
                        // getBoolean throws JSONException when the key is missing or not a
                        // boolean; the stored flag then keeps its old value.
                        boolean adsEnabled = response.getBoolean("ads_enabled");
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putBoolean("ads_enabled", adsEnabled);
                        editor.apply();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        e.getMessage();
                    }
                },
                error -> {
                    error.getMessage();
                }
        );
        // Needs the requestQueue created earlier in onCreateView. This method is called after that
        // point, so the queue is set when it runs.
        requestQueue.add(request);
    }
}
