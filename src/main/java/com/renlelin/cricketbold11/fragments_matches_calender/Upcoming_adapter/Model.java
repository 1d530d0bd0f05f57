/*
 * Holds one upcoming match as nullable strings; the adapter displays these fields, filters on them
 * and compares dates as text.
 */
package com.renlelin.cricketbold11.fragments_matches_calender.Upcoming_adapter;

import androidx.annotation.Nullable;

public class Model {
    @Nullable public String team_1_logo, team_2_logo;
    @Nullable public String team1, team2, series, match_no, time, venue, id, series_id, date,mtype;
    @Nullable public String nickname_1, nickname_2;
}
