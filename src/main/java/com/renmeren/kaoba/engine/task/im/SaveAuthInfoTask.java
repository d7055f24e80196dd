/*
 * Posts a user's third-party authentication record to "m_user/set_auth" as four parameters (user
 * id, auth type, token and extra info) and reads the reply as a ZHResponse with an untyped Object
 * body. The constructor copies the values into public fields, and execute reads them only when it
 * runs.
 */
package com.renmeren.kaoba.engine.task.im;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.renmeren.kaoba.engine.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class SaveAuthInfoTask extends BaseTask<Object, Failture, Object> {

    /**
     * 
     * @param userId 用户id
     * @param authType 第三方 认证类型
     * @param authToken 认证信息，各第三方id，满足一特征码 ，
     * @param authInfo 各第三方特征码
     */
	public SaveAuthInfoTask(long userId,String authType,String authToken,String authInfo,Context context,
			TaskCallback<Object, Failture, Object> callback) {
		super(context, callback);
		this.userId = userId;
		this.authType = authType;
		this.authToken = authToken;
		this.authInfo = authInfo;
	}
	
	/**
	 * These fields are public and are read at execute time, so changing one after construction but
	 * before execute changes what is sent.
	 */
	public long userId;
	public String authType;
	public String authToken;
	public String authInfo;

	@Override
	public void execute() {
		// All four values go through addParam with no null or empty checks here, whatever the
		// fields hold.
		RequestParams param=null;
		param = addParam(param, "user_id", userId);
		param = addParam(param, "auth_type", authType);
		param = addParam(param, "auth_token", authToken);
		param = addParam(param, "auth_info", authInfo);
		
		sendRequest(param, null);
	}
    
	@Override
	public String getPath() {
		return "m_user/set_auth";
	}

	@Override
	protected Type getResponseType() {
		return new TypeToken<ZHResponse<Object>>() {
		}.getType();
	}

	


}
