/*
 * Home screen with two tabs in a ViewPager, where the selected tab's label is shown larger, plus a
 * navigation drawer and a search screen placed into framelayout_id. Tab clicks move the pager, and
 * page changes update the label sizes, so both paths end in updateTabTextSize. Drawer items start
 * share, view or self intents, then close the drawer. Back closes the drawer first, then pops the
 * fragment back stack, and only then shows the reusable exit dialog. Static accessors let
 * anonymous listeners reach the instance's fields.
 */
package com.pribenia.allgamesapp.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.InterstitialAd;
import com.pribenia.allgamesapp.R;
import com.google.android.material.navigation.NavigationView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import games.catalog.app.adapter.TabsPagerAdapter;
import com.pribenia.allgamesapp.NewG.Home.SearchFragmentN;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    public TextView firstTab, secondTab;
    public ViewPager viewPager;
    public DrawerLayout drawerLayout;
    public ActionBarDrawerToggle drawerToggle;
    public NavigationView navigationView;
    public InterstitialAd interstitialAd;
    public Fragment currentFragment;
    /**
     * Created once in onCreate and reused by each showExitDialog call; onDestroy dismisses it and
     * sets it to null.
     */
    public Dialog exitDialog;
    public TabsPagerAdapter pagerAdapter;
    /**
     * Static, so shared by all instances; onDestroy sets it to false.
     */
    public static boolean isActive;
    public static final String TAG = MainActivity.class.getSimpleName();

    public static ViewPager getViewPager(MainActivity activity) {
        return activity.viewPager;
    }

    /**
     * Position 0 gives 25sp/15sp and position 1 gives 15sp/25sp; any other position leaves both
     * sizes unchanged.
     */
    private void updateTabTextSize(int position) {
        if (position == 0) {
            firstTab.setTextSize(25);
            secondTab.setTextSize(15);
        }
        if (position == 1) {
            firstTab.setTextSize(15);
            secondTab.setTextSize(25);
        }
    }

    public static void setTabSelected(MainActivity activity, int position) {
        activity.updateTabTextSize(position);
    }

    /**
     * Does nothing for a null fragment; otherwise clears the back stack and puts the fragment in
     * framelayout_id.
     */
    private void showFragment(Fragment fragment) {
        if (fragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            // popBackStack is asynchronous, so the count does not fall inside the loop; one pop is
            // queued per entry, for example two pops for two entries.
            for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
                fragmentManager.popBackStack();
            }
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // Not added to the back stack, so Back after this goes straight to the exit dialog.
            fragmentTransaction.replace(R.id.framelayout_id, fragment);
            fragmentTransaction.commit();
        }
    }

    public static DrawerLayout getDrawerLayout(MainActivity activity) {
        return activity.drawerLayout;
    }

    public static Dialog getExitDialog(MainActivity activity) {
        return activity.exitDialog;
    }

    private void showExitDialog() {
        // Content and listeners are set again on every call, replacing the previous ones on the
        // same dialog.
        exitDialog.setContentView(R.layout.exit_design);
        exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        exitDialog.setCancelable(true);

        CardView yes = exitDialog.findViewById(R.id.yes);
        CardView no = exitDialog.findViewById(R.id.no);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.getExitDialog(MainActivity.this).dismiss();
            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing leaves the dialog open; onDestroy dismisses it.
                finish();
            }
        });
        exitDialog.show();
    }

    /**
     * Adds the search screen on top of the back stack, so Back removes it through onBackPressed.
     */
    private void showSearchFragment() {
        SearchFragmentN searchFragment = new SearchFragmentN();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.framelayout_id, searchFragment, SearchFragmentN.class.getSimpleName())
                .addToBackStack(null)
                .commit();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        Intent intent = null;

        switch (item.getItemId()) {
            case R.id.home_sc:
                // Starts a new MainActivity on top of this one, with no flags, so Back later
                // returns to this instance.
                intent = new Intent(MainActivity.this, MainActivity.class);
                startActivity(intent);
                break;

            case R.id.share:
                // Any exception while building or starting the share chooser is printed and the
                // drawer still closes.
                try {
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                    String sAux = "\nLet me recommend you use this " + getString(R.string.app_name) + "  application \n\n";
                    sAux = sAux + "https://play.google.com/store/apps/details?id=com.pribenia.allgamesapp" + "\n\n";
                    i.putExtra(Intent.EXTRA_TEXT, sAux);
                    startActivity(Intent.createChooser(i, "choose one"));

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.privacy_policy:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://policy.example/privacy"));
                startActivity(intent);
                break;

            case R.id.more_apps:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=0000000000000000000"));
                startActivity(intent);
                break;

        }

        // Closes the drawer after any item, known or not, and returns true so the item is shown as
        // selected.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        return true;


    }

    public void toggleLayoutVisibility(Activity activity) {

        // Example: VISIBLE becomes GONE, while GONE or INVISIBLE becomes VISIBLE.
        LinearLayout layout =  findViewById(R.id.layout);
        int visibility = layout.getVisibility();
        layout.setVisibility(visibility == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
    /**
     * Hides the bottom navigation while a category screen fills framelayout_id; the category
     * fragments call it when this activity hosts them.
     */
    public void hideNavView(Activity activity) {
        findViewById(R.id.navigation).setVisibility(View.GONE);
    }

    public void showLayout(Activity activity){
        LinearLayout layout =  findViewById(R.id.layout);

        layout.getVisibility();
        // Always makes the layout visible, whatever its current state.
        layout.setVisibility(View.VISIBLE);

    }



    /**
     * Checked in order: the drawer check first, then a count above 0 pops the back stack
     * (the search screen), otherwise the exit dialog.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            // Removes the top entry, for example the search screen added from the search button.
            Log.i(TAG, "popping backstack");
            getSupportFragmentManager().popBackStack();
        } else {
            showExitDialog();
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Uses the framework action bar, not the support one; the call is skipped when none is
        // present.
        if (getActionBar() != null)
            getActionBar().setHomeButtonEnabled(false); // disable the button
        setContentView(R.layout.activity_mainhome);
        getSupportFragmentManager().beginTransaction().commit();

        firstTab = findViewById(R.id.atmg);
        secondTab = findViewById(R.id.all);
        viewPager = findViewById(R.id.FragmentContainer);

        firstTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only moves the pager; the label sizes change through onPageSelected.
                getViewPager(MainActivity.this).setCurrentItem(0);
            }
        });
        secondTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getViewPager(MainActivity.this).setCurrentItem(1);
            }
        });

        // The adapter uses this activity's fragment manager, the same one the search screen and
        // showFragment use.
        pagerAdapter = new TabsPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int position) {
            }

            @Override
            public void onPageSelected(int position) {
                // Runs for clicks and swipes alike, so the larger label always follows the current
                // page.
                setTabSelected(MainActivity.this, position);
            }
        });

        // Adds the search screen under the back-stack name "Home", so Back pops it and returns to
        // the earlier content.
        findViewById(R.id.searchh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SearchFragmentN searchFragment = new SearchFragmentN();
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.framelayout_id, searchFragment, SearchFragmentN.class.getSimpleName())
                        .addToBackStack("Home")
                        .commit();
            }
        });
        findViewById(R.id.navigation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads drawerLayout at click time; it is assigned later in onCreate, before any
                // click can arrive.
                getDrawerLayout(MainActivity.this).openDrawer(Gravity.START);
            }
        });

        drawerLayout = findViewById(R.id.drawer_layout);
        // The toggle listens to drawer open and close; syncState matches its state to the drawer's
        // current one.
        drawerToggle = new ActionBarDrawerToggle(this,
                drawerLayout,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();
        navigationView = findViewById(R.id.navigation_view);
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.getHeaderView(0);
        // Must exist before showExitDialog runs, which Back can trigger any time after onCreate.
        exitDialog = new Dialog(this);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onDestroy() {
        getSupportFragmentManager().beginTransaction().commitAllowingStateLoss();

        currentFragment = null;

        isActive = false;
        // The listeners are removed before the references are cleared, so the drawer and
        // navigation view no longer call back into this activity.
        drawerLayout.removeDrawerListener(drawerToggle);
        navigationView.setNavigationItemSelectedListener(null);
        navigationView = null;

        if (exitDialog != null) {
            exitDialog.dismiss();
            exitDialog = null;

        }

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The options item with id seaech opens the same search screen as the search button.
        if (item.getItemId() == R.id.seaech) {
            showSearchFragment();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        Log.i(TAG, "onPause");
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows currentFragment again through showFragment, which does nothing when it is null.
        showFragment(currentFragment);

        Log.i(TAG, "onResume");


    }

}
