/*
 * Gson binds a name and an integer value here from JSON keys of the same names.
 */
package com.renmeren.kaoba.dto.play;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EventToDo implements Serializable{
	@SerializedName("name")
	public String name;
	
	@SerializedName("value")
	public int value;
}
