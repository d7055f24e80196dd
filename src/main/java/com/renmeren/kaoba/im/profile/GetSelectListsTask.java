/*
 * Requests an IdTitle list chosen by a string key: execute sends the key as the "get_key"
 * parameter to user/set_get.json, and getResponseType gives the reply shape as a ZHResponse
 * wrapping an ArrayList of IdTitle.
 */
package com.renmeren.kaoba.im.profile;

import com.google.gson.reflect.TypeToken;
import com.renmeren.kaoba.dto.profile.IdTitle;
import com.renmeren.kaoba.engine.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class GetSelectListsTask extends
		BaseTask<ArrayList<IdTitle>, Failture, Object> {
	private String key;

	public GetSelectListsTask(Object client, String key,
			TaskCallback<ArrayList<IdTitle>, Failture, Object> callback) {
		super(client, callback);

		this.key = key;
	}

	@Override
	public void execute() {
		RequestParams params = addParam(null, "get_key", key);
		sendRequest(params, null);
	}

	@Override
	protected String getUrl() {
		return "user/set_get.json";
	}

	@Override
	protected Type getResponseType() {
		// An anonymous TypeToken subclass is used so that Gson sees the nested generic type
		// despite erasure.
		return new TypeToken<ZHResponse<ArrayList<IdTitle>>>() {
		}.getType();
	}
}
