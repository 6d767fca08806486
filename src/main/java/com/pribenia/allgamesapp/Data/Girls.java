/*
 * Shows a three-column grid of web games for one category, opens the tapped game's URL in a Custom
 * Tab, and runs interstitial and native ads around it. onCreateView fills the grid from a JSON
 * array cached in shared preferences. If there is no cache, it fetches the array with Volley and
 * caches the raw response, so after one successful fetch the network is not queried again. It also
 * loads a native ad into the layout's template view. When ads are enabled, it loads an entry
 * interstitial that is shown as soon as it loads and then starts preloading a second interstitial
 * for item taps. onGamegClick shows that item interstitial if one is ready and opens the game URL
 * once it is dismissed or fails to show; otherwise it opens the URL straight away.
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
 * Implements the adapter's click listener so that taps on grid cells arrive in onGamegClick as the
 * tapped Song.
 */
public class Girls extends Fragment implements Adapter.GameClickListener

{
    public Adapter adapter;
    private static final String Tag = Girls.class.getSimpleName();

    /**
     * Returns the simple class name, resolved once when the class is loaded.
     */
    public static String getLogTag()
    {
        return Tag;
    }

    /**
     * Entry interstitial, set by Adsload's load callback. It is reset to null after it is
     * dismissed, fails to show or fails to load, so a spent ad is never shown again.
     */
    private InterstitialAd interstitialAd;

    /**
     * Static accessors let the anonymous ad callbacks read and write this fragment's ad field; the
     * setter returns the value it stored.
     */
    public static InterstitialAd getInterstitialAd(Girls girls) {
        return girls.interstitialAd;
    }

    public static InterstitialAd setInterstitialAd(Girls girls, InterstitialAd interstitialAd) {
        girls.interstitialAd = interstitialAd;
        return interstitialAd;
    }
    public View rootView;
    public WebView webView;
    /**
     * Static, so the count is shared by every instance of this fragment and outlives a single
     * view. onGamegClick reads it to choose between the ad path and the direct-open path.
     */
    public static int clickeed = 1;
    private NativeAd nativeAd;

    /**
     * Interstitial for item taps; null means none is ready, and a tap then opens the URL without
     * an ad.
     */
    private InterstitialAd itemAd;

    private AdView mAdView;
    private Handler handler = new Handler();
    private final int INTERVAL = 30000;
    /**
     * Each call builds a new fragment with no arguments; nothing is cached or reused.
     */
    public static Girls getInstance() {
        return new Girls();
    }

    /**
     * Ad callbacks can fire after the fragment has detached, when getContext() is null and a load
     * cannot be started, so the reload is skipped in that case.
     */
    public static void reloadItemInterstitialAd(Girls girls) {
        if (girls.getContext() == null) return;
        girls.itemInterstitialAd();
    }

    public static InterstitialAd getItemAd(Girls girls) {
        return girls.itemAd;
    }

    public static InterstitialAd setItemAd(Girls girls, InterstitialAd itemAd) {
        girls.itemAd = itemAd;
        return itemAd;
    }
    /**
     * Requests the item-tap ad unit. On success it stores the ad and attaches a callback that
     * clears the reference once the ad is dismissed or fails to show. On failure it stores null
     * and does not retry; the next retry comes from a later tap or reload.
     */
    private void itemInterstitialAd() {
        AdRequest admanagerAdRequest2 = new AdRequest.Builder().build();
        InterstitialAd.load(getContext(), AdsUnits.item_ads_inter,
                admanagerAdRequest2,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        setItemAd(Girls.this, interstitialAd);

                        // onGamegClick sets its own callback on this same ad when it shows it,
                        // replacing this one for that showing.
                        getItemAd(Girls.this).setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Don't forget to set the ad reference to null so you
                                // don't show the ad a second time.
                                setItemAd(Girls.this, null);
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Don't forget to set the ad reference to null so you
                                // don't show the ad a second time.
                                setItemAd(Girls.this, null);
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
                        setItemAd(Girls.this, null);


                    }
                }
        );
    }



    /**
     * Loads the entry interstitial and shows it the moment it loads, so it appears over the grid
     * shortly after the view is created.
     */
    private void Adsload() {



        AdRequest admanagerAdRequest = new AdRequest.Builder().build();

        InterstitialAd.load(getContext(), AdsUnits.ads_inter,
                admanagerAdRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        setInterstitialAd(Girls.this, interstitialAd);

                        getInterstitialAd(Girls.this).setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Don't forget to set the ad reference to null so you
                                // don't show the ad a second time.
                                setInterstitialAd(Girls.this, null);
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Don't forget to set the ad reference to null so you
                                // don't show the ad a second time.
                                setInterstitialAd(Girls.this, null);
                            }

                            @Override
                            public void onAdImpression() {
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                            }
                        });
                        // If the fragment has detached by the time the load completes, the ad
                        // stays stored but is not shown, and the item ad is not preloaded from
                        // here.
                        if (getActivity() == null) return;
                        // Rechecked because the reference is nulled by the callbacks above.
                        if (getInterstitialAd(Girls.this) != null) {
                            getInterstitialAd(Girls.this).show(getActivity());
                        }

                        // Preload the interstitial shown on item clicks
                        reloadItemInterstitialAd(Girls.this);


                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // A failed load leaves no entry ad and skips the item-ad preload; the
                        // first tap then opens the URL directly and requests an item ad itself.
                        setInterstitialAd(Girls.this, null);


                    }
                }
        );

    }
    /**
     * Source of the game list: a JSON array whose objects carry "song", "cover_image" and "url"
     * strings. It is requested only when nothing is cached.
     */
    private static String JSON_URL = "https://content.example//app/allgames_fun/Girls.json";
    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the fragment manager adds the returned view to the
        // container.
        rootView = inflater.inflate(R.layout.activity_api, container, false);


        TextView sc = rootView.findViewById(R.id.sc);
        sc.setText("Girls Games");

        ImageView backImageButton = rootView.findViewById(R.id.backimage);
        backImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps a new home fragment into framelayout_id and records the transaction on the
                // back stack under "HomeFragment", so Back returns to this list.
                FragmentTransaction transaction = requireActivity().getSupportFragmentManager().beginTransaction();
// replace the current fragment with your new fragment
                transaction.replace(R.id.framelayout_id, new HomeActivity());
// add the transaction to the back stack so the user can navigate back
                transaction.addToBackStack("HomeFragment");
// commit the transaction
                transaction.commit();
            }
        });
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerview_api);
        // Three cells per row; a list of 7 games fills rows of 3, 3 and 1.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // Shared with the adapter by reference. Both the cache path and the network path append to
        // it and then notify the adapter, rather than handing it a new list.
        List<Song> songList = new ArrayList<>();

        // This local adapter, not the public field, is the one attached to the grid and updated
        // below.
        Adapter adapter = new Adapter(requireContext(), songList, this::onGamegClick);
        recyclerView.setAdapter(adapter);
        ProgressBar progressBar = rootView.findViewById(R.id.progressBar);

        // Use the cached list if present, otherwise fetch it and cache it
        SharedPreferences prefs = requireContext().getSharedPreferences("MyPrefs3", Context.MODE_PRIVATE);
        // Null means no earlier fetch has succeeded on this device, and it selects the network
        // path.
        String cachedResponse = prefs.getString("cachedResponse3", null);

        // As on the network path, a malformed entry is skipped and the rest still load.
        if (cachedResponse != null) {
            try {
                // If the cached text is not a JSON array at all, the outer catch leaves the grid
                // empty. Since the cache is still present, the network is not tried on later
                // creations either.
                JSONArray response = new JSONArray(cachedResponse);
                for (int i = 0; i < response.length(); i++) {
                    try {
                    // Each entry needs all three keys; getString throws for a missing one and only
                    // that entry is skipped. For example, entries [complete, missing "url",
                    // complete] yield 2 games.
                    JSONObject songObject = response.getJSONObject(i);
                    String songName = songObject.getString("song");
                    String coverImageUrl = songObject.getString("cover_image");
                    String songUrl = songObject.getString("url");
                    Song song = new Song(songName, coverImageUrl, songUrl);
                    songList.add(song);
                    } catch (JSONException e) { e.printStackTrace(); }
                }
                adapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // A new request queue is created each time the view is built without a cache.
            RequestQueue requestQueue = Volley.newRequestQueue(getContext());

            JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, JSON_URL, null,
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            // Hidden before parsing, so the spinner clears even if every entry is
                            // malformed.
                            progressBar.setVisibility(View.GONE);
                            for (int i = 0; i < response.length(); i++) {
                                try {
                                    JSONObject songObject = response.getJSONObject(i);
                                    String songName = songObject.getString("song");
                                    String coverImageUrl = songObject.getString("cover_image");
                                    String songUrl = songObject.getString("url");
                                    Song song = new Song(songName, coverImageUrl, songUrl);
                                    songList.add(song);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            adapter.notifyDataSetChanged();
                            SharedPreferences.Editor editor = prefs.edit();
                            // Stores the whole response as received, including entries that failed
                            // to parse, so later loads from the cache skip the same entries.
                            // apply() writes in the background.
                            editor.putString("cachedResponse3", response.toString());
                            editor.apply();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Nothing is cached on error, so the next view creation tries the
                            // network again; the grid stays empty meanwhile.
                            progressBar.setVisibility(View.GONE);
                        }
                    });

            // The spinner is shown only on the network path; the cache path fills the grid
            // synchronously.
            progressBar.setVisibility(View.VISIBLE);
            requestQueue.add(jsonArrayRequest);
        }


        // The completion listener is empty, and the ad loads below are issued without waiting for
        // initialization to finish.
        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });



        // Native ad request for the template view in the layout, independent of the is_Ads flag.
        AdLoader.Builder builder = new AdLoader.Builder(getContext(), AdsUnits.NATIVE);

        builder.forNativeAd(
                unifiedNativeAd -> {
                    // The ad can arrive after the fragment detaches or the activity starts
                    // finishing; it is destroyed then instead of being bound to a dead view.
                    if (getContext() == null) {
                        unifiedNativeAd.destroy();
                        return;
                    }  if (getActivity() == null || getActivity().isFinishing()) {
                        unifiedNativeAd.destroy();
                        return;
                    }  View rootView = getView();
                    // Looks up the current view through getView() at delivery time. If the view or
                    // the template is absent, the ad is not displayed.
                    if (rootView != null) {
                        TemplateView nativeAdView = rootView.findViewById(R.id.my_template);
                        if (nativeAdView != null) {
                            NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
                            nativeAdView.setStyles(styles);
                            nativeAdView.setNativeAd(unifiedNativeAd);
                        }
                    }
                });

        AdLoader adLoader=builder.build();
        adLoader.loadAd(new AdManagerAdRequest.Builder().build());






        // Only the entry interstitial and its follow-up item-ad preload depend on this flag.
        if (AdsUnits.is_Ads) {
            Adsload();
        }
        return rootView;
    }

    /**
     * These lifecycle overrides only delegate to the superclass; no ad or request is cancelled
     * here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

    }
    @Override
    public void onGamegClick(Song song) {

        // The counter starts at 1 and this branch resets it to 1, so this branch is taken unless
        // other code lowers the counter. The else branch counts the tap up and opens the URL
        // without an ad.
        if (clickeed >= 1) {
            clickeed = 1;
            if (itemAd != null) {
                // Captured before showing so both callbacks open the URL with the context from tap
                // time.
                final Context context = getContext();
                // show() is called first and the callback is attached afterwards, replacing the
                // one set in itemInterstitialAd.
                itemAd.show(getActivity());
                itemAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        // Clears the spent ad and starts loading the next one, then opens the
                        // game, so the URL opens only after the ad goes away.
                        setItemAd(Girls.this, null);
                        reloadItemInterstitialAd(Girls.this);
                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                        // The toolbar colour is applied only on API 23 and above.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            builder.setToolbarColor(ContextCompat.getColor(context, R.color.atm));
                        }
                        CustomTabsIntent customTabsIntent = builder.build();
                        customTabsIntent.intent.setPackage("com.android.chrome");
                        try {
                            CustomTabsIntent customTabsIntent1 = new CustomTabsIntent.Builder().build();
                            // Launches with a freshly built intent with default settings. If no
                            // activity can handle the URL, the exception is swallowed and nothing
                            // opens.
                            customTabsIntent1.launchUrl(context, Uri.parse(song.getUrl()));
                        } catch (ActivityNotFoundException e) {
                            // No activity can open the URL; ignore
                        }
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        // A failed show still opens the game, so the tap is never lost to an ad
                        // error.
                        setItemAd(Girls.this, null);
                        reloadItemInterstitialAd(Girls.this);
                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            builder.setToolbarColor(ContextCompat.getColor(context, R.color.atm));
                        }
                        CustomTabsIntent customTabsIntent = builder.build();
                        customTabsIntent.intent.setPackage("com.android.chrome");
                        try {
                            CustomTabsIntent customTabsIntent1 = new CustomTabsIntent.Builder().build();
                            customTabsIntent1.launchUrl(context, Uri.parse(song.getUrl()));
                        } catch (ActivityNotFoundException e) {
                            // No activity can open the URL; ignore
                        }
                    }
                });
            } else {
                // No ad is ready, so the game opens immediately.
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    builder.setToolbarColor(ContextCompat.getColor(getContext(), R.color.atm));
                }
                CustomTabsIntent customTabsIntent = builder.build();
                customTabsIntent.intent.setPackage("com.android.chrome");
                try {
                    CustomTabsIntent customTabsIntent1 = new CustomTabsIntent.Builder().build();
                    customTabsIntent1.launchUrl(getContext(), Uri.parse(song.getUrl()));
                } catch (ActivityNotFoundException e) {
                    // No activity can open the URL; ignore
                }
            }
            // Runs on every tap in this branch, whether or not an ad was shown. When an ad was
            // shown, its callback also starts a reload, so two loads can be in flight.
            itemInterstitialAd();
        }  else {
            // Counts the tap and opens the game with no ad; the counter is not reset on this path.
            clickeed++;
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                builder.setToolbarColor(ContextCompat.getColor(getContext(), R.color.atm));
            }
            CustomTabsIntent customTabsIntent = builder.build();
            customTabsIntent.intent.setPackage("com.android.chrome");
            try {
                CustomTabsIntent customTabsIntent1 = new CustomTabsIntent.Builder().build();
                customTabsIntent1.launchUrl(getContext(), Uri.parse(song.getUrl()));
            } catch (ActivityNotFoundException e) {
                // No activity can open the URL; ignore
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
