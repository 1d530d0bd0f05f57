/*
 * Holds one series in three string fields. All three have setters, but only sid and sname have
 * getters, so listing is read through its public field.
 */
package com.renlelin.cricketbold11.pojo_classes;

/**
 * One series of CricketBold_extra/seriesCricketBold. Public fields with accessors, like
 * news_model.
 */
public class series_model {
    public String listing;
    public String sid;
    public String sname;

    public String getSid() {
        return sid;
    }

    public String getSname() {
        return sname;
    }

    public void setListing(String listing) {
        this.listing = listing;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }
}
