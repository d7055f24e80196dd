package com.renmeren.kaoba.dto.group;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The "type_data" of a feed: its pictures.
 */
public class ZHImFeedTypeData implements Serializable {

	private static final long serialVersionUID = 1L;

	@SerializedName("images")
	public ArrayList<ZHImPicData> images;
}
