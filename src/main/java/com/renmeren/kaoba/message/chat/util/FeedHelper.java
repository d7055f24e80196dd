/*
 * Turns raw feed text into a styled Spanned. Angle brackets and line breaks are normalized,
 * emoticons are optionally wrapped in face tags, and ampersands are escaped. The result goes
 * through Html.fromHtml with a FeedTagHandler, which turns mentions, topics and links into colored
 * clickable spans for the listener, and faces into images. The overloads only fill in the theme
 * color and face parsing.
 */
package com.renmeren.kaoba.message.chat.util;

import android.text.Html;
import android.text.Spanned;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.app.KBApplication;
import com.renmeren.kaoba.message.chat.ExpressParser;

public class FeedHelper {

    private static ExpressParser expressParser;

    public static ExpressParser getExpressParser() {
        if (expressParser == null) {
            expressParser = ExpressParser.getInstance(KBApplication.appContext);
        }
        return expressParser;
    }

    /**
     * Text longer than 45 characters becomes its first 45 plus "...", so 50 characters shrink to
     * 48; shorter text and null pass through.
     */
    public static String ellipsize(String text) {
        if (text != null && text.length() > 45) {
            String str = text.substring(0, 45) + "...";
            return str;
        } else {
            return text;
        }
    }

    public static FeedTagHandler createDefaultTagHandler() {
        int color = KBApplication.appResources
                .getColor(R.color.color_theme);
        return createTagHandler(color);
    }

    /**
     * Colors are keyed by exact tag name, and FeedTagHandler only makes clickable spans for names
     * found here.
     */
    public static FeedTagHandler createTagHandler(int color) {
        FeedTagHandler h = new FeedTagHandler();
        h.putTagColor("atfeed", color);
        h.putTagColor("topicfeed", color);
        h.putTagColor("_link", color);
        h.putTagColor("_shortlink", color);
        return h;
    }

    public static Spanned parseFeedText(String text,
            FeedTextClickedListener listener) {
        int color = KBApplication.appResources
                .getColor(R.color.color_theme);
        return parseFeedText(text, listener, color);
    }

    public static Spanned parseFeedText(String text,
            FeedTextClickedListener listener, boolean parseFace) {
        int color = KBApplication.appResources
                .getColor(R.color.color_theme);
        return parseFeedText(text, listener, color, parseFace);
    }

    public static Spanned parseFeedText(String text,
            FeedTextClickedListener listener, int color) {
        return parseFeedText(text, listener, color, true);
    }

    public static Spanned parseFeedText(String text,
            FeedTextClickedListener listener, int color, boolean parseFace) {
        if (text == null) {
            return null;
        } else {
            // Html.fromHtml turns each br into a newline; "\n\t" is replaced before "\n", so
            // "a\n\tb" gives one break, not two.
            text = replaceChars(text, "\uff1c\uff1e", "<>");
            text = text.replace("\n\t", "<br />");
            text = text.replace("\n", "<br />");
            text = text.replace("\t", "<br />");
            if (parseFace) {
                text = getExpressParser().tagFaces(text, "face");
                text = text + " ";
            }

            FeedTagHandler handler = createTagHandler(color);
            handler.setListener(listener);
            // Escaping after face tagging leaves the inserted tags intact, and a literal & then
            // shows as & instead of starting an entity.
            text = text.replace("&", "&amp;");
            // 前面添加<h/>，FeedTagHandler 忽略该标签
            return Html.fromHtml("<h/>" + text, null, handler);
        }
    }

    public static Spanned parseFeedText(String text, boolean parseFace) {
        return parseFeedText(text, null, parseFace);
    }

    public static Spanned parseFeedText(String text) {
        return parseFeedText(text, null);
    }

    /**
     * Characters are replaced pair by pair, so a later pair also rewrites the output of an earlier
     * one: replaceChars("ab", "ab", "ba") gives "bb", then "aa". Returns null on any null argument
     * or on unequal lengths.
     */
    public static String replaceChars(String text, String fromChars,
            String toChars) {
        if (text != null && fromChars != null && toChars != null
                && fromChars.length() == toChars.length()) {
            String result = text;

            for (int i = 0, n = fromChars.length(); i < n; i++) {
                char fromChar = fromChars.charAt(i);
                char toChar = toChars.charAt(i);
                result = result.replace(fromChar, toChar);
            }

            return result;
        } else {
            return null;
        }
    }

}
