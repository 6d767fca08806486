/*
 * Shows a three-column grid of game entries and opens each entry's URL in a Custom Tab when it is
 * tapped, with ads shown around that flow. onCreateView fills the grid from a JSON array. That
 * array comes from SharedPreferences when a cached copy exists; otherwise it is fetched once with
 * Volley and then cached. The view also loads a native ad into a template. When AdsUnits.is_Ads is
 * set, it loads an interstitial that is shown at once and then preloads a second interstitial for
 * clicks. onGamegClick uses that preloaded ad through the shared getmInterstitialAd field and
 * opens the URL only after the ad is dismissed or fails to show.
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
import androidx.annotation.Nullable;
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

public class Soccer extends Fragment implements Adapter.GameClickListener {

    private static final String TAG = "Soccer";
    /**
     * Static, so the count is shared by every instance. onGamegClick tests it against 1: starting
     * from 1, the first click takes the ad branch, and the value is reset to 1 there, so it stays
     * 1.
     */
    public static int clickeed = 1;
    private AdView mAdView;
    /**
     * Holds the click interstitial preloaded by itemInterstitialAd. It is null until a load
     * succeeds, and it is set back to null whenever that ad is dismissed or fails to show.
     */
    private InterstitialAd getmInterstitialAd;
    private NativeAd nativeAd;

    public Soccer() {
    }

    /**
     * Builds a new fragment with no arguments; all state is set up later in onCreateView.
     */
    public static Soccer getInstance() {
        return new Soccer();
    }

    /**
     * Holds the interstitial loaded by Adsload, which is shown as soon as it loads rather than
     * kept for later.
     */
    private InterstitialAd mInterstitialAd;


    /**
     * Expected to return a JSON array of objects with the keys song, cover_image and url. It is
     * requested only when no cached response is stored.
     */
    private static String JSON_URL = "https://catalog.example//app/allgames_fun/Soccer.json";

    /**
     * Assigned in onCreateView. The native ad callback reads getView() into a local that shadows
     * this field.
     */
    public View rootView;

    public WebView webView;

    private Handler handler = new Handler();
    private final int INTERVAL = 30 * 1000;
    public Adapter gameAdapter;


    /**
     * Loads the ads_inter unit and shows it as soon as it loads. It then chains
     * itemInterstitialAd, so the click ad is preloaded only after this load succeeds. If the load
     * fails, nothing is shown and this path preloads no click ad.
     */
    private void Adsload() {
        AdRequest adRequests = new AdRequest.Builder().build();
        InterstitialAd.load(getContext(), AdsUnits.ads_inter, adRequests, new InterstitialAdLoadCallback() {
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

                // The load can finish after the fragment has left its activity. In that case the
                // ad is not shown and the click-ad preload is skipped as well.
                if (getActivity() == null) return;
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(getActivity());
                }
                // Runs right after show() returns, so the click ad starts loading while this
                // interstitial is still on screen.
                itemInterstitialAd();

            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                mInterstitialAd = null;

            }
        });

    }

    /**
     * The context guard matters because this method is also called from ad callbacks that may fire
     * after the fragment is detached. A successful load replaces any ad already held in
     * getmInterstitialAd.
     */
    private void itemInterstitialAd() {
        if (getContext() == null) return;
        AdRequest adRequests = new AdRequest.Builder().build();
        InterstitialAd.load(getContext(), AdsUnits.item_ads_inter, adRequests, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                getmInterstitialAd = interstitialAd;
                // onGamegClick replaces this callback once the ad is shown, so this one only takes
                // effect if the ad is shown some other way.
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
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = inflater.inflate(R.layout.activity_api, container, false);

        // Initialize views
        TextView sc = rootView.findViewById(R.id.sc);
        sc.setText("Soccer Games");
        ImageView back = rootView.findViewById(R.id.backimage);

        // Replaces the framelayout_id container with a HomeActivity fragment and adds the
        // transaction to the back stack, so system back returns to this grid.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeActivity fragment = new HomeActivity();

                FragmentTransaction ft = requireActivity().getSupportFragmentManager().beginTransaction();

                ft.replace(R.id.framelayout_id, fragment);

                ft.addToBackStack("HomeFragment");
                ft.commit();
            }
        });
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerview_api);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));

        List<Song> songList = new ArrayList<>();
        // The adapter keeps this same list instance, so entries added later appear once
        // notifyDataSetChanged is called.
        Adapter adapter = new Adapter(requireContext(), songList, this::onGamegClick);
        recyclerView.setAdapter(adapter);

        ProgressBar progressBar = rootView.findViewById(R.id.progressBar);

        // Once the cachedResponsesc key holds a value, every later onCreateView reads only the
        // cache. The network is not called again while that key exists.
        SharedPreferences sharedPreferences = requireContext().getSharedPreferences("MyPrefssc", Context.MODE_PRIVATE);
        String cachedResponse = sharedPreferences.getString("cachedResponsesc", null);

        if (cachedResponse != null) {
            // Each item has its own try, so a malformed item is skipped and the rest are shown.
            try {
                // If the cached string is not a JSON array, the outer catch runs and the grid
                // stays empty. There is no fallback to the network here.
                JSONArray jsonArray = new JSONArray(cachedResponse);

                for (int i = 0; i < jsonArray.length(); i++) {
                    try {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    // getString throws JSONException when a key is missing, so an entry without
                    // song, cover_image or url is dropped.
                    String songName = jsonObject.getString("song");
                    String imageUrl = jsonObject.getString("cover_image");
                    String audioUrl = jsonObject.getString("url");

                    Song cachedSong = new Song(songName, imageUrl, audioUrl);
                    songList.add(cachedSong);
                    } catch (JSONException e) { e.printStackTrace(); }
                }

                adapter.notifyDataSetChanged();

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Volley delivers both the response and error callbacks on the main thread, so they
            // can touch the progress bar and adapter directly.
            RequestQueue queue = Volley.newRequestQueue(getContext());

            JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, JSON_URL, null,
                    response -> {
                        progressBar.setVisibility(View.GONE);

                        // Each entry is parsed on its own. For example, a response of 5 objects
                        // where one lacks cover_image yields 4 tiles.
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject jsonObject = response.getJSONObject(i);

                                String songName = jsonObject.getString("song");
                                String imageUrl = jsonObject.getString("cover_image");
                                String audioUrl = jsonObject.getString("url");

                                Song song = new Song(songName, imageUrl, audioUrl);
                                songList.add(song);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        adapter.notifyDataSetChanged();

                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        // Stores the raw response, not the parsed list. Entries that were skipped
                        // now are skipped again each time the cache is read.
                        editor.putString("cachedResponsesc", response.toString());
                        // apply() writes asynchronously and reports no failure.
                        editor.apply();
                    },
                    error -> {
                        // On error, nothing is added and nothing is cached, so the next
                        // onCreateView tries the request again.
                        progressBar.setVisibility(View.GONE);
                    });
            // Made visible before the request is queued. Both callbacks hide it again.
            progressBar.setVisibility(View.VISIBLE);
            queue.add(request);
        }

        // The completion listener is empty, and the native and interstitial loads below are
        // started without waiting for it.
        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });


        (new AdLoader.Builder(getContext(), AdsUnits.NATIVE)).forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            // This callback can run after the user has left the screen. Checking the context and
            // the activity's finishing state first keeps the ad from being attached to a dead
            // view.
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                // Ensure the context is still valid and the activity isn't finishing
                if (getContext() == null || getActivity() == null || getActivity().isFinishing()) {
                    nativeAd.destroy(); // Destroy ad if the context is invalid
                    return;
                }

                // getView() returns null until onCreateView has returned and after the view is
                // destroyed; in either case the ad is not displayed.
                View rootView = getView();
                if (rootView != null) {
                    TemplateView templateView = rootView.findViewById(R.id.my_template);
                    if (templateView != null) {
                        NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
                        templateView.setStyles(styles);
                        templateView.setNativeAd(nativeAd);
                    }
                }
            }


        }).build().loadAd(new AdManagerAdRequest.Builder().build());

        // This flag gates only the two interstitials; the native ad above loads regardless.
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
        // With clickeed at 1, this branch is taken: any preloaded ad is shown first, and then the
        // URL is opened.
        if (clickeed >= 1) {
            clickeed = 1;

            if (getmInterstitialAd != null) {
                // Captured now so that the dismiss and failure callbacks open the URL with the
                // context from the time of the click.
                final Context context = getContext();
                getmInterstitialAd.show(getActivity());
                // Replaces the callback set in itemInterstitialAd. Its clearing of the field and
                // its reload are repeated here, together with opening the URL.
                getmInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Ad dismissed
                        super.onAdDismissedFullScreenContent();
                        getmInterstitialAd = null;

                        // Starts the next click ad so that a later tap can show one.
                        itemInterstitialAd();

                        // Open the URL in Chrome Custom Tabs
                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                        // The toolbar colour is applied only on API 23 and above.
                        if (Build.VERSION.SDK_INT >= 23) {
                            builder.setToolbarColor(ContextCompat.getColor(context, R.color.atm));
                        }
                        CustomTabsIntent customTabsIntent = builder.build();
                        customTabsIntent.intent.setPackage("com.android.chrome");

                        try {
                            customTabsIntent = new CustomTabsIntent.Builder().build();
                            // A missing handler raises ActivityNotFoundException, which is
                            // swallowed, so the tap then does nothing visible.
                            customTabsIntent.launchUrl(context, Uri.parse(song.getUrl()));
                        } catch (ActivityNotFoundException e) {
                            // No activity available to open the URL
                        }
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        getmInterstitialAd = null;

                        // The URL is still opened when the ad cannot be shown, so the tap is not
                        // lost.
                        itemInterstitialAd();

                        // Open the URL in Chrome Custom Tabs
                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                        if (Build.VERSION.SDK_INT >= 23) {
                            builder.setToolbarColor(ContextCompat.getColor(context, R.color.atm));
                        }
                        CustomTabsIntent customTabsIntent = builder.build();
                        customTabsIntent.intent.setPackage("com.android.chrome");

                        try {
                            customTabsIntent = new CustomTabsIntent.Builder().build();
                            customTabsIntent.launchUrl(context, Uri.parse(song.getUrl()));
                        } catch (ActivityNotFoundException e) {
                            // No activity available to open the URL
                        }
                    }
                });
            } else {

                // Handle the case where there is no ad to show

                // Open the URL in Chrome Custom Tabs
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                // No ad is ready, so the URL opens immediately.
                if (Build.VERSION.SDK_INT >= 23) {
                    builder.setToolbarColor(ContextCompat.getColor(getContext(), R.color.atm));
                }
                CustomTabsIntent customTabsIntent = builder.build();
                customTabsIntent.intent.setPackage("com.android.chrome");

                try {
                    customTabsIntent = new CustomTabsIntent.Builder().build();
                    customTabsIntent.launchUrl(getContext(), Uri.parse(song.getUrl()));
                } catch (ActivityNotFoundException e) {
                    // No activity available to open the URL
                }

            }

            // Starts a click-ad load on every pass through this branch. When an ad was shown, the
            // dismiss or failure callback starts another load too, and whichever finishes last is
            // kept in getmInterstitialAd.
            itemInterstitialAd();

        } else {
            // This path raises the counter and opens the URL without any ad.
            clickeed++;
            // Open the URL in Chrome Custom Tabs
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            if (Build.VERSION.SDK_INT >= 23) {
                builder.setToolbarColor(ContextCompat.getColor(getContext(), R.color.atm));
            }
            CustomTabsIntent customTabsIntent = builder.build();
            customTabsIntent.intent.setPackage("com.android.chrome");

            try {
                customTabsIntent = new CustomTabsIntent.Builder().build();
                customTabsIntent.launchUrl(getContext(), Uri.parse(song.getUrl()));
            } catch (ActivityNotFoundException e) {
                // No activity available to open the URL
            }
        }

    }


    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * Only delegates to super; no request or ad is paused or resumed in these lifecycle methods.
     */
    @Override
    public void onResume() {
        super.onResume();

    }
}
