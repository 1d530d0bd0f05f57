/*
 * Binds one team Model of the feed's scorecard per card, reusing scoreboard_list's MyHoder, card
 * layout and addRow. The flow matches that adapter, with three differences. Each limit is an
 * inclusive last index, extras arrive as one ready-made string, and batsman rows have no detail
 * line.
 */
package com.renlelin.cricketbold11.scoreboard_detail.scoreboard_list_auto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renlelin.cricketbold11.R;
import com.renlelin.cricketbold11.scoreboard_detail.scoreboard_list.Adapter.MyHoder;

import java.util.List;

import static com.renlelin.cricketbold11.scoreboard_detail.scoreboard_list.Adapter.addRow;

/**
 * Shows the feed's card per team: team and total, the batsmen, extras, yet to bat, the bowlers and
 * the fall of wickets. Each *_limit is the last filled index, so rows 0 to limit are shown. The
 * card and its rows are scoreboard_list's.
 */
public class Adapter extends RecyclerView.Adapter<MyHoder> {

    private final List<Model> list; private final Context context;
    public Adapter(List<Model> list, Context context) { this.list = list; this.context = context; }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the stable id.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull MyHoder holder, int position) {
        final Model model = list.get(position);
        holder.team_name.setText(model.team_name);
        holder.team_score.setText(model.team_score);

        // Holders are recycled, so the rows of an earlier binding are removed first.
        holder.batsmen.removeAllViews();
        addRow(context, holder.batsmen, context.getString(R.string.card_batter), null, context.getString(R.string.card_runs),
                context.getString(R.string.card_balls), context.getString(R.string.card_fours),
                context.getString(R.string.card_sixes));
        // The loop uses <= because the limit is a last index. A limit of -1 adds no rows, and 2
        // adds rows for 0, 1 and 2.
        for (int i = 0; i <= model.batsmen_limit; i++) {
            // The detail is always null, so no dismissal line shows under a batsman.
            addRow(context, holder.batsmen, model.batsmen_name[i], null, model.batsmen_runs[i],
                    model.batsmen_balls[i], model.batsmen_fours[i], model.batsmen_sixes[i]);
        }

        // Extras are shown exactly as stored, with no breakdown built here.
        holder.extras_layout.setVisibility(model.extras == null ? View.GONE : View.VISIBLE);
        holder.extras.setText(model.extras);
        // Here visibility depends on ytb rather than ytb_label, unlike scoreboard_list's adapter.
        holder.ytb_layout.setVisibility(model.ytb == null ? View.GONE : View.VISIBLE);
        holder.ytb_label.setText(model.ytb_label);
        holder.ytb.setText(model.ytb);

        holder.bowlers.removeAllViews();
        addRow(context, holder.bowlers, context.getString(R.string.card_bowler), null, context.getString(R.string.card_overs),
                context.getString(R.string.card_maidens), context.getString(R.string.card_runs),
                context.getString(R.string.card_wickets));
        // Same inclusive bound: a bowler_limit of 0 still adds the row at index 0.
        for (int i = 0; i <= model.bowler_limit; i++) {
            addRow(context, holder.bowlers, model.bowler_name[i], null, model.bowler_overs[i],
                    model.bowler_maiden[i], model.bowler_runs[i], model.bowler_wicket[i]);
        }

        holder.fow.removeAllViews();
        // Fall of wickets uses the last two cells, score and over.
        addRow(context, holder.fow, context.getString(R.string.card_fall_of_wickets), null, "", "",
                context.getString(R.string.card_score), context.getString(R.string.card_over));
        for (int i = 0; i <= model.fow_limit; i++) {
            // The two empty strings put score and over in the last two cells, under their
            // headings.
            addRow(context, holder.fow, model.fow_name[i], null, "", "", model.fow_score[i], model.fow_over[i]);
        }
    }

    @NonNull
    @Override
    public MyHoder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // MyHoder finds its views by id in recycler_scoreboard, so this layout must match
        // scoreboard_list's.
        View view = LayoutInflater.from(context).inflate(R.layout.recycler_scoreboard, parent, false);
        return new MyHoder(view);
    }
}
