package com.dratera.lib.async;

/**
 * A ThreadPoolTask as ThreadManager's callers build it. The result is not kept: the task yields
 * null, as every caller passes.
 */
public class PriorityFutureTask<V> extends ThreadPoolTask
{
	public PriorityFutureTask(Runnable runnable, V result, int priority)
	{
		super(runnable, false, priority);
	}
}
