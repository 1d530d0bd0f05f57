/*
 * Holds one news row's id, title, timestamp, summary and image source.
 */
package com.renlelin.cricketbold11.news_description.News_list;

public class Model {
    public String id;
    public String title;
    public String timestamp;
    public String summary;
    public String image;
}
