/*
 * Shows match-type names as tappable chips and reports each tap by position to an
 * Interface_seriesf listener. One selected index drives the highlight. Binding fills the chip at
 * that index and outlines the others, and a tap updates the index and repaints every chip this
 * adapter has bound.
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

import com.renlelin.cricketbold11.R;

import java.util.ArrayList;
import java.util.List;

public class Adapter_mtype_fillter extends RecyclerView.Adapter<Adapter_mtype_fillter.MyHoder> {
    private final List<String> list;

    private final Context context;
    /**
     * Every name view this adapter has bound, so a click can clear the other chips' highlight. The
     * other two filter adapters keep their own separate lists.
     */
    List<TextView> selectableViews = new ArrayList<>();
    Interface_seriesf itemClickListener;
    /**
     * A value of -1 means no chip is selected. It is read at bind time so a recycled row gets the
     * right background.
     */
    int selected = -1;


    public Adapter_mtype_fillter(List<String> list, Context context) {
        this.list = list;
        this.context = context;
    }

    /**
     * Call this before any chip can be tapped, because the click handler calls the listener
     * without a null check.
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
        View view = inflater.inflate(R.layout.row_series_fillter, parent, false);
        return new MyHoder(view);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(@NonNull final MyHoder holder, final int pos) {
        String m = list.get(pos);
        holder.nameText.setText(m);
        holder.nameText.setBackground(context.getResources().getDrawable(pos == selected ? R.drawable.button_back_curve_fill : R.drawable.button_back_curve));

        // The contains check stops a recycled holder's view from being listed twice.
        if (!selectableViews.contains(holder.nameText)){
            selectableViews.add(holder.nameText);
        }
        holder.nameText.setOnClickListener(v -> {
            // The listener gets the position before the highlight changes. getAdapterPosition
            // reflects the row's current place rather than the pos captured at binding.
            itemClickListener.onClick(holder.getAdapterPosition());
            selected = holder.getAdapterPosition();
            // Outline every known chip first, then fill only the tapped one, leaving one
            // highlighted chip among those listed.
            for (TextView view : selectableViews) {
                view.setBackground(context.getResources().getDrawable(R.drawable.button_back_curve));
            }
            holder.nameText.setBackground(context.getResources().getDrawable(R.drawable.button_back_curve_fill));
        });

    }

    class MyHoder extends RecyclerView.ViewHolder {
        final TextView nameText;

        private MyHoder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.txtsnm);
            LinearLayout mainLayout = itemView.findViewById(R.id.main_layout);
        }
    }
}
