/*
 * Serializable record for one match row bound by this package's Adapter, with public fields set
 * directly and no validation. The Adapter reads live as a string code: "1" shows the live label,
 * and "2" hides the odds block.
 */
package com.renlelin.cricketbold11.model_featured_list;

import java.io.Serializable;

public class Model implements Serializable {


    public int type;
    public String date_time;
    public String match_id;
    public String team_1_logo;
    public String team_2_logo;
    public String series;
    public String match_no;
    public String nickname_1;
    public String nickname_2;
    public String team_1_score;
    public String team_2_score;
    public String team_1_overs;
    public String team_2_overs;
    public String live;
    public String target;
    public String extra_text;
    public int id;
    public String fav;
    public String rate_1;
    public String rate_2;
    public Model() {
    }



}
