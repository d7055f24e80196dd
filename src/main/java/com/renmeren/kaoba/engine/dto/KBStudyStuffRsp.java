/*
 * One page of study-material items with paging data: a total, a last-page flag and previous and
 * next ids, each kept as a String just as the JSON gives it.
 */
package com.renmeren.kaoba.engine.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class KBStudyStuffRsp implements Serializable {

    private static final long serialVersionUID = -605079136285724665L;

    @SerializedName("total")
    public String total;

    @SerializedName("page_is_last")
    public boolean pageIsLast;

    @SerializedName("prev_id")
    public String prevId;

    @SerializedName("next_id")
    public String nextId;

    @SerializedName("datas")
    public List<KBStudyStuffInfo> datas;
}
