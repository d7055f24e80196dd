package com.renmeren.kaoba.engine.task.activity;

import com.google.gson.reflect.TypeToken;
import com.renmeren.kaoba.dto.activity.KBActivityTop;
import com.renmeren.kaoba.engine.task.BaseTask;
import com.dratera.lib.async.Failure;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

/**
 * Requests m_activity/banner_list.json for a long public uid and an int course flag, both stored
 * by the constructor, with the reply typed as ZHResponse wrapping KBActivityTop.
 */
public class GetActivityTopTask extends BaseTask<KBActivityTop, Failure, Object>{

	private long publicUid;
	
	private int isCourse;
	
	public GetActivityTopTask(Object owner, long publicUid, int isCourse, TaskCallback<KBActivityTop, Failure, Object> callback) {
		super(owner, callback);
		
		this.publicUid = publicUid;
		this.isCourse = isCourse;
	}

	@Override
	public void execute() 
	{
		// The addParam calls nest: the inner one starts from null and adds public_uid, and its
		// result goes to the outer one, which adds is_course.
		sendRequest(addParam(addParam(null, "public_uid", publicUid), "is_course", isCourse), null);
	}

	@Override
	protected String getPath() 
	{
		return "m_activity/banner_list.json";
	}

	@Override
	protected Type getResponseType() {
		return new TypeToken<ZHResponse<KBActivityTop>>(){}.getType();
	}

}
