/*
 * Shows match cards in a RecyclerView from a list of home_Information objects. For each card it
 * picks the left/right team order, a status badge, a format icon and bottom text, and it streams
 * live rates from a Firebase node keyed by mamaID. MyViewHolder looks up the views once.
 * onBindViewHolder fills them and replaces the holder's Firebase listener, so each holder keeps at
 * most one subscription through its own fields. Clicks go to the onClick_feature set by
 * onItemClick, which must be registered before any card is tapped. context and activity are
 * static, so the most recently built adapter's values are shared by every instance and by dpToPx.
 */
package com.renlelin.cricketbold11.feature_home_list;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.renlelin.cricketbold11.R;
import com.renlelin.cricketbold11.extra_handler.external_link;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.grantland.widget.AutofitTextView;

public class Feature_adapter_home extends RecyclerView.Adapter<Feature_adapter_home.MyViewHolder> {

    /**
     * The constructor replaces this empty list with the caller's list, which is kept as is.
     */
    List<Object> items = new ArrayList<>();
    private static Activity activity;
    private ProgressDialog dialog;
    private static Context context;
    private LayoutInflater inflater;
    onClick_feature clickListener;

    /**
     * Multiplies by screen density and rounds: 16 dp at density 2.75 gives 44.0, so 44 px. It
     * reads the static context, so an adapter must be constructed first, or this throws.
     */
    public static int dpToPx(int dp)
    {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int px = Math.round(dp * displayMetrics.density);
        return px ;
    }

    //Constructor
    public Feature_adapter_home(Context ctx, Activity activity, List<Object> items) {
        context = ctx;
        inflater = LayoutInflater.from(ctx);
        this.items = items;
        // Writes the static field, which affects every instance of this adapter.
        this.activity = activity;

    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        final TextView location;
        AutofitTextView favorite;
        final TextView  rate1,  rate2;
        final ImageView seriesImage;
        final TextView series;
        AutofitTextView team1,  team2;
        final TextView  extraBottom;
        final TextView  team1Score,  team2Score;
        TextView  team1Over, team2Over;
        final TextView live ;
        final TextView matchNo ;
        final CircleImageView team1Logo,team2Logo;
        final FrameLayout adPlaceholder ;
        CardView cardView,cardViewAd;
        /**
         * rateRef and rateListener record the holder's current subscription so the next bind can
         * remove it before subscribing again.
         */
        Firebase rateRef;
        ValueEventListener rateListener;

        public MyViewHolder(View itemView) {
            super(itemView);

            LinearLayout rateLayout = itemView.findViewById(R.id.rate_layout);
            location  = itemView.findViewById(R.id.location);
            favorite = itemView.findViewById(R.id.favorite);
            rate1 = itemView.findViewById(R.id.rate_1);
            rate2 = itemView.findViewById(R.id.rate_2);
            seriesImage = itemView.findViewById(R.id.seriesname);
            series = itemView.findViewById(R.id.series);
            team1 = itemView.findViewById(R.id.team_1);
            team2 = itemView.findViewById(R.id.team_2);
            extraBottom = itemView.findViewById(R.id.extra_bottom);
            team1Score = itemView.findViewById(R.id.team_1_score);
            team2Score = itemView.findViewById(R.id.team_2_score);
            team1Over = itemView.findViewById(R.id.team_1_over);
            team2Over = itemView.findViewById(R.id.team_2_over);
            live = itemView.findViewById(R.id.live);
            matchNo  = itemView.findViewById(R.id.match_no);
            LinearLayout layout = itemView.findViewById(R.id.layout);
            team1Logo = itemView.findViewById(R.id.team_1_logo);
            team2Logo = itemView.findViewById(R.id.team_2_logo);
            adPlaceholder = itemView.findViewById(R.id.ad_placeholder);
            LinearLayout mainLayout = itemView.findViewById(R.id.mainLayout);

            cardView = itemView.findViewById(R.id.cardView);
            cardViewAd = itemView.findViewById(R.id.cardViewad);


        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Any item that is not a home_Information throws ClassCastException here.
        final home_Information current = (home_Information) items.get(position);

        // Visibility is reset on every bind because holders are recycled. The ad card is always
        // hidden in this adapter.
        holder.adPlaceholder.setVisibility(View.GONE);
        holder.cardView.setVisibility(View.VISIBLE);
        holder.cardViewAd.setVisibility(View.GONE);

        holder.series.setText          (current.series);

        // When team_left is "1", team 1 stays in the left slot. Any other value, including "0",
        // swaps scores, overs, names and logos. A null team_left throws.
        if (current.team_left.equals("1")) {

            // Html.fromHtml renders any markup in the score strings before display.
            holder.team1Score.setText(Html.fromHtml(current.team_1_score), TextView.BufferType.SPANNABLE);
            holder.team2Score.setText(Html.fromHtml(current.team_2_score), TextView.BufferType.SPANNABLE);
            holder.team1Over.setText(current.team_1_overs + " over");
            holder.team2Over.setText(current.team_2_overs + " over");

            holder.team1.setText(current.nickname_1);
            holder.team2.setText(current.nickname_2);

            try {
                Glide.with(context).load(current.team_1_logo).placeholder(R.drawable.logo).into(holder.team1Logo);
            } catch (Exception ignored) {
            }
            try {
                Glide.with(context).load(current.team_2_logo).placeholder(R.drawable.logo).into(holder.team2Logo);
            } catch (Exception ignored) {
            }

        } else {

            holder.team1Score.setText(Html.fromHtml(current.team_2_score), TextView.BufferType.SPANNABLE);
            holder.team2Score.setText(Html.fromHtml(current.team_1_score), TextView.BufferType.SPANNABLE);
            holder.team1Over.setText(current.team_2_overs + " over");
            holder.team2Over.setText(current.team_1_overs + " over");

            holder.team1.setText(current.nickname_2);
            holder.team2.setText(current.nickname_1);

            try {
                // In the swapped branch the logos load without the placeholder image.
                Glide.with(context).load(current.team_2_logo).into(holder.team1Logo);
            } catch (Exception ignored) {
            }
            try {
                Glide.with(context).load(current.team_1_logo).into(holder.team2Logo);
            } catch (Exception ignored) {
            }
        }

        // A live value of "yes" shows the LIVE badge. A null live throws out of onBindViewHolder.
        if (current.live.matches("yes")) {
            holder.live.setVisibility(View.VISIBLE);
            holder.live.setBackgroundResource(R.color.live_badge);
            holder.live.setText(R.string.match_live);
        } else {

            try {

                Calendar currentDate = Calendar.getInstance();
                Date date = currentDate.getTime();
                SimpleDateFormat formatter = new SimpleDateFormat("EEE, MMM dd YYYY · hh:mm a");
                // The pattern expects a weekday, month, day, year and time separated by a middle
                // dot. A date_time that fails to parse skips the category badge below.
                Date dates = formatter.parse(current.date_time);

                // Treats null, empty and the literal string "null" as no category and hides the
                // badge. "2" shows UPCOMING, "1" shows RECENT, and any other value leaves the
                // badge as it was.
                if (current.matchCategory != null && !current.matchCategory.equals("") && !current.matchCategory.matches("null")) {

                    if (current.matchCategory.equals("2")) {
                        holder.live.setVisibility(View.VISIBLE);
                        holder.live.setBackgroundResource(R.color.yellow1);
                        holder.live.setText("UPCOMING");
                    } else if (current.matchCategory.equals("1")) {
                        holder.live.setVisibility(View.VISIBLE);
                        holder.live.setBackgroundResource(R.color.green1);
                        holder.live.setText("RECENT");
                    }

                } else {
                    holder.live.setVisibility(View.GONE);
                }

            } catch (Exception e) {

            }

        }

        try {
            // A null or empty city hides the location line.
            if (current.city == null || current.city.equals(""))  holder.location.setVisibility(View.GONE);
            else {
                holder.location.setVisibility(View.VISIBLE);
                holder.location.setText(current.city);
            }
        }catch (Exception e){}

        holder.matchNo.setText(current.match_no);

        // Picks an icon for t10, t20, test or odi. Any other matchtype hides the image, and a null
        // matchtype throws.
        if (current.matchtype.equals("t10"))
        {
            Glide.with(context).load(R.drawable.t10icon).into(holder.seriesImage);
        }
        else if (current.matchtype.equals("t20")) {

            Glide.with(context).load(R.drawable.t20icon).into(holder.seriesImage);
        }
        else if (current.matchtype.equals("test")) {

            Glide.with(context).load(R.drawable.testicon).into(holder.seriesImage);
        }
        else if (current.matchtype.equals("odi")) {

            Glide.with(context).load(R.drawable.odi).into(holder.seriesImage);
        }
        else
        {
            holder.seriesImage.setVisibility(View.GONE);
        }

        // Placeholder text that the Firebase callback overwrites once rates arrive.
        holder.favorite.setText("---");
        holder.rate1.setText("--");
        holder.rate2.setText("--");

        /***************************************** extra text ******************************************/

        try {

            // A date_time_not of "no" shows either extra_text or target, depending on
            // extra_or_target. Any other value shows date_time. An exception, such as a null
            // field, falls back to date_time.
            if (current.date_time_not.matches("no"))
            {
                if (current.extra_or_target.matches("extra")) {
                    holder.extraBottom.setText(current.extra_text);
                }
                else if (current.extra_or_target.matches("target")) {
                    holder.extraBottom.setText(current.target);
                }
            }
            else
            {
                holder.extraBottom.setText(current.date_time);
            }
        }
        catch (Exception e){holder.extraBottom.setText(current.date_time);}




        try {
            // The listener stays registered until the holder is bound again and fires on every
            // change, writing into the holder captured here. A null mamaID makes replace throw,
            // and the catch skips live rates.
            if (holder.rateListener != null) holder.rateRef.removeEventListener(holder.rateListener);
            holder.rateRef = new Firebase(external_link.mamaLINK_4.replace("{mamaID}", current.mamaID));
            // addValueEventListener returns the listener it was given, and that listener is stored
            // for removal on the next bind.
            holder.rateListener = holder.rateRef.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                    try {

                        // Child "rt" fills favorite, "r" fills rate1 and "r2" fills rate2. A
                        // missing child shows dashes.
                        if (dataSnapshot.child("rt").getValue() != null)
                            holder.favorite.setText(String.valueOf(dataSnapshot.child("rt").getValue()));
                        else holder.favorite.setText("----");

                        if (dataSnapshot.child("r").getValue() != null)
                            holder.rate1.setText(String.valueOf(dataSnapshot.child("r").getValue()));
                        else holder.rate1.setText("--");

                        if (dataSnapshot.child("r2").getValue() != null)
                            holder.rate2.setText(String.valueOf(dataSnapshot.child("r2").getValue()));
                        else holder.rate2.setText("--");

                    } catch (Exception ignored) {
                    }

                }

                // Errors are ignored, so the dash placeholders stay.
                @Override
                public void onCancelled(FirebaseError firebaseError) {

                }
            });

        } catch (Exception ignored) {
        }



        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time because items may have moved since binding.
                // It can be -1 if the row was removed, and clickListener is null until onItemClick
                // is called.
                int position = holder.getAdapterPosition();
                clickListener.onClick(v, position);
            }
        });

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // Every view type inflates the same row layout.
        View view = inflater.inflate(R.layout.row_home_all_matches, viewGroup, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    //onClick
    public void onItemClick(onClick_feature clickListener) {
        this.clickListener = clickListener;
    }
}
