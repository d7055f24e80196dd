/*
 * Gson-mapped picture whose display URL is the raw url when pic_id is empty, otherwise large_url
 * or the large variant derived from url.
 */
package com.dratera.lib.data;

import com.google.gson.annotations.SerializedName;
import com.dratera.lib.image.ImgBrowsable;
import com.dratera.lib.util.StringUtil;

/**
 * url：可以根据url生成m版和l版的链接
 * large_url：大图地址，可以为空，优先显示大图，为空时使用根据url生成的l版链接
 *
 */
public class ZHPicture implements ImgBrowsable {

	private static final long serialVersionUID = 1L;
	
	@SerializedName("pic_id")
	public String id;
	
	@SerializedName("url")
	public String url;
	
	@SerializedName("large_url")
	public String largeUrl;
	
	public String flagUrl;

	@Override
	public String url() {
		// Without an id the url is returned unchanged, with no size suffix.
		if (StringUtil.isNullOrEmpty(id)) {
			return url;
		}
		
		return StringUtil.isNullOrEmpty(largeUrl) ? getLUrl() : largeUrl;
	}
	
	public String getMUrl() {
		return ZHFeedPicture.GetPicMUrl(url); 
	}
	
	public String getLUrl() {
		return ZHFeedPicture.GetPicLUrl(url);
	}
	
	/**
	 * Unlike the feed picture, flagUrl must also be empty for the picture to count as empty.
	 */
	public boolean isEmpty() {
		return StringUtil.isNullOrEmpty(id) && StringUtil.isNullOrEmpty(url)
				&& StringUtil.isNullOrEmpty(flagUrl);
	}
}
