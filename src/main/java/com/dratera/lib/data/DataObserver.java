/*
 * Base for objects that receive URI changes on a given Handler's thread. With a non-positive
 * interval, each notifyChange posts onChange directly. With a positive interval, changes are
 * queued and a single delayed DO_CHANGE message, handled by a listener registered on the
 * MyHandler, delivers them at most once per interval. recycle removes a pending delayed message.
 */
package com.dratera.lib.data;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Pair;

import com.dratera.lib.async.MyHandler;
import com.dratera.lib.util.MLog;

import java.security.InvalidParameterException;
import java.util.ArrayList;

public abstract class DataObserver {

	private static final int DO_CHANGE = 0x3021;

	private Handler handler;

	long lastNotifyTime;

	private final long notifyInterval;
	/**
	 * Null when the interval is not positive; only the throttled path touches it.
	 */
	final ArrayList<Pair<Uri, Object>> changes;
	
	public String name = "myobserver";

	public DataObserver(Handler handler) {
		this(handler, -1);
	}

	public DataObserver(Handler handler, long notifyInterval) {
		if (handler == null) {
			throw new InvalidParameterException("handler cannot be null");
		}
		this.handler = handler;
		this.notifyInterval = notifyInterval;
		// Throttling relies on MyHandler to route the DO_CHANGE what code to the listener below.
		if (this.notifyInterval > 0) {
			if (!(handler instanceof MyHandler)) {
				throw new InvalidParameterException(
						"handler must be ObserverHandler");
			}

			((MyHandler) handler).addHandlerListener(DO_CHANGE,
					new MyHandler.HandlerListener() {
						@Override
						public boolean handleMessage(Message msg) {
							lastNotifyTime = System.currentTimeMillis();
							// Only the first queued pair reaches onChange; e.g. three changes
							// within one interval give one onChange with the earliest uri and arg.
							if (changes.size() > 0) {
								Pair<Uri, Object> first = changes.get(0);
								changes.clear();
								onChange(first.first, first.second);
							}
							MLog.debug(name, "data observer " + lastNotifyTime);
							return true;
						}
					});

			changes = new ArrayList<Pair<Uri, Object>>();
		} else {
			changes = null;
		}

	}

	public void notifyChange(final Uri uri, final Object arg) {
		if (this.notifyInterval <= 0) {
			handler.post(new Runnable() {
				public void run() {
					onChange(uri, arg);
				}
			});
		} else {
			changes.add(new Pair<Uri, Object>(uri, arg));
			// E.g. with a 500 ms interval, the first change schedules the message and later
			// changes before it fires are only queued.
			if (!handler.hasMessages(DO_CHANGE)) {
				Message numChange = handler.obtainMessage(DO_CHANGE);
				handler.sendMessageDelayed(numChange, this.notifyInterval);
				MLog.debug(name, "send delay " + this.notifyInterval + " "
						+ lastNotifyTime);
			} else {
				MLog.debug(name, "has message " + lastNotifyTime);
			}
		}
	}

	public void recycle() {
		if (handler != null) {
			handler.removeMessages(DO_CHANGE);
		}
	}

	public abstract void onChange(Uri uri, Object arg);

}
