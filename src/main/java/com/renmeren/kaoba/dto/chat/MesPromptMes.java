/*
 * A prompt notice about a user or a group, parsed from JSON and exposed through IMesUserFeed.
 * ZHMesData uses it for follow, question-follow, group join request and group invitation notices.
 * url() returns the profile picture URL, desc() the approvement text and uri() the resource URI.
 * action records whether the notice has been handled and starts as UNDEAL.
 */
package com.renmeren.kaoba.dto.chat;

import com.google.gson.annotations.SerializedName;
import com.renmeren.kaoba.im.rowview.RowUserFeed.IMesUserFeed;
import com.dratera.lib.util.StringUtil;

import java.io.Serializable;

public class MesPromptMes implements IMesUserFeed, Serializable {

    /**
     * Values for action: UNDEAL (1) before handling, DEALED (2) after. action has no
     * SerializedName, so Gson maps it under its own field name.
     */
    public static final int UNDEAL = 1;
    public static final int DEALED = 2;

    private static final long serialVersionUID = 1L;

    @SerializedName("uid")
    public long uid;

    @SerializedName("gid")
    public long groupId;

    @SerializedName("group_name")
    public String groupName;

    @SerializedName("approvement")
    public String approvement;

    @SerializedName("name")
    public String name;

    @SerializedName("profile_url")
    public String profileUrl;

    @SerializedName("resource_uri")
    public String resourceUri;

    /**
     * Kept as a String here, unlike the long time fields in MesFeed and MesActivity.
     */
    @SerializedName("time")
    public String time;

    @SerializedName("title")
    public String title;

    /**
     * 是否已处理
     */
    public int action = UNDEAL;

    @Override
    public CharSequence title() {
        // Null and empty titles both come back as null, so callers need to test for null only.
        if (!StringUtil.isNullOrEmpty(title)) {
            return title;
        } else {
            return null;
        }
    }

    @Override
    public String url() {
        return profileUrl;
    }

    @Override
    public CharSequence name() {
        return name;
    }

    @Override
    public CharSequence desc() {
        return approvement;
    }

    @Override
    public String uri() {
        return resourceUri;
    }

}
