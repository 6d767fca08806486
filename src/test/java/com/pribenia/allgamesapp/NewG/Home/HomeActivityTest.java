/*
 * Tests MainActivity1's start on Home: the three stubbed categories and their cache under
 * "categories", the offline dialog, a category's games opening in a Custom Tab, and a retry after
 * an unparsable catalogue. A final test checks that a pause and resume leave only one recents
 * scroll loop queued. Fetches run in the background, so each check waits through Waits.waitFor.
 * Where a screen is left, its Volley thread count is compared with a baseline taken first.
 */
package com.pribenia.allgamesapp.NewG.Home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.pribenia.allgamesapp.Activity.MainActivity1;
import com.pribenia.allgamesapp.AppRunner;
import com.pribenia.allgamesapp.NewG.GamesDetailsFragment;
import com.pribenia.allgamesapp.R;
import com.pribenia.allgamesapp.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(AppRunner.class)
public class HomeActivityTest {

    /**
     * Looked up again on every call because it is used inside waitFor lambdas that poll until the
     * adapter is set.
     */
    private static RecyclerView categories(MainActivity1 activity) {
        return activity.findViewById(R.id.recyclerViewCategories);
    }

    @Test
    public void startsOnHomeWithTheCataloguesCategories() {
        MainActivity1 activity = Robolectric.setupActivity(MainActivity1.class);
        BottomNavigationView navigation = activity.findViewById(R.id.navigation);
        assertEquals(R.id.home, navigation.getSelectedItemId());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.framelayout_id) instanceof HomeActivity);

        Waits.waitFor(() -> categories(activity).getAdapter() != null && categories(activity).getAdapter().getItemCount() == 3);
        assertEquals(3, categories(activity).getAdapter().getItemCount());
        // The cached value is the raw catalogue text, so a plain substring check finds one of its
        // category names.
        String cached = activity.getSharedPreferences("MyAppPrefs", Context.MODE_PRIVATE).getString("categories", null);
        assertTrue(cached.contains("Puzzle"));
    }

    @Test
    public void offlineWithoutCacheAsksForTheNetwork() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network models no connection. It is set before the activity starts, and
        // Robolectric gives each test fresh preferences, so there is no cached catalogue to fall
        // back on.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Robolectric.setupActivity(MainActivity1.class);
        Waits.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("No Internet Connection", shadowOf(dialog).getTitle().toString());
    }

    @Test
    public void aCategoryShowsItsGamesAndAGameOpensInACustomTab() {
        MainActivity1 activity = Robolectric.setupActivity(MainActivity1.class);
        Waits.waitFor(() -> categories(activity).getAdapter() != null && categories(activity).getAdapter().getItemCount() == 3);
        // The baseline is taken once Home has loaded and before the details screen starts its own
        // fetch.
        int threads = Waits.volleyThreads();
        // Row 1 is the "Puzzle" category, as the title check below confirms.
        Waits.row(categories(activity), 1).performClick();
        Waits.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.framelayout_id) instanceof GamesDetailsFragment);

        assertEquals("Puzzle", ((TextView) activity.findViewById(R.id.categoryNamedetails)).getText().toString());
        RecyclerView games = activity.findViewById(R.id.recyclerViewItems);
        assertEquals(3, games.getAdapter().getItemCount());
        Waits.row(games, 0).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.example/games/block-slide", intent.getDataString());
        // The session extra is what marks the intent as a Custom Tabs launch rather than a plain
        // ACTION_VIEW.
        assertTrue(intent.hasExtra("android.support.customtabs.extra.SESSION"));

        // Back returns to the category list, which runs no more queues than before.
        activity.onBackPressed();
        // Back pops the details fragment instead of finishing the activity.
        assertFalse(activity.isFinishing());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.framelayout_id) instanceof HomeActivity);
        Waits.waitFor(() -> Waits.volleyThreads() <= threads);
        assertTrue(Waits.volleyThreads() <= threads);
    }

    @Test
    public void aCatalogueThatFailsToParseIsNotKeptSoTheNextFetchFillsTheGrid() throws Exception {
        // The server's category lacks its imageUrl.
        AppRunner.serveGameData("{\"all\":[{\"Categoryname\":\"Action\",\"items\":[]}]}");
        // Declared outside the try and assigned once, so the lambdas below can capture it.
        MainActivity1 activity;
        try {
            activity = Robolectric.setupActivity(MainActivity1.class);
            Waits.waitFor(() -> categories(activity).getVisibility() == View.VISIBLE);
        } finally {
            // The normal catalogue is restored in finally, so a failed setup cannot leave the bad
            // data served to later tests.
            AppRunner.serveCatalogue();
        }

        // The broadcast should start a refetch. Three categories can appear only if the unparsable
        // result was not cached.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Waits.waitFor(() -> categories(activity).getAdapter() != null && categories(activity).getAdapter().getItemCount() == 3);
        assertEquals(3, categories(activity).getAdapter().getItemCount());
    }

    @Test
    public void oneRecentsScrollLoopRunsAfterAResume() {
        // buildActivity(...).setup() returns the controller rather than the activity, so the
        // lifecycle can be driven further.
        ActivityController<MainActivity1> controller = Robolectric.buildActivity(MainActivity1.class).setup();
        // A resume that started a second loop without stopping the first would leave two ticks
        // queued, which the count below catches.
        controller.pause().resume();
        // Idling for 100 ms runs the messages due in that window, so each loop has posted its next
        // tick.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        // Each loop keeps one tick of Home's scroll runnable (an anonymous class) queued.
        int loops = 0;
        // The main queue is a linked list of Message objects. Its head is the private field
        // mMessages and each node links on through next, read here by reflection.
        for (Message m = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages"); m != null; m = ReflectionHelpers.getField(m, "next")) {
            // Only callbacks whose class name ends in HomeActivity$ plus digits are counted. For
            // example, ...NewG.Home.HomeActivity$2 matches but a named inner class such as
            // HomeActivity$Loader does not.
            loops += m.getCallback() != null && m.getCallback().getClass().getName().matches(".*\\.HomeActivity\\$\\d+") ? 1 : 0;
        }
        assertEquals(1, loops);
    }
}
