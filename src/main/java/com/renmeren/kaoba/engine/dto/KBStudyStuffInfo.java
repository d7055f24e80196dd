/*
 * Study-material item mapped by Gson: id, title, description, url, praise count, an is_praised
 * flag and a long time value. It extends OrmDto rather than implementing Serializable directly.
 */
package com.renmeren.kaoba.engine.dto;

import com.google.gson.annotations.SerializedName;
import com.dratera.lib.data.OrmDto;

public class KBStudyStuffInfo extends OrmDto {

    private static final long serialVersionUID = -207872108644604003L;

    @SerializedName("studyid")
    public int studyid;

    @SerializedName("title")
    public String title;

    @SerializedName("desc")
    public String desc;

    @SerializedName("url")
    public String url;

    @SerializedName("praise")
    public int praise;

    @SerializedName("is_praised")
    public boolean isPraised;

    @SerializedName("time")
    public long time;
}
