/*
 * Checks that RecentActivityFragment lists the games stored under "recent_games" and opens the
 * tapped game's URL. The test hosts the fragment in MainActivity1's framelayout_id and only after
 * the list has been seeded in shared preferences.
 */
package com.pribenia.allgamesapp.Data;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.pribenia.allgamesapp.Activity.MainActivity1;
import com.pribenia.allgamesapp.AppRunner;
import com.pribenia.allgamesapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppRunner.class)
public class RecentActivityFragmentTest {

    @Test
    public void showsTheStoredRecentGamesAndOpensOne() {
        MainActivity1 activity = Robolectric.setupActivity(MainActivity1.class);
        // The JSON array holds two entries, Block Slide and then Ninja Run, which the item count
        // below expects. It is written with commit() before the fragment is attached, so it is
        // already stored when the fragment builds its view.
        activity.getSharedPreferences("MyAppPrefs", Context.MODE_PRIVATE).edit().putString("recent_games",
                "[{\"game_name\":\"Block Slide\",\"gameLogo\":\"https://images.example/block-slide.png\",\"gUrl\":\"https://play.example/games/block-slide\"},"
                        + "{\"game_name\":\"Ninja Run\",\"gameLogo\":\"https://images.example/ninja-run.png\",\"gUrl\":\"https://play.example/games/ninja-run\"}]").commit();
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.framelayout_id, new RecentActivityFragment()).commitNow();

        RecyclerView games = activity.findViewById(R.id.recyclerViewRecentItems);
        // A RecyclerView binds no rows until it is measured and laid out. Without these two calls,
        // findViewHolderForAdapterPosition returns null.
        games.measure(0, 0);
        games.layout(0, 0, 1000, 2000);
        assertEquals(2, games.getAdapter().getItemCount());
        // Position 1 is the second stored entry, Ninja Run, so the intent's data must be that
        // entry's gUrl.
        games.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://play.example/games/ninja-run", intent.getDataString());
    }
}
