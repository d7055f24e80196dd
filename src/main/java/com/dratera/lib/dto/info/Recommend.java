/*
 * Gson-mapped recommender entry. It renders either as a coloured card with logo, name and
 * recommendation text, or, for the chat view, as a single name span.
 */
package com.dratera.lib.dto.info;

import android.os.SystemClock;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.dratera.lib.StaticWrapper;

import java.io.Serializable;
import java.util.Random;

public class Recommend implements Serializable
{
	private static final long serialVersionUID = 1L;

	public static final String HOST = "recommend";

	private static final String[] COLORS = { "#eac461", "#7dbff1", "#a3ca60" };
	/**
	 * Seeded from device uptime and shared by all instances, so the card colour varies between
	 * calls and runs.
	 */
	private static final Random RANDOM = new Random(SystemClock.uptimeMillis());

	/** 推荐人logo */
	@SerializedName("logo")
	public String logo;

	/** 推荐人uid */
	@SerializedName("uid")
	public long uid;

	/** 推荐人名称 */
	@SerializedName("name")
	public String name;

	@SerializedName("title")
	public String title;

	/** 推荐语 */
	@SerializedName("text")
	public String text;

	public StringBuilder toHtml(StringBuilder sb)
	{
		if (sb == null)
		{
			sb = new StringBuilder();
		}

		// nextInt(3) yields 0, 1 or 2, matching the three entries in COLORS. Adding a colour also
		// requires raising this bound.
		String color = COLORS[RANDOM.nextInt(3)];

		sb.append("<div class=\"referee_main\" style=\"background:" + color + "\">");
		sb.append(String.format("<div class=\"referee_head\"><img src=\"%s\" border=\"0\"> </div>", escape(logo)));
		// The text area links to the app scheme with HOST as its host, giving
		// <channel>://recommend. No uid or name is carried in the link.
		sb.append("<div class=\"" + "referr_content\"><a href=\"" + StaticWrapper.getAppChannel() + "://"
				+ HOST + "\">");
		sb.append(String.format("<div class=\"detail\"><span>推荐人：%s</span><strong>【点击查看】</strong></div>", escape(name)));
		sb.append(String.format("<p>推荐语：%s</p>", escape(text)));
		sb.append("</a></div></div>");

		return sb;
	}

	public StringBuilder toHtmlForIm(StringBuilder sb)
	{
		if (sb == null)
		{
			sb = new StringBuilder();
		}

		String p = String.format("<span class=\"tuijian\">推荐人：%s</span>", escape(name));

		sb.append(p);

		return sb;
	}

	private static String escape(String s)
	{
		return s == null ? null : TextUtils.htmlEncode(s);
	}
}
