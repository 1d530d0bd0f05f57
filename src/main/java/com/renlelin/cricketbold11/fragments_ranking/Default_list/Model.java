/*
 * Plain holder for one player's ranking row, with every field kept as a string.
 */
package com.renlelin.cricketbold11.fragments_ranking.Default_list;

public class Model {

    public String rank, name, country, id, points;

}
