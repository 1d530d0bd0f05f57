/*
 * Binds a list of over summaries to RecyclerView rows, one row per over. Each row shows the over
 * number, its run total, the team and its score, and a "bowler to batsmen" line. It also shows a
 * strip of small ball views, rebuilt on every bind from the over's ball list and coloured by each
 * ball's outcome text. Items are held as plain Objects and cast to OversDetail when bound.
 */
package com.renlelin.cricketbold11.fragment_live.listOvers;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.renlelin.cricketbold11.R;
import com.renlelin.cricketbold11.pojo_classes.OversDetail;

import java.util.ArrayList;
import java.util.List;

import me.grantland.widget.AutofitTextView;

public class Adapter_overs extends RecyclerView.Adapter<Adapter_overs.MyViewHolder>{
    /**
     * Typed as Object, but onBindViewHolder casts every item to OversDetail, so any other type at
     * a bound position throws ClassCastException. The constructor replaces this empty list with
     * the caller's own list object.
     */
    List<Object> items= new ArrayList<>();
    private  final  ViewGroup nullParent = null;
    private static Context context;
    private LayoutInflater inflater;
    private ProgressDialog dialog;

    String firstText;
    String secondText;
    String thirdText;

    /**
     * Caches the row's views; overLayout is the container that receives one inflated ball view per
     * delivery.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView overText;
        TextView runsText;
        TextView playerText;
        TextView teamText;
        TextView teamScoreText;

        LinearLayout mainLayout;
        LinearLayout  overLayout;
        public MyViewHolder(View view) {

            super(view);
            mainLayout  = view.findViewById(R.id.mainLayout);
            overLayout = view.findViewById(R.id.layoutOver);
            overText = view.findViewById(R.id.txtover);
            runsText = view.findViewById(R.id.txtruns);
            playerText = view.findViewById(R.id.txtplayer);
            teamText = view.findViewById(R.id.txtteam);
            teamScoreText = view.findViewById(R.id.txtteamscore);
        }
    }

    public Adapter_overs(Context context, List<Object> items) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_overs, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        OversDetail oversDetail = (OversDetail) items.get(position);
        holder.overText.setText("Ov "+oversDetail.over);
        holder.runsText.setText(oversDetail.run+" runs");
        holder.teamText.setText(oversDetail.team);
        // The score can arrive as Java null or as the literal text "null"; either one leaves
        // the score blank.
        if(oversDetail.teamscore!=null &&!oversDetail.teamscore.equals("null")){
            holder.teamScoreText.setText(oversDetail.teamscore);
        }else {
            holder.teamScoreText.setText("");
        }
        // Builds the player line as the bowler followed by the batsmen joined with " & ". Bowler
        // "X" with batsmen ["A", "B"] gives "X to A & B", one batsman gives "X to A", and an empty
        // list leaves "X to".
        String playertext =oversDetail.bowler_name+" to";
        for(int i=0;i<oversDetail.listbatsman.size();i++){

                if(i==0){
                    playertext = playertext+" " +oversDetail.listbatsman.get(i);
                }else{
                    playertext = playertext+" & " +oversDetail.listbatsman.get(i);
                }



        }
        holder.playerText.setText(playertext);
        if(oversDetail.listBowls.size()>0) {
            try{
                // Holders are recycled, so the strip is cleared first; without this, the balls of
                // a previously bound over would stay in front of this over's balls.
                holder.overLayout.removeAllViewsInLayout();
                LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                for (int i = 0; i < oversDetail.listBowls.size(); i++) {
                    View ballView = vi.inflate(R.layout.row_ball, nullParent, false);

                    AutofitTextView ballText = ballView.findViewById(R.id.txtball);


                    ballText.setText(oversDetail.listBowls.get(i));
                    // String.matches needs the whole text to match, so "4", "6" and "W" each get
                    // their own circle and the plain runs "1", "2", "3" and "5" share
                    // circle_others. Anything else, such as "0" or any text longer than one
                    // character, falls through to circle_l6b.
                    ballText.setBackground(oversDetail.listBowls.get(i).matches("4") ? ContextCompat.getDrawable(context, R.drawable.circle_4) :
                            oversDetail.listBowls.get(i).matches("6") ? ContextCompat.getDrawable(context, R.drawable.circle_6) :
                                    oversDetail.listBowls.get(i).matches("W") ? ContextCompat.getDrawable(context, R.drawable.circle_wicket) :
                                            (oversDetail.listBowls.get(i).matches("1")|oversDetail.listBowls.get(i).matches("2")|oversDetail.listBowls.get(i).matches("3")|oversDetail.listBowls.get(i).matches("5")) ? ContextCompat.getDrawable(context, R.drawable.circle_others) :
                                                    ContextCompat.getDrawable(context, R.drawable.circle_l6b));

                    holder.overLayout.addView(ballView);
                }


            }catch (Exception e){
                // A failure stops adding further balls, keeps those already added and shows the
                // exception message as a short toast.
                Toast.makeText(context,""+e.getMessage(),Toast.LENGTH_SHORT).show();

            }
        }else {
            // An over with no balls yet drops the ball views a recycled holder still shows.
            holder.overLayout.removeAllViewsInLayout();
        }

    }
}
