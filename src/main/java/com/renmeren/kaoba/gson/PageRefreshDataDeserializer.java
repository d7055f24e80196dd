/*
 * Turns a paged JSON object into a KBPageRefreshData with the same key layout and type-argument
 * rules as the KBPageData deserializer, with one difference: an object without "page_is_last"
 * yields null instead of a page. The first type argument parses "prev_id" and "next_id" through
 * GsonHelper's Gson, and the last parses each item of the first array member through
 * BlogGsonHelper's Gson.
 */
package com.renmeren.kaoba.gson;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dratera.lib.list.KBPageRefreshData;
import com.dratera.lib.task.GsonHelper;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;

public class PageRefreshDataDeserializer implements JsonDeserializer {

	@Override
	public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
		return deserializeRefreshData(json, typeOfT, context);
	}

	public KBPageRefreshData<?,?> deserializeRefreshData(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
		JsonObject jsonObj = json.getAsJsonObject();

		// Without "page_is_last" the caller gets null rather than an empty page; because of this
		// early return, the later null check on the same key always passes.
		if (jsonObj.get("page_is_last") == null) {
			return null;
		}

		Type type = null;
		Type pageListContentType = null;

		if (typeOfT instanceof ParameterizedType) {
			ParameterizedType pType = (ParameterizedType) typeOfT;
			Type[] typeArguments = pType.getActualTypeArguments();
			if (typeArguments != null && typeArguments.length > 0) {
				// For KBPageRefreshData<String, Item>, pageListContentType is Item and type is
				// String; with a single argument both point at it.
				pageListContentType = typeArguments[typeArguments.length - 1];
				type = typeArguments[0];
			}
		}

		KBPageRefreshData data = new KBPageRefreshData();

		JsonElement page_is_last = jsonObj.get("page_is_last");
		if (page_is_last != null) {
			data.page_is_last = page_is_last.getAsBoolean();
		}

		// Prev_id
		JsonElement prev_id = jsonObj.get("prev_id");
		if (prev_id != null) {
			Gson gson = GsonHelper.getGson();
			// "prev_id" maps to maxId and "next_id" below to minId, the same pairing the
			// KBPageData deserializer uses.
			data.maxId = gson.fromJson(prev_id, type);
		}

		// Next_id
		JsonElement next_id = jsonObj.get("next_id");
		if (next_id != null) {
			Gson gson = GsonHelper.getGson();
			data.minId = gson.fromJson(next_id, type);
		}

		// Total
		JsonElement total = jsonObj.get("total");
		if (total != null) {
			// A missing "total" key leaves the field at whatever the new KBPageRefreshData already
			// held.
			data.total = total.getAsLong();
		}

		// List: items are taken from the first array member, if any.
		if (pageListContentType != null) {
			ArrayList list = new ArrayList<>();
			data.data = list;

			// Only the first array-valued member in the object's order is read; later arrays are
			// ignored, and an object with no array gives an empty list.
			for (Map.Entry<String, JsonElement> item: jsonObj.entrySet()) {
				JsonElement jsonArray = item.getValue();
				if (jsonArray.isJsonArray()) {
					for (JsonElement obj : jsonArray.getAsJsonArray()) {
						Object model = BlogGsonHelper.getGson().fromJson(obj, pageListContentType);
						list.add(model);
					}
					break;
				}
			}
		}


		return data;
	}

}
