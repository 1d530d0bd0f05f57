/*
 * Shows a cricket match scorecard, fetched in two HTTP stages with Volley. The match id comes from
 * the host activity's intent. loadPlayerList first fetches the match's player list into two
 * parallel arrays of ids and names. On success it starts loader, which fetches the innings
 * scorecard, turns each innings into a Model and resolves player ids to names through those
 * arrays. loader then binds the list to the RecyclerView and switches between the progress bar,
 * the list and the empty-state layout; loader_refresh repeats the parse and only notifies the
 * existing adapter, so it needs loader to have run first.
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
import com.renlelin.cricketbold11.R;
import com.renlelin.cricketbold11.extra_handler.ContentWrapLinearLayoutManager;
import com.renlelin.cricketbold11.scoreboard_detail.scoreboard_list.Adapter;
import com.renlelin.cricketbold11.scoreboard_detail.scoreboard_list.Model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Swaps between a progress bar, a scorecard list and an empty-state layout inside a swipe-refresh
 * container; the shared fields below are written by the loader threads and read back by the Volley
 * callbacks on the main thread.
 */
public class Scorecard extends Fragment {

    /**
     * Swipe container around the content; the scroll listener set in Init enables it only while
     * scrollView sits at its top.
     */
    private SwipeRefreshLayout main_layout;
    /**
     * Empty-state layout, made visible whenever a load fails or yields no innings.
     */
    private LinearLayout sorry_layout;
    /**
     * Spinner shown during loading; every response path of loader and loader_refresh hides it.
     */
    private ProgressBar progress;
    private FrameLayout ad_placeholder;
    private RecyclerView recycler_view_main_scoreboard;
    private ScrollView scrollView;
    /**
     * Keeps a reference to the scroll listener that Init registers on main_layout's view tree
     * observer.
     */
    private ViewTreeObserver.OnScrollChangedListener mOnScrollChangedListener;

    /**
     * First stage: fetches the match's players and fills player_name and player_id, then starts
     * loader so the scorecard ids can be resolved to names.
     */
    class loadPlayerList extends Thread {
        //Pass Match ID
        //Get Player ID and Player Name

        @Override
        public void run() {
            // The fragment's Volley queue is built on first use. requireNonNull throws if the
            // fragment is no longer attached to an activity.
            JsonObjectRequest jsonObjectRequest = null;
            // With no match id, no request is built, but the queue is still created below and
            // nothing is added to it.
            if (id_match != null)
            {
                // The match id replaces the {id} placeholder, e.g. id "1234" gives a URL ending in
                // /match/1234.
                String Url = "http://mapps.cricbuzz.com/cbzios/match/{id}".replace("{id}", id_match);
                jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, Url, null,
                        new Response.Listener<JSONObject>()
                        {
                            @Override
                            public void onResponse(@NonNull JSONObject response) {
                                try {
                                    // Players are stored by position: entry i of the array goes to
                                    // player_name[i] and player_id[i], so both arrays stay aligned
                                    // slot by slot.
                                    JSONArray players = response.getJSONArray("players");
                                    for (int i = 0; i < players.length(); i++) {
                                        JSONObject object = players.getJSONObject(i);
                                        player_name[i] = object.getString("f_name");
                                        // The id arrives as a string and is parsed to int; a
                                        // non-numeric id throws NumberFormatException, which the
                                        // JSONException handler below does not catch.
                                        player_id[i] = Integer.parseInt(object.getString("id"));
                                    }

                                    // Volley delivers responses on the main thread, so this check
                                    // holds here and loader is handed to a fresh single-thread
                                    // executor instead of running on the UI thread.
                                    loader scorecardLoader = new loader();
                                    if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                                        Executors.newSingleThreadExecutor().execute(scorecardLoader);
                                    }

                                }catch (JSONException e)
                                {

                                }
                            }
                        },
                        new Response.ErrorListener()
                        {
                            // A failed player request never starts loader, so it shows the
                            // empty-state layout as loader's own failure does.
                            @Override
                            public void onErrorResponse(VolleyError error)
                            {
                                progress.setVisibility(View.GONE);
                                sorry_layout.setVisibility(View.VISIBLE);
                            }
                        });

            }

            // The queue field is shared with loader, so whichever runs first creates it and the
            // other reuses it; onDestroy stops it.
            if (queue == null) queue = Volley.newRequestQueue(Objects.requireNonNull(getActivity()));
            if (jsonObjectRequest != null) {
                queue.add(jsonObjectRequest);
            }

        }
    }

    /**
     * Same two-request flow as loadPlayerList, but on success it starts loader_refresh, its error
     * listener does nothing, and it builds a new local queue on every run rather than using the
     * field.
     */
    class loadPlayerList_refresh extends Thread {
        //Pass Match ID
        //Get Player ID and Player Name

        @Override
        public void run() {
            // This local variable shadows the queue field, so requests sent here go to a queue
            // that onDestroy does not stop.
            RequestQueue queue;
            JsonObjectRequest jsonObjectRequest = null;
            if (id_match != null)
            {
                String Url = "http://mapps.cricbuzz.com/cbzios/match/{id}".replace("{id}", id_match);
                jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, Url, null,
                        new Response.Listener<JSONObject>()
                        {
                            @Override
                            public void onResponse(@NonNull JSONObject response) {
                                try {
                                    JSONArray players = response.getJSONArray("players");
                                    for (int i = 0; i < players.length(); i++) {
                                        JSONObject object = players.getJSONObject(i);
                                        // Overwrites the same aligned slots as loadPlayerList, so
                                        // ids from the earlier fetch are replaced position by
                                        // position.
                                        player_name[i] = object.getString("f_name");
                                        player_id[i] = Integer.parseInt(object.getString("id"));
                                    }

                                    loader_refresh scorecardLoader = new loader_refresh();
                                    if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                                        Executors.newSingleThreadExecutor().execute(scorecardLoader);
                                    }
                                }catch (JSONException e)
                                {

                                }
                            }
                        },
                        new Response.ErrorListener()
                        {
                            // On failure nothing changes on screen: the spinner and layouts keep
                            // their current state.
                            @Override
                            public void onErrorResponse(VolleyError error)
                            {

                            }
                        });

            }

            // A new RequestQueue is created on each run, independent of the shared field.
            queue = Volley.newRequestQueue(Objects.requireNonNull(getActivity()));
            if (jsonObjectRequest != null) {
                queue.add(jsonObjectRequest);
            }

        }
    }

    /**
     * Second stage: fetches the innings scorecard, builds one Model per innings, then installs a
     * new Adapter and chooses between list and empty-state layout.
     */
    class loader extends Thread {
        //Get Innings Wise Score Details in JSON
        //Call Adapter
        @Override
        public void run() {
            // Emptied before the request is sent, so the list is already cleared while the
            // response is pending.
            list_main.clear();
            JsonObjectRequest jsonObjectRequest = null;

            if(id_match!=null) {
                // Scorecard endpoint for the same match id; requires player_id and player_name to
                // be filled already for names to resolve.
                String Url = "http://mapps.cricbuzz.com/cbzios/match/{id}/scorecard.json".replace("{id}",id_match);
                jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, Url, null,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(@NonNull JSONObject response) {
                                JSONArray innings;
                                try {

                                    // A response without an Innings array throws here and falls to
                                    // the JSONException handler, which shows the empty-state
                                    // layout.
                                    innings = response.getJSONArray("Innings");
                                    for (int k = 0; k < innings.length(); k++) {
                                        JSONObject Inn = innings.getJSONObject(k);
                                        Model obj1 = new Model();
                                        obj1.team_name = Inn.getString("bat_team_name");
                                        // Built from three strings, e.g. score "145", wkts "3",
                                        // ovr "20.0" gives "145/3 (20.0)"; a missing key throws
                                        // JSONException and aborts the whole parse, not just this
                                        // innings.
                                        obj1.team_score = Inn.getString("score") + "/" + Inn.getString("wkts") + " (" + Inn.getString("ovr") + ")";
                                        // total holds the same text as team_score.
                                        obj1.total = Inn.getString("score") + "/" + Inn.getString("wkts") + " (" + Inn.getString("ovr") + ")";
                                        try {
                                            // Extras are read in the order t, b, lb, nb, p; if for
                                            // example nb is missing, t, b and lb are kept and nb
                                            // and p keep their Model defaults.
                                            JSONObject extras = Inn.getJSONObject("extra_handler");
                                            obj1.t = extras.getString("t");
                                            obj1.b = extras.getString("b");
                                            obj1.lb = extras.getString("lb");
                                            obj1.nb = extras.getString("nb");
                                            obj1.p = extras.getString("p");
                                        } catch (Exception ignored) {

                                        }

                                        try {
                                            obj1.ytb_label = Inn.getString("next_batsman_label");
                                            // The comma-separated id list is split with
                                            // surrounding whitespace trimmed, e.g. "101, 102 ,103"
                                            // gives "101", "102" and "103".
                                            String[] yetToBat = Inn.getString("next_batsman").split("\\s*,\\s*");
                                            StringBuilder yetToBatName = new StringBuilder();
                                            for (String aYetToBat : yetToBat) {
                                                // All 50 slots are scanned with no early exit, so
                                                // every slot whose id matches appends a name, and an
                                                // id with no match adds nothing.
                                                for (int i = 0; i < 50; i++) {
                                                    if (Integer.parseInt(aYetToBat) == player_id[i]) {
                                                        // The first name is appended bare and later ones get
                                                        // a ", " prefix, e.g. two matches give "Name1,
                                                        // Name2".
                                                        if (yetToBatName.length() == 0)
                                                            yetToBatName.append(player_name[i]);
                                                        else
                                                            yetToBatName.append(", ").append(player_name[i]);
                                                    }
                                                }
                                            }
                                            obj1.ytb = yetToBatName.toString();
                                        } catch (Exception e) {
                                            // Any failure, such as a missing label or a
                                            // non-numeric id in the list, replaces both the label
                                            // and the names with "Not Available".
                                            obj1.ytb_label = "Not Available";
                                            obj1.ytb = "Not Available";
                                        }

                                        try {
                                            // Fall-of-wicket entry i fills slot i of the Model's
                                            // fow arrays, in response order.
                                            JSONArray fallOfWickets = Inn.getJSONArray("fow");
                                            int i;
                                            for (i = 0; i < fallOfWickets.length(); i++) {
                                                JSONObject fow = fallOfWickets.getJSONObject(i);
                                                for (int j = 0; j < 50; j++) {
                                                    // If no player id matches, fow_name[i] keeps its
                                                    // default while score, over and id are still stored.
                                                    if (Integer.parseInt(fow.getString("id")) == player_id[j]) {
                                                        obj1.fow_name[i] = player_name[j];
                                                    }
                                                }
                                                obj1.fow_score[i] = fow.getString("score");
                                                obj1.fow_over[i] = fow.getString("over");
                                                obj1.fow_id[i] = fow.getString("id");
                                            }
                                            // Set only after the loop reads every entry; an
                                            // exception partway leaves fow_limit at its Model
                                            // default while earlier slots stay filled.
                                            obj1.fow_limit = i;
                                        } catch (Exception ignored) {

                                        }

                                        try {
                                            // Bowler entry i fills slot i of the bowler arrays,
                                            // with the name looked up by id the same way as for
                                            // wickets.
                                            JSONArray bowlers = Inn.getJSONArray("bowlers");
                                            int i;
                                            for (i = 0; i < bowlers.length(); i++) {
                                                JSONObject bowler = bowlers.getJSONObject(i);
                                                for (int j = 0; j < 50; j++) {
                                                    if (Integer.parseInt(bowler.getString("id")) == player_id[j]) {
                                                        obj1.bowler_name[i] = player_name[j];
                                                    }
                                                }
                                                obj1.bowler_maiden[i] = bowler.getString("m");
                                                obj1.bowler_overs[i] = bowler.getString("o");
                                                obj1.bowler_wicket[i] = bowler.getString("w");
                                                obj1.bowler_runs[i] = bowler.getString("r");
                                                obj1.bowler_id[i] = bowler.getString("id");
                                            }
                                            // bowler_limit records how many bowler slots were
                                            // filled, and is only set when the whole array was
                                            // read.
                                            obj1.bowler_limit = i;
                                        } catch (Exception ignored) {

                                        }

                                        try {
                                            // Batsman entry i fills slot i of the batsmen arrays;
                                            // the name comes from the player id lookup, the
                                            // figures straight from the entry.
                                            JSONArray batsmen = Inn.getJSONArray("batsmen");
                                            int i;
                                            for (i = 0; i < batsmen.length(); i++) {
                                                JSONObject batsman = batsmen.getJSONObject(i);
                                                for (int j = 0; j < 50; j++) {
                                                    if (Integer.parseInt(batsman.getString("id")) == player_id[j]) {
                                                        obj1.batsmen_name[i] = player_name[j];
                                                    }
                                                }
                                                obj1.batsmen_id[i] = batsman.getString("id");
                                                obj1.batsmen_balls[i] = batsman.getString("b");
                                                obj1.batsmen_fours[i] = batsman.getString("4s");
                                                obj1.batsmen_sixes[i] = batsman.getString("6s");
                                                obj1.batsmen_out_or_not[i] = batsman.getString("out_desc");
                                                obj1.batsmen_runs[i] = batsman.getString("r");
                                            }
                                            // batsmen_limit counts the filled batsman slots and
                                            // stays at its default if any entry fails.
                                            obj1.batsmen_limit = i;
                                        } catch (Exception ignored)
                                        {

                                        }

                                        // Added in response order, once per innings, whether or
                                        // not its optional sections parsed.
                                        list_main.add(obj1);
                                    }

                                    // Reverses the response order, e.g. innings [first, second]
                                    // become [second, first], so the later innings is listed
                                    // first.
                                    Collections.reverse(list_main);
                                    // A new adapter is built on every load around list_main;
                                    // loader_refresh later relies on this one being set.
                                    adapter = new Adapter(list_main, getActivity());
                                    recycler_view_main_scoreboard.setLayoutManager(new ContentWrapLinearLayoutManager(getActivity()));
                                    recycler_view_main_scoreboard.setItemAnimator(new DefaultItemAnimator());
                                    // Clears views cached from any previous adapter before the new
                                    // one is attached.
                                    recycler_view_main_scoreboard.getRecycledViewPool().clear();
                                    recycler_view_main_scoreboard.setHasFixedSize(true);
                                    recycler_view_main_scoreboard.setItemViewCacheSize(20);
                                    recycler_view_main_scoreboard.setDrawingCacheEnabled(true);
                                    recycler_view_main_scoreboard.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                                    // Called before setAdapter, while the new adapter has no
                                    // observers; RecyclerView.Adapter refuses this change once an
                                    // observer is registered.
                                    adapter.setHasStableIds(true);
                                    adapter.notifyDataSetChanged();
                                    recycler_view_main_scoreboard.setNestedScrollingEnabled(false);
                                    recycler_view_main_scoreboard.setAdapter(adapter);
                                    // An Innings array with no entries leads here and shows the
                                    // empty-state layout instead of the list.
                                    if(list_main.size()==0) {
                                        progress.setVisibility(View.GONE);
                                        sorry_layout.setVisibility(View.VISIBLE);
                                    }else sorry_layout.setVisibility(View.GONE);
                                    // Hides the spinner on the non-empty path too, so every
                                    // successful parse ends with it gone.
                                    progress.setVisibility(View.GONE);

                                } catch (JSONException e) {
                                    // Innings added before the failure stay in list_main, but no
                                    // adapter is built in this pass.
                                    progress.setVisibility(View.GONE);
                                    sorry_layout.setVisibility(View.VISIBLE);
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // Network or HTTP errors show the same empty-state layout as a
                                // failed parse.
                                progress.setVisibility(View.GONE);
                                sorry_layout.setVisibility(View.VISIBLE);
                            }
                        });

            }

            // Reuses the queue that loadPlayerList created, so both stages share one queue that
            // onDestroy can stop.
            if (queue == null) queue = Volley.newRequestQueue(Objects.requireNonNull(getActivity()));
            if (jsonObjectRequest != null) {
                queue.add(jsonObjectRequest);
            }

        }
    }

    /**
     * Reloads the scorecard into list_main and only notifies the adapter that loader installed. It
     * relies on loader having run first so that adapter is set.
     */
    class loader_refresh extends Thread {
        @Override
        public void run() {
            // Clears the list before the request is sent, so the list is already empty while the
            // response is pending.
            list_main.clear();
            // Local queue, separate from the field, created fresh on each run below.
            RequestQueue queue;
            JsonObjectRequest jsonObjectRequest = null;

            if(id_match != null)
            {
                String Url = "http://mapps.cricbuzz.com/cbzios/match/{id}/scorecard.json".replace("{id}",id_match);
                jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, Url, null,
                        new Response.Listener<JSONObject>()
                        {
                            @Override
                            public void onResponse(@NonNull JSONObject response) {
                                JSONArray innings;
                                try {
                                    // Parsing below matches loader field for field; only the final
                                    // binding step differs.
                                    innings = response.getJSONArray("Innings");
                                    for (int k = 0; k < innings.length(); k++) {
                                        JSONObject Inn = innings.getJSONObject(k);

                                        Model obj1 = new Model();
                                        obj1.team_name = Inn.getString("bat_team_name");
                                        obj1.team_score = Inn.getString("score") + "/" + Inn.getString("wkts") + " (" + Inn.getString("ovr") + ")";
                                        obj1.total = Inn.getString("score") + "/" + Inn.getString("wkts") + " (" + Inn.getString("ovr") + ")";

                                        try {
                                            JSONObject extras = Inn.getJSONObject("extra_handler");
                                            obj1.t = extras.getString("t");
                                            obj1.b = extras.getString("b");
                                            obj1.lb = extras.getString("lb");
                                            obj1.nb = extras.getString("nb");
                                            obj1.p = extras.getString("p");
                                        }catch (Exception ignored){

                                        }


                                        try {
                                            obj1.ytb_label = Inn.getString("next_batsman_label");
                                            String[] yetToBat = Inn.getString("next_batsman").split("\\s*,\\s*");
                                            StringBuilder yetToBatName = new StringBuilder();

                                            for (String aYetToBat : yetToBat) {
                                                for (int i = 0; i < 50; i++) {
                                                    if (Integer.parseInt(aYetToBat) == player_id[i]) {
                                                        if (yetToBatName.length() == 0)
                                                            yetToBatName.append(player_name[i]);
                                                        else
                                                            yetToBatName.append(", ").append(player_name[i]);
                                                    }
                                                }
                                            }
                                            obj1.ytb = yetToBatName.toString();
                                        }catch (Exception e)
                                        {
                                            obj1.ytb_label = "Not Available";
                                            obj1.ytb = "Not Available";
                                        }

                                        try{
                                            JSONArray fallOfWickets = Inn.getJSONArray("fow");
                                            int i;
                                            for (i = 0; i < fallOfWickets.length(); i++) {
                                                JSONObject fow = fallOfWickets.getJSONObject(i);
                                                for (int j = 0; j < 50; j++) {
                                                    if (Integer.parseInt(fow.getString("id")) == player_id[j]) {
                                                        obj1.fow_name[i] = player_name[j];
                                                    }
                                                }
                                                obj1.fow_score[i] = fow.getString("score");
                                                obj1.fow_over[i] = fow.getString("over");
                                                obj1.fow_id[i] = fow.getString("id");
                                            }
                                            obj1.fow_limit = i;
                                        }catch (Exception ignored)
                                        {

                                        }


                                        try{
                                            JSONArray bowlers = Inn.getJSONArray("bowlers");
                                            int i;
                                            for (i = 0; i < bowlers.length(); i++) {
                                                JSONObject bowler = bowlers.getJSONObject(i);
                                                for (int j = 0; j < 50; j++) {
                                                    if (Integer.parseInt(bowler.getString("id")) == player_id[j]) {
                                                        obj1.bowler_name[i] = player_name[j];
                                                    }
                                                }
                                                obj1.bowler_maiden[i] = bowler.getString("m");
                                                obj1.bowler_overs[i] = bowler.getString("o");
                                                obj1.bowler_wicket[i] = bowler.getString("w");
                                                obj1.bowler_runs[i] = bowler.getString("r");
                                                obj1.bowler_id[i] = bowler.getString("id");
                                            }
                                            obj1.bowler_limit = i;
                                        }catch (Exception ignored)
                                        {

                                        }

                                        try{
                                            JSONArray batsmen = Inn.getJSONArray("batsmen");
                                            int i;
                                            for (i = 0; i < batsmen.length(); i++) {
                                                JSONObject batsman = batsmen.getJSONObject(i);
                                                for (int j = 0; j < 50; j++) {
                                                    if (Integer.parseInt(batsman.getString("id")) == player_id[j]) {
                                                        obj1.batsmen_name[i] = player_name[j];
                                                    }
                                                }
                                                obj1.batsmen_id[i] = batsman.getString("id");
                                                obj1.batsmen_balls[i] = batsman.getString("b");
                                                obj1.batsmen_fours[i] = batsman.getString("4s");
                                                obj1.batsmen_sixes[i] = batsman.getString("6s");
                                                obj1.batsmen_out_or_not[i] = batsman.getString("out_desc");
                                                obj1.batsmen_runs[i] = batsman.getString("r");
                                            }
                                            obj1.batsmen_limit = i;
                                        }catch (Exception ignored)
                                        {

                                        }

                                        list_main.add(obj1);

                                    }
                                    // Same reversal as loader, so the later innings appears first
                                    // after a refresh too.
                                    Collections.reverse(list_main);

                                    // With no innings the empty-state layout is shown and the
                                    // adapter is not notified.
                                    if(list_main.size()==0)
                                    {
                                        progress.setVisibility(View.GONE);
                                        sorry_layout.setVisibility(View.VISIBLE);
                                    } else {
                                        // Notifies the adapter that loader installed; if loader
                                        // never ran, adapter is still null here.
                                        adapter.notifyDataSetChanged();
                                        sorry_layout.setVisibility(View.GONE);
                                    }
                                    progress.setVisibility(View.GONE);

                                } catch (JSONException e) {
                                    progress.setVisibility(View.GONE);
                                    sorry_layout.setVisibility(View.VISIBLE);
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                progress.setVisibility(View.GONE);
                                sorry_layout.setVisibility(View.VISIBLE);
                            }
                        });
            }

            // A new queue is built on every refresh run instead of reusing the field.
            queue = Volley.newRequestQueue(Objects.requireNonNull(getActivity()));
            if (jsonObjectRequest != null) {
                queue.add(jsonObjectRequest);
            }

        }
    }

    /**
     * Read from the activity intent in onViewCreated; while null, every loader thread skips
     * building its request.
     */
    @Nullable
    private String id_match;
    @NonNull
    private final List<Model> list_main = new ArrayList<>();
    @NonNull
    private final String[] player_name = new String[50];
    @NonNull
    private final int[] player_id = new int[50];
    @Nullable
    private Adapter adapter;
    /**
     * The Volley queue of loadPlayerList and loader, made on first use and stopped in onDestroy.
     */
    @Nullable
    private RequestQueue queue;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching to the container; the fragment manager attaches the returned
        // view.
        return inflater.inflate(R.layout.fragment_live_line_scorecard, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // requireNonNull throws if the fragment is detached; without extras id_match stays null
        // and no requests are made.
        Bundle extras = Objects.requireNonNull(getActivity()).getIntent().getExtras();
        if (extras != null) {
            id_match = extras.getString("id_match");
        }

        main_layout = view.findViewById(R.id.main_layout);
        sorry_layout = view.findViewById(R.id.sorry_layout);
        progress = view.findViewById(R.id.progress);
        recycler_view_main_scoreboard = view.findViewById(R.id.recycler_view_main_scoreboard);
        ad_placeholder = view.findViewById(R.id.ad_placeholder);
        scrollView = view.findViewById(R.id.scrollView);
        // Runs after every view lookup, since Init and the loaders it starts use these fields.
        Init();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            main_layout.setRefreshing(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the shared queue that loadPlayerList and loader use; pending requests on it are no
        // longer dispatched.
        if (queue != null) queue.stop();
    }

    /**
     * Wires the scroll-to-refresh gate, starts the first load stage, then sets the swipe listener.
     */
    private void Init()
    {
        //Enable and disable swipe refresh
        main_layout.getViewTreeObserver().addOnScrollChangedListener(mOnScrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // Swipe-to-refresh is allowed only at scroll offset 0, so dragging down inside
                // scrolled content scrolls instead of refreshing.
                if(scrollView.getScrollY() == 0) main_layout.setEnabled(true);
                else main_layout.setEnabled(false);
            }
        });

        // Starts the chain loadPlayerList then loader; onViewCreated runs on the main thread, so
        // this check holds and the work goes to a fresh single-thread executor.
        loadPlayerList playerListLoader = new loadPlayerList();
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            Executors.newSingleThreadExecutor().execute(playerListLoader);
        }

        main_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // A swipe only clears the spinner; it is also the only place in this class that
                // turns it off.
                main_layout.setRefreshing(false);
            }
        });
    }

}
