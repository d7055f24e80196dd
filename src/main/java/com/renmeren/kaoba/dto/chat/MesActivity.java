/*
 * An activity recommendation parsed from JSON and shown through IMesUserFeed. title() always
 * returns a fixed heading, name() returns the parsed title, and uri() returns the resource URI.
 * url() and desc() always return null.
 */
package com.renmeren.kaoba.dto.chat;

import com.google.gson.annotations.SerializedName;
import com.renmeren.kaoba.im.rowview.RowUserFeed.IMesUserFeed;

import java.io.Serializable;

public class MesActivity implements IMesUserFeed, Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("title")
    public String title;

    @SerializedName("time")
    public long time;

    @SerializedName("resource_uri")
    public String resourceUri;

    /**
     * time and recDesc are filled from JSON, but none of the interface methods read them.
     */
    @SerializedName("rec_desc")
    public String recDesc;

    @Override
    public CharSequence title() {
        return "活动推荐";
    }

    @Override
    public String url() {
        return null;
    }

    @Override
    public CharSequence name() {
        return title;
    }

    @Override
    public CharSequence desc() {
        return null;
    }

    @Override
    public String uri() {
        return resourceUri;
    }

}
