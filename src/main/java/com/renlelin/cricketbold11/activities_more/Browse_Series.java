/*
 * Loads a list of cricket series from a remote JSON feed with Volley and shows it in a
 * RecyclerView, hiding a progress bar once loading ends either way. onCreate hands a SeriesLoader
 * to a single-thread executor, which only builds the request and adds it to a queue. Volley
 * delivers the response on the main thread, where the views are updated. In that callback, entries
 * whose category is exactly "Domestic" are skipped. Start and end times arrive in seconds and are
 * turned into "dd MMM yyyy" strings. The shared list is sorted by start date and handed to the
 * adapter.
 */
package com.renlelin.cricketbold11.activities_more;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.renlelin.cricketbold11.R;
import com.renlelin.cricketbold11.activities_more.series_utlities.Adapter;
import com.renlelin.cricketbold11.activities_more.series_utlities.Model;
import com.renlelin.cricketbold11.extra_handler.handler_crash.BaseActivity;
import com.renlelin.cricketbold11.utils.HeaderLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Browse_Series extends BaseActivity {

    /**
     * Filled by the response callback and passed directly to the adapter, so the adapter shows
     * this same list instance.
     */
    @NonNull private final List<Model> list = new ArrayList<>();
    private ProgressBar progress;
    private RecyclerView recycler;

    /**
     * Takes epoch milliseconds and formats them in the device's default locale and time zone. If
     * formatting throws, "xx" is returned instead of a date.
     */
    private String getDate(long date) {
        try  {
            SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
            return format.format(new Date(date));
        } catch (Exception ignored) {}
        return "xx";
    }

    public void onBackPressed() {
        finish();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_series);
        View view =  findViewById(android.R.id.content);

        HeaderLoader headerLoader = new HeaderLoader();
        headerLoader.load(view, "Browse Series_Detail | " + getString(R.string.app_name), this);

        progress = view.findViewById(R.id.progress);
        recycler = findViewById(R.id.recycler_browse_series);

        // Lifecycle callbacks such as onCreate run on the main thread, so this check passes and
        // one load starts per creation. Because SeriesLoader is passed as a Runnable, its run()
        // executes on the executor's thread; it is never started as a thread of its own.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) Executors.newSingleThreadExecutor().execute(new SeriesLoader());
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    private class SeriesLoader extends Thread{
        public void run() {
            // Clears any earlier entries so a new load does not append to them.
            list.clear();
            // Lowers the priority of the executor thread that builds the request; the network work
            // itself runs on Volley's own threads.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, "http://mapps.cricbuzz.com/cricbuzz-android/series/",
                    null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(@NonNull JSONObject response) {
                    try {
                        JSONArray array = response.getJSONArray("series");
                        // A JSONException on any entry ends parsing for the whole response. The
                        // progress bar is hidden and the method returns before the adapter is
                        // attached, so nothing is shown even if some entries were already added.
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject item = array.getJSONObject(i);
                            // Only a category equal to exactly "Domestic" is skipped; any other
                            // spelling or case is kept.
                            if (item.getString("series_category").matches("Domestic")) continue;
                            Model model = new Model();
                            model.id = item.getString("id");
                            model.name = item.getString("name");
                            // The feed gives times as seconds in string form, and they are
                            // multiplied by 1000 to get milliseconds for Date. For example,
                            // "1600000000" becomes 1600000000000 ms before formatting.
                            long startSeconds = Long.parseLong(item.getString("start_date")); // MATCH START DATE
                            long endSeconds = Long.parseLong(item.getString("end_date")); // MATCH END DATE
                            model.starting_time = getDate(startSeconds * 1000L); //  get starting date
                            model.ending_time = getDate(endSeconds * 1000L);
                            list.add(model);
                        }
                    } catch (JSONException o) {
                        progress.setVisibility(View.GONE);
                        return;
                    }
                    try {
                        // Model keeps only the formatted text, so each comparison parses both
                        // start strings back into dates. The result is 1 when o1 starts later and
                        // -1 otherwise, which puts the earliest series first. If o1's string fails
                        // to parse, d1 stays null and the result is -1. If d1 parses but d2 does
                        // not, after(null) throws and the catch returns 0.
                        Collections.sort(list, new Comparator<Model>() {
                            @Override
                            public int compare(@NonNull Model o1, @NonNull Model o2) {
                                SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
                                Date d1 = null, d2 = null;
                                try {
                                    d1 = format.parse(String.valueOf(o1.starting_time));
                                    d2 = format.parse(String.valueOf(o2.starting_time));
                                } catch (ParseException e) { e.printStackTrace(); }
                                try {
                                    return d1 != null && d1.after(d2) ? 1 : -1;
                                } catch (Exception ignored) {}
                                return 0;
                            }
                        });
                    } catch (Exception ignored) {}

                    // The adapter is built after sorting, so rows appear in date order. The layout
                    // manager and animator are set up again on each response.
                    RecyclerView.Adapter adapter = new Adapter(list, getApplicationContext());
                    RecyclerView.LayoutManager manager = new LinearLayoutManager(getApplicationContext());
                    // Nested scrolling is turned off both directly and through ViewCompat, so the
                    // list does not take part in nested scrolling with a parent view.
                    recycler.setNestedScrollingEnabled(false);
                    ViewCompat.setNestedScrollingEnabled(recycler, false);
                    recycler.setLayoutManager(manager);
                    recycler.setItemAnimator(new DefaultItemAnimator());
                    recycler.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    progress.setVisibility(View.GONE);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a network or parse error from Volley, only the progress bar is hidden,
                    // and the list area stays empty.
                    progress.setVisibility(View.GONE);
                }
            });
            // A new request queue is created for each load and tied to this activity's context.
            Volley.newRequestQueue(Browse_Series.this).add(request);
        }
    }
}
