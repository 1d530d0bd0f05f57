/*
 * Shows the players of one team's squad in a series, fetched as a JSON array over HTTP. onCreate
 * takes the team id, display name and series id from the intent extras, sets the header and hands
 * a load runnable to a single-thread executor. load clears the shared list and queues a Volley
 * GET; the response listener fills the list with one Model per player and binds it to the
 * RecyclerView through Adapter. The progress bar is hidden on success, on a parse failure and on a
 * network error.
 */
package com.renlelin.cricketbold11;

import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.renlelin.cricketbold11.extra_handler.handler_crash.BaseActivity;
import com.renlelin.cricketbold11.fragments_series.Squad_Details_list.Adapter;
import com.renlelin.cricketbold11.fragments_series.Squad_Details_list.Model;
import com.renlelin.cricketbold11.utils.HeaderLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Squad_Details_page extends BaseActivity {

    /**
     * Shared between load, which clears it, and the response listener, which fills it; the Adapter
     * is given this same instance.
     */
    private final List<Model> list = new ArrayList<>();
    /**
     * All three stay null when the intent has no extras or lacks the key; a null name appears in
     * the header as the text null.
     */
    @Nullable
    private String name, id, series_id;
    private RecyclerView recycler;
    private ProgressBar progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_squad_details);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            id = extras.getString("id");
            name = extras.getString("name");
            series_id = extras.getString("series_id");
        }
        View rootView = findViewById(android.R.id.content);
        new HeaderLoader().load(rootView, name + " | Frag_squad | CLL", this);
        recycler = findViewById(R.id.recycler);
        progress = findViewById(R.id.progress);

        // onCreate runs on the main thread, so the loader is submitted here.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Executors.newSingleThreadExecutor().execute(new load());
        }

    }

    @Override
    public void onBackPressed() {
        finish();
    }


    /**
     * Extends Thread but is only run as a Runnable by the executor, so no thread of its own is
     * started.
     */
    class load extends Thread {

        @Override
        public void run() {
            list.clear();
            // Lowers the priority of the executor's worker thread that runs this method.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            JsonArrayRequest jRequest = null;
            // With series_id or id missing no request is made and the progress bar stays visible.
            if (series_id != null && id != null) {
                // For series_id 2 and id 5 the path becomes series/2/teams/5/squads/.
                jRequest = new JsonArrayRequest(Request.Method.GET,
                        "http://mapps.cricbuzz.com/cbzios/series/{series_id}/teams/{team_id}/squads/"
                                .replace("{series_id}", series_id).replace("{team_id}", id),
                        null,
                        new Response.Listener<JSONArray>() {
                            @Override
                            public void onResponse(@NonNull JSONArray response) {
                                try {
                                    // Each element must carry f_name and id; a missing key throws,
                                    // leaving the players added so far in list without an adapter
                                    // being set.
                                    for (int l = 0; l < response.length(); l++) {
                                        Model model = new Model();
                                        JSONObject player = response.getJSONObject(l);
                                        model.name = player.getString("f_name");
                                        model.id = player.getString("id");
                                        list.add(model);
                                    }
                                    // Volley delivers this callback on the main thread, so the
                                    // views can be changed here.
                                    Adapter mAdapter = new Adapter(list, getApplicationContext());
                                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                                    recycler.setNestedScrollingEnabled(false);
                                    ViewCompat.setNestedScrollingEnabled(recycler, false);
                                    recycler.setLayoutManager(mLayoutManager);
                                    recycler.setItemAnimator(new DefaultItemAnimator());
                                    recycler.setAdapter(mAdapter);
                                    mAdapter.notifyDataSetChanged();
                                    progress.setVisibility(View.GONE);
                                } catch (JSONException e) {
                                    progress.setVisibility(View.GONE);
                                }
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
            // A new request queue is created on each load.
            RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
            if (jRequest != null) requestQueue.add(jRequest);

        }
    }
}
