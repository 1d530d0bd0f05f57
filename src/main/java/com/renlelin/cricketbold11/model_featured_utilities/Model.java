/*
 * Gson-mappable record for one match. @SerializedName binds each field to a JSON key, and @Expose
 * marks it for Gson when exposure filtering is enabled. Public getters and setters wrap the public
 * fields. The utilities Adapter reads most fields through getters, but reads date_time_not and
 * extra_or_target directly. Being Serializable, instances can go through Java serialization.
 */
package com.renlelin.cricketbold11.model_featured_utilities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Model implements Serializable {

    /**
     * Shown as the bottom line when date_time_not is "no" and extra_or_target is "extra".
     */
    @SerializedName("extra_text")
    @Expose
    public String extra_text;

    /**
     * Selector read by the Adapter: "extra" picks extra_text, "target" picks target, and other
     * values leave the bottom text unchanged.
     */
    @SerializedName("extra_or_target")
    @Expose
    public String extra_or_target;

    /**
     * "no" means the bottom line shows extra_text or target. Any other non-null value shows
     * date_time.
     */
    @SerializedName("date_time_not")
    @Expose
    public String date_time_not;

    @SerializedName("matchCategory")
    @Expose
    public String matchCategory;

    @SerializedName("city")
    @Expose
    public String city;

    /**
     * Sent as id_series to Live and as id to Series_Detail, so both screens depend on it.
     */
    @SerializedName("series_id")
    @Expose
    public String series_id;

    @SerializedName("series")
    @Expose
    public String series;

    @SerializedName("match_id")
    @Expose
    public String match_id;

    @SerializedName("match_no")
    @Expose
    public String match_no;

    /**
     * Bottom-line text when date_time_not is not "no". It is also the fallback when the selector
     * fields are null.
     */
    @SerializedName("date_time")
    @Expose
    public String date_time;

    @SerializedName("nickname_1")
    @Expose
    public String nickname_1;

    @SerializedName("nickname_2")
    @Expose
    public String nickname_2;

    @SerializedName("team_1_logo")
    @Expose
    public String team_1_logo;

    @SerializedName("team_2_logo")
    @Expose
    public String team_2_logo;

    @SerializedName("team_left")
    @Expose
    public String team_left;

    /**
     * Rendered through Html.fromHtml, so it may carry markup; team_2_score is treated the same
     * way.
     */
    @SerializedName("team_1_score")
    @Expose
    public String team_1_score;

    @SerializedName("team_2_score")
    @Expose
    public String team_2_score;

    /**
     * Displayed with " Overs" appended; a null shows as "null Overs". team_2_overs is treated the
     * same way.
     */
    @SerializedName("team_1_overs")
    @Expose
    public String team_1_overs;

    @SerializedName("team_2_overs")
    @Expose
    public String team_2_overs;

    /**
     * The Adapter shows its live label only for the exact string "yes".
     */
    @SerializedName("live")
    @Expose
    public String live;

    /**
     * Shown as the bottom line when date_time_not is "no" and extra_or_target is "target".
     */
    @SerializedName("target")
    @Expose
    public String target;

    @SerializedName("nickname_2")
    @Expose
    public String team2;

    @SerializedName("nickname_2")
    @Expose
    public String team1;

    @SerializedName("matchtype")
    @Expose
    public String matchtype;

    @SerializedName("mamaID")
    @Expose
    public String mamaID;

    /**
     * A no-arg constructor lets Gson instantiate the class before filling fields from JSON; fields
     * absent from the JSON stay null.
     */
    public Model() {
    }

    /**
     * Getters return fields exactly as stored, with no defaults, copying or null checks.
     */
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

    public String getTeam1() {
        return team1;
    }

    public String getTeam2() {
        return team2;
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
     * Setters assign the value as given, with no validation, so null or empty strings pass
     * straight through to the Adapter's matches() calls.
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

    public void setTeam1(String team1) {
        this.team1 = team1;
    }

    public void setTeam2(String team2) {
        this.team2 = team2;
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
