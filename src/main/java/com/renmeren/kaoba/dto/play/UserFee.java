/*
 * One coin record in the paged list that fetchUserFees delivers: an integer time, a description
 * and an integer coin amount.
 */
package com.renmeren.kaoba.dto.play;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserFee implements Serializable{
	private static final long serialVersionUID = -4441924521194502059L;
	@SerializedName("time")
	public int time;
	
	@SerializedName("desc")
	public String desc;
	
	@SerializedName("coin")
	public int coin;
}
