package com.renmeren.kaoba.dto.profile;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One entry of a selection list, e.g. a province or a city.
 */
public class IdTitle implements Serializable {

	private static final long serialVersionUID = 1L;

	@SerializedName("id")
	public long id;
	@SerializedName("title")
	public String title;
}
