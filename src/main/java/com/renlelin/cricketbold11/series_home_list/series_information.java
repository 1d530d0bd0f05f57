/*
 * Plain holder. The caller sets series_nm before adding it to the adapter's list.
 */
package com.renlelin.cricketbold11.series_home_list;

/**
 * One row of the home series list. Read directly in Series_adapter's bind.
 */
public class series_information {

    public String series_nm;
}
