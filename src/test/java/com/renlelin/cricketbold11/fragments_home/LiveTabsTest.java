/*
 * Checks the live tabs, which list only live matches and show the noLive view when there are none.
 * Frag_live reads the Featured node (MATCHES from HomeTabsTest, priced by ODDS). Frag_live_auto
 * reads Featured_match statuses built by featuredMatch and scores from FEED. Some tests change
 * database values while the tab is open, to show that a new score, a match going live or a change
 * in odds reaches the screen. Others check that a resume keeps one listener per path and that
 * leaving raises nothing.
 */
package com.renlelin.cricketbold11.fragments_home;

import static com.renlelin.cricketbold11.fragments_home.HomeTabsTest.MATCHES;
import static com.renlelin.cricketbold11.fragments_home.HomeTabsTest.ODDS;
import static com.renlelin.cricketbold11.fragments_home.TabHost.host;
import static com.renlelin.cricketbold11.fragments_home.TabHost.leave;
import static com.renlelin.cricketbold11.fragments_home.TabHost.lifecycle;
import static com.renlelin.cricketbold11.fragments_home.TabHost.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;
import com.renlelin.cricketbold11.Live;
import com.renlelin.cricketbold11.Live_auto;
import com.renlelin.cricketbold11.R;
import com.renlelin.cricketbold11.StandIns;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.LocalStore;

@RunWith(RobolectricTestRunner.class)
public class LiveTabsTest {

    /**
     * A new folder for each test, so a value written in one test is not seen by the next.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    /**
     * Scores under the same K1 and K2 keys that featuredMatch uses; j and k are team scores
     * written as runs/wickets(overs.
     */
    private static final String FEED = """
            {"pliveMatches2": {"K1": {"j": "0/0(0", "k": "0/0(0"},
                               "K2": {"j": "150/3(20.0", "k": "92/2(12.3", "a": "AUS need 59 runs in 45 balls"}}}""";

    /**
     * Only K2's status varies: "1" makes it a live match, "2" leaves the auto tab with nothing to
     * list. K1 keeps status "0" and has no flags.
     */
    private static String featuredMatch(String statusK2) {
        return """
                {"Featured_match": {
                  "K1": {"date": "Tomorrow 2:00 PM", "series": "Series B", "status": "0", "team1": "ENG", "team2": "PAK"},
                  "K2": {"date": "Today 7:30 PM", "series": "Series A", "status": "%s", "team1": "IND", "team2": "AUS",
                    "flag1": "http://img.test/ind.png", "flag2": "http://img.test/aus.png"}}}""".formatted(statusK2);
    }

    @Test
    public void liveTabShowsOnlyLiveMatchesWithOddsAndOpensLive() throws Exception {
        StandIns.feed(data.getRoot(), "firebase/default.json", "{" + MATCHES + "}",
                "firebase/cricket-exchange.firebaseio.com.json", ODDS);
        AppCompatActivity activity = host(new Frag_live());
        // Waiting for "45" makes sure the odds from the second database have been merged in.
        StandIns.idleUntil(() -> rows(activity, R.id.recycler_featured, 1).contains("45"));
        // Only 30500 (live "yes") is listed, and 30400 (live "no") is left out. The need line
        // works out as on the home tab: 181 − 92 = 89 runs, 120 − 75 = 45 balls.
        assertEquals("""
                Series A
                LIVE
                IND
                180/5
                20 over
                AUS
                92/2
                12.3 over
                Australia need 89 runs in 45 balls
                1st T20I
                Mumbai
                IND
                45
                47
                """, rows(activity, R.id.recycler_featured, 1));
        assertEquals(View.GONE, activity.findViewById(R.id.noLive).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());

        // With one row, position 0 is 30500.
        Intent live = TabHost.tap(activity, R.id.recycler_featured, 0, R.id.cardView);
        assertEquals(Live.class.getName(), live.getComponent().getClassName());
        assertEquals("3130", live.getStringExtra("id_series"));
        assertEquals("30500", live.getStringExtra("id_match"));
        assertEquals("India", live.getStringExtra("team1"));
        assertEquals("Australia", live.getStringExtra("team2"));
        assertEquals("IND vs AUS", live.getStringExtra("title"));
        assertEquals("live_line", live.getStringExtra("from"));

        activity.findViewById(R.id.share).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Only the store link's prefix is checked here.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id="));
    }

    @Test
    public void liveTabShowsANewScoreWhileOpen() throws Exception {
        StandIns.feed(data.getRoot(), "firebase/default.json", "{" + MATCHES + "}");
        AppCompatActivity activity = host(new Frag_live());
        StandIns.idleUntil(() -> rows(activity, R.id.recycler_featured, 1).contains("92/2"));
        // A score written to the Featured node must redraw the open row as "120/2".
        FirebaseDatabase.getInstance().getReference("Featured/30500/team_2_runs").setValue("120");
        StandIns.idleUntil(() -> rows(activity, R.id.recycler_featured, 1).contains("120/2"));
    }

    @Test
    public void matchGoingLiveLaterGetsItsOwnRow() throws Exception {
        // Mumbai is blanked so that, once 30400 goes live, the check below can show the Series A
        // row with no city line.
        StandIns.feed(data.getRoot(), "firebase/default.json", "{" + MATCHES.replace("\"Mumbai\"", "\"\"") + "}",
                "firebase/cricket-exchange.firebaseio.com.json", ODDS);
        AppCompatActivity activity = host(new Frag_live());
        StandIns.idleUntil(() -> rows(activity, R.id.recycler_featured, 1).contains("45"));
        // Setting live to "yes" on 30400 adds a second row, first by its listing of 1.
        FirebaseDatabase.getInstance().getReference("Featured/30400/live").setValue("yes");
        StandIns.idleUntil(() -> rows(activity, R.id.recycler_featured, 2).startsWith("Series B"));
        // A changed r for X1 must reach the Series A row, now second.
        LocalStore.write("cricket-exchange.firebaseio.com", "sV2/X1/r", "50");
        StandIns.idleUntil(() -> rows(activity, R.id.recycler_featured, 2).contains("50"));
        // Still exactly one listener on X1's odds after the rows were rebuilt.
        assertEquals(1, LocalStore.listeners("cricket-exchange.firebaseio.com", "sV2/X1"));
        // The Series B row keeps Pune and dash lines, since X2 has no odds; the Series A row ends
        // with its own odds, now 50.
        assertTrue(rows(activity, R.id.recycler_featured, 2).matches(
                "(?s)Series B\nLIVE\n.*\n2nd ODI\nPune\n----\n--\n--\nSeries A\n.*\n1st T20I\nIND\n50\n47\n"));
    }

    @Test
    public void resumedLiveTabKeepsOneListenerAndLeavingIsSafe() throws Exception {
        StandIns.feed(data.getRoot(), "firebase/default.json", "{" + MATCHES + "}");
        AppCompatActivity activity = host(new Frag_live());
        RecyclerView list = activity.findViewById(R.id.recycler_featured);
        StandIns.idleUntil(() -> list.getAdapter() != null);
        // Kept so the test can see the resume bind a new adapter.
        Object first = list.getAdapter();
        lifecycle(activity, Lifecycle.State.STARTED);
        lifecycle(activity, Lifecycle.State.RESUMED);
        // A resume must install a new adapter while the Featured listener count stays at 1.
        StandIns.idleUntil(() -> list.getAdapter() != first);
        assertEquals(1, LocalStore.listeners("default", "Featured"));

        // crashesDuring collects what fails while the block runs; the 2.5 s sleep gives delayed
        // work time to fire after leaving, and the list must stay empty.
        assertEquals(List.of(), StandIns.crashesDuring(() -> {
            leave(activity);
            Thread.sleep(2500);
        }));
    }

    @Test
    public void liveTabWithoutLiveMatchesShowsNoLive() throws Exception {
        // With 30500 marked not live, no match qualifies for the tab.
        StandIns.feed(data.getRoot(), "firebase/default.json", "{" + MATCHES.replace("\"live\": \"yes\"", "\"live\": \"no\"") + "}");
        AppCompatActivity activity = host(new Frag_live());
        // noLive must show and the spinner hide once the empty result is known.
        StandIns.idleUntil(() -> activity.findViewById(R.id.noLive).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());
        // Making 30500 live while the tab is open must hide noLive and bring its row back.
        FirebaseDatabase.getInstance().getReference("Featured/30500/live").setValue("yes");
        StandIns.idleUntil(() -> activity.findViewById(R.id.noLive).getVisibility() == View.GONE);
        assertTrue(rows(activity, R.id.recycler_featured, 1).startsWith("Series A\nLIVE\nIND"));
    }

    @Test
    public void autoLiveTabShowsFeedLiveMatchesAndOpensLiveAuto() throws Exception {
        // Status "1" makes only K2 live; K1 with "0" is left out.
        StandIns.feed(data.getRoot(), "firebase/default.json", featuredMatch("1"),
                "firebase/cricket-exchange-6.firebaseio.com.json", FEED);
        AppCompatActivity activity = host(new Frag_live_auto());
        // This tab writes overs as "Overs" and puts an empty line before the status text from a.
        assertEquals("""
                Series A
                LIVE
                IND
                150/3
                20.0 Overs
                AUS
                92/2
                12.3 Overs

                AUS need 59 runs in 45 balls
                """, rows(activity, R.id.recycler_featured, 1));
        assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());

        // Auto rows are tapped on R.id.layout, not on cardView.
        Intent live = TabHost.tap(activity, R.id.recycler_featured, 0, R.id.layout);
        assertEquals(Live_auto.class.getName(), live.getComponent().getClassName());
        assertEquals("K2", live.getStringExtra("id_match"));
        assertEquals("IND vs AUS", live.getStringExtra("title"));
        assertEquals("live_line", live.getStringExtra("from"));
        assertEquals(0, live.getIntExtra("type", -1));
        assertEquals("1", live.getStringExtra("live"));
        assertEquals("IND", live.getStringExtra("nickname_1_txt"));
        assertEquals("AUS", live.getStringExtra("nickname_2_txt"));
        assertEquals("http://img.test/ind.png", live.getStringExtra("team_1_logo_txt"));
        assertEquals("http://img.test/aus.png", live.getStringExtra("team_2_logo_txt"));
        // Opening Live_auto with the tapped intent checks that the extras reach the match screen.
        Live_auto match = Robolectric.buildActivity(Live_auto.class, live).setup().get();
        // The nicknames sit around the LIVE badge in the badge's parent; the empty lines are texts
        // in that parent that stay empty.
        assertEquals("IND\n\n\nLIVE\nAUS\n\n\n", StandIns.texts((View) match.findViewById(R.id.live_badge).getParent()));
    }

    @Test
    public void autoLiveTabWithoutLiveMatchesShowsNoLive() throws Exception {
        // Status "2" leaves no live match, even though FEED still has scores.
        StandIns.feed(data.getRoot(), "firebase/default.json", featuredMatch("2"),
                "firebase/cricket-exchange-6.firebaseio.com.json", FEED);
        AppCompatActivity activity = host(new Frag_live_auto());
        StandIns.idleUntil(() -> activity.findViewById(R.id.noLive).getVisibility() == View.VISIBLE);
        // The spinner must be hidden in the empty case too.
        assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());
    }
}
