/*
 * Gson-bound authentication record with its own int id, the user's uid as a long, an auth_type
 * code and the auth_info text.
 */
package com.renmeren.kaoba.dto.profile;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ZHUserAuth implements Serializable {

	private static final long serialVersionUID = 7985999676576340865L;

	@SerializedName("id")
	public int id;
	
	@SerializedName("uid")
	public long userid;
	
	@SerializedName("auth_type")
	public int auth_type;
	
	@SerializedName("auth_info")
	public String auth_info;
	
}
