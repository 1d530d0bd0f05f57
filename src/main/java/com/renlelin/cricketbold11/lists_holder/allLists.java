/*
 * Keeps a single static, mutable list of news_model items shared app-wide.
 */
package com.renlelin.cricketbold11.lists_holder;

import com.renlelin.cricketbold11.pojo_classes.news_model;

import java.util.ArrayList;
import java.util.List;

public class allLists {
    public static List<news_model> news_list = new ArrayList<>();
}
