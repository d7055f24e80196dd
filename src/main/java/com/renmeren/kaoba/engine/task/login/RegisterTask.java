/*
 * Registers a new account at "m_user/reg.json" and reads the reply as a ZHResponse wrapping
 * KBUserRegisterRsp. It sends username, password, nickname, gender, an optional location and an
 * openapi value. All values are fixed at construction, and execute builds the parameter set from
 * them in a fixed order and sends it once.
 */
package com.renmeren.kaoba.engine.task.login;

import com.google.gson.reflect.TypeToken;
import com.renmeren.kaoba.engine.dto.KBUserRegisterRsp;
import com.renmeren.kaoba.engine.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class RegisterTask extends
		BaseTask<KBUserRegisterRsp, Failture,Object> {

	private String username;
	private String password;
	private String nickname;
	private int gender;
	private int province;
	private int city;
	private int openApi;

	public RegisterTask(Object context, String username,
                        String password, String nickname, int gender, int province,
                        int city, int openApi,
                        TaskCallback<KBUserRegisterRsp, Failture,Object> callback) {
		super(context, callback);
		this.username = username;
		this.password = password;
		this.nickname = nickname;
		this.gender = gender;
		this.province = province;
		this.city = city;
		this.openApi = openApi;
	}

	@Override
	public void execute() {
		RequestParams param = null;
		param = addParam(param, "username", username);
		param = addParam(param, "password", password);
		param = addParam(param, "nickname", nickname);
		param = addParam(param, "gender", gender);
		// Province and city travel together and only when province is positive: province 0 with
		// city 12 sends neither, so a city is never submitted on its own.
		if (province > 0) {
			param = addParam(param, "province", province);
			param = addParam(param, "city", city);
		}
		// "openapi" is always sent, after the optional location.
		param = addParam(param, "openapi", openApi);
		sendRequest(param, null);
	}

	@Override
	protected String getPath() {
		return "m_user/reg.json";
	}

	@Override
	protected Type getResponseType() {
		return new TypeToken<ZHResponse<KBUserRegisterRsp>>() {
		}.getType();
	}

}
