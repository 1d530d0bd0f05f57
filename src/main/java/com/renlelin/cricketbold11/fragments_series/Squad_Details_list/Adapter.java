/*
 * Binds a list of squad players to rows that each hold a photo and a name. onCreateViewHolder
 * inflates a row, and MyHoder caches its three views. onBindViewHolder fills them from the Model
 * at that position and sets a tap listener. The listener starts Players_page with that player's id
 * and name as extras.
 */
package com.renlelin.cricketbold11.fragments_series.Squad_Details_list;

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
import com.renlelin.cricketbold11.extra_handler.external_link;

import java.util.List;

/**
 * Adapter for the squad rows, a photo and a name each. Tapping a row opens Players_page for that
 * player. The list is kept by reference, so the caller must notify this adapter after changing it.
 */
public class Adapter extends RecyclerView.Adapter<Adapter.MyHoder> {

    /**
     * Read on every getItemCount and bind, so any change to it is only picked up after the caller
     * notifies the adapter.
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
        final TextView nameView;
        final ImageView imageView;
        final RelativeLayout mainLayout;

        private MyHoder(@NonNull View view){
            super(view);

            nameView = view.findViewById(R.id.name);
            imageView = view.findViewById(R.id.image);
            mainLayout = view.findViewById(R.id.main_layout);

        }
    }


    @Override
    public void onBindViewHolder(@NonNull MyHoder holder, int position)
    {
        // model.id serves both as the photo key and as the "player_id" extra.
        final Model model = list.get(position);

        // Text is set before the photo load so the name shows even while the image is still
        // loading.
        holder.nameView.setText(model.name);

        try {
            // A failed photo load is ignored so the name still shows.
            Glide.with(context).load(external_link.Players_IMG.replace("{id}", model.id)).into(holder.imageView);
        }catch (Exception ignored){}

        // A new listener is set on every bind and captures this row's model, so a recycled row
        // opens the player it now shows, not the one it showed before.
        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, Players_page.class);
                // Players_page is given two extras under the exact keys "player_id" and "name".
                // Renaming either key here changes what the receiver can read.
                intent.putExtra("player_id", model.id);
                intent.putExtra("name", model.name);
                // Squad_Details_page hands in the application context, which needs this flag to
                // start an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });

    }


    @NonNull
    @Override
    public MyHoder onCreateViewHolder(@NonNull ViewGroup parent, int viewType){
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(context).inflate(R.layout.recycler_squad_details, parent, false);
        return new MyHoder(view);
    }


}
