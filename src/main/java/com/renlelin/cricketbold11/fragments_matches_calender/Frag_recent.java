/*
 * Lists finished cricket matches and lets the user narrow them by series, team or match type.
 * onViewCreated binds the views and runs loadFeature on a single-thread executor. loadFeature
 * registers a one-time Firebase read of FeaturedAll, and its callback builds the match list and
 * the distinct series, team and type lists, creates matchAdapter and prepares the three filter
 * lists. Each filter button rebuilds its list, then opens a DialogPlus sheet; picking an entry
 * sends a prefixed string to matchAdapter's filter, so matchAdapter must exist before any filter
 * entry is chosen. The load thread class fills the same list from a JSON schedule feed through
 * Volley instead.
 */
package com.renlelin.cricketbold11.fragments_matches_calender;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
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
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.renlelin.cricketbold11.R;
import com.renlelin.cricketbold11.fragments_matches_calender.Recent_adapter.Adapter;
import com.renlelin.cricketbold11.fragments_matches_calender.Recent_adapter.Adapter_mtype_fillter;
import com.renlelin.cricketbold11.fragments_matches_calender.Recent_adapter.Adapter_series_fillter;
import com.renlelin.cricketbold11.fragments_matches_calender.Recent_adapter.Adapter_team_fillter;
import com.renlelin.cricketbold11.fragments_matches_calender.Recent_adapter.Model;
import com.renlelin.cricketbold11.pojo_classes.team_model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public class Frag_recent extends Fragment {
    /**
     * recycler shows the matches; the other three sit inside the series, team and type sheet
     * layouts and hold the filter choices.
     */
    private RecyclerView recycler, recycler_fillter_team, recycler_fillter_type, recycler_fillter;
    /**
     * Match rows shared by both loaders and handed to Adapter. Each load clears it, adds rows in
     * source order and then reverses it.
     */
    @NonNull
    private final List<Model> list = new ArrayList<>();
    /**
     * Distinct series names plus one "All Matches" entry. It is never cleared, and
     * showrecycleFillter reverses it in place on every call.
     */
    private final List<String> list_series = new ArrayList<>();
    /**
     * Distinct match types in first-seen order. Like list_series it only grows across loads.
     */
    private final List<String> list_mtype = new ArrayList<>();

    /**
     * Team names seen so far, used only to skip duplicates; list_team_model below gets one entry
     * each time a name is added here, so both stay in the same order.
     */
    private final List<String> list_team = new ArrayList<>();
    private final List<team_model> list_team_model = new ArrayList<>();
    ImageView teamCloseImage, typeCloseImage, seriesCloseImage;
    /**
     * A new dialog is built each time a sheet opens. The field keeps the latest one, which the
     * filter item handlers and close icons dismiss.
     */
    DialogPlus seriesDialog, teamDialog, typeDialog;
    TextView seriesText, dateText, teamText, typeText;
    /**
     * Views from the fragment layout that are reused as dialog content. They are made visible when
     * a sheet opens and hidden again by its close icon.
     */
    LinearLayout seriesFilterLayout, teamFilterLayout, typeFilterLayout;
    private ProgressBar progress;

    public Frag_recent() {
    }

    /**
     * Set only in loadFeature's data callback, so it is null until the first Firebase read
     * arrives; the date button checks for that.
     */
    Adapter matchAdapter;
    Adapter_series_fillter seriesFilterAdapter;
    Adapter_team_fillter teamFilterAdapter;
    Adapter_mtype_fillter typeFilterAdapter;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The stored locale is applied before inflating, so the layout resolves resources in that
        // language. It also becomes the default Locale that the dates shown below use for month
        // and day names; the feed's English dates are read with Locale.ENGLISH.
        loadLocale();
        return inflater.inflate(R.layout.fragment_matches_recent, container, false);
    }

    /**
     * Converts English "MMM dd,yyyy" text into "EEE, dd MMM yyyy" in the default locale. It returns
     * null when the text does not fit the pattern.
     */
    @Nullable
    private String parseDate(String time) {

        String inputPattern = "MMM dd,yyyy";
        String outputPattern = "EEE, dd MMM yyyy";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern, Locale.ENGLISH);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern, Locale.getDefault());

        Date date;
        String str = null;

        try {
            date = inputFormat.parse(time);
            str = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return str;
    }

    /**
     * Turns text such as "Sat, Mar 12 2022 · 07:30 PM" (English names and a middle dot before the
     * time) into "EEE, dd MMM yyyy" in the default locale. It returns null when the text does not
     * match.
     */
    @SuppressLint("SimpleDateFormat")
    @Nullable
    private String formatDottedDate(String time) {

        String inputPattern = "EEE, MMM dd yyyy · hh:mm a";
        String outputPattern = "EEE, dd MMM yyyy";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern, Locale.ENGLISH);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern, Locale.getDefault());

        Date date;
        String str = null;

        try {
            date = inputFormat.parse(time);
            str = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return str;
    }

    /**
     * Reads "yyyy-MM-dd'T'hh:mm" text with the default locale and gives the same "EEE, dd MMM
     * yyyy" display text, or null when the text does not match.
     */
    @Nullable
    private String formatPanelDate(String time) {

        String inputPattern = "yyyy-MM-dd'T'hh:mm";
        String outputPattern = "EEE, dd MMM yyyy";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern, Locale.getDefault());
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern, Locale.getDefault());

        Date date;
        String str = null;

        try {
            date = inputFormat.parse(time);
            str = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return str;
    }

    /**
     * Same pattern as formatPanelDate, but it returns the parsed Date itself, or null on a
     * mismatch. loadFeature uses it as the last fallback when the two English formats fail.
     */
    @SuppressLint("SimpleDateFormat")
    @Nullable
    private Date parseDate_panel(String time) {

        String inputPattern = "yyyy-MM-dd'T'hh:mm";
        String outputPattern = "EEE, dd MMM yyyy";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern, Locale.getDefault());
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern, Locale.getDefault());

        Date date = null;
        String str;

        try {
            date = inputFormat.parse(time);
            str = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recycler = view.findViewById(R.id.recycler);
        recycler_fillter = view.findViewById(R.id.recycler_fillter);
        progress = view.findViewById(R.id.progress);
        recycler_fillter_team = view.findViewById(R.id.recycler_fillter_team);
        recycler_fillter_type = view.findViewById(R.id.recycler_fillter_type);
        seriesCloseImage = view.findViewById(R.id.imgclose);
        teamCloseImage = view.findViewById(R.id.imgclose_team);
        typeCloseImage = view.findViewById(R.id.imgclose_type);
        seriesText = view.findViewById(R.id.txtseries);
        dateText = view.findViewById(R.id.txtdate);
        teamText = view.findViewById(R.id.txtTeam);
        typeText = view.findViewById(R.id.txtType);
        seriesFilterLayout = view.findViewById(R.id.series_fillter);
        teamFilterLayout = view.findViewById(R.id.team_fillter);
        typeFilterLayout = view.findViewById(R.id.type_fillter);

        // loadFeature is never started as a thread here. The executor calls its run() as a plain
        // Runnable, and run() only registers a Firebase listener, so the actual data comes later
        // in that listener's callback.
        loadFeature loadTask = new loadFeature();

        // onViewCreated is called on the main thread, so this branch is the path the lifecycle
        // takes. A call from any other thread would load nothing.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            ExecutorService executorService = Executors.newSingleThreadExecutor();
            executorService.execute(loadTask);
        }

        // Order matters: showrecycleFillter installs the click handler that dismisses
        // seriesDialog, and showPopup then creates that dialog before any item can be tapped.
        seriesText.setOnClickListener(v -> {
            showrecycleFillter();
            showPopup();
        });

        // Clears any filter so the full list shows again, and marks the date button as the active
        // one. The null check covers a tap before the first load has created matchAdapter.
        dateText.setOnClickListener(v -> {
            if (matchAdapter != null) matchAdapter.getFilter().filter(null);
            seriesText.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.button_back_curve));
            dateText.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.button_back_curve_fill));
            teamText.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.button_back_curve));
            typeText.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.button_back_curve));
        });

        teamText.setOnClickListener(v -> {
            showrecycleFillter_team();
            showPopup_team();

        });

        typeText.setOnClickListener(v -> {
            showrecycleFillter_type();
            showPopup_type();
        });
    }

    /**
     * Shows the series sheet. It reuses seriesFilterLayout as the content of a new DialogPlus,
     * pushed down by a top margin of 500 and closable by tapping outside it.
     */
    public void showPopup() {
        seriesFilterLayout.setVisibility(View.VISIBLE);
        seriesDialog = DialogPlus.newDialog(getContext())
                .setContentHolder(new ViewHolder(seriesFilterLayout))
                .setMargin(0, 500, 0, 0)
                .setOnItemClickListener((dialog, item, view1, position) -> dialog.dismiss())
                .setExpanded(true, LinearLayout.LayoutParams.WRAP_CONTENT)
                .setContentBackgroundResource(R.color.white)
                .setCancelable(true)
                .setOnDismissListener(dialog -> {
                })
                .create();

        // The close listener is set again on each open so that it dismisses the dialog just
        // created rather than an older one.
        seriesCloseImage.setOnClickListener(v -> {
            seriesFilterLayout.setVisibility(View.GONE);
            seriesDialog.dismiss();
        });

        seriesDialog.show();
    }

    /**
     * Team sheet, built the same way as the series sheet. Its dialog item listener does nothing;
     * choices are handled by teamFilterAdapter's click handler.
     */
    public void showPopup_team() {
        teamFilterLayout.setVisibility(View.VISIBLE);
        teamDialog = DialogPlus.newDialog(getContext())
                .setContentHolder(new ViewHolder(teamFilterLayout))
                .setMargin(0, 500, 0, 0)
                .setOnItemClickListener((dialog, item, view1, position) -> {

                })
                .setExpanded(true, LinearLayout.LayoutParams.WRAP_CONTENT)
                .setContentBackgroundResource(R.color.white)
                .setCancelable(true)
                .setOnDismissListener(dialog -> {
                })
                .create();

        teamCloseImage.setOnClickListener(v -> {
            teamFilterLayout.setVisibility(View.GONE);
            teamDialog.dismiss();
        });


        teamDialog.show();
    }

    /**
     * Type sheet. Unlike the other two it sets no top margin, so it takes the library's default
     * placement.
     */
    public void showPopup_type() {
        typeFilterLayout.setVisibility(View.VISIBLE);
        typeDialog = DialogPlus.newDialog(getContext())
                .setContentHolder(new ViewHolder(typeFilterLayout))
                .setOnItemClickListener((dialog, item, view1, position) -> {
                })
                .setExpanded(true, LinearLayout.LayoutParams.WRAP_CONTENT)
                .setContentBackgroundResource(R.color.white)
                .setCancelable(true)
                .setOnDismissListener(dialog -> {
                })
                .create();

        typeCloseImage.setOnClickListener(v -> {
            typeFilterLayout.setVisibility(View.GONE);
            typeDialog.dismiss();
        });

        typeDialog.show();
    }
    

    /**
     * Sorting key that wraps a Date. When either side has a null date, compareTo reports the two
     * as equal rather than throwing.
     */
    public static class DatedItem implements Comparable<DatedItem> {

        private Date dateTime;

        @Override
        public int compareTo(DatedItem o) {
            if (getDateTime() == null || o.getDateTime() == null) {
                return 0;
            }
            return getDateTime().compareTo(o.getDateTime());
        }

        public Date getDateTime() {
            return dateTime;
        }

        public void setDateTime(Date dateTime) {
            this.dateTime = dateTime;
        }

    }

    /**
     * Alternative loader that reads the JSON schedule feed. Volley sends the response to the main
     * thread, so onResponse can touch the views, and it also uses runOnUiThread for the binding
     * step.
     */
    private class load extends Thread {
        @Override
        public void run() {

            list.clear();
            // This lowers the priority of whichever thread executes run(). The response itself is
            // parsed on the thread Volley delivers to.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

            String url = "http://synd.cricbuzz.com/cbzandroid/2.0/sch_calendar.json";

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                    new Response.Listener<JSONObject>() {

                        @SuppressLint("SimpleDateFormat")
                        @Override
                        public void onResponse(@NonNull JSONObject response) {

                            try {

                                if (!response.toString().matches("")) {

                                    JSONArray array = response.getJSONArray("matches");

                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject object = array.getJSONObject(i);
                                        String time = object.getString("dt");

                                        // Locale.ENGLISH is used because the feed's month
                                        // abbreviations are English whatever the app language is.
                                        // The parsed date falls at midnight in the device time
                                        // zone.
                                        SimpleDateFormat format = new SimpleDateFormat("MMM dd,yyyy", Locale.ENGLISH);
                                        Date date = format.parse(time);

                                        // Any category text containing the digit 1, for example
                                        // "1" or "11", excludes the match.
                                        if (!object.getString("srs_category").contains("1")) {
                                            // A match counts as recent once its day has started,
                                            // because the parsed date is midnight of that day.
                                            if (new Date().after(date)) {

                                                // Matches whose result text is empty are left out.
                                                if (!object.getString("result").matches("")) {
                                                    Model news = new Model();

                                                    news.id = object.getString("matchid");
                                                    news.series_id = object.getString("seriesid");
                                                    news.match_no = object.getString("desc");
                                                    news.team_1_logo = object.getString("team1");
                                                    news.team_2_logo = object.getString("team2");
                                                    news.venue = object.getString("vnu");
                                                    news.result = object.getString("result");
                                                    String desc = object.getString("desc");
                                                    // For a desc such as "IND vs AUS, 1st Test" this
                                                    // gives "IND" and "AUS". If desc has no " vs" or no
                                                    // comma, substring throws, and the catch below ends
                                                    // the whole pass, so no list is shown.
                                                    news.nickname_1 = desc.substring(0, desc.indexOf(" vs"));
                                                    news.nickname_2 = desc.substring(desc.indexOf("vs ") + 3, desc.indexOf(","));

                                                    // Looks up the series name for each match.
                                                    // String.matches compares the full id against
                                                    // series_id used as a pattern; if several entries
                                                    // match, the last one wins, and if none match,
                                                    // series stays unset.
                                                    JSONArray array_series = response.getJSONArray("series");

                                                    for (int j = 0; j < array_series.length(); j++) {
                                                        JSONObject object_series = array_series.getJSONObject(j);

                                                        if (news.series_id != null) {
                                                            if (object_series.getString("id").matches(news.series_id)) {
                                                                news.series = object_series.getString("name");
                                                            }
                                                        }

                                                    }

                                                    // The pattern here is the same one that already
                                                    // parsed dt above, so this returns display text and
                                                    // not null.
                                                    news.date = parseDate(object.getString("dt"));
                                                    list.add(news);
                                                }
                                            }
                                        }


                                    }
                                } else {
                                    Toast.makeText(getActivity(), "Problem with your connection, restart app to see fixtures.", Toast.LENGTH_SHORT).show();
                                }

                                //noinspection ConstantConditions
                                getActivity().runOnUiThread(() -> {

                                    Collections.reverse(list);
                                    RecyclerView.Adapter adapter = new Adapter(list, getActivity());
                                    LinearLayoutManager manager = new LinearLayoutManager(getActivity());
                                    recycler.setLayoutManager(manager);
                                    recycler.setItemAnimator(new DefaultItemAnimator());
                                    recycler.setAdapter(adapter);

                                    adapter.notifyDataSetChanged();

                                    progress.setVisibility(View.GONE);

                                });

                            } catch (Exception e) {

                                // Any parsing failure just hides the spinner. The inner catch
                                // swallows the failure that comes when the fragment is no longer
                                // attached and getActivity() is null.
                                try {
                                    //noinspection ConstantConditions
                                    getActivity().runOnUiThread(() -> progress.setVisibility(View.GONE));
                                } catch (Exception ignored) {

                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                // Network errors are ignored, so the spinner stays visible and the list stays
                // empty.
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });

            //noinspection ConstantConditions
            RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
            // Each run builds its own request queue from the current activity.
            requestQueue.add(jsonObjectRequest);

        }
    }

    /**
     * Builds the series list and its click handler. It must run before showPopup opens a sheet,
     * and it reuses whatever list_series holds at that moment.
     */
    public void showrecycleFillter() {
        // The in-place reversal flips the order on every call. After the first load, "All
        // Matches", appended last, moves to the top; the next open flips it back to the bottom.
        Collections.reverse(list_series);
        seriesFilterAdapter = new Adapter_series_fillter(list_series, getActivity());
        recycler_fillter.setAdapter(seriesFilterAdapter);
        recycler_fillter.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));

        // position is used to index list_series when the item is tapped, so it relies on the
        // adapter showing that same list in the same order.
        seriesFilterAdapter.OnItemClick((position) -> {
            String name = list_series.get(position);

            // "All Matches" passes null, as the date button does; any other name is sent with a
            // "series_" prefix.
            if (name.equals("All Matches")) {
                matchAdapter.getFilter().filter(null);
            } else {
                matchAdapter.getFilter().filter("series_" + name);
            }

            // seriesDialog is the dialog created by the showPopup call that follows this method in
            // the click listener.
            seriesDialog.dismiss();

            // The filled background marks which filter is active; the other three buttons go back
            // to the outline background.
            seriesText.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.button_back_curve_fill));
            dateText.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.button_back_curve));
            teamText.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.button_back_curve));
            typeText.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.button_back_curve));
        });
    }

    /**
     * Team list built from list_team_model; a tap sends "team_" plus the team name to
     * matchAdapter's filter and closes teamDialog.
     */
    public void showrecycleFillter_team() {

        teamFilterAdapter = new Adapter_team_fillter(list_team_model, getActivity());
        recycler_fillter_team.setAdapter(teamFilterAdapter);
        recycler_fillter_team.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));

        teamFilterAdapter.OnItemClick((position) -> {
            String name = list_team_model.get(position).getTeam();
            matchAdapter.getFilter().filter("team_" + name);

            teamDialog.dismiss();

            seriesText.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.button_back_curve));
            dateText.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.button_back_curve));
            teamText.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.button_back_curve_fill));
            typeText.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.button_back_curve));
        });
    }

    /**
     * Type list built from list_mtype; a tap sends "type_" plus the type to matchAdapter's filter
     * and closes typeDialog.
     */
    public void showrecycleFillter_type() {

        typeFilterAdapter = new Adapter_mtype_fillter(list_mtype, getActivity());
        recycler_fillter_type.setAdapter(typeFilterAdapter);
        recycler_fillter_type.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));

        typeFilterAdapter.OnItemClick((position) -> {
            String name = list_mtype.get(position);
            matchAdapter.getFilter().filter("type_" + name);

            typeDialog.dismiss();

            seriesText.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.button_back_curve));
            dateText.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.button_back_curve));
            teamText.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.button_back_curve));
            typeText.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.button_back_curve_fill));

        });
    }

    /**
     * Switches the app language to lang and saves it under "My_Lang" in the "settings"
     * preferences. loadLocale calls it with the stored value, so the value is saved again on every
     * view creation.
     */
    private void setLocale(String lang) {

        Locale locale = new Locale(lang);

        // The new default Locale also controls the month and day names that the
        // Locale.getDefault() formatters in this class produce.
        Locale.setDefault(locale);

        Configuration config = new Configuration();

        config.locale = locale;

        //noinspection ConstantConditions
        getActivity().getBaseContext().getResources().updateConfiguration(config,
                getActivity().getBaseContext().getResources().getDisplayMetrics());

        // apply() writes in the background, so the value is in memory at once even before it
        // reaches disk.
        SharedPreferences prefs = getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();

        editor.putString("My_Lang", lang);

        editor.apply();
    }

    /**
     * Reads the saved language and applies it only when one has been stored.
     */
    public void loadLocale() {
        SharedPreferences prefs = getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);
        // With nothing stored ("N/A") the system locale is kept, as in MainActivity.
        String language = prefs.getString("My_Lang", "N/A");
        if (!language.equals("N/A")) setLocale(language);
    }

    /**
     * Registers a single Firebase read of all featured matches and builds every list the screen
     * and its filters use. run() returns right away; the real work happens in onDataChange.
     */
    public class loadFeature extends Thread {
        @Override
        public void run() {

            FirebaseDatabase database = FirebaseDatabase.getInstance();

            // FeaturedAll holds one child per match; FeaturedRecent is read per match id only for
            // the result text.
            Query featuredAll = database.getReference("FeaturedAll/");
            DatabaseReference featuredRecent = database.getReference("FeaturedRecent/");

            // Children come back in ascending timeMilli order and are read once, with no live
            // updates.
            featuredAll.orderByChild("timeMilli").addListenerForSingleValueEvent(new ValueEventListener() {
                @SuppressLint("SimpleDateFormat")
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot) {

                    // list, list_team and list_team_model are rebuilt on every load. list_mtype
                    // and list_series are only appended to.
                    list.clear();
                    list_team_model.clear();
                    list_team.clear();

                    for (DataSnapshot match : snapshot.getChildren()) {

                        // A missing date_time becomes the text "null". That text fits none of the
                        // formats, so the child is skipped.
                        String dt = String.valueOf(match.child("date_time").getValue());

                        // Records which pattern parsed dt: 1 for dotted, 2 for plain, 3 for the
                        // ISO-like fallback. The fallback sets 3 even when it returns null, and
                        // the null check below then drops the match.
                        int dateFormat_num = 0;

                        SimpleDateFormat plainFormat = new SimpleDateFormat("EEE, MMM dd yyyy hh:mm a", Locale.ENGLISH);

                        SimpleDateFormat dottedFormat = new SimpleDateFormat("EEE, MMM dd yyyy · hh:mm a", Locale.ENGLISH);


                        Date date = null;

                        // Try the dotted format, then the plain one, then the panel's ISO-like format
                        try {
                            date = dottedFormat.parse(dt);
                            dateFormat_num = 1;
                        } catch (ParseException e) {
                            try {
                                date = plainFormat.parse(dt);
                                dateFormat_num = 2;
                            } catch (ParseException ef) {

                                date = parseDate_panel(dt);

                                dateFormat_num = 3;

                                ef.printStackTrace();
                            }
                            e.printStackTrace();
                        }

                        // Only matches whose start time has already passed are kept.
                        if (date != null && new Date().after(date)) {

                            final Model model = new Model();

                            // Format 1 reuses the dotted input pattern through formatDottedDate,
                            // format 2 formats the date parsed above, and format 3 reuses the
                            // ISO-like pattern through formatPanelDate. All produce the
                            // "EEE, dd MMM yyyy" display text.
                            if (dateFormat_num == 1) {
                                model.date = formatDottedDate(dt);
                            } else if (dateFormat_num == 2) {
                                model.date = new SimpleDateFormat("EEE, dd MMM yyyy", Locale.getDefault()).format(date);
                            } else if (dateFormat_num == 3) {
                                model.date = formatPanelDate(dt);
                            }


                            // The match key becomes the row id and also names the FeaturedRecent
                            // child read below.
                            model.id = match.getKey();
                            // This source gives series names directly, so no series id lookup is
                            // needed.
                            model.series_id = "";
                            model.match_no = String.valueOf(match.child("match_no").getValue());
                            model.venue = String.valueOf(match.child("stadium").getValue());

                            String team_1_logo = String.valueOf(match.child("team_1_logo").getValue());
                            String team_2_logo = String.valueOf(match.child("team_2_logo").getValue());

                            model.team_1_logo = team_1_logo;
                            model.team_2_logo = team_2_logo;

                            // Runs 245 and wickets 6 give "245/6". Missing values give
                            // "null/null", because string concatenation turns null into "null".
                            model.score_1 = match.child("team_1_runs").getValue() + "/" + match.child("team_1_wickets").getValue();
                            model.score_2 = match.child("team_2_runs").getValue() + "/" + match.child("team_2_wickets").getValue();

                            model.nickname_2 = (String.valueOf(match.child("team_2").getValue()));
                            model.nickname_1 = (String.valueOf(match.child("team_1").getValue()));

                            // Each new match type is added once, in the order it is first seen, to
                            // feed the type filter.
                            String mtype = String.valueOf(match.child("matchtype").getValue());

                            if (!list_mtype.contains(mtype)) {
                                list_mtype.add(mtype);
                            }

                            model.mtype = mtype;

                            String team_1 = String.valueOf(match.child("team_1").getValue());
                            String team_2 = String.valueOf(match.child("team_2").getValue());

                            // A team is added the first time it appears, on either side; the logo
                            // from that first match is the one the team filter shows.
                            if (!list_team.contains(team_1)) {
                                list_team.add(team_1);

                                team_model team = new team_model();
                                team.setTeam(team_1);
                                team.setLogo(team_1_logo);
                                list_team_model.add(team);
                            }
                            if (!list_team.contains(team_2)) {
                                list_team.add(team_2);

                                team_model team = new team_model();
                                team.setTeam(team_2);
                                team.setLogo(team_2_logo);
                                list_team_model.add(team);
                            }

                            // A missing series becomes the text "null" and is listed as its own
                            // series.
                            String series = String.valueOf(match.child("series").getValue());

                            model.series = series;

                            if (!list_series.contains(series)) {
                                list_series.add(series);
                            }


                            // One extra read per match. Firebase delivers this callback on the
                            // main thread after the outer onDataChange has returned, so
                            // matchAdapter is set by then.
                            featuredRecent.child(model.id).addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(@NonNull DataSnapshot recentSnapshot) {

                                    // A missing live_line shows as "null". The update goes
                                    // straight into the Model object already in list, so the row
                                    // changes without being rebuilt.
                                    model.result = String.valueOf(recentSnapshot.child("live_line").getValue());

                                    // Each result refreshes the whole list, once per match.
                                    matchAdapter.notifyDataSetChanged();

                                }

                                @Override
                                public void onCancelled(@NonNull DatabaseError databaseError) {

                                }
                            });

                            // team_1 and team_2 repeat the nickname values and are kept as
                            // separate fields of the row.
                            model.team_1 = (String.valueOf(match.child("team_1").getValue()));
                            model.team_2 = (String.valueOf(match.child("team_2").getValue()));

                            list.add(model);
                        }
                    }

                    // Reversing the ascending timeMilli order puts the highest timeMilli first.
                    Collections.reverse(list);
                    // matchAdapter must be assigned before the filter lists are prepared below,
                    // because their click handlers and the per-match result callbacks call it.
                    matchAdapter = new Adapter(list, getActivity());
                    LinearLayoutManager manager = new LinearLayoutManager(getActivity());
                    recycler.setLayoutManager(manager);
                    recycler.setItemAnimator(new DefaultItemAnimator());
                    recycler.setAdapter(matchAdapter);

                    // Added once across loads. Because it is appended after the real series, the
                    // reversal in showrecycleFillter puts it first.
                    if (!list_series.contains("All Matches")) {
                        list_series.add("All Matches");
                    }

                    // Prepares all three filter lists now so their adapters hold data; each button
                    // rebuilds its list again when opened.
                    showrecycleFillter();
                    showrecycleFillter_team();
                    showrecycleFillter_type();

                    progress.setVisibility(View.GONE);
                }

                // On a cancelled read nothing is built, so the spinner stays and the list stays
                // empty.
                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {
                }
            });
        }
    }

    /**
     * Same text as the default loadLocale passes for a missing "My_Lang"; loadLocale uses the
     * literal rather than this constant.
     */
    public static final String Default = "N/A";
}
