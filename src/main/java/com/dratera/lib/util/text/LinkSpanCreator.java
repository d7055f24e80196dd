/*
 * Builds a LinkStyleClickableSpan with a null uri, so the listener gets null and the link text.
 */
package com.dratera.lib.util.text;

import android.content.Context;

public class LinkSpanCreator implements SpanCreator
{
	@Override
	public Object createSpan(Context context, String text, int id, ZHLink.OnLinkClickListener listener)
	{
		return new ZHLink.LinkStyleClickableSpan(context, null, text, id, listener);
	}
}
