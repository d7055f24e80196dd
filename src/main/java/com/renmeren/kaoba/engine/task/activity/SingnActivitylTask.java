package com.renmeren.kaoba.engine.task.activity;

import com.google.gson.reflect.TypeToken;
import com.renmeren.kaoba.engine.task.BaseTask;
import com.dratera.lib.async.Failure;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

/**
 * Sends one activity id to m_activity/sign.json, with the callback handed to BaseTask and the
 * reply typed only as Object.
 */
public class SingnActivitylTask extends BaseTask<Object, Failure, Object>{

	private int activityId;
	
	public SingnActivitylTask(Object owner,int activityId,  TaskCallback<Object, Failure, Object> callback) {
		super(owner, callback);
		this.activityId = activityId;
	}


	@Override
	public void execute() 
	{
		sendRequest(addParam(null, "activity_id", activityId), null);
	}

	@Override
	protected String getPath() 
	{
		return "m_activity/sign.json";
	}

	@Override
	protected Type getResponseType() {
		// The anonymous TypeToken subclass keeps ZHResponse's generic argument at run time; Object
		// leaves the payload untyped.
		return new TypeToken<ZHResponse<Object>>(){}.getType();
	}

}
