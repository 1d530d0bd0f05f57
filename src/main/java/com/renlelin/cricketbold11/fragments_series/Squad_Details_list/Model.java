/*
 * Plain data holder, filled by its caller and read directly by Adapter.
 */
package com.renlelin.cricketbold11.fragments_series.Squad_Details_list;

/**
 * One player of a squad. id keys the photo and the player page.
 */
public class Model {
    public String name, id;
}
