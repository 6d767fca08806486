/*
 * Robolectric tests of the fetched category fragments, run inside MainActivity1's frame against
 * the catalogue stub. They check the names in the grid, the cache the fetch leaves in shared
 * preferences and the view intent a tapped game starts. They also check that a later show still
 * fills the grid from the cache once the stub stops.
 */
package com.pribenia.allgamesapp.Data;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pribenia.allgamesapp.Activity.MainActivity1;
import com.pribenia.allgamesapp.AppRunner;
import com.pribenia.allgamesapp.R;
import com.pribenia.allgamesapp.Waits;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import catalogue.CatalogueStub;

@RunWith(AppRunner.class)
public class FetchedCategoryScreensTest {

    /** Places the fragment in the main screen's frame and waits until its grid holds {@code count} games. */
    private static RecyclerView show(MainActivity1 activity, Fragment screen, int count) {
        // commitNow attaches the fragment synchronously, so its views exist for the lookup that
        // follows.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.framelayout_id, screen).commitNow();
        RecyclerView games = activity.findViewById(R.id.recyclerview_api);
        // The list arrives asynchronously, so the test waits on the adapter count instead of
        // checking at once.
        Waits.waitFor(() -> games.getAdapter().getItemCount() == count);
        // Measuring and laying out create the view holders; without this,
        // findViewHolderForAdapterPosition returns null. The 1000 by 2000 area must be large
        // enough for every position a test asks for.
        games.measure(0, 0);
        games.layout(0, 0, 1000, 2000);
        return games;
    }

    private static String name(RecyclerView games, int position) {
        return ((TextView) games.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.song)).getText().toString();
    }

    @Test
    public void fetchesTheListCachesItAndOpensAGame() throws Exception {
        MainActivity1 activity = Robolectric.setupActivity(MainActivity1.class);
        RecyclerView games = show(activity, new Soccer(), 4);
        assertEquals("Soccer Games", ((TextView) activity.findViewById(R.id.sc)).getText().toString());
        assertEquals("Penalty Kick", name(games, 0));
        String cached = activity.getSharedPreferences("MyPrefssc", Context.MODE_PRIVATE).getString("cachedResponsesc", null);
        // The raw response is cached as a JSON array, with four entries for the four games shown.
        assertEquals(4, new JSONArray(cached).length());

        games.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.example/games/street-football", intent.getDataString());

        // With the stub stopped, the second show can only be filled from the cache written above.
        // The finally block restores serving for the other tests.
        CatalogueStub.stop();
        try {
            games = show(activity, new Soccer(), 4);
            assertEquals("Header Hero", name(games, 3));
        } finally {
            AppRunner.serveCatalogue();
        }
    }

    @Test
    public void skipsAnItemWithoutAUrl() {
        MainActivity1 activity = Robolectric.setupActivity(MainActivity1.class);
        RecyclerView games = show(activity, new Girls(), 3);
        assertEquals("Fashion Star", name(games, 0));
        assertEquals("Cake Shop", name(games, 1));

        // Showing the list again must give the same three games in the same order, so the entry
        // left out the first time stays out on the second load too.
        games = show(activity, new Girls(), 3);
        assertEquals(3, games.getAdapter().getItemCount());
        assertEquals("Pet Salon", name(games, 2));
    }
}
