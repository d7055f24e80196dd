/*
 * Fetches one page of a course video list and delivers it to the callback. The constructor stores
 * the filters and paging bounds. execute turns them into request parameters, adding min_id and
 * max_id only when they are set, and sends them to the path from getPath. getResponseType tells
 * the base class how to parse the reply.
 */
package com.renmeren.kaoba.engine.task.find;

import com.google.gson.reflect.TypeToken;
import com.renmeren.kaoba.engine.dto.KBCourseListInfo;
import com.renmeren.kaoba.engine.dto.KBVideoClassInfo;
import com.renmeren.kaoba.engine.task.BaseTask;
import com.dratera.lib.async.Failure;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.list.KBCourseListPageData;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;
import com.dratera.lib.util.StringUtil;

import java.lang.reflect.Type;

public class GetCourseListTask
extends
BaseTask<KBCourseListPageData<String, KBCourseListInfo, KBVideoClassInfo>, Failure, Object> {

	private int count;
	private long publicUid;

	private int classId;
	private long qbankId;
	int infoType;

	private String minId;
	private String maxId;

	public GetCourseListTask(
			Object tag,
			long publicUid,
			int qbankId,
			int classId,
			int infoType,
			int count,
			String minId,
			String maxId,
			TaskCallback<KBCourseListPageData<String, KBCourseListInfo, KBVideoClassInfo>, Failure, Object> pageCallback) {
		super(tag, pageCallback);
		this.publicUid = publicUid;
		// qbankId arrives as an int and is widened to the long field.
		this.qbankId = qbankId;
		this.classId = classId;
		this.infoType = infoType;
		this.count = count;
		this.minId = minId;
		this.maxId = maxId;
	}

	@Override
	public void execute() {
		RequestParams params = null;
		params = addParam(params, "public_uid", publicUid);
		params = addParam(params, "classid", classId);
		params = addParam(params, "infotype", infoType);
		params = addParam(params, "count", count);
		params = addParam(params, "qbankid ", qbankId);

		// Null or empty bounds are left out. For example, minId "" and maxId "40" send only
		// max_id=40, and with both empty no paging bound is sent at all.
		if (!StringUtil.isNullOrEmpty(minId)) {
			params = addParam(params, "min_id", minId);
		}
		if (!StringUtil.isNullOrEmpty(maxId)) {
			params = addParam(params, "max_id", maxId);
		}

		sendRequest(params, null);
	}

	@Override
	protected String getPath() {
		return "m_org/video_list.json";
	}

	@Override
	protected Type getResponseType() {
		return new TypeToken<ZHResponse<KBCourseListPageData<String, KBCourseListInfo, KBVideoClassInfo>>>() {
		}.getType();
	}
}
