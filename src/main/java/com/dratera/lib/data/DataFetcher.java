/*
 * Turns change notifications into background fetches. onChange, reached through DataObserver on
 * the handler's thread, wraps fetchData in a PriorityFutureTask run by ThreadManager, then posts
 * the result back to the handler for the FetcherListener. register adds this object to
 * DataResolver under a URI pattern. unRegister cancels the tracked tasks, bumps a generation
 * counter so late results are dropped, and removes the observer.
 */
package com.dratera.lib.data;

import android.net.Uri;
import android.os.Handler;

import com.dratera.lib.async.PriorityFutureTask;
import com.dratera.lib.async.ThreadManager;

import java.lang.ref.WeakReference;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Iterator;

public abstract class DataFetcher<T, C> extends DataObserver {

	FetcherListener<T, C> listener;

	final Handler handler;

	public DataFetcher(Handler handler, FetcherListener<T, C> listener) {
		this(handler, listener, -1);
	}

	public DataFetcher(Handler handler, FetcherListener<T, C> listener,
			long notifyInterval) {
		super(handler, notifyInterval);

		// 需要处理handler为null情况
		if (handler == null) {
			throw new InvalidParameterException("handler cannot be null");
		}

		this.handler = handler;
		this.listener = listener;
		callbacks = new ArrayList<WeakReference<PriorityFutureTask<Object>>>();
	}

	public void setFetcherListener(FetcherListener<T, C> listener) {
		this.listener = listener;
	}

	@Override
	public void onChange(final Uri uri, final Object data) {
		// The captured generation lets the posted callback skip delivery if unRegister ran in the
		// meantime; e.g. gen 0 is captured, unRegister makes generation 1, and the result is
		// discarded.
		final int gen = generation;
		final PriorityFutureTask<Object> task = new PriorityFutureTask<Object>(
				new Runnable() {

					@SuppressWarnings("unchecked")
					@Override
					public void run() {
						final T result = fetchData(uri,
								convertToChangeData(data));
						// The listener is read on the worker thread; when it is null the fetch
						// still runs but nothing is posted.
						if (listener != null) {
							handler.post(new Runnable() {
								@Override
								public void run() {
									if (gen == generation) {
										listener.onFetched(uri, result,
												convertToChangeData(data));
									}
								}
							});
						}
					}
				}, null, 0);
		// Prunes references whose tasks have been collected, so the list does not grow with every
		// change.
		for (Iterator<WeakReference<PriorityFutureTask<Object>>> it = callbacks.iterator(); it.hasNext();) {
			if (it.next().get() == null) {
				it.remove();
			}
		}
		callbacks.add(new WeakReference<PriorityFutureTask<Object>>(task));
		ThreadManager.getInstance().execute(task, null);
	}

	/**
	 * the implementation get data by uri
	 */
	public abstract T fetchData(Uri uri, C data);

	/**
	 * The cast is unchecked, so a wrong C type only fails where the value is used, such as inside
	 * fetchData.
	 */
	public C convertToChangeData(Object data) {
		return (C) data;
	}

	private Uri uri;

	public void register(String uriStr) {
		if (this.uri != null) {
			throw new InvalidParameterException(
					"bad registered uri, cannot register again");
		}

		// A null pattern registers nothing.
		if (uriStr != null) {
			DataResolver.getInstance().registerObserver(uriStr, this);
		}
	}

	private ArrayList<WeakReference<PriorityFutureTask<Object>>> callbacks;

	/**
	 * Volatile because it is incremented in unRegister and read on the handler's thread when a
	 * result is posted.
	 */
	private volatile int generation;

	public void unRegister() {
		for (WeakReference<PriorityFutureTask<Object>> weakRef : callbacks) {
			PriorityFutureTask<Object> task = weakRef.get();
			if (task != null) {
				try {
					// cancel(true) may interrupt a running fetch; exceptions are swallowed so
					// every remaining task still gets a cancel attempt.
					task.cancel(true);
				} catch (Exception e) {
				}
			}
		}
		callbacks.clear();
		generation++;
		DataResolver.getInstance().unregisterObserver(this);
	}

	public interface FetcherListener<T, C> {
		public void onFetched(Uri uri, T result, C change);
	}

}
