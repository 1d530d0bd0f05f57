/*
 * Shows one live cricket match, whose id comes from the hosting activity's intent, by listening to
 * the match node and a few of its children in Firebase Realtime Database and writing each update
 * into views bound in Init. Init binds the views, restores the two switch settings, then queues
 * seven loader runnables on a single-thread executor; each loader only registers listeners, and
 * all screen work happens in their callbacks. loadOthers stores the batting side's runs and overs
 * in the shared fields run and over, which the session callbacks in loadRates read to derive runs
 * and balls left in a session. loadRates also reads link templates once and attaches a rate
 * listener with the legacy Firebase client. Every listener is recorded so onDestroyView can detach
 * it.
 */
package com.renlelin.cricketbold11.fragment_live;

import android.content.Context;
import android.media.MediaPlayer;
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
import androidx.annotation.Nullable;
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
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import me.grantland.widget.AutofitTextView;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class Live_Line_Fragment extends Fragment {

    /**
     * Runs the batting side still needs, as integer text: target minus run, or "0" once run
     * reaches target. It stays null until loadOthers first parses both values, and the needed-runs
     * line and the required rate both read it.
     */
    private String req_runs;

    private int popup_request_timeout = 0;
    /**
     * Entries for the horizontal last-balls list; loadL6B clears and refills it on each update of
     * the l6b child.
     */
    @NonNull
    private final List<Model> list_l6b = new ArrayList<>();

    /**
     * id_match is read once from the intent extras and builds every database path. over and run
     * hold the batting side's overs (overs.balls text such as "12.3") and runs; loadOthers writes
     * them and the session callbacks in loadRates read them, and both stay null until the first
     * match update. session_2_runx keeps the latest sn2 value from the rate feed.
     */
    @Nullable
    private String id_match, over, run, session_2_runx;
    GifImageView gifView;
    private AutofitTextView live_line, live_line_sdigit;
    private TextView favorite_2, favorite_one, rate_3_1, rate_3_2, session_overs,
            favorite, rate_1, rate_1_one, rate_2_one, rate_2, rate_2_1, rate_2_2,
            session_1, session_2, team_1, team_1_overs, team_1_score, team, team_overs, team_score,
            team_2, team_2_overs, team_2_score, batsmen_1_run, batsmen_2, batsmen_2_run, batsmen_1,
            batsmen_1_ball, batsmen_2_ball, batsmen_1_4s, patnershipscore, bowler_name,
            batsmen_1_6s, batsmen_1_sr, batsmen_2_6s, batsmen_2_4s, batsmen_2_sr,
            power_play, last_wicket, min, max, open, last_wicket_txt, story_board,
            rate_suspended, runxball_run, movingtext, runxball_ball;
    private TextView needed_runs_balls;
    private TextView crr, crr_txt;
    private TextView rrr, rrr_txt;
    /**
     * speech turns voice clips on or off; language picks the English clip set when checked and the
     * other set when not.
     */
    private Switch speech, language;
    private CardView l6b_layout;

    private ScrollView scrollview;
    private RecyclerView recycler_l6b;
    private FrameLayout ad_placeholder;
    private ProgressBar progress;
    private RelativeLayout odds_layout, odds_2_layout, odds_3_layout, odds_layout_one;
    public static final String Default = "N/A";

    private RelativeLayout ad_1_layout, ad_2_layout;
    private TextView ad_1, ad_2;
    private TextView session_report;
    private ImageView image_ad_1, image_ad_2;

    private LinearLayout session_layout;
    LinearLayout liveLayout, moveLayout;
    private LinearLayout story_board_layout;
    private LinearLayout session_report_layout;
    private ImageView team_1_logo, team_2_logo;
    ImageView batImage1, batImage2, playerImage1, playerImage2;
    View oddsDividerFirst, oddsDividerLast;

    /**
     * The fade on the single-digit view; startAnimation and stopAnimation each replace it with a
     * new instance.
     */
    Animation blinkAnimation;

    /**
     * Removes each database listener the loaders registered, run in onDestroyView. The loaders
     * add to it from their worker thread.
     */
    private final List<Runnable> removals = new CopyOnWriteArrayList<>();
    /**
     * The rate feed's listener. Each update of the match node replaces it, and onDestroyView
     * removes the last one.
     */
    @Nullable
    private Firebase rateRef;
    /**
     * The listener attached to rateRef; both are assigned together in loadRates, so
     * removeEventListener always detaches it from the reference it was added to.
     */
    private com.firebase.client.ValueEventListener rateListener;


    /**
     * Reads the match id, binds views, wires and restores the two switches, then queues the
     * loaders. It needs the fragment attached, since each step goes through getActivity().
     */
    private void Init(@NonNull View view) {
        assert getActivity() != null;
        // Without extras, or without the id_match key, id_match stays null and every path built
        // from it contains the text null.
        Bundle extras = getActivity().getIntent().getExtras();
        if (extras != null) {
            id_match = extras.getString("id_match");
        }

        needed_runs_balls = view.findViewById(R.id.needed_runs_balls);
        last_wicket = view.findViewById(R.id.last_wicket);

        live_line = view.findViewById(R.id.live_line);
        live_line_sdigit = view.findViewById(R.id.live_line_sdigit);
        patnershipscore = view.findViewById(R.id.patnershipscore);
        moveLayout = view.findViewById(R.id.movelayout);

        ad_1_layout = view.findViewById(R.id.ad_1_layout);
        ad_2_layout = view.findViewById(R.id.ad_2_layout);

        rate_1 = view.findViewById(R.id.rate_1);
        rate_1_one = view.findViewById(R.id.rate_1_one);
        rate_2 = view.findViewById(R.id.rate_2);
        rate_2_one = view.findViewById(R.id.rate_2_one);
        session_1 = view.findViewById(R.id.session_1);
        session_2 = view.findViewById(R.id.session_2);
        session_overs = view.findViewById(R.id.session_overs);

        runxball_run = view.findViewById(R.id.runxball_run);
        runxball_ball = view.findViewById(R.id.runxball_ball);

        favorite = view.findViewById(R.id.favorite);
        favorite_one = view.findViewById(R.id.favorite_one);
        rate_2_1 = view.findViewById(R.id.rate_2_1);
        rate_2_2 = view.findViewById(R.id.rate_2_2);
        favorite_2 = view.findViewById(R.id.favorite_2);
        rate_3_1 = view.findViewById(R.id.rate_3_1);
        rate_3_2 = view.findViewById(R.id.rate_3_2);

        rate_1 = view.findViewById(R.id.rate_1);
        rate_2 = view.findViewById(R.id.rate_2);
        session_1 = view.findViewById(R.id.session_1);
        session_2 = view.findViewById(R.id.session_2);
        session_overs = view.findViewById(R.id.session_overs);

        runxball_run = view.findViewById(R.id.runxball_run);
        runxball_ball = view.findViewById(R.id.runxball_ball);

        favorite = view.findViewById(R.id.favorite);
        session_report = view.findViewById(R.id.session_report);
        movingtext = view.findViewById(R.id.movingtext);

        team_1 = view.findViewById(R.id.team_1);
        team_1_overs = view.findViewById(R.id.team_1_overs);
        team_1_score = view.findViewById(R.id.team_1_score);

        team = view.findViewById(R.id.team);
        team_overs = view.findViewById(R.id.team_overs);
        team_score = view.findViewById(R.id.team_score);

        team_2 = view.findViewById(R.id.team_2);
        team_2_overs = view.findViewById(R.id.team_2_overs);
        team_2_score = view.findViewById(R.id.team_2_score);

        power_play = view.findViewById(R.id.power_play);

        crr = view.findViewById(R.id.crr);
        rrr = view.findViewById(R.id.rrr);

        bowler_name = view.findViewById(R.id.bowler_name);

        batsmen_1 = view.findViewById(R.id.batsman_1);
        batsmen_1_run = view.findViewById(R.id.batsman_1_run);
        batsmen_1_ball = view.findViewById(R.id.batsman_1_ball);
        batsmen_1_4s = view.findViewById(R.id.batsman_1_4s);
        batsmen_1_6s = view.findViewById(R.id.batsman_1_6s);
        batsmen_1_sr = view.findViewById(R.id.batsman_1_sr);

        batsmen_2 = view.findViewById(R.id.batsman_2);
        batsmen_2_run = view.findViewById(R.id.batsman_2_run);
        batsmen_2_ball = view.findViewById(R.id.batsman_2_ball);
        batsmen_2_4s = view.findViewById(R.id.batsman_2_4s);
        batsmen_2_6s = view.findViewById(R.id.batsman_2_6s);
        batsmen_2_sr = view.findViewById(R.id.batsman_2_sr);

        story_board = view.findViewById(R.id.story_board);

        liveLayout = view.findViewById(R.id.live);

        rate_suspended = view.findViewById(R.id.rate_suspended);

        rrr_txt = view.findViewById(R.id.rrr_txt);
        last_wicket_txt = view.findViewById(R.id.last_wicket_txt);
        crr_txt = view.findViewById(R.id.crr_txt);

        batImage1 = view.findViewById(R.id.imgbat_1);
        batImage2 = view.findViewById(R.id.imgbat_2);
        playerImage1 = view.findViewById(R.id.imgplayer1);
        playerImage2 = view.findViewById(R.id.imgplayer2);

        gifView = view.findViewById(R.id.gifview);
        min = view.findViewById(R.id.min);
        max = view.findViewById(R.id.max);
        open = view.findViewById(R.id.open);


        speech = view.findViewById(R.id.speech);
        language = view.findViewById(R.id.language);

        team_1_logo = view.findViewById(R.id.team_1_logo);
        team_2_logo = view.findViewById(R.id.team_2_logo);

        ad_1 = view.findViewById(R.id.ad_1);
        ad_2 = view.findViewById(R.id.ad_2);
        image_ad_1 = view.findViewById(R.id.image_ad_1);
        image_ad_2 = view.findViewById(R.id.image_ad_2);

        l6b_layout = view.findViewById(R.id.l6b_layout);
        story_board_layout = view.findViewById(R.id.story_board_layout);
        session_report_layout = view.findViewById(R.id.session_report_layout);
        session_layout = view.findViewById(R.id.session_layout);
        odds_layout = view.findViewById(R.id.odds_layout);
        odds_layout_one = view.findViewById(R.id.odds_layout_one);
        odds_2_layout = view.findViewById(R.id.odds_2_layout);
        odds_3_layout = view.findViewById(R.id.odds_3_layout);
        oddsDividerFirst = view.findViewById(R.id.view1);
        oddsDividerLast = view.findViewById(R.id.viewlast);
        progress = view.findViewById(R.id.progress);

        recycler_l6b = view.findViewById(R.id.recycler_l6b);
        scrollview = view.findViewById(R.id.scrollview);
        ad_placeholder = view.findViewById(R.id.ad_placeholder);

        // The switch listeners react to clicks only, so the setChecked calls in preferencesSetter
        // that follow restore the saved state without writing it back.
        saveSwitchChanges();
        preferencesSetter();

        loadRates ld = new loadRates();
        loadLine ll = new loadLine();
        loadPlayers lp = new loadPlayers();
        loadOthers lo = new loadOthers();
        loadLogo1 logo1 = new loadLogo1();
        loadLogo2 logo2 = new loadLogo2();
        loadL6B l6b = new loadL6B();
        // The loaders are queued only when Init runs on the main thread, which is where
        // onViewCreated calls it.
        boolean isOnMainThread = Looper.getMainLooper().getThread() == Thread.currentThread();

        if (isOnMainThread) {
            // The loaders are Thread subclasses but are used only as Runnables, so none is started
            // as a thread of its own; the executor's one worker runs them one after another in
            // this order. Each run only builds references and adds listeners, after which the
            // database delivers updates to their callbacks.
            Executor executor1 = Executors.newSingleThreadExecutor();
            executor1.execute(ld);
            executor1.execute(ll);
            executor1.execute(lo);
            executor1.execute(lp);
            executor1.execute(l6b);
            executor1.execute(logo1);
            executor1.execute(logo2);
        }
    }

    /**
     * Persists each switch as the user taps it. CompoundButton toggles its checked state before
     * calling the click listener, so isChecked already gives the new position.
     */
    private void saveSwitchChanges() {

        speech.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (speech.isChecked()) {
                    assert getActivity() != null;
                    // loadLine reads speech_ISon on every update before it plays a clip, so a
                    // change applies from the next live-line value.
                    getActivity().getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).edit().putBoolean("speech_ISon", true).apply();
                    speech.setText("ON");
                } else {
                    assert getActivity() != null;
                    getActivity().getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).edit().putBoolean("speech_ISon", false).apply();
                    speech.setText("OFF");
                }
            }
        });

        language.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (language.isChecked()) {
                    assert getActivity() != null;
                    // lang_ISon true selects the English clip set in loadLine, false the other
                    // set; the labels follow the same rule as preferencesSetter.
                    getActivity().getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).edit().putBoolean("lang_ISon", true).apply();
                    language.setText("ENGLISH");
                } else {
                    assert getActivity() != null;
                    getActivity().getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).edit().putBoolean("lang_ISon", false).apply();
                    language.setText("HINDI");
                }
            }
        });
    }


    /**
     * Restores both switches from the PREFERENCE store. On the first run, while first_launch is
     * still false, it records the launch and turns lang_ISon on, so the language switch starts on
     * ENGLISH while speech defaults to OFF.
     */
    private void preferencesSetter() {
        assert getActivity() != null;
        boolean firststart = getActivity().getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).getBoolean("first_launch", false);

        if (!firststart) {
            assert getActivity() != null;
            getActivity().getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).edit().putBoolean("first_launch", true).apply();
            assert getActivity() != null;
            getActivity().getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).edit().putBoolean("lang_ISon", true).apply();
        }

        assert getActivity() != null;
        if (getActivity().getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).getBoolean("speech_ISon", false)) {
            speech.setChecked(true);
            speech.setText("ON");
        } else {
            speech.setChecked(false);
            speech.setText("OFF");
        }

        assert getActivity() != null;
        if (getActivity().getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).getBoolean("lang_ISon", false)) {
            language.setChecked(true);
            language.setText("ENGLISH");
        } else {
            language.setChecked(false);
            language.setText("HINDI");
        }
    }

    /**
     * Fades the single-digit view from transparent to opaque over 1500 ms after a 20 ms offset,
     * then back again, repeating without end.
     */
    private void startAnimation() {
        blinkAnimation = new AlphaAnimation(0.0f, 1.0f);
        blinkAnimation.setDuration(1500); // duration: 1.5 second
        blinkAnimation.setStartOffset(20);
        blinkAnimation.setRepeatMode(Animation.REVERSE);
        blinkAnimation.setRepeatCount(Animation.INFINITE);
        live_line_sdigit.startAnimation(blinkAnimation);
    }

    /**
     * Starts a zero-length animation on the same view, which takes the place of the repeating
     * blink so it no longer runs.
     */
    private void stopAnimation() {
        blinkAnimation = new AlphaAnimation(0.0f, 0.0f);
        blinkAnimation.setDuration(0); // duration: 0 second
        blinkAnimation.setStartOffset(0);
        live_line_sdigit.startAnimation(blinkAnimation);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container adds the returned view itself.
        return inflater.inflate(R.layout.fragment_live_line_line, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Init runs once per created view, so a recreated view registers a fresh set of listeners.
        Init(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches every listener the loaders recorded, then empties the list so a later view of
        // this fragment starts with only its own entries.
        for (Runnable removal : removals) removal.run();
        removals.clear();
        // removals holds only listeners of the newer database SDK; the legacy-client rate listener
        // is tracked through rateRef instead.
        if (rateRef != null) rateRef.removeEventListener(rateListener);
    }

    /** Notes a listener the loaders registered, for onDestroyView to remove. */
    private void keep(Query ref, ValueEventListener listener) {
        // Captures the query and the exact listener object, since removeEventListener needs that
        // same instance.
        removals.add(() -> ref.removeEventListener(listener));
    }

    /**
     * Turns a live-line value into either an animated GIF or a single digit. Each test uses
     * String.matches, so the whole value must fit the pattern; "4" shows the four GIF, but "4 "
     * reaches the last branch, which hides both views. Branches that do not set live_line leave
     * the raw value that loadLine has just written.
     */
    public void setGif(String s) {

        if (s.matches("BALL")) {
            GifDrawable gifDrawable = null;
            try {
                // A GIF resource that fails to load leaves gifDrawable null, so the view is shown
                // with no image.
                gifDrawable = new GifDrawable(getResources(), R.drawable.bowlerball);
            } catch (IOException e) {
                e.printStackTrace();
            }
            gifView.setImageDrawable(gifDrawable);
            gifView.setVisibility(View.VISIBLE);
            live_line_sdigit.setVisibility(View.GONE);
        } else if (s.matches("0")) {
            gifView.setVisibility(View.GONE);
            live_line_sdigit.setText("0");
            live_line_sdigit.setVisibility(View.VISIBLE);
            // Zero and one take the singular label; 2, 3 and 5 take "Runs".
            live_line.setText("Run");
        } else if (s.matches("1")) {
            gifView.setVisibility(View.GONE);
            live_line_sdigit.setText("1");
            live_line_sdigit.setVisibility(View.VISIBLE);
            live_line.setText("Run");
        } else if (s.matches("2")) {
            gifView.setVisibility(View.GONE);
            live_line_sdigit.setText("2");
            live_line_sdigit.setVisibility(View.VISIBLE);
            live_line.setText("Runs");
        } else if (s.matches("3")) {
            gifView.setVisibility(View.GONE);
            live_line_sdigit.setText("3");
            live_line_sdigit.setVisibility(View.VISIBLE);
            live_line.setText("Runs");
        } else if (s.matches("4")) {
            GifDrawable gifDrawable = null;
            try {
                gifDrawable = new GifDrawable(getResources(), R.drawable.four);
            } catch (IOException e) {
                e.printStackTrace();
            }
            gifView.setImageDrawable(gifDrawable);
            gifView.setVisibility(View.VISIBLE);
            live_line_sdigit.setVisibility(View.GONE);
            live_line.setText("Four Runs");
        } else if (s.matches("5")) {
            gifView.setVisibility(View.GONE);
            live_line_sdigit.setText("5");
            live_line_sdigit.setVisibility(View.VISIBLE);
            live_line.setText("Runs");
        } else if (s.matches("6")) {
            GifDrawable gifDrawable2 = null;
            try {
                gifDrawable2 = new GifDrawable(getResources(), R.drawable.six);
            } catch (IOException e) {
                e.printStackTrace();
            }
            gifView.setImageDrawable(gifDrawable2);
            gifView.setVisibility(View.VISIBLE);
            live_line_sdigit.setVisibility(View.GONE);
            live_line.setText("Six Runs");
        } else if (s.matches("WIDE")) {
            GifDrawable gifDrawable2 = null;
            try {
                gifDrawable2 = new GifDrawable(getResources(), R.drawable.wide);
            } catch (IOException e) {
                e.printStackTrace();
            }
            gifView.setImageDrawable(gifDrawable2);
            gifView.setVisibility(View.VISIBLE);
            live_line_sdigit.setVisibility(View.GONE);
        } else if (s.matches("1 RUN ON WIDE")) {
            GifDrawable gifDrawable = null;
            try {
                gifDrawable = new GifDrawable(getResources(), R.drawable.wide);
            } catch (IOException e) {
                e.printStackTrace();
            }
            gifView.setImageDrawable(gifDrawable);
            gifView.setVisibility(View.VISIBLE);

            live_line.setText("One Wides");
            live_line_sdigit.setVisibility(View.GONE);
        } else if (s.matches("2 RUN ON WIDE")) {
            GifDrawable gifDrawable = null;
            try {
                gifDrawable = new GifDrawable(getResources(), R.drawable.wide);
            } catch (IOException e) {
                e.printStackTrace();
            }
            gifView.setImageDrawable(gifDrawable);
            gifView.setVisibility(View.VISIBLE);
            live_line.setText("Two Wides");
            live_line_sdigit.setVisibility(View.GONE);
        } else if (s.matches("3 RUN ON WIDE")) {
            GifDrawable gifDrawable = null;
            try {
                gifDrawable = new GifDrawable(getResources(), R.drawable.wide);
            } catch (IOException e) {
                e.printStackTrace();
            }
            gifView.setImageDrawable(gifDrawable);
            gifView.setVisibility(View.VISIBLE);
            live_line.setText("Three Wides");
            live_line_sdigit.setVisibility(View.GONE);
        } else if (s.matches("4 RUN ON WIDE")) {
            GifDrawable gifDrawable = null;
            try {
                gifDrawable = new GifDrawable(getResources(), R.drawable.wide);
            } catch (IOException e) {
                e.printStackTrace();
            }
            gifView.setImageDrawable(gifDrawable);
            gifView.setVisibility(View.VISIBLE);
            live_line.setText("Four Wides");
            live_line_sdigit.setVisibility(View.GONE);
        } else if (s.matches("NO BALL")) {
            GifDrawable gifDrawable2 = null;
            try {
                gifDrawable2 = new GifDrawable(getResources(), R.drawable.noball);
            } catch (IOException e) {
                e.printStackTrace();
            }
            gifView.setImageDrawable(gifDrawable2);
            gifView.setVisibility(View.VISIBLE);
        } else if (s.matches("4 Leg Bye")) {
            gifView.setVisibility(View.GONE);
            live_line_sdigit.setText("4");
            live_line_sdigit.setVisibility(View.VISIBLE);
        } else if (s.matches("3 Leg Bye")) {
            gifView.setVisibility(View.GONE);
            live_line_sdigit.setText("3");
            live_line_sdigit.setVisibility(View.VISIBLE);
        } else if (s.matches("2 Leg Bye")) {
            gifView.setVisibility(View.GONE);
            live_line_sdigit.setText("2");
            live_line_sdigit.setVisibility(View.VISIBLE);
        } else if (s.matches("1 Leg Bye")) {
            gifView.setVisibility(View.GONE);
            live_line_sdigit.setText("1");
            live_line_sdigit.setVisibility(View.VISIBLE);
        } else if (s.matches("DEAD BALL")) {
            gifView.setVisibility(View.GONE);
            live_line_sdigit.setVisibility(View.GONE);
        } else if (s.matches("WICKET")) {
            GifDrawable gifDrawable2 = null;
            try {
                gifDrawable2 = new GifDrawable(getResources(), R.drawable.out);
            } catch (IOException e) {
                e.printStackTrace();
            }
            gifView.setImageDrawable(gifDrawable2);
            gifView.setVisibility(View.VISIBLE);
            live_line_sdigit.setVisibility(View.GONE);
        } else if (s.matches("THIRD UMPIRE")) {
            GifDrawable gifDrawable2 = null;
            try {
                gifDrawable2 = new GifDrawable(getResources(), R.drawable.thirdumpire);
            } catch (IOException e) {
                e.printStackTrace();
            }
            gifView.setImageDrawable(gifDrawable2);
            gifView.setVisibility(View.VISIBLE);
            live_line_sdigit.setVisibility(View.GONE);
            live_line.setText("THIRD UMPIRE");
        } else if (s.matches("TIME OUT")) {
            GifDrawable gifDrawable2 = null;
            try {
                gifDrawable2 = new GifDrawable(getResources(), R.drawable.timeout);
            } catch (IOException e) {
                e.printStackTrace();
            }
            gifView.setImageDrawable(gifDrawable2);
            gifView.setVisibility(View.VISIBLE);
            live_line_sdigit.setVisibility(View.GONE);
            live_line.setText("TIME OUT");
        } else if (s.matches("FREE HIT")) {
            GifDrawable gifDrawable2 = null;
            try {
                gifDrawable2 = new GifDrawable(getResources(), R.drawable.free_hit);
            } catch (IOException e) {
                e.printStackTrace();
            }
            gifView.setImageDrawable(gifDrawable2);
            gifView.setVisibility(View.VISIBLE);
            live_line.setText("No Ball - Free Hit");
            live_line_sdigit.setVisibility(View.GONE);
        } else {
            // Any value not listed, including the text null for a missing node, hides both views.
            gifView.setVisibility(View.GONE);
            live_line_sdigit.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps the horizontal last-balls row in step with the l6b child of the match.
     */
    private class loadL6B extends Thread {
        @Override
        public void run() {
            // Lowers the priority of the executor's worker; all loaders share that worker, so it
            // stays lowered for the ones that run after.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            DatabaseReference mRef = FirebaseDatabase
                    .getInstance()
                    .getReference("Featured/" + id_match + "/l6b");

            // addValueEventListener returns the listener it was given, so keep receives the same
            // object that onDestroyView later removes.
            keep(mRef, mRef.addValueEventListener(new com.google.firebase.database.ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot) {
                    list_l6b.clear();
                    // Children arrive in key order, and each value is turned into text with
                    // String.valueOf, so numbers and strings alike show as text.
                    for (DataSnapshot dataSnapshot : snapshot.getChildren()) {
                        Model modelObject = new Model();
                        modelObject.value = String.valueOf(dataSnapshot.getValue());
                        list_l6b.add(modelObject);
                    }

                    // With reverseLayout true the first item sits at the far end of the row, so
                    // after this reverse the last child by key takes that end and, in a
                    // left-to-right layout, the row still reads in key order from left to right.
                    Collections.reverse(list_l6b);

                    // A new adapter and layout manager are built on every update, and the adapter
                    // is handed list_l6b itself.
                    Adapter adapter = new Adapter(list_l6b, getActivity());
                    LinearLayoutManager horizontalLayoutManager1 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, true);
                    recycler_l6b.setLayoutManager(horizontalLayoutManager1);
                    recycler_l6b.setItemAnimator(new DefaultItemAnimator());
                    recycler_l6b.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {

                }
            }));
        }
    }


    /**
     * Loads the text of team_2_logo as an image address into the second team's logo view whenever
     * that child changes.
     */
    private class loadLogo2 extends Thread {
        @Override
        public void run() {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            DatabaseReference mRef = FirebaseDatabase
                    .getInstance()
                    .getReference("Featured/" + id_match + "/team_2_logo");

            keep(mRef, mRef.addValueEventListener(new com.google.firebase.database.ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    try {
                        assert getActivity() != null;
                        // Any exception from Glide here is swallowed, leaving the previous logo in
                        // place.
                        Glide.with(getActivity())
                                .load(String.valueOf(dataSnapshot.getValue()))
                                .into(team_2_logo);
                    } catch (Exception ignored) {

                    }

                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {

                }
            }));
        }
    }

    /**
     * Loads the text of team_1_logo as an image address into the first team's logo view,
     * swallowing any failure.
     */
    private class loadLogo1 extends Thread {
        @Override
        public void run() {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            DatabaseReference mRef = FirebaseDatabase
                    .getInstance()
                    .getReference("Featured/" + id_match + "/team_1_logo");

            keep(mRef, mRef.addValueEventListener(new com.google.firebase.database.ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    try {
                        assert getActivity() != null;
                        Glide.with(getActivity())
                                .load(String.valueOf(dataSnapshot.getValue()))
                                .into(team_1_logo);
                    } catch (Exception ignored) {

                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {

                }
            }));
        }
    }

    /**
     * Listens to the whole match node and, on each change, derives the current run rate, runs and
     * balls needed and the required rate for the batting side, then fills scores, flags and text
     * panels. It also publishes run and over, which the session callbacks in loadRates read as the
     * latest update here left them.
     */
    private class loadOthers extends Thread {
        @Override
        public void run() {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

            DatabaseReference mRef = FirebaseDatabase
                    .getInstance()
                    .getReference("Featured/" + id_match);

            keep(mRef, mRef.addValueEventListener(new com.google.firebase.database.ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                    // team_strike equal to team_1 selects the first team; any other value,
                    // including a missing child, selects the second.
                    if (("" + dataSnapshot.child("team_strike").getValue()).matches("team_1")) {
                        run = ("" + dataSnapshot.child("team_1_runs").getValue());
                        // When the runs text contains &, only the text after the first closing
                        // font tag, which is seven characters long, is kept as run.
                        if (String.valueOf(dataSnapshot.child("team_1_runs").getValue()).contains("&")) {
                            run = (String.valueOf(dataSnapshot.child("team_1_runs").getValue())).substring(String.valueOf(dataSnapshot.child("team_1_runs").getValue()).indexOf("</font>") + 7);
                        }
                        over = "" + dataSnapshot.child("team_1_overs").getValue();
                    } else {
                        run = ("" + dataSnapshot.child("team_2_runs").getValue());
                        if (String.valueOf(dataSnapshot.child("team_2_runs").getValue()).contains("&")) {
                            run = (String.valueOf(dataSnapshot.child("team_2_runs").getValue())).substring(String.valueOf(dataSnapshot.child("team_2_runs").getValue()).indexOf("</font>") + 7);
                        }
                        over = "" + dataSnapshot.child("team_2_overs").getValue();
                    }

                    try {
                        //CRR(Balls) = (CRM(runs) * 6 / (wholeOvers * 6 + (CRO - wholeOvers) * 10);
                        //wholeOvers = (int)CRO;

                        float wholeOvers = ((int) (Float.parseFloat(over)));

                        // The fraction of overs times 10 is the balls in the current over: for
                        // over "12.3", wholeOvers is 12 and ballsBowled is 72 + 3 = 75.
                        float ballsBowled = (6 * wholeOvers + (((Float.parseFloat(over)) - wholeOvers) * 10));

                        // For run "85" and 75 balls, 85 × 6 / 75 gives 6.80. Non-numeric text
                        // throws and the catch hides the rate.
                        float runRate = (Float.parseFloat(run) * 6) / ballsBowled;

                        crr.setText(String.format(Locale.getDefault(), "%.2f", runRate));
                        crr.setVisibility(View.VISIBLE);
                        crr_txt.setVisibility(View.VISIBLE);
                    } catch (Exception ignored) {
                        crr.setText("");
                        crr.setVisibility(View.GONE);
                        crr_txt.setVisibility(View.GONE);
                    }

                    // Zero balls bowled gives NaN for zero runs and Infinity otherwise; %.2f
                    // prints those as words, and this check hides them.
                    if ((crr.getText().toString().matches("NaN")) | (crr.getText().toString().matches("Infinity"))) {
                        crr.setVisibility(View.GONE);
                        crr_txt.setVisibility(View.GONE);
                    } else {
                        crr.setVisibility(View.VISIBLE);
                        crr_txt.setVisibility(View.VISIBLE);
                    }

                    try {
                        String target = "" + dataSnapshot.child("target").getValue();
                        // The single | evaluates both sides, so both strings are always parsed. A
                        // run or target that is not an integer throws, and req_runs keeps whatever
                        // it held before, possibly null. target is also used as a regex pattern here.
                        if (run.matches(target)
                                | Integer.parseInt(run) >= Integer.parseInt(target)) {
                            // Reaching or passing the target leaves nothing to get, so req_runs is
                            // "0".
                            req_runs = "0";
                        } else {
                            // For target "150" and run "85", req_runs becomes "65".
                            req_runs = Integer.toString(Integer.parseInt(target) - Integer.parseInt(run));
                        }
                    } catch (Exception ignored) {
                    }

                    // Counts balls left in the innings from total_overs and over, both in
                    // overs.balls form. Whole overs subtract directly: "20" minus "12" is 8.0,
                    // which reads as 48 balls.
                    try {
                        double totalOver = 0.0;

                        totalOver = (Double.parseDouble("" + dataSnapshot.child("total_overs").getValue()));
                        double completedOver = (Double.parseDouble(over));
                        double roundedUp = Math.ceil(completedOver);

                        // a partly bowled over is written as overs.balls, so 0.4 turns the total into the same notation
                        if (Double.parseDouble(over) == roundedUp) {
                            completedOver = (Double.parseDouble(over));
                        } else {
                            // For total "20" and over "12.3", 19.6 − 12.3 is about 7.3, read below
                            // as 7 overs and 3 balls, i.e. 45; checked against 120 − 75 = 45.
                            totalOver = totalOver - 0.4;
                            completedOver = (Double.parseDouble(over));
                        }

                        double ballsLeft = totalOver - completedOver;

                        // Rounding to one decimal removes the floating-point error of the
                        // subtraction, and Locale.US guarantees a dot for the split below.
                        String ballLeftFormat = String.format(Locale.US, "%.1f", ballsLeft);

                        Double ballLeftFormatDouble = Double.valueOf(ballLeftFormat);
                        int oversLeft = ballLeftFormatDouble.intValue();
                        // The digit after the dot is the balls left in the current over; intValue
                        // of the rounded number gives the whole overs.
                        int ballsLeftInOver = Integer.parseInt((ballLeftFormat.substring(ballLeftFormat.indexOf("."))).substring(1));

                        int balls_left = (6 * oversLeft + ballsLeftInOver);

                        // A null req_runs throws here and the catch hides the line; a target
                        // already reached or no balls left also hides it.
                        if (!req_runs.matches("0") && balls_left != 0) {
                            if (("" + dataSnapshot.child("team_strike").getValue()).matches("team_2")) {
                                needed_runs_balls.setVisibility(View.VISIBLE);
                                // Produces, for example, "TEAM need 65 runs in 45 balls", naming
                                // the side that team_strike selects.
                                needed_runs_balls.setText(dataSnapshot.child("team_2").getValue() + " need " + req_runs + " runs in " + balls_left + " balls");
                            } else {
                                needed_runs_balls.setVisibility(View.VISIBLE);
                                needed_runs_balls.setText(dataSnapshot.child("team_1").getValue() + " need " + req_runs + " runs in " + balls_left + " balls");
                            }

                        } else {
                            needed_runs_balls.setVisibility(View.GONE);
                        }

                    } catch (Exception e) {
                        needed_runs_balls.setVisibility(View.GONE);
                    }

                    // This flag is applied after the computation above, so it sets the final
                    // visibility: "yes" hides the line, and any other value, missing included,
                    // shows it with whatever text it last held.
                    if (String.valueOf(dataSnapshot.child("needed_runs_balls_hide").getValue()).matches("yes")) {
                        needed_runs_balls.setVisibility(View.GONE);
                    } else needed_runs_balls.setVisibility(View.VISIBLE);


                    // Required rate is runs needed times six over balls remaining, with overs left
                    // found as in the block above. For req_runs "65" and overs left "7.3": 7 × 6 +
                    // 3 = 45 balls, and 390 / 45 gives 8.67.
                    try {
                        String overs_left = "";

                        try {
                            double totalOver = 0.0;
                            totalOver = (Double.parseDouble("" + dataSnapshot.child("total_overs").getValue()));
                            double completedOver = (Double.parseDouble(over));
                            double roundedUp = Math.ceil(completedOver);

                            if (Double.parseDouble(over) == roundedUp) {
                                completedOver = (Double.parseDouble(over));
                            } else {
                                totalOver = totalOver - 0.4;
                                completedOver = (Double.parseDouble(over));
                            }

                            double ballsLeft = totalOver - completedOver;

                            // If a parse fails, overs_left stays empty and parsing it below throws
                            // into the outer catch, which hides the rate.
                            overs_left = (String.format(Locale.US, "%.1f", ballsLeft));
                        } catch (NumberFormatException ignored) {
                        }
                        // A null req_runs throws here as well, hiding the rate.
                        float runsNeeded = Float.parseFloat(req_runs);

                        int wholeOversLeft = (int) (Float.parseFloat(overs_left));

                        float ballsRemaining = ((wholeOversLeft) * 6 + ((Float.parseFloat(overs_left) - wholeOversLeft) * 10));

                        float requiredRate = (runsNeeded - 0) * 6 / ballsRemaining;
                        rrr.setText(String.format(Locale.getDefault(), "%.2f", requiredRate));
                        rrr.setVisibility(View.VISIBLE);
                        rrr_txt.setVisibility(View.VISIBLE);
                    } catch (Exception ignored) {
                        rrr.setText("");
                        rrr.setVisibility(View.GONE);
                        rrr_txt.setVisibility(View.GONE);
                    }

                    // With no balls left, ballsRemaining is 0, giving "Infinity" or, with 0 runs needed,
                    // "NaN". Both are hidden here.
                    if ((rrr.getText().toString().matches("NaN")) | (rrr.getText().toString().matches("Infinity"))) {
                        rrr.setVisibility(View.GONE);
                        rrr_txt.setVisibility(View.GONE);
                    } else {
                        rrr.setVisibility(View.VISIBLE);
                        rrr_txt.setVisibility(View.VISIBLE);
                    }

                    // An empty last_wicket hides the row; a missing child becomes the text null
                    // and is shown.
                    if (String.valueOf(dataSnapshot.child("last_wicket").getValue()).matches("")) {
                        last_wicket.setVisibility(View.GONE);
                        last_wicket_txt.setVisibility(View.GONE);
                    } else {
                        last_wicket.setVisibility(View.VISIBLE);
                        last_wicket_txt.setVisibility(View.VISIBLE);
                        last_wicket.setText(String.valueOf(dataSnapshot.child("last_wicket").getValue()));
                    }

                    // The partnership is only updated when the ball count exists; 34 runs off 28
                    // balls reads "34(28)".
                    if (dataSnapshot.child("patnerships_ball").getValue() != null) {
                        patnershipscore.setText(dataSnapshot.child("patnerships_run").getValue() + "(" + dataSnapshot.child("patnerships_ball").getValue() + ")");
                    }

                    // setSelected(true) lets the text scroll when the layout gives this view
                    // marquee ellipsizing. Missing or empty text hides the whole moving row.
                    if ((dataSnapshot.child("moving_text").getValue() != null) && (!dataSnapshot.child("moving_text").getValue().toString().equals(""))) {
                        movingtext.setText("" + dataSnapshot.child("moving_text").getValue());
                        movingtext.setSelected(true);
                    } else {
                        moveLayout.setVisibility(View.GONE);
                    }

                    // Both branches fill the same views from the same children; they differ only
                    // in whether team 2 or team 1 is written first.
                    if (dataSnapshot.child("team_left").getValue() != null && !String.valueOf(dataSnapshot.child("team_left").getValue()).equals("1")) {

                        team_2.setText(String.valueOf(dataSnapshot.child("nickname_2").getValue()));
                        team_2_overs.setText(String.valueOf(dataSnapshot.child("team_2_overs").getValue()));

                        team_1.setText(String.valueOf(dataSnapshot.child("nickname_1").getValue()));
                        team_1_overs.setText(String.valueOf(dataSnapshot.child("team_1_overs").getValue()));

                        // Html.fromHtml renders markup in the runs text, such as font tags, so the
                        // score shows as styled text like "85/3".
                        team_2_score.setText(Html.fromHtml(dataSnapshot.child("team_2_runs").getValue() + "/" + dataSnapshot.child("team_2_wickets").getValue()), TextView.BufferType.SPANNABLE);
                        team_1_score.setText(Html.fromHtml(String.valueOf(dataSnapshot.child("team_1_runs").getValue()) + "/" + String.valueOf(dataSnapshot.child("team_1_wickets").getValue())), TextView.BufferType.SPANNABLE);

                    } else {
                        team_1.setText(String.valueOf(dataSnapshot.child("nickname_1").getValue()));
                        team_1_overs.setText(String.valueOf(dataSnapshot.child("team_1_overs").getValue()));

                        team_2.setText(String.valueOf(dataSnapshot.child("nickname_2").getValue()));
                        team_2_overs.setText(String.valueOf(dataSnapshot.child("team_2_overs").getValue()));

                        team_1_score.setText(Html.fromHtml(dataSnapshot.child("team_1_runs").getValue() + "/" + dataSnapshot.child("team_1_wickets").getValue()), TextView.BufferType.SPANNABLE);
                        team_2_score.setText(Html.fromHtml(String.valueOf(dataSnapshot.child("team_2_runs").getValue()) + "/" + String.valueOf(dataSnapshot.child("team_2_wickets").getValue())), TextView.BufferType.SPANNABLE);
                    }

                    // The batting-side summary copies the score and overs views filled above, so
                    // it must come after them; team_1 picks the first team and any other value the
                    // second.
                    if (String.valueOf(dataSnapshot.child("team_strike").getValue()).equals("team_1")) {
                        team.setText(String.valueOf(dataSnapshot.child("nickname_1").getValue()));
                        team_overs.setText(team_1_overs.getText() + " overs");
                        team_score.setText(team_1_score.getText());
                    } else {
                        team.setText(String.valueOf(dataSnapshot.child("nickname_2").getValue()));
                        team_overs.setText(team_2_overs.getText() + " overs");
                        team_score.setText(team_2_score.getText());
                    }

                    // An empty story_board hides its panel; any other value, including the text
                    // null for a missing child, is shown.
                    if (String.valueOf(dataSnapshot.child("story_board").getValue()).matches("")) {
                        story_board_layout.setVisibility(View.GONE);
                    } else {
                        story_board.setText(String.valueOf(dataSnapshot.child("story_board").getValue()));
                        story_board_layout.setVisibility(View.VISIBLE);
                    }

                    String.valueOf(dataSnapshot.child("bowler_type").getValue());

                    // power_play, live, l6b_hide and session_hide are compared as whole strings,
                    // and only "yes" counts as set.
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

                    // The ref_one listener in loadRates sets session_layout from the same flag, so
                    // the two listeners agree on it.
                    if (String.valueOf(dataSnapshot.child("session_hide").getValue()).matches("yes")) {
                        session_layout.setVisibility(View.GONE);
                    } else {
                        session_layout.setVisibility(View.VISIBLE);
                    }

                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {

                }
            }));

        }
    }

    /**
     * Fills both batsmen's names, runs, balls, fours, sixes and strike rates from the match node,
     * marks the striker with the bat icon, loads the two player images and sets the bowler name.
     */
    private class loadPlayers extends Thread {
        @Override
        public void run() {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

            DatabaseReference mRef = FirebaseDatabase
                    .getInstance()
                    .getReference("Featured/" + (id_match));

            keep(mRef, mRef.addValueEventListener(new com.google.firebase.database.ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    // batsmen_strike equal to player_1 puts the bat icon on the first batsman; any
                    // other value puts it on the second. The text fields are filled from the same
                    // children in both branches.
                    if (("" + dataSnapshot.child("batsmen_strike").getValue()).matches("player_1")) {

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
                            String run1 = "" + dataSnapshot.child("batsmen_1_runs").getValue();
                            String ball1 = "" + dataSnapshot.child("batsmen_1_balls").getValue();

                            // Strike rate is runs per hundred balls: 45 runs off 30 balls gives
                            // 150.00. Zero off zero is NaN and shows 0.0; non-numeric text throws
                            // and also shows 0.0.
                            float avg1 = ((Float.parseFloat(run1) / Float.parseFloat(ball1)) * 100);

                            String str1 = String.format(Locale.getDefault(), "%.2f", avg1);
                            if (str1.matches("NaN")) {
                                batsmen_1_sr.setText("0.0");
                            } else {
                                batsmen_1_sr.setText(str1);
                            }
                        } catch (Exception e) {
                            batsmen_1_sr.setText("0.0");
                        }

                        try {
                            String run2 = "" + dataSnapshot.child("batsmen_2_runs").getValue();
                            String ball2 = "" + dataSnapshot.child("batsmen_2_balls").getValue();

                            float avg2 = ((Float.parseFloat(run2) / Float.parseFloat(ball2)) * 100);

                            String str2 = String.format(Locale.getDefault(), "%.2f", avg2);
                            if (str2.matches("NaN")) {
                                batsmen_2_sr.setText("0.0");
                            } else {
                                batsmen_2_sr.setText(str2);
                            }
                        } catch (Exception e) {
                            batsmen_2_sr.setText("0.0");
                        }
                        // Only one bat icon is visible at a time.
                        batImage1.setVisibility(View.VISIBLE);
                        batImage2.setVisibility(View.GONE);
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
                            String run2 = "" + dataSnapshot.child("batsmen_2_runs").getValue();
                            String ball2 = "" + dataSnapshot.child("batsmen_2_balls").getValue();

                            float avg2 = ((Float.parseFloat(run2) / Float.parseFloat(ball2)) * 100);

                            String str2 = String.format(Locale.getDefault(), "%.2f", avg2);
                            if (str2.matches("NaN")) {
                                batsmen_2_sr.setText("0.0");
                            } else {
                                batsmen_2_sr.setText(str2);
                            }
                        } catch (Exception e) {
                            batsmen_2_sr.setText("0.0");
                        }

                        try {
                            String run1 = "" + dataSnapshot.child("batsmen_1_runs").getValue();
                            String ball1 = "" + dataSnapshot.child("batsmen_1_balls").getValue();

                            float avg1 = ((Float.parseFloat(run1) / Float.parseFloat(ball1)) * 100);

                            String str1 = String.format(Locale.getDefault(), "%.2f", avg1);
                            if (str1.matches("NaN")) {
                                batsmen_1_sr.setText("0.0");
                            } else {
                                batsmen_1_sr.setText(str1);
                            }
                        } catch (Exception e) {
                            batsmen_1_sr.setText("0.0");
                        }
                        batImage2.setVisibility(View.VISIBLE);
                        batImage1.setVisibility(View.GONE);
                    }

                    // Player images come from one of two sources, and any exception while loading
                    // them is swallowed.
                    try {
                        String batsman1Id = String.valueOf(dataSnapshot.child("batsmen_1_id").getValue());
                        String batsman2Id = String.valueOf(dataSnapshot.child("batsmen_2_id").getValue());

                        // When aghauFrom_Info is mama, each batsman id is put into a fixed image
                        // address template in place of {id}.
                        if (String.valueOf(dataSnapshot.child("aghauFrom_Info").getValue()).matches("mama")) {
                            assert getActivity() != null;
                            Glide.with(getActivity())
                                    .load("http://i.cricketcb.com/stats/img/faceImages/{id}.jpg?p=thumb&d=high"
                                            .replace("{id}",
                                                    batsman1Id))
                                    .into(playerImage1);
                            assert getActivity() != null;
                            Glide.with(getActivity())
                                    .load("http://i.cricketcb.com/stats/img/faceImages/{id}.jpg?p=thumb&d=high"
                                            .replace("{id}",
                                                    batsman2Id))
                                    .into(playerImage2);
                        } else {
                            // String.valueOf turns a missing id into the text null, so that text
                            // is tested rather than a null reference. When the first id is
                            // present, each id is loaded directly as an image address; otherwise
                            // the template is used.
                            if (batsman1Id != null && !batsman1Id.equals("null")) {
                                assert getActivity() != null;
                                Glide.with(getActivity())
                                        .load(batsman1Id)
                                        .into(playerImage1);
                                assert getActivity() != null;
                                Glide.with(getActivity())
                                        .load(batsman2Id)
                                        .into(playerImage2);
                            } else {
                                assert getActivity() != null;
                                Glide.with(getActivity())
                                        .load("http://i.cricketcb.com/stats/img/faceImages/{id}.jpg?p=thumb&d=high"
                                                .replace("{id}",
                                                        batsman1Id))
                                        .into(playerImage1);
                                assert getActivity() != null;
                                Glide.with(getActivity())
                                        .load("http://i.cricketcb.com/stats/img/faceImages/{id}.jpg?p=thumb&d=high"
                                                .replace("{id}",
                                                        batsman2Id))
                                        .into(playerImage2);
                            }
                        }
                    } catch (Exception ignored) {

                    }

                    // A missing bowler_name shows as the text null.
                    bowler_name.setText("" + dataSnapshot.child("bowler_name").getValue());

                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {

                }
            }));

        }
    }

    /**
     * Follows the live_line child, event text such as "4" or "WICKET", and updates the large
     * label, the GIF or digit, and optionally plays a voice clip.
     */
    private class loadLine extends Thread {
        @Override
        public void run() {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

            DatabaseReference mRef = FirebaseDatabase
                    .getInstance()
                    .getReference("/Featured/" + id_match + "/live_line");

            keep(mRef, mRef.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    // This method is called once with the initial value and again
                    // whenever data at this location is updated.
                    String value = "" + (dataSnapshot.getValue());

                    // A clip plays only when the new value differs from the text now shown, so a
                    // repeated plain value is not announced again. The shown text serves as the
                    // regex pattern in this test.
                    if (!value.matches(live_line.getText().toString())) {
                        try {
                            assert getActivity() != null;
                            // Both settings are read on every update, so switching them takes
                            // effect at the next value.
                            boolean speechOn = getActivity().getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).getBoolean("speech_ISon", false);
                            boolean isEnglish = getActivity().getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).getBoolean("lang_ISon", false);
                            // With speech off no clip plays, but the screen is still updated
                            // below.
                            if (speechOn) {

                                MediaPlayer mPlayer1 = null;
                                // The English set has clips only for the values listed here; any
                                // other value plays nothing.
                                if (isEnglish) {

                                    if (value.matches("BALL")) {
                                        mPlayer1 = MediaPlayer.create(getActivity(), R.raw.ball_female);
                                        mPlayer1.start();
                                    } else if (value.matches("0")) {
                                        mPlayer1 = MediaPlayer.create(getActivity(), R.raw.dot_female);
                                        mPlayer1.start();
                                    } else if (value.matches("1")) {
                                        mPlayer1 = MediaPlayer.create(getActivity(), R.raw.single_female);
                                        mPlayer1.start();
                                    } else if (value.matches("2")) {
                                        mPlayer1 = MediaPlayer.create(getActivity(), R.raw.double_female);
                                        mPlayer1.start();
                                    } else if (value.matches("3")) {
                                        mPlayer1 = MediaPlayer.create(getActivity(), R.raw.triple_female);
                                        mPlayer1.start();
                                    } else if (value.matches("4")) {
                                        mPlayer1 = MediaPlayer.create(getActivity(), R.raw.four_female);
                                        mPlayer1.start();
                                    } else if (value.matches("6")) {
                                        mPlayer1 = MediaPlayer.create(getActivity(), R.raw.six_female);
                                        mPlayer1.start();
                                    } else if (value.matches("WIDE")) {
                                        mPlayer1 = MediaPlayer.create(getActivity(), R.raw.wide_female);
                                        mPlayer1.start();
                                    } else if (value.matches("NO BALL")) {
                                        mPlayer1 = MediaPlayer.create(getActivity(), R.raw.noball_female);
                                        mPlayer1.start();
                                    } else if (value.matches("WICKET")) {
                                        mPlayer1 = MediaPlayer.create(getActivity(), R.raw.wicket_female);
                                        mPlayer1.start();
                                    } else if (value.matches("THIRD UMPIRE")) {
                                        mPlayer1 = MediaPlayer.create(getActivity(), R.raw.thirdumpire_female);
                                        mPlayer1.start();
                                    }

                                } else {
                                    // The set used when the language switch is off covers more
                                    // events, including 5, run outs, no-ball and wide extras;
                                    // values not listed play nothing.
                                    if (value.matches("BALL")) {
                                        mPlayer1 = MediaPlayer.create(getActivity(), R.raw.ball);
                                        mPlayer1.start();
                                    } else if (value.matches("0")) {
                                        mPlayer1 = MediaPlayer.create(getActivity(), R.raw.zero);
                                        mPlayer1.start();
                                    } else if (value.matches("1")) {
                                        mPlayer1 = MediaPlayer.create(getActivity(), R.raw.one);
                                        mPlayer1.start();
                                    } else if (value.matches("2")) {
                                        mPlayer1 = MediaPlayer.create(getActivity(), R.raw.two);
                                        mPlayer1.start();
                                    } else if (value.matches("3")) {
                                        mPlayer1 = MediaPlayer.create(getActivity(), R.raw.three);
                                        mPlayer1.start();
                                    } else if (value.matches("4")) {
                                        mPlayer1 = MediaPlayer.create(getActivity(), R.raw.four);
                                        mPlayer1.start();
                                    } else if (value.matches("5")) {
                                        mPlayer1 = MediaPlayer.create(getActivity(), R.raw.five);
                                        mPlayer1.start();
                                    } else if (value.matches("6")) {
                                        mPlayer1 = MediaPlayer.create(getActivity(), R.raw.six);
                                        mPlayer1.start();
                                    } else if (value.matches("WICKET")) {
                                        mPlayer1 = MediaPlayer.create(getActivity(), R.raw.wicket);
                                        mPlayer1.start();
                                    } else if (value.matches("BALL IN THE AIR")) {
                                        mPlayer1 = MediaPlayer.create(getActivity(), R.raw.hawa_me);
                                        mPlayer1.start();
                                    } else if (value.matches("WIDE")) {
                                        mPlayer1 = MediaPlayer.create(getActivity(), R.raw.wide);
                                        mPlayer1.start();
                                    } else if (value.matches("NO BALL\n\nFREE HIT")) {
                                        mPlayer1 = MediaPlayer.create(getActivity(), R.raw.no_ball);
                                        mPlayer1.start();
                                    } else if (value.matches("FREE HIT")) {
                                        mPlayer1 = MediaPlayer.create(getActivity(), R.raw.no_ball_free_hit);
                                        mPlayer1.start();
                                    } else if (value.matches("THIRD UMPIRE")) {
                                        mPlayer1 = MediaPlayer.create(getActivity(), R.raw.third_umpire);
                                        mPlayer1.start();
                                    } else if (value.matches("DRS\nREVIEW")) {
                                        mPlayer1 = MediaPlayer.create(getActivity(), R.raw.appeal);
                                        mPlayer1.start();
                                    } else if (value.matches("CHECKING")) {
                                        mPlayer1 = MediaPlayer.create(getActivity(), R.raw.checking);
                                        mPlayer1.start();
                                    } else if (value.matches("CONFIRMING")) {
                                        mPlayer1 = MediaPlayer.create(getActivity(), R.raw.confirming);
                                        mPlayer1.start();
                                    } else if (value.matches("FAST BOWLER")) {
                                        mPlayer1 = MediaPlayer.create(getActivity(), R.raw.fast_bowler);
                                        mPlayer1.start();
                                    } else if (value.matches("1 RUN ON NO BALL")) {
                                        mPlayer1 = MediaPlayer.create(getActivity(), R.raw.no_ball_1);
                                        mPlayer1.start();
                                    } else if (value.matches("2 RUN ON NO BALL")) {
                                        mPlayer1 = MediaPlayer.create(getActivity(), R.raw.no_ball_2);
                                        mPlayer1.start();
                                    } else if (value.matches("3 RUN ON NO BALL")) {
                                        mPlayer1 = MediaPlayer.create(getActivity(), R.raw.no_ball_3);
                                        mPlayer1.start();
                                    } else if (value.matches("4 RUN ON NO BALL")) {
                                        mPlayer1 = MediaPlayer.create(getActivity(), R.raw.no_ball_4);
                                        mPlayer1.start();
                                    } else if (value.matches("5 RUN ON NO BALL")) {
                                        mPlayer1 = MediaPlayer.create(getActivity(), R.raw.no_ball_5);
                                        mPlayer1.start();
                                    } else if (value.matches("6 RUN ON NO BALL")) {
                                        mPlayer1 = MediaPlayer.create(getActivity(), R.raw.no_ball_6);
                                        mPlayer1.start();
                                    } else if (value.matches("NOT OUT")) {
                                        mPlayer1 = MediaPlayer.create(getActivity(), R.raw.not_out);
                                        mPlayer1.start();
                                    } else if (value.matches("OVER END")) {
                                        mPlayer1 = MediaPlayer.create(getActivity(), R.raw.over_end);
                                        mPlayer1.start();
                                    } else if (value.matches("PLAYERS ARE IN FIELD")) {
                                        mPlayer1 = MediaPlayer.create(getActivity(), R.raw.player_in_field);
                                        mPlayer1.start();
                                    } else if (value.matches("RUN OUT")) {
                                        mPlayer1 = MediaPlayer.create(getActivity(), R.raw.run_out);
                                        mPlayer1.start();
                                    } else if (value.matches("1 RUN ON RUN OUT")) {
                                        mPlayer1 = MediaPlayer.create(getActivity(), R.raw.run_out_1);
                                        mPlayer1.start();
                                    } else if (value.matches("2 RUN ON RUN OUT")) {
                                        mPlayer1 = MediaPlayer.create(getActivity(), R.raw.run_out_2);
                                        mPlayer1.start();
                                    } else if (value.matches("3 RUN ON RUN OUT")) {
                                        mPlayer1 = MediaPlayer.create(getActivity(), R.raw.run_out_3);
                                        mPlayer1.start();
                                    } else if (value.matches("4 RUN ON RUN OUT")) {
                                        mPlayer1 = MediaPlayer.create(getActivity(), R.raw.run_out_4);
                                        mPlayer1.start();
                                    } else if (value.matches("SPINNER BOWLER")) {
                                        mPlayer1 = MediaPlayer.create(getActivity(), R.raw.spinner_bowler);
                                        mPlayer1.start();
                                    } else if (value.matches("TIMEOUT")) {
                                        mPlayer1 = MediaPlayer.create(getActivity(), R.raw.timeout);
                                        mPlayer1.start();
                                    } else if (value.matches("WEATHER IS CLEAR")) {
                                        mPlayer1 = MediaPlayer.create(getActivity(), R.raw.weather_clear);
                                        mPlayer1.start();
                                    } else if (value.matches("WEATHER IS CLOUDY")) {
                                        mPlayer1 = MediaPlayer.create(getActivity(), R.raw.weather_cloudy);
                                        mPlayer1.start();
                                    } else if (value.matches("1 RUN ON WIDE")) {
                                        mPlayer1 = MediaPlayer.create(getActivity(), R.raw.wide_1);
                                        mPlayer1.start();
                                    } else if (value.matches("2 RUN ON WIDE")) {
                                        mPlayer1 = MediaPlayer.create(getActivity(), R.raw.wide_2);
                                        mPlayer1.start();
                                    } else if (value.matches("3 RUN ON WIDE")) {
                                        mPlayer1 = MediaPlayer.create(getActivity(), R.raw.wide_3);
                                        mPlayer1.start();
                                    } else if (value.matches("4 RUN ON WIDE")) {
                                        mPlayer1 = MediaPlayer.create(getActivity(), R.raw.wide_4);
                                        mPlayer1.start();
                                    }
                                }
                                // Each clip's player is released once the clip has played.
                                if (mPlayer1 != null) mPlayer1.setOnCompletionListener(MediaPlayer::release);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Writing the text before setGif matters: branches of setGif that set their
                    // own label overwrite it, and the rest keep this raw value.
                    live_line.setText(value);
                    setGif(value);

                    // Bare run values 0 to 6 get size 50 with a matching minimum, so the auto-fit
                    // view cannot shrink them; other text starts at 18 and may shrink to 10.
                    if ((((value.matches("0")) | (value.matches("1")) |
                            (value.matches("2")) | (value.matches("3")) |
                            (value.matches("4")) | (value.matches("5")))) |
                            (value.matches("6"))) {
                        live_line.setMinTextSize(50);
                        live_line.setTextSize(50);
                    } else {
                        live_line.setMinTextSize(10);
                        live_line.setTextSize(18);
                    }
                    // Both this callback and the rate feed make the scroll view visible.
                    scrollview.setVisibility(View.VISIBLE);
                }

                @Override
                public void onCancelled(@NonNull DatabaseError error) {
                    // Failed to read value
                    Log.w("Firebase DB : ", "Failed to read value.", error.toException());
                }
            }));

        }
    }

    /**
     * Wires the rate and session panels. One listener on the match node checks aghauFrom and, when
     * it is mama, reads the link templates once, reads mamaID once, and attaches a legacy-client
     * listener on the address built from them. A second listener on the same node drives the
     * session report, the odds-row flags and the balls left in the session.
     */
    private class loadRates extends Thread {
        @Override
        public void run() {

            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

            assert getActivity() != null;
            // The legacy Firebase client needs an Android context before any of its references is
            // created; this sets it before the rate callback builds rateRef1.
            Firebase.setAndroidContext(getActivity());

            FirebaseDatabase instance = FirebaseDatabase.getInstance();

            // ref, ref_one and ref_two all point at the same match node; ref and ref_one get
            // long-lived listeners recorded with keep, while ref_two only gets one that removes
            // itself.
            Query ref = instance
                    .getReference("/Featured/" + (id_match));

            instance.getReference("/Featured/" + (id_match) + "/aghauFrom_Session");

            final Query ref_one = instance
                    .getReference("/Featured/" + (id_match));

            DatabaseReference ref_two = instance
                    .getReference("/Featured/" + (id_match));

            // Holds the rate link templates, read once on each match update whose aghauFrom is
            // mama.
            DatabaseReference linksRef = instance
                    .getReference("CricketBold_extra/Links");

            keep(ref, ref.addValueEventListener(new com.google.firebase.database.ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot1) {

                    String rateSource = String.valueOf(dataSnapshot1.child("aghauFrom").getValue());

                    // Any aghauFrom other than mama leaves the current rate listener attached as
                    // it is.
                    if (rateSource.matches("mama")) {

                        // A single-value read needs no removal; its callback runs once.
                        linksRef.addListenerForSingleValueEvent(new com.google.firebase.database.ValueEventListener() {
                            @Override
                            public void onDataChange(@NonNull DataSnapshot linksSnapshot) {

                                // This listener reads mamaID once and then removes itself at the
                                // end of its first callback. It acts as a single read nested
                                // inside the single read of the links.
                                ref_two.addValueEventListener(new com.google.firebase.database.ValueEventListener() {
                                    @Override
                                    public void onDataChange(@NonNull DataSnapshot dataSnapshot2) {

                                        // A missing mamaID becomes the text null and goes into the
                                        // address as such.
                                        String mamaId = String.valueOf(dataSnapshot2.child("mamaID").getValue());

                                        // Each link template has {mamaID} replaced with the id;
                                        // only rateRef1 gets a listener.
                                        Firebase rateRef1 = new Firebase(String.valueOf(linksSnapshot.child("mamaLINK_1").getValue()).replace("{mamaID}", mamaId));
                                        Firebase rateRef2 = new Firebase(String.valueOf(linksSnapshot.child("mamaLINK_2").getValue()).replace("{mamaID}", mamaId));

                                        // The rate listener of the previous match update is
                                        // replaced, so one listener follows the rates.
                                        if (rateRef != null) rateRef.removeEventListener(rateListener);
                                        rateRef = rateRef1;
                                        // rateListener keeps the returned listener for the next
                                        // swap and for onDestroyView.
                                        rateListener = rateRef1.addValueEventListener(new com.firebase.client.ValueEventListener() {
                                            @Override
                                            public void onDataChange(@NonNull com.firebase.client.DataSnapshot snapshot) {
                                                // r and r2 go to both the full and the single odds
                                                // rows, so either layout shows the same main rates.
                                                rate_1.setText(String.valueOf(snapshot.child("r").getValue()));
                                                rate_1_one.setText(String.valueOf(snapshot.child("r").getValue()));
                                                rate_2.setText(String.valueOf(snapshot.child("r2").getValue()));
                                                rate_2_one.setText(String.valueOf(snapshot.child("r2").getValue()));


                                                rate_2_1.setText(String.valueOf(snapshot.child("rT").getValue()));
                                                rate_2_2.setText(String.valueOf(snapshot.child("rT2").getValue()));

                                                rate_3_1.setText(String.valueOf(snapshot.child("rD").getValue()));
                                                rate_3_2.setText(String.valueOf(snapshot.child("rD2").getValue()));

                                                favorite.setText(String.valueOf(snapshot.child("rt").getValue()));
                                                favorite_one.setText(String.valueOf(snapshot.child("rt").getValue()));
                                                favorite_2.setText(String.valueOf(snapshot.child("rt2").getValue()));

                                                // rt2 present, meaning text other than null, shows
                                                // the three odds rows and hides the single row;
                                                // absent does the opposite. The extra_rate flag in
                                                // the ref_one listener sets the same rows, so the
                                                // callback that runs last decides.
                                                if (!favorite_2.getText().toString().equals(null) && (!favorite_2.getText().toString().equals("null"))) {
                                                    odds_layout.setVisibility(View.VISIBLE);
                                                    odds_2_layout.setVisibility(View.VISIBLE);
                                                    odds_3_layout.setVisibility(View.VISIBLE);
                                                    oddsDividerLast.setVisibility(View.VISIBLE);
                                                    oddsDividerFirst.setVisibility(View.GONE);
                                                    odds_layout_one.setVisibility(View.GONE);
                                                } else {
                                                    odds_layout.setVisibility(View.GONE);
                                                    odds_2_layout.setVisibility(View.GONE);
                                                    odds_3_layout.setVisibility(View.GONE);
                                                    oddsDividerLast.setVisibility(View.GONE);
                                                    oddsDividerFirst.setVisibility(View.VISIBLE);
                                                    odds_layout_one.setVisibility(View.VISIBLE);
                                                }

                                                // Missing session values show as the text null, and
                                                // missing s_o, s_mi or s_mx give "OPEN : null" and
                                                // so on.
                                                session_1.setText(String.valueOf(snapshot.child("sn").getValue()));
                                                session_2.setText(String.valueOf(snapshot.child("sn2").getValue()));
                                                open.setText("OPEN : " + (snapshot.child("s_o").getValue()));
                                                min.setText("MIN : " + (snapshot.child("s_mi").getValue()));
                                                max.setText("MAX : " + (snapshot.child("s_mx").getValue()));

                                                session_2_runx = String.valueOf(snapshot.child("sn2").getValue());

                                                // Runs still needed to reach the sn2 figure: for sn2
                                                // "95" and run "85" it shows 10. A negative
                                                // difference, or text that fails to parse, shows 0;
                                                // while run is null the difference stays 0.
                                                try {

                                                    int sessionRuns = 0;

                                                    sessionRuns = Integer.parseInt(session_2_runx);
                                                    int runsToSession = 0;
                                                    if (run != null)
                                                        runsToSession = sessionRuns - Integer.parseInt(run);

                                                    String runsToSessionText = "" + runsToSession;
                                                    if (runsToSessionText.contains("-")) {
                                                        runxball_run.setText("0");
                                                    } else {
                                                        runxball_run.setText("" + runsToSession);
                                                    }
                                                } catch (Exception ignored) {
                                                    runxball_run.setText("0");
                                                }

                                                // Both sessions at "0" shows the suspended overlay
                                                // above its siblings; the single & evaluates both
                                                // tests.
                                                if (String.valueOf(snapshot.child("sn").getValue()).matches("0") & String.valueOf(snapshot.child("sn2").getValue()).matches("0")) {
                                                    rate_suspended.setVisibility(View.VISIBLE);
                                                    rate_suspended.bringToFront();
                                                } else rate_suspended.setVisibility(View.GONE);

                                                // The first rate update replaces the progress bar
                                                // with the content.
                                                scrollview.setVisibility(View.VISIBLE);
                                                progress.setVisibility(View.GONE);
                                            }

                                            @Override
                                            public void onCancelled(FirebaseError firebaseError) {

                                            }
                                        });

                                        ref_two.removeEventListener(this);
                                    }

                                    @Override
                                    public void onCancelled(@NonNull DatabaseError databaseError) {

                                    }
                                });
                            }

                            @Override
                            public void onCancelled(@NonNull DatabaseError databaseError) {
                                // A failed read of the links shows the database error message as a
                                // short toast.
                                Toast.makeText(getActivity(), "" + databaseError.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {

                }

            }));

            // Drives the session report text, the rate-row flags and the balls left in the session
            // from the match node.
            keep(ref_one, ref_one.addValueEventListener(new com.google.firebase.database.ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot) {
                    // An empty session_report hides its panel; a missing child becomes the text
                    // null and is shown.
                    if (String.valueOf(snapshot.child("session_report").getValue()).matches("")) {
                        session_report_layout.setVisibility(View.GONE);
                    } else {
                        session_report.setText(String.valueOf(snapshot.child("session_report").getValue()));
                        session_report_layout.setVisibility(View.VISIBLE);
                    }

                    // rate_hide set to yes hides the single odds row; any other value shows it.
                    if (String.valueOf(snapshot.child("rate_hide").getValue()).matches("yes")) {
                        odds_layout_one.setVisibility(View.GONE);
                    } else {
                        odds_layout_one.setVisibility(View.VISIBLE);
                    }

                    // extra_rate set to yes shows the three-row odds layout; any other value hides
                    // it and shows the first divider.
                    if (String.valueOf(snapshot.child("extra_rate").getValue()).matches("yes")) {
                        odds_2_layout.setVisibility(View.VISIBLE);
                        odds_3_layout.setVisibility(View.VISIBLE);
                        odds_layout.setVisibility(View.VISIBLE);
                        oddsDividerLast.setVisibility(View.VISIBLE);
                        oddsDividerFirst.setVisibility(View.GONE);
                    } else {
                        odds_2_layout.setVisibility(View.GONE);
                        odds_3_layout.setVisibility(View.GONE);
                        odds_layout.setVisibility(View.GONE);
                        oddsDividerLast.setVisibility(View.GONE);
                        oddsDividerFirst.setVisibility(View.VISIBLE);
                    }

                    if (String.valueOf(snapshot.child("session_hide").getValue()).matches("yes")) {
                        session_layout.setVisibility(View.GONE);
                    } else {
                        session_layout.setVisibility(View.VISIBLE);

                        try {

                            // Balls left is ballx minus balls bowled from over: for ballx "90" and
                            // over "12.3", 72 + 3 = 75 bowled, so 15 is shown.
                            int sessionEndBall = 0;

                            sessionEndBall = Integer.parseInt("" + snapshot.child("ballx").getValue());
                            // The cast keeps only whole overs, so "12.3" gives 12 × 6 = 72 balls.
                            int fullOverBalls = over != null ? (int) (Double.parseDouble(over)) * 6 : 0;

                            int ballsInOver = 0;

                            // An over with no dot, such as "12", makes indexOf return -1 and the
                            // substring throw, so the catch shows ballx unchanged; while over is
                            // null both parts are 0.
                            ballsInOver = over != null ? (Integer.parseInt((over.substring(over.indexOf("."))).substring(1))) : 0;

                            int totalBalls = fullOverBalls + ballsInOver;

                            int sessionBallsLeft = 0;
                            sessionBallsLeft = sessionEndBall - totalBalls;

                            // A negative result, once balls bowled pass ballx, shows an empty
                            // count.
                            if (("" + sessionBallsLeft).contains("-")) {
                                runxball_ball.setText("");
                            } else {
                                runxball_ball.setText("" + sessionBallsLeft);
                            }
                        } catch (Exception ignored) {
                            runxball_ball.setText("" + snapshot.child("ballx").getValue());
                        }

                        // For session_overs "10" this reads "10 OVERS SESSION"; a missing value
                        // reads "null OVERS SESSION".
                        session_overs.setText(snapshot.child("session_overs").getValue() + " OVERS SESSION");
                    }

                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {

                }
            }));

        }
    }
}
