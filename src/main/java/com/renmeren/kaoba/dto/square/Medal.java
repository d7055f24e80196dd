/*
 * Medal data bound by Gson: a numeric id, title, description text and three icon URLs, kept under
 * the icon_url, big_icon_url and feed_icon_url keys.
 */
package com.renmeren.kaoba.dto.square;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Medal implements Serializable{

	private static final long serialVersionUID = -160362415542333290L;

	@SerializedName("medal_id")
	public int medal_id;
	
	@SerializedName("icon_url")
	public String icon_url;
	
	@SerializedName("description")
	public String description;
	
	@SerializedName("title")
	public String title;
	
	@SerializedName("big_icon_url")
	public String big_icon_url;
	
	@SerializedName("feed_icon_url")
	public String feed_icon_url;
}
