/*
 * Gson binds a long public_id, a public_name and a url here from the keys in the annotations.
 */
package com.renmeren.kaoba.dto.pub;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PublicData implements Serializable{
	private static final long serialVersionUID = 1L;
	@SerializedName("public_id")
	public long public_id;
	
	@SerializedName("public_name")
	public String public_name;
	
	@SerializedName("url")
	public String url;
}
