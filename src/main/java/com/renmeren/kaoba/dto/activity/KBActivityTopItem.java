/*
 * Gson-mapped entry with a picture url, a title, a link url and a description, each read from its
 * annotated JSON key.
 */
package com.renmeren.kaoba.dto.activity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class KBActivityTopItem implements Serializable {

	private static final long serialVersionUID = 1L;

	@SerializedName("picurl")
	public String picurl;

	@SerializedName("title")
	public String title;
	
	@SerializedName("url")
	public String url;
	
	@SerializedName("desc")
	public String desc;
}
