/*
 * Generic wrapper for an HTTP reply: status and warning codes with their texts, plus a typed data
 * payload.
 */
package com.dratera.lib.task;

import com.google.gson.annotations.SerializedName;

/**
 * HTTP 返回数据基类
 * 
 * @param <T>
 */
public class ZHResponse<T> {

	@SerializedName("status_code")
	public int statusCode;

	@SerializedName("status_desc")
	public String statusDesc;

	@SerializedName("warning_code")
	public int warningCode;

	@SerializedName("warning_desc")
	public String warningDesc;

	@SerializedName("data")
	public T data;

	/**
	 * Copies only the four status fields, never data, as dest may hold a different payload type; a
	 * null dest is ignored.
	 */
	public void copyTo(ZHResponse<?> dest) {
		if (dest != null) {
			dest.statusCode = statusCode;
			dest.statusDesc = statusDesc;
			dest.warningCode = warningCode;
			dest.warningDesc = warningDesc;
		}
	}

}
