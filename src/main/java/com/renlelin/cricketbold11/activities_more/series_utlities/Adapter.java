/*
 * Binds a list of series entries to RecyclerView rows. Each row shows the series name, its
 * start–end dates and a month header. onCreateViewHolder inflates a row, and MyHoder looks up its
 * views once. onBindViewHolder fills the views from the entry at the given position and compares
 * its start month with the previous entry's, so the header appears only on the first row of each
 * month. Tapping a row opens Series_Detail. The constructor keeps the caller's list itself, so the
 * caller must notify the adapter after changing that list.
 */
package com.renlelin.cricketbold11.activities_more.series_utlities;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renlelin.cricketbold11.R;
import com.renlelin.cricketbold11.Series_Detail;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Adapter extends RecyclerView.Adapter<Adapter.MyHoder> {
    private final List<Model> list;
    private final Context context;

    public Adapter(List<Model> list, Context context) {
        this.list = list ;
        this.context = context ;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the row's views so that binding does not repeat findViewById.
     */
    class MyHoder extends  RecyclerView.ViewHolder
    {
        final RelativeLayout mainLayout;
        final TextView seriesName,month,date;

        MyHoder(@NonNull View itemView)
        {
            super(itemView);
            mainLayout = itemView.findViewById(R.id.main_layout);
            seriesName = itemView.findViewById(R.id.series);
            month = itemView.findViewById(R.id.month);
            date = itemView.findViewById(R.id.date);

        }
    }

    @Override
    public void onBindViewHolder(@NonNull  MyHoder holder, int position) {
        // Declared final so the click listener below can capture this entry.
        final Model current = list.get(position);

        try {

            // starting_time must be a day, a short month name and a four-digit year in the default
            // locale. If it is not, the ParseException jumps to the outer catch and the month
            // header is left as it was.
            SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
            Date date = format.parse(current.starting_time);

            // Turns the parsed date into a full month name and year, which is both the header text
            // and the key for comparing neighbouring rows.
            SimpleDateFormat finalFormat = new SimpleDateFormat("MMMM, yyyy", Locale.getDefault());
            final String finalMonth = finalFormat.format(date);

            // Hide the month header when the previous series starts in the same month
            try {
                // At position 0 there is no previous row, so get(-1) throws. The catch shows the
                // header.
                final Model previous = list.get(position-1);
                // The previous entry is parsed with the same pattern. If that parse fails, the
                // catch shows the header.
                SimpleDateFormat format2 = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
                Date previousDate = format2.parse(previous.starting_time);
                SimpleDateFormat finalFormat2 = new SimpleDateFormat("MMMM, yyyy", Locale.getDefault());
                String previousMonth = finalFormat2.format(previousDate);
                if(finalMonth.matches(previousMonth)) {
                    // Both branches set visibility explicitly because recycled holders may still
                    // carry GONE from an earlier row.
                    holder.month.setVisibility(View.GONE);
                }
                else holder.month.setVisibility(View.VISIBLE);
            }catch (Exception ignored)
            {
                holder.month.setVisibility(View.VISIBLE);
            }

            // The text is set even when the header is hidden, so the view is ready if a later bind
            // shows it.
            holder.month.setText(finalMonth);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Shows the raw start and end strings, not the reformatted month.
        holder.date.setText(current.starting_time + " - " + current.ending_time);
        holder.seriesName.setText(current.name);

        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The extra keys "name" and "id" must match what Series_Detail reads.
                Intent intent = new Intent(context,Series_Detail.class);
                intent.putExtra("name",current.name);
                intent.putExtra("id",current.id);
                // Lets startActivity work when the stored context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });

    }

    @NonNull
    @Override
    public MyHoder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflates without attaching, because RecyclerView adds the row to the parent itself.
        View view = layoutInflater.inflate(R.layout.recycler_more_series, parent, false);
        return new MyHoder(view);
    }
}
