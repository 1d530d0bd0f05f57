/*
 * Shows the stories stored under a Firebase Realtime Database node as a vertical list.
 * onCreateView builds the adapter over this fragment's row list and then calls loadNews. loadNews
 * attaches a listener that refills the shared allLists.news_list from each child and reverses it.
 * The listener then derives one Model row per story and refreshes the adapter. The listener stays
 * attached, so every later change to the node reruns the whole rebuild from scratch.
 */
package com.renlelin.cricketbold11.fragments_home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.renlelin.cricketbold11.R;
import com.renlelin.cricketbold11.lists_holder.allLists;
import com.renlelin.cricketbold11.news_description.News_list.Adapter;
import com.renlelin.cricketbold11.news_description.News_list.Model;
import com.renlelin.cricketbold11.pojo_classes.news_model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * News tab: every story of CricketBold_extra/newsCricketBold, the last key first as on Home. A
 * tap opens Description with the row position, which Description reads from allLists.news_list,
 * so that list is filled here in the same order as the rows.
 */
public class Frag_news extends Fragment {
    /**
     * Handed to Adapter by reference. It is cleared and refilled in place, never replaced, so the
     * adapter always reads the current rows.
     */
    private final List<Object> list = new ArrayList<>();
    private RecyclerView recycler;
    private Adapter adapter;
    private ProgressBar progress;

    public Frag_news() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_news, container, false);
        recycler = view.findViewById(R.id.recycler);
        progress = view.findViewById(R.id.progress);

        // The adapter is created before any data arrives, so the list starts empty and the
        // progress bar stays visible until the first snapshot is delivered.
        adapter = new Adapter(list, getActivity());
        recycler.setAdapter(adapter);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));

        loadNews();
        return view;
    }

    private void loadNews() {
        // addValueEventListener delivers the current contents first and then a new full snapshot
        // after each change. Each delivery therefore starts by clearing, so stories are never
        // added twice.
        FirebaseDatabase.getInstance().getReference("CricketBold_extra/newsCricketBold").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                allLists.news_list.clear();
                for (DataSnapshot ds : dataSnapshot.getChildren()) {
                    news_model mo = new news_model();
                    // String.valueOf turns a missing child into the text "null" rather than a null
                    // reference, so every field of the model is non-null.
                    mo.setDescription(String.valueOf(ds.child("description").getValue()));
                    mo.setHeading(String.valueOf(ds.child("heading").getValue()));
                    mo.setImg(String.valueOf(ds.child("img").getValue()));
                    mo.setPublishAt(String.valueOf(ds.child("publishAt").getValue()));
                    mo.setSubHeading(String.valueOf(ds.child("sub_heading").getValue()));
                    allLists.news_list.add(mo);
                }
                // Children arrive in key order, so reversing shows keys a, b, c as c, b, a, and
                // row i matches entry i of allLists.news_list.
                Collections.reverse(allLists.news_list);

                // One row per story, in allLists.news_list order.
                list.clear();
                for (news_model mo : allLists.news_list) {
                    Model model = new Model();
                    model.title = mo.getHeading();
                    model.summary = mo.getSubHeading();
                    model.image = mo.getImg();
                    model.timestamp = mo.getPublishAt();
                    list.add(model);
                }
                // The adapter is notified only after both lists are rebuilt, so it never binds a
                // half-filled list.
                adapter.notifyDataSetChanged();
                progress.setVisibility(View.GONE);
            }

            // A cancelled read changes nothing, so the progress bar keeps showing and the list
            // keeps its last rows.
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });
    }
}
