/*
 * Single-method callback, so a lambda can be passed to Series_adapter.onItemClick.
 */
package com.renlelin.cricketbold11.series_home_list;

/**
 * Receives the adapter position of the tapped series from Series_adapter.
 */
public interface onClick_series {
    void onClick(int position) ;
}
