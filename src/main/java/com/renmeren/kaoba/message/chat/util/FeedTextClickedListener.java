/*
 * Callback for taps on feed spans, given the tag name and the span's data object.
 */
package com.renmeren.kaoba.message.chat.util;

public interface FeedTextClickedListener {

    /**
     * 点击feed内容中的某个可以点击的tag， 例如点击feed内容里的@
     */
    public void onTextClicked(String tag, Object data);
}
