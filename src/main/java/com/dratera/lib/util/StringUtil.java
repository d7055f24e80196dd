package com.dratera.lib.util;

import android.net.Uri;
import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;

public class StringUtil
{
	public static boolean isNullOrEmpty(String s)
	{
		return s == null || s.length() == 0;
	}

	public static String formatDate(Date date)
	{
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date);
	}

	/**
	 * Time relative to now, e.g. "5 minutes ago".
	 */
	public static String formatTime(long millis)
	{
		return DateUtils.getRelativeTimeSpanString(millis).toString();
	}

	/**
	 * Clock time for today's messages, date and time for older ones.
	 */
	public static String formatChatTime(long millis)
	{
		return new SimpleDateFormat(DateUtils.isToday(millis) ? "HH:mm" : "yyyy-MM-dd HH:mm",
				Locale.getDefault()).format(new Date(millis));
	}

	/**
	 * Escapes spaces and non-ASCII characters; characters that already carry URL meaning, and
	 * existing %XX escapes, are kept.
	 */
	public static String normalizeUrl(String url)
	{
		return url == null ? null : Uri.encode(url, ":/?#[]@!$&'()*+,;=%~");
	}

	/**
	 * Joins the non-null items with sep between them.
	 */
	public static String join(Collection<String> items, String sep)
	{
		StringBuilder sb = new StringBuilder();
		for (String item : items)
		{
			if (item != null)
			{
				sb.append(sb.length() > 0 ? sep : "").append(item);
			}
		}
		return sb.toString();
	}

	public static String join(String[] items, String sep)
	{
		return join(Arrays.asList(items), sep);
	}

	public static long parseLong(String s, long defValue)
	{
		try
		{
			return Long.parseLong(s.trim());
		}
		catch (RuntimeException e)
		{
			return defValue;
		}
	}
}
