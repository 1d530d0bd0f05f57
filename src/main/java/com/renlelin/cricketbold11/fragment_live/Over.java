/*
 * Shows a live match's over-by-over history for two teams, read from Firebase Realtime Database
 * under Featured/<id_match>. onViewCreated reads the match id and both team names from the host
 * activity's intent, wires two tab labels that swap which RecyclerView is visible, and hands a
 * loader to a single-thread executor. The loader attaches a lasting listener on the Commentry node
 * that rebuilds two static over lists. For each over it then reads the balls once to fill the ball
 * list and run total. It also reads team_strike once to pick the starting tab, and onDestroyView
 * detaches the lasting listener.
 */
package com.renlelin.cricketbold11.fragment_live;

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
import androidx.annotation.Nullable;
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

public class Over extends Fragment {
    RecyclerView recyclerTeam1 , recyclerTeam2;
    Adapter_overs adapterTeam1,adapterTeam2;
    private String id_match,team1,team2;
    private ProgressBar progress;
    /**
     * Static, so every instance of this fragment shares these two lists. Each commentary update
     * clears and refills them, and the adapters get reversed copies that hold the same OversDetail
     * objects.
     */
    public static List<OversDetail> team1Overs = new ArrayList<>();
    public static List<OversDetail> team2Overs = new ArrayList<>();
    TextView textTeam1,textTeam2;
    /**
     * The live listener on the commentary node, removed in onDestroyView.
     */
    private Query commentryRef;
    /**
     * Assigned on the loader's background thread, at the same moment as commentryRef; it stays
     * null until the listener is attached, which onDestroyView checks before removing it.
     */
    private ValueEventListener commentryListener;

    /**
     * Copies the first team's overs into a new list and reverses it, so the adapter's list keeps
     * its items when team1Overs is later cleared. Overs are added in the snapshot's child key
     * order, so stored overs 1, 2, 3 come back as 3, 2, 1.
     */
    public List<Object> team1OversNewestFirst(){
        List<Object> mdata = new ArrayList<>();
        for (int i = 0; i < team1Overs.size(); i++) {
            mdata.add(team1Overs.get(i));
        }

        Collections.reverse(mdata);
        return mdata;
    }

    /**
     * Same as team1OversNewestFirst, but for the second team's overs.
     */
    public List<Object> team2OversNewestFirst(){
        List<Object> mdata = new ArrayList<>();
        for (int i = 0; i < team2Overs.size(); i++) {
            mdata.add(team2Overs.get(i));
        }
        Collections.reverse(mdata);
        return mdata;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_live_line_over,container,false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Extras come from the host activity's intent, not from fragment arguments. Without them
        // id_match and both team names stay null, and the database paths built later contain the
        // text "null".
        Bundle extras= getActivity().getIntent().getExtras();
        if (extras!=null){
            id_match=extras.getString("id_match");
            team1=extras.getString("team1");
            team2=extras.getString("team2");
        }

        textTeam1=view.findViewById(R.id.txtteam1);
        textTeam2=view.findViewById(R.id.txtteam2);
        // Labels are set only when both names are present; otherwise the layout's own text stays.
        if (team2!=null && team1!=null){
            textTeam1.setText(team1);
            textTeam2.setText(team2);
        }

        recyclerTeam1 =view.findViewById(R.id.recycler_comm);
        recyclerTeam2 =view.findViewById(R.id.recycler_comm_team2);
        progress=view.findViewById(R.id.progress);
        // Hidden here and shown by the loader from its own thread just before it starts reading.
        progress.setVisibility(View.GONE);

        Loadcommentry loadcommentry=new Loadcommentry();
        StrikeTeam strikeTeam=new StrikeTeam();
        // Loadcommentry is used only as a Runnable here: the executor's thread calls its run
        // method, and the Thread object itself is never started.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            Executors.newSingleThreadExecutor().execute(loadcommentry);
        }
        // Selecting the first team shows its list and hides the other. The first label gets the
        // filled left drawable and black text, and the second gets the outlined right drawable and
        // primary colour. The second label's listener mirrors this, and the team_strike read below
        // applies the same two styles.
        textTeam1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerTeam1.setVisibility(View.VISIBLE);
                recyclerTeam2.setVisibility(View.GONE);
                textTeam1.setBackground(ContextCompat.getDrawable(getActivity(),R.drawable.button_back_left_fill));
                textTeam1.setTextColor(ContextCompat.getColor(getActivity(),R.color.black));
                textTeam2.setTextColor(ContextCompat.getColor(getActivity(),R.color.primarycolor));
                textTeam2.setBackground(ContextCompat.getDrawable(getActivity(),R.drawable.button_back_right));
            }
        });

        textTeam2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerTeam1.setVisibility(View.GONE);
                recyclerTeam2.setVisibility(View.VISIBLE);
                textTeam1.setBackground(ContextCompat.getDrawable(getActivity(),R.drawable.button_back_left));
                textTeam1.setTextColor(ContextCompat.getColor(getActivity(),R.color.primarycolor));
                textTeam2.setTextColor(ContextCompat.getColor(getActivity(),R.color.black));
                textTeam2.setBackground(ContextCompat.getDrawable(getActivity(),R.drawable.button_back_right_fill));
            }
        });
    }

    private class Loadcommentry extends Thread{
        @Override
        public void run() {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

            FirebaseDatabase database=FirebaseDatabase.getInstance();
            // Views may only be touched on the main thread, so the spinner is shown through
            // runOnUiThread rather than from the executor thread.
            requireActivity().runOnUiThread(() -> progress.setVisibility(View.VISIBLE));
            // Each team's overs live under Commentry/<team name>, so the names from the intent
            // double as database keys and must match them exactly.
            commentryRef=database.getReference("Featured/"+id_match+"/Commentry");
            DatabaseReference team1OversRef=database.getReference("Featured/"+id_match+"/Commentry/"+ team1);
            DatabaseReference team2OversRef=database.getReference("Featured/"+id_match+"/Commentry/"+ team2);
            Query teamStrikeRef=database.getReference("Featured/"+id_match+"/team_strike");

            boolean[] match = {false};

            // Stays attached until the view is destroyed. Every change rebuilds both teams' lists
            // from scratch, which is why they are cleared first.
            commentryListener = commentryRef.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot) {
                    team1Overs.clear();
                    team2Overs.clear();
                    // Each child of the team's node is one over, keyed by the over. Its bowler and
                    // score come from the nested bowler/bowler and score/score values, where
                    // String.valueOf turns a missing value into the text "null". The keys of its
                    // batsman children are collected into listbatsman.
                    for (DataSnapshot datasnapteam:snapshot.child(team1).getChildren()){
                        match[0] = true;
                        OversDetail oversDetail=new OversDetail();
                        oversDetail.bowler_name = String.valueOf(datasnapteam.child("bowler").child("bowler").getValue());
                        oversDetail.teamscore= String.valueOf(datasnapteam.child("score").child("score").getValue());
                        oversDetail.over=datasnapteam.getKey();
                        for (DataSnapshot dataBatsman:datasnapteam.child("batsman").getChildren()){
                            oversDetail.listbatsman.add(dataBatsman.getKey());
                        }
                        // Balls sit under <over>/over and are ordered by their time child, so
                        // listBowls follows the sequence in which they were recorded. This read is
                        // issued again for every over each time the outer listener fires.
                        team1OversRef.child(datasnapteam.getKey()).child("over").orderByChild("time").addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(@NonNull DataSnapshot ballsSnapshot) {
                                // The over's runs are summed from the ball codes: 1 to 6 add their
                                // own value, WD and NB each add 1, and any other code adds
                                // nothing. For balls 1, 4, WD, 0, 6, 2 the total is 1+4+1+0+6+2 =
                                // 14, stored as "14".
                                int teamrun=0;
                                for (DataSnapshot ball:ballsSnapshot.getChildren()){
                                    oversDetail.listBowls.add(ball.child("ball").getValue().toString());
                                    if (ball.child("ball").getValue().toString().equals("1")){
                                        teamrun=teamrun+1;
                                    }
                                    if (ball.child("ball").getValue().toString().equals("2")){
                                        teamrun=teamrun+2;
                                    }
                                    if (ball.child("ball").getValue().toString().equals("3")){
                                        teamrun=teamrun+3;
                                    }
                                    if (ball.child("ball").getValue().toString().equals("5")){
                                        teamrun=teamrun+5;
                                    }
                                    if (ball.child("ball").getValue().toString().equals("4")){
                                        teamrun=teamrun+4;
                                    }
                                    if (ball.child("ball").getValue().toString().equals("WD") || ball.child("ball").getValue().toString().equals("NB")){
                                        teamrun=teamrun+1;
                                    }
                                    if (ball.child("ball").getValue().toString().equals("6")){
                                        teamrun=teamrun+6;
                                    }
                                }
                                oversDetail.run= String.valueOf(teamrun);
                                team1OversNewestFirst();
                                // This OversDetail is the same object already held in the current
                                // adapter's reversed copy. Notifying that adapter is therefore
                                // enough to show the new balls and run total without rebuilding
                                // the list.
                                adapterTeam1.notifyDataSetChanged();
                            }
                            @Override
                            public void onCancelled(@NonNull DatabaseError error) {
                                Toast.makeText(getActivity(), ""+error, Toast.LENGTH_SHORT).show();
                            }
                        });
                        // The over is added before the adapter is rebuilt, so the new adapter
                        // includes it.
                        oversDetail.team=team1;
                        team1Overs.add(oversDetail);

                        try {
                            // A new adapter and layout manager are built for every over in the
                            // loop. After the last iteration the RecyclerView holds an adapter
                            // over all the team's overs, newest first. The ball callbacks above
                            // notify whichever adapter is in the field when they arrive.
                            adapterTeam1=new Adapter_overs(getActivity(),team1OversNewestFirst());
                        }catch (Exception e){

                        }
                        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);
                        recyclerTeam1.setLayoutManager(linearLayoutManager);
                        recyclerTeam1.setAdapter(adapterTeam1);
                        adapterTeam1.notifyDataSetChanged();
                    }
                    // The second team is handled exactly like the first, using its own list,
                    // reference, adapter and RecyclerView.
                    for (DataSnapshot datasnapteam:snapshot.child(team2).getChildren()){
                        OversDetail oversDetail=new OversDetail();
                        oversDetail.bowler_name = String.valueOf(datasnapteam.child("bowler").child("bowler").getValue());
                        oversDetail.teamscore= String.valueOf(datasnapteam.child("score").child("score").getValue());
                        oversDetail.over=datasnapteam.getKey();
                        for (DataSnapshot dataBatsman:datasnapteam.child("batsman").getChildren()){
                            oversDetail.listbatsman.add(dataBatsman.getKey());
                        }
                        // As for the first team, this query reads once, because the outer
                        // listener already re-runs on changes.
                        team2OversRef.child(datasnapteam.getKey()).child("over").orderByChild("time").addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(@NonNull DataSnapshot ballsSnapshot) {
                                // Same run rule as for the first team: 1 to 6 add their value, WD
                                // and NB add 1, and other codes add nothing.
                                int teamrun=0;
                                for (DataSnapshot ball:ballsSnapshot.getChildren()){
                                    oversDetail.listBowls.add(ball.child("ball").getValue().toString());
                                    if (ball.child("ball").getValue().toString().equals("1")){
                                        teamrun=teamrun+1;
                                    }
                                    if (ball.child("ball").getValue().toString().equals("2")){
                                        teamrun=teamrun+2;
                                    }
                                    if (ball.child("ball").getValue().toString().equals("3")){
                                        teamrun=teamrun+3;
                                    }
                                    if (ball.child("ball").getValue().toString().equals("5")){
                                        teamrun=teamrun+5;
                                    }
                                    if (ball.child("ball").getValue().toString().equals("4")){
                                        teamrun=teamrun+4;
                                    }
                                    if (ball.child("ball").getValue().toString().equals("WD") || ball.child("ball").getValue().toString().equals("NB")){
                                        teamrun=teamrun+1;
                                    }
                                    if (ball.child("ball").getValue().toString().equals("6")){
                                        teamrun=teamrun+6;
                                    }
                                }
                                // The total is written into the object already shared with
                                // adapterTeam2's list, so the notify below redraws it.
                                oversDetail.run= String.valueOf(teamrun);
                                team2OversNewestFirst();
                                adapterTeam2.notifyDataSetChanged();
                            }
                            @Override
                            public void onCancelled(@NonNull DatabaseError error) {
                                Toast.makeText(getActivity(), ""+error, Toast.LENGTH_SHORT).show();
                            }
                        });
                        oversDetail.team=team2;
                        // Appended before the adapter is rebuilt, so the new adapter's reversed
                        // copy includes this over.
                        team2Overs.add(oversDetail);
                        // Rebuilt per over as for the first team; the last iteration's adapter
                        // covers every over of the second team.
                        adapterTeam2=new Adapter_overs(getActivity(),team2OversNewestFirst());
                        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);
                        recyclerTeam2.setLayoutManager(linearLayoutManager);
                        recyclerTeam2.setAdapter(adapterTeam2);
                        adapterTeam2.notifyDataSetChanged();
                    }
                    // Reached once both team nodes have been walked, including when either has no
                    // overs. The per-over ball reads started above may still finish after the
                    // spinner is hidden.
                    progress.setVisibility(View.GONE);
                }

                @Override
                public void onCancelled(@NonNull DatabaseError error) {
                    // A cancelled listener stops the spinner and shows the database's error
                    // message.
                    progress.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), ""+error.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });

            // Read once. The value "team_1" selects the first team's tab. Any other value selects
            // the second, including a missing node, because String.valueOf of a null value is
            // "null".
            teamStrikeRef.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot) {
                    if (String.valueOf(snapshot.getValue()).equals("team_1")){
                        // Same view and label styling as the first label's click handler.
                        recyclerTeam1.setVisibility(View.VISIBLE);
                        recyclerTeam2.setVisibility(View.GONE);
                        textTeam1.setBackground(ContextCompat.getDrawable(getActivity(),R.drawable.button_back_left_fill));
                        textTeam1.setTextColor(ContextCompat.getColor(getActivity(),R.color.black));
                        textTeam2.setTextColor(ContextCompat.getColor(getActivity(),R.color.primarycolor));
                        textTeam2.setBackground(ContextCompat.getDrawable(getActivity(),R.drawable.button_back_right));

                    }else {
                        // Same view and label styling as the second label's click handler.
                        recyclerTeam1.setVisibility(View.GONE);
                        recyclerTeam2.setVisibility(View.VISIBLE);
                        textTeam1.setBackground(ContextCompat.getDrawable(getActivity(),R.drawable.button_back_left));
                        textTeam1.setTextColor(ContextCompat.getColor(getActivity(),R.color.primarycolor));
                        textTeam2.setTextColor(ContextCompat.getColor(getActivity(),R.color.black));
                        textTeam2.setBackground(ContextCompat.getDrawable(getActivity(),R.drawable.button_back_right_fill));
                    }
                }
                @Override
                public void onCancelled(@NonNull DatabaseError error) {
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener is attached on the loader thread, so the view can be destroyed before it
        // exists. The null check skips removal in that case, and once removed, later database
        // changes no longer rebuild the static lists.
        if (commentryListener != null) commentryRef.removeEventListener(commentryListener);
    }

    private class StrikeTeam extends Thread{

        @Override
        public void run() {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            FirebaseDatabase database=FirebaseDatabase.getInstance();
            DatabaseReference  strikeTeam=database.getReference("Featured/"+id_match+"team_strike");
        }
    }
}
