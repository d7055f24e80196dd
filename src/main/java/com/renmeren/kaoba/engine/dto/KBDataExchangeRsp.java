/*
 * Response body of the data-exchange request sent by GetCitiesAndClassesTask, mapped by Gson. It
 * holds the province and city lists, the category tree, question-bank version data and an update
 * description, and its toString prints every field.
 */
package com.renmeren.kaoba.engine.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class KBDataExchangeRsp implements Serializable {

    private static final long serialVersionUID = -707067497956085462L;

    @SerializedName("areainfo")
    public ArrayList<KBAreaInfo> areaInfo;

    @SerializedName("classinfo")
    public ArrayList<KBClassInfo> classInfo;

    /**
     * Kept as the same kind of version string that GetCitiesAndClassesTask sends back.
     */
    @SerializedName("qbankversion")
    public String qbankVersion;

    @SerializedName("size")
    public int size;

    @SerializedName("update_desc")
    public String updateDesc;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("KBDataExchangeRsp{");
        // Lists print through their elements' toString, and KBAreaInfo has none, so areas print as
        // default object strings.
        sb.append("areaInfo=").append(areaInfo);
        sb.append(", classInfo=").append(classInfo);
        sb.append(", qbankVersion='").append(qbankVersion).append('\'');
        sb.append(", size=").append(size);
        sb.append(", updateDesc='").append(updateDesc).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
