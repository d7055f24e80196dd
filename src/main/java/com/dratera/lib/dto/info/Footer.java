/*
 * Gson-mapped related-article link that renders as a list item whose href calls back into the app
 * through its channel scheme.
 */
package com.dratera.lib.dto.info;

import com.google.gson.annotations.SerializedName;
import android.text.TextUtils;

import com.dratera.lib.StaticWrapper;

import java.io.Serializable;

public class Footer implements Serializable
{
	private static final long serialVersionUID = 1L;

	@SerializedName("url")
	public String url;

	@SerializedName("text")
	public String text;

	public StringBuilder toHtml(StringBuilder sb)
	{
		if (sb == null)
		{
			sb = new StringBuilder();
		}
		String appChannel = StaticWrapper.getAppChannel();
		// With url a/b this gives <channel>://onInfoClicked?infourl=a/b. url goes in as is, and
		// the whole link is HTML-encoded only afterwards.
		String link = String.format("%s://onInfoClicked?infourl=%s", appChannel, url);

		sb.append("<li>");
		sb.append(String.format("<a href=\"%s\">%s</a>", escape(link), escape(text)));
		sb.append("</li>");
		return sb;
	}

	/**
	 * A null input returns null, which String.format then prints as the text null.
	 */
	private static String escape(String s)
	{
		return s == null ? null : TextUtils.htmlEncode(s);
	}
}
