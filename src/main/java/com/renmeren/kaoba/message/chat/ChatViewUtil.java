/*
 * Builds chat message text for display. One ZHLink is made once from every emotion key
 * ExpressParser lists. formatText runs that link over a message, sets each resulting picture span
 * to the given line height, then marks web addresses as links. The class is a single process-wide
 * instance built from the application context, so the emotion table is read only once. The two
 * static helpers resize or re-margin any view through its current layout params.
 */
package com.renmeren.kaoba.message.chat;

import android.content.Context;
import android.text.Spannable;
import android.text.util.Linkify;
import android.view.View;
import android.view.ViewGroup;

import com.dratera.lib.util.text.ZHImageSpan;
import com.dratera.lib.util.text.ZHLink;
import com.dratera.lib.util.text.ZHLinkBuilder;

/**
 * Turns chat text into spans: emotion keys become pictures one line high and web addresses
 * become links.
 */
public class ChatViewUtil {

	/**
	 * Created on the first getInstance call; later calls return it whatever context they pass.
	 */
	private static ChatViewUtil instance;

	private final Context context;
	private final ZHLink emotionLink;

	public static ChatViewUtil getInstance(Context context) {
		if (instance == null) {
			// The application context is kept so the long-lived instance holds on to no activity.
			instance = new ChatViewUtil(context.getApplicationContext());
		}
		return instance;
	}

	private ChatViewUtil(Context context) {
		this.context = context;
		ExpressParser parser = ExpressParser.getInstance(context);
		ZHLinkBuilder builder = new ZHLinkBuilder();
		for (int i = 0; i < parser.getExpressCount(); i++) {
			// Each key is registered with its own index as the link id, so a match's id equals the
			// key's position in the emotion arrays; ImageSpanCreator draws it.
			builder.addLink(parser.getKey(i), i, CreatorFactory.getImageSpanCreator());
		}
		emotionLink = builder.build();
	}

	public CharSequence formatText(String text, ZHLink.OnLinkClickListener listener, int lineHeight) {
		if (text == null) {
			return "";
		}
		// The result is cast to Spannable so the picture spans can be found and changed in place
		// below.
		Spannable result = (Spannable) emotionLink.toSpannable(context, text, listener);
		for (ZHImageSpan span : result.getSpans(0, result.length(), ZHImageSpan.class)) {
			// The height field is set on every picture span so the pictures follow the caller's
			// line height, not their bitmap size.
			span.height = lineHeight;
		}
		// Web addresses are linked after the emotions, on the same Spannable, so both kinds of
		// span end up in one result.
		Linkify.addLinks(result, Linkify.WEB_URLS);
		return result;
	}

	public static void setMargins(View view, int left, int top, int right, int bottom) {
		// The view must sit in a parent whose layout params are MarginLayoutParams, or this cast
		// throws.
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
		params.setMargins(left, top, right, bottom);
		// Setting the params back makes the view request a new layout with them.
		view.setLayoutParams(params);
	}

	public static void setSize(View view, int width, int height) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		params.width = width;
		params.height = height;
		view.setLayoutParams(params);
	}
}
