/*
 * Builds the home screen's three lists (featured matches, series and news) from Firebase Realtime
 * Database and opens a detail screen when a row is tapped. Featured matches are read once when the
 * view is created and read again after each pause and resume. Each read parses every match into a
 * Model in the static list_featured and works out a run-chase message from runs, target and overs.
 * getdataProduct then turns those models into rows. Series and news use listeners that stay
 * attached and rebuild their list and adapter on every change. Static lists keep rows and source
 * data in the same index order, so click handlers can look up a tapped position directly. The news
 * callback is the one place that hides every shimmer placeholder and shows every list.
 */
package com.renlelin.cricketbold11.fragments_home;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.renlelin.cricketbold11.Live;
import com.renlelin.cricketbold11.R;
import com.renlelin.cricketbold11.Series_Detail;
import com.renlelin.cricketbold11.feature_home_list.Feature_adapter_home;
import com.renlelin.cricketbold11.feature_home_list.home_Information;
import com.renlelin.cricketbold11.feature_home_list.onClick_feature;
import com.renlelin.cricketbold11.lists_holder.allLists;
import com.renlelin.cricketbold11.model_featured_utilities.Model;
import com.renlelin.cricketbold11.news_description.Description;
import com.renlelin.cricketbold11.news_home_list.News_adapter;
import com.renlelin.cricketbold11.news_home_list.news_information;
import com.renlelin.cricketbold11.news_home_list.onClick_news;
import com.renlelin.cricketbold11.pojo_classes.news_model;
import com.renlelin.cricketbold11.pojo_classes.series_model;
import com.renlelin.cricketbold11.retrofit_remote.getUploadAPI;
import com.renlelin.cricketbold11.series_home_list.Series_adapter;
import com.renlelin.cricketbold11.series_home_list.onClick_series;
import com.renlelin.cricketbold11.series_home_list.series_information;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;

public class Frag_home extends Fragment {
    /**
     * Parsed featured matches. The list is static, so every instance of this fragment shares it.
     * Both loaders clear and refill it, getdataProduct reads it, and the featured click handler
     * indexes it by row position, so its order must stay the order in which rows are built.
     */
    @NonNull
    private static List<Model> list_featured = new ArrayList<>();
    /**
     * Series entries in the order of their "listing" child. Each loadSeries callback rebuilds this
     * list, and the series click handler indexes it by row position.
     */
    private static List<series_model> series_list = new ArrayList<>();
    /**
     * Row list reused by getdataProduct. Each call clears and refills this one object rather than
     * creating a new list, so every caller gets the same instance back.
     */
    private static List<Object> data = new ArrayList<>();
    View rootView;
    ShimmerFrameLayout shimmerFeatured;
    ShimmerFrameLayout shimmerStories;
    ShimmerFrameLayout shimmerSeries;
    /**
     * Tap guard for the featured list. A tap sets it, and a runnable posted on the tapped view
     * clears it one second later.
     */
    private boolean clicked;
    private News_adapter topStories_adapter;
    private Feature_adapter_home homeFeature_adapter;
    private RecyclerView recyclerView;
    private RecyclerView recyclerView_topstories;
    private RecyclerView recyclerView_series;
    private DatabaseReference ref;
    private ProgressDialog dialog;
    private ProgressBar progress;
    private LinearLayout mainlayout;
    private Series_adapter series_adapter;
    private LinearLayout refresh_layout;
    private boolean firstTime = false;
    private boolean refreshFirstTime = false;
    /**
     * Set in onPause and consumed in onResume, so a featured reload runs once per pause and resume
     * cycle. The first onResume after onViewCreated finds it false and does not fetch a second
     * time.
     */
    private boolean resume_check = false;
    Locale locale = null;
    public static TextView click;
    /**
     * Created in onViewCreated and queued from onResume. The object is only ever handed to an
     * executor as a Runnable and never started as a thread, so the same instance can be run again
     * after every pause.
     */
    loadFeatured_main_reload featuredReloadThread;

    private static ArrayList<String> all_list = new ArrayList<>();

    /**
     * Maps each Model in list_featured to a home_Information row at the same index, so row j of
     * the featured adapter always describes list_featured.get(j). It returns the shared static
     * list, and earlier callers see it change in place.
     */
    public static List<Object> getdataProduct() {
        data.clear();
        int count;
        // Both branches give list_featured.size(). An empty list gives zero iterations and an
        // emptied returned list.
        if (list_featured.size() > 0)
            count = list_featured.size();
        else
            count = 0;

        for (int j = 0; j < count; j++) {
            home_Information information = new home_Information();
            // The rate and favorite fields are filled from no source, so every row shows the
            // placeholder "--".
            information.rate_1 = "--";
            information.rate_2 = "--";
            information.favorite = "--";
            // Some row fields share a source. location and city both take the city, seriesname and
            // matchtype both take the match type, and extra_bottom and extra_text both take the
            // extra text.
            information.series=list_featured.get(j).getSeries();
            information.nickname_1=list_featured.get(j).getNickname_1();
            information.nickname_2=list_featured.get(j).getNickname_2();
            information.extra_bottom=list_featured.get(j).getExtra_text();
            information.team_1_score=list_featured.get(j).getTeam_1_score();
            information.team_2_score=list_featured.get(j).getTeam_2_score();
            information.location=list_featured.get(j).getCity();
            information.live=list_featured.get(j).getLive();
            information.match_no=list_featured.get(j).getMatch_no();
            information.team_1_logo=list_featured.get(j).getTeam_1_logo();
            information.team_2_logo=list_featured.get(j).getTeam_2_logo();
            information.seriesname=list_featured.get(j).getMatchtype();
            information.team_1_overs=list_featured.get(j).getTeam_1_overs();
            information.team_2_overs=list_featured.get(j).getTeam_2_overs();
            information.date_time=list_featured.get(j).getDate_time();
            information.matchCategory=list_featured.get(j).getMatchCategory();
            information.city=list_featured.get(j).getCity();
            information.matchtype=list_featured.get(j).getMatchtype();
            information.date_time_not=list_featured.get(j).getDate_time_not();
            information.extra_or_target=list_featured.get(j).getExtra_or_target();
            information.extra_text=list_featured.get(j).getExtra_text();
            information.target=list_featured.get(j).getTarget();
            information.mamaID=list_featured.get(j).getMamaID();
            information.team_left=list_featured.get(j).getTeam_left();
            data.add(information);
        }
        return data;
    }

    /**
     * Returns a new list on every call, one row per series_list entry, carrying only the series
     * name. The index order is kept, so a row position maps straight back to series_list in the
     * series click handler.
     */
    public static List<series_information> getdataSeries() {
        List<series_information> data = new ArrayList<>();

        for (int j = 0; j < series_list.size(); j++) {
            series_information information = new series_information();
            information.series_nm = series_list.get(j).getSname();
            data.add(information);
        }

        return data;
    }

    /**
     * Returns a new list on every call, one row per entry of the shared allLists.news_list in its
     * current order, which loadNews has already reversed. The series text is always empty. A row
     * position is therefore an index into allLists.news_list.
     */
    public static List<Object> getdataStories() {
        List<Object> data = new ArrayList<>();

        for (int j = 0; j < allLists.news_list.size(); j++) {
            news_information information = new news_information();
            information.title= allLists.news_list.get(j).getHeading();
            information.info= allLists.news_list.get(j).getSubHeading();
            information.series="";
            information.img= allLists.news_list.get(j).getImg();
            data.add(information);
        }

        return data;
    }


    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Acts only when a locale is held. It writes that locale into the new configuration and
        // the JVM default, then pushes the configuration into the activity's base resources so the
        // change does not replace the chosen language. getActivity() must be non-null at this
        // point.
        if (locale != null) {
            newConfig.locale = locale;
            Locale.setDefault(locale);
            getActivity().getBaseContext().getResources().updateConfiguration(newConfig, getActivity().getBaseContext().getResources().getDisplayMetrics());
        }
    }




    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout. View lookups, listeners and loading all wait for
        // onViewCreated, when the view exists.
        rootView = inflater.inflate(R.layout.fragment_main_home, container, false);

        return rootView;
    }


    @Override
    public void onPause() {
        super.onPause();
        // Records that the fragment left the foreground, so the next onResume fetches the featured
        // matches again.
        resume_check=true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (resume_check)
        {
            // Lifecycle callbacks run on the main thread, so this check passes here. The Firebase
            // query is issued from a new single-thread executor rather than inline.
            if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                Executors.newSingleThreadExecutor().execute(featuredReloadThread);
            }
            // Clearing the flag limits reloads to one per pause. A resume that did not follow a
            // pause fetches nothing.
            resume_check=false;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        new getUploadAPI().getAPIUpload();
        new getUploadAPI().getAPICustom();

        recyclerView = view.findViewById(R.id.recycler_featured);
        recyclerView_topstories = view.findViewById(R.id.recycler_topstories);
        recyclerView_series = view.findViewById(R.id.recycler_series);

        // The series and stories lists are taken out of nested scrolling, and the featured list
        // keeps the default.
        recyclerView_series.setNestedScrollingEnabled(false);
        recyclerView_topstories.setNestedScrollingEnabled(false);

        progress = view.findViewById(R.id.progress);
        // The progress bar starts hidden. The shimmer placeholders signal loading instead.
        progress.setVisibility(ProgressBar.GONE);

        view.findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares a fixed plain-text message ending in the app's package name through
                // ACTION_SEND. FLAG_ACTIVITY_NEW_TASK is added before the chooser target is
                // started.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "CricketBold 11\n" + "\n" + "Worlds Fastest Cricket Frag_live_auto Line App\n" + "\n" + "Available on Play Store for Free" + "\n" + "\n" + "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName());
                sendIntent.setType("text/plain");
                sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(sendIntent);
            }
        });

        shimmerFeatured = view.findViewById(R.id.shimmer_view_container);
        shimmerStories = view.findViewById(R.id.shimmer_view_container_story);
        shimmerSeries = view.findViewById(R.id.shimmer_view_container_series);

        // All three placeholders start animating now. The featured one is stopped by either
        // featured callback or by loadNews. The series and stories ones are stopped only in
        // loadNews, so they keep shimmering until the news data first arrives.
        shimmerFeatured.startShimmer();
        shimmerSeries.startShimmer();
        shimmerStories.startShimmer();

        // The reload Runnable must exist before any onResume can queue it. thread_load_feature
        // runs once per view creation.
        featuredReloadThread=new loadFeatured_main_reload();
        loadFeatured thread_load_feature=new loadFeatured();
        // Same main-thread check as in onResume. When it fails, the first featured load never
        // starts.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            Executors.newSingleThreadExecutor().execute(thread_load_feature);
        }
        // Both of these attach listeners that stay registered and fire again whenever their node
        // changes. The featured data is read once per request instead.
        loadSeries();
        loadNews();


    }


    /**
     * Called only after loadFeatured has parsed at least one match. It builds a fresh featured
     * adapter over the shared list from getdataProduct. A later reload refills that same list
     * object and notifies this adapter instead of building a new one.
     */
    public void recycleCheck() {

        homeFeature_adapter = new Feature_adapter_home(getActivity(), getActivity(), getdataProduct());
        new PagerSnapHelper();

        recyclerView.setAdapter(homeFeature_adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        homeFeature_adapter.onItemClick(new onClick_feature() {
            @Override
            public void onClick(View v, int position) {
                if (clicked) {
                    return;
                }
                clicked = true;
                // Ignore repeated taps for one second
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clicked = false;
                    }
                }, 1000);


                // The position comes from the rows of getdataProduct, which follow list_featured
                // index for index. Reading list_featured at tap time means that after a reload the
                // tap opens the match now stored at that index.
                Model feature = list_featured.get(position);
                Intent intent = new Intent(getActivity(), Live.class);
                // Live receives the series and match IDs, both team names, a title joined as "A vs
                // B" from the two nicknames, and the tag "live_line" under "from".
                intent.putExtra("id_series", feature.series_id);
                intent.putExtra("id_match", feature.match_id);
                intent.putExtra("team1", feature.team1);
                intent.putExtra("team2", feature.team2);
                intent.putExtra("title", feature.nickname_1 +" vs "+ feature.nickname_2);
                intent.putExtra("from", "live_line");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getActivity().startActivity(intent);


            }
        });

        // The callbacks here are empty, and the listener's intercept always returns false, so taps
        // still reach the adapter's own click handler.
        recyclerView.addOnItemTouchListener(new RecyeclerTouchListner(getActivity(), recyclerView, new ClickListner() {
            @Override
            public void onclick(View view, int position) {
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
    }


    public void recycleCheck_Series() {
        // Runs on every loadSeries callback and replaces the series adapter with one built over a
        // new row list.
        series_adapter = new Series_adapter(getActivity(), getdataSeries());
        recyclerView_series.setAdapter(series_adapter);
        recyclerView_series.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        series_adapter.onItemClick(new onClick_series() {
            @Override
            public void onClick(int position) {
                // The position indexes series_list because getdataSeries keeps its order. The
                // series ID and name travel to Series_Detail under "id" and "name".
                String id = series_list.get(position).getSid();
                String series_name = series_list.get(position).getSname();

                Intent intent = new Intent(getContext(), Series_Detail.class);
                intent.putExtra("id", id);
                intent.putExtra("name", series_name);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getActivity().startActivity(intent);

            }
        });
        // This attaches a touch listener to the stories list, not the series list, and does so on
        // every series update. Its callbacks are empty, so it only observes events.
        recyclerView_topstories.addOnItemTouchListener(new RecyeclerTouchListner_stories(getActivity(), recyclerView_topstories, new ClickListner() {
            @Override
            public void onclick(View view, int position) {
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
    }


    public void recycleCheck_Stories() {
        // Called from the news listener on every change. It builds a new adapter over rows taken
        // from allLists.news_list.
        topStories_adapter = new News_adapter(getActivity(), getdataStories());

        recyclerView_topstories.setAdapter(topStories_adapter);
        recyclerView_topstories.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        topStories_adapter.onItemClick(new onClick_news() {
            @Override
            public void onClick(int position) {
                Intent intent = new Intent(getContext(), Description.class);
                // Only the row position is passed, as a string under "id". It refers to the
                // reversed order of allLists.news_list at the moment of the tap.
                intent.putExtra("id", String.valueOf(position));
                startActivity(intent);
            }
        });
    }

    private void loadNews() {
        DatabaseReference news = FirebaseDatabase.getInstance().getReference("CricketBold_extra/" + "newsCricketBold");
        news.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // The listener keeps firing on every change of the news node. This check returns
                // early once the fragment no longer has an activity, before any view or list is
                // touched.
                if (getActivity() == null) return;

                // The list is shared through allLists, so it is cleared and refilled in place.
                // Each callback replaces the whole content instead of appending to it.
                allLists.news_list.clear();

                for (DataSnapshot snapshot1 : snapshot.getChildren()) {

                    news_model data = new news_model();
                    // getValue() gives null for a child that does not exist, and String.valueOf
                    // turns that into the text "null". A missing field therefore shows as "null"
                    // instead of throwing.
                    String heading = String.valueOf(snapshot1.child("heading").getValue());
                    String description = String.valueOf(snapshot1.child("description").getValue());
                    String img =String.valueOf(snapshot1.child("img").getValue());
                    String publishAt = String.valueOf(snapshot1.child("publishAt").getValue());
                    String sub_heading = String.valueOf(snapshot1.child("sub_heading").getValue());

                    data.setDescription(description);
                    data.setHeading(heading);
                    data.setImg(img);
                    data.setPublishAt(publishAt);
                    data.setSubHeading(sub_heading);



                    allLists.news_list.add(data);

                }

                // Reverses the snapshot's child order before the adapter is built, so the last
                // child becomes row 0.
                Collections.reverse(allLists.news_list);
                recycleCheck_Stories();

                // Whichever load finished first, this reveals all three lists and stops all three
                // placeholders, including the featured and series ones.
                recyclerView_topstories.setVisibility(View.VISIBLE);
                recyclerView_series.setVisibility(View.VISIBLE);
                shimmerFeatured.stopShimmer();
                shimmerFeatured.setVisibility(View.GONE);
                shimmerStories.stopShimmer();
                shimmerStories.setVisibility(View.GONE);
                shimmerSeries.stopShimmer();
                shimmerSeries.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

    }

    /**
     * Executed by an executor as a Runnable. run() only issues a one-time query on "Featured"
     * ordered by "listing", and Firebase delivers the callbacks on the main thread, so they may
     * touch views. Thread.run with no target does nothing, so super.run() adds no work.
     */
    private class loadFeatured extends Thread {

        @Override
        public void run() {
            super.run();
            // addListenerForSingleValueEvent reads the node once. Later changes appear only
            // through the reload that onResume queues.
            FirebaseDatabase.getInstance().getReference(("Featured")).orderByChild("listing").addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onCancelled(@NonNull DatabaseError error) {
                    // On cancel, only the featured placeholder is stopped. No list or adapter is
                    // built.
                    shimmerFeatured.stopShimmer();
                    shimmerFeatured.setVisibility(View.GONE);


                }

                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot) {
                    // The user may have left the screen before the data came.
                    if (getActivity() == null) return;

                    // Cleared before the loop, so a snapshot replaces the previous matches instead
                    // of adding to them.
                    list_featured.clear();
                    for (DataSnapshot ds : snapshot.getChildren()) {

                        Model data = new Model();

                        // Outer try. An exception while parsing one child shows its message in a
                        // toast and skips that match, and the loop goes on with the next child.
                        // One example is a runs value too short for the substring below.
                        try {
                            String runs, overs;

                            // Runs may carry an HTML prefix; keep only the text after "</font>"
                            if (("" + ds.child("team_strike").getValue()).matches("team_1")) {
                                // matches() with "team_1" has no regex metacharacters, so it is an
                                // exact comparison. Runs and overs come from team 1 only for that
                                // exact value, otherwise from team 2. For example, a runs value
                                // containing "&" and ending in "</font>145" gives "145", because 7
                                // is the length of "</font>".
                                if (String.valueOf(ds.child("team_1_runs").getValue()).contains("&")) {
                                    runs = String.valueOf(ds.child("team_1_runs").getValue()).substring(String.valueOf(ds.child("team_1_runs").getValue()).indexOf("</font>") + 7);
                                } else {
                                    runs = "" + ds.child("team_1_runs").getValue();
                                }
                                overs = "" + ds.child("team_1_overs").getValue();
                            } else {
                                if (String.valueOf(ds.child("team_2_runs").getValue()).contains("&")) {
                                    runs = String.valueOf(ds.child("team_2_runs").getValue()).substring(String.valueOf(ds.child("team_2_runs").getValue()).indexOf("</font>") + 7);
                                } else {
                                    runs = "" + ds.child("team_2_runs").getValue();
                                }
                                overs = "" + ds.child("team_2_overs").getValue();
                            }

                            // need stays empty when either runs or target fails to parse as an
                            // integer. That later suppresses the chase message.
                            String need = "";

                            try {
                                String target = "" + ds.child("target").getValue();

                                // For example, runs "150" and target "180" give need "30", and
                                // runs "182" gives "0". The non-short-circuit | also evaluates
                                // runs.matches(target), using target as a regex, once both numbers
                                // have parsed.
                                if ((Integer.parseInt(runs) >= Integer.parseInt(target)) | runs.matches(target)) {
                                    need = "0";
                                } else {
                                    need = Integer.toString(Integer.parseInt(target) - Integer.parseInt(runs));
                                }
                            } catch (Exception e) {

                            }


                            // Balls left: remaining overs in "overs.balls" form converted to balls
                            int ball_left = 0;
                            // Overs use cricket notation, where the digit after the point counts
                            // balls from 0 to 5. With whole overs it is plain subtraction: 20
                            // minus 12 gives "8.0", which is 48 balls. With part overs, 0.4 is
                            // taken off first so the total reads as one over fewer plus six balls:
                            // (20 - 0.4) - 12.3 = 7.3, giving 7*6 + 3 = 45 balls, which matches
                            // 120 - 75. Any parse failure leaves ball_left at 0.
                            try {

                                double total_overs = Double.parseDouble("" + ds.child("total_overs").getValue());
                                if (Double.parseDouble(overs) == Math.ceil(Double.parseDouble(overs))) {
                                    total_overs = total_overs - Double.parseDouble(overs);
                                } else {
                                    total_overs = (total_overs - 0.4) - (Double.parseDouble(overs));
                                }
                                // Formatting to one decimal with Locale.US fixes the separator as
                                // "." and rounds away floating-point error from the subtraction.
                                // The split below depends on both.
                                String overs_left = String.format(Locale.US, "%.1f", total_overs);

                                // whole_overs is the integer part, and partTwo is the single digit
                                // after the point, read as balls.
                                int whole_overs = (int) Double.valueOf(overs_left).doubleValue();
                                String partTwo = overs_left.substring(overs_left.indexOf("."));
                                partTwo = partTwo.substring(1);

                                ball_left = (whole_overs * 6) + (Integer.parseInt(partTwo));

                            } catch (Exception e) {
                            }


                            // Inner try. The setters copy each field as text, and a failure here
                            // shows a toast and drops only this match.
                            try {
                                String target = "";

                                data.setLive(String.valueOf(ds.child("live").getValue()));
                                data.setSeries(String.valueOf(ds.child("series").getValue()));
                                data.setMatch_no(String.valueOf(ds.child("match_no").getValue()));
                                data.setSeries_id(String.valueOf(ds.child("series_id").getValue()));
                                data.setMatch_id(String.valueOf(ds.child("match_id").getValue()));
                                data.setMatchtype(String.valueOf(ds.child("matchtype").getValue()));
                                data.setDate_time(String.valueOf(ds.child("date_time").getValue()));
                                data.setExtra_text(String.valueOf(ds.child("extra_text").getValue()));
                                data.setCity(String.valueOf(ds.child("city").getValue()));
                                data.setMamaID(String.valueOf(ds.child("mamaID").getValue()));

                                data.setTeam_left(String.valueOf(ds.child("team_left").getValue()));
                                // Read on its own, so that if reading the category throws, the
                                // match keeps an empty category instead of being dropped.
                                try {
                                    data.setMatchCategory(String.valueOf(ds.child("matchCategory").getValue()));
                                } catch (Exception ignore) {
                                    data.setMatchCategory("");

                                }

                                data.setNickname_1(String.valueOf(ds.child("nickname_1").getValue()));
                                data.setNickname_2(String.valueOf(ds.child("nickname_2").getValue()));

                                data.setTeam1(String.valueOf(ds.child("team_1").getValue()));
                                data.setTeam2(String.valueOf(ds.child("team_2").getValue()));

                                data.setTeam_1_overs(String.valueOf(ds.child("team_1_overs").getValue()));
                                data.setTeam_1_logo(String.valueOf(ds.child("team_1_logo").getValue()));

                                data.setTeam_2_overs(String.valueOf(ds.child("team_2_overs").getValue()));
                                data.setTeam_2_logo(String.valueOf(ds.child("team_2_logo").getValue()));

                                // Scores join the raw runs and wickets as "runs/wickets", for
                                // example 145 and 3 give "145/3". Unlike the runs used for the
                                // chase, a prefixed runs value is kept whole here.
                                data.team_2_score = ds.child("team_2_runs").getValue() + "/" + ds.child("team_2_wickets").getValue();
                                data.team_1_score = ds.child("team_1_runs").getValue() + "/" + ds.child("team_1_wickets").getValue();


                                data.setExtra_or_target(String.valueOf(ds.child("extra_or_target").getValue()));

                                data.setDate_time_not(String.valueOf(ds.child("date_time_not").getValue()));
                                data.setTarget(String.valueOf(ds.child("target").getValue()));

                                // No message once the target is reached, without a numeric target,
                                // or when no balls could be counted. The team named follows the same
                                // team_strike value that chose the runs.
                                if (need.matches("0") | need.isEmpty()) {
                                    target = "";
                                } else if (ball_left != 0) {
                                    if ((ds.child("team_strike").getValue() + "").matches("team_2")) {
                                        target = ds.child("team_2").getValue() + " need " + need + " runs in " + ball_left + " balls";
                                    } else {
                                        target = ds.child("team_1").getValue() + " need " + need + " runs in " + ball_left + " balls";
                                    }
                                } else {
                                    target = "";
                                }

                                // The chase message goes straight into the public target field
                                // after setTarget has been given the raw target. For example,
                                // team_1 "X", need "30" and 45 balls give "X need 30 runs in 45
                                // balls".
                                data.target = target;

                                list_featured.add(data);
                            } catch (Exception e) {
                                Toast.makeText(getActivity(), "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            Toast.makeText(getActivity(), "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    // An adapter is built only when at least one match parsed. Otherwise the user
                    // gets a toast, and recycleCheck is not called, so no adapter or click handler
                    // is set for the featured list in this pass.
                    if (list_featured.size() > 0) {
                        recycleCheck();
                    } else {
                        Toast.makeText(getActivity(), "Featured matches not available", Toast.LENGTH_SHORT).show();
                    }

                    // The featured placeholder stops in both branches, whether or not any match
                    // was shown.
                    shimmerFeatured.stopShimmer();
                    shimmerFeatured.setVisibility(View.GONE);
                }
            });
        }
    }
    /**
     * Same parsing as loadFeatured, but it refreshes the existing adapter instead of building a
     * new one. onResume starts it.
     */
    private class loadFeatured_main_reload extends Thread {

        @Override
        public void run() {
            super.run();
            // Issues the same one-time "Featured" query from an executor thread. Its callbacks
            // arrive on the main thread.
            FirebaseDatabase.getInstance().getReference(("Featured")).orderByChild("listing").addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onCancelled(@NonNull DatabaseError error) {
                    shimmerFeatured.stopShimmer();
                    shimmerFeatured.setVisibility(View.GONE);


                }

                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot) {

                    // Cleared first, so the new snapshot fully replaces the matches that the
                    // adapter's rows were built from.
                    list_featured.clear();
                    for (DataSnapshot ds : snapshot.getChildren()) {

                        Model data = new Model();

                        try {
                            String runs, overs;

                            // Runs may carry an HTML prefix; keep only the text after "</font>"
                            if (("" + ds.child("team_strike").getValue()).matches("team_1")) {
                                // Same choice of batting side, "</font>" stripping and chase
                                // arithmetic as in loadFeatured. The two must stay in step, or
                                // rows will differ after a resume.
                                if (String.valueOf(ds.child("team_1_runs").getValue()).contains("&")) {
                                    runs = String.valueOf(ds.child("team_1_runs").getValue()).substring(String.valueOf(ds.child("team_1_runs").getValue()).indexOf("</font>") + 7);
                                } else {
                                    runs = "" + ds.child("team_1_runs").getValue();
                                }
                                overs = "" + ds.child("team_1_overs").getValue();
                            } else {
                                if (String.valueOf(ds.child("team_2_runs").getValue()).contains("&")) {
                                    runs = String.valueOf(ds.child("team_2_runs").getValue()).substring(String.valueOf(ds.child("team_2_runs").getValue()).indexOf("</font>") + 7);
                                } else {
                                    runs = "" + ds.child("team_2_runs").getValue();
                                }
                                overs = "" + ds.child("team_2_overs").getValue();
                            }

                            String need = "";

                            try {
                                String target = "" + ds.child("target").getValue();

                                if ((Integer.parseInt(runs) >= Integer.parseInt(target)) | runs.matches(target)) {
                                    need = "0";
                                } else {
                                    need = Integer.toString(Integer.parseInt(target) - Integer.parseInt(runs));
                                }
                            } catch (Exception e) {

                            }


                            // Balls left: remaining overs in "overs.balls" form converted to balls
                            int ball_left = 0;
                            // Same balls-left conversion as in loadFeatured. For example, total 20
                            // with overs "12.3" gives 45, and any parse failure leaves 0.
                            try {

                                double total_overs = Double.parseDouble("" + ds.child("total_overs").getValue());
                                if (Double.parseDouble(overs) == Math.ceil(Double.parseDouble(overs))) {
                                    total_overs = total_overs - Double.parseDouble(overs);
                                } else {
                                    total_overs = (total_overs - 0.4) - (Double.parseDouble(overs));
                                }
                                String overs_left = String.format(Locale.US, "%.1f", total_overs);

                                int whole_overs = (int) Double.valueOf(overs_left).doubleValue();
                                String partTwo = overs_left.substring(overs_left.indexOf("."));
                                partTwo = partTwo.substring(1);

                                ball_left = (whole_overs * 6) + (Integer.parseInt(partTwo));

                            } catch (Exception e) {
                            }


                            // Each match is copied field by field as in loadFeatured. A failure
                            // drops only that match after a toast.
                            try {
                                String target = "";

                                data.setLive(String.valueOf(ds.child("live").getValue()));
                                data.setSeries(String.valueOf(ds.child("series").getValue()));
                                data.setMatch_no(String.valueOf(ds.child("match_no").getValue()));
                                data.setSeries_id(String.valueOf(ds.child("series_id").getValue()));
                                data.setMatch_id(String.valueOf(ds.child("match_id").getValue()));
                                data.setMatchtype(String.valueOf(ds.child("matchtype").getValue()));
                                data.setDate_time(String.valueOf(ds.child("date_time").getValue()));
                                data.setExtra_text(String.valueOf(ds.child("extra_text").getValue()));
                                data.setCity(String.valueOf(ds.child("city").getValue()));
                                data.setMamaID(String.valueOf(ds.child("mamaID").getValue()));

                                data.setTeam_left(String.valueOf(ds.child("team_left").getValue()));
                                try {
                                    data.setMatchCategory(String.valueOf(ds.child("matchCategory").getValue()));
                                } catch (Exception ignore) {
                                    data.setMatchCategory("");

                                }

                                data.setNickname_1(String.valueOf(ds.child("nickname_1").getValue()));
                                data.setNickname_2(String.valueOf(ds.child("nickname_2").getValue()));

                                data.setTeam1(String.valueOf(ds.child("team_1").getValue()));
                                data.setTeam2(String.valueOf(ds.child("team_2").getValue()));

                                data.setTeam_1_overs(String.valueOf(ds.child("team_1_overs").getValue()));
                                data.setTeam_1_logo(String.valueOf(ds.child("team_1_logo").getValue()));

                                data.setTeam_2_overs(String.valueOf(ds.child("team_2_overs").getValue()));
                                data.setTeam_2_logo(String.valueOf(ds.child("team_2_logo").getValue()));

                                data.team_2_score = ds.child("team_2_runs").getValue() + "/" + ds.child("team_2_wickets").getValue();
                                data.team_1_score = ds.child("team_1_runs").getValue() + "/" + ds.child("team_1_wickets").getValue();


                                data.setExtra_or_target(String.valueOf(ds.child("extra_or_target").getValue()));

                                data.setDate_time_not(String.valueOf(ds.child("date_time_not").getValue()));
                                data.setTarget(String.valueOf(ds.child("target").getValue()));

                                if (need.matches("0") | need.isEmpty()) {
                                    target = "";
                                } else if (ball_left != 0) {
                                    if ((ds.child("team_strike").getValue() + "").matches("team_2")) {
                                        target = ds.child("team_2").getValue() + " need " + need + " runs in " + ball_left + " balls";
                                    } else {
                                        target = ds.child("team_1").getValue() + " need " + need + " runs in " + ball_left + " balls";
                                    }
                                } else {
                                    target = "";
                                }

                                data.target = target;

                                list_featured.add(data);
                            } catch (Exception e) {
                                Toast.makeText(getActivity(), "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            Toast.makeText(getActivity(), "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    list_featured.size();
                    // Refills the shared row list from the new list_featured. It is the same list
                    // object that recycleCheck passed to the adapter's constructor, so a notify is
                    // used instead of a new adapter.
                    getdataProduct();
                    // The adapter is null when the first load parsed no matches. This reload then
                    // only updates the lists and never creates an adapter itself.
                    if (homeFeature_adapter != null) {
                        homeFeature_adapter.notifyDataSetChanged();
                    }
                    // The featured placeholder is stopped after every reload, even when it is
                    // already hidden.
                    shimmerFeatured.stopShimmer();
                    shimmerFeatured.setVisibility(View.GONE);
                }
            });
        }
    }

    private void loadSeries() {
        DatabaseReference series = FirebaseDatabase.getInstance().getReference("CricketBold_extra/" + "seriesCricketBold");
        // The listener stays attached and is ordered by the "listing" child, so each change
        // delivers all series in that order. The series placeholder is not stopped here. loadNews
        // stops it.
        series.orderByChild("listing").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Same guard as in loadNews. Later callbacks after the fragment has left its
                // activity do nothing.
                if (getActivity() == null) return;

                // Cleared first, so each callback rebuilds the whole series list in the new order.
                series_list.clear();

                for (DataSnapshot snapshot1 : snapshot.getChildren()) {

                    series_model data = new series_model();
                    // As with the news fields, a missing child becomes the text "null".
                    String listing = String.valueOf(snapshot1.child("listing").getValue());
                    String sid = String.valueOf(snapshot1.child("sid").getValue());
                    String sname = String.valueOf(snapshot1.child("sname").getValue());


                    data.setListing(listing);
                    data.setSid(sid);
                    data.setSname(sname);



                    series_list.add(data);

                }
                // A new adapter is built on every change. The series click handler reads
                // series_list, so a tap always resolves against the latest data.
                recycleCheck_Series();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

    }


    /**
     * Callback pair used by both touch listeners. The instances passed in this fragment have empty
     * bodies.
     */
    public interface ClickListner {
        void onclick(View view, int position);

        void onLongClick(View view, int position);
    }

    /**
     * Item touch listener for the featured list. It uses a GestureDetector to turn a tap or a long
     * press over a row into a callback, without consuming the event.
     */
    class RecyeclerTouchListner implements RecyclerView.OnItemTouchListener {

        private ClickListner clickListner;
        private GestureDetector gestureDetector;


        public RecyeclerTouchListner(Context context, final RecyclerView recycler, final ClickListner listener) {
            clickListner = listener;
            // Returning true here makes gestureDetector.onTouchEvent report true on the up event
            // of a single tap, which is when onclick fires.
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;

                }

                @Override
                public void onLongPress(MotionEvent e) {

                    // A long press hit-tests the recycler passed to the constructor and reports
                    // the child's adapter position.
                    View child = recycler.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && listener != null) {
                        listener.onLongClick(child, recycler.getChildPosition(child));
                    }
                }
            });

        }


        @Override
        public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
            // The parameter named recyclerView hides the field, so Frag_home.this selects the
            // featured list for the hit test. The position is then read from the parameter.
            View child = Frag_home.this.recyclerView.findChildViewUnder(e.getX(), e.getY());


            // Because && stops early, the detector sees the event only when a child is under it
            // and a listener exists. Events over empty space never reach it.
            if (child != null && clickListner != null && gestureDetector.onTouchEvent(e)) {
                clickListner.onclick(child, recyclerView.getChildPosition(child));
            }


            // Returning false means the listener never claims the gesture, so scrolling and the
            // rows' own click handlers keep every event.
            return false;
        }

        /**
         * Left empty because RecyclerView calls this only after onInterceptTouchEvent has returned
         * true, which never happens here.
         */
        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    }


    /**
     * Same tap and long-press detection for the stories list. Both the long press and the
     * intercept hit-test the recyclerView_topstories field rather than the recycler argument.
     */
    class RecyeclerTouchListner_stories implements RecyclerView.OnItemTouchListener {

        private ClickListner clickListner;
        private GestureDetector gestureDetector;


        public RecyeclerTouchListner_stories(Context context, final RecyclerView recycler, final ClickListner listener) {
            clickListner = listener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;

                }

                @Override
                public void onLongPress(MotionEvent e) {

                    // Uses the stories list field directly, so it reports positions from that list
                    // whichever recycler was passed in.
                    View child = recyclerView_topstories.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && listener != null) {
                        listener.onLongClick(child, recyclerView_topstories.getChildPosition(child));
                    }
                }
            });

        }


        @Override
        public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
            // The hit test runs against the stories list field, so a child is found only when the
            // touch lies over one of its rows.
            View child = recyclerView_topstories.findChildViewUnder(e.getX(), e.getY());


            if (child != null && clickListner != null && gestureDetector.onTouchEvent(e)) {
                // The child comes from the field, and its position is read from the parameter.
                // Both refer to the stories list while this listener is attached only there.
                clickListner.onclick(child, recyclerView.getChildPosition(child));
            }


            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    }

}
