/*
 * Gson-mapped feed picture whose display URL prefers large_url and otherwise derives a medium
 * variant from url.
 */
package com.dratera.lib.data;

import com.google.gson.annotations.SerializedName;
import com.dratera.lib.image.ImgBrowsable;
import com.dratera.lib.util.StringUtil;

public class ZHFeedPicture implements ImgBrowsable {

	private static final long serialVersionUID = 1L;
	@SerializedName("id")
	public String id;
	@SerializedName("url")
	public String url;
	@SerializedName("large_url")
	public String largeUrl;

	@Override
	public String url() {
		return StringUtil.isNullOrEmpty(largeUrl) ? getMUrl() : largeUrl;
	}

	public String getMUrl() {
		return GetPicMUrl(url);
	}

	public String getLUrl() {
		return GetPicLUrl(url);
	}

	public static String GetPicMUrl(String url) {
		return InsertSubStrBeforeExt(url, "_m");
	}

	public static String GetPicLUrl(String url) {
		return InsertSubStrBeforeExt(url, "_l");
	}

	private static String InsertSubStrBeforeExt(String srcUrl, String subStr) {
		String desUrl = null;
		if (srcUrl != null && srcUrl.length() > 4) {
			int index = srcUrl.lastIndexOf('.');
			if (index > 0) {
				StringBuilder sb = new StringBuilder(srcUrl);
				sb.insert(index, subStr);
				desUrl = sb.toString();
			}
		}
		return desUrl;
	}

	/**
	 * True only when both id and url are null or empty.
	 */
	public boolean isEmpty() {
		return StringUtil.isNullOrEmpty(id) && StringUtil.isNullOrEmpty(url);
	}
}
