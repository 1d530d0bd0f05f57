/*
 * Hosts the home tabs through TabHost and checks how they join match nodes from the "default"
 * database with odds from a second database, plus the news and series lists. MATCHES, ODDS and
 * EXTRA are JSON fragments that the tests splice into objects and feed under firebase/ paths,
 * sometimes with one field cut out to reach an edge case; LiveTabsTest reuses MATCHES and ODDS.
 * Rows are read as joined text with TabHost.rows, and TabHost.tap returns the intent a tapped row
 * starts. Some tests step the lifecycle, change values while the tab is open, or leave the
 * activity, then count listeners on LocalStore paths to check there is one per path and none after
 * leaving.
 */
package com.renlelin.cricketbold11.fragments_home;

import static com.renlelin.cricketbold11.fragments_home.TabHost.host;
import static com.renlelin.cricketbold11.fragments_home.TabHost.leave;
import static com.renlelin.cricketbold11.fragments_home.TabHost.lifecycle;
import static com.renlelin.cricketbold11.fragments_home.TabHost.rows;
import static com.renlelin.cricketbold11.fragments_home.TabHost.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;
import com.renlelin.cricketbold11.Live;
import com.renlelin.cricketbold11.Live_auto;
import com.renlelin.cricketbold11.R;
import com.renlelin.cricketbold11.Series_Detail;
import com.renlelin.cricketbold11.StandIns;
import com.renlelin.cricketbold11.news_description.Description;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.LocalStore;

@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

    /**
     * A new folder for each test, so database content does not leak from one test to the next.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    /**
     * Two matches whose listing values run against key order: 30400 (listing 1) must show before
     * 30500 (listing 2). Only 30500 is live and has a target, and its mamaID X1 is the only one
     * ODDS prices.
     */
    static final String MATCHES = """
            "Featured": {
              "30500": {"listing": 2, "match_id": "30500", "series_id": "3130", "series": "Series A",
                "match_no": "1st T20I", "matchtype": "t20", "live": "yes", "city": "Mumbai", "mamaID": "X1",
                "team_left": "1", "date_time": "Sat, Mar 12 2022 · 07:30 PM", "date_time_not": "no",
                "extra_or_target": "target", "team_1": "India", "team_2": "Australia",
                "nickname_1": "IND", "nickname_2": "AUS", "team_1_runs": "180", "team_1_wickets": "5",
                "team_1_overs": "20", "team_2_runs": "92", "team_2_wickets": "2", "team_2_overs": "12.3",
                "team_strike": "team_2", "target": "181", "total_overs": "20"},
              "30400": {"listing": 1, "match_id": "30400", "series_id": "3131", "series": "Series B",
                "match_no": "2nd ODI", "matchtype": "odi", "live": "no", "matchCategory": "2", "city": "Pune",
                "mamaID": "X2", "team_left": "2", "date_time": "Sun, Mar 13 2022 · 02:00 PM",
                "date_time_not": "yes", "team_1": "England", "team_2": "Pakistan",
                "nickname_1": "ENG", "nickname_2": "PAK", "team_1_runs": "0", "team_1_wickets": "0",
                "team_1_overs": "0", "team_2_runs": "0", "team_2_wickets": "0", "team_2_overs": "0"}
            }""";

    /**
     * Odds for X1 only: rt, r and r2 become the last three lines of that row, and X2 has no entry.
     */
    static final String ODDS = """
            {"sV2": {"X1": {"rt": "IND", "r": "45", "r2": "47"}}}""";

    /**
     * Three news items and two series. The series listing values also run against key order.
     */
    static final String EXTRA = """
            "CricketBold_extra": {
              "newsCricketBold": {
                "n1": {"heading": "First story", "sub_heading": "One", "description": "Text one", "publishAt": "Mar 10"},
                "n2": {"heading": "Second story", "sub_heading": "Two", "description": "Text two", "publishAt": "Mar 11"},
                "n3": {"heading": "Third story", "sub_heading": "Three", "description": "Text three", "publishAt": "Mar 12"}},
              "seriesCricketBold": {
                "s1": {"listing": 2, "sid": "3130", "sname": "Series A"},
                "s2": {"listing": 1, "sid": "3131", "sname": "Series B"}}
            }""";

    /**
     * Feeds matches plus extras to the default database and odds to the exchange database, then
     * hosts Frag_home.
     */
    private AppCompatActivity home() throws Exception {
        StandIns.feed(data.getRoot(), "firebase/default.json", "{" + MATCHES + "," + EXTRA + "}",
                "firebase/cricket-exchange.firebaseio.com.json", ODDS);
        return host(new Frag_home());
    }

    @Test
    public void featuredMatchesShowInListingOrderWithOddsAndOpenLive() throws Exception {
        AppCompatActivity activity = home();
        // The odds come from the second database, so waiting for "45" instead of just two rows
        // makes sure they have been merged in.
        StandIns.idleUntil(() -> rows(activity, R.id.recycler_featured, 2).contains("45"));
        // The need line is the target minus runs and the balls left: 181 − 92 = 89 runs, and 20
        // overs (120 balls) minus 12.3 overs (12 × 6 + 3 = 75 balls) leaves 45. The upcoming row
        // has no odds, so it shows dash lines in their place.
        assertEquals("""
                Series B
                UPCOMING
                PAK
                0/0
                0 over
                ENG
                0/0
                0 over
                Sun, Mar 13 2022 · 02:00 PM
                2nd ODI
                Pune
                ----
                --
                --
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
                """, rows(activity, R.id.recycler_featured, 2));

        // After the listing sort, position 1 is 30500, so the intent must carry that match's
        // series and match ids.
        Intent live = tap(activity, R.id.recycler_featured, 1, R.id.cardView);
        assertEquals(Live.class.getName(), live.getComponent().getClassName());
        assertEquals("3130", live.getStringExtra("id_series"));
        assertEquals("30500", live.getStringExtra("id_match"));
        assertEquals("India", live.getStringExtra("team1"));
        assertEquals("Australia", live.getStringExtra("team2"));
        assertEquals("IND vs AUS", live.getStringExtra("title"));
        assertEquals("live_line", live.getStringExtra("from"));
    }

    @Test
    public void reloadedRowsShowOnlyTheirOwnMatch() throws Exception {
        // Blanking Pune lets the check below tell whether the 30400 row shows a city. After the
        // reorder it must show none, and above all not Mumbai left over from the other match.
        StandIns.feed(data.getRoot(), "firebase/default.json", "{" + MATCHES.replace("\"Pune\"", "\"\"") + "," + EXTRA + "}",
                "firebase/cricket-exchange.firebaseio.com.json", ODDS);
        AppCompatActivity activity = host(new Frag_home());
        StandIns.idleUntil(() -> rows(activity, R.id.recycler_featured, 2).contains("45"));
        // Listing 3 moves 30400 after 30500, so on the next load the two rows swap matches.
        FirebaseDatabase.getInstance().getReference("Featured/30400/listing").setValue(3);
        // The new order is only expected after the tab drops to STARTED and comes back to RESUMED.
        lifecycle(activity, Lifecycle.State.STARTED);
        lifecycle(activity, Lifecycle.State.RESUMED);
        StandIns.idleUntil(() -> rows(activity, R.id.recycler_featured, 2).startsWith("Series A"));
        // A new r for X1 written straight into the exchange store must reach the row that now
        // holds 30500.
        LocalStore.write("cricket-exchange.firebaseio.com", "sV2/X1/r", "50");
        StandIns.idleUntil(() -> rows(activity, R.id.recycler_featured, 2).contains("50"));
        // After a reload there must still be exactly one listener on X1's odds, not one for each
        // load.
        assertEquals(1, LocalStore.listeners("cricket-exchange.firebaseio.com", "sV2/X1"));
        // The Series B row, now second, must end with the dash lines, with no Mumbai and no odds
        // from X1.
        assertTrue(rows(activity, R.id.recycler_featured, 2).matches(
                "(?s)Series A\nLIVE\n.*\nMumbai\nIND\n50\n47\nSeries B\nUPCOMING\n.*\n2nd ODI\n----\n--\n--\n"));
    }

    @Test
    public void leavingBeforeTheDataComesIsSafe() throws Exception {
        AppCompatActivity activity = home();
        // Waits up to 500 × 10 ms = 5 s for the Featured listener to be registered, so that the
        // activity is left while it is in place.
        for (int i = 0; i < 500 && LocalStore.listeners("default", "Featured") == 0; i++) Thread.sleep(10);
        leave(activity);
        // Leaving must remove the Featured listener; the null toast check confirms no toast
        // appeared after leaving.
        StandIns.idleUntil(() -> LocalStore.listeners("default", "Featured") == 0);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noNeedLineWithoutATarget() throws Exception {
        // Cutting out the target removes the need line, which both the home tab and the live tab
        // must then leave out.
        StandIns.feed(data.getRoot(), "firebase/default.json", "{" + MATCHES.replace("\"target\": \"181\", ", "") + "," + EXTRA + "}");
        AppCompatActivity home = host(new Frag_home());
        // Mumbai is the last text of the live match's row, so once it shows, the row is fully
        // bound.
        StandIns.idleUntil(() -> rows(home, R.id.recycler_featured, 2).contains("Mumbai"));
        assertFalse(rows(home, R.id.recycler_featured, 2).contains(" need "));
        AppCompatActivity live = host(new Frag_live());
        StandIns.idleUntil(() -> rows(live, R.id.recycler_featured, 1).contains("Mumbai"));
        assertFalse(rows(live, R.id.recycler_featured, 1).contains(" need "));
    }

    @Test
    public void noFeaturedMatchesSaysSo() throws Exception {
        // Only the extras are fed, so there is no Featured node at all.
        StandIns.feed(data.getRoot(), "firebase/default.json", "{" + EXTRA + "}");
        AppCompatActivity activity = host(new Frag_home());
        StandIns.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Featured matches not available", ShadowToast.getTextOfLatestToast());
        // The empty case ends with the toast and no adapter on the list.
        assertNull(((RecyclerView) activity.findViewById(R.id.recycler_featured)).getAdapter());
    }

    @Test
    public void eachTopStoryOpensItsOwnArticle() throws Exception {
        AppCompatActivity activity = home();
        // Stories are listed n3, n2, n1, and each row gives heading, sub_heading and an empty
        // line.
        assertEquals("Third story\nThree\n\nSecond story\nTwo\n\nFirst story\nOne\n\n",
                rows(activity, R.id.recycler_topstories, 3));

        // Position 2 holds n1. The intent carries "2", and the Description it opens must show n1's
        // heading, date and text.
        Intent article = tap(activity, R.id.recycler_topstories, 2, R.id.cardView);
        assertEquals(Description.class.getName(), article.getComponent().getClassName());
        assertEquals("2", article.getStringExtra("id"));
        Description description = Robolectric.buildActivity(Description.class, article).setup().get();
        assertTrue(StandIns.texts(description.findViewById(R.id.main_layout)).startsWith("First story\nMar 10\nText one\n"));
    }

    @Test
    public void seriesShowInListingOrderAndOpenSeriesDetail() throws Exception {
        AppCompatActivity activity = home();
        // Series follow listing, not key order: s2 (listing 1) comes before s1.
        assertEquals("Series B\nSeries A\n", rows(activity, R.id.recycler_series, 2));

        Intent series = tap(activity, R.id.recycler_series, 0, R.id.cardView);
        assertEquals(Series_Detail.class.getName(), series.getComponent().getClassName());
        // Position 0 is s2, so its sid and name are passed on.
        assertEquals("3131", series.getStringExtra("id"));
        assertEquals("Series B", series.getStringExtra("name"));
    }

    @Test
    public void shareSendsTheStoreLink() throws Exception {
        AppCompatActivity activity = home();
        activity.findViewById(R.id.share).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // The shared text must end with the app's store link.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=com.renlelin.cricketbold11"));
    }

    /**
     * Feeds the auto layout: Featured_match nodes K1 and K2 in the default database, with their
     * scores under the same keys in pliveMatches2 of a third database, plus EXTRA so the other
     * lists load as well.
     */
    private AppCompatActivity autoHome() throws Exception {
        StandIns.feed(data.getRoot(), "firebase/default.json", """
                {"Featured_match": {
                  "K1": {"date": "Tomorrow 2:00 PM", "series": "Series B", "status": "0", "team1": "ENG", "team2": "PAK",
                    "flag1": "http://img.test/eng.png", "flag2": "http://img.test/pak.png"},
                  "K2": {"date": "Today 7:30 PM", "series": "Series A", "status": "1", "team1": "IND", "team2": "AUS",
                    "flag1": "http://img.test/ind.png", "flag2": "http://img.test/aus.png"}},
                 %s}""".formatted(EXTRA),
                "firebase/cricket-exchange-6.firebaseio.com.json", """
                {"pliveMatches2": {"K1": {"j": "0/0(0", "k": "0/0(0"},
                                   "K2": {"j": "150/3(20.0", "k": "92/2(12.3", "a": "AUS need 59 runs in 45 balls"}}}""");
        return host(new Frag_home_auto());
    }

    @Test
    public void autoHomePausedBeforeTheScoresKeepsOneListenerEach() throws Exception {
        AppCompatActivity activity = autoHome();
        // Stepping down to STARTED and reading the rows before resuming lets the pause fall around
        // the score load; the resume must not add a second listener on either path.
        lifecycle(activity, Lifecycle.State.STARTED);
        rows(activity, R.id.recycler_featured, 2);
        lifecycle(activity, Lifecycle.State.RESUMED);
        // A changed date must still reach the row through the single remaining listener.
        FirebaseDatabase.getInstance().getReference("Featured_match/K1/date").setValue("Today 9:00 PM");
        StandIns.idleUntil(() -> rows(activity, R.id.recycler_featured, 2).contains("Today 9:00 PM"));
        assertEquals(1, LocalStore.listeners("default", "Featured_match"));
        assertEquals(1, LocalStore.listeners("cricket-exchange-6.firebaseio.com", "pliveMatches2"));
        leave(activity);
        // Leaving removes both listeners, so their sum is 0.
        assertEquals(0, LocalStore.listeners("default", "Featured_match") + LocalStore.listeners("cricket-exchange-6.firebaseio.com", "pliveMatches2"));
        // A write after leaving goes to a node the gone tab also used; idleUntil(() -> true)
        // drains pending work, so any failure it causes surfaces inside this test.
        FirebaseDatabase.getInstance().getReference("CricketBold_extra").setValue(null);
        StandIns.idleUntil(() -> true);
    }

    @Test
    public void autoHomeShowsLiveFeedMatchesFirstAndOpensLiveAuto() throws Exception {
        // K2 (status "1") is listed before K1 (status "0"); each row ends with an empty line and
        // the date.
        AppCompatActivity activity = autoHome();
        assertEquals("""
                Series A
                LIVE
                IND
                150/3
                20.0 ovs
                AUS
                92/2
                12.3 ovs
                AUS need 59 runs in 45 balls

                Today 7:30 PM
                Series B
                LIVE
                ENG
                0/0
                0 ovs
                PAK
                0/0
                0 ovs

                Tomorrow 2:00 PM
                """, rows(activity, R.id.recycler_featured, 2));

        // Position 0 is K2, so its key, the scores split from j and k, the nicknames and the flag
        // links are passed on, with type 0 and live "1".
        Intent live = tap(activity, R.id.recycler_featured, 0, R.id.cardView);
        assertEquals(Live_auto.class.getName(), live.getComponent().getClassName());
        assertEquals("K2", live.getStringExtra("id_match"));
        assertEquals("IND vs AUS", live.getStringExtra("title"));
        assertEquals("live_line", live.getStringExtra("from"));
        assertEquals(0, live.getIntExtra("type", -1));
        assertEquals("1", live.getStringExtra("live"));
        assertEquals("20.0", live.getStringExtra("team1over"));
        assertEquals("12.3", live.getStringExtra("team2over"));
        assertEquals("150/3", live.getStringExtra("team1score"));
        assertEquals("92/2", live.getStringExtra("team2score"));
        assertEquals("IND", live.getStringExtra("nickname_1_txt"));
        assertEquals("AUS", live.getStringExtra("nickname_2_txt"));
        assertEquals("http://img.test/ind.png", live.getStringExtra("team_1_logo_txt"));
        assertEquals("http://img.test/aus.png", live.getStringExtra("team_2_logo_txt"));
    }
}
