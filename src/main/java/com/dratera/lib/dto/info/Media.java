/*
 * Gson-mapped image or video item that renders as HTML, choosing among four layouts by whether the
 * enclosing paragraph has text and whether video_url is set. Video layouts wrap the image in a
 * link to the app's onVideoPlay callback. Attribute values and captions pass through
 * TextUtils.htmlEncode.
 */
package com.dratera.lib.dto.info;

import com.google.gson.annotations.SerializedName;
import android.text.TextUtils;

import com.dratera.lib.StaticWrapper;
import com.dratera.lib.util.StringUtil;

import java.io.Serializable;

public class Media implements Serializable
{
	private static final long serialVersionUID = 1L;

	@SerializedName("url")
	public String url;

	@SerializedName("describe")
	public String describe;

	@SerializedName("video_url")
	public String video_url;

	/**
	 * When hasText is true, the small article-img1 style is used, which Paragraph floats beside
	 * its text. Otherwise a full-width centered style is used: article-img for video, article-img2
	 * for image.
	 */
	public StringBuilder toHtml(StringBuilder sb, boolean hasText)
	{
		if (sb == null)
		{
			sb = new StringBuilder();
		}

		if (hasText)
		{
			if (StringUtil.isNullOrEmpty(video_url))
			{
				// A null describe falls back to an empty alt, so it does not print null. url has
				// no such fallback.
				sb.append(String.format("<div class=\"article-img1\"><img src=\"%s\" alt=\"%s\"/>"
						+ "<span class=\"filter4\">&nbsp;</span></div>", escape(url), (describe != null) ? escape(describe) : ""));
			}
			else
			{
				sb.append(String
						.format("<div class=\"article-img1\"><a href=\"%s://onVideoPlay?src=%s\">"
								+ "<img src=\"%s\"/><span class=\"filter5\"><img src=\"webview_video_icon.png\" "
								+ "style=\"width:50px; height:50px\"></span></a></div>",
								StaticWrapper.getAppChannel(), escape(video_url), escape(url)));
			}
		}
		else
		{
			if (!StringUtil.isNullOrEmpty(video_url))
			{
				// The outer div and link stay open here so the optional caption can be placed
				// inside them. Both are closed after the caption.
				sb.append(String
						.format("<div class=\"article-img textCenter\"><a href=\"%s://onVideoPlay?src=%s\">"
								+ "<img src=\"%s\" />" + "<span class=\"filter0\"><img src=\" webview_video_icon_big.png\" style=\" width:200px;\"  /></span>",
								StaticWrapper.getAppChannel(), escape(video_url), escape(url)));
				if (!StringUtil.isNullOrEmpty(describe))
				{
					sb.append(String.format("<span class=\"filter1\"></span>" + "<span class=\"filter\">&nbsp;</span>"
							+ "<span class=\"filter7\">%s</span>" + "<span class=\"filter3\"></span>", escape(describe)));
				}
				sb.append("</a></div>");
			}
			else
			{
				if (!StringUtil.isNullOrEmpty(describe))
				{
					// describe is written twice, once as the alt text and once as the visible
					// caption span.
					sb.append(String.format("<div class=\"article-img2 textCenter\"><img src=\"%s\" alt=\"%s\" />"
							+ "<span class=\"filter1\"></span>" + "<span class=\"filter\">&nbsp;</span>"
							+ "<span class=\"filter7\">%s</span>" + "<span class=\"filter3\"></span></div>", escape(url),
							escape(describe), escape(describe)));
				}
				else
				{
					sb.append(String.format("<div class=\"article-img2 textCenter\"><img src=\"%s\" /></div>", escape(url)));
				}
			}
		}
		return sb;
	}

	private static String escape(String s)
	{
		return s == null ? null : TextUtils.htmlEncode(s);
	}
}
