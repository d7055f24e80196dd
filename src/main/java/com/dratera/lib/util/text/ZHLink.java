/*
 * Keeps parallel lists of link texts, ids and span creators, which ZHLinkBuilder fills.
 * toSpannable takes each text in list order and finds its non-overlapping occurrences in the
 * message. For each occurrence it asks that text's creator for a span. Clicks on a
 * LinkStyleClickableSpan go to the listener that was passed to toSpannable.
 */
package com.dratera.lib.util.text;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.Patterns;
import android.view.View;

import java.util.ArrayList;

/**
 * A set of link texts; toSpannable marks every occurrence of them in a message.
 */
public class ZHLink
{
	public interface OnLinkClickListener
	{
		void onLinkClick(Context context, String uri, String text);
	}

	/**
	 * Reports a click on its text to the listener.
	 */
	public static class LinkStyleClickableSpan extends ClickableSpan
	{
		private final Context context;
		private final String uri;
		private final String text;
		private final OnLinkClickListener listener;

		public LinkStyleClickableSpan(Context context, String uri, String text, int id,
				OnLinkClickListener listener)
		{
			this.context = context;
			this.uri = uri;
			this.text = text;
			this.listener = listener;
		}

		@Override
		public void onClick(View widget)
		{
			// With a null listener, a click does nothing.
			if (listener != null)
			{
				listener.onLinkClick(context, uri, text);
			}
		}
	}

	/**
	 * Index i of texts, ids and creators describes one link. The three lists must stay the same
	 * length, and ZHLinkBuilder.addLink keeps them in step.
	 */
	final ArrayList<String> texts = new ArrayList<String>();
	final ArrayList<Integer> ids = new ArrayList<Integer>();
	final ArrayList<SpanCreator> creators = new ArrayList<SpanCreator>();

	/**
	 * True when the whole string is a web URL or a phone number.
	 */
	public static boolean isLink(String s)
	{
		return s != null && (Patterns.WEB_URL.matcher(s).matches() || Patterns.PHONE.matcher(s).matches());
	}

	public CharSequence toSpannable(Context context, String message, OnLinkClickListener listener)
	{
		SpannableString result = new SpannableString(message);
		for (int i = 0; i < texts.size(); i++)
		{
			String text = texts.get(i);
			// Each search restarts after the end of the last match, so overlapping repeats are
			// skipped: "aa" in "aaa" is marked once, at 0.
			for (int at = message.indexOf(text); at >= 0; at = message.indexOf(text, at + text.length()))
			{
				// Each text is searched across the whole message, so spans from different link
				// texts may overlap.
				result.setSpan(creators.get(i).createSpan(context, text, ids.get(i), listener), at,
						at + text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return result;
	}
}
