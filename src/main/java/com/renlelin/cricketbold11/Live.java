/*
 * Builds a five-tab match screen. onCreate loads the header, asks pages() and titles() for the tab
 * fragments and their labels, and hands both arrays to an anonymous pager adapter that the tab row
 * follows. Live_recent reuses this whole flow and overrides only those two methods, so the two
 * arrays are all a subclass changes.
 */
package com.renlelin.cricketbold11;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.renlelin.cricketbold11.extra_handler.handler_crash.BaseActivity;
import com.renlelin.cricketbold11.fragment_live.Live_Line_Fragment;
import com.renlelin.cricketbold11.fragment_live.Over;
import com.renlelin.cricketbold11.fragment_live.Scorecard;
import com.renlelin.cricketbold11.fragment_live.Scorecard_ex;
import com.renlelin.cricketbold11.fragment_live_auto.Info;
import com.renlelin.cricketbold11.utils.HeaderLoader;

/**
 * Match screen of a live match, opened from a match card. Its pages read the match from this
 * activity's intent extras (id_match, team1, team2, from): the live line, the feed's scorecard,
 * the score API's scorecard, the overs and the match info.
 */
public class Live extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live);
        new HeaderLoader().load(findViewById(android.R.id.content), getIntent().getStringExtra("title"), this);

        // pages() and titles() are overridable, so a subclass's arrays are used here. Both need
        // the same length, since getCount follows pages while getPageTitle indexes titles by the
        // same position.
        final Fragment[] pages = pages();
        final int[] titles = titles();
        ViewPager pager = findViewById(R.id.viewpager);
        // This mode calls setUserVisibleHint, which Scorecard and Scorecard_ex_recent override
        // when their page comes up.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Returns the same fragment object for a position every time it is asked.
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(titles[position]);
            }
        });
        // Every page is kept created, so a page's views exist before its tab is first selected
        // (setUserVisibleHint touches them).
        pager.setOffscreenPageLimit(pages.length - 1);
        // setupWithViewPager builds one tab per page from getPageTitle and keeps tab and page
        // selection in step.
        TabLayout tabs = findViewById(R.id.tabs);
        tabs.setupWithViewPager(pager);
    }

    /** The pages, in tab order. */
    Fragment[] pages() {
        return new Fragment[]{new Live_Line_Fragment(), new Scorecard_ex(), new Scorecard(), new Over(), new Info()};
    }

    /** The tab labels of the pages. */
    int[] titles() {
        return new int[]{R.string.match_tab_live_line, R.string.match_tab_scorecard, R.string.match_tab_full_scorecard,
                R.string.match_tab_overs, R.string.match_tab_info};
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up finishes this activity, returning to the screen below it in the back stack.
        finish();
        return true;
    }
}
