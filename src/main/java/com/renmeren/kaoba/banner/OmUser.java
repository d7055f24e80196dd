/*
 * Gson-mapped holder whose three string fields are read from the JSON keys of the same name.
 */
package com.renmeren.kaoba.banner;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OmUser implements Serializable {

	@SerializedName("url")
	public String url;

	@SerializedName("public_id")
	public String public_id;

	@SerializedName("public_name")
	public String public_name;
}
