/*
 * Shows featured match cards from a list of model_featured_list.Model objects, each card sized to
 * 90% of the screen width. Unlike Feature_adapter_home, the rates come straight from model fields
 * with no live subscription, and the teams keep their given order. The holder sizes itself using
 * the static activity, so an adapter must be constructed before any holder is created. Clicks go
 * to the onClick_feature registered through onItemClick.
 */
package com.renlelin.cricketbold11.feature_home_list;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renlelin.cricketbold11.R;
import com.renlelin.cricketbold11.model_featured_list.Model;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import me.grantland.widget.AutofitTextView;

public class Feature_adapter_home_auto extends RecyclerView.Adapter<Feature_adapter_home_auto.MyViewHolder> {

    /**
     * The constructor replaces this empty list with the caller's list.
     */
    List<Object> items = new ArrayList<>();
    private static Activity activity;
    private ProgressDialog dialog;
    private static Context context;
    private LayoutInflater inflater;
    onClick_feature clickListener;

    //Constructor
    public Feature_adapter_home_auto(Context ctx, Activity activity, List<Object> items) {
        context = ctx;
        inflater = LayoutInflater.from(ctx);
        this.items = items;
        this.activity = activity;

    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        final LinearLayout rateLayout;
        final TextView location,    rate1,  rate2, series;
        AutofitTextView favorite,team1,  team2;
        final TextView  extraBottom,  team1Score,  team2Score;
        TextView  team1Over, team2Over;
        final TextView live ;
        final TextView matchNo ;
        final CircleImageView team1Logo,team2Logo;
        final FrameLayout adPlaceholder ;
        CardView cardView,cardViewAd;

        public MyViewHolder(View itemView) {
            super(itemView);

            rateLayout = itemView.findViewById(R.id.rate_layout);
            location = itemView.findViewById(R.id.location);
            favorite = itemView.findViewById(R.id.favorite);
            rate1 = itemView.findViewById(R.id.rate_1);
            rate2 = itemView.findViewById(R.id.rate_2);
            series = itemView.findViewById(R.id.series);
            team1 = itemView.findViewById(R.id.team_1);
            team2 = itemView.findViewById(R.id.team_2);
            extraBottom = itemView.findViewById(R.id.extra_bottom);
            team1Score = itemView.findViewById(R.id.team_1_score);
            team2Score = itemView.findViewById(R.id.team_2_score);
            team1Over = itemView.findViewById(R.id.team_1_over);
            team2Over = itemView.findViewById(R.id.team_2_over);
            live = itemView.findViewById(R.id.live);
            matchNo = itemView.findViewById(R.id.match_no);
            LinearLayout layout = itemView.findViewById(R.id.layout);
            team1Logo = itemView.findViewById(R.id.team_1_logo);
            team2Logo = itemView.findViewById(R.id.team_2_logo);
            adPlaceholder = itemView.findViewById(R.id.ad_placeholder);
            LinearLayout mainLayout = itemView.findViewById(R.id.mainLayout);
            cardView = itemView.findViewById(R.id.cardView);
            cardViewAd = itemView.findViewById(R.id.cardViewad);

            // Each card takes 90% of the screen width
            DisplayMetrics displaymetrics = new DisplayMetrics();
            // Reads the static activity, which holds whatever the most recently constructed
            // adapter passed in.
            activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            int width = displaymetrics.widthPixels;
            int height = displaymetrics.heightPixels;

            // Example: a width of 1080 px gives 972.0, which truncates to 972.
            int cardWidth = (int) (width * 0.9);
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(cardWidth,ViewGroup.LayoutParams.WRAP_CONTENT);
            // Replaces the layout params from inflation with a fixed width and wrapped height.
            itemView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Any item that is not a model_featured_list.Model throws ClassCastException here.
        final Model current = (Model) items.get(position);
        holder.adPlaceholder.setVisibility(View.GONE);
        holder.cardView.setVisibility(View.VISIBLE);
        holder.cardViewAd.setVisibility(View.GONE);

        // One try wraps the whole bind. If a field such as live, fav or extra_text is null, the
        // remaining steps are skipped and those views keep their recycled values.
        try {

            // A live value of "2" hides the rate row. Otherwise the row is shown only when fav is
            // non-empty.
            if (current.live.matches("2")) {
                holder.rateLayout.setVisibility(View.GONE);
                holder.favorite.setText("----");
                holder.rate1.setText("--");
                holder.rate2.setText("--");
            }
            else
            {
                if (!current.fav.matches(""))
                {
                    holder.rateLayout.setVisibility(View.VISIBLE);
                    holder.favorite.setText(current.fav);
                    holder.rate1.setText(current.rate_1);
                    holder.rate2.setText(current.rate_2);
                }
                else {
                    holder.rateLayout.setVisibility(View.GONE);
                    holder.favorite.setText("----");
                    holder.rate1.setText("--");
                    holder.rate2.setText("--");
                }

            }

            // An empty extra_text hides the bottom line.
            if (current.extra_text.matches(""))
            {
                holder.extraBottom.setVisibility(View.GONE);
            }
            else {
                holder.extraBottom.setVisibility(View.VISIBLE);
                holder.extraBottom.setText(current.extra_text);
            }

            holder.series.setText(current.series);
            // The location view shows date_time here, not a city.
            holder.location.setText(current.date_time);
            holder.team1Score.setText(Html.fromHtml(current.team_1_score), TextView.BufferType.SPANNABLE);
            holder.team2Score.setText(Html.fromHtml(current.team_2_score), TextView.BufferType.SPANNABLE);
            holder.matchNo.setText(current.match_no);
            holder.team1.setText(current.nickname_1);
            holder.team2.setText(current.nickname_2);

            // toString drops the spans that Html.fromHtml produced, so the scores are shown as
            // plain text.
            holder.team1Score.setText(holder.team1Score.getText().toString());
            holder.team2Score.setText(holder.team2Score.getText().toString());
            holder.team1Over.setText(current.team_1_overs + " ovs");
            holder.team2Over.setText(current.team_2_overs + " ovs");

            // The badge is visible in both branches. Any live value other than "1" also gets a
            // white background.
            if (current.live.matches("1")) {
                holder.live.setVisibility(View.VISIBLE);
            } else {
                holder.live.setVisibility(View.VISIBLE);
                holder.live.setBackgroundResource(R.color.white);
            }

            // Only the first logo load has its own try. A failure on the second goes to the outer
            // catch.
            try {
        Glide.with(context).load(current.team_1_logo).fitCenter().placeholder(R.drawable.logo).into(holder.team1Logo);}catch (Exception ignored){}
             Glide.with(context).load(current.team_2_logo).fitCenter().placeholder(R.drawable.logo).into(holder.team2Logo);

        }catch (Exception ignored){}

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, and clickListener must have been set through
                // onItemClick.
                int position = holder.getAdapterPosition();
                clickListener.onClick(v, position);
            }
        });

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view = inflater.inflate(R.layout.row_home_all_matches, viewGroup, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    //onClick
    public void onItemClick(onClick_feature clickListener) {
        this.clickListener = clickListener;
    }
}
