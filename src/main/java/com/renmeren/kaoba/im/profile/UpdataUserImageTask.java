/*
 * Sends the user's picture list to the profile update endpoint as the single "user_pics" parameter
 * and parses the reply as a ZHResponse of IMUserDetail.
 */
package com.renmeren.kaoba.im.profile;

import android.content.Context;

import com.renmeren.kaoba.dto.profile.IMUserDetail;
import com.renmeren.kaoba.engine.task.BaseTask;
import com.google.gson.reflect.TypeToken;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class UpdataUserImageTask extends BaseTask<IMUserDetail, Failture, Object> {
	private IMUserDetail userDetail;

	public UpdataUserImageTask(Context context,
			IMUserDetail userDetail,
			TaskCallback<IMUserDetail, Failture, Object> task) {
		super(context, task);
		this.userDetail = userDetail;
	}

	@Override
	public void execute() {
		// A single trailing comma is trimmed, so "a.jpg,b.jpg," is sent as "a.jpg,b.jpg"; a value
		// without one is sent unchanged.
		if (userDetail.images.endsWith(",")) {
			sendRequest(addParam(null, "user_pics",
					userDetail.images.substring(0,
							userDetail.images.length() - 1)), null);
		} else {
			sendRequest(addParam(null, "user_pics", userDetail.images), null);
		}
	}

	@Override
	protected String getPath() {
		return "m_user/update_userinfo.json";
	}

	@Override
	protected Type getResponseType() {
		return new TypeToken<ZHResponse<IMUserDetail>>() {
		}.getType();
	}

}
