/*
 * Drives the Settings screen under Robolectric and checks what its controls write to shared
 * preferences. The first test clicks the speech and voice switches and reads them back from the
 * "PREFERENCE" file. The second stores a language in "settings", picks another from the language
 * dialog, and expects the choice to be saved and MainActivity to be started. Both tests read
 * preferences through the same application context the activity uses, so a value the screen writes
 * is visible here at once.
 */
package com.renlelin.cricketbold11.activities_more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Switch;

import androidx.appcompat.app.AlertDialog;

import com.renlelin.cricketbold11.MainActivity;
import com.renlelin.cricketbold11.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Opens a preferences file by name from the test application; the activity writes to the same
     * file.
     */
    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Test
    public void voiceSwitchesAreSavedForTheLiveLine() {
        // setupActivity runs the activity up to resumed, so the switches already show their
        // initial labels when they are read.
        Settings settings = Robolectric.setupActivity(Settings.class);
        Switch speech = settings.findViewById(R.id.speech);
        Switch voices = settings.findViewById(R.id.language);
        assertEquals("OFF", speech.getText().toString());
        assertEquals("ENGLISH", voices.getText().toString());

        speech.performClick();
        voices.performClick();
        // Each default is the opposite of the expected value, so a key the click never wrote fails
        // the check instead of passing on the default.
        assertTrue(prefs("PREFERENCE").getBoolean("speech_ISon", false));
        assertFalse(prefs("PREFERENCE").getBoolean("lang_ISon", true));
        assertEquals("ON", speech.getText().toString());
        assertEquals("HINDI", voices.getText().toString());
    }

    @Test
    public void aChosenLanguageRestartsTheAppInIt() {
        // commit rather than apply, so "hi" is stored before setupActivity lets the screen read it
        // and label the button.
        prefs("settings").edit().putString("My_Lang", "hi").commit();
        Settings settings = Robolectric.setupActivity(Settings.class);
        Button language = settings.findViewById(R.id.app_language);
        assertEquals("हिंदि", language.getText().toString());

        language.performClick();
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Position 2 of the dialog list is the entry that stores "te"; the row view is built from
        // the adapter so performItemClick gets a real view along with the position and id.
        choices.performItemClick(choices.getAdapter().getView(2, null, choices), 2, 2);
        assertEquals("te", prefs("settings").getString("My_Lang", null));
        // Picking a language must both save the code and start MainActivity.
        assertEquals(MainActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }
}
