/*
 * Gson reads one public entry's detail here: a tel string, its name, a boolean isfollow, a nested
 * WGW object and a signurl string.
 */
package com.renmeren.kaoba.dto.pub;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PublicDetail implements Serializable {

	private static final long serialVersionUID = 1L;
	
	@SerializedName("tel")
	public String tel;
	
	@SerializedName("public_name")
	public String public_name;
	
	@SerializedName("isfollow")
	public boolean isfollow;
	
	@SerializedName("wgw")
	public WGW wgw;

	@SerializedName("signurl")
	public String signurl;
}
