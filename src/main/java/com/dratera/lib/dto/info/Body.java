/*
 * Gson-mapped article body that renders its optional summary, then each paragraph in list order,
 * into one shared StringBuilder.
 */
package com.dratera.lib.dto.info;

import com.google.gson.annotations.SerializedName;
import com.dratera.lib.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class Body implements Serializable
{
	private static final long serialVersionUID = 1L;

	@SerializedName("paragraph")
	public ArrayList<Paragraph> paragraph;

	@SerializedName("abstract")
	public String summary;

	/**
	 * Appends to sb, or to a new builder when sb is null, and returns it. With no paragraphs, only
	 * the summary div is written, and the body opener and trailing breaks are skipped.
	 */
	public StringBuilder toHtml(StringBuilder sb)
	{
		if (sb == null)
		{
			sb = new StringBuilder();
		}

		if (!StringUtil.isNullOrEmpty(summary))
		{
			String p = String.format("<div class=\"ren1\">%s</div>", summary);
			sb.append(p);
		}

		if (paragraph == null || paragraph.size() <= 0)
		{
			return sb;
		}

		sb.append("<div class=\"zhengwen\">&#3;</div><div class=\"clear\"></div>");
		for (Paragraph p : paragraph)
		{
			sb = p.toHtml(sb);
		}

		sb.append("<br>");
		sb.append("<br>");

		return sb;
	}
}
