/*
 * Robolectric tests open Live_auto, whose header comes from intent extras and whose Info page
 * reads the feed host's info node for the match id. They reuse LiveTest's page and shown helpers
 * and seed with StandIns.feed before building the activity, because loading starts during setup.
 * One test checks the header, title, info rows and the logo loads; the other checks that a match
 * without info ends on the sorry layout.
 */
package com.renlelin.cricketbold11;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.renlelin.cricketbold11.fragment_live_auto.Info;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Live_autoTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    @Test
    public void autoMatchShowsTheCardsScoresAndTheFeedsInfo() throws Exception {
        // Only the feed host is seeded, with info for K1, so everything else on the screen must
        // come from the extras.
        StandIns.feed(data.getRoot(), "firebase/cricket-exchange-6.firebaseio.com.json",
                "{\"info\": {\"K1\": {\"a\": {\"Venue\": \"Eden Gardens\"}}}}");
        // Scores, overs, nicknames and logo addresses all travel as extras, and the test only
        // checks that the logo loads were started.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Live_auto.class)
                .putExtra("id_match", "K1").putExtra("title", "IND vs AUS").putExtra("from", "live_line").putExtra("type", 0)
                .putExtra("live", "1").putExtra("team1score", "150/3").putExtra("team1over", "20.0")
                .putExtra("team2over", "12.3").putExtra("team2score", "92/2").putExtra("nickname_1_txt", "IND")
                .putExtra("nickname_2_txt", "AUS")
                .putExtra("team_1_logo_txt", "http://img.example/ind.png").putExtra("team_2_logo_txt", "http://img.example/aus.png");
        Live_auto activity = Robolectric.buildActivity(Live_auto.class, intent).setup().get();
        // LiveTest's page works for any FragmentActivity, so it finds the Info page here too.
        View info = LiveTest.page(activity, Info.class);
        StandIns.idleUntil(() -> LiveTest.shown(info, R.id.recycler_layout));

        assertEquals("IND vs AUS", activity.getSupportActionBar().getTitle().toString());
        // The row around live_badge reads left to right: each team's nickname, score, and overs
        // with an " ov" suffix, with the LIVE badge between the two teams.
        assertEquals("IND\n150/3\n20.0 ov\nLIVE\nAUS\n92/2\n12.3 ov\n",
                StandIns.texts((View) activity.findViewById(R.id.live_badge).getParent()));
        // The Info page shows the two nicknames ahead of the feed's key-value rows.
        assertEquals("IND\nAUS\nVenue\nEden Gardens\n", StandIns.texts(info));
        // The logos' loads start on the main thread, where Glide takes the views.
        assertTrue(info.findViewById(R.id.team_1_logo).getTag(R.id.glide_custom_view_target_tag) != null);
    }

    @Test
    public void missingInfoShowsTheSorryScreen() throws Exception {
        // The feed host is an empty object, so there is no info node for K2.
        StandIns.feed(data.getRoot(), "firebase/cricket-exchange-6.firebaseio.com.json", "{}");
        // Only id_match and from are set: no title, scores or logos.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Live_auto.class)
                .putExtra("id_match", "K2").putExtra("from", "live_line");
        View info = LiveTest.page(Robolectric.buildActivity(Live_auto.class, intent).setup().get(), Info.class);
        // The test has no other assertion, so passing means the sorry layout appeared and the
        // spinner hid.
        StandIns.idleUntil(() -> LiveTest.shown(info, R.id.sorry_layout) && !LiveTest.shown(info, R.id.progress));
    }
}
