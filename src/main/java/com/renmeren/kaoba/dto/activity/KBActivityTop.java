/*
 * Gson-mapped list of KBActivityTopItem entries plus two int settings, duration and interval, read
 * from the JSON keys of the same name.
 */
package com.renmeren.kaoba.dto.activity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class KBActivityTop implements Serializable {

	private static final long serialVersionUID = 1L;

	@SerializedName("duration")
	public int duration;
	
	@SerializedName("interval")
	public int interval;
	
	@SerializedName("list")
	public ArrayList<KBActivityTopItem> list; 
}
