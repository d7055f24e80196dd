package com.renmeren.kaoba.engine.task.activity;

import com.google.gson.reflect.TypeToken;
import com.renmeren.kaoba.dto.activity.KBActivityDetail;
import com.renmeren.kaoba.engine.task.BaseTask;
import com.dratera.lib.async.Failure;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

/**
 * Fetches one activity's detail: execute sends activity_id to m_activity/actdetail.json, and
 * getResponseType supplies ZHResponse wrapping KBActivityDetail as the reply type.
 */
public class GetActivityDetailTask extends BaseTask<KBActivityDetail, Failure, Object>{

	private int activityId;
	
	public GetActivityDetailTask(Object owner, int activityId, TaskCallback<KBActivityDetail, Failure, Object> callback) {
		super(owner, callback);
		
		this.activityId = activityId;
		
	}

	@Override
	public void execute() 
	{
		// The id is the only parameter; the addParam chain starts from null.
		sendRequest(addParam(null, "activity_id", activityId), null);
	}

	@Override
	protected String getPath() 
	{
		return "m_activity/actdetail.json";
	}

	@Override
	protected Type getResponseType() {
		// The anonymous subclass is what lets TypeToken capture the full generic type despite
		// erasure.
		return new TypeToken<ZHResponse<KBActivityDetail>>(){}.getType();
	}

}
