/*
 * Shows the cricket matches marked live in the Firebase Realtime Database node "Featured", ordered
 * by the child "listing", as a vertical list that opens the Live screen when an entry is tapped. A
 * background executor thread attaches a ValueEventListener. Each snapshot becomes Model objects in
 * the static list_featured, which getdataProduct turns into the home_Information rows in the
 * static data list that the adapter receives. The flag firstTime decides whether a snapshot
 * rebuilds the list and adapter or updates entries in place. onPause detaches the listener, and
 * each later onResume shows a short refresh banner, clears firstTime and attaches a new listener.
 */
package com.renlelin.cricketbold11.fragments_home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.renlelin.cricketbold11.Live;
import com.renlelin.cricketbold11.R;
import com.renlelin.cricketbold11.feature_home_list.Feature_adapter_live;
import com.renlelin.cricketbold11.feature_home_list.home_Information;
import com.renlelin.cricketbold11.feature_home_list.onClick_feature;
import com.renlelin.cricketbold11.model_featured_utilities.Model;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;

public class Frag_live extends Fragment {
    /**
     * Static, so the live matches outlive a single fragment instance and are shared by every
     * instance; the order of entries is the order of the snapshot's live children, and the click
     * handler relies on it matching the row positions.
     */
    @NonNull
    private static final List<Model> list_featured = new ArrayList<>();
    /**
     * Static and rebuilt from list_featured by each getdataProduct call, so it holds one
     * home_Information per Model at the same index.
     */
    private static List<Object> data = new ArrayList<>();
    private RecyclerView recycler_featured;
    /**
     * Created only by recycleCheck_live, which runs only when a rebuild finds at least one live
     * match.
     */
    private Feature_adapter_live adapter;

    private ProgressBar progress;
    /**
     * False means the next snapshot clears list_featured and rebuilds the adapter; true means it
     * overwrites entries in place. It becomes true at the start of a rebuild, and false again
     * after an empty rebuild or in onResume.
     */
    private boolean firstTime = false;
    private LinearLayout refresh_layout;
    private LinearLayout noLive;
    /**
     * Lets the first onResume, which follows the load already started by onCreateView, pass
     * without a second load or the refresh banner.
     */
    private boolean refreshFirstTime=false;
    /**
     * Holds the listener from the latest load only, so onPause can detach it; each load overwrites
     * it.
     */
    private ValueEventListener featuredListener;





    /**
     * Returns the shared static list itself, not a new one. Each call empties it and refills it
     * from list_featured in the same order, so with three Models it holds three rows at indexes 0
     * to 2. The rate and favorite fields always get the placeholder "--". An empty list_featured
     * gives an empty list.
     */
    public static List<Object> getdataProduct() {
        data.clear();
        int size = list_featured.size();
        int i = 0;
        while (i < size) {
            home_Information home_information = new home_Information();
            home_information.rate_1 = "--";
            home_information.rate_2 = "--";
            home_information.favorite = "--";
            home_information.series = list_featured.get(i).getSeries();
            home_information.nickname_1 = list_featured.get(i).getNickname_1();
            home_information.nickname_2 = list_featured.get(i).getNickname_2();
            home_information.extra_bottom = list_featured.get(i).getExtra_text();
            home_information.team_1_score = list_featured.get(i).getTeam_1_score();
            home_information.team_2_score = list_featured.get(i).getTeam_2_score();
            // location and city both come from the Model's city, seriesname and matchtype both
            // from its match type, and extra_bottom and extra_text both from its extra text.
            home_information.location = list_featured.get(i).getCity();
            home_information.live = list_featured.get(i).getLive();
            home_information.match_no = list_featured.get(i).getMatch_no();
            home_information.team_1_logo = list_featured.get(i).getTeam_1_logo();
            home_information.team_2_logo = list_featured.get(i).getTeam_2_logo();
            home_information.seriesname = list_featured.get(i).getMatchtype();
            home_information.team_1_overs = list_featured.get(i).getTeam_1_overs();
            home_information.team_2_overs = list_featured.get(i).getTeam_2_overs();
            home_information.date_time = list_featured.get(i).getDate_time();
            home_information.matchCategory = list_featured.get(i).getMatchCategory();
            home_information.city = list_featured.get(i).getCity();
            home_information.matchtype = list_featured.get(i).getMatchtype();
            home_information.date_time_not = list_featured.get(i).getDate_time_not();
            home_information.extra_or_target = list_featured.get(i).getExtra_or_target();
            home_information.extra_text = list_featured.get(i).getExtra_text();
            home_information.target = list_featured.get(i).getTarget();
            home_information.mamaID = list_featured.get(i).getMamaID();
            data.add(home_information);
            i++;
        }
        return data;
    }

    /**
     * Applies the stored language, inflates the layout, keeps the views the listener later
     * changes, starts the first Firebase load and wires the share button.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs before inflate, so the language from preferences is already set on the resources
        // when this layout is inflated.
        loadLocale();
        View view = inflater.inflate(R.layout.fragment_main_live_main,container,false);
        recycler_featured=view.findViewById(R.id.recycler_featured);
        // Only created here. It is run below, after progress, refresh_layout and noLive are
        // assigned, because the listener's callback changes those views.
        loadFeatured loadFeatured=new loadFeatured();
        progress=view.findViewById(R.id.progress);
        refresh_layout=view.findViewById(R.id.refresh_layout);
        noLive=view.findViewById(R.id.noLive);

        // onCreateView runs on the main thread, so this check passes and the load starts on a new
        // single-thread executor.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            Executors.newSingleThreadExecutor().execute(loadFeatured);
        }

        // Sends a fixed plain-text promotion through the system share chooser. The new-task flag
        // is added because startActivity is called from the fragment.
        view.findViewById(R.id.share).setOnClickListener(view1 -> {
            Intent i = new Intent();
            i.setAction(Intent.ACTION_SEND);
            i.putExtra(Intent.EXTRA_TEXT,"Cricket Bold 11\n\n"+"Worlds Fastest Cricket Frag_live_auto Line App\n\nAvailable on Play Store for Free"+"\n\n"+"https://play.google.com/store/apps/details?id=com.burningtechnology.crickbold");
            i.setType("text/plain");
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
        });

        return  view;

    }

    @Override
    public void onPause() {
        super.onPause();
        // The load's listener stops here; onResume starts a new load.
        if (featuredListener != null) FirebaseDatabase.getInstance().getReference("Featured").orderByChild("listing").removeEventListener(featuredListener);
    }

    /**
     * The first call only arms refreshFirstTime. Every later call follows an onPause that detached
     * the listener, so it shows the refresh banner and attaches a new one.
     */
    @Override
    public void onResume() {
        if(refreshFirstTime){
            refresh();
            load();
            // Sets the next snapshot to take the rebuild path, so list_featured is cleared and the
            // adapter is created again instead of reusing entries from before the pause.
            firstTime=false;
        }
        else{
            refreshFirstTime=true;
        }
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Brings the banner above the list, fades it in, and fades it out again after 2000 ms from a
     * Timer thread.
     */
    private void refresh(){
        refresh_layout.bringToFront();
        timerRefresh_come();
        try{
            // Each call makes a new Timer; its single task runs timerRefresh_go once, 2000 ms
            // later, on the Timer's own thread.
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    timerRefresh_go();
                }
            }, 2000);
        }catch (Exception ignore){ }

    }

    /**
     * Same start as in onCreateView. It is called from onResume on the main thread, so the check
     * passes; any exception while starting is ignored.
     */
    private void load(){
        try {
            loadFeatured loadFeatured=new loadFeatured();
            // When the call is not on the main thread, nothing is started and no listener is
            // attached.
            if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                Executors.newSingleThreadExecutor().execute(loadFeatured);
            }
        }
        catch (Exception ignore){}
    }

    /**
     * Click guard shared by every row: set on a tap and cleared 1000 ms later, so a second tap in
     * that time is ignored.
     */
    private boolean clicked;
    /**
     * Replaces the adapter with a new one over a freshly rebuilt data list, sets a vertical layout
     * manager, and registers the row click handler. Called only from the rebuild path when at
     * least one live match was found.
     */
    public void recycleCheck_live() {
        adapter = new Feature_adapter_live(getActivity(),getdataProduct());
        recycler_featured.setAdapter(adapter);
        recycler_featured.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        adapter.onItemClick(new onClick_feature() {
            @Override
            public void onClick(View v, int position) {
                // A double tap would otherwise start the Live screen twice.
                if (clicked) {
                    return;
                }
                clicked = true;
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clicked = false;
                    }
                }, 1000);
                // The position indexes list_featured directly; this holds because data was built
                // from list_featured in the same order.
                Model feature = list_featured.get(position);
                Intent intent = new Intent(getActivity(), Live.class);
                intent.putExtra("id_series", feature.series_id);
                intent.putExtra("id_match", feature.match_id);
                intent.putExtra("team1", feature.team1);
                intent.putExtra("team2", feature.team2);
                intent.putExtra("title", feature.nickname_1 + " vs " + feature.nickname_2);
                // Marks the origin of the request for the Live screen.
                intent.putExtra("from", "live_line");

                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getActivity().startActivity(intent);
            }
        });
    }

    /**
     * Value read back when no language is stored under "My_Lang".
     */
    public static final String Default="N/A";
    /**
     * Sets the JVM default Locale and pushes a Configuration with it into the activity's
     * base-context resources, then stores the code under "My_Lang" in the private "settings"
     * preferences. Requires the fragment to be attached, since getActivity() is dereferenced.
     */
    private void setLocale(String lang) {
        Locale locale=new Locale(lang);
        Locale.setDefault(locale);
        Configuration configuration=new Configuration();
        configuration.locale=locale;
        // Uses the deprecated updateConfiguration on the base context's resources, keeping the
        // current display metrics.
        getActivity().getBaseContext().getResources().updateConfiguration(configuration,getActivity().getBaseContext().getResources().getDisplayMetrics());

        // apply() writes in the background, so the value is in memory at once and saved to disk
        // later.
        SharedPreferences.Editor editor=getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE).edit();
        editor.putString("My_Lang",lang);
        editor.apply();


    }

    /**
     * Reads "My_Lang" and passes it to setLocale. With nothing stored, Default is passed on and is
     * then itself stored as the language.
     */
    public void loadLocale(){
        SharedPreferences prefs=getActivity().getSharedPreferences("settings",Context.MODE_PRIVATE);
        String language=prefs.getString("My_Lang",Default);
        setLocale(language);
    }

    /**
     * Although it extends Thread, it is only handed to an executor, so run() executes on the
     * executor's thread and no thread of its own is started.
     */
    private class loadFeatured extends Thread {
        public void run() {
            // Lowers the priority of the executor thread that registers the listener.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            DatabaseReference featured = FirebaseDatabase.getInstance().getReference("Featured");
            // Keeps the returned listener in the field so onPause can detach this exact listener.
            featuredListener = featured.orderByChild("listing").addValueEventListener(new ValueEventListener() {
                @SuppressLint("StringFormatInvalid")
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    // In-place path. Entry i is replaced by the i-th live match of this snapshot,
                    // and a live match past the end of the list is added to it.
                    if (firstTime) {
                        int i = 0;
                        for (DataSnapshot match : dataSnapshot.getChildren()) {
                            // matches needs the whole string to equal "yes", so "Yes" or "yes "
                            // are skipped. A missing child gives "null" and is skipped too.
                            if ((""+match.child("live").getValue()).matches("yes")) {
                                try {
                                    Model model = new Model();
                                    String runs, overs;
                                    // The batting side is team 1 only when team_strike is exactly
                                    // "team_1"; every other value, including a missing one, reads
                                    // team 2's runs and overs.
                                    if((""+match.child("team_strike").getValue()).matches("team_1")){
                                        if(String.valueOf(match.child("team_1_runs").getValue()).contains("&")) {
                                            // When the runs text contains "&", the part after the
                                            // first closing font tag is kept; the added 7 is the
                                            // length of that tag. If the tag is absent, indexOf
                                            // gives -1, pos becomes 6 and the first six characters
                                            // are dropped.
                                            int pos = String.valueOf(match.child("team_1_runs").getValue()).indexOf("</font>") + 7;
                                            runs =  String.valueOf(match.child("team_1_runs").getValue()).substring(pos);
                                        }
                                        else{
                                            runs =""+match.child("team_1_runs").getValue();
                                        }
                                        // Overs stay as text in "overs.balls" form; they are
                                        // parsed below for the balls-left count.
                                        overs=""+match.child("team_1_overs").getValue();
                                    }
                                    else{
                                        if(String.valueOf(match.child("team_2_runs").getValue()).contains("&")) {
                                            int pos = String.valueOf(match.child("team_2_runs").getValue()).indexOf("</font>") + 7;
                                            runs = String.valueOf(match.child("team_2_runs").getValue()).substring(pos);
                                        }
                                        else{
                                            runs=""+match.child("team_2_runs").getValue() ;
                                        }
                                        overs=""+match.child("team_2_overs").getValue();
                                    }

                                    String need;
                                    try {
                                        // Uses | rather than ||, so both parseInt calls always
                                        // run. A runs value that is not a plain integer throws,
                                        // leaving need "". Runs at or above the target give "0".
                                        if(runs.matches(""+match.child("target").getValue()) | (Integer.parseInt(runs)>=Integer.parseInt(""+match.child("target").getValue()))){
                                            need="0";
                                        }
                                        else {
                                            // Example: target "180" and runs "150" give diff 30,
                                            // so need is "30".
                                            int diff=Integer.parseInt(""+match.child("target").getValue())-Integer.parseInt(runs);
                                            need=Integer.toString(diff);
                                        }
                                    }catch (Exception ignore){
                                        need="";
                                    }

                                    int toBalls;
                                    try {
                                        double total, played;
                                        // A missing or non-numeric total_overs throws here, so
                                        // toBalls falls back to 0 and no chase line is shown.
                                        total = (Double.parseDouble("" + match.child("total_overs").getValue()));
                                        // overs are written as "overs.balls"; a part over borrows 0.4 so the difference reads as overs and balls left
                                        if((Double.parseDouble(overs))==Math.ceil(Double.parseDouble(overs))){
                                            played=(Double.parseDouble(overs));
                                        }
                                        else{
                                            total = total - 0.4;
                                            played = (Double.parseDouble(overs));
                                        }
                                        // Formatting to one decimal rounds away the floating
                                        // error, so 19.6 − 15.2 prints as "4.4". The default
                                        // locale is the one setLocale set; with a decimal comma,
                                        // parseDouble below throws and toBalls becomes 0.
                                        @SuppressLint("DefaultLocale") String oversleft = String.format(Locale.getDefault(),"%.1f",(total - played));
                                        // Example with 20 total overs and "15.2" played: total
                                        // becomes 19.6, so the text is "4.4", which gives 4*6+4 =
                                        // 28 balls (120 − 92). With "15" played, 20−15 gives
                                        // "5.0", which is 30 balls.
                                        toBalls = (Double.valueOf(Double.parseDouble(oversleft))).intValue() * 6;
                                        // Adds the single digit after the dot as extra balls, so
                                        // "4.4" contributes 4 on top of 24.
                                        toBalls = toBalls + (Integer.parseInt((oversleft.substring(oversleft.indexOf("."))).substring(1)));
                                    }catch (Exception ignore){
                                        // Any parse failure gives 0 balls, which later blanks the
                                        // target line.
                                        toBalls=0;
                                    }

                                    try {
                                        // String.valueOf on a missing child's value gives the text
                                        // "null", which is what the Model then stores.
                                        model.setLive(String.valueOf(match.child("live").getValue()));
                                        model.setSeries(String.valueOf(match.child("series").getValue()));
                                        model.setMatch_no(String.valueOf(match.child("match_no").getValue()));
                                        model.setSeries_id(String.valueOf(match.child("series_id").getValue()));
                                        model.setMatch_id(String.valueOf(match.child("match_id").getValue()));
                                        model.setDate_time(String.valueOf(match.child("date_time").getValue()));
                                        model.setExtra_text(String.valueOf(match.child("extra_text").getValue()));
                                        model.setCity(String.valueOf(match.child("city").getValue()));
                                        model.setMamaID(String.valueOf(match.child("mamaID").getValue()));
                                        try{
                                            model.setMatchCategory(String.valueOf(match.child("matchCategory").getValue()));
                                        }catch (Exception ignore){
                                            model.setMatchCategory("");
                                        }
                                        model.setNickname_1(String.valueOf(match.child("nickname_1").getValue()));
                                        model.setNickname_2(String.valueOf(match.child("nickname_2").getValue()));
                                        model.setTeam1(String.valueOf(match.child("team_1").getValue()));
                                        model.setTeam2(String.valueOf(match.child("team_2").getValue()));
                                        model.setTeam_1_overs(String.valueOf(match.child("team_1_overs").getValue()));
                                        model.setTeam_1_logo(String.valueOf(match.child("team_1_logo").getValue()));
                                        model.setTeam_2_overs(String.valueOf(match.child("team_2_overs").getValue()));
                                        model.setTeam_2_logo(String.valueOf(match.child("team_2_logo").getValue()));
                                        // Scores are built from the raw runs values, so any font
                                        // markup stays in them, unlike the runs used for need.
                                        model.team_2_score = match.child("team_2_runs").getValue() + "/" + match.child("team_2_wickets").getValue();
                                        model.team_1_score = match.child("team_1_runs").getValue() + "/" + match.child("team_1_wickets").getValue();
                                        model.setExtra_or_target(String.valueOf(match.child("extra_or_target").getValue()));
                                        model.setDate_time_not(String.valueOf(match.child("date_time_not").getValue()));
                                        model.setTarget(String.valueOf(match.child("target").getValue()));
                                        // A chase that is reached (need "0"), has no numeric
                                        // target (need "") or no balls left (toBalls 0) gets an empty
                                        // target line.
                                        if(need.matches("0") | need.isEmpty() | (toBalls==0)){
                                            model.target = "";
                                        }
                                        else{
                                            // The team named in the line is team 2 only when
                                            // team_strike is "team_2", otherwise team 1.
                                            if((""+match.child("team_strike").getValue()).matches("team_2")){
                                                // Example: team_2 "Kings", need "30" and 28 balls
                                                // give "Kings need 30 runs in 28 balls".
                                                model.target = ""+match.child("team_2").getValue()+" need "+need+" runs"+" in "+toBalls+" balls";
                                            }
                                            else{
                                                model.target = ""+match.child("team_1").getValue()+" need "+need+" runs"+" in "+toBalls+" balls";
                                            }

                                        }

                                        // The adapter shows data, so it is rebuilt from
                                        // list_featured before the redraw.
                                        if (i < list_featured.size()) list_featured.set(i, model); else list_featured.add(model);
                                        getdataProduct();
                                        // adapter is non-null here: firstTime stays true only
                                        // after a rebuild that found a match and called
                                        // recycleCheck_live in this instance.
                                        adapter.notifyDataSetChanged();
                                        // Only counts matches that were stored, so a match that
                                        // threw leaves its slot to the next live match.
                                        i++;

                                    } catch (Exception e) {
                                        // Any failure while filling the model is shown as a short
                                        // toast with the exception message, and that match is
                                        // skipped.
                                        Toast.makeText(getActivity(),""+e.getMessage(),Toast.LENGTH_SHORT).show();
                                    }
                                }
                                catch (Exception e){
                                    Toast.makeText(getActivity(),""+e.getMessage(),Toast.LENGTH_SHORT).show();}
                            }
                        }
                    }
                    else {
                        // Set before the loop, so every later snapshot takes the in-place path
                        // until onResume resets the flag or no match is live.
                        firstTime = true;
                        // The rebuild starts from an empty list, so matches that are no longer
                        // live disappear.
                        list_featured.clear();
                        for (DataSnapshot match : dataSnapshot.getChildren()) {
                            if ((""+match.child("live").getValue()).matches("yes")) {
                                try {
                                    Model model = new Model();

                                    // Runs, need, balls left and the target line are worked out
                                    // exactly as in the in-place path above.
                                    String runs, overs;
                                    if((""+match.child("team_strike").getValue()).matches("team_1")){
                                        if(String.valueOf(match.child("team_1_runs").getValue()).contains("&")) {
                                            int pos = String.valueOf(match.child("team_1_runs").getValue()).indexOf("</font>") + 7;
                                            runs =  String.valueOf(match.child("team_1_runs").getValue()).substring(pos);
                                        }
                                        else{
                                            runs =""+match.child("team_1_runs").getValue();
                                        }
                                        overs=""+match.child("team_1_overs").getValue();
                                    }
                                    else{
                                        if(String.valueOf(match.child("team_2_runs").getValue()).contains("&")) {
                                            int pos = String.valueOf(match.child("team_2_runs").getValue()).indexOf("</font>") + 7;
                                            runs = String.valueOf(match.child("team_2_runs").getValue()).substring(pos);
                                        }
                                        else{
                                            runs=""+match.child("team_2_runs").getValue() ;
                                        }
                                        overs=""+match.child("team_2_overs").getValue();
                                    }

                                    String need;
                                    try {
                                        if(runs.matches(""+match.child("target").getValue()) | (Integer.parseInt(runs)>=Integer.parseInt(""+match.child("target").getValue()))){
                                            need="0";
                                        }
                                        else {
                                            int diff=Integer.parseInt(""+match.child("target").getValue())-Integer.parseInt(runs);
                                            need=Integer.toString(diff);
                                        }
                                    }catch (Exception ignore){
                                        need="";
                                    }

                                    int toBalls;
                                    try {
                                        double total, played;
                                        total = (Double.parseDouble("" + match.child("total_overs").getValue()));
                                        // overs are written as "overs.balls"; a part over borrows 0.4 so the difference reads as overs and balls left
                                        if((Double.parseDouble(overs))==Math.ceil(Double.parseDouble(overs))){
                                            played=(Double.parseDouble(overs));
                                        }
                                        else{
                                            total = total - 0.4;
                                            played = (Double.parseDouble(overs));
                                        }
                                        @SuppressLint("DefaultLocale") String oversleft = String.format(Locale.getDefault(),"%.1f",(total - played));
                                        // Example: 50 total overs and "32.5" played make total
                                        // 49.6, the text "17.1", so 17*6+1 = 103 balls, which is
                                        // 300 − 197.
                                        toBalls = (Double.valueOf(Double.parseDouble(oversleft))).intValue() * 6;
                                        toBalls = toBalls + (Integer.parseInt((oversleft.substring(oversleft.indexOf("."))).substring(1)));
                                    }catch (Exception ignore){
                                        toBalls=0;
                                    }



                                    try {

                                        model.setLive(String.valueOf(match.child("live").getValue()));
                                        model.setSeries(String.valueOf(match.child("series").getValue()));
                                        model.setMatch_no(String.valueOf(match.child("match_no").getValue()));
                                        model.setSeries_id(String.valueOf(match.child("series_id").getValue()));
                                        model.setMatch_id(String.valueOf(match.child("match_id").getValue()));
                                        model.setDate_time(String.valueOf(match.child("date_time").getValue()));
                                        model.setExtra_text(String.valueOf(match.child("extra_text").getValue()));
                                        model.setCity(String.valueOf(match.child("city").getValue()));
                                        model.setMamaID(String.valueOf(match.child("mamaID").getValue()));
                                        try{
                                            model.setMatchCategory(String.valueOf(match.child("matchCategory").getValue()));
                                        }catch (Exception ignore){
                                            model.setMatchCategory("");
                                        }
                                        model.setNickname_1(String.valueOf(match.child("nickname_1").getValue()));
                                        model.setNickname_2(String.valueOf(match.child("nickname_2").getValue()));
                                        model.setTeam1(String.valueOf(match.child("team_1").getValue()));
                                        model.setTeam2(String.valueOf(match.child("team_2").getValue()));
                                        model.setTeam_1_overs(String.valueOf(match.child("team_1_overs").getValue()));
                                        model.setTeam_1_logo(String.valueOf(match.child("team_1_logo").getValue()));
                                        model.setTeam_2_overs(String.valueOf(match.child("team_2_overs").getValue()));
                                        model.setTeam_2_logo(String.valueOf(match.child("team_2_logo").getValue()));
                                        model.team_2_score = match.child("team_2_runs").getValue() + "/" + match.child("team_2_wickets").getValue();
                                        model.team_1_score = match.child("team_1_runs").getValue() + "/" + match.child("team_1_wickets").getValue();
                                        model.setExtra_or_target(String.valueOf(match.child("extra_or_target").getValue()));
                                        model.setDate_time_not(String.valueOf(match.child("date_time_not").getValue()));
                                        model.setTarget(String.valueOf(match.child("target").getValue()));
                                        if(need.matches("0") | need.isEmpty() | (toBalls==0)){
                                            model.target = "";
                                        }
                                        else{
                                            if((""+match.child("team_strike").getValue()).matches("team_2")){
                                                model.target = ""+match.child("team_2").getValue()+" need "+need+" runs"+" in "+toBalls+" balls";
                                            }
                                            else{
                                                model.target = ""+match.child("team_1").getValue()+" need "+need+" runs"+" in "+toBalls+" balls";
                                            }

                                        }

                                        // Added only when every setter above succeeded; a failing
                                        // match shows a toast and is left out.
                                        list_featured.add(model);


                                    } catch (Exception e) {
                                        Toast.makeText(getActivity(),""+e.getMessage(),Toast.LENGTH_SHORT).show();
                                    }


                                } catch (Exception e) {
                                    Toast.makeText(getActivity(),""+e.getMessage(),Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                        // The adapter is only created when at least one live match exists. An
                        // empty result shows the noLive view instead, and the next snapshot
                        // rebuilds again.
                        progress.setVisibility(View.GONE);
                        if(list_featured.isEmpty()){
                            noLive.setVisibility(View.VISIBLE);
                            // Keeps the next snapshot on the rebuild path, since no adapter was
                            // created for the in-place path to redraw.
                            firstTime = false;
                        }
                        else{
                            // Creates the adapter over the new list; from then on snapshots take
                            // the in-place path.
                            recycleCheck_live();
                            noLive.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {

                }
            });
        }
    }
    /**
     * Shows the refresh banner with a fade-in. It is posted through the activity, so the fragment
     * must still be attached when refresh calls it.
     */
    private void timerRefresh_come(){
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refresh_layout.setVisibility(View.VISIBLE);
                // The animation is loaded with the activity as context, which is non-null here
                // because getActivity() was already dereferenced above.
                Animation fade_in = AnimationUtils.loadAnimation(getActivity() , R.anim.fadein);
                refresh_layout.startAnimation(fade_in);
            }

        });
    }
    /**
     * Called from the Timer thread, so the view changes are posted to the UI thread through the
     * banner itself, which needs no activity once the user has left.
     */
    private void timerRefresh_go(){
        // Below API 19 nothing is posted, so the banner shown by timerRefresh_come stays visible.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            refresh_layout.post(new Runnable() {
                @Override
                public void run() {
                    // Loads the fade-out with the banner's own context, so no activity lookup is
                    // needed.
                    Animation fade_out = AnimationUtils.loadAnimation(refresh_layout.getContext() , R.anim.fadeout);
                    refresh_layout.startAnimation(fade_out);
                    refresh_layout.setVisibility(View.GONE);
                }
            });

        }
    }

}
