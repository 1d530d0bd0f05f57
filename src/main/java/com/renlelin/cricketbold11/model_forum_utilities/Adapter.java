/*
 * Binds forum entries from a list of Model objects to RecyclerView rows, with one TextView per
 * row. Each row shows the time, then the name in bold, then the comment in grey. These are built
 * as one HTML string and rendered into styled spans. Rows whose name is exactly "ADMIN" get a
 * larger, red, bold, all-caps style.
 */
package com.renlelin.cricketbold11.model_forum_utilities;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renlelin.cricketbold11.R;

import java.util.List;

public class Adapter extends RecyclerView.Adapter<Adapter.MyHoder> {

    /**
     * The list is read by position on every bind, and its size is the item count, so changes to it
     * only show once the adapter is notified.
     */
    private final List<Model> list; private final Context context;
    public Adapter(List<Model> list, Context context) {
        this.list = list; this.context = context;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyHoder holder, final int position) {
        final Model model = list.get(position);

        // Any exception while binding, such as a null name or comment, is dropped, and the row
        // keeps whatever text and style it had from its previous binding.
        try {

            // Holders are recycled, so both branches set size, caps, color and typeface. Leaving
            // one out in the else branch would carry the admin style over into an ordinary row.
            if (model.getName().matches("ADMIN") || model.getName().equals("ADMIN")) {
                holder.textView.setTextSize(14f);
                holder.textView.setAllCaps(true);
                holder.textView.setTextColor(Color.RED);
                holder.textView.setTypeface(Typeface.DEFAULT_BOLD);

            } else {
                holder.textView.setTextSize(12f);
                holder.textView.setAllCaps(false);
                holder.textView.setTextColor(context.getResources().getColor(R.color.dark_grey));
                holder.textView.setTypeface(Typeface.DEFAULT);
            }

            // Name and comment are HTML-escaped so they show as literal text. For example, a name
            // "a<b" becomes "a&lt;b".
            String str = model.getTime()+"<b>"+TextUtils.htmlEncode(model.getName())+" : </b><font color='#818181'>"+TextUtils.htmlEncode(model.getComment())+"</font>";
            holder.textView.setText(Html.fromHtml(str), TextView.BufferType.SPANNABLE);

        } catch (Exception ignored) {}
    }

    @NonNull
    @Override
    public MyHoder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recycler_forum, parent, false);
        return new MyHoder(view);
    }

    class MyHoder extends RecyclerView.ViewHolder {
        final TextView textView;
        private MyHoder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.main_text);
        }
    }
}
