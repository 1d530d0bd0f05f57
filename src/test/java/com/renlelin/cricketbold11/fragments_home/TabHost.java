/*
 * Helpers shared by the tab tests. host adds a fragment under the tag "1", and lifecycle and leave
 * find it again by that tag, so they work only after host and only on the fragment it added. rows
 * and tap work on a RecyclerView looked up in the activity. rows waits for a given child count
 * before reading, and tap is meant to follow it, so the tapped row is laid out.
 */
package com.renlelin.cricketbold11.fragments_home;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.renlelin.cricketbold11.StandIns;

import org.robolectric.Robolectric;

/**
 * Hosts a tab fragment as MainActivity does (created with new, added to a container of a plain
 * AppCompatActivity) and taps its list rows.
 */
final class TabHost {

    private TabHost() {
    }

    static AppCompatActivity host(Fragment tab) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow applies the add before returning, so the fragment's view is already in the
        // activity when host returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab, "1").commitNow();
        return activity;
    }

    /** Moves the tab to the state (STARTED pauses it, RESUMED resumes it). */
    static void lifecycle(AppCompatActivity activity, Lifecycle.State state) {
        FragmentManager fm = activity.getSupportFragmentManager();
        // setMaxLifecycle caps the tab's state without removing it, so the tab can be resumed
        // later with RESUMED.
        fm.beginTransaction().setMaxLifecycle(fm.findFragmentByTag("1"), state).commitNow();
    }

    /** Removes the tab, as when the user leaves the screen. */
    static void leave(AppCompatActivity activity) {
        FragmentManager fm = activity.getSupportFragmentManager();
        fm.beginTransaction().remove(fm.findFragmentByTag("1")).commitNow();
    }

    /** Waits until the list shows rows, returns what they show. */
    static String rows(AppCompatActivity activity, int listId, int count) {
        RecyclerView list = activity.findViewById(listId);
        // The condition is exact equality, so it holds only when the laid-out child count equals
        // count, neither more nor fewer.
        StandIns.idleUntil(() -> list.getChildCount() == count);
        return StandIns.texts(list);
    }

    /** Taps the view clickId of the row at position and returns the Intent that tap started. */
    static Intent tap(AppCompatActivity activity, int listId, int position, int clickId) {
        RecyclerView list = activity.findViewById(listId);
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so call
        // rows first. The Intent is read from the activity's shadow and is null if the click
        // started no activity.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(clickId).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }
}
