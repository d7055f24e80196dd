/*
 * Gson-mapped webview article record. It holds metadata, separate css, html and js blobs, and an
 * optional structured json form that can render itself to HTML.
 */
package com.dratera.lib.dto.info;

import com.google.gson.annotations.SerializedName;
import com.dratera.lib.util.StringUtil;

import java.io.Serializable;

public class ZHWebviewData implements Serializable
{
	private static final long serialVersionUID = 6809418870669507732L;

	@SerializedName("id")
	public long id;

	@SerializedName("classid")
	public long classId;

	@SerializedName("picurl")
	public String picurl;

	@SerializedName("read_count")
	public int readCount;

	@SerializedName("is_longarticle")
	public int type;

	@SerializedName("summary")
	public String summary;

	@SerializedName("share_url")
	public String share_url;

	@SerializedName("css")
	public ZHWebviewBlob css;

	@SerializedName("html")
	public ZHWebviewBlob html;

	@SerializedName("js")
	public ZHWebviewBlob js;

	@SerializedName("json")
	public InfoData json;

	/**
	 * A record carrying only css or js blobs counts as having no content.
	 */
	public boolean hasContent()
	{
		boolean hasHtml = html != null && !StringUtil.isNullOrEmpty(html.content);
		boolean hasJson = json != null && json.content != null;
		return hasHtml || hasJson;
	}

	/**
	 * Requires json and json.content to be non-null, which a true hasContent does not guarantee.
	 * Arguments are forwarded in order, with 0 for both vote_num and read_count and readCount as
	 * the last value.
	 */
	public String getJsonHtml(String css, int col_height, int col_width)
	{
		return json.content.toHtml(css, col_height, col_width, 0, 0, readCount);
	}
}
