package com.renmeren.kaoba.engine.dto;

import com.google.gson.annotations.SerializedName;
import com.dratera.lib.data.OrmDto;

/**
 * Gson binds a url and a name here; the no-argument constructor only calls OrmDto's constructor.
 */
public class KBVideoPlayInfo extends OrmDto
{

	public KBVideoPlayInfo() {
		super();
	}

	private static final long serialVersionUID = 4944200434622378470L;

	
	@SerializedName("url")
	public String url;

	@SerializedName("name")
	public String name;
}
