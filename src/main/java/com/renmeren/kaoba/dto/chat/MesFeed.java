/*
 * A feed item parsed from JSON and exposed through IMesUserFeed, with each interface method
 * returning one field unchanged. url() gives the picture URL, desc() the summary, title() and
 * name() their own fields, and uri() the resource URI. time is parsed, but no interface method
 * reads it.
 */
package com.renmeren.kaoba.dto.chat;

import com.google.gson.annotations.SerializedName;
import com.renmeren.kaoba.im.rowview.RowUserFeed.IMesUserFeed;

import java.io.Serializable;

public class MesFeed implements IMesUserFeed, Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("pic_url")
    public String picUrl;

    @SerializedName("name")
    public String name;

    @SerializedName("title")
    public String title;

    @SerializedName("summary")
    public String summary;

    @SerializedName("resource_uri")
    public String resourceUri;

    @SerializedName("time")
    public long time;

    @Override
    public CharSequence title() {
        return title;
    }

    /**
     * The picture URL is what url() reports; the resource link is returned by uri() instead.
     */
    @Override
    public String url() {
        return picUrl;
    }

    @Override
    public CharSequence name() {
        return name;
    }

    @Override
    public CharSequence desc() {
        return summary;
    }

    @Override
    public String uri() {
        return resourceUri;
    }

}
