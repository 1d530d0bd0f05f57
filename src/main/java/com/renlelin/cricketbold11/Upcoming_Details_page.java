/*
 * Shows the details of one match fetched as JSON by its id: description, series, venue, dates,
 * start time, team logos, short names and each team's playing XI. onCreate reads the id extra,
 * binds the views, sets the header and hands a dataLoader runnable to a single-thread executor,
 * which queues a Volley GET. The response listener, run by Volley on the main thread, fills the
 * views, formats epoch-second times with getDate and getTime, and loads both logos with Glide.
 * Playing XI text is built by looking up each squad id in the response's players array. The
 * progress bar is hidden and the scroll layout shown only when that whole block succeeds.
 */
package com.renlelin.cricketbold11;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.renlelin.cricketbold11.extra_handler.external_link;
import com.renlelin.cricketbold11.extra_handler.handler_crash.BaseActivity;
import com.renlelin.cricketbold11.utils.HeaderLoader;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Upcoming_Details_page extends BaseActivity {

    /**
     * Null when the intent has no extras or no id key; then no request is made and the progress
     * bar keeps showing.
     */
    @Nullable
    private String id;

    /**
     * Hidden until the match data is filled in, then made visible as progress is hidden.
     */
    private ScrollView layout;
    private ProgressBar progress;
    private TextView match_no, series, stadium, city, date, time, team_1_playing_xi, team_2_playing_xi, team_1_playing_xi_txt, team_2_playing_xi_txt, nickname_1, nickname_2;
    private ImageView team_1_logo, team_2_logo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upcoming_details);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            id = extras.getString("id");
        }

        nickname_1 = findViewById(R.id.nickname_1);
        nickname_2 = findViewById(R.id.nickname_2);

        team_1_logo = findViewById(R.id.team_1_logo);
        team_2_logo = findViewById(R.id.team_2_logo);

        layout = findViewById(R.id.layout);
        progress = findViewById(R.id.progress);

        match_no = findViewById(R.id.match_no);
        series = findViewById(R.id.series);
        stadium = findViewById(R.id.stadium);
        city = findViewById(R.id.city);
        date = findViewById(R.id.date);
        time = findViewById(R.id.time);
        team_1_playing_xi = findViewById(R.id.team_1_playing_xi);
        team_2_playing_xi = findViewById(R.id.team_2_playing_xi);
        city = findViewById(R.id.city);
        stadium = findViewById(R.id.stadium);
        match_no = findViewById(R.id.match_no);
        team_1_playing_xi_txt = findViewById(R.id.team_1_playing_xi_txt);
        team_2_playing_xi_txt = findViewById(R.id.team_2_playing_xi_txt);

        View rootView = findViewById(android.R.id.content);
        new HeaderLoader().load(rootView, "Description | CLL", this);

        if (Looper.myLooper() == Looper.getMainLooper()) {
            Executors.newSingleThreadExecutor().execute(new dataLoader());
        }

    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Treats the argument as Unix seconds and multiplies by 1000 for the Date constructor, so
     * 86400 becomes 86400000 ms, one day after the epoch. Formats day name, month, day and year in
     * the configuration locale and the default time zone; any exception yields "xx".
     */
    private String getDate(long seconds) {
        try {
            Long millis = seconds * 1000;
            DateFormat simple = new SimpleDateFormat("EEE, MMM dd yyyy", getResources().getConfiguration().locale);
            Date result = new Date(millis);
            return simple.format(result);
        } catch (Exception ignored) {
            return "xx";
        }
    }

    /**
     * Takes seconds like getDate and uses the 12-hour "hh:mm a" pattern in the configuration
     * locale, and returns "xx" if anything throws.
     */
    private String getTime(long seconds) {
        try {
            Long millis = seconds * 1000;
            // Uses the device's default time zone, so one start_time can show different clock
            // times on devices set to different zones.
            DateFormat simple = new SimpleDateFormat("hh:mm a", getResources().getConfiguration().locale);
            Date result = new Date(millis);
            return simple.format(result);
        } catch (Exception ignored) {
            return "xx";
        }
    }

    /**
     * Extends Thread but is run as a plain Runnable on the executor's worker thread, where it
     * builds and queues the request.
     */
    private class dataLoader extends Thread {

        @Override
        public void run() {
            JsonObjectRequest jRequest = null;
            if (id != null) {
                // The {id} placeholder is replaced by the match id, so id 42 gives a path ending
                // in match/42.
                jRequest = new JsonObjectRequest(JsonObjectRequest.Method.GET,
                        "http://mapps.cricbuzz.com/cbzios/match/{id}".replace("{id}", id),
                        null,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(@NonNull JSONObject response) {
                                try {
                                    JSONObject team_1, team_2;
                                    // header and venue must both exist; a missing one throws into
                                    // the outer catch, nothing more is filled in and the layout
                                    // stays hidden.
                                    JSONObject header = response.getJSONObject("header");
                                    JSONObject venue = response.getJSONObject("venue");
                                    match_no.setText(header.getString("match_desc"));
                                    series.setText(response.getString("series_name"));
                                    // matches treats end_time as a pattern, which for all-digit
                                    // strings is plain equality. Equal values give one date;
                                    // otherwise the start and end dates are joined by a hyphen, so
                                    // start 1000 and end 90000, over a day apart, give two
                                    // different dates.
                                    if (header.getString("start_time").matches(header.getString("end_time"))) {
                                        date.setText(getDate(Long.valueOf(header.getString("start_time"))));
                                    } else {
                                        date.setText(getDate(Long.valueOf(header.getString("start_time"))) + "-" + getDate(Long.valueOf(header.getString("end_time"))));
                                    }
                                    // Only the start time is shown.
                                    time.setText(getTime(Long.valueOf(header.getString("start_time"))));
                                    stadium.setText(venue.getString("name"));
                                    city.setText(venue.getString("location"));
                                    team_1 = response.getJSONObject("team1");
                                    team_2 = response.getJSONObject("team2");
                                    // Each logo load has its own try, so a failure for one team,
                                    // such as a missing id, skips only that logo and the rest
                                    // still fills in.
                                    try {
                                        Glide.with(getApplicationContext()).load(external_link.Flags_IMG_2.replace("{id}", team_1.getString("id"))).into(team_1_logo);
                                    } catch (Exception ignored) {
                                    }
                                    try {
                                        Glide.with(getApplicationContext()).load(external_link.Flags_IMG_2.replace("{id}", team_2.getString("id"))).into(team_2_logo);
                                    } catch (Exception ignored) {
                                    }
                                    // A missing s_name, name, squad or players key throws to this
                                    // block's catch, which skips hiding progress and showing the
                                    // layout.
                                    try {
                                        nickname_1.setText(team_1.getString("s_name"));
                                        nickname_2.setText(team_2.getString("s_name"));
                                        team_1_playing_xi_txt.setText(team_1.getString("name") + " (Playing XI) :");
                                        team_2_playing_xi_txt.setText(team_2.getString("name") + " (Playing XI) :");
                                        // PLAYERS NAME
                                        JSONArray team_1_squad = team_1.getJSONArray("squad");
                                        JSONArray team_2_squad = team_2.getJSONArray("squad");
                                        JSONArray players = response.getJSONArray("players");
                                        // For each squad id, scans the whole players array and
                                        // appends the f_name of the player whose id matches; ids
                                        // are compared with matches, which for all-digit ids is
                                        // equality. The first squad slot is appended bare and
                                        // later ones after a comma and space, so squad ids 7 and 9
                                        // with players named A and B give A, B.
                                        for (int a = 0; a < team_1_squad.length(); a++) {
                                            for (int b = 0; b < players.length(); b++) {
                                                JSONObject player = players.getJSONObject(b);
                                                if (player.getString("id").matches(team_1_squad.getString(a))) {
                                                    if (a == 0) {
                                                        team_1_playing_xi.append(player.getString("f_name"));
                                                    } else if (a == team_1_squad.length()) {
                                                        team_1_playing_xi.append(player.getString("f_name") + ".");
                                                    } else {
                                                        team_1_playing_xi.append(", " + player.getString("f_name"));
                                                    }
                                                }
                                            }
                                        }
                                        // Same lookup for the second team, writing into
                                        // team_2_playing_xi.
                                        for (int a = 0; a < team_2_squad.length(); a++) {
                                            for (int b = 0; b < players.length(); b++) {
                                                JSONObject player = players.getJSONObject(b);
                                                if (player.getString("id").matches(team_2_squad.getString(a))) {
                                                    if (a == 0) {
                                                        team_2_playing_xi.append(player.getString("f_name"));
                                                    } else if (a == team_2_squad.length()) {
                                                        team_2_playing_xi.append(player.getString("f_name") + ".");
                                                    } else {
                                                        team_2_playing_xi.append(", " + player.getString("f_name"));
                                                    }
                                                }
                                            }
                                        }
                                        // An empty squad, or squad ids with no matching player,
                                        // leaves the text empty, so the not-announced message is
                                        // shown instead.
                                        if (team_1_playing_xi.getText().toString().matches("")) {
                                            team_1_playing_xi.setText("Not Announced Yet.");
                                        }
                                        if (team_2_playing_xi.getText().toString().matches("")) {
                                            team_2_playing_xi.setText("Not Announced Yet.");
                                        }

                                        // Reached only when every lookup above succeeded.
                                        progress.setVisibility(View.GONE);
                                        layout.setVisibility(View.VISIBLE);
                                    } catch (JSONException e) {
                                    }

                                } catch (JSONException ignored) {
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            // A network or HTTP error changes nothing, so the progress bar stays
                            // on screen and the layout stays hidden.
                            @Override
                            public void onErrorResponse(VolleyError error) {

                            }
                        }
                );
            }
            // A new queue is created for each load, and the request is added only when an id was
            // present.
            RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
            if (jRequest != null) requestQueue.add(jRequest);

        }
    }
}
