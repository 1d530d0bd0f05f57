/*
 * Binds a list of Model match records to recycler_featured_auto rows in a RecyclerView, and opens
 * Live_auto for a tapped match. onCreateViewHolder inflates a row, and MyHoder looks up its views
 * once. onBindViewHolder then fills those views from the Model at that position, showing or hiding
 * the odds block and live label according to string flags. The list and Context are held by
 * reference, so the row count and contents follow the caller's list, and the adapter only sees
 * changes to it once it is notified.
 */
package com.renlelin.cricketbold11.model_featured_list;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renlelin.cricketbold11.Live_auto;
import com.renlelin.cricketbold11.R;

import java.util.List;

public class Adapter extends RecyclerView.Adapter<Adapter.MyHoder> {
    private final Context context;
    private final List<Model> list;
    private ProgressDialog dialog;

    public Adapter(List<Model> list, Context context) {
        this.list = list;
        this.context = context;
    }

    private void initProgressDialog() {
        dialog = new ProgressDialog(context);
        dialog.setMessage("Loading Data, Please Wait.");
        dialog.setCancelable(false);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyHoder holder, int position) {
        final Model model = list.get(position);


        // The odds block is hidden when live is exactly "2" or fav is empty. matches() tests the
        // whole string as a regex, so "2" matches only "2" and "" matches only an empty string.
        // The check short-circuits: when live is "2", fav is not examined. A null live, or a null
        // fav with live not "2", throws NullPointerException.
        if (model.live.matches("2") || model.fav.matches("")) {
            holder.rateLayout.setVisibility(View.GONE);
        } else {
            holder.rateLayout.setVisibility(View.VISIBLE);
            holder.favoriteText.setText(model.fav);
            holder.rate1Text.setText(model.rate_1);
            holder.rate2Text.setText(model.rate_2);
        }


        // Both branches leave the view visible; an empty extra_text sets "" so a recycled row does
        // not keep a previous match's bottom text.
        if (model.extra_text.matches("")) {
            holder.extraBottomText.setVisibility(View.VISIBLE);
            holder.extraBottomText.setText("");
        } else {
            holder.extraBottomText.setVisibility(View.VISIBLE);
            holder.extraBottomText.setText(model.extra_text);
        }
        // These three values are written for every row, including rows whose rate layout was just
        // hidden.
        holder.favoriteText.setText(model.fav);
        holder.rate1Text.setText(model.rate_1);
        holder.rate2Text.setText(model.rate_2);
        holder.seriesText.setText(model.series);
        // Scores are parsed as HTML, so markup such as bold tags renders styled, and the SPANNABLE
        // buffer keeps those spans.
        holder.team1ScoreText.setText(Html.fromHtml(model.team_1_score), TextView.BufferType.SPANNABLE);
        holder.team2ScoreText.setText(Html.fromHtml(model.team_2_score), TextView.BufferType.SPANNABLE);
        holder.matchNoText.setText(model.match_no);
        holder.team1Text.setText(model.nickname_1);
        holder.team2Text.setText(model.nickname_2);
        // String concatenation turns "18.4" into "18.4 Overs", and a null into "null Overs".
        holder.team1OverText.setText(model.team_1_overs + " Overs");
        holder.team2OverText.setText(model.team_2_overs + " Overs");

        // Only "1" shows the live label; any other value, including "2", hides it. Both branches
        // set visibility because rows are reused.
        if (model.live.matches("1")) {
            holder.liveText.setVisibility(View.VISIBLE);
        } else {
            holder.liveText.setVisibility(View.GONE);
        }
        // Glide loads the logo asynchronously, center-cropped, with the app logo shown while it
        // loads. Any exception raised while the request is built is swallowed so the rest of the
        // row still binds.
        try {
            Glide.with(context)
                    .load(model.team_1_logo)
                    .centerCrop()
                    .placeholder(
                            context.getDrawable(R.drawable.logo))
                    .into(holder.team1Logo);
        } catch (Exception e) {
        }

        // Same load as the first logo but without centerCrop, so scaling falls to the ImageView's
        // own settings.
        try {
            Glide.with(context)
                    .load(model.team_2_logo)
                    .placeholder(
                            context.getDrawable(R.drawable.logo))
                    .into(holder.team2Logo);
        } catch (Exception e) {
        }

        // The listener captures this row's final model, so a tap sends that match's id, type, live
        // flag, names and logos to Live_auto. The title is built as "A vs B" from the two
        // nicknames. FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an
        // Activity.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Live_auto.class);
                intent.putExtra("id_match", model.match_id);
                intent.putExtra("title", model.nickname_1 + " vs " + model.nickname_2);
                intent.putExtra("from", "live_line");
                intent.putExtra("type", model.type);
                intent.putExtra("live", model.live);
                intent.putExtra("nickname_1_txt", model.nickname_1);
                intent.putExtra("nickname_2_txt", model.nickname_2);
                intent.putExtra("team_1_logo_txt", model.team_1_logo);
                intent.putExtra("team_2_logo_txt", model.team_2_logo);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    @NonNull
    @Override
    public MyHoder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. Passing parent still
        // lets the row's layout params resolve against it.
        View view = LayoutInflater.from(context).inflate(R.layout.recycler_featured_auto, parent, false);
        return new MyHoder(view);
    }

    /**
     * Caches each row's views by id so binding avoids repeated lookups. Every id used here must
     * exist in recycler_featured_auto, or that field is null and binding throws.
     */
    class MyHoder extends RecyclerView.ViewHolder {
        final TextView seriesText, team1Text, team2Text, extraBottomText,
                team1ScoreText, team2ScoreText, team1OverText, team2OverText, liveText, matchNoText,
                favoriteText, rate1Text, rate2Text;
        final ImageView team1Logo, team2Logo;
        final LinearLayout container;
        final LinearLayout rateLayout;

        MyHoder(@NonNull View itemView) {
            super(itemView);
            rateLayout = itemView.findViewById(R.id.rate_layout);
            favoriteText = itemView.findViewById(R.id.favorite);
            rate1Text = itemView.findViewById(R.id.rate_1);
            rate2Text = itemView.findViewById(R.id.rate_2);
            seriesText = itemView.findViewById(R.id.series);
            team1Text = itemView.findViewById(R.id.team_1);
            team2Text = itemView.findViewById(R.id.team_2);
            extraBottomText = itemView.findViewById(R.id.extra_bottom);
            team1ScoreText = itemView.findViewById(R.id.team_1_score);
            team2ScoreText = itemView.findViewById(R.id.team_2_score);
            team1OverText = itemView.findViewById(R.id.team_1_over);
            team2OverText = itemView.findViewById(R.id.team_2_over);
            liveText = itemView.findViewById(R.id.live);
            matchNoText = itemView.findViewById(R.id.match_no);
            container = itemView.findViewById(R.id.layout);
            team1Logo = itemView.findViewById(R.id.team_1_logo);
            team2Logo = itemView.findViewById(R.id.team_2_logo);
        }
    }
}
