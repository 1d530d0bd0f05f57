/*
 * Opens the series, squad and player detail screens directly with string extras, after writing
 * each one a JSON file at the web path its request reads. Each test checks the action-bar title,
 * the rows of the recycler list and the extras a row tap passes on. rows waits for the exact row
 * count and a hidden progress bar, then flattens the visible texts one per line. The last two
 * tests check that missing ids end no background thread and that a failed request hides the
 * spinner without an adapter.
 */
package com.renlelin.cricketbold11;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SeriesSquadPlayerTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    /**
     * extras is read as name and value pairs: ("id", "3130", "name", "X") puts two extras, and an
     * odd count would throw on the last name.
     */
    private static <T extends AppCompatActivity> T open(Class<T> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Waits for the rows, then returns the list's texts. */
    private static String rows(AppCompatActivity activity, int count) {
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        // Waits for exactly count children; any other number keeps it waiting until the timeout.
        StandIns.idleUntil(() -> recycler.getChildCount() == count);
        // Checked once the rows are in, so the spinner must be hidden when loading ends.
        assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());
        return StandIns.texts(recycler);
    }

    /**
     * Clicks a laid-out child, so position must be one of the rows currently on screen.
     */
    private static void tapRow(AppCompatActivity activity, int position) {
        ((RecyclerView) activity.findViewById(R.id.recycler)).getChildAt(position).performClick();
    }

    @Test
    public void seriesListsItsTeamsAndATapOpensTheTeamsSquad() throws Exception {
        // The path mirrors the request under the web folder; series 3130 yields two team rows in
        // file order.
        StandIns.feed(data.getRoot(), "web/mapps.cricbuzz.com/cricbuzz-android/series/3130/teams/index", """
                [{"id": "2", "name": "India"}, {"id": "9", "name": "England"}]""");
        Series_Detail series = open(Series_Detail.class, "id", "3130", "name", "England tour of India");
        assertEquals("England tour of India", series.getSupportActionBar().getTitle().toString());
        assertEquals("India\nEngland\n", rows(series, 2));

        // Row 1 is England, so its id 9 is passed on together with the series id this screen was
        // opened with.
        tapRow(series, 1);
        Intent started = shadowOf(series).getNextStartedActivity();
        assertEquals(Squad_Details_page.class.getName(), started.getComponent().getClassName());
        assertEquals("9", started.getStringExtra("id"));
        assertEquals("England", started.getStringExtra("name"));
        assertEquals("3130", started.getStringExtra("series_id"));
    }

    @Test
    public void squadListsItsPlayersAndATapOpensThePlayer() throws Exception {
        StandIns.feed(data.getRoot(), "web/mapps.cricbuzz.com/cbzios/series/3130/teams/9/squads/index", """
                [{"f_name": "Joe Root", "id": "8019"}, {"f_name": "Jos Buttler", "id": "2258"}]""");
        Squad_Details_page squad = open(Squad_Details_page.class, "id", "9", "name", "England", "series_id", "3130");
        // The title joins the team name extra with fixed text after it.
        assertEquals("England | Frag_squad | CLL", squad.getSupportActionBar().getTitle().toString());
        assertEquals("Joe Root\nJos Buttler\n", rows(squad, 2));

        tapRow(squad, 0);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Players_page.class.getName(), started.getComponent().getClassName());
        assertEquals("8019", started.getStringExtra("player_id"));
        assertEquals("Joe Root", started.getStringExtra("name"));
    }

    @Test
    public void playerShowsTheProfileAsKeyAndValueRows() throws Exception {
        StandIns.feed(data.getRoot(), "web/mapps.cricbuzz.com/cricbuzz-android/stats/player/8019", """
                {"Role": "Batsman", "Born": "30 Dec 1990", "Teams": "England, Yorkshire"}""");
        Players_page player = open(Players_page.class, "player_id", "8019", "name", "Joe Root");
        assertEquals("Joe Root", player.getSupportActionBar().getTitle().toString());
        // The object becomes one row per key, the key then its value, in file order: three keys
        // give three rows and six lines.
        assertEquals("Role\nBatsman\nBorn\n30 Dec 1990\nTeams\nEngland, Yorkshire\n", rows(player, 3));
    }

    @Test
    public void detailPagesOpenedWithoutTheirIdsLoadNothingAndKeepRunning() throws Exception {
        // No files are written, so every request finds nothing.
        StandIns.feed(data.getRoot());
        // An empty list means no exception ended another thread; the half-second sleep gives
        // background loads time to fail while the handler is capturing.
        assertEquals(List.of(), StandIns.crashesDuring(() -> {
            // The squad page gets no id or series_id, and the next page gets no extras at all.
            open(Squad_Details_page.class, "name", "England");
            open(Upcoming_Details_page.class);
            Thread.sleep(500);
        }));
    }

    @Test
    public void aNetworkErrorStopsTheSpinner() throws Exception {
        StandIns.feed(data.getRoot());
        // Id 404 has no file, so the request fails; the spinner must still hide, and no adapter is
        // set.
        Series_Detail series = open(Series_Detail.class, "id", "404", "name", "Gone");
        View progress = series.findViewById(R.id.progress);
        StandIns.idleUntil(() -> progress.getVisibility() == View.GONE);
        assertNull(((RecyclerView) series.findViewById(R.id.recycler)).getAdapter());
    }
}
