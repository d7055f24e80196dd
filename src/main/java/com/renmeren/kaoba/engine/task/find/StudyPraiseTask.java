/*
 * Sends a praise action for one study item to "m_find/study_praise.json", passing the item id and
 * an integer type fixed at construction; unlike the other tasks here it does not override
 * getResponseType.
 */
package com.renmeren.kaoba.engine.task.find;

import com.renmeren.kaoba.engine.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;

public class StudyPraiseTask extends BaseTask<Object, Failture,Object>{

	public StudyPraiseTask(Object context,int studyId,int type,TaskCallback<Object, Failture,Object> callback) {
		super(context, callback);
		this.studyId = studyId;
		this.type = type;
	}
	
	private int studyId;
	private int type;
	@Override
	protected String getPath() {
		return "m_find/study_praise.json";
	}
	
	@Override
	public void execute() {
		
		// Both values are always sent, zero included; the local starts null and takes each
		// addParam result.
		RequestParams param = null;
		param = addParam(param, "studyid", this.studyId);
		param = addParam(param, "type", this.type);
		
		sendRequest(param, null);
	}

	
}
