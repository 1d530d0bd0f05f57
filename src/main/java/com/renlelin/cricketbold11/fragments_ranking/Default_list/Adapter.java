/*
 * Shows a ranked list of players in a RecyclerView. onCreateViewHolder inflates one row layout and
 * caches its views in MyHoder. onBindViewHolder then copies one Model's rank, name, country and
 * points into those views. Each row also loads a face image through Glide from a URL built from
 * the model id. Tapping a row opens Players_page with that player's id and name.
 */
package com.renlelin.cricketbold11.fragments_ranking.Default_list;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renlelin.cricketbold11.Players_page;
import com.renlelin.cricketbold11.R;

import java.util.List;

public class Adapter extends RecyclerView.Adapter<Adapter.MyHoder> {

    /**
     * Rows are read by position from this list as given, and getItemCount reports its size, so any
     * change to the list needs a matching notify call before it shows.
     */
    private final List<Model> list;
    private final Context context;

    public Adapter(List<Model> list, Context context){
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
        final TextView countryView;
        final ImageView imageView;
        final TextView pointsView;
        final RelativeLayout mainLayout;

        private MyHoder(@NonNull View view){
            super(view);

            rankView = view.findViewById(R.id.rank);
            nameView = view.findViewById(R.id.name);
            countryView = view.findViewById(R.id.country);
            pointsView = view.findViewById(R.id.points);
            imageView = view.findViewById(R.id.image);
            mainLayout = view.findViewById(R.id.main_layout);

        }
    }


    @Override
    public void onBindViewHolder(@NonNull MyHoder holder, int position)
    {
        final Model model = list.get(position);

        holder.rankView.setText(model.rank);
        holder.nameView.setText(model.name);
        holder.countryView.setText(model.country);
        holder.pointsView.setText(model.points);

        try {
            // The model id fills the {id} slot of the URL template. A null id makes replace throw,
            // which the catch swallows, so the recycled view keeps whatever image it had before.
            Glide.with(context).load("http://i.cricketcb.com/stats/img/faceImages/{id}.jpg?p=thumb&d=high".replace("{id}", model.id)).into(holder.imageView);
        }catch (Exception ignored){}

        // A new listener is set on every bind, so a recycled row always opens the player it
        // currently shows.
        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, Players_page.class);
                intent.putExtra("player_id", model.id);
                intent.putExtra("name", model.name);
                // NEW_TASK lets startActivity succeed when the stored context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });

    }


    @NonNull
    @Override
    public MyHoder onCreateViewHolder(@NonNull ViewGroup parent, int viewType){
        View view = LayoutInflater.from(context).inflate(R.layout.recycler_ranking_default, parent, false);
        return new MyHoder(view);
    }


}
