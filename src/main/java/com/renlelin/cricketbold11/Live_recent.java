package com.renlelin.cricketbold11;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.renlelin.cricketbold11.extra_handler.handler_crash.BaseActivity;
import com.renlelin.cricketbold11.fragment_live_auto.Info;
import com.renlelin.cricketbold11.fragment_live_recent.Live_Line_Fragment_recent;
import com.renlelin.cricketbold11.fragment_live_recent.Over_recent;
import com.renlelin.cricketbold11.fragment_live_recent.Scorecard_ex_recent;
import com.renlelin.cricketbold11.utils.HeaderLoader;

/**
 * Match screen of a finished match, opened from a recent match row. Its pages read the match from
 * this activity's intent extras (id_match, team1, team2, from="recent"): the summary, the live
 * line, the scorecard, the overs and the match info.
 */
public class Live_recent extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live);
        new HeaderLoader().load(findViewById(android.R.id.content), getIntent().getStringExtra("title"), this);

        final Fragment[] pages = {new com.renlelin.cricketbold11.fragments_recent_details.Live(), new Live_Line_Fragment_recent(),
                new Scorecard_ex_recent(), new Over_recent(), new Info()};
        final int[] titles = {R.string.match_tab_summary, R.string.match_tab_live_line, R.string.match_tab_scorecard,
                R.string.match_tab_overs, R.string.match_tab_info};
        ViewPager pager = findViewById(R.id.viewpager);
        // This mode calls setUserVisibleHint, which Scorecard_ex_recent overrides to reload when
        // its page comes up.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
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
        TabLayout tabs = findViewById(R.id.tabs);
        tabs.setupWithViewPager(pager);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
