/*
 * Runs the Matches tab as MainActivity hosts it. setUp feeds matches whose times are computed from
 * the test's own clock and hosts Frag_fixtures on a plain activity. Each test then waits for the
 * pager's recent or upcoming page, reads the text of its list, and taps rows, filter tabs and
 * chips. page, rows and pick all poll with StandIns.idleUntil, because the lists fill in only
 * after the data arrives. After a row click the started Intent is read from the activity's shadow.
 * The last test drives the adapters directly on a short RecyclerView to check rows and chips after
 * recycling.
 */
package com.renlelin.cricketbold11.fragments_matches_calender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.renlelin.cricketbold11.Live_recent;
import com.renlelin.cricketbold11.R;
import com.renlelin.cricketbold11.StandIns;
import com.renlelin.cricketbold11.Upcoming_Details_page;
import com.renlelin.cricketbold11.fragments_home.Frag_fixtures;
import com.renlelin.cricketbold11.fragments_matches_calender.Recent_adapter.Adapter;
import com.renlelin.cricketbold11.fragments_matches_calender.Recent_adapter.Adapter_mtype_fillter;
import com.renlelin.cricketbold11.fragments_matches_calender.Recent_adapter.Adapter_series_fillter;
import com.renlelin.cricketbold11.fragments_matches_calender.Recent_adapter.Model;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** The Matches tab as MainActivity hosts it: recent results, upcoming fixtures, their filters. */
@RunWith(RobolectricTestRunner.class)
// A tall screen, so that every row of the lists is laid out.
@Config(qualifiers = "h1000dp")
public class MatchesTabTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    /**
     * 86,400,000 ms in a day; the long factor makes days * DAY in at() long arithmetic, so at(-3)
     * gives now - 259,200,000 with no int overflow.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;
    /**
     * It is read once per test instance, so the times fed in setUp and the times the asserts
     * format later come from the same instant.
     */
    private final long now = System.currentTimeMillis();
    private AppCompatActivity activity;
    private Frag_fixtures fixtures;

    /** A match's timeMilli and date_time, days from now. */
    private String at(int days) {
        long t = now + days * DAY;
        return "\"timeMilli\": " + t + ", \"date_time\": \""
                + new SimpleDateFormat("EEE, MMM dd yyyy · hh:mm a", Locale.ENGLISH).format(new Date(t)) + "\"";
    }

    /**
     * The formatted arguments fill the matches in order: 101 a day ago, 102 three days ago, 103
     * two days ago, 104 only a raw timeMilli a day ago, 201 in two days and 202 tomorrow. 104 has
     * no date_time and no FeaturedRecent entry, and the tests expect it in neither list.
     * FeaturedRecent gives the result line of each past match. The second fed file holds the
     * details that Upcoming_Details_page is expected to show for 202, with start_time and end_time
     * in seconds.
     */
    @Before
    public void setUp() throws Exception {
        // 103 and 201 give their date_time in the plain form, without the dot; 201 has a blank series.
        StandIns.feed(data.getRoot(), "firebase/default.json", """
                {"FeaturedAll": {
                  "101": {%s, "series": "Series B", "matchtype": "ODI", "match_no": "2nd ODI", "stadium": "Lord's",
                          "team_1": "England", "team_2": "Pakistan", "team_1_runs": "250", "team_1_wickets": "6",
                          "team_2_runs": "251", "team_2_wickets": "4"},
                  "102": {%s, "series": "Series A", "matchtype": "T20", "match_no": "1st T20I", "stadium": "Wankhede",
                          "team_1": "India", "team_2": "Australia", "team_1_runs": "180", "team_1_wickets": "5",
                          "team_2_runs": "170", "team_2_wickets": "8"},
                  "103": {%s, "series": "Series A", "matchtype": "T20", "match_no": "2nd T20I", "stadium": "Eden",
                          "team_1": "India", "team_2": "Sri Lanka", "team_1_runs": "0", "team_1_wickets": "0"},
                  "104": {"timeMilli": %d, "series": "Series C", "team_1": "Nepal", "team_2": "Oman"},
                  "201": {%s, "series": "", "matchtype": "ODI", "match_no": "3rd ODI", "stadium": "Oval",
                          "team_1": "England", "team_2": "Pakistan"},
                  "202": {%s, "series": "Series A", "matchtype": "T20", "match_no": "3rd T20I", "stadium": "Chepauk",
                          "team_1": "India", "team_2": "Australia"}},
                 "FeaturedRecent": {"101": {"live_line": "Pakistan won by 6 wkts"},
                  "102": {"live_line": "India won by 10 runs"}, "103": {"live_line": "No result"}}}
                """.formatted(at(-1), at(-3), at(-2).replace(" · ", " "), now - DAY, at(2).replace(" · ", " "), at(1)),
                "web/mapps.cricbuzz.com/cbzios/match/202", """
                {"series_name": "Australia tour of India",
                 "header": {"match_desc": "3rd T20I", "start_time": "1700000000", "end_time": "1700259200"},
                 "venue": {"name": "Chepauk", "location": "Chennai"},
                 "team1": {"id": "2", "s_name": "IND", "name": "India", "squad": ["11", "12"]},
                 "team2": {"id": "4", "s_name": "AUS", "name": "Australia", "squad": []},
                 "players": [{"id": "12", "f_name": "Virat Kohli"}, {"id": "11", "f_name": "Rohit Sharma"}]}
                """);
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        fixtures = new Frag_fixtures();
        // commitNow makes the fixtures' view before any test runs. No tag is given, so the tests
        // reach it through the fixtures field, not by lookup.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fixtures).commitNow();
    }

    /** The view of the pager's page of that type, once the pager has made it. */
    private View page(Class<? extends Fragment> type) {
        View[] view = new View[1];
        StandIns.idleUntil(() -> {
            for (Fragment f : fixtures.getChildFragmentManager().getFragments()) {
                if (type.isInstance(f)) {
                    view[0] = f.getView();
                }
            }
            return view[0] != null;
        });
        return view[0];
    }

    /** The shown texts of the page's match list, once it has rows. */
    private static String rows(View page) {
        View list = page.findViewById(R.id.recycler);
        StandIns.idleUntil(() -> list.isShown() && ((ViewGroup) list).getChildCount() > 0);
        return StandIns.texts(list);
    }

    /**
     * A depth-first search for the first TextView whose text equals text exactly. An empty text
     * therefore matches the first empty TextView met.
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens a filter tab's panel and taps the chip with the given text. */
    private static void pick(View page, int tab, int panel, String chip) {
        View layout = page.findViewById(panel);
        page.findViewById(tab).performClick();
        // The panel was looked up before the tab tap, and the poll waits for it to be shown with
        // the chip inside before tapping.
        StandIns.idleUntil(() -> layout.isShown() && find(layout, chip) != null);
        TextView row = find(layout, chip);
        // performClick returns false when the TextView has no click listener, and then the tap
        // goes to its parent, for chips whose listener sits on the row view.
        if (!row.performClick()) {
            ((View) row.getParent()).performClick();
        }
    }

    @Test
    public void recentShowsPastMatchesNewestFirstWithTheirResults() {
        View recent = page(Frag_recent.class);
        // rows alone returns once any row exists, so this waits until the text also holds 103's
        // result line.
        StandIns.idleUntil(() -> rows(recent).contains("No result"));
        String shown = rows(recent);

        // England is only in 101 (a day ago), Sri Lanka only in 103 (two days) and Australia only
        // in 102 (three days), so these two asserts prove newest first.
        assertTrue(shown, shown.indexOf("England") < shown.indexOf("Sri Lanka"));
        assertTrue(shown, shown.indexOf("Sri Lanka") < shown.indexOf("Australia"));
        // 101 shows series, match and venue joined by " · ", both teams, each innings as
        // runs/wickets and then its FeaturedRecent result.
        assertTrue(shown, shown.contains("Series B\n2nd ODI · Lord's\nEngland\nPakistan\n250/6\n251/4\nPakistan won by 6 wkts"));
        // 103 scored 0 for 0 and has no second innings, so no score line is expected between its
        // teams and its result.
        assertTrue(shown, shown.contains("2nd T20I · Eden\nIndia\nSri Lanka\nNo result"));
        assertTrue(shown, shown.contains("India won by 10 runs"));
        // 104 has no date_time, and 201 and 202 (the "3rd" matches) lie in the future, so none of
        // them may appear.
        assertFalse(shown, shown.contains("Nepal") || shown.contains("3rd"));
        // With no language stored, the pages keep the system's.
        assertEquals(Locale.US, Locale.getDefault());
    }

    @Test
    public void recentFiltersBySeriesTeamAndTypeAndTheDateTabClears() {
        View recent = page(Frag_recent.class);
        rows(recent);

        pick(recent, R.id.txtseries, R.id.series_fillter, "Series A");
        // 101 is the only Series B match, so England leaving shows that the series filter applied.
        StandIns.idleUntil(() -> !rows(recent).contains("England"));
        String shown = rows(recent);
        assertTrue(shown, shown.contains("Sri Lanka") && shown.contains("Australia"));

        pick(recent, R.id.txtTeam, R.id.team_fillter, "Sri Lanka");
        StandIns.idleUntil(() -> !rows(recent).contains("Australia"));
        assertTrue(rows(recent).contains("Sri Lanka"));

        // Only 103 was left, and it is a T20. India leaving and England (101, Series B) coming
        // back shows that a new pick replaces the earlier filters instead of narrowing them
        // further.
        pick(recent, R.id.txtType, R.id.type_fillter, "ODI");
        StandIns.idleUntil(() -> !rows(recent).contains("India"));
        assertTrue(rows(recent).contains("England"));

        // The date tab opens no chip panel; tapping it must bring back all three past matches.
        recent.findViewById(R.id.txtdate).performClick();
        StandIns.idleUntil(() -> rows(recent).contains("Australia"));
        shown = rows(recent);
        assertTrue(shown, shown.contains("England") && shown.contains("Sri Lanka"));
    }

    @Test
    public void recentRowStartsLiveRecent() {
        View recent = page(Frag_recent.class);
        rows(recent);
        // findViewById returns the first match_layout in the tree, which is the top row, 101, the
        // newest past match.
        recent.findViewById(R.id.match_layout).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Live_recent.class.getName(), intent.getComponent().getClassName());
        assertEquals("101", intent.getStringExtra("id_match"));
        // 101 has no id_series in the feed, and the extra is expected as an empty string, not
        // null.
        assertEquals("", intent.getStringExtra("id_series"));
        assertEquals("England", intent.getStringExtra("team1"));
        assertEquals("Pakistan", intent.getStringExtra("team2"));
        assertEquals("England vs Pakistan", intent.getStringExtra("title"));
        assertEquals("recent", intent.getStringExtra("from"));
    }

    @Test
    public void upcomingShowsComingMatchesInDateOrderAndFilters() {
        TabLayout tabs = fixtures.requireView().findViewById(R.id.tabs);
        assertEquals("Upcoming", tabs.getTabAt(1).getText().toString());
        tabs.getTabAt(1).select();
        View upcoming = page(Frag_upcoming.class);

        String shown = rows(upcoming);
        // 202 (tomorrow) before 201 (in two days) means soonest first. Upcoming rows join match
        // and venue with " . ", unlike the " · " of recent rows.
        assertTrue(shown, shown.indexOf("3rd T20I . Chepauk") < shown.indexOf("3rd ODI . Oval"));
        // The row's time is the clock time of 202's timeMilli, now + DAY, formatted hh:mm a in
        // English.
        String time = new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(new Date(now + DAY));
        assertTrue(shown, shown.contains("India\nAustralia\n" + time));
        // 101 is in the past and 104 has no date_time, so neither may show among the upcoming.
        assertFalse(shown, shown.contains("Lord's") || shown.contains("Nepal"));
        assertFalse(upcoming.findViewById(R.id.shimmer_view_container).isShown());

        // 201 is the only upcoming ODI, so Chepauk (202) must leave the list and Oval stay.
        pick(upcoming, R.id.txtType, R.id.type_fillter, "ODI");
        StandIns.idleUntil(() -> !rows(upcoming).contains("Chepauk"));
        assertTrue(rows(upcoming).contains("Oval"));
    }

    @Test
    public void upcomingRowOpensTheMatchDetails() {
        View upcoming = page(Frag_upcoming.class);
        rows(upcoming);
        // The first match_layout is the top row, 202, the soonest upcoming match.
        upcoming.findViewById(R.id.match_layout).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Upcoming_Details_page.class.getName(), intent.getComponent().getClassName());
        assertEquals("202", intent.getStringExtra("id"));

        Upcoming_Details_page details = Robolectric.buildActivity(Upcoming_Details_page.class, intent).setup().get();
        View layout = details.findViewById(R.id.layout);
        // The details are checked only once the layout is shown, and by then the progress view
        // must be hidden.
        StandIns.idleUntil(layout::isShown);
        assertFalse(details.findViewById(R.id.progress).isShown());
        // start_time and end_time are fed in seconds, so they are formatted as milliseconds (times
        // 1000). The India line follows team1's squad order, 11 before 12, not the order of the
        // players array. team2's empty squad reads Not Announced Yet.
        SimpleDateFormat day = new SimpleDateFormat("EEE, MMM dd yyyy", Locale.US);
        assertEquals("IND\nAUS\n3rd T20I\nAustralia tour of India\n"
                + day.format(new Date(1700000000000L)) + "-" + day.format(new Date(1700259200000L)) + "\n"
                + new SimpleDateFormat("hh:mm a", Locale.US).format(new Date(1700000000000L)) + "\n"
                + "Chepauk\nChennai\n"
                + "India (Playing XI) :\nRohit Sharma, Virat Kohli\n"
                + "Australia (Playing XI) :\nNot Announced Yet.\n", StandIns.texts(layout));
        assertEquals("Description | CLL", details.getSupportActionBar().getTitle().toString());
    }

    /** The feed's dates are English: with Hindi picked, both lists keep every match, under its date in Hindi. */
    @Test
    public void listsReadTheEnglishFeedDatesInAnyLanguage() {
        // commit writes the language at once, before the pages are looked up below.
        activity.getSharedPreferences("settings", 0).edit().putString("My_Lang", "hi").commit();
        SimpleDateFormat day = new SimpleDateFormat("EEE, dd MMM yyyy", new Locale("hi"));
        String shown = rows(page(Frag_recent.class));
        // 103 (two days ago) uses the plain date form, so this shows that form is read too and
        // shown under its Hindi date.
        assertTrue(shown, shown.contains(day.format(new Date(now - 2 * DAY)) + "\nSeries A\n2nd T20I"));
        shown = rows(page(Frag_upcoming.class));
        // 201 (in two days) is also plain-form, and its blank series leaves the empty line before
        // 3rd ODI.
        assertTrue(shown, shown.contains(day.format(new Date(now + 2 * DAY)) + "\n\n3rd ODI"));
    }

    /** A page takes a date tap before its matches arrive, and offers every team when its view is made again. */
    @Test
    public void pagesTakeAnEarlyDateTapAndKeepTheirTeamsWhenShownAgain() {
        FragmentManager fm = activity.getSupportFragmentManager();
        // Each page is added straight to the activity, outside the pager, next to the fixtures.
        for (Fragment page : new Fragment[] {new Frag_recent(), new Frag_upcoming()}) {
            fm.beginTransaction().add(android.R.id.content, page).commitNow();
            // The date tap comes right after commitNow, before rows below has waited for any match
            // data.
            page.requireView().findViewById(R.id.txtdate).performClick();
            rows(page.requireView());
            // Detach then attach destroys and remakes the page's view. The India chip must then be
            // offered again, and picking it must drop England (101 in recent, 201 in upcoming).
            fm.beginTransaction().detach(page).commitNow();
            fm.beginTransaction().attach(page).commitNow();
            pick(page.requireView(), R.id.txtTeam, R.id.team_fillter, "India");
            StandIns.idleUntil(() -> !rows(page.requireView()).contains("England"));
        }
    }

    /** The chip of a series with a blank name filters too. */
    @Test
    public void upcomingBlankSeriesChipFilters() {
        View upcoming = page(Frag_upcoming.class);
        rows(upcoming);
        // find matches the empty text exactly, so this taps the first TextView in the series panel
        // that has no text. 201 is the only blank-series match, and its Oval row must be listed
        // after the pick.
        pick(upcoming, R.id.txtseries, R.id.series_fillter, "");
        StandIns.idleUntil(() -> rows(upcoming).contains("Oval"));
    }

    /** Rows and chips scrolled back into view show their own date header and highlight. */
    @Test
    public void recycledRowsAndChipsShowTheirOwnState() {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // -1 is MATCH_PARENT. The 400-pixel height lets only a few of the 40 rows be laid out at
        // once, so scrolling recycles their holders.
        activity.setContentView(list, new ViewGroup.LayoutParams(-1, 400));
        List<Model> matches = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 40; i++) {
            Model match = new Model();
            // All 40 matches share one date. After scrolling to the end and back, the top row,
            // bound again into a recycled holder, must show its date header.
            match.date = "Mon, 01 Jan 2024";
            match.score_1 = "0/0";
            matches.add(match);
            names.add("Series " + i);
        }
        list.setAdapter(new Adapter(matches, activity));
        StandIns.idleUntil(() -> list.getChildCount() > 0);
        list.scrollBy(0, 100_000);
        list.scrollBy(0, -100_000);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.date).getVisibility());

        Adapter_series_fillter series = new Adapter_series_fillter(names, activity);
        // Each chip adapter gets a no-op item listener before its first chip is tapped.
        series.OnItemClick(position -> { });
        Adapter_mtype_fillter types = new Adapter_mtype_fillter(names, activity);
        types.OnItemClick(position -> { });
        for (RecyclerView.Adapter<?> chips : List.<RecyclerView.Adapter<?>>of(series, types)) {
            list.setAdapter(chips);
            StandIns.idleUntil(() -> list.getChildCount() > 0);
            list.getChildAt(0).findViewById(R.id.txtsnm).performClick();
            // Steps -30 to -1 scroll down 50 px each (1,500 px in all), and steps 0 to 29 scroll
            // back up the same. After every step only the chip at position 0, the one tapped, may
            // have the filled background.
            for (int step = -30; step < 30; step++) {
                list.scrollBy(0, step < 0 ? 50 : -50);
                for (int i = 0; i < list.getChildCount(); i++) {
                    View chip = list.getChildAt(i);
                    assertEquals(list.getChildAdapterPosition(chip) == 0, shadowOf(chip.findViewById(R.id.txtsnm)
                            .getBackground()).getCreatedFromResId() == R.drawable.button_back_curve_fill);
                }
            }
        }
    }
}
