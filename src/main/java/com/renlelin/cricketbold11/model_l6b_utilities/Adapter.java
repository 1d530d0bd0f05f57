/*
 * Shows a row of ball results in a RecyclerView, with each Model value drawn as text on a round
 * background chosen by that value.
 */
package com.renlelin.cricketbold11.model_l6b_utilities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.renlelin.cricketbold11.R;

import java.util.List;

public class Adapter extends RecyclerView.Adapter<Adapter.MyHoder> {

    private final List<Model> list; private final Context context;
    public Adapter(List<Model> list, Context context) { this.list = list; this.context = context; }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyHoder holder, int position) {
        final Model model = list.get(position);
        // Text and background are both set on every bind, so a recycled row never keeps the circle
        // of the value it showed before.
        holder.textView.setText(model.value);

        // The patterns are plain literals, so each matches only the whole string. "4", "6" and "W"
        // each get their own circle, and 1, 2, 3 and 5 share one. Anything else, such as "0" or
        // "4lb", falls through to circle_l6b.
        if (model.value.matches("4")) { holder.textView.setBackground(ContextCompat.getDrawable(context, R.drawable.circle_4)); }
        else if (model.value.matches("6")) { holder.textView.setBackground(ContextCompat.getDrawable(context, R.drawable.circle_6)); }
        else if (model.value.matches("W")) { holder.textView.setBackground(ContextCompat.getDrawable(context, R.drawable.circle_wicket)); }
        else if (model.value.matches("1") || model.value.matches("2") || model.value.matches("3") || model.value.matches("5")) { holder.textView.setBackground(ContextCompat.getDrawable(context, R.drawable.circle_others)); }
        else { holder.textView.setBackground(ContextCompat.getDrawable(context, R.drawable.circle_l6b)); }
    }

    @NonNull
    @Override
    public MyHoder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recycler_l6b, parent, false);
        return new MyHoder(view);
    }

    /**
     * Holds the TextView with id value, looked up once at creation so that binding skips the
     * lookup.
     */
    class MyHoder extends RecyclerView.ViewHolder {
        final TextView textView;
        private MyHoder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.value);
        }
    }
}
