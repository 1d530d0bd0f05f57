/*
 * Shows a match's info screen in one of two modes, chosen by the hosting activity's intent extras.
 * Init binds the views and reads the extras. When from is "recent", it runs dataLoader, which
 * fetches a full match record and fills the header, toss, officials, team names, flags and playing
 * elevens. Any other from value runs dataLoaderCB, which shows the passed nicknames and logos and
 * lists a second feed's key-value pairs in the recycler. Both loaders share the lazily made Volley
 * queue and swap the progress bar for the sorry layout on failure.
 */
package com.renlelin.cricketbold11.fragment_live_auto;

import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.renlelin.cricketbold11.R;
import com.renlelin.cricketbold11.extra_handler.external_link;
import com.renlelin.cricketbold11.fragment_live_auto.Info_Utilities.Adapter;
import com.renlelin.cricketbold11.fragment_live_auto.Info_Utilities.Model;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

    /**
     * Every view field is bound in Init, and both loaders write to them, so loading must only
     * begin after onViewCreated.
     */
    public class Info extends Fragment {
        private ProgressBar progress;
        private RecyclerView recycler;
        private LinearLayout recycler_layout;
        private ImageView team_1_logo, team_2_logo;
        private TextView nickname_1, nickname_2;
        private TextView match_no, series, toss, stadium, date, team_1_playing_xi, team_2_playing_xi, team_1_playing_xi_txt, team_2_playing_xi_txt, umpires, third_umpire, referee;
        private LinearLayout sorry_layout;
        private TableRow toss_layout, umpires_layout, third_umpire_layout, referee_layout;
        private ScrollView layout;
        private FrameLayout ad_placeholder;
        /**
         * Copied from the activity's intent extras in Init. They stay null when the intent has no
         * extras, and a null from means no loader starts.
         */
        @Nullable
        private String team_1_logo_txt, team_2_logo_txt, nickname_1_txt, nickname_2_txt, from, id_match;
        /**
         * Rows for dataLoaderCB's recycler; cleared before each fetch and refilled in its
         * response.
         */
        @NonNull
        private final List<Model> list = new ArrayList<>();
        /**
         * The loaders' Volley queue, made on first use and stopped in onDestroy.
         */
        @Nullable
        private RequestQueue queue;
        /**
         * Used only as a Runnable on an executor thread, since start is never called. It builds a
         * GET for the match record named by id_match. Volley delivers the listeners on the main
         * thread, so they set views directly.
         */
        class dataLoader extends Thread {
            @Override
            public void run() {
                final JsonObjectRequest jsonObjectRequest;
                final String url;
                // Without an id no request is built, but the queue below is still created.
                if (id_match != null) {
                    url = "http://mapps.cricbuzz.com/cbzios/match/{id}".replace("{id}", id_match);

                    jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(@NonNull JSONObject response) {
                            try {

                                // header, venue, team1 and team2 are required. If any is missing,
                                // the JSONException reaches the outer catch and the sorry layout
                                // replaces the progress bar.
                                final JSONObject header = response.getJSONObject("header");
                                final JSONObject venue = response.getJSONObject("venue");
                                match_no.setText(header.getString("match_desc"));
                                series.setText(response.getString("series_name"));
                                // Start and end times arrive as strings of epoch seconds; getDate
                                // converts them to milliseconds before formatting.
                                String startDate = getDate(Long.valueOf(header.getString("start_time")));
                                String endDate = getDate(Long.valueOf(header.getString("end_time")));
                                // When both times format to the same day text, the date is shown
                                // once; otherwise it is shown as "start - end".
                                if (startDate.matches(endDate)) {
                                    date.setText(startDate);
                                } else {
                                    date.setText(startDate + " - " + endDate);
                                }
                                stadium.setText(venue.getString("name"));
                                try {
                                    final JSONObject toss_json = response.getJSONObject("toss");
                                    // A decision of "Fielding" or "Bowling" reads as opting to
                                    // bowl, and any other decision as opting to bat. If the toss
                                    // object or one of its fields is missing, the whole toss row
                                    // is hidden instead.
                                    toss.setText(toss_json.getString("decision").matches("Fielding") | toss_json.getString("decision").matches("Bowling") ? toss_json.getString("winner") + " won the toss and opt to bowl" : toss_json.getString("winner") + " won the toss and opt to bat");
                                } catch (Exception e) {
                                    toss_layout.setVisibility(View.GONE);
                                }

                                try {
                                    // All four officials must be present. If any one is missing,
                                    // the umpires, third umpire and referee rows are hidden
                                    // together, even when the other officials exist.
                                    final JSONObject official_json = response.getJSONObject("official");
                                    final JSONObject umpire1 = official_json.getJSONObject("umpire1");
                                    final JSONObject umpire2 = official_json.getJSONObject("umpire2");
                                    final JSONObject umpire3 = official_json.getJSONObject("umpire3");
                                    final JSONObject referee_json = official_json.getJSONObject("referee");
                                    umpires.setText((umpire1.getString("name") + ", " + umpire2.getString("name")));
                                    third_umpire.setText(umpire3.getString("name"));
                                    referee.setText(referee_json.getString("name"));
                                } catch (Exception e) {
                                    umpires_layout.setVisibility(View.GONE);
                                    third_umpire_layout.setVisibility(View.GONE);
                                    referee_layout.setVisibility(View.GONE);
                                }

                                final JSONObject team_1 = response.getJSONObject("team1");
                                final JSONObject team_2 = response.getJSONObject("team2");

                                nickname_1.setText(team_1.getString("s_name"));
                                nickname_2.setText(team_2.getString("s_name"));

                                try{
                                    // Loads each team's flag by putting the team id into the
                                    // shared image URL template. Any failure, including a detached
                                    // fragment, only leaves that logo empty.
                                    Glide.with(Objects.requireNonNull(getActivity())).load(external_link.Flags_IMG_2.replace("{id}",team_1.getString("id"))).into(team_1_logo);
                                }catch (Exception ignored){
                                }
                                try{
                                    Glide.with(Objects.requireNonNull(getActivity())).load(external_link.Flags_IMG_2.replace("{id}",team_2.getString("id"))).into(team_2_logo);
                                }catch (Exception ignored){
                                }

                                try {
                                    team_1_playing_xi_txt.setText(team_1.getString("name") + " (Playing XI) :");
                                    team_2_playing_xi_txt.setText(team_2.getString("name") + " (Playing XI) :");
                                    // Squads hold player ids. Each id is looked up in the players
                                    // array and that player's f_name is appended: the first
                                    // without a separator, the rest after ", ". Squad ids [p1, p2]
                                    // matching players named A and B give "A, B", and an id with
                                    // no matching player adds nothing.
                                    final JSONArray squad_1 = team_1.getJSONArray("squad");
                                    final JSONArray squad_2 = team_2.getJSONArray("squad");
                                    final JSONArray players_array = response.getJSONArray("players");
                                    for (int j = 0; j < squad_1.length(); j++) {
                                        // looping through All players
                                        for (int i = 0; i < players_array.length(); i++) {
                                            final JSONObject c = players_array.getJSONObject(i);
                                            // matches must cover the whole id, so "12" does not
                                            // match "123".
                                            if (c.getString("id").matches(squad_1.getString(j))) {
                                                team_1_playing_xi.append(j == 0 ? c.getString("f_name") : j == squad_1.length() ? c.getString("f_name") + "." : ", " + c.getString("f_name"));
                                            }
                                        }
                                    }

                                    for (int j = 0; j < squad_2.length(); j++) {
                                        // looping through All players
                                        for (int i = 0; i < players_array.length(); i++) {
                                            final JSONObject c = players_array.getJSONObject(i);
                                            if (c.getString("id").matches(squad_2.getString(j))) {
                                                team_2_playing_xi.append(j == 0 ? c.getString("f_name") : j == squad_2.length() ? c.getString("f_name") + "." : ", " + c.getString("f_name"));
                                            }
                                        }
                                    }
                                    // Empty text means no squad id found a player, so a
                                    // placeholder is shown instead.
                                    if (team_1_playing_xi.getText().toString().matches("")) {
                                        team_1_playing_xi.setText("Squads not announced yet.");
                                    }
                                    if (team_2_playing_xi.getText().toString().matches("")) {
                                        team_2_playing_xi.setText("Squads not announced yet.");
                                    }
                                    // Content is revealed only after the whole response has
                                    // parsed. A missing squad, players array or team name lands in
                                    // the catch below and shows the sorry layout instead.
                                    progress.setVisibility(View.GONE);
                                    layout.setVisibility(View.VISIBLE);
                                } catch (final JSONException e) {
                                    progress.setVisibility(View.GONE);
                                    sorry_layout.setVisibility(View.VISIBLE);
                                }

                            } catch (final JSONException e) {
                                progress.setVisibility(View.GONE);
                                sorry_layout.setVisibility(View.VISIBLE);
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Any network or response error from Volley replaces the spinner with
                            // the sorry layout.
                            progress.setVisibility(View.GONE);
                            sorry_layout.setVisibility(View.VISIBLE);
                        }
                    });
                }else{
                    jsonObjectRequest = null;
                }
                // The queue is made on the first load, bound to the activity; this requires the
                // fragment to be attached.
                if (queue == null) queue = Volley.newRequestQueue(Objects.requireNonNull(getActivity()));
                if (jsonObjectRequest != null) queue.add(jsonObjectRequest);

            }
        }
        /**
         * Like dataLoader, run as a Runnable on an executor thread. It first shows the nicknames
         * and logo URLs passed in the extras. It then fetches an info object whose entries each
         * hold one key-value pair and lists them in the recycler.
         */
        class dataLoaderCB extends Thread {
            @Override
            public void run() {
                // This runs on an executor thread, so the views are set on the main thread.
                requireActivity().runOnUiThread(() -> {
                    nickname_1.setText(nickname_1_txt);
                    nickname_2.setText(nickname_2_txt);
                    try{
                        Glide.with(getActivity()).load(team_1_logo_txt).into(team_1_logo);
                    }catch (Exception ignored){
                    }
                    try{
                        Glide.with(getActivity()).load(team_2_logo_txt).into(team_2_logo);
                    }catch (Exception ignored){
                    }
                });

                // Emptied before the fetch so a repeated load does not duplicate rows; the
                // response then adds to this same list.
                list.clear();

                // Lowers only this executor thread's priority; the request itself is carried out
                // by Volley's own dispatcher threads.
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                final String url = "https://cricket-exchange-6.firebaseio.com/info/{mamaID}/.json";
                // id_match fills the path placeholder of the feed URL.
                final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url.replace("{mamaID}", id_match), null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(@NonNull JSONObject jObjectResponse) {
                        try {
                            // Each top-level value must be an object. Its first key becomes the
                            // row label and that key's value the row text, so {"a":{"Toss":"T"}}
                            // yields a row "Toss" / "T". Entries that are not objects are logged
                            // and skipped without ending the loop.
                            final Iterator<String> iterator = jObjectResponse.keys();
                            while (iterator.hasNext()) {
                                try {

                                    final JSONObject c = jObjectResponse.getJSONObject(iterator.next());
                                    // each entry holds a single key => value pair
                                    final String key = c.keys().next();
                                    final Model model = new Model();
                                    model.key = key;
                                    model.value = c.getString(key);
                                    list.add(model);

                                } catch (final JSONException e) {
                                    e.printStackTrace();
                                }
                            }


                            // A new adapter is built over the shared list on every response.
                            // Nested scrolling is turned off on the recycler, both directly and
                            // through ViewCompat, so the recycler does not scroll separately from
                            // its parent.
                            final RecyclerView.Adapter adapter = new Adapter(list, getActivity());
                            final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                            recycler.setNestedScrollingEnabled(false);
                            ViewCompat.setNestedScrollingEnabled(recycler, false);
                            recycler.setLayoutManager(layoutManager);
                            recycler.setItemAnimator(new DefaultItemAnimator());
                            recycler.setAdapter(adapter);
                            adapter.notifyDataSetChanged(); // Notifying the adapter to refresh the list
                            // An exception anywhere in this block is swallowed, which leaves the
                            // progress bar showing and the list hidden.
                            recycler_layout.setVisibility(View.VISIBLE);
                            progress.setVisibility(View.GONE);

                        } catch (Exception ignored) {

                        }
                    }
                }, new Response.ErrorListener() {
                    // As in dataLoader, a failure replaces the spinner with the sorry screen.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progress.setVisibility(View.GONE);
                        sorry_layout.setVisibility(View.VISIBLE);
                    }
                });
                // Same lazy creation as in dataLoader; whichever loader runs first makes the
                // queue.
                if (queue == null) queue = Volley.newRequestQueue(Objects.requireNonNull(getActivity()));
                queue.add(jsonObjectRequest);
            }
        }
        /**
         * Needs the fragment attached to an activity, because it reads that activity's intent;
         * otherwise requireNonNull throws.
         */
        private void Init(@NonNull View view) {

            final Bundle bundle = Objects.requireNonNull(getActivity()).getIntent().getExtras();
            if (bundle != null) {
                id_match = bundle.getString("id_match");
                from = bundle.getString("from");
                team_1_logo_txt = bundle.getString("team_1_logo_txt");
                team_2_logo_txt = bundle.getString("team_2_logo_txt");
                nickname_1_txt = bundle.getString("nickname_1_txt");
                nickname_2_txt = bundle.getString("nickname_2_txt");
            }

            /*views initialize*/
            progress = view.findViewById(R.id.progress);
            recycler = view.findViewById(R.id.recycler);
            recycler_layout = view.findViewById(R.id.recycler_layout);
            nickname_1 = view.findViewById(R.id.nickname_1);
            nickname_2 = view.findViewById(R.id.nickname_2);
            team_1_logo = view.findViewById(R.id.team_1_logo);
            team_2_logo = view.findViewById(R.id.team_2_logo);
            match_no = view.findViewById(R.id.match_no);
            series = view.findViewById(R.id.series);
            toss = view.findViewById(R.id.toss);
            stadium = view.findViewById(R.id.stadium);
            date = view.findViewById(R.id.date);
            team_1_playing_xi = view.findViewById(R.id.team_1_playing_xi);
            team_2_playing_xi = view.findViewById(R.id.team_2_playing_xi);
            stadium = view.findViewById(R.id.stadium);
            match_no = view.findViewById(R.id.match_no);
            umpires = view.findViewById(R.id.umpires);
            third_umpire = view.findViewById(R.id.third_umpire);
            referee = view.findViewById(R.id.referee);
            team_1_playing_xi_txt = view.findViewById(R.id.team_1_playing_xi_txt);
            team_2_playing_xi_txt = view.findViewById(R.id.team_2_playing_xi_txt);
            layout = view.findViewById(R.id.layout);
            sorry_layout = view.findViewById(R.id.sorry_layout);

            referee_layout = view.findViewById(R.id.referee_layout);
            third_umpire_layout = view.findViewById(R.id.third_umpire_layout);
            umpires_layout = view.findViewById(R.id.umpires_layout);
            toss_layout = view.findViewById(R.id.toss_layout);
            ad_placeholder = view.findViewById(R.id.ad_placeholder);
            /*views initialize*/

            if (from != null) {
                // loading is only started from the main thread
                if (from.matches("recent")) {
                    if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                        // Each load gets its own single-thread executor, which calls the loader's
                        // run method on a background thread.
                        ExecutorService executor = Executors.newSingleThreadExecutor();
                        executor.execute(new dataLoader());
                    }
                } else {
                    if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                        ExecutorService executor = Executors.newSingleThreadExecutor();
                        executor.execute(new dataLoaderCB());
                    }
                }
            }
        }
        /**
         * Takes epoch seconds and multiplies by 1000 for Date, so 1,600,000,000 becomes
         * 1,600,000,000,000 ms. It formats the result as weekday, month, day and year in the
         * configured locale. It returns "xx" on any failure, such as getResources throwing when
         * the fragment is detached.
         */
        private String getDate(final long time_stamp) {
            String format = "EEE, MMM dd yyyy";
            long millisecond = time_stamp * 1000L;
            try {
                Locale locale = getResources().getConfiguration().locale;
                DateFormat format1 = new SimpleDateFormat(format, locale);
                return format1.format(new Date(millisecond));
            } catch (Exception e) {
                return "xx";
            }
        }
        /**
         * Same seconds-to-milliseconds conversion and "xx" fallback as getDate, formatted as a
         * 12-hour clock time with an AM/PM marker.
         */
        private String getTime(final long time_stamp) {
            String format = "hh:mm a";
            long millisecond = time_stamp * 1000L;
            try {
                Locale locale = getResources().getConfiguration().locale;
                DateFormat format1 = new SimpleDateFormat(format, locale);
                return format1.format(new Date(millisecond));
            } catch (Exception e) {
                return "xx";
            }
        }

        /**
         * Inflates the info layout without attaching it; the fragment manager attaches the
         * returned view.
         */
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_live_line_info_auto, container, false);
        }

        /**
         * Init runs here because its findViewById calls need the inflated view.
         */
        @Override
        public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            Init(view);
        }

        /**
         * Stops the shared queue only if one of the loaders created it.
         */
        @Override
        public void onDestroy() {
            super.onDestroy();
            if (queue != null) queue.stop();
        }
    }
