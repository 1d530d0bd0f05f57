/*
 * Shows a live cricket score card kept current by Firebase Realtime Database listeners. Init reads
 * the match id from the hosting activity's intent extras, binds the views and restores the speech
 * and language switches. It then queues eight loader Runnables on a single-thread executor; each
 * loader attaches value listeners through listen, and their callbacks write into the views. The
 * callbacks share fields: the match-node callback in loadOthers stores run and over, the rate feed
 * and session callbacks read them, and loadLine compares each new ball text with what live_line
 * already shows. onDestroyView runs the recorded removals and clears links, so a recreated view
 * attaches afresh.
 */
package com.renlelin.cricketbold11.fragment_live_recent;

import static android.content.Context.MODE_PRIVATE;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.renlelin.cricketbold11.R;
import com.renlelin.cricketbold11.model_l6b_utilities.Adapter;
import com.renlelin.cricketbold11.model_l6b_utilities.Model;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import me.grantland.widget.AutofitTextView;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class Live_Line_Fragment_recent extends Fragment {
    public final static String Default = "N/A";
    /**
     * live_line holds the text for the latest ball. It is also the last-seen value that loadLine
     * compares each delivery against before playing a clip, and setGif may replace its text, for
     * example with Four Runs. live_line_sdigit shows a run digit in place of the gif and is the
     * view the blink animation runs on.
     */
    AutofitTextView live_line_sdigit,live_line;
    /**
     * Runs still needed, written by the loadOthers callback as target minus run, or "0" once run
     * reaches the target. It keeps its old value when target or run fails to parse. It stays null
     * until one parses, which sends the needed-runs text and the required rate into their catch
     * branches.
     */
    private String req_runs;
    GifImageView gifView;
    /**
     * Score card views are bound once in Init. The listener callbacks set their text and
     * visibility, so Init binds them before it queues any loader.
     */
    TextView bowler_type, runxball_run, runxball_ball, session_report, needed_runs_balls, power_play, crr, rrr, team, team_overs, team_score, team_1, team_1_overs, team_1_score, team_2, team_2_overs, team_2_score, bowler_name, batsmen_1, batsmen_1_run, batsmen_1_ball, batsmen_1_4s, batsmen_1_6s, batsmen_1_sr, batsmen_2, batsmen_2_run, batsmen_2_ball, batsmen_2_4s, batsmen_2_6s, batsmen_2_sr, story_board, max, min, open;
    TextView rate_1_one, rate_2_one, favorite_one;
    RelativeLayout ad_1_layout, ad_2_layout;
    ImageView team_1_logo, team_2_logo;
    /**
     * The checked states are stored under speech_ISon and lang_ISon in the PREFERENCE shared
     * preferences. loadLine reads both keys on each delivery, so a change takes effect from the
     * next ball.
     */
    Switch speech, language;
    LinearLayout moveLayout;
    private TextView movingtext, crr_txt, rrr_txt;
    private TextView ad_1, ad_2, last_wicket, last_wicket_txt;
    private ImageView image_ad_1, image_ad_2;
    private CardView l6b_layout;
    private RelativeLayout odds_layout, odds_2_layout, odds_3_layout, odds_layout_one;
    private TextView rate_1, rate_2, session_1, session_2, session_overs, favorite, favorite_2, rate_3_1, rate_3_2, rate_2_1, rate_2_2;
    ImageView batsmen1Image, batsmen2Image, player1Image, player2Image;
    LinearLayout liveLayout;
    /**
     * Holds the last animation that startAnimation or stopAnimation started on live_line_sdigit.
     */
    Animation blinkAnimation;
    /**
     * Overs of the batting side as raw text, such as 12.3, stored by the loadOthers callback on
     * each match delivery. The session callback in loadRates reads it to count balls bowled. It is
     * null until the first delivery.
     */
    private String over;
    /**
     * Batting side's runs as text, with any leading font markup cut away. The rate feed callback
     * subtracts it from sn2. It stays null until loadOthers first stores it.
     */
    private String run;
    /**
     * Last sn2 value from the rate feed, parsed as the session run line.
     */
    private String session_2_runx;
    TextView patnershipscore, rate_suspended;
    View dividerFirst, dividerLast;
    ScrollView scrollview;
    ProgressBar progress;
    /**
     * Match key from the intent extra id_match. Every match path is built as FeaturedRecent/ plus
     * this key, so without the extra the paths end in the text null.
     */
    private String id_match;
    private FrameLayout ad_placeholder;
    private LinearLayout story_board_layout;
    private LinearLayout session_report_layout, session_layout;
    private int popup_request_timeout = 0;
    private RecyclerView recycler_l6b;
    /**
     * Refilled in place on each l6b delivery and handed to a new Adapter each time. It is cleared
     * before refilling, so items from the previous delivery never remain.
     */
    private final List<Model> list_l6b = new ArrayList<>();
    /**
     * One removal per listener this view adds, run in onDestroyView. Loaders add from the executor
     * thread and callbacks from the main thread.
     */
    private final List<Runnable> removals = new CopyOnWriteArrayList<>();
    /** The first match-node delivery with the rates source "mama" sets it to the feed's links listener. */
    private ValueEventListener links;

    /** Adds the listener to the query and keeps its removal for onDestroyView. */
    private ValueEventListener listen(Query query, ValueEventListener listener) {
        // The removal is recorded before the listener is attached. addValueEventListener hands
        // back the same listener it was given, which is what lets loadRates keep it in links.
        removals.add(() -> query.removeEventListener(listener));
        return query.addValueEventListener(listener);
    }
    /**
     * Runs from onViewCreated, so v is the freshly inflated layout. The view lookups must all
     * finish before the loaders are queued, because the loader callbacks write straight into these
     * fields.
     */
    @SuppressLint("UseRequireInsteadOfGet")
    private void Init(View v) {
        // requireNonNull throws if the fragment is not attached to an activity. With no extras,
        // id_match keeps its previous value, which is null on a fresh instance.
        Bundle extras = Objects.requireNonNull(getActivity()).getIntent().getExtras();
        if (extras != null) {
            id_match = extras.getString("id_match");
        }
        needed_runs_balls = v.findViewById(R.id.needed_runs_balls);
        last_wicket = v.findViewById(R.id.last_wicket);
        live_line = v.findViewById(R.id.live_line);
        live_line_sdigit = v.findViewById(R.id.live_line_sdigit);
        patnershipscore = v.findViewById(R.id.patnershipscore);
        moveLayout = v.findViewById(R.id.movelayout);
        ad_1_layout = v.findViewById(R.id.ad_1_layout);
        ad_2_layout = v.findViewById(R.id.ad_2_layout);
        rate_1 = v.findViewById(R.id.rate_1);
        rate_1_one = v.findViewById(R.id.rate_1_one);
        rate_2 = v.findViewById(R.id.rate_2);
        rate_2_one = v.findViewById(R.id.rate_2_one);
        session_1 = v.findViewById(R.id.session_1);
        session_2 = v.findViewById(R.id.session_2);
        session_overs = v.findViewById(R.id.session_overs);
        runxball_run = v.findViewById(R.id.runxball_run);
        runxball_ball = v.findViewById(R.id.runxball_ball);
        favorite = v.findViewById(R.id.favorite);
        favorite_one = v.findViewById(R.id.favorite_one);
        rate_2_1 = v.findViewById(R.id.rate_2_1);
        rate_2_2 = v.findViewById(R.id.rate_2_2);
        favorite_2 = v.findViewById(R.id.favorite_2);
        rate_3_1 = v.findViewById(R.id.rate_3_1);
        rate_3_2 = v.findViewById(R.id.rate_3_2);
        rate_1 = v.findViewById(R.id.rate_1);
        rate_2 = v.findViewById(R.id.rate_2);
        session_1 = v.findViewById(R.id.session_1);
        session_2 = v.findViewById(R.id.session_2);
        session_overs = v.findViewById(R.id.session_overs);
        runxball_run = v.findViewById(R.id.runxball_run);
        runxball_ball = v.findViewById(R.id.runxball_ball);
        favorite = v.findViewById(R.id.favorite);
        session_report = v.findViewById(R.id.session_report);
        movingtext = v.findViewById(R.id.movingtext);
        team_1 = v.findViewById(R.id.team_1);
        team_1_overs = v.findViewById(R.id.team_1_overs);
        team_1_score = v.findViewById(R.id.team_1_score);
        team = v.findViewById(R.id.team);
        team_overs = v.findViewById(R.id.team_overs);
        team_score = v.findViewById(R.id.team_score);
        team_2 = v.findViewById(R.id.team_2);
        team_2_overs = v.findViewById(R.id.team_2_overs);
        team_2_score = v.findViewById(R.id.team_2_score);
        power_play = v.findViewById(R.id.power_play);
        crr = v.findViewById(R.id.crr);
        rrr = v.findViewById(R.id.rrr);
        bowler_name = v.findViewById(R.id.bowler_name);
        batsmen_1 = v.findViewById(R.id.batsman_1);
        batsmen_1_run = v.findViewById(R.id.batsman_1_run);
        batsmen_1_ball = v.findViewById(R.id.batsman_1_ball);
        batsmen_1_4s = v.findViewById(R.id.batsman_1_4s);
        batsmen_1_6s = v.findViewById(R.id.batsman_1_6s);
        batsmen_1_sr = v.findViewById(R.id.batsman_1_sr);
        batsmen_2 = v.findViewById(R.id.batsman_2);
        batsmen_2_run = v.findViewById(R.id.batsman_2_run);
        batsmen_2_ball = v.findViewById(R.id.batsman_2_ball);
        batsmen_2_4s = v.findViewById(R.id.batsman_2_4s);
        batsmen_2_6s = v.findViewById(R.id.batsman_2_6s);
        batsmen_2_sr = v.findViewById(R.id.batsman_2_sr);
        story_board = v.findViewById(R.id.story_board);
        liveLayout = v.findViewById(R.id.live);
        rate_suspended = v.findViewById(R.id.rate_suspended);
        rrr_txt = v.findViewById(R.id.rrr_txt);
        last_wicket_txt = v.findViewById(R.id.last_wicket_txt);
        crr_txt = v.findViewById(R.id.crr_txt);
        batsmen1Image = v.findViewById(R.id.imgbat_1);
        batsmen2Image = v.findViewById(R.id.imgbat_2);
        player1Image = v.findViewById(R.id.imgplayer1);
        player2Image = v.findViewById(R.id.imgplayer2);
        gifView = v.findViewById(R.id.gifview);
        min = v.findViewById(R.id.min);
        max = v.findViewById(R.id.max);
        open = v.findViewById(R.id.open);
        speech = v.findViewById(R.id.speech);
        language = v.findViewById(R.id.language);
        team_1_logo = v.findViewById(R.id.team_1_logo);
        team_2_logo = v.findViewById(R.id.team_2_logo);
        ad_1 = v.findViewById(R.id.ad_1);
        ad_2 = v.findViewById(R.id.ad_2);
        image_ad_1 = v.findViewById(R.id.image_ad_1);
        image_ad_2 = v.findViewById(R.id.image_ad_2);
        l6b_layout = v.findViewById(R.id.l6b_layout);
        story_board_layout = v.findViewById(R.id.story_board_layout);
        session_report_layout = v.findViewById(R.id.session_report_layout);
        session_layout = v.findViewById(R.id.session_layout);
        odds_layout = v.findViewById(R.id.odds_layout);
        odds_layout_one = v.findViewById(R.id.odds_layout_one);
        odds_2_layout = v.findViewById(R.id.odds_2_layout);
        odds_3_layout = v.findViewById(R.id.odds_3_layout);
        dividerFirst = v.findViewById(R.id.view1);
        dividerLast = v.findViewById(R.id.viewlast);
        progress = v.findViewById(R.id.progress);
        recycler_l6b = v.findViewById(R.id.recycler_l6b);
        scrollview = v.findViewById(R.id.scrollview);
        ad_placeholder = v.findViewById(R.id.ad_placeholder);
        // Click listeners are attached before preferencesSetter calls setChecked. setChecked does
        // not fire an OnClickListener, so restoring the state writes nothing back to preferences.
        saveSwitchChanges();
        preferencesSetter();
        // Each loader is a Thread subclass used here only as a Runnable. The executor calls run on
        // its own worker thread, and the Thread objects are not started.
        loadRates rates = new loadRates();
        loadLine line = new loadLine();
        loadPlayers players = new loadPlayers();
        loadOthers others = new loadOthers();
        loadAds ads = new loadAds();
        loadLogo1 logo1 = new loadLogo1();
        loadLogo2 logo2 = new loadLogo2();
        loadL6B l6B = new loadL6B();

        // Loaders are queued only when Init runs on the main thread, as it does from
        // onViewCreated. Called from any other thread, no listener is attached and the views stay
        // as inflated.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            // One worker runs the loaders one after another in the order queued, rates first and
            // ads last. Each run sets its thread priority, attaches listeners and returns, so the
            // queue drains quickly and the data then arrives through Firebase callbacks.
            Executor executor = Executors.newSingleThreadExecutor();
            executor.execute(rates);
            executor.execute(line);
            executor.execute(others);
            executor.execute(players);
            executor.execute(l6B);
            executor.execute(logo1);
            executor.execute(logo2);
            executor.execute(ads);
        }
    }

    /**
     * A click stores the switch's new checked state and relabels it at once. speech shows ON or
     * OFF; language shows ENGLISH when checked and HINDI otherwise. apply writes to disk
     * asynchronously but updates the in-memory preferences right away, so loadLine's next read
     * sees the change.
     */
    private void saveSwitchChanges() {
        speech.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (speech.isChecked()) {
                    Objects.requireNonNull(getActivity()).getSharedPreferences("PREFERENCE", MODE_PRIVATE).edit().putBoolean("speech_ISon", true).apply();
                    speech.setText("ON");
                } else {
                    Objects.requireNonNull(getActivity()).getSharedPreferences("PREFERENCE", MODE_PRIVATE).edit().putBoolean("speech_ISon", false).apply();
                    speech.setText("OFF");
                }
            }
        });
        language.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (language.isChecked()) {
                    Objects.requireNonNull(getActivity()).getSharedPreferences("PREFERENCE", MODE_PRIVATE).edit().putBoolean("lang_ISon", true).apply();
                    language.setText("ENGLISH");
                } else {
                    Objects.requireNonNull(getActivity()).getSharedPreferences("PREFERENCE", MODE_PRIVATE).edit().putBoolean("lang_ISon", false).apply();
                    language.setText("HINDI");
                }
            }
        });
    }

    /**
     * On the first launch first_launch is absent and reads false, so this code sets it and also
     * sets lang_ISon to true. English becomes the default while speech stays off through
     * getBoolean's false default. The switches then mirror the stored values, and because apply
     * updates memory at once, the reads below already see the first-launch values.
     */
    private void preferencesSetter() {
        if (!Objects.requireNonNull(getActivity()).getSharedPreferences("PREFERENCE", MODE_PRIVATE).getBoolean("first_launch", false)) {
            getActivity().getSharedPreferences("PREFERENCE", MODE_PRIVATE).edit().putBoolean("first_launch", true).apply();
            getActivity().getSharedPreferences("PREFERENCE", MODE_PRIVATE).edit().putBoolean("lang_ISon", true).apply();
        }
        if (getActivity().getSharedPreferences("PREFERENCE", MODE_PRIVATE).getBoolean("speech_ISon", false)) {
            speech.setChecked(true);
            speech.setText("ON");
        } else {
            speech.setChecked(false);
            speech.setText("OFF");
        }
        if (getActivity().getSharedPreferences("PREFERENCE", MODE_PRIVATE).getBoolean("lang_ISon", false)) {
            language.setChecked(true);
            language.setText("ENGLISH");
        } else {
            language.setChecked(false);
            language.setText("HINDI");
        }
    }

    /**
     * Fades live_line_sdigit from transparent to opaque over 1500 ms and then back in reverse,
     * repeating without end. After a 20 ms offset, one full blink takes 3000 ms.
     */
    private void startAnimation() {
        blinkAnimation = new AlphaAnimation(0, 1);
        blinkAnimation.setDuration(1500);
        blinkAnimation.setStartOffset(20);
        blinkAnimation.setRepeatMode(Animation.REVERSE);
        blinkAnimation.setRepeatCount(Animation.INFINITE);
        live_line_sdigit.startAnimation(blinkAnimation);
    }

    /**
     * Starting a new animation on the view replaces the blinking one. A 0-to-0 alpha with zero
     * duration ends at once, which stops the blink.
     */
    private void stopAnimation() {
        blinkAnimation = new AlphaAnimation(0, 0);
        blinkAnimation.setDuration(0);
        blinkAnimation.setStartOffset(0);
        live_line_sdigit.startAnimation(blinkAnimation);
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with attachToRoot false because the fragment manager adds the
        // returned view to container itself.
        return inflater.inflate(R.layout.fragment_live_line_line, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Init runs after inflation because each lookup in it searches view.
        Init(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Running each recorded removal detaches this view's listeners, the legacy-client rate
        // feed included, so callbacks stop writing into views that are gone. Clearing the list
        // keeps a recreated view from rerunning old removals. Resetting links lets the next view's
        // first mama delivery attach the links listener again.
        for (Runnable removal : removals) removal.run();
        removals.clear();
        links = null;
    }

    /**
     * Maps the ball text to a gif, a run digit or neither. String.matches checks the whole string
     * against a pattern, and these patterns have no special characters, so each branch is an exact
     * match. Some branches also rewrite live_line's text: 4 becomes Four Runs, and 0 or 1 become
     * Run. Branches that leave the text alone keep the raw value loadLine set just before the
     * call.
     */
    public void setGif(String live_line) {
        // A new GifDrawable is decoded from the resource on each call. If decoding throws, this
        // stays null and the gif view is shown with its image cleared.
        GifDrawable gifFromResource = null;
        if (live_line.matches("BALL")) {
            try {
                gifFromResource = new GifDrawable(getResources(), R.drawable.bowlerball);
            } catch (IOException e) {
                e.printStackTrace();
            }
            gifView.setImageDrawable(gifFromResource);
            gifView.setVisibility(View.VISIBLE);
            live_line_sdigit.setVisibility(View.GONE);
        } else if ((live_line.matches("0"))) {
            gifView.setVisibility(View.GONE);
            live_line_sdigit.setText("0");
            live_line_sdigit.setVisibility(View.VISIBLE);
            this.live_line.setText("Run");
        } else if ((live_line.matches("1"))) {
            gifView.setVisibility(View.GONE);
            live_line_sdigit.setText("1");
            live_line_sdigit.setVisibility(View.VISIBLE);
            this.live_line.setText("Run");
        } else if ((live_line.matches("2"))) {
            gifView.setVisibility(View.GONE);
            live_line_sdigit.setText("2");
            live_line_sdigit.setVisibility(View.VISIBLE);
            this.live_line.setText("Runs");
        } else if ((live_line.matches("3"))) {
            gifView.setVisibility(View.GONE);
            live_line_sdigit.setText("3");
            live_line_sdigit.setVisibility(View.VISIBLE);
            this.live_line.setText("Runs");
        } else if ((live_line.matches("4"))) {
            try {
                gifFromResource = new GifDrawable(getResources(), R.drawable.four);
            } catch (IOException e) {
                e.printStackTrace();
            }
            gifView.setImageDrawable(gifFromResource);
            gifView.setVisibility(View.VISIBLE);
            live_line_sdigit.setVisibility(View.GONE);
            this.live_line.setText("Four Runs");
        } else if ((live_line.matches("5"))) {
            gifView.setVisibility(View.GONE);
            live_line_sdigit.setText("5");
            live_line_sdigit.setVisibility(View.VISIBLE);
            this.live_line.setText("Runs");
        } else if ((live_line.matches("6"))) {
            try {
                gifFromResource = new GifDrawable(getResources(), R.drawable.six);
            } catch (IOException e) {
                e.printStackTrace();
            }
            gifView.setImageDrawable(gifFromResource);
            gifView.setVisibility(View.VISIBLE);
            live_line_sdigit.setVisibility(View.GONE);
            this.live_line.setText("Six Runs");
        } else if ((live_line.matches("WIDE"))) {
            try {
                gifFromResource = new GifDrawable(getResources(), R.drawable.wide);
            } catch (IOException e) {
                e.printStackTrace();
            }
            gifView.setImageDrawable(gifFromResource);
            gifView.setVisibility(View.VISIBLE);
            live_line_sdigit.setVisibility(View.GONE);
        } else if ((live_line.matches("1 RUN ON WIDE"))) {
            try {
                gifFromResource = new GifDrawable(getResources(), R.drawable.wide);
            } catch (IOException e) {
                e.printStackTrace();
            }
            gifView.setImageDrawable(gifFromResource);
            gifView.setVisibility(View.VISIBLE);
            live_line_sdigit.setVisibility(View.GONE);
            this.live_line.setText("One Wides");
        } else if ((live_line.matches("2 RUN ON WIDE"))) {
            try {
                gifFromResource = new GifDrawable(getResources(), R.drawable.wide);
            } catch (IOException e) {
                e.printStackTrace();
            }
            gifView.setImageDrawable(gifFromResource);
            gifView.setVisibility(View.VISIBLE);
            live_line_sdigit.setVisibility(View.GONE);
            this.live_line.setText("Two Wides");
        } else if ((live_line.matches("3 RUN ON WIDE"))) {
            try {
                gifFromResource = new GifDrawable(getResources(), R.drawable.wide);
            } catch (IOException e) {
                e.printStackTrace();
            }
            gifView.setImageDrawable(gifFromResource);
            gifView.setVisibility(View.VISIBLE);
            live_line_sdigit.setVisibility(View.GONE);
            this.live_line.setText("Three Wides");
        } else if ((live_line.matches("4 RUN ON WIDE"))) {
            try {
                gifFromResource = new GifDrawable(getResources(), R.drawable.wide);
            } catch (IOException e) {
                e.printStackTrace();
            }
            gifView.setImageDrawable(gifFromResource);
            gifView.setVisibility(View.VISIBLE);
            live_line_sdigit.setVisibility(View.GONE);
            this.live_line.setText("Four Wides");
        } else if ((live_line.matches("NO BALL"))) {
            try {
                gifFromResource = new GifDrawable(getResources(), R.drawable.noball);
            } catch (IOException e) {
                e.printStackTrace();
            }
            gifView.setImageDrawable(gifFromResource);
            gifView.setVisibility(View.VISIBLE);
        } else if ((live_line.matches("WICKET"))) {
            try {
                gifFromResource = new GifDrawable(getResources(), R.drawable.out);
            } catch (IOException e) {
                e.printStackTrace();
            }
            gifView.setImageDrawable(gifFromResource);
            gifView.setVisibility(View.VISIBLE);
            live_line_sdigit.setVisibility(View.GONE);
        } else if ((live_line.matches("THIRD UMPIRE"))) {
            try {
                gifFromResource = new GifDrawable(getResources(), R.drawable.thirdumpire);
            } catch (IOException e) {
                e.printStackTrace();
            }
            gifView.setImageDrawable(gifFromResource);
            gifView.setVisibility(View.VISIBLE);
            live_line_sdigit.setVisibility(View.GONE);
            this.live_line.setText("THIRD UMPIRE");
        } else if ((live_line.matches("TIME OUT"))) {

            try {
                gifFromResource = new GifDrawable(getResources(), R.drawable.timeout);
            } catch (IOException e) {
                e.printStackTrace();
            }
            gifView.setImageDrawable(gifFromResource);
            gifView.setVisibility(View.VISIBLE);
            live_line_sdigit.setVisibility(View.GONE);
            this.live_line.setText("TIME OUT");
        } else if ((live_line.matches("FREE HIT"))) {
            try {
                gifFromResource = new GifDrawable(getResources(), R.drawable.free_hit);
            } catch (IOException e) {
                e.printStackTrace();
            }
            gifView.setImageDrawable(gifFromResource);
            gifView.setVisibility(View.VISIBLE);
            live_line_sdigit.setVisibility(View.GONE);
            this.live_line.setText("No Ball - Free Hit");
        } else if ((live_line.matches("DEAD BALL"))) {
            gifView.setVisibility(View.GONE);
            live_line_sdigit.setVisibility(View.GONE);
        } else if ((live_line.matches("1 Leg Bye"))) {
            gifView.setVisibility(View.GONE);
            live_line_sdigit.setText("1");
            live_line_sdigit.setVisibility(View.VISIBLE);
        } else if ((live_line.matches("2 Leg Bye"))) {
            gifView.setVisibility(View.GONE);
            live_line_sdigit.setText("2");
            live_line_sdigit.setVisibility(View.VISIBLE);
        } else if ((live_line.matches("3 Leg Bye"))) {
            gifView.setVisibility(View.GONE);
            live_line_sdigit.setText("3");
            live_line_sdigit.setVisibility(View.VISIBLE);
        } else if ((live_line.matches("4 Leg Bye"))) {
            gifView.setVisibility(View.GONE);
            live_line_sdigit.setText("4");
            live_line_sdigit.setVisibility(View.VISIBLE);
        } else {
            gifView.setVisibility(View.GONE);
            live_line_sdigit.setVisibility(View.GONE);
        }
    }

    /**
     * Listens to the match's l6b child and rebuilds the horizontal list from its children on every
     * change.
     */
    private class loadL6B extends Thread {
        @Override
        public void run() {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            listen(FirebaseDatabase.getInstance().getReference("FeaturedRecent/" + id_match + "/l6b"), new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot) {
                    list_l6b.clear();
                    // Each child's value becomes one Model holding its text. A null value becomes
                    // the text null.
                    for (DataSnapshot dataSnapshot : snapshot.getChildren()) {
                        Model model = new Model();
                        model.value = String.valueOf(dataSnapshot.getValue());
                        list_l6b.add(model);
                    }
                    // Reversing the list and then laying it out with reverseLayout true cancel out
                    // on screen. In a left-to-right layout the children read in snapshot order,
                    // and the last child, now item 0, sits at the right edge where the layout
                    // begins.
                    Collections.reverse(list_l6b);
                    // A new adapter and layout manager are set on every delivery, so the list is
                    // rebuilt from scratch rather than updated item by item.
                    Adapter adapter_l6b = new Adapter(list_l6b, getActivity());
                    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, true);
                    recycler_l6b.setLayoutManager(layoutManager);
                    recycler_l6b.setItemAnimator(new DefaultItemAnimator());
                    recycler_l6b.setAdapter(adapter_l6b);
                    adapter_l6b.notifyDataSetChanged();
                }

                // A cancelled read leaves the list as last shown.
                @Override
                public void onCancelled(@NonNull DatabaseError error) {
                }
            });
        }
    }

    /**
     * Loads the team_2_logo value into team_2_logo as an image address on each change; an absent
     * value is passed as the text null. requireNonNull throws when the fragment is detached. That
     * error, or any Glide error, is swallowed and the previous logo stays.
     */
    private class loadLogo2 extends Thread {
        @Override
        public void run() {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            DatabaseReference reference = FirebaseDatabase.getInstance().getReference("FeaturedRecent/" + id_match + "/team_2_logo");
            listen(reference, new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot) {
                    try {
                        Glide.with(Objects.requireNonNull(getActivity())).load(String.valueOf(snapshot.getValue())).into(team_2_logo);
                    } catch (Exception ignored) {
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError error) {

                }
            });
        }
    }

    /**
     * Works like loadLogo2 for team_1_logo: each change reloads the image, and a detached fragment
     * or a Glide error leaves the old one in place.
     */
    private class loadLogo1 extends Thread {
        @Override
        public void run() {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            listen(FirebaseDatabase.getInstance().getReference("FeaturedRecent/" + id_match + "/team_1_logo"),
                    new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot snapshot) {
                            try{
                            Glide
                                    .with(Objects.requireNonNull(getActivity()))
                                    .load(String.valueOf(snapshot.getValue())).into(team_1_logo);
                            }catch (Exception ignored){}
                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError error) {

                        }
                    });
        }
    }

    /**
     * Listens to the whole match node, so a change to any field reruns the full score card refresh
     * below. It is the only writer of run, over and req_runs, which other callbacks read.
     */
    private class loadOthers extends Thread {
        @Override
        public void run() {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            listen(FirebaseDatabase.getInstance().getReference("FeaturedRecent/" + id_match), new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    // team_strike picks the batting side. team_1 reads the team_1 fields; any
                    // other value, an absent one included, reads the team_2 fields.
                    String team_strike = "" + dataSnapshot.child("team_strike").getValue();
                    if (team_strike.matches("team_1")) {
                        // Runs may carry markup. When the value contains &, the part after the
                        // first </font> is kept, skipping its seven characters, so X&Y</font>123
                        // gives 123. With & but no </font>, indexOf returns -1 and the cut starts
                        // at index 6.
                        if (String.valueOf(dataSnapshot.child("team_1_runs").getValue()).contains("&")) {
                            run = String.valueOf(dataSnapshot.child("team_1_runs").getValue()).substring(String.valueOf(dataSnapshot.child("team_1_runs").getValue()).indexOf("</font>") + 7);
                        } else {
                            run = "" + dataSnapshot.child("team_1_runs").getValue();
                        }
                        over = "" + dataSnapshot.child("team_1_overs").getValue();
                    } else {
                        if (String.valueOf(dataSnapshot.child("team_2_runs").getValue()).contains("&")) {
                            run = String.valueOf(dataSnapshot.child("team_2_runs").getValue()).substring(String.valueOf(dataSnapshot.child("team_2_runs").getValue()).indexOf("</font>") + 7);
                        } else {
                            run = "" + dataSnapshot.child("team_2_runs").getValue();
                        }
                        over = "" + dataSnapshot.child("team_2_overs").getValue();
                    }
                    try {
                        // overs in "x.y" form converted to balls
                        float balls_bowled = (6 * (int) Float.parseFloat(over)) + 10 * (Float.parseFloat(over) - (int) Float.parseFloat(over));
                        // 12.3 overs give 6×12 + 10×0.3 = 75 balls, so 90 runs give 90×6/75 = 7.20
                        // per over. At 0 overs the float division yields Infinity, or NaN with 0
                        // runs. %.2f prints those words, and the check below hides them.
                        float run_rate = Float.parseFloat(run) * 6 / balls_bowled;
                        crr.setText(String.format(Locale.getDefault(), "%.2f", run_rate));
                        crr.setVisibility(View.VISIBLE);
                        crr_txt.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        crr.setText("");
                        crr.setVisibility(View.GONE);
                        crr_txt.setVisibility(View.GONE);
                    }
                    // | evaluates both sides without short-circuit. Either word hides the rate;
                    // anything else shows it.
                    if (crr.getText().toString().matches("NaN") | crr.getText().toString().matches("Infinity")) {
                        crr.setVisibility(View.GONE);
                        crr_txt.setVisibility(View.GONE);
                    } else {
                        crr.setVisibility(View.VISIBLE);
                        crr_txt.setVisibility(View.VISIBLE);
                    }
                    // target and run are compared first as text and then as integers, so reaching
                    // or passing the target gives 0, and target 181 with run 150 gives 31. If
                    // target is absent or either parse fails, req_runs keeps its previous value.
                    try {
                        String target = "" + dataSnapshot.child("target").getValue();
                        if (run.matches(target) | (Integer.parseInt(run) >= Integer.parseInt(target))) {
                            req_runs = "0";
                        } else {
                            req_runs = Integer.toString(Integer.parseInt(target) - Integer.parseInt(run));
                        }
                    } catch (Exception ignored) {
                    }
                    try {
                        double total_overs = Double.parseDouble("" + dataSnapshot.child("total_overs").getValue());
                        // Subtracting 0.4 turns decimal overs into cricket overs. With 20 total
                        // and 12.3 bowled, 20 − 0.4 − 12.3 = 7.3, which is 7 overs and 3 balls,
                        // because 0.6 − 0.3 leaves 3 of the 6 balls. A whole number of overs, such
                        // as 12, is simply subtracted, giving 8.0.
                        double rem_overs = (Double.parseDouble(over) == Math.ceil(Double.parseDouble(over))) ? total_overs - Double.parseDouble(over) : total_overs - 0.4 - Double.parseDouble(over);
                        // Locale.US keeps the decimal separator a dot, which the substring after
                        // indexOf(".") relies on.
                        String rem_overs_text = String.format(Locale.US, "%.1f", rem_overs);
                        // 7.3 gives 7×6 + 3 = 45 balls remaining.
                        int balls_fin = Double.valueOf(Double.parseDouble(rem_overs_text)).intValue() * 6 + Integer.parseInt(rem_overs_text.substring(rem_overs_text.indexOf(".")).substring(1));
                        // requireNonNull throws while req_runs is still null, which lands in the
                        // catch that hides the line. 0 runs needed or 0 balls left also hide it.
                        if (Objects.requireNonNull(req_runs).matches("0") | (balls_fin == 0)) {
                            needed_runs_balls.setVisibility(View.GONE);
                        } else {
                            // The message names the batting side, for example a team_2 value
                            // followed by need 31 runs in 45 balls.
                            if (("" + dataSnapshot.child("team_strike").getValue()).matches("team_2")) {
                                needed_runs_balls.setVisibility(View.VISIBLE);
                                needed_runs_balls.setText(String.valueOf(dataSnapshot.child("team_2").getValue()) + " need " + req_runs + " runs in " + balls_fin + " balls");
                            } else {
                                needed_runs_balls.setVisibility(View.VISIBLE);
                                needed_runs_balls.setText(String.valueOf(dataSnapshot.child("team_1").getValue()) + " need " + req_runs + " runs in " + balls_fin + " balls");
                            }
                        }
                    } catch (Exception ignored) {
                        needed_runs_balls.setVisibility(View.GONE);
                    }
                    // This runs after the block above and sets the final visibility from
                    // needed_runs_balls_hide alone: yes hides the line, and any other value shows
                    // it.
                    if (String.valueOf(dataSnapshot.child("needed_runs_balls_hide").getValue()).matches("yes")) {
                        needed_runs_balls.setVisibility(View.GONE);
                    } else {
                        needed_runs_balls.setVisibility(View.VISIBLE);
                    }
                    // Remaining overs are worked out again in the same way. If a parse fails here,
                    // rem_overs stays empty, and parsing it below throws, which hides the required
                    // rate.
                    String rem_overs = "";
                    try {
                        try {
                            double total_overs = Double.parseDouble("" + dataSnapshot.child("total_overs").getValue());
                            double rem_overs1 = (Double.parseDouble(over) == Math.ceil(Double.parseDouble(over))) ? total_overs - Double.parseDouble(over) : total_overs - 0.4 - Double.parseDouble(over);
                            rem_overs = String.format(Locale.US, "%.1f", rem_overs1);
                        } catch (NumberFormatException ignored) {
                        }
                        // 7.3 gives 6×7 + 10×0.3 = 45 balls, so 31 runs needed give 31×6/45 = 4.13
                        // per over.
                        float balls_remaining = (6 * (int) Float.parseFloat(rem_overs)) + 10 * (Float.parseFloat(rem_overs) - (int) Float.parseFloat(rem_overs));
                        float required_rate = Float.parseFloat(req_runs) * 6 / balls_remaining;
                        rrr.setText(String.format(Locale.getDefault(), "%.2f", required_rate));
                        rrr.setVisibility(View.VISIBLE);
                        rrr_txt.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        rrr.setText("");
                        rrr.setVisibility(View.GONE);
                        rrr_txt.setVisibility(View.GONE);
                    }
                    // Same NaN and Infinity check as for the current rate; 0 runs needed with 0
                    // balls left, for example, gives NaN.
                    if (rrr.getText().toString().matches("NaN") | rrr.getText().toString().matches("Infinity")) {
                        rrr.setVisibility(View.GONE);
                        rrr_txt.setVisibility(View.GONE);
                    } else {
                        rrr.setVisibility(View.VISIBLE);
                        rrr_txt.setVisibility(View.VISIBLE);
                    }
                    // An empty last_wicket hides the line and its label; any other value is shown.
                    if (String.valueOf(dataSnapshot.child("last_wicket").getValue()).matches("")) {
                        last_wicket.setVisibility(View.GONE);
                        last_wicket_txt.setVisibility(View.GONE);
                    } else {
                        last_wicket.setVisibility(View.VISIBLE);
                        last_wicket_txt.setVisibility(View.VISIBLE);
                        last_wicket.setText(String.valueOf(dataSnapshot.child("last_wicket").getValue()));
                    }
                    // The partnership shows as runs(balls), such as 45(32), and only when
                    // patnerships_ball exists.
                    if (dataSnapshot.child("patnerships_ball").getValue() != null) {
                        patnershipscore.setText(dataSnapshot.child("patnerships_run").getValue() + "(" + dataSnapshot.child("patnerships_ball").getValue() + ")");
                    }
                    // setSelected(true) is what starts a marquee scroll on a TextView. An absent
                    // or empty moving_text hides the bar.
                    if (dataSnapshot.child("moving_text").getValue() != null && !dataSnapshot.child("moving_text").getValue().toString().equals("")) {
                        movingtext.setText("" + dataSnapshot.child("moving_text").getValue());
                        movingtext.setSelected(true);
                    } else {
                        moveLayout.setVisibility(View.GONE);
                    }
                    // A team_left value that is present and not 1 swaps the sides: team 1's name,
                    // overs and score go into the team_2 views, and team 2's go into team_1. An
                    // absent value or 1 keeps each team in its own views.
                    if (dataSnapshot.child("team_left").getValue() != null && !String.valueOf(dataSnapshot.child("team_left").getValue()).equals("1")) {
                        team_2.setText(String.valueOf(dataSnapshot.child("nickname_1").getValue()));
                        team_2_overs.setText(String.valueOf(dataSnapshot.child("team_1_overs").getValue()));
                        team_1.setText(String.valueOf(dataSnapshot.child("nickname_2").getValue()));
                        team_1_overs.setText(String.valueOf(dataSnapshot.child("team_2_overs").getValue()));
                        // Html.fromHtml renders any font markup inside the runs value.
                        team_2_score.setText(Html.fromHtml(dataSnapshot.child("team_1_runs").getValue() + "/" + dataSnapshot.child("team_1_wickets").getValue()), TextView.BufferType.SPANNABLE);
                        team_1_score.setText(Html.fromHtml(dataSnapshot.child("team_2_runs").getValue() + "/" + dataSnapshot.child("team_2_wickets").getValue()), TextView.BufferType.SPANNABLE);
                    } else {
                        team_1.setText(String.valueOf(dataSnapshot.child("nickname_1").getValue()));
                        team_1_overs.setText(String.valueOf(dataSnapshot.child("team_1_overs").getValue()));
                        team_2.setText(String.valueOf(dataSnapshot.child("nickname_2").getValue()));
                        team_2_overs.setText(String.valueOf(dataSnapshot.child("team_2_overs").getValue()));
                        team_1_score.setText(Html.fromHtml(dataSnapshot.child("team_1_runs").getValue() + "/" + dataSnapshot.child("team_1_wickets").getValue()), TextView.BufferType.SPANNABLE);
                        team_2_score.setText(Html.fromHtml(dataSnapshot.child("team_2_runs").getValue() + "/" + dataSnapshot.child("team_2_wickets").getValue()), TextView.BufferType.SPANNABLE);
                    }
                    // The batting side's overs and score are read from its own fields, since the
                    // team_1 and team_2 views above may hold the other side.
                    if (String.valueOf(dataSnapshot.child("team_strike").getValue()).equals("team_1")) {
                        team.setText(String.valueOf(dataSnapshot.child("nickname_1").getValue()));
                        team_overs.setText(dataSnapshot.child("team_1_overs").getValue() + " overs");
                        team_score.setText(Html.fromHtml(dataSnapshot.child("team_1_runs").getValue() + "/" + dataSnapshot.child("team_1_wickets").getValue()));
                    } else {
                        team.setText(String.valueOf(dataSnapshot.child("nickname_2").getValue()));
                        team_overs.setText(dataSnapshot.child("team_2_overs").getValue() + " overs");
                        team_score.setText(Html.fromHtml(dataSnapshot.child("team_2_runs").getValue() + "/" + dataSnapshot.child("team_2_wickets").getValue()));
                    }
                    // An empty story_board hides its layout; any other value fills the text and
                    // shows it.
                    if (String.valueOf(dataSnapshot.child("story_board").getValue()).matches("")) {
                        story_board_layout.setVisibility(View.GONE);
                    } else {
                        story_board.setText(String.valueOf(dataSnapshot.child("story_board").getValue()));
                        story_board_layout.setVisibility(View.VISIBLE);
                    }
                    String.valueOf(dataSnapshot.child("bowler_type").getValue());
                    // power_play, live, l6b_hide and session_hide each toggle one section on the
                    // exact value yes. session_hide is also applied by the session listener in
                    // loadRates from the same field.
                    if (String.valueOf(dataSnapshot.child("power_play").getValue()).matches("yes")) {
                        power_play.setVisibility(View.VISIBLE);
                    } else {
                        power_play.setVisibility(View.GONE);
                    }
                    if (String.valueOf(dataSnapshot.child("live").getValue()).matches("yes")) {
                        liveLayout.setVisibility(View.VISIBLE);
                    } else {
                        liveLayout.setVisibility(View.GONE);
                    }
                    if (String.valueOf(dataSnapshot.child("l6b_hide").getValue()).matches("yes")) {
                        l6b_layout.setVisibility(View.GONE);
                    } else {
                        l6b_layout.setVisibility(View.VISIBLE);
                    }
                    if (String.valueOf(dataSnapshot.child("session_hide").getValue()).matches("yes")) {
                        session_layout.setVisibility(View.GONE);
                    } else {
                        session_layout.setVisibility(View.VISIBLE);
                    }
                }

                // A cancelled read leaves the score card as last drawn.
                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {
                }
            });
        }
    }

    /**
     * A second listener on the whole match node. On each change it refreshes the two batsmen, the
     * strike marker, the player images and the bowler.
     */
    private class loadPlayers extends Thread {
        @Override
        public void run() {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            listen(FirebaseDatabase.getInstance().getReference("FeaturedRecent/" + id_match), new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    // batsmen_strike decides only which strike icon shows: player_1 marks batsman
                    // 1, and any other value marks batsman 2. Both branches fill the same text
                    // fields in the same way.
                    String batsmen_strike = "" + dataSnapshot.child("batsmen_strike").getValue();
                    if (batsmen_strike.matches("player_1")) {
                        batsmen_1.setText("" + dataSnapshot.child("batsmen_1_name").getValue());
                        batsmen_2.setText("" + dataSnapshot.child("batsmen_2_name").getValue());
                        batsmen_1_run.setText("" + dataSnapshot.child("batsmen_1_runs").getValue());
                        batsmen_1_ball.setText(" (" + dataSnapshot.child("batsmen_1_balls").getValue() + ")");
                        batsmen_1_4s.setText("" + dataSnapshot.child("batsmen_1_4s").getValue());
                        batsmen_1_6s.setText("" + dataSnapshot.child("batsmen_1_6s").getValue());
                        batsmen_2_run.setText("" + dataSnapshot.child("batsmen_2_runs").getValue());
                        batsmen_2_ball.setText(" (" + dataSnapshot.child("batsmen_2_balls").getValue() + ")");
                        batsmen_2_4s.setText("" + dataSnapshot.child("batsmen_2_4s").getValue());
                        batsmen_2_6s.setText("" + dataSnapshot.child("batsmen_2_6s").getValue());
                        try {
                            String runs_1 = "" + dataSnapshot.child("batsmen_1_runs").getValue();
                            String balls_1 = "" + dataSnapshot.child("batsmen_1_balls").getValue();
                            // Strike rate is runs per 100 balls, so 45 runs off 30 balls give
                            // 150.00. 0 off 0 gives NaN, which shows as 0.0, and unparsable values
                            // also show 0.0.
                            String sr1 = String.format(Locale.getDefault(), "%.2f", (((Float.parseFloat(runs_1)) / Float.parseFloat(balls_1)) * 100));
                            if (sr1.matches("NaN")) {
                                batsmen_1_sr.setText("0.0");
                            } else {
                                batsmen_1_sr.setText(sr1);
                            }
                        } catch (Exception e) {
                            batsmen_1_sr.setText("0.0");
                        }
                        try {
                            String runs_2 = "" + dataSnapshot.child("batsmen_2_runs").getValue();
                            String balls_2 = "" + dataSnapshot.child("batsmen_2_balls").getValue();
                            String sr2 = String.format(Locale.getDefault(), "%.2f", (((Float.parseFloat(runs_2)) / Float.parseFloat(balls_2)) * 100));
                            if (sr2.matches("NaN")) {
                                batsmen_2_sr.setText("0.0");
                            } else {
                                batsmen_2_sr.setText(sr2);
                            }
                        } catch (Exception e) {
                            batsmen_2_sr.setText("0.0");
                        }
                        batsmen1Image.setVisibility(View.VISIBLE);
                        batsmen2Image.setVisibility(View.GONE);

                    } else {
                        batsmen_1.setText("" + dataSnapshot.child("batsmen_1_name").getValue());
                        batsmen_2.setText("" + dataSnapshot.child("batsmen_2_name").getValue());
                        batsmen_1_run.setText("" + dataSnapshot.child("batsmen_1_runs").getValue());
                        batsmen_1_ball.setText(" (" + dataSnapshot.child("batsmen_1_balls").getValue() + ")");
                        batsmen_1_4s.setText("" + dataSnapshot.child("batsmen_1_4s").getValue());
                        batsmen_1_6s.setText("" + dataSnapshot.child("batsmen_1_6s").getValue());
                        batsmen_2_run.setText("" + dataSnapshot.child("batsmen_2_runs").getValue());
                        batsmen_2_ball.setText(" (" + dataSnapshot.child("batsmen_2_balls").getValue() + ")");
                        batsmen_2_4s.setText("" + dataSnapshot.child("batsmen_2_4s").getValue());
                        batsmen_2_6s.setText("" + dataSnapshot.child("batsmen_2_6s").getValue());
                        try {
                            String runs_2 = "" + dataSnapshot.child("batsmen_2_runs").getValue();
                            String balls_2 = "" + dataSnapshot.child("batsmen_2_balls").getValue();
                            String sr2 = String.format(Locale.getDefault(), "%.2f", (((Float.parseFloat(runs_2)) / Float.parseFloat(balls_2)) * 100));
                            if (sr2.matches("NaN")) {
                                batsmen_2_sr.setText("0.0");
                            } else {
                                batsmen_2_sr.setText(sr2);
                            }
                        } catch (Exception e) {
                            batsmen_2_sr.setText("0.0");
                        }
                        try {
                            String runs_1 = "" + dataSnapshot.child("batsmen_1_runs").getValue();
                            String balls_1 = "" + dataSnapshot.child("batsmen_1_balls").getValue();
                            String sr1 = String.format(Locale.getDefault(), "%.2f", (((Float.parseFloat(runs_1)) / Float.parseFloat(balls_1)) * 100));
                            if (sr1.matches("NaN")) {
                                batsmen_1_sr.setText("0.0");
                            } else {
                                batsmen_1_sr.setText(sr1);
                            }
                        } catch (Exception e) {
                            batsmen_1_sr.setText("0.0");
                        }
                        batsmen2Image.setVisibility(View.VISIBLE);
                        batsmen1Image.setVisibility(View.GONE);
                    }
                    // Each batsman id is placed into a fixed image address template and loaded
                    // with Glide; an absent id is filled in as null. Any error is ignored and the
                    // previous images stay, a detached fragment included.
                    try {
                        String id1 = String.valueOf(dataSnapshot.child("batsmen_1_id").getValue());
                        String id2 = String.valueOf(dataSnapshot.child("batsmen_2_id").getValue());
                        String face_image_url = "http://i.cricketcb.com/stats/img/faceImages/{id}.jpg?p=thumb&d=high";
                        Glide.with(Objects.requireNonNull(getActivity()))
                                .load(face_image_url.replace("{id}", id1))
                                .into(player1Image);
                        Glide.with(Objects.requireNonNull(getActivity()))
                                .load(face_image_url.replace("{id}", id2))
                                .into(player2Image);
                    } catch (Exception ignored) {
                    }
                    bowler_name.setText("" + dataSnapshot.child("bowler_name").getValue());
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {
                }
            });
        }
    }

    /**
     * Listens to the match's live_line value. Each change may play a voice clip, then updates the
     * text, the gif and the text size.
     */
    private class loadLine extends Thread {
        @Override
        public void run() {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            listen(FirebaseDatabase.getInstance().getReference("/FeaturedRecent/" + id_match + "/live_line"), new ValueEventListener() {
                // Only this listener and the links listener in loadRates report a cancelled read;
                // this one logs it as a warning.
                @Override
                public void onCancelled(@NonNull DatabaseError error) {
                    // Failed to read value
                    Log.w("Firebase DB : ", "Failed to read value.", error.toException());
                }

                @Override
                @SuppressLint("SetTextI18n")
                public void onDataChange(@NonNull DataSnapshot snapshot) {
                    // An absent value becomes the text null.
                    String live_line = "" + snapshot.getValue();

                    // A clip plays only when the new text differs from what live_line shows, with
                    // the current text used as a whole-string pattern. Because setGif rewrites
                    // some texts, a repeated 4 is compared with Four Runs and plays again, while a
                    // repeated BALL matches and stays silent.
                    if (!live_line.matches(Live_Line_Fragment_recent.this.live_line.getText().toString())) {
                        try {

                            // Both switches are read from preferences on each delivery, so
                            // toggling one affects the next ball without reattaching anything.
                            boolean speechOn = Objects.requireNonNull(getActivity()).getSharedPreferences("PREFERENCE", MODE_PRIVATE).getBoolean("speech_ISon", false);
                            boolean isEnglish = getActivity().getSharedPreferences("PREFERENCE", MODE_PRIVATE).getBoolean("lang_ISon", false);
                            MediaPlayer mediaPlayer = null;
                            if (speechOn) {
                                // With English on, the _female clips cover a shorter list, and 5
                                // has no clip. The chain taken when lang_ISon is false covers many
                                // more texts.
                                if (isEnglish) {
                                    if (live_line.matches("BALL")) {
                                        // MediaPlayer.create returns null when it cannot prepare
                                        // the clip. start then throws, and the catch below prints
                                        // the error without stopping the display update that
                                        // follows.
                                        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.ball_female);
                                        mediaPlayer.start();
                                    } else if (live_line.matches("0")) {
                                        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.dot_female);
                                        mediaPlayer.start();
                                    } else if (live_line.matches("1")) {
                                        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.single_female);
                                        mediaPlayer.start();
                                    } else if (live_line.matches("2")) {
                                        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.double_female);
                                        mediaPlayer.start();
                                    } else if (live_line.matches("3")) {
                                        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.triple_female);
                                        mediaPlayer.start();
                                    } else if (live_line.matches("4")) {
                                        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.four_female);
                                        mediaPlayer.start();
                                    } else if (live_line.matches("6")) {
                                        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.six_female);
                                        mediaPlayer.start();
                                    } else if (live_line.matches("WIDE")) {
                                        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.wide_female);
                                        mediaPlayer.start();
                                    } else if (live_line.matches("NO BALL")) {
                                        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.noball_female);
                                        mediaPlayer.start();
                                    } else if (live_line.matches("WICKET")) {
                                        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.wicket_female);
                                        mediaPlayer.start();
                                    } else if (live_line.matches("THIRD UMPIRE")) {
                                        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.thirdumpire_female);
                                        mediaPlayer.start();
                                    }
                                } else if (live_line.matches("BALL")) {
                                    mediaPlayer = MediaPlayer.create(getActivity(), R.raw.ball);
                                    mediaPlayer.start();
                                } else if (live_line.matches("0")) {
                                    mediaPlayer = MediaPlayer.create(getActivity(), R.raw.zero);
                                    mediaPlayer.start();
                                } else if (live_line.matches("1")) {
                                    mediaPlayer = MediaPlayer.create(getActivity(), R.raw.one);
                                    mediaPlayer.start();
                                } else if (live_line.matches("2")) {
                                    mediaPlayer = MediaPlayer.create(getActivity(), R.raw.two);
                                    mediaPlayer.start();
                                } else if (live_line.matches("3")) {
                                    mediaPlayer = MediaPlayer.create(getActivity(), R.raw.three);
                                    mediaPlayer.start();
                                } else if (live_line.matches("4")) {
                                    mediaPlayer = MediaPlayer.create(getActivity(), R.raw.four);
                                    mediaPlayer.start();
                                } else if (live_line.matches("5")) {
                                    mediaPlayer = MediaPlayer.create(getActivity(), R.raw.five);
                                    mediaPlayer.start();
                                } else if (live_line.matches("6")) {
                                    mediaPlayer = MediaPlayer.create(getActivity(), R.raw.six);
                                    mediaPlayer.start();
                                } else if (live_line.matches("WICKET")) {
                                    mediaPlayer = MediaPlayer.create(getActivity(), R.raw.wicket);
                                    mediaPlayer.start();
                                } else if (live_line.matches("BALL IN THE AIR")) {
                                    mediaPlayer = MediaPlayer.create(getActivity(), R.raw.hawa_me);
                                    mediaPlayer.start();
                                } else if (live_line.matches("WIDE")) {
                                    mediaPlayer = MediaPlayer.create(getActivity(), R.raw.wide);
                                    mediaPlayer.start();
                                } else if (live_line.matches("NO BALL\n\nFREE HIT")) {
                                    mediaPlayer = MediaPlayer.create(getActivity(), R.raw.no_ball);
                                    mediaPlayer.start();
                                } else if (live_line.matches("FREE HIT")) {
                                    mediaPlayer = MediaPlayer.create(getActivity(), R.raw.no_ball_free_hit);
                                    mediaPlayer.start();
                                } else if (live_line.matches("THIRD UMPIRE")) {
                                    mediaPlayer = MediaPlayer.create(getActivity(), R.raw.third_umpire);
                                    mediaPlayer.start();
                                } else if (live_line.matches("DRS\nREVIEW")) {
                                    mediaPlayer = MediaPlayer.create(getActivity(), R.raw.appeal);
                                    mediaPlayer.start();
                                } else if (live_line.matches("CHECKING")) {
                                    mediaPlayer = MediaPlayer.create(getActivity(), R.raw.checking);
                                    mediaPlayer.start();
                                } else if (live_line.matches("CONFIRMING")) {
                                    mediaPlayer = MediaPlayer.create(getActivity(), R.raw.confirming);
                                    mediaPlayer.start();
                                } else if (live_line.matches("FAST BOWLER")) {
                                    mediaPlayer = MediaPlayer.create(getActivity(), R.raw.fast_bowler);
                                    mediaPlayer.start();
                                } else if (live_line.matches("1 RUN ON NO BALL")) {
                                    mediaPlayer = MediaPlayer.create(getActivity(), R.raw.no_ball_1);
                                    mediaPlayer.start();
                                } else if (live_line.matches("2 RUN ON NO BALL")) {
                                    mediaPlayer = MediaPlayer.create(getActivity(), R.raw.no_ball_2);
                                    mediaPlayer.start();
                                } else if (live_line.matches("3 RUN ON NO BALL")) {
                                    mediaPlayer = MediaPlayer.create(getActivity(), R.raw.no_ball_3);
                                    mediaPlayer.start();
                                } else if (live_line.matches("4 RUN ON NO BALL")) {
                                    mediaPlayer = MediaPlayer.create(getActivity(), R.raw.no_ball_4);
                                    mediaPlayer.start();
                                } else if (live_line.matches("5 RUN ON NO BALL")) {
                                    mediaPlayer = MediaPlayer.create(getActivity(), R.raw.no_ball_5);
                                    mediaPlayer.start();
                                } else if (live_line.matches("6 RUN ON NO BALL")) {
                                    mediaPlayer = MediaPlayer.create(getActivity(), R.raw.no_ball_6);
                                    mediaPlayer.start();
                                } else if (live_line.matches("NOT OUT")) {
                                    mediaPlayer = MediaPlayer.create(getActivity(), R.raw.not_out);
                                    mediaPlayer.start();
                                } else if (live_line.matches("OVER END")) {
                                    mediaPlayer = MediaPlayer.create(getActivity(), R.raw.over_end);
                                    mediaPlayer.start();
                                } else if (live_line.matches("PLAYERS ARE IN FIELD")) {
                                    mediaPlayer = MediaPlayer.create(getActivity(), R.raw.player_in_field);
                                    mediaPlayer.start();
                                } else if (live_line.matches("RUN OUT")) {
                                    mediaPlayer = MediaPlayer.create(getActivity(), R.raw.run_out);
                                    mediaPlayer.start();
                                } else if (live_line.matches("1 RUN ON RUN OUT")) {
                                    mediaPlayer = MediaPlayer.create(getActivity(), R.raw.run_out_1);
                                    mediaPlayer.start();
                                } else if (live_line.matches("2 RUN ON RUN OUT")) {
                                    mediaPlayer = MediaPlayer.create(getActivity(), R.raw.run_out_2);
                                    mediaPlayer.start();
                                } else if (live_line.matches("3 RUN ON RUN OUT")) {
                                    mediaPlayer = MediaPlayer.create(getActivity(), R.raw.run_out_3);
                                    mediaPlayer.start();
                                } else if (live_line.matches("4 RUN ON RUN OUT")) {
                                    mediaPlayer = MediaPlayer.create(getActivity(), R.raw.run_out_4);
                                    mediaPlayer.start();
                                } else if (live_line.matches("SPINNER BOWLER")) {
                                    mediaPlayer = MediaPlayer.create(getActivity(), R.raw.spinner_bowler);
                                    mediaPlayer.start();
                                } else if (live_line.matches("TIMEOUT")) {
                                    mediaPlayer = MediaPlayer.create(getActivity(), R.raw.timeout);
                                    mediaPlayer.start();
                                } else if (live_line.matches("WEATHER IS CLEAR")) {
                                    mediaPlayer = MediaPlayer.create(getActivity(), R.raw.weather_clear);
                                    mediaPlayer.start();
                                } else if (live_line.matches("WEATHER IS CLOUDY")) {
                                    mediaPlayer = MediaPlayer.create(getActivity(), R.raw.weather_cloudy);
                                    mediaPlayer.start();
                                } else if (live_line.matches("1 RUN ON WIDE")) {
                                    mediaPlayer = MediaPlayer.create(getActivity(), R.raw.wide_1);
                                    mediaPlayer.start();
                                } else if (live_line.matches("2 RUN ON WIDE")) {
                                    mediaPlayer = MediaPlayer.create(getActivity(), R.raw.wide_2);
                                    mediaPlayer.start();
                                } else if (live_line.matches("3 RUN ON WIDE")) {
                                    mediaPlayer = MediaPlayer.create(getActivity(), R.raw.wide_3);
                                    mediaPlayer.start();
                                } else if (live_line.matches("4 RUN ON WIDE")) {
                                    mediaPlayer = MediaPlayer.create(getActivity(), R.raw.wide_4);
                                    mediaPlayer.start();
                                }
                            }
                            // Each clip's player is released once it has played.
                            if (mediaPlayer != null) mediaPlayer.setOnCompletionListener(MediaPlayer::release);
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                    // The raw text is set first so that setGif can overwrite it for the cases it
                    // renames.
                    Live_Line_Fragment_recent.this.live_line.setText(live_line);
                    setGif(live_line);
                    // The seven digit outcomes 0 to 6 get a size of 50 with the same minimum, so
                    // the autofit view keeps them large. Other text starts at 18 and may be fitted
                    // down to 10.
                    if (live_line.matches("6") | (live_line.matches("0") | live_line.matches("1") | live_line.matches("2") | live_line.matches("3") | live_line.matches("4") | live_line.matches("5"))) {
                        Live_Line_Fragment_recent.this.live_line.setMinTextSize(50);
                        Live_Line_Fragment_recent.this.live_line.setTextSize(50);
                    } else {
                        Live_Line_Fragment_recent.this.live_line.setMinTextSize(10);
                        Live_Line_Fragment_recent.this.live_line.setTextSize(18);
                    }
                    // The content appears with the first live_line delivery, even if rates have
                    // not arrived yet.
                    scrollview.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Attaches two listeners to the match node. One sets up the external rates feed through the
     * links node when the source is mama; the other handles session and rate-layout flags.
     */
    private class loadRates extends Thread {
        @Override
        public void run() {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            // The legacy com.firebase.client library needs an Android context before any Firebase
            // object is created. requireNonNull throws if the fragment is detached, and then
            // nothing below is attached.
            Firebase.setAndroidContext(Objects.requireNonNull(getActivity()));
            FirebaseDatabase instance = FirebaseDatabase.getInstance();
            // rate_query, session_query_1 and ref_rate all point at the match node. They carry
            // separate listeners, so removing one leaves the others attached.
            Query rate_query = instance.getReference("/FeaturedRecent/" + id_match);
            instance.getReference("/FeaturedRecent/" + id_match + "/aghauFrom_Session");
            Query session_query_1 = instance.getReference("/FeaturedRecent/" + id_match);
            DatabaseReference ref_rate = instance.getReference("/FeaturedRecent/" + id_match);
            // Node holding the mamaLINK_1 and mamaLINK_2 templates that the feed addresses are
            // built from.
            DatabaseReference linksRef = instance.getReference("CricketBold_extra/Links");

            listen(rate_query, new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot matchSnapshot) {
                    String source = String.valueOf(matchSnapshot.child("aghauFrom").getValue());
                    // Rates come from the external feed only when aghauFrom is "mama". Its links
                    // listener is attached once per view; later deliveries (every ball) and any
                    // other value attach nothing here.
                    if (source.matches("mama") && links == null) {
                        // The links listener is kept in links, which is what blocks a second
                        // attach on later match deliveries.
                        links = listen(linksRef, new ValueEventListener() {
                            @Override
                            public void onDataChange(@NonNull DataSnapshot linksSnapshot) {
                                // Each links delivery attaches a fresh ref_rate listener. That
                                // listener reads mamaID once and removes itself, so the feed is
                                // built from the current links and id.
                                listen(ref_rate, new ValueEventListener() {
                                    @Override
                                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                        String id = String.valueOf(dataSnapshot.child("mamaID").getValue());
                                        // The id replaces the {mamaID} placeholder in both link
                                        // templates to form the legacy client addresses.
                                        Firebase firebase_rate = new Firebase(String.valueOf(linksSnapshot.child("mamaLINK_1").getValue()).replace("{mamaID}", id));
                                        Firebase firebase_fancy_session = new Firebase(String.valueOf(linksSnapshot.child("mamaLINK_2").getValue()).replace("{mamaID}", id));
                                        // The legacy client's listener is not a Query listener, so
                                        // its removal is recorded by hand rather than through
                                        // listen.
                                        com.firebase.client.ValueEventListener feed = firebase_rate.addValueEventListener(new com.firebase.client.ValueEventListener() {
                                            @SuppressLint("SetTextI18n")
                                            @Override
                                            public void onDataChange(@NonNull com.firebase.client.DataSnapshot dataSnapshot) {
                                                // Each feed field goes into its view. An absent
                                                // field shows as the text null.
                                                rate_1.setText(String.valueOf(dataSnapshot.child("r").getValue()));
                                                rate_1_one.setText(String.valueOf(dataSnapshot.child("r").getValue()));
                                                rate_2.setText(String.valueOf(dataSnapshot.child("r2").getValue()));
                                                rate_2_one.setText(String.valueOf(dataSnapshot.child("r2").getValue()));
                                                rate_2_1.setText(String.valueOf(dataSnapshot.child("rT").getValue()));
                                                rate_2_2.setText(String.valueOf(dataSnapshot.child("rT2").getValue()));
                                                rate_3_1.setText(String.valueOf(dataSnapshot.child("rD").getValue()));
                                                rate_3_2.setText(String.valueOf(dataSnapshot.child("rD2").getValue()));
                                                favorite.setText(String.valueOf(dataSnapshot.child("rt").getValue()));
                                                favorite_one.setText(String.valueOf(dataSnapshot.child("rt").getValue()));
                                                favorite_2.setText(String.valueOf(dataSnapshot.child("rt2").getValue()));
                                                // When rt2 is absent, favorite_2 reads null and only
                                                // the single odds row shows; otherwise the three
                                                // extended rows show. The session listener also sets
                                                // these rows from rate_hide and extra_rate, so
                                                // whichever callback runs last decides.
                                                if (favorite_2.getText().toString().equals(null) | favorite_2.getText().toString().equals("null")) {
                                                    odds_layout.setVisibility(View.GONE);
                                                    odds_2_layout.setVisibility(View.GONE);
                                                    odds_3_layout.setVisibility(View.GONE);
                                                    dividerLast.setVisibility(View.GONE);
                                                    dividerFirst.setVisibility(View.VISIBLE);
                                                    odds_layout_one.setVisibility(View.VISIBLE);
                                                } else {
                                                    odds_layout.setVisibility(View.VISIBLE);
                                                    odds_2_layout.setVisibility(View.VISIBLE);
                                                    odds_3_layout.setVisibility(View.VISIBLE);
                                                    dividerLast.setVisibility(View.VISIBLE);
                                                    dividerFirst.setVisibility(View.GONE);
                                                    odds_layout_one.setVisibility(View.GONE);
                                                }
                                                session_1.setText(String.valueOf(dataSnapshot.child("sn").getValue()));
                                                session_2.setText(String.valueOf(dataSnapshot.child("sn2").getValue()));
                                                open.setText("OPEN : " + dataSnapshot.child("s_o").getValue());
                                                min.setText("MIN : " + dataSnapshot.child("s_mi").getValue());
                                                max.setText("MAX : " + dataSnapshot.child("s_mx").getValue());
                                                session_2_runx = String.valueOf(dataSnapshot.child("sn2").getValue());
                                                // These are the runs still needed to reach the
                                                // session line: sn2 of 52 with 47 scored shows 5.
                                                // Until loadOthers has set run, runs_to_session stays 0.
                                                try {
                                                    int runs_to_session = 0;
                                                    int session_runs = Integer.parseInt(session_2_runx);
                                                    if (run != null) {
                                                        runs_to_session = session_runs - Integer.parseInt(run);
                                                    }
                                                    // A negative difference shows 0, for example sn2 of
                                                    // 40 with 47 scored. An unparsable sn2 or run also
                                                    // shows 0.
                                                    if (("" + runs_to_session).contains("-")) {
                                                        runxball_run.setText("0");
                                                    } else {
                                                        runxball_run.setText("" + runs_to_session);
                                                    }
                                                } catch (Exception ignored) {
                                                    runxball_run.setText("0");
                                                }
                                                // Rates are marked suspended only when sn and sn2
                                                // are both exactly 0. bringToFront draws the overlay
                                                // above its siblings.
                                                if ((String.valueOf(dataSnapshot.child("sn").getValue()).matches("0")) & (String.valueOf(dataSnapshot.child("sn2").getValue()).matches("0"))) {
                                                    rate_suspended.setVisibility(View.VISIBLE);
                                                    rate_suspended.bringToFront();
                                                } else {
                                                    rate_suspended.setVisibility(View.GONE);
                                                }

                                                // The first feed delivery reveals the content and
                                                // hides the progress bar.
                                                scrollview.setVisibility(View.VISIBLE);
                                                progress.setVisibility(View.GONE);
                                            }

                                            @Override
                                            public void onCancelled(FirebaseError firebaseError) {
                                            }
                                        });
                                        removals.add(() -> firebase_rate.removeEventListener(feed));
                                        // Because this listener removes itself after the first
                                        // delivery, mamaID is read once per links delivery, and a
                                        // later change to mamaID alone does not rebuild the feed.
                                        // The removal entry that listen recorded for it stays and
                                        // runs again in onDestroyView.
                                        ref_rate.removeEventListener(this);
                                    }


                                    @Override
                                    public void onCancelled(@NonNull DatabaseError databaseError) {
                                    }
                                });
                            }

                            @Override
                            public void onCancelled(@NonNull DatabaseError databaseError) {
                                // A failed links read shows the error message as a short toast.
                                Toast.makeText(getActivity(), "" + databaseError.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {

                }
            });
            // Handles the session report, the rate rows and the session ball count on each match
            // change.
            listen(session_query_1, new ValueEventListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onDataChange(@NonNull DataSnapshot matchSnapshot) {
                    // An empty session_report hides its layout; any other value fills the text and
                    // shows it.
                    if (String.valueOf(matchSnapshot.child("session_report").getValue()).matches("")) {
                        session_report_layout.setVisibility(View.GONE);
                    } else {
                        session_report.setText(String.valueOf(matchSnapshot.child("session_report").getValue()));
                        session_report_layout.setVisibility(View.VISIBLE);
                    }

                    // rate_hide set to yes hides the single odds row; any other value shows it.
                    if (String.valueOf(matchSnapshot.child("rate_hide").getValue()).matches("yes")) {
                        odds_layout_one.setVisibility(View.GONE);
                    } else {
                        odds_layout_one.setVisibility(View.VISIBLE);
                    }

                    // extra_rate set to yes shows the three extended rows and swaps which divider
                    // is visible.
                    if (String.valueOf(matchSnapshot.child("extra_rate").getValue()).matches("yes")) {
                        odds_2_layout.setVisibility(View.VISIBLE);
                        odds_3_layout.setVisibility(View.VISIBLE);
                        odds_layout.setVisibility(View.VISIBLE);
                        dividerLast.setVisibility(View.VISIBLE);
                        dividerFirst.setVisibility(View.GONE);
                    } else {
                        odds_2_layout.setVisibility(View.GONE);
                        odds_3_layout.setVisibility(View.GONE);
                        odds_layout.setVisibility(View.GONE);
                        dividerLast.setVisibility(View.GONE);
                        dividerFirst.setVisibility(View.VISIBLE);
                    }
                    if (String.valueOf(matchSnapshot.child("session_hide").getValue()).matches("yes")) {
                        session_layout.setVisibility(View.GONE);
                    } else {
                        session_layout.setVisibility(View.VISIBLE);
                        try {
                            // balls left in the session: session ball mark minus balls bowled so far
                            int session_balls_left = Integer.parseInt("" + matchSnapshot.child("ballx").getValue()) - (6 * (over != null ? (int) Double.parseDouble(over) : 0) + (over != null && over.contains(".") ? Integer.parseInt(over.substring(over.indexOf(".")).substring(1)) : 0));
                            // With ballx 60 and over 8.4, 60 − (6×8 + 4) = 8 balls are left.
                            // Before loadOthers has stored over, no balls count as bowled. A
                            // negative count blanks the text, and a parse failure shows ballx as
                            // it is.
                            if (("" + session_balls_left).contains("-")) {
                                runxball_ball.setText("");
                            } else {
                                runxball_ball.setText("" + session_balls_left);
                            }
                        } catch (Exception ignored) {
                            runxball_ball.setText("" + matchSnapshot.child("ballx").getValue());
                        }
                        // Shown, for example, as 10 OVERS SESSION.
                        session_overs.setText(matchSnapshot.child("session_overs").getValue() + " OVERS SESSION");
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {

                }
            });
        }
    }

    /**
     * Listens to the shared Ads node rather than the match node, and sets two text ads and two
     * image ads on each change.
     */
    private class loadAds extends Thread {
        @Override
        public void run() {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            listen(FirebaseDatabase.getInstance().getReference("Ads"), new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot) {
                    String ad_1_val = String.valueOf(snapshot.child("ad_1").getValue());
                    String ad_2_val = String.valueOf(snapshot.child("ad_2").getValue());
                    String image_ad_1_val = String.valueOf(snapshot.child("image_ad_1").getValue());
                    String image_ad_2_val = String.valueOf(snapshot.child("image_ad_2").getValue());
                    String click1 = String.valueOf(snapshot.child("image_ad_1_click").getValue());
                    String click2 = String.valueOf(snapshot.child("image_ad_2_click").getValue());
                    // An absent value reads "null" and hides its ad, as an empty one does.
                    if (ad_1_val.matches("|null")) {
                        ad_1_layout.setVisibility(View.GONE);
                    } else {
                        ad_1_layout.setVisibility(View.VISIBLE);
                        ad_1.setText(ad_1_val);
                    }
                    if (ad_2_val.matches("|null")) {
                        ad_2_layout.setVisibility(View.GONE);
                    } else {
                        ad_2_layout.setVisibility(View.VISIBLE);
                        ad_2.setText(ad_2_val);
                    }
                    if (image_ad_1_val.matches("|null")) {
                        image_ad_1.setVisibility(View.GONE);
                    } else {
                        image_ad_1.setVisibility(View.VISIBLE);
                        // A Glide error hides the image, including the error from a detached
                        // fragment.
                        try {
                            Glide.with(Objects.requireNonNull(getActivity()))
                                    .load(image_ad_1_val)
                                    .into(image_ad_1);
                        } catch (Exception ignored) {
                            image_ad_1.setVisibility(View.GONE);
                        }
                        // A click opens click1 with an ACTION_VIEW intent. The listener is
                        // replaced on each delivery with that delivery's link. A failure to open
                        // it, such as no app to handle the link, is ignored.
                        image_ad_1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(click1)));
                                } catch (Exception ignored) {
                                }
                            }
                        });
                    }
                    if (image_ad_2_val.matches("|null")) {
                        image_ad_2.setVisibility(View.GONE);
                    } else {
                        // Works like the first image ad: a Glide error hides the image, and a
                        // click opens click2 from this delivery.
                        image_ad_2.setVisibility(View.VISIBLE);
                        try {
                            Glide.with(getActivity())
                                    .load(image_ad_2_val)
                                    .into(image_ad_2);
                        } catch (Exception ignored) {
                            image_ad_2.setVisibility(View.GONE);
                        }
                        image_ad_2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(click2)));
                                } catch (Exception ignored) {
                                }
                            }
                        });
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError error) {

                }
            });
        }
    }
}
