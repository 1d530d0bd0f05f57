/*
 * Builds the home screen's three lists of featured matches, cricket series and top news, each fed
 * by a realtime database listener. onViewCreated finds the views, starts shimmer placeholders and
 * starts three loads. The featured-match listener fills listfeatured_fire and then starts the
 * live-score listener, which joins each featured key with a live match, sorts the results into
 * live, upcoming and recent, and builds or refreshes the horizontal featured adapter. The news and
 * series listeners rebuild their adapters on every change, and the news listener also hides all
 * three shimmers. firstTime_live is shared by onPause, onResume and the live listener to choose
 * between reloading, rebuilding and refreshing, and taps open the match, series or news detail
 * screens.
 */
package com.renlelin.cricketbold11.fragments_home;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.renlelin.cricketbold11.Live_auto;
import com.renlelin.cricketbold11.R;
import com.renlelin.cricketbold11.Series_Detail;
import com.renlelin.cricketbold11.feature_home_list.Feature_adapter_home_auto;
import com.renlelin.cricketbold11.feature_home_list.onClick_feature;
import com.renlelin.cricketbold11.lists_holder.allLists;
import com.renlelin.cricketbold11.model_featured_list.Model;
import com.renlelin.cricketbold11.news_description.Description;
import com.renlelin.cricketbold11.news_home_list.News_adapter;
import com.renlelin.cricketbold11.news_home_list.news_information;
import com.renlelin.cricketbold11.news_home_list.onClick_news;
import com.renlelin.cricketbold11.pojo_classes.Featured_fire;
import com.renlelin.cricketbold11.pojo_classes.news_model;
import com.renlelin.cricketbold11.pojo_classes.series_model;
import com.renlelin.cricketbold11.retrofit_remote.getUploadAPI;
import com.renlelin.cricketbold11.series_home_list.Series_adapter;
import com.renlelin.cricketbold11.series_home_list.onClick_series;
import com.renlelin.cricketbold11.series_home_list.series_information;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

public class Frag_home_auto extends Fragment {
    public static TextView click;
    ShimmerFrameLayout featuredShimmer, storyShimmer, seriesShimmer;
    SnapHelper snapHelper;
    private ProgressDialog dialog;
    private RecyclerView recyclerView, recyclerView_topstories, recyclerView_series;
    private RelativeLayout data_layout;
    private LinearLayout refresh_layout;
    private Feature_adapter_home_auto homeFeature_adapter;
    private Series_adapter series_adapter;
    private News_adapter topStories_adapter;
    private ProgressBar progress;
    /**
     * Debounce flag: it stays true for one second after a featured tap, so repeated taps in that
     * window open only one match screen.
     */
    private boolean clicked;
    /**
     * Buckets filled by the live listener from featured entries by status: "1" live, "0" upcoming,
     * "2" recent. Each live snapshot clears them first.
     */
    @NonNull
    private final List<Model> list_upcoming = new ArrayList<>();
    /**
     * Static, so one series list is shared by every instance and kept after the fragment is
     * rebuilt. Series clicks index into it by the position that getdataSeries gave.
     */
    private static List<series_model> series_list = new ArrayList<>();
    private final List<Model> list_recent = new ArrayList<>();
    private final List<Model> list_live = new ArrayList<>();
    private final ArrayList<String> all_list = new ArrayList<>();
    /**
     * Featured entries from the last featured snapshot. The live listener reads them to pick which
     * live matches to show and to supply team names, flags, status, series and date.
     */
    private final ArrayList<Featured_fire> listfeatured_fire = new ArrayList<>();
    /**
     * Static merged list in display order live, then upcoming, then recent. Featured clicks read
     * it by adapter position.
     */
    private static List<Model> list_all_data = new ArrayList<>();
    /**
     * Static list object returned by getdataProduct. It is cleared and refilled in place on each
     * call rather than replaced.
     */
    private static List<Object> data = new ArrayList<>();
    /**
     * Set by onPause and by the first live snapshot, and cleared by onResume. The live listener
     * reads it to choose between rebuilding and refreshing the featured adapter.
     */
    private boolean firstTime_live = false;
    private boolean firstTime_upcoming = false;
    private boolean refreshFirstTime = false;
    /**
     * Held so that each new load can remove the previous listener before adding its own, and so
     * that onDestroyView can remove it.
     */
    private ValueEventListener featuredListener;
    private com.firebase.client.ValueEventListener liveListener;

    public Frag_home_auto() {
    }

    /**
     * Copies list_all_data into the shared static data list and returns it, so an empty source
     * gives an empty result. Because the same list object is returned each time, a later call also
     * changes what an earlier caller holds.
     */
    public static List<Object> getdataProduct() {
        data.clear();
        int count = list_all_data.size() > 0 ? list_all_data.size() : 0;
        Model model;
        for (int i = 0; i < count; i++) {
            model = new Model();
            model = list_all_data.get(i);
            data.add(model);
        }
        return data;
    }

    /**
     * Builds a fresh list holding only each series name, in series_list order, so adapter position
     * i matches series_list index i in the click handler.
     */
    public static List<series_information> getdataSeries() {
        List<series_information> data = new ArrayList<>();
        for (int i = 0; i < series_list.size(); i++) {
            series_information obj = new series_information();
            obj.series_nm = series_list.get(i).getSname();
            data.add(obj);
        }
        return data;
    }

    /**
     * Builds a fresh list from allLists.news_list with heading, sub heading and image, and an
     * empty series for each item. Position i matches news_list index i.
     */
    public static List<Object> getdataStories() {
        List<Object> data = new ArrayList<>();
        for (int i = 0; i < allLists.news_list.size(); i++) {
            news_information obj = new news_information();
            obj.title = allLists.news_list.get(i).getHeading();
            obj.info = allLists.news_list.get(i).getSubHeading();
            obj.series = "";
            obj.img = allLists.news_list.get(i).getImg();
            data.add(obj);
        }
        return data;
    }

    /**
     * Hands a loadLive to a new single-thread executor only when called on the main thread; from
     * any other thread nothing is started. Exceptions raised while scheduling are swallowed.
     */
    private void load() {
        try {
            loadLive loadLive = new loadLive();
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                Executors.newSingleThreadExecutor().execute(loadLive);
            }
        } catch (Exception e) {
        }
    }



    /**
     * Adds a listener on the news path that rebuilds the stories list on every change. It is not
     * kept in a field.
     */
    private void loadNews() {
        FirebaseDatabase.getInstance().getReference("CricketBold_extra/newsCricketBold").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // The user may have left the screen before the data came.
                if (getActivity() == null) return;
                allLists.news_list.clear();
                // Each child is one article. A missing field becomes the text "null" through
                // String.valueOf, not a null reference.
                for (DataSnapshot ds : dataSnapshot.getChildren()) {
                    news_model mo = new news_model();
                    String heading = String.valueOf(ds.child("heading").getValue());
                    String description = String.valueOf(ds.child("description").getValue());
                    String img = String.valueOf(ds.child("img").getValue());
                    String publishAt = String.valueOf(ds.child("publishAt").getValue());
                    String subheading = String.valueOf(ds.child("sub_heading").getValue());

                    mo.setDescription(description);
                    mo.setHeading(heading);
                    mo.setImg(img);
                    mo.setPublishAt(publishAt);
                    mo.setSubHeading(subheading);
                    allLists.news_list.add(mo);
                }
                // Reverses the snapshot's child order, so the last child comes first in the list.
                Collections.reverse(allLists.news_list);
                recycleCheck_Stories();
                recyclerView_topstories.setVisibility(View.VISIBLE);
                recyclerView_series.setVisibility(View.VISIBLE);
                // The arrival of news is what hides all three shimmers and shows the featured,
                // series and stories lists, whether or not those other lists have data yet.
                featuredShimmer.stopShimmer();
                featuredShimmer.setVisibility(View.GONE);
                storyShimmer.stopShimmer();
                storyShimmer.setVisibility(View.GONE);
                seriesShimmer.stopShimmer();
                seriesShimmer.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });
    }

    private void loadSeries() {
        // Rebuilds series_list and its adapter on every change at the series path.
        FirebaseDatabase.getInstance().getReference("CricketBold_extra/seriesCricketBold").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                if (getActivity() == null) return;
                series_list.clear();
                for (DataSnapshot ds : dataSnapshot.getChildren()) {
                    series_model mo = new series_model();
                    // Each series child gives listing, sid and sname. The sid is the value that
                    // series clicks send to the detail screen.
                    String listing = String.valueOf(ds.child("listing").getValue());
                    String sid = String.valueOf(ds.child("sid").getValue());
                    String sname = String.valueOf(ds.child("sname").getValue());

                    mo.setListing(listing);
                    mo.setSid(sid);
                    mo.setSname(sname);
                    series_list.add(mo);
                }
                recycleCheck_Series();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });
    }

    /**
     * Uses the same main-thread check as load, but schedules a loadFeatured_fire. It is called on
     * first view creation and on a resume that follows a pause.
     */
    private void load_featureFire() {
        try {
            loadFeatured_fire loadFeatured = new loadFeatured_fire();
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                Executors.newSingleThreadExecutor().execute(loadFeatured);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
// Inflate the layout for this fragment

        View v = inflater.inflate(R.layout.fragment_main_home_auto, container, false);


        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Records the pause so the next onResume reloads the featured list. The live listener also
        // reads this flag.
        firstTime_live = true;
    }

    @Override
    public void onResume() {
        // A resume that follows onPause finds the flag set and reloads. The first resume after
        // onViewCreated finds it false, because onViewCreated has already started the load.
        if (firstTime_live) {
            load_featureFire();
            firstTime_live = false;

        }
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the featured and live listeners so their callbacks stop once the view is gone.
        // The live listener is removed through a new reference to the same path.
        if (featuredListener != null) FirebaseDatabase.getInstance().getReference("Featured_match").removeEventListener(featuredListener);
        if (liveListener != null) new Firebase("https://cricket-exchange-6.firebaseio.com/pliveMatches2/").removeEventListener(liveListener);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        new getUploadAPI().getAPIUpload();




        new getUploadAPI().getAPICustom();

        // Views and shimmers must be assigned before the loads at the end start, because the
        // listener callbacks use these fields.
        recyclerView_series = view.findViewById(R.id.recycler_series);
        recyclerView_series.setNestedScrollingEnabled(false);
        // Created here but attached to the featured list only in recycleCheck, which needs it to
        // be non-null.
        snapHelper = new PagerSnapHelper();



        recyclerView = view.findViewById(R.id.recycler_featured);
        recyclerView_topstories = view.findViewById(R.id.recycler_topstories);
        recyclerView_topstories.setNestedScrollingEnabled(false);


        progress = view.findViewById(R.id.progress);
        progress.setVisibility(View.GONE);

        featuredShimmer = view.findViewById(R.id.shimmer_view_container);
        storyShimmer = view.findViewById(R.id.shimmer_view_container_story);
        seriesShimmer = view.findViewById(R.id.shimmer_view_container_series);
        featuredShimmer.startShimmer();
        seriesShimmer.startShimmer();
        storyShimmer.startShimmer();


        // Sends a plain-text share message holding the app name, a tagline and a store address
        // built from the activity's package name.
        view.findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                String message = "CricketBOLD 11\n\n" +
                        "Worlds Fastest Cricket Frag_live_auto Line App\n\nAvailable on Play Store for Free\n\n" +
                        "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName();
                intent.putExtra(Intent.EXTRA_TEXT, message);
                intent.setType("text/plain");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });


        // Starts the three loads last. The featured load in turn starts the live load once entries
        // exist.
        load_featureFire();
        loadSeries();
        loadNews();

    }

    /**
     * Rebuilds the featured adapter from getdataProduct, lays it out horizontally and snaps one
     * card at a time with the PagerSnapHelper. It is called on the UI thread from the live
     * listener's building branch.
     */
    public void recycleCheck() {
        homeFeature_adapter = new Feature_adapter_home_auto(this.getActivity(), getActivity(), getdataProduct());
        recyclerView.setAdapter(homeFeature_adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        snapHelper.attachToRecyclerView(recyclerView);
        // A click takes its position from the adapter and reads list_all_data at that index, so
        // the adapter's list and list_all_data must keep the same order.
        homeFeature_adapter.onItemClick(new onClick_feature() {
            @Override
            public void onClick(View view, int position) {
                if (clicked) {
                    return;
                }
                clicked = true;
                // Posts a reset to the tapped view's queue one second later, which ends the
                // debounce window.
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clicked = false;
                    }
                }, 1000);
                Model currentObject = list_all_data.get(position);
                Intent i = new Intent(getActivity(), Live_auto.class);
                i.putExtra("id_match", currentObject.match_id);
                i.putExtra("title", currentObject.nickname_1 + " vs " + currentObject.nickname_2);
                i.putExtra("from", "live_line");
                i.putExtra("type", currentObject.type);
                i.putExtra("live", currentObject.live);
                int team1Balls = 0;
                int team2Balls = 0;
                try {
                    // Strips the closing bracket left over from splitting the score text. For
                    // example, "7)" gives 7.0, which is 42 balls. Math.round keeps floating-point
                    // error in overs times 10 from cutting the ball digit down.
                    double overs = Double.parseDouble(currentObject.team_1_overs.replace(")", ""));
                    team1Balls = (int) overs * 6 + (int) (Math.round(overs * 10) % 10);
                } catch (Exception e) {
                }
                try {
                    double overs = Double.parseDouble(currentObject.team_2_overs.replace(")", ""));
                    team2Balls = (int) overs * 6 + (int) (Math.round(overs * 10) % 10);
                } catch (Exception e) {
                }
                // Overs arrive as overs.balls text cut from the score, such as "12.3)". They are
                // counted in balls (12.3 is 75) and shown again as overs.balls, six balls to the
                // over, so 75 becomes "12.3". When parsing fails the count stays 0, giving "0.0".
                String team1Overs = team1Balls / 6 + "." + team1Balls % 6;
                String team2Overs = team2Balls / 6 + "." + team2Balls % 6;
                i.putExtra("team1score", currentObject.team_1_score);
                i.putExtra("team1over", team1Overs);
                i.putExtra("team2over", team2Overs);
                i.putExtra("team2score", currentObject.team_2_score);
                i.putExtra("team1name", currentObject.nickname_1);
                i.putExtra("team2name", currentObject.nickname_2);
                i.putExtra("nickname_1_txt", currentObject.nickname_1);
                i.putExtra("nickname_2_txt", currentObject.nickname_2);
                i.putExtra("team_1_logo_txt", currentObject.team_1_logo);
                i.putExtra("team_2_logo_txt", currentObject.team_2_logo);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getActivity().startActivity(i);
            }


        });
    }

    /**
     * Rebuilds the series adapter vertically from getdataSeries on each series change. A click
     * opens the series detail screen with that entry's sid and name.
     */
    public void recycleCheck_Series() {
        series_adapter = new Series_adapter(getActivity(), getdataSeries());
        recyclerView_series.setAdapter(series_adapter);
        recyclerView_series.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        series_adapter.onItemClick(new onClick_series() {
            @Override
            public void onClick(int i) {
                // Index i comes from the adapter and is used directly on series_list, which keeps
                // the same order that getdataSeries built from.
                String sid = series_list.get(i).getSid();
                String name = series_list.get(i).getSname();
                Intent intent = new Intent(getContext(), Series_Detail.class);
                intent.putExtra("id", sid);
                intent.putExtra("name", name);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getActivity().startActivity(intent);
            }
        });
    }

    /**
     * Rebuilds the stories adapter vertically. A click opens the description screen with the item
     * position sent as text under "id".
     */
    public void recycleCheck_Stories() {
        topStories_adapter = new News_adapter(getActivity(), getdataStories());
        recyclerView_topstories.setAdapter(topStories_adapter);
        recyclerView_topstories.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));

        topStories_adapter.onItemClick(new onClick_news() {
            @Override
            public void onClick(int i) {
                Intent intent = new Intent(getContext(), Description.class);
                intent.putExtra("id", String.valueOf(i));
                startActivity(intent);
            }
        });

        recyclerView_topstories.addOnItemTouchListener(new RecyeclerTouchListner_stories(getActivity(), recyclerView_topstories, new ClickListner() {
            @Override
            public void onclick(View view, int position) {


            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    /**
     * Replaces the featured listener. It runs through the executor in load_featureFire rather than
     * being started as its own thread, so setThreadPriority lowers the executor's thread.
     */
    private class loadFeatured_fire extends Thread {
        public void run() {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

            // Each resume loads again, so the previous load's listener is removed first.
            if (featuredListener != null) FirebaseDatabase.getInstance().getReference("Featured_match").removeEventListener(featuredListener);
            featuredListener = FirebaseDatabase.getInstance().getReference("Featured_match").addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    // Rebuilds listfeatured_fire from scratch, one entry per child, and keeps the
                    // child key for matching against live data.
                    listfeatured_fire.clear();
                    for (DataSnapshot entry : dataSnapshot.getChildren()) {
                        Featured_fire model = new Featured_fire();

                        String date = String.valueOf(entry.child("date").getValue());
                        String flag1 = String.valueOf(entry.child("flag1").getValue());
                        String flag2 = String.valueOf(entry.child("flag2").getValue());
                        String series = String.valueOf(entry.child("series").getValue());
                        String status = String.valueOf(entry.child("status").getValue());
                        String team1 = String.valueOf(entry.child("team1").getValue());
                        String team2 = String.valueOf(entry.child("team2").getValue());
                        // The live listener compares this key with live match keys, and the two
                        // must match exactly.
                        String key = String.valueOf(entry.getKey());



                        model.setDate(date);
                        model.setFlag1(flag1);
                        model.setFlag2(flag2);
                        model.setSeries(series);
                        model.setStatus(status);
                        model.setTeam1(team1);
                        model.setTeam2(team2);
                        model.setKey(key);

                        listfeatured_fire.add(model);

                    }
                    // The live feed is read only once at least one featured match exists. Every
                    // change to Featured_match calls load() again, which replaces the listener on
                    // the live path.
                    if (listfeatured_fire.size() > 0) {
                        load();
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {

                }
            });

        }
    }

    /**
     * Turns raw touches on the stories list into tap and long-press calls on a ClickListner,
     * finding the row under the touch point.
     */
    class RecyeclerTouchListner_stories implements RecyclerView.OnItemTouchListener {
        private ClickListner clickListner;
        private GestureDetector gestureDetector;

        public RecyeclerTouchListner_stories(Context context, RecyclerView recycleView, final ClickListner clickListner) {
            this.clickListner = clickListner;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // Finds the row under the press point. A press between rows gives null and
                    // makes no call.
                    View child = recyclerView_topstories.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clickListner != null) {
                        clickListner.onLongClick(child, recyclerView_topstories.getChildPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            View child = recyclerView_topstories.findChildViewUnder(e.getX(), e.getY());
            if (child != null && clickListner != null && gestureDetector.onTouchEvent(e)) {
                clickListner.onclick(child, rv.getChildPosition(child));
            }
            // Always false, so the list never takes over the gesture and rows and scrolling still
            // get their touches.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }

    /**
     * Callback pair for the stories touch listener. Each method receives the row view and its
     * adapter position.
     */
    public interface ClickListner {
        void onclick(View view, int position);

        void onLongClick(View view, int position);
    }

    /**
     * Replaces the listener on the live-matches path, then merges each live snapshot with
     * listfeatured_fire.
     */
    private class loadLive extends Thread {
        public void run() {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            Firebase ref = null;
            // The legacy Firebase client reads this database by its address, separately from the
            // FirebaseDatabase paths used above.
            ref = new Firebase("https://cricket-exchange-6.firebaseio.com/pliveMatches2/");

            // Each featured change loads again, so the previous load's listener is removed first.
            if (liveListener != null) ref.removeEventListener(liveListener);
            liveListener = ref.addValueEventListener(new com.firebase.client.ValueEventListener() {
                @Override
                public void onDataChange(@NonNull com.firebase.client.DataSnapshot dataSnapshot) {
                    // The three buckets are emptied first, so each snapshot rebuilds them rather
                    // than adding to them.
                    list_recent.clear();
                    list_live.clear();
                    list_upcoming.clear();

                    // The first live snapshot (flag false) takes the else branch, which builds the
                    // adapter and sets the flag. Later snapshots, and those after onPause set the
                    // flag, take this branch and only refresh the existing adapter; a snapshot that
                    // comes while paused before any adapter was built builds it.
                    if (firstTime_live && homeFeature_adapter != null) {
                        // For each featured entry, every live child is scanned, and only a child
                        // with an equal key makes a Model. Featured entries with no live match are
                        // left out, and the outer loop keeps featured order within each bucket.
                        for (int i = 0; i < listfeatured_fire.size(); i++) {

                            for (com.firebase.client.DataSnapshot match : dataSnapshot.getChildren()) {
                                if (listfeatured_fire.get(i).getKey().equals(match.getKey())) {
                                    Model model = new Model();
                                    String team1_txt = String.valueOf(match.child("j").getValue());
                                    String team2_txt = String.valueOf(match.child("k").getValue());
                                    String score_1 = "0/0", score_2 = "0/0";
                                    String over_1 = "", over_2 = "";
                                    try {
                                        // Score text such as "150/3(12.3)" splits into "150/3" and
                                        // "12.3)". With no bracket, or with a missing value read
                                        // as "null", str has one element, so str[1] throws, the
                                        // score is set back to "0/0" and the overs stay empty.
                                        String str[] = team1_txt.split(Pattern.quote("("));
                                        score_1 = str[0];
                                        over_1 = str[1];
                                    } catch (Exception e) {
                                        score_1 = "0/0";
                                    }
                                    try {
                                        String str[] = team2_txt.split(Pattern.quote("("));
                                        score_2 = str[0];
                                        over_2 = str[1];
                                    } catch (Exception e) {
                                        score_2 = "0/0";
                                    }
                                    model.team_1_overs = over_1;
                                    model.team_2_overs = over_2;
                                    model.team_1_score = score_1;
                                    model.team_2_score = score_2;
                                    model.fav = "";
                                    model.rate_1 = "";
                                    model.rate_2 = "";
                                    model.team_1_logo = listfeatured_fire.get(i).getFlag1();
                                    model.team_2_logo = listfeatured_fire.get(i).getFlag2();
                                    model.nickname_1 = listfeatured_fire.get(i).getTeam1();
                                    model.nickname_2 = listfeatured_fire.get(i).getTeam2();
                                    model.match_id = String.valueOf(match.getKey());
                                    model.live = listfeatured_fire.get(i).getStatus();
                                    model.series = listfeatured_fire.get(i).getSeries();
                                    model.target = "";
                                    String extra = String.valueOf(match.child("a").getValue());
                                    // The text under "a" is kept only when it is longer than 10
                                    // characters. A missing value reads as "null", which has 4
                                    // characters, and becomes empty.
                                    if (extra.length() > 10) {
                                        model.extra_text = String.valueOf(match.child("a").getValue());
                                    } else {
                                        model.extra_text = "";
                                    }
                                    model.date_time = listfeatured_fire.get(i).getDate();
                                    model.match_no = listfeatured_fire.get(i).getMatch_no();
                                    // Status "1" goes to live, "0" to upcoming and "2" to recent;
                                    // any other status is dropped.
                                    if (listfeatured_fire.get(i).getStatus().equals("1")) {
                                        list_live.add(model);
                                    } else if (listfeatured_fire.get(i).getStatus().equals("0")) {
                                        list_upcoming.add(model);
                                    } else if (listfeatured_fire.get(i).getStatus().equals("2")) {
                                        list_recent.add(model);
                                    }
                                }
                            }
                        }
                        // The merged order is live, then upcoming, then recent, which is the order
                        // that featured clicks index into.
                        list_all_data.clear();
                        list_all_data.addAll(list_live);
                        list_all_data.addAll(list_upcoming);
                        list_all_data.addAll(list_recent);
                        // Refills the shared static list that getdataProduct returned in
                        // recycleCheck, so that same list object matches list_all_data before the
                        // adapter is told to redraw.
                        getdataProduct();

                        homeFeature_adapter.notifyDataSetChanged();
                    } else {
                        // Set before building, so the next snapshot takes the refresh branch once
                        // the adapter exists.
                        firstTime_live = true;
                        list_live.clear();
                        for (int i = 0; i < listfeatured_fire.size(); i++) {

                            for (com.firebase.client.DataSnapshot match : dataSnapshot.getChildren()) {
                                if (listfeatured_fire.get(i).getKey().equals(match.getKey())) {
                                    Model model = new Model();
                                    String team1_txt = String.valueOf(match.child("j").getValue());
                                    String team2_txt = String.valueOf(match.child("k").getValue());
                                    String score_1 = "0/0", score_2 = "0/0";
                                    String over_1 = "", over_2 = "";
                                    try {
                                        String str[] = team1_txt.split(Pattern.quote("("));
                                        score_1 = str[0];
                                        over_1 = str[1];
                                    } catch (Exception e) {
                                        score_1 = "0/0";
                                    }
                                    try {
                                        String str[] = team2_txt.split(Pattern.quote("("));
                                        score_2 = str[0];
                                        over_2 = str[1];
                                    } catch (Exception e) {
                                        over_2 = "";
                                        score_2 = "0/0";
                                    }
                                    model.team_1_overs = over_1;
                                    model.team_2_overs = over_2;
                                    model.team_1_score = score_1;
                                    model.team_2_score = score_2;
                                    model.fav = "";
                                    model.rate_1 = "";
                                    model.rate_2 = "";
                                    model.team_1_logo = listfeatured_fire.get(i).getFlag1();
                                    model.team_2_logo = listfeatured_fire.get(i).getFlag2();
                                    model.nickname_1 = listfeatured_fire.get(i).getTeam1();
                                    model.nickname_2 = listfeatured_fire.get(i).getTeam2();
                                    model.match_id = String.valueOf(match.getKey());
                                    model.live = listfeatured_fire.get(i).getStatus();
                                    model.series = listfeatured_fire.get(i).getSeries();
                                    model.target = "";
                                    String extra = String.valueOf(match.child("a").getValue());
                                    if (extra.length() > 10) {
                                        model.extra_text = String.valueOf(match.child("a").getValue());
                                    } else {
                                        model.extra_text = "";
                                    }
                                    model.date_time = listfeatured_fire.get(i).getDate();
                                    model.match_no = listfeatured_fire.get(i).getMatch_no();
                                    if (listfeatured_fire.get(i).getStatus().equals("1")) {
                                        list_live.add(model);
                                    } else if (listfeatured_fire.get(i).getStatus().equals("0")) {
                                        list_upcoming.add(model);
                                    } else if (listfeatured_fire.get(i).getStatus().equals("2")) {
                                        list_recent.add(model);
                                    }
                                }
                            }
                        }
                        all_list.clear();
                        list_all_data.clear();
                        list_all_data.addAll(list_live);
                        list_all_data.addAll(list_upcoming);
                        list_all_data.addAll(list_recent);
                        // recycleCheck touches views, so it is posted to the UI thread.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                recycleCheck();
                            }
                        });
                        progress.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onCancelled(FirebaseError firebaseError) {
                    // A cancelled live read only hides the progress bar, and the lists stay as
                    // they were.
                    progress.setVisibility(View.GONE);

                }
            });


        }
    }

}
