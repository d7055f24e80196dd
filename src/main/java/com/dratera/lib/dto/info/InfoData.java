/*
 * Gson-mapped wrapper pairing renderable article Content with its timestamp and maxage values as
 * given in JSON.
 */
package com.dratera.lib.dto.info;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InfoData implements Serializable
{
	private static final long serialVersionUID = 1L;

	@SerializedName("content")
	public Content content;

	@SerializedName("timestamp")
	public long timestamp;

	@SerializedName("maxage")
	public long maxage;
}
