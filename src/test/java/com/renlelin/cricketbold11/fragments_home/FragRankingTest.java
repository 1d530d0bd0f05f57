/*
 * Hosts the ranking tab in a plain AppCompatActivity and checks how it turns one rankings JSON
 * into a player list and a team list. StandIns.feed puts the JSON at the RANKING path in the
 * temporary folder. The rows appear only after setup returns, so each test waits with
 * StandIns.idleUntil before it asserts. A full payload must fill both lists, hide the spinner and
 * open Players_page from a player row. A payload with missing fields must hide the spinner and
 * attach no adapter.
 */
package com.renlelin.cricketbold11.fragments_home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.renlelin.cricketbold11.Players_page;
import com.renlelin.cricketbold11.R;
import com.renlelin.cricketbold11.StandIns;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FragRankingTest {

    /**
     * Path under the fed folder that holds the rankings JSON both tests supply.
     */
    private static final String RANKING = "web/webclient.cricbuzz.com/statistics/android/rankings/json";

    /**
     * A new folder for each test, so the two payloads never meet.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    /** Adds the tab to a plain activity's content, as MainActivity adds its tabs to a container. */
    private static AppCompatActivity host() {
        // setup() takes the activity to resumed, so the fragment added next goes straight on to
        // create its views.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views can be found as soon as host
        // returns.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new Frag_ranking(), "4").commitNow();
        return activity;
    }

    @Test
    public void showsPlayerAndTeamRankingsAndAPlayerTapOpensThePlayer() throws Exception {
        StandIns.feed(data.getRoot(), RANKING, """
                {"players": [{"rank": "1", "name": "Joe Root", "country": "England", "id": "8019", "points": "917"},
                             {"rank": "2", "name": "Kane Williamson", "country": "New Zealand", "id": "6326", "points": "883"}],
                 "teams": [{"rank": "1", "name": "India", "ratings": "121", "matches": "30", "points": "3645", "id": "2"}]}""");
        AppCompatActivity activity = host();
        RecyclerView players = activity.findViewById(R.id.recycler_players);
        RecyclerView teams = activity.findViewById(R.id.recycler_teams);
        // Wait for two player rows and one team row: one row per entry in the feed.
        StandIns.idleUntil(() -> players.getChildCount() == 2 && teams.getChildCount() == 1);

        // The spinner must be gone once the data is bound.
        assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());
        // Each player row reads rank, points, name and country, in that order: "1", "917", "Joe
        // Root", "England".
        assertEquals("1\n917\nJoe Root\nEngland\n2\n883\nKane Williamson\nNew Zealand\n", StandIns.texts(players));
        String team = StandIns.texts(teams);
        // Only the two ends of the team row are fixed: rank and name first, ratings and points
        // last. Whatever sits between them is not checked.
        assertTrue(team, team.startsWith("1\nIndia\n") && team.endsWith("\n121\n3645\n"));

        // Child 1 is the second player, so the intent must carry Kane Williamson's id and name and
        // not those of the first row.
        players.getChildAt(1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Players_page.class.getName(), started.getComponent().getClassName());
        assertEquals("6326", started.getStringExtra("player_id"));
        assertEquals("Kane Williamson", started.getStringExtra("name"));
    }

    @Test
    public void aJsonErrorStopsTheSpinner() throws Exception {
        // The only player has no country, id or points, and the team list is empty.
        StandIns.feed(data.getRoot(), RANKING, """
                {"players": [{"rank": "1", "name": "Joe Root"}], "teams": []}""");
        AppCompatActivity activity = host();
        View progress = activity.findViewById(R.id.progress);
        // Waiting on the spinner alone, because no rows ever appear on this path.
        StandIns.idleUntil(() -> progress.getVisibility() == View.GONE);
        // No adapter means the failed parse left the list empty instead of showing part of a row.
        assertNull(((RecyclerView) activity.findViewById(R.id.recycler_players)).getAdapter());
    }
}
