/*
 * Sends a profile update for one user to "m_user/update_userinfo.json" and reads the reply as a
 * ZHResponse wrapping an IMUserDetail. The constructor stores the user, execute() copies its
 * fields into request parameters and sends them, and getResponseType() gives the Gson type used to
 * parse the reply.
 */
package com.renmeren.kaoba.im.profile;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.renmeren.kaoba.dto.profile.IMUserDetail;
import com.renmeren.kaoba.engine.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class UpdateUserTask extends BaseTask<IMUserDetail, Failture, Object>
{

	protected final IMUserDetail user;

	public UpdateUserTask(Context context, IMUserDetail user,
			TaskCallback<IMUserDetail, Failture, Object> callback)
	{
		super(context, callback);
		this.user = user;
	}

	@Override
	protected String getPath()
	{
		return "m_user/update_userinfo.json";
	}

	@Override
	public void execute()
	{
		// params starts as null and is replaced by each addParam result, so every field goes into
		// the same request.
		RequestParams params = null;
		params = addParam(params, "name", user.name);
		params = addParam(params, "title", user.approve);
		params = addParam(params, "desc", user.approve_detail);

		params = addParam(params, "gender", user.sex);

		// Province and city are sent only when the user has an address; otherwise both are left
		// out.
		if (user.address != null)
		{
			params = addParam(params, "province", user.address.province_id);
			params = addParam(params, "city", user.address.city_id);
		}

		params = addParam(params, "email", user.getEmail());
		params = addParam(params, "phone", user.getPhone());
		// The two visibility flags are sent as 1 or 0, not as booleans.
		params = addParam(params, "public_phone", user.public_phone ? 1 : 0);
		params = addParam(params, "public_email", user.public_email ? 1 : 0);
		sendRequest(params, null);
	}

	@Override
	protected Type getResponseType()
	{
		return new TypeToken<ZHResponse<IMUserDetail>>() {
		}.getType();
	}

}
