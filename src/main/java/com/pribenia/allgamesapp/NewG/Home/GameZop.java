package com.pribenia.allgamesapp.NewG.Home;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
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
import com.pribenia.allgamesapp.Activity.MainActivity1;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows game categories as a two-column grid. The list comes from the network the first time and
 * from the SharedPreferences cache after that. It reloads on connectivity changes and opens
 * GamesDetailsFragment when a category is clicked.
 */
public class GameZop extends Fragment implements NetworkChangeReceiver.NetworkChangeListener, CategoryAdapterN.OnGameClickListener    {
    private String adUnitId;
    private Dialog dialog;
    private static final int REQUEST_CODE_CUSTOM_TAB = 1001; private FirebaseAnalytics mFirebaseAnalytics;
    private RecyclerView recyclerViewCategories; private CategoryAdapterN categoryAdapter; public List<Category> categories;private static final String RECENT_GAMES_KEY = "recent_games";

    private ProgressBar progressBarCategories;
    private RequestQueue requestQueue;private boolean adShown = false;
    private SharedPreferences sharedPreferences;
    public ImageView imageView;
    private NativeAd nativeAd; private FrameLayout adFrameLayout; private PopularGameAdapter recentGameAdapter;
    public static int clickeed = 1;
    private Handler autoScrollHandlerre;
    private Runnable autoScrollRunnablere; private RecyclerView recyclerViewRecentItems;
    private NetworkChangeReceiver networkChangeReceiver;
    private int retryAttempt;
    private LinearLayoutManager layoutManagerslider;
    private FrameLayout adframeLayout1;
    private AdView adView; private View rootView;
    private LinearLayoutManager layoutManagerecent;
    private int scrollSpeed = 4;
    private int scrollDelay = 15;
    private boolean isAutoScrolling = true;
    private long userScrollPauseDuration = 20000; private InterstitialAd itemInterstitialAd; private String itemadUnitId;
    private InterstitialAd mInterstitialAd;
    private RelativeLayout relativeLayout;private static final String TAG = GameZop.class.getSimpleName();

    public GameZop() {
        // Required empty public constructor
    }
    public static GameZop getInstance()    {
        return new   GameZop();
    }

    @Override
    public void onAttach(@NonNull Context context) {

        super.onAttach(context);
        // This adapter is not attached to any RecyclerView here. parseAndDisplayCategories builds
        // a new adapter from the parsed list and sets that one on the grid.
        categoryAdapter = new CategoryAdapterN(categories, context,this); // Pass categories to the adapter

    }
    /**
     * Stores the remote "ads_enabled" flag. All three interstitial flows read it with a default of
     * true, so ads stay on until a response has been saved. If the request fails or the body
     * cannot be read, the previously stored value is kept.
     */
    private void fetchAdConfigurationAndLoadAdsdisableandenable() {
        if (getActivity() == null || getContext()==null) {

            return; // إذا كان النشاط أو السياق غير موجود، لا تتابع
        }

        String AD_URL = "https://adsconfig.example/app/all_games/ads.json";
        // إنشاء طلب JSON object
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.GET,
                AD_URL,
                null,
                response -> {

                    // getBoolean throws when the key is missing or is not a boolean. In that case
                    // nothing is written to preferences.
                    try {
                        // قراءة قيمة "ads_enabled" من الاستجابة
                        boolean adsEnabled = response.getBoolean("ads_enabled");

                        // الحصول على SharedPreferences.Editor

                        SharedPreferences.Editor editor = sharedPreferences.edit();

                        // حفظ قيمة "ads_enabled" في SharedPreferences
                        editor.putBoolean("ads_enabled", adsEnabled);

                        // تأكيد حفظ التغييرات في SharedPreferences
                        editor.apply(); // يمكنك أيضًا استخدام commit() إذا كنت تحتاج إلى التأكد الفوري

                    } catch (JSONException e) {
                        // معالجة الاستجابة إذا كانت عملية تحليل البيانات غير ناجحة
                        e.printStackTrace();
                        String errorMessage = e.getMessage();

                    }
                },
                error -> {
                    // معالجة الخطأ
                    String errorMessage = error.getMessage();
                });

        // إضافة الطلب إلى RequestQueue
        requestQueue.add(jsonObjectRequest);
    }


/**
 * The URLs are tried in list order, starting at index 0. The next one is used only under the
 * conditions in the error handler of fetchCategoriesFromUrl.
 */
private void fetchCategories() {
    List<String> urls = Arrays.asList(
            "https://gamedata.example/app/allgames_fun/gamedata.json",
            "https://api.npoint.io/YOUR_BIN_ID"
    );

    fetchCategoriesFromUrl(urls, 0);
}

    /**
     * Recursive fallback over the URL list. Once index reaches urls.size() the cached copy is
     * shown, and if there is no cache nothing is shown. For example, with 2 URLs that both fail
     * while online and with an empty cache, the calls go 0, 1, 2, and at 2 the method stops and
     * calls loadOfflineData.
     */
    private void fetchCategoriesFromUrl(List<String> urls, int index) {
        if (index >= urls.size()) {
            progressBarCategories.setVisibility(View.GONE);
            loadOfflineData();
            return;
        }

        String url = urls.get(index);
        progressBarCategories.setVisibility(View.VISIBLE);
        recyclerViewCategories.setVisibility(View.GONE);

        if (!isAdded()) {
            return; // If fragment is not added, return
        }

        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.GET,
                url,
                null,
                response -> {
                    // The response can arrive after the fragment has left its activity, so views
                    // and preferences are not touched then.
                    if (!isAdded()) {
                        return; // If fragment is not added, return
                    }
                    progressBarCategories.setVisibility(View.GONE);
                    recyclerViewCategories.setVisibility(View.VISIBLE);

                    // The raw response is cached before it is parsed. The cache therefore holds
                    // exactly what the server sent; parseAndDisplayCategories drops it again if
                    // parsing fails.
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("categories", response.toString());
                    editor.apply();

                    parseAndDisplayCategories(response.toString());
                },
                error -> {
                    progressBarCategories.setVisibility(View.GONE);
                    // The next URL is tried only when the device is online and nothing is cached.
                    // If a cache exists, it is shown and the remaining URLs are skipped. When
                    // offline, the cache is shown straight away.
                    if (isNetworkAvailable()) {
                        String offlineData = sharedPreferences.getString("categories", null);
                        if (offlineData == null) {
                            fetchCategoriesFromUrl(urls, index + 1);
                        } else {
                            loadOfflineData();
                        }
                    } else {
                        loadOfflineData();
                    }
                }
        ) {
            // These headers are sent with every category request, whichever URL is used.
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("User-Agent", "Mozilla/5.0...");
                headers.put("Accept-Language", "en-US,en;q=0.9");
                return headers;
            }
        };

        // Every request goes to the requestQueue field, the one queue of this view.
        requestQueue.add(request);
    }






    /**
     * Returns false while the fragment is detached, so callers treat that state the same as being
     * offline.
     */
    private boolean isNetworkAvailable() {
        if (!isAdded()) {
            return false; // If fragment is not added, return false
        }

        ConnectivityManager connectivityManager = (ConnectivityManager) requireContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    /**
     * Static entry point that runs the back-stack replace on the given instance. It behaves like
     * openFragmentHomeInstantly, which the ad callbacks use.
     */
    public static void openFragmentInstantly(GameZop gameZop, Fragment fragment) {
        gameZop.showFragmentInstantly( fragment );
    }


    public static void openFragmentHomeInstantly(GameZop gameZop, Fragment fragment) {
        gameZop.showFragmentHomeInstantly( fragment );
    }


    public static String getLogTag() {
        return TAG;
    }

    /**
     * Uses the adUnitId field and shows the ad as soon as it loads. No loading dialog is shown and
     * no navigation follows the ad.
     */
    private void loadInterstitialAd() {
        if (getActivity() == null) {
            return; // إذا كان النشاط غير موجود، لا تتابع
        }
        AdRequest adRequest = new AdRequest.Builder().build();

        // تحميل الإعلان
        InterstitialAd.load(getActivity(), adUnitId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                // تم تحميل الإعلان بنجاح
                mInterstitialAd = interstitialAd;

                // تعيين FullScreenContentCallback
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // تم إغلاق الإعلان
                        mInterstitialAd = null;
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // فشل عرض الإعلان
                        mInterstitialAd = null;
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // تم عرض الإعلان
                    }

                    @Override
                    public void onAdImpression() {
                        // تم تسجيل الظهور
                    }
                });

                // عرض الإعلان
                if (getActivity() != null && mInterstitialAd != null) {
                    mInterstitialAd.show(getActivity());
                }
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // فشل تحميل الإعلان
                mInterstitialAd = null;
            }
        });
    }

    /**
     * The given Intent is started on every path: no activity, ads disabled, ad dismissed, ad
     * failed to show, and ad failed to load. The loading dialog cannot be cancelled, so the user
     * waits until the load either succeeds or fails.
     */
    private void loadInterstitialAdAndShow(Intent Activity) {
        if (getActivity() == null) {
            startActivity(Activity);
            return; // إذا كان النشاط غير موجود، لا تتابع
        }
        // A missing key counts as enabled, so ads run until the remote config has stored false.
        if (!sharedPreferences.getBoolean("ads_enabled", true)) {
            // إذا كانت الإعلانات معطلة، قم بتشغيل النشاط مباشرة وإرجاع
            startActivity(Activity);
            return;
        }
        // إظهار ديالوج التحميل
        final AdLoadingDialog dialog = new AdLoadingDialog();
        dialog.setCancelable(false);
        dialog.show(getParentFragmentManager(), "AdLoadingDialog");
        AdRequest adRequest = new AdRequest.Builder().build();

        // تحميل الإعلان
        InterstitialAd.load(getActivity(), AdsUnits.fraginterstitialAdUnitId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                // تم تحميل الإعلان بنجاح

                // أخفِ ديالوج التحميل إذا كان مفتوحًا
                if (dialog.getDialog() != null) {
                    dialog.dismissAllowingStateLoss();
                }

                mInterstitialAd = interstitialAd;

                // تعيين FullScreenContentCallback
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // تم إغلاق الإعلان
                        mInterstitialAd = null;
                        // تشغيل الانتقال بعد إغلاق الصفحة
                        startActivity(Activity);
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // فشل عرض الإعلان
                        // في حال فشل اظهار الاعلان تشغيل الانتقال بعد إغلاق الصفحة
                        startActivity(Activity);
                    }
                });

                // عرض الإعلان
                if (getActivity() != null) {
                    mInterstitialAd.show(getActivity());
                }else {
                    startActivity(Activity);
                }
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // فشل تحميل الإعلان
                mInterstitialAd = null;

                // أخفِ ديالوج التحميل إذا كان مفتوحًا
                if (dialog.getDialog() != null) {
                    dialog.dismissAllowingStateLoss();
                }
                // تشغيل الانتقال في حالة فشل الإعلان
                startActivity(Activity);
            }
        });
    }



    /**
     * Same flow as loadInterstitialAdAndShow(Intent), but the end step is a fragment replace with
     * a back-stack entry instead of an activity start. That step runs on every outcome.
     */
    private void loadInterstitialAdAndShowFragment(Fragment homenewfragment) {
        if (getActivity() == null) {
            showFragmentHomeInstantly(homenewfragment);
            return; // إذا كان النشاط غير موجود، لا تتابع
        }
        if (!sharedPreferences.getBoolean("ads_enabled", true)) {
            showFragmentHomeInstantly(homenewfragment);
            return;
        }
        // إظهار ديالوج التحميل
        final AdLoadingDialog dialog = new AdLoadingDialog();
        dialog.setCancelable(false);
        dialog.show(getParentFragmentManager(), "AdLoadingDialog");
        AdRequest adRequest = new AdRequest.Builder().build();

        // تحميل الإعلان
        InterstitialAd.load(getActivity(), AdsUnits.fraginterstitialAdUnitId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                // تم تحميل الإعلان بنجاح

                // أخفِ ديالوج التحميل إذا كان مفتوحًا
                if (dialog.getDialog() != null) {
                    dialog.dismissAllowingStateLoss();
                }

                mInterstitialAd = interstitialAd;

                // تعيين FullScreenContentCallback
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // تم إغلاق الإعلان
                        mInterstitialAd = null;
                        // تشغيل الانتقال بعد إغلاق الصفحة
                        openFragmentHomeInstantly(GameZop.this, homenewfragment);
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // فشل عرض الإعلان
                        // في حال فشل اظهار الاعلان تشغيل الانتقال بعد إغلاق الصفحة
                        openFragmentHomeInstantly(GameZop.this, homenewfragment);
                    }
                });

                // عرض الإعلان
                if (getActivity() != null) {
                    mInterstitialAd.show(getActivity());
                }else {
                    openFragmentHomeInstantly(GameZop.this, homenewfragment);
                }
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // فشل تحميل الإعلان
                mInterstitialAd = null;

                // أخفِ ديالوج التحميل إذا كان مفتوحًا
                if (dialog.getDialog() != null) {
                    dialog.dismissAllowingStateLoss();
                }
                // تشغيل الانتقال في حالة فشل الإعلان
                openFragmentHomeInstantly( GameZop.this,homenewfragment);
            }
        });
    }

    /**
     * Does nothing when no categories are cached. In that case the progress bar and the grid keep
     * whatever visibility they had.
     */
    private void loadOfflineData() {
        String offlineData = sharedPreferences.getString("categories", null);
        if (offlineData != null) {
            parseAndDisplayCategories(offlineData);
            progressBarCategories.setVisibility(View.GONE);

        }
    }

    /**
     * Loads a medium-rectangle banner into adFrameLayout. If the load fails, the whole container
     * is hidden.
     */
    private void loadRegtenggularBannerAd() {

        if (getActivity() == null) {
            return; // إذا كان النشاط غير موجود، لا تتابع
        }
        adView = new AdView(getActivity());
        adView.setAdUnitId(AdsUnits.rectangular);

        AdSize adSize = AdSize.MEDIUM_RECTANGLE;
        adView.setAdSize(adSize);

        adFrameLayout.addView(adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Implement proper error handling for ad loading
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError errorCode) {
                // Handle ad failure

                // Hide the ad frame layout
                adFrameLayout.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Expects {"GameZop":[{"Categoryname","imageUrl","items":[{"game_name","gameLogo","gUrl"}]}]}.
     * Any missing key throws and aborts the whole parse, and the grid keeps its previous adapter.
     * The cached copy is then removed, so it does not stop the next fetch.
     * The categories field is replaced before the loop, so after a failure it holds only the
     * entries parsed before the bad one. An empty "GameZop" array produces an empty grid.
     */
    private void parseAndDisplayCategories(String jsonData) {
        if (!isAdded()) {
            return; // If fragment is not added, return
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            JSONArray gameZopArray = jsonObject.getJSONArray("GameZop");
            categories = new ArrayList<>();

            // Loop through each category in the array
            for (int i = 0; i < gameZopArray.length(); i++) {
                JSONObject categoryObject = gameZopArray.getJSONObject(i);

                Category category = new Category();
                category.setCategoryname(categoryObject.getString("Categoryname"));
                category.setImageUrl(categoryObject.getString("imageUrl"));

                JSONArray itemsArray = categoryObject.getJSONArray("items");
                List<Item> items = new ArrayList<>();

                // Loop through each item in the category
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

            // Check if fragment is still added before updating adapter
            if (isAdded()) {
                categoryAdapter = new CategoryAdapterN(categories, requireContext(), this);
                recyclerViewCategories.setAdapter(categoryAdapter);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            sharedPreferences.edit().remove("categories").apply();
        }
    }

    /**
     * Replaces the content of framelayout_id and records the change under the "HomeActivity"
     * back-stack name, as showFragmentInstantly does. Ad callbacks call it, so it does nothing
     * once this fragment is no longer added (left, or without an activity), and it commits even
     * after the state is saved.
     */
    private void showFragmentHomeInstantly(Fragment FragmentHome) {
        if (!isAdded()) return;
        FragmentTransaction transaction = requireActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.framelayout_id, FragmentHome);
        transaction.addToBackStack("HomeActivity");
        transaction.commitAllowingStateLoss(); // استخدم commit بدلاً من commitNow، مع السماح بفقدان الحالة
    }

    private void showFragmentInstantly(Fragment FragmentHome) {
        FragmentTransaction transaction = requireActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.framelayout_id, FragmentHome);
        transaction.addToBackStack("HomeActivity");
        transaction.commit(); // استخدم commit بدلاً من commitNow

    }


    /**
     * No back-stack entry is added here, so pressing back does not return to the replaced
     * fragment.
     */
    private void showFragmentInstantlyNoback(Fragment fragment) {
        FragmentTransaction transaction = requireActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.framelayout_id, fragment);
        transaction.commit(); // استخدم commit بدلاً من commitNow

    }

    /**
     * Two-step prompt: first a yes or no, then a choice between Wi-Fi settings and mobile network
     * settings. Neither dialog can be dismissed by tapping outside it, so the user has to press a
     * button.
     */
    private void showNetworkDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setTitle("No Internet Connection")
                .setMessage("Please turn on your network connection to continue.")
                .setCancelable(false)
                .setPositiveButton("Turn On", (dialog, which) -> {
                    // عرض إعدادات الشبكة للاختيار بين Wi-Fi وشبكة الهاتف
                    AlertDialog.Builder settingsBuilder = new AlertDialog.Builder(requireContext());
                    settingsBuilder.setCancelable(false);
                    settingsBuilder.setTitle("Choose Network")
                            .setItems(new String[]{"Wi-Fi", "Mobile Network"}, (dialog1, which1) -> {
                                switch (which1) {
                                    case 0:
                                        // إعدادات Wi-Fi
                                        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                                        break;
                                    case 1:
                                        // إعدادات الشبكة
                                        startActivity(new Intent(Settings.ACTION_NETWORK_OPERATOR_SETTINGS));
                                        break;
                                }
                            })
                            .setNegativeButton("Cancel", (dialog12, which12) -> {
                                // إغلاق حوار الإختيار
                                dialog12.dismiss();
                            });
                    settingsBuilder.create().show();
                })
                .setNegativeButton("Cancel", (dialog, which) -> {
                    // إغلاق الحوار
                    dialog.dismiss();

                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


    }

    /**
     * The details screen is committed first and the interstitial then loads over it. Because of
     * the back-stack entry, pressing back returns to this grid. The category is passed both as a
     * Serializable and as its name.
     */
    @Override
    public void onCategoryClick(Category category) {

        Fragment fragment = new GamesDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("category", category);
        bundle.putString("categoryName", category.getCategoryname());
        fragment.setArguments(bundle);

        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.framelayout_id, fragment)
                .addToBackStack(null)
                .commit();
        loadInterstitialAdAndShow();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         rootView = inflater.inflate(R.layout.fragment_gamezop, container, false);

        recyclerViewCategories = rootView.findViewById(R.id.recyclerViewCategories);
        progressBarCategories = rootView.findViewById(R.id.progressBarCategories);
        recyclerViewCategories.setLayoutManager(new GridLayoutManager(requireContext(), 2));
        // "MyAppPrefs" holds the two keys this class reads: "categories" (the raw JSON) and
        // "ads_enabled".
        sharedPreferences = getActivity().getSharedPreferences("MyAppPrefs", Context.MODE_PRIVATE);


        // The receiver is registered each time the view is created and unregistered in
        // onDestroyView.
        networkChangeReceiver = new NetworkChangeReceiver(this);
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        requireContext().registerReceiver(networkChangeReceiver, intentFilter);

        // Both branches do the same thing, so cached data is shown at once whether or not state is
        // being restored.
        if (savedInstanceState == null) {
            loadOfflineData(); // Check for offline data
        } else {
            loadOfflineData(); // Check for offline data

        }
        // While this grid's view exists, system back closes every activity in the task instead of
        // popping fragments; once a details screen replaces the grid, back returns to it. Back
        // navigation inside the app goes through the backimage button instead.
        getActivity().getOnBackPressedDispatcher().addCallback( getViewLifecycleOwner(), new OnBackPressedCallback( true ) {
            @Override
            public void handleOnBackPressed() {

                ActivityCompat.finishAffinity( getActivity() );

            }
        } );


        Window window = getActivity().getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.WHITE);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        rootView.findViewById( R.id.backimage).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The pop runs asynchronously. The cast in the following line requires the host
                // activity to be MainActivity1.
                requireActivity().getSupportFragmentManager().popBackStack();
                if (isAdded()) { // Check if fragment is added before using requireContext()
                    ((MainActivity1)getContext()).home();
                }
            }
        } );

        rootView.findViewById( R.id.favarite).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openFragmentInstantly(GameZop.this, new FavoriteGameActivityN());

            }
        } );
        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        // loadRegtenggularBannerAd adds its AdView to this container, so the container has to be
        // looked up first.
        adFrameLayout = rootView.findViewById(R.id.bannersizes_fl_adframe);
        loadRegtenggularBannerAd();


        if (getActivity() != null && isAdded()) {
            requestQueue = Volley.newRequestQueue(requireContext());
        }
        sharedPreferences = getActivity().getSharedPreferences("MyAppPrefs", Context.MODE_PRIVATE);
        // Runs on every view creation, so the stored ads flag is refreshed each time this screen
        // is built.
        fetchAdConfigurationAndLoadAdsdisableandenable();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        requestQueue.stop();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, and that exception is ignored here.
        if (networkChangeReceiver != null) {
            try {
                requireContext().unregisterReceiver(networkChangeReceiver);
            } catch (IllegalArgumentException e) {
                // يمكنك إضافة سجل (log) هنا إذا كنت ترغب في تتبع هذه الحالة
            }
        }
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    /**
     * The network is used only when the cache is empty. Once categories are cached, reconnecting
     * just shows the cached copy again.
     */
    @Override
    public void onNetworkConnected() {
        if (isNetworkAvailable()) {
            String offlineData = sharedPreferences.getString("categories", null);
            if (offlineData == null) {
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
        loadOfflineData();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * When online with a cache, nothing happens here because onCreateView has already shown the
     * cached data. When offline with no cache, the network prompt is shown instead of an empty
     * grid.
     */
    @Override
    public void onResume() {
        super.onResume();
        // نقوم بتحقق من حالة الشبكة أولاً
        if (isNetworkAvailable()) {
            // هناك اتصال، الآن نتحقق من وجود بيانات مخزنة
            String offlineData = sharedPreferences.getString("categories", null);
            if (offlineData == null) {
                // لا توجد بيانات مخزنة، نقوم بتحميل البيانات من الإنترنت
                fetchCategories();
            }
        } else {
            // لا يوجد اتصال بالإنترنت
            String offlineData = sharedPreferences.getString("categories", null);
            if (offlineData == null) {
                // عرض حوار للشبكة إذا لم تكن هناك بيانات مخزنة
                showNetworkDialog();
            } else {
                // تحميل البيانات المخزنة من الأوفلاين
                loadOfflineData();

            }
        }
    }




    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }



    /**
     * Shows an ad only, using the screen ad unit, with no navigation afterwards. When ads are
     * disabled or there is no activity, it returns without doing anything.
     */
    private void loadInterstitialAdAndShow() {
        if (getActivity() == null) {
            return; // إذا كان النشاط غير موجود، لا تتابع
        }
        if (!sharedPreferences.getBoolean("ads_enabled", true)) {
            // إذا كانت الإعلانات معطلة
            return;
        }
        // إظهار ديالوج التحميل
        final AdLoadingDialog dialog = new AdLoadingDialog();
        dialog.setCancelable(false);
        dialog.show(getParentFragmentManager(), "AdLoadingDialog");
        AdRequest adRequest = new AdRequest.Builder().build();

        // تحميل الإعلان
        InterstitialAd.load(getActivity(), AdsUnits.screeninterstitialAdUnitId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                // تم تحميل الإعلان بنجاح

                // أخفِ ديالوج التحميل إذا كان مفتوحًا
                if (dialog.getDialog() != null) {
                    dialog.dismissAllowingStateLoss();
                }

                mInterstitialAd = interstitialAd;

                // تعيين FullScreenContentCallback
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // تم إغلاق الإعلان
                        mInterstitialAd = null;

                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // فشل عرض الإعلان
                    }
                });

                // عرض الإعلان
                if (getActivity() != null) {
                    mInterstitialAd.show(getActivity());
                }
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // فشل تحميل الإعلان
                mInterstitialAd = null;

                // أخفِ ديالوج التحميل إذا كان مفتوحًا
                if (dialog.getDialog() != null) {
                    dialog.dismissAllowingStateLoss();
                }
            }
        });
    }

}
