package com.dratera.lib.task;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.dratera.lib.util.MLog;
import com.dratera.lib.util.StringUtil;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.Date;

/**
 * 日期 反序列器
 */
public class DateDeserializer implements JsonDeserializer<Date>
{

	/**
	 * Tag passed to MLog for every message this class logs.
	 */
	private static final String TAG = "DateDeserializer";

	@Override
	public Date deserialize(final JsonElement pElement, final Type pType, final JsonDeserializationContext pContext)
	{
		return parseDate(pElement, pType, pContext);
	}

	public Date parseDate(final JsonElement pElement, final Type pType, final JsonDeserializationContext pContext)
	{
		final String dateString = pElement.getAsJsonPrimitive().getAsString();
		Date date = null;
		if (StringUtil.isNullOrEmpty(dateString))
		{
			// 日期字段为空
		    MLog.info(TAG, "date string is null ");
		}
		else
		{
			try
			{
                MLog.info(TAG, "date: " + dateString);
				// Parses with the same shared format and Locale.US that DateSerializer writes
				// with, so dates written by one can be read by the other. SimpleDateFormat is not
				// thread-safe, so both hold its lock while using it.
				synchronized (GsonHelper.dateFormat) {
					date = GsonHelper.dateFormat.parse(dateString);
				}
			}
			catch (final ParseException e)
			{
			    MLog.error(TAG, e.getLocalizedMessage(), e);
			}
		}
		// Null both when the string fails the check above and when parsing fails; the
		// ParseException is logged, not thrown.
		return date;
	}
}
