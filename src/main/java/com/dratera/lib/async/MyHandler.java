package com.dratera.lib.async;

import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;

/**
 * A Handler on the creating thread's Looper that passes each message to the listener added for
 * its what, or else to the main listener.
 */
public class MyHandler extends Handler
{
	public interface HandlerListener
	{
		boolean handleMessage(Message msg);
	}

	private final HandlerListener listener;

	private final SparseArray<HandlerListener> listeners = new SparseArray<HandlerListener>();

	public MyHandler(HandlerListener listener)
	{
		this.listener = listener;
	}

	public void addHandlerListener(int what, HandlerListener l)
	{
		listeners.put(what, l);
	}

	@Override
	public void handleMessage(Message msg)
	{
		HandlerListener l = listeners.get(msg.what, listener);
		if (l != null)
		{
			l.handleMessage(msg);
		}
	}
}
