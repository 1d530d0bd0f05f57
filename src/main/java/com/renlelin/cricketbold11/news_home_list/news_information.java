/*
 * Holds one home-list story's title, info, series and image source.
 */
package com.renlelin.cricketbold11.news_home_list;

public class news_information {

    public String title;

    public String info;

    public String series;
    public String img;
}
