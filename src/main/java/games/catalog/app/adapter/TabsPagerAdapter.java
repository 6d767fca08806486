/*
 * Supplies MainActivity's view pager with its two fragments by position.
 */
package games.catalog.app.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pribenia.allgamesapp.Data.Boys;
import com.pribenia.allgamesapp.NewG.Home.HomeActivity;

/**
 * The two pages behind MainActivity's tabs: page 0 (tab atmg) is the home category grid, page 1
 * (tab all) the all-games grid that All_mfm also shows.
 */
public class TabsPagerAdapter extends FragmentPagerAdapter {

    public TabsPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 gets Boys, and getCount limits the pager to positions 0 and 1.
        // FragmentPagerAdapter calls getItem only when no fragment exists yet for that page, so
        // each call must return a new instance.
        if (position == 0) {
            return new HomeActivity();
        }
        return new Boys();
    }

    @Override
    public int getCount() {
        return 2;
    }
}
