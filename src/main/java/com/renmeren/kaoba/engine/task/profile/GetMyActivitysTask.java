/*
 * Fetches a page of the user's activities or courses, chosen by activityType, and parses either
 * reply as KBPageData of KBActivity. execute sends only max_id; activityType changes the endpoint,
 * not the parameters.
 */
package com.renmeren.kaoba.engine.task.profile;

import com.google.gson.reflect.TypeToken;
import com.renmeren.kaoba.dto.activity.KBActivity;
import com.renmeren.kaoba.engine.task.BaseTask;
import com.dratera.lib.async.Failure;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.list.KBPageData;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class GetMyActivitysTask extends
	BaseTask<KBPageData<String, KBActivity>, Failure, Object> {

	private int activityType;
	private String maxId;

	public GetMyActivitysTask(
			Object tag,
			String maxId,
			int activityType,
			TaskCallback<KBPageData<String, KBActivity>, Failure, Object> pageCallback) {
		super(tag, pageCallback);
		this.maxId = maxId;
		this.activityType = activityType;
	}

	@Override
	public void execute() {
		RequestParams params = null;
		params = addParam(params, "max_id", maxId);
		sendRequest(params, null);
	}

	@Override
	protected String getPath() {
		// Only 0 selects myact.json; every other value, such as 1 or -1, selects mycourse.json.
		return activityType == 0 ? "m_my/myact.json"
				: "m_my/mycourse.json";
	}

	@Override
	protected Type getResponseType() {
		return new TypeToken<ZHResponse<KBPageData<String, KBActivity>>>() {
		}.getType();
	}
}
