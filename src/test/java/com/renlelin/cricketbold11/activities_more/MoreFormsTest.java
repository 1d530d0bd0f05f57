/*
 * Fills the Feedback and Advertisement forms, submits them and answers the confirm dialog, then
 * reads what reached LocalStore in the "default" database. Yes stores one record under a generated
 * key, toasts and finishes; No stores nothing and leaves the form open. An empty field gets an
 * error and no dialog opens. setUp feeds an empty temporary folder before each test, so every test
 * starts with nothing stored.
 */
package com.renlelin.cricketbold11.activities_more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.renlelin.cricketbold11.R;
import com.renlelin.cricketbold11.StandIns;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.LocalStore;

@RunWith(RobolectricTestRunner.class)
public class MoreFormsTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    /**
     * Runs before each test so LocalStore.reset clears records an earlier test wrote.
     */
    @Before
    public void setUp() throws Exception {
        StandIns.feed(data.getRoot());
    }

    private static void fill(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Answers whichever dialog opened last; idling then runs the store write and the callbacks the
     * click posted.
     */
    private static void answer(int button) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        StandIns.idleUntil(() -> true);
    }

    @Test
    public void feedbackIsStoredAfterYes() {
        Feedback activity = Robolectric.setupActivity(Feedback.class);
        assertEquals("Feedback | CricketBold 11", activity.getSupportActionBar().getTitle().toString());
        fill(activity, R.id.nameee, "Asha");
        fill(activity, R.id.email, "asha@example.org");
        fill(activity, R.id.number, "98765");
        fill(activity, R.id.feedback, "Great scores");
        activity.findViewById(R.id.submit).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);

        // Records sit under generated keys, so the single one is read through the values iterator
        // rather than by key.
        Map<?, ?> all = (Map<?, ?>) LocalStore.read("default", "Feedback");
        assertEquals(1, all.size());
        Map<?, ?> stored = (Map<?, ?>) all.values().iterator().next();
        assertEquals("Asha", stored.get("name"));
        assertEquals("asha@example.org", stored.get("email"));
        assertEquals("98765", stored.get("number"));
        assertEquals("Great scores", stored.get("feedback"));
        assertEquals("Thank You For Your Precious Feedback.", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void firstEmptyFieldGetsItsErrorAndNoDialogOpens() {
        Feedback activity = Robolectric.setupActivity(Feedback.class);
        fill(activity, R.id.nameee, "Asha");
        fill(activity, R.id.number, "98765");
        // Email and feedback are both empty, but only email gets an error, so checking stops at
        // the first empty field in its order.
        activity.findViewById(R.id.submit).performClick();

        assertEquals("Enter Email", ((EditText) activity.findViewById(R.id.email)).getError().toString());
        // Number is filled, so it has no error, and no confirm dialog has opened.
        assertNull(((EditText) activity.findViewById(R.id.number)).getError());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void noDismissesWithoutStoring() {
        Feedback activity = Robolectric.setupActivity(Feedback.class);
        fill(activity, R.id.nameee, "Asha");
        fill(activity, R.id.email, "asha@example.org");
        fill(activity, R.id.number, "98765");
        fill(activity, R.id.feedback, "Great scores");
        activity.findViewById(R.id.submit).performClick();
        answer(DialogInterface.BUTTON_NEGATIVE);

        // Null means the Feedback node was never written.
        assertNull(LocalStore.read("default", "Feedback"));
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void advertisingEnquiryIsStoredAfterYes() {
        Advertisement activity = Robolectric.setupActivity(Advertisement.class);
        fill(activity, R.id.nameee, "Ravi");
        fill(activity, R.id.email, "ravi@example.org");
        fill(activity, R.id.number, "12345");
        activity.findViewById(R.id.submit).performClick();
        // The first submit fails only on the empty description, so the same screen can be
        // completed and submitted again.
        assertEquals("Enter Description", ((EditText) activity.findViewById(R.id.advertise)).getError().toString());

        fill(activity, R.id.advertise, "Banner on the live line");
        activity.findViewById(R.id.submit).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);

        Map<?, ?> all = (Map<?, ?>) LocalStore.read("default", "Advertise");
        // Stored keys differ from view ids: the advertise field is saved as description.
        Map<?, ?> stored = (Map<?, ?>) all.values().iterator().next();
        assertEquals("Ravi", stored.get("name"));
        assertEquals("Banner on the live line", stored.get("description"));
        assertEquals("Thank You, We'll Get Back To Soon.", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
