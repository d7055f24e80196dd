/*
 * Minimal user reference bound by Gson, holding a long user_id and a display name.
 */
package com.renmeren.kaoba.dto.square;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ZHLightUser implements Serializable{

	private static final long serialVersionUID = 1L;
	
	@SerializedName("user_id")
	public long uid;
	
	@SerializedName("name")
	public String name;
}
