/*
 * Keeps endpoint and image URL templates as static strings. Templates hold placeholders in braces
 * such as {id}, {mamaID}, {series_id} and {team_id}, and callers swap in real values before use.
 * Feature_adapter_home, for example, calls String.replace on {mamaID} in mamaLINK_4 and passes the
 * result to the Firebase client. Series, Schedule, News, Ranking, mamaLINK_List and news_api
 * contain no placeholder.
 */
package com.renlelin.cricketbold11.extra_handler;

import androidx.annotation.NonNull;

public class external_link {

    /**
     * Unlike most entries here, this field and the two other Flags_IMG fields are not final, so
     * any class can reassign them, and later readers then see the new value.
     */
    @NonNull
    public static String Flags_IMG =  "http://sng.mapps.cricbuzz.com/cbzandroid/2.0/flags/team_{id}";

    @NonNull
    public static final String Info = "http://mapps.cricbuzz.com/cbzios/match/{id}";

    @NonNull
    public static final String Scoreboard = "http://mapps.cricbuzz.com/cbzios/match/{id}/scorecard.json";

    /**
     * Ends in /.json, the Firebase Realtime Database REST form that returns the node as JSON over
     * HTTP. mamaLINK_Info uses the same form.
     */
    @NonNull
    public static final String mamaLINK_Scorecards = "https://cricket-exchange-6.firebaseio.com/scorecards/{mamaID}/.json";

    @NonNull
    public static final String Live_DETAILS = "http://mapps.cricbuzz.com/cbzios/match/{id}/leanback.json";

    @NonNull
    public static final String News_IMG = "http://img.cricketcb.com/i/news/fth/{id}";

    @NonNull
    public static final String Point_Table = "http://mapps.cricbuzz.com/cricbuzz-android/pointstable/series/{id}";

    @NonNull
    public static final String Series = "http://mapps.cricbuzz.com/cricbuzz-android/series/";

    @NonNull
    public static final String Squad = "http://mapps.cricbuzz.com/cricbuzz-android/series/{id}/teams/";

    /**
     * Takes two placeholders, and each must be replaced separately before the URL is complete.
     */
    @NonNull
    public static final String Teams = "http://mapps.cricbuzz.com/cbzios/series/{series_id}/teams/{team_id}/squads/";

    @NonNull
    public static final String Schedule = "http://synd.cricbuzz.com/cbzandroid/2.0/sch_calendar.json";

    public static final String news_api = "https://newsapi.org/v2/top-headlines?country=in&category=sports&apiKey=YOUR_NEWS_API_KEY";

    @NonNull
    public static final String News = "http://mapps.cricbuzz.com/cbzios/news/index/";

    @NonNull
    public static final String News_Details = "http://mapps.cricbuzz.com/cbzios/news/details/{id}";

    @NonNull
    public static final String Players = "http://mapps.cricbuzz.com/cricbuzz-android/stats/player/{id}";

    /**
     * The {id} placeholder comes before the query string, so replacing it keeps the size
     * parameters intact.
     */
    @NonNull
    public static final String Players_IMG = "http://i.cricketcb.com/stats/img/faceImages/{id}.jpg?p=thumb&d=high";

    @NonNull
    public static final String Ranking = "http://webclient.cricbuzz.com/statistics/android/rankings/json";



   @NonNull
    public static final String mamaLINK_List = "https://cricket-exchange-6.firebaseio.com/pliveMatches2/";

    @NonNull
    public static final String mamaLINK_List_Scroes = "https://cricket-exchange-6.firebaseio.com/liveMatches/{mamaID}";



    /**
     * Points at a different database host from the other mamaLINK entries. Feature_adapter_home
     * subscribes to it for live rates.
     */
    @NonNull
    public static final String mamaLINK_4 = "https://cricket-exchange.firebaseio.com/sV2/{mamaID}";

    /**
     * mamaLINK_1 to mamaLINK_3 differ only in the last segment, p0, p1 and p2, under the same
     * {mamaID} node, which mamaLINK_Base addresses as a whole.
     */
    @NonNull
    public static final String mamaLINK_1 = "https://cricket-exchange-6.firebaseio.com/sV1/{mamaID}/p0";

    @NonNull
    public static final String mamaLINK_2 = "https://cricket-exchange-6.firebaseio.com/sV1/{mamaID}/p1";

    @NonNull
    public static final String mamaLINK_3 = "https://cricket-exchange-6.firebaseio.com/sV1/{mamaID}/p2";

    @NonNull
    public static final String mamaLINK_Info = "https://cricket-exchange-6.firebaseio.com/info/{mamaID}/.json";

    @NonNull
    public static final String mamaLINK_Base = "https://cricket-exchange-6.firebaseio.com/sV1/{mamaID}";

    @NonNull
    public static String Flags_IMG_2  =  "http://i.cricketcb.com/i/stats/flags/web/official_flags/team_{id}.png" ;

    @NonNull
    public static String Flags_IMG_3 =  "http://sng.mapps.cricbuzz.com/cbzandroid/2.0/flags/team_{id}_50.png";

}
