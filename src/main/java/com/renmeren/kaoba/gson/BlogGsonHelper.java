/*
 * Lazily builds one shared Gson instance that skips fields chosen by GsonExclusionStrategy and
 * writes NaN and infinite floats instead of rejecting them. It decodes Date, KBPageData and
 * KBPageRefreshData with dedicated deserializers. Those page deserializers call getGson again for
 * each list item, so items get the same adapters.
 */
package com.renmeren.kaoba.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dratera.lib.list.KBPageData;
import com.dratera.lib.list.KBPageRefreshData;
import com.dratera.lib.task.DateDeserializer;
import com.dratera.lib.task.GsonExclusionStrategy;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BlogGsonHelper {
	private static final String DATE_FORMAT_PATTERN = "EEE MMM dd HH:mm:ss z yyyy";
	/**
	 * volatile lets the unsynchronized first null check see a fully built instance once another
	 * thread has published it.
	 */
	private static volatile Gson gson = null;

	/**
	 * Locale.US keeps the pattern's day and month names in English whatever the device locale.
	 */
	public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(DATE_FORMAT_PATTERN, Locale.US);

	public static Gson getGson() {
		if (gson == null) {
			// The second null check inside the lock stops a thread that waited on it from building
			// a second instance.
			synchronized (BlogGsonHelper.class) {
				if (gson == null) {
					GsonBuilder gsonBuilder = new GsonBuilder()
							.setExclusionStrategies(
									new GsonExclusionStrategy())
							.serializeSpecialFloatingPointValues();

					gsonBuilder.registerTypeAdapter(Date.class, new DateDeserializer());
					gsonBuilder.registerTypeAdapter(KBPageData.class, new PageDataDeserializer());
					gsonBuilder.registerTypeAdapter(KBPageRefreshData.class, new PageRefreshDataDeserializer());

					gson = gsonBuilder.create();
				}
			}
		}

		return gson;
	}
}
