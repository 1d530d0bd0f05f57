/*
 * Plain data holder read by scoreboard_list's Adapter.
 */
package com.renlelin.cricketbold11.scoreboard_detail.scoreboard_list;

/**
 * Holds one innings of the score API's scorecard. Entry i of each array is entry i of the
 * innings' list, and each *_limit field holds how many entries were filled.
 */
public class Model {
    public String team_name, team_score, total, t, b, lb, nb, p, ytb_label, ytb;
    /**
     * Each array has 50 slots. A count can therefore be 0 to 50, and binding a larger count would
     * index past the end.
     */
    public String[] fow_name = new String[50], fow_score = new String[50], fow_over = new String[50], fow_id = new String[50];
    public String[] bowler_name = new String[50], bowler_maiden = new String[50], bowler_overs = new String[50],
            bowler_wicket = new String[50], bowler_runs = new String[50], bowler_id = new String[50];
    public String[] batsmen_name = new String[50], batsmen_id = new String[50], batsmen_balls = new String[50],
            batsmen_fours = new String[50], batsmen_sixes = new String[50], batsmen_out_or_not = new String[50],
            batsmen_runs = new String[50];
    /**
     * The counts start at 0, so a Model that is never filled shows only the table headings. A
     * count of n means indexes 0 to n - 1 hold data.
     */
    public int fow_limit, bowler_limit, batsmen_limit;
}
