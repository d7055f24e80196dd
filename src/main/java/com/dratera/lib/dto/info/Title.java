/*
 * Gson-mapped article heading rendered in two forms. toHtml writes the title, source and author
 * labels, three counters and the time. toHtmlForIm writes only the title, the time and an optional
 * source.
 */
package com.dratera.lib.dto.info;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Title implements Serializable
{
	private static final long serialVersionUID = 1L;

	@SerializedName("title")
	public String title;

	@SerializedName("from")
	public String from;

	@SerializedName("author")
	public String author;

	@SerializedName("time")
	public String time;

	public StringBuilder toHtml(StringBuilder sb, int vote_num, int read_count, int is_liked)
	{
		if (sb == null)
		{
			sb = new StringBuilder();
		}

		sb.append("<div class=\"headline_main\">");
		sb.append(String.format("<h2>%s</h2>", escape(title)));

		// A null from or author yields an empty span with no label, while an empty string still
		// prints the label prefix.
		String from_link = (from == null) ? "" : "来源：" + escape(from);
		String author_link = (author == null) ? "" : "作者：" + escape(author);
		sb.append(String.format("<div class=\"source\"><span class=\"address\">%s</span><span class=\"author\">%s</span></div>",
				from_link, author_link));

		sb.append(String.format(
				"<div class=\"reading\"><span class=\"number\" id=\"info_counts\">阅读量：%d　评论：%d　转发：%d</span>"
						+ "<span class=\"time\">%s</span></div>", is_liked, vote_num, read_count, escape(time)));

		sb.append("</div>");

		return sb;
	}

	public StringBuilder toHtmlForIm(StringBuilder sb)
	{
		if (sb == null)
		{
			sb = new StringBuilder();
		}

		// Only from selects the layout. time is always printed, so a null time shows as the text
		// null.
		if (from != null)
		{
			sb.append(String.format("<div class=\"periodical\">%s</div>"
					+ "<div class=\"periodical periodical_div\">%s &nbsp;&nbsp;%s</div>", escape(title), escape(time),
					escape(from)));
		}
		else
		{
			sb.append(String.format("<div class=\"periodical\">%s</div>"
					+ "<div class=\"periodical periodical_div\">%s</div>", escape(title), escape(time)));
		}

		return sb;
	}

	/**
	 * Null passes through as null, which String.format renders as the text null.
	 */
	private static String escape(String s)
	{
		return s == null ? null : TextUtils.htmlEncode(s);
	}
}
