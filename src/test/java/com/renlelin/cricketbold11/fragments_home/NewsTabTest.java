/*
 * Checks the news tab from list to article. Frag_news is hosted over a feed made from
 * HomeTabsTest.EXTRA, and the test waits for its three rows. It then taps the row at position 1
 * and builds Description from the Intent that tap started. The expected text shows each story as
 * title, summary and date, newest first, with the progress view gone once rows are shown.
 */
package com.renlelin.cricketbold11.fragments_home;

import static com.renlelin.cricketbold11.fragments_home.HomeTabsTest.EXTRA;
import static com.renlelin.cricketbold11.fragments_home.TabHost.host;
import static com.renlelin.cricketbold11.fragments_home.TabHost.rows;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.renlelin.cricketbold11.R;
import com.renlelin.cricketbold11.StandIns;
import com.renlelin.cricketbold11.news_description.Description;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsTabTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    @Test
    public void newsTabListsStoriesNewestFirstAndOpensTheTappedArticle() throws Exception {
        // EXTRA is wrapped in braces here, so it must hold the members of a JSON object, not a
        // whole object.
        StandIns.feed(data.getRoot(), "firebase/default.json", "{" + EXTRA + "}");
        AppCompatActivity activity = host(new Frag_news());
        // rows waits for exactly three children, and the dates run Mar 12, 11, 10, so any order
        // but newest first fails this assert.
        assertEquals("Third story\nThree\nMar 12\nSecond story\nTwo\nMar 11\nFirst story\nOne\nMar 10\n",
                rows(activity, R.id.recycler, 3));
        assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());

        // Position 1 is the middle row, Second story, and its id extra is expected to be "1".
        Intent article = TabHost.tap(activity, R.id.recycler, 1, R.id.main_layout);
        assertEquals(Description.class.getName(), article.getComponent().getClassName());
        assertEquals("1", article.getStringExtra("id"));

        // setup() takes the activity through create, start and resume, so the progress view and
        // text are checked on a resumed Description built from the tap's own Intent.
        Description description = Robolectric.buildActivity(Description.class, article).setup().get();
        assertEquals(View.GONE, description.findViewById(R.id.progress).getVisibility());
        assertEquals("Second story\nMar 11\nText two\n", StandIns.texts(description.findViewById(R.id.main_layout)));
    }
}
