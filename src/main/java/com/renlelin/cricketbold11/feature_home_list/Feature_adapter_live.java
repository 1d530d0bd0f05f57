/*
 * Binds a list of match records into cards in a RecyclerView, one card per record, from the
 * row_live_all_matches layout. onCreateViewHolder inflates a card and MyViewHolder looks up its
 * views once. onBindViewHolder fills in series, teams, scores, overs, status label, location,
 * bottom line and logos. It then subscribes the holder to a Firebase path keyed by the record's
 * mamaID, so live rate values update the card. Card clicks go to the onClick_feature set through
 * onItemClick. The static context is set by each constructor call and is shared by dpToPx and
 * Glide.
 */
package com.renlelin.cricketbold11.feature_home_list;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.Html;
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

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;


public class Feature_adapter_live extends RecyclerView.Adapter<Feature_adapter_live.MyViewHolder> {
    /**
     * The constructor swaps in the caller's list reference. Every entry must be a
     * home_Information, because onBindViewHolder casts it without a check.
     */
    List<Object> items = new ArrayList<>();
    /**
     * This is static, so all adapter instances share it, and it holds the context passed to the
     * most recent constructor.
     */
    private static Context context;
    private ProgressDialog dialog;
    private LayoutInflater inflater;
    /**
     * This stays null until onItemClick is called, and a card click before then has no listener to
     * call.
     */
    onClick_feature clickListener;

    public Feature_adapter_live(Context ctx, List<Object> items) {
        context = ctx;
        inflater = LayoutInflater.from(ctx);
        this.items = items;
    }





    /**
     * Holds one card's views and its current Firebase subscription. rateRef and rateListener are
     * null until the first bind, and each rebind replaces them after removing the old listener.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        final TextView rate1;
        final TextView locationText;
        final TextView rateMain;
        final TextView rate2;
        final ImageView seriesNameImage;
        final TextView seriesText;
        final TextView team1NameText;
        final TextView team2NameText;
        final TextView extraBottomText;
        final TextView team1ScoreText;
        final TextView team2ScoreText;
        TextView team1OversText;
        TextView team2OversText;
        final TextView liveStatusText;
        final TextView matchNoText;
        final CircleImageView team1Logo;
        final CircleImageView team2Logo;
        final FrameLayout adPlaceholder;
        CardView cardView;
        CardView cardViewAd;
        Firebase rateRef;
        ValueEventListener rateListener;

        public MyViewHolder(View itemView) {
            super(itemView);
            LinearLayout rateLayout = itemView.findViewById(R.id.rate_layout);

            locationText = itemView.findViewById(R.id.location);
            rateMain = itemView.findViewById(R.id.favorite);
            rate1 = itemView.findViewById(R.id.rate_1);
            rate2 = itemView.findViewById(R.id.rate_2);

            seriesNameImage = itemView.findViewById(R.id.seriesname);
            // onBindViewHolder never touches this image, so it stays hidden for the holder's whole
            // life.
            seriesNameImage.setVisibility(View.GONE);

            seriesText = itemView.findViewById(R.id.series);

            team1NameText = itemView.findViewById(R.id.team_1);
            team2NameText = itemView.findViewById(R.id.team_2);

            extraBottomText = itemView.findViewById(R.id.extra_bottom);

            team1ScoreText = itemView.findViewById(R.id.team_1_score);
            team2ScoreText = itemView.findViewById(R.id.team_2_score);

            team1OversText = itemView.findViewById(R.id.team_1_over);
            team2OversText = itemView.findViewById(R.id.team_2_over);

            liveStatusText = itemView.findViewById(R.id.live);
            matchNoText = itemView.findViewById(R.id.match_no);

            LinearLayout layout = itemView.findViewById(R.id.layout);
            team1Logo = itemView.findViewById(R.id.team_1_logo);
            team2Logo = itemView.findViewById(R.id.team_2_logo);
            adPlaceholder = itemView.findViewById(R.id.ad_placeholder);
            LinearLayout mainLayout = itemView.findViewById(R.id.mainLayout);
            cardView = itemView.findViewById(R.id.cardView);
            cardViewAd = itemView.findViewById(R.id.cardViewad);

        }
    }


    /**
     * Multiplies dp by the screen density and rounds. For example, 8 dp at density 2.0 gives 16,
     * and 3 dp at density 1.5 gives 4.5, which rounds to 5. A constructor must have run first so
     * that context is set.
     */
    public static int dpToPx(int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Any entry that isn't a home_Information throws ClassCastException here.
        home_Information home_information = (home_Information) items.get(position);

            // Holders are recycled, so every bind resets visibility: the match card is shown and
            // both ad views are hidden.
            holder.adPlaceholder.setVisibility(View.GONE);
            holder.cardView.setVisibility(View.VISIBLE);
            holder.cardViewAd.setVisibility(View.GONE);

            holder.seriesText.setText(home_information.series);
            holder.team1ScoreText.setText(Html.fromHtml(home_information.team_1_score), TextView.BufferType.SPANNABLE);
            holder.team2ScoreText.setText(Html.fromHtml(home_information.team_2_score), TextView.BufferType.SPANNABLE);
            holder.team1ScoreText.setText(holder.team1ScoreText.getText().toString());
            holder.team2ScoreText.setText(holder.team2ScoreText.getText().toString());
            holder.team1OversText.setText(home_information.team_1_overs + " over");
            holder.team2OversText.setText(home_information.team_2_overs + " over");

            // matches() compares against the whole string as a regex, so only exactly "yes" counts
            // as live and skips the status label.
            if (!home_information.live.matches("yes")) {

                try {

                    Calendar c = Calendar.getInstance();
                    c.getTime();
                    SimpleDateFormat sdf = new SimpleDateFormat("EEE, MMM dd YYYY · hh:mm a");
                    // the status label is only set when the date can be parsed
                    sdf.parse(home_information.date_time);

                    // A null, empty or literal "null" category gives a white label with its text
                    // left unchanged. "2" shows UPCOMING on yellow, "1" shows RECENT on green, and
                    // any other value leaves the label as it was.
                    if (home_information.matchCategory == null || home_information.matchCategory.equals("") || home_information.matchCategory.matches("null")) {
                        holder.liveStatusText.setVisibility(View.VISIBLE);
                        holder.liveStatusText.setBackgroundResource(R.color.white);
                    } else if (home_information.matchCategory.equals("2")) {
                        holder.liveStatusText.setVisibility(View.VISIBLE);
                        holder.liveStatusText.setBackgroundResource(R.color.yellow1);
                        holder.liveStatusText.setText("UPCOMING");
                    } else if (home_information.matchCategory.equals("1")) {
                        holder.liveStatusText.setVisibility(View.VISIBLE);
                        holder.liveStatusText.setBackgroundResource(R.color.green1);
                        holder.liveStatusText.setText("RECENT");
                    }

                } catch (Exception ex) {

                }

            }

            try {
                // A null or empty city hides the location line instead of showing a blank row.
                if (home_information.city == null || home_information.city.equals("")) {
                    holder.locationText.setVisibility(View.GONE);
                } else {
                    holder.locationText.setVisibility(View.VISIBLE);
                    holder.locationText.setText(home_information.city);
                }

            } catch (Exception ex) {
            }

            holder.matchNoText.setText(home_information.match_no);
            holder.team1NameText.setText(home_information.nickname_1);
            holder.team2NameText.setText(home_information.nickname_2);

            final String mamaID = home_information.mamaID;

            // These placeholders clear the previous match's rates from a recycled holder until the
            // new listener delivers values.
            holder.rateMain.setText("---");
            holder.rate1.setText("--");
            holder.rate2.setText("--");

            try {
                // When date_time_not is "no", the bottom line shows extra_text or target,
                // depending on extra_or_target. Any other value shows date_time. A null field
                // throws here, and the catch falls back to date_time.
                if (home_information.date_time_not.matches("no")) {
                    if (home_information.extra_or_target.matches("extra")) {

                        holder.extraBottomText.setText(home_information.extra_text);

                    } else if (home_information.extra_or_target.matches("target")) {

                        holder.extraBottomText.setText(home_information.target);
                    }
                } else {
                    holder.extraBottomText.setText(home_information.date_time);
                }

            } catch (Exception ex) {
                holder.extraBottomText.setText(home_information.date_time);
            }

            try {
                // A failure loading either logo is caught on its own, so the rest of the bind
                // still runs.
                Glide.with(context).load(home_information.team_1_logo).into(holder.team1Logo);
            } catch (Exception ex) {

            }
            try {
                Glide.with(context).load(home_information.team_2_logo).into(holder.team2Logo);
            } catch (Exception ex) {

            }
            try {
                // The listener of the match this holder showed before stops first.
                if (holder.rateListener != null) holder.rateRef.removeEventListener(holder.rateListener);
                // The mamaID is put into the path template, so "m12" subscribes to .../sV2/m12. A
                // null mamaID makes replace() throw. The catch then skips the subscription, and
                // because the old listener was already removed, the card keeps its placeholder
                // rates.
                String url = "https://cricket-exchange.firebaseio.com/sV2/{mamaID}";
                url = url.replace("{mamaID}", mamaID);
                Firebase rateRef = new Firebase(url);

                ValueEventListener valueEventListener = new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {

                        try {

                            // Child "rt" goes to the main rate, and "r" and "r2" go to the two
                            // side rates. A missing child shows "----" for the main rate and "--"
                            // for a side rate.
                            if (!(snapshot.child("rt").getValue() == null)) {

                                holder.rateMain.setText(String.valueOf(snapshot.child("rt").getValue()));
                            } else {
                                holder.rateMain.setText("----");
                            }
                            if (!(snapshot.child("r").getValue() == null)) {

                                holder.rate1.setText(String.valueOf(snapshot.child("r").getValue()));
                            } else {
                                holder.rate1.setText("--");
                            }
                            if (!(snapshot.child("r2").getValue() == null)) {

                                holder.rate2.setText(String.valueOf(snapshot.child("r2").getValue()));
                            } else {
                                holder.rate2.setText("--");
                            }
                        } catch (Exception ex) {

                        }

                    }

                    @Override
                    public void onCancelled(FirebaseError firebaseError) {
                        // A cancelled listener is ignored, so the card keeps the last rates it
                        // received.
                        return;
                    }
                };
                // The listener fires with the current value and again on every later change under
                // that path, until the holder is bound again.
                holder.rateRef = rateRef;
                // The listener is stored so that the next bind of this holder can detach it before
                // subscribing to another match.
                holder.rateListener = rateRef.addValueEventListener(valueEventListener);

            } catch (Exception ex) {

            }

            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time instead of captured at bind time, because
                    // rows can move after binding. It is RecyclerView.NO_POSITION (-1) while the
                    // item is being removed.
                    int pos = holder.getAdapterPosition();

                    clickListener.onClick(v, pos);

                }
            });



    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewTypeInt) {

        // attachToRoot is false because RecyclerView adds the view itself. parent still supplies
        // the layout params.
        View view = inflater.inflate(R.layout.row_live_all_matches, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    /**
     * Each call replaces the previous listener, and only the latest one receives clicks.
     */
    public void onItemClick(onClick_feature click) {
        this.clickListener = click;
    }

}
