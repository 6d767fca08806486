/*
 * Hosts AirfighterActivity, Casual, MultiplyerActivity and ThreeDActivity one after another in
 * Act_mfm's frame and checks that each fills recyclerview_g with 12 games.
 */
package com.pribenia.allgamesapp.Main_fm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pribenia.allgamesapp.AppRunner;
import com.pribenia.allgamesapp.Data.AirfighterActivity;
import com.pribenia.allgamesapp.Data.Casual;
import com.pribenia.allgamesapp.Data.MultiplyerActivity;
import com.pribenia.allgamesapp.Data.ThreeDActivity;
import com.pribenia.allgamesapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The category fragments nothing routes to fill their grids when put in framelayout_id. */
@RunWith(AppRunner.class)
public class OtherFragmentsTest {

    @Test
    public void unroutedCategoryFragmentsFillTheirGrids() {
        Fragment[] fragments = {new AirfighterActivity(), new Casual(), new MultiplyerActivity(), new ThreeDActivity()};
        // One activity serves all four fragments; each replace swaps out the one before it.
        Act_mfm activity = Robolectric.setupActivity(Act_mfm.class);
        for (Fragment fragment : fragments) {
            // commitNow attaches the fragment and creates its view right away. The idle then runs
            // anything that fragment posted before its grid is read.
            activity.getSupportFragmentManager().beginTransaction().replace(R.id.framelayout_id, fragment).commitNow();
            shadowOf(Looper.getMainLooper()).idle();
            // The grid is looked up through this fragment's own view, so a list left over from the
            // previous fragment cannot be counted.
            RecyclerView grid = fragment.getView().findViewById(R.id.recyclerview_g);
            assertEquals(12, grid.getAdapter().getItemCount());
        }
    }
}
