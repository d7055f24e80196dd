/*
 * Holds one integer read from the "popwindow" JSON key, with no other fields or logic.
 */
package com.renmeren.kaoba.dto.square;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 广场引导对象
 */
public class ZHBusGuideDto implements Serializable{

	private static final long serialVersionUID = 1L;
	
	@SerializedName("popwindow")
	public int popwindow;
}
