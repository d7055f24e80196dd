/*
 * Serializable province record mapped by Gson: its id, its title and the cities under it.
 */
package com.renmeren.kaoba.engine.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class KBAreaInfo implements Serializable {

    private static final long serialVersionUID = 6529157449155662697L;

    @SerializedName("province_id")
    public int provinceId;

    @SerializedName("province_title")
    public String provinceTitle;

    /**
     * The JSON key is spelled citys, so it must stay that way for Gson to fill this list.
     */
    @SerializedName("citys")
    public ArrayList<KBCityInfo> cities;
}
