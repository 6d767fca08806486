/*
 * Tests the GameZop fragment inside MainActivity1 against the stubbed catalogue served by
 * AppRunner. It covers the single "Arcade" category, opening it and coming back, and a retry after
 * a catalogue that fails to parse. Volley thread counts and network receiver counts are read
 * through Waits before and after, to check that leaving a screen stops its queue and keeps one
 * receiver. Both tests wait on background fetches with Waits.waitFor before reading the grid.
 */
package com.pribenia.allgamesapp.NewG.Home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribenia.allgamesapp.Activity.MainActivity1;
import com.pribenia.allgamesapp.AppRunner;
import com.pribenia.allgamesapp.NewG.GamesDetailsFragment;
import com.pribenia.allgamesapp.R;
import com.pribenia.allgamesapp.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppRunner.class)
public class GameZopTest {

    @Test
    public void showsTheGameZopCategoriesFromTheCatalogue() {
        MainActivity1 activity = Robolectric.setupActivity(MainActivity1.class);
        // The baseline is taken before GameZop is attached, so the later checks compare against
        // what Home alone runs.
        int threads = Waits.volleyThreads();
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.framelayout_id, new GameZop()).commitNow();

        RecyclerView categories = activity.findViewById(R.id.recyclerViewCategories);
        // The adapter may still be null while the fetch runs, so both parts of the condition are
        // needed.
        Waits.waitFor(() -> categories.getAdapter() != null && categories.getAdapter().getItemCount() == 1);
        categories.measure(0, 0);
        categories.layout(0, 0, 1000, 2000);
        TextView name = categories.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.categoryName);
        assertEquals(1, categories.getAdapter().getItemCount());
        assertEquals("Arcade", name.getText().toString());

        // Back from a category's games comes back to the grid, which then holds one receiver and
        // no more queue threads than Home had.
        Waits.row(categories, 0).performClick();
        Waits.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.framelayout_id) instanceof GamesDetailsFragment);
        // Back pops GamesDetailsFragment off the back stack rather than finishing the activity,
        // which the next two assertions check.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.framelayout_id) instanceof GameZop);
        assertEquals(1, Waits.networkReceivers());
        // If waitFor returns without the condition holding, the assertion below fails the test.
        Waits.waitFor(() -> Waits.volleyThreads() <= threads);
        assertTrue(Waits.volleyThreads() <= threads);
    }

    @Test
    public void aCatalogueThatFailsToParseIsNotKeptSoTheNextFetchFillsTheGrid() throws Exception {
        MainActivity1 activity = Robolectric.setupActivity(MainActivity1.class);
        // The activity's own first fetch must finish storing "categories" before the key is
        // removed. Otherwise that fetch could write it back after the removal.
        Waits.waitFor(() -> activity.getSharedPreferences("MyAppPrefs", Context.MODE_PRIVATE).contains("categories"));
        activity.getSharedPreferences("MyAppPrefs", Context.MODE_PRIVATE).edit().remove("categories").commit();
        int threads = Waits.volleyThreads();
        // The server's category lacks its imageUrl.
        AppRunner.serveGameData("{\"GameZop\":[{\"Categoryname\":\"Arcade\",\"items\":[]}]}");
        // Declared before the try and assigned exactly once inside it, so it is effectively final
        // for the lambdas at the waits below.
        RecyclerView categories;
        try {
            activity.getSupportFragmentManager().beginTransaction().replace(R.id.framelayout_id, new GameZop()).commitNow();
            categories = activity.findViewById(R.id.recyclerViewCategories);
            // A visible grid is the sign the failing catalogue has been handled, and only then is
            // the good catalogue restored.
            Waits.waitFor(() -> categories.getVisibility() == View.VISIBLE);
        } finally {
            // In finally, so the stub serves the normal catalogue again even if the setup or wait
            // throws.
            AppRunner.serveCatalogue();
        }

        // The connectivity broadcast is what the test relies on to start a second fetch. It now
        // gets the restored catalogue, so one category can appear only if the unparsable result
        // was not kept.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Waits.waitFor(() -> categories.getAdapter() != null && categories.getAdapter().getItemCount() == 1);
        assertEquals(1, categories.getAdapter().getItemCount());
        // Both fetches went through the grid's one queue.
        Waits.waitFor(() -> Waits.volleyThreads() <= threads);
        assertTrue(Waits.volleyThreads() <= threads);
    }
}
