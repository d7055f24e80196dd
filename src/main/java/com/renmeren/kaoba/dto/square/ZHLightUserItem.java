/*
 * User list entry bound by Gson, where the "alphabet" key fills letters, stored with the name and
 * a long uid.
 */
package com.renmeren.kaoba.dto.square;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ZHLightUserItem implements Serializable {

	private static final long serialVersionUID = -5490958529709893324L;
	
	@SerializedName("alphabet")
	public String letters;
	
	@SerializedName("name")
	public String name;
	
	@SerializedName("uid")
	public long uid;

}
