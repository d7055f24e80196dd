/*
 * The payload of one chat message. It holds text, media URL, thumbnail, coordinates, duration,
 * size, local path and transfer tokens, plus one optional sub-object for each notice or
 * recommendation kind. ZHMes reads the fields that match its content type.
 */
package com.renmeren.kaoba.dto.chat;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ZHMesData implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("url")
    public String url;

    @SerializedName("text")
    public String text;

    @SerializedName("thumb")
    public String thumb;

    /**
     * Latitude and longitude are kept as strings under the short JSON keys la and lo.
     */
    @SerializedName("la")
    public String lat;

    @SerializedName("lo")
    public String lon;

    /**
     * The JSON key time fills duration here, not a timestamp.
     */
    @SerializedName("time")
    public long duration;

    @SerializedName("size")
    public long size;

    @SerializedName("uploadToken")
    public long uploadToken = -1;

    /**
     * Both tokens default to -1. ZHMes.downloaded() counts media as local only while downloadToken
     * stays negative and localPath is set.
     */
    @SerializedName("downloadToken")
    public long downloadToken = -1;

    @SerializedName("followed")
    public MesPromptMes followed;

    @SerializedName("ask_followed")
    public MesPromptMes askFollowed;

    @SerializedName("apply_jion_group")
    public MesPromptMes applyJionGroup;
    
    @SerializedName("invited_to_group")
    public MesPromptMes invitedToGroup;

    @SerializedName("activity_recommend")
    public MesActivity activityRecommend;

    @SerializedName("profile_updated")
    public MesUpdate profileUpdated;

    @SerializedName("company_updated")
    public MesUpdate companyUpdated;

    @SerializedName("feed_replied")
    public MesUpdate feedReplied;

    @SerializedName("feed_at")
    public MesUpdate feedAt;

    @SerializedName("feed_golded")
    public MesUpdate feedGolded;

    @SerializedName("feed_praise")
    public MesUpdate feedPraise;

    /**
     * Defaults to 100, the value of TextStatus.STATUS_FULL.
     */
    @SerializedName("textStatus")
    public int textStatus = 100;

    @SerializedName("day_ask")
    public MesFeed dayAsk;

    @SerializedName("feed_recommend")
    public MesFeed feedRecommend;

    @SerializedName("article_share")
    public MesFeed articleShare;

    @SerializedName("info_share")
    public MesFeed infoShare;

    @SerializedName("localPath")
    public String localPath;

    /**
     * A list of feed items, unlike the other sub-objects, which each hold a single item.
     */
    @SerializedName("info_article_recommends")
    public ArrayList<MesFeed> infoArticleRecommends;
}
