/*
 * Plain bean for a match summary with two teams, their flags, status, date, match number, series
 * and key, all as Strings. It has no Gson annotations. The implicit no-argument constructor and
 * matching getter and setter names let bean-style mappers fill it by property name.
 */
package com.renlelin.cricketbold11.pojo_classes;

public class Featured_fire {


    /**
     * Fields are package-private, so other classes in pojo_classes can read and write them
     * directly and bypass the setters.
     */
    String flag1;
    String flag2;


    String status;
    String team1;
    String team2;
    String date;
    String match_no;
    String series;
    String key;

    public String getDate() {
        return date;
    }

    public String getFlag1() {
        return flag1;
    }

    public String getFlag2() {
        return flag2;
    }

    public String getKey() {
        return key;
    }

    public String getMatch_no() {
        return match_no;
    }

    public String getSeries() {
        return series;
    }

    public String getStatus() {
        return status;
    }

    public String getTeam1() {
        return team1;
    }

    public String getTeam2() {
        return team2;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setFlag1(String flag1) {
        this.flag1 = flag1;
    }

    public void setFlag2(String flag2) {
        this.flag2 = flag2;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setMatch_no(String match_no) {
        this.match_no = match_no;
    }

    public void setSeries(String series) {
        this.series = series;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTeam1(String team1) {
        this.team1 = team1;
    }

    public void setTeam2(String team2) {
        this.team2 = team2;
    }
}
