/*
 * Shows finished matches in a RecyclerView and filters them in place. The constructor keeps the
 * caller's list as the shown list and also copies it into a full list. Each filter pass searches
 * only that full copy, and publishResults refills the shown list and redraws it. Binding fills
 * each row from one Model: a date header that hides when it repeats the row above, team logos
 * loaded through Glide, and scores shown only once play has begun. Tapping a row opens Live_recent
 * with the match's ids and team names.
 */
package com.renlelin.cricketbold11.fragments_matches_calender.Recent_adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renlelin.cricketbold11.Live_recent;
import com.renlelin.cricketbold11.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Adapter extends RecyclerView.Adapter<Adapter.MyHoder> implements Filterable {
    /**
     * This is the caller's own list, not a copy, so each filter result clears and refills it and
     * the caller sees the change too.
     */
    List<Model> visibleModels;
    /**
     * Snapshot of every match taken at construction. Every filter pass reads only from here, so
     * narrowing twice never compounds and an empty constraint can restore the whole list.
     */
    List<Model> allModels;
    private final Context context;

    public Adapter(List<Model> models, Context context) {
        this.visibleModels = models;
        this.allModels = new ArrayList<>(visibleModels);
        this.context = context;
    }

    // Constraint format is "<series|team|type>_<keyword>"
    private Filter matchFilter = new Filter() {

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            // Under the Filter contract this runs off the main thread, so it only builds a new
            // list and leaves both fields untouched until publishResults.
            List<Model> filteredList = new ArrayList<>();
            // A null or empty constraint resets the view to every match.
            if (charSequence == null || charSequence.length() == 0) {
                filteredList.addAll(allModels);

            } else {
                // The compared fields are lowercased too, so matching ignores case. For example,
                // "Team_IND " becomes "team_ind", which keeps a row whose team_1 is "India".
                String filterPattern = charSequence.toString().toLowerCase().trim();
                // Splitting "team_ind" gives ["team", "ind"], and "team_" gives ["team", ""].
                String[] keywords = filterPattern.split("_", 2);
                if (keywords[0].equals("series")) {
                    for (int i = 0; i < allModels.size(); i++) {
                        Model item = allModels.get(i);
                        // String.valueOf turns a null series into the text "null" instead of
                        // throwing. An empty keyword, as in "series_", is contained in every
                        // string, so it keeps all rows.
                        if (String.valueOf(item.series).toLowerCase().contains(keywords[1])) {
                            filteredList.add(item);
                        }
                    }

                } else if (keywords[0].equals("team")) {
                    for (int i = 0; i < allModels.size(); i++) {
                        Model item = allModels.get(i);
                        // Either side's name can match. A row whose two teams both contain the
                        // keyword is still added only once, because the test is a single or.
                        if (String.valueOf(item.team_1).toLowerCase().contains(keywords[1])||String.valueOf(item.team_2).toLowerCase().contains(keywords[1])) {
                            filteredList.add(item);
                        }
                    }

                } else if (keywords[0].equals("type")) {
                    for (int i = 0; i < allModels.size(); i++) {
                        Model item = allModels.get(i);
                        if (String.valueOf(item.mtype).toLowerCase().contains(keywords[1])) {
                            filteredList.add(item);
                        }
                    }

                }else {
                    // Any unknown prefix, such as "venue_x", applies no filtering and shows every
                    // match.
                    filteredList.addAll(allModels);
                }

            }


            FilterResults filterResults = new FilterResults();
            filterResults.values = filteredList;
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults result) {
            // This runs on the main thread. The shown list is cleared and refilled rather than
            // replaced, because getItemCount and onBindViewHolder read this same object.
            visibleModels.clear();
            visibleModels.addAll((Collection<? extends Model>) result.values);
            notifyDataSetChanged();
        }
    };

    @Override
    public Filter getFilter() {
        return matchFilter;
    }

    @Override
    public int getItemCount() {
        return visibleModels.size();
    }

    @NonNull
    @Override
    public MyHoder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = inflater.inflate(R.layout.recycler_recent, parent, false);
        return new MyHoder(view);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(@NonNull final MyHoder holder, final int pos) {
        final Model model = visibleModels.get(pos);
        // Hide the date header when it repeats the previous item's date
        holder.dateText.setVisibility(View.VISIBLE);
        // Holders are recycled, so the reset to VISIBLE just before this is needed; a header
        // hidden for an earlier row would otherwise stay GONE.
        try {
            // For the first row, get(-1) throws and the catch swallows it, so the header stays
            // visible. The same happens when either date is null.
            Model previous = visibleModels.get(pos - 1);
            if (model.date != null && previous.date != null) {
                // matches treats previous.date as a regular expression, so an identical plain date
                // string matches it and the header is hidden.
                if (model.date.matches(previous.date)) {
                    holder.dateText.setVisibility(View.GONE);
                } else {
                    holder.dateText.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception ignored) {
        }
        try {
            // No load starts when the logo URL is null. Otherwise the shared logo drawable shows
            // until the image arrives.
            if (model.team_1_logo != null)
                Glide.with(context).load(model.team_1_logo).placeholder(R.drawable.logo).into(holder.team1Logo);

        } catch (Exception ignored) {
        }
        try {
            if (model.team_2_logo != null)
                Glide.with(context).load(model.team_2_logo)
                        .placeholder(R.drawable.logo).into(holder.team2Logo);

        } catch (Exception ignored) {
        }
        // A first score of "0/0" counts as not yet batted and hides the whole score block. Any
        // other value shows both scores.
        if (!model.score_1.equals("0/0")) {
            holder.score1Text.setText(model.score_1);
            holder.score2Text.setText(model.score_2);
            holder.scoreLayout.setVisibility(View.VISIBLE);
        }else {
            holder.scoreLayout.setVisibility(View.GONE);
        }
        holder.team1Text.setText(model.nickname_1);
        holder.team2Text.setText(model.nickname_2);
        // Joins match_no and venue with a middle dot between them.
        holder.extraTopText.setText(model.match_no + " \u00b7 " + model.venue);
        holder.extraBottomText.setText(model.result);
        holder.dateText.setText(model.date);
        holder.seriesText.setText(model.series);
        // The lambda captures the model bound now, and the next binding of this holder replaces
        // the listener, so a tap opens the row currently on screen.
        holder.matchLayout.setOnClickListener(v -> {
            Intent intent = new Intent(context, Live_recent.class);
            intent.putExtra("id_series", model.series_id);
            intent.putExtra("id_match", model.id);
            intent.putExtra("team1", model.team_1);
            intent.putExtra("team2", model.team_2);
            intent.putExtra("title", model.nickname_1 + " vs " + model.nickname_2);
            intent.putExtra("from", "recent");
            // NEW_TASK lets the launch succeed even when context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        });
        holder.seriesLayout.setOnClickListener(v -> {
        });
    }

    /**
     * Looks up each row view once per inflated row, so binding only sets values.
     */
    class MyHoder extends RecyclerView.ViewHolder {
        final TextView dateText, seriesText, extraTopText, extraBottomText, team1Text, team2Text, score1Text, score2Text;
        final LinearLayout scoreLayout;
        final LinearLayout matchLayout;
        final RelativeLayout seriesLayout;
        final CircleImageView team1Logo, team2Logo;

        private MyHoder(@NonNull View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.date);
            seriesText = itemView.findViewById(R.id.series);
            extraTopText = itemView.findViewById(R.id.extra_top);
            extraBottomText = itemView.findViewById(R.id.extra_bottom);
            team1Text = itemView.findViewById(R.id.team_1);
            team2Text = itemView.findViewById(R.id.team_2);
            score1Text = itemView.findViewById(R.id.score_1);
            score2Text = itemView.findViewById(R.id.score_2);
            scoreLayout = itemView.findViewById(R.id.scoreLayout);
            matchLayout = itemView.findViewById(R.id.match_layout);
            seriesLayout = itemView.findViewById(R.id.series_layout);
            team1Logo = itemView.findViewById(R.id.team_1_logo);
            team2Logo = itemView.findViewById(R.id.team_2_logo);
            FrameLayout adPlaceholder = itemView.findViewById(R.id.ad_placeholder);

        }
    }
}
