/*
 * Shows a three-column grid of game entries and opens the chosen entry's url in a Custom Tab; each
 * entry is a Song built from the "song", "cover_image" and "url" fields of a JSON array. The array
 * comes from SharedPreferences when a cached copy exists; otherwise a Volley GET of JSON_URL
 * fetches it and the raw result is cached. Creating the view also starts a native ad load for the
 * my_template view. When AdsUnits.is_Ads is set, it also loads an interstitial that is shown as
 * soon as it loads and then triggers preloading of a second, item interstitial. Clicks go through
 * onGamegClick, which shows that item interstitial if one is held and opens the game only after
 * the ad is dismissed or fails to show. The two interstitial fields are shared between the load
 * callbacks and the click handler, and each is set back to null once its ad is used up.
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
import androidx.fragment.app.FragmentManager;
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
 * Implements Adapter.GameClickListener so onGamegClick can serve as the adapter's click callback,
 * which onCreateView passes as a method reference.
 */
public class Stickman extends Fragment implements Adapter.GameClickListener{
    private static final String TAG = Stickman.class.getSimpleName();
    /**
     * Holds the interstitial shown at view creation only between its load and its dismissal or
     * show failure; it is null otherwise.
     */
    private InterstitialAd interstitialAd;

    /**
     * Fetched only when the preferences hold no cached response under "cachedResponsesm".
     */
    private static String JSON_URL = "https://games-catalog.example//app/allgames_fun/Stickman.json";
    public Adapter adapter;
    /**
     * Static, so the counter is shared by every instance of this fragment; onGamegClick resets it
     * to 1 whenever it is at least 1 and increments it otherwise.
     */
    public static int clickeed=1;
    public WebView webView;
    private AdView mAdView;
    private Handler handler = new Handler();
    private final int INTERVAL = 30000;
    public View rootView;


    /**
     * Requests an interstitial for AdsUnits.ads_inter and shows it as soon as it loads instead of
     * keeping it for later; it runs on each view creation while AdsUnits.is_Ads is true.
     */
    private void Adsload() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(getContext(), AdsUnits.ads_inter, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                // A failed load ends here with no retry, and the item interstitial is not
                // preloaded, so that ad is first requested by a click.
                interstitialAd = null;
            }

            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                // Stickman.this is needed because the callback parameter has the same name as the
                // field.
                Stickman.this.interstitialAd = interstitialAd;
                // Clearing the field on dismissal or show failure keeps a used ad from being shown
                // again, since an interstitial can only be shown once.
                Stickman.this.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        Stickman.this.interstitialAd = null;
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        Stickman.this.interstitialAd = null;
                    }

                    @Override
                    public void onAdImpression() {
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                    }
                });
                // If the fragment has lost its activity by the time the ad arrives, the ad stays
                // in the field but is neither shown nor followed by the item-ad preload.
                if (getActivity() == null) return;
                if (Stickman.this.interstitialAd != null) {
                    Stickman.this.interstitialAd.show(getActivity());
                }
                // Preloading here lets the first game click already have an ad to show.
                loadItemInterstitialAd();
            }
        });
    }

    private NativeAd nativeAd;

    /**
     * Returns a fresh instance with no arguments on every call.
     */
    public static Stickman getInstance() {
        return new Stickman();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the FragmentManager attaches the returned view itself.
        rootView = inflater.inflate(R.layout.activity_api, container, false);
        TextView title = rootView.findViewById(R.id.sc);
        title.setText("Stickman Games");

        ImageView imageView = rootView.findViewById(R.id.backimage);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // Swaps the home fragment into the shared container; addToBackStack lets Back
                // return to this list, and each press pushes another entry.
                transaction.replace(R.id.framelayout_id, new HomeActivity());
                transaction.addToBackStack("HomeFragment");
                transaction.commit();
            }
        });
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerview_api);
        // Three columns, so for example seven games fill two full rows and one cell of a third.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));

        // Filled in place after being handed to the adapter, by either the cache path or the
        // network callback, each followed by notifyDataSetChanged.
        List<Song> songs = new ArrayList<>();
        Adapter adapter = new Adapter(requireContext(), songs, this::onGamegClick);
        recyclerView.setAdapter(adapter);
        ProgressBar progressBar = rootView.findViewById(R.id.progressBar);
        // Nothing in this class removes the "cachedResponsesm" key, so after one successful fetch
        // every later view is built from the cache with no network request.
        SharedPreferences sharedPreferences = requireContext().getSharedPreferences("MyPrefssm", Context.MODE_PRIVATE);
        String cachedResponse = sharedPreferences.getString("cachedResponsesm", null);
        if (cachedResponse != null) {
            try {
                // Each entry has its own try, so a malformed cached entry is skipped and the rest
                // are shown.
                JSONArray response = new JSONArray(cachedResponse);
                for (int i = 0; i < response.length(); i++) {
                    try {
                    JSONObject jsonObject = response.getJSONObject(i);
                    String songName = jsonObject.getString("song");
                    String songImageUrl = jsonObject.getString("cover_image");
                    String songUrl = jsonObject.getString("url");
                    Song song = new Song(songName, songImageUrl, songUrl);
                    songs.add(song);
                    } catch (JSONException e) { e.printStackTrace(); }
                }
                // Runs synchronously in onCreateView, so the grid is filled before the view is
                // returned; the progress bar is not touched on this path.
                adapter.notifyDataSetChanged();

            } catch (JSONException e) {
                // An unparsable cached string lands here and leaves the grid empty; the cache is
                // kept and no fetch is made.
                e.printStackTrace();
            }
        } else {
            // A new request queue is created on every uncached view creation.
            RequestQueue requestQueue = Volley.newRequestQueue(getContext());
            JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, JSON_URL, null, new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                    // Volley delivers this listener on the main thread, so the list and adapter
                    // can be changed directly.
                    progressBar.setVisibility(View.GONE);
                    for (int i = 0; i < response.length(); i++) {
                        try {
                            JSONObject jsonObject = response.getJSONObject(i);
                            String songName = jsonObject.getString("song");
                            String songImageUrl = jsonObject.getString("cover_image");
                            String songUrl = jsonObject.getString("url");
                            Song song = new Song(songName, songImageUrl, songUrl);
                            songs.add(song);

                        } catch (JSONException e) {
                            // A row missing any of the three keys is skipped while the others are
                            // still added.
                            e.printStackTrace();
                        }
                    }
                    adapter.notifyDataSetChanged();
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    // The whole response is cached as text, including any rows skipped above, and
                    // is parsed the same way on the next view creation.
                    editor.putString("cachedResponsesm", response.toString());
                    editor.apply();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On failure the bar is hidden and the grid stays empty; nothing is cached, so
                    // the next view creation tries the network again.
                    progressBar.setVisibility(View.GONE);
                }
            });
            // The bar is shown before queuing so it stays visible for the whole request.
            progressBar.setVisibility(View.VISIBLE);
            requestQueue.add(jsonArrayRequest);
        }

        // The completion listener is empty, and the ad loads below don't wait for it.
        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        // The native ad loads whether or not AdsUnits.is_Ads is set; only the interstitial depends
        // on it.
        AdLoader.Builder builder = new AdLoader.Builder(getContext(), AdsUnits.NATIVE)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {


                        // Check if the fragment is attached to a context and if the context is still valid
                        if (getContext() == null || getActivity() == null || getActivity().isFinishing()) {
                            // The fragment is not attached to a context or the context is no longer
                            // valid. In this case, do not try to display the ad.
                            nativeAd.destroy();
                            return;
                        }


                        // The callback may fire after onCreateView has returned, so the template
                        // is looked up through the fragment's current view.
                        View view1 = getView();  // Get the root view of the fragment

                        // If the view or the template is missing, the ad is left unused.
                        if (view1 != null) {
                            TemplateView templateView = view1.findViewById(R.id.my_template);
                            if (templateView != null) {
                                NativeTemplateStyle styles = new
                                        NativeTemplateStyle.Builder().build();

                                templateView.setStyles(styles);
                                templateView.setNativeAd(nativeAd);
                                // Show the ad.
                            }
                        }
                    }
                });
        AdLoader adLoader = builder.build();
        adLoader.loadAd(new AdManagerAdRequest.Builder().build());


        if (AdsUnits.is_Ads) {
            Adsload();
        }
        return rootView;



    }

    /**
     * Fragments need a public no-argument constructor so the FragmentManager can recreate them
     * after a configuration change or process death.
     */
    public Stickman() {
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private InterstitialAd itemInterstitialAd;

    /**
     * Preloads the interstitial used by game clicks; it is called after the view-creation
     * interstitial loads, after each click, and after an item ad is dismissed or fails to show.
     */
    private void loadItemInterstitialAd() {
        // Load and ad callbacks can run after the fragment detaches, and the load needs a context,
        // so the load is skipped then.
        if (getContext() == null) return;
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(getContext(), AdsUnits.item_ads_inter, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                itemInterstitialAd = null;
            }

            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                // The ad is only stored here, not shown; onGamegClick decides when to show it.
                Stickman.this.itemInterstitialAd = interstitialAd;
                // onGamegClick replaces this callback when it shows the ad.
                Stickman.this.itemInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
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

    @Override
    public void onGamegClick(Song song) {
        // Starting from the initial 1, each click takes this branch and leaves the counter at 1.
        // If the shared counter were -1, one click makes it 0 and a second makes it 1, both
        // opening the game without an ad, and the third click reaches this branch.
        if (clickeed >= 1) {
            clickeed = 1;
            if (itemInterstitialAd != null) {
                // The context is captured now because the callbacks below run after the ad closes,
                // when getContext may no longer return it.
                final Context context = getContext();
                // show returns before the ad closes; the game opens from the callbacks below, not
                // here.
                itemInterstitialAd.show(getActivity());
                // Replaces the callback set in loadItemInterstitialAd, so the handlers below clear
                // the field themselves.
                itemInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        // ad dismissed
                        itemInterstitialAd = null;

                         // Requests the next item ad before opening the game so one may be ready
                         // for the following click.
                         loadItemInterstitialAd();

                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                        // The toolbar color is set only on API 23 and later.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            builder.setToolbarColor(ContextCompat.getColor(context, R.color.atm));
                        }
                        CustomTabsIntent customTabsIntent = builder.build();
                        customTabsIntent.intent.setPackage("com.android.chrome");
                        try {
                            CustomTabsIntent mainCustomTabs = new CustomTabsIntent.Builder().build();
                            // launchUrl is called on a separately built default intent; a missing
                            // browser raises ActivityNotFoundException, which is ignored, so the
                            // click then has no visible effect.
                            mainCustomTabs.launchUrl(context, Uri.parse(song.getUrl()));
                        } catch (ActivityNotFoundException exception) {

                        }
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull com.google.android.gms.ads.AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        // ad failed to show
                        itemInterstitialAd = null;

                        loadItemInterstitialAd();
                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            builder.setToolbarColor(ContextCompat.getColor(context, R.color.atm));
                        }
                        CustomTabsIntent customTabsIntent = builder.build();
                        customTabsIntent.intent.setPackage("com.android.chrome");
                        try {
                            CustomTabsIntent newCustomTabsIntent = new CustomTabsIntent.Builder().build();
                            newCustomTabsIntent.launchUrl(context, Uri.parse(song.getUrl()));
                        } catch (ActivityNotFoundException exception) {

                        }

                    }
                });
            } else {
                // No item ad is held, so the game opens at once.
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    builder.setToolbarColor(ContextCompat.getColor(getContext(), R.color.atm));
                }
                CustomTabsIntent customTabsIntent = builder.build();
                customTabsIntent.intent.setPackage("com.android.chrome");
                try {
                    CustomTabsIntent mainCustomTabs = new CustomTabsIntent.Builder().build();
                    mainCustomTabs.launchUrl(getContext(), Uri.parse(song.getUrl()));
                } catch (ActivityNotFoundException exception) {

                }
            }
            // This load starts right after the ad is shown or the game is opened, apart from the
            // callbacks above; whichever pending load finishes last leaves its ad in
            // itemInterstitialAd.
            loadItemInterstitialAd();
        } else {
            // Opens the game without checking for an ad, and moves the counter one step toward the
            // ad branch.
            clickeed = clickeed + 1;
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                builder.setToolbarColor(ContextCompat.getColor(getContext(), R.color.atm));
            }
            CustomTabsIntent customTabsIntent = builder.build();
            customTabsIntent.intent.setPackage("com.android.chrome");
            try {
                CustomTabsIntent mainCustomTabs = new CustomTabsIntent.Builder().build();
                mainCustomTabs.launchUrl(getContext(), Uri.parse(song.getUrl()));

            } catch (ActivityNotFoundException exception) {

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
