/*
 * Drives MainActivity under Robolectric against JSON written into a temporary data folder. It
 * checks the first-run language picker, the startup version dialog, the offline toast, which
 * numbered tab fragment each navigation leaves on screen, the double-back exit toasts and the More
 * screen's entries. Most tests go through launch, which writes the database file, marks the
 * language as chosen in the "settings" preferences and idles the main looper once so queued
 * callbacks run before any assertion. shown then lists the visible fragments whose tag is one
 * digit, so a tab check compares lists such as ["3"].
 */
package com.renlelin.cricketbold11;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.renlelin.cricketbold11.activities_more.Advertisement;
import com.renlelin.cricketbold11.activities_more.Browse_Series;
import com.renlelin.cricketbold11.activities_more.Feedback;
import com.renlelin.cricketbold11.activities_more.PrivacyPolicy;
import com.renlelin.cricketbold11.activities_more.Settings;
import com.renlelin.cricketbold11.activities_more.TermAndServices;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * A fresh folder per test; StandIns.feed points the system property at it, so each test reads
     * only the files it wrote itself.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    /**
     * The same preferences file the activity reads its language keys from.
     */
    private static SharedPreferences settings() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    /** Starts MainActivity as a returning user (language already chosen) on the given database. */
    private MainActivity launch(String database) throws Exception {
        // The JSON becomes the default database contents: a Version of "2.0" leads the update
        // tests to a dialog, while "1.0" leads to none.
        StandIns.feed(data.getRoot(), "firebase/default.json", database);
        // commit writes synchronously, so the activity built on the next line already sees
        // home_Lang and skips the language picker that only the first-run test sees.
        settings().edit().putString("home_Lang", "1").commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A condition that is always true makes idleUntil idle the looper exactly once, running
        // whatever is queued, without waiting.
        StandIns.idleUntil(() -> true);
        return activity;
    }

    /** The tags of the tab fragments on show, once the pending transactions have run. */
    private static List<String> shown(MainActivity activity) {
        StandIns.idleUntil(() -> true);
        List<String> tags = new ArrayList<>();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Every fragment is expected to carry a tag here; only one-digit tags mark tabs, so
            // any other fragment is left out of the list.
            if (!f.isHidden() && f.getTag().matches("[0-9]")) tags.add(f.getTag());
        }
        return tags;
    }

    @Test
    public void firstStartAsksForTheLanguageAndShowsHomeWithItsData() throws Exception {
        // No launch here: the folder is example-data and home_Lang is unset, so this is a first
        // start.
        StandIns.feed(new File("example-data"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View screen = activity.findViewById(android.R.id.content);
        // Waits until the home feed text from example-data appears, up to the ten-second limit in
        // idleUntil.
        StandIns.idleUntil(() -> StandIns.texts(screen).contains("India win the opener"));
        assertEquals(List.of("1"), shown(activity));
        assertTrue(StandIns.texts(screen).contains("Australia tour of India"));

        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        ListView languages = picker.getListView();
        // Clicks the entry at position 1, which must store the code "hi" and mark the language as
        // chosen.
        languages.performItemClick(languages.getAdapter().getView(1, null, languages), 1, 1);
        assertEquals("hi", settings().getString("My_Lang", null));
        assertEquals("1", settings().getString("home_Lang", null));
        // The language choice restarts the screen, seen as the next started intent naming
        // MainActivity itself.
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offlineStartToastsAndSkipsTheUpdateCheck() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the activity treat the device as offline before launch reads
        // the database.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity activity = launch("{\"Version\": \"2.0\"}");
        assertTrue(ShadowToast.showedToast("Internet Connection Not Available"));
        // No dialog at all, even though the database version is 2.0, shows the version check never
        // ran.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(activity.findViewById(R.id.frame_container).isEnabled());
    }

    @Test
    public void anOptionalUpdateCanBePutOff() throws Exception {
        // Optional update: the dialog disables both the fragment container and the navigation bar
        // until it is put off.
        MainActivity activity = launch("{\"Version\": \"2.0\", \"Compulsory_Update\": \"no\"}");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(activity.findViewById(R.id.frame_container).isEnabled());
        assertFalse(activity.findViewById(R.id.navigation).isEnabled());

        // not_now lives in the dialog's own layout; one click must both dismiss it and re-enable
        // both views.
        dialog.findViewById(R.id.not_now).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.findViewById(R.id.frame_container).isEnabled());
        assertTrue(activity.findViewById(R.id.navigation).isEnabled());
    }

    @Test
    public void aCompulsoryUpdateCantBePutOff() throws Exception {
        MainActivity activity = launch("{\"Version\": \"2.0\", \"Compulsory_Update\": \"yes\"}");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // With a compulsory update the put-off button is GONE, so no button in the dialog is left
        // to re-enable the screen.
        assertEquals(View.GONE, dialog.findViewById(R.id.not_now).getVisibility());
        assertFalse(activity.findViewById(R.id.frame_container).isEnabled());
        assertFalse(activity.findViewById(R.id.bottom_news).isEnabled());
    }

    @Test
    public void bothTabBarsShowOneFragmentAtATime() throws Exception {
        // Version 1.0 leads to no update dialog, asserted next, which leaves the tabs clickable.
        MainActivity activity = launch("{\"Version\": \"1.0\"}");
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(List.of("1"), shown(activity));
        BottomNavigationView navigation = activity.findViewById(R.id.navigation);
        // Each pair is a menu item id and the only tag expected on screen after selecting it; the
        // list ends on home, so every step is a real switch.
        int[][] items = {{R.id.navigation_matches, 3}, {R.id.navigation_live, 7}, {R.id.navigation_news, 8},
                {R.id.navigation_more, 5}, {R.id.navigation_home, 1}};
        for (int[] item : items) {
            navigation.setSelectedItemId(item[0]);
            assertEquals(List.of(String.valueOf(item[1])), shown(activity));
        }
        // The same tags reached through the separate bottom_ views, which are clicked rather than
        // selected.
        int[][] tabs = {{R.id.bottom_fixture, 3}, {R.id.bottom_live, 7}, {R.id.bottom_news, 8},
                {R.id.bottom_more, 5}, {R.id.bottom_home, 1}};
        for (int[] tab : tabs) {
            activity.findViewById(tab[0]).performClick();
            assertEquals(List.of(String.valueOf(tab[1])), shown(activity));
        }
    }

    @Test
    public void aRecreatedActivityShowsHomeAlone() throws Exception {
        // Built by hand rather than through launch because the controller is needed for recreate.
        StandIns.feed(data.getRoot(), "firebase/default.json", "{\"Version\": \"1.0\"}");
        settings().edit().putString("home_Lang", "1").commit();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.bottom_fixture).performClick();
        assertEquals(List.of("3"), shown(controller.get()));
        // After recreation tab 3 is not restored; only tag 1 is visible.
        controller.recreate();
        assertEquals(List.of("1"), shown(controller.get()));
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws Exception {
        MainActivity activity = launch("{\"Version\": \"1.0\"}");
        // The first press only warns; idling 2100 ms outlasts the two-second window, so the next
        // press again only warns.
        activity.onBackPressed();
        assertEquals("Really Want To Exit???\nClick Back Again To Exit!!", ShadowToast.getTextOfLatestToast());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        activity.onBackPressed();
        assertEquals("Really Want To Exit???\nClick Back Again To Exit!!", ShadowToast.getTextOfLatestToast());
        // This third press falls within the window of the second, so the goodbye toast shows, and
        // the activity is still not finishing.
        activity.onBackPressed();
        assertEquals("Thanks For Using\nCricketBold 11\nVisit Again", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void autoModeSwitchesHomeAndLiveToTheAutoFeed() throws Exception {
        // The nested Auto flag set to yes makes home show tag 6 and live show tag 2 in place of 1
        // and 7.
        MainActivity activity = launch("{\"Version\": \"1.0\", \"CricketBold_extra\": {\"Auto\": {\"auto\": \"yes\"}}}");
        // Tag 6 can appear only after the database callback, so this waits for it rather than
        // idling once.
        StandIns.idleUntil(() -> shown(activity).equals(List.of("6")));
        BottomNavigationView navigation = activity.findViewById(R.id.navigation);
        navigation.setSelectedItemId(R.id.navigation_live);
        assertEquals(List.of("2"), shown(activity));
        navigation.setSelectedItemId(R.id.navigation_home);
        assertEquals(List.of("6"), shown(activity));
    }

    @Test
    public void moreEntriesOpenTheirScreensAndRankings() throws Exception {
        MainActivity activity = launch("{\"Version\": \"1.0\"}");
        activity.findViewById(R.id.bottom_more).performClick();
        // Each entry pairs a More row id with the activity its click should start;
        // getNextStartedActivity takes one intent per click, keeping each pair in step.
        Object[][] entries = {{R.id.more_series, Browse_Series.class}, {R.id.more_premium, Premium_page.class},
                {R.id.more_settings, Settings.class}, {R.id.more_feedback, Feedback.class},
                {R.id.more_advertise, Advertisement.class}, {R.id.more_privacy, PrivacyPolicy.class},
                {R.id.more_terms, TermAndServices.class}};
        for (Object[] entry : entries) {
            activity.findViewById((Integer) entry[0]).performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(((Class<?>) entry[1]).getName(), started.getComponent().getClassName());
        }

        // Rankings opens no activity but the tab fragment tagged 4, and home still brings back tag
        // 1.
        activity.findViewById(R.id.more_rankings).performClick();
        assertEquals(List.of("4"), shown(activity));
        activity.findViewById(R.id.bottom_home).performClick();
        assertEquals(List.of("1"), shown(activity));
    }
}
