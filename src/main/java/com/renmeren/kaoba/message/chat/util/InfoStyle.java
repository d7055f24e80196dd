/*
 * Builds styled topic text. The title and description are HTML-escaped, wrapped in custom
 * TopicTitle and TopicDesc tags, with an optional drawable resource id placed between them as an
 * img tag, and the result is parsed by Html.fromHtml. Unknown tags reach TopicTagHandler, which
 * records the output length when a tag opens. On close it spans that range with a bold title
 * appearance followed by two newlines, or with the description appearance. MyImageGetter turns the
 * img src back into a resource id and loads that drawable at its intrinsic size.
 */
package com.renmeren.kaoba.message.chat.util;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.app.KBApplication;
import com.dratera.lib.util.MLog;

import org.xml.sax.XMLReader;

public class InfoStyle {

	public static Spanned buildTopicText(String title, String desc) {
		return buildTopicTextWithIcon(title, desc, R.id.invalidResId);
	}

	public static Spanned buildTopicTextWithIcon(String title, String desc,
			int icon) {
		String stylesheet = "<h/>";

		// built title
		stylesheet += "<" + InfoStyle.TopicTagHandler.TOPIC_TITLE_TAG + ">";
		// Escaping keeps user text from being parsed as markup, so only the custom tags reach the
		// handler.
		stylesheet += TextUtils.htmlEncode(title);
		stylesheet += "</" + TopicTagHandler.TOPIC_TITLE_TAG + ">";

		// R.id.invalidResId is the default id meaning no icon
		if (icon != R.id.invalidResId) {
			// The resource id is written as decimal text for MyImageGetter to parse back. The
			// trailing space separates the image from the description.
			stylesheet += "<img src='" + String.valueOf(icon) + "'/>" + " ";
		}

		// built desc
		stylesheet += "<" + TopicTagHandler.TOPIC_DESC_TAG + ">";
		stylesheet += TextUtils.htmlEncode(desc);
		stylesheet += "</" + TopicTagHandler.TOPIC_DESC_TAG + ">";

		return Html.fromHtml(stylesheet, imageGetter, new TopicTagHandler());
	}

	/**
	 * Parse Image from String
	 */
	private static MyImageGetter imageGetter = new MyImageGetter();

	private static final class MyImageGetter implements Html.ImageGetter {
		@Override
		public Drawable getDrawable(String source) {
			Drawable drawable = null;
			// Parses the id written by buildTopicTextWithIcon; bounds must be set or the drawable
			// would have no size when drawn.
			int resId = Integer.parseInt(source);
			if (resId == R.id.invalidResId) {
				drawable = null;
			} else {
				drawable = KBApplication.appResources.getDrawable(resId);
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
						drawable.getIntrinsicHeight());

				MLog.debug("inoficon", drawable.getIntrinsicWidth() + " "
						+ drawable.getIntrinsicHeight());
			}
			return drawable;
		}
	}

	public static class TopicTagHandler implements Html.TagHandler {

		public static final String TOPIC_TITLE_TAG = "TopicTitle";
		public static final String TOPIC_DESC_TAG = "TopicDesc";

		/**
		 * Shared between the open and close calls for a tag; one start position is enough because
		 * the built markup never nests tags.
		 */
		private int spanStart = 0;
		private int spanEnd = 0;

		protected TopicTagHandler() {
		}

		@Override
		public void handleTag(boolean opening, String tag, Editable output,
				XMLReader xmlReader) {
			if (opening) {
				spanStart = output.length();
			} else {
				spanEnd = output.length();

				if (tag.equals(TOPIC_TITLE_TAG)) {
					TopicAppearanceSpan span = new TopicAppearanceSpan(
							KBApplication.appContext, R.style.TopicTitle);
					output.setSpan(span, spanStart, spanEnd,
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					// Appended after the span is set, so the blank line after the title is not
					// styled.
					output.append("\n\n");
				} else if (tag.equals(TOPIC_DESC_TAG)) {
					TextAppearanceSpan descStyle = new TextAppearanceSpan(
							KBApplication.appContext, R.style.TopicDesc);
					output.setSpan(descStyle, spanStart, spanEnd,
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
		}
	}

	public static class TopicAppearanceSpan extends TextAppearanceSpan {
		public TopicAppearanceSpan(Context context, int appearance) {
			super(context, appearance);
		}

		@Override
		public void updateDrawState(TextPaint tp) {
			super.updateDrawState(tp);
			// Applied after the style's own settings, so bold overrides whatever typeface the
			// style sets.
			tp.setTypeface(Typeface.DEFAULT_BOLD);
		}
	}
}
