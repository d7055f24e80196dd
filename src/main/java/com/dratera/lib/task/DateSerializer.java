/*
 * Turns a Date into a JSON string using the format shared in GsonHelper; serialize simply hands
 * its arguments to serializeDate.
 */
package com.dratera.lib.task;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Date;

/**
 * 日期序列化器
 */
public class DateSerializer implements JsonSerializer<Date>
{

	@Override
	public JsonElement serialize(final Date pDate, final Type pType, final JsonSerializationContext pContext)
	{
		return serializeDate(pDate, pType, pContext);
	}

	public JsonElement serializeDate(final Date pDate, final Type pType, final JsonSerializationContext pContext)
	{
		final String dateString;
		// The SimpleDateFormat is one shared instance and is not thread-safe, so it is locked for
		// the format call, the same lock DateDeserializer takes while parsing.
		synchronized (GsonHelper.dateFormat) {
			dateString = GsonHelper.dateFormat.format(pDate);
		}
		return new JsonPrimitive(dateString);
	}
}
