/*
 * Gson reads the order-creation reply into this: the new order's details and an integer balance.
 */
package com.renmeren.kaoba.dto.play;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CreateOrder implements Serializable{
	private static final long serialVersionUID = 6754156550222853857L;
	@SerializedName("order")
	public OrderDetail order;
	
	@SerializedName("balance")
	public int balance;
}
