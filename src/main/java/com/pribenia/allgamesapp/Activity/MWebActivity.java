/*
 * Runs one web game full-screen in a WebView, using the URL passed in the launching intent.
 * onCreate sets up the window, the WebView, cookies and the two clients, loads the page, and
 * starts IronSource interstitial loading. PageViewClient keeps ordinary navigation inside the
 * WebView, sends certain hosts and schemes to custom tabs, the dialer or a maps app, and shows the
 * progress bar while each page loads. VideoChromeClient places full-screen video views over the
 * window and restores system UI and orientation when they close. Back steps through WebView
 * history, or asks whether to exit, replay or continue; exiting shows an interstitial and tears
 * the WebView down.
 */
package com.pribenia.allgamesapp.Activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.facebook.ads.InterstitialAd;
import com.pribenia.allgamesapp.R;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import es.dmoral.toasty.Toasty;

public class MWebActivity extends AppCompatActivity {


    /**
     * Log tag, reached through getTag() from PageViewClient when it logs each URL it intercepts.
     */
    public static final String TAG = MWebActivity.class.getSimpleName();
    /**
     * Set from the layout in onCreate and set to null in onDestroy, so it must not be used after
     * the activity is destroyed.
     */
    public WebView webView;
    public ProgressBar progressBar;
    /**
     * Holds the intent's "url1" extra; the page that is loaded is read separately from the "url"
     * extra by loadUrlFromIntent.
     */
    public String url;
    public InterstitialAd interstitialAd;



    /**
     * Static accessors that let the anonymous listeners and inner clients reach this instance's
     * views through MWebActivity.this.
     */
    public static WebView getWebView(MWebActivity activity) {
        return activity.webView;
    }

    public static ProgressBar getProgressBar(MWebActivity activity) {
        return activity.progressBar;
    }

    public static String getTag() {
        return TAG;
    }

    private void loadUrl(String url) {
        webView.loadUrl(url);
    }

    /**
     * Needs the launching intent to carry extras; getExtras() returns null otherwise, and the call
     * then throws.
     */
    public void loadUrlFromIntent() {
        loadUrl(getIntent().getExtras().getString("url"));
    }

    @Override
    public void onBackPressed() {
        // Both conditions must hold: with history but no focus on the WebView, Back shows the
        // dialog instead of going back.
        if (webView.isFocused() && webView.canGoBack()) {
            webView.goBack();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // Not cancelable, so the user must pick Yes, Continue or Play Again to close the
            // dialog.
            builder.setTitle("Confirm Exit..!!")
                    .setIcon(R.drawable.ic_baseline_exit_to_app_24)
                    .setMessage("Do You Want To Exit This Game?")
                    .setCancelable(false)
                    .setPositiveButton("Yes",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {

                                    // Uses the same placement name that onCreate checks for
                                    // capping; the ad is requested before the activity finishes.
                                    IronSource.showInterstitial("DefaultInterstitial");
                                    Toasty.info(getApplicationContext(), "Ads Showing", Toast.LENGTH_LONG, true).show();
                                    // Stops loading, then destroys the WebView before finish();
                                    // onDestroy later destroys it again and clears the field.
                                    getWebView(MWebActivity.this).stopLoading();
                                    getWebView(MWebActivity.this).destroy();
                                    getWebView(MWebActivity.this).removeAllViews();
                                    finish();


                                }
                            })
                    .setNegativeButton("Continue",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Closes the dialog and leaves the game where it was.
                                    dialog.cancel();
                                }
                            }).setNeutralButton("Play Again", (dialog, id) -> {
                        // Reloads the current page, which restarts the game from its first state.
                        getWebView(MWebActivity.this).reload();
                    });
            AlertDialog alert = builder.create();
            alert.show();


        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zop_web);

        // From API 21: lets the window draw the system bar backgrounds, drops the translucent
        // status bar, and goes full-screen, hiding the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        webView = findViewById(R.id.webviewz);
        progressBar = findViewById(R.id.progressbarz);

        Bundle bundle = getIntent().getExtras();
        // Throws if the intent has no extras; a missing "url1" key gives null.
        url = bundle.getString("url1");
        bundle.getString("url1");


        webView.setSoundEffectsEnabled(true);
        // JavaScript runs, and scripts may open windows without a user gesture.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setGeolocationEnabled(true);
        // Together with overview mode, the page is laid out at its own viewport width and then
        // zoomed out to fit the screen.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        // Cookies are accepted for all pages; third-party cookies are added below from API 21.
        CookieManager.getInstance().setAcceptCookie(true);
        webView.setBackgroundColor(Color.parseColor("#000000"));
        // Turns on localStorage and sessionStorage; database storage is switched on both above and
        // here.
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Blocks http subresources on https pages.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Lets audio and video start without a tap.
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Pages loaded from file URLs may not read other file URLs or content from other
            // origins.
            webView.getSettings().setAllowFileAccessFromFileURLs(false);
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Static setting that applies to every WebView in the process and turns off remote
            // debugging of page contents.
            WebView.setWebContentsDebuggingEnabled(false);
        }

        // Hardware layer from API 19, software layer below that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // enable hardware acceleration
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            // disable hardware acceleration
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // Set before the first load, so the first navigation and its progress events already go
        // through PageViewClient.
        webView.setWebViewClient(new PageViewClient());
        // Loads the address in the "url" extra.
        loadUrlFromIntent();
        // Sets up only the interstitial ad unit; the listener is registered before the first
        // loadInterstitial call so its callbacks are in place.
        IronSource.init(this, "YOUR_APP_KEY", IronSource.AD_UNIT.INTERSTITIAL);
        IronSource.isInterstitialPlacementCapped("DefaultInterstitial");
        IronSource.setInterstitialListener(new InterstitialListener() {
            @Override
            public void onInterstitialAdReady() {
            }

            @Override
            public void onInterstitialAdLoadFailed(IronSourceError error) {
                // Each load failure asks for a new interstitial at once.
                IronSource.loadInterstitial();
            }

            @Override
            public void onInterstitialAdOpened() {

            }

            @Override
            public void onInterstitialAdClosed() {

            }

            @Override
            public void onInterstitialAdShowFailed(IronSourceError error) {

            }

            @Override
            public void onInterstitialAdShowSucceeded() {

            }

            @Override
            public void onInterstitialAdClicked() {
            }
        });
        // First load request, so an ad may be ready by the time the user confirms exit.
        IronSource.loadInterstitial();

        // Provides full-screen video handling and a video poster for pages that request it.
        webView.setWebChromeClient(new VideoChromeClient());
    }

    @Override
    public void onPause() {
        // Pauses the WebView before the activity pauses.
        webView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Destroys the WebView, then drops the reference so the destroyed view is not kept.
        webView.destroy();
        webView = null;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // resumeTimers acts on every WebView in the process, not only this one.
        webView.resumeTimers();
        webView.onResume();

    }

    /**
     * Chooses where each navigated URL opens and shows the progress bar while a page loads.
     */
    public class PageViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Logs every intercepted URL at error level.
            Log.e(getTag(), "should override (1/2): " + url);
            // Substring match anywhere in the URL, so a query parameter containing one of these
            // strings also sends the link out.
            if (url.contains("googleadservices.com") ||
                    url.contains("adclick.g.doubleclick.net") ||
                    url.contains("youtube.com") ||
                    url.contains("market://") ||
                    url.contains("api.whatsapp.com") ||
                    url.contains("intent://") ||
                    url.contains("play.google.com") ||
                    url.contains("google.com/maps") ||
                    url.contains("facebook.com") ||
                    url.contains("twitter.com") ||
                    url.contains("instagram.com")
            ) {
                CustomTabsIntent.Builder custom = new CustomTabsIntent.Builder();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    custom.setToolbarColor(ContextCompat.getColor(MWebActivity.this, R.color.atm));
                }
                CustomTabsIntent customTabsIntent = custom.build();
                customTabsIntent.intent.setPackage("com.android.chrome");
                try {
                    // Opens the link in a custom tab; if no activity can take it, the exception is
                    // ignored and the WebView stays on its current page.
                    new CustomTabsIntent.Builder().build().launchUrl(MWebActivity.this, Uri.parse(url));
                } catch (ActivityNotFoundException ex) {
                    // no activity can open the link
                }
                // Returning true stops the WebView from loading the link itself.
                return true;
            }
            if (url.startsWith("tel:")) {
                // ACTION_DIAL only fills in the dialer with the number; it does not place the
                // call.
                MWebActivity.this.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
                return true;
            }
            // Matches "geo:" anywhere in the URL, then targets the maps package explicitly.
            if (url.contains("geo:")) {
                Uri gmmIntentUri = Uri.parse(url);
                // Create a Uri from an intent string. Use the result to create an Intent.
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);

                // Make the Intent explicit by setting the Google Maps package
                mapIntent.setPackage("com.google.android.apps.maps");

                // Attempt to start an activity that can handle the Intent
                if (mapIntent.resolveActivity(getPackageManager()) != null) {
                    // When the maps package is not installed, nothing opens, but true is still
                    // returned, so the page does not change.
                    MWebActivity.this.startActivity(mapIntent);
                }
                return true;
            }
            // All other URLs load in the same WebView; returning true after loadUrl keeps the load
            // as this explicit call.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Shown at each page start and hidden at page finish.
            getProgressBar(MWebActivity.this).setVisibility(View.VISIBLE);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            getProgressBar(MWebActivity.this).setVisibility(View.GONE);
            super.onPageFinished(view, url);
        }
    }

    /**
     * Moves a page's full-screen video view over the whole window; customView is non-null only
     * while that view is showing.
     */
    public class VideoChromeClient extends WebChromeClient {
        public View customView;
        public FrameLayout customViewContainer;
        public WebChromeClient.CustomViewCallback customViewCallback;
        /**
         * Captured in onShowCustomView and restored in onHideCustomView.
         */
        public int originalOrientation;
        public int originalSystemUiVisibility;

        @Override
        public Bitmap getDefaultVideoPoster() {
            // Returns the app poster only while a full-screen view is showing; otherwise null
            // leaves the WebView to its default.
            if (customView == null) {
                return null;
            }
            return BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.video_poster);
        }

        @Override
        public void onHideCustomView() {
            ((FrameLayout) getWindow().getDecorView()).removeView(this.customView);
            // Clearing the view lets the next onShowCustomView show a new one instead of closing.
            this.customView = null;
            // Restores the system UI flags and the orientation saved in onShowCustomView, then
            // tells the WebView the view is gone.
            getWindow().getDecorView().setSystemUiVisibility(this.originalSystemUiVisibility);
            setRequestedOrientation(this.originalOrientation);
            this.customViewCallback.onCustomViewHidden();
            this.customViewCallback = null;
        }

        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
            // A second show request while a view is already up closes the current one instead.
            if (this.customView != null) {
                onHideCustomView();
                return;
            }
            this.customView = view;
            // UI flags and orientation are saved before they are changed, so onHideCustomView can
            // restore them.
            this.originalSystemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
            this.originalOrientation = getRequestedOrientation();
            // The view is added next with MATCH_PARENT for both width and height,
            // covering the page.
            this.customViewCallback = callback;
            ((FrameLayout) getWindow().getDecorView()).addView(this.customView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            // Hides the status and navigation bars and lays the content out behind them; IMMERSIVE
            // keeps them hidden until the user swipes from an edge.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE);
        }
    }
}
