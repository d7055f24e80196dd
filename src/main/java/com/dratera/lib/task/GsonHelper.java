/*
 * Builds one Gson instance lazily and hands it out, along with the shared date format that the
 * date serializer and deserializer lock and use.
 */
package com.dratera.lib.task;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * {@link Gson}.
 */
public class GsonHelper
{

	private static final String DATE_FORMAT_PATTERN = "EEE MMM dd HH:mm:ss z yyyy";

	private static final Object LOCK = new Object();

	private static Gson gson;

	/**
	 * see {@link java.text.DateFormat}.
	 */
	public static final SimpleDateFormat dateFormat =
	                                               new SimpleDateFormat(DATE_FORMAT_PATTERN,
			                                                            Locale.US);

	public static Gson getGson()
	{
		if (null == gson)
		{
			// Checked again under the lock, so two threads that both pass the first check still
			// build the instance only once.
			synchronized (LOCK)
			{
				if (null == gson)
				{
					// Fields marked GsonExclude are dropped, and NaN or infinite floating-point
					// values are written instead of raising an error.
					final GsonBuilder gsonBuilder = new GsonBuilder().setExclusionStrategies(new GsonExclusionStrategy()).serializeSpecialFloatingPointValues();
					// 注册反序列器
					gsonBuilder.registerTypeAdapter(Date.class,
							new DateDeserializer());
					gsonBuilder.setDateFormat(DATE_FORMAT_PATTERN);
					gson = gsonBuilder.create();
				}
			}
		}
		return gson;
	}
}
