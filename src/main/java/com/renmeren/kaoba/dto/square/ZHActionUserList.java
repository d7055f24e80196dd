/*
 * Gson wrapper that reads the "datas" array into a list of this package's ZHUser objects.
 */
package com.renmeren.kaoba.dto.square;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ZHActionUserList implements Serializable{

	private static final long serialVersionUID = 1L;
	
	@SerializedName("datas")
	public ArrayList<ZHUser> users;
	
}
