/*
 * Shows a three-column grid of two-player games loaded from a JSON array, and opens a tapped
 * game's URL in a Custom Tab, with AdMob ads around it. onCreateView builds the list from a raw
 * response cached in SharedPreferences or, when nothing is cached, from a Volley GET that then
 * fills that cache. The same method loads a native ad into the layout's template view. When
 * AdsUnits.is_Ads is set, it also loads an interstitial that shows as soon as it loads and then
 * preloads a second one for taps. onGamegClick plays that preloaded ad when one is ready and opens
 * the game after the ad closes or fails, otherwise it opens the game at once.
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
import com.android.volley.Response;
import com.android.volley.VolleyError;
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
 * The fragment is its own Adapter.GameClickListener, so taps on grid cells arrive in onGamegClick.
 */
public class Player_2 extends Fragment implements Adapter.GameClickListener{
    private static final String TAG = "Player_2";
    /**
     * Static and non-final; it is read only by the network request in onCreateView.
     */
    private static String JSON_URL = "https://games-catalog.example//app/allgames_fun/2_player.json";
    public Adapter gameAdapter;;
    public WebView webView;
    private Handler handler = new Handler();
    private final int INTERVAL = 30000;
    public View rootView;
    private AdView mAdView;
    /**
     * mInterstitialAd holds the opening ad from Adsload and getmInterstitialAd the tap ad from
     * itemInterstitialAd. Each is null until its load succeeds and goes back to null once the ad
     * is dismissed or fails to show, so non-null means loaded and not yet finished.
     */
    private InterstitialAd mInterstitialAd;
    private InterstitialAd getmInterstitialAd;
    /**
     * Public static, so one counter is shared by every instance and outlives recreation of the
     * fragment; it starts at 1.
     */
    public static int clickeed = 1;

    private NativeAd nativeAd;


    /**
     * Loads the opening interstitial. On success it is shown immediately and the tap ad is then
     * requested. If this load fails, nothing is shown and this path requests no tap ad.
     */
    private void Adsload() {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(getContext(),AdsUnits.ads_inter, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;

                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                mInterstitialAd = null;

                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                mInterstitialAd = null;
                            }

                            @Override
                            public void onAdImpression() {
                                // Called when an impression is recorded for an ad.
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when ad is shown.
                            }
                        });

                        // The load finishes asynchronously, and if the fragment was detached
                        // meanwhile there is no activity to show on. Both the show and the tap-ad
                        // preload are then skipped.
                        if (getActivity() == null) return;
                        if (mInterstitialAd != null) {

                            mInterstitialAd.show(getActivity());
                        }
                        // Requests the tap ad right after the opening ad starts showing, so it can
                        // be ready by the first grid tap.
                        itemInterstitialAd();
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        mInterstitialAd = null;
                    }
                });
    }

    /**
     * Returns a fresh fragment on every call; nothing carries over between instances except the
     * static fields.
     */
    public static Player_2 getInstance() {
        return new Player_2();
    }

    /**
     * Preloads the ad played on a game tap into getmInterstitialAd. Without a context, as after
     * detach, it returns and leaves the field unchanged. The callback set here only clears the
     * field, and onGamegClick replaces it with one that also opens the game.
     */
    private void itemInterstitialAd() {
        if (getContext() == null) return;
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this.getContext(), AdsUnits.item_ads_inter, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                getmInterstitialAd = interstitialAd;

                getmInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        getmInterstitialAd = null;

                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        getmInterstitialAd = null;
                    }

                    @Override
                    public void onAdImpression() {
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                getmInterstitialAd = null;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_api, container, false);
        TextView txt = rootView.findViewById(R.id.sc);
        txt.setText("2 Player Games");

        ImageView backimage = rootView.findViewById(R.id.backimage);
        backimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Swaps this fragment for a new HomeActivity fragment in framelayout_id and
                // records the step on the back stack, so Back returns to this list.
                FragmentTransaction activity = requireActivity().getSupportFragmentManager().beginTransaction();
                activity.replace(R.id.framelayout_id, new HomeActivity());
                activity.addToBackStack("HomeFragment");
                activity.commit();
            }
        });

        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerview_api);
        // Three game cells per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        List<Song> songList = new ArrayList<>();

        // songList starts empty; the cache or network branch below fills it and then calls
        // notifyDataSetChanged so the grid redraws.
        Adapter songAdapter = new Adapter(requireContext(), songList, Player_2.this::onGamegClick);
        recyclerView.setAdapter(songAdapter);

        ProgressBar progressBar = rootView.findViewById(R.id.progressBar);

// Check if the response is cached in SharedPreferences
        SharedPreferences preferences = requireContext().getSharedPreferences("MyPrefs2", Context.MODE_PRIVATE);
        // null means no network response was stored yet, which selects the network branch. Any
        // stored string, even one that fails to parse, selects the cached branch.
        String cachedResponse = preferences.getString("cachedResponse2", null);

        if (cachedResponse != null) {
            try {
                // Parse the cached response
                JSONArray jsonArray = new JSONArray(cachedResponse);
                // A cached array can still hold malformed entries, because the network path stores
                // the raw response. An entry missing "song", "cover_image" or "url" is skipped
                // and the rest are still added.
                for(int i=0; i<jsonArray.length(); i++)

                {
                    try {
                    JSONObject object = jsonArray.getJSONObject(i);
                    String song = object.getString("song");
                    String cover_image = object.getString("cover_image");
                    String url = object.getString("url");
                    Song song1 = new Song(song, cover_image, url);
                    songList.add(song1);
                    } catch (JSONException e) { e.printStackTrace(); }

                }
                songAdapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
// Cache is empty, make the network request to fetch the data
            RequestQueue requestQueue = Volley.newRequestQueue(getContext());

            JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, JSON_URL, null, new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                    // Hidden before parsing, so the spinner goes away even if every entry then
                    // fails to parse.
                    progressBar.setVisibility(View.GONE);
                    for (int i = 0; i < response.length(); i++)

                    {
                        // The try is per entry, so an object missing one of the three keys is
                        // dropped alone: with 10 entries where one lacks "url", 9 games show.
                        try {
                            JSONObject object = response.getJSONObject(i);
                            String name = object.getString("song");
                            String cover_image = object.getString("cover_image");
                            String url = object.getString("url");

                            Song song = new Song(name, cover_image, url);
                            songList.add(song);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    songAdapter.notifyDataSetChanged();

                    //Cache the response
                    SharedPreferences.Editor editor = preferences.edit();
                    // The raw array is stored after the grid updates. From then on every
                    // onCreateView takes the cached branch, and nothing in this code clears the
                    // key, so the URL is not fetched again.
                    editor.putString("cachedResponse2", response.toString());
                    editor.apply();

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Nothing is cached on error, so the grid stays empty and the next
                    // onCreateView tries the network again.
                    progressBar.setVisibility(View.GONE);
                }
            });

// Show the ProgressBar before making the request
            progressBar.setVisibility(View.VISIBLE);


// Add the request to the RequestQueue
            requestQueue.add(jsonArrayRequest);
        }


        // Initialization is not awaited; the native ad request below is sent straight away.
        MobileAds.initialize(this.getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        // Loads one native ad whatever AdsUnits.is_Ads says and renders it into my_template when
        // it arrives.
        AdLoader adLoader = new AdLoader.Builder(getContext(), AdsUnits.NATIVE)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {

                        // Show the ad.
                        if (getContext() == null || getActivity() == null || getActivity().isFinishing())
                        {
                            nativeAd.destroy();
                            return;
                        }

                        View view = getView();
                        TemplateView templateView;
                        // getView() is null once the view is destroyed, and the layout may lack
                        // my_template; in either case the ad is not displayed.
                        if (view != null)
                        {
                            templateView = view.findViewById(R.id.my_template);
                            if (templateView != null) {
                                templateView.setStyles(new NativeTemplateStyle.Builder().build());
                                templateView.setNativeAd(nativeAd);
                            }
                        }
                    }
                })
                .build();

        adLoader.loadAd(new AdManagerAdRequest.Builder().build());

        // Only the interstitials depend on this flag; the native ad above loads either way.
        if (AdsUnits.is_Ads) {
            Adsload();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onGamegClick(Song song) {
        // Starting from 1, the counter takes this branch and is reset to 1.
        if (clickeed >= 1) {
            clickeed = 1;

            if (getmInterstitialAd != null) {

                final Context context = getContext();
                // The ad is shown first and its callback is replaced afterwards. The game opens
                // only from that callback, when the ad is dismissed or fails to show, so the user
                // sees the ad before the game.
                getmInterstitialAd.show(getActivity());
                getmInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        // Cleared before reloading so the next tap does not reuse the ad just
                        // shown; itemInterstitialAd stores a fresh one if its load succeeds.
                        getmInterstitialAd = null;
                        itemInterstitialAd();

                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // The context is taken at the click, so a fragment detached by the time
                            // the ad closes still opens the game.
                            builder.setToolbarColor(ContextCompat.getColor(context, R.color.atm));
                        }
                        CustomTabsIntent customTabsIntent = builder.build();
                        customTabsIntent.intent.setPackage("com.android.chrome");

                        try {
                            CustomTabsIntent.Builder builder1 = new CustomTabsIntent.Builder();
                            CustomTabsIntent customTabsIntent1 = builder1.build();
                            // Opens the game's URL with a default Custom Tabs intent, using the
                            // context captured at the tap.
                            customTabsIntent1.launchUrl(context, Uri.parse(song.getUrl()));
                        } catch (ActivityNotFoundException e) {
                            // Handle the case where the Custom Tabs provider is not available.
                        }

                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        // A failure to show takes the same path as a dismissal: the field is
                        // cleared, a new ad is requested and the game opens, so the tap still
                        // reaches the game.
                        super.onAdFailedToShowFullScreenContent(adError);
                        getmInterstitialAd = null;
                        itemInterstitialAd();

                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            builder.setToolbarColor(ContextCompat.getColor(context, R.color.atm));
                        }
                        CustomTabsIntent customTabsIntent = builder.build();
                        customTabsIntent.intent.setPackage("com.android.chrome");

                        try {
                            CustomTabsIntent.Builder builder111 = new CustomTabsIntent.Builder();
                            CustomTabsIntent customTabsIntent111 = builder111.build();
                            customTabsIntent111.launchUrl(context, Uri.parse(song.getUrl()));
                        } catch (ActivityNotFoundException e) {
                            // Handle the case where the Custom Tabs provider is not available.
                        }
                    }
                });

            }
            else
                {
                    // No tap ad is ready, so the game opens immediately using the fragment's
                    // current context.
                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        builder.setToolbarColor(ContextCompat.getColor(getContext(), R.color.atm));
                    }
                    CustomTabsIntent customTabsIntent = builder.build();
                    customTabsIntent.intent.setPackage("com.android.chrome");

                    try {
                        CustomTabsIntent.Builder builder111 = new CustomTabsIntent.Builder();
                        CustomTabsIntent customTabsIntent111 = builder111.build();
                        customTabsIntent111.launchUrl(Player_2.this.getContext(), Uri.parse(song.getUrl()));
                    } catch (ActivityNotFoundException e) {
                        // Handle the case where the Custom Tabs provider is not available.
                    }
                }

            // Runs after either branch. When an ad was just shown, this requests a replacement at
            // once, and the dismiss or failure callback then requests another into the same field.
            itemInterstitialAd();



            }
            else
            {
                clickeed++;

                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    builder.setToolbarColor(ContextCompat.getColor(getContext(), R.color.atm));
                }
                CustomTabsIntent customTabsIntent = builder.build();
                customTabsIntent.intent.setPackage("com.android.chrome");

                try {
                    CustomTabsIntent.Builder builder111 = new CustomTabsIntent.Builder();
                    CustomTabsIntent customTabsIntent111 = builder111.build();
                    customTabsIntent111.launchUrl(Player_2.this.getContext(), Uri.parse(song.getUrl()));
                } catch (ActivityNotFoundException e) {
                    // Handle the case where the Custom Tabs provider is not available.
                }

            }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
