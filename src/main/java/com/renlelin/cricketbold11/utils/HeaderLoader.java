/*
 * Installs a layout's Toolbar as the activity's action bar, then sets its title and shows the Up
 * arrow.
 */
package com.renlelin.cricketbold11.utils;

import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.renlelin.cricketbold11.R;

/**
 * Sets up a screen's header: the Toolbar under the root becomes the action bar, with the given
 * title and the Up arrow (the screens handle it in onSupportNavigateUp).
 */
public class HeaderLoader {

    /**
     * root must contain a Toolbar with id toolbar, and activity must be the screen that shows it.
     */
    public void load(View root, String title, AppCompatActivity activity) {
        Toolbar toolbar = root.findViewById(R.id.toolbar);
        // setSupportActionBar must run first, because getSupportActionBar only then returns the
        // bar backed by this toolbar.
        activity.setSupportActionBar(toolbar);
        ActionBar actionBar = activity.getSupportActionBar();
        actionBar.setTitle(title);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }
}
