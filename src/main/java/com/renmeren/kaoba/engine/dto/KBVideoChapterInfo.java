package com.renmeren.kaoba.engine.dto;

import com.google.gson.annotations.SerializedName;
import com.dratera.lib.data.OrmDto;

/**
 * Gson fills one video chapter here on top of OrmDto: video_id and view_num as longs, play_time as
 * an int, and the title, file id, publish time and URLs as strings.
 */
public class KBVideoChapterInfo<T,S> extends OrmDto
{

	private static final long serialVersionUID = 4050936697119044963L;
	
	
	@SerializedName("video_id")
	public long video_id;
	
 @SerializedName("title")
	public String title;
	
	@SerializedName("desc_url")
	public String desc_url;
	
	@SerializedName("file_id")
	public String file_id;
	
	@SerializedName("publish_time")
	public String publish_time;

	@SerializedName("avatar_url")
	public String avatar_url;
	
	@SerializedName("play_time")
	public int play_time;
	
	@SerializedName("view_num")
	public long view_num;

}
