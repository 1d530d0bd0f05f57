/*
 * onCreateView inflates the tab layout, attaches a pagerAdapter built on the child fragment
 * manager and links the tab row to the pager. The adapter maps position 0 to recent and any other
 * position to upcoming, for both the page and its title.
 */
package com.renlelin.cricketbold11.fragments_home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.renlelin.cricketbold11.R;
import com.renlelin.cricketbold11.fragments_matches_calender.Frag_recent;
import com.renlelin.cricketbold11.fragments_matches_calender.Frag_upcoming;

/**
 * The Matches tab: recent results and upcoming fixtures as two pages under a tab row.
 */
public class Frag_fixtures extends Fragment {

    private ViewPager viewpager;
    private TabLayout tabs;

    public Frag_fixtures() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_fixtures, container, false);
        viewpager = view.findViewById(R.id.viewpager);
        tabs = view.findViewById(R.id.tabs);
        // The pages are child fragments, so they live and die with this tab.
        viewpager.setAdapter(new pagerAdapter(getChildFragmentManager()));
        tabs.setupWithViewPager(viewpager);
        return view;
    }

    /**
     * Page 0 is Frag_recent and page 1 is Frag_upcoming; the tab titles come from getPageTitle.
     */
    private class pagerAdapter extends FragmentPagerAdapter {

        pagerAdapter(FragmentManager fm) {
            // With this behaviour only the selected page reaches the resumed state; the page
            // beside it stops at started.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Called only when no fragment exists yet for the position, so a new instance is made
            // each time it is asked.
            if (position == 0) {
                return new Frag_recent();
            }
            return new Frag_upcoming();
        }

        @Override
        public int getCount() {
            // Must match the two branches of getItem and getPageTitle, which treat every position
            // except 0 as the upcoming page.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return getString(R.string.tab_recent);
            }
            return getString(R.string.tab_upcoming);
        }
    }
}
