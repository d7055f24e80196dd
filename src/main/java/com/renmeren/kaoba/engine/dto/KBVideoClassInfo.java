package com.renmeren.kaoba.engine.dto;

import com.google.gson.annotations.SerializedName;
import com.dratera.lib.data.OrmDto;

/**
 * A video class as Gson reads it: an int classid and its classname, extending OrmDto.
 */
public class KBVideoClassInfo extends OrmDto
{

	private static final long serialVersionUID = 6351664158050786568L;
	
	@SerializedName("classid")
	public int classid;
	
	@SerializedName("classname")
	public String classname;

}
