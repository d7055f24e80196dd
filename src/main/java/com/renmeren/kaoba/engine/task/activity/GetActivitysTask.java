package com.renmeren.kaoba.engine.task.activity;

import com.google.gson.reflect.TypeToken;
import com.renmeren.kaoba.dto.activity.KBActivity;
import com.renmeren.kaoba.engine.task.BaseTask;
import com.dratera.lib.async.Failure;
import com.dratera.lib.list.KBPageData;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

/**
 * Requests a page of activities from m_activity/actlist.json using a public uid, a string maxId
 * and an isSource flag stored by the constructor; the reply is typed as ZHResponse wrapping
 * KBPageData keyed by String with KBActivity items.
 */
public class GetActivitysTask extends BaseTask<KBPageData<String, KBActivity>, Failure, Object>{

	private long publicUid;
	
	private String maxId;
	
	private int isSource;
	
	public GetActivitysTask(Object owner, long publicUid, String maxId, int isSource, TaskCallback<KBPageData<String, KBActivity>, Failure, Object> callback) {
		super(owner, callback);
		
		this.publicUid = publicUid;
		this.maxId = maxId;
		this.isSource = isSource;
	}

	@Override
	public void execute() 
	{
		// Nested addParam calls run inside out, so public_uid is added to the null start first,
		// then max_id, then is_source.
		sendRequest(addParam(addParam(addParam(null, "public_uid", publicUid), "max_id", maxId), "is_source", isSource), null);
	}

	@Override
	protected String getPath() 
	{
		return "m_activity/actlist.json";
	}

	@Override
	protected Type getResponseType() {
		return new TypeToken<ZHResponse<KBPageData<String, KBActivity>>>(){}.getType();
	}

}
