/*
 * Shows team rankings in a RecyclerView. Each row view is inflated once and its text and image
 * views are cached in MyHoder. onBindViewHolder then fills them from the Model at that position.
 * Compared with the player list, rows show ratings and a match count instead of a country, and the
 * image is a flag from the shared Flags_IMG_2 template in external_link. Rows have no click
 * handling.
 */
package com.renlelin.cricketbold11.fragments_ranking.Team_list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renlelin.cricketbold11.R;
import com.renlelin.cricketbold11.extra_handler.external_link;

import java.util.List;

public class Adapter extends RecyclerView.Adapter<Adapter.MyHoder> {

    private final List<Model> list;
    private final Context context;


    public Adapter(List<Model> list, Context context)
    {
        this.list = list;
        this.context = context;
    }


    @Override
    public int getItemCount()
    {
        return list.size();
    }


    class MyHoder extends RecyclerView.ViewHolder{
        final TextView rankView;
        final TextView nameView;
        final TextView ratingsView;
        final TextView matchesView;
        final TextView pointsView;
        final ImageView imageView;

        private MyHoder(@NonNull View view){
            super(view);

            rankView = view.findViewById(R.id.rank);
            nameView = view.findViewById(R.id.name);
            ratingsView = view.findViewById(R.id.ratings);
            matchesView = view.findViewById(R.id.matches);
            pointsView = view.findViewById(R.id.points);
            imageView = view.findViewById(R.id.image);

        }
    }




    @Override
    public void onBindViewHolder(@NonNull MyHoder holder, int position)
    {
        final Model model = list.get(position);

        holder.rankView.setText(model.rank);
        holder.nameView.setText(model.name);
        holder.ratingsView.setText(model.ratings);
        // The match count is shown with a fixed label, so matches "25" becomes "Frag_matches :
        // 25".
        holder.matchesView.setText("Frag_matches : " + model.matches);
        holder.pointsView.setText(model.points);

        try {
            // The model id fills the {id} slot of Flags_IMG_2. A failure such as a null id is
            // swallowed, and no flag is loaded for this bind.
            Glide.with(context).load(external_link.Flags_IMG_2.replace("{id}", model.id)).into(holder.imageView);
        }catch (Exception ignored){}

    }

    @NonNull
    @Override
    public MyHoder onCreateViewHolder(@NonNull ViewGroup parent, int viewType){
        View view = LayoutInflater.from(context).inflate(R.layout.recycler_ranking_team, parent, false);

        return new MyHoder(view);
    }


}
