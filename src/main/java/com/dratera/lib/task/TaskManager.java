/*
 * Groups HTTP tasks by the context that started them so a page's requests can be cancelled
 * together. A task is recorded in its context's list and then started; cancelling a context
 * cancels each recorded task and then drops the whole list. The map holds contexts weakly, so a
 * context no longer referenced elsewhere can have its entry collected.
 */
package com.dratera.lib.task;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * 网络服务管理器,统一管理所有的网络请求task.
 */
public class TaskManager
{

	private static WeakHashMap<Object, ArrayList<HttpTask<?, ?, ?>>> tasksByContext;

	// 类初始化时，自动实例化
	static
	{
		tasksByContext = new WeakHashMap<Object, ArrayList<HttpTask<?, ?, ?>>>();
	}

	public static void addTask(final HttpTask<?, ?, ?> pTask, final Context pCntx)
	{
		ArrayList<HttpTask<?, ?, ?>> list = tasksByContext.get(pCntx);
		if (null == list)
		{
			list = new ArrayList<HttpTask<?, ?, ?>>();
			tasksByContext.put(pCntx, list);
		}
		list.add(pTask);
		pTask.execute();
	}

	/**
	 * 取消页面相关的请求.
	 */
	public static void cancelTasks(final Context pCntx)
    {
		final ArrayList<HttpTask<?, ?, ?>> list = tasksByContext.get(pCntx);
		if (null != list)
		{
			for (final HttpTask<?, ?, ?> task : list)
			{
				task.cancel();
			}
			tasksByContext.remove(pCntx);
		}
    }

	/**
	 * 取消所有请求.
	 */
	public static void cancelAll()
	{
		for (final ArrayList<HttpTask<?, ?, ?>> list : tasksByContext.values())
		{
			for (final HttpTask<?, ?, ?> task : list)
            {
				task.cancel();
            }
			list.clear();
		}
		tasksByContext.clear();
	}

	/**
	 * 移除某个请求.
	 */
    public static void removeTask(final Object pContext, final HttpTask<?, ?, ?> pTask)
	{
		// Unlike cancelTasks this does not cancel the task, and the context's list stays in the
		// map even when it becomes empty.
		final List<HttpTask<?, ?, ?>> tasks = tasksByContext.get(pContext);
		if (null != tasks && tasks.contains(pTask))
		{
			tasks.remove(pTask);
		}
	}
}
