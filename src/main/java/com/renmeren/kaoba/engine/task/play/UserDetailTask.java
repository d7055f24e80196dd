/*
 * Loads a page of fee records for a user and passes it to the callback as KBPageData of UserFee
 * entries. execute always requests 20 records and adds max_id, type and userid. Unlike the
 * optional bounds in the course list tasks, max_id is added here even when it is null or empty.
 */
package com.renmeren.kaoba.engine.task.play;

import com.google.gson.reflect.TypeToken;
import com.renmeren.kaoba.dto.play.UserFee;
import com.renmeren.kaoba.engine.task.BaseTask;
import com.dratera.lib.async.Failure;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.list.KBPageData;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class UserDetailTask extends
	BaseTask<KBPageData<String, UserFee>, Failure, Object> {

	String userId;
	String maxId;
	int type;

	public UserDetailTask(
			Object tag,
			String userId,
			String maxId,
			int type,
			TaskCallback<KBPageData<String, UserFee>, Failure, Object> pageCallback) {
		super(tag, pageCallback);
		this.userId = userId;
		this.maxId = maxId;
		this.type = type;
	}

	@Override
	public void execute() {
		RequestParams params = null;
		// The page size is fixed at 20 and the caller cannot change it.
		params = addParam(params, "count", 20);
		params = addParam(params, "max_id", maxId);
		params = addParam(params, "type", type);
		params = addParam(params, "userid", userId);
		sendRequest(params, null);
	}

	@Override
	public String getPath() {
		return "m_pay/user_detail.json";
	}

	@Override
	protected Type getResponseType() {
		return new TypeToken<ZHResponse<KBPageData<String, UserFee>>>() {
		}.getType();
	}

}
