/*
 * Checks the category screens (Act_mfm, Puzz_mfm, Arc_mfm, Sport_mfm, Rac_mfm): each grid's size,
 * the first tile's text and URL, the back icon, and that no two differently named tiles share a
 * URL. Each test starts the activity with Robolectric and idles the main looper so posted work has
 * run. Grids are then laid out so their view holders exist before rows are read or clicked.
 */
package com.pribenia.allgamesapp.Main_fm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pribenia.allgamesapp.AppRunner;
import com.pribenia.allgamesapp.NewG.Home.HomeActivity;
import com.pribenia.allgamesapp.R;
import com.pribenia.allgamesapp.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

@RunWith(AppRunner.class)
public class CategoryScreensTest {

    /**
     * measure(0, 0) passes an UNSPECIFIED spec of size 0. layout to 1000x2000 then gives the list
     * room to bind its first rows, which findViewHolderForAdapterPosition needs.
     */
    private static RecyclerView grid(AppCompatActivity activity, int id) {
        RecyclerView grid = activity.findViewById(id);
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 2000);
        return grid;
    }

    @Test
    public void actionScreenShowsBothGridsAndATapOpensTheGame() {
        Act_mfm activity = Robolectric.setupActivity(Act_mfm.class);
        // Idling runs everything the activity posted to the main looper during setup, so the title
        // and adapters are set before the assertions.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Action Games", ((TextView) activity.findViewById(R.id.sc)).getText().toString());
        assertEquals(12, grid(activity, R.id.recyclerview_action1).getAdapter().getItemCount());
        RecyclerView games = grid(activity, R.id.recyclerview_action);
        assertEquals(61, games.getAdapter().getItemCount());
        // The trailing space in "Duck hunter " is part of the expected text, so the displayed name
        // must match it exactly.
        assertEquals("Duck hunter ", ((TextView) games.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.gameNameTextView)).getText().toString());

        games.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://trynowgames.com/game/duck-hunter-game", intent.getDataString());
    }

    @Test
    public void puzzleScreenShowsItsGridsAndTheBackIconGoesHome() {
        Puzz_mfm activity = Robolectric.setupActivity(Puzz_mfm.class);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(12, grid(activity, R.id.recyclerview_g).getAdapter().getItemCount());
        assertEquals(45, grid(activity, R.id.recyclerview_g1).getAdapter().getItemCount());

        // Idling after the click lets the fragment transaction the back icon posts run before the
        // frame is inspected.
        activity.findViewById(R.id.backimage).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.framelayout_id) instanceof HomeActivity);
    }

    @Test
    public void eachTileOpensAPageOfItsOwnWithoutSpaces() {
        // Each screen gets its own activity and its own map, so URLs are compared only between the
        // two grids of one screen.
        Class<?>[] screens = {Arc_mfm.class, Sport_mfm.class, Rac_mfm.class};
        for (Class<?> screen : screens) {
            // setupActivity takes a Class of an Activity subtype; asSubclass turns the Class<?>
            // into one and throws if a listed class is not an AppCompatActivity.
            AppCompatActivity activity = (AppCompatActivity) Robolectric.setupActivity(screen.asSubclass(AppCompatActivity.class));
            shadowOf(Looper.getMainLooper()).idle();
            Map<String, String> nameByUrl = new HashMap<>();
            for (int id : new int[]{R.id.recyclerview_g, R.id.recyclerview_g1}) {
                RecyclerView games = activity.findViewById(id);
                for (int i = 0; i < games.getAdapter().getItemCount(); i++) {
                    View tile = Waits.row(games, i);
                    // Names are normalised so that word order, case and extra spaces do not
                    // matter. For example, " Ninja  Run" splits on " +" into ["ninja", "run"] and
                    // "run ninja" sorts to the same words, so both become "ninja run".
                    String[] words = ((TextView) tile.findViewById(R.id.gameNameTextView)).getText().toString().trim().toLowerCase().split(" +");
                    Arrays.sort(words);
                    String name = String.join(" ", words);
                    tile.performClick();
                    String url = shadowOf(activity).getNextStartedActivity().getDataString();
                    // The URL itself is the failure message, so a bad entry is named when a space
                    // is found.
                    assertFalse(url, url.trim().contains(" "));
                    // put returns the name previously stored for this URL. A shared URL passes
                    // only when both tiles' normalised names are equal; the first tile seen for a
                    // URL always passes, since other is null.
                    String other = nameByUrl.put(url.trim(), name);
                    assertTrue(name + " and " + other + " open " + url, other == null || other.equals(name));
                }
            }
        }
    }
}
