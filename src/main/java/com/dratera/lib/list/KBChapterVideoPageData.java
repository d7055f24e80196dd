/*
 * Serializable record for one chapter video that Gson fills from the JSON keys named in each
 * SerializedName. K and T are the element types of the stream list and the extra list, chosen by
 * the caller.
 */
package com.dratera.lib.list;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class KBChapterVideoPageData<K, T> implements Serializable {

    /**
     * A fixed serialVersionUID keeps Java-serialized copies readable across compatible field
     * changes.
     */
    private static final long serialVersionUID = 7766564956484459822L;

    /**
     * Gson leaves this null when the key is absent from the JSON.
     */
    @SerializedName("video_streams")
    public ArrayList<K> video_streams;

    @SerializedName("video_id")
    public long video_id;

    @SerializedName("file_id")
    public String file_id;

    @SerializedName("title")
    public String title;

    @SerializedName("play_time")
    public int play_time;

    @SerializedName("view_num")
    public int view_num;

    @SerializedName("publish_time")
    public String publish_time;

    @SerializedName("desc_url")
    public String desc_url;

    @SerializedName("avatar_url")
    public String avatar_url;

    @SerializedName("video_other")
    public ArrayList<T> video_other;

}
