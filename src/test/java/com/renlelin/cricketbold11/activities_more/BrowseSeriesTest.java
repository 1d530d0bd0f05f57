/*
 * Writes a series index of four series and checks that Browse_Series lists only the International
 * ones, ordered by start time, with a month header only above the first series of each month. It
 * also checks that a recycled holder shows its header again when rebound to a row that needs one,
 * and that a tap opens Series_Detail with the series id and name.
 */
package com.renlelin.cricketbold11.activities_more;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.renlelin.cricketbold11.R;
import com.renlelin.cricketbold11.Series_Detail;
import com.renlelin.cricketbold11.StandIns;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BrowseSeriesTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    @Test
    public void listsInternationalSeriesByStartAndATapOpensTheSeries() throws Exception {
        // Start times at midday UTC, so the dates read the same in any nearby time zone.
        StandIns.feed(data.getRoot(), "web/mapps.cricbuzz.com/cricbuzz-android/series/index", """
                {"series": [
                  {"id": "3200", "name": "Asia Cup", "series_category": "International",
                   "start_date": "1601985600", "end_date": "1602849600"},
                  {"id": "3100", "name": "Ranji Trophy", "series_category": "Domestic",
                   "start_date": "1599998400", "end_date": "1600430400"},
                  {"id": "3130", "name": "England tour of India", "series_category": "International",
                   "start_date": "1599998400", "end_date": "1600430400"},
                  {"id": "3300", "name": "T20 Challenge", "series_category": "International",
                   "start_date": "1603195200", "end_date": "1603368000"}
                ]}""");
        Browse_Series activity = Robolectric.buildActivity(Browse_Series.class).setup().get();
        assertEquals("Browse Series_Detail | CricketBold 11", activity.getSupportActionBar().getTitle().toString());
        RecyclerView recycler = activity.findViewById(R.id.recycler_browse_series);
        // Three rows, not four, because the Domestic series is dropped.
        StandIns.idleUntil(() -> recycler.getChildCount() == 3);

        assertEquals(View.GONE, ((ProgressBar) activity.findViewById(R.id.progress)).getVisibility());
        // The third row has no header line because it starts in the same month as the row before.
        assertEquals("September, 2020\nEngland tour of India\n13 Sep 2020 - 18 Sep 2020\n"
                + "October, 2020\nAsia Cup\n06 Oct 2020 - 16 Oct 2020\n"
                + "T20 Challenge\n20 Oct 2020 - 22 Oct 2020\n", StandIns.texts(recycler));
        // A row whose month header was hidden, bound again as the first row, shows the header.
        RecyclerView.Adapter adapter = recycler.getAdapter();
        // Binding position 2 first leaves the header hidden; rebinding to 0 must make it visible
        // again, or texts would skip that line.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(recycler, 0);
        adapter.bindViewHolder(holder, 2);
        adapter.bindViewHolder(holder, 0);
        assertEquals("September, 2020\nEngland tour of India\n13 Sep 2020 - 18 Sep 2020\n", StandIns.texts(holder.itemView));

        // Child 1 is the second row after sorting, the series with id 3200.
        recycler.getChildAt(1).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Series_Detail.class.getName(), started.getComponent().getClassName());
        assertEquals("3200", started.getStringExtra("id"));
        assertEquals("Asia Cup", started.getStringExtra("name"));
    }
}
