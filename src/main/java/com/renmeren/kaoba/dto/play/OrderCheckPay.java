/*
 * Gson fills the payment-check reply here: an integer is_over value and an EventToDo name/value
 * pair.
 */
package com.renmeren.kaoba.dto.play;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderCheckPay implements Serializable{

	private static final long serialVersionUID = 1L;

	@SerializedName("is_over")
	public int is_over;
	
	@SerializedName("event")
	public EventToDo event;
}
