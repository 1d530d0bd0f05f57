/*
 * Pairs a team name with its logo value, through public fields or accessors. Neither way checks
 * the values.
 */
package com.renlelin.cricketbold11.pojo_classes;

public class team_model {

    public String team;
    public String logo;

    public String getLogo() {
        return logo;
    }

    public String getTeam() {
        return team;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setTeam(String team) {
        this.team = team;
    }
}
