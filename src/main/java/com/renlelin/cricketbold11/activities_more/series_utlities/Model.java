/*
 * A plain holder for one series: id, name, start string and end string.
 */
package com.renlelin.cricketbold11.activities_more.series_utlities;

public class Model {
    public String id , name  ,starting_time , ending_time;
}
