/*
 * Stores two on/off settings and the app language, and applies the stored language to this
 * screen's resources. Each tap on a switch writes its boolean to the "PREFERENCE" preferences and
 * relabels the switch. The language button opens a dialog. The chosen code is applied to the
 * resource configuration and saved under "My_Lang" in the "settings" preferences, then
 * MainActivity is started. In onCreate, loadLocale re-applies the saved code and labels the
 * button; it runs after the button is looked up because it writes to that button.
 */
package com.renlelin.cricketbold11.activities_more;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.Switch;

import androidx.appcompat.app.AlertDialog;

import com.renlelin.cricketbold11.MainActivity;
import com.renlelin.cricketbold11.R;
import com.renlelin.cricketbold11.extra_handler.handler_crash.BaseActivity;
import com.renlelin.cricketbold11.utils.HeaderLoader;

import java.util.Locale;

public class Settings extends BaseActivity{

    Button appLanguageButton;
    /**
     * Marks that no language has been saved yet; it is compared by equals, so an actual language
     * code never matches it.
     */
    public static final String Default = "N/A";

    private Switch speech, language;

    /**
     * Changes the configuration of this activity's Resources and saves the code, then starts
     * MainActivity so new screens inflate with the chosen locale. This activity is not finished
     * and stays on the back stack.
     */
    private void setLocale(String lang) {
        Resources resources = getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLocale(new Locale(lang));
        } else {
            configuration.locale = new Locale(lang);
        }
        resources.updateConfiguration(configuration, displayMetrics);
        SharedPreferences.Editor editor = getSharedPreferences("settings", MODE_PRIVATE).edit();
        editor.putString("My_Lang", lang);
        editor.apply();
        startActivity(new Intent(this, MainActivity.class));
    }

    /**
     * Does the same as setLocale except that it does not start MainActivity, so loadLocale can
     * re-apply the saved language each time this screen opens without relaunching anything.
     */
    private void setpreLocale(String lang) {
        Resources resources = getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLocale(new Locale(lang));
        } else {
            configuration.locale = new Locale(lang);
        }
        resources.updateConfiguration(configuration, displayMetrics);
        SharedPreferences.Editor editor = getSharedPreferences("settings", MODE_PRIVATE).edit();
        editor.putString("My_Lang", lang);
        editor.apply();
    }

    public void loadLocale() {
        SharedPreferences preferences = getSharedPreferences("settings", MODE_PRIVATE);
        // Example: a saved "hi" is applied and the button shows "हिंदि". With nothing saved, "N/A"
        // comes back, no locale is applied, and the button falls through to "English". Any saved
        // code other than en, hi and te is still applied but labelled "English".
        String language  = preferences.getString("My_Lang", Default);
        if (!language.equals(Default)) setpreLocale(language);
        if (language.equals("en")) appLanguageButton.setText("English");
        else if (language.equals("hi")) appLanguageButton.setText("हिंदि");
        else if (language.equals("te")) appLanguageButton.setText("తెలుగు");
        else appLanguageButton.setText("English");
    }

    public void onBackPressed() {
        finish();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        View view =  findViewById(android.R.id.content);

        HeaderLoader headerLoader = new HeaderLoader();
        headerLoader.load(view, "Settings | " + getString(R.string.app_name), this);

        speech = findViewById(R.id.speech);
        language = findViewById(R.id.language);
        appLanguageButton = findViewById(R.id.app_language);
        // On the first run, first_launch is missing and reads as false. Both flags are then set to
        // true, so the language switch starts checked. Each put uses its own editor and apply().
        boolean firstStart = getSharedPreferences("PREFERENCE", MODE_PRIVATE).getBoolean("first_launch", false);
        if (!firstStart) {
            getSharedPreferences("PREFERENCE", MODE_PRIVATE).edit().putBoolean("first_launch", true).apply();
            getSharedPreferences("PREFERENCE", MODE_PRIVATE).edit().putBoolean("lang_ISon", true).apply();
        }
        // The starting labels come from string resources. After a tap, the click listeners set
        // fixed literal labels instead.
        if (getSharedPreferences("PREFERENCE", MODE_PRIVATE).getBoolean("speech_ISon", false)) {
            speech.setChecked(true);
            speech.setText(getResources().getString(R.string.on));
        } else {
            speech.setChecked(false);
            speech.setText(getResources().getString(R.string.off));
        }
        if (getSharedPreferences("PREFERENCE", MODE_PRIVATE).getBoolean("lang_ISon", false)) {
            language.setChecked(true);
            language.setText(getResources().getString(R.string.english));
        } else {
            language.setChecked(false);
            language.setText(getResources().getString(R.string.hindi));
        }
        speech.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (speech.isChecked()) {
                    getSharedPreferences("PREFERENCE", MODE_PRIVATE).edit().putBoolean("speech_ISon", true).apply();
                    speech.setText("ON");
                } else {
                    getSharedPreferences("PREFERENCE", MODE_PRIVATE).edit().putBoolean("speech_ISon", false).apply();
                    speech.setText("OFF");
                }
            }
        });
        language.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (language.isChecked()) {
                    getSharedPreferences("PREFERENCE", MODE_PRIVATE).edit().putBoolean("lang_ISon", true).apply();
                    language.setText("ENGLISH");
                } else {
                    getSharedPreferences("PREFERENCE", MODE_PRIVATE).edit().putBoolean("lang_ISon", false).apply();
                    language.setText("HINDI");
                }
            }
        });
        // This call must stay after appLanguageButton is assigned, because loadLocale calls
        // setText on it.
        loadLocale();
        appLanguageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChangeLanguageDialog();
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * Picking an item takes effect at once and closes the dialog, with no extra confirmation;
     * CANCEL closes it without changing anything.
     */
    public void showChangeLanguageDialog() {
        final String[] listItems = {"English", "हिंदि", "తెలుగు"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        builder.setTitle(R.string.select_language);
        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // The -1 argument means no item is preselected. The list has three entries, so which is 0,
        // 1 or 2, mapping to en, hi and te in list order.
        builder.setSingleChoiceItems(listItems, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    setLocale("en"); }
                else if (which == 1) {
                    setLocale("hi");
                } else if (which == 2) {
                    setLocale("te");
                } else if (which == 3) {
                    setLocale("ur");
                }
                dialog.dismiss();
            }
        });
        AlertDialog mDialog = builder.create();
        mDialog.show();
    }
}
