/*
 * Binds one innings Model to each card. onBindViewHolder sets the team and score, then rebuilds
 * three tables: batsmen, bowlers and fall of wickets. Each table's LinearLayout is cleared, then
 * gets a heading row from string resources and one row per filled entry, all through addRow. The
 * extras block is hidden when t is null, and the yet-to-bat block when ytb_label is null. addRow
 * and MyHoder are public and static so scoreboard_list_auto can build its cards from the same
 * layout.
 */
package com.renlelin.cricketbold11.scoreboard_detail.scoreboard_list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renlelin.cricketbold11.R;

import java.util.List;

/**
 * Shows one card per innings: team and score, the batsmen, extras, yet to bat, the bowlers and
 * the fall of wickets. Each *_limit is a count, so rows 0 to limit - 1 are shown.
 */
public class Adapter extends RecyclerView.Adapter<Adapter.MyHoder> {

    /**
     * Kept by reference. The caller must notify the adapter after changing the list.
     */
    private final List<Model> list; private final Context context;
    public Adapter(List<Model> list, Context context) { this.list = list; this.context = context; }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the stable id, so an id follows the slot, not the innings in it.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull MyHoder holder, int position) {
        final Model model = list.get(position);
        holder.team_name.setText(model.team_name);
        holder.team_score.setText(model.team_score);

        // Holders are recycled, so the rows of an earlier binding are removed first.
        holder.batsmen.removeAllViews();
        // The heading row passes a null detail, so it never shows the line under the name.
        addRow(context, holder.batsmen, context.getString(R.string.card_batter), null, context.getString(R.string.card_runs),
                context.getString(R.string.card_balls), context.getString(R.string.card_fours),
                context.getString(R.string.card_sixes));
        // With batsmen_limit 3, rows for indexes 0, 1 and 2 are added. With a limit of 0, only the
        // heading is shown.
        for (int i = 0; i < model.batsmen_limit; i++) {
            // The out-or-not text becomes the line under the batsman's name. A null entry hides
            // that line for this row.
            addRow(context, holder.batsmen, model.batsmen_name[i], model.batsmen_out_or_not[i], model.batsmen_runs[i],
                    model.batsmen_balls[i], model.batsmen_fours[i], model.batsmen_sixes[i]);
        }

        // t is the total; b, lb, nb and p make it up.
        holder.extras_layout.setVisibility(model.t == null ? View.GONE : View.VISIBLE);
        // With t "12", b "4", lb "2", nb "5" and p "1", the text reads "12 (b 4, lb 2, nb 5, p
        // 1)".
        holder.extras.setText(model.t + " (b " + model.b + ", lb " + model.lb + ", nb " + model.nb + ", p " + model.p + ")");
        // Visibility depends on ytb_label, not ytb. A label with a null ytb still shows the block.
        holder.ytb_layout.setVisibility(model.ytb_label == null ? View.GONE : View.VISIBLE);
        holder.ytb_label.setText(model.ytb_label);
        holder.ytb.setText(model.ytb);

        holder.bowlers.removeAllViews();
        addRow(context, holder.bowlers, context.getString(R.string.card_bowler), null, context.getString(R.string.card_overs),
                context.getString(R.string.card_maidens), context.getString(R.string.card_runs),
                context.getString(R.string.card_wickets));
        for (int i = 0; i < model.bowler_limit; i++) {
            // Bowler rows never have a detail line. The four cells follow the heading's order:
            // overs, maidens, runs, wickets.
            addRow(context, holder.bowlers, model.bowler_name[i], null, model.bowler_overs[i],
                    model.bowler_maiden[i], model.bowler_runs[i], model.bowler_wicket[i]);
        }

        holder.fow.removeAllViews();
        // Fall of wickets uses the last two cells, score and over.
        addRow(context, holder.fow, context.getString(R.string.card_fall_of_wickets), null, "", "",
                context.getString(R.string.card_score), context.getString(R.string.card_over));
        for (int i = 0; i < model.fow_limit; i++) {
            // The two empty strings blank the first two cells, so score and over line up under the
            // heading's last two cells.
            addRow(context, holder.fow, model.fow_name[i], null, "", "", model.fow_score[i], model.fow_over[i]);
        }
    }

    /**
     * Adds one table row: a name, an optional line under it (gone when null) and four cells. The
     * feed's cards (scoreboard_list_auto) use it too.
     */
    public static void addRow(Context context, LinearLayout table, String name, String detail, String... cells) {
        // The row is inflated against the table for its layout parameters but not attached, and is
        // added explicitly at the end.
        View row = LayoutInflater.from(context).inflate(R.layout.row_scoreboard, table, false);
        ((TextView) row.findViewById(R.id.name)).setText(name);
        TextView detailText = row.findViewById(R.id.detail);
        detailText.setText(detail);
        detailText.setVisibility(detail == null ? View.GONE : View.VISIBLE);
        // cells must hold at least four values. A shorter array throws
        // ArrayIndexOutOfBoundsException, and any values past the fourth are ignored.
        int[] ids = {R.id.cell_1, R.id.cell_2, R.id.cell_3, R.id.cell_4};
        for (int i = 0; i < ids.length; i++) {
            ((TextView) row.findViewById(ids[i])).setText(cells[i]);
        }
        // Rows are appended in call order, so the heading must be added before the entries.
        table.addView(row);
    }

    @NonNull
    @Override
    public MyHoder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The same card layout is inflated by scoreboard_list_auto, so the view ids in MyHoder
        // must exist in it.
        View view = LayoutInflater.from(context).inflate(R.layout.recycler_scoreboard, parent, false);
        return new MyHoder(view);
    }

    /** The card of one innings; the feed's cards use it too. */
    public static class MyHoder extends RecyclerView.ViewHolder {
        /**
         * The fields are public so the other package's adapter can bind them directly.
         */
        public final TextView team_name, team_score, extras, ytb_label, ytb;
        public final LinearLayout batsmen, bowlers, fow, extras_layout, ytb_layout;
        public MyHoder(@NonNull View itemView) {
            super(itemView);
            team_name = itemView.findViewById(R.id.team_name);
            team_score = itemView.findViewById(R.id.team_score);
            batsmen = itemView.findViewById(R.id.batsmen_layout);
            extras_layout = itemView.findViewById(R.id.extras_layout);
            extras = itemView.findViewById(R.id.extras);
            ytb_layout = itemView.findViewById(R.id.ytb_layout);
            ytb_label = itemView.findViewById(R.id.ytb_label);
            ytb = itemView.findViewById(R.id.ytb);
            bowlers = itemView.findViewById(R.id.bowlers_layout);
            fow = itemView.findViewById(R.id.fow_layout);
        }
    }
}
