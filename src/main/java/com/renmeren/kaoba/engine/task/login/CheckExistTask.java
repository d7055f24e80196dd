/*
 * Asks the server at "m_user/check_exist.json" about a username, sending it as the only parameter
 * and leaving response parsing to the base task's defaults.
 */
package com.renmeren.kaoba.engine.task.login;

import com.renmeren.kaoba.engine.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;

public class CheckExistTask extends BaseTask<Object,Failture,Object> {

	private final String username;

	public CheckExistTask(String username,Object context, TaskCallback<Object, Failture,Object> callback) {
		super(context, callback);
		this.username = username;
	}

	@Override
	public void execute() {
		// The username is added with RequestParams.put directly instead of through addParam.
		RequestParams param = new RequestParams();
		param.put("username", username);
		sendRequest(param, null);
	}

	@Override
	protected String getPath() {
		return "m_user/check_exist.json";
	}
}
