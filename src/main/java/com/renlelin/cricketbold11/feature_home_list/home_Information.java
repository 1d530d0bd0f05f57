/*
 * A plain data holder of public String fields, all null until set. The adapter reads a subset of
 * them and compares several against fixed string codes.
 */
package com.renlelin.cricketbold11.feature_home_list;

public class home_Information {

    /**
     * "1" marks a recent match and "2" an upcoming one, and null, "" or "null" gives a plain
     * label.
     */
    public String matchCategory;
    public String team_1_logo;
    public String team_2_logo;
    public String seriesname;
    public String rate_1;
    public String rate_2;
    public String nickname_1;
    public String nickname_2;
    public String city;
    public String date_time;
    public String extra_or_target;
    public String date_time_not;
    public String extra_text;
    public String team_1_score;
    public String team_2_score;
    public String live;
    public String match_no;
    public String team_left;
    public String team_1_overs;
    public String team_2_overs;
    public String extra_bottom;
    public String target;
    public String series;
    public String location;
    public String favorite;
    public String matchtype;
    /**
     * Forms the last segment of the Firebase path that supplies the live rates.
     */
    public String mamaID;


}
