/*
 * Process-wide registry mapping URI patterns to weakly held DataObservers. registerObserver adds
 * each new pattern to a UriMatcher under an increasing code and keeps a per-code observer list.
 * notifyUriChanged matches a concrete URI to a code and calls notifyChange on each live observer.
 * A reverse map from observer hash code to its codes lets unregisterObserver remove it from every
 * list, and emptied lists are pooled for reuse. All public methods synchronize on the instance.
 */
package com.dratera.lib.data;

import android.content.UriMatcher;
import android.net.Uri;
import android.util.SparseArray;

import com.dratera.lib.util.MLog;
import com.dratera.lib.util.StringUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class DataResolver {

	public static final String TAG = "zhresolver";
	private static final int MAX_POOL_SIZE = 5;
	public static String AUTHORITY = "com.renmeren";

	private static DataResolver instance = null;
	private static final Object LOCK = new Object();

	/**
	 * Lazily creates the single shared instance on first call.
	 */
	public static DataResolver getInstance() {
		if (instance == null) {
			synchronized (LOCK) {
				if (instance == null) {
					instance = new DataResolver();
					MLog.debug(TAG, "create resolver instance in thread "
							+ Thread.currentThread().getId());
				}
			}
		}
		return instance;
	}

	private final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

	/**
	 * Keyed by the observer's hashCode; holds every code that observer was registered under.
	 */
	private final SparseArray<ArrayList<Integer>> observerCodes = new SparseArray<ArrayList<Integer>>();

	private final SparseArray<ArrayList<WeakReference<DataObserver>>> observers = new SparseArray<ArrayList<WeakReference<DataObserver>>>();

	private int nextCode = 1;
	private final ArrayList<ArrayList<WeakReference<DataObserver>>> listPool = new ArrayList<ArrayList<WeakReference<DataObserver>>>(
			MAX_POOL_SIZE);;

	public synchronized void notifyUriChanged(Uri uri, Object arg) {
		if (uri != null) {
			int code = uriMatcher.match(uri);
			MLog.debug(TAG, "notify uri : " + uri.toString() + " :::: " + code);

			if (code != UriMatcher.NO_MATCH) {
				ArrayList<WeakReference<DataObserver>> dataObservers = observers
						.get(code);
				if (dataObservers != null) {
					for (WeakReference<DataObserver> wDataObserver : dataObservers) {
						DataObserver dataObserver = wDataObserver.get();
						if (dataObserver != null) {
							dataObserver.notifyChange(uri, arg);
						}
					}
				}
			}
		}
	}

	public synchronized void registerObserver(String uri,
			DataObserver dataObserver) {
		registerObserver(AUTHORITY, uri, dataObserver);
	}

	public synchronized void registerObserver(String authority, String uri,
			DataObserver dataObserver) {
		if (!StringUtil.isNullOrEmpty(uri) && dataObserver != null) {
			String newUriStr = "content://" + authority + "/"
					+ (uri.replaceAll("#", "1").replace("*", "m"));
			Uri newUri = Uri.parse(newUriStr);
			int code = uriMatcher.match(newUri);
			MLog.debug(TAG, "match result " + code + " " + newUri.toString());

			ArrayList<WeakReference<DataObserver>> dataObservers = null;

			if (code == UriMatcher.NO_MATCH) {
				dataObservers = obtainList();

				observers.put(nextCode, dataObservers);
				uriMatcher.addURI(authority, uri, nextCode);
				MLog.debug(TAG,
						"register observer : " + uri + " ::: " + nextCode
								+ " with authority " + authority);
				code = nextCode;
				nextCode++;
			} else {

				MLog.debug(TAG, "register for old URI:::" + code + " in thread "
						+ Thread.currentThread().getId());
				dataObservers = observers.get(code);
				// The list may have been removed when its last observer left, while the pattern
				// stays in the matcher, so a fresh list is put back under the same code.
				if (dataObservers == null) {
					dataObservers = obtainList();
				}
				observers.put(code, dataObservers);
			}

			dataObservers.add(new WeakReference<DataObserver>(dataObserver));
			ArrayList<Integer> codes = observerCodes.get(dataObserver
					.hashCode());
			if (codes == null) {
				codes = new ArrayList<Integer>();
				observerCodes.put(dataObserver.hashCode(), codes);
			}
			// Keeps the codes unique per observer even if it registers the same pattern twice.
			if (!codes.contains(code)) {
				codes.add(code);
			}
		}
	}

	public synchronized void unregisterObserver(DataObserver dataObserver) {
		if (dataObserver != null) {
			dataObserver.recycle();

			ArrayList<Integer> codes = observerCodes
					.get(dataObserver.hashCode());
			if (codes != null) {
				observerCodes.remove(dataObserver.hashCode());
				for (int code : codes) {
					ArrayList<WeakReference<DataObserver>> dataObservers = observers
							.get(code, null);
					if (dataObservers != null) {
						// Matches are collected first and removed afterwards, because removing
						// inside the for-each would throw ConcurrentModificationException; cleared
						// references are dropped too.
						ArrayList<WeakReference<DataObserver>> clearObservers = new ArrayList<WeakReference<DataObserver>>();
						for (WeakReference<DataObserver> wDataObserver : dataObservers) {
							if (wDataObserver.get() == null
									|| wDataObserver.get() == dataObserver) {
								clearObservers.add(wDataObserver);
							}
						}

						for (WeakReference<DataObserver> w : clearObservers) {
							dataObservers.remove(w);
							MLog.debug(TAG, "remove observer in thread "
									+ Thread.currentThread().getId());
						}

						// The code remains in the UriMatcher, so a later registration of the same
						// pattern takes the branch that re-creates the list.
						if (dataObservers.size() < 1) {
							recycleList(dataObservers);
							observers.remove(code);
						}
					}
				}
			}
		}
	}

	private void recycleList(ArrayList<WeakReference<DataObserver>> dataObservers) {
		MLog.debug(TAG, "recycle array in thread " + Thread.currentThread().getId());
		// The pool holds at most MAX_POOL_SIZE lists; extra lists are left for garbage collection.
		if (listPool.size() < MAX_POOL_SIZE) {
			listPool.add(dataObservers);
		}
	}

	private ArrayList<WeakReference<DataObserver>> obtainList() {
		ArrayList<WeakReference<DataObserver>> list = null;
		if (listPool.size() < 1) {
			MLog.debug(TAG, "create new array thread "
					+ Thread.currentThread().getId());
			list = new ArrayList<WeakReference<DataObserver>>();
		} else {
			MLog.debug(TAG,
					"reuse array thread " + Thread.currentThread().getId());
			list = listPool.remove(0);
		}
		return list;
	}

}
