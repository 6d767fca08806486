/*
 * Robolectric tests of the screen that hosts the drawer. Drawer entries must start their intents
 * and close the drawer. The floating button must flip both the stored theme and AppCompat's night
 * mode. Back must first close an open drawer and only then ask before exiting.
 */
package com.pribenia.allgamesapp.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.pribenia.allgamesapp.AppRunner;
import com.pribenia.allgamesapp.NewG.Home.HomeActivity;
import com.pribenia.allgamesapp.R;
import com.pribenia.allgamesapp.Waits;
import com.pribenia.allgamesapp.helper.AdState;
import com.pribenia.allgamesapp.theme.ThemePreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppRunner.class)
public class MainActivity1Test {

    @Test
    public void drawerItemsOpenTheirPagesAndCloseTheDrawer() {
        MainActivity1 activity = Robolectric.setupActivity(MainActivity1.class);
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(Gravity.START);
        NavigationView navigationView = activity.findViewById(R.id.navigation_view);

        // performIdentifierAction runs the navigation listener the way a tap on that entry would,
        // without touching the menu view.
        navigationView.getMenu().performIdentifierAction(R.id.privacy_policy, 0);
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("https://policy.example/privacy", privacy.getDataString());
        // Closing the drawer is animated, so the test waits for it instead of checking at once.
        Waits.waitFor(() -> !drawer.isDrawerOpen(Gravity.START));
        assertFalse(drawer.isDrawerOpen(Gravity.START));

        navigationView.getMenu().performIdentifierAction(R.id.share, 0);
        // Sharing goes through a chooser. The wrapped share intent sits in the chooser's
        // EXTRA_INTENT, and its text must carry the app's package id.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.pribenia.allgamesapp"));
    }

    @Test
    public void theButtonFlipsLightAndDark() {
        MainActivity1 activity = Robolectric.setupActivity(MainActivity1.class);
        // With no stored choice the preference defaults to light, so the screen starts in
        // MODE_NIGHT_NO.
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());

        activity.findViewById(R.id.floatingActionButton).performClick();
        ThemePreference preference = new ThemePreference(activity);
        // A new ThemePreference reads the same preferences file, so it sees the value the button
        // stored.
        assertFalse(preference.isLightMode());
        // What the recreated screen does first; the recreation itself is left queued.
        activity.applyThemeToWindow(activity.getWindow());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());

        // AppCompat keeps the mode in a static: put it back for the other tests.
        preference.setLightMode(true);
        activity.applyThemeToWindow(activity.getWindow());
    }

    @Test
    public void backClosesTheDrawerThenAsksBeforeExiting() {
        // Reset so that a count left by an earlier test in this process does not carry over into
        // this one.
        AdState.backPressCount = 0;
        MainActivity1 activity = Robolectric.setupActivity(MainActivity1.class);
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(Gravity.START);
        Waits.waitFor(() -> drawer.isDrawerOpen(Gravity.START));

        // The first press only closes the drawer and leaves the home fragment in the frame.
        activity.onBackPressed();
        Waits.waitFor(() -> !drawer.isDrawerOpen(Gravity.START));
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.framelayout_id) instanceof HomeActivity);

        // The second press, with the drawer already closed, shows the exit dialog.
        activity.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        exit.findViewById(R.id.yes_cardview).performClick();
        assertTrue(activity.isFinishing());
    }
}
