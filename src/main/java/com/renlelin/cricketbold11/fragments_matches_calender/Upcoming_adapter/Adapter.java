/*
 * Shows upcoming matches in a RecyclerView and narrows the list by a typed query. The constructor
 * copies the full list for filtering, but it shows the caller's own list object. publishResults
 * clears and refills that list, so the caller's list changes whenever a filter applies. Each bound
 * row hides its date header when the row above has the same date, and it loads team logos with
 * Glide. Tapping a row opens Upcoming_Details_page with the match's ids and names.
 */
package com.renlelin.cricketbold11.fragments_matches_calender.Upcoming_adapter;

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
import com.bumptech.glide.RequestBuilder;
import com.renlelin.cricketbold11.R;
import com.renlelin.cricketbold11.Upcoming_Details_page;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class Adapter extends RecyclerView.Adapter<Adapter.MyHoder> implements Filterable {
    /**
     * allModels is the unfiltered source that every filter pass reads from; displayed is what
     * getItemCount and binding use.
     */
    List<Model>allModels,displayed;
    private final Context context;

    public Adapter(List<Model> list, Context context) {
        this.allModels=new ArrayList<>(list);
        // Not copied: this is the caller's list object, which publishResults later empties and
        // refills.
        this.displayed=list;
        this.context = context;
    }
    private final List<Model> lists=new ArrayList<>();

    // Query format is "<field>_<term>", where field is one of series, team or type
    private Filter matchFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            List<Model> filteredModels = new ArrayList<>();
            // An empty or null query restores every model.
            if (charSequence == null || charSequence.length() == 0) {
                filteredModels.addAll(allModels);
            } else {
                // The query is lower-cased and trimmed before splitting. Matching is therefore
                // case-insensitive, and all the text after the first underscore, even none, is
                // used as the term.
                String[] keywords=charSequence.toString().toLowerCase().trim().split("_", 2);
                // The first part picks the field to search and the second part is the substring to
                // look for.
                if(keywords[0].equals("series")){
                    for (int i=0;i<allModels.size();i++){
                        Model model=allModels.get(i);
                        if(String.valueOf(model.series).toLowerCase().contains(keywords[1])){
                            filteredModels.add(model);
                        }
                    }
                }else if(keywords[0].equals("team")){
                    for (int i=0;i<allModels.size();i++){
                        Model model=allModels.get(i);
                        if(String.valueOf(model.team1).toLowerCase().contains(keywords[1]) || String.valueOf(model.team2).toLowerCase().contains(keywords[1])){
                            filteredModels.add(model);
                        }
                    }
                }else if(keywords[0].equals("type")){
                    for (int i=0;i<allModels.size();i++) {
                        Model model = allModels.get(i);
                        if (String.valueOf(model.mtype).toLowerCase().contains(keywords[1])) {
                            filteredModels.add(model);
                        }
                    }
                }else{
                    // A field name other than series, team or type applies no filter, so every
                    // model is shown.
                    filteredModels.addAll(allModels);
                }
            }

            FilterResults results = new FilterResults();
            results.values = filteredModels;
            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Android runs this on the main thread after performFiltering. The shown list is
            // refilled in place, and the whole list is redrawn because no item-level changes are
            // tracked.
            displayed.clear();
            displayed.addAll((List<Model>) filterResults.values);
            notifyDataSetChanged();
        }
    };

    @Override
    public Filter getFilter() {
        return matchFilter;
    }

    @Override
    public int getItemCount() {
        return displayed.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyHoder holder, int i) {
        Model model = displayed.get(i);
        // The date header is hidden when the previous item has the same date
        try{
            // Set to visible first because a recycled row may still be GONE from an earlier bind.
            holder.dateView.setVisibility(View.VISIBLE);
            // At position 0 the index is -1, so get throws and the catch leaves the header
            // visible.
            Model previous = displayed.get(i-1);
            // If either date is null, the header stays visible.
            if(model.date!=null && previous.date!=null) {
                if(!model.date.equals(previous.date)){
                    holder.dateView.setVisibility(View.VISIBLE);
                }else {
                    holder.dateView.setVisibility(View.GONE);
                }
            }
        }catch (Exception e){}

        try {
            if(model.team_1_logo!=null) {
                // The bundled logo drawable shows until the image has loaded.
                Glide.with(context).load(model.team_1_logo).placeholder(R.drawable.logo).into(holder.team1LogoView);
            }
        }catch (Exception e){}

        try {
            if(model.team_2_logo!=null) {
                Glide.with(context).load(model.team_2_logo).placeholder(R.drawable.logo).into(holder.team2LogoView);
            }
        }catch (Exception e){}

        holder.team1View.setText(model.nickname_1);
        holder.team2View.setText(model.nickname_2);
        // Example: match_no "5th" and venue "Delhi" give "5th . Delhi".
        holder.extraTopView.setText(model.match_no+" . "+model.venue);
        holder.extraBottomView.setText(model.time);
        holder.dateView.setText(model.date);
        holder.seriesView.setText(model.series);
        holder.matchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, Upcoming_Details_page.class);
                // Both id and id_match carry the match id, and id_series carries the series id.
                intent.putExtra("id", model.id);
                intent.putExtra("id_series", model.series_id);
                intent.putExtra("id_match", model.id);
                intent.putExtra("team1", model.nickname_1);
                intent.putExtra("team2", model.nickname_2);
                intent.putExtra("title", model.nickname_1+" vs "+model.nickname_2);
                intent.putExtra("from", "live_line");
                // Starting an activity from a context that is not an Activity requires this flag,
                // and context here may be any Context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
        holder.seriesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    @NonNull
    @Override
    public MyHoder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the root's layout params apply.
        View v = LayoutInflater.from(this.context).inflate(R.layout.recycler_upcoming,viewGroup,false);
        return new MyHoder(v);
    }
    /**
     * Looks up each row's views once, when the row is inflated, so binding only sets data on them.
     */
    class MyHoder extends RecyclerView.ViewHolder{
        final TextView dateView;
        final TextView seriesView;
        final TextView extraTopView;
        final TextView extraBottomView;
        final TextView team1View;
        final TextView team2View;
        final CircleImageView team1LogoView;
        final CircleImageView team2LogoView;
        final LinearLayout matchLayout;
        final RelativeLayout seriesLayout;
        private MyHoder(@NonNull View view) {
            super(view);
            dateView=view.findViewById(R.id.date);
            seriesView=view.findViewById(R.id.series);
            extraTopView=view.findViewById(R.id.extra_top);
            extraBottomView=view.findViewById(R.id.extra_bottom);
            team1View = view.findViewById(R.id.team_1);
            team2View = view.findViewById(R.id.team_2);
            matchLayout=view.findViewById(R.id.match_layout);
            seriesLayout=view.findViewById(R.id.series_layout);
            team1LogoView=view.findViewById(R.id.team_1_logo);
            team2LogoView=view.findViewById(R.id.team_2_logo);
            FrameLayout frameLayout = view.findViewById(R.id.ad_placeholder);
        }
    }
}
