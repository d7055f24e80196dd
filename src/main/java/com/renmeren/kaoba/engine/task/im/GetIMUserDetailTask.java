/*
 * Fetches one user's detail record from "m_user/userinfo.json" by user id and has the reply read
 * as a ZHResponse wrapping an IMUserDetail. The id is fixed at construction and sent as the single
 * "userid" parameter when execute runs.
 */
package com.renmeren.kaoba.engine.task.im;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.renmeren.kaoba.dto.profile.IMUserDetail;
import com.renmeren.kaoba.engine.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class GetIMUserDetailTask extends BaseTask<IMUserDetail, Failture, Object>{

	private long userId;
	public GetIMUserDetailTask(Context context, long userId, TaskCallback<IMUserDetail, Failture, Object> callback) {
		super(context, callback);
		this.userId = userId;
	}

	@Override
	public void execute() {
		// Here the parameters start from a fresh RequestParams rather than null; the addParam
		// result still replaces the local before sending.
		RequestParams param = new RequestParams();
		param = addParam(param, "userid", userId);

		sendRequest(param, null);
	}

	@Override
	protected Type getResponseType() {
		return new TypeToken<ZHResponse<IMUserDetail>>() {
		}.getType();
	}

	@Override
	protected String getPath() {
		return "m_user/userinfo.json";
	}

}
