/*
 * Holds one team's ranking row as strings; id selects its flag image.
 */
package com.renlelin.cricketbold11.fragments_ranking.Team_list;

public class Model {

    public String rank, name, ratings, matches, points, id;

}
