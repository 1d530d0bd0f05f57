/*
 * Holds one recent match as public nullable strings. Adapter reads them directly for binding,
 * filtering, and the extras sent to the detail screen.
 */
package com.renlelin.cricketbold11.fragments_matches_calender.Recent_adapter;

import androidx.annotation.Nullable;

public class Model {
    @Nullable
    public String
            date,
            series,
            series_id,
            venue,
            match_no,
            team_1,
            team_1_logo,
            team_2,
            team_2_logo,
            nickname_1,
            nickname_2,
            score_1,
            score_2,
            id,
            result,
            mtype;


}
