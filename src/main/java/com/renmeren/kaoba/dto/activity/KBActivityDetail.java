/*
 * Extends the activity summary with the detail payload: teachers, description text and link,
 * interested and registered user lists, the isfull and limited capacity fields, lat and lon kept
 * as strings, and share text. Gson fills the inherited fields and the new ones from one JSON
 * object.
 */
package com.renmeren.kaoba.dto.activity;

import com.google.gson.annotations.SerializedName;
import com.renmeren.kaoba.datacache.dto.KBUser;

import java.util.ArrayList;

public class KBActivityDetail extends KBActivity {

	@SerializedName("teachers")
	public ArrayList<KBTeacher> kbTeachers;

	@SerializedName("des")
	public String des;

	@SerializedName("des_url")
	public String des_url;

	@SerializedName("intrestedlist")
	public ArrayList<KBUser> intrestedlist;

	@SerializedName("isfull")
	public boolean isfull;

	@SerializedName("isregisted")
	public boolean isregisted;

	@SerializedName("lat")
	public String lat;

	@SerializedName("limited")
	public int limited;

	@SerializedName("lon")
	public String lon;

	@SerializedName("registedlist")
	public ArrayList<KBUser> registedlist;

	@SerializedName("share_text")
	public String share_text;

}
