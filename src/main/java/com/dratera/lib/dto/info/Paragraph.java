/*
 * Gson-mapped paragraph that renders its media, then its text. When text is non-empty, the media
 * are shrunk and floated beside it.
 */
package com.dratera.lib.dto.info;

import com.google.gson.annotations.SerializedName;
import com.dratera.lib.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class Paragraph implements Serializable
{
	private static final long serialVersionUID = 1L;

	@SerializedName("text")
	public String text;

	@SerializedName("media")
	public ArrayList<Media> media;

	public StringBuilder toHtml(StringBuilder sb)
	{
		if (sb == null)
		{
			sb = new StringBuilder();
		}

		boolean hasText = !StringUtil.isNullOrEmpty(text);

		// When text is non-empty, all media share one floatRight smallPic wrapper and receive
		// hasText, so each uses its small layout. A null or empty media list writes no wrapper.
		if (media != null && media.size() > 0)
		{
			if (hasText)
			{
				sb.append("<div class=\"floatRight smallPic\">");
			}

			for (Media m : media)
			{
				sb = m.toHtml(sb, hasText);
			}

			if (hasText)
			{
				sb = sb.append("</div>");
			}
		}

		if (hasText)
		{
			sb.append(String.format("<div class=\"zhengwen\">%s</div><div class=\"clear\"></div>", text));
		}

		return sb;
	}
}
