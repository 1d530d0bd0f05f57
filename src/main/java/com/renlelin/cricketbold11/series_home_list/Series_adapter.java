/*
 * Shows series names in cards and forwards taps as positions. The caller builds the adapter with
 * its list and registers a listener through onItemClick. Each bind sets the name and a click
 * handler that passes the row's current adapter position to that listener. The handler calls the
 * listener directly, so onItemClick must be called before any row is tapped.
 */
package com.renlelin.cricketbold11.series_home_list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.renlelin.cricketbold11.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds series_information rows and reports taps through onClick_series.
 */
public class Series_adapter extends RecyclerView.Adapter<Series_adapter.MyViewHolder> {

    onClick_series clickListener;

    /**
     * The initial empty list is always replaced by the constructor's list, which is kept by
     * reference.
     */
    List<series_information> items = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;

    public Series_adapter(Context context, List<series_information> items) {
        this.context = context;
        // The inflater is created once from the context and reused for every row.
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        series_information current = items.get(position);
        holder.name.setText(current.series_nm);

        // A new listener is set on each bind, replacing the one a recycled card held before.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time, so it reflects items moved since binding.
                clickListener.onClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.row_home_series, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Only one listener is kept, so a later call replaces the earlier one.
     */
    public void onItemClick(onClick_series clickListener) {
        this.clickListener = clickListener;
    }

    class MyViewHolder extends RecyclerView.ViewHolder{

        final TextView name;
        CardView cardView ;

        public MyViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.txtsnm);
            cardView = itemView.findViewById(R.id.cardView);
        }
    }

}
