/*
 * Sends a user's email, phone and two visibility flags as four request parameters, inheriting
 * everything except execute from UpdateUserTask.
 */
package com.renmeren.kaoba.im.profile;

import android.content.Context;

import com.renmeren.kaoba.dto.profile.IMUserDetail;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.task.TaskCallback;

public class UpdateUserContactInfoTask extends UpdateUserTask
{
	public UpdateUserContactInfoTask(Context context, IMUserDetail user, TaskCallback<IMUserDetail, Failture, Object> task)
	{
		super(context, user, task);
	}

	@Override
	public void execute()
	{
		// The parameters are chained from a null start, each addParam call wrapping the previous
		// result, and the flags are sent as their String.valueOf text.
		sendRequest(addParam(addParam(addParam(addParam(null, "email", user.getEmail()), "phone", user.getPhone()),
				"public_phone", String.valueOf(user.public_phone)),
				"public_email", String.valueOf(user.public_email)), null);
	}
}
