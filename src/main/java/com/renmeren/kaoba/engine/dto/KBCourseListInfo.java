package com.renmeren.kaoba.engine.dto;

import com.google.gson.annotations.SerializedName;
import com.dratera.lib.data.OrmDto;

/**
 * Gson fills one course list entry here on top of OrmDto; view_num is a long, video_id, need_pay
 * and pay_fee are ints, and time stays a string.
 */
public class KBCourseListInfo extends OrmDto
{

	private static final long serialVersionUID = 2597855882770071464L;


	@SerializedName("video_id")
	public int video_id;
	
	@SerializedName("title")
	public String title;
	
	@SerializedName("time")
	public String time;
	

	@SerializedName("view_num")
	public long view_num;
	
	@SerializedName("need_pay")
	public int	need_pay;
	
	@SerializedName("pay_fee")
	public int	pay_fee;
	
	@SerializedName("weburl")
	public String weburl;

	@SerializedName("avatar_url")
	public String avatar_url;


}
