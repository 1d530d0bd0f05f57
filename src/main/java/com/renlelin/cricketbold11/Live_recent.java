/*
 * Supplies only a different pair of page and title arrays, from which Live.onCreate builds the
 * pager, the tabs and the offscreen limit. The first page is the summary fragment from
 * fragments_recent_details, named in full because its simple name would resolve to the Live class
 * of this package.
 */
package com.renlelin.cricketbold11;

import androidx.fragment.app.Fragment;

import com.renlelin.cricketbold11.fragment_live_auto.Info;
import com.renlelin.cricketbold11.fragment_live_recent.Live_Line_Fragment_recent;
import com.renlelin.cricketbold11.fragment_live_recent.Over_recent;
import com.renlelin.cricketbold11.fragment_live_recent.Scorecard_ex_recent;

/**
 * Match screen of a finished match, opened from a recent match row, laid out as Live. Its pages
 * read the match from this activity's intent extras (id_match, team1, team2, from="recent"): the
 * summary, the live line, the scorecard, the overs and the match info.
 */
public class Live_recent extends Live {

    @Override
    Fragment[] pages() {
        return new Fragment[]{new com.renlelin.cricketbold11.fragments_recent_details.Live(), new Live_Line_Fragment_recent(),
                new Scorecard_ex_recent(), new Over_recent(), new Info()};
    }

    @Override
    int[] titles() {
        // Same length and order as pages(), one label per page.
        return new int[]{R.string.match_tab_summary, R.string.match_tab_live_line, R.string.match_tab_scorecard,
                R.string.match_tab_overs, R.string.match_tab_info};
    }
}
