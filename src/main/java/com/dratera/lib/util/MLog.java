package com.dratera.lib.util;

import android.util.Log;

/**
 * android.util.Log behind one switch; a Throwable is appended as its stack trace.
 */
public class MLog
{
	private static boolean enabled = true;

	/**
	 * toFile is accepted for callers but logging always goes to logcat.
	 */
	public static void configure(boolean enable, boolean toFile)
	{
		enabled = enable;
	}

	public static void debug(String tag, String msg)
	{
		log(Log.DEBUG, tag, msg, null);
	}

	public static void debug(String tag, String msg, Throwable t)
	{
		log(Log.DEBUG, tag, msg, t);
	}

	public static void info(String tag, String msg)
	{
		log(Log.INFO, tag, msg, null);
	}

	public static void info(String tag, String msg, Throwable t)
	{
		log(Log.INFO, tag, msg, t);
	}

	public static void warn(String tag, String msg)
	{
		log(Log.WARN, tag, msg, null);
	}

	public static void error(String tag, String msg)
	{
		log(Log.ERROR, tag, msg, null);
	}

	public static void error(String tag, String msg, Throwable t)
	{
		log(Log.ERROR, tag, msg, t);
	}

	private static void log(int priority, String tag, String msg, Throwable t)
	{
		if (enabled)
		{
			Log.println(priority, tag, t == null ? msg + "" : msg + '\n' + Log.getStackTraceString(t));
		}
	}
}
