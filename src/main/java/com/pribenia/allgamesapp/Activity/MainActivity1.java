/*
 * Builds the app's main screen: a content frame whose fragment is swapped by the bottom navigation
 * bar and the side drawer, a floating button that flips the stored light or dark theme and
 * recreates the activity, and an exit dialog reached through a two-step back-press counter kept in
 * AdState. onCreate applies the theme to the window before inflating the layout. It then wires the
 * views, selects the first drawer item on a fresh start, starts the consent information request
 * and hands an app update manager to AppLifecycleHelper. When a consent form is available, the
 * request leads to a load-and-show cycle that reloads the form after each dismissal. Static
 * helpers give code holding a MainActivity1 reference access to its consent information, form,
 * exit dialog and tag.
 */
package com.pribenia.allgamesapp.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import com.pribenia.allgamesapp.R;
import com.pribenia.allgamesapp.dashboard.BottomNavigationBehavior;
import com.pribenia.allgamesapp.News_Api.News;
import com.pribenia.allgamesapp.NewG.Home.PopularFragmentN;
import com.pribenia.allgamesapp.helper.AdState;
import com.pribenia.allgamesapp.helper.AppLifecycleHelper;
import com.pribenia.allgamesapp.NewG.Home.HomeActivity;
import com.pribenia.allgamesapp.NewG.Home.SearchFragmentN;
import com.pribenia.allgamesapp.theme.ThemePreference;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

/**
 * Main screen. It hosts the bottom navigation, the side drawer and the exit dialog, and receives
 * drawer item selections through onNavigationItemSelected(MenuItem).
 */
public class MainActivity1 extends androidx.appcompat.app.AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    public Activity activity;

    /**
     * Evaluates to "MainActivity1", the same string that onBackPressed writes out literally in its
     * log call.
     */
    public static final String TAG = MainActivity1.class.getSimpleName();
    public DrawerLayout drawerLayout;
    public Toolbar toolbar;
    public NavigationView navigationView;
    public FrameLayout frameLayout;
    public FloatingActionButton floatingActionButton;
    public ThemePreference themePreference;
    public BottomNavigationView bottomNavigationView;

    public static final String appUuid = "00000000-0000-0000-0000-000000000000";

    /**
     * Holds the AppUpdateManager built in onCreate; the same instance is passed to
     * AppLifecycleHelper in onCreate and again in onResume, so onResume relies on onCreate having
     * assigned it.
     */
    public com.google.android.play.core.appupdate.AppUpdateManager adLifecycleHelper;

    /**
     * Created once in onCreate and reused for every exit prompt; onDestroy dismisses it and sets
     * it back to null.
     */
    public Dialog exitDialog;

    public static final int STATE_IDLE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_DEFAULT = STATE_IDLE;

    /**
     * Assigned by requestConsentInfo before the update request starts, and read later by the form
     * callbacks, which expect it to be non-null by then.
     */
    public com.google.android.ump.ConsentInformation consentInformation;
    /**
     * Overwritten with the most recently loaded form each time a load in loadAndShowConsentForm
     * succeeds.
     */
    public com.google.android.ump.ConsentForm consentForm;

    /**
     * Each tap builds a new fragment and replaces whatever is in framelayout_id without adding to
     * the back stack, so Back afterwards does not return to the previous tab. Returning true lets
     * the bar show the tapped item as selected, including the drawer item, which only opens the
     * drawer.
     */
    public BottomNavigationView.OnNavigationItemSelectedListener navigationListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.home:

                    HomeActivity fragment1 = new HomeActivity();
                    // The class simple name is passed as the fragment tag, so the current fragment
                    // can be found by tag.
                    getSupportFragmentManager().beginTransaction().replace(R.id.framelayout_id, fragment1,
                            HomeActivity.class.getSimpleName()).commit();

                    Log.i(TAG, "onResume bottom");


                    return true;
                case R.id.Search:
                    SearchFragmentN fragment2 = new SearchFragmentN();
                    getSupportFragmentManager().beginTransaction().replace(R.id.framelayout_id, fragment2,
                            SearchFragmentN.class.getSimpleName()).commit();
                    return true;
                case R.id.news:
                    News fragment3 = new News();
                    getSupportFragmentManager().beginTransaction().replace(R.id.framelayout_id, fragment3,
                            News.class.getSimpleName()).commit();
                    return true;
                case R.id.popular:
                    PopularFragmentN fragment4 = new PopularFragmentN();
                    getSupportFragmentManager().beginTransaction().replace(R.id.framelayout_id, fragment4,
                            PopularFragmentN.class.getSimpleName()).commit();
                    return true;
                case R.id.navigationMenu:
                    // Looks the drawer up again instead of using the drawerLayout field; both
                    // resolve to R.id.drawer_layout.
                    DrawerLayout drawer = findViewById(R.id.drawer_layout);
                    drawer.openDrawer(Gravity.START);
                    return true;


            }
            // Ids not listed above are also reported as handled, so the bar still moves its
            // selection to them.
            return true;
        }
    };






    @Override
    public void onDestroy() {
        // Dismissing before super.onDestroy keeps the dialog window from outliving the activity,
        // and clearing the field drops the reference.
        if (exitDialog != null) {
            exitDialog.dismiss();
            exitDialog = null;
        }
        super.onDestroy();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Runs before setContentView so the night mode and status bar styling chosen from
        // ThemePreference are in place before the layout is inflated.
        applyThemeToWindow(getWindow());
        setContentView(R.layout.activity_main);

        getSupportFragmentManager().beginTransaction().commit();
        // Must run before setupDrawerToggle and selectNavigationItem, which both use the
        // drawerLayout and navigationView fields it assigns.
        initViews();
        setupDrawerToggle();
        selectNavigationItem(savedInstanceState, 0);
        setupPlaceholder();
        // Starts the asynchronous consent update; any consent form appears later from its
        // callbacks, not during onCreate.
        requestConsentInfo();
        adLifecycleHelper = com.google.android.play.core.appupdate.AppUpdateManagerFactory.create(this);

        AppLifecycleHelper.onCreate(adLifecycleHelper, this);


        // Must exist before the first Back press reaches showExitDialog, which configures and
        // shows this same instance.
        exitDialog = new Dialog(this);
        floatingActionButton = findViewById(R.id.floatingActionButton);

        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the stored preference. The MODE_NIGHT_NO call switches to light mode at
                // once, and recreate reruns onCreate, where applyThemeToWindow reads the flipped
                // preference and sets the matching night mode.
                themePreference = new ThemePreference(getApplication());
                themePreference.setLightMode(!themePreference.isLightMode());
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                recreate();
            }
        });

        // Masking uiMode keeps only the night bits. For example, a dark configuration gives
        // UI_MODE_NIGHT_YES, so isDarkThemeOn is true and the button shows the dark drawable; any
        // other value shows the night drawable.
        int nightModeFlags =
                getResources().getConfiguration().uiMode &
                        Configuration.UI_MODE_NIGHT_MASK;
        boolean isDarkThemeOn = nightModeFlags ==
                Configuration.UI_MODE_NIGHT_YES;
        floatingActionButton.setImageResource(isDarkThemeOn ? R.drawable.dark : R.drawable.night);


        bottomNavigationView = findViewById(R.id.navigation);
        bottomNavigationView.setOnNavigationItemSelectedListener(navigationListener);
        // The cast needs the bar's parent in activity_main to be a CoordinatorLayout, or it throws
        // ClassCastException; the scroll behavior is attached through these params.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) bottomNavigationView.getLayoutParams();
        layoutParams.setBehavior(new BottomNavigationBehavior());


    }

    private void initViews() {
        drawerLayout = findViewById(R.id.drawer_layout);

        frameLayout = findViewById(R.id.framelayout_id);
        navigationView = findViewById(R.id.navigation_view);
        // Passing null removes the tint, so drawer icons keep the colors of their own drawables.
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(this);
    }

    private void setupDrawerToggle() {
        // The toggle listens to drawer open and close events, and syncState then matches its
        // indicator to the drawer's current state.
        androidx.appcompat.app.ActionBarDrawerToggle mDrawerToggle = new androidx.appcompat.app.ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {

        // Handled ids break to the shared drawer close after the switch, and any other id only
        // closes the drawer, so every selection returns true.
        switch (menuItem.getItemId()) {
            case R.id.privacy_policy: {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://policy.example/privacy"));
                startActivity(intent);
                break;
            }
            case R.id.share: {
                // Share is the only case wrapped in try: a failure while building or starting the
                // chooser is printed, and the drawer still closes.
                try {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                    // The text is the app name from resources followed by the store listing line,
                    // sent as plain text through a chooser.
                    String shareMessage = "\nLet me recommend you use this " + getString(R.string.app_name) + "  application \n\n";
                    shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=com.pribenia.allgamesapp\n\n";
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                    startActivity(Intent.createChooser(shareIntent, "choose one"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            }

            case R.id.home_sc: {

                // Unlike the bottom bar, this replacement passes no tag and leaves the bottom bar
                // selection unchanged.
                getSupportFragmentManager().beginTransaction().replace(R.id.framelayout_id, new HomeActivity()).commit();

                Log.i(TAG, "onResume navi");
                break;
            }
            case R.id.more_apps: {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=0000000000000000000"));
                startActivity(intent);
                break;
            }

            default:
                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                drawer.closeDrawer(Gravity.START);
                return true;
        }
        // closeDrawer acts only when the drawer is open, while the direct closeDrawer call after
        // it runs either way.
        closeDrawer();
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        return true;
    }

    private void closeDrawer() {
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        }
    }

    private void setupPlaceholder() {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.main1, menu);
        return true;
    }

    // Click on menu item

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Returning true marks seaech as handled without doing anything; every other id goes to
        // the superclass handling.
        if (id == R.id.seaech) {


            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed() {

        // Back handling runs in this order: the drawer check first, then the fragment back stack,
        // and only when fm.getBackStackEntryCount() is not positive, the exit flow.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);

        } else {
            FragmentManager fm = getSupportFragmentManager();
            if (fm.getBackStackEntryCount() > 0) {
                Log.i("MainActivity1", "popping backstack");
                // Pops the top back stack entry; the exit flow is reached only when nothing is on
                // the stack.
                super.onBackPressed();

                fm.getBackStackEntryCount();


            } else {
                handleExitRequest();


            }
        }

    }

    /**
     * Runs only on a fresh start (null bundle). The item at itemIndex is checked and handed to onNavigationItemSelected
     * as if tapped, and after recreation the restored state is left alone. itemIndex must be below
     * the menu size, or getItem throws.
     */
    private void selectNavigationItem(Bundle savedInstanceState,
                                      int itemIndex) {
        // Highlight the given menu item as selected by default
        if (savedInstanceState == null) {
            MenuItem selectedItem =
                    navigationView.getMenu().getItem(itemIndex);
            onNavigationItemSelected(
                    selectedItem.setChecked(true));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i(TAG, "onPause");

    }

    @Override
    public void onResume() {
        AppLifecycleHelper.onResume(adLifecycleHelper, this);
        super.onResume();

        Log.i(TAG, "onResume");
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i(TAG, "onStart");

    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i(TAG, "onStop");

    }

    /**
     * Puts Home back in framelayout_id through the bottom navigation, which also marks its tab.
     */
    public void home() {
        bottomNavigationView.setSelectedItemId(R.id.home);
    }

    /**
     * Looks the bar up on the activity passed in, not on this one, and throws NullPointerException
     * if that activity's layout has no R.id.navigation view.
     */
    public void showBottomNavigation(Activity activity) {
        BottomNavigationView bottomNavigationView = activity.findViewById(R.id.navigation);
        bottomNavigationView.setVisibility(View.VISIBLE);
    }

    public void hideBottomNavigation(Activity activity) {
        BottomNavigationView bottomNavigationView = activity.findViewById(R.id.navigation);
        // GONE, unlike INVISIBLE, also frees the space the bar took in the layout.
        bottomNavigationView.setVisibility(View.GONE);

    }

    /**
     * AdState.backPressCount is shared static state. On the first call (count 0) it becomes 1 and
     * the dialog opens. On the next call (count at least 1) it resets to 0. With no pendingAd,
     * HomeActivity is then placed in the frame instead of exiting; with a pendingAd, only a log
     * line is written.
     */
    private void handleExitRequest() {

        // Trace: the first Back moves the count from 0 to 1 and opens the dialog. If the user taps
        // No or cancels, the count stays 1, so the next Back resets it to 0 and, with no
        // pendingAd, shows Home. A third Back opens the dialog again.
        if (AdState.backPressCount >= 1) {
            // Back was already pressed once: reset the counter.
            AdState.backPressCount = 0;
            if (AdState.pendingAd != null) {

                Log.i(TAG, "dialogs");

            } else {
                Log.i(TAG, "esle11");
                getSupportFragmentManager().beginTransaction().replace(R.id.framelayout_id, new HomeActivity()).commit();
            }
        } else {
            Log.i(TAG, "loadAds_");

            // First back press: count it and ask for confirmation.
            AdState.backPressCount++;
            showExitDialog();
        }
    }


    private void showExitDialog() {
        Log.i(TAG, "two");

        // The content is set on every call, so the dialog's views are inflated again and the
        // listeners below attach to the new cards.
        exitDialog.setContentView(R.layout.exit_two);
        // A transparent window background lets the layout's own card shapes show instead of the
        // default dialog frame.
        exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Cancelable means Back can dismiss the dialog, and doing so leaves AdState.backPressCount
        // unchanged.
        exitDialog.setCancelable(true);
        CardView yes = exitDialog.findViewById(R.id.yes_cardview);
        CardView no = exitDialog.findViewById(R.id.no_cardview);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                exitDialog.dismiss();

            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Resetting before finishAffinity means a later launch in the same process starts
                // counting from 0. finishAffinity closes this activity and the activities below it
                // in the task that share its affinity.
                AdState.backPressCount = 0;
                finishAffinity();
            }
        });

        exitDialog.show();
    }


    public void applyThemeToWindow(Window window) {
        // Light mode maps to 1 and dark to 0 for applyStatusBarStyle, which acts only on 1; the
        // night mode is set process-wide through AppCompatDelegate.
        boolean lightMode = new ThemePreference(this).isLightMode();

        int lightStatusBar;
        if (lightMode) {
            lightStatusBar = 1;
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            lightStatusBar = 0;
        }
        applyStatusBarStyle(lightStatusBar, window);
    }

    public void applyStatusBarStyle(int lightStatusBar, Window window) {
        // Runs only on API 23 and above, where the light status bar flag exists; older versions
        // keep the default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // setStatusBarColor takes effect only while the window draws the system bar
            // backgrounds, so this flag is set first.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // 상태바 배경색 지정
            window.setStatusBarColor(getResources().getColor(R.color.contentStatusBar));

            if (lightStatusBar == 1) {
                View decor = window.getDecorView();
                // setSystemUiVisibility replaces the whole flag set, leaving only the light status
                // bar flag, which draws dark status bar icons over a light background.
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }

    /**
     * The form is shown only when consentInformation.getConsentStatus() returns 2. When the callback passed to
     * consentForm.show runs, the form is loaded again, so this repeats while the status keeps returning 2.
     * Load errors are ignored.
     */
    private void loadAndShowConsentForm() {
        UserMessagingPlatform.loadConsentForm(this,
                new UserMessagingPlatform.OnConsentFormLoadSuccessListener() {
                    @Override
                    public void onConsentFormLoadSuccess(com.google.android.ump.ConsentForm consentForm) {
                        // Stored before the status check, so the field holds the latest loaded
                        // form even when that form is not shown.
                        MainActivity1.this.consentForm = consentForm;
                        if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
                            consentForm.show(MainActivity1.this,
                                    new com.google.android.ump.ConsentForm.OnConsentFormDismissedListener() {
                                        @Override
                                        public void onConsentFormDismissed(@Nullable com.google.android.ump.FormError loadAndShowError) {
                                            consentInformation.getConsentStatus();

                                            loadConsentForm(MainActivity1.this);
                                        }
                                    });
                        }
                    }
                },
                new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
                    @Override
                    public void onConsentFormLoadFailure(com.google.android.ump.FormError loadError) {
                    }
                });
    }

    /**
     * On success the form is loaded only if isConsentFormAvailable() is true. Request errors are ignored, and no
     * form is loaded.
     */
    private void requestConsentInfo() {

        // Marks the user as not under the age of consent for this request; no other parameters are
        // set.
        com.google.android.ump.ConsentRequestParameters params = new com.google.android.ump.ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();


        // Assigned before the request so the success callback and the form callbacks find it
        // through getConsentInformation and the field.
        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        consentInformation.requestConsentInfoUpdate(
                this,
                params,
                new com.google.android.ump.ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                    @Override
                    public void onConsentInfoUpdateSuccess() {
                        // Load and show the consent form.
                        if (getConsentInformation(MainActivity1.this).isConsentFormAvailable()) {
                            loadConsentForm(MainActivity1.this);
                        }
                    }
                },
                new com.google.android.ump.ConsentInformation.OnConsentInfoUpdateFailureListener() {
                    @Override
                    public void onConsentInfoUpdateFailure(com.google.android.ump.FormError requestConsentError) {
                    }
                });
    }

    /**
     * These static helpers only forward to this activity's fields and its private form-loading
     * method, so code holding a MainActivity1 can reach its consent and dialog state.
     */
    public static com.google.android.ump.ConsentInformation getConsentInformation(MainActivity1 activity) {
        return activity.consentInformation;
    }

    public static void loadConsentForm(MainActivity1 activity) {
        activity.loadAndShowConsentForm();
    }

    /**
     * Returns the form it has just stored, which is the same object the caller passed in.
     */
    public static com.google.android.ump.ConsentForm setConsentForm(MainActivity1 activity, com.google.android.ump.ConsentForm form) {
        return activity.consentForm = form;
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Returns null once onDestroy has run.
     */
    public static Dialog getExitDialog(MainActivity1 activity) {
        return activity.exitDialog;
    }
}
