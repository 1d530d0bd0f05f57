/*
 * Robolectric tests cover Live_recent for match 30499, whose data sits under FeaturedRecent,
 * reusing LiveTest's intent, constants and view helpers. open builds the activity and keeps its
 * controller in screen so a test can later destroy it, while openChase first seeds LiveTest's
 * chase together with an Ads node. The tests check a finished match's summary, line, overs,
 * scorecard and info; comma-locale chase figures and their recomputation; ads, voice, scorecard
 * refresh and listener release; and that missing data or a missing id neither leaves spinners
 * running nor crashes worker threads.
 */
package com.renlelin.cricketbold11;

import static com.renlelin.cricketbold11.LiveTest.page;
import static com.renlelin.cricketbold11.LiveTest.shown;
import static com.renlelin.cricketbold11.LiveTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Switch;

import androidx.viewpager.widget.ViewPager;

import com.renlelin.cricketbold11.fragment_live_auto.Info;
import com.renlelin.cricketbold11.fragment_live_recent.Live_Line_Fragment_recent;
import com.renlelin.cricketbold11.fragment_live_recent.Over_recent;
import com.renlelin.cricketbold11.fragment_live_recent.Scorecard_ex_recent;
import com.renlelin.cricketbold11.fragments_recent_details.Live;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.LocalStore;

@RunWith(RobolectricTestRunner.class)
public class Live_recentTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    /**
     * Kept so the listener test can destroy the screen that open or openChase built.
     */
    private ActivityController<Live_recent> screen;

    /**
     * This does not seed anything, so callers run StandIns.feed first.
     */
    private Live_recent open() {
        screen = Robolectric.buildActivity(Live_recent.class, LiveTest.intent(Live_recent.class, "30499", "recent")).setup();
        return screen.get();
    }

    /** LiveTest's chase in progress as a recent match, with the ads and the given feed host. */
    private Live_recent openChase(String feed) throws Exception {
        // ad_1 and image_ad_1 carry content while ad_2 and image_ad_2 are empty, so the ads test
        // can expect one of each pair shown and the other hidden.
        StandIns.feed(data.getRoot(), "firebase/default.json", "{" + LiveTest.LINKS + ", \"FeaturedRecent\": {\"30499\": "
                + LiveTest.MATCH + "}, \"Ads\": {\"ad_1\": \"Bats on sale\", \"ad_2\": \"\", \"image_ad_1\": \"http://ads.example/1.png\","
                + " \"image_ad_2\": \"\"}}", "firebase/cricket-exchange-6.firebaseio.com.json", feed);
        return open();
    }

    @Test
    public void finishedMatchShowsSummaryLineOversScorecardAndInfo() throws Exception {
        // The match has mamaID X0, a result string as live_line, and commentary for India's over
        // 20. The feed host gives X0's scorecard, and the score API gives the summary and the
        // match index.
        StandIns.feed(data.getRoot(), "firebase/default.json", "{" + LiveTest.LINKS + """
                , "FeaturedRecent": {"30499": {"mamaID": "X0", "live_line": "India won by 10 runs", "team_left": "2",
                  "nickname_1": "IND", "nickname_2": "AUS", "team_1_runs": "180", "team_1_wickets": "5", "team_1_overs": "20",
                  "team_2_runs": "170", "team_2_wickets": "8", "team_2_overs": "20", "team_strike": "team_2",
                  "Commentry": {"India": {"20": {"bowler": {"bowler": "Starc"}, "score": {"score": "180/5"},
                    "batsman": {"Jadeja": true}, "over": {"p1": {"ball": "6", "time": 1}, "p2": {"ball": "NB", "time": 2}}}}}}}}""",
                "firebase/cricket-exchange-6.firebaseio.com.json", """
                {"scorecards": {"X0": {"team1": {"teamName": "India", "total": "180/5", "yet_to_bat": "Kuldeep",
                  "players": {"a": {"player": {"playerName": "Jadeja", "balls": "10", "run": "22", "fours": "1", "sixes": "2"}}}}}}}""",
                "web/mapps.cricbuzz.com/cbzios/match/30499/leanback.json", """
                {"header": {"status": "India won by 10 runs"},
                 "bat_team": {"name": "India", "id": "2", "innings": [{"score": "180", "wkts": "5", "overs": "20"}]},
                 "bow_team": {"name": "Australia", "id": "4", "innings": [{"score": "170", "wkts": "8", "overs": "19.4"}]}}""",
                "web/mapps.cricbuzz.com/cbzios/match/30499/index", """
                {"header": {"match_desc": "1st T20I", "start_time": "1646992800", "end_time": "1646996400"},
                 "series_name": "Series A", "venue": {"name": "Wankhede"}, "toss": {"winner": "India", "decision": "Batting"},
                 "official": {"umpire1": {"name": "U1"}, "umpire2": {"name": "U2"}, "umpire3": {"name": "U3"}, "referee": {"name": "R1"}},
                 "team1": {"s_name": "IND", "id": "2", "name": "India", "squad": ["1"]},
                 "team2": {"s_name": "AUS", "id": "4", "name": "Australia", "squad": ["2", "3"]},
                 "players": [{"id": "1", "f_name": "Rohit"}, {"id": "2", "f_name": "Gill"}, {"id": "3", "f_name": "Starc"}]}""");
        Live_recent activity = open();
        View summary = page(activity, Live.class), line = page(activity, Live_Line_Fragment_recent.class);
        View overs = page(activity, Over_recent.class), card = page(activity, Scorecard_ex_recent.class);
        View info = page(activity, Info.class);
        // Each page shows readiness its own way: summary and line show their scrollview, info
        // shows its layout, the card hides its spinner, and overs binds an over.
        StandIns.idleUntil(() -> shown(summary, R.id.scrollview) && shown(line, R.id.scrollview) && shown(info, R.id.layout)
                && !shown(card, R.id.progress) && StandIns.texts(overs).contains("runs"));

        assertEquals("IND vs AUS", activity.getSupportActionBar().getTitle().toString());
        // Summary overs come from the score API's innings, so team 2 shows 19.4 here while the
        // line page shows team_2_overs 20.
        assertEquals("India vs Australia\nIndia won by 10 runs\nIndia\n180/5\n20\nAustralia\n170/8\n19.4\n", StandIns.texts(summary));
        // The replayed line keeps a result as it is; team_left "2" puts team 2 on the left.
        assertEquals("India won by 10 runs", text(line, R.id.live_line));
        // A text result shows neither the GIF nor the single-digit view.
        assertTrue(!shown(line, R.id.gifview) && !shown(line, R.id.live_line_sdigit));
        // Team 2's nickname and 170/8 fill the left slots, and team 1's fill the right.
        assertEquals("AUS 170/8 IND 180/5", text(line, R.id.team_1) + " " + text(line, R.id.team_1_score) + " "
                + text(line, R.id.team_2) + " " + text(line, R.id.team_2_score));
        // team_strike team_2 fills the batting row with that team's nickname, score and overs.
        assertEquals("AUS 170/8 20 overs", text(line, R.id.team) + " " + text(line, R.id.team_score) + " " + text(line, R.id.team_overs));
        // No Ads node: no ad shows.
        assertTrue(!shown(line, R.id.ad_1_layout) && !shown(line, R.id.ad_2_layout) && !shown(line, R.id.image_ad_1));
        // Over 20 totals the 6 plus one for the no-ball, which makes 7 runs.
        assertEquals("India\nAustralia\nOv 20\n7 runs\nStarc to Jadeja\nIndia\n180/5\n6\nNB\n", StandIns.texts(overs));
        String teams = StandIns.texts(card.findViewById(R.id.recycler_view_main_scoreboard));
        assertTrue(teams, teams.startsWith("India\n180/5\n") && teams.contains("Jadeja\n22\n10\n1\n2\nYet to bat\nKuldeep\n"));
        // The toss decision Batting becomes "opt to bat" and umpires 1 and 2 share one line. Each
        // team's squad ids turn into f_name values from players, joined with commas.
        assertEquals("""
                IND
                AUS
                Match
                1st T20I
                Series
                Series A
                Date
                Fri, Mar 11 2022
                Stadium
                Wankhede
                Toss
                India won the toss and opt to bat
                Umpires
                U1, U2
                Third umpire
                U3
                Referee
                R1
                India (Playing XI) :
                Rohit
                Australia (Playing XI) :
                Gill, Starc
                """, StandIns.texts(info));
    }

    @Test
    public void missingDataStopsTheSpinners() throws Exception {
        // The seed has no links, no mamaID, no Ads and no score-API files.
        StandIns.feed(data.getRoot(), "firebase/default.json", "{\"FeaturedRecent\": {\"30499\": {\"live_line\": \"1\"}}}");
        Live_recent activity = open();
        View summary = page(activity, Live.class), card = page(activity, Scorecard_ex_recent.class);
        View info = page(activity, Info.class);
        // Every page must hide its spinner even though each of its sources is empty or absent.
        StandIns.idleUntil(() -> !shown(summary, R.id.progress) && !shown(card, R.id.progress) && !shown(info, R.id.progress));
        assertTrue(!shown(summary, R.id.scrollview));
        assertTrue(shown(card, R.id.sorry_layout) && shown(info, R.id.sorry_layout) && !shown(info, R.id.layout));
    }

    @Test
    @Config(qualifiers = "de")
    public void chaseFiguresInACommaLocaleAndAfterAWholeOver() throws Exception {
        View line = page(openChase(LiveTest.FEED), Live_Line_Fragment_recent.class);
        // crr is waited on as well, because it shows only once the chase figures are bound.
        StandIns.idleUntil(() -> !shown(line, R.id.progress) && shown(line, R.id.crr));
        assertEquals("Australia need 89 runs in 45 balls 11,87", text(line, R.id.needed_runs_balls) + " " + text(line, R.id.rrr));
        // The over ends: 13 overs bowled, 78 balls, so 18 balls to a session mark of 96.
        LocalStore.write("default", "FeaturedRecent/30499/team_2_overs", "13");
        // Both writes land before the wait, so the page recomputes from the 13 overs and the new
        // ballx together.
        LocalStore.write("default", "FeaturedRecent/30499/ballx", "96");
        StandIns.idleUntil(() -> true);
        // Twenty overs are 120 balls, and 120 − 78 = 42, while the runs needed stay at 89.
        assertEquals("Australia need 89 runs in 42 balls", text(line, R.id.needed_runs_balls));
        assertEquals("18", text(line, R.id.runxball_ball));
    }

    @Test
    public void adsVoiceAndRefreshWorkAndListenersEndWithTheScreen() throws Exception {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // A 500 ms clip with no preparation delay finishes within the one-second idle below.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        Live_recent activity = openChase(LiveTest.FEED);
        View line = page(activity, Live_Line_Fragment_recent.class), card = page(activity, Scorecard_ex_recent.class);
        StandIns.idleUntil(() -> !shown(line, R.id.progress) && !shown(card, R.id.progress));
        // ad_1's text is shown, the empty ad_2 keeps its layout hidden, and image_ad_1 has an
        // address, so its view shows.
        assertEquals("Bats on sale", text(line, R.id.ad_1));
        assertTrue(shown(line, R.id.ad_1_layout) && !shown(line, R.id.ad_2_layout) && shown(line, R.id.image_ad_1));
        // The scorecard tab refreshes a card that has only team1.
        LocalStore.write("cricket-exchange-6.firebaseio.com", "scorecards/X1/team1/total", "181/5");
        // Page 2 is the scorecard, and selecting it refreshes the card from scorecards/X1, picking
        // up the 181/5 written just before.
        activity.<ViewPager>findViewById(R.id.viewpager).setCurrentItem(2);
        StandIns.idleUntil(() -> StandIns.texts(card).contains("India\n181/5\n"));

        ((Switch) line.findViewById(R.id.speech)).performClick();
        // With speech on, changing live_line to 6 plays a clip.
        LocalStore.write("default", "FeaturedRecent/30499/live_line", "6");
        StandIns.idleUntil(() -> text(line, R.id.live_line).equals("Six Runs"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());

        // More balls: the links and the rate feed stay attached once.
        LocalStore.write("default", "FeaturedRecent/30499/Commentry/Australia/12/over/p4", Map.of("ball", "2", "time", 4));
        // A new ball and new runs make the page rebind, and the counts below must still show one
        // listener each.
        LocalStore.write("default", "FeaturedRecent/30499/team_2_runs", "97");
        StandIns.idleUntil(() -> true);
        assertEquals(1, LocalStore.listeners("default", "CricketBold_extra/Links"));
        assertEquals(1, LocalStore.listeners("cricket-exchange-6.firebaseio.com", "sV1/X1/p0"));

        // Teardown must detach from every node the pages listened to, including the links and Ads.
        screen.pause().stop().destroy();
        for (String path : new String[]{"FeaturedRecent/30499", "FeaturedRecent/30499/live_line", "FeaturedRecent/30499/Commentry",
                "FeaturedRecent/30499/Commentry/Australia/12/over", "CricketBold_extra/Links", "Ads"}) {
            assertEquals(path, 0, LocalStore.listeners("default", path));
        }
        assertEquals(0, LocalStore.listeners("cricket-exchange-6.firebaseio.com", "sV1/X1/p0"));
    }

    @Test
    public void scorecardRefreshBeforeAnyCardIsBuilt() throws Exception {
        // A pager may mark its first page visible before the page's view exists.
        new Scorecard_ex_recent().setUserVisibleHint(true);
        // The feed host is an empty object, so there are no scorecards and the first load builds
        // nothing.
        Live_recent activity = openChase("{}");
        View card = page(activity, Scorecard_ex_recent.class);
        // No scorecard yet: the full load gets no JSON object and builds no card.
        StandIns.idleUntil(() -> !shown(card, R.id.progress));
        // A scorecard appears after the first load, holding only teamName and yet_to_bat.
        LocalStore.write("cricket-exchange-6.firebaseio.com", "scorecards/X1/team1", Map.of("teamName", "India", "yet_to_bat", "Kuldeep"));
        // Page 2 refreshes the card, so passing shows the refresh builds a card where the full
        // load built none.
        activity.<ViewPager>findViewById(R.id.viewpager).setCurrentItem(2);
        StandIns.idleUntil(() -> StandIns.texts(card).contains("India\n"));
    }

    @Test
    public void noWorkerThreadCrashesWithoutAMatchIdOrAfterTheRefreshSpinner() throws Exception {
        // The list that crashesDuring returns for the block must equal an empty list.
        assertEquals(List.of(), StandIns.crashesDuring(() -> {
            // The default database is empty, so there is nothing under FeaturedRecent and no
            // links.
            StandIns.feed(data.getRoot(), "firebase/default.json", "{}");
            Intent intent = LiveTest.intent(Live_recent.class, "30499", "recent");
            // Removing id_match leaves the screen with no match id.
            intent.removeExtra("id_match");
            // Selecting page 2 also starts the scorecard's refresh path.
            Robolectric.buildActivity(Live_recent.class, intent).setup().get().<ViewPager>findViewById(R.id.viewpager).setCurrentItem(2);
            StandIns.idleUntil(() -> true);
            // Real time passes so background threads can finish, and the following idle runs
            // whatever they posted back to the main thread.
            Thread.sleep(1000);
            StandIns.idleUntil(() -> true);
        }));
    }
}
