/*
 * User id and avatar URL bound by Gson, where uid starts at -1 and stays -1 when the JSON has no
 * user_id.
 */
package com.renmeren.kaoba.dto.square;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ZHNewLightUser implements Serializable	{

	private static final long serialVersionUID = -1977967963248135300L;

	@SerializedName("user_id")
	public long uid = -1;
	
	@SerializedName("avatar_url")
	public String avatarUrl;
	
}
