package com.dratera.lib.async;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A thread pool that runs queued tasks in priority order and remembers them per owner (a
 * Context, a transaction group, or null), so an owner's tasks can be cancelled together.
 */
public class ThreadManager
{
	private static ThreadManager instance;

	private final ThreadPoolExecutor executor = new ThreadPoolExecutor(5, 5, 10, TimeUnit.SECONDS,
			new PriorityBlockingQueue<Runnable>());

	private final WeakHashMap<Object, List<ThreadPoolTask>> tasksByOwner = new WeakHashMap<Object, List<ThreadPoolTask>>();

	private long sequence;

	private ThreadManager()
	{
		executor.allowCoreThreadTimeOut(true);
	}

	public static synchronized ThreadManager getInstance()
	{
		if (instance == null)
		{
			instance = new ThreadManager();
		}
		return instance;
	}

	public synchronized void execute(ThreadPoolTask task, Object owner)
	{
		List<ThreadPoolTask> list = tasksByOwner.get(owner);
		if (list == null)
		{
			list = new ArrayList<ThreadPoolTask>();
			tasksByOwner.put(owner, list);
		}
		// Finished tasks are dropped here, so the list holds only pending ones.
		for (Iterator<ThreadPoolTask> it = list.iterator(); it.hasNext();)
		{
			if (it.next().isDone())
			{
				it.remove();
			}
		}
		list.add(task);
		task.setSequence(sequence++);
		executor.execute(task);
	}

	public synchronized void cancelTasks(Object owner, boolean mayInterrupt)
	{
		List<ThreadPoolTask> list = tasksByOwner.remove(owner);
		if (list != null)
		{
			for (ThreadPoolTask task : list)
			{
				task.cancel(mayInterrupt);
			}
		}
	}

	public synchronized void cancelAll(boolean mayInterrupt)
	{
		for (List<ThreadPoolTask> list : tasksByOwner.values())
		{
			for (ThreadPoolTask task : list)
			{
				task.cancel(mayInterrupt);
			}
		}
		tasksByOwner.clear();
	}
}
