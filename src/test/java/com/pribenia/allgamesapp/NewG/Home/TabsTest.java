package com.pribenia.allgamesapp.NewG.Home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.pribenia.allgamesapp.Activity.MainActivity1;
import com.pribenia.allgamesapp.AppRunner;
import com.pribenia.allgamesapp.NewG.FavoriteGameActivityN;
import com.pribenia.allgamesapp.NewG.Item;
import com.pribenia.allgamesapp.R;
import com.pribenia.allgamesapp.Waits;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(AppRunner.class)
public class TabsTest {

    private MainActivity1 activity;

    @Before
    public void start() {
        activity = Robolectric.setupActivity(MainActivity1.class);
    }

    private RecyclerView openTab(int tab, int list) {
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(tab);
        activity.getSupportFragmentManager().executePendingTransactions();
        Waits.waitFor(() -> activity.findViewById(list) != null && ((RecyclerView) activity.findViewById(list)).getAdapter() != null
                && ((RecyclerView) activity.findViewById(list)).getAdapter().getItemCount() > 0);
        return activity.findViewById(list);
    }

    private Item[] recents() {
        String json = activity.getSharedPreferences("MyAppPrefs", Context.MODE_PRIVATE).getString("recent_games", "[]");
        return new Gson().fromJson(json, Item[].class);
    }

    @Test
    public void searchFiltersAllGamesByName() {
        RecyclerView list = openTab(R.id.Search, R.id.rvListaf);
        SearchView searchView = activity.findViewById(R.id.svSearchf);

        searchView.setQuery("SOCCER", false);
        assertEquals(2, list.getAdapter().getItemCount());
        searchView.setQuery("chess", false);
        assertEquals(1, list.getAdapter().getItemCount());
        searchView.setQuery("no such game", false);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void popularTapsGoToRecentsNewestFirstAndOpenTheGame() {
        RecyclerView list = openTab(R.id.popular, R.id.recyclerViewItems);
        Waits.row(list, 0).performClick();
        String first = shadowOf(activity).getNextStartedActivity().getDataString();
        Waits.row(list, 1).performClick();
        String second = shadowOf(activity).getNextStartedActivity().getDataString();
        Waits.row(list, 0).performClick();

        Item[] recents = recents();
        assertEquals(2, recents.length);
        assertEquals(first, recents[0].getGurl());
        assertEquals(second, recents[1].getGurl());

        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(R.id.home);
        Waits.waitFor(() -> activity.findViewById(R.id.seeall) != null);
        activity.findViewById(R.id.seeall).performClick();
        Waits.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.framelayout_id) instanceof RecentActivityFragmentN);
        RecyclerView shown = activity.findViewById(R.id.recyclerViewRecentItems);
        assertEquals(2, shown.getAdapter().getItemCount());
    }

    @Test
    public void recentsKeepTheTenNewest() {
        RecyclerView list = openTab(R.id.Search, R.id.rvListaf);
        for (int i = 0; i < 11; i++) {
            Waits.row(list, i).performClick();
        }
        Item[] recents = recents();
        assertEquals(10, recents.length);
        assertEquals(shadowOf(activity).getNextStartedActivity().getDataString(), recents[0].getGurl());
    }

    @Test
    public void popularOfflineShowsItsOwnCacheWithoutAskingForTheNetwork() {
        int fetched = openTab(R.id.popular, R.id.recyclerViewItems).getAdapter().getItemCount();
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Only Popular's own cache is there, not Home's.
        activity.getSharedPreferences("MyAppPrefs", Context.MODE_PRIVATE).edit().remove("categories").commit();

        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(R.id.news);
        RecyclerView cached = openTab(R.id.popular, R.id.recyclerViewItems);
        assertEquals(fetched, cached.getAdapter().getItemCount());
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void theHeartAddsAndRemovesAFavourite() {
        RecyclerView list = openTab(R.id.popular, R.id.recyclerViewItems);
        Waits.row(list, 0).findViewById(R.id.favoriteicon).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(" added to favorites"));

        activity.findViewById(R.id.favarite).performClick();
        Waits.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.framelayout_id) instanceof FavoriteGameActivityN);
        RecyclerView favourites = activity.findViewById(R.id.recyclerViewfavoriteItems);
        assertEquals(1, favourites.getAdapter().getItemCount());

        Waits.row(favourites, 0).findViewById(R.id.favoriteicon).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(" removed from favorites"));
        assertEquals(0, favourites.getAdapter().getItemCount());
        assertEquals("[]", activity.getSharedPreferences("MyAppPrefs", Context.MODE_PRIVATE).getString("favorite_items", null));
    }

    @Test
    public void noFavouritesGivesItsToast() {
        activity.findViewById(R.id.favarite).performClick();
        Waits.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.framelayout_id) instanceof FavoriteGameActivityN);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("No Favorite games to display"));
    }

    @Test
    public void aNewsTileOpensItsCategory() {
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(R.id.news);
        Waits.waitFor(() -> activity.findViewById(R.id.k1) != null);
        activity.findViewById(R.id.k4).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(intent.getDataString().endsWith("/puzzle-and-logic-games"));
    }
}
