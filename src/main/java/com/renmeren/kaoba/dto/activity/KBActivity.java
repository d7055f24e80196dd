/*
 * Gson-mapped summary of an activity, each field filled from the JSON key in its annotation, with
 * the owner's profile nested as a KBUser. need_pay starts at -1. Because the class has a
 * no-argument constructor, Gson keeps that value when the JSON lacks the key, so -1 tells an
 * absent value apart from a sent 0.
 */
package com.renmeren.kaoba.dto.activity;

import com.google.gson.annotations.SerializedName;
import com.renmeren.kaoba.datacache.dto.KBUser;

import java.io.Serializable;

public class KBActivity implements Serializable {
	private static final long serialVersionUID = 1L;

	@SerializedName("activity_type")
	public String activity_type;

	@SerializedName("avatar_url")
	public String avatar_url;

	@SerializedName("city_info")
	public String city_info;

	@SerializedName("end_time")
	public long end_time;

	@SerializedName("id")
	public int id;

	@SerializedName("intrestedcount")
	public int intrestedcount;

	@SerializedName("is_course")
	public int is_course;

	@SerializedName("location")
	public String location;

	@SerializedName("money")
	public int money;

	@SerializedName("name")
	public String name;

	@SerializedName("owner")
	public String owner;

	@SerializedName("ownerid")
	public int ownerid;
	
	@SerializedName("public_info")
	public KBUser public_info;

	@SerializedName("registedcount")
	public int registedcount;

	@SerializedName("start_time")
	public long start_time;

	@SerializedName("state")
	public String state;

	@SerializedName("state_type")
	public int state_type;

	@SerializedName("timestr")
	public String timestr;
	
	@SerializedName("need_pay")
	public int need_pay = -1;
}
