/*
 * Requests a list of IdTitle entries for one numeric id: execute sends the id as the "id"
 * parameter to user/get_city.json, and getResponseType describes the reply as a ZHResponse holding
 * an ArrayList of IdTitle.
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

public class GetProvinceCityTask extends
		BaseTask<ArrayList<IdTitle>, Failture, Object> {
	private long provinceId;

	public GetProvinceCityTask(Object client, long id,
			TaskCallback<ArrayList<IdTitle>, Failture, Object> callback) {
		super(client, callback);
		this.provinceId = id;
	}

	@Override
	public void execute() {
		RequestParams params = addParam(null, "id", provinceId);
		sendRequest(params, null);
	}

	@Override
	protected String getUrl() {
		return "user/get_city.json";
	}

	@Override
	protected Type getResponseType() {
		// The anonymous TypeToken subclass keeps the full generic type, which Gson would otherwise
		// lose to erasure.
		return new TypeToken<ZHResponse<ArrayList<IdTitle>>>() {
		}.getType();
	}
}
