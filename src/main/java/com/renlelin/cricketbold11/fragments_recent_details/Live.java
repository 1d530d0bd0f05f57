/*
 * Shows the live score of one match. The match id comes from the hosting activity's intent, and
 * once the view exists, Init binds the widgets and hands a load task to a background executor.
 * load builds a Volley GET request for that match and adds it to a queue that the fragment creates
 * lazily and keeps. The response listener fills team names, scores, overs, status and flag logos,
 * then swaps the progress bar for the scroll view. A parse or network error only hides the
 * progress bar. onDestroy stops the queue.
 */
package com.renlelin.cricketbold11.fragments_recent_details;

import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.renlelin.cricketbold11.R;
import com.renlelin.cricketbold11.extra_handler.external_link;

import java.util.concurrent.Executors;

import me.grantland.widget.AutofitTextView;

import org.json.JSONException;
import org.json.JSONObject;

public class Live extends Fragment {

    private ImageView team_1_logo, team_2_logo;
    private TextView team_1_overs, team_2_overs, team_1_score, team_2_score, match_name, team_1, team_2;
    private AutofitTextView live_line;
    private FrameLayout ad_placeholder;
    /**
     * Null when the intent has no extras or no "id_match" key. In that case load builds no
     * request.
     */
    @Nullable private String id_match;
    private ProgressBar progress;
    private ScrollView scrollview;
    /**
     * Null until load first runs.
     */
    @Nullable private RequestQueue queue;



    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_recent_live, container, false);
    }


    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        Init(view);
    }



    private void Init(@NonNull View view) {
        // The id is read from the activity's intent, not from fragment arguments, so every
        // fragment in that activity shows the same match.
        final Bundle extras = requireActivity().getIntent().getExtras();
        if (extras != null){
            id_match = extras.getString("id_match");
        }


        match_name = view.findViewById(R.id.match_name);
        live_line = view.findViewById(R.id.live_line);
        team_1 = view.findViewById(R.id.team_1);
        team_1_overs = view.findViewById(R.id.team_1_overs);
        team_1_score = view.findViewById(R.id.team_1_score);
        team_2 = view.findViewById(R.id.team_2);
        team_2_overs = view.findViewById(R.id.team_2_overs);
        team_2_score = view.findViewById(R.id.team_2_score);
        team_1_logo = view.findViewById(R.id.team_1_logo);
        team_2_logo = view.findViewById(R.id.team_2_logo);
        ad_placeholder = view.findViewById(R.id.ad_placeholder);
        progress = view.findViewById(R.id.progress);
        scrollview = view.findViewById(R.id.scrollview);


        // The request is only started when called from the main thread
        load load = new load();
        if (Looper.getMainLooper().getThread() == Thread.currentThread()){
            // Each Init call creates a new single-thread executor. load is only used as a Runnable
            // here; it is never started as its own thread.
            Executors.newSingleThreadExecutor().execute(load);
        }

    }



    class load extends Thread
    {

        @Override
        public void run()
        {
            // Lowers this worker's priority so that building the request competes less with the UI
            // thread.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

            // For example, id "1234" gives ".../match/1234/leanback.json". With a null id the
            // conditional yields null and nothing is sent.
            JsonObjectRequest jsonObjectRequest = (id_match != null) ? new JsonObjectRequest(Request.Method.GET,
                    "http://mapps.cricbuzz.com/cbzios/match/{id}/leanback.json".replace("{id}", id_match),
                    null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(@NonNull JSONObject response) {

                    // These locals shadow the fragment's team_1 and team_2 fields, which is why
                    // the view updates below go through Live.this.
                    JSONObject header, team_1, team_2, team_1_innerings, team_2_innerings ;
                    try {
                        header = response.getJSONObject("header");
                        team_1 = response.getJSONObject("bat_team");
                        team_2 = response.getJSONObject("bow_team");
                        // Only the first entry of each side's innings array is read. An empty
                        // array or a missing key throws JSONException and jumps to the catch,
                        // leaving the later widgets unfilled.
                        team_1_innerings = team_1.getJSONArray("innings").getJSONObject(0);
                        team_2_innerings = team_2.getJSONArray("innings").getJSONObject(0);

                        //Texts
                        Live.this.match_name.setText(team_1.getString("name") +" vs "+ team_2.getString("name"));
                        Live.this.live_line.setText(header.getString("status"));
                        Live.this.team_1.setText(team_1.getString("name"));
                        Live.this.team_2.setText(team_2.getString("name"));
                        // Score and wickets are joined with a slash, so score "145" and wkts "3"
                        // show as "145/3".
                        Live.this.team_1_score.setText(team_1_innerings.getString("score") +"/"+ team_1_innerings.getString("wkts"));
                        Live.this.team_2_score.setText(team_2_innerings.getString("score") +"/"+ team_2_innerings.getString("wkts"));
                        Live.this.team_1_overs.setText(team_1_innerings.getString("overs"));
                        Live.this.team_2_overs.setText(team_2_innerings.getString("overs"));
                        //Logos
                        try {
                            // Any exception here, such as a missing "id", falls back to the
                            // bundled logo instead of aborting the rest of the update.
                            Glide.with(requireActivity()).load(external_link.Flags_IMG_2.replace("{id}", team_1.getString("id"))).into(Live.this.team_1_logo);
                        }catch (Exception e){
                            Live.this.team_1_logo.setImageDrawable(getResources().getDrawable(R.drawable.logo));
                        }
                        try {
                            Glide.with(getActivity()).load(external_link.Flags_IMG_2.replace("{id}", team_2.getString("id"))).into(Live.this.team_2_logo);
                        }catch (Exception e){
                            Live.this.team_2_logo.setImageDrawable(getResources().getDrawable(R.drawable.logo));
                        }


                        progress.setVisibility(View.GONE);
                        scrollview.setVisibility(View.VISIBLE);


                    } catch (JSONException e) {
                        // On malformed JSON only the spinner is hidden; the scroll view is not
                        // made visible.
                        Live.this.progress.setVisibility(View.GONE);
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(@NonNull VolleyError error) {
                    // Network and server errors likewise just hide the spinner, with no retry or
                    // message.
                    Live.this.progress.setVisibility(View.GONE);
                }
            }) : null;

            // Volley delivers the listeners on the main thread, so the view updates above run
            // there. One queue serves every load and stops in onDestroy; without a match id there
            // is no request to add.
            if (queue == null) queue = Volley.newRequestQueue(requireActivity());
            if (jsonObjectRequest != null) queue.add(jsonObjectRequest);

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The queue is null if no load ran, for example when Init was not called on the main
        // thread.
        if (queue != null) queue.stop();
    }

}
