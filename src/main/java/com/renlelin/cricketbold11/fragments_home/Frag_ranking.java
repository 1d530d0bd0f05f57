/*
 * Fetches player and team rankings with one Volley GET and shows them in two lists. onCreateView
 * inflates the layout and hands a loadRanking task to a single-thread executor. The task clears
 * both lists, builds the request and queues it. The success listener fills list_players and
 * list_teams from the "players" and "teams" arrays, and only then sets the layout managers and
 * adapters. Success, a parse failure and a request error all end by hiding the progress bar.
 */
package com.renlelin.cricketbold11.fragments_home;

import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.renlelin.cricketbold11.R;
import com.renlelin.cricketbold11.extra_handler.external_link;
import com.renlelin.cricketbold11.fragments_ranking.Default_list.Adapter;
import com.renlelin.cricketbold11.fragments_ranking.Default_list.Model;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rankings tab: the player rankings, whose rows open Players_page, and the team rankings, both
 * from one answer of external_link.Ranking. Team_list's classes share their simple names with
 * Default_list's, so they are written in full.
 */
public class Frag_ranking extends Fragment {

    /**
     * Filled only inside onResponse, before any adapter is created over it, so the adapter sees
     * the full list from the start.
     */
    @NonNull
    private final List<Model> list_players = new ArrayList<>();
    /**
     * Team rows follow the same rule: they are filled first, and the adapter is attached
     * afterwards.
     */
    @NonNull
    private final List<com.renlelin.cricketbold11.fragments_ranking.Team_list.Model> list_teams = new ArrayList<>();
    private RecyclerView recycler_players, recycler_teams;
    private ProgressBar progress;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_ranking, container, false);
        recycler_players = view.findViewById(R.id.recycler_players);
        recycler_teams = view.findViewById(R.id.recycler_teams);
        progress = view.findViewById(R.id.progress);

        // The executor thread only builds and enqueues the request; Volley calls the listeners on
        // the main thread.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            // Each call creates a new executor for this single task.
            Executors.newSingleThreadExecutor().execute(new loadRanking());
        }
        return view;
    }

    /**
     * Handed to an executor, so only run() is used.
     */
    class loadRanking extends Thread {

        @Override
        public void run() {
            // Clearing here means a recreated view starts from empty lists instead of appending a
            // second copy of the last answer.
            list_players.clear();
            list_teams.clear();
            // Lowers only the executor thread's priority. That thread does nothing but build and
            // queue the request.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            // A null body with GET sends no JSON payload. The two listeners below are the only
            // places the response is handled.
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, external_link.Ranking, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(@NonNull JSONObject response) {
                    // A missing key or a value of the wrong type aborts the whole parse. Rows
                    // added before the failure stay in the lists, but no adapter is ever set, so
                    // nothing is shown.
                    try {
                        // Both arrays come in rank order and are shown as received.
                        JSONArray players = response.getJSONArray("players");
                        for (int i = 0; i < players.length(); i++) {
                            JSONObject item = players.getJSONObject(i);
                            Model model = new Model();
                            // getString also returns numeric JSON values as text, so rank and
                            // points are kept as strings exactly as received.
                            model.rank = item.getString("rank");
                            model.name = item.getString("name");
                            model.country = item.getString("country");
                            model.id = item.getString("id");
                            model.points = item.getString("points");
                            list_players.add(model);
                        }
                        JSONArray teams = response.getJSONArray("teams");
                        for (int i = 0; i < teams.length(); i++) {
                            JSONObject item = teams.getJSONObject(i);
                            com.renlelin.cricketbold11.fragments_ranking.Team_list.Model model = new com.renlelin.cricketbold11.fragments_ranking.Team_list.Model();
                            model.rank = item.getString("rank");
                            model.name = item.getString("name");
                            model.ratings = item.getString("ratings");
                            model.matches = item.getString("matches");
                            model.points = item.getString("points");
                            model.id = item.getString("id");
                            list_teams.add(model);
                        }
                    } catch (JSONException e) {
                        progress.setVisibility(View.GONE);
                        return;
                    }
                    // Nested scrolling is turned off, so this list does not take part in a
                    // scrolling parent's nested scroll.
                    recycler_players.setNestedScrollingEnabled(false);
                    recycler_players.setLayoutManager(new LinearLayoutManager(getActivity()));
                    // The adapters are created only after both arrays parse. A failed parse
                    // therefore never shows a partial table.
                    recycler_players.setAdapter(new Adapter(list_players, getActivity()));
                    recycler_teams.setNestedScrollingEnabled(false);
                    recycler_teams.setLayoutManager(new LinearLayoutManager(getActivity()));
                    recycler_teams.setAdapter(new com.renlelin.cricketbold11.fragments_ranking.Team_list.Adapter(list_teams, getActivity()));
                    progress.setVisibility(View.GONE);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a network or HTTP error, both lists stay empty and only the progress bar
                    // is hidden.
                    progress.setVisibility(View.GONE);
                }
            });
            // requireNonNull throws if the fragment has lost its activity by the time the task
            // runs. Each load creates its own request queue.
            Volley.newRequestQueue(Objects.requireNonNull(getActivity())).add(request);
        }
    }
}
