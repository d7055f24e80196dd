/*
 * Serializable user model filled by Gson or copied from a ZHUser, which formats itself as an
 * atfeed markup tag for mentions.
 */
package com.renmeren.kaoba.dto.user;

import com.google.gson.annotations.SerializedName;
import com.renmeren.kaoba.dto.square.Medal;
import com.renmeren.kaoba.dto.square.ZHUser;

import java.io.Serializable;
import java.util.ArrayList;

public class User implements Serializable {
	private static final long serialVersionUID = 1;

	@SerializedName("medals")
	public ArrayList<Medal> medals;

	@SerializedName("uid")
	public long uid;

	@SerializedName("name")
	public String name;

	@SerializedName("profile_image_url")
	public String url;
	
	@SerializedName("approve_detail")
	public String approve_detail;

	@SerializedName("approve")
	public String approve;
	
	/**
	 * Wraps "uid|name" in atfeed tags; for example, uid 42 and name Ann give
	 * "<atfeed>42|Ann</atfeed>".
	 */
	public String stringWithTag()
	{
		String info;
		info = String.valueOf(uid) +"|"+name;
		info = "<atfeed>"+info+"</atfeed>";
		return info;
		
	}
	public String stringWithAtTag()
	{
		String info;
		info = String.valueOf(uid) +"|"+"@"+name+": ";
		info = "<atfeed>"+info+"</atfeed>";
		return info;
		
	}
	
	public User(){}
	
	/**
	 * Copies only the identity, avatar and approval fields; medals stays null.
	 */
	public User(ZHUser user)
	{
		uid = user.uid;
		name = user.name;
		url = user.profileImageUrl; 
		approve_detail = user.approveDetail;
		approve = user.approve;
	}

}
