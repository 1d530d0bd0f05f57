/*
 * Shows upcoming cricket matches, read once from the Firebase path FeaturedAll/ ordered by
 * timeMilli, and lets the user narrow the list by series, team or match type. onViewCreated binds
 * every view first, then hands loadFeature to a single-thread executor. Its listener parses each
 * entry's date_time in one of three formats, drops matches dated before today, builds a Model for
 * each match and collects the distinct series, types and teams. When the loop ends it installs the
 * match Adapter, hides the shimmer and fills the three filter lists. Each filter button opens a
 * DialogPlus sheet, and a choice sends a prefixed text to the match adapter's filter and
 * highlights that button.
 */
package com.renlelin.cricketbold11.fragments_matches_calender;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.renlelin.cricketbold11.R;
import com.renlelin.cricketbold11.fragments_matches_calender.Recent_adapter.Adapter_mtype_fillter;
import com.renlelin.cricketbold11.fragments_matches_calender.Recent_adapter.Adapter_series_fillter;
import com.renlelin.cricketbold11.fragments_matches_calender.Recent_adapter.Adapter_team_fillter;
import com.renlelin.cricketbold11.fragments_matches_calender.Recent_adapter.Interface_seriesf;
import com.renlelin.cricketbold11.fragments_matches_calender.Upcoming_adapter.Adapter;
import com.renlelin.cricketbold11.fragments_matches_calender.Upcoming_adapter.Model;
import com.renlelin.cricketbold11.pojo_classes.team_model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Frag_upcoming extends Fragment {

    /**
     * Match list adapter, created only after loading finishes. Until then it is null, which is why
     * the date button checks it before filtering.
     */
    Adapter upcomingAdapter;
    private RecyclerView recycler;
    /**
     * Models shown in the list. Each load clears it and refills it; the adapter is then rebuilt
     * over it.
     */
    List<Model> matches = new ArrayList<>();

    /**
     * Reformats the plain form, e.g. "Sat, Mar 12 2022 07:30 PM" into "Sat, 12 Mar 2022". It reads
     * English names and writes them in the default locale, which loadLocale sets. Returns null
     * when the text does not match.
     */
    @Nullable
    private String formatPlainDate(String time) {
        String inputPattern = "EEE, MMM dd yyyy hh:mm a";
        String outputPattern = "EEE, dd MMM yyyy";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern, Locale.ENGLISH);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern, Locale.getDefault());

        Date date = null;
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
     * Same as formatPlainDate, except that the input has a middle dot between the year and the
     * time, e.g. "Sat, Mar 12 2022 · 07:30 PM" becomes "Sat, 12 Mar 2022". Returns null when the
     * text does not match.
     */
    @Nullable
    private String formatDottedDate(String time) {
        String inputPattern = "EEE, MMM dd yyyy · hh:mm a";
        String outputPattern = "EEE, dd MMM yyyy";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern, Locale.ENGLISH);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern, Locale.getDefault());

        Date date = null;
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
     * Reformats the ISO-like form, e.g. "2022-03-12T07:30" into "Sat, 12 Mar 2022" in an English
     * default locale. Unlike the two other formatters, it also parses in the default locale.
     * Returns null on a parse failure.
     */
    @Nullable
    private String formatPanelDate(String time) {
        String inputPattern = "yyyy-MM-dd'T'hh:mm";
        String outputPattern = "EEE, dd MMM yyyy";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern, Locale.getDefault());
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern, Locale.getDefault());

        Date date = null;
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
     * Uses the same input pattern as formatPanelDate but returns the parsed Date itself, or null when
     * parsing fails, so the caller can compare it with today.
     */
    @Nullable
    private Date parseDate_panel(String time) {
        String inputPattern = "yyyy-MM-dd'T'hh:mm";
        String outputPattern = "EEE, dd MMM yyyy";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern, Locale.getDefault());
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern, Locale.getDefault());

        Date date = null;
        String str = null;
        try {
            date = inputFormat.parse(time);
            str = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    /**
     * Parses "HH:mm", adds 5 to the hour and 30 to the minute as numbers, then reparses the joined
     * text with the same "HH:mm" pattern. Parsing stops after the minutes, so the appended AM/PM
     * text is ignored. Worked example: "10:15" gives "15:45 AM", which parses as 15:45 and prints
     * "03:45 PM". A minute total over 59 rolls over under lenient parsing: "10:45" gives "15:75",
     * which becomes 16:15.
     */
    @Nullable
    private String parseTime(String time) {
        String inputPattern = "HH:mm";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern, Locale.getDefault());
        Date date = null;
        String outputPattern = "hh:mm a";
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern, Locale.getDefault());
        String str = null;
        try {
            date = inputFormat.parse(time);
            String hour= (String) DateFormat.format("HH", date);
            String minute= (String) DateFormat.format("mm", date);
            String amORpm= (String) DateFormat.format("a", date);
            // shifts the time by 5:30
            int shiftedHour=Integer.valueOf(hour)+5;
            String shiftedHourText = String.valueOf(shiftedHour);
            int shiftedMinute= Integer.valueOf(minute)+30;
            String shiftedTime= shiftedHourText+":"+shiftedMinute+" "+amORpm;
            date = inputFormat.parse(shiftedTime);
            str = outputFormat.format(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return str;
    }

    /**
     * Sentinel default for the stored language. Finding it means no language was ever saved.
     */
    public static final String Default = "N/A";

    /**
     * Hidden as soon as the view is bound and again once the list is shown; the shimmer is the
     * visible loading indicator.
     */
    private ProgressBar progress;
    /**
     * Changes the process-wide default locale as well as the resources. Every SimpleDateFormat
     * built here with Locale.getDefault() therefore prints month and day names in this language;
     * the feed's English dates are parsed with Locale.ENGLISH.
     */
    private void setLocale(String lang) {
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        // Pushes the new locale into the base context's resources, so text inflated afterwards
        // comes from that language's resources.
        getActivity().getBaseContext().getResources().updateConfiguration(config, getActivity().getBaseContext().getResources().getDisplayMetrics());
        // Persists the choice in the "settings" preferences under "My_Lang", the key loadLocale
        // reads back.
        SharedPreferences.Editor editor = getActivity().getSharedPreferences("settings", Activity.MODE_PRIVATE).edit();
        editor.putString("My_Lang", lang);
        editor.apply();
    }
    /**
     * Reads the saved language and applies it through setLocale.
     */
    public void loadLocale() {
        SharedPreferences prefs = getActivity().getSharedPreferences("settings", Activity.MODE_PRIVATE);
        String language = prefs.getString("My_Lang", Default);
        // With nothing stored the system locale is kept, as in MainActivity.
        if (!language.equals(Default)) setLocale(language);
    }

    /**
     * loadLocale runs before inflation so the inflated layout uses the saved language's resources.
     * The default locale it sets is later used by the date formatters in the loader.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        loadLocale();
        return inflater.inflate(R.layout.fragment_matches_upcoming, container, false);
    }
    /**
     * Placeholder animation, started when the view is bound and stopped and hidden once the match
     * list is installed.
     */
    ShimmerFrameLayout shimmerContainer;

    /**
     * All views are looked up before the loader is submitted, because the loader's callback writes
     * to recycler, progress, the shimmer and the three filter recyclers.
     */
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        shimmerContainer = view.findViewById(R.id.shimmer_view_container);
        shimmerContainer.startShimmer();

        recycler  = view.findViewById(R.id.recycler);

        progress = view.findViewById(R.id.progress);
        progress.setVisibility(View.GONE);

        recycler_fillter         = view.findViewById(R.id.recycler_fillter);
        recycler_fillter_team    = view.findViewById(R.id.recycler_fillter_team);
        recycler_fillter_type    = view.findViewById(R.id.recycler_fillter_type);
        closeSeriesImage                = view.findViewById(R.id.imgclose);
        closeTeamImage                = view.findViewById(R.id.imgclose_team);
        closeTypeImage                = view.findViewById(R.id.imgclose_type);
        seriesText                = view.findViewById(R.id.txtseries);
        dateText                     = view.findViewById(R.id.txtdate);
        teamText                 = view.findViewById(R.id.txtTeam);
        typeText                 = view.findViewById(R.id.txtType);
        seriesFilterLayout         = view.findViewById(R.id.series_fillter);
        teamFilterLayout         = view.findViewById(R.id.team_fillter);
        typeFilterLayout         = view.findViewById(R.id.type_fillter);

        // loadFeature extends Thread, but it is run as a task on the executor rather than started
        // itself. Its run method only registers a one-shot database listener.
        loadFeature loadFeature = new loadFeature();
        // The loader is submitted only when this is called on the main thread; on any other thread
        // nothing is loaded.
        if(Looper.getMainLooper().getThread() == Thread.currentThread()) {
            ExecutorService executors = Executors.newSingleThreadExecutor();
            executors.execute(loadFeature);
        }

        // Rebuilds the series list adapter before showing the sheet, so the sheet shows the lists
        // as they stand after the last load.
        seriesText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showrecycleFillter();
                showPopup();
            }
        });
        // A null filter shows every match again. Exactly one of the four buttons gets the filled
        // background, here the date button, to mark the active filter.
        dateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (upcomingAdapter != null) upcomingAdapter.getFilter().filter(null);
                seriesText.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.button_back_curve));
                dateText.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.button_back_curve_fill));
                teamText.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.button_back_curve));
                typeText.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.button_back_curve));
            }
        });
        // Team button: fills the team list, then opens its sheet, in the same order as the series
        // button.
        teamText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showrecycleFillter_team();
                showPopup_team();
            }
        });
        // Type button: fills the match type list, then opens its sheet, in the same order as the
        // series button.
        typeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showrecycleFillter_type();
                showPopup_type();
            }
        });
    }
    /**
     * Filter sheets reuse these layouts from the fragment's own view as dialog content. Each one
     * is made visible when its sheet opens and hidden again by its close image.
     */
    LinearLayout seriesFilterLayout, teamFilterLayout, typeFilterLayout;
    /**
     * Recreated on every open. The item handlers in the showrecycleFillter methods read these
     * fields at click time, so they dismiss the sheet that is currently shown.
     */
    DialogPlus seriesDialog, teamDialog, typeDialog;
    /**
     * Close icons inside the filter layouts. Each click listener is reattached whenever its sheet
     * is created.
     */
    ImageView closeSeriesImage, closeTeamImage, closeTypeImage;
    /**
     * Builds a fresh bottom sheet with a 500 pixel top margin, a white background and
     * cancel-on-outside-touch. The built-in item click dismisses the sheet; the close image also
     * hides the layout before dismissing.
     */
    public void showPopup() {
        seriesFilterLayout.setVisibility(View.VISIBLE);
        seriesDialog = DialogPlus.newDialog(getContext())
                .setContentHolder(new com.orhanobut.dialogplus.ViewHolder(seriesFilterLayout))
                .setMargin(0, 500, 0, 0)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                        dialog.dismiss();
                    }
                })
                .setExpanded(true, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setContentBackgroundResource(R.color.white)
                .setCancelable(true)
                .setOnDismissListener(new com.orhanobut.dialogplus.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogPlus dialog) {
                    }
                })
                .create();
        closeSeriesImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seriesFilterLayout.setVisibility(View.GONE);
                seriesDialog.dismiss();
            }
        });
        seriesDialog.show();
    }
    /**
     * Same sheet as showPopup, but for the team layout. Its item click handler does nothing, so a
     * team choice is handled by the list adapter callback set in showrecycleFillter_team.
     */
    public void showPopup_team() {
        teamFilterLayout.setVisibility(View.VISIBLE);
        teamDialog = DialogPlus.newDialog(getContext())
                .setContentHolder(new com.orhanobut.dialogplus.ViewHolder(teamFilterLayout))
                .setMargin(0, 500, 0, 0)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                    }
                })
                .setExpanded(true, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setContentBackgroundResource(R.color.white)
                .setCancelable(true)
                .setOnDismissListener(new com.orhanobut.dialogplus.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogPlus dialog) {
                    }
                })
                .create();
        closeTeamImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                teamFilterLayout.setVisibility(View.GONE);
                teamDialog.dismiss();
            }
        });
        teamDialog.show();
    }
    /**
     * Builds the match type sheet. Unlike the series and team sheets, it sets no top margin, so it
     * uses the dialog's own placement.
     */
    public void showPopup_type() {
        typeFilterLayout.setVisibility(View.VISIBLE);
        typeDialog = DialogPlus.newDialog(getContext())
                .setContentHolder(new com.orhanobut.dialogplus.ViewHolder(typeFilterLayout))
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                    }
                })
                .setExpanded(true, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setContentBackgroundResource(R.color.white)
                .setCancelable(true)
                .setOnDismissListener(new com.orhanobut.dialogplus.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogPlus dialog) {
                    }
                })
                .create();
        closeTypeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typeFilterLayout.setVisibility(View.GONE);
                typeDialog.dismiss();
            }
        });
        typeDialog.show();
    }
    /**
     * The four filter buttons. Their backgrounds show which filter is active:
     * button_back_curve_fill marks it, button_back_curve marks the others.
     */
    TextView seriesText, dateText, teamText, typeText;

    /**
     * Filter list adapters, replaced with new instances each time their show method runs.
     */
    Adapter_series_fillter seriesFilterAdapter ;
    Adapter_team_fillter teamFilterAdapter ;
    Adapter_mtype_fillter typeFilterAdapter ;
    /**
     * list_series and list_mtype are filled during loading without duplicates and are not cleared
     * when data reloads. matches, list_team and list_team_model are cleared.
     */
    private final List<String> list_series = new ArrayList<>();
    private final List<String> list_mtype = new ArrayList<>();
    /**
     * Team names kept only to detect duplicates; list_team_model holds the same teams, in the same
     * order, with each team's logo, and feeds the team sheet.
     */
    private final List<String> list_team = new ArrayList<>();
    private final List<team_model> list_team_model = new ArrayList<>();
    /**
     * Lists inside the series, team and type filter layouts.
     */
    private RecyclerView recycler_fillter,recycler_fillter_team,recycler_fillter_type;

    /**
     * Reverses list_series in place on every call, so its order alternates from call to call.
     * After a load, "All Matches" has just been appended, and the call made from onDataChange
     * moves it to the top. The next call from the series button puts it back at the bottom. The
     * click handler looks names up in list_series by position.
     */
    public void showrecycleFillter() {
        Collections.reverse(list_series);
        seriesFilterAdapter = new Adapter_series_fillter(list_series, getActivity() );
        recycler_fillter.setAdapter(seriesFilterAdapter);
        recycler_fillter.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        seriesFilterAdapter.OnItemClick(new Interface_seriesf() {
            @Override
            public void onClick(int position) {
                String name = list_series.get(position);
                // The "All Matches" entry clears the filter instead of filtering on that name.
                if(name.equals("All Matches")){
                    upcomingAdapter.getFilter().filter(null);
                }else{
                    // The filter text is the kind prefix followed by the chosen name, e.g.
                    // "series_" plus the series name. The team and type lists use "team_" and
                    // "type_" in the same way.
                    upcomingAdapter.getFilter().filter("series_"+name);
                }
                // Closes the sheet through the field, which holds the sheet created by the latest
                // showPopup.
                seriesDialog.dismiss();
                seriesText.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.button_back_curve_fill));
                dateText.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.button_back_curve));
                teamText.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.button_back_curve));
                typeText.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.button_back_curve));
            }
        });
    }
    /**
     * The click position indexes list_team_model, whose entries are the distinct teams in the
     * order they were first met during loading.
     */
    public void showrecycleFillter_team() {
        teamFilterAdapter = new Adapter_team_fillter(list_team_model, getActivity() );
        recycler_fillter_team.setAdapter(teamFilterAdapter);
        recycler_fillter_team.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        teamFilterAdapter.OnItemClick(new Interface_seriesf() {
            @Override
            public void onClick(int position) {
                // Filters by the team's name only; the logo kept with it is used just for display
                // in the sheet.
                String name = list_team_model.get(position).getTeam();
                upcomingAdapter.getFilter().filter("team_"+name);
                teamDialog.dismiss();
                seriesText.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.button_back_curve));
                dateText.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.button_back_curve));
                teamText.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.button_back_curve_fill));
                typeText.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.button_back_curve));
            }
        });
    }
    /**
     * Match type list, built from list_mtype in the order types were first seen. It has no "All"
     * entry; the date button clears the filter instead.
     */
    public void showrecycleFillter_type() {
        typeFilterAdapter = new Adapter_mtype_fillter(list_mtype, getActivity() );
        recycler_fillter_type.setAdapter(typeFilterAdapter);
        recycler_fillter_type.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        typeFilterAdapter.OnItemClick(new Interface_seriesf() {
            @Override
            public void onClick(int position) {
                String name = list_mtype.get(position);
                upcomingAdapter.getFilter().filter("type_"+name);
                typeDialog.dismiss();
                seriesText.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.button_back_curve));
                dateText.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.button_back_curve));
                teamText.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.button_back_curve));
                typeText.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.button_back_curve_fill));
            }
        });
    }
    /**
     * Reads FeaturedAll/ ordered by the timeMilli child, so the children arrive in that order and
     * matches keep it. The listener fires once and is not kept for later changes.
     */
    public class loadFeature extends Thread{
        @Override
        public void run() {
            FirebaseDatabase.getInstance().getReference("FeaturedAll/").orderByChild("timeMilli").addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot) {
                    // Entries are rebuilt from scratch on each delivery, while the series and type
                    // lists keep earlier values.
                    matches.clear();
                    list_team_model.clear();
                    list_team.clear();
                        for (DataSnapshot match : snapshot.getChildren()) {
                                    // String.valueOf turns a missing value into the text "null".
                                    // No format matches that, so such an entry ends up with a null
                                    // date and is skipped below.
                                    String dateTime = String.valueOf(match.child("date_time").getValue());
                                    // Both patterns read English month and day names, whatever the
                                    // default locale set by loadLocale.
                                    SimpleDateFormat plainFormat = new SimpleDateFormat("EEE, MMM dd yyyy hh:mm a", Locale.ENGLISH);
                                    SimpleDateFormat dottedFormat = new SimpleDateFormat("EEE, MMM dd yyyy · hh:mm a", Locale.ENGLISH);
                                    Date panelDate = null, date = null;
                                    // which of the three date formats matched
                                    int dateFormat_num = 0;
                                    try {
                                        // The dotted format is tried first, then the plain one,
                                        // then the ISO-like form. dateFormat_num records which one matched,
                                        // so the display date is built by the formatter chosen for
                                        // that input.
                                        date = dottedFormat.parse(dateTime);
                                        dateFormat_num = 1;
                                    }
                                    catch (ParseException e1){
                                        try {
                                            date = plainFormat.parse(dateTime);
                                            dateFormat_num = 2;
                                        }
                                        catch (ParseException e2) {
                                            // parseDate_panel returns null when the ISO-like form
                                            // also fails, and that null is caught by the check
                                            // below.
                                            panelDate = parseDate_panel(dateTime);
                                            date = panelDate;
                                            dateFormat_num = 3;
                                            e2.printStackTrace();
                                        }
                                        e1.printStackTrace();
                                    }
                                    // Entries with unreadable dates are skipped entirely and add
                                    // nothing to any filter list.
                                    if (date == null) {
                                        continue;
                                    }
                                    // Keeps a match if it is later than now, or if it falls on
                                    // today's calendar day in the default time zone. Example with
                                    // now at 12 Mar 18:00: a match at 12 Mar 10:00 is past but
                                    // same-day, so it is kept; one at 11 Mar 23:00 is dropped.
                                    Calendar cal1 = Calendar.getInstance();
                                    Calendar cal2 = Calendar.getInstance();
                                    cal1.setTime(new Date());
                                    cal2.setTime(date);
                                    boolean sameDay = false;
                                    // Both day-of-year and year must match, so the same date in a
                                    // different year does not count as today.
                                    if (cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR) &&
                                            cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)) {
                                        sameDay = true;
                                    }
                                    if(!new Date().before(date) && !sameDay) {
                                        continue;
                                    }
                                    String time;
                                    // Always empty; no series id is read from the entry.
                                    String seriesId = "";
                                    String matchNo = String.valueOf(match.child("match_no").getValue());
                                    String venue = String.valueOf(match.child("stadium").getValue());
                                    String team_logo_1 = String.valueOf(match.child("team_1_logo").getValue());
                                    String team_logo_2 = String.valueOf(match.child("team_2_logo").getValue());
                                    String nickname1 = String.valueOf(match.child("team_1").getValue());
                                    String nickname2 = String.valueOf(match.child("team_2").getValue());
                                    // Types are added to list_mtype only for matches that pass the
                                    // date check, but earlier loads' types stay because that list
                                    // is never cleared.
                                    String mtype = String.valueOf(match.child("matchtype").getValue());
                                    if (!list_mtype.contains(mtype)) {
                                        list_mtype.add(mtype);
                                    }
                                    String team1 = String.valueOf(match.child("team_1").getValue());
                                    String team2 = String.valueOf(match.child("team_2").getValue());
                                    Model upcomingModel = new Model();
                                    // dateFormat_num is 1, 2 or 3 for any entry reaching this
                                    // point, so one branch always sets the display date. It
                                    // reparses the same string with the matching pattern.
                                    if(dateFormat_num == 1) {
                                        upcomingModel.date = formatDottedDate(dateTime);
                                    }
                                    else if(dateFormat_num == 2) {
                                        upcomingModel.date = formatPlainDate(dateTime);
                                    }
                                    else if(dateFormat_num == 3) {
                                        upcomingModel.date = formatPanelDate(dateTime);
                                    }
                                    upcomingModel.id = match.getKey();
                                    upcomingModel.series_id = seriesId;
                                    upcomingModel.match_no = matchNo;
                                    upcomingModel.venue = venue;
                                    upcomingModel.team_1_logo = team_logo_1;
                                    upcomingModel.team_2_logo = team_logo_2;
                                    upcomingModel.nickname_1 = nickname1;
                                    upcomingModel.nickname_2 = nickname2;
                                    upcomingModel.mtype = mtype;
                                    upcomingModel.team1 = team1;
                                    upcomingModel.team2 = team2;
                                    // Only the first occurrence of a team name is recorded, so
                                    // that team's logo in the filter comes from the first match
                                    // listing it.
                                    if (!list_team.contains(team1)) {
                                        list_team.add(team1);
                                        team_model team = new team_model();
                                        team.setTeam(team1);
                                        team.setLogo(team_logo_1);
                                        list_team_model.add(team);
                                    }
                                    if (!list_team.contains(team2)) {
                                        list_team.add(team2);
                                        team_model team = new team_model();
                                        team.setTeam(team2);
                                        team.setLogo(team_logo_2);
                                        list_team_model.add(team);
                                    }
                                    String series = String.valueOf(match.child("series").getValue());
                                    upcomingModel.series = series;
                                    if (!list_series.contains(series)) {
                                        list_series.add(series);
                                    }
                                    // keep only the trailing "hh:mm a" part of the date string
                                    if(dateTime.length()>16){
                                        time = dateTime.substring(dateTime.length()-8);
                                    }
                                    else{
                                        time = dateTime;
                                    }
                                    upcomingModel.time = time;
                                    matches.add(upcomingModel);
                         }

                         // The adapter is built only after the loop, so the list appears once with
                         // every kept match rather than growing entry by entry.
                         upcomingAdapter = new Adapter(matches, getActivity());
                         recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
                         recycler.setAdapter(upcomingAdapter);
                         recycler.setVisibility(View.VISIBLE);
                         progress.setVisibility(View.GONE);
                         shimmerContainer.stopShimmer();
                         shimmerContainer.setVisibility(View.GONE);

                        // Added once; on later loads the contains check stops a second copy. Its
                        // click clears the filter.
                        if(!list_series.contains("All Matches")){
                             list_series.add("All Matches");
                        }
                        // Fills the three filter lists right away, so they are ready when a filter
                        // sheet opens. This call also reverses list_series.
                        showrecycleFillter();
                        showrecycleFillter_team();
                        showrecycleFillter_type();
                }
                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {

                }
            });

        }
    }

}
