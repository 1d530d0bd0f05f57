/*
 * Shows news_information items as rows inflated from row_home_topstories, with title, info and
 * series text and an image loaded by Glide. One LayoutInflater is built in the constructor and
 * reused for every row. Each bind hides the ad placeholder, shows the card and attaches a click
 * handler. The handler passes the tapped position to the onClick_news listener set through
 * onItemClick. Every element must be a news_information, since binding casts each one.
 */
package com.renlelin.cricketbold11.news_home_list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renlelin.cricketbold11.R;

import java.util.ArrayList;
import java.util.List;

public class News_adapter extends RecyclerView.Adapter<News_adapter.MyViewHolder> {

    onClick_news clickListener;

    /**
     * The empty default list is replaced in the constructor, so the adapter then shares the
     * caller's list object.
     */
    List<Object> items = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;

    public News_adapter(Context context, List<Object> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        news_information current = (news_information) items.get(position);
        holder.adPlaceholder.setVisibility(View.GONE);
        holder.cardView.setVisibility(View.VISIBLE);
        holder.title.setText(current.title);
        holder.info.setText(current.info);
        holder.series.setText(current.series);
        // No exception handling here, so a Glide failure during binding propagates to
        // RecyclerView.
        Glide.with(context).load(current.img).into(holder.image);

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time, so it reflects items moved since binding.
              // onItemClick must be called before any tap. With no listener set, this throws
              // NullPointerException.
              clickListener.onClick(holder.getAdapterPosition());
            }
        });


    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_home_topstories, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Replaces any earlier listener. Row handlers read this field when tapped, so rows bound
     * before the call use the new listener too.
     */
    public void onItemClick(onClick_news clickListener) {
        this.clickListener = clickListener;
    }

    class MyViewHolder extends RecyclerView.ViewHolder{

        final TextView title;
        final TextView info;
        final TextView series;
        ImageView image;
        final FrameLayout adPlaceholder;
        CardView cardView ;

        public MyViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.txttitle);
            info = itemView.findViewById(R.id.txtinfo);
            series = itemView.findViewById(R.id.txtseries) ;
            image = itemView.findViewById(R.id.youtube_img);
            adPlaceholder = itemView.findViewById(R.id.ad_placeholder);
            cardView = itemView.findViewById(R.id.cardView);

        }


    }

}
