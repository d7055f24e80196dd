/*
 * Gson wrapper that reads the "datas" array into a list of ZHLightUserItem entries.
 */
package com.renmeren.kaoba.dto.square;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ZHLightUserList implements Serializable{

	private static final long serialVersionUID = -3951889377521057117L;

	@SerializedName("datas")
	public ArrayList<ZHLightUserItem> users;
}
