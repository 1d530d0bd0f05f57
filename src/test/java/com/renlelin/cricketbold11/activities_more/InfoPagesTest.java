/*
 * Checks that the privacy and terms pages open with a toolbar and their full string resource, and
 * that the premium page records the chosen plan's length. pageText walks a fixed layout path to
 * the page's text, and the premium test reads the private monthValidity field by reflection after
 * each tap.
 */
package com.renlelin.cricketbold11.activities_more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.renlelin.cricketbold11.Premium_page;
import com.renlelin.cricketbold11.R;
import com.renlelin.cricketbold11.StandIns;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class InfoPagesTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private static String pageText(AppCompatActivity activity) {
        // The first child of content holds the page; its second child's first child is the text,
        // so a change to that layout breaks these indexes or casts.
        ViewGroup scroll = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        return ((TextView) ((ViewGroup) scroll.getChildAt(1)).getChildAt(0)).getText().toString();
    }

    @Test
    public void privacyPolicyAndTermsOpenWithToolbarAndText() {
        PrivacyPolicy privacy = Robolectric.setupActivity(PrivacyPolicy.class);
        assertTrue(privacy.getSupportActionBar() != null);
        assertEquals(privacy.getString(R.string.privacy_policy_text), pageText(privacy));

        TermAndServices terms = Robolectric.setupActivity(TermAndServices.class);
        assertTrue(terms.getSupportActionBar() != null);
        assertEquals(terms.getString(R.string.terms_text), pageText(terms));
    }

    @Test
    public void premiumOpensForTheSignedInUserAndATapRecordsThePlan() throws Exception {
        // The premium page is opened only after feeding an empty folder, so it reads no written
        // data.
        StandIns.feed(data.getRoot());
        Premium_page premium = Robolectric.setupActivity(Premium_page.class);
        assertEquals("Premium_page | CLL", premium.getSupportActionBar().getTitle().toString());
        View plan6 = premium.findViewById(R.id.price_2);
        assertEquals(View.VISIBLE, plan6.getVisibility());

        plan6.performClick();
        // monthValidity holds a String: a tap on price_2 sets "6" and one on price_3 sets "12".
        Field month = Premium_page.class.getDeclaredField("monthValidity");
        month.setAccessible(true);
        assertEquals("6", month.get(premium));
        premium.findViewById(R.id.price_3).performClick();
        assertEquals("12", month.get(premium));
    }
}
