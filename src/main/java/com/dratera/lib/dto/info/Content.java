/*
 * Gson-mapped article content that assembles a complete XHTML page for a webview. Each render
 * method writes the document prologue, inline CSS sized from the caller's pixel values, and three
 * wrapper divs. It then hands one StringBuilder in turn to the first recommend entry, the title,
 * the body and each footer, and each of these appends its own markup. toHtml serves the article
 * view and toHtmlForIm a compact chat variant.
 */
package com.dratera.lib.dto.info;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Content implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * Shared prologue that leaves head open, so each render method can append the title element
	 * and then close head itself.
	 */
	private static final String HTMLDOC = "<!DOCTYPE html PUBLIC \"-//WAPFORUM//DTD XHTML Mobile 1.0//EN\" "
			+ "\"http://www.wapforum.org/DTD/xhtml-mobile10.dtd\">"
			+ "<html xmlns=\"http://www.w3.org/1999/xhtml\" xml:lang=\"en\">"
			+ "<head><meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\" />";

	/**
	 * Values a caller may pass as styleClass. toHtml writes styleClass only into the title
	 * element, while its CSS targets .swipess-horizontal by fixed name.
	 */
	public static final String STYLE_HOR = "swipess-horizontal";
	public static final String STYLE_VER = "swipess-vertical";

	@SerializedName("title")
	public Title title;

	@SerializedName("recommend")
	public ArrayList<Recommend> recommend;

	@SerializedName("body")
	public Body body;

	@SerializedName("footer")
	public Footer[] footers;

	/**
	 * columnWidth and pageHeight become pixel rules, so 320 and 480 give
	 * -webkit-column-width:320px and height:480px. The three counters are passed on unchanged to
	 * Title.toHtml. The related-articles block appears only when footers is non-empty.
	 */
	public String toHtml(String styleClass, int columnWidth, int pageHeight, int vote_num, int read_count,
			int is_liked)
	{
		StringBuilder sb = new StringBuilder();
		sb.append(HTMLDOC);
		sb.append(String.format("<title>%s</title></head>", styleClass));
		sb.append("<link rel=\"stylesheet\" href=\"mobileinfo.css\" />");
		sb.append("<style type=\"text/css\">\n");

		sb.append(".swipess-horizontal{\n");
		sb.append(String.format("font-size: %d%s;\n", 100, "%"));
		sb.append(String.format("-webkit-column-width:%dpx;\n", columnWidth));
		sb.append(String.format("height:%dpx;\n", pageHeight));
		sb.append("}\n");
		sb.append(".swipess-vertical{}\n");
		sb.append("</style>");

		sb.append("<body><div class=\"swipess-vertical\"><div class=\"container border-gary\"><div class=\"content\">");

		if (recommend != null && recommend.size() > 0)
		{
			// Only the entry at index 0 is rendered, and any later recommenders are ignored.
			recommend.get(WebConstants.VALUE_ZERO).toHtml(sb);
		}
		if (title != null)
		{
			sb = title.toHtml(sb, vote_num, read_count, is_liked);
		}

		sb.append("<div class=\"boder1 clear\">&nbsp;</div>");

		if (body != null)
		{
			sb = body.toHtml(sb);
		}

		if (footers != null && footers.length > WebConstants.VALUE_ZERO)
		{
			sb.append("<div class=\"related_main\">");
			sb.append("<h3>相关文章:</h3>");
			sb.append("<ul>");
			for (Footer footer : footers)
			{
				sb = footer.toHtml(sb);
			}

			sb.append("</ul>");
			sb.append("</div>");
		}

		// Closes the three wrapper divs opened after body, then body and html. Any renderer that
		// leaves a div open would break this nesting.
		sb.append("<div style=\"height:20px\">&nbsp;</div></div></div></div></body></html>");
		return sb.toString();
	}

	/**
	 * Same layout as toHtml, but the CSS rule targets the id swipe-horizontal rather than a class.
	 * Recommend and title use their compact ForIm renderers, and no counters are taken.
	 */
	public String toHtmlForIm(String styleClass, int columnWidth, int pageHeight)
	{
		StringBuilder sb = new StringBuilder();
		sb.append(HTMLDOC);
		sb.append(String.format("<title>%s</title></head>", styleClass));
		sb.append("<link rel=\"stylesheet\" href=\"mobileinfo.css\" />");
		sb.append("<style type=\"text/css\">\n");

		sb.append("#swipe-horizontal{\n");
		sb.append(String.format("font-size: %d%s;\n", 100, "%"));
		sb.append(String.format("-webkit-column-width:%dpx;\n", columnWidth));
		sb.append(String.format("height:%dpx;\n", pageHeight));
		sb.append("}\n");

		sb.append("</style>");

		sb.append("<body><div id=\"swipe-horizontal\"><div class=\"container border-gary\"><div class=\"content\">");

		if (recommend != null && recommend.size() > 0)
		{
			recommend.get(WebConstants.VALUE_ZERO).toHtmlForIm(sb);
		}
		if (title != null)
		{
			sb = title.toHtmlForIm(sb);
		}

		sb.append("<div class=\"boder1 clear\">&nbsp;</div>");

		if (body != null)
		{
			sb = body.toHtml(sb);
		}

		if (footers != null && footers.length > WebConstants.VALUE_ZERO)
		{
			sb.append("<div class=\"related_main\">");
			sb.append("<h3>相关文章:</h3>");
			sb.append("<ul>");
			for (Footer footer : footers)
			{
				sb = footer.toHtml(sb);
			}

			sb.append("</ul>");
			sb.append("</div>");
		}

		sb.append("<div style=\"height:20px\">&nbsp;</div></div></div></div></body></html>");
		return sb.toString();
	}
}
