/*
 * Turns a paged JSON object into a KBPageData, reading the paging flag, bounds and total from
 * fixed keys and the items from the first array-valued member. The requested type's arguments
 * decide parsing: the first is the id type and the last is the item type. Ids are parsed with
 * GsonHelper's Gson, but items use BlogGsonHelper's, so items also get the date and page adapters
 * registered there.
 */
package com.renmeren.kaoba.gson;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dratera.lib.list.KBPageData;
import com.dratera.lib.task.GsonHelper;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;

public class PageDataDeserializer implements JsonDeserializer {

	@Override
	public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
		return deserializePageData(json, typeOfT, context);
	}

	public KBPageData<?, ?> deserializePageData(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
		JsonObject jsonObj = json.getAsJsonObject();
		Type type = null;
		Type listContentType = null;

		// For KBPageData<String, KBStudyStuffInfo>, type becomes String and listContentType
		// becomes KBStudyStuffInfo; a raw KBPageData leaves both null, and then no list is built.
		if (typeOfT instanceof ParameterizedType) {
			ParameterizedType pType = (ParameterizedType) typeOfT;
			Type[] typeArguments = pType.getActualTypeArguments();
			if (typeArguments != null && typeArguments.length > 0) {
				type = typeArguments[0];
				listContentType = typeArguments[typeArguments.length - 1];
			}
		}

		KBPageData pageData = new KBPageData();

		JsonElement page_is_last = jsonObj.get("page_is_last");
		// A missing "page_is_last" counts as the last page, so callers reading the flag stop
		// paging when the server omits it.
		if (page_is_last != null) {
			pageData.page_is_last = page_is_last.getAsBoolean();
		} else {
			pageData.page_is_last = true;
		}

		// Prev_id
		JsonElement prev_id = jsonObj.get("prev_id");
		if (prev_id != null) {
			Gson gson = GsonHelper.getGson();
			// "prev_id" is stored as maxId, and "next_id" below as minId.
			pageData.maxId = gson.fromJson(prev_id, type);
		}

		// Next_id
		JsonElement next_id = jsonObj.get("next_id");
		if (next_id != null) {
			Gson gson = GsonHelper.getGson();
			pageData.minId = gson.fromJson(next_id, type);
		}

		// Total
		JsonElement total = jsonObj.get("total");
		if (total != null) {
			pageData.total = total.getAsLong();
		}

		// List: items are taken from the first array member, if any.
		if (listContentType != null) {
			ArrayList list = new ArrayList<>();
			pageData.data = list;

			// Members are visited in the object's order, so when two arrays are present only the
			// earlier one is read; an object with no array still yields an empty list, not null.
			for (Map.Entry<String, JsonElement> item: jsonObj.entrySet()) {
				JsonElement jsonArray = item.getValue();
				if (jsonArray.isJsonArray()) {
					for (JsonElement obj : jsonArray.getAsJsonArray()) {
						Object model = BlogGsonHelper.getGson().fromJson(obj, listContentType);
						list.add(model);
					}
					break;
				}
			}
		}

		return pageData;
	}

}
