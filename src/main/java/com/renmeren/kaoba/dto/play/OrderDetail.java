/*
 * One order as Gson reads it, each field under its annotated JSON key; CreateOrder nests one of
 * these.
 */
package com.renmeren.kaoba.dto.play;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderDetail implements Serializable{
	
	private static final long serialVersionUID = 1L;

	@SerializedName("orderno")
	public String orderno;
	
	@SerializedName("status")
	public  String status;
	
	@SerializedName("fee")
	public float fee;
	
	/**
	 * Kept as the raw JSON string; nothing here parses it as a time.
	 */
	@SerializedName("ctime")
	public String ctime;
	
	@SerializedName("order_type")
	public String order_type;
	
	@SerializedName("subject")
	public String subject;
	
	@SerializedName("param")
	public String param;
}
