/*
 * Gson-mapped set of WeChat pay fields for one order, each field bound to its JSON key through
 * @SerializedName.
 */
package com.renmeren.kaoba.dto.play;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * WeChat pay parameters of an order, as the server signs them.
 */
public class WeChat implements Serializable {

	private static final long serialVersionUID = 1L;

	@SerializedName("appid")
	public String appid;
	@SerializedName("partnerid")
	public String partnerid;
	@SerializedName("prepayid")
	public String prepayid;
	/**
	 * The JSON key "package" is a Java keyword, so the field takes another name and the annotation
	 * maps it back.
	 */
	@SerializedName("package")
	public String packageName;
	@SerializedName("noncestr")
	public String noncestr;
	@SerializedName("timestamp")
	public String timestamp;
	@SerializedName("sign")
	public String sign;
}
