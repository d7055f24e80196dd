/*
 * Checked exception carrying a business error's status code, warning code and description, with
 * Gson names for reading it from JSON.
 */
package com.dratera.lib.task;

import com.google.gson.annotations.SerializedName;

/**
 * 业务错误信息
 */
public class ZHException extends Exception {
	private static final long serialVersionUID = 1L;

	@SerializedName("status_code")
	public int status_code;

	@SerializedName("warning_code")
	public int warning_code;

	@SerializedName("desc")
	public String desc;

	/**
	 * The two-argument form leaves warning_code at 0.
	 */
	public ZHException(int error_code, String error_msg) {
		super();
		this.status_code = error_code;
		this.desc = error_msg;
	}

	public ZHException(int status_code, int warning_code, String error_msg) {
		super();
		this.status_code = status_code;
		this.warning_code = warning_code;
		this.desc = error_msg;
	}

	/**
	 * getMessage returns the same text as toString, so logs show all three fields, e.g.
	 * ZHException{status_code=4001, warning_code=0, desc='x'}.
	 */
	@Override
	public String getMessage() {
		return toString();
	}

	@Override
	public java.lang.String toString() {
		StringBuilder sb = new StringBuilder("ZHException{");
		sb.append("status_code=").append(status_code);
		sb.append(", warning_code=").append(warning_code);
		sb.append(", desc='").append(desc).append('\'');
		sb.append('}');
		return sb.toString();
	}
}
