package com.dratera.lib.util.text;

import android.content.Context;

/**
 * Makes the span that ZHLink puts over one link text.
 */
public interface SpanCreator
{
	Object createSpan(Context context, String text, int id, ZHLink.OnLinkClickListener listener);
}
