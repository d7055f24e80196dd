/*
 * Hands out one shared LinkSpanCreator and one shared ImageSpanCreator, each created on its first
 * request and returned as a SpanCreator.
 */
package com.renmeren.kaoba.message.chat;

import com.dratera.lib.util.text.LinkSpanCreator;
import com.dratera.lib.util.text.SpanCreator;

public class CreatorFactory {
    private static LinkSpanCreator linkCreator = null;

    private static ImageSpanCreator imageCreator = null;

    public static SpanCreator getLinkSpanCreator() {
        if (linkCreator == null) {
            linkCreator = new LinkSpanCreator();
        }
        return linkCreator;
    }

    public static SpanCreator getImageSpanCreator() {
        if (imageCreator == null) {
            imageCreator = new ImageSpanCreator();
        }

        return imageCreator;
    }
}
