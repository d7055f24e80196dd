/*
 * Called by the emotion link for each matched key. It asks ExpressParser for the key's picture and
 * wraps it in a ZHImageSpan aligned to the bottom of the line.
 */
package com.renmeren.kaoba.message.chat;

import android.content.Context;
import android.text.style.ImageSpan;

import com.dratera.lib.util.text.SpanCreator;
import com.dratera.lib.util.text.ZHImageSpan;
import com.dratera.lib.util.text.ZHLink;

/**
 * Draws an emotion key as its picture.
 */
public class ImageSpanCreator implements SpanCreator {

	@Override
	public Object createSpan(Context context, String text, int id, ZHLink.OnLinkClickListener listener) {
		// The text is the matched key itself, which getDrawable looks up by value; the id and
		// listener are not used here.
		return new ZHImageSpan(ExpressParser.getInstance(context).getDrawable(text), ImageSpan.ALIGN_BOTTOM);
	}
}
