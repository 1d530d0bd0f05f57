/*
 * Robolectric tests drive the Live screen for match 30500 against seeded data: the default
 * database with the link templates and the match under Featured, a feed host with rates,
 * scorecards and info, and two score-API files with players and innings. Each test seeds through
 * StandIns.feed before building the activity, because setup already starts every page's load.
 * Tests then wait with StandIns.idleUntil for spinners to hide and read views by id through page,
 * text and shown. LocalStore.write pushes later changes that must reach the screen, and
 * LocalStore.listeners checks that each node is listened to once and released on destroy. The
 * helpers and the LINKS, MATCH and FEED strings are reused by the auto and recent test classes.
 */
package com.renlelin.cricketbold11;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.CacheDispatcher;
import com.android.volley.NetworkDispatcher;
import com.google.android.material.tabs.TabLayout;

import com.renlelin.cricketbold11.fragment_live.Live_Line_Fragment;
import com.renlelin.cricketbold11.fragment_live.Over;
import com.renlelin.cricketbold11.fragment_live.Scorecard;
import com.renlelin.cricketbold11.fragment_live.Scorecard_ex;
import com.renlelin.cricketbold11.fragment_live.listOvers.Adapter_overs;
import com.renlelin.cricketbold11.fragment_live_auto.Info;
import com.renlelin.cricketbold11.pojo_classes.OversDetail;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import pl.droidsonroids.gif.GifDrawable;
import standin.LocalStore;

/**
 * Robolectric runs the activities, fragments, loopers and media players on the JVM, and each test
 * gets a fresh application and its own temporary folder.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveTest {

    /**
     * JUnit gives each test a new directory and deletes it afterwards, so data seeded through
     * StandIns.feed never carries over from one test to the next.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    /**
     * This is a JSON fragment, not a whole object, so callers splice it inside braces next to a
     * Featured or FeaturedRecent node. Each link holds a {mamaID} placeholder, and the listener
     * checks expect it filled with the match's mamaID, giving the node sV1/X1/p0 on the feed host.
     */
    static final String LINKS = """
            "CricketBold_extra": {"Links": {"mamaLINK_1": "https://cricket-exchange-6.firebaseio.com/sV1/{mamaID}/p0",
                                            "mamaLINK_2": "https://cricket-exchange-6.firebaseio.com/sV1/{mamaID}/p1"}}""";

    /** A chase in progress: Australia 92/2 in 12.3 overs after India's 180/5. */
    static final String MATCH = """
            {"mamaID": "X1", "aghauFrom": "mama", "live": "yes", "team_left": "1", "live_line": "4",
             "team_1": "India", "team_2": "Australia", "nickname_1": "IND", "nickname_2": "AUS",
             "team_1_runs": "180", "team_1_wickets": "5", "team_1_overs": "20",
             "team_2_runs": "92", "team_2_wickets": "2", "team_2_overs": "12.3",
             "team_strike": "team_2", "target": "181", "total_overs": "20", "l6b": {"a": "1", "b": "4", "c": "W"},
             "last_wicket": "Smith 20(15)", "patnerships_run": "30", "patnerships_ball": "18", "moving_text": "Rain expected",
             "story_board": "", "power_play": "yes", "session_report": "", "ballx": "90", "session_overs": "15",
             "batsmen_strike": "player_1", "batsmen_1_name": "Warner", "batsmen_1_runs": "45", "batsmen_1_balls": "30",
             "batsmen_1_4s": "4", "batsmen_1_6s": "1", "batsmen_2_name": "Head", "batsmen_2_runs": "20",
             "batsmen_2_balls": "18", "batsmen_2_4s": "1", "batsmen_2_6s": "0", "bowler_name": "Bumrah",
             "Commentry": {"Australia": {"12": {"bowler": {"bowler": "Bumrah"}, "score": {"score": "92/2"},
                 "batsman": {"Head": true, "Warner": true},
                 "over": {"p1": {"ball": "1", "time": 1}, "p2": {"ball": "4", "time": 2}, "p3": {"ball": "WD", "time": 3}}}}}}""";

    /** The feed host: rates, the feed's scorecards and the info rows. */
    static final String FEED = """
            {"sV1": {"X1": {"p0": {"r": "45", "r2": "47", "rt": "AUS", "sn": "110", "sn2": "112",
                                   "s_o": "100", "s_mi": "95", "s_mx": "120"}}},
             "scorecards": {"X1": {"team1": {"teamName": "India", "total": "180/5", "extra_handler": "8", "yet_to_bat": "Kuldeep",
                 "FOW": {"a": {"name": "Gill", "over": "3.2", "score": "25"}},
                 "bowlers": {"a": {"bowler": {"bowlerName": "Starc", "maiden": "0", "overs": "4", "wickets": "2", "run": "30"}}},
                 "players": {"a": {"player": {"playerName": "Rohit", "balls": "40", "run": "60", "fours": "6", "sixes": "2"}}}}}},
             "info": {"30500": {"a": {"Venue": "Wankhede"}}}}""";

    /**
     * All three test classes build their launch intent here. Only the match id and the from value
     * vary, and one recent test removes id_match afterwards to open a screen with no id.
     */
    static Intent intent(Class<?> host, String id, String from) {
        // The test application serves as the context, so the intent names the activity class
        // without any running activity.
        return new Intent(RuntimeEnvironment.getApplication(), host).putExtra("id_series", "3130")
                .putExtra("id_match", id).putExtra("team1", "India").putExtra("team2", "Australia")
                .putExtra("title", "IND vs AUS").putExtra("from", from);
    }

    /** The view of the host's page of that type. */
    static View page(androidx.fragment.app.FragmentActivity host, Class<? extends Fragment> type) {
        // Returns the first fragment of that type, so the helper assumes one page per type.
        // getView is null for a fragment whose view does not exist yet, and the caller would then
        // fail with a NullPointerException.
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        // An AssertionError makes a missing page fail the test with the page's name, instead of a
        // vaguer error later on.
        throw new AssertionError("no page " + type.getSimpleName());
    }

    static String text(View root, int id) {
        // Throws ClassCastException if the id names a view that is not a TextView, and
        // NullPointerException if the id is not in the tree.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static boolean shown(View root, int id) {
        // Only VISIBLE counts as shown. INVISIBLE and GONE both read as hidden, so an assertion
        // cannot tell those two apart.
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Kept so the listener test can take the same activity through pause, stop and destroy after
     * open returns.
     */
    private ActivityController<Live> controller;

    /**
     * Every source the Live screen reads is seeded before the activity is built, because setup
     * runs create, start and resume and the pages begin loading at once.
     */
    private Live open() throws Exception {
        // Arguments alternate path and content: the default database, the feed host from FEED, the
        // score API's match index whose players map ids to full names, and its innings scorecard
        // whose rows refer to those ids.
        StandIns.feed(data.getRoot(), "firebase/default.json", "{" + LINKS + ", \"Featured\": {\"30500\": " + MATCH + "}}",
                "firebase/cricket-exchange-6.firebaseio.com.json", FEED,
                "web/mapps.cricbuzz.com/cbzios/match/30500/index", """
                {"players": [{"id": "1", "f_name": "Rohit Sharma"}, {"id": "2", "f_name": "Shubman Gill"},
                             {"id": "3", "f_name": "Mitchell Starc"}, {"id": "4", "f_name": "Kuldeep Yadav"}]}""",
                "web/mapps.cricbuzz.com/cbzios/match/30500/scorecard.json", """
                {"Innings": [{"bat_team_name": "India", "score": "180", "wkts": "5", "ovr": "20.0",
                  "extra_handler": {"t": "8", "b": "1", "lb": "2", "nb": "1", "p": "0"},
                  "next_batsman_label": "Yet to bat", "next_batsman": "4",
                  "fow": [{"id": "2", "score": "25", "over": "3.2"}], "bowlers": [{"id": "3", "m": "0", "o": "4", "w": "2", "r": "30"}],
                  "batsmen": [{"id": "1", "b": "40", "4s": "6", "6s": "2", "out_desc": "c Smith b Starc", "r": "60"}]}]}""");
        // setup takes the activity to resumed, so the pager's fragments exist when this returns
        // and page can find them.
        controller = Robolectric.buildActivity(Live.class, intent(Live.class, "30500", "live_line")).setup();
        return controller.get();
    }

    @Test
    public void liveLineShowsTheBallScoresRatesAndBatsmen() throws Exception {
        Live activity = open();
        View line = page(activity, Live_Line_Fragment.class);
        // Every later read depends on this wait. The progress view hiding means the first snapshot
        // of the match has been bound.
        StandIns.idleUntil(() -> !shown(line, R.id.progress));

        assertEquals("IND vs AUS", activity.getSupportActionBar().getTitle().toString());
        // For live_line 4 the page shows words rather than the digit. The next two lines expect
        // the GIF view shown with a GifDrawable and the single-digit view hidden.
        assertEquals("Four Runs", text(line, R.id.live_line));
        assertTrue(((ImageView) line.findViewById(R.id.gifview)).getDrawable() instanceof GifDrawable);
        assertTrue(shown(line, R.id.gifview) && !shown(line, R.id.live_line_sdigit));
        // l6b holds a→1, b→4, c→W, and the recycler lists them in reverse key order, so its texts
        // read W, 4, 1.
        assertEquals("W\n4\n1\n", StandIns.texts(line.findViewById(R.id.recycler_l6b)));
        assertEquals("92/2", text(line, R.id.team_2_score));
        assertEquals("180/5", text(line, R.id.team_1_score));
        // team_strike is team_2, so the chasing side's team_2_overs is shown with the suffix.
        assertEquals("12.3 overs", text(line, R.id.team_overs));
        // The current rate comes from 92 runs in 12.3 overs. That is 12 overs and 3 balls, or 75
        // balls, and 92 × 6 / 75 = 7.36.
        assertEquals("7.36", text(line, R.id.crr));
        // The target of 181 less 92 leaves 89 runs. Twenty overs are 120 balls, and less the 75
        // bowled that leaves 45. Then 89 × 6 / 45 = 11.866…, shown to two decimals as 11.87.
        assertEquals("11.87", text(line, R.id.rrr));
        // The same 89 and 45 appear as whole numbers, which is why this text stays unchanged in
        // the comma-locale test.
        assertEquals("Australia need 89 runs in 45 balls", text(line, R.id.needed_runs_balls));
        // The parent of batsman_1 holds the whole row: name, runs, balls in brackets, fours,
        // sixes, and the strike rate 45 × 100 / 30 = 150.00.
        assertEquals("Warner\n45\n (30)\n4\n1\n150.00\n", StandIns.texts((View) line.findViewById(R.id.batsman_1).getParent()));
        // batsmen_strike is player_1, so only the first batter's bat icon is visible.
        assertTrue(shown(line, R.id.imgbat_1) && !shown(line, R.id.imgbat_2));
        assertEquals("Bumrah", text(line, R.id.bowler_name));
        // patnerships_run and patnerships_ball are joined as runs(balls).
        assertEquals("30(18)", text(line, R.id.patnershipscore));
        assertEquals("Smith 20(15)", text(line, R.id.last_wicket));
        assertEquals("Rain expected", text(line, R.id.movingtext));
        // power_play and live are both "yes", so their badges show, and the empty story_board
        // keeps its layout hidden.
        assertTrue(shown(line, R.id.power_play) && shown(line, R.id.live) && !shown(line, R.id.story_board_layout));
        // Odds and session from the feed URL built from CricketBold_extra/Links and the mamaID.
        assertEquals("AUS\n45\n47\n", StandIns.texts(line.findViewById(R.id.odds_layout_one)));
        // session_1 and session_2 are sn and sn2 of the rate node. runxball_run matches sn2 less
        // the chasing runs, 112 − 92 = 20.
        assertEquals("110 112 20", text(line, R.id.session_1) + " " + text(line, R.id.session_2) + " " + text(line, R.id.runxball_run));
        // The number comes from session_overs on the match node, 15.
        assertEquals("15 OVERS SESSION", text(line, R.id.session_overs));
        // The value is s_o from the rate node.
        assertEquals("OPEN : 100", text(line, R.id.open));
        // Balls to the session's end: ballx less the 75 balls bowled.
        LocalStore.write("default", "Featured/30500/ballx", "96");
        // 96 − 75 = 21, while the seeded ballx of 90 would give 15. Polling for 21 proves the page
        // stays subscribed to the match and recomputes when it changes.
        StandIns.idleUntil(() -> text(line, R.id.runxball_ball).equals("21"));
    }

    @Test
    public void pagesShowOversBothScorecardsAndInfo() throws Exception {
        Live activity = open();
        // page finds both scorecard pages right after open, so the pager creates them before
        // either tab is selected.
        View overs = page(activity, Over.class), feedCard = page(activity, Scorecard_ex.class);
        View apiCard = page(activity, Scorecard.class), info = page(activity, Info.class);
        // The sources load independently, so each gets its own condition: both scorecards hide
        // their spinners, info shows its list, and the overs page has bound an over.
        StandIns.idleUntil(() -> !shown(feedCard, R.id.progress) && !shown(apiCard, R.id.progress)
                && shown(info, R.id.recycler_layout) && StandIns.texts(overs).contains("runs"));

        // Over 12 totals 1 + 4 + WD = 6 runs, so the wide counts as one. The heading joins the
        // bowler with the batsman keys, and the balls follow in p1 to p3 order.
        assertEquals("India\nAustralia\nOv 12\n6 runs\nBumrah to Head & Warner\nAustralia\n92/2\n1\n4\nWD\n", StandIns.texts(overs));
        // team_strike team_2 picks the second team's commentary list and hides the first.
        assertTrue(shown(overs, R.id.recycler_comm_team2) && !shown(overs, R.id.recycler_comm));
        // The feed's card per team, from scorecards/MAMAID: limits are last indexes.
        assertEquals("""
                India
                180/5
                Batter
                R
                B
                4s
                6s
                Rohit
                60
                40
                6
                2
                Extras
                8
                Did not bat
                Kuldeep
                Bowler
                O
                M
                R
                W
                Starc
                4
                0
                30
                2
                Fall of wickets


                Score
                Over
                Gill


                25
                3.2
                """, StandIns.texts(feedCard.findViewById(R.id.recycler_view_main_scoreboard)));
        // The score API's innings card: names come from the match's players, limits are counts.
        String innings = StandIns.texts(apiCard.findViewById(R.id.recycler_view_main_scoreboard));
        // The header joins score, wkts and ovr from the innings.
        assertTrue(innings, innings.startsWith("India\n180/5 (20.0)\n"));
        // Batter id 1 is replaced by its f_name. Extras show t followed by b, lb, nb and p in
        // brackets. The next_batsman id 4 resolves to a name under next_batsman_label.
        assertTrue(innings, innings.contains("Rohit Sharma\nc Smith b Starc\n60\n40\n6\n2\nExtras\n8 (b 1, lb 2, nb 1, p 0)\n"
                + "Yet to bat\nKuldeep Yadav\n"));
        // Bowler id 3 and fall-of-wicket id 2 resolve through the same player list, and the fall
        // row closes the card.
        assertTrue(innings, innings.contains("Mitchell Starc\n4\n0\n30\n2\n") && innings.endsWith("Shubman Gill\n\n\n25\n3.2\n"));
        // Both cards had data, so neither shows its sorry layout.
        assertTrue(!shown(apiCard, R.id.sorry_layout) && !shown(feedCard, R.id.sorry_layout));
        // The info page lists each key and value under info/30500/a.
        assertEquals("Venue\nWankhede\n", StandIns.texts(info.findViewById(R.id.recycler)));
        // Its tab coming up tells Scorecard through setUserVisibleHint, which shows the spinner.
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(2).select();
        // This lets the tab change, and the work it posts, run before the check.
        StandIns.idleUntil(() -> true);
        // The spinner here is the SwipeRefreshLayout's refresh indicator, which is still running
        // after the wait.
        assertTrue(((SwipeRefreshLayout) apiCard.findViewById(R.id.main_layout)).isRefreshing());
    }

    @Test
    public void voiceSwitchesPickTheClipSetOrSilence() throws Exception {
        // Shadows are collected in creation order, so index 0 is the first clip played.
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every source reports a 500 ms length with no preparation delay, so a clip finishes
        // within the one-second idle below.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        // The listener is registered before open so that no player created during setup is missed.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        Live activity = open();
        View line = page(activity, Live_Line_Fragment.class);
        StandIns.idleUntil(() -> !shown(line, R.id.progress));
        Switch speech = line.findViewById(R.id.speech), language = line.findViewById(R.id.language);
        // The first launch starts with the voice off and the English (female) set chosen.
        assertEquals("OFF ENGLISH", speech.getText() + " " + language.getText());
        // With speech off, the initial live_line of 4 plays nothing.
        assertTrue(players.isEmpty());

        // Speech is turned on first so the next live_line change plays a clip.
        speech.performClick();
        LocalStore.write("default", "Featured/30500/live_line", "6");
        StandIns.idleUntil(() -> text(line, R.id.live_line).equals("Six Runs"));
        assertEquals(1, players.size());
        // six_female is the English set's clip for a six.
        assertEquals(R.raw.six_female, players.get(0).getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        // A played clip's player is released.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A shadow player reaches END only after release, so this checks that the completed clip
        // was released.
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());

        // Clicking switches to the Hindi set while speech stays on, and a wicket then plays the
        // wicket clip.
        language.performClick();
        LocalStore.write("default", "Featured/30500/live_line", "WICKET");
        StandIns.idleUntil(() -> text(line, R.id.live_line).equals("WICKET"));
        assertEquals("ON HINDI", speech.getText() + " " + language.getText());
        assertEquals(R.raw.wicket, players.get(1).getSourceResId());

        // Speech goes off again, so live_line 0 still updates the text but creates no third
        // player.
        speech.performClick();
        LocalStore.write("default", "Featured/30500/live_line", "0");
        StandIns.idleUntil(() -> text(line, R.id.live_line).equals("Run"));
        assertEquals(2, players.size());
        // getBoolean defaults to true, so the check passes only if both flags were written as
        // false under the PREFERENCE file the screen uses.
        SharedPreferences preferences = activity.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE);
        assertTrue(!preferences.getBoolean("speech_ISon", true) && !preferences.getBoolean("lang_ISon", true));
    }

    @Test
    public void missingScorecardsShowTheSorryLayoutAndStopTheSpinner() throws Exception {
        // The match node has neither a mamaID nor the score fields, the feed host is not seeded,
        // and the score API's Innings array is empty.
        StandIns.feed(data.getRoot(), "firebase/default.json", "{" + LINKS + ", \"Featured\": {\"30500\": {\"live_line\": \"1\", \"team_strike\": \"team_1\"}}}",
                "web/mapps.cricbuzz.com/cbzios/match/30500/index", "{\"players\": [{\"id\": \"1\", \"f_name\": \"Rohit\"}]}",
                "web/mapps.cricbuzz.com/cbzios/match/30500/scorecard.json", "{\"Innings\": []}");
        // The activity is built directly rather than through open, so this test's seed is used and
        // controller stays unset.
        Live activity = Robolectric.buildActivity(Live.class, intent(Live.class, "30500", "live_line")).setup().get();
        View feedCard = page(activity, Scorecard_ex.class), apiCard = page(activity, Scorecard.class);
        // No mamaID: the sorry layout, and the feed's answer for "null" is no JSON object.
        StandIns.idleUntil(() -> !shown(feedCard, R.id.progress) && !shown(apiCard, R.id.progress));
        assertTrue(shown(feedCard, R.id.sorry_layout));
        // No innings in the score API's scorecard.
        assertTrue(shown(apiCard, R.id.sorry_layout));
    }

    @Test
    public void chaseLineAndRequiredRateInACommaDecimalLocale() throws Exception {
        Locale locale = Locale.getDefault();
        // This changes the JVM's default locale, which default-locale number formatting reads. The
        // finally block restores it so later tests in the same JVM are unaffected.
        Locale.setDefault(Locale.GERMANY);
        try {
            View line = page(open(), Live_Line_Fragment.class);
            StandIns.idleUntil(() -> !shown(line, R.id.progress));
            assertEquals("Australia need 89 runs in 45 balls", text(line, R.id.needed_runs_balls));
            // The same 11.866… is rounded to two places, now with a comma as the decimal
            // separator.
            assertEquals("11,87", text(line, R.id.rrr));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void updatesKeepOneListenerEachAndLeavingDropsListenersAndQueues() throws Exception {
        // The baseline taken before opening lets the end check compare against it rather than
        // zero, so dispatcher threads already alive do not fail the test.
        long volley = volleyThreads();
        Live activity = open();
        View line = page(activity, Live_Line_Fragment.class), overs = page(activity, Over.class);
        // All pages must finish their first load, so no initial request is still pending when the
        // updates below are written.
        StandIns.idleUntil(() -> !shown(line, R.id.progress) && shown(page(activity, Info.class), R.id.recycler_layout)
                && !shown(page(activity, Scorecard.class), R.id.progress) && !shown(page(activity, Scorecard_ex.class), R.id.progress));
        LocalStore.write("default", "Featured/30500/ballx", "96");
        // A fourth ball of 6 raises the over from 6 to 12 runs and appends 6 to the ball list.
        LocalStore.write("default", "Featured/30500/Commentry/Australia/12/over/p4", Map.of("ball", "6", "time", 4));
        StandIns.idleUntil(() -> StandIns.texts(overs).endsWith("12 runs\nBumrah to Head & Warner\nAustralia\n92/2\n1\n4\nWD\n6\n"));
        // After two updates the rate node still has exactly one listener, so rebinding does not
        // attach a new one each time.
        assertEquals(1, LocalStore.listeners("cricket-exchange-6.firebaseio.com", "sV1/X1/p0"));
        // Nothing may be left listening on the links or the over node once these updates have been
        // bound.
        assertEquals(0, LocalStore.listeners("default", "CricketBold_extra/Links")
                + LocalStore.listeners("default", "Featured/30500/Commentry/Australia/12/over"));

        // This drives the activity to destroyed, and the pages' teardown must remove every
        // listener.
        controller.pause().stop().destroy();
        for (String path : new String[]{"Featured/30500", "Featured/30500/l6b", "Featured/30500/live_line", "Featured/30500/Commentry"}) {
            assertEquals(path, 0, LocalStore.listeners("default", path));
        }
        assertEquals(0, LocalStore.listeners("cricket-exchange-6.firebaseio.com", "sV1/X1/p0"));
        // The wait ends only when dispatcher threads fall back to the baseline, meaning the
        // screen's request queues were stopped.
        StandIns.idleUntil(() -> volleyThreads() <= volley);
    }

    private static long volleyThreads() {
        // Volley's NetworkDispatcher and CacheDispatcher are Thread subclasses, so a queue's live
        // workers can be counted by type.
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t instanceof NetworkDispatcher || t instanceof CacheDispatcher).count();
    }

    @Test
    public void bareMatchOpensAndLoadsTheFeedCardOnceItHasAnId() throws Exception {
        // Only live_line is seeded under the match: there is no mamaID, no team_strike and no
        // score-API file.
        StandIns.feed(data.getRoot(), "firebase/default.json", "{" + LINKS + ", \"Featured\": {\"30500\": {\"live_line\": \"1\"}}}");
        Live activity = Robolectric.buildActivity(Live.class, intent(Live.class, "30500", "live_line")).setup().get();
        View feedCard = page(activity, Scorecard_ex.class), apiCard = page(activity, Scorecard.class);
        // No player list at the score API: the sorry layout. No team on strike: team 2's overs.
        StandIns.idleUntil(() -> shown(apiCard, R.id.sorry_layout) && !shown(apiCard, R.id.progress)
                && !shown(feedCard, R.id.progress));
        // Without team_strike, the overs page falls to team 2's list.
        assertTrue(shown(page(activity, Over.class), R.id.recycler_comm_team2) && shown(feedCard, R.id.sorry_layout));
        // The feed's first request failed; the mamaID coming later loads its card.
        LocalStore.write("cricket-exchange-6.firebaseio.com", "scorecards/X1/team1", Map.of("teamName", "India", "total", "180/5"));
        // The mamaID arrives after the first load, and the card is expected to load from the
        // scorecards/X1 node written just before.
        LocalStore.write("default", "Featured/30500/mamaID", "X1");
        StandIns.idleUntil(() -> StandIns.texts(feedCard.findViewById(R.id.recycler_view_main_scoreboard)).startsWith("India\n180/5\n"));
        assertTrue(!shown(feedCard, R.id.sorry_layout));
    }

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void recycledOverRowShowsOnlyItsOwnBallsAndScore() {
        // played has a score and one ball, while fresh is left as constructed.
        OversDetail played = new OversDetail(), fresh = new OversDetail();
        played.teamscore = "92/2";
        played.listBowls.add("4");
        // Raw types let the test call createViewHolder and bindViewHolder without naming the
        // adapter's holder type.
        RecyclerView.Adapter adapter = new Adapter_overs(RuntimeEnvironment.getApplication(), List.of(played, fresh));
        // A FrameLayout with the application context is the parent for inflation, using view type
        // 0.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        // Binding the played row first fills the score text and adds one ball view to layoutOver.
        adapter.bindViewHolder(holder, 0);
        // Rebinding the same holder to fresh is what a RecyclerView does on recycling. The asserts
        // require the adapter to clear the old score and remove the old ball views rather than
        // append to them.
        adapter.bindViewHolder(holder, 1);
        assertEquals("", text(holder.itemView, R.id.txtteamscore));
        assertEquals(0, ((ViewGroup) holder.itemView.findViewById(R.id.layoutOver)).getChildCount());
    }
}
