/*
 * Shows series names as tappable chips and passes each tap's position to an Interface_seriesf
 * listener. The selected index and the list of bound name views work together. Binding paints the
 * chip at the index filled, and a tap records the new index and repaints every chip listed.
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

public class Adapter_series_fillter extends RecyclerView.Adapter<Adapter_series_fillter.MyHoder> {
    private final List<String> list;

    private final Context context;
    /**
     * Every name view bound by this adapter, so a click can clear the other chips' highlight. It is
     * separate from the lists of the type and team adapters.
     */
    List<TextView> selectableViews = new ArrayList<>();
    Interface_seriesf itemClickListener;
    /**
     * Stays at -1 until the first tap. After that, binding compares each row's position to it, so
     * a chip scrolled away and back keeps its highlight.
     */
    int selected = -1;


    public Adapter_series_fillter(List<String> list, Context context) {
        this.list = list;
        this.context = context;
    }

    /**
     * The click handler calls this listener with no null check, so it must be set before a chip
     * can be tapped.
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
        // Holders are reused, so the contains check keeps each view in the list only once.
        if (!selectableViews.contains(holder.nameText)){
            selectableViews.add(holder.nameText);
        }
        holder.nameText.setOnClickListener(v -> {
            // The callback runs before selected and the backgrounds change. It uses the holder's
            // current adapter position, not the pos captured at binding.
            itemClickListener.onClick(holder.getAdapterPosition());
            selected = holder.getAdapterPosition();
            // Resetting every listed chip to the outline drawable before filling the tapped one
            // leaves a single filled chip among them.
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
