/*
 * Binds the caller's list of key-value Model entries to rows inflated from recycler_info, with
 * each holder caching its key and value text views.
 */
package com.renlelin.cricketbold11.fragment_live_auto.Info_Utilities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renlelin.cricketbold11.R;

import java.util.List;

/**
 * Shows each information entry as a row of key and value.
 */
public class Adapter extends RecyclerView.Adapter<Adapter.MyHoder> {

    /**
     * The list is kept by reference, so the owner must notify this adapter after changing it.
     */
    private final List<Model> list; private final Context context;
    public Adapter(List<Model> list, Context context) { this.list = list; this.context = context; }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyHoder holder, int position) {
        final Model model = list.get(position);
        // A null key or value simply shows as empty text.
        holder.key.setText(model.key);
        holder.value.setText(model.value);
    }

    @NonNull
    @Override
    public MyHoder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The context passed in, not the parent's, supplies the inflater; attachToRoot is false
        // because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.recycler_info, parent, false);
        return new MyHoder(view);
    }

    class MyHoder extends RecyclerView.ViewHolder {
        final TextView key, value;
        private MyHoder(@NonNull View itemView) {
            super(itemView);
            key = itemView.findViewById(R.id.key);
            value = itemView.findViewById(R.id.value);
        }
    }
}
