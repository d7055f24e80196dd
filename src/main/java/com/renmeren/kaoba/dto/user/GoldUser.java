/*
 * A ZHUser with extra display fields read from JSON. Because Gson runs the field initializer
 * through the no-arg constructor, fire_medal stays -1 when the JSON has no "fire_medal" key.
 */
package com.renmeren.kaoba.dto.user;

import com.google.gson.annotations.SerializedName;
import com.renmeren.kaoba.dto.square.ZHUser;

import java.io.Serializable;

public class GoldUser extends ZHUser implements Serializable {

	private static final long serialVersionUID = 1L;
	@SerializedName("fire_medal")
	public int fire_medal = -1;
	@SerializedName("video_uri")
	public String video_url;
	@SerializedName("recommend_count")
	public String recommend_count;
	@SerializedName("total_recommend")
	public String total_recommend;
	@SerializedName("declaration")
	public String declaration;
}
