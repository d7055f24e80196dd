/*
 * Html.TagHandler that rewrites custom feed elements as spans while Html.fromHtml builds the text.
 * Elements carry their payload as text: atfeed and topicfeed hold "id|name", _link and _shortlink
 * hold "link|text", and face holds a key for ExpressParser. An opening tag saves the output length
 * in startIndex. The closing tag reads the content back, deletes the part up to the separator and
 * spans the rest. The two indices are shared, so a handled element nested inside another resets
 * the outer start.
 */
package com.renmeren.kaoba.message.chat.util;

import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.CharacterStyle;
import android.view.View;

import com.renmeren.kaoba.dto.square.ZHSubFeed;
import com.dratera.lib.util.text.ZHImageSpan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.xml.sax.XMLReader;

public class FeedTagHandler implements Html.TagHandler {

    final private static char SEPARATOR = '|';

    private final HashMap<String, Integer> tagColors;
    private int startIndex = 0;
    private int endIndex = 0;
    /**
     * Read when a span is clicked, not when it is created, so a later setListener still reaches
     * spans already built; while it is null, clicks do nothing.
     */
    FeedTextClickedListener listener;

    public FeedTagHandler() {
        super();
        tagColors = new HashMap<String, Integer>();
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output,
            XMLReader xmlReader) {
        String lowerTag = tag.toLowerCase(Locale.getDefault());
        if (lowerTag.equals("atfeed") || lowerTag.equals("topicfeed")) {
            if (opening) {
                startIndex = output.length();
            } else {
                endIndex = output.length();
                String text = output.subSequence(startIndex, endIndex)
                        .toString();
                // For "123|Tom", pos is 3 and "123|" is deleted, leaving "Tom" spanned with a
                // ZHSubFeed of id 123 and name Tom; a non-numeric id throws before any deletion,
                // so the raw text stays unspanned.
                int pos = text.indexOf(SEPARATOR);
                if (pos >= 0 && pos < text.length()) {
                    String id = text.substring(0, pos);
                    // malformed content is ignored
                    try {
                        long longId = Long.parseLong(id);
                        String name = text.substring(pos + 1);
                        // Deletion comes before createSpans, so a tag with no registered color
                        // still loses its prefix.
                        output.delete(startIndex, startIndex + pos + 1);
                        endIndex = output.length();

                        ArrayList<CharacterStyle> list = createSpans(tag);
                        if (list != null) {
                            for (CharacterStyle span : list) {
                                output.setSpan(span, startIndex, endIndex,
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                if (span instanceof FeedClickableSpan) {
                                    ZHSubFeed feed = new ZHSubFeed();
                                    feed.setId(longId);
                                    feed.setName(name);
                                    feed.setFeedType(getTagType(tag));
                                    FeedClickableSpan s = (FeedClickableSpan) span;
                                    s.setTag(tag);
                                    s.setData(feed);
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }
        } else if (lowerTag.equals("_link") || lowerTag.equals("_shortlink")) {
            if (opening) {
                startIndex = output.length();
            } else {
                endIndex = output.length();
                String text = output.subSequence(startIndex, endIndex)
                        .toString();
                int pos = text.indexOf(SEPARATOR);
                if (pos >= 0 && pos < text.length()) {
                    // The part before the separator becomes the span's String data and the rest
                    // stays visible: "u1|here" leaves "here".
                    String link = text.substring(0, pos);

                    try {
                        output.delete(startIndex, startIndex + pos + 1);
                        endIndex = output.length();

                        ArrayList<CharacterStyle> list = createSpans(tag);
                        if (list != null) {
                            for (CharacterStyle span : list) {
                                output.setSpan(span, startIndex, endIndex,
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                if (span instanceof FeedClickableSpan) {
                                    FeedClickableSpan s = (FeedClickableSpan) span;
                                    s.setTag(tag);
                                    s.setData(link);
                                }
                            }
                        }
                    } catch (Exception e) {
                    }

                }
            }
        } else if (lowerTag.equals("face")) {
            if (opening) {
                startIndex = output.length();
            } else {
                endIndex = output.length();
                String text = output.subSequence(startIndex, endIndex)
                        .toString();
                // The key text is replaced by one object-replacement character, and the image span
                // covers just that character.
                output.delete(startIndex, endIndex);
                output.append("\uFFFC");
                ZHImageSpan span = new ZHImageSpan(FeedHelper.getExpressParser()
                        .getDrawable(text), 0);
                output.setSpan(span, startIndex, output.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else if (lowerTag.equals("h")) {
            // leading marker tag, nothing to do
        } else {
            // Elements unknown to both Html and this handler show as literal text: the opening tag
            // is re-emitted as "<tag>", the closing tag is dropped, and startIndex moves past it.
            if (opening) {
                output.append("<" + tag + ">");
                startIndex = output.length();
            }
        }
    }

    public void putTagColor(String tagName, Integer color) {
        tagColors.put(tagName, color);
    }

    /**
     * Looks the tag up in its original case, unlike handleTag's lowercased matching; returns null
     * when no color is registered.
     */
    protected ArrayList<CharacterStyle> createSpans(final String tag) {
        ArrayList<CharacterStyle> list = null;
        if (tagColors.containsKey(tag)) {
            list = new ArrayList<CharacterStyle>();
            FeedClickableSpan span = new FeedClickableSpan() {
                @Override
                public void onClick(View widget) {

                    if (listener != null) {
                        listener.onTextClicked(getTag(), getData());
                    }
                }

            };

            span.setColor(tagColors.get(tag));
            list.add(span);
        }

        return list;
    }

    /**
     * Case-insensitive: atfeed gives 0, and every other tag, including topicfeed, gives 1.
     */
    private int getTagType(String tag) {
        return tag.toLowerCase(Locale.getDefault()).equals("atfeed") ? 0 : 1;
    }

    public void setListener(FeedTextClickedListener listener) {
        this.listener = listener;
    }

}
