/*
 * Gson-mapped response holding a list of area infos, a version string with its size and
 * description, and a list of ExamCategory; the fixed serialVersionUID keeps serialized copies
 * readable.
 */
package com.renmeren.kaoba.datacache.dto;

import com.google.gson.annotations.SerializedName;
import com.renmeren.kaoba.engine.dto.KBAreaInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class DataExchangeRsp implements Serializable {
    private static final long serialVersionUID = -707067497956085462L;

    @SerializedName("areainfo")
    public ArrayList<KBAreaInfo> cityInfos;
    @SerializedName("qbankversion")
    public String version;
    @SerializedName("size")
    public long size;
    @SerializedName("classinfo")
    public ArrayList<ExamCategory> classInfo;
    @SerializedName("update_desc")
    public String versionDesc;
}
