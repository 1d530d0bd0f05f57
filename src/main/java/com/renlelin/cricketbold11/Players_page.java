/*
 * Reads the player id and name from the intent, shows the header, starts a photo load through
 * Glide and hands a load task to a single-thread executor. That task clears the shared row list
 * and enqueues a Volley GET. The response listener fills the list and only then builds the adapter
 * and hides the spinner. Every outcome (success, malformed JSON or network error) ends with the
 * spinner hidden.
 */
package com.renlelin.cricketbold11;

import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.renlelin.cricketbold11.extra_handler.external_link;
import com.renlelin.cricketbold11.extra_handler.handler_crash.BaseActivity;
import com.renlelin.cricketbold11.fragment_live_auto.Info_Utilities.Adapter;
import com.renlelin.cricketbold11.fragment_live_auto.Info_Utilities.Model;
import com.renlelin.cricketbold11.utils.HeaderLoader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Profile of the player in the "player_id" extra, titled with the "name" extra: the photo, then
 * each profile entry as a row of key and value.
 */
public class Players_page extends BaseActivity {

    /**
     * Shared by the executor thread, which clears it, and the main-thread listener, which fills
     * it; the adapter is given this same list.
     */
    private final List<Model> list = new ArrayList<>();
    @Nullable
    private String name, player_id;
    private ImageView image;
    private RecyclerView recycler;
    private ProgressBar progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_players_page);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            player_id = extras.getString("player_id");
            name = extras.getString("name");
        }
        View rootView = findViewById(android.R.id.content);
        // name is still null here when no extras were sent, and it is passed to the header as is.
        new HeaderLoader().load(rootView, name, this);
        image = findViewById(R.id.image);
        recycler = findViewById(R.id.recycler);
        progress = findViewById(R.id.progress);

        // Without a player id neither the photo nor the profile is fetched.
        if (player_id != null && Looper.myLooper() == Looper.getMainLooper()) {
            try {
                // A failed photo load is ignored so the profile still shows.
                Glide.with(this).load(external_link.Players_IMG.replace("{id}", player_id)).into(image);
            } catch (Exception ignored) {}
            // A fresh executor is made on each onCreate. The task only builds and enqueues the
            // request, and the answer arrives later through the listeners.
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
     * Handed to an executor, so only run() is used. Volley calls the listeners on the main
     * thread.
     */
    class load extends Thread {

        @Override
        public void run() {
            // Clearing before the request means a repeated load starts from an empty list instead
            // of appending a second copy of the rows.
            list.clear();
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            JsonObjectRequest jRequest = new JsonObjectRequest(Request.Method.GET,
                    external_link.Players.replace("{id}", player_id),
                    null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(@NonNull JSONObject response) {
                            try {
                                // Each top-level key is one row, in the order received, e.g.
                                // "Role" => "Batsman".
                                Iterator<String> keys = response.keys();
                                // An empty object gives no rows, but it still installs an empty
                                // adapter and hides the spinner.
                                while (keys.hasNext()) {
                                    Model model = new Model();
                                    model.key = keys.next();
                                    model.value = response.getString(model.key);
                                    list.add(model);
                                }
                                // The adapter is built only after the loop, so if getString throws
                                // part-way through, the rows already added are never shown.
                                Adapter mAdapter = new Adapter(list, Players_page.this);
                                // With nested scrolling off, the list does not hand its scroll
                                // deltas to a nested-scrolling parent.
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
                            // A network or server failure leaves the list empty; only the spinner
                            // is removed, and no message is shown.
                            progress.setVisibility(View.GONE);
                        }
                    }
            );
            Volley.newRequestQueue(getApplicationContext()).add(jRequest);
        }
    }
}
