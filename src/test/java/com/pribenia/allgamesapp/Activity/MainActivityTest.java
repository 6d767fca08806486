/*
 * Robolectric tests of the tabbed home screen. The two text tabs switch the view pager and mark
 * the selected tab with a larger text size. Back pops an open search screen first, and only after
 * that asks through a yes/no dialog whether to exit.
 */
package com.pribenia.allgamesapp.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.pribenia.allgamesapp.AppRunner;
import com.pribenia.allgamesapp.Data.Boys;
import com.pribenia.allgamesapp.NewG.Home.HomeActivity;
import com.pribenia.allgamesapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppRunner.class)
public class MainActivityTest {

    @Test
    public void oldHomeOpensOnItsFirstTabAndSwitchesToAllGames() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Idling the main looper lets the pager attach its first fragments before the tabs are
        // inspected.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = activity.findViewById(R.id.FragmentContainer);
        TextView first = activity.findViewById(R.id.atmg);
        TextView all = activity.findViewById(R.id.all);

        assertEquals(0, pager.getCurrentItem());
        // getItem builds a new fragment on each call, so this checks the type for page 0 and not
        // the fragment on screen.
        assertTrue(activity.pagerAdapter.getItem(0) instanceof HomeActivity);
        assertTrue(first.getTextSize() > all.getTextSize());

        all.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(all.getTextSize() > first.getTextSize());
        // Boys is looked up among all of the activity's fragments because the pager adds it to the
        // same fragment manager.
        assertTrue(activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof Boys));
        // Boys, a category fragment, hides the bottom navigation of its MainActivity host.
        assertEquals(View.GONE, activity.findViewById(R.id.navigation).getVisibility());

        first.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void backOnTheOldHomeAsksBeforeExiting() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // With the search screen open, back returns to the tabs instead of asking.
        activity.findViewById(R.id.searchh).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // No dialog has been shown earlier in this test, so null proves that the first Back only
        // left the search screen.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // No must dismiss the dialog and keep the activity running; Back then asks again, and Yes
        // finishes the activity.
        dialog.findViewById(R.id.no).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        dialog.findViewById(R.id.yes).performClick();
        assertTrue(activity.isFinishing());
    }
}
