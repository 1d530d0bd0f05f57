/*
 * Shows a list of news items as RecyclerView rows inflated from recycler_news, with title,
 * summary, timestamp and an image loaded through Glide. onCreateViewHolder inflates each row, and
 * MyHoder looks up its views once so binding can reuse them. onBindViewHolder fills a recycled row
 * from the item at its position. Tapping a row opens Description with that row's position, as a
 * string, under the "id" extra.
 */
package com.renlelin.cricketbold11.news_description.News_list;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renlelin.cricketbold11.R;
import com.renlelin.cricketbold11.news_description.Description;

import java.util.List;

public class Adapter  extends RecyclerView.Adapter<Adapter.MyHoder> {
    /**
     * Held by reference, not copied, so the caller's later edits to this list are what the adapter
     * shows.
     */
    private final List<Object> list;
    private final Context context;

    public Adapter(List<Object> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyHoder extends RecyclerView.ViewHolder {

        final TextView title, time, summary;
        final RelativeLayout mainLayout;
        final ImageView image;
        FrameLayout adPlaceholder;
        CardView cardView;

        MyHoder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            time = itemView.findViewById(R.id.time);
            summary = itemView.findViewById(R.id.summary);
            mainLayout = itemView.findViewById(R.id.main_layout);
            image = itemView.findViewById(R.id.image);
            adPlaceholder = itemView.findViewById(R.id.ad_placeholder);
            cardView =  itemView.findViewById(R.id.cardView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull com.renlelin.cricketbold11.news_description.News_list.Adapter.MyHoder holder, int position) {
        // Rows are recycled, so visibility is reset on every bind instead of trusting the state
        // left by an earlier bind.
        holder.adPlaceholder.setVisibility(View.GONE);
        holder.cardView.setVisibility(View.VISIBLE);
        // Every element must be a Model; any other type throws ClassCastException here.
        Model model = (Model) list.get(position);

        holder.title.setText(model.title);
        holder.summary.setText(model.summary);

        // An exception from Glide is swallowed, so the text fields are still bound.
        try {
            Glide.with(context)
                    .load(model.image)
                    .into(holder.image);
        } catch (Exception ignored) {

        }
        try {
            holder.time.setText(model.timestamp);

        } catch (Exception ignored) {

        }

        holder.mainLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // FLAG_ACTIVITY_NEW_TASK lets startActivity run when the context is not an
                // Activity, such as the application context.
                Intent intent = new Intent(context, Description.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The position is read at click time rather than taken from the bind argument; if
                // the row has been detached it is NO_POSITION, so "-1" is sent.
                intent.putExtra("id", String.valueOf(holder.getAdapterPosition()));

                context.startActivity(intent);
            }
        });

    }

    @NonNull
    @Override
    public com.renlelin.cricketbold11.news_description.News_list.Adapter.MyHoder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        final View view = LayoutInflater.from(context).inflate(R.layout.recycler_news, parent, false);
        return new com.renlelin.cricketbold11.news_description.News_list.Adapter.MyHoder(view);
    }

}
