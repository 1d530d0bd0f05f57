package com.renlelin.cricketbold11.news_home_list;

/**
 * Receives the remapped position from News_adapter, which is not always the raw adapter position.
 */
public interface onClick_news {
    void onClick(int position) ;
}
