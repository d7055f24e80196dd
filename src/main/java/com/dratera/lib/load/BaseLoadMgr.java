package com.dratera.lib.load;

import android.content.Context;
import android.content.UriMatcher;
import android.net.Uri;
import android.os.Handler;

import com.dratera.lib.data.DataObserver;
import com.dratera.lib.data.DataResolver;

import java.util.ArrayList;
import java.util.List;

/**
 * A queue of load tasks kept in the database. At most MAX_RUNNING run at once. Each change is
 * announced as a Uri event through DataResolver: getPaths() holds the authority, then the paths of
 * the events add=1, start=2, update=3, stop=4, finish=5, fail=6, delete=7.
 */
public abstract class BaseLoadMgr {
	public static final int EVENT_ADD = 1;
	public static final int EVENT_START = 2;
	public static final int EVENT_UPDATE = 3;
	public static final int EVENT_STOP = 4;
	public static final int EVENT_FINISH = 5;
	public static final int EVENT_FAIL = 6;
	public static final int EVENT_DELETE = 7;

	private static final int MAX_RUNNING = 2;

	protected String logTag;
	protected String authority = "com.dratera.load";
	/**
	 * Path of the update event, without the token.
	 */
	protected String ownerPath;
	protected Context context;
	protected final ArrayList<Long> runningIds = new ArrayList<Long>();
	private final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);

	/**
	 * Called once by ZHLoadManager; starts the tasks left pending by an earlier run.
	 */
	public void init(Context context, Handler handler) {
		this.context = context;
		logTag = getClass().getSimpleName();
		String[] paths = getPaths();
		ownerPath = paths[EVENT_UPDATE].replace("/#", "");
		for (int i = EVENT_ADD; i < paths.length; i++) {
			matcher.addURI(authority, paths[i], i);
		}
		startNext();
	}

	public static Uri buildUri(String authority, String path, long token) {
		return Uri.parse("content://" + authority + "/" + path + "/" + token);
	}

	protected void notifyEvent(int event, long token, Object data) {
		String path = getPaths()[event];
		if (path.endsWith("/#")) {
			DataResolver.getInstance().notifyUriChanged(
					buildUri(authority, path.substring(0, path.length() - 2), token), data);
		}
	}

	public void registerObserver(DataObserver observer, int event) {
		DataResolver.getInstance().registerObserver(authority, getPaths()[event], observer);
	}

	public boolean matchUri(Uri uri) {
		return matcher.match(uri) != UriMatcher.NO_MATCH;
	}

	public boolean matchStatus(Uri uri, int event) {
		return matcher.match(uri) == event;
	}

	public BaseLoadInfo getLoadInfo(long token) {
		return queryInfo(token);
	}

	/**
	 * Stores the task as pending and starts it when a slot is free. Returns its token, or a
	 * negative value when it could not be stored.
	 */
	public long addTask(BaseLoadInfo info) {
		info.status = 10;
		long token = addLoad(info);
		if (token >= 0) {
			notifyEvent(EVENT_ADD, token, info);
			startNext();
		}
		return token;
	}

	public synchronized void startNext() {
		if (runningIds.size() >= MAX_RUNNING) {
			return;
		}
		// Running tasks are skipped below rather than excluded in the query.
		List pending = pickPending(MAX_RUNNING + runningIds.size(), null);
		if (pending == null) {
			return;
		}
		for (Object o : pending) {
			Long token = (Long) o;
			if (runningIds.size() >= MAX_RUNNING) {
				break;
			}
			BaseLoadInfo info = runningIds.contains(token) ? null : queryInfo(token);
			if (info != null) {
				runningIds.add(token);
				notifyEvent(EVENT_START, token, info);
				startLoad(info);
			}
		}
	}

	/**
	 * Ends a task with the given (failure) status.
	 */
	public synchronized void changeStatus(long token, int status) {
		setStatus(token, status);
		runningIds.remove(token);
		notifyEvent(EVENT_FAIL, token, null);
		startNext();
	}

	public synchronized void completeLoad(long token, Object result) {
		setStatus(token, 30);
		runningIds.remove(token);
		notifyEvent(EVENT_FINISH, token, result);
		startNext();
	}

	/**
	 * Pauses a pending or running task (status 15). Returns the rows changed.
	 */
	public synchronized int pauseLoad(long token) {
		BaseLoadInfo info = queryInfo(token);
		if (info == null || info.status != 10) {
			return 0;
		}
		runningIds.remove(token);
		int count = setStatus(token, 15);
		notifyEvent(EVENT_STOP, token, null);
		startNext();
		return count;
	}

	/**
	 * Queues a paused or failed task again; a finished or running one is left alone.
	 */
	public synchronized void resume(Context ctx, long token) {
		BaseLoadInfo info = queryInfo(token);
		if (info != null && info.status != 30 && !runningIds.contains(token)) {
			setStatus(token, 10);
			startNext();
		}
	}

	public synchronized void deleteTask(long token) {
		runningIds.remove(token);
		if (deleteInfo(token) > 0) {
			notifyEvent(EVENT_DELETE, token, null);
			startNext();
		}
	}

	/**
	 * Stops every task of an owner (a negative owner means all).
	 */
	public int stopLoad(long ownerId) {
		return updateStatus(ownerId, 20);
	}

	public abstract String[] getPaths();

	public abstract long addLoad(BaseLoadInfo info);

	public abstract void startLoad(BaseLoadInfo info);

	public abstract BaseLoadInfo queryInfo(long token);

	/**
	 * Tokens of pending tasks (status 10, running ones included), at most count of them; null when
	 * there are none.
	 */
	public abstract List pickPending(int count, ArrayList<Long> running);

	public abstract int setStatus(long token, int status);

	/**
	 * Deletes the row of a task and its file; returns the rows deleted.
	 */
	protected abstract int deleteInfo(long token);

	public abstract int updateStatus(long ownerId, int status);

	/**
	 * Status of the task with this token, or 0 when there is none.
	 */
	public abstract int getStatus(long ownerId);

	public abstract int getProgress(long token);
}
