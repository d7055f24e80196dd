package com.renmeren.kaoba.banner;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One banner entry: its picture, title and the address a tap opens.
 */
public class KBBannerData implements Serializable {

	private static final long serialVersionUID = 1L;

	@SerializedName("picurl")
	public String picurl;

	@SerializedName("title")
	public String title;

	@SerializedName("url")
	public String url;
}
