/*
 * Link movement method shared through one lazily created instance, so that releasing a long press
 * on feed text does not also fire a link click.
 */
package com.renmeren.kaoba.message.chat.util;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

public class FeedCommentLinkMovementMethod extends LinkMovementMethod {
    private static FeedCommentLinkMovementMethod instance;

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer,
            MotionEvent event) {
        // ret starts true, so a skipped release still counts as handled; with a 500 ms long-press
        // timeout the cutoff is 490 ms, and an up 495 ms after the down never reaches
        // LinkMovementMethod or any onClick.
        boolean ret = true;
        int action = event.getAction();
        // A release after a long press is consumed so that no link is clicked;
        // other events are processed as usual.
        if (!(action == MotionEvent.ACTION_UP && (event.getEventTime() - event
                .getDownTime()) > ViewConfiguration.getLongPressTimeout() - 10)) {
            ret = super.onTouchEvent(widget, buffer, event);
        }
        return ret;
    }

    public static MovementMethod getInstance() {
        if (instance == null) {
            instance = new FeedCommentLinkMovementMethod();
        }

        return instance;
    }
}
