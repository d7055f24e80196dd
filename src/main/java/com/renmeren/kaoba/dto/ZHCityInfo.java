/*
 * Gson-mapped province and city pair; getFullName joins the two titles into one display string.
 */
package com.renmeren.kaoba.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A province and city pair (JSON "region").
 */
public class ZHCityInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	@SerializedName("province_id")
	public long province_id;
	@SerializedName("province_title")
	public String province_title;
	@SerializedName("city_id")
	public long city_id;
	@SerializedName("city_title")
	public String city_title;

	public String getFullName() {
		// A null title counts as empty, so the result is never null: titles "A" and "B" give "AB"
		// with no separator, and two null titles give an empty string.
		return (province_title == null ? "" : province_title) + (city_title == null ? "" : city_title);
	}
}
