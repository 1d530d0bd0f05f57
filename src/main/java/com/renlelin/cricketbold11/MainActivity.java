/*
 * Hosts the app's main screen: one set of tab fragments, created with the activity and added
 * hidden, between which the screen switches by hiding the `active` fragment and showing the
 * target. Two input paths drive these switches: the BottomNavigationView listener and bottom_Click
 * on custom tab views. At start it applies the language saved in the "settings" preferences and,
 * if none has been chosen yet, asks for one; a choice restarts the activity. When the network is
 * up it reads Realtime Database nodes: "Version" against the installed versionName,
 * "Compulsory_Update" to decide whether the update prompt can be dismissed, and
 * "CricketBold_extra/Auto" to set isAuto and pick the auto home variant. Back exits only on a
 * second press within two seconds.
 */
package com.renlelin.cricketbold11;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.firebase.client.Firebase;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.renlelin.cricketbold11.fragments_home.Frag_fixtures;
import com.renlelin.cricketbold11.fragments_home.Frag_home;
import com.renlelin.cricketbold11.fragments_home.Frag_home_auto;
import com.renlelin.cricketbold11.fragments_home.Frag_live;
import com.renlelin.cricketbold11.fragments_home.Frag_live_auto;
import com.renlelin.cricketbold11.fragments_home.Frag_more;
import com.renlelin.cricketbold11.fragments_home.Frag_news;
import com.renlelin.cricketbold11.fragments_home.Frag_ranking;
import com.renlelin.cricketbold11.network_Helper.isNetworkAvailable;

import java.util.Locale;

public class MainActivity extends AppCompatActivity {
    /**
     * Fallback passed to the "settings" lookups; loadLocale compares against it to tell a
     * never-saved language from a saved code.
     */
    public static final String Default = "N/A";
    private FrameLayout frame_container;
    private BottomNavigationView navigation;
    private ImageView logo;
    private Button update, not_now;
    private View check_Update, divider;
    /**
     * Filled in checkUpdate from the package manager; its versionName is what the database
     * "Version" value is matched against.
     */
    private PackageInfo installed_version;
    /**
     * Each tab fragment is built once with the activity and reused; switching only hides and shows
     * them, so their views and state persist between tabs.
     */
    private final Fragment home=new Frag_home();
    private final Fragment home_auto=new Frag_home_auto();
    private final Fragment fixtures= new Frag_fixtures();
    private final Fragment rankings=new Frag_ranking();
    private final Fragment live_auto = new Frag_live_auto();
    private final Fragment live_main=new Frag_live();
    private final Fragment news=new Frag_news();
    private final Fragment more=new Frag_more();
    /**
     * The single manager that every transaction in this class goes through.
     */
    private final FragmentManager fm = getSupportFragmentManager();
    /**
     * Set only by checkAuto from the database; while true, the home and live navigation items show
     * home_auto and live_auto instead of home and live_main.
     */
    private boolean isAuto=false;
    @NonNull
    private Fragment active = home;
    ImageView homeIcon,liveIcon,newsIcon,fixturesIcon,moreIcon;
    TextView homeLabel,liveLabel,newsLabel,fixturesLabel,moreLabel;
    LinearLayout homeTab,liveTab,newsTab,fixturesTab,moreTab;
    private  RelativeLayout splash_txt;
    private  View splash;
    AlertDialog updateDialog;
    @NonNull
    private final BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    try
                    {
                        // The home item picks the variant from isAuto, so the same item leads to
                        // home_auto once checkAuto has switched to it.
                        if(isAuto)
                        {
                            fm.beginTransaction().hide(active).show(home_auto).commit();
                            active = home_auto;
                        }
                        else {
                            fm.beginTransaction().hide(active).show(home).commit();
                            active = home;
                        }
                    }
                    catch (IllegalStateException e) {
                    }
                    return true;
                case R.id.navigation_matches:
                    try {
                        fm.beginTransaction().hide(active).show(fixtures).commit();
                        active = fixtures;
                        return true;
                    } catch (IllegalStateException ignored) {
                    }
                    // a failed switch to fixtures falls through to the live tab
                case R.id.navigation_live:
                    try {
                        if(isAuto)
                        {
                            fm.beginTransaction().hide(active).show(live_auto).commit();
                            active = live_auto;
                        }
                        else {
                            fm.beginTransaction().hide(active).show(live_main).commit();
                            active = live_main;
                        }
                    } catch (IllegalStateException ignored) {

                    }
                    return true;
                case R.id.navigation_more:
                    try {
                        fm.beginTransaction().hide(active).show(more).commit();
                        active = more;
                    } catch (IllegalStateException  e) {
                    }
                    return true;
                case R.id.navigation_news:
                    try {
                        fm.beginTransaction().hide(active).show(news).commit();
                        active = news;
                    } catch (IllegalStateException  ignored) {
                    }
                    return true;

            }
            // Item ids not handled above return false, so the bar does not mark them selected.
            return false;
        }
    };

    @NonNull
    private final BottomNavigationView.OnNavigationItemReselectedListener onNavigationItemReselectedListener =
            new BottomNavigationView.OnNavigationItemReselectedListener() {
                @Override
                public void onNavigationItemReselected(@NonNull MenuItem item) {
                }
            };

    /**
     * Last step of the splash: it runs when the logo's fade ends, then fades the splash out and
     * reveals the content, the bar and the divider.
     */
    class displayMainLayout extends AnimatorListenerAdapter
    {
        @Override
        public void onAnimationEnd(Animator animation)
        {
            super.onAnimationEnd(animation);
            Animation start = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadeout);
            splash.startAnimation(start);
            // INVISIBLE rather than GONE, so the splash keeps its place in the layout while no
            // longer being drawn.
            splash.setVisibility(View.INVISIBLE);
            frame_container.setVisibility(View.VISIBLE);
            navigation.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Middle step of the splash: the logo fades to transparent over 600 ms with displayMainLayout
     * attached to that fade, while the text fades over 550 ms so it is gone slightly first.
     */
    class fadeOutSplash implements Runnable
    {
        @Override
        public void run() {
            logo.animate().alpha(0.0f).setDuration(600).setListener(new displayMainLayout());
            splash_txt.animate().alpha(0.0f).setDuration(550);
        }
    }

    /**
     * Update check. It first wires the update and not_now buttons of the in-layout check_Update
     * panel, then reads the installed version and the "Version" node once. A mismatch disables the
     * screen and opens showUpdate, and only after that is "Compulsory_Update" read to decide
     * whether the prompt may be dismissed.
     */
    class checkUpdate implements Runnable
    {

        @Override
        public void run() {

            not_now.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Not now re-enables the content and the bar, undoing the lock set on a
                    // version mismatch, and removes the panel from the layout.
                    setEnabledAll(frame_container, true);
                    setEnabledAll(navigation, true);
                    check_Update.setVisibility(View.GONE);
                }
            });

            update.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The market: URI opens the store listing for this package; if no app
                        // handles it, ActivityNotFoundException is caught and a toast is shown
                        // instead.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" +getPackageName())));
                    } catch (android.content.ActivityNotFoundException anfe) {
                        Toast.makeText(getApplicationContext(), "App is Not Present in Play Store, Will Be Added Soon", Toast.LENGTH_LONG).show();
                    }
                }
            });
            try {
                // Flags 0 request only the basic package info, which includes versionName.
                installed_version = getPackageManager().getPackageInfo(getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            FirebaseDatabase database = FirebaseDatabase.getInstance();
            final DatabaseReference version=database.getReference("Version");
            final DatabaseReference check_Compulsory_Update=database.getReference("Compulsory_Update");
            version.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    // Concatenating with "" turns a missing node's null value into the text "null"
                    // instead of throwing. matches then needs the whole value to fit versionName:
                    // with "1.2" stored and "1.2" installed the result is "yes" and nothing
                    // happens; with "1.3" stored it is "no" and the prompt opens.
                    String result=dataSnapshot.getValue()+"";
                    String upToDate=result.matches(installed_version.versionName)?"yes":"no";
                    if(upToDate=="no")
                    {
                        setEnabledAll(frame_container,false);
                        setEnabledAll(navigation,false);
                        showUpdate();
                        // The compulsory flag is read only after showUpdate has run, because
                        // showUpdate replaces the not_now field with the dialog's button; the
                        // visibility set below therefore applies to the dialog, not the in-layout
                        // panel.
                        check_Compulsory_Update.addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                String result=String.valueOf(dataSnapshot.getValue());
                                // Only the exact text "yes" makes the update compulsory. Anything
                                // else, including a missing node read as "null", keeps Not now
                                // visible.
                                String compulsory=result.matches("yes")?"yes":"no";
                                if(compulsory.matches("yes"))
                                    not_now.setVisibility(View.GONE);
                                else
                                    not_now.setVisibility(View.VISIBLE);
                                check_Compulsory_Update.removeEventListener(this);
                            }
                            @Override
                            public void onCancelled(@NonNull DatabaseError databaseError) {
                            }
                        });
                    }
                    version.removeEventListener(this);

                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {
                    // A failed read only logs; the screen stays enabled and no prompt appears.
                    Log.w("Firebase DB : ", "Failed to read value.", databaseError.toException());
                }
            });
        }
    }
    /**
     * Reads "CricketBold_extra/Auto" once; its child "auto" decides whether the auto home fragment
     * replaces the regular one.
     */
    class checkAuto implements Runnable
    {

        @Override
        public void run() {
            FirebaseDatabase database = FirebaseDatabase.getInstance();
            final DatabaseReference fb_auto=database.getReference("CricketBold_extra/Auto");
            fb_auto.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    String result=String.valueOf(dataSnapshot.child("auto").getValue());
                    String resAuto=result.matches("yes")?"yes":"no";
                    if(resAuto.matches("yes"))
                    {
                        Toast.makeText(MainActivity.this,"yes",Toast.LENGTH_SHORT).show();
                        try
                        {
                            // home_auto is added only here and only on "yes", into frame_container
                            // rather than the group container used by addFragments. One commit
                            // adds it hidden and a second switches to it. If either commit throws,
                            // active and isAuto keep their earlier values and the regular
                            // fragments stay in use.
                            fm.beginTransaction().add(R.id.frame_container, home_auto, "6").hide(home_auto).commit();
                            fm.beginTransaction().hide(active).show(home_auto).commit();
                            active=home_auto;
                            isAuto=true;
                        }
                        catch (IllegalStateException ignored)
                        {
                        }

                    }
                    else
                    {
                        Toast.makeText(MainActivity.this,"no",Toast.LENGTH_SHORT).show();
                        // On any value other than "yes", the regular home is shown again and
                        // isAuto is cleared.
                        fm.beginTransaction().hide(active).show(home).commit();
                        active=home;
                        isAuto=false;
                    }
                    fb_auto.removeEventListener(this);
                }
                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {

                }
            });
        }
    }
    /**
     * Adds every tab fragment except home_auto to the group container, each hidden and under its
     * own tag, one committed transaction per fragment. Nothing is visible until a caller shows
     * one.
     */
    private void addFragments()
    {
        fm.beginTransaction().add(R.id.group, home, "1").hide(home).commit();
        fm.beginTransaction().add(R.id.group,more,"5").hide(more).commit();
        fm.beginTransaction().add(R.id.group,rankings,"4").hide(rankings).commit();
        fm.beginTransaction().add(R.id.group,fixtures,"3").hide(fixtures).commit();
        fm.beginTransaction().add(R.id.group,live_auto,"2").hide(live_auto).commit();
        fm.beginTransaction().add(R.id.group,live_main,"7").hide(live_main).commit();
        fm.beginTransaction().add(R.id.group,news,"8").hide(news).commit();
    }
    /**
     * Shows the rankings fragment with the same hide/show switch the tabs use; the More tab calls
     * it.
     */
    public void showRankings() {
        // Unlike the navigation listener, this has no catch, so an IllegalStateException from
        // commit reaches the caller.
        fm.beginTransaction().hide(active).show(rankings).commit();
        active = rankings;
    }
    /**
     * Splash entrance: the text fades in, then fadeOutSplash is posted with zero delay, so it runs
     * on a later pass of the main loop after this method returns and chains into
     * displayMainLayout.
     */
    private void animate()
    {
        Animation start = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein);
        splash_txt.startAnimation(start);
        splash_txt.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new fadeOutSplash(),0);
    }
    /**
     * Recursively enables or disables a view and every descendant, toggling focusability as well
     * so that disabled views cannot take focus. The content and bar are locked this way while the
     * update prompt is up.
     */
    private static void setEnabledAll(View view, boolean enabled) {
        view.setEnabled(enabled);
        view.setFocusable(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int idx = 0; idx < group.getChildCount(); idx++) setEnabledAll(group.getChildAt(idx), enabled);
        }
    }

    /**
     * Changes only the top margin, and only when the view's params support margins; other param
     * types are left as they are.
     */
    private void setMargins(View view, int margin) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.topMargin = margin;
            view.requestLayout();
        }
    }

    /**
     * Set by the first back press and cleared by a task posted 2000 ms later; a second press
     * inside that window exits.
     */
    private boolean doubleBackToExitPressedOnce=false;
    @Override
    public void onBackPressed() {
        if(doubleBackToExitPressedOnce)
        {
            Toast.makeText(this, "Thanks For Using\n"+getString(R.string.app_name)+"\nVisit Again", Toast.LENGTH_LONG).show();
            // moveTaskToBack(true) sends the whole task to the background instead of finishing the
            // activity.
            moveTaskToBack(true);
            return;
        }
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Really Want To Exit???\nClick Back Again To Exit!!", Toast.LENGTH_SHORT).show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce=false;
            }
        }, 2000);
    }
    /**
     * Click handler for the custom tab views; the clicked view's id picks the branch. Each branch
     * switches fragments as the bar does, then restyles all five tabs: the chosen tab gets a black
     * icon tint and label on the active background, the rest white on the inactive one. Unlike the
     * bar listener, isAuto is not read here, so home and live always show home and live_main.
     */
    public void bottom_Click(View v)
    {
        if(v.getId()==R.id.bottom_home)
        {
            fm.beginTransaction().hide(active).show(home).commit();
            active=home;
            homeIcon.setImageResource(R.drawable.home);
            homeIcon.setColorFilter(ContextCompat.getColor(this,R.color.black),PorterDuff.Mode.MULTIPLY);
            liveIcon.setImageResource(R.drawable.livee);
            liveIcon.setColorFilter(ContextCompat.getColor(this,R.color.white),PorterDuff.Mode.MULTIPLY);
            newsIcon.setImageResource(R.drawable.news);
            // The news icon is tinted with SRC_IN, which replaces its own colours with the tint,
            // while the other icons use MULTIPLY, which scales their colours by it.
            newsIcon.setColorFilter(ContextCompat.getColor(this,R.color.white),PorterDuff.Mode.SRC_IN);
            fixturesIcon.setImageResource(R.drawable.matches);
            fixturesIcon.setColorFilter(ContextCompat.getColor(this,R.color.white),PorterDuff.Mode.MULTIPLY);
            moreIcon.setImageResource(R.drawable.more);
            moreIcon.setColorFilter(ContextCompat.getColor(this,R.color.white),PorterDuff.Mode.MULTIPLY);

            liveTab.setBackgroundColor(ContextCompat.getColor(this,R.color.bottom_inactive));
            // The home tab's background is a drawable (hback when selected, hbacki otherwise),
            // while the other tabs get plain colours.
            homeTab.setBackground(ContextCompat.getDrawable(this,R.drawable.hback));
            newsTab.setBackgroundColor(ContextCompat.getColor(this,R.color.bottom_inactive));
            fixturesTab.setBackgroundColor(ContextCompat.getColor(this,R.color.bottom_inactive));
            moreTab.setBackgroundColor(ContextCompat.getColor(this,R.color.bottom_inactive));

            homeLabel.setTextColor(ContextCompat.getColor(this,R.color.black));
            liveLabel.setTextColor(ContextCompat.getColor(this,R.color.white));
            newsLabel.setTextColor(ContextCompat.getColor(this,R.color.white));
            fixturesLabel.setTextColor(ContextCompat.getColor(this,R.color.white));
            moreLabel.setTextColor(ContextCompat.getColor(this,R.color.white));
        }
        else if(v.getId()==R.id.bottom_live)
        {
            fm.beginTransaction().hide(active).show(live_main).commit();
            active=live_main;
            liveTab.setBackgroundColor(ContextCompat.getColor(this,R.color.bottom_active));
            homeTab.setBackground(ContextCompat.getDrawable(this,R.drawable.hbacki));
            newsTab.setBackgroundColor(ContextCompat.getColor(this,R.color.bottom_inactive));
            fixturesTab.setBackgroundColor(ContextCompat.getColor(this,R.color.bottom_inactive));
            moreTab.setBackgroundColor(ContextCompat.getColor(this,R.color.bottom_inactive));


            homeIcon.setImageResource(R.drawable.home);
            homeIcon.setColorFilter(ContextCompat.getColor(this,R.color.white),PorterDuff.Mode.MULTIPLY);
            liveIcon.setImageResource(R.drawable.livee);
            liveIcon.setColorFilter(ContextCompat.getColor(this,R.color.black),PorterDuff.Mode.MULTIPLY);
            newsIcon.setImageResource(R.drawable.news);
            newsIcon.setColorFilter(ContextCompat.getColor(this,R.color.white),PorterDuff.Mode.SRC_IN);
            fixturesIcon.setImageResource(R.drawable.matches);
            fixturesIcon.setColorFilter(ContextCompat.getColor(this,R.color.white),PorterDuff.Mode.MULTIPLY);
            moreIcon.setImageResource(R.drawable.more);
            moreIcon.setColorFilter(ContextCompat.getColor(this,R.color.white),PorterDuff.Mode.MULTIPLY);

            homeLabel.setTextColor(ContextCompat.getColor(this,R.color.white));
            liveLabel.setTextColor(ContextCompat.getColor(this,R.color.black));
            newsLabel.setTextColor(ContextCompat.getColor(this,R.color.white));
            fixturesLabel.setTextColor(ContextCompat.getColor(this,R.color.white));
            moreLabel.setTextColor(ContextCompat.getColor(this,R.color.white));
        }
        else if(v.getId()==R.id.bottom_news)
        {
            fm.beginTransaction().hide(active).show(news).commit();
            active=news;


            liveTab.setBackgroundColor(ContextCompat.getColor(this,R.color.bottom_inactive));
            homeTab.setBackground(ContextCompat.getDrawable(this,R.drawable.hbacki));
            newsTab.setBackgroundColor(ContextCompat.getColor(this,R.color.bottom_active));
            fixturesTab.setBackgroundColor(ContextCompat.getColor(this,R.color.bottom_inactive));
            moreTab.setBackgroundColor(ContextCompat.getColor(this,R.color.bottom_inactive));


            homeIcon.setImageResource(R.drawable.home);
            homeIcon.setColorFilter(ContextCompat.getColor(this,R.color.white),PorterDuff.Mode.MULTIPLY);
            liveIcon.setImageResource(R.drawable.livee);
            liveIcon.setColorFilter(ContextCompat.getColor(this,R.color.white),PorterDuff.Mode.MULTIPLY);
            newsIcon.setImageResource(R.drawable.news);
            newsIcon.setColorFilter(ContextCompat.getColor(this,R.color.black),PorterDuff.Mode.SRC_IN);
            fixturesIcon.setImageResource(R.drawable.matches);
            fixturesIcon.setColorFilter(ContextCompat.getColor(this,R.color.white),PorterDuff.Mode.MULTIPLY);
            moreIcon.setImageResource(R.drawable.more);
            moreIcon.setColorFilter(ContextCompat.getColor(this,R.color.white),PorterDuff.Mode.MULTIPLY);


            homeLabel.setTextColor(ContextCompat.getColor(this,R.color.white));
            liveLabel.setTextColor(ContextCompat.getColor(this,R.color.white));
            newsLabel.setTextColor(ContextCompat.getColor(this,R.color.black));
            fixturesLabel.setTextColor(ContextCompat.getColor(this,R.color.white));
            moreLabel.setTextColor(ContextCompat.getColor(this,R.color.white));
        }
        else if(v.getId()==R.id.bottom_fixture)
        {
            fm.beginTransaction().hide(active).show(fixtures).commit();
            active=fixtures;

            liveTab.setBackgroundColor(ContextCompat.getColor(this,R.color.bottom_inactive));
            homeTab.setBackground(ContextCompat.getDrawable(this,R.drawable.hbacki));
            newsTab.setBackgroundColor(ContextCompat.getColor(this,R.color.bottom_inactive));
            fixturesTab.setBackgroundColor(ContextCompat.getColor(this,R.color.bottom_active));
            moreTab.setBackgroundColor(ContextCompat.getColor(this,R.color.bottom_inactive));

            homeIcon.setImageResource(R.drawable.home);
            homeIcon.setColorFilter(ContextCompat.getColor(this,R.color.white),PorterDuff.Mode.MULTIPLY);
            liveIcon.setImageResource(R.drawable.livee);
            liveIcon.setColorFilter(ContextCompat.getColor(this,R.color.white),PorterDuff.Mode.MULTIPLY);
            newsIcon.setImageResource(R.drawable.news);
            newsIcon.setColorFilter(ContextCompat.getColor(this,R.color.white),PorterDuff.Mode.SRC_IN);
            fixturesIcon.setImageResource(R.drawable.matches);
            fixturesIcon.setColorFilter(ContextCompat.getColor(this,R.color.black),PorterDuff.Mode.MULTIPLY);
            moreIcon.setImageResource(R.drawable.more);
            moreIcon.setColorFilter(ContextCompat.getColor(this,R.color.white),PorterDuff.Mode.MULTIPLY);


            homeLabel.setTextColor(ContextCompat.getColor(this,R.color.white));
            liveLabel.setTextColor(ContextCompat.getColor(this,R.color.white));
            newsLabel.setTextColor(ContextCompat.getColor(this,R.color.white));
            fixturesLabel.setTextColor(ContextCompat.getColor(this,R.color.black));
            moreLabel.setTextColor(ContextCompat.getColor(this,R.color.white));

        }
        else if(v.getId()==R.id.bottom_more)
        {
            fm.beginTransaction().hide(active).show(more).commit();
            active=more;
            liveTab.setBackgroundColor(ContextCompat.getColor(this,R.color.bottom_inactive));
            homeTab.setBackground(ContextCompat.getDrawable(this,R.drawable.hbacki));
            newsTab.setBackgroundColor(ContextCompat.getColor(this,R.color.bottom_inactive));
            fixturesTab.setBackgroundColor(ContextCompat.getColor(this,R.color.bottom_inactive));
            moreTab.setBackgroundColor(ContextCompat.getColor(this,R.color.bottom_active));

            homeIcon.setImageResource(R.drawable.home);
            homeIcon.setColorFilter(ContextCompat.getColor(this,R.color.white),PorterDuff.Mode.MULTIPLY);
            liveIcon.setImageResource(R.drawable.livee);
            liveIcon.setColorFilter(ContextCompat.getColor(this,R.color.white),PorterDuff.Mode.MULTIPLY);
            newsIcon.setImageResource(R.drawable.news);
            newsIcon.setColorFilter(ContextCompat.getColor(this,R.color.white),PorterDuff.Mode.SRC_IN);
            fixturesIcon.setImageResource(R.drawable.matches);
            fixturesIcon.setColorFilter(ContextCompat.getColor(this,R.color.white),PorterDuff.Mode.MULTIPLY);
            moreIcon.setImageResource(R.drawable.more);
            moreIcon.setColorFilter(ContextCompat.getColor(this,R.color.black),PorterDuff.Mode.MULTIPLY);


            homeLabel.setTextColor(ContextCompat.getColor(this,R.color.white));
            liveLabel.setTextColor(ContextCompat.getColor(this,R.color.white));
            newsLabel.setTextColor(ContextCompat.getColor(this,R.color.white));
            fixturesLabel.setTextColor(ContextCompat.getColor(this,R.color.white));
            moreLabel.setTextColor(ContextCompat.getColor(this,R.color.black));
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The theme is set before super.onCreate so it is in force when the window and views are
        // created.
        setTheme(R.style.Splash);
        // No saved fragments are restored: addFragments makes every tab anew, and restored copies
        // under the same tags would show on top of home.
        super.onCreate(null);
        // The saved locale is applied before setContentView so the layout's strings resolve in
        // that language.
        loadLocale();
        setContentView(R.layout.activity_main_bottom);
        // Both the legacy Firebase client and FirebaseApp are initialized before either database
        // check is posted below.
        Firebase.setAndroidContext(this);
        FirebaseApp.initializeApp(this);
        // Runs after the content view is set because it may open the language dialog over it.
        loadHomeLanguage();
        navigation = findViewById(R.id.navigation);
        divider= findViewById(R.id.divider);
        logo= findViewById(R.id.logo);
        update= findViewById(R.id.update);
        not_now= findViewById(R.id.not_now);
        check_Update= findViewById(R.id.check_Update);
        frame_container= findViewById(R.id.frame_container);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        navigation.setOnNavigationItemReselectedListener(onNavigationItemReselectedListener);
        frame_container.setVisibility(View.VISIBLE);
        navigation.setVisibility(View.VISIBLE);
        divider.setVisibility(View.VISIBLE);
        // Without a connection neither check runs, so isAuto stays false and no update prompt
        // appears this launch.
        if(new isNetworkAvailable().isNetworkAvailable(this)) {
            // Zero-delay posts run both checks after onCreate returns; by then every view field
            // used in them has been assigned, including those assigned below this point.
            new Handler().postDelayed(new checkUpdate(),0);
            new Handler().postDelayed(new checkAuto(),0);
        }
        else
        {
            Toast.makeText(this, "Internet Connection Not Available", Toast.LENGTH_LONG).show();
        }
        getSupportFragmentManager();
        homeIcon = findViewById(R.id.imgHome);
        liveIcon=findViewById(R.id.imgLive);
        newsIcon=findViewById(R.id.imgNews);
        fixturesIcon=findViewById(R.id.imgFixtures);
        moreIcon=findViewById(R.id.imgMore);
        homeLabel=findViewById(R.id.txtHome);
        liveLabel=findViewById(R.id.txtLive);
        newsLabel=findViewById(R.id.txtNews);
        fixturesLabel=findViewById(R.id.txtFixtures);
        moreLabel=findViewById(R.id.txtMore);
        homeTab=findViewById(R.id.bottom_home);
        liveTab=findViewById(R.id.bottom_live);
        newsTab=findViewById(R.id.bottom_news);
        fixturesTab=findViewById(R.id.bottom_fixture);
        moreTab=findViewById(R.id.bottom_more);
        // With all fragments added hidden, showing home here makes it the first visible tab.
        addFragments();
        fm.beginTransaction().hide(active).show(home).commit();
        active=home;
    }


    /**
     * Offers three languages; choosing one saves it and restarts through setLocale. Cancel saves
     * English instead, so either path marks the choice as made.
     */
    public void showChangeLanguageDialog() {

        // The array order fixes the which index checked below: 0 English, 1 Hindi, 2 Telugu.
        String[] listItems = {"English", "हिंदि","తెలుగు"};
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(this,R.style.MyDialogTheme);
        mBuilder.setTitle(R.string.select_language);
        mBuilder.setNegativeButton("CANCEL",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel writes "en" and sets home_Lang to "1", so loadHomeLanguage will not open
                // this dialog again, then starts a fresh MainActivity.
                SharedPreferences.Editor editor= getSharedPreferences("settings",MODE_PRIVATE).edit();
                editor.putString("My_Lang","en");
                editor.putString("home_Lang","1");
                editor.apply();
                Intent i = new Intent(MainActivity.this, MainActivity.class);
                startActivity(i);
                dialog.dismiss();
            }
        });
        mBuilder.setSingleChoiceItems(listItems, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    setLocale("en");
                } else if (which == 1) {
                    setLocale("hi");
                } else if (which == 2) {
                    setLocale("te");
                } else if (which == 3) {
                    setLocale("ur");
                }
                dialog.dismiss();
            }
        });
        AlertDialog mDialog = mBuilder.create();
        mDialog.show();
    }
    /**
     * Same locale switch and save as setLocale, but without starting a new activity; loadLocale
     * calls it during onCreate, before the layout is inflated, so no restart is needed.
     */
    private void setPreLocale(String lang) {
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        // Updating the base context's resources changes which translations later resource lookups
        // in this context return.
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        SharedPreferences.Editor editor = getSharedPreferences("settings", MODE_PRIVATE).edit();
        editor.putString("My_Lang", lang);
        editor.putString("home_Lang","1");
        editor.apply();
    }
    private void setLocale(String lang) {
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        SharedPreferences.Editor editor = getSharedPreferences("settings", MODE_PRIVATE).edit();
        editor.putString("My_Lang", lang);
        editor.putString("home_Lang", "1");
        editor.apply();
        // A fresh MainActivity is started so its onCreate reloads the saved locale and inflates
        // every screen in it.
        Intent i = new Intent(this, MainActivity.class);
        startActivity(i);
    }
    /**
     * Opens the language dialog on every launch until home_Lang holds "1"; each path through the
     * dialog writes that value.
     */
    public void loadHomeLanguage()
    {
        SharedPreferences prefs = getSharedPreferences("settings",MODE_PRIVATE);
        String restoredText = prefs.getString("home_Lang", Default);
        prefs.getString("My_Lang", "en");
        if(!restoredText.equals("1"))
            showChangeLanguageDialog();
    }
    public void loadLocale() {
        SharedPreferences prefs = getSharedPreferences("settings", MODE_PRIVATE);
        String language = prefs.getString("My_Lang", Default);
        // Only a code that was actually saved is applied; with nothing saved, the device locale
        // stays in effect.
        if (!language.equals(Default)) {
            setPreLocale(language);
        }
    }
    /**
     * Not cancelable, so back and taps outside do not dismiss it; only its buttons do. Its not_now
     * becomes the not_now field, which Compulsory_Update hides, and it unlocks the screen.
     */
    public void showUpdate()
    {
        AlertDialog.Builder dialog_show= new AlertDialog.Builder(this);
        dialog_show.setCancelable(false);
        // Inflated with no parent because the builder attaches the view to the dialog.
        View v = getLayoutInflater().inflate(R.layout.view_check_update, null);
        dialog_show.setView(v);
        not_now=v.findViewById(R.id.not_now);
        Button update=v.findViewById(R.id.update);
        not_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setEnabledAll(frame_container, true);
                setEnabledAll(navigation, true);
                updateDialog.dismiss();
            }
        });
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Update dismisses the prompt before opening the store and does not re-enable
                // frame_container or navigation, so they stay disabled afterwards.
                updateDialog.dismiss();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" +getPackageName())));
                } catch (ActivityNotFoundException anfe) {
                    Toast.makeText(getApplicationContext(), "App is Not Present in Play Store, Will Be Added Soon", Toast.LENGTH_LONG).show();
                }
            }
        });
        // Kept in a field so both button listeners, created before it exists, can dismiss it when
        // clicked.
        updateDialog =dialog_show.create();
        updateDialog.show();
    }
}
