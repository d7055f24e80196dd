package com.renmeren.kaoba.engine.dto;

import com.google.gson.annotations.SerializedName;
import com.dratera.lib.data.OrmDto;

import java.util.ArrayList;

/**
 * Video play info as read by Gson; the element type S of video_streams is set by the full type the
 * caller parses into.
 */
public class KBOtherVideoPlayInfo<S> extends OrmDto{

	private static final long serialVersionUID = 4920733036932381994L;
 
	@SerializedName("time")
	public String time;
	
	@SerializedName("weburl")
	public String weburl;
	
	/**
	 * The only field here without a SerializedName annotation.
	 */
	public int position;
	
	
	@SerializedName("title")
	public String title;

	@SerializedName("file_id")
	public String file_id;
	
	@SerializedName("video_streams")
	public ArrayList<S> video_streams;
}
