/*
 * Binds a list of Model match records to recycler_featured rows and routes taps: the match area
 * opens Live, and the series area opens Series_Detail. onCreateViewHolder inflates a row, MyHoder
 * caches its views, and onBindViewHolder fills them mostly through Model's getters.
 * onBindViewHolder chooses the bottom line from date_time_not and extra_or_target. The list and
 * Context are held by reference and read on each bind.
 */
package com.renlelin.cricketbold11.model_featured_utilities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renlelin.cricketbold11.Live;
import com.renlelin.cricketbold11.R;
import com.renlelin.cricketbold11.Series_Detail;

import java.util.List;

public class Adapter extends RecyclerView.Adapter<Adapter.MyHoder> {
    private final Context context;
    private final List<Model> list;
    private ProgressDialog dialog;
    public Adapter(List<Model> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyHoder holder, int position) {
        final Model model = list.get(position);

        holder.seriesText.setText(model.getSeries());
        holder.team1ScoreText.setText(Html.fromHtml(model.getTeam_1_score()), TextView.BufferType.SPANNABLE);
        holder.team2ScoreText.setText(Html.fromHtml(model.getTeam_2_score()), TextView.BufferType.SPANNABLE);
        holder.team1OversText.setText(model.getTeam_1_overs() + " Overs");
        holder.team2OversText.setText(model.getTeam_2_overs() + " Overs");
        holder.matchNoText.setText(model.getMatch_no());
        holder.team1Text.setText(model.getNickname_1());
        holder.team2Text.setText(model.getNickname_2());
        
        // The label shows only when live equals "yes" exactly, unlike the featured-list adapter,
        // which uses "1". A null live throws NullPointerException.
        if (model.getLive().matches("yes")) {
            holder.liveText.setVisibility(View.VISIBLE);
        } else {
            holder.liveText.setVisibility(View.GONE);
        }

        // The bottom line is chosen in this order. If date_time_not is "no", extra_or_target
        // selects extra_text ("extra") or target ("target"), and any other selector leaves the
        // text untouched. Any date_time_not other than "no" shows date_time. For example, "no"
        // with "target" shows the target. A null date_time_not or extra_or_target throws inside
        // the try, and the catch falls back to date_time.
        try {
            if(model.date_time_not.matches("no")  ) {
                if(model.extra_or_target.matches("extra")) {
                    holder.extraBottomText.setText(model.getExtra_text());
                }else if(model.extra_or_target.matches("target")  ) {
                    holder.extraBottomText.setText(model.getTarget());
                }
            }else{
                holder.extraBottomText.setText(model.getDate_time());
            }
        }
        catch (Exception e)
        {
            holder.extraBottomText.setText(model.getDate_time());
        }


        // Each logo loads with no placeholder. Exceptions raised while the request starts are
        // swallowed so binding continues.
        try {
            Glide.with(context).load(model.getTeam_1_logo()).into(holder.team1Logo);
        } catch (Exception e) {
        }

        try {
            Glide.with(context).load(model.getTeam_2_logo()).into(holder.team2Logo);
        } catch (Exception e) {
        }

        // A tap on the match area passes the series id, match id, an "A vs B" title and from
        // "live_line" to Live. NEW_TASK allows starting it from a non-Activity context.
        holder.matchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Live.class);
                intent.putExtra("id_series", model.getSeries_id());
                intent.putExtra("id_match", model.getMatch_id());
                intent.putExtra("title", model.getNickname_1() + " vs " + model.getNickname_2());
                intent.putExtra("from", "live_line");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });

        // A tap on the series area opens Series_Detail with the series id and name under the keys
        // "id" and "name".
        holder.seriesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Series_Detail.class);
                intent.putExtra("id", model.getSeries_id());
                intent.putExtra("name", model.getSeries());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    @NonNull
    @Override
    public MyHoder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent supplies layout params, but RecyclerView does the attaching, hence false.
        View view = LayoutInflater.from(context).inflate(R.layout.recycler_featured, parent, false);
        return new MyHoder(view);
    }

    /**
     * Holds the row's views looked up once by id. seriesLayout and matchLayout are the two
     * separate tap targets.
     */
    class MyHoder extends RecyclerView.ViewHolder {
        final TextView seriesText, team1Text, team2Text, extraBottomText,
                team1ScoreText, team2ScoreText, team1OversText, team2OversText, liveText, matchNoText;
        final ImageView team1Logo, team2Logo;
        final RelativeLayout seriesLayout, matchLayout;

        MyHoder(@NonNull View itemView) {
            super(itemView);
            seriesText = itemView.findViewById(R.id.series);
            team1Text = itemView.findViewById(R.id.team_1);
            team2Text = itemView.findViewById(R.id.team_2);
            extraBottomText = itemView.findViewById(R.id.extra_bottom);
            team1ScoreText = itemView.findViewById(R.id.team_1_score);
            team2ScoreText = itemView.findViewById(R.id.team_2_score);
            team1OversText = itemView.findViewById(R.id.team_1_overs);
            team2OversText = itemView.findViewById(R.id.team_2_overs);
            liveText = itemView.findViewById(R.id.live);
            matchNoText = itemView.findViewById(R.id.match_no);
            seriesLayout = itemView.findViewById(R.id.series_layout);
            matchLayout = itemView.findViewById(R.id.match_layout);
            team1Logo = itemView.findViewById(R.id.team_1_logo);
            team2Logo = itemView.findViewById(R.id.team_2_logo);
        }
    }
}
