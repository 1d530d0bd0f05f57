/*
 * The fields are public and set directly by whoever builds a comment. The getters only read them
 * back, and there are no setters.
 */
package com.renlelin.cricketbold11.model_forum_utilities;

/**
 * One forum comment: who wrote it, what and when. Read by Adapter through the getters.
 */
public class Model {
    public String name;
    public String comment;
    public String time;

    public String getName() {
        return name;
    }

    public String getComment() {
        return comment;
    }

    public String getTime() {
        return time;
    }
}
