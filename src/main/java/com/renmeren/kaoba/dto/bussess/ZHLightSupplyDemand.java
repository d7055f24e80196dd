/*
 * A supply or demand resource entry that Gson fills from the JSON keys id, title, type and
 * bus_ability.
 */
package com.renmeren.kaoba.dto.bussess;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 资源-供需
 */
public class ZHLightSupplyDemand implements Serializable {

    private static final long serialVersionUID = 4991501547420972150L;

    public static final int TYPE_SUPPLY = 1;
    public static final int TYPE_DEMAND = 2;

    @SerializedName("id")
    public long id = -1l;
    @SerializedName("title")
    public String title;
    @SerializedName("type")
    public int type;
    @SerializedName("bus_ability")
    public String ability;

}
