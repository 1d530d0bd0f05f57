/*
 * Holds one news article's heading, sub-heading, description, image source and publish time, all
 * as Strings.
 */
package com.renlelin.cricketbold11.pojo_classes;

public class news_model {
    /**
     * Fields are public as well as having accessors, so direct writes skip the setters. The
     * setters add no checks, so the two ways behave the same.
     */
    public String heading;
    public String img;
    public String description;
    /**
     * Stored as raw text; no date parsing or time-zone handling happens here.
     */
    public String publishAt;
    public String subHeading;

    public String getDescription() {
        return description;
    }

    public String getHeading() {
        return heading;
    }

    public String getImg() {
        return img;
    }

    public String getPublishAt() {
        return publishAt;
    }

    public String getSubHeading() {
        return subHeading;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setPublishAt(String publishAt) {
        this.publishAt = publishAt;
    }

    public void setSubHeading(String subHeading) {
        this.subHeading = subHeading;
    }
}
