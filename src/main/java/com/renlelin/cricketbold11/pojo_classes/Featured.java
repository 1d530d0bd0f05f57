/*
 * Maps one JSON match entry onto String fields, each bound to its key by @SerializedName. Scores,
 * overs and targets stay as text, so any arithmetic needs parsing by the caller. A key missing
 * from the JSON leaves its field null. The getters and setters only read and write the field.
 */
package com.renlelin.cricketbold11.pojo_classes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Featured {

    @Expose
    @SerializedName("city")
    private String city;
    @Expose
    @SerializedName("date_time")
    private String date_time;
    @Expose
    @SerializedName("date_time_not")
    private String date_time_not;
    @Expose
    @SerializedName("extra_or_target")
    private String extra_or_target;
    @Expose
    @SerializedName("extra_text")
    private String extra_text;
    @Expose
    @SerializedName("live")
    private String live;
    /**
     * Gson matches keys case-sensitively, so this annotation must keep the exact mixed-case
     * spelling used in the JSON.
     */
    @Expose
    @SerializedName("mamaID")
    private String mamaID;
    @Expose
    @SerializedName("matchCategory")
    private String matchCategory;
    /**
     * Kept as a String, so an id with leading zeros or non-digit characters round-trips unchanged.
     */
    @Expose
    @SerializedName("match_id")
    private String match_id;
    @Expose
    @SerializedName("match_no")
    private String match_no;
    @Expose
    @SerializedName("matchtype")
    private String matchtype;
    @Expose
    @SerializedName("nickname_1")
    private String nickname_1;
    @Expose
    @SerializedName("nickname_2")
    private String nickname_2;
    @Expose
    @SerializedName("series")
    private String series;
    @Expose
    @SerializedName("series_id")
    private String series_id;
    @Expose
    @SerializedName("target")
    private String target;
    /**
     * Logo values are stored exactly as received; nothing in this class resolves or checks them.
     */
    @Expose
    @SerializedName("team_1_logo")
    private String team_1_logo;
    /**
     * Overs are text; a value that does not parse as a number is the caller's problem, not this
     * class's.
     */
    @Expose
    @SerializedName("team_1_overs")
    private String team_1_overs;
    @Expose
    @SerializedName("team_1_score")
    private String team_1_score;
    @Expose
    @SerializedName("team_2_logo")
    private String team_2_logo;
    @Expose
    @SerializedName("team_2_overs")
    private String team_2_overs;
    @Expose
    @SerializedName("team_2_score")
    private String team_2_score;
    /**
     * The JSON key and the field name are the same, so renaming the field is safe only while the
     * annotation value stays unchanged.
     */
    @Expose
    @SerializedName("team_left")
    private String team_left;

    public String getCity() {
        return city;
    }

    public String getDate_time() {
        return date_time;
    }

    public String getDate_time_not() {
        return date_time_not;
    }

    public String getExtra_or_target() {
        return extra_or_target;
    }

    public String getExtra_text() {
        return extra_text;
    }

    public String getLive() {
        return live;
    }

    public String getMamaID() {
        return mamaID;
    }

    public String getMatchCategory() {
        return matchCategory;
    }

    public String getMatch_id() {
        return match_id;
    }

    public String getMatch_no() {
        return match_no;
    }

    public String getMatchtype() {
        return matchtype;
    }

    public String getNickname_1() {
        return nickname_1;
    }

    public String getNickname_2() {
        return nickname_2;
    }

    public String getSeries() {
        return series;
    }

    public String getSeries_id() {
        return series_id;
    }

    public String getTarget() {
        return target;
    }

    public String getTeam_1_logo() {
        return team_1_logo;
    }

    public String getTeam_1_overs() {
        return team_1_overs;
    }

    public String getTeam_1_score() {
        return team_1_score;
    }

    public String getTeam_2_logo() {
        return team_2_logo;
    }

    public String getTeam_2_overs() {
        return team_2_overs;
    }

    public String getTeam_2_score() {
        return team_2_score;
    }

    public String getTeam_left() {
        return team_left;
    }

    /**
     * Setters accept any value, null included, and do no trimming or checking. This lets callers
     * fill or overwrite a parsed object by hand.
     */
    public void setCity(String city) {

        this.city = city;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }

    public void setDate_time_not(String date_time_not) {
        this.date_time_not = date_time_not;
    }

    public void setExtra_or_target(String extra_or_target) {
        this.extra_or_target = extra_or_target;
    }

    public void setExtra_text(String extra_text) {
        this.extra_text = extra_text;
    }

    public void setLive(String live) {
        this.live = live;
    }

    public void setMamaID(String mamaID) {
        this.mamaID = mamaID;
    }

    public void setMatchCategory(String matchCategory) {
        this.matchCategory = matchCategory;
    }

    public void setMatch_id(String match_id) {
        this.match_id = match_id;
    }

    public void setMatch_no(String match_no) {
        this.match_no = match_no;
    }

    public void setMatchtype(String matchtype) {
        this.matchtype = matchtype;
    }

    public void setNickname_1(String nickname_1) {
        this.nickname_1 = nickname_1;
    }

    public void setNickname_2(String nickname_2) {
        this.nickname_2 = nickname_2;
    }

    public void setSeries(String series) {
        this.series = series;
    }

    public void setSeries_id(String series_id) {
        this.series_id = series_id;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setTeam_1_logo(String team_1_logo) {
        this.team_1_logo = team_1_logo;
    }

    public void setTeam_1_overs(String team_1_overs) {
        this.team_1_overs = team_1_overs;
    }

    public void setTeam_1_score(String team_1_score) {
        this.team_1_score = team_1_score;
    }

    public void setTeam_2_logo(String team_2_logo) {
        this.team_2_logo = team_2_logo;
    }

    public void setTeam_2_overs(String team_2_overs) {
        this.team_2_overs = team_2_overs;
    }

    public void setTeam_2_score(String team_2_score) {
        this.team_2_score = team_2_score;
    }

    public void setTeam_left(String team_left) {
        this.team_left = team_left;
    }
}
