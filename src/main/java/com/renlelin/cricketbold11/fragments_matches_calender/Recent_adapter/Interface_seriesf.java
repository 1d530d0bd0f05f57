/*
 * Callback receiving the adapter position of a tapped filter chip.
 */
package com.renlelin.cricketbold11.fragments_matches_calender.Recent_adapter;

public interface Interface_seriesf {
    public void onClick(int postion);
}
