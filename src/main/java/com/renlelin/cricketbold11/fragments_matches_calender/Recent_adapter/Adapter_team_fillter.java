/*
 * Shows teams as tappable chips, each with a name and a Glide-loaded logo, and reports taps by
 * position to an Interface_seriesf listener. A single selected index decides which chip binding
 * draws filled. A tap on the whole row updates that index, outlines every name view this adapter
 * has bound, and fills the tapped one.
 */
package com.renlelin.cricketbold11.fragments_matches_calender.Recent_adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renlelin.cricketbold11.R;
import com.renlelin.cricketbold11.pojo_classes.team_model;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class Adapter_team_fillter extends RecyclerView.Adapter<Adapter_team_fillter.MyHoder> {
    private final List<team_model> list;

    private final Context context;
    /**
     * Separate from the series and type lists. It keeps every name view bound by this adapter, so a
     * click can clear the other chips' highlight.
     */
    List<TextView> selectableViews = new ArrayList<>();
    Interface_seriesf itemClickListener;
    /**
     * A value of -1 means nothing is chosen. onBindViewHolder checks each position against it so
     * reused rows show the right background.
     */
    int selected = -1;


    public Adapter_team_fillter(List<team_model> list, Context context) {
        this.list = list;
        this.context = context;
    }

    /**
     * Set this before any row can be tapped, because the click handler calls the listener
     * unconditionally.
     */
    public void OnItemClick(Interface_seriesf clickListener) {
        this.itemClickListener = clickListener;

    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    @NonNull
    @Override
    public MyHoder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.row_team_fillter, parent, false);
        return new MyHoder(view);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(@NonNull final MyHoder holder, final int pos) {
              final team_model m = list.get(pos);

        holder.nameText.setText(m.getTeam());
        holder.nameText.setBackground(context.getResources().getDrawable(pos == selected ? R.drawable.button_back_curve_fill : R.drawable.button_back_curve));
        // The shared logo drawable shows while the team logo loads and stays if the load fails.
        Glide.with(context).load(m.getLogo()).placeholder(R.drawable.logo).into(holder.logoImage);

        // Reused holders bring back the same view, so contains prevents duplicates in the list.
        if (!selectableViews.contains(holder.nameText)){
            selectableViews.add(holder.nameText);
        }
        // Unlike the series and type chips, the tap target here is the whole row layout, so
        // tapping the logo also selects the team.
        holder.mainLayout.setOnClickListener(v -> {
            // The position is reported before the highlight changes, and it is read at tap time
            // through getAdapterPosition.
            itemClickListener.onClick(holder.getAdapterPosition());
            selected = holder.getAdapterPosition();
            // Every listed name view is outlined first, then only the tapped row's name is filled.
            for (TextView view : selectableViews) {
                view.setBackground(context.getResources().getDrawable(R.drawable.button_back_curve));
            }
            holder.nameText.setBackground(context.getResources().getDrawable(R.drawable.button_back_curve_fill));
        });

    }

    class MyHoder extends RecyclerView.ViewHolder {
        final TextView nameText;
        LinearLayout mainLayout;
        CircleImageView logoImage;

        private MyHoder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.txtsnm);
            mainLayout = itemView.findViewById(R.id.main_layout);
            logoImage = itemView.findViewById(R.id.team_logo);
        }
    }
}
