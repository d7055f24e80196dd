/*
 * Requests one page of study items for a question bank from "m_find/study_list.json" and has the
 * reply read as a ZHResponse wrapping a KBPageData with String ids and KBStudyStuffInfo items. The
 * constructor only stores the bank id, page size and bounds, and execute turns them into request
 * parameters.
 */
package com.renmeren.kaoba.engine.task.find;

import com.google.gson.reflect.TypeToken;
import com.renmeren.kaoba.engine.dto.KBStudyStuffInfo;
import com.renmeren.kaoba.engine.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.list.KBPageData;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;
import com.dratera.lib.util.StringUtil;

import java.lang.reflect.Type;

public class GetStudyStuffTask extends BaseTask<KBPageData<String,KBStudyStuffInfo>,Failture,Object> {
	
	private int count;
	
	private long qbankId;
	
	private String maxId;
	
	private String minId;

	/**
	 * The constructor takes minId before maxId, so swapping the two String arguments silently
	 * swaps the bounds.
	 */
	public GetStudyStuffTask(Object context,long qbankId,int count,String minId,String maxId,TaskCallback<KBPageData<String,KBStudyStuffInfo>,Failture,Object> callback) {
		super(context, callback);
		this.qbankId = qbankId;
		this.count = count;
		this.maxId = maxId;
		this.minId = minId;
	}

	@Override
	protected String getPath() {
		return "m_find/study_list.json";
	}

	@Override
	protected Type getResponseType() {
		// The anonymous TypeToken subclass keeps the full generic type, so the page deserializer
		// can see String as the id type and KBStudyStuffInfo as the item type.
		return new TypeToken<ZHResponse<KBPageData<String, KBStudyStuffInfo>>>() {
		}.getType();
	}

	@Override
	public void execute() {
		// The parameters start as null, and each addParam result replaces the local, so what gets
		// sent is the object returned by the last call.
		RequestParams param = null;
		param = addParam(param, "qbankid", qbankId);
		param = addParam(param, "count", count);
		// A null or empty minId leaves "min_id" out entirely rather than sending an empty value;
		// maxId below follows the same rule.
		if (!StringUtil.isNullOrEmpty(minId)) {
			param = addParam(param, "min_id", minId);
		}
		if (!StringUtil.isNullOrEmpty(maxId)) {
			param = addParam(param, "max_id", maxId);
		}
		
		sendRequest(param, null);
	}

	
}
