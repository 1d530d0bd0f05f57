package com.renlelin.cricketbold11.news_home_list;

/**
 * Receives the adapter position of the tapped story from News_adapter.
 */
public interface onClick_news {
    void onClick(int position) ;
}
