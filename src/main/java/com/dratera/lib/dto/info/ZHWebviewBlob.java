/*
 * Gson-mapped piece of webview text, used for css, html or js in ZHWebviewData, with its timestamp
 * and maxage, the latter mapped to maxAge.
 */
package com.dratera.lib.dto.info;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ZHWebviewBlob implements Serializable
{
	private static final long serialVersionUID = 1713270520196936437L;

	@SerializedName("content")
	public String content;

	@SerializedName("timestamp")
	public long timestamp;

	@SerializedName("maxage")
	public long maxAge;
}
