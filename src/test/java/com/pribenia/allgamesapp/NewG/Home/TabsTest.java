/*
 * Drives MainActivity1's bottom navigation and toolbar icons across tabs. It covers Search
 * filtering, Popular taps feeding recents, the ten-entry limit, Popular's offline cache, adding
 * and removing favourites, a slow catalogue, screens left while an ad loads, a return from the
 * background, and a News tile. Each test gets a fresh activity from start(), and the helpers open
 * tabs, read stored recents and reach the recents screen. The tests observe app state through the
 * "MyAppPrefs" keys recent_games, favorite_items, popular_items and categories. They also read
 * Waits' receiver and Volley thread counts to check that screens left behind release what they
 * held.
 */
package com.pribenia.allgamesapp.NewG.Home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.pribenia.allgamesapp.Activity.MainActivity1;
import com.pribenia.allgamesapp.AppRunner;
import com.pribenia.allgamesapp.NewG.FavoriteGameActivityN;
import com.pribenia.allgamesapp.NewG.Item;
import com.pribenia.allgamesapp.News_Api.News;
import com.pribenia.allgamesapp.R;
import com.pribenia.allgamesapp.Waits;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import catalogue.CatalogueStub;

@RunWith(AppRunner.class)
public class TabsTest {

    /**
     * Kept alongside the activity so tests can pause, stop, start and resume it.
     */
    private ActivityController<MainActivity1> controller;
    private MainActivity1 activity;

    /**
     * Runs before every test, so each test starts on Home with a new activity.
     */
    @Before
    public void start() {
        controller = Robolectric.buildActivity(MainActivity1.class).setup();
        activity = controller.get();
    }

    /**
     * Selects the tab, runs pending fragment transactions so the tab's fragment is attached, then
     * waits until the list holds at least one item. The list id must belong to the tab's fragment,
     * or the wait never succeeds.
     */
    private RecyclerView openTab(int tab, int list) {
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(tab);
        activity.getSupportFragmentManager().executePendingTransactions();
        // findViewById is repeated inside the condition because the list may not exist yet when
        // polling starts.
        Waits.waitFor(() -> activity.findViewById(list) != null && ((RecyclerView) activity.findViewById(list)).getAdapter() != null
                && ((RecyclerView) activity.findViewById(list)).getAdapter().getItemCount() > 0);
        return activity.findViewById(list);
    }

    private Item[] recents() {
        // The "[]" default makes the result an empty array when nothing has been stored yet.
        String json = activity.getSharedPreferences("MyAppPrefs", Context.MODE_PRIVATE).getString("recent_games", "[]");
        return new Gson().fromJson(json, Item[].class);
    }

    @Test
    public void searchFiltersAllGamesByName() {
        RecyclerView list = openTab(R.id.Search, R.id.rvListaf);
        SearchView searchView = activity.findViewById(R.id.svSearchf);

        searchView.setQuery("SOCCER", false);
        // The query is upper case yet matches two games, so the filter must ignore case.
        assertEquals(2, list.getAdapter().getItemCount());
        searchView.setQuery("chess", false);
        assertEquals(1, list.getAdapter().getItemCount());
        searchView.setQuery("no such game", false);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void popularTapsGoToRecentsNewestFirstAndOpenTheGame() {
        RecyclerView list = openTab(R.id.popular, R.id.recyclerViewItems);
        // Rows are tapped 0, 1, then 0 again. Two entries with the first game's URL in front means
        // the repeat tap moved that game to the top instead of adding a duplicate.
        Waits.row(list, 0).performClick();
        // getNextStartedActivity consumes the intent it returns, so each call reads the tap just
        // made.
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
        // See all on Home must list the same two recents.
        Waits.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.framelayout_id) instanceof RecentActivityFragmentN);
        RecyclerView shown = activity.findViewById(R.id.recyclerViewRecentItems);
        assertEquals(2, shown.getAdapter().getItemCount());
    }

    @Test
    public void recentsKeepTheTenNewest() {
        RecyclerView list = openTab(R.id.Search, R.id.rvListaf);
        // Eleven taps, one per row, should leave only ten entries.
        for (int i = 0; i < 11; i++) {
            Waits.row(list, i).performClick();
        }
        Item[] recents = recents();
        assertEquals(10, recents.length);
        // getNextStartedActivity returns the most recently started intent, the eleventh tap's,
        // which must head the list.
        assertEquals(shadowOf(activity).getNextStartedActivity().getDataString(), recents[0].getGurl());
    }

    @Test
    public void popularOfflineShowsItsOwnCacheWithoutAskingForTheNetwork() {
        // Taken while Home is showing, so the later count must drop below what Home alone runs.
        int homeThreads = Waits.volleyThreads();
        int fetched = openTab(R.id.popular, R.id.recyclerViewItems).getAdapter().getItemCount();
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Going offline after Popular has fetched means only its own cache can fill the list
        // later.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Only Popular's own cache is there, not Home's.
        activity.getSharedPreferences("MyAppPrefs", Context.MODE_PRIVATE).edit().remove("categories").commit();

        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(R.id.news);
        // Popular, once left, keeps no receiver and no queue running: with Home's gone too, fewer threads run.
        activity.getSupportFragmentManager().executePendingTransactions();
        // Left for News, Popular must have unregistered its connectivity receiver.
        assertEquals(0, Waits.networkReceivers());
        Waits.waitFor(() -> Waits.volleyThreads() < homeThreads);
        assertTrue(Waits.volleyThreads() < homeThreads);
        // Offline and without "categories", the list can only come from Popular's own cache, and
        // its size must equal what was fetched.
        RecyclerView cached = openTab(R.id.popular, R.id.recyclerViewItems);
        assertEquals(fetched, cached.getAdapter().getItemCount());
        // An empty dialog list shows that no network prompt was raised.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void theHeartAddsAndRemovesAFavourite() {
        int threads = Waits.volleyThreads();
        RecyclerView list = openTab(R.id.popular, R.id.recyclerViewItems);
        // The heart on the first Popular row adds that game, and the toast confirms it.
        Waits.row(list, 0).findViewById(R.id.favoriteicon).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(" added to favorites"));

        activity.findViewById(R.id.favarite).performClick();
        Waits.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.framelayout_id) instanceof FavoriteGameActivityN);
        RecyclerView favourites = activity.findViewById(R.id.recyclerViewfavoriteItems);
        assertEquals(1, favourites.getAdapter().getItemCount());

        // Removing from the Favourites screen updates its list at once and stores an empty JSON
        // array rather than deleting the key.
        Waits.row(favourites, 0).findViewById(R.id.favoriteicon).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(" removed from favorites"));
        assertEquals(0, favourites.getAdapter().getItemCount());
        assertEquals("[]", activity.getSharedPreferences("MyAppPrefs", Context.MODE_PRIVATE).getString("favorite_items", null));

        // Back to Popular: its new view holds the only receiver, and Favourites left no queue running.
        activity.onBackPressed();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.framelayout_id) instanceof PopularFragmentN);
        assertEquals(1, Waits.networkReceivers());
        Waits.waitFor(() -> Waits.volleyThreads() <= threads);
        assertTrue(Waits.volleyThreads() <= threads);
    }

    @Test
    public void noFavouritesGivesItsToast() {
        // With nothing stored, opening Favourites only shows the toast.
        activity.findViewById(R.id.favarite).performClick();
        Waits.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.framelayout_id) instanceof FavoriteGameActivityN);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("No Favorite games to display"));

        // A favourite stored meanwhile shows after a refresh.
        Item game = new Item();
        game.setGame_name("Chess");
        game.setGurl("https://play.example/games/chess");
        // commit writes synchronously, so refreshFavorites reads the new one-item list.
        activity.getSharedPreferences("MyAppPrefs", Context.MODE_PRIVATE).edit().putString("favorite_items", new Gson().toJson(Arrays.asList(game))).commit();
        ((FavoriteGameActivityN) activity.getSupportFragmentManager().findFragmentById(R.id.framelayout_id)).refreshFavorites();
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.recyclerViewfavoriteItems)).getAdapter().getItemCount());
    }

    @Test
    public void popularKeepsTheGamesOfTheSlowerCatalogue() {
        // The SLOW property names the allgames_fun catalogue path for CatalogueStub. Popular must
        // still end with all five games once that catalogue arrives.
        System.setProperty(CatalogueStub.SLOW, "/app/allgames_fun/gamedata.json");
        try {
            assertEquals(5, openTab(R.id.popular, R.id.recyclerViewItems).getAdapter().getItemCount());
        } finally {
            // Cleared in finally so the stub stops treating that path as slow even if the
            // assertion fails.
            System.clearProperty(CatalogueStub.SLOW);
        }
        String cached = activity.getSharedPreferences("MyAppPrefs", Context.MODE_PRIVATE).getString("popular_items", null);
        // The stored "popular_items" copy must hold the same five games as the list.
        assertEquals(5, new Gson().fromJson(cached, Item[].class).length);
    }

    /**
     * Taps favourites and switches tab before anything answers. Once no "AdLoadingDialog" fragment
     * is left, the frame must still show News, so the tab must be news.
     */
    private void tapFavouritesThenLeaveFor(int tab) {
        activity.findViewById(R.id.favarite).performClick();
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(tab);
        activity.getSupportFragmentManager().executePendingTransactions();
        Waits.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("AdLoadingDialog") == null);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.framelayout_id) instanceof News);
    }

    private void openRecents() {
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(R.id.home);
        Waits.waitFor(() -> activity.findViewById(R.id.seeall) != null);
        activity.findViewById(R.id.seeall).performClick();
        Waits.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.framelayout_id) instanceof RecentActivityFragmentN);
    }

    @Test
    public void aScreenLeftWhileItsAdLoadsStaysLeft() {
        // Home, Search and Recents in turn: favourites tapped, then another tab before the ad answers.
        int homeThreads = Waits.volleyThreads();
        // Each screen is left the same way, then Search and the recents screen are opened to
        // repeat it from there.
        tapFavouritesThenLeaveFor(R.id.news);
        openTab(R.id.Search, R.id.rvListaf);
        tapFavouritesThenLeaveFor(R.id.news);
        openRecents();
        tapFavouritesThenLeaveFor(R.id.news);
        // Nor do the screens left keep a queue running: with Home's gone too, fewer threads run.
        Waits.waitFor(() -> Waits.volleyThreads() < homeThreads);
        assertTrue(Waits.volleyThreads() < homeThreads);
    }

    @Test
    public void favouritesTappedOnRecentsOpenAfterTheAppReturnsFromTheBackground() {
        openRecents();
        activity.findViewById(R.id.favarite).performClick();
        // The app goes to the background with the favourites tap pending, idles 100 ms, then
        // returns. Favourites must still open after the return.
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        controller.start().resume();
        Waits.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.framelayout_id) instanceof FavoriteGameActivityN);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.framelayout_id) instanceof FavoriteGameActivityN);
        // No loading dialog is left once Favourites' own ad has answered too.
        Waits.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("AdLoadingDialog") == null);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("AdLoadingDialog"));
    }

    @Test
    public void aNewsTileOpensItsCategory() {
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(R.id.news);
        // k1 appearing shows the News layout is in place before k4 is tapped.
        Waits.waitFor(() -> activity.findViewById(R.id.k1) != null);
        activity.findViewById(R.id.k4).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(intent.getDataString().endsWith("/puzzle-and-logic-games"));
    }
}
