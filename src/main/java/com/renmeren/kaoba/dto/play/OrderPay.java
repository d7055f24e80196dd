/*
 * Gson reads the pay-order reply here: the is_over integer, one field per payment channel, and an
 * EventToDo pair.
 */
package com.renmeren.kaoba.dto.play;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderPay implements Serializable{
	private static final long serialVersionUID = 1L;
	@SerializedName("is_over")
	public int is_over;
	
	@SerializedName("alipay")
	public String alipay;
	
	@SerializedName("wechat")
	public WeChat wechat;
	
	@SerializedName("event")
	public EventToDo event;
}
