/*
 * Handles taps on links inside chat text. On a finger lift it maps the touch point to a character
 * offset in the TextView layout and finds the URLSpan at that offset. Web addresses open in an
 * in-app web page, and examapp addresses go to UriMgr together with the link's visible text. Other
 * actions, and lifts that hit no link, fall through to LinkMovementMethod. Each instance keeps the
 * Context it uses to start activities, so it is built with new rather than fetched as a shared
 * instance.
 */
package com.renmeren.kaoba.message.chat.util;

import android.content.Context;
import android.content.Intent;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.renmeren.kaoba.activities.webview.WebViewActivity;
import com.renmeren.kaoba.utils.UriMgr;
import com.dratera.lannono.proto.ZHMessageForwardNewsProto.ZHMessageForwardNews;

public class IMLinkMovementMethod extends LinkMovementMethod
{
    private final Context context;

    public IMLinkMovementMethod(Context context)
    {
        this.context = context;
    }

    /**
     * Always throws, because an instance needs a Context and has to be constructed directly.
     */
    @Deprecated
    public static MovementMethod getUnsupportedInstance()
    {
        throw new UnsupportedOperationException("cannot call this method, please new it directly");
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event)
    {
        // Down and move events keep the default handling, so only the lift decides whether a link
        // opens.
        if (event.getAction() != MotionEvent.ACTION_UP)
        {
            return super.onTouchEvent(widget, buffer, event);
        }
        // a long press is consumed without opening the link
        long delt = event.getEventTime() - event.getDownTime();
        // The hold time runs from the down event. Anything within 10 ms of the system long-press
        // timeout counts as a long press. With a 500 ms timeout, a 495 ms hold is consumed and a
        // 480 ms one goes on to link handling.
        if (delt > ViewConfiguration.getLongPressTimeout() - 10)
        {
            return true;
        }

        int x = (int) event.getX();
        int y = (int) event.getY();

        // Converts view coordinates to layout coordinates by removing padding and then adding
        // scroll. A tap at y=120 with 20 px top padding and 300 px of scroll lands on layout
        // y=400.
        x -= widget.getTotalPaddingLeft();
        y -= widget.getTotalPaddingTop();

        x += widget.getScrollX();
        y += widget.getScrollY();

        Layout layout = widget.getLayout();
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);

        // An empty range returns the spans that cover the offset; when several overlap, only the
        // first is used.
        URLSpan[] links = buffer.getSpans(off, off, URLSpan.class);
        if (links.length != 0)
        {
            String url = links[0].getURL();
            // The text the link is attached to, handed to UriMgr as the label for app URIs.
            String strContent = buffer
                    .subSequence(buffer.getSpanStart(links[0]),
                            buffer.getSpanEnd(links[0])).toString();
            if (url.startsWith("http") || url.startsWith("https"))
            {
                openWebPage(url, context);
                return true;
            }
            else if (url.startsWith("examapp"))
            {
                UriMgr.getInstance().openUri(context, url, strContent);
                return true;
            }

            // Links with any other scheme are still consumed, so the default click handling does
            // not run for them.
            return true;
        }

        return super.onTouchEvent(widget, buffer, event);
    }

    /**
     * The address reaches WebViewActivity under the "extra.url" key.
     */
    public static void openWebPage(String url, Context context)
    {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("extra.url", url);
        context.startActivity(intent);
    }

    public static void handleUnusedLink(String url, Context context)
    {
    }

    public static void forwardNewsLink(String url, Context context, ZHMessageForwardNews news)
    {

    }
}
