/*
 * Follows the same fetch pattern as the player profile. onCreate reads the series id and name,
 * shows the header and, when an id exists, hands a load task to a single-thread executor. The task
 * clears the team list and enqueues a Volley GET for a JSON array. Its listener turns each element
 * into a row and then installs the inner Adapter, which reads that list and the series id straight
 * from the activity. Each tap forwards the team and series ids to the squad screen.
 */
package com.renlelin.cricketbold11;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.renlelin.cricketbold11.extra_handler.external_link;
import com.renlelin.cricketbold11.extra_handler.handler_crash.BaseActivity;
import com.renlelin.cricketbold11.fragments_series.Squad_Details_list.Model;
import com.renlelin.cricketbold11.utils.HeaderLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the teams of the series in the "id" extra, titled with the "name" extra. Tapping a team
 * opens its squad in Squad_Details_page.
 */
public class Series_Detail extends BaseActivity {

    /**
     * Each team is a row of name and id, like a squad's players.
     */
    private final List<Model> list = new ArrayList<>();
    /**
     * Both stay null when the intent carries no extras; a null id then blocks the fetch, and name
     * is passed to the header as null.
     */
    @Nullable
    private String name, id;
    private RecyclerView recycler;
    private ProgressBar progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_series_detail);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            id = extras.getString("id");
            name = extras.getString("name");
        }
        View rootView = findViewById(android.R.id.content);
        new HeaderLoader().load(rootView, name, this);
        recycler = findViewById(R.id.recycler);
        progress = findViewById(R.id.progress);

        // The executor thread only builds and enqueues the request; Volley calls the listeners
        // on the main thread.
        if (id != null && Looper.myLooper() == Looper.getMainLooper()) {
            Executors.newSingleThreadExecutor().execute(new load());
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
     * Handed to an executor, so only run() is used.
     */
    class load extends Thread {

        @Override
        public void run() {
            // Clearing first keeps a repeated load from adding the teams a second time.
            list.clear();
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            // The answer is an array of teams, each with "id" and "name".
            JsonArrayRequest jRequest = new JsonArrayRequest(Request.Method.GET,
                    external_link.Squad.replace("{id}", id),
                    null,
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(@NonNull JSONArray response) {
                            try {
                                // Rows keep the array's order, e.g. [{"id":"7","name":"A"}] gives
                                // one row named A carrying id "7". An empty array yields an empty
                                // list with the spinner hidden.
                                for (int l = 0; l < response.length(); l++) {
                                    Model model = new Model();
                                    JSONObject team = response.getJSONObject(l);
                                    // getString throws when "name" or "id" is missing. The catch
                                    // then hides the spinner without setting an adapter, so rows
                                    // added earlier stay unseen.
                                    model.name = team.getString("name");
                                    model.id = team.getString("id");
                                    list.add(model);
                                }
                                // This Adapter is the inner class below, not a library one, and it
                                // reads the activity's list directly.
                                Adapter mAdapter = new Adapter();
                                recycler.setNestedScrollingEnabled(false);
                                ViewCompat.setNestedScrollingEnabled(recycler, false);
                                recycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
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
                            // On a network or server error, the screen just ends up empty, with no
                            // message.
                            progress.setVisibility(View.GONE);
                        }
                    }
            );
            Volley.newRequestQueue(getApplicationContext()).add(jRequest);
        }
    }

    /**
     * The team rows. A tap opens Squad_Details_page with the team's "id" and "name" and this
     * series as "series_id".
     */
    class Adapter extends RecyclerView.Adapter<Adapter.MyHoder> {

        @Override
        public int getItemCount() {
            // Counts the activity's list itself, so the adapter must be notified whenever that
            // list changes.
            return list.size();
        }

        class MyHoder extends RecyclerView.ViewHolder {
            final TextView nameView;
            final RelativeLayout mainLayout;

            private MyHoder(@NonNull View view) {
                super(view);
                nameView = view.findViewById(R.id.name);
                mainLayout = view.findViewById(R.id.main_layout);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull MyHoder holder, int position) {
            // A listener is made on each bind and captures this row's model, so a recycled holder
            // opens the team it currently shows.
            final Model model = list.get(position);
            holder.nameView.setText(model.name);
            holder.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Series_Detail.this, Squad_Details_page.class);
                    intent.putExtra("id", model.id);
                    intent.putExtra("name", model.name);
                    // id here is the activity's series id, distinct from the team's id put just
                    // above.
                    intent.putExtra("series_id", id);
                    startActivity(intent);
                }
            });
        }

        @NonNull
        @Override
        public MyHoder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated against the parent without attaching, so the row's layout params come from
            // the RecyclerView, which adds the row itself.
            View view = LayoutInflater.from(Series_Detail.this).inflate(R.layout.recycler_series_team, parent, false);
            return new MyHoder(view);
        }
    }
}
