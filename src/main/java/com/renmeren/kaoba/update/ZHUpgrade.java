/*
 * Serializable holder for the upgrade-check reply; Gson fills each field from the JSON key in its
 * @SerializedName, such as "flags" into flag and "description" into des.
 */
package com.renmeren.kaoba.update;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ZHUpgrade implements Serializable {
	private static final long serialVersionUID = 5571893237446830718L;

	@SerializedName("version")
	public double version;

	@SerializedName("flags")
	public int flag;

	@SerializedName("release_time")
	public long release_time;

	@SerializedName("url")
	public String url;

	@SerializedName("description")
	public String des;
}
