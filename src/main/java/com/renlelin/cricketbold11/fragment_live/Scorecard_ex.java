/*
 * Fetches and shows the two innings of one match's scorecard, and keeps them current while the
 * match's database entry changes. onViewCreated finds the views and calls Init, which wires the
 * pull-to-refresh gesture and registers the database listener in call_id. Each callback picks a
 * full load (loader) or a refresh (loader_r) and runs it on a new single-thread executor, which
 * queues a Volley GET for the scorecard JSON. Volley delivers the response on the main thread,
 * where list_main is rebuilt from "team1" and "team2" and either a new Adapter is attached or the
 * existing one is notified. list_main, adapter, scorecard_id and queue are shared by these paths;
 * onDestroyView removes the listener and onDestroy stops the queue.
 */
package com.renlelin.cricketbold11.fragment_live;

import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.renlelin.cricketbold11.R;
import com.renlelin.cricketbold11.extra_handler.ContentWrapLinearLayoutManager;
import com.renlelin.cricketbold11.scoreboard_detail.scoreboard_list_auto.Adapter;
import com.renlelin.cricketbold11.scoreboard_detail.scoreboard_list_auto.Model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the scorecard for one match. The "id_match" intent extra is stored as id_match and used
 * as a key under /Featured in the database. That node's "mamaID" becomes scorecard_id, which keys the
 * scorecard JSON fetched over Volley.
 */
public class Scorecard_ex extends Fragment {

    /**
     * Final, so every loader response clears and refills this same instance rather than replacing
     * it. After a response it holds zero, one or two Models, one per team object found in the
     * JSON.
     */
    private final List<Model> list_main = new ArrayList<>();
    @Nullable
    private Adapter adapter;
    /**
     * Its vertical scroll position decides whether the pull-to-refresh gesture is enabled.
     */
    private ScrollView scrollView;
    /**
     * id_match comes from the activity's intent. scorecard_id comes from each database callback
     * and is read by the loaders when they build the request URL.
     */
    @Nullable
    private String scorecard_id, id_match;
    private RecyclerView recycler_view_main_scoreboard;
    /**
     * Made visible when the database entry has no usable "mamaID", or when a response yields no
     * teams.
     */
    private LinearLayout sorry_layout;
    private boolean firstTime = true;
    private ProgressBar progress;
    /**
     * The pull-to-refresh container. Its refresh callback only clears the spinner, so it never
     * starts a load itself.
     */
    private SwipeRefreshLayout main_layout;
    /**
     * Kept in a field, so the same instance stays reachable after it is registered.
     */
    private ViewTreeObserver.OnScrollChangedListener mOnScrollChangedListener;
    private FrameLayout ad_placeholder;
    /**
     * The listener call_id registers, removed in onDestroyView.
     */
    @Nullable
    private ValueEventListener featuredListener;
    /**
     * The loaders' Volley queue, made on first use and stopped in onDestroy.
     */
    @Nullable
    private RequestQueue queue;

    /**
     * Must run after onViewCreated has found the views, because the scroll listener and the
     * database callbacks touch scrollView, sorry_layout, progress and the recycler view.
     */
    private void Init() {
        main_layout.getViewTreeObserver()
                .addOnScrollChangedListener(mOnScrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
                    @Override
                    public void onScrollChanged() {
                        int scrollY = scrollView.getScrollY();
                        // Pull-to-refresh only works at the very top. At scrollY 0 the gesture is
                        // enabled. At scrollY 120 it is disabled, so a downward drag scrolls the
                        // content back instead of triggering a refresh.
                        main_layout.setEnabled(scrollY == 0);
                    }
                });

        // Registers the database listener. All scorecard loads start from its callbacks.
        call_id();

        main_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Hides the spinner at once. New data arrives only through the database listener,
                // so the gesture itself fetches nothing.
                main_layout.setRefreshing(false);
            }
        });
    }

    /**
     * loader extends Thread but is never started. The executor's worker thread calls its run()
     * directly. When this is called off the main thread, nothing is scheduled and no load happens.
     */
    public void callLoad() {
        loader h = new loader();
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            // Each call creates its own single-thread executor, so two quick callbacks run their
            // loaders on separate threads.
            Executor myExecutor = Executors.newSingleThreadExecutor();
            myExecutor.execute(h);
        }
    }

    public void callLoadRefresh() {
        // Any exception while building or scheduling the refresh is swallowed, and that change
        // simply produces no refresh.
        try {
            loader_r h = new loader_r();
            if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                Executor myExecutor = Executors.newSingleThreadExecutor();
                myExecutor.execute(h);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * addValueEventListener fires once with the current value and again on every change to the
     * featured node, so each change re-fetches the scorecard. Callbacks take the full-load path
     * until a loader response has built the adapter, and the refresh path after that.
     */
    public void call_id() {
        Firebase.setAndroidContext(getContext());
        featuredListener = FirebaseDatabase.getInstance().getReference("/Featured/" + id_match).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // A missing "mamaID" child yields a null value, which String.valueOf turns into
                // the four-letter text "null". That is why the check below compares against "null"
                // instead of testing for null.
                scorecard_id = String.valueOf(snapshot.child("mamaID").getValue());
                String live_line_status = String.valueOf(snapshot.child("live_line").getValue());


                // Only shows the empty-state view. It does not stop the load decision that
                // follows.
                if (scorecard_id.equals("null") || scorecard_id.equals("")) {
                    sorry_layout.setVisibility(View.VISIBLE);
                }
                // matches() tests the whole string as a pattern, so only a value of exactly "BALL"
                // skips the load. A missing "live_line" becomes the text "null", which does not
                // match, so a load still runs.
                if (!live_line_status.matches("BALL")) {
                    if (adapter == null) {
                        callLoad();
                    } else {
                        callLoadRefresh();
                    }
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }
        });
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_live_line_scorecard_auto, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The legacy com.firebase.client library needs an Android context before use. call_id sets
        // it again before registering the listener.
        Firebase.setAndroidContext(getContext());

        // Reads the hosting activity's intent extras, not fragment arguments. The extra named
        // "id_match" feeds id_match; scorecard_id itself comes later from "mamaID".
        Bundle bundle = getActivity().getIntent().getExtras();

        if (bundle != null) {
            id_match = bundle.getString("id_match");
        }
        main_layout = view.findViewById(R.id.main_layout);
        sorry_layout = view.findViewById(R.id.sorry_layout);
        // Starts hidden. The database callback and the loader responses show it later if there is
        // nothing to display.
        sorry_layout.setVisibility(View.GONE);
        progress = view.findViewById(R.id.progress);
        recycler_view_main_scoreboard = view.findViewById(R.id.recycler_view_main_scoreboard);
        ad_placeholder = view.findViewById(R.id.ad_placeholder);
        scrollView = view.findViewById(R.id.scrollView);

        // All view fields are assigned above this call, which the listeners set up inside Init
        // rely on.
        Init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Rebuilds the same "/Featured/" path from id_match. It matches the registered listener
        // only because id_match is not reassigned after onViewCreated.
        FirebaseDatabase.getInstance().getReference("/Featured/" + id_match).removeEventListener(featuredListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // queue is created lazily by the first loader run, so it stays null if no load was ever
        // started.
        if (queue != null) queue.stop();
    }

    private class loadScorecard extends Thread {

        public void run() {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

            Firebase scorecardRef = new Firebase("https://cricket-exchange-6.firebaseio.com/scorecards/" +
                    scorecard_id);


            scorecardRef.addValueEventListener(new com.firebase.client.ValueEventListener() {

                @Override
                public void onDataChange(com.firebase.client.DataSnapshot snapshot) {

                    for (com.firebase.client.DataSnapshot ds : snapshot.getChildren()) {

                        Model model = new Model();

                        int index = 0;

                        for (com.firebase.client.DataSnapshot bowlerEntry : ds.child("bowlers").getChildren()) {

                            for (com.firebase.client.DataSnapshot bowler : bowlerEntry.child("bowler").getChildren()) {

                                model.bowler_name[index] = bowler.child("bowlerName").getValue().toString();
                                model.bowler_maiden[index] = bowler.child("maiden").getValue().toString();
                                model.bowler_overs[index] = bowler.child("overs").getValue().toString();
                                model.bowler_wicket[index] = bowler.child("wickets").getValue().toString();
                                model.bowler_runs[index] = bowler.child("run").getValue().toString();
                                model.bowler_limit = index;

                                index++;
                            }
                        }

                        model.extras = ds.child("extra_handler").getValue().toString();

                        index = 0;

                        for (com.firebase.client.DataSnapshot playerEntry : ds.child("players").getChildren()) {

                            for (com.firebase.client.DataSnapshot player : playerEntry.child("player").getChildren()) {

                                model.batsmen_balls[index] = player.child("balls").getValue().toString();
                                model.batsmen_fours[index] = player.child("fours").getValue().toString();
                                model.batsmen_name[index] = player.child("playerName").getValue().toString();
                                model.batsmen_runs[index] = player.child("run").getValue().toString();
                                model.batsmen_sixes[index] = player.child("sixes").getValue().toString();
                                model.batsmen_limit = index;

                                index++;
                            }
                        }

                        index = 0;

                        for (com.firebase.client.DataSnapshot fowEntry : ds.child("FOW").getChildren()) {

                            for (com.firebase.client.DataSnapshot fow : fowEntry.getChildren()) {

                                model.fow_name[index] = fow.child("name").getValue().toString();
                                model.fow_over[index] = fow.child("over").getValue().toString();
                                model.fow_score[index] = fow.child("score").getValue().toString();
                                model.fow_limit = index;

                                index++;
                            }
                        }

                        model.team_name = ds.child("teamName").getValue().toString();
                        model.team_score = ds.child("total").getValue().toString();
                        model.total = ds.child("total").getValue().toString();
                        model.ytb = ds.child("yet_to_bat").getValue().toString();
                        model.ytb_label = "Did not bat";

                        list_main.add(model);
                    }

                    Toast.makeText(getActivity(), "ss" + list_main.size(), Toast.LENGTH_SHORT).show();

                    adapter = new Adapter(list_main, getActivity());
                    recycler_view_main_scoreboard.setLayoutManager(new ContentWrapLinearLayoutManager(getActivity()));
                    recycler_view_main_scoreboard.setItemAnimator(new DefaultItemAnimator());
                    recycler_view_main_scoreboard.getRecycledViewPool().clear();
                    recycler_view_main_scoreboard.setHasFixedSize(true);
                    recycler_view_main_scoreboard.setItemViewCacheSize(20);
                    recycler_view_main_scoreboard.setDrawingCacheEnabled(true);
                    recycler_view_main_scoreboard.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                    adapter.setHasStableIds(true);
                    adapter.notifyDataSetChanged();
                    recycler_view_main_scoreboard.setNestedScrollingEnabled(false);
                    recycler_view_main_scoreboard.setAdapter(adapter);

                    if (list_main.size() > 0) {
                        sorry_layout.setVisibility(View.GONE);
                    } else {
                        progress.setVisibility(View.GONE);
                        sorry_layout.setVisibility(View.VISIBLE);
                    }

                    progress.setVisibility(View.GONE);

                }

                @Override
                public void onCancelled(FirebaseError firebaseError) {
                    Toast.makeText(getActivity(), "" + firebaseError.getMessage(), Toast.LENGTH_SHORT).show();
                }

            });

        }
    }

    class loader extends Thread {
        public void run() {
            // The list is cleared in onResponse, on the main thread: a second full load can start
            // while the first one's adapter is already over list_main.
            firstTime = false;

            @Nullable
            JsonObjectRequest get_req = null;
            if (scorecard_id != null) {
                // "{mamaID}" is a placeholder replaced by scorecard_id. The "/.json" suffix makes the
                // Firebase REST endpoint return the node as JSON.
                String url_scorecard = "https://cricket-exchange-6.firebaseio.com/scorecards/{mamaID}/.json".replace("{mamaID}", scorecard_id);
                // Volley sends this GET on its own threads and delivers onResponse or
                // onErrorResponse on the main thread. That is why these callbacks can touch views
                // and list_main directly.
                get_req = new JsonObjectRequest(Request.Method.GET, url_scorecard, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(@NonNull JSONObject response) {
                        list_main.clear();

                        // Reads exactly the keys "team1" and "team2". With only "team1" present
                        // the list ends with one Model, and with neither present it is empty and
                        // the empty-state view is shown.
                        for (int i = 1; i <= 2; i++) {
                            Model model = new Model();
                            try {
                                // A missing team object or a missing "teamName" throws
                                // JSONException, caught at the bottom. That team's Model is then
                                // dropped without being added to the list.
                                JSONObject object = response.getJSONObject("team" + i);
                                model.team_name = object.getString("teamName");
                                // Each optional field has its own try, so one absent key leaves
                                // only that Model field at its default and does not abort the
                                // team.
                                try {
                                    model.team_score = object.getString("total");
                                    model.total = object.getString("total");
                                } catch (Exception ignored) {
                                }
                                try {
                                    model.extras = object.getString("extra_handler");
                                } catch (Exception ignored) {
                                }
                                try {
                                    model.ytb = object.getString("yet_to_bat");
                                    model.ytb_label = "Did not bat";
                                } catch (Exception ignored) {
                                }
                                try {
                                    // Entries are written in the order keys() returns them. Any
                                    // exception ends this section but keeps the rows already
                                    // written. With three well-formed entries, indices 0, 1 and 2
                                    // are filled and fow_limit ends at 2.
                                    JSONObject json_fow = object.getJSONObject("FOW");
                                    Iterator fowKeys = json_fow.keys();
                                    int index = 0;
                                    while (fowKeys.hasNext()) {
                                        String fowKey = (String) fowKeys.next();
                                        JSONObject fow = json_fow.getJSONObject(fowKey);
                                        model.fow_name[index] = fow.getString("name");
                                        model.fow_over[index] = fow.getString("over");
                                        model.fow_score[index] = fow.getString("score");
                                        // fow_limit holds the last filled index, not the count. It
                                        // is one less than the number of rows, and it keeps the
                                        // Model's default when the section is empty or absent.
                                        model.fow_limit = index;

                                        index++;
                                    }
                                } catch (Exception ignored) {
                                }
                                try {
                                    // Each bowler key maps to an object whose fields sit under a
                                    // nested "bowler" object. bowler_limit follows the same
                                    // last-index rule as fow_limit.
                                    JSONObject json_bowlers = object.getJSONObject("bowlers");
                                    Iterator bowlerKeys = json_bowlers.keys();
                                    int index = 0;
                                    while (bowlerKeys.hasNext()) {
                                        String bowlerKey = (String) bowlerKeys.next();
                                        JSONObject bowlerEntry = json_bowlers.getJSONObject(bowlerKey);
                                        JSONObject bowler = bowlerEntry.getJSONObject("bowler");
                                        model.bowler_name[index] = bowler.getString("bowlerName");
                                        model.bowler_maiden[index] = bowler.getString("maiden");
                                        model.bowler_overs[index] = bowler.getString("overs");
                                        model.bowler_wicket[index] = bowler.getString("wickets");
                                        model.bowler_runs[index] = bowler.getString("run");
                                        model.bowler_limit = index;

                                        index++;
                                    }
                                } catch (Exception ignored) {
                                }
                                try {
                                    // Same layout as bowlers: each key holds a nested "player"
                                    // object, and batsmen_limit ends at the last filled index.
                                    JSONObject batsmen = object.getJSONObject("players");
                                    Iterator playerKeys = batsmen.keys();
                                    int index = 0;
                                    while (playerKeys.hasNext()) {
                                        String playerKey = (String) playerKeys.next();
                                        JSONObject playerEntry = batsmen.getJSONObject(playerKey);
                                        JSONObject player = playerEntry.getJSONObject("player");
                                        model.batsmen_name[index] = player.getString("playerName");
                                        model.batsmen_balls[index] = player.getString("balls");
                                        model.batsmen_runs[index] = player.getString("run");
                                        model.batsmen_fours[index] = player.getString("fours");
                                        model.batsmen_sixes[index] = player.getString("sixes");
                                        model.batsmen_limit = index;

                                        index++;
                                    }
                                } catch (Exception ignored) {
                                }
                                // Reached only when the team object and its "teamName" were both
                                // read. A failure in any optional section above still lets the
                                // Model be added.
                                list_main.add(model);
                            } catch (JSONException ignored) {
                                // Hides the spinner when a team is absent, then the loop moves on
                                // to the next team number.
                                progress.setVisibility(View.GONE);
                            }
                        }

                        // Every full load builds a fresh adapter over list_main and reconfigures
                        // the recycler view. Later updates go through loader_r, which only
                        // notifies.
                        adapter = new Adapter(list_main, getActivity());
                        recycler_view_main_scoreboard.setLayoutManager(new ContentWrapLinearLayoutManager(getActivity()));
                        recycler_view_main_scoreboard.setItemAnimator(new DefaultItemAnimator());
                        recycler_view_main_scoreboard.getRecycledViewPool().clear();
                        recycler_view_main_scoreboard.setHasFixedSize(true);
                        recycler_view_main_scoreboard.setItemViewCacheSize(20);
                        recycler_view_main_scoreboard.setDrawingCacheEnabled(true);
                        recycler_view_main_scoreboard.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                        // Must come before setAdapter. RecyclerView refuses to change stable-id
                        // mode once an adapter has registered observers, and this new adapter has
                        // none yet.
                        adapter.setHasStableIds(true);
                        adapter.notifyDataSetChanged();
                        // Turns off nested scrolling for the list, so its scroll events are not
                        // passed up the nested-scrolling chain.
                        recycler_view_main_scoreboard.setNestedScrollingEnabled(false);
                        recycler_view_main_scoreboard.setAdapter(adapter);
                        // An empty list means neither team object could be read, so the
                        // empty-state view replaces the scorecard.
                        if (list_main.size() > 0) {
                            sorry_layout.setVisibility(View.GONE);
                        } else {
                            progress.setVisibility(View.GONE);
                            sorry_layout.setVisibility(View.VISIBLE);
                        }
                        progress.setVisibility(View.GONE);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Only hides the spinner. list_main and any adapter keep whatever the
                        // previous successful response left in them.
                        progress.setVisibility(View.GONE);
                    }
                });
            }
            // Created on the executor thread using the host activity. Both loader classes share
            // this single queue, which onDestroy stops.
            if (queue == null) queue = Volley.newRequestQueue(getActivity());
            queue.add(get_req);
        }
    }

    /**
     * Refresh variant of loader. It parses the same way but does not create an adapter.
     * adapter must already hold the one built by a completed loader response over
     * list_main.
     */
    class loader_r extends Thread {
        public void run() {
            firstTime = false;

            @Nullable
            JsonObjectRequest get_req = null;
            if (scorecard_id != null) {
                // Same endpoint as the full load, rebuilt from the scorecard_id current when the
                // refresh runs.
                String url_scorecard = "https://cricket-exchange-6.firebaseio.com/scorecards/{mamaID}/.json".replace("{mamaID}", scorecard_id);
                get_req = new JsonObjectRequest(Request.Method.GET, url_scorecard, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(@NonNull JSONObject response) {
                        // Clears the instance the existing adapter was built over, then refills it
                        // in place so it can be notified below.
                        list_main.clear();

                        // Parsing is the same as in loader: the same team keys, the same rules for
                        // dropping a team, and the same per-section exception handling and limit
                        // values.
                        for (int i = 1; i <= 2; i++) {

                            Model model = new Model();
                            try {
                                JSONObject object = response.getJSONObject("team" + i);
                                model.team_name = object.getString("teamName");
                                try {
                                    model.team_score = object.getString("total");
                                    model.total = object.getString("total");
                                } catch (Exception ignored) {
                                }
                                try {
                                    model.extras = object.getString("extra_handler");
                                } catch (Exception ignored) {
                                }
                                try {
                                    model.ytb = object.getString("yet_to_bat");
                                    model.ytb_label = "Did not bat";
                                } catch (Exception ignored) {
                                }
                                try {
                                    JSONObject json_fow = object.getJSONObject("FOW");
                                    Iterator fowKeys = json_fow.keys();
                                    int index = 0;
                                    while (fowKeys.hasNext()) {
                                        String fowKey = (String) fowKeys.next();
                                        JSONObject fow = json_fow.getJSONObject(fowKey);
                                        model.fow_name[index] = fow.getString("name");
                                        model.fow_over[index] = fow.getString("over");
                                        model.fow_score[index] = fow.getString("score");
                                        model.fow_limit = index;

                                        index++;
                                    }
                                } catch (Exception ignored) {
                                }
                                try {
                                    JSONObject json_bowlers = object.getJSONObject("bowlers");
                                    Iterator bowlerKeys = json_bowlers.keys();
                                    int index = 0;
                                    while (bowlerKeys.hasNext()) {
                                        String bowlerKey = (String) bowlerKeys.next();
                                        JSONObject bowlerEntry = json_bowlers.getJSONObject(bowlerKey);
                                        JSONObject bowler = bowlerEntry.getJSONObject("bowler");
                                        model.bowler_name[index] = bowler.getString("bowlerName");
                                        model.bowler_maiden[index] = bowler.getString("maiden");
                                        model.bowler_overs[index] = bowler.getString("overs");
                                        model.bowler_wicket[index] = bowler.getString("wickets");
                                        model.bowler_runs[index] = bowler.getString("run");
                                        model.bowler_limit = index;

                                        index++;
                                    }
                                } catch (Exception ignored) {
                                }
                                try {
                                    JSONObject batsmen = object.getJSONObject("players");
                                    Iterator playerKeys = batsmen.keys();
                                    int index = 0;
                                    while (playerKeys.hasNext()) {
                                        String playerKey = (String) playerKeys.next();
                                        JSONObject playerEntry = batsmen.getJSONObject(playerKey);
                                        JSONObject player = playerEntry.getJSONObject("player");
                                        model.batsmen_name[index] = player.getString("playerName");
                                        model.batsmen_balls[index] = player.getString("balls");
                                        model.batsmen_runs[index] = player.getString("run");
                                        model.batsmen_fours[index] = player.getString("fours");
                                        model.batsmen_sixes[index] = player.getString("sixes");
                                        model.batsmen_limit = index;

                                        index++;
                                    }
                                } catch (Exception ignored) {
                                }

                                // Reached only when the team object and its "teamName" were
                                // present, so a refresh can shrink the list from two teams to one
                                // or none.
                                list_main.add(model);
                            } catch (JSONException ignored) {
                                progress.setVisibility(View.GONE);
                            }
                        }
                        // Notifies the adapter built by an earlier loader response. The adapter is
                        // not recreated and the recycler view is not reconfigured here.
                        adapter.notifyDataSetChanged();
                        if (list_main.size() > 0) {
                            sorry_layout.setVisibility(View.GONE);
                        } else {
                            progress.setVisibility(View.GONE);
                            sorry_layout.setVisibility(View.VISIBLE);
                        }
                        progress.setVisibility(View.GONE);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failed refresh leaves the list and adapter as they were and only hides
                        // the spinner.
                        progress.setVisibility(View.GONE);
                    }
                });
            }
            // Lazily creates the shared queue if this refresh is the first load to run, otherwise
            // reuses the one the full loader made.
            if (queue == null) queue = Volley.newRequestQueue(getActivity());
            queue.add(get_req);
        }
    }
}
