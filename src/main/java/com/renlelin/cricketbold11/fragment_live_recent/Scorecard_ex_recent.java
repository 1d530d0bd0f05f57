/*
 * Shows one match's scorecard as a list of up to two teams, loaded in two steps. A realtime
 * database record under FeaturedRecent, keyed by the match id from the activity intent, gives a
 * scorecard id, and an HTTP GET then fetches that scorecard's JSON. call_id keeps a persistent
 * listener, so each value of that record runs a full load (loader), which rebuilds list_main and
 * attaches a fresh adapter. call_id_refresh reads the record once and runs loader_refresh, which
 * refills list_main in place and only notifies the existing adapter. Both loaders are submitted
 * from the main thread and share one lazily created Volley queue. The database listener is
 * detached in onDestroyView and the queue is stopped in onDestroy.
 */
package com.renlelin.cricketbold11.fragment_live_recent;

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
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.renlelin.cricketbold11.R;
import com.renlelin.cricketbold11.extra_handler.ContentWrapLinearLayoutManager;
import com.renlelin.cricketbold11.scoreboard_detail.scoreboard_list_auto.Adapter;
import com.renlelin.cricketbold11.scoreboard_detail.scoreboard_list_auto.Model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the scorecard state that both loaders share. list_main is the one list instance handed to
 * each adapter, so the loaders clear and refill it rather than replace it.
 */
public class Scorecard_ex_recent extends Fragment {

    private ViewTreeObserver.OnScrollChangedListener mOnScrollChangedListener;

    /**
     * Match key read from the intent's "id_match" extra in onViewCreated. It stays null when the
     * intent carries no extras.
     */
    @Nullable
    private String id_match;
    /**
     * Id substituted into the scorecard URL and written by both database reads. It holds the
     * string "null" when the mamaID child is missing, because String.valueOf of a null value
     * returns "null".
     */
    @Nullable
    private String scorecard_id;
    private SwipeRefreshLayout main_layout;
    private FrameLayout ad_placeholder;
    private ProgressBar progress;
    /**
     * Final, so every adapter built by loader and every later refresh notification refer to the
     * same list object.
     */
    @NonNull
    private final List<Model> list_main = new ArrayList<>();
    private LinearLayout sorry_layout;
    private RecyclerView recycler_view_main_scoreboard;
    /**
     * Null until loader handles its first response. loader_refresh checks it to choose between
     * notifying the adapter and starting a full load.
     */
    @Nullable
    private Adapter adapter;
    private ScrollView scrollView;
    /** call_id's listener, removed in onDestroyView. */
    @Nullable
    private ValueEventListener idListener;
    /**
     * Created on a worker thread by whichever load runs first, then reused by later loads.
     */
    @Nullable
    private RequestQueue queue;

    /**
     * Installs the scroll gate, starts the persistent id listener and sets up pull-to-refresh. It
     * is called once from onViewCreated after every view field is found, because these listeners
     * dereference them.
     */
    private void Init() {

        // Pull-to-refresh is only allowed while the scroll view is at the top
        main_layout.getViewTreeObserver().addOnScrollChangedListener(mOnScrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {

            @Override
            public void onScrollChanged() {

                // Example: a scroll view moved down by 40 px reports scrollY 40, so the refresh
                // gesture stays disabled until it is back at 0. A downward drag while scrolled
                // therefore scrolls instead of refreshing.
                if (scrollView.getScrollY() == 0)
                    main_layout.setEnabled(true);

                else
                    main_layout.setEnabled(false);

            }
        });

        // The listener fires once with the current record and again on every change, so this also
        // makes the first load.
        call_id();

        main_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                call_id_refresh();

                // The spinner is dismissed at once rather than when the response arrives, because
                // the reload runs asynchronously and reports nothing back to this listener.
                main_layout.setRefreshing(false);
            }
        });

    }

    /**
     * Submits a full loader to a new single-thread executor, creating a new executor on each call.
     * Only a main-thread caller starts a load; on any other thread the runnable is created and
     * dropped.
     */
    public void callLoad() {
        final Runnable r = new loader();

        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {

            Executors.newSingleThreadExecutor().execute(r);

        }
    }

    /**
     * Same as callLoad but for loader_refresh. Any exception while creating or submitting the task
     * is swallowed, so the list already shown stays as it is.
     */
    public void callLoadRefresh() {
        try {
            final Runnable r = new loader_refresh();

            if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                Executors.newSingleThreadExecutor().execute(r);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Attaches a persistent listener to the match record and reloads on each value. The returned
     * listener is stored so onDestroyView can detach it from the same path.
     */
    public void call_id() {

        // requireActivity throws IllegalStateException when the fragment is detached, so this must
        // run while it is attached, as it does from onViewCreated.
        Firebase.setAndroidContext(requireActivity());

        FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
        DatabaseReference databaseReference = firebaseDatabase.getReference("/FeaturedRecent/" + id_match);

        idListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                // Example: a record with no mamaID child gives getValue() null, so scorecard_id
                // becomes "null" and the check below matches.
                scorecard_id = String.valueOf(dataSnapshot.child("mamaID").getValue());

                // The sorry view is shown here, but the load below still runs. A later response
                // that parses a team hides the view again.
                if (scorecard_id.equals("null")) {

                    sorry_layout.setVisibility(View.VISIBLE);

                }


                // Realtime Database callbacks arrive on the main thread, so callLoad's main-thread
                // check passes here.
                callLoad();

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

    }

    /**
     * One-shot variant used by pull-to-refresh and setUserVisibleHint. It reads the current mamaID
     * and reloads in place through loader_refresh, and it does not show the sorry view when the id
     * is missing.
     */
    public void call_id_refresh() {


        Firebase.setAndroidContext(requireActivity());

        FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
        DatabaseReference databaseReference = firebaseDatabase.getReference("/FeaturedRecent/" + id_match);

        // Read once: call_id's listener already reloads on every later change.
        databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                // Overwrites the id that the persistent listener wrote, even when the value is
                // "null".
                scorecard_id = String.valueOf(dataSnapshot.child("mamaID").getValue());


                callLoadRefresh();

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

    }

    /**
     * Refresh load. Its run method executes on the executor thread and only builds and queues the
     * request; all parsing happens later in the response callback, and the existing adapter is
     * reused.
     */
    class loader_refresh extends Thread {

        @Override
        public void run() {

            // list_main is left to the response handler, which clears it on the main thread before
            // refilling it, so the list never holds both an old and a new copy.

            JsonObjectRequest jsonObjectRequest = null;

            // {mamaID} is a placeholder. Example: an id of abc gives a path ending in
            // /scorecards/abc/.json.
            String url = "https://cricket-exchange-6.firebaseio.com/scorecards/{mamaID}/.json";
            if (scorecard_id != null) {
                // No request is built while scorecard_id is still null, which is the case until a
                // database read completes.
                jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,

                        url.replace("{mamaID}", scorecard_id),
                        null,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(@NonNull JSONObject scorecard) {

                                list_main.clear();

                                // Reads the keys team1 and team2, so the list holds at most two
                                // models.
                                for (int q = 1; q <= 2; q++) {

                                    JSONObject team = null;

                                    try {
                                        // getJSONObject throws when the key is absent or is not an
                                        // object, which leads to the catch below.
                                        team = scorecard.getJSONObject("team" + q);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        // A team without data is skipped, as in loader.
                                        continue;
                                    }

                                    Model model = new Model();

                                    try {

                                        // Here a missing teamName is only logged and the team is
                                        // still parsed, whereas in loader it skips the team.
                                        model.team_name = team.getString("teamName");

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }


                                    try {

                                        // The same total string fills both fields.
                                        model.team_score = team.getString("total");
                                        model.total = team.getString("total");

                                    } catch (Exception ignored) {
                                    }


                                    try {

                                        model.extras = team.getString("extra_handler");

                                    } catch (Exception ignored) {
                                    }


                                    try {

                                        // This try also encloses the fall-of-wicket, bowler and
                                        // batsmen parsing and the add below. A team without
                                        // yet_to_bat, or a getActivity() that returns null after
                                        // detach, therefore drops the whole team from the
                                        // refreshed list.
                                        model.ytb = team.getString("yet_to_bat");
                                        model.ytb_label = getActivity().getResources().getString(R.string.yet_to_bat) + "";


                                        try {
                                            JSONObject fow_main = team.getJSONObject("FOW");

                                            // keys() iterates in the JSONObject's own order, not
                                            // sorted, and entries fill the arrays in that order.
                                            Iterator<String> keys = fow_main.keys();
                                            int fo = 0;
                                            while (keys.hasNext()) {

                                                JSONObject fow = fow_main.getJSONObject(keys.next());

                                                // Writing past an array's length throws, which ends
                                                // this loop through the catch below. Entries already
                                                // written stay, and fow_limit keeps the last good
                                                // index.
                                                model.fow_name[fo] = fow.getString("name");
                                                model.fow_over[fo] = fow.getString("over");
                                                model.fow_score[fo] = fow.getString("score");

                                                // Stores the index of the last filled entry, not a
                                                // count. Example: three FOW entries leave fow_limit
                                                // at 2.
                                                model.fow_limit = fo;

                                                fo++;

                                            }

                                        } catch (Exception ignored) {
                                        }

                                        try {
                                            JSONObject bowler_main = team.getJSONObject("bowlers");

                                            Iterator<String> keys = bowler_main.keys();
                                            int bo = 0;
                                            while (keys.hasNext()) {

                                                // Each entry nests its fields under a "bowler"
                                                // object. The first entry without one ends the loop,
                                                // and the entries after it are not read.
                                                JSONObject bowl = bowler_main.getJSONObject(keys.next()).getJSONObject("bowler");

                                                model.bowler_name[bo] = bowl.getString("bowlerName");
                                                model.bowler_maiden[bo] = bowl.getString("maiden");
                                                model.bowler_overs[bo] = bowl.getString("overs");
                                                model.bowler_wicket[bo] = bowl.getString("wickets");
                                                model.bowler_runs[bo] = bowl.getString("run");

                                                model.bowler_limit = bo;

                                                bo++;

                                            }

                                        } catch (Exception ignored) {
                                        }

                                        try {
                                            JSONObject batsmen_main = team.getJSONObject("players");

                                            Iterator<String> keys = batsmen_main.keys();
                                            int ba = 0;
                                            while (keys.hasNext()) {

                                                // Entries nest their fields under "player". Example:
                                                // two players leave batsmen_limit at 1.
                                                JSONObject ply = batsmen_main.getJSONObject(keys.next()).getJSONObject("player");

                                                model.batsmen_name[ba] = ply.getString("playerName");
                                                model.batsmen_balls[ba] = ply.getString("balls");
                                                model.batsmen_runs[ba] = ply.getString("run");
                                                model.batsmen_fours[ba] = ply.getString("fours");
                                                model.batsmen_sixes[ba] = ply.getString("sixes");

                                                model.batsmen_limit = ba;

                                                ba++;

                                            }

                                        } catch (Exception ignored) {
                                        }


                                        list_main.add(model);

                                    } catch (Exception ignored) {
                                    }


                                }


                                // An empty list means neither team parsed.
                                if (list_main.size() > 0) {
                                    // The adapter is created only in loader. Until a full load has
                                    // built it, one is started here to show the list.
                                    if (adapter != null) adapter.notifyDataSetChanged(); else callLoad();

                                    sorry_layout.setVisibility(View.GONE);

                                } else {

                                    progress.setVisibility(View.GONE);

                                    sorry_layout.setVisibility(View.VISIBLE);

                                }


                                // Runs after both branches, so the spinner is hidden after every
                                // parsed response.
                                progress.setVisibility(View.GONE);

                            }
                        },
                        new Response.ErrorListener() {
                            // On a network or parse error, list_main and the sorry view stay as
                            // they were and only the spinner is hidden.
                            @Override
                            public void onErrorResponse(VolleyError error) {

                                progress.setVisibility(View.GONE);


                            }
                        }
                );

            }


            // One Volley queue serves every load and stops in onDestroy. Volley delivers the
            // listener callbacks on the main thread, so views are updated there.
            if (queue == null) queue = Volley.newRequestQueue(requireActivity());

            queue.add(jsonObjectRequest);

        }
    }

    /**
     * Full load. Each response rebuilds list_main and creates and attaches a new adapter,
     * replacing any earlier one.
     */
    class loader extends Thread {

        @Override
        public void run() {

            JsonObjectRequest jsonObjectRequest = null;

            String url = "https://cricket-exchange-6.firebaseio.com/scorecards/{mamaID}/.json";
            if (scorecard_id != null) {
                jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,

                        url.replace("{mamaID}", scorecard_id),
                        null,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(@NonNull JSONObject scorecard) {

                                // The list is cleared inside the callback and not in run, so the
                                // previous scorecard stays visible until a response arrives. A
                                // failed request leaves it untouched.
                                list_main.clear();

                                for (int q = 1; q <= 2; q++) {

                                    Model model = new Model();

                                    // A team without data is skipped
                                    try {

                                        // A missing team object or teamName throws JSONException,
                                        // and the catch at the end of this try skips the team.
                                        JSONObject team = scorecard.getJSONObject("team" + q);

                                        model.team_name = team.getString("teamName");


                                        try {

                                            model.team_score = team.getString("total");
                                            model.total = team.getString("total");

                                        } catch (Exception ignored) {
                                        }


                                        try {

                                            model.extras = team.getString("extra_handler");

                                        } catch (Exception ignored) {
                                        }


                                        try {

                                            model.ytb = team.getString("yet_to_bat");
                                            // A missing yet_to_bat here leaves only these two
                                            // fields unset, and the rest of the team is still
                                            // parsed.
                                            model.ytb_label = getActivity().getResources().getString(R.string.yet_to_bat) + "";

                                        } catch (Exception ignored) {
                                        }


                                        try {
                                            JSONObject fow_main = team.getJSONObject("FOW");

                                            Iterator<String> keys = fow_main.keys();
                                            int fo = 0;
                                            while (keys.hasNext()) {

                                                JSONObject fow = fow_main.getJSONObject(keys.next());

                                                model.fow_name[fo] = fow.getString("name");
                                                model.fow_over[fo] = fow.getString("over");
                                                model.fow_score[fo] = fow.getString("score");

                                                // fow_limit is the last index written. Example: two
                                                // FOW entries leave it at 1.
                                                model.fow_limit = fo;

                                                fo++;

                                            }

                                        } catch (Exception ignored) {
                                        }

                                        try {
                                            JSONObject bowler_main = team.getJSONObject("bowlers");

                                            Iterator<String> keys = bowler_main.keys();
                                            int bo = 0;
                                            while (keys.hasNext()) {

                                                JSONObject bowl = bowler_main.getJSONObject(keys.next()).getJSONObject("bowler");

                                                model.bowler_name[bo] = bowl.getString("bowlerName");
                                                model.bowler_maiden[bo] = bowl.getString("maiden");
                                                model.bowler_overs[bo] = bowl.getString("overs");
                                                model.bowler_wicket[bo] = bowl.getString("wickets");
                                                model.bowler_runs[bo] = bowl.getString("run");

                                                model.bowler_limit = bo;

                                                bo++;

                                            }

                                        } catch (Exception ignored) {
                                        }

                                        try {
                                            JSONObject batsmen_main = team.getJSONObject("players");

                                            Iterator<String> keys = batsmen_main.keys();
                                            int ba = 0;
                                            while (keys.hasNext()) {

                                                JSONObject ply = batsmen_main.getJSONObject(keys.next()).getJSONObject("player");

                                                model.batsmen_name[ba] = ply.getString("playerName");
                                                model.batsmen_balls[ba] = ply.getString("balls");
                                                model.batsmen_runs[ba] = ply.getString("run");
                                                model.batsmen_fours[ba] = ply.getString("fours");
                                                model.batsmen_sixes[ba] = ply.getString("sixes");

                                                model.batsmen_limit = ba;

                                                ba++;

                                            }

                                        } catch (Exception ignored) {
                                        }


                                        // Reached only when the team object and teamName were both
                                        // read.
                                        list_main.add(model);

                                    } catch (JSONException e) {

                                        // Hides the spinner for a skipped team; the call after the
                                        // loop hides it in every case anyway.
                                        progress.setVisibility(View.GONE);

                                    }


                                }

                                // A new adapter wraps the same list_main instance, which is why
                                // loader_refresh can later just notify it.
                                adapter = new Adapter(list_main, getActivity());
                                recycler_view_main_scoreboard.setLayoutManager(new ContentWrapLinearLayoutManager(getActivity()));
                                recycler_view_main_scoreboard.setItemAnimator(new DefaultItemAnimator());
                                // Drops view holders left over from the previous adapter before
                                // the new one is set.
                                recycler_view_main_scoreboard.getRecycledViewPool().clear();
                                recycler_view_main_scoreboard.setHasFixedSize(true);
                                recycler_view_main_scoreboard.setItemViewCacheSize(20);
                                recycler_view_main_scoreboard.setDrawingCacheEnabled(true);
                                recycler_view_main_scoreboard.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                                // RecyclerView rejects a change to stable ids once the adapter has
                                // observers, so this must come before setAdapter below.
                                adapter.setHasStableIds(true);
                                adapter.notifyDataSetChanged();
                                // With nested scrolling off, the RecyclerView does not pass its
                                // scroll events to nested-scrolling parents.
                                recycler_view_main_scoreboard.setNestedScrollingEnabled(false);
                                recycler_view_main_scoreboard.setAdapter(adapter);


                                // Uses the same rule as loader_refresh: an empty list shows the
                                // sorry view.
                                if (list_main.size() > 0) {


                                    sorry_layout.setVisibility(View.GONE);

                                } else {

                                    progress.setVisibility(View.GONE);

                                    sorry_layout.setVisibility(View.VISIBLE);

                                }


                                progress.setVisibility(View.GONE);

                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {

                                progress.setVisibility(View.GONE);


                            }
                        }
                );

            }

            // This is the same queue loader_refresh uses; whichever load runs first creates it on
            // its executor thread.
            if (queue == null) queue = Volley.newRequestQueue(requireActivity());

            queue.add(jsonObjectRequest);

        }
    }


    /**
     * Only inflates the layout. All view lookups and loads wait for onViewCreated.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_live_line_scorecard_auto, container, false);

    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // The match id comes from the hosting activity's intent rather than from fragment
        // arguments, so every instance in that activity shows the same match.
        Bundle extras = requireActivity().getIntent().getExtras();
        if (extras != null) {


            id_match = extras.getString("id_match");


        }


        // These lookups must come before Init, whose listeners and callbacks dereference these
        // fields.
        main_layout = view.findViewById(R.id.main_layout);
        sorry_layout = view.findViewById(R.id.sorry_layout);
        progress = view.findViewById(R.id.progress);
        recycler_view_main_scoreboard = view.findViewById(R.id.recycler_view_main_scoreboard);

        ad_placeholder = view.findViewById(R.id.ad_placeholder);


        scrollView = view.findViewById(R.id.scrollView);


        // Init starts the first load, so the scorecard is requested once the view exists.
        Init();

    }


    /**
     * When the fragment becomes visible after its view exists, this shows the refresh spinner and
     * runs a one-shot reload.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);


        // Before the view exists there is nothing to refresh; onViewCreated makes the first load.
        if (isVisibleToUser && getView() != null) {
            main_layout.setRefreshing(true);
            try {

                call_id_refresh();


                // The spinner is hidden after a fixed 500 ms, not when the reload finishes.
                // Example: a response arriving after 800 ms updates the list 300 ms after the
                // spinner has gone.
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // Timer runs its task on its own background thread, so the view change is
                        // posted to the main thread.
                        main_layout.post(() -> main_layout.setRefreshing(false));

                    }
                }, 500);


            } catch (Exception ignored) {
            }

        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Builds the same path as call_id from id_match, which nothing changes after
        // onViewCreated, so the listener is removed from the reference it was added to. Otherwise
        // it would keep firing after the views are gone.
        if (idListener != null) FirebaseDatabase.getInstance().getReference("/FeaturedRecent/" + id_match).removeEventListener(idListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatch threads, so no further responses reach this fragment's
        // callbacks.
        if (queue != null) queue.stop();
    }

}
