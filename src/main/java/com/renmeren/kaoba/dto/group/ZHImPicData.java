/*
 * Picture entry that adds Gson-bound pixel width and height to the fields it inherits from
 * ZHFeedPicture.
 */
package com.renmeren.kaoba.dto.group;

import com.google.gson.annotations.SerializedName;
import com.dratera.lib.data.ZHFeedPicture;

public class ZHImPicData extends ZHFeedPicture{

	private static final long serialVersionUID = -6880389352658223874L;
	
	@SerializedName("width")
	public int width;
	@SerializedName("height")
	public int height;

}
