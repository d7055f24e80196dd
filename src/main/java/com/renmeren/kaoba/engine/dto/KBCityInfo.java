/*
 * Serializable city entry mapped by Gson, holding the id and title read from the city_id and
 * city_title keys.
 */
package com.renmeren.kaoba.engine.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class KBCityInfo implements Serializable {

    private static final long serialVersionUID = -5148618923966801427L;

    @SerializedName("city_id")
    public int cityId;

    @SerializedName("city_title")
    public String cityTitle;
}
