/*
 * Shows each team's overs, read from the Firebase path FeaturedRecent/<id_match>/Commentry, as two
 * switchable RecyclerView lists. onViewCreated reads the id and team names from the host
 * activity's intent, then hands Loadcommentry to a single-thread executor, which attaches a value
 * listener to the Commentry node. On every change the listener rebuilds the two static over lists,
 * runs a one-time query per over to fetch its balls and total its runs, and rebinds each
 * RecyclerView to a newest-first copy of its list. onDestroyView detaches that listener.
 */
package com.renlelin.cricketbold11.fragment_live_recent;

import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.renlelin.cricketbold11.R;
import com.renlelin.cricketbold11.fragment_live.listOvers.Adapter_overs;
import com.renlelin.cricketbold11.pojo_classes.OversDetail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

public class Over_recent extends Fragment {
    /**
     * Public and static, so every instance of this fragment shares these lists; the Commentry
     * listener clears and refills both on each change.
     */
    public static List<OversDetail> team1Overs=new ArrayList<>();
    public static List<OversDetail> team2Overs=new ArrayList<>();
    private ProgressBar progress;
    /**
     * Replaced by a new adapter for each over added during a snapshot; the per-over ball callbacks
     * notify whichever adapter this field holds when they return.
     */
    Adapter_overs adapterTeam1;
    Adapter_overs adapterTeam2;
    private String id_match, team1, team2;
    RecyclerView recyclerTeam1,recyclerTeam2;
    TextView team1Button,team2Button;
    /** The Commentry listener, removed in onDestroyView. */
    private ValueEventListener commentryListener;
    /**
     * Copies team1Overs into a new list and reverses it so the latest over comes first, e.g. overs
     * stored as 1, 2, 3 come out as 3, 2, 1; the copy holds the same OversDetail objects, so later
     * edits to an over show through it.
     */
    public List<Object> team1OversNewestFirst() {
        List<Object> dataList = new ArrayList<>();
        for (int i = 0; i < team1Overs.size(); i++) {
            dataList.add(team1Overs.get(i));

        }
        Collections.reverse(dataList);
        return dataList;
    }

    /**
     * Same as team1OversNewestFirst, but for the team2 overs.
     */
    public List<Object> team2OversNewestFirst() {
        List<Object> dataList = new ArrayList<>();
        for (int i = 0; i < team2Overs.size(); i++) {
            dataList.add(team2Overs.get(i));

        }
        Collections.reverse(dataList);


        return dataList;
    }
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_live_line_over, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The team names serve both as tab labels and as child keys under the Commentry node, so
        // they must match the stored keys.
        Bundle extras = getActivity().getIntent().getExtras();
        if(extras!=null)
        {
            id_match=extras.getString("id_match");
            team1=extras.getString("team1");
            team2=extras.getString("team2");

        }
        team1Button=view.findViewById(R.id.txtteam1);
        team2Button=view.findViewById(R.id.txtteam2);
        // Labels are set only when both names are present; otherwise the layout's own text stays.
        if(team2!=null&&team1!=null)
        {
            team1Button.setText(team1);
            team2Button.setText(team2);
        }
        recyclerTeam1=view.findViewById(R.id.recycler_comm);
        recyclerTeam2=view.findViewById(R.id.recycler_comm_team2);
      
        progress=view.findViewById(R.id.progress);
        // Hidden until the loader shows it on the UI thread.
        progress.setVisibility(View.GONE);

        Loadcommentry loadcommentry=new Loadcommentry();
        // Loading is handed to the executor only when this runs on the main thread; Loadcommentry
        // is used as a Runnable, so its run body executes on the executor's thread and the Thread
        // itself is never started.
        if(Thread.currentThread()== Looper.getMainLooper().getThread())
        {
            Executors.newSingleThreadExecutor().execute(loadcommentry);
        }

        // Team1 tab: shows its list and gives it the filled left drawable with black text, while
        // the team2 tab gets the outline drawable in the primary colour.
        team1Button.setOnClickListener(v -> {
            recyclerTeam1.setVisibility(View.VISIBLE);
            recyclerTeam2.setVisibility(View.GONE);
            team1Button.setBackground(ContextCompat.getDrawable(getActivity(),R.drawable.button_back_left_fill));
            team1Button.setTextColor(ContextCompat.getColor(getActivity(),R.color.black));
            team2Button.setTextColor(ContextCompat.getColor(getActivity(),R.color.primarycolor));
            team2Button.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.button_back_right));

        });
        // Mirror of the team1 tab: team2's list and filled right drawable, team1 back to outline.
        team2Button.setOnClickListener(v -> {
            recyclerTeam1.setVisibility(View.GONE);
            recyclerTeam2.setVisibility(View.VISIBLE);
            team1Button.setBackground(ContextCompat.getDrawable(getActivity(),R.drawable.button_back_left));
            team1Button.setTextColor(ContextCompat.getColor(getActivity(),R.color.primarycolor));
            team2Button.setTextColor(ContextCompat.getColor(getActivity(),R.color.black));
            team2Button.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.button_back_right_fill));
        });


    }

    private class Loadcommentry extends Thread{
        @Override
        public void run() {
            // Lowers this thread's priority; it only sets up the queries, since Firebase delivers
            // the listener callbacks below on the main thread.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            FirebaseDatabase firebaseDatabase=FirebaseDatabase.getInstance();

            // Views may only be touched on the UI thread, hence runOnUiThread; requireActivity
            // throws if the fragment is no longer attached by this point.
            requireActivity().runOnUiThread(() -> progress.setVisibility(View.VISIBLE));

            // The whole Commentry node is listened to; the per-team references are used only to
            // build the one-time ball queries.
            Query commentryRef= firebaseDatabase.getReference("FeaturedRecent/"+id_match+"/Commentry");
            DatabaseReference team1Ref=firebaseDatabase.getReference("FeaturedRecent/"+id_match+"/Commentry/"+team1);
            DatabaseReference team2Ref=firebaseDatabase.getReference("FeaturedRecent/"+id_match+"/Commentry/"+team2);

            final boolean[] anyTeam1Over = {false};
            // Kept in a field so onDestroyView can detach it; as a value listener it fires once
            // with the current data and again after any change beneath Commentry, so each call
            // rebuilds both lists from scratch.
            commentryListener = commentryRef.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot) {
                    // Clearing the arraylist
                    team1Overs.clear();
                    team2Overs.clear();
                    // Each child of the team1 node is one over, keyed by its over label; bowler
                    // name, team score and batsman keys come from fixed sub-paths, and
                    // String.valueOf turns a missing value into the text "null".
                    for (DataSnapshot ds : snapshot.child(team1).getChildren()) {
                        anyTeam1Over[0] =true;
                        OversDetail oversDetail=new OversDetail();
                        oversDetail.bowler_name=String.valueOf(ds.child("bowler").child("bowler").getValue());
                        oversDetail.teamscore=String.valueOf(ds.child("score").child("score").getValue());
                        oversDetail.over=ds.getKey();
                        for(DataSnapshot ds1:ds.child("batsman").getChildren())
                        {

                            oversDetail.listbatsman.add(ds1.getKey());
                        }
                        // Balls come from a separate one-time query ordered by their time child,
                        // so listBowls follows bowling order; the callback arrives after this loop
                        // has already added the over and rebuilt the adapter, and it fills the
                        // same OversDetail object in place.
                        team1Ref.child(ds.getKey()).child("over").orderByChild("time").addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(@NonNull DataSnapshot ballsSnapshot) {
                                // Runs for the over: ball codes 1 to 6 add their own value, WD and
                                // NB add one each, and any other code adds nothing, e.g. balls 1,
                                // 4, WD, W, 0, 6 give 1+4+1+0+0+6 = 12.
                                int score=0;
                                for(DataSnapshot ds1:ballsSnapshot.getChildren())
                                {
                                    oversDetail.listBowls.add(ds1.child("ball").getValue().toString());
                                    if (ds1.child("ball").getValue().toString().equals("1")) {
                                        score = score + 1;
                                    }
                                    if (ds1.child("ball").getValue().toString().equals("2")) {
                                        score = score + 2;

                                    }
                                    if (ds1.child("ball").getValue().toString().equals("3")) {
                                        score = score + 3;


                                    }
                                    if (ds1.child("ball").getValue().toString().equals("5")) {
                                        score = score + 5;


                                    }
                                    if (ds1.child("ball").getValue().toString().equals("4")) {
                                        score = score + 4;

                                    }
                                    if (ds1.child("ball").getValue().toString().equals("WD")||ds1.child("ball").getValue().toString().equals("NB")) {
                                        score = score + 1;

                                    }
                                    if (ds1.child("ball").getValue().toString().equals("6")) {
                                        score =  score+6;

                                    }
                                }
                                oversDetail.run=String.valueOf(score);
                                team1OversNewestFirst();
                                // Refreshes the current adapter, whose list shares this
                                // OversDetail object, so the newly filled runs and balls appear.
                                adapterTeam1.notifyDataSetChanged();
                            }

                            @Override
                            public void onCancelled(@NonNull DatabaseError error) {
                                Toast.makeText(getActivity(), ""+error, Toast.LENGTH_SHORT).show();
                            }
                        });

                        oversDetail.team=team1;
                        // Added before its ball query returns, so the over is first listed without
                        // its balls or run total.
                        team1Overs.add(oversDetail);

                        try {
                            // A fresh adapter over a new newest-first copy is built after every
                            // over, so once the loop ends it holds all team1 overs of this
                            // snapshot.
                            adapterTeam1=new Adapter_overs(getActivity(),team1OversNewestFirst());
                        }catch (Exception e){}
                        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

                        recyclerTeam1.setLayoutManager(mLayoutManager);
                        recyclerTeam1.setAdapter(adapterTeam1);
                        adapterTeam1.notifyDataSetChanged();
                    }

                    // Same steps for team2; layout manager and adapter are reset per over as for
                    // team1.
                    for (DataSnapshot ds : snapshot.child(team2).getChildren()) {
                        OversDetail oversDetail=new OversDetail();
                        oversDetail.bowler_name=String.valueOf(ds.child("bowler").child("bowler").getValue());
                        oversDetail.teamscore=String.valueOf(ds.child("score").child("score").getValue());
                        oversDetail.over=ds.getKey();
                        for(DataSnapshot ds1:ds.child("batsman").getChildren())
                        {

                            oversDetail.listbatsman.add(ds1.getKey());
                        }
                        // Read once, as for team1: a change to this over's ball entries runs the
                        // Commentry listener again, which rebuilds the over.
                        team2Ref.child(ds.getKey()).child("over").orderByChild("time").addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(@NonNull DataSnapshot ballsSnapshot) {
                                // Same run total as for team1, e.g. balls 2, NB, 3 give 2+1+3 = 6.
                                int score =0;
                                for(DataSnapshot ds1:ballsSnapshot.getChildren())
                                {
                                    oversDetail.listBowls.add(ds1.child("ball").getValue().toString());
                                    if (ds1.child("ball").getValue().toString().equals("1")) {
                                        score = score + 1;
                                    }
                                    if (ds1.child("ball").getValue().toString().equals("2")) {
                                        score = score + 2;

                                    }
                                    if (ds1.child("ball").getValue().toString().equals("3")) {
                                        score = score + 3;


                                    }
                                    if (ds1.child("ball").getValue().toString().equals("5")) {
                                        score = score + 5;


                                    }
                                    if (ds1.child("ball").getValue().toString().equals("4")) {
                                        score = score + 4;

                                    }
                                    if (ds1.child("ball").getValue().toString().equals("WD")||ds1.child("ball").getValue().toString().equals("NB")) {
                                        score = score + 1;

                                    }
                                    if (ds1.child("ball").getValue().toString().equals("6")) {
                                        score =  score+6;

                                    }

                                }
                                oversDetail.run=String.valueOf(score);
                                team2OversNewestFirst();
                                adapterTeam2.notifyDataSetChanged();
                            }

                            @Override
                            public void onCancelled(@NonNull DatabaseError error) {
                                Toast.makeText(getActivity(), ""+error, Toast.LENGTH_SHORT).show();
                            }
                        });

                        oversDetail.team=team2;
                        team2Overs.add(oversDetail);

                        // Built after each added over, so the last adapter set holds every team2
                        // over of this snapshot.
                        adapterTeam2=new Adapter_overs(getActivity(),team2OversNewestFirst());

                        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

                        recyclerTeam2.setLayoutManager(mLayoutManager);
                        recyclerTeam2.setAdapter(adapterTeam2);
                        adapterTeam2.notifyDataSetChanged();
                    }
                    // Hidden once both loops have run, even though ball queries may still be
                    // pending.
                    progress.setVisibility(View.GONE);
                }

                @Override
                public void onCancelled(@NonNull DatabaseError error) {
                    // Reading Commentry failed, for example when refused by database rules; the
                    // progress bar is hidden and the message shown.
                    progress.setVisibility(View.GONE);
                    Toast.makeText(getActivity(),""+error.getMessage(),Toast.LENGTH_SHORT).show();
                }
            });

        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removal uses a reference built from the same path the listener was added to, which
        // Firebase matches as the same location; the null check covers a view destroyed before the
        // loader attached it. The one-time ball queries detach themselves after firing.
        if (commentryListener != null) FirebaseDatabase.getInstance().getReference("FeaturedRecent/"+id_match+"/Commentry").removeEventListener(commentryListener);
    }

}
