/*
 * Gson-mapped record with an id, several texts, a url and the two int fields pay_fee and need_pay,
 * each filled from the JSON key named in its annotation. It has a fixed serialVersionUID, so Java
 * serialization does not derive one from the class shape.
 */
package com.renmeren.kaoba.banner;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RecData implements Serializable {

	private static final long serialVersionUID = -4884220646776525897L;

	@SerializedName("id")
	public int id;
	
	@SerializedName("orgname")
	public String orgname;

	@SerializedName("desc")
	public String desc;
	
	@SerializedName("title")
	public String title;
	
	@SerializedName("feestr")
	public String feestr;
	
	@SerializedName("pay_fee")
	public int pay_fee;
	
	@SerializedName("name")
	public String name;
	
	@SerializedName("need_pay")
	public int need_pay;
	
	@SerializedName("url")
	public String url;
}
