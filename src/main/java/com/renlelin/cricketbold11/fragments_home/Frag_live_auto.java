/*
 * Two listeners feed one list. loadFeatured copies the Featured_match children into Featured_fire
 * objects and sets featuredLoaded, while loadLive keeps the latest pliveMatches2 snapshot in feed,
 * read through the older com.firebase.client library. Each callback calls show(), which waits
 * until both have arrived, then rebuilds list_live from scratch and refreshes the adapter, the
 * spinner and the empty notice.
 */
package com.renlelin.cricketbold11.fragments_home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.renlelin.cricketbold11.R;
import com.renlelin.cricketbold11.model_featured_list.Adapter;
import com.renlelin.cricketbold11.model_featured_list.Model;
import com.renlelin.cricketbold11.pojo_classes.Featured_fire;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Live tab in auto mode, the auto twin of Frag_live: the Featured_match entries with status "1",
 * scored from the external feed's pliveMatches2, as Frag_home_auto scores its cards. A tap opens
 * Live_auto through the adapter.
 */
public class Frag_live_auto extends Fragment {
    /**
     * The adapter holds this same list, so show() clears and refills it in place before notifying.
     */
    private final List<Model> list_live = new ArrayList<>();
    private final ArrayList<Featured_fire> listfeatured_fire = new ArrayList<>();
    private RecyclerView recycler_featured;
    private Adapter adapter;
    private ProgressBar progress;
    private LinearLayout noLive;
    /**
     * The latest snapshots of both listeners. The list is built only once both have arrived, and
     * again on each change of either.
     */
    private boolean featuredLoaded = false;
    private com.firebase.client.DataSnapshot feed;

    public Frag_live_auto() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_live_main, container, false);
        recycler_featured = view.findViewById(R.id.recycler_featured);
        progress = view.findViewById(R.id.progress);
        noLive = view.findViewById(R.id.noLive);

        // The adapter is set before any data arrives, so the list starts empty and the spinner
        // stays until show() runs or the feed is cancelled.
        adapter = new Adapter(list_live, getActivity());
        recycler_featured.setAdapter(adapter);
        recycler_featured.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));

        // Share sends a plain-text promotion, with a store link built from this app's package
        // name, to whatever app the user picks.
        view.findViewById(R.id.share).setOnClickListener(view1 -> {
            Intent i = new Intent();
            i.setAction(Intent.ACTION_SEND);
            i.putExtra(Intent.EXTRA_TEXT, "CricketBold 11\n\n" + "Worlds Fastest Cricket Live Line App\n\nAvailable on Play Store for Free" + "\n\n" + "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName());
            i.setType("text/plain");
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
        });

        // Both listeners start together and may answer in either order; show() ignores the first
        // answer until the other has come in.
        loadFeatured();
        loadLive();
        return view;
    }

    private void loadFeatured() {
        FirebaseDatabase.getInstance().getReference("Featured_match").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                listfeatured_fire.clear();
                for (DataSnapshot entry : dataSnapshot.getChildren()) {
                    Featured_fire model = new Featured_fire();
                    // String.valueOf turns a missing child into the text "null", so no field is
                    // ever null; an entry without a status gets "null" and is later skipped.
                    model.setDate(String.valueOf(entry.child("date").getValue()));
                    model.setFlag1(String.valueOf(entry.child("flag1").getValue()));
                    model.setFlag2(String.valueOf(entry.child("flag2").getValue()));
                    model.setSeries(String.valueOf(entry.child("series").getValue()));
                    model.setStatus(String.valueOf(entry.child("status").getValue()));
                    model.setTeam1(String.valueOf(entry.child("team1").getValue()));
                    model.setTeam2(String.valueOf(entry.child("team2").getValue()));
                    model.setKey(String.valueOf(entry.getKey()));
                    listfeatured_fire.add(model);
                }
                // Set even when the node has no children, so an empty featured list still lets
                // show() run and display the no-live notice.
                featuredLoaded = true;
                show();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });
    }

    private void loadLive() {
        new Firebase("https://cricket-exchange-6.firebaseio.com/pliveMatches2/").addValueEventListener(new com.firebase.client.ValueEventListener() {
            @Override
            public void onDataChange(@NonNull com.firebase.client.DataSnapshot dataSnapshot) {
                // Only the snapshot is kept and parsing waits for show(), so any feed change
                // reparses every live match against the current featured list.
                feed = dataSnapshot;
                show();
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {
                // A cancelled feed hides the spinner but never runs show(), so the no-live notice
                // stays as laid out.
                progress.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Rebuilds the live list in featured order: one card per live featured match whose key is
     * under the feed, with the score and overs split from "150/3(20.0" as Frag_home_auto does.
     */
    private void show() {
        // Also guards the first callback: e.g. featured arrives first while feed is still null,
        // and nothing is drawn yet.
        if (!featuredLoaded || feed == null) {
            return;
        }
        list_live.clear();
        for (Featured_fire featured : listfeatured_fire) {
            // Only status "1" counts as live; any other value, including "null", drops the entry.
            if (!featured.getStatus().equals("1")) {
                continue;
            }
            // Scans every feed child for the featured key, so a featured match absent from the
            // feed gets no card.
            for (com.firebase.client.DataSnapshot match : feed.getChildren()) {
                if (featured.getKey().equals(match.getKey())) {
                    Model model = new Model();
                    String score_1 = "0/0", score_2 = "0/0";
                    String over_1 = "", over_2 = "";
                    try {
                        // Tracing "150/3(20.0": str is ["150/3", "20.0"], giving score 150/3 and
                        // overs 20.0. A missing child gives "null", which has no bracket, so
                        // str[1] throws and the score falls back to "0/0" with empty overs.
                        String str[] = String.valueOf(match.child("j").getValue()).split(Pattern.quote("("));
                        score_1 = str[0];
                        over_1 = str[1];
                    } catch (Exception e) {
                        score_1 = "0/0";
                    }
                    try {
                        String str[] = String.valueOf(match.child("k").getValue()).split(Pattern.quote("("));
                        score_2 = str[0];
                        over_2 = str[1];
                    } catch (Exception e) {
                        score_2 = "0/0";
                    }
                    model.team_1_overs = over_1;
                    model.team_2_overs = over_2;
                    model.team_1_score = score_1;
                    model.team_2_score = score_2;
                    // These are not read from the feed here, so they are left empty.
                    model.fav = "";
                    model.rate_1 = "";
                    model.rate_2 = "";
                    model.team_1_logo = featured.getFlag1();
                    model.team_2_logo = featured.getFlag2();
                    model.nickname_1 = featured.getTeam1();
                    model.nickname_2 = featured.getTeam2();
                    // The feed key, equal to the featured key, becomes the match id.
                    model.match_id = String.valueOf(match.getKey());
                    model.live = featured.getStatus();
                    model.series = featured.getSeries();
                    model.target = "";
                    // Only text longer than 10 characters is kept, as on the auto home cards.
                    String extra = String.valueOf(match.child("a").getValue());
                    model.extra_text = extra.length() > 10 ? extra : "";
                    model.date_time = featured.getDate();
                    model.match_no = featured.getMatch_no();
                    list_live.add(model);
                }
            }
        }
        adapter.notifyDataSetChanged();
        progress.setVisibility(View.GONE);
        // The notice shows when no featured match is both live and present in the feed.
        noLive.setVisibility(list_live.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
