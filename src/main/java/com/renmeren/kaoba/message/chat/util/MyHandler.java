/*
 * A Handler that forwards each message to a listener it holds only weakly, so a pending message
 * does not keep the listener alive. Messages that arrive after the listener has been collected are
 * dropped, and the listener's boolean result is ignored.
 */
package com.renmeren.kaoba.message.chat.util;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class MyHandler extends Handler
{
    WeakReference<HandlerListener> listenerRef;

    public MyHandler(HandlerListener listener)
    {
        this.listenerRef = new WeakReference<HandlerListener>(listener);
    }

    @Override
    public void handleMessage(Message msg)
    {
        HandlerListener listener = listenerRef.get();
        if (listener != null)
        {
            listener.onMessageReceived(msg);
        }
    }

    public static interface HandlerListener
    {
        public boolean onMessageReceived(Message msg);
    }
}
