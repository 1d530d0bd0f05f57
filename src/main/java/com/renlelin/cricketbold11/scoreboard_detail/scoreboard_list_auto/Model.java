/*
 * Plain data holder read by scoreboard_list_auto's Adapter.
 */
package com.renlelin.cricketbold11.scoreboard_detail.scoreboard_list_auto;

/**
 * Holds one team's card of the feed's scorecard. Each *_limit field holds the last filled index
 * of its arrays, and stays -1 while the section has no entry.
 */
public class Model {
    public String team_name, team_score, total, extras, ytb, ytb_label;
    /**
     * There are 50 slots per array, so the largest usable last index is 49.
     */
    public String[] bowler_name = new String[50], bowler_maiden = new String[50], bowler_overs = new String[50],
            bowler_wicket = new String[50], bowler_runs = new String[50];
    public String[] batsmen_name = new String[50], batsmen_balls = new String[50], batsmen_runs = new String[50],
            batsmen_fours = new String[50], batsmen_sixes = new String[50];
    public String[] fow_name = new String[50], fow_over = new String[50], fow_score = new String[50];
    /**
     * Starting at -1 makes the inclusive loops add nothing until an entry is stored and its limit
     * raised to that entry's index.
     */
    public int bowler_limit = -1, batsmen_limit = -1, fow_limit = -1;
}
